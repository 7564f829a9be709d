/*
 * Binds the email-login fragment layout to a header model, an email-login UI model and a click
 * handler, and pushes their values into two buttons, a timer text view and an included header
 * layout. Setters and observed-field callbacks OR bits into mDirtyFlags under this object's lock
 * and then request a rebind. executeBindings later takes and clears those bits and refreshes only
 * the views whose mask matches. The included header binding is created with this one, receives the
 * header model and lifecycle owner from it, and has its own bindings run at the end of every pass.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentLoginEmailBindingImpl extends FragmentLoginEmailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Describes the include: the root view at index 0 contains login_header, and that
        // include's binding lands in slot 4 of the five-slot bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"login_header"},
            new int[] {4},
            new int[] {de.weldetia.zennolin.R.layout.login_header});
        // No view is looked up by id alone, so every bound view is found through its binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Maps the inflated view tree into five slots and passes the array to the private constructor,
     * which picks the views out by index.
     */
    public FragmentLoginEmailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentLoginEmailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as 3 cancel button, 1 request button, 4 header binding and 2 timer text; 3 is
        // the number of observed local fields (header model, header binding, UI model), with ids 0
        // to 2.
        super(bindingComponent, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (de.weldetia.zennolin.databinding.LoginHeaderBinding) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        // Clears the tag data binding placed on each view for mapping, so the views no longer
        // carry binding markers.
        this.btnCancel.setTag(null);
        this.btnRequestEmail.setTag(null);
        // Registers the header binding as a child, so its changes reach onFieldChange as local
        // field 1.
        setContainedBinding(loginHeader);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.resendTimerText.setTag(null);
        setRootTag(root);
        // Forces a first full bind. Without it, nothing is shown until a variable is set.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x2000 is part of every mask in executeBindings, so
                // this one bit makes every block run.
                mDirtyFlags = 0x2000L;
        }
        loginHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loginHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets the header's LiveData-backed expressions observe with the
        // same lifecycle.
        this.loginHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the slot the changed object was registered under. Returning true tells the
        // base class to schedule a rebind, and false means the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderModel((de.weldetia.zennolin.start.login.models.LoginHeaderUIModel) object, fieldId);
            case 1 :
                return onChangeHeaderBinding((de.weldetia.zennolin.databinding.LoginHeaderBinding) object, fieldId);
            case 2 :
                return onChangeUiModel((de.weldetia.zennolin.start.login.email_login.models.EmailLoginUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderModel(de.weldetia.zennolin.start.login.models.LoginHeaderUIModel HeaderModel, int fieldId) {
        // Field id 0 means the whole object reported a change. Only then is the header-model bit
        // set, which feeds the loginHeader.setModel block.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderBinding(de.weldetia.zennolin.databinding.LoginHeaderBinding HeaderBinding, int fieldId) {
        // No block in executeBindings tests 0x2, so this only marks the binding as pending. The
        // header's own views are refreshed by executeBindingsOn at the end of the pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each observed property id to the bits of the view blocks it feeds. Example: id 471 ORs
     * 0x170 = 0x100|0x40|0x20|0x10, which matches masks 0x2104, 0x2044, 0x2024 and 0x2014. So the
     * timer visibility and the request button's progress, text and enabled state refresh, while
     * the timer text (0x80) does not.
     */
    private boolean onChangeUiModel(de.weldetia.zennolin.start.login.email_login.models.EmailLoginUIModel UiModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // A whole-object change sets 0x4, which is part of every UI-model mask, so
                    // every model-derived view is recomputed.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 284) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 471) {
            synchronized(this) {
                    mDirtyFlags |= 0x170L;
            }
            return true;
        }
        else if (fieldId == 689) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 246) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 927) {
            synchronized(this) {
                    mDirtyFlags |= 0x110L;
            }
            return true;
        }
        else if (fieldId == 868) {
            synchronized(this) {
                    // Besides a whole-object change, id 868 is the only property here that sets
                    // 0x80 and so reaches the timer-text block (mask 0x2084).
                    mDirtyFlags |= 0x190L;
            }
            return true;
        }
        else if (fieldId == 64) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 859) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 928) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setHeaderModel(@Nullable de.weldetia.zennolin.start.login.models.LoginHeaderUIModel HeaderModel) {
        // Registers the new model in slot 0, so its property changes arrive as local field 0; the
        // previous object in that slot is replaced.
        updateRegistration(0, HeaderModel);
        this.headerModel = HeaderModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same variable id that setVariable maps back to setHeaderModel.
        notifyPropertyChanged(372);
        super.requestRebind();
    }
    @Override
    public void setEmailLoginModel(@Nullable de.weldetia.zennolin.start.login.email_login.models.EmailLoginUIModel UiModel) {
        updateRegistration(2, UiModel);
        this.emailLoginModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable de.weldetia.zennolin.start.login.email_login.EmailLoginFragment.Handler Handler) {
        // The handler is not registered for observation, so the click listeners change only when
        // this setter is called again (bit 0x8, mask 0x2008).
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(359);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (372 == variableId) {
            setHeaderModel((de.weldetia.zennolin.start.login.models.LoginHeaderUIModel) variable);
        }
        else if (892 == variableId) {
            setEmailLoginModel((de.weldetia.zennolin.start.login.email_login.models.EmailLoginUIModel) variable);
        }
        else if (359 == variableId) {
            setHandler((de.weldetia.zennolin.start.login.email_login.EmailLoginFragment.Handler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock. Changes that arrive while views are being
        // updated set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.weldetia.zennolin.start.login.models.LoginHeaderUIModel headerModel = this.headerModel;
        de.weldetia.zennolin.start.login.email_login.models.EmailLoginUIModel emailLoginModel = this.emailLoginModel;
        // These defaults stand when the model or handler is null: a disabled button, text resource
        // 0, null text, visibility 0 and null listeners.
        boolean emailLoginModelCanResendTimer = false;
        java.lang.String emailLoginModelResendTimerText = null;
        android.view.View.OnClickListener handlerCancelHandlerAndroidViewViewOnClickListener = null;
        boolean emailLoginModelProgressEnabled = false;
        int emailLoginModelActiveMessageRes = 0;
        android.view.View.OnClickListener handlerRequestNewSmsHandlerAndroidViewViewOnClickListener = null;
        de.weldetia.zennolin.start.login.email_login.EmailLoginFragment.Handler handler = this.handler;
        int emailLoginModelVisibleTimerText = 0;

        // Each read is gated by the mask of the view it feeds. A pass where only 0x20 is set reads
        // getActionTextResId and nothing else from the model.
        if ((dirtyFlags & 0x2014L) != 0) {

                if (emailLoginModel != null) {
                    // read emailLoginModel.canResendTimer
                    emailLoginModelCanResendTimer = emailLoginModel.canSubmit();
                }
        }
        if ((dirtyFlags & 0x2024L) != 0) {

                if (emailLoginModel != null) {
                    // read emailLoginModel.activeMessageRes
                    emailLoginModelActiveMessageRes = emailLoginModel.getActionTextResId();
                }
        }
        if ((dirtyFlags & 0x2204L) != 0) {

                if (emailLoginModel != null) {
                    // read emailLoginModel.email
                    emailLoginModel.getEmailAddress();
                }
        }
        if ((dirtyFlags & 0x2084L) != 0) {

                if (emailLoginModel != null) {
                    // read emailLoginModel.getResendTimer()
                    long emailLoginModelResendTimer = emailLoginModel.getResendTimer();


                    // read emailLoginModel.getResendTimerText(getRoot().getContext(), emailLoginModel.getResendTimer())
                    emailLoginModelResendTimerText = emailLoginModel.getResendTimerText(getRoot().getContext(), emailLoginModelResendTimer);
                }
        }
        if ((dirtyFlags & 0x2044L) != 0) {

                if (emailLoginModel != null) {
                    // read emailLoginModel.getLoading()
                    emailLoginModelProgressEnabled = emailLoginModel.getLoading();
                }
        }
        if ((dirtyFlags & 0x2804L) != 0) {

                if (emailLoginModel != null) {
                    // read emailLoginModel.isRequestMessageVisible()
                    emailLoginModel.hasTimeLeft();
                }
        }
        if ((dirtyFlags & 0x3004L) != 0) {

                if (emailLoginModel != null) {
                    // read emailLoginModel.isAuthRequestState()
                    emailLoginModel.getAuthRequestState();
                }
        }
        if ((dirtyFlags & 0x2404L) != 0) {

                if (emailLoginModel != null) {
                    // read emailLoginModel.requestMessageRes
                    emailLoginModel.getError();
                }
        }
        if ((dirtyFlags & 0x2104L) != 0) {

                if (emailLoginModel != null) {
                    // read emailLoginModel.visibleTimerText
                    emailLoginModelVisibleTimerText = emailLoginModel.getWaitingVisibility();
                }
        }
        if ((dirtyFlags & 0x2008L) != 0) {

            // With a null handler both listeners stay null, and the block below clears the
            // buttons' click listeners.
            if (handler != null) {
                // read handler.getCancelListener()
                handlerCancelHandlerAndroidViewViewOnClickListener = handler.getCancelListener();
                // read handler.getRequestListener()
                handlerRequestNewSmsHandlerAndroidViewViewOnClickListener = handler.getRequestListener();
            }
        }
        // View updates come after all reads and reuse the same masks, so a view is touched only
        // when its inputs were read in this pass.
        if ((dirtyFlags & 0x2008L) != 0) {

            this.btnCancel.setOnClickListener(handlerCancelHandlerAndroidViewViewOnClickListener);
            this.btnRequestEmail.setOnClickListener(handlerRequestNewSmsHandlerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2014L) != 0) {

            this.btnRequestEmail.setEnabled(emailLoginModelCanResendTimer);
        }
        if ((dirtyFlags & 0x2024L) != 0) {

            de.weldetia.zennolin.customs.databinding.Databinder.bindTextResource(this.btnRequestEmail, emailLoginModelActiveMessageRes);
        }
        if ((dirtyFlags & 0x2044L) != 0) {

            de.weldetia.zennolin.customs.databinding.Databinder.bindProgressState(this.btnRequestEmail, emailLoginModelProgressEnabled);
        }
        if ((dirtyFlags & 0x2001L) != 0) {

            // Hands the model to the header binding, which tracks its own dirty state and rebinds
            // in the executeBindingsOn call below.
            this.loginHeader.setModel(headerModel);
        }
        if ((dirtyFlags & 0x2084L) != 0) {

            // TextViewBindingAdapter.setText leaves the view unchanged when the new text equals
            // the current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.resendTimerText, emailLoginModelResendTimerText);
        }
        if ((dirtyFlags & 0x2104L) != 0) {

            this.resendTimerText.setVisibility(emailLoginModelVisibleTimerText);
        }
        // Runs the header's pending bindings in the same pass, so parent and child views update
        // together.
        ViewDataBinding.executeBindingsOn(loginHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

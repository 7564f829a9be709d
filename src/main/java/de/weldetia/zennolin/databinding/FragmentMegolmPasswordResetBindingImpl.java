/*
 * Binds the password reset form: a reset UI model drives the send button, the email input, the
 * error and the progress text, a header model goes to the included header, and a handler supplies
 * the button listener and input action. Observed model changes OR bits into mDirtyFlags, and
 * executeBindings clears them under the lock, reads only the properties those bits select and
 * updates only the matching views. Text typed into inputLayout is written back into the model's
 * email through inverseBindingListener.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.start.megolm_login.models.MegolmEmailUIModel;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;
import de.weldetia.zennolin.start.megolm_login.password_reset.MegolmPasswordResetFragment;
import de.weldetia.zennolin.start.megolm_login.password_reset.models.MegolmPasswordResetUIModel;
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout;

/**
 * Two observation slots are used: 0 for the form model and 1 for the header model. The handler is
 * stored but not observed.
 */
public class FragmentMegolmPasswordResetBindingImpl extends FragmentMegolmPasswordResetBinding { @Nullable 
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes; @Nullable
    private static final android.util.SparseIntArray sViewsWithIds; 
    static { sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5); 
        // The header layout is included at binding slot 4 of the root.
        sIncludes.setIncludes(0, new String[] {"megolm_login_header"}, new int[] {4}, new int[] {de.weldetia.zennolin.R.layout.megolm_login_header}); 
        sViewsWithIds = null; 
    }
    /**
     * Kept on the implementation rather than the base class. The constructor fills it from
     * bindings[4].
     */
    @Nullable
    private final MegolmLoginHeaderBinding headerBinding;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers 
    private InverseBindingListener inverseBindingListener = new InverseBindingListener() { @Override public void onChange() { String inputText = inputLayout.getInverseBindingText();
    // Inverse of model.email
        MegolmEmailUIModel model = FragmentMegolmPasswordResetBindingImpl.this.model; boolean hasModel = false; hasModel = (model) != (null); if (hasModel) {
                    // Writes happen only when a model is set. If the model then reports property
                    // 237, onChangeModel marks 0x28 and the email is pushed back into inputLayout.
                    model.setEmail((inputText));
                }
            }
    };
    // Bit set of pending changes; 0x1000L requests a full rebind
    private long mDirtyFlags = -1L; public FragmentMegolmPasswordResetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five bindings: 0 root, 1 inputLayout, 2 button, 3 textView, 4 header include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMegolmPasswordResetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observation slots, matching cases 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (de.zennolin.messenger.core.ui.custom.SCTextInputLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.button.setTag(null);
        this.headerBinding = (de.weldetia.zennolin.databinding.MegolmLoginHeaderBinding) bindings[4];
        setContainedBinding(this.headerBinding);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind right after the views are wired.
        invalidateAll();
    }

    /**
     * 0x1000 is part of every mask in executeBindings, so this single bit rebinds all views. The
     * header include is invalidated too.
     */
    @Override public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Pending if this binding has dirty bits or the header include still has work.
     */
    @Override public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same BR ids as the login start binding for model, header model and handler. Any
     * other id returns false.
     */
    @Override public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (514 == variableId) {
            setModel((de.weldetia.zennolin.start.megolm_login.password_reset.models.MegolmPasswordResetUIModel) variable);
        }
        else if (353 == variableId) {
            setHeaderModel((de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel) variable);
        }
        else if (18 == variableId) {
            setHandler((de.weldetia.zennolin.start.megolm_login.password_reset.MegolmPasswordResetFragment.HandlerInterface) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Unknown slots return false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((de.weldetia.zennolin.start.megolm_login.password_reset.models.MegolmPasswordResetUIModel) object, fieldId);
            case 1 :
                return onChangeHeaderModel((de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel) object, fieldId);
        }
        return false;
    }
    /**
     * Bit map: 0x8 email, 0x10 error text, 0x20 send enabled, 0x40 button text id, 0x80 progress
     * visible, 0x100 progress value, 0x200 progress text visibility. BR._all sets 0x1, which every
     * model mask includes.
     */
    private boolean onChangeModel(de.weldetia.zennolin.start.megolm_login.password_reset.models.MegolmPasswordResetUIModel Model, int fieldId) {
        if (fieldId == de.weldetia.zennolin.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 237) {
            synchronized(this) {
                    // 0x28 is 0x8 plus 0x20. On the next pass, 0x28 & 0x1009 refreshes the input
                    // text and 0x28 & 0x1021 re-reads sendEnabled. Nothing else is touched.
                    mDirtyFlags |= 0x28L;
            }
            return true;
        }
        else if (fieldId == 272) {
            synchronized(this) {
                    // Error text changes also re-evaluate the send button's enabled state.
                    mDirtyFlags |= 0x30L;
            }
            return true;
        }
        else if (fieldId == 857) {
            synchronized(this) {
                    mDirtyFlags |= 0x220L;
            }
            return true;
        }
        else if (fieldId == 450) {
            synchronized(this) {
                    // 0x2a0 refreshes sendEnabled (0x20), progress visibility on the button (0x80)
                    // and progress text visibility (0x200) together.
                    mDirtyFlags |= 0x2a0L;
            }
            return true;
        }
        else if (fieldId == 692) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 799) {
            synchronized(this) {
                    // 0x320 covers sendEnabled, the progress value and the progress text
                    // visibility.
                    mDirtyFlags |= 0x320L;
            }
            return true;
        }
        else if (fieldId == 654) {
            synchronized(this) {
                    // Ids 654 and 655 both select the button text resource.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 655) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 858) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModel(de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel HeaderModel, int fieldId) {
        if (fieldId == de.weldetia.zennolin.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable de.weldetia.zennolin.start.megolm_login.password_reset.models.MegolmPasswordResetUIModel Model) {
        // Swaps slot 0's observer to the new model. Null just unregisters. Bit 0x1 then re-reads
        // every model property.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(514);
        super.requestRebind();
    }
    @Override
    public void setHeaderModel(@Nullable de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel HeaderModel) {
        updateRegistration(1, HeaderModel);
        this.headerModel = HeaderModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(353);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable de.weldetia.zennolin.start.megolm_login.password_reset.MegolmPasswordResetFragment.HandlerInterface Handler) {
        // Not observed: a handler's listeners are re-read only when this setter runs again or on a
        // full rebind.
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock, so later changes schedule another pass rather than
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MegolmPasswordResetUIModel model = this.model;
        MegolmLoginHeaderUIModel headerModel = this.headerModel;
        MegolmPasswordResetFragment.HandlerInterface handler = this.handler;
        boolean modelSendEnabled = false;
        CharSequence modelErrorText = null;
        int modelProgressTextVisibility = 0;
        boolean modelProgressVisible = false;
        long modelProgressTextValue = 0L;
        int modelSendButtonTextId = 0;
        String modelEmail = null;
        View.OnClickListener sendClickListener = null;
        SCTextInputLayout.ActionHandler actionHandler = null;

        // 0x1ff9 leaves out 0x2 and 0x4, so header or handler changes alone skip every model read.
        if ((dirtyFlags & 0x1ff9L) != 0) {
            if ((dirtyFlags & 0x1021L) != 0 && model != null) {
                // read model.sendEnabled
                modelSendEnabled = model.isSendEnabled();
            }
            // With a null model, every value keeps its default: false, null, 0 or 0L.
            if ((dirtyFlags & 0x1011L) != 0 && model != null) {
                // read model.errorText
                modelErrorText = model.getErrorText();
            }
            if ((dirtyFlags & 0x1201L) != 0 && model != null) {
                // read model.progressTextVisibility
                modelProgressTextVisibility = model.getProgressTextVisibility();
            }
            if ((dirtyFlags & 0x1081L) != 0 && model != null) {
                // read model.progressVisible
                modelProgressVisible = model.isProgressVisible();
            }
            if ((dirtyFlags & 0x1101L) != 0 && model != null) {
                // read model.progressTextValue
                modelProgressTextValue = model.getProgressTextValue();
            }
            if ((dirtyFlags & 0x1041L) != 0 && model != null) {
                // read model.sendButtonTextId
                modelSendButtonTextId = model.getSendButtonTextId();
            }
            if ((dirtyFlags & 0x1401L) != 0 && model != null) {
                // read model.sendButtonText
                model.getSendButtonText();
            }
            if ((dirtyFlags & 0x1801L) != 0 && model != null) {
                // read model.progressText
                model.getProgressText();
            }
            if ((dirtyFlags & 0x1009L) != 0 && model != null) {
                // read model.email
                modelEmail = model.getEmail();
            }
        }
        // A null handler leaves both values null, which clears the button listener and the input
        // action.
        if ((dirtyFlags & 0x1004L) != 0 && handler != null) {
            sendClickListener = handler.getSendClickListener();
            actionHandler = handler.getActionHandler();
        }
        if ((dirtyFlags & 0x1021L) != 0) {
            // The button is enabled only when the model reports isSendEnabled. A null model gives
            // false.
            this.button.setEnabled(modelSendEnabled);
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            this.button.setOnClickListener(sendClickListener);
            this.inputLayout.setActionHandler(actionHandler);
        }
        if ((dirtyFlags & 0x1041L) != 0) {
            // The send button's text resource id comes from the model and is 0 when there is no
            // model.
            Databinder.bindTextResource(this.button, modelSendButtonTextId);
        }
        if ((dirtyFlags & 0x1081L) != 0) {
            // Progress state on the send button follows isProgressVisible.
            Databinder.bindProgressState(this.button, modelProgressVisible);
        }
        if ((dirtyFlags & 0x1002L) != 0) {
            this.headerBinding.setModel(headerModel);
        }
        if ((dirtyFlags & 0x1009L) != 0) {
            // Fills the input with the model's email, or null when no model is set.
            this.inputLayout.setText(modelEmail);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            // The inverse listener is a fixed field, so it is attached only on a full rebind.
            this.inputLayout.setListeners(inverseBindingListener);
        }
        if ((dirtyFlags & 0x1011L) != 0) {
            this.inputLayout.setErrorText(modelErrorText);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            // textView shows the long progress value through Databinder.
            Databinder.bindLongText(this.textView, modelProgressTextValue);
        }
        if ((dirtyFlags & 0x1201L) != 0) {
            // textView's visibility and its value are driven by separate bits: 0x200 and 0x100.
            this.textView.setVisibility(modelProgressTextVisibility);
        }
        // The header binds last, after receiving this pass's header model.
        executeBindingsOn(headerBinding);
    }
}

/*
 * Binds the password-check registration screen, which has a text input, confirm, secondary and
 * tertiary buttons, and an included login header, to a check UI model, a header model, an action
 * handler and the registration view model. Setters and change callbacks OR bits into mDirtyFlags
 * and request a rebind. executeBindings takes and clears the bits under the lock and updates only
 * the views those bits select. The password text travels both ways between the view model's
 * LiveData and the input. The header binding receives invalidation, the lifecycle owner and
 * pending-binding checks from this one.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;
import de.weldetia.zennolin.start.megolm_registration.check.password.IMegolmRegistrationPasswordCheckActionHandler;
import de.weldetia.zennolin.start.megolm_registration.check.password.MegolmRegistrationPasswordCheckUIModel;
import de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel;
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout;

public class FragmentMegolmRegistrationPasswordCheckBindingImpl extends FragmentMegolmRegistrationPasswordCheckBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots are used: root 0, input 1, confirm 2, tertiary 3, secondary 4 and the included
        // header's binding 5. The include entry places the header inside the view in slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"megolm_login_header"},
                new int[]{5}, new int[]{R.layout.megolm_login_header});
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    // writes the text typed into the input layout back into the view model
    private InverseBindingListener inputLayoutTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This runs on each text change reported through the listener that executeBindings
            // attaches.
            String callbackArg_0 = inputLayout.getInverseBindingText();
            MegolmRegistrationViewModel vm = FragmentMegolmRegistrationPasswordCheckBindingImpl.this.viewModel;

            boolean vmNotNull = vm != null;
            // Typed text is dropped when there is no view model or when its password LiveData is
            // null.
            if (vmNotNull) {
                MutableLiveData<String> liveDatahandler = vm.getPasswordText();
                boolean hasLiveData = liveDatahandler != null;

                if (hasLiveData) {
                    // This writes into the same LiveData that executeBindings observes in slot 2,
                    // so the change returns as bit 0x4 and rebinds the input with this text.
                    // setValue must be called on the main thread.
                    liveDatahandler.setValue(callbackArg_0);
                }
            }
        }
    };
    /* dirty flags:
        0x1: checkModel, 0x2: headerModel, 0x4: viewModel password text,
        0x8: actionHandler, 0x10: viewModel,
        0x20 - 0x200: single checkModel properties, 0x400: invalidateAll */
    private long mDirtyFlags = -1L;
    /**
     * The header's binding from slot 5, kept as a contained binding so this binding drives its
     * updates.
     */
    @Nullable
    private final MegolmLoginHeaderBinding headerBinding;

    public FragmentMegolmRegistrationPasswordCheckBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMegolmRegistrationPasswordCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots are used: 0 for the check model, 1 for the header model and 2 for
        // the password LiveData. The parent takes confirm, secondary, tertiary and input in that
        // order, so the secondary button comes from bindings[4] and the tertiary button from
        // bindings[3].
        super(bindingComponent, root, 3
                , (com.google.android.material.button.MaterialButton) bindings[2]
                , (com.google.android.material.button.MaterialButton) bindings[4]
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (de.zennolin.messenger.core.ui.custom.SCTextInputLayout) bindings[1]
        );
        this.confirmButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.tertiaryButton.setTag(null);
        this.headerBinding = (de.weldetia.zennolin.databinding.MegolmLoginHeaderBinding) bindings[5];
        setContainedBinding(this.headerBinding);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputLayout.setTag(null);
        setRootTag(root);
        // The initial full invalidation fills every view and attaches the inverse listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending header work also counts as pending here.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x400 is part of every mask in executeBindings, so this single bit refreshes all
            // views. It is also the only bit that attaches the inverse listener.
            mDirtyFlags = 1024;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true result asks the base class for a rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeCheckModel((de.weldetia.zennolin.start.megolm_registration.check.password.MegolmRegistrationPasswordCheckUIModel) object, fieldId);
            case 1 :
                return onChangeHeaderModel((de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel) object, fieldId);
            case 2 :
                return onChangeViewModelText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field ids are the generated BR constants, 0 stands for all properties
    private boolean onChangeCheckModel(MegolmRegistrationPasswordCheckUIModel checkModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 575) {
            // Id 575 sets 0x20 and 0x40, so the error text and the confirm-enabled state are
            // re-read.
            synchronized(this) {
                mDirtyFlags |= 0x60L;
            }
            return true;
        }
        else if (fieldId == 535) {
            // Ids 535 and 536 both refresh only the confirm-enabled state.
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 348) {
            // 0x1c0 covers 0x40, 0x80 and 0x100, so the confirm button's enabled state, text and
            // progress are all refreshed.
            synchronized(this) {
                mDirtyFlags |= 0x1c0L;
            }
            return true;
        }
        else if (fieldId == 536) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 538) {
            // 0x80 re-reads only the confirm button's text resource.
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Unhandled ids leave the flags unchanged.
        return false;
    }
    private boolean onChangeViewModelText(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelText, int fieldId) {
        // A new LiveData value sets 0x4, which reaches the input through the 0x414 mask.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModel(MegolmLoginHeaderUIModel headerModel, int fieldId) {
        // Only whole-object notifications resend the header model, through bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

        @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The id selects the typed setter. Ids not used by this layout return false.
        boolean variableSet = true;
        if (514 == variableId) {
            setCheckModel((MegolmRegistrationPasswordCheckUIModel) variable);
        }
        else if (353 == variableId) {
            setHeaderModel((de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel) variable);
        }
        else if (18 == variableId) {
            setActionHandler((de.weldetia.zennolin.start.megolm_registration.check.password.IMegolmRegistrationPasswordCheckActionHandler) variable);
        }
        else if (641 == variableId) {
            setViewModel((MegolmRegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActionHandler(@Nullable de.weldetia.zennolin.start.megolm_registration.check.password.IMegolmRegistrationPasswordCheckActionHandler ActionHandler) {
        // The handler is not observed. Its listeners are read again only after another
        // setActionHandler call or a full invalidation.
        this.actionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setHeaderModel(@Nullable de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel HeaderModel) {
        // Slot 1 switches observation from the old header model to this one.
        updateRegistration(1, HeaderModel);
        this.headerModel = HeaderModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(353);
        super.requestRebind();
    }
    @Override
    public void setCheckModel(@Nullable MegolmRegistrationPasswordCheckUIModel CheckModel) {
        // Slot 0 switches observation to this check model, so its property changes reach
        // onChangeCheckModel.
        updateRegistration(0, CheckModel);
        this.checkModel = CheckModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(514);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable MegolmRegistrationViewModel viewModel) {
        // The view model is not observed; its password LiveData is registered in executeBindings
        // instead.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(641);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the header binding observe LiveData under the same lifecycle.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means that changes made during the pass set new bits
        // for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int checkModelConfirmButtonText = 0;
        java.lang.String checkModelErrorText = null;
        boolean checkModelShowProgress = false;
        boolean checkModelConfirmEnabled = false;
        de.weldetia.zennolin.start.megolm_registration.check.password.MegolmRegistrationPasswordCheckUIModel checkModel = this.checkModel;
        de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel headerModel = this.headerModel;
        de.weldetia.zennolin.start.megolm_registration.check.password.IMegolmRegistrationPasswordCheckActionHandler actionHandler = this.actionHandler;
        de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel viewModel = this.viewModel;
        java.lang.String viewModelPasswordTextValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordText = null;
        View.OnClickListener actionHandlerConfirmClickListener = null;
        View.OnClickListener actionHandlerSecondaryClickListener = null;
        View.OnClickListener actionHandlerTertiaryClickListener = null;
        SCTextInputLayout.ActionHandler actionHandlerInputActionHandler = null;

        // 0x7e1 unites every check-model mask. For example, id 575 leaves 0x60 set, so only the
        // 0x441 (enabled) and 0x421 (error text) blocks read the model, and only those two views
        // are updated later.
        if ((dirtyFlags & 0x7e1L) != 0) {
            if ((dirtyFlags & 0x601L) != 0) {

                    // With a null model every value keeps its default of false, 0 or null, and
                    // that default is applied.
                    if (checkModel != null) {
                        // read checkModel.showRequired(), the value is not bound
                        checkModel.showRequired();
                    }
            }
            if ((dirtyFlags & 0x441L) != 0) {

                    if (checkModel != null) {
                        // read checkModel.isConfirmEnabled()
                        checkModelConfirmEnabled = checkModel.isConfirmEnabled();
                    }
            }
            if ((dirtyFlags & 0x421L) != 0) {

                    if (checkModel != null) {
                        // read checkModel.getErrorText()
                        checkModelErrorText = checkModel.getErrorText();
                    }
            }
            if ((dirtyFlags & 0x501L) != 0) {

                    if (checkModel != null) {
                        // read checkModel.showProgress()
                        checkModelShowProgress = checkModel.showProgress();
                    }
            }
            if ((dirtyFlags & 0x481L) != 0) {

                    if (checkModel != null) {
                        // read checkModel.getConfirmButtonText()
                        checkModelConfirmButtonText = checkModel.getConfirmButtonText();
                    }
            }
        }

        if ((dirtyFlags & 0x408L) != 0) {

            if (actionHandler != null) {
                // All four listeners are taken together and stay null when the handler is null.
                actionHandlerConfirmClickListener = actionHandler.getConfirmClickListener();
                actionHandlerTertiaryClickListener = actionHandler.getTertiaryClickListener();
                actionHandlerInputActionHandler = actionHandler.getInputActionHandler();
                actionHandlerSecondaryClickListener = actionHandler.getSecondaryClickListener();
            }
        }
        if ((dirtyFlags & 0x414L) != 0) {

            if (viewModel != null) {
                // read viewModel.getPasswordText()
                viewModelPasswordText = viewModel.getPasswordText();
            }

            // Slot 2 follows the current LiveData, or is cleared when there is none. This is what
            // lets value changes arrive as bit 0x4.
            updateLiveDataRegistration(2, viewModelPasswordText);


            if (viewModelPasswordText != null) {
                // read viewModel.getPasswordText().getValue()
                viewModelPasswordTextValue = viewModelPasswordText.getValue();
            }
        }
            if ((dirtyFlags & 0x441L) != 0) {

                this.confirmButton.setEnabled(checkModelConfirmEnabled);
            }
            if ((dirtyFlags & 0x408L) != 0) {

                this.confirmButton.setOnClickListener(actionHandlerConfirmClickListener);
                this.secondaryButton.setOnClickListener(actionHandlerSecondaryClickListener);
                // The tertiary button exists only in this layout and gets its listener in the same
                // step as the others.
                this.tertiaryButton.setOnClickListener(actionHandlerTertiaryClickListener);
                this.inputLayout.setActionHandler(actionHandlerInputActionHandler);
            }
            if ((dirtyFlags & 0x481L) != 0) {

                Databinder.bindTextResource(this.confirmButton, checkModelConfirmButtonText);
            }
            if ((dirtyFlags & 0x501L) != 0) {

                Databinder.bindProgressState(this.confirmButton, checkModelShowProgress);
            }
            if ((dirtyFlags & 0x402L) != 0) {

                // The model is set before executeBindingsOn at the end of this method, so the
                // header shows it in this pass.
                this.headerBinding.setModel(headerModel);
            }
            if ((dirtyFlags & 0x414L) != 0) {

                this.inputLayout.setText(viewModelPasswordTextValue);
            }
            if ((dirtyFlags & 0x400L) != 0) {

                // The listener is attached only on a full refresh. It still follows view-model
                // changes because it reads the viewModel field each time it fires.
                this.inputLayout.setListeners(inputLayoutTextAttrChanged);
            }
            if ((dirtyFlags & 0x421L) != 0) {

                this.inputLayout.setErrorText(checkModelErrorText);
            }
        // Runs the header's pending bindings now instead of waiting for its own scheduled pass.
        ViewDataBinding.executeBindingsOn(headerBinding);
    }
}

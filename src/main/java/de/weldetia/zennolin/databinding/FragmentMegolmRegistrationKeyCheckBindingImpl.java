/*
 * Binds the key-check registration screen, which has a text input, a confirm button, a secondary
 * button and an included login header, to four variables: a key-check UI model, a header model, an
 * action handler and the registration view model. Setters and observed-change callbacks only OR
 * bits into mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock and pushes only the affected values into the views. The key text flows both ways:
 * the view model's LiveData fills the input, and the inverse listener writes typed text back into
 * that LiveData. Invalidation, the lifecycle owner and pending-binding checks are forwarded to the
 * header binding.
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
import de.weldetia.zennolin.start.megolm_registration.check.key.IMegolmRegistrationKeyCheckActionHandler;
import de.weldetia.zennolin.start.megolm_registration.check.key.MegolmRegistrationKeyCheckUIModel;
import de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel;
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout;

public class FragmentMegolmRegistrationKeyCheckBindingImpl extends FragmentMegolmRegistrationKeyCheckBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots are used: the root at 0, the input at 1, confirm at 2, secondary at 3
        // and the included header's binding at 4, matching the casts in the constructor. The
        // include entry says the view in slot 0 holds the header layout whose binding lands in
        // slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"megolm_login_header"},
                new int[]{4}, new int[]{R.layout.megolm_login_header});
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    // writes the text typed into the input layout back into the view model
    private InverseBindingListener inputLayoutTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // This runs whenever the input reports a text change through the listener that
            // executeBindings attaches.
            String callbackArg_0 = inputLayout.getInverseBindingText();
            MegolmRegistrationViewModel vm = FragmentMegolmRegistrationKeyCheckBindingImpl.this.viewModel;

            // With no view model, or a view model whose key-text LiveData is null, the typed text
            // is dropped and stored nowhere.
            boolean vmNotNull = vm != null;
            if (vmNotNull) {
                MutableLiveData<String> vmKeyText = vm.getKeyText();
                boolean hasLiveData = vmKeyText != null;

                if (hasLiveData) {
                    // LiveData.setValue must be called on the main thread. Because this LiveData
                    // is registered in slot 2 during executeBindings, the write comes back through
                    // onChangeViewModelText as bit 0x4 and rebinds the input with this same text.
                    vmKeyText.setValue(callbackArg_0);
                }
            }
        }
    };
    /* dirty flags:
        0x1: keyCheckModel, 0x2: headerModel, 0x4: viewModel key text,
        0x8: actionHandler, 0x10: viewModel,
        0x20 - 0x400: single keyCheckModel properties, 0x800: invalidateAll */
    private long mDirtyFlags = -1L;
    /**
     * This is the included header's binding from slot 4. It is registered as a contained binding,
     * so its rebinding is driven from this one.
     */
    @Nullable
    private final MegolmLoginHeaderBinding headerBinding;

    public FragmentMegolmRegistrationKeyCheckBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a five-entry array, and the private constructor
        // then casts the entries to their view types.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentMegolmRegistrationKeyCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of locally observed objects: the key-check model in slot 0, the
        // header model in slot 1 and the key-text LiveData in slot 2. These match the cases in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (com.google.android.material.button.MaterialButton) bindings[2]
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (de.zennolin.messenger.core.ui.custom.SCTextInputLayout) bindings[1]
        );
        this.confirmButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.headerBinding = (de.weldetia.zennolin.databinding.MegolmLoginHeaderBinding) bindings[4];
        setContainedBinding(this.headerBinding);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputLayout.setTag(null);
        setRootTag(root);
        // Starting fully dirty makes the first executeBindings fill every view and attach the
        // inverse listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as well, so a caller waiting for a settled screen also
        // waits for the header.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are overwritten with 0x800 alone. Every mask tested in executeBindings
            // includes 0x800, so this bit forces every read and every view update. It is also the
            // only bit that triggers setListeners.
            mDirtyFlags = 2048;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration.
        // Returning true tells the base class a rebind is needed; false means the change is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeCheckModel((de.weldetia.zennolin.start.megolm_registration.check.key.MegolmRegistrationKeyCheckUIModel) object, fieldId);
            case 1 :
                return onChangeHeaderModel((de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel) object, fieldId);
            case 2 :
                return onChangeViewModelText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field ids are the generated BR constants, 0 stands for all properties
    private boolean onChangeCheckModel(MegolmRegistrationKeyCheckUIModel keyCheckModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 185) {
            // Id 185 sets only 0x20, so the next pass re-reads isCursorToEnd and reapplies it to
            // the input while leaving the other views alone.
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 420) {
            // 0xc0 is 0x40 plus 0x80, so both the error text and the confirm-enabled state are
            // re-read.
            synchronized(this) {
                mDirtyFlags |= 0xc0L;
            }
            return true;
        }
        else if (fieldId == 134) {
            // Ids 134 and 133 both refresh only the confirm button's enabled state.
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 133) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 348) {
            // 0x380 covers 0x80, 0x100 and 0x200, so the confirm button's enabled state, text and
            // progress are refreshed together.
            synchronized(this) {
                mDirtyFlags |= 0x380L;
            }
            return true;
        }
        else if (fieldId == 135) {
            // 0x100 re-reads only the confirm button's text resource.
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Unknown ids change no flag and cause no rebind.
        return false;
    }
    private boolean onChangeViewModelText(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelText, int fieldId) {
        // Any change to the LiveData's value sets 0x4, which reaches the input through the 0x814
        // mask in executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModel(MegolmLoginHeaderUIModel headerModel, int fieldId) {
        // Only whole-object notifications (id 0) are handled, and they resend the header model to
        // the header binding through bit 0x2.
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
        // The variable id selects a typed setter. A non-null object of the wrong type fails with
        // ClassCastException. Unknown ids return false, so the caller learns the variable does not
        // belong to this layout.
        boolean variableSet = true;
        if (514 == variableId) {
            setKeyCheckModel((MegolmRegistrationKeyCheckUIModel) variable);
        }
        else if (353 == variableId) {
            setHeaderModel((de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel) variable);
        }
        else if (18 == variableId) {
            setActionHandler((de.weldetia.zennolin.start.megolm_registration.check.key.IMegolmRegistrationKeyCheckActionHandler) variable);
        }
        else if (641 == variableId) {
            setViewModel((de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActionHandler(@Nullable de.weldetia.zennolin.start.megolm_registration.check.key.IMegolmRegistrationKeyCheckActionHandler ActionHandler) {
        // The handler itself is not observed, so its getters are read again only after another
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
        // updateRegistration moves observation in slot 1 from the previous header model to this
        // one, so later changes arrive in onChangeHeaderModel.
        updateRegistration(1, HeaderModel);
        this.headerModel = HeaderModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(353);
        super.requestRebind();
    }
    @Override
    public void setKeyCheckModel(@Nullable MegolmRegistrationKeyCheckUIModel KeyCheckModel) {
        // Slot 0 now observes this model, and its property changes are routed to
        // onChangeCheckModel.
        updateRegistration(0, KeyCheckModel);
        this.keyCheckModel = KeyCheckModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(514);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable MegolmRegistrationViewModel viewModel) {
        // Unlike the models, the view model is not observed itself. Only its key-text LiveData is
        // observed, and that registration happens in executeBindings.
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
        // The owner is forwarded so the header binding can observe LiveData under the same
        // lifecycle.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock. Any change that arrives while views are
        // being updated therefore sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelKeyTextValue = null;
        boolean keyCheckModelCursorToEnd = false;
        int keyCheckModelConfirmButtonText = 0;
        boolean keyCheckModelShowProgress = false;
        java.lang.String keyCheckModelErrorText = null;
        // Each field is read once into a local, so the whole pass works on one consistent set of
        // variables.
        de.weldetia.zennolin.start.megolm_registration.check.key.MegolmRegistrationKeyCheckUIModel keyCheckModel = this.keyCheckModel;
        de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel headerModel = this.headerModel;
        de.weldetia.zennolin.start.megolm_registration.check.key.IMegolmRegistrationKeyCheckActionHandler actionHandler = this.actionHandler;
        boolean keyCheckModelConfirmEnabled = false;
        de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelKeyText = null;
        View.OnClickListener actionHandlerConfirmClickListener = null;
        View.OnClickListener actionHandlerSecondaryClickListener = null;
        SCTextInputLayout.ActionHandler actionHandlerInputActionHandler = null;

        // 0xfe1 is the union of all masks that need a key-check model read. Each inner block runs
        // only for its own property bit, 0x1 for a new model, or 0x800 for a full refresh. For
        // example, id 185 leaves only 0x20 set, so only the 0x821 block reads the model.
        if ((dirtyFlags & 0xfe1L) != 0) {
            if ((dirtyFlags & 0x821L) != 0) {

                    // A null model leaves the defaults false, 0 and null, and those defaults are
                    // still pushed to the views.
                    if (keyCheckModel != null) {
                        // read keyCheckModel.isCursorToEnd()
                        keyCheckModelCursorToEnd = keyCheckModel.isCursorToEnd();
                    }
            }
            if ((dirtyFlags & 0x901L) != 0) {

                    if (keyCheckModel != null) {
                        // read keyCheckModel.getConfirmButtonText()
                        keyCheckModelConfirmButtonText = keyCheckModel.getConfirmButtonText();
                    }
            }
            if ((dirtyFlags & 0xa01L) != 0) {

                    if (keyCheckModel != null) {
                        // read keyCheckModel.showProgress()
                        keyCheckModelShowProgress = keyCheckModel.showProgress();
                    }
            }
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (keyCheckModel != null) {
                        // read keyCheckModel.showRequired(), the value is not bound
                        keyCheckModel.showRequired();
                    }
            }
            if ((dirtyFlags & 0x841L) != 0) {

                    if (keyCheckModel != null) {
                        // read keyCheckModel.getErrorText()
                        keyCheckModelErrorText = keyCheckModel.getErrorText();
                    }
            }
            if ((dirtyFlags & 0x881L) != 0) {

                    if (keyCheckModel != null) {
                        // read keyCheckModel.isConfirmEnabled()
                        keyCheckModelConfirmEnabled = keyCheckModel.isConfirmEnabled();
                    }
            }
        }


        if ((dirtyFlags & 0x808L) != 0) {

            if (actionHandler != null) {
                // All three listeners are taken together. With a null handler all three stay null
                // and are passed on to the views as null.
                actionHandlerInputActionHandler = actionHandler.getInputActionHandler();
                actionHandlerConfirmClickListener = actionHandler.getConfirmClickListener();
                actionHandlerSecondaryClickListener = actionHandler.getSecondaryClickListener();
            }
        }
        // This block runs for a new view model (0x10), a new LiveData value (0x4) or a full
        // refresh.
        if ((dirtyFlags & 0x814L) != 0) {

            if (viewModel != null) {
                // read viewModel.getKeyText()
                viewModelKeyText = viewModel.getKeyText();
            }

            // Slot 2 is moved to the current LiveData, or cleared when the view model or its
            // LiveData is null. This registration is what makes key-text changes come back as bit
            // 0x4.
            updateLiveDataRegistration(2, viewModelKeyText);


            if (viewModelKeyText != null) {
                // read viewModel.getKeyText().getValue()
                viewModelKeyTextValue = viewModelKeyText.getValue();
            }
        }
            if ((dirtyFlags & 0x881L) != 0) {

                this.confirmButton.setEnabled(keyCheckModelConfirmEnabled);
            }
            if ((dirtyFlags & 0x808L) != 0) {

                this.confirmButton.setOnClickListener(actionHandlerConfirmClickListener);
                this.secondaryButton.setOnClickListener(actionHandlerSecondaryClickListener);
                this.inputLayout.setActionHandler(actionHandlerInputActionHandler);
            }
            if ((dirtyFlags & 0x901L) != 0) {

                // With no model the resource id passed here is 0.
                Databinder.bindTextResource(this.confirmButton, keyCheckModelConfirmButtonText);
            }
            if ((dirtyFlags & 0xa01L) != 0) {

                Databinder.bindProgressState(this.confirmButton, keyCheckModelShowProgress);
            }
            if ((dirtyFlags & 0x802L) != 0) {

                // The model is set before executeBindingsOn at the end of this method, so the
                // header renders it in this same pass.
                this.headerBinding.setModel(headerModel);
            }
            if ((dirtyFlags & 0x814L) != 0) {

                this.inputLayout.setText(viewModelKeyTextValue);
            }
            if ((dirtyFlags & 0x800L) != 0) {

                // Only a full refresh attaches the listener. The listener keeps working after the
                // view model is replaced because it reads the viewModel field at each change.
                this.inputLayout.setListeners(inputLayoutTextAttrChanged);
            }
            if ((dirtyFlags & 0x821L) != 0) {

                Databinder.setCursorToEnd(this.inputLayout, keyCheckModelCursorToEnd);
            }
            if ((dirtyFlags & 0x841L) != 0) {

                this.inputLayout.setErrorText(keyCheckModelErrorText);
            }
        // This runs the header binding's pending work now instead of waiting for its own scheduled
        // rebind.
        ViewDataBinding.executeBindingsOn(headerBinding);
    }
}

/*
 * Implements the key-sync code-input binding: it maps the inflated views, records changed inputs
 * in mDirtyFlags, and in executeBindings pushes the UI model's button state, the action handler's
 * click listeners, the header model and the view model's code into the views. The UI model, header
 * model, included header binding and the code LiveData are observed in slots 0 to 3. The action
 * handler and view model themselves are not observed. The code field is two-way: a text watcher
 * installed on a full rebind writes typed text back into the LiveData through
 * codeInputAndroidTextAttrChanged.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentLoginKeySyncCodeInputBindingImpl extends FragmentLoginKeySyncCodeInputBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The header layout is included at the root, and its binding goes into slot 5 of an
        // eight-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[] {"login_header"},
            new int[] {5},
            new int[] {de.weldetia.zennolin.R.layout.login_header});
        // The two guidelines carry no expressions and are located by id into slots 6 and 7. That
        // is why they get no setTag(null) below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_begin, 6);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_end, 7);
    }

    public FragmentLoginKeySyncCodeInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLoginKeySyncCodeInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as 3 activate, 4 logout, 2 resend, 0 container, 6 and 7 guidelines, 5 header
        // and 1 code input; 4 is the number of observed local fields.
        super(bindingComponent, root, 4
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (de.weldetia.zennolin.databinding.LoginHeaderBinding) bindings[5]
            , (com.alimuzaffar.lib.pin.PinEntryEditText) bindings[1]
            );
        this.btnActivate.setTag(null);
        this.btnLogout.setTag(null);
        this.btnResend.setTag(null);
        this.container.setTag(null);
        setContainedBinding(header);
        this.codeInput.setTag(null);
        setRootTag(root);
        // Forces the first full bind, which also installs the code-field text watcher.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is part of every mask, so this sole bit runs every block, including the
                // text-watcher install that is gated on 0x400 alone.
                mDirtyFlags = 0x400L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the header. LiveData registered in slot 3 also follows the owner
        // given to this binding.
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((de.weldetia.zennolin.start.crypto.key_sync.KeySyncCodeInputUIModel) object, fieldId);
            case 1 :
                return onChangeHeaderModel((de.weldetia.zennolin.start.login.models.LoginHeaderUIModel) object, fieldId);
            case 2 :
                return onChangeHeaderBinding((de.weldetia.zennolin.databinding.LoginHeaderBinding) object, fieldId);
            case 3 :
                // Slot 3 holds the view model's code LiveData, which is registered inside
                // executeBindings rather than by a setter.
                return onChangeViewModelCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Example: id 366 ORs 0x1c0 = 0x100|0x80|0x40, which matches masks 0x501, 0x481 and 0x441, so
     * the activate button's progress, text and enabled state all refresh. Ids 20 and 21 reach only
     * the enabled state, and id 22 only the text.
     */
    private boolean onChangeModel(de.weldetia.zennolin.start.crypto.key_sync.KeySyncCodeInputUIModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 366) {
            synchronized(this) {
                    mDirtyFlags |= 0x1c0L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModel(de.weldetia.zennolin.start.login.models.LoginHeaderUIModel HeaderModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderBinding(de.weldetia.zennolin.databinding.LoginHeaderBinding HeaderBinding, int fieldId) {
        // No block in executeBindings tests 0x4, so a header binding change only marks this
        // binding as pending until executeBindingsOn runs.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCode, int fieldId) {
        // A new LiveData value sets 0x8, which is in mask 0x428, so the code is read again and
        // written to the field.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable de.weldetia.zennolin.start.crypto.key_sync.KeySyncCodeInputUIModel Model) {
        // Registers the model in slot 0, so its property changes arrive through onChangeModel.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }
    @Override
    public void setHeaderModel(@Nullable de.weldetia.zennolin.start.login.models.LoginHeaderUIModel HeaderModel) {
        updateRegistration(1, HeaderModel);
        this.mHeaderModel = HeaderModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(372);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable de.weldetia.zennolin.start.crypto.key_sync.IKeySyncCodeInputActionHandler ActionHandler) {
        // Not observed, so the three listeners update only when this setter runs again (bit 0x10,
        // mask 0x410).
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable de.zennolin.messenger.security.device.key_sync.input.data.viewmodel.KeySyncCodeInputViewModel ViewModel) {
        // A new view model sets 0x20. That re-reads getCodeInput and moves the slot 3 registration
        // to the new LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (539 == variableId) {
            setModel((de.weldetia.zennolin.start.crypto.key_sync.KeySyncCodeInputUIModel) variable);
        }
        else if (372 == variableId) {
            setHeaderModel((de.weldetia.zennolin.start.login.models.LoginHeaderUIModel) variable);
        }
        else if (15 == variableId) {
            setActionHandler((de.weldetia.zennolin.start.crypto.key_sync.IKeySyncCodeInputActionHandler) variable);
        }
        else if (923 == variableId) {
            setViewModel((de.zennolin.messenger.security.device.key_sync.input.data.viewmodel.KeySyncCodeInputViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so changes during the view updates are kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.weldetia.zennolin.start.crypto.key_sync.KeySyncCodeInputUIModel model = mModel;
        de.weldetia.zennolin.start.login.models.LoginHeaderUIModel headerModel = mHeaderModel;
        de.weldetia.zennolin.start.crypto.key_sync.IKeySyncCodeInputActionHandler actionHandler = mActionHandler;
        android.view.View.OnClickListener actionHandlerLogoutAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener actionHandlerActivateAndroidViewViewOnClickListener = null;
        de.zennolin.messenger.security.device.key_sync.input.data.viewmodel.KeySyncCodeInputViewModel viewModel = mViewModel;
        java.lang.String viewModelCodeGetValue = null;
        int modelActivateButtonText = 0;
        boolean modelActivateButtonActive = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
        android.view.View.OnClickListener actionHandlerResendAndroidViewViewOnClickListener = null;
        boolean modelProgressActive = false;

        // Every model read is gated by a mask that includes 0x1, so setting a new model or a
        // whole-object change re-reads all of them.
        if ((dirtyFlags & 0x501L) != 0) {

                if (model != null) {
                    // read model.progressActive
                    modelProgressActive = model.getHasProgress();
                }
        }
        if ((dirtyFlags & 0x441L) != 0) {

                if (model != null) {
                    // read model.activateButtonActive
                    modelActivateButtonActive = model.isActivateButtonActive();
                }
        }
        if ((dirtyFlags & 0x601L) != 0) {

                if (model != null) {
                    // read model.valid
                    model.isActivateButtonActive();
                }
        }
        if ((dirtyFlags & 0x481L) != 0) {

                if (model != null) {
                    // read model.activateButtonText
                    modelActivateButtonText = model.getActivateButtonText();
                }
        }
        if ((dirtyFlags & 0x410L) != 0) {

            // A null handler leaves all three listeners null, which clears the buttons' click
            // listeners below.
            if (actionHandler != null) {
                // read actionHandler.getLogoutListener()
                actionHandlerLogoutAndroidViewViewOnClickListener = actionHandler.getLogoutListener();
                // read actionHandler.getResendListener()
                actionHandlerResendAndroidViewViewOnClickListener = actionHandler.getResendListener();
                // read actionHandler.getActivateListener()
                actionHandlerActivateAndroidViewViewOnClickListener = actionHandler.getActivateListener();
            }
        }
        if ((dirtyFlags & 0x428L) != 0) {

            if (viewModel != null) {
                // read viewModel.getCodeInput()
                viewModelCode = viewModel.getCodeInput();
            }
            // Called even when viewModelCode is null, so switching to a null view model or a null
            // LiveData stops observing the previous one.
            updateLiveDataRegistration(3, viewModelCode);


            // With no LiveData the text stays null.
            if (viewModelCode != null) {
                // read viewModel.getCodeInput() value
                viewModelCodeGetValue = viewModelCode.getValue();
            }
        }
        if ((dirtyFlags & 0x441L) != 0) {

            this.btnActivate.setEnabled(modelActivateButtonActive);
        }
        if ((dirtyFlags & 0x410L) != 0) {

            this.btnActivate.setOnClickListener(actionHandlerActivateAndroidViewViewOnClickListener);
            this.btnLogout.setOnClickListener(actionHandlerLogoutAndroidViewViewOnClickListener);
            this.btnResend.setOnClickListener(actionHandlerResendAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            de.weldetia.zennolin.customs.databinding.Databinder.bindTextResource(this.btnActivate, modelActivateButtonText);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            de.weldetia.zennolin.customs.databinding.Databinder.bindProgressState(this.btnActivate, modelProgressActive);
        }
        if ((dirtyFlags & 0x402L) != 0) {

            this.header.setModel(headerModel);
        }
        if ((dirtyFlags & 0x428L) != 0) {

            // The adapter skips the write when the text is unchanged. So typing "1234" stores
            // "1234" in the LiveData, sets 0x8, and this call then finds the same text and does
            // not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeInput, viewModelCodeGetValue);
        }
        if ((dirtyFlags & 0x400L) != 0) {

            // Runs only when 0x400 is set, that is after invalidateAll, not on every pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeInput, null, null, null, codeInputAndroidTextAttrChanged);
        }
        // Runs the header's pending bindings in the same pass.
        ViewDataBinding.executeBindingsOn(header);
    }
    // writes the text typed into codeInput back to the view model's code
    private androidx.databinding.InverseBindingListener codeInputAndroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Takes the field's current text as a String to pass to the LiveData.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(codeInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            de.zennolin.messenger.security.device.key_sync.input.data.viewmodel.KeySyncCodeInputViewModel viewModel = mViewModel;
            // viewModel.getCodeInput()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCode = null;
            // viewModel.getCodeInput() != null
            boolean viewModelCodeJavaLangObjectNull = false;



            // Text is stored only when both the view model and its code LiveData exist. Otherwise
            // the typed text stays in the view alone.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCode = viewModel.getCodeInput();

                viewModelCodeJavaLangObjectNull = (viewModelCode) != (null);
                if (viewModelCodeJavaLangObjectNull) {



                    // setValue notifies the slot 3 observer, which sets 0x8 and schedules the
                    // rebind described at the setText call.
                    viewModelCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

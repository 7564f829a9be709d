/*
 * Binds the register-password-check layout to four variables: a password check UI model, a header
 * model passed to the included login header, an action handler that supplies listeners, and a view
 * model whose password LiveData is bound both ways to the password field. Setters and observed
 * field changes OR bits into mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and updates only the views whose masks match. Typed text flows
 * back through passwordListener into the LiveData, and LiveData changes flow forward through local
 * field 3 into setText.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.weldetia.zennolin.customs.databinding.Databinder;

public class FragmentRegisterPasswordCheckBindingImpl extends FragmentRegisterPasswordCheckBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText passwordInput;
    // Inverse Binding Event Handlers

    private androidx.databinding.InverseBindingListener passwordListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getPasswordLiveData().getValue()
            //         is viewModel.getPasswordLiveData().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getPasswordLiveData()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordLiveData = null;
            // viewModel
            de.weldetia.zennolin.start.registration.models.RegistrationViewModel viewModel = FragmentRegisterPasswordCheckBindingImpl.this.viewModel;
            // viewModel.getPasswordLiveData() != null
            boolean viewModelGetPasswordLiveDataSetValueCallbackArg_0JavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // The LiveData is fetched anew on each change, so after setViewModel the listener
                // writes to the new model without being reinstalled.
                viewModelPasswordLiveData = viewModel.getPasswordLiveData();

                viewModelGetPasswordLiveDataSetValueCallbackArg_0JavaLangObjectNull = (viewModelPasswordLiveData) != (null);
                if (viewModelGetPasswordLiveDataSetValueCallbackArg_0JavaLangObjectNull) {

                    // setValue must run on the main thread, where text watcher callbacks run. The
                    // change comes back through onPasswordChanged as bit 0x8.
                    viewModelPasswordLiveData.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    static {
        // Root slot 0 includes the login_header layout, and its binding is stored in slot 6 of the
        // bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"login_header"}, new int[]{6}, new int[]{de.weldetia.zennolin.R.layout.login_header});
        // The two guidelines carry an id but no binding tag, so they are mapped by id to slots 7
        // and 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_begin, 7);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_end, 8);
    }

    public FragmentRegisterPasswordCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 9-slot array by tag, include and id. The
        // private constructor below then reads each view from a fixed slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterPasswordCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observable local fields: 0 check model, 1 header model, 2 header
        // binding, 3 password LiveData. Slots: 3 check button, 5 login-instead button, 4 reset
        // button, 7 and 8 guidelines, 6 header, 1 password layout.
        super(bindingComponent, root, 4
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (de.weldetia.zennolin.databinding.LoginHeaderBinding) bindings[6]
            , (de.zennolin.messenger.core.ui.components.SC2TextInputLayout) bindings[1]
            );
        // Clears the tags that mapBindings used to locate each bound view.
        this.btnCheck.setTag(null);
        this.btnLoginInstead.setTag(null);
        this.btnResetPassword.setTag(null);
        // Makes the included header a child of this binding, so its rebind requests go through
        // this binding and both are bound in one pass.
        setContainedBinding(loginHeader);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordInput = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.passwordInput.setTag(null);
        this.passwordLayout.setTag(null);
        // Stores this binding as the root's tag, so DataBindingUtil.getBinding can return it from
        // the view.
        setRootTag(root);
        // Runs last, so every view above is assigned before the first bind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs. 0x800 alone is the all-dirty bit and is part of every
                // mask in executeBindings, so the next pass rebinds every view. It also installs
                // passwordListener, which only 0x800 triggers.
                mDirtyFlags = 0x800L;
        }
        // The included header keeps its own flags, so it has to be invalidated separately.
        loginHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header also counts, because executeBindings here runs its
        // bindings.
        if (loginHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to the matching setter. An id this layout does not declare changes
        // nothing and returns false.
        boolean variableSet = true;
        if (539 == variableId) {
            setPasswordCheckModel((de.weldetia.zennolin.start.registration.check.password.RegistrationPasswordCheckUIModel) variable);
        }
        else if (372 == variableId) {
            setHeaderModel((de.weldetia.zennolin.start.login.models.LoginHeaderUIModel) variable);
        }
        else if (15 == variableId) {
            setActionHandler((de.weldetia.zennolin.start.registration.check.password.IRegistrationPasswordCheckActionHandler) variable);
        }
        else if (923 == variableId) {
            setViewModel((de.weldetia.zennolin.start.registration.models.RegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration.
        // Returning true marks the binding dirty and schedules a rebind; false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onModelChanged((de.weldetia.zennolin.start.registration.check.password.RegistrationPasswordCheckUIModel) object, fieldId);
            case 1 :
                return onHeaderModelChanged((de.weldetia.zennolin.start.login.models.LoginHeaderUIModel) object, fieldId);
            case 2 :
                return onHeaderChanged((de.weldetia.zennolin.databinding.LoginHeaderBinding) object, fieldId);
            case 3 :
                return onPasswordChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(de.weldetia.zennolin.start.registration.check.password.RegistrationPasswordCheckUIModel Model, int fieldId) {
        // fieldId 0 means the whole model changed, so it sets 0x1, which every model-derived mask
        // contains. The other ids set only the bits of the reads they affect. For example, 612
        // sets 0x40 and 0x80, so the next pass re-reads the error text (mask 0x841) and the
        // clickable state (mask 0x881) but not the button text or the progress.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 612) {
            synchronized (this) {
                    mDirtyFlags |= 0xc0L;
            }
            return true;
        }
        else if (fieldId == 566) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 366) {
            synchronized (this) {
                    // 366 affects three reads at once: 0x80 clickable state, 0x100 button text
                    // resource and 0x200 progress.
                    mDirtyFlags |= 0x380L;
            }
            return true;
        }
        else if (fieldId == 565) {
            synchronized (this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 567) {
            synchronized (this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onHeaderModelChanged(de.weldetia.zennolin.start.login.models.LoginHeaderUIModel HeaderModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onHeaderChanged(de.weldetia.zennolin.databinding.LoginHeaderBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onPasswordChanged(androidx.lifecycle.MutableLiveData<java.lang.String> Password, int fieldId) {
        // Each value change of the password LiveData arrives with fieldId 0 and sets 0x8. The
        // 0x828 mask turns that into a re-read and a setText.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPasswordCheckModel(@Nullable de.weldetia.zennolin.start.registration.check.password.RegistrationPasswordCheckUIModel PasswordCheckModel) {
        // Moves the observer from the old model to the new one in slot 0 before storing it, so a
        // replaced model no longer marks this binding dirty. A null model just drops the observer.
        updateRegistration(0, PasswordCheckModel);
        this.passwordCheckModel = PasswordCheckModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }
    @Override
    public void setHeaderModel(@Nullable de.weldetia.zennolin.start.login.models.LoginHeaderUIModel HeaderModel) {
        // Same scheme as the check model, using slot 1 and bit 0x2, which only the header mask
        // 0x802 reads.
        updateRegistration(1, HeaderModel);
        this.headerModel = HeaderModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(372);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable de.weldetia.zennolin.start.registration.check.password.IRegistrationPasswordCheckActionHandler ActionHandler) {
        // The action handler is not observed. Its listeners are read only when a pass sees 0x10 or
        // 0x800, so a handler that swaps listeners later has to be set again.
        this.actionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable de.weldetia.zennolin.start.registration.models.RegistrationViewModel ViewModel) {
        // The view model itself is not observed. Bit 0x20 makes the next pass fetch its password
        // LiveData again and re-register slot 3 to it.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included header gets the same owner, so any LiveData it binds is observed on the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        loginHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock. Bits set by another thread during the pass stay
            // in mDirtyFlags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int passwordCheckModelNextButtonText = 0;
        java.lang.String viewModelPasswordLiveDataValue = null;
        boolean passwordCheckModelNextButtonState = false;
        boolean passwordCheckModelLoading = false;
        de.weldetia.zennolin.start.login.models.LoginHeaderUIModel headerModel = this.headerModel;
        de.weldetia.zennolin.start.registration.check.password.RegistrationPasswordCheckUIModel passwordCheckModel = this.passwordCheckModel;
        de.weldetia.zennolin.start.registration.check.password.IRegistrationPasswordCheckActionHandler actionHandler = this.actionHandler;
        de.weldetia.zennolin.start.registration.models.RegistrationViewModel viewModel = this.viewModel;
        java.lang.String passwordCheckModelConfirmationMsg = null;
        android.text.TextWatcher actionHandlerOnPasswordChangeAndroidTextTextWatcher = null;
        android.view.View.OnClickListener mboundView3androidViewViewOnClickListener = null;
        android.view.View.OnClickListener mboundView4androidViewViewOnClickListener = null;
        android.view.View.OnClickListener mboundView5androidViewViewOnClickListener = null;
        android.widget.TextView.OnEditorActionListener actionHandlerOnPasswordActionAndroidWidgetTextViewOnEditorActionListener = null;
        // 0xfc1 is the union of all check-model masks. A null model yields 0, false, null and
        // false. For example, a change to field 567 sets 0x100, so only the 0x901 read calls
        // getNextButtonTextResId, and further down only bindTextResource runs.
        if ((dirtyFlags & 0xfc1L) != 0) {
                if (((dirtyFlags & 0xc01L) != 0) && passwordCheckModel != null) {
                    // result is not used here
                    passwordCheckModel.getNextButtonEnabled();
                }
                passwordCheckModelNextButtonText = ((dirtyFlags & 0x901L) != 0) && passwordCheckModel != null ? passwordCheckModel.getNextButtonTextResId() : 0;
                passwordCheckModelNextButtonState = ((dirtyFlags & 0x881L) != 0) && passwordCheckModel != null ? passwordCheckModel.isNextButtonClickable() : false;
                passwordCheckModelConfirmationMsg = ((dirtyFlags & 0x841L) != 0) && passwordCheckModel != null ? passwordCheckModel.getPasswordErrorText() : null;
                passwordCheckModelLoading = ((dirtyFlags & 0xa01L) != 0) && passwordCheckModel != null ? passwordCheckModel.getHasProgress() : false;
        }
        // With a null handler all five listeners stay null, and the three click listeners on the
        // buttons are set to null.
        if ((dirtyFlags & 0x810L) != 0) {
            if (actionHandler != null) {
                actionHandlerOnPasswordChangeAndroidTextTextWatcher = actionHandler.getTextWatcher();
                mboundView5androidViewViewOnClickListener = actionHandler.getLoginClickListener();
                mboundView3androidViewViewOnClickListener = actionHandler.getCheckClickListener();
                mboundView4androidViewViewOnClickListener = actionHandler.getResetClickListener();
                actionHandlerOnPasswordActionAndroidWidgetTextViewOnEditorActionListener = actionHandler.getEditorActionListener();
            }
        }
        if ((dirtyFlags & 0x828L) != 0) {
            // read viewModel.getPasswordLiveData()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPasswordLiveData = null;
            if ((viewModel) != (null)) {
                viewModelPasswordLiveData = viewModel.getPasswordLiveData();
            }
            // Re-registers slot 3 to the current LiveData and drops the old one, so only later
            // values of this LiveData set 0x8. Passing null, as when there is no view model, just
            // removes the observer.
            updateLiveDataRegistration(3, viewModelPasswordLiveData);

            if ((viewModelPasswordLiveData) != (null)) {
                // read viewModel.getPasswordLiveData().getValue()
                viewModelPasswordLiveDataValue = viewModelPasswordLiveData.getValue();
            }
        }
        if ((dirtyFlags & 0x881L) != 0) {
            this.btnCheck.setEnabled(passwordCheckModelNextButtonState);
        }
        if ((dirtyFlags & 0x810L) != 0) {
            this.btnCheck.setOnClickListener(mboundView3androidViewViewOnClickListener);
            this.btnLoginInstead.setOnClickListener(mboundView5androidViewViewOnClickListener);
            this.btnResetPassword.setOnClickListener(mboundView4androidViewViewOnClickListener);
            Databinder.bindEditorActionListener(this.passwordInput, actionHandlerOnPasswordActionAndroidWidgetTextViewOnEditorActionListener);
            Databinder.bindTextChangedListener(this.passwordInput, actionHandlerOnPasswordChangeAndroidTextTextWatcher);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            Databinder.bindTextResource(this.btnCheck, passwordCheckModelNextButtonText);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            Databinder.bindProgressState(this.btnCheck, passwordCheckModelLoading);
        }
        if ((dirtyFlags & 0x802L) != 0) {
            this.loginHeader.setModel(headerModel);
        }
        if ((dirtyFlags & 0x828L) != 0) {
            // The adapter leaves the field untouched when the text is already equal. That ends the
            // round trip that passwordListener's write-back to the LiveData would otherwise
            // repeat.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordLiveDataValue);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // Installed only on a full invalidate, so the inverse listener is added once. The
            // three null callbacks leave passwordListener as the only change path.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordListener);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            Databinder.bindInputErrorText(this.passwordLayout, passwordCheckModelConfirmationMsg);
        }
        // Runs the included header's pending bindings in the same pass, after its model was set
        // above.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.loginHeader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds the crypto password input screen to four variables: an input UI model, a header UI model,
 * an action handler and a password view model. Setters and observable-change callbacks only OR
 * bits into dirtyFlags and request a rebind. executeBindings later takes a snapshot of those bits
 * under the lock, clears them, reads only the model values whose masks are hit, and pushes them
 * into the buttons, password field, reset texts and the included header binding. Text typed into
 * the password field flows back through an inverse listener into the view model's password
 * LiveData. Changes to that LiveData set bit 0x8 again, so the field is refreshed.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.start.crypto.common.password_input.CryptoBasePasswordInputUIModel;
import de.weldetia.zennolin.start.crypto.common.password_input.ICryptoPasswordInputActionHandler;
import de.weldetia.zennolin.start.crypto.common.password_input.IEncryptionPasswordViewModel;
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;

public class FragmentCryptoPasswordInputBindingImpl extends FragmentCryptoPasswordInputBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Writes the text typed into the password field back into the view model's password LiveData
    private InverseBindingListener passwordEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String password = TextViewBindingAdapter.getTextString(passwordEditText);
            // The field is copied to a local so that the null check and the use see the same view
            // model. A null view model or null LiveData means the typed text is dropped.
            IEncryptionPasswordViewModel viewModel = passwordViewModel;
            if (viewModel != null) {
                MutableLiveData<String> passwordData = viewModel.getPassword();
                if (passwordData != null) {
                    passwordData.setValue(password);
                }
            }
        }
    };
    // Pending-change bits: 0x1 inputModel, 0x2 headerModel, 0x4 header binding, 0x8 password LiveData,
    // 0x10 actionHandler, 0x20 passwordViewModel, 0x40-0x400 inputModel properties, 0x800 full rebind
    private long dirtyFlags = -1L;

    static {
        // Ten slots: 0 to 6 hold the bound views, 7 holds the included header binding, and 8 and 9
        // hold the two guidelines, which are only looked up by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The login_header layout is included inside the root view (index 0), and its binding is
        // stored in slot 7.
        sIncludes.setIncludes(0, new String[]{"login_header"}, new int[]{7}, new int[]{de.weldetia.zennolin.R.layout.login_header});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_begin, 8);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_end, 9);
    }

    public FragmentCryptoPasswordInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentCryptoPasswordInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable local fields, matching onFieldChange cases 0 to 3:
        // inputModel, headerModel, the header binding and the password LiveData.
        super(bindingComponent, root, 4
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (de.weldetia.zennolin.databinding.LoginHeaderBinding) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (de.zennolin.messenger.core.ui.components.SC2TextInputLayout) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            );
        // Once the views have been mapped into the bindings array, the tags used to find them are
        // cleared.
        this.btnNext.setTag(null);
        this.btnResetPassword.setTag(null);
        // Registers the header as a child binding; executeBindings runs the header's pending
        // bindings at the end of every pass.
        setContainedBinding(this.header);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordEditText.setTag(null);
        this.passwordLayout.setTag(null);
        this.resetDescriptionView.setTag(null);
        this.resetTitleView.setTag(null);
        setRootTag(root);
        // Starts from the full-rebind bit so that the first pass binds everything, including the
        // text watcher, which is only installed under 0x800.
        invalidateAll();
    }
    /**
     * Field id 0 means the whole model changed and sets 0x1, which every inputModel mask contains.
     * Other ids map to narrower bits. For example, id 366 sets 0x380 (0x80|0x100|0x200), which
     * hits masks 0x881, 0x901 and 0xa01, so one notification refreshes the enabled state, the
     * button text and the progress state together. Id 397 sets 0x40, which hits 0x841 (the error
     * text). Returning true reports the change as relevant, so a rebind follows; any other id is
     * ignored.
     */
    private boolean onModelChanged(CryptoBasePasswordInputUIModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 397) {
            synchronized (this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 366) {
            synchronized (this) {
                    dirtyFlags |= 0x380L;
            }
            return true;
        }
        else if (fieldId == 654) {
            synchronized (this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 655) {
            synchronized (this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 657) {
            synchronized (this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Any change to the header model sets 0x2, which only drives header.setModel in
     * executeBindings.
     */
    private boolean onHeaderModelChanged(LoginHeaderUIModel HeaderModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onHeaderBindingChanged(LoginHeaderBinding HeaderBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change to the password LiveData sets 0x8, which falls under mask 0x828, so the value is
     * read again and written into the text field.
     */
    private boolean onViewModelPasswordChanged(androidx.lifecycle.MutableLiveData<java.lang.String> PasswordViewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot used at registration: 0 is the input model, 1 the header model,
        // 2 the header binding and 3 the password LiveData. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onModelChanged((CryptoBasePasswordInputUIModel) object, fieldId);
            case 1 :
                return onHeaderModelChanged((LoginHeaderUIModel) object, fieldId);
            case 2 :
                return onHeaderBindingChanged((LoginHeaderBinding) object, fieldId);
            case 3 :
                return onViewModelPasswordChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here, because every mask tested in
                // executeBindings includes 0x800, so this one bit rebinds all views.
                dirtyFlags = 0x800L;
        }
        // The included header is invalidated too, so it rebinds fully alongside this binding.
        this.header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included header also counts as pending here.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner, so LiveData in the header is observed with the same
        // lifecycle.
        this.header.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Each known variable id is routed to its typed setter. An unknown id returns false so
            // that the caller can tell the variable does not belong to this layout.
            if (539 == variableId) {
                setInputModel((de.weldetia.zennolin.start.crypto.common.password_input.CryptoBasePasswordInputUIModel) variable);
            }
            else if (372 == variableId) {
                setHeaderModel((de.weldetia.zennolin.start.login.models.LoginHeaderUIModel) variable);
            }
            else if (15 == variableId) {
                setActionHandler((de.weldetia.zennolin.start.crypto.common.password_input.ICryptoPasswordInputActionHandler) variable);
            }
            else if (923 == variableId) {
                setPasswordViewModel((de.weldetia.zennolin.start.crypto.common.password_input.IEncryptionPasswordViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setInputModel(@Nullable de.weldetia.zennolin.start.crypto.common.password_input.CryptoBasePasswordInputUIModel Model) {
        // Moves the property observer from the previous model to the new one (slot 0), so that
        // later property changes reach onModelChanged.
        updateRegistration(0, Model);
        this.inputModel = Model;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }
    @Override
    public void setHeaderModel(@Nullable de.weldetia.zennolin.start.login.models.LoginHeaderUIModel HeaderModel) {
        updateRegistration(1, HeaderModel);
        this.headerModel = HeaderModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(372);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable de.weldetia.zennolin.start.crypto.common.password_input.ICryptoPasswordInputActionHandler actionHandler) {
        // The action handler is not registered for observation. Its listeners are only read again
        // when this setter or a full rebind sets 0x10.
        this.actionHandler = actionHandler;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setPasswordViewModel(@Nullable de.weldetia.zennolin.start.crypto.common.password_input.IEncryptionPasswordViewModel PasswordViewModel) {
        // The view model itself is not observed. Only its password LiveData is registered, and
        // that happens in executeBindings.
        this.passwordViewModel = PasswordViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen together under the lock. A change that arrives during
        // the pass therefore sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults apply when a variable is null. With no input model, for example, btnNext
        // is disabled and resource id 0 is passed to the text binders.
        boolean inputModelIsPrimaryButtonEnabled = false;
        boolean inputModelIsLoading = false;
        int inputModelPrimaryButtonTextResId = 0;
        int inputModelResetPasswordTitleResId = 0;
        int inputModelResetPasswordButtonTextResId = 0;
        int inputModelResetPasswordDescriptionResId = 0;
        int inputModelResetPasswordVisibility = 0;
        String inputModelError = null;
        View.OnClickListener actionHandlerNextClickListener = null;
        View.OnClickListener actionHandlerResetPasswordClickListener = null;
        TextView.OnEditorActionListener actionHandlerPasswordDoneListener = null;
        LiveData passwordViewModelPassword = null;
        String passwordViewModelPasswordValue = null;
        CryptoBasePasswordInputUIModel inputModel = this.inputModel;
        LoginHeaderUIModel headerModel = this.headerModel;
        ICryptoPasswordInputActionHandler actionHandler = this.actionHandler;
        IEncryptionPasswordViewModel passwordViewModel = this.passwordViewModel;

        // 0xfc1 is the union of every inputModel mask below, so the model getters are skipped
        // entirely when only other variables changed.
        if ((dirtyFlags & 0xfc1L) != 0) {
            // 0x881 covers a full rebind, property bit 0x80 and replacement of the model.
            if ((dirtyFlags & 0x881L) != 0) {
                    if (inputModel != null) {
                        inputModelIsPrimaryButtonEnabled = inputModel.isPrimaryButtonClickable();
                    }
            }
            if ((dirtyFlags & 0x901L) != 0) {
                    if (inputModel != null) {
                        inputModelPrimaryButtonTextResId = inputModel.getPrimaryButonText();
                    }
            }
            // The reset-section values are only read again on a full rebind or when the model is
            // replaced. No property id sets a bit in this group.
            if ((dirtyFlags & 0x801L) != 0) {
                    if (inputModel != null) {
                        inputModelResetPasswordTitleResId = inputModel.getBottomTitleStringRes();
                        inputModelResetPasswordButtonTextResId = inputModel.getBottomButtonStringRes();
                        inputModelResetPasswordVisibility = inputModel.getBottomInfoVisibility();
                        inputModelResetPasswordDescriptionResId = inputModel.getBottomDescriptionStringRes();
                    }
            }
            if ((dirtyFlags & 0xa01L) != 0) {
                    if (inputModel != null) {
                        inputModelIsLoading = inputModel.getHasProgress();
                    }
            }
            if ((dirtyFlags & 0x841L) != 0) {
                    if (inputModel != null) {
                        inputModelError = inputModel.getInputErrorText();
                    }
            }
            if ((dirtyFlags & 0xc01L) != 0) {
                    if (inputModel != null) {
                    }
            }
        }
        // The three listeners are read together on a full rebind or when the handler is replaced.
        if ((dirtyFlags & 0x810L) != 0) {
                if (actionHandler != null) {
                    actionHandlerNextClickListener = actionHandler.getNextClickListener();
                    actionHandlerResetPasswordClickListener = actionHandler.getResetPasswordClickListener();
                    actionHandlerPasswordDoneListener = actionHandler.getPasswordDoneListener();
                }
        }
        // 0x828 covers a full rebind, replacement of the view model (0x20) and a change of its
        // password LiveData (0x8).
        if ((dirtyFlags & 0x828L) != 0) {
                if (passwordViewModel != null) {
                    passwordViewModelPassword = passwordViewModel.getPassword();
                }
            // Moves LiveData observation in slot 3 to the current LiveData, or drops it when that
            // is null. LiveData updates are only observed once a lifecycle owner has been set.
            updateLiveDataRegistration(3, passwordViewModelPassword);
                if (passwordViewModelPassword != null) {
                    passwordViewModelPasswordValue = (String) passwordViewModelPassword.getValue();
                }
        }
        if ((dirtyFlags & 0x881L) != 0) {
            this.btnNext.setEnabled(inputModelIsPrimaryButtonEnabled);
        }
        if ((dirtyFlags & 0x810L) != 0) {
            // A null handler leaves all three listeners null, which clears any listeners bound
            // earlier.
            this.btnNext.setOnClickListener(actionHandlerNextClickListener);
            this.btnResetPassword.setOnClickListener(actionHandlerResetPasswordClickListener);
            Databinder.bindEditorActionListener(this.passwordEditText, actionHandlerPasswordDoneListener);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            Databinder.bindTextResource(this.btnNext, inputModelPrimaryButtonTextResId);
        }
        if ((dirtyFlags & 0xa01L) != 0) {
            Databinder.bindProgressState(this.btnNext, inputModelIsLoading);
        }
        if ((dirtyFlags & 0x801L) != 0) {
            Databinder.bindTextResource(this.btnResetPassword, inputModelResetPasswordButtonTextResId);
            Databinder.bindTextResource(this.resetDescriptionView, inputModelResetPasswordDescriptionResId);
            // The title and the description share one visibility value, so they are shown or
            // hidden together.
            this.resetDescriptionView.setVisibility(inputModelResetPasswordVisibility);
            Databinder.bindTextResource(this.resetTitleView, inputModelResetPasswordTitleResId);
            this.resetTitleView.setVisibility(inputModelResetPasswordVisibility);
        }
        if ((dirtyFlags & 0x802L) != 0) {
            this.header.setModel(headerModel);
        }
        if ((dirtyFlags & 0x828L) != 0) {
            // TextViewBindingAdapter.setText skips unchanged text. This stops a value that the
            // inverse listener has just written from being set back into the field and moving the
            // cursor.
            TextViewBindingAdapter.setText(this.passwordEditText, passwordViewModelPasswordValue);
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // The watcher is attached only on a full rebind. It feeds
            // passwordEditTextandroidTextAttrChanged, which writes into the view model.
            TextViewBindingAdapter.setTextWatcher(this.passwordEditText, null, null, null, passwordEditTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            Databinder.bindInputErrorText(this.passwordLayout, inputModelError);
        }
        // Runs after header.setModel, so the header applies its new model in this same pass.
        ViewDataBinding.executeBindingsOn(this.header);
    }
}

/*
 * Keeps the create-account form's views in step with three model objects and writes typed text
 * back into the registration view model. Each setter stores its object, sets a bit in mDirtyFlags
 * and requests a rebind. Changes to observed models, LiveData fields and the header reach
 * onFieldChange, which turns the changed property id into more bits. executeBindings takes and
 * clears those bits, reads only the values whose masks match, and pushes them into the button,
 * inputs, text layouts, policy text and the nested header binding. The four InverseBindingListener
 * fields carry edits from the inputs back into MutableLiveData, and that write marks the matching
 * bit again.
 */
package de.weldetia.zennolin.databinding;

import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import de.weldetia.zennolin.BR;
import de.weldetia.zennolin.customs.databinding.Databinder;

public class FragmentLoginCreateAccountBindingImpl extends FragmentLoginCreateAccountBinding {

    /**
     * Declares one included layout: login_header, nested under the view in slot 0 and stored at
     * bindings slot 9. The 14 is the size of the slot array that mapBindings fills.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have ids but no expressions to fixed slots: the guidelines go to 10 and 11
     * and the two password layouts to 12 and 13. The constructor reads them back by these same
     * slot numbers.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // The index 9 here must match the cast of bindings[9] to LoginHeaderBinding in the private
        // constructor.
        sIncludes.setIncludes(0, 
            new String[] {"login_header"},
            new int[] {9},
            new int[] {de.weldetia.zennolin.R.layout.login_header});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_begin, 10);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_end, 11);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.sc_til_password, 12);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.sc_til_password_repeat, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * These four inputs are kept only in this class. The constructor takes them from bindings
     * slots 2, 4, 5 and 6.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText firstNameInput;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText lastNameInput;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText passwordInput;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText passwordRepeatInput;
    // listeners
    private InverseBindingListener firstNameListener = new InverseBindingListener() {
        // Two-way path for the first name: reads the input's current text and stores it in the
        // view model's first-name LiveData. If registrationViewModel or its LiveData is null, the
        // edit is dropped, so typing before setRegistrationViewModel leaves the model unchanged.
        @Override
        public void onChange() {
            // Inverse of registrationViewModel.firstName.getValue()
            java.lang.String firstNameInputGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstNameInput);
            // registrationViewModel
            de.weldetia.zennolin.start.registration.models.RegistrationViewModel registrationViewModel = FragmentLoginCreateAccountBindingImpl.this.registrationViewModel;
            // registrationViewModel != null
            boolean registrationViewModelFirstNameJavaLangObjectNull = false;
            // registrationViewModel.firstName
            androidx.lifecycle.MutableLiveData<java.lang.String> registrationViewModelFirstName = null;



            // The field is read at call time, so a view model set later is picked up without
            // attaching the listener again.
            registrationViewModelFirstNameJavaLangObjectNull = (registrationViewModel) != (null);
            if (registrationViewModelFirstNameJavaLangObjectNull) {


                registrationViewModelFirstName = registrationViewModel.getFirstNameLiveData();

                if (registrationViewModelFirstName != null) {
                    // setValue notifies the observer registered under slot 4, which sets bit 0x10.
                    // executeBindings then sets the same text back, and
                    // TextViewBindingAdapter.setText leaves the view alone when the text already
                    // matches, so the round trip stops there.
                    registrationViewModelFirstName.setValue(((java.lang.String) (firstNameInputGetTextString)));
                }
            }
        }
    };
    /**
     * Same path as firstNameListener, but for lastNameInput and getLastNameLiveData. Its write
     * returns through slot 5 and bit 0x20.
     */
    private InverseBindingListener lastNameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of registrationViewModel.lastName.getValue()
            java.lang.String lastNameInputGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(lastNameInput);
            // registrationViewModel
            de.weldetia.zennolin.start.registration.models.RegistrationViewModel registrationViewModel = FragmentLoginCreateAccountBindingImpl.this.registrationViewModel;
            // registrationViewModel != null
            boolean registrationViewModelLastNameJavaLangObjectNull = false;
            // registrationViewModel.lastName
            androidx.lifecycle.MutableLiveData<java.lang.String> registrationViewModelLastName = null;



            registrationViewModelLastNameJavaLangObjectNull = (registrationViewModel) != (null);
            if (registrationViewModelLastNameJavaLangObjectNull) {


                registrationViewModelLastName = registrationViewModel.getLastNameLiveData();

                if (registrationViewModelLastName != null) {
                    registrationViewModelLastName.setValue(((java.lang.String) (lastNameInputGetTextString)));
                }
            }
        }
    };
    /**
     * Same path for passwordInput and getPasswordLiveData. The write returns through slot 3 and
     * bit 0x8.
     */
    private InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of registrationViewModel.password.getValue()
            java.lang.String passwordInputGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordInput);
            // registrationViewModel
            de.weldetia.zennolin.start.registration.models.RegistrationViewModel registrationViewModel = FragmentLoginCreateAccountBindingImpl.this.registrationViewModel;
            // registrationViewModel != null
            boolean registrationViewModelPasswordJavaLangObjectNull = false;
            // registrationViewModel.password
            androidx.lifecycle.MutableLiveData<java.lang.String> registrationViewModelPassword = null;



            registrationViewModelPasswordJavaLangObjectNull = (registrationViewModel) != (null);
            if (registrationViewModelPasswordJavaLangObjectNull) {


                registrationViewModelPassword = registrationViewModel.getPasswordLiveData();

                if (registrationViewModelPassword != null) {
                    registrationViewModelPassword.setValue(((java.lang.String) (passwordInputGetTextString)));
                }
            }
        }
    };
    /**
     * Same path for passwordRepeatInput and getRepeatPasswordLiveData. The write returns through
     * slot 6 and bit 0x40.
     */
    private InverseBindingListener passwordRepeatListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of registrationViewModel.repeatPassword.getValue()
            java.lang.String passwordRepeatInputGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordRepeatInput);
            // registrationViewModel
            de.weldetia.zennolin.start.registration.models.RegistrationViewModel registrationViewModel = FragmentLoginCreateAccountBindingImpl.this.registrationViewModel;
            // registrationViewModel != null
            boolean registrationViewModelRepeatPasswordJavaLangObjectNull = false;
            // registrationViewModel.repeatPassword
            androidx.lifecycle.MutableLiveData<java.lang.String> registrationViewModelRepeatPassword = null;



            registrationViewModelRepeatPasswordJavaLangObjectNull = (registrationViewModel) != (null);
            if (registrationViewModelRepeatPasswordJavaLangObjectNull) {


                registrationViewModelRepeatPassword = registrationViewModel.getRepeatPasswordLiveData();

                if (registrationViewModelRepeatPassword != null) {
                    registrationViewModelRepeatPassword.setValue(((java.lang.String) (passwordRepeatInputGetTextString)));
                }
            }
        }
    };

    /**
     * mapBindings walks root and fills a 14-slot array with the views and the included header
     * binding, placing them by sIncludes and sViewsWithIds.
     */
    public FragmentLoginCreateAccountBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentLoginCreateAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local field slots, matching cases 0 to 6 in onFieldChange. The
        // casts take the base class's views from fixed slots, so these numbers must agree with
        // sIncludes, sViewsWithIds and the layout.
        super(bindingComponent, root, 7
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (de.weldetia.zennolin.databinding.LoginHeaderBinding) bindings[9]
            , (de.zennolin.messenger.core.ui.components.SC2TextInputLayout) bindings[1]
            , (de.zennolin.messenger.core.ui.components.SC2TextInputLayout) bindings[3]
            , (de.zennolin.messenger.core.ui.components.SC2TextInputLayout) bindings[12]
            , (de.zennolin.messenger.core.ui.components.SC2TextInputLayout) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // Each captured view's tag is cleared once the view is held in a field.
        this.btnCreateAccount.setTag(null);
        // Registers headerBinding as nested inside this binding.
        setContainedBinding(this.headerBinding);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstNameInput = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.firstNameInput.setTag(null);
        this.lastNameInput = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.lastNameInput.setTag(null);
        this.passwordInput = (com.google.android.material.textfield.TextInputEditText) bindings[5];
        this.passwordInput.setTag(null);
        this.passwordRepeatInput = (com.google.android.material.textfield.TextInputEditText) bindings[6];
        this.passwordRepeatInput.setTag(null);
        this.scTilFirstName.setTag(null);
        this.scTilLastName.setTag(null);
        this.tvPasswordPolicy.setTag(null);
        setRootTag(root);
        // Instance initializers run right after super(...) returns, so the four listener fields
        // already exist here. invalidateAll then replaces the initial all-ones flags with the
        // single invalidate-all bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not ORed. 0x20000 is part of every mask tested in
                // executeBindings, so this one bit forces a full pass, including the text watchers
                // that only this bit installs.
                mDirtyFlags = 0x20000L;
        }
        // The header keeps its own flags, so it is invalidated separately.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own bits under the lock first, then the nested header's pending
        // state.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each id matches the value its setter passes to notifyPropertyChanged. Any other id
        // changes nothing and returns false. An object of the wrong type fails at the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (539 == variableId) {
            setCreateAccountModel((de.weldetia.zennolin.start.registration.create_account.CreateAccountUIModel) variable);
        }
        else if (372 == variableId) {
            setHeaderModel((de.weldetia.zennolin.start.login.models.LoginHeaderUIModel) variable);
        }
        else if (15 == variableId) {
            setActionHandler((de.weldetia.zennolin.start.registration.create_account.ICreateAccountActionHandler) variable);
        }
        else if (695 == variableId) {
            setRegistrationViewModel((de.weldetia.zennolin.start.registration.models.RegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCreateAccountModel(@Nullable de.weldetia.zennolin.start.registration.create_account.CreateAccountUIModel createAccountModel) {
        // updateRegistration ties the model to slot 0, so its property changes arrive as
        // onFieldChange case 0. setHeaderModel does the same with slot 1.
        updateRegistration(0, createAccountModel);
        this.createAccountModel = createAccountModel;
        synchronized(this) {
            // Bit 0x1 is in all five createAccountModel masks, so a new model rereads every value
            // it supplies.
            mDirtyFlags |= 0x1L;
        }
        // Announces the new value under the same id that setVariable accepts, then schedules the
        // pass that applies it.
        notifyPropertyChanged(539);
        super.requestRebind();
    }
    @Override
    public void setHeaderModel(@Nullable de.weldetia.zennolin.start.login.models.LoginHeaderUIModel headerModel) {
        updateRegistration(1, headerModel);
        this.headerModel = headerModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(372);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable de.weldetia.zennolin.start.registration.create_account.ICreateAccountActionHandler actionHandler) {
        // No registration is made here, so only replacing the handler triggers a rebind, not
        // anything that changes inside it. Bit 0x80 refreshes the click listener and the
        // repeat-password editor action.
        this.actionHandler = actionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setRegistrationViewModel(@Nullable de.weldetia.zennolin.start.registration.models.RegistrationViewModel registrationViewModel) {
        // Bit 0x100 is in each of the four LiveData masks. A new view model therefore re-registers
        // all four LiveData fields and rewrites all four inputs.
        this.registrationViewModel = registrationViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(695);
        super.requestRebind();
    }


    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so that the nested header binding uses the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration. A
        // true result means a dirty bit was set; false means the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeCreateAccountModel((de.weldetia.zennolin.start.registration.create_account.CreateAccountUIModel) object, fieldId);
            case 1 :
                return onChangeHeaderModel((de.weldetia.zennolin.start.login.models.LoginHeaderUIModel) object, fieldId);
            case 2 :
                return onChangeHeaderBinding((de.weldetia.zennolin.databinding.LoginHeaderBinding) object, fieldId);
            case 3 :
                return onChangeRegistrationViewModelPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeRegistrationViewModelFirstName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeRegistrationViewModelLastName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeRegistrationViewModelRepeatPassword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Turns model property ids into bits. The _all id rereads everything through 0x1. 551 sets
     * 0x200 (layout visibility), 614 sets 0x400 (policy text), 12 and 173 set 0x800 (button
     * enabled), and 174 sets 0x1000 (button text). Unknown ids return false.
     */
    private boolean onChangeCreateAccountModel(de.weldetia.zennolin.start.registration.create_account.CreateAccountUIModel CreateAccountModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 551) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 606) {
            synchronized(this) {
                    // One property id marks two bits here, so both the policy text and the
                    // button's enabled state are read again.
                    mDirtyFlags |= 0xc00L;
            }
            return true;
        }
        else if (fieldId == 609) {
            synchronized(this) {
                    mDirtyFlags |= 0xc00L;
            }
            return true;
        }
        else if (fieldId == 614) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 366) {
            synchronized(this) {
                    // 0x3800 marks the buttonEnabled, createButtonText and showProgress bits at once.
                    mDirtyFlags |= 0x3800L;
            }
            return true;
        }
        else if (fieldId == 173) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 174) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only an _all change counts for the header model. It reaches executeBindings through mask
     * 0x20002 and is passed on to headerBinding.setModel.
     */
    private boolean onChangeHeaderModel(de.weldetia.zennolin.start.login.models.LoginHeaderUIModel HeaderModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderBinding(de.weldetia.zennolin.databinding.LoginHeaderBinding HeaderBinding, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * LiveData changes come in under the _all id. Bits 0x8, 0x10, 0x20 and 0x40, here and in the
     * next three methods, each rebind one input's text.
     */
    private boolean onChangeRegistrationViewModelPassword(androidx.lifecycle.MutableLiveData<java.lang.String> RegistrationViewModelPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRegistrationViewModelFirstName(androidx.lifecycle.MutableLiveData<java.lang.String> RegistrationViewModelFirstName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRegistrationViewModelLastName(androidx.lifecycle.MutableLiveData<java.lang.String> RegistrationViewModelLastName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRegistrationViewModelRepeatPassword(androidx.lifecycle.MutableLiveData<java.lang.String> RegistrationViewModelRepeatPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A change that arrives during this pass then
        // sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults remain when a source is null. For example, with createAccountModel null
        // the button is disabled with no progress and text resource 0, and both layouts get
        // visibility 0.
        int modelErrorVisibility = 0;
        boolean modelButtonEnabled = false;
        int modelButtonTextRes = 0;
        boolean modelShowProgress = false;
        Spannable modelPasswordPolicyText = null;
        View.OnClickListener actionHandlerCreateAccountClickListener = null;
        TextView.OnEditorActionListener actionHandlerEditorActionListener = null;
        java.lang.String registrationViewModelFirstNameGetValue = null;
        de.weldetia.zennolin.start.registration.create_account.ICreateAccountActionHandler actionHandler = this.actionHandler;
        de.weldetia.zennolin.start.login.models.LoginHeaderUIModel headerModel = this.headerModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> registrationViewModelPassword = null;
        de.weldetia.zennolin.start.registration.models.RegistrationViewModel registrationViewModel = this.registrationViewModel;
        java.lang.String registrationViewModelLastNameGetValue = null;
        de.weldetia.zennolin.start.registration.create_account.CreateAccountUIModel model = createAccountModel;
        java.lang.String registrationViewModelPasswordGetValue = null;
        java.lang.String registrationViewModelRepeatPasswordGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> registrationViewModelFirstName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> registrationViewModelLastName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> registrationViewModelRepeatPassword = null;

        // 0x3fe01 is bit 0 plus bits 9 to 17. Example: property 366 sets 0x3800. Then 0x3800 &
        // 0x20801 = 0x800, & 0x21001 = 0x1000 and & 0x22001 = 0x2000, so the enabled state, button
        // text and progress are read again, but visibility and policy text are not.
        if ((dirtyFlags & 0x3fe01L) != 0) {
            if ((dirtyFlags & 0x20201L) != 0) {
                if (model != null) {
                    // read createAccountModel.errorVisibility
                    modelErrorVisibility = model.getInfoVisibility();
                }
            }
            if ((dirtyFlags & 0x21001L) != 0) {
                if (model != null) {
                    // read createAccountModel.createButtonText
                    modelButtonTextRes = model.getButtonTextResId();
                }
            }
            if ((dirtyFlags & 0x20401L) != 0) {
                if (model != null) {
                    // read createAccountModel.passwordPolicyText
                    modelPasswordPolicyText = model.getPasswordPolicyText();
                }
            }
            if ((dirtyFlags & 0x22001L) != 0) {
                if (model != null) {
                    // read createAccountModel.showProgress
                    modelShowProgress = model.getHasProgress();
                }
            }
            if ((dirtyFlags & 0x20801L) != 0) {
                if (model != null) {
                    // read createAccountModel.buttonEnabled
                    modelButtonEnabled = model.isFormValid();
                }
            }
        }
        // Both listeners come from the same handler. With a null handler both stay null and are
        // passed on as null.
        if ((dirtyFlags & 0x20080L) != 0) {
            if (actionHandler != null) {
                actionHandlerEditorActionListener = actionHandler.getEditorActionListener();
                actionHandlerCreateAccountClickListener = actionHandler.getCreateAccountClickListener();
            }
        }
        // 0x20178 covers the four LiveData bits, the view-model bit 0x100 and invalidate-all.
        if ((dirtyFlags & 0x20178L) != 0) {
            if ((dirtyFlags & 0x20108L) != 0) {
                if(registrationViewModel != null) {
                    // read registrationViewModel.password
                    registrationViewModelPassword = registrationViewModel.getPasswordLiveData();
                }
                // Called even with null so that the LiveData previously in slot 3 stops being
                // observed. Changes to the new one come back as onFieldChange case 3.
                updateLiveDataRegistration(3, registrationViewModelPassword);


                if(registrationViewModelPassword != null) {
                        // read registrationViewModel.password.getValue()
                        registrationViewModelPasswordGetValue = registrationViewModelPassword.getValue();
                }
            }
            if ((dirtyFlags & 0x20110L) != 0) {
                if(registrationViewModel != null) {
                    // read registrationViewModel.firstName
                    registrationViewModelFirstName = registrationViewModel.getFirstNameLiveData();
                }
                updateLiveDataRegistration(4, registrationViewModelFirstName);


                if(registrationViewModelFirstName != null) {
                        // read registrationViewModel.firstName.getValue()
                        registrationViewModelFirstNameGetValue = registrationViewModelFirstName.getValue();
                }
            }
            if ((dirtyFlags & 0x20120L) != 0) {
                if(registrationViewModel != null) {
                    // read registrationViewModel.lastName
                    registrationViewModelLastName = registrationViewModel.getLastNameLiveData();
                }
                updateLiveDataRegistration(5, registrationViewModelLastName);


                if(registrationViewModelLastName != null) {
                        // read registrationViewModel.lastName.getValue()
                        registrationViewModelLastNameGetValue = registrationViewModelLastName.getValue();
                }
            }
            if ((dirtyFlags & 0x20140L) != 0) {
                if(registrationViewModel != null) {
                    // read registrationViewModel.repeatPassword
                    registrationViewModelRepeatPassword = registrationViewModel.getRepeatPasswordLiveData();
                }
                updateLiveDataRegistration(6, registrationViewModelRepeatPassword);


                if(registrationViewModelRepeatPassword != null) {
                        // read registrationViewModel.repeatPassword.getValue()
                        registrationViewModelRepeatPasswordGetValue = registrationViewModelRepeatPassword.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20801L) != 0) {
            // Reached by bit 0x1, 0x800 or 0x20000.
            this.btnCreateAccount.setEnabled(modelButtonEnabled);
        }
        if ((dirtyFlags & 0x20080L) != 0) {
            this.btnCreateAccount.setOnClickListener(actionHandlerCreateAccountClickListener);
            // The editor action goes only to the repeat-password input.
            Databinder.bindEditorActionListener(this.passwordRepeatInput, actionHandlerEditorActionListener);
        }
        if ((dirtyFlags & 0x21001L) != 0) {
            Databinder.bindTextResource(this.btnCreateAccount, modelButtonTextRes);
        }
        if ((dirtyFlags & 0x22001L) != 0) {
            Databinder.bindProgressState(this.btnCreateAccount, modelShowProgress);
        }
        if ((dirtyFlags & 0x20002L) != 0) {
            this.headerBinding.setModel(headerModel);
        }
        if ((dirtyFlags & 0x20110L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameInput, registrationViewModelFirstNameGetValue);
        }
        // Only invalidate-all attaches the text watchers. They are set once per full pass and
        // always point at the four listener fields.
        if ((dirtyFlags & 0x20000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstNameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstNameListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.lastNameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, lastNameListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordRepeatInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordRepeatListener);
        }
        if ((dirtyFlags & 0x20120L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameInput, registrationViewModelLastNameGetValue);
        }
        // Bits 0x8, 0x100 or 0x20000 rewrite the password text, possibly with null when the view
        // model or its LiveData is absent.
        if ((dirtyFlags & 0x20108L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, registrationViewModelPasswordGetValue);
        }
        if ((dirtyFlags & 0x20140L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordRepeatInput, registrationViewModelRepeatPasswordGetValue);
        }
        if ((dirtyFlags & 0x20201L) != 0) {
            // Both layouts share one value, read from getInfoVisibility.
            this.scTilFirstName.setVisibility(modelErrorVisibility);
            this.scTilLastName.setVisibility(modelErrorVisibility);
        }
        if ((dirtyFlags & 0x20401L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPasswordPolicy, modelPasswordPolicyText);
        }
        // Runs the header binding's own pending work after this pass, including any model just
        // handed over through setModel.
        executeBindingsOn(headerBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): createAccountModel
        flag 1 (0x2L): headerModel
        flag 2 (0x4L): headerBinding
        flag 3 (0x8L): registrationViewModel.password
        flag 4 (0x10L): registrationViewModel.firstName
        flag 5 (0x20L): registrationViewModel.lastName
        flag 6 (0x40L): registrationViewModel.repeatPassword
        flag 7 (0x80L): actionHandler
        flag 8 (0x100L): registrationViewModel
        flag 9 (0x200L): createAccountModel.errorVisibility
        flag 10 (0x400L): createAccountModel.passwordPolicyText
        flag 11 (0x800L): createAccountModel.buttonEnabled
        flag 12 (0x1000L): createAccountModel.createButtonText
        flag 13 (0x2000L): createAccountModel.showProgress
        flag 14 (0x4000L): createAccountModel.hasRemainingTimeOut
        flag 15 (0x8000L): createAccountModel.hasFailedAttempts
        flag 16 (0x10000L): createAccountModel.timeString
        flag 17 (0x20000L): invalidate all
    flag mapping end*/
}

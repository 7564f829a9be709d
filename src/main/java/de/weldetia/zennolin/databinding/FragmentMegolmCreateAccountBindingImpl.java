/*
 * Binds the create-account screen's views to four inputs: a create-account UI model, a header
 * model, an action handler and a registration view model. Each setter stores its input, sets a bit
 * in dirtyFlags and requests a rebind. Changes to observed objects arrive through onFieldChange,
 * which turns the changed property into more dirty bits. executeBindings then takes and clears
 * those bits, reads only the values whose bits are set, and pushes them into the button, the four
 * text input layouts, the info text view and the included header binding. The four inverse
 * listeners work in the other direction, writing typed text back into the view model's LiveData
 * fields.
 */
package de.weldetia.zennolin.databinding;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;
import de.weldetia.zennolin.start.megolm_registration.create_account.IMegolmCreateAccountActionHandler;
import de.weldetia.zennolin.start.megolm_registration.create_account.MegolmCreateAccountUIModel;
import de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel;
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout;

public class FragmentMegolmCreateAccountBindingImpl extends FragmentMegolmCreateAccountBinding  {

    @Nullable
    private static final IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // Eight binding slots are used: the header layout is included into the root view at slot
        // 0, and its binding lands in slot 7. No views are looked up by id, so VIEWS_WITH_IDS
        // stays null.
        INCLUDES = new IncludedLayouts(8);
        INCLUDES.setIncludes(0, new String[] {"megolm_login_header"}, new int[] {7}, new int[] {R.layout.megolm_login_header});
        VIEWS_WITH_IDS = null;
    }
    // views
    @Nullable
    private final MegolmLoginHeaderBinding includedHeaderBinding;
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    private androidx.databinding.InverseBindingListener firstFieldListener = new androidx.databinding.InverseBindingListener() {
        // Runs when the first input's text changes and stores that text in the view model's
        // first-name LiveData. If registrationViewModel is null, or its getFirstName() returns
        // null, the edit is dropped and nothing is written.
        @Override
        public void onChange() {
            // Inverse of registrationViewModel.getFirstName().getValue()
            //         is registrationViewModel.getFirstName().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = firstInputLayout.getInverseBindingText();
            // localize variables for thread safety
            // registrationViewModel != null
            boolean registrationViewModelJavaLangObjectNull = false;
            // registrationViewModel.getFirstName()
            androidx.lifecycle.MutableLiveData<java.lang.String> registrationViewModelFirstName = null;
            // registrationViewModel.getFirstName() != null
            boolean registrationViewModelFirstNameJavaLangObjectNull = false;
            // registrationViewModel
            de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel registrationViewModel = FragmentMegolmCreateAccountBindingImpl.this.registrationViewModel;

            registrationViewModelJavaLangObjectNull = (registrationViewModel) != (null);
            if (registrationViewModelJavaLangObjectNull) {

                registrationViewModelFirstName = registrationViewModel.getFirstName();

                registrationViewModelFirstNameJavaLangObjectNull = (registrationViewModelFirstName) != (null);
                if (registrationViewModelFirstNameJavaLangObjectNull) {

                    // MutableLiveData.setValue must run on the main thread. The new value reaches
                    // the LiveData's observers, including this binding once it observes that
                    // LiveData in slot 3, which then marks bit 0x8.
                    registrationViewModelFirstName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same flow as the first listener, but for the second input and the view model's last-name
     * LiveData, which this binding observes in slot 4 (bit 0x10).
     */
    private androidx.databinding.InverseBindingListener secondFieldListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of registrationViewModel.getLastName().getValue()
            //         is registrationViewModel.getLastName().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = secondInputLayout.getInverseBindingText();
            // localize variables for thread safety
            // registrationViewModel.getLastName()
            androidx.lifecycle.MutableLiveData<java.lang.String> registrationViewModelLastName = null;
            // registrationViewModel.getLastName() != null
            boolean registrationViewModelLastNameJavaLangObjectNull = false;
            // registrationViewModel
            de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel registrationViewModel = FragmentMegolmCreateAccountBindingImpl.this.registrationViewModel;
            // registrationViewModel != null
            boolean registrationViewModelJavaLangObjectNull = false;

            registrationViewModelJavaLangObjectNull = (registrationViewModel) != (null);
            if (registrationViewModelJavaLangObjectNull) {

                registrationViewModelLastName = registrationViewModel.getLastName();

                registrationViewModelLastNameJavaLangObjectNull = (registrationViewModelLastName) != (null);
                if (registrationViewModelLastNameJavaLangObjectNull) {

                    registrationViewModelLastName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same flow for the third input, written into the password LiveData, which this binding
     * observes in slot 2 (bit 0x4).
     */
    private androidx.databinding.InverseBindingListener thirdFieldListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of registrationViewModel.getPassword().getValue()
            //         is registrationViewModel.getPassword().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = thirdInputLayout.getInverseBindingText();
            // localize variables for thread safety
            // registrationViewModel
            de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel registrationViewModel = FragmentMegolmCreateAccountBindingImpl.this.registrationViewModel;
            // registrationViewModel.getPassword()
            androidx.lifecycle.MutableLiveData<java.lang.String> registrationViewModelPassword = null;
            // registrationViewModel != null
            boolean registrationViewModelJavaLangObjectNull = false;
            // registrationViewModel.getPassword() != null
            boolean registrationViewModelPasswordJavaLangObjectNull = false;

            registrationViewModelJavaLangObjectNull = (registrationViewModel) != (null);
            if (registrationViewModelJavaLangObjectNull) {

                registrationViewModelPassword = registrationViewModel.getPassword();

                registrationViewModelPasswordJavaLangObjectNull = (registrationViewModelPassword) != (null);
                if (registrationViewModelPasswordJavaLangObjectNull) {

                    registrationViewModelPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same flow for the fourth input, written into the password-confirmation LiveData, which this
     * binding observes in slot 5 (bit 0x20).
     */
    private androidx.databinding.InverseBindingListener fourthFieldListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of registrationViewModel.getPasswordConfirmation().getValue()
            //         is registrationViewModel.getPasswordConfirmation().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = fourthInputLayout.getInverseBindingText();
            // localize variables for thread safety
            // registrationViewModel
            de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel registrationViewModel = FragmentMegolmCreateAccountBindingImpl.this.registrationViewModel;
            // registrationViewModel != null
            boolean registrationViewModelJavaLangObjectNull = false;
            // registrationViewModel.getPasswordConfirmation()
            androidx.lifecycle.MutableLiveData<java.lang.String> registrationViewModelPasswordConfirmation = null;
            // registrationViewModel.getPasswordConfirmation() != null
            boolean registrationViewModelPasswordConfirmationJavaLangObjectNull = false;

            registrationViewModelJavaLangObjectNull = (registrationViewModel) != (null);
            if (registrationViewModelJavaLangObjectNull) {

                registrationViewModelPasswordConfirmation = registrationViewModel.getPasswordConfirmation();

                registrationViewModelPasswordConfirmationJavaLangObjectNull = (registrationViewModelPasswordConfirmation) != (null);
                if (registrationViewModelPasswordConfirmationJavaLangObjectNull) {

                    registrationViewModelPasswordConfirmation.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Bit set of the parts that need a rebind. The bits are: 0x1 create-account model; 0x2 header
     * model; 0x4, 0x8, 0x10 and 0x20 the password, first-name, last-name and confirmation
     * LiveData; 0x40 action handler; 0x80 registration view model; 0x100, 0x200, 0x400 and 0x800
     * info text, button enabled, button icon and progress; 0x8000 everything. It starts at -1L
     * until invalidateAll in the constructor replaces it.
     */
    private long dirtyFlags = -1L;

    /**
     * Maps the inflated root into eight slots using INCLUDES, then hands the slot array to the
     * private constructor.
     */
    public FragmentMegolmCreateAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
    }
    private FragmentMegolmCreateAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local fields, slots 0 to 5, which onFieldChange
        // dispatches. From the mapped array, slot 6 is the button, slots 1 to 4 are the input
        // layouts and slot 5 is the info TextView.
        super(bindingComponent, root, 6
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (de.zennolin.messenger.core.ui.custom.SCTextInputLayout) bindings[1]
            , (de.zennolin.messenger.core.ui.custom.SCTextInputLayout) bindings[2]
            , (de.zennolin.messenger.core.ui.custom.SCTextInputLayout) bindings[3]
            , (de.zennolin.messenger.core.ui.custom.SCTextInputLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.button.setTag(null);
        this.includedHeaderBinding = (de.weldetia.zennolin.databinding.MegolmLoginHeaderBinding) bindings[7];
        // Registers the included header as a child binding of this one, so it takes part in this
        // binding's rebinds.
        setContainedBinding(this.includedHeaderBinding);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstInputLayout.setTag(null);
        this.secondInputLayout.setTag(null);
        this.thirdInputLayout.setTag(null);
        this.fourthInputLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Marks everything dirty with 0x8000, so the first executeBindings fills every view and
        // also installs the four inverse listeners.
        invalidateAll();
    }

    /**
     * Returns true while this binding has any dirty bit or the included header still has pending
     * bindings. The lock guards dirtyFlags against setters running on other threads.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (includedHeaderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8000L;
        }
        includedHeaderBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Routes a variable id to its typed setter and returns false for any other id. A value of the
     * wrong type for a known id throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (514 == variableId) {
            setCreateAccountModel((de.weldetia.zennolin.start.megolm_registration.create_account.MegolmCreateAccountUIModel) variable);
        }
        else if (353 == variableId) {
            setHeaderModel((de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel) variable);
        }
        else if (18 == variableId) {
            setActionHandler((de.weldetia.zennolin.start.megolm_registration.create_account.IMegolmCreateAccountActionHandler) variable);
        }
        else if (641 == variableId) {
            setRegistrationViewModel((de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Observes the model in slot 0, so its property changes reach onChangeCreateAccountModel. Then
     * sets bit 0x1, notifies id 514 and schedules a rebind.
     */
    @Override
    public void setCreateAccountModel(@Nullable de.weldetia.zennolin.start.megolm_registration.create_account.MegolmCreateAccountUIModel CreateAccountModel) {
        updateRegistration(0, CreateAccountModel);
        this.createAccountModel = CreateAccountModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(514);
        super.requestRebind();
    }
    /**
     * Observes the header model in slot 1 and marks bit 0x2; the value is only handed to the
     * included header in executeBindings.
     */
    @Override
    public void setHeaderModel(@Nullable de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel HeaderModel) {
        updateRegistration(1, HeaderModel);
        this.headerModel = HeaderModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(353);
        super.requestRebind();
    }
    /**
     * Unlike the two model setters, this one registers no observation. Only calling the setter
     * again (bit 0x40) refreshes the button's click listener and the fourth input's action
     * handler.
     */
    @Override
    public void setActionHandler(@Nullable de.weldetia.zennolin.start.megolm_registration.create_account.IMegolmCreateAccountActionHandler ActionHandler) {
        this.actionHandler = ActionHandler;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Registers no observation either. Bit 0x80 is in all four LiveData masks, so the next pass
     * fetches each field's LiveData from the new view model, re-registers it and reloads its text.
     */
    @Override
    public void setRegistrationViewModel(@Nullable de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel RegistrationViewModel) {
        this.registrationViewModel = RegistrationViewModel;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(641);
        super.requestRebind();
    }

    /**
     * Passes the owner on to the included header, so its LiveData is observed under the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includedHeaderBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Dispatches by slot: 0 and 1 are the models registered in their setters, and 2 to 5 are the
     * password, first-name, last-name and confirmation LiveData registered in executeBindings.
     * Returns true when the change needs a rebind; any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCreateAccountModel((de.weldetia.zennolin.start.megolm_registration.create_account.MegolmCreateAccountUIModel) object, fieldId);
            case 1 :
                return onChangeHeaderModel((de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel) object, fieldId);
            case 2 :
                return onChangeThirdFieldData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeFirstFieldData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeSecondFieldData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeFourthFieldData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means the whole model changed and sets 0x1, which is in every create-account
     * mask. Other ids set only the bits of the views they affect. For example, id 348 sets 0xe00 =
     * 0x200|0x400|0x800, so the next pass refreshes button enabled, icon and progress but not the
     * info text. Ids not listed return false and cause no rebind.
     */
    private boolean onChangeCreateAccountModel(de.weldetia.zennolin.start.megolm_registration.create_account.MegolmCreateAccountUIModel CreateAccountModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 569) {
            synchronized(this) {
                    dirtyFlags |= 0x300L;
            }
            return true;
        }
        else if (fieldId == 572) {
            synchronized(this) {
                    dirtyFlags |= 0x300L;
            }
            return true;
        }
        else if (fieldId == 577) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 348) {
            synchronized(this) {
                    dirtyFlags |= 0xe00L;
            }
            return true;
        }
        else if (fieldId == 165) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 15) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 166) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only field id 0 of the header model marks 0x2; any other property id is ignored here.
     */
    private boolean onChangeHeaderModel(de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel HeaderModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field id 0 from the password LiveData sets 0x4, which matches mask 0x8084 in
     * executeBindings, so only the third input's text is reloaded.
     */
    private boolean onChangeThirdFieldData(androidx.lifecycle.MutableLiveData<java.lang.String> ThirdFieldData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8 for the first-name LiveData, which matches mask 0x8088.
     */
    private boolean onChangeFirstFieldData(androidx.lifecycle.MutableLiveData<java.lang.String> FirstFieldData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x10 for the last-name LiveData, which matches mask 0x8090.
     */
    private boolean onChangeSecondFieldData(androidx.lifecycle.MutableLiveData<java.lang.String> SecondFieldData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x20 for the confirmation LiveData, which matches mask 0x80a0.
     */
    private boolean onChangeFourthFieldData(androidx.lifecycle.MutableLiveData<java.lang.String> FourthFieldData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Dirty bits are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        MegolmCreateAccountUIModel createAccountModel = this.createAccountModel;
        MegolmLoginHeaderUIModel headerModel = this.headerModel;
        IMegolmCreateAccountActionHandler actionHandler = this.actionHandler;
        MegolmRegistrationViewModel registrationViewModel = this.registrationViewModel;
        // createAccountModel.getButtonResource()
        int createAccountModelButtonResource = 0;
        // createAccountModel.isProgressVisible()
        boolean createAccountModelProgressVisible = false;
        // createAccountModel.isButtonEnabled()
        boolean createAccountModelButtonEnabled = false;
        // createAccountModel.getInfoText()
        Spannable createAccountModelInfoText = null;

        // 0xff01 joins bit 0x1 with the derived bits 0x100 to 0x8000. With a null model, the
        // defaults above (0, false, null) are what the views receive.
        if ((dirtyFlags & 0xff01L) != 0) {

            if ((dirtyFlags & 0xa001L) != 0) {

                    if (createAccountModel != null) {
                        createAccountModel.getSecondHint();
                    }
            }
            if ((dirtyFlags & 0xc001L) != 0) {

                    if (createAccountModel != null) {
                        createAccountModel.getThirdHint();
                    }
            }
            // Example: after field id 166 only 0x400 is set, and 0x400 & 0x8401 is non-zero, so
            // only the icon resource is read and only bindButtonIconResource runs below.
            if ((dirtyFlags & 0x8401L) != 0) {

                    if (createAccountModel != null) {
                        createAccountModelButtonResource = createAccountModel.getButtonResource();
                    }
            }
            if ((dirtyFlags & 0x8101L) != 0) {

                    if (createAccountModel != null) {
                        createAccountModelInfoText = createAccountModel.getInfoText();
                    }
            }
            if ((dirtyFlags & 0x9001L) != 0) {

                    if (createAccountModel != null) {
                        createAccountModel.getFirstHint();
                    }
            }
            if ((dirtyFlags & 0x8801L) != 0) {

                    if (createAccountModel != null) {
                        createAccountModelProgressVisible = createAccountModel.isProgressVisible();
                    }
            }
            if ((dirtyFlags & 0x8201L) != 0) {

                    if (createAccountModel != null) {
                        createAccountModelButtonEnabled = createAccountModel.isButtonEnabled();
                    }
            }
        }
        // actionHandler.getSecondaryClickListener()
        View.OnClickListener actionHandlerSecondaryClickListener = null;
        // actionHandler.getInputActionHandler()
        SCTextInputLayout.ActionHandler actionHandlerInputActionHandler = null;
        // Both handler values come from bit 0x40. A null handler leaves them null, so the button's
        // click listener is cleared and the fourth input gets a null action handler.
        if ((dirtyFlags & 0x8040L) != 0) {

                if (actionHandler != null) {
                    actionHandlerInputActionHandler = actionHandler.getInputActionHandler();
                    actionHandlerSecondaryClickListener = actionHandler.getSecondaryClickListener();
                }
        }
        MutableLiveData<String> firstFieldData = null;
        MutableLiveData<String> secondFieldData = null;
        MutableLiveData<String> thirdFieldData = null;
        MutableLiveData<String> fourthFieldData = null;
        String firstFieldDataValue = null;
        String secondFieldDataValue = null;
        String thirdFieldDataValue = null;
        String fourthFieldDataValue = null;
        // 0x80bc joins the view-model bit 0x80, the four LiveData bits 0x4 to 0x20, and 0x8000.
        if ((dirtyFlags & 0x80bcL) != 0) {

            if((dirtyFlags & 0x8084L) != 0) {
                    if(registrationViewModel != null) {
                        thirdFieldData = registrationViewModel.getPassword();
                    }
                    // Registering slot 2 moves observation to the current password LiveData, or
                    // drops it when null. A null LiveData leaves the value null, which is then set
                    // as the third input's text.
                    updateLiveDataRegistration(2, thirdFieldData);

                    if(thirdFieldData != null) {
                        thirdFieldDataValue = thirdFieldData.getValue();
                    }
            }
            if((dirtyFlags & 0x8088L) != 0) {
                    if(registrationViewModel != null) {
                        firstFieldData = registrationViewModel.getFirstName();
                    }
                    // Slot 3 follows the first-name LiveData, so its changes mark 0x8.
                    updateLiveDataRegistration(3, firstFieldData);

                    if(firstFieldData != null) {
                        firstFieldDataValue = firstFieldData.getValue();
                    }
            }
            if((dirtyFlags & 0x8090L) != 0) {
                    if(registrationViewModel != null) {
                        secondFieldData = registrationViewModel.getLastName();
                    }
                    // Slot 4 follows the last-name LiveData, so its changes mark 0x10.
                    updateLiveDataRegistration(4, secondFieldData);

                    if(secondFieldData != null) {
                        secondFieldDataValue = secondFieldData.getValue();
                    }
            }
            if((dirtyFlags & 0x80a0L) != 0) {
                    if(registrationViewModel != null) {
                        fourthFieldData = registrationViewModel.getPasswordConfirmation();
                    }
                    // Slot 5 follows the confirmation LiveData, so its changes mark 0x20.
                    updateLiveDataRegistration(5, fourthFieldData);

                    if(fourthFieldData != null) {
                        fourthFieldDataValue = fourthFieldData.getValue();
                    }
            }
        }
        // Views are touched only for set bits, so defaults computed for unset bits are never
        // applied.
        if ((dirtyFlags & 0x8201L) != 0) {
                this.button.setEnabled(createAccountModelButtonEnabled);
        }
        if ((dirtyFlags & 0x8040L) != 0) {
                this.button.setOnClickListener(actionHandlerSecondaryClickListener);
                this.fourthInputLayout.setActionHandler(actionHandlerInputActionHandler);
        }
        if ((dirtyFlags & 0x8401L) != 0) {
                Databinder.bindButtonIconResource(this.button, createAccountModelButtonResource);
        }
        if ((dirtyFlags & 0x8801L) != 0) {
                Databinder.bindProgressState(this.button, createAccountModelProgressVisible);
        }
        if ((dirtyFlags & 0x8002L) != 0) {
                this.includedHeaderBinding.setModel(headerModel);
        }
        if ((dirtyFlags & 0x8088L) != 0) {
                this.firstInputLayout.setText(firstFieldDataValue);
        }
        // Listeners are installed only on a full invalidate, which the constructor triggers for
        // the first pass; partial passes leave them as they are.
        if ((dirtyFlags & 0x8000L) != 0) {
            // two-way binding: text changes flow back into the view model
            this.firstInputLayout.setListeners(firstFieldListener);
            this.secondInputLayout.setListeners(secondFieldListener);
            this.thirdInputLayout.setListeners(thirdFieldListener);
            this.fourthInputLayout.setListeners(fourthFieldListener);
        }
        if ((dirtyFlags & 0x8090L) != 0) {
                this.secondInputLayout.setText(secondFieldDataValue);
        }
        if ((dirtyFlags & 0x8084L) != 0) {
                this.thirdInputLayout.setText(thirdFieldDataValue);
        }
        if ((dirtyFlags & 0x80a0L) != 0) {
                this.fourthInputLayout.setText(fourthFieldDataValue);
        }
        if ((dirtyFlags & 0x8101L) != 0) {
                TextViewBindingAdapter.setText(this.textView, createAccountModelInfoText);
        }
        // Runs the included header's pending bindings last, after the 0x8002 step has passed it
        // the header model.
        executeBindingsOn(includedHeaderBinding);
    }
}

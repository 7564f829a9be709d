/*
 * Connects the email-check registration screen's views to four variables: a UI model, a header
 * model, an action handler and a view model holding two String LiveData. Setters and observer
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later snapshots
 * and clears those bits, reads only the values whose bits are set, and pushes them into the
 * buttons, the two text input layouts and the included header binding. Typed text flows back
 * through two inverse listeners into the view model's LiveData. Because that LiveData is observed,
 * the write marks the text dirty again. Bit 0x2000 means everything is stale; invalidateAll sets
 * it.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class FragmentMegolmRegistrationEmailCheckBindingImpl extends FragmentMegolmRegistrationEmailCheckBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The login header layout is included at binding index 5
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The include is attached to slot 0, the root ConstraintLayout, as its parent. The array
        // size of 6 must equal the count that the public constructor passes to mapBindings.
        sIncludes.setIncludes(0, new String[]{"megolm_login_header"}, new int[]{5},
                new int[]{de.weldetia.zennolin.R.layout.megolm_login_header});
        // Null means mapBindings resolves no views by plain id, so every slot it fills comes from
        // binding tags or the include. The constructor then clears those tags with setTag(null).
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final MegolmLoginHeaderBinding headerBinding;
    /**
     * setValue updates synchronously. The email LiveData is registered as local field 3, so the
     * write returns as bit 0x8, and the next pass calls setText on the email input with the value
     * it just produced. If viewModel or its LiveData is null, the edit is dropped silently.
     */
    private InverseBindingListener firstInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the email input text back to viewModel.email
            java.lang.String emailInputLayoutText = null;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
            de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel viewModelEmailValue = FragmentMegolmRegistrationEmailCheckBindingImpl.this.viewModel;

            emailInputLayoutText = FragmentMegolmRegistrationEmailCheckBindingImpl.this.emailInputLayout.getInverseBindingText();

            if ((viewModelEmailValue) != null) {
                viewModelEmail = viewModelEmailValue.getEmail();

                if ((viewModelEmail != null)) {
                    viewModelEmail.setValue(emailInputLayoutText);
                }
            }
        }
    };
    /**
     * Same loop as the email listener, through local field 2 and bit 0x4, and ending in setText on
     * the code input. A null view model or LiveData drops the edit.
     */
    private InverseBindingListener secondInputListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the second input text back to viewModel.emailConfirmation
            java.lang.String codeInputLayoutText = null;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailConfirmation = null;
            de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel viewModelEmailConfirmationValue = FragmentMegolmRegistrationEmailCheckBindingImpl.this.viewModel;

            codeInputLayoutText = FragmentMegolmRegistrationEmailCheckBindingImpl.this.codeInputLayout.getInverseBindingText();

            if ((viewModelEmailConfirmationValue) != null) {
                viewModelEmailConfirmation = viewModelEmailConfirmationValue.getEmailConfirmation();

                if ((viewModelEmailConfirmation != null)) {
                    viewModelEmailConfirmation.setValue(codeInputLayoutText);
                }
            }
        }
    };

    /**
     * Each bit marks one value as stale, and every read and write happens under the binding's
     * monitor. The initial -1L never reaches executeBindings, because the constructor calls
     * invalidateAll, which assigns 0x2000.
     */
    private long mDirtyFlags = -1L;

    public FragmentMegolmRegistrationEmailCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 6 view and binding objects from the inflated root. The private
        // constructor then casts each one by its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentMegolmRegistrationEmailCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of locally observed fields, matching local ids 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
                , (com.google.android.material.button.MaterialButton) bindings[4]
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (de.zennolin.messenger.core.ui.custom.SCTextInputLayout) bindings[1]
                , (de.zennolin.messenger.core.ui.custom.SCTextInputLayout) bindings[2]
        );
        this.confirmButton.setTag(null);
        this.backButton.setTag(null);
        this.headerBinding = (MegolmLoginHeaderBinding) bindings[5];
        // Registers the header as a child binding of this one.
        setContainedBinding(this.headerBinding);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.emailInputLayout.setTag(null);
        this.codeInputLayout.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings push every value, including the inverse listeners, which
        // are guarded by bit 0x2000 alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough here: each mask tested in executeBindings includes
            // 0x2000, so that bit alone refreshes every view.
            mDirtyFlags = 0x2000L;
        }
        this.headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The lock is released before the header is asked. The result is true if this binding
            // or its header still has work.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Maps generated variable ids to the typed setters. An unknown id returns false so callers
        // can tell that this layout lacks the variable. An object of the wrong type throws
        // ClassCastException from the cast.
        if (514 == variableId) {
            setEmailCheckModel((de.weldetia.zennolin.start.megolm_registration.check.email.MegolmRegistrationEmailCheckUIModel) variable);
        } else if (353 == variableId) {
            setLoginHeaderModel((de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel) variable);
        } else if (18 == variableId) {
            setActionHandler((de.weldetia.zennolin.start.megolm_registration.check.email.IMegolmRegistrationEmailCheckActionHandler) variable);
        } else if (641 == variableId) {
            setViewModel((de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActionHandler(@Nullable de.weldetia.zennolin.start.megolm_registration.check.email.IMegolmRegistrationEmailCheckActionHandler Model) {
        // The handler is not observed, because there is no updateRegistration call. Only replacing
        // it marks bit 0x10, which rewires both button click listeners and both input action
        // handlers.
        this.actionHandler = Model;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLoginHeaderModel(@Nullable de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel Model) {
        // Moves observation to the new header model as local id 1, so its property changes reach
        // onFieldChange.
        updateRegistration(1, Model);
        this.loginHeaderModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(353);
        super.requestRebind();
    }

    @Override
    public void setEmailCheckModel(@Nullable de.weldetia.zennolin.start.megolm_registration.check.email.MegolmRegistrationEmailCheckUIModel Model) {
        // Observed as local id 0. Its property changes reach onEmailCheckModelChanged, which marks
        // only the affected view bits.
        updateRegistration(0, Model);
        this.emailCheckModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(514);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel Model) {
        // Not observed itself. Bit 0x20 passes both 0x2024 and 0x2028, so swapping the view model
        // re-fetches, re-registers and re-applies both LiveData texts.
        this.viewModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(641);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The header needs the owner too, so that LiveData it binds can be observed.
        this.headerBinding.setLifecycleOwner(owner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the registration calls: 0 is the email check model, 1 the header model,
        // 2 the confirmation LiveData, and 3 the email LiveData. True requests a rebind; any other
        // id returns false.
        switch (localFieldId) {
            case 0:
                return onEmailCheckModelChanged((de.weldetia.zennolin.start.megolm_registration.check.email.MegolmRegistrationEmailCheckUIModel) object, fieldId);
            case 1:
                return onHeaderModelChanged((de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel) object, fieldId);
            case 2:
                return onSecondLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3:
                return onFirstLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onHeaderModelChanged(de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel HeaderModel, int fieldId) {
        // fieldId 0 is a whole-object change. It marks bit 0x2, so setModel runs again on the
        // header.
        if (fieldId == 0) {
            synchronized (FragmentMegolmRegistrationEmailCheckBindingImpl.this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onEmailCheckModelChanged(de.weldetia.zennolin.start.megolm_registration.check.email.MegolmRegistrationEmailCheckUIModel EmailCheckModel, int fieldId) {
        // fieldId 0 sets bit 0x1, which every email-check mask contains, so all its getters are
        // read again. Other ids mark only the views they feed, sometimes several at once. For
        // example, 238 sets 0x240, refreshing the email error text (0x40) and the enabled state
        // (0x200). 348 sets 0xe00, refreshing the enabled state, the button text (0x400) and the
        // progress (0x800).
        if (fieldId == 0) {
            synchronized (FragmentMegolmRegistrationEmailCheckBindingImpl.this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 238) {
            synchronized (FragmentMegolmRegistrationEmailCheckBindingImpl.this) {
                mDirtyFlags |= 0x240L;
            }
            return true;
        } else if (fieldId == 243) {
            synchronized (FragmentMegolmRegistrationEmailCheckBindingImpl.this) {
                mDirtyFlags |= 0x280L;
            }
            return true;
        } else if (fieldId == 652) {
            synchronized (FragmentMegolmRegistrationEmailCheckBindingImpl.this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 536) {
            synchronized (FragmentMegolmRegistrationEmailCheckBindingImpl.this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 348) {
            synchronized (FragmentMegolmRegistrationEmailCheckBindingImpl.this) {
                mDirtyFlags |= 0xe00L;
            }
            return true;
        } else if (fieldId == 535) {
            synchronized (FragmentMegolmRegistrationEmailCheckBindingImpl.this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 538) {
            synchronized (FragmentMegolmRegistrationEmailCheckBindingImpl.this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onFirstLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> FirstLiveData, int fieldId) {
        // A LiveData change arrives as fieldId 0 and sets bit 0x8, so the email text is read and
        // set again.
        if (fieldId == 0) {
            synchronized (FragmentMegolmRegistrationEmailCheckBindingImpl.this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> SecondLiveData, int fieldId) {
        // Sets bit 0x4, so the confirmation text is read and set again.
        if (fieldId == 0) {
            synchronized (FragmentMegolmRegistrationEmailCheckBindingImpl.this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear happen under the lock, so a change marked while views are being
        // updated leaves fresh bits for a later pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.weldetia.zennolin.start.megolm_registration.check.email.MegolmRegistrationEmailCheckUIModel emailCheckModel = this.emailCheckModel;
        de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel loginHeaderModel = this.loginHeaderModel;
        de.weldetia.zennolin.start.megolm_registration.check.email.IMegolmRegistrationEmailCheckActionHandler actionHandler = this.actionHandler;
        de.weldetia.zennolin.start.megolm_registration.models.MegolmRegistrationViewModel viewModel = this.viewModel;
        java.lang.CharSequence emailCheckModelErrorText = null;
        java.lang.CharSequence emailCheckModelRepeatErrorText = null;
        int emailCheckModelNextButtonText = 0;
        boolean emailCheckModelCanProceed = false;
        boolean emailCheckModelHasProgress = false;
        int emailCheckModelRepeatSelection = 0;
        android.view.View.OnClickListener actionHandlerPrimaryClickListener = null;
        android.view.View.OnClickListener actionHandlerSecondaryClickListener = null;
        de.zennolin.messenger.core.ui.custom.SCTextInputLayout.ActionHandler actionHandlerPrimaryActionHandler = null;
        de.zennolin.messenger.core.ui.custom.SCTextInputLayout.ActionHandler actionHandlerSecondaryActionHandler = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailConfirmation = null;
        java.lang.String viewModelEmailValue = null;
        java.lang.String viewModelEmailConfirmationValue = null;

        // 0x3fc1 is the union of the seven email-check masks below: 0x3000 | 0xfc0 | 0x1. No
        // getter runs unless one of those bits is set.
        if ((dirtyFlags & 0x3fc1L) != 0) {


            if (((dirtyFlags & 0x3001L) != 0)) {

                // With a null model, the defaults declared above stay in place: null texts,
                // resource id 0 and false flags. Those defaults are then written into the views.
                if (emailCheckModel != null) {
                    emailCheckModel.getNextButtonEnabled();
                }
            }
            if (((dirtyFlags & 0x2041L) != 0)) {

                if (emailCheckModel != null) {
                    emailCheckModelErrorText = emailCheckModel.getEmailErrorText();
                }
            }
            if (((dirtyFlags & 0x2401L) != 0)) {

                if (emailCheckModel != null) {
                    emailCheckModelNextButtonText = emailCheckModel.getNextButtonText();
                }
            }
            if (((dirtyFlags & 0x2081L) != 0)) {

                if (emailCheckModel != null) {
                    emailCheckModelRepeatErrorText = emailCheckModel.getEmailRepeatErrorText();
                }
            }
            if (((dirtyFlags & 0x2201L) != 0)) {

                if (emailCheckModel != null) {
                    emailCheckModelCanProceed = emailCheckModel.canProceed();
                }
            }
            if (((dirtyFlags & 0x2801L) != 0)) {

                if (emailCheckModel != null) {
                    emailCheckModelHasProgress = emailCheckModel.getHasProgress();
                }
            }
            if (((dirtyFlags & 0x2101L) != 0)) {

                if (emailCheckModel != null) {
                    emailCheckModelRepeatSelection = emailCheckModel.getRepeatSelection();
                }
            }
        }
        // All four handler members are fetched together. A null handler leaves them null, which
        // clears the listeners set below.
        if ((dirtyFlags & 0x2010L) != 0) {

            if (actionHandler != null) {
                actionHandlerSecondaryActionHandler = actionHandler.getSecondaryActionHandler();
                actionHandlerPrimaryActionHandler = actionHandler.getPrimaryActionHandler();
                actionHandlerPrimaryClickListener = actionHandler.getPrimaryClickListener();
                actionHandlerSecondaryClickListener = actionHandler.getSecondaryClickListener();
            }
        }
        // 0x202c is the union of the confirmation mask 0x2024 and the email mask 0x2028.
        if ((dirtyFlags & 0x202cL) != 0) {


            if (((dirtyFlags & 0x2024L) != 0)) {

                if (viewModel != null) {
                    viewModelEmailConfirmation = viewModel.getEmailConfirmation();
                }
                // Registration runs even for a null LiveData, so the observer on the previous view
                // model's LiveData is dropped.
                updateLiveDataRegistration(2, viewModelEmailConfirmation);


                if (viewModelEmailConfirmation != null) {
                    viewModelEmailConfirmationValue = viewModelEmailConfirmation.getValue();
                }
            }
            if (((dirtyFlags & 0x2028L) != 0)) {

                if (viewModel != null) {
                    viewModelEmail = viewModel.getEmail();
                }
                updateLiveDataRegistration(3, viewModelEmail);


                if (viewModelEmail != null) {
                    viewModelEmailValue = viewModelEmail.getValue();
                }
            }
        }

        if ((dirtyFlags & 0x2010L) != 0) {

            this.confirmButton.setOnClickListener(actionHandlerPrimaryClickListener);
            this.backButton.setOnClickListener(actionHandlerSecondaryClickListener);
            this.emailInputLayout.setActionHandler(actionHandlerPrimaryActionHandler);
            this.codeInputLayout.setActionHandler(actionHandlerSecondaryActionHandler);
        }
        if ((dirtyFlags & 0x2201L) != 0) {

            // Bit 0x200 carries canProceed into the enabled state.
            this.backButton.setEnabled((emailCheckModelCanProceed));
        }
        if ((dirtyFlags & 0x2401L) != 0) {

            // The resource id passed here is 0 when the email-check model is null.
            de.weldetia.zennolin.customs.databinding.Databinder.bindTextResource(this.backButton, emailCheckModelNextButtonText);
        }
        if ((dirtyFlags & 0x2801L) != 0) {

            de.weldetia.zennolin.customs.databinding.Databinder.bindProgressState(this.backButton, emailCheckModelHasProgress);
        }
        if ((dirtyFlags & 0x2002L) != 0) {

            this.headerBinding.setModel(loginHeaderModel);
        }
        if ((dirtyFlags & 0x2028L) != 0) {

            this.emailInputLayout.setText(viewModelEmailValue);
        }
        // The inverse listeners are fixed fields, so they are installed only on a full rebind.
        if ((dirtyFlags & 0x2000L) != 0) {

            this.emailInputLayout.setListeners(firstInputListener);
            this.codeInputLayout.setListeners(secondInputListener);
        }
        if ((dirtyFlags & 0x2041L) != 0) {

            this.emailInputLayout.setErrorText(emailCheckModelErrorText);
        }
        if ((dirtyFlags & 0x2024L) != 0) {

            this.codeInputLayout.setText(viewModelEmailConfirmationValue);
        }
        if ((dirtyFlags & 0x2081L) != 0) {

            this.codeInputLayout.setErrorText(emailCheckModelRepeatErrorText);
        }
        if ((dirtyFlags & 0x2101L) != 0) {

            de.weldetia.zennolin.customs.databinding.Databinder.setSelection(this.codeInputLayout, emailCheckModelRepeatSelection);
        }
        // This comes after setModel above, so the header's pending work includes the new model in
        // the same pass.
        executeBindingsOn(headerBinding);
    }
}

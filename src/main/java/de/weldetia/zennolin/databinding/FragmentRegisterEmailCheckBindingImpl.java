/*
 * Binds the registration email-check layout to four variables: an email-check UI model, a
 * login-header model, an action handler and a registration view model. Setters and observable
 * callbacks only record what changed, as bits in mDirtyFlags, and then request a rebind.
 * executeBindings later takes and clears those bits, reads only the values whose bits are set, and
 * pushes them into the views. onFieldChange sends notifications from the five observed slots (0 UI
 * model, 1 header model, 2 header binding, 3 confirm-email LiveData, 4 email LiveData) to handlers
 * that set the matching bits. Two inverse listeners carry text typed into the two email inputs
 * back into the view model's LiveData, closing the two-way loop.
 */
package de.weldetia.zennolin.databinding;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;
import de.weldetia.zennolin.start.registration.check.email.IRegistrationEmailCheckActionHandler;
import de.weldetia.zennolin.start.registration.check.email.RegistrationEmailCheckUIModel;
import de.weldetia.zennolin.start.registration.models.RegistrationViewModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;

public class FragmentRegisterEmailCheckBindingImpl extends FragmentRegisterEmailCheckBinding {

    /**
     * Describes the one included layout: slot 7 of the ten-entry binding array is filled by
     * inflating login_header, which becomes the nested loginHeader binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no bindings; the two guidelines land in slots 8 and 9 so the
     * constructor can hand them to the base class.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // Writes the email input back into the view model
    private InverseBindingListener emailListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs after the first email field's text changes and stores the current text in the
            // view model's email LiveData; if the view model or its LiveData is null, the edit is
            // not stored anywhere.
            String emailText = TextViewBindingAdapter.getTextString(mboundView2);

            RegistrationViewModel model = mViewModel;
            if (model != null) {
                MutableLiveData<String> email = model.getEmailLiveData();
                if (email != null) {
                    email.setValue(emailText);
                }
            }
        }
    };
    // Writes the repeated email input back into the view model
    private InverseBindingListener emailRepeatListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same path for the repeat field, but the text goes to the confirm-email LiveData,
            // which slot 3 observes.
            String emailRepeatText = TextViewBindingAdapter.getTextString(mboundView4);

            RegistrationViewModel model = mViewModel;
            if (model != null) {
                MutableLiveData<String> confirmEmail = model.getConfirmEmailLiveData();
                if (confirmEmail != null) {
                    confirmEmail.setValue(emailRepeatText);
                }
            }
        }
    };
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * First email input at binding slot 2, bound both ways to the email LiveData.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView2;
    /**
     * Repeat input at slot 4, bound both ways to the confirm-email LiveData and also given the
     * editor-action listener and the repeat selection.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView4;

    static {
        // Ten slots: 0 is the root layout, 1 to 6 are the tagged views, 7 is the included header,
        // and 8 and 9 are the id-only guidelines.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"login_header"}, new int[]{7},
            new int[]{de.weldetia.zennolin.R.layout.login_header});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_begin, 8);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_end, 9);
    }

    public FragmentRegisterEmailCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                                 @NonNull View root) {
        // mapBindings walks the inflated view tree once and fills a ten-entry array indexed by the
        // slots declared in the static block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentRegisterEmailCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, ids 0 to 4, that onFieldChange handles.
        super(bindingComponent, root, 5
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (LoginHeaderBinding) bindings[7]
            , (SC2TextInputLayout) bindings[1]
            , (SC2TextInputLayout) bindings[3]
        );
        this.btnLoginInstead.setTag(null);
        this.btnNext.setTag(null);
        // Links the included header binding to this one as its container.
        setContainedBinding(this.loginHeader);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.google.android.material.textfield.TextInputEditText) bindings[4];
        this.mboundView4.setTag(null);
        this.scTilEmail.setTag(null);
        this.scTilEmailRepeat.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit, so the first executeBindings pass writes every view and
        // installs the inverse text listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists when this binding has any dirty bit set or when the included header
        // still has bindings of its own to run.
        synchronized (this) {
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
    public void invalidateAll() {
        synchronized (this) {
            // 0x4000 is the full-invalidation bit, and every mask tested in executeBindings
            // includes it, so the next pass rebinds all views; this assignment also replaces the
            // initial -1 value.
            mDirtyFlags = 0x4000L;
        }
        loginHeader.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot and fieldId is the property that changed inside
        // that object; returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeModel((RegistrationEmailCheckUIModel) object, fieldId);
            case 1:
                return onChangeHeaderModel((LoginHeaderUIModel) object, fieldId);
            case 2:
                return onChangeHeader((LoginHeaderBinding) object, fieldId);
            case 3:
                return onChangeEmailRepeat((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeEmail((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(RegistrationEmailCheckUIModel Model, int fieldId) {
        // fieldId 0 means the whole UI model changed; bit 0x1 is part of every UI-model mask in
        // executeBindings, so all of its properties are read again.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 247) {
            synchronized (this) {
                mDirtyFlags |= 0x480L;
            }
            return true;
        } else if (fieldId == 251) {
            synchronized (this) {
                mDirtyFlags |= 0x500L;
            }
            return true;
        } else if (fieldId == 708) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 366) {
            synchronized (this) {
                mDirtyFlags |= 0x1c00L;
            }
            return true;
        } else if (fieldId == 565) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 566) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 567) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // Any other property id of the UI model causes no rebind.
        return false;
    }

    private boolean onChangeHeaderModel(LoginHeaderUIModel HeaderModel, int fieldId) {
        // A whole-object change of the header model sets bit 0x2, which hands the model to the
        // nested binding again.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeader(LoginHeaderBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmailRepeat(MutableLiveData<String> RegViewModelEmailRepeat, int fieldId) {
        // A new value in the confirm-email LiveData sets 0x8, which re-reads it and rewrites the
        // repeat field.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEmail(MutableLiveData<String> RegViewModelEmail, int fieldId) {
        // A new value in the email LiveData sets 0x10, which re-reads it and rewrites the first
        // email field.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setActionHandler(@Nullable IRegistrationEmailCheckActionHandler ActionHandler) {
        // The handler is not registered for observation, so its listeners are refreshed only when
        // this setter runs again; bit 0x20 makes the next pass fetch all five listeners together.
        this.mActionHandler = ActionHandler;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Clearing the flags under the same lock means any change reported while this pass runs
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            // Read the Dirty Flags into a temporary variable so it remains constant while we run this method
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When one of these variables is null, the defaults declared below (false, null, 0) are
        // what get pushed into the views.
        RegistrationEmailCheckUIModel emailCheckModel = this.mEmailCheckModel;
        LoginHeaderUIModel loginHeaderModel = this.mLoginHeaderModel;
        IRegistrationEmailCheckActionHandler actionHandler = this.mActionHandler;
        RegistrationViewModel viewModel = this.mViewModel;
        boolean emailCheckModelCanProceed = false;
        CharSequence emailCheckModelEmailErrorText = null;
        String viewModelEmailLiveDataReply = null;
        View.OnClickListener actionHandlerSecondaryClkLstener = null;
        String viewModelEmailRepeatLiveDataReply = null;
        View.OnClickListener actionHandlerPrimaryClkLstener = null;
        int emailCheckModelTextWatcherRepeat = 0;
        CharSequence emailCheckModelEmailRepeatErrorText = null;
        TextView.OnEditorActionListener actionHandlerEditorActionListener = null;
        int emailCheckModelNextButtonLabel = 0;
        boolean emailCheckModelHasProgress = false;
        TextWatcher actionHandlerPrimaryTxtWatcher = null;
        TextWatcher actionHandlerSecondaryTxtWatcher = null;

        // 0x7f81 is the union of all bits that need a UI-model property, so a pass triggered only
        // by the handler or a LiveData skips every getter here.
        if ((dirtyFlags & 0x7f81L) != 0) {

            if ((dirtyFlags & 0x6001L) != 0) {
                if (emailCheckModel != null) {
                    emailCheckModel.getNextButtonEnabled();
                }
            }

            if ((dirtyFlags & 0x4081L) != 0) {
                if (emailCheckModel != null) {
                    emailCheckModelEmailErrorText = emailCheckModel.getEmailErrorText();
                }
            }

            if ((dirtyFlags & 0x4801L) != 0) {
                if (emailCheckModel != null) {
                    emailCheckModelNextButtonLabel = emailCheckModel.getNextButtonLabel();
                }
            }

            if ((dirtyFlags & 0x4101L) != 0) {
                if (emailCheckModel != null) {
                    emailCheckModelEmailRepeatErrorText = emailCheckModel.getEmailRepeatErrorText();
                }
            }

            // Bit 0x400 is set by field ids 247, 251, 565, 566 and 366, so several property
            // changes feed into the next button's enabled state.
            if ((dirtyFlags & 0x4401L) != 0) {
                if (emailCheckModel != null) {
                    emailCheckModelCanProceed = emailCheckModel.getCanProceed();
                }
            }

            if ((dirtyFlags & 0x5001L) != 0) {
                if (emailCheckModel != null) {
                    emailCheckModelHasProgress = emailCheckModel.getHasProgress();
                }
            }

            if ((dirtyFlags & 0x4201L) != 0) {
                if (emailCheckModel != null) {
                    emailCheckModelTextWatcherRepeat = emailCheckModel.getRepeatSelection();
                }
            }
        }

        // With a null handler, all five listeners stay null and are still applied below, which
        // clears the buttons' click listeners.
        if ((dirtyFlags & 0x4020L) != 0) {
            if (actionHandler != null) {
                actionHandlerEditorActionListener = actionHandler.getEditorActionListener();
                actionHandlerSecondaryClkLstener = actionHandler.getSecondaryClickListener();
                actionHandlerSecondaryTxtWatcher = actionHandler.getSecondaryTextWatcher();
                actionHandlerPrimaryClkLstener = actionHandler.getPrimaryClickListener();
                actionHandlerPrimaryTxtWatcher = actionHandler.getPrimaryTextWatcher();
            }
        }

        // Bit 0x40 (new view model) re-reads both LiveData fields, while 0x8 and 0x10 each re-read
        // only their own.
        if ((dirtyFlags & 0x4058L) != 0) {
            if ((dirtyFlags & 0x4048L) != 0) {
                MutableLiveData<String> viewModelConfirmEmailLiveData = null;
                if (viewModel != null) {
                    // read viewModel.confirmEmailLiveData
                    viewModelConfirmEmailLiveData = viewModel.getConfirmEmailLiveData();
                }
                // Registering slot 3 again on each pass keeps observation on the current view
                // model's LiveData, so later values arrive through onChangeEmailRepeat.
                updateLiveDataRegistration(3, viewModelConfirmEmailLiveData);
                if (viewModelConfirmEmailLiveData != null) {
                    // read viewModel.confirmEmailLiveData.getValue()
                    viewModelEmailRepeatLiveDataReply = viewModelConfirmEmailLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0x4050L) != 0) {
                MutableLiveData<String> viewModelEmailLiveData = null;
                if (viewModel != null) {
                    // read viewModel.emailLiveData
                    viewModelEmailLiveData = viewModel.getEmailLiveData();
                }
                // Same for the email LiveData on slot 4, whose changes come back through
                // onChangeEmail.
                updateLiveDataRegistration(4, viewModelEmailLiveData);
                if (viewModelEmailLiveData != null) {
                    // read viewModel.emailLiveData.getValue()
                    viewModelEmailLiveDataReply = viewModelEmailLiveData.getValue();
                }
            }
        }

        // Listeners are attached only when the handler changed or on full invalidation.
        if ((dirtyFlags & 0x4020L) != 0) {
            this.btnLoginInstead.setOnClickListener(actionHandlerSecondaryClkLstener);
            this.btnNext.setOnClickListener(actionHandlerPrimaryClkLstener);
            Databinder.bindTextChangedListener(this.mboundView2, actionHandlerPrimaryTxtWatcher);
            Databinder.bindEditorActionListener(this.mboundView4, actionHandlerEditorActionListener);
            Databinder.bindTextChangedListener(this.mboundView4, actionHandlerSecondaryTxtWatcher);
        }
        if ((dirtyFlags & 0x4401L) != 0) {
            this.btnNext.setEnabled(emailCheckModelCanProceed);
        }
        if ((dirtyFlags & 0x4801L) != 0) {
            Databinder.bindTextResource(this.btnNext, emailCheckModelNextButtonLabel);
        }
        if ((dirtyFlags & 0x5001L) != 0) {
            Databinder.bindProgressState(this.btnNext, emailCheckModelHasProgress);
        }
        // The header model is handed to the nested binding, which binds it when executeBindingsOn
        // runs at the end of this pass.
        if ((dirtyFlags & 0x4002L) != 0) {
            this.loginHeader.setModel(loginHeaderModel);
        }
        if ((dirtyFlags & 0x4050L) != 0) {
            // setText leaves the field untouched when its text already matches, so the round trip
            // from typing through emailListener and the LiveData back to here does not reset the
            // cursor or loop.
            TextViewBindingAdapter.setText(this.mboundView2, viewModelEmailLiveDataReply);
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            // The inverse listeners never change after construction, so they are attached only on
            // the full-invalidation bit.
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, emailListener);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, null, emailRepeatListener);
        }
        if ((dirtyFlags & 0x4048L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelEmailRepeatLiveDataReply);
        }
        if ((dirtyFlags & 0x4201L) != 0) {
            Databinder.bindSelection(this.mboundView4, emailCheckModelTextWatcherRepeat);
        }
        // Each input layout gets its own error text: the first on bit 0x80 and the repeat field on
        // 0x100.
        if ((dirtyFlags & 0x4081L) != 0) {
            Databinder.bindInputErrorText(this.scTilEmail, emailCheckModelEmailErrorText);
        }
        if ((dirtyFlags & 0x4101L) != 0) {
            Databinder.bindInputErrorText(this.scTilEmailRepeat, emailCheckModelEmailRepeatErrorText);
        }
        // Runs the header's pending bindings last, after setModel above has given it new work.
        ViewDataBinding.executeBindingsOn(this.loginHeader);
    }
    // dirty flag
    private long mDirtyFlags = -1L;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Each known variable id is sent to its setter; an id this layout does not use returns
        // false, so the caller knows nothing was set.
        if (539 == variableId) {
            setEmailCheckModel((RegistrationEmailCheckUIModel) variable);
        } else if (372 == variableId) {
            setLoginHeaderModel((LoginHeaderUIModel) variable);
        } else if (15 == variableId) {
            setActionHandler((IRegistrationEmailCheckActionHandler) variable);
        } else if (923 == variableId) {
            setViewModel((RegistrationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLoginHeaderModel(@Nullable LoginHeaderUIModel HeaderModel) {
        // Registering slot 1 makes property changes on the new header model come back through
        // onChangeHeaderModel.
        updateRegistration(1, HeaderModel);
        this.mLoginHeaderModel = HeaderModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(372);
        super.requestRebind();
    }

    @Override
    public void setEmailCheckModel(@Nullable RegistrationEmailCheckUIModel Model) {
        // Slot 0 observation makes property changes on the UI model come back through
        // onChangeModel, and bit 0x1 then re-reads all of its properties.
        updateRegistration(0, Model);
        this.mEmailCheckModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable RegistrationViewModel RegViewModel) {
        // The view model itself is not observed; only its two LiveData fields are, on slots 3 and
        // 4, once bit 0x40 makes executeBindings re-read them.
        this.mViewModel = RegViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included header gets the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.loginHeader.setLifecycleOwner(lifecycleOwner);
    }

}

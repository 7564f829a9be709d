/*
 * Binds the registration key-check screen: a root ConstraintLayout holding a key input layout and
 * edit text, a check button, a login-instead button, two guidelines and an included login header.
 * Setters and onFieldChange record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits, reads only the model, handler and view-model
 * values whose bits are set, and writes them into the views. Key text flows both ways: the token
 * LiveData fills the edit text, and keyInputListener writes edits back into it. The included
 * header binding is invalidated, checked for pending work and rebound together with this one.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.customs.databinding.Databinder;

public class FragmentRegisterKeyCheckBindingImpl extends FragmentRegisterKeyCheckBinding {

    /**
     * Describes the single include: the header layout placed inside the root view, whose binding
     * is stored in slot 5 of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expressions to fixed slots, so mapBindings can still
     * find the two guidelines.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The size 8 matches the bindings array length passed to mapBindings in the public
        // constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        // Index 0 is the root view that contains the include, and the layout id tells mapBindings
        // which binding class to create for slot 5.
        sIncludes.setIncludes(0, new String[]{"login_header"}, new int[]{5}, new int[]{de.weldetia.zennolin.R.layout.login_header});
        sViewsWithIds = new android.util.SparseIntArray();
        // The guidelines are located by id rather than by tag and land in slots 6 and 7.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_begin, 6);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_end, 7);
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Edit text taken from slot 2; it receives the token text and is also the source that
     * keyInputListener reads.
     */
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText keyEditText;
    // listeners
    private androidx.databinding.InverseBindingListener keyInputListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getTokenLiveData()
            //         is viewModel.getTokenLiveData().setValue((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(FragmentRegisterKeyCheckBindingImpl.this.keyEditText);
            // localize variables for thread safety
            // viewModel.getTokenLiveData()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModel_tokenLiveData = null;
            // viewModel
            de.weldetia.zennolin.start.registration.models.RegistrationViewModel viewModel = FragmentRegisterKeyCheckBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getTokenLiveData()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTokenLiveData = null;


            // If viewModel or its token LiveData is null, the typed text is dropped and nothing is
            // kept for a view model set later.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTokenLiveData = viewModel.getTokenLiveData();

                viewModel_tokenLiveData = viewModelTokenLiveData;
                if (viewModel_tokenLiveData != null) {
                    // write the edited text back into viewModel.getTokenLiveData()
                    viewModel_tokenLiveData.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // state
    private long mDirtyFlags = -1L;

    public FragmentRegisterKeyCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of slots in the bindings array: index 5 is the included loginHeader and 6 and
        // 7 are the guidelines from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentRegisterKeyCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observable local fields, matching cases 0 to 3 of onFieldChange;
        // slots 3, 4 and 1 supply the two buttons and the key input layout.
        super(bindingComponent, root, 4
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (com.google.android.material.button.MaterialButton) bindings[4]
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[7]
                , (de.weldetia.zennolin.databinding.LoginHeaderBinding) bindings[5]
                , (de.zennolin.messenger.core.ui.components.SC2TextInputLayout) bindings[1]
        );
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.btnCheck.setTag(null);
        this.btnLoginInstead.setTag(null);
        // Links the included header binding to this one as its container.
        setContainedBinding(loginHeader);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.keyEditText = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.keyEditText.setTag(null);
        this.scTilKey.setTag(null);
        // Stores this binding on the root view, so a later lookup on that view can find it.
        setRootTag(root);
        // Invalidating at the end of construction makes the first executeBindings fill every view,
        // including installing keyInputListener, which only happens under bit 0x1000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x1000 is part of every mask tested in executeBindings, so
            // this one bit triggers every read and every view update.
            mDirtyFlags = 0x1000L;
        }
        // The included loginHeader binding keeps its own dirty state, so it is invalidated here as well
        // and then checked in hasPendingBindings.
        loginHeader.invalidateAll();
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The own dirty bits are checked under the lock first; only when they are all zero
            // does the answer depend on the header binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return loginHeader.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Without a lifecycle owner, LiveData registered through updateLiveDataRegistration is not
        // observed, so forwarding the owner lets the header observe its own LiveData as well.
        loginHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration: 0 is
        // the key-check model, 1 the header model and 3 the token LiveData; returning true asks
        // for a rebind.
        switch (localFieldId) {
            case 0:
                return onModelChanged((de.weldetia.zennolin.start.registration.check.key.RegistrationKeyCheckUIModel) object, fieldId);
            case 1:
                return onHeaderModelChanged((de.weldetia.zennolin.start.login.models.LoginHeaderUIModel) object, fieldId);
            case 2:
                return onHeaderBindingChanged((de.weldetia.zennolin.databinding.LoginHeaderBinding) object, fieldId);
            case 3:
                return onRegistrationKeyChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // Unknown slots return false, so no rebind is requested.
        return false;
    }

    /**
     * Translates a property id from the key-check model into the dirty bits of the values that
     * depend on it; any other id returns false and the change is ignored.
     */
    private boolean onModelChanged(de.weldetia.zennolin.start.registration.check.key.RegistrationKeyCheckUIModel Model, int fieldId) {
        // Field id 0 marks the whole object as changed; bit 0x1 is in every key-check mask of
        // executeBindings, so every value read from the model is refreshed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 436) {
            synchronized (this) {
                mDirtyFlags |= 0x140L;
            }
            return true;
        } else if (fieldId == 195) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 366) {
            synchronized (this) {
                // One id can set several bits: 0x700 covers bits 8, 9 and 10, so executeBindings
                // re-reads isSubmittable, getCheckButtonText and getHasProgress and updates the
                // enabled state, text and progress of btnCheck.
                mDirtyFlags |= 0x700L;
            }
            return true;
        } else if (fieldId == 144) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 145) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 146) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onHeaderModelChanged(de.weldetia.zennolin.start.login.models.LoginHeaderUIModel headerModel, int fieldId) {
        // A notification with field id 0 on the header model sets 0x2, which makes executeBindings
        // pass the model to loginHeader again.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onHeaderBindingChanged(de.weldetia.zennolin.databinding.LoginHeaderBinding HeaderBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called when the observed token LiveData emits; 0x8 is in mask 0x1028, so the new value is
     * read and written into keyEditText.
     */
    private boolean onRegistrationKeyChanged(androidx.lifecycle.MutableLiveData<java.lang.String> RegistrationKey, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setKeyCheckModel(@Nullable de.weldetia.zennolin.start.registration.check.key.RegistrationKeyCheckUIModel KeyCheckModel) {
        // updateRegistration moves observation on slot 0 from the previous model to this one, so
        // its later property changes arrive in onModelChanged; passing null just stops observing.
        updateRegistration(0, KeyCheckModel);
        this.keyCheckModel = KeyCheckModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding itself, using the same id that setVariable accepts
        // for this variable.
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    public void setLoginHeaderModel(@Nullable de.weldetia.zennolin.start.login.models.LoginHeaderUIModel HeaderModel) {
        updateRegistration(1, HeaderModel);
        this.loginHeaderModel = HeaderModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(372);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable de.weldetia.zennolin.start.registration.models.RegistrationViewModel ViewModel) {
        // Unlike the two models, the view model is not registered here; its token LiveData is
        // registered later in executeBindings, once bit 0x20 triggers a read.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }

    @Override
    public void setActionHandler(@Nullable de.weldetia.zennolin.start.registration.check.key.IRegistrationKeyCheckActionHandler ActionHandler) {
        // The handler is not observed; bit 0x10 alone makes executeBindings fetch all four
        // listeners again and reattach them.
        this.actionHandler = ActionHandler;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by variable id to the matching setter; ids this layout does not declare
        // return false, so a caller can tell the value was not applied.
        boolean variableSet = true;
        if (539 == variableId) {
            setKeyCheckModel((de.weldetia.zennolin.start.registration.check.key.RegistrationKeyCheckUIModel) variable);
        } else if (372 == variableId) {
            setLoginHeaderModel((de.weldetia.zennolin.start.login.models.LoginHeaderUIModel) variable);
        } else if (923 == variableId) {
            setViewModel((de.weldetia.zennolin.start.registration.models.RegistrationViewModel) variable);
        } else if (15 == variableId) {
            setActionHandler((de.weldetia.zennolin.start.registration.check.key.IRegistrationKeyCheckActionHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags together under the lock means a change arriving while
            // views are updated sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // keyCheckModel
        de.weldetia.zennolin.start.registration.check.key.RegistrationKeyCheckUIModel keyCheckModel = this.keyCheckModel;
        // progress ring visibility
        boolean keyCheckModelProgressRingVisible = false;
        // headerModel
        de.weldetia.zennolin.start.login.models.LoginHeaderUIModel headerModel = this.loginHeaderModel;
        // keyCheckModel.getCheckButtonText()
        int keyCheckModelCheckButtonTextKey = 0;
        // viewModel
        de.weldetia.zennolin.start.registration.models.RegistrationViewModel viewModel = this.viewModel;
        // keyCheckModel.getCursorToEnd()
        boolean keyCheckModelEditing = false;
        // viewModel.getTokenLiveData()
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTokenLiveData = null;
        // keyCheckModel.isSubmittable()
        boolean keyCheckModelSubmittable = false;
        // keyErrorText
        java.lang.String keyCheckModelKeyErrorText = null;
        java.lang.String viewModelTokenLiveDataGetJavaLangString = null;
        // check button onClickListener
        android.view.View.OnClickListener actionHandlerOnCheckClickedCheckButtonOnClickAndroidViewViewOnClickListener = null;
        // actionHandler
        de.weldetia.zennolin.start.registration.check.key.IRegistrationKeyCheckActionHandler actionHandler = this.actionHandler;
        // actionHandler.onLoginInsteadClicked()
        android.view.View.OnClickListener actionHandlerOnLoginInsteadClicked = null;
        // actionHandler.getKeyTextWatcher()
        android.text.TextWatcher actionHandlerKeyTextWatcher = null;
        // actionHandler.onKeyInputActionListener()
        android.widget.TextView.OnEditorActionListener actionHandlerOnKeyInputActionLister = null;

        // 0x1fc1 is the union of the masks read below from keyCheckModel: bits 0, 6 to 11 and 12.
        if ((dirtyFlags & 0x1fc1L) != 0) {


            if ((dirtyFlags & 0x1081L) != 0) {

                // When keyCheckModel is null the locals keep their defaults of false, 0 and null,
                // and those defaults are still written to the views below; for example btnCheck is
                // disabled.
                if (keyCheckModel != null) {
                    // read keyCheckModel.getCursorToEnd()
                    keyCheckModelEditing = keyCheckModel.getCursorToEnd();
                }
            }
            if ((dirtyFlags & 0x1201L) != 0) {

                if (keyCheckModel != null) {
                    // read keyCheckModel.getCheckButtonText()
                    keyCheckModelCheckButtonTextKey = keyCheckModel.getCheckButtonText();
                }
            }
            if ((dirtyFlags & 0x1401L) != 0) {

                if (keyCheckModel != null) {
                    // read keyCheckModel.progressRingVisible
                    keyCheckModelProgressRingVisible = keyCheckModel.getHasProgress();
                }
            }
            if ((dirtyFlags & 0x1801L) != 0) {

                if (keyCheckModel != null) {
                    // read keyCheckModel.getKeyErrorText(); the result is not bound to a view
                    keyCheckModel.getKeyErrorText();
                }
            }
            if ((dirtyFlags & 0x1041L) != 0) {

                if (keyCheckModel != null) {
                    // read keyCheckModel.keyErrorText
                    keyCheckModelKeyErrorText = keyCheckModel.getKeyErrorText();
                }
            }
            if ((dirtyFlags & 0x1101L) != 0) {

                if (keyCheckModel != null) {
                    // read keyCheckModel.isSubmittable()
                    keyCheckModelSubmittable = keyCheckModel.isSubmittable();
                }
            }
        }
        if ((dirtyFlags & 0x1010L) != 0) {

            // If actionHandler is null, all four listeners stay null and are bound as null.
            if (actionHandler != null) {
                // read actionHandler.getKeyTextWatcher()
                actionHandlerKeyTextWatcher = actionHandler.getKeyTextWatcher();
                // read actionHandler.onLoginInsteadClicked()
                actionHandlerOnLoginInsteadClicked = actionHandler.onLoginInsteadClicked();
                // read actionHandler.onKeyInputActionListener()
                actionHandlerOnKeyInputActionLister = actionHandler.onKeyInputActionListener();
                // read actionHandler.onCheckClicked()
                actionHandlerOnCheckClickedCheckButtonOnClickAndroidViewViewOnClickListener = actionHandler.onCheckClicked();
            }
        }
        if ((dirtyFlags & 0x1028L) != 0) {

            if (viewModel != null) {
                // read viewModel.getTokenLiveData()
                viewModelTokenLiveData = viewModel.getTokenLiveData();
            }
            // Re-registers local field 3 on the current LiveData, or on null when there is no view
            // model or LiveData, so later emissions reach onRegistrationKeyChanged.
            updateLiveDataRegistration(3, viewModelTokenLiveData);


            // read viewModel.getTokenLiveData().getValue()
            viewModelTokenLiveDataGetJavaLangString = ((viewModelTokenLiveData != null) ? viewModelTokenLiveData.getValue() : null);
        }
        // Each view update below uses the same mask as its read above, so a view is touched only
        // when its source value was refreshed in this pass.
        if ((dirtyFlags & 0x1101L) != 0) {

            this.btnCheck.setEnabled(keyCheckModelSubmittable);
        }
        if ((dirtyFlags & 0x1010L) != 0) {

            this.btnCheck.setOnClickListener(actionHandlerOnCheckClickedCheckButtonOnClickAndroidViewViewOnClickListener);
            this.btnLoginInstead.setOnClickListener(actionHandlerOnLoginInsteadClicked);
            Databinder.bindEditorActionListener(this.keyEditText, actionHandlerOnKeyInputActionLister);
            Databinder.bindTextChangedListener(this.keyEditText, actionHandlerKeyTextWatcher);
        }
        if ((dirtyFlags & 0x1201L) != 0) {

            Databinder.bindTextResource(this.btnCheck, keyCheckModelCheckButtonTextKey);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            Databinder.bindProgressState(this.btnCheck, keyCheckModelProgressRingVisible);
        }
        if ((dirtyFlags & 0x1002L) != 0) {

            this.loginHeader.setModel(headerModel);
        }
        if ((dirtyFlags & 0x1028L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.keyEditText, viewModelTokenLiveDataGetJavaLangString);
        }
        if ((dirtyFlags & 0x1081L) != 0) {

            Databinder.setEditing(this.keyEditText, keyCheckModelEditing);
        }
        if ((dirtyFlags & 0x1000L) != 0) {

            // Only the full-invalidation bit installs keyInputListener, so it is attached per
            // invalidateAll rather than on every change; the three nulls attach no before, on or
            // after text-changed callbacks here.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.keyEditText, null, null, null, keyInputListener);
        }
        if ((dirtyFlags & 0x1041L) != 0) {

            // The error text is refreshed under bit 6 or a whole-model change, and a null model
            // passes null.
            Databinder.bindInputErrorText(this.scTilKey, keyCheckModelKeyErrorText);
        }
        // The loginHeader is rebound last, after its model has been set above.
        executeBindingsOn(loginHeader);
    }

    // dirty flag
    /* flag mapping
        flag 0 (0x1L): keyCheckModel
        flag 1 (0x2L): headerModel
        flag 2 (0x4L): loginHeader
        flag 3 (0x8L): viewModel.getTokenLiveData()
        flag 4 (0x10L): actionHandler
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): keyCheckModel.keyErrorText
        flag 7 (0x80L): keyCheckModel.editing
        flag 8 (0x100L): keyCheckModel.submittable
        flag 9 (0x200L): keyCheckModel.checkButtonTextKey
        flag 10 (0x400L): keyCheckModel.progressRingVisible
        flag 11 (0x800L): keyCheckModel.hasErrors()
        flag 12 (0x1000L): all bindings invalidated
    flag mapping end*/
}

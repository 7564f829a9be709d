/*
 * Implements the login start binding by keeping a bit set of what changed and, on each binding
 * pass, pushing only the affected values into the views. Those values come from the start UI
 * model, the action handler, the view model's email live data and the header model. Setters and
 * observed changes OR bits into mDirtyFlags and request a rebind. executeBindings takes and clears
 * the bits under the lock, then tests one mask per view update. The UI model, header model, header
 * binding and email live data use observable slots 0 to 3, routed through onFieldChange. Text
 * typed into the identification field flows back into the email live data through
 * identificationListener.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentLoginStartBindingImpl extends FragmentLoginStartBinding  {

    /**
     * Layout wiring for mapBindings: the included login_header, found under root index 0, goes to
     * slot 7 of the bindings array. The two guidelines, which carry ids, land in slots 8 and 9.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] {"login_header"}, new int[] {7}, new int[] {de.weldetia.zennolin.R.layout.login_header});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_begin, 8);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_end, 9);
    }
    // Writes the edited text back into the view model's identification live data
    private androidx.databinding.InverseBindingListener identificationListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text as a String. The write below happens only when both the view
            // model and its email live data exist, so edits made before setViewModel are not
            // stored anywhere.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(identificationEditText);
            // localize variables for thread safety
            de.weldetia.zennolin.start.login.models.LoginViewModel viewModel = mViewModel;
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailInput = null;
            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelEmailInputJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelEmailInput = viewModel.getEmailInput();

                viewModelEmailInputJavaLangObjectNull = (viewModelEmailInput) != null;
                if (viewModelEmailInputJavaLangObjectNull) {
                    viewModelEmailInput.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    // Dirty flag
    private   long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and fills a ten-slot array, which the private
     * constructor then unpacks by index.
     */
    public FragmentLoginStartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentLoginStartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot count 4 matches the four cases in onFieldChange. Indices 0 to 6 follow the
        // layout's tagged views, and 7 to 9 come from sIncludes and sViewsWithIds.
        super(bindingComponent, root, 4
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (com.google.android.material.button.MaterialButton) bindings[6]
                , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.constraintlayout.widget.Guideline) bindings[8]
                , (androidx.constraintlayout.widget.Guideline) bindings[9]
                , (de.weldetia.zennolin.databinding.LoginHeaderBinding) bindings[7]
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (de.zennolin.messenger.core.ui.components.SC2TextInputLayout) bindings[1]
                , (android.widget.TextView) bindings[4]
        );
        this.btnNext.setTag(null);
        this.btnRegister.setTag(null);
        this.btnScanQr.setTag(null);
        this.containerLayout.setTag(null);
        // Links the included header to this binding, so a rebind the header requests is routed
        // through this one.
        setContainedBinding(this.header);
        this.identificationEditText.setTag(null);
        this.identificationLayout.setTag(null);
        this.labelOr.setTag(null);
        setRootTag(root);
        // Starts with a full pass: mDirtyFlags begins at -1, but invalidateAll replaces it with
        // 0x4000, and that bit is part of every mask in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending bits are dropped. Nothing is lost, because
                // 0x4000 alone already matches every mask tested in executeBindings.
                mDirtyFlags = 0x4000L;
        }
        // The included header keeps its own flags, so it must be invalidated separately.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // Counts as pending when either this binding or the included header still has
                // unbound changes.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Routes variable ids to the typed setters: 892 to uiModel, 372 to the header model,
            // 15 to the action handler and 923 to the view model. Any other id returns false, and
            // a value of the wrong type fails the cast with ClassCastException.
            if (892 == variableId) {
                setUiModel((de.weldetia.zennolin.start.login.start_page.models.LoginStartUIModel) variable);
            }
            else if (372 == variableId) {
                setHeaderUIModel((de.weldetia.zennolin.start.login.models.LoginHeaderUIModel) variable);
            }
            else if (15 == variableId) {
                setActionHandler((de.weldetia.zennolin.start.login.start_page.models.LoginStartActionHandlerInterface) variable);
            }
            else if (923 == variableId) {
                setViewModel((de.weldetia.zennolin.start.login.models.LoginViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setUiModel(@Nullable de.weldetia.zennolin.start.login.start_page.models.LoginStartUIModel Model) {
        // Moves slot 0 observation to the new model, so its property notifications arrive in
        // onUiModelChanged. Bit 0x1 is in every UI-model mask, so the next pass re-reads every UI
        // model value.
        updateRegistration(0, Model);
        this.mUiModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }
    @Override
    public void setHeaderUIModel(@Nullable de.weldetia.zennolin.start.login.models.LoginHeaderUIModel HeaderModel) {
        // Observed in slot 1, but only a whole-object change (_all) on it marks 0x2, which
        // re-applies the model to the header.
        updateRegistration(1, HeaderModel);
        this.mHeaderUIModel = HeaderModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(372);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable de.weldetia.zennolin.start.login.start_page.models.LoginStartActionHandlerInterface ActionHandler) {
        // Not observed, so changes inside the handler are picked up only when this setter runs
        // again. Bit 0x10 re-reads all five listeners and reattaches them.
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable de.weldetia.zennolin.start.login.models.LoginViewModel LoginViewModel) {
        // Not observed itself. Bit 0x20 makes the next pass call getEmailInput and move the slot 3
        // live data observation to the result.
        this.mViewModel = LoginViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner so live data inside the included header is observed under the same
        // lifecycle. The slot 3 live data here is observed only once an owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the registrations: 0 is the UI model, 1 the header model, 2 the
        // header binding and 3 the email live data. A true result makes the library schedule a
        // rebind, and unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onUiModelChanged((de.weldetia.zennolin.start.login.start_page.models.LoginStartUIModel) object, fieldId);
            case 1 :
                return onHeaderUIModelChanged((de.weldetia.zennolin.start.login.models.LoginHeaderUIModel) object, fieldId);
            case 2 :
                return onHeaderBindingChanged((de.weldetia.zennolin.databinding.LoginHeaderBinding) object, fieldId);
            case 3 :
                return onIdentificationChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onUiModelChanged(de.weldetia.zennolin.start.login.start_page.models.LoginStartUIModel Model, int fieldId) {
        // Maps each changed property to the bits its views depend on, and _all marks 0x1. For
        // example, id 366 sets 0x380, which is 0x80, 0x100 and 0x200. The next pass then refreshes
        // the next button's enabled state, text resource and progress state, but leaves the error
        // text and visibilities alone.
        if (fieldId == de.weldetia.zennolin.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 247) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 366) {
            synchronized(this) {
                    mDirtyFlags |= 0x380L;
            }
            return true;
        }
        else if (fieldId == 566) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 565) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 567) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 684) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 696) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 697) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // Any other property id is ignored and causes no rebind.
        return false;
    }
    private boolean onHeaderUIModelChanged(de.weldetia.zennolin.start.login.models.LoginHeaderUIModel HeaderModel, int fieldId) {
        if (fieldId == de.weldetia.zennolin.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onHeaderBindingChanged(de.weldetia.zennolin.databinding.LoginHeaderBinding Header, int fieldId) {
        if (fieldId == de.weldetia.zennolin.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onIdentificationChanged(androidx.lifecycle.MutableLiveData<java.lang.String> LoginViewModelIdentification, int fieldId) {
        // Fires when the email live data emits. Bit 0x8 is in mask 0x4028, so the new value is
        // read and written into the edit text.
        if (fieldId == de.weldetia.zennolin.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock. A setter or change arriving during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals keep their defaults when the source is null. For example, with a null
        // uiModel the next button is disabled, its text resource is 0, and register visibility 0
        // equals View.VISIBLE.
        java.lang.String identificationError = null;
        de.weldetia.zennolin.start.login.start_page.models.LoginStartUIModel uiModel = mUiModel;
        de.weldetia.zennolin.start.login.models.LoginHeaderUIModel headerUIModel = mHeaderUIModel;
        int uiModelNextButtonTextRes = 0;
        boolean uiModelScanQrVisible = false;
        android.view.View.OnClickListener actionHandlerOnBtnRegister = null;
        de.weldetia.zennolin.start.login.start_page.models.LoginStartActionHandlerInterface actionHandler = mActionHandler;
        boolean uiModelEnabledButtonNext = false;
        de.weldetia.zennolin.start.login.models.LoginViewModel viewModel = mViewModel;
        java.lang.String identificationLiveDataValue = null;
        android.view.View.OnClickListener actionHandlerOnBtnNext = null;
        android.widget.TextView.OnEditorActionListener actionHandlerOnIdentificationEditorAction = null;
        android.text.TextWatcher actionHandlerIdentificationTextWatcher = null;
        int uiModelVisibilityButtonRegister = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmailInput = null;
        android.view.View.OnClickListener actionHandlerOnBtnScanQr = null;
        boolean uiModelLoading = false;

        // 0x7fc1 is the union of 0x1, the bits 0x40 through 0x2000 and 0x4000. Each inner getter
        // runs only when its own mask matches, so a change to one property avoids calling the
        // rest.
        if ((dirtyFlags & 0x7fc1L) != 0) {
            if (((dirtyFlags & 0x5001L) != 0) && uiModel != null) {
                uiModel.getNextButtonTextRes();
            }
            if (((dirtyFlags & 0x4041L) != 0) && uiModel != null) {
                identificationError = uiModel.getEmailErrorText();
            }
            if (((dirtyFlags & 0x4401L) != 0) && uiModel != null) {
                uiModelScanQrVisible = uiModel.getQrButtonVisible();
            }
            if (((dirtyFlags & 0x4101L) != 0) && uiModel != null) {
                uiModelNextButtonTextRes = uiModel.getNextButtonTextRes();
            }
            if (((dirtyFlags & 0x6001L) != 0) && uiModel != null) {
                uiModel.getRegisterButtonVisible();
            }
            if (((dirtyFlags & 0x4801L) != 0) && uiModel != null) {
                uiModelVisibilityButtonRegister = uiModel.getRegisterButtonVisibility();
            }
            if (((dirtyFlags & 0x4081L) != 0) && uiModel != null) {
                uiModelEnabledButtonNext = uiModel.isNextEnabled();
            }
            if (((dirtyFlags & 0x4201L) != 0) && uiModel != null) {
                uiModelLoading = uiModel.getHasProgress();
            }
        }
        // All five listeners are read together under 0x10. With a null handler they stay null, and
        // the click listeners below are then set to null.
        if (((dirtyFlags & 0x4010L) != 0) && actionHandler != null) {
            actionHandlerOnBtnNext = actionHandler.getNextButtonListener();
            actionHandlerOnBtnScanQr = actionHandler.getQrButtonListener();
            actionHandlerOnIdentificationEditorAction = actionHandler.getEditorActionListener();
            actionHandlerOnBtnRegister = actionHandler.getRegisterButtonListener();
            actionHandlerIdentificationTextWatcher = actionHandler.getTextWatcher();
        }
        // A new view model (0x20) or an emitted value (0x8) re-reads the email.
        // updateLiveDataRegistration also runs with null, which drops observation of any previous
        // live data.
        if ((dirtyFlags & 0x4028L) != 0) {
            if (viewModel != null) {
                viewModelEmailInput = viewModel.getEmailInput();
            }
            updateLiveDataRegistration(3, viewModelEmailInput);

            if (viewModelEmailInput != null) {
                identificationLiveDataValue = viewModelEmailInput.getValue();
            }
        }
        if ((dirtyFlags & 0x4081L) != 0) {
            this.btnNext.setEnabled(uiModelEnabledButtonNext);
        }
        if ((dirtyFlags & 0x4010L) != 0) {
            this.btnNext.setOnClickListener(actionHandlerOnBtnNext);
            this.btnRegister.setOnClickListener(actionHandlerOnBtnRegister);
            this.btnScanQr.setOnClickListener(actionHandlerOnBtnScanQr);
            de.weldetia.zennolin.customs.databinding.Databinder.bindEditorActionListener(identificationEditText, actionHandlerOnIdentificationEditorAction);
            de.weldetia.zennolin.customs.databinding.Databinder.bindTextChangedListener(identificationEditText, actionHandlerIdentificationTextWatcher);
        }
        if ((dirtyFlags & 0x4101L) != 0) {
            // Receives 0 when uiModel is null, as noted above.
            de.weldetia.zennolin.customs.databinding.Databinder.bindTextResource(this.btnNext, uiModelNextButtonTextRes);
        }
        if ((dirtyFlags & 0x4201L) != 0) {
            de.weldetia.zennolin.customs.databinding.Databinder.bindProgressState(btnNext, uiModelLoading);
        }
        if ((dirtyFlags & 0x4801L) != 0) {
            this.btnRegister.setVisibility(uiModelVisibilityButtonRegister);
        }
        if ((dirtyFlags & 0x4401L) != 0) {
            // The QR row and the or-label use the same value, so they always show or hide
            // together.
            de.weldetia.zennolin.customs.databinding.Databinder.applyVisibility(btnScanQr, uiModelScanQrVisible);
            de.weldetia.zennolin.customs.databinding.Databinder.applyVisibility(labelOr, uiModelScanQrVisible);
        }
        if ((dirtyFlags & 0x4002L) != 0) {
            // Pushes the header model into the included binding, whose own pass runs through
            // executeBindingsOn at the end.
            this.header.setModel(headerUIModel);
        }
        if ((dirtyFlags & 0x4028L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.identificationEditText, identificationLiveDataValue);
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            // Installed only on a full invalidation, because only invalidateAll sets 0x4000. The
            // watcher calls identificationListener, which copies typed text back into the email
            // live data.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.identificationEditText, null, null, null, identificationListener);
        }
        if ((dirtyFlags & 0x4041L) != 0) {
            // A null error text from a missing uiModel is passed through as is.
            de.weldetia.zennolin.customs.databinding.Databinder.bindInputErrorText(identificationLayout, identificationError);
        }
        // Runs the header's pending bindings in this same pass, after setModel above.
        androidx.databinding.ViewDataBinding.executeBindingsOn(header);
    }
    /* flag mapping
        flag 0 (0x1L): uiModel
        flag 1 (0x2L): headerUIModel
        flag 2 (0x4L): header
        flag 3 (0x8L): identification live data of viewModel
        flag 4 (0x10L): actionHandler
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): uiModel identification error
        flag 7 (0x80L): uiModel enabled state of the next button
        flag 8 (0x100L): uiModel icon tint of the next button
        flag 9 (0x200L): uiModel loading state
        flag 10 (0x400L): uiModel scan QR visibility
        flag 11 (0x800L): uiModel register button visibility
        flag 12 (0x1000L): uiModel next button text
        flag 13 (0x2000L): uiModel register button text
        flag 14 (0x4000L): invalidate all
    flag mapping end*/
}

/*
 * Binds the login flow's main page to its layout. A main UI model drives the text, visibility,
 * enabled and loading state of five buttons, plus an input field and its error. A header model is
 * passed to an included header binding, an action handler supplies the click listeners, and a view
 * model's password LiveData fills the identification text. Setters and observer callbacks only OR
 * bits into mDirtyFlags and request a rebind; executeBindings later takes those bits and updates
 * just the views whose masks match. Text typed into the input flows back through an inverse
 * listener into the main UI model, and bit 0x20000000 marks a full refresh that every mask
 * includes.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.start.megolm_login.main_page.models.MegolmLoginMainActionHandlerInterface;
import de.weldetia.zennolin.start.megolm_login.main_page.models.MegolmLoginMainUIModel;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginViewModel;
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout;

/**
 * Concrete binding that fills the view fields of FragmentMegolmLoginMainBinding from a ten-slot
 * bindings array and keeps all rebinding state in one dirty-flag word.
 */
public class FragmentMegolmLoginMainBindingImpl extends FragmentMegolmLoginMainBinding  {

    /**
     * Describes the layouts included in this one: slot 0, the root, contains the header layout,
     * whose binding lands in slot 8.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten is the size of the bindings array and must match the count passed to mapBindings in
        // the public constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"megolm_login_header"},
            new int[] {8},
            new int[] {R.layout.megolm_login_header});
        // Views that carry an id but no binding expression, so mapBindings still stores them at a
        // fixed slot.
        sViewsWithIds = new SparseIntArray();
        // The identification label is kept at slot 9, the last of the ten slots, and is passed as
        // the final view to the base constructor.
        sViewsWithIds.put(R.id.tv_identification_label, 9);
    }
    // views
    @Nullable
    private final MegolmLoginHeaderBinding headerBinding;
    /**
     * Root ConstraintLayout from slot 0; only its tag is cleared here, and it takes no other
     * binding.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener inputInverseBindingListener =
        new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of mainUIModel.input
                String inputInput = inputLayout.getInverseBindingText();
                MegolmLoginMainUIModel mainUIModelInt = mainUIModel;
                // With no main UI model bound, the typed text is dropped rather than stored
                // anywhere.
                if ((mainUIModelInt != null)) {
                    mainUIModelInt.setInput(inputInput);
                }
            }
        };
    /**
     * mapBindings walks the inflated view tree and returns the ten-slot array that the private
     * constructor casts into typed views.
     */
    public FragmentMegolmLoginMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, 
            androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentMegolmLoginMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three is the number of observer slots this binding owns: 0 for the main UI model, 1 for
        // the header model and 2 for the password LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (de.zennolin.messenger.core.ui.custom.SCTextInputLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            );
        // Clearing the tags strips the binding markers that mapBindings used to find these views,
        // so they are not matched again.
        this.quaternaryButton.setTag(null);
        this.tertiaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.primaryButton.setTag(null);
        this.additionalButton.setTag(null);
        this.headerBinding = (de.weldetia.zennolin.databinding.MegolmLoginHeaderBinding) bindings[8];
        // Registers the header binding as a child, so it is rebound and given lifecycle updates
        // together with this binding.
        setContainedBinding(this.headerBinding);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.inputLayout.setTag(null);
        this.identificationText.setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        // Schedules the first full bind, so every view gets its initial state from the bound
        // variables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, so any earlier bits are replaced by the single full-refresh
                // bit; every mask in executeBindings includes it, so the next pass rewrites all
                // views.
                mDirtyFlags = 0x20000000L;
        }
        // The included header keeps its own flags, so it has to be invalidated separately.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means this binding still has view updates waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean outer binding still counts as pending while the included header has unapplied
        // changes.
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, which lets the caller know the
        // variable was not applied.
        boolean variableSet = true;
        if (514 == variableId) {
            setMainUIModel((de.weldetia.zennolin.start.megolm_login.main_page.models.MegolmLoginMainUIModel) variable);
        }
        else if (353 == variableId) {
            setHeaderUIModel((de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel) variable);
        }
        else if (18 == variableId) {
            setActionHandler((de.weldetia.zennolin.start.megolm_login.main_page.models.MegolmLoginMainActionHandlerInterface) variable);
        }
        else if (473 == variableId) {
            setViewModel((de.weldetia.zennolin.start.megolm_login.models.MegolmLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMainUIModel(@Nullable de.weldetia.zennolin.start.megolm_login.main_page.models.MegolmLoginMainUIModel MainUIModel) {
        // Moves observer slot 0 to the new model, so its property changes reach onFieldChange case
        // 0; the old model is no longer observed.
        updateRegistration(0, MainUIModel);
        this.mainUIModel = MainUIModel;
        synchronized(this) {
            // Bit 0x1 is part of every main-model mask in executeBindings, so replacing the model
            // rereads all of its properties.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable with this id changed, separate from
        // scheduling the view rebind.
        notifyPropertyChanged(514);
        super.requestRebind();
    }
    @Override
    public void setHeaderUIModel(@Nullable de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel HeaderUIModel) {
        // Observer slot 1 follows the header model, but onChangeHeaderUIModel only reacts to
        // whole-object changes.
        updateRegistration(1, HeaderUIModel);
        this.headerUIModel = HeaderUIModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(353);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable de.weldetia.zennolin.start.megolm_login.main_page.models.MegolmLoginMainActionHandlerInterface ActionHandler) {
        // The action handler is not registered for observation, so new listeners are picked up
        // only when this setter is called again.
        this.actionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable de.weldetia.zennolin.start.megolm_login.models.MegolmLoginViewModel ViewModel) {
        // The view model itself is not observed; only its password LiveData is, and that
        // registration happens inside executeBindings.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(473);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwards the owner to the included header so its LiveData-backed bindings follow the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot given in updateRegistration or
        // updateLiveDataRegistration; a return of true means a bit was set and a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeMainUIModel((de.weldetia.zennolin.start.megolm_login.main_page.models.MegolmLoginMainUIModel) object, fieldId);
            case 1 :
                return onChangeHeaderUIModel((de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel) object, fieldId);
            case 2 :
                return onChangePasswordData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMainUIModel(de.weldetia.zennolin.start.megolm_login.main_page.models.MegolmLoginMainUIModel MainUIModel, int fieldId) {
        // Field id 0 signals a whole-object change and sets the same bit as replacing the model,
        // so every main-model view is rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Bit 0x20 appears only in mask 0x20000021, so this change rebinds just the input text.
        if (fieldId == 569) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        if (fieldId == 575) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Two different property ids set bit 0x80, so either one rereads the primary button's
        // enabled state.
        if (fieldId == 570) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        if (fieldId == 468) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // 0x6dd80 is the OR of 0x80, 0x100, 0x400, 0x800, 0x1000, 0x4000, 0x8000, 0x20000 and
        // 0x40000, so this one change refreshes enabled, text and loading state on the primary,
        // secondary, tertiaryand quaternary buttons together.
        if (fieldId == 610) {
            synchronized(this) {
                    mDirtyFlags |= 0x6dd80L;
            }
            return true;
        }
        if (fieldId == 471) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        if (fieldId == 178) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        if (fieldId == 470) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        if (fieldId == 469) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        if (fieldId == 578) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        if (fieldId == 548) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        if (fieldId == 549) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        if (fieldId == 466) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        if (fieldId == 467) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        if (fieldId == 241) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        if (fieldId == 244) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        if (fieldId == 464) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        if (fieldId == 465) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        if (fieldId == 215) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        if (fieldId == 216) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        if (fieldId == 463) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        if (fieldId == 462) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        if (fieldId == 659) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        if (fieldId == 660) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderUIModel(de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel HeaderUIModel, int fieldId) {
        // Only a whole-object change of the header model is handled; any other property id returns
        // false and schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePasswordData(androidx.lifecycle.MutableLiveData<java.lang.String> PasswordData, int fieldId) {
        // Fires when the observed password LiveData emits; bit 0x4 is part of passwordDataFlags,
        // so the identification text is reread.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a setter or observer running during
        // this pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals, so the whole pass uses one consistent set of variables
        // even if a setter replaces one meanwhile.
        MegolmLoginMainUIModel mainUIModel = this.mainUIModel;
        MegolmLoginHeaderUIModel headerUIModel = this.headerUIModel;
        MegolmLoginMainActionHandlerInterface actionHandler = this.actionHandler;
        MegolmLoginViewModel viewModel = this.viewModel;
        String passwordDataValue = null;
        int primaryButtonVisibility = 0;
        String mainUIModelError;
        int secondaryButtonText;
        int primaryButtonText;
        int quaternaryButtonText;
        boolean secondaryButtonLoading;
        boolean secondaryButtonEnabled;
        String mainUIModelInput;
        int tertiaryButtonVisibility;
        boolean quaternaryButtonLoading;
        boolean quaternaryButtonEnabled;
        int secondaryButtonVisibility;
        boolean tertiaryButtonLoading;
        boolean tertiaryButtonEnabled;
        int additionalButtonVisibility;
        int quaternaryButtonVisibility;
        boolean primaryButtonLoading;
        int tertiaryButtonText;
        boolean primaryButtonEnabled;

        // 0x3fffffe1 covers bit 0x1, bit 0x20 and every higher bit, which are all the main-model
        // bits; a change to the header, password, handler or view model alone skips every
        // main-model read.
        if ((dirtyFlags & 0x3fffffe1L) != 0) {
            if (((dirtyFlags & 0x20001001L) != 0) && (mainUIModel != null)) {
                secondaryButtonText = mainUIModel.getSecondaryButtonText();
            } else {
                secondaryButtonText = 0;
            }
            // For example, property id 471 sets 0x100, which matches 0x20000101, so only the
            // primary text is reread; with no model the text resource falls back to 0.
            primaryButtonText = ((dirtyFlags & 0x20000101L) != 0) && (mainUIModel != null) ? mainUIModel.getPrimaryButtonText() : 0;
            quaternaryButtonText = ((dirtyFlags & 0x20040001L) != 0) && (mainUIModel != null) ? mainUIModel.getQuaternaryButtonText() : 0;
            if (((dirtyFlags & 0x20000801L) != 0)) {
                if (mainUIModel != null) {
                    secondaryButtonLoading = mainUIModel.isSecondaryButtonLoading();
                } else {
                    secondaryButtonLoading = false;
                }
                // Secondary, tertiary and quaternary buttons are enabled exactly when they are not
                // loading; with no model, loading is false and the button is enabled.
                secondaryButtonEnabled = !secondaryButtonLoading;
            } else {
                secondaryButtonLoading = false;
                secondaryButtonEnabled = false;
            }
            mainUIModelInput = ((dirtyFlags & 0x20000021L) != 0) && (mainUIModel != null) ? mainUIModel.getInput() : null;
            // the following reads have no bound target; their values are not used
            if (((dirtyFlags & 0x20800001L) != 0) && (mainUIModel != null)) {
                mainUIModel.getPrimaryButtonIcon();
            }
            tertiaryButtonVisibility = ((dirtyFlags & 0x20010001L) != 0) && (mainUIModel != null) ? mainUIModel.getTertiaryButtonVisibility() : 0;
            if (((dirtyFlags & 0x20020001L) != 0)) {
                if (mainUIModel != null) {
                    quaternaryButtonLoading = mainUIModel.isQuaternaryButtonLoading();
                } else {
                    quaternaryButtonLoading = false;
                }
                quaternaryButtonEnabled = !quaternaryButtonLoading;
            } else {
                quaternaryButtonLoading = false;
                quaternaryButtonEnabled = false;
            }
            if (((dirtyFlags & 0x20400001L) != 0) && (mainUIModel != null)) {
                mainUIModel.getSecondaryButtonIcon();
            }
            if (((dirtyFlags & 0x22000001L) != 0) && (mainUIModel != null)) {
                mainUIModel.getSecondaryButtonStyle();
            }
            secondaryButtonVisibility = ((dirtyFlags & 0x20002001L) != 0) && (mainUIModel != null) ? mainUIModel.getSecondaryButtonVisibility() : 0;
            if (((dirtyFlags & 0x21000001L) != 0) && (mainUIModel != null)) {
                mainUIModel.getPrimaryButtonStyle();
            }
            if (((dirtyFlags & 0x24000001L) != 0) && (mainUIModel != null)) {
                mainUIModel.getTertiaryButtonStyle();
            }
            if (((dirtyFlags & 0x20004001L) != 0)) {
                if (mainUIModel != null) {
                    tertiaryButtonLoading = mainUIModel.isTertiaryButtonLoading();
                } else {
                    tertiaryButtonLoading = false;
                }
                tertiaryButtonEnabled = !tertiaryButtonLoading;
            } else {
                tertiaryButtonLoading = false;
                tertiaryButtonEnabled = false;
            }
            additionalButtonVisibility = ((dirtyFlags & 0x20100001L) != 0) && (mainUIModel != null) ? mainUIModel.getAdditionalButtonVisibility() : 0;
            if (((dirtyFlags & 0x30000001L) != 0) && (mainUIModel != null)) {
                mainUIModel.getAdditionalButtonStyle();
            }
            quaternaryButtonVisibility = ((dirtyFlags & 0x20080001L) != 0) && (mainUIModel != null) ? mainUIModel.getQuaternaryButtonVisibility() : 0;
            if (((dirtyFlags & 0x20200001L) != 0) && (mainUIModel != null)) {
                mainUIModel.getAdditionalButtonText();
            }
            primaryButtonLoading = ((dirtyFlags & 0x20000401L) != 0) && (mainUIModel != null) ? mainUIModel.isPrimaryButtonLoading() : false;
            tertiaryButtonText = ((dirtyFlags & 0x20008001L) != 0) && (mainUIModel != null) ? mainUIModel.getTertiaryButtonText() : 0;
            if (((dirtyFlags & 0x28000001L) != 0) && (mainUIModel != null)) {
                mainUIModel.getQuaternaryButtonStyle();
            }
            // Unlike the other three buttons, the primary button's enabled state comes from its
            // own getter and is not derived from its loading flag.
            primaryButtonEnabled = ((dirtyFlags & 0x20000081L) != 0) && (mainUIModel != null) ? mainUIModel.isPrimaryButtonEnabled() : false;
            if (((dirtyFlags & 0x20000201L) != 0) && (mainUIModel != null)) {
                // If the mask misses or there is no model, the visibility keeps its initial value
                // of 0.
                primaryButtonVisibility = mainUIModel.getPrimaryButtonVisibility();
            }
            if (((dirtyFlags & 0x20000041L) != 0) && (mainUIModel != null)) {
                mainUIModelError = mainUIModel.getError();
            } else {
                mainUIModelError = null;
            }
        } else {
            mainUIModelError = null;
            mainUIModelInput = null;
            quaternaryButtonEnabled = false;
            quaternaryButtonLoading = false;
            quaternaryButtonText = 0;
            quaternaryButtonVisibility = 0;
            tertiaryButtonEnabled = false;
            tertiaryButtonLoading = false;
            tertiaryButtonText = 0;
            tertiaryButtonVisibility = 0;
            secondaryButtonEnabled = false;
            secondaryButtonLoading = false;
            secondaryButtonText = 0;
            secondaryButtonVisibility = 0;
            primaryButtonEnabled = false;
            primaryButtonText = 0;
            primaryButtonVisibility = 0;
            primaryButtonLoading = false;
            additionalButtonVisibility = 0;
        }
        // The header update runs on bit 0x2, set by setHeaderUIModel or a whole-object change of
        // the header model, or on a full refresh.
        long headerFlags = dirtyFlags & 0x20000002L;
        // Listeners are reassigned only when the handler is replaced or on a full refresh, never
        // on main-model property changes.
        long actionHandlerFlags = dirtyFlags & 0x20000008L;
        View.OnClickListener quaternaryButtonListener;
        View.OnClickListener tertiaryButtonListener;
        SCTextInputLayout.ActionHandler inputActionHandler;
        View.OnClickListener additionalButtonListener;
        View.OnClickListener secondaryButtonListener;
        View.OnClickListener primaryButtonListener;
        // A null handler leaves all six listeners null, and those nulls are then set on the views,
        // clearing any earlier ones.
        if ((actionHandlerFlags != 0) && (actionHandler != null)) {
            tertiaryButtonListener = actionHandler.getTertiaryButtonClickListener();
            inputActionHandler = actionHandler.getInputActionHandler();
            additionalButtonListener = actionHandler.getAdditionalButtonClickListener();
            secondaryButtonListener = actionHandler.getSecondaryButtonClickListener();
            primaryButtonListener = actionHandler.getPrimaryButtonClickListener();
            quaternaryButtonListener = actionHandler.getQuaternaryButtonClickListener();
        } else {
            quaternaryButtonListener = null;
            tertiaryButtonListener = null;
            inputActionHandler = null;
            additionalButtonListener = null;
            secondaryButtonListener = null;
            primaryButtonListener = null;
        }
        // 0x20000014 combines bit 0x4, set when the LiveData emits, and bit 0x10, set when a new
        // view model arrives.
        long passwordDataFlags = dirtyFlags & 0x20000014L;
        if (passwordDataFlags != 0) {
            LiveData<String> passwordData;
            if (viewModel != null) {
                passwordData = viewModel.getPasswordData();
            } else {
                passwordData = null;
            }
            // Moves observer slot 2 to whatever LiveData the current view model returns, so later
            // emissions call onChangePasswordData.
            updateLiveDataRegistration(2, passwordData);
            if (passwordData != null) {
                passwordDataValue = passwordData.getValue();
            }
        }

        // Enabled and loading state share one mask, so the spinner and the enabled flag are always
        // written together.
        if ((dirtyFlags & 0x20020001L) != 0) {
            this.quaternaryButton.setEnabled(quaternaryButtonEnabled);
            Databinder.bindProgressState(this.quaternaryButton, quaternaryButtonLoading);
        }
        if (actionHandlerFlags != 0) {
            this.quaternaryButton.setOnClickListener(quaternaryButtonListener);
            this.tertiaryButton.setOnClickListener(tertiaryButtonListener);
            this.secondaryButton.setOnClickListener(secondaryButtonListener);
            this.primaryButton.setOnClickListener(primaryButtonListener);
            this.additionalButton.setOnClickListener(additionalButtonListener);
            this.inputLayout.setActionHandler(inputActionHandler);
        }
        if ((dirtyFlags & 0x20040001L) != 0) {
            Databinder.bindTextResource(this.quaternaryButton, quaternaryButtonText);
        }
        if ((dirtyFlags & 0x20080001L) != 0) {
            this.quaternaryButton.setVisibility(quaternaryButtonVisibility);
        }
        if ((dirtyFlags & 0x20004001L) != 0) {
            this.tertiaryButton.setEnabled(tertiaryButtonEnabled);
            Databinder.bindProgressState(this.tertiaryButton, tertiaryButtonLoading);
        }
        if ((dirtyFlags & 0x20008001L) != 0) {
            Databinder.bindTextResource(this.tertiaryButton, tertiaryButtonText);
        }
        if ((dirtyFlags & 0x20010001L) != 0) {
            this.tertiaryButton.setVisibility(tertiaryButtonVisibility);
        }
        if ((dirtyFlags & 0x20000801L) != 0) {
            this.secondaryButton.setEnabled(secondaryButtonEnabled);
            Databinder.bindProgressState(this.secondaryButton, secondaryButtonLoading);
        }
        if ((dirtyFlags & 0x20001001L) != 0) {
            Databinder.bindTextResource(this.secondaryButton, secondaryButtonText);
        }
        if ((dirtyFlags & 0x20002001L) != 0) {
            this.secondaryButton.setVisibility(secondaryButtonVisibility);
        }
        if ((dirtyFlags & 0x20000081L) != 0) {
            this.primaryButton.setEnabled(primaryButtonEnabled);
        }
        if ((dirtyFlags & 0x20000101L) != 0) {
            Databinder.bindTextResource(this.primaryButton, primaryButtonText);
        }
        if ((dirtyFlags & 0x20000201L) != 0) {
            this.primaryButton.setVisibility(primaryButtonVisibility);
        }
        if ((dirtyFlags & 0x20000401L) != 0) {
            // The primary button's loading state is applied under its own mask, separate from its
            // enabled state.
            Databinder.bindProgressState(this.primaryButton, primaryButtonLoading);
        }
        if ((dirtyFlags & 0x20100001L) != 0) {
            this.additionalButton.setVisibility(additionalButtonVisibility);
        }
        if (headerFlags != 0) {
            // Passing the model down marks the header binding dirty; its views are updated by
            // executeBindingsOn at the end of this pass.
            this.headerBinding.setModel(headerUIModel);
        }
        if ((dirtyFlags & 0x20000021L) != 0) {
            // Pushes the model's input into the field, the forward half of the two-way binding
            // whose reverse is inputInverseBindingListener.
            this.inputLayout.setText(mainUIModelInput);
        }
        if ((dirtyFlags & 0x20000000L) != 0) {
            // The inverse listener is attached only on a full refresh, which invalidateAll in the
            // constructor guarantees before the first bind.
            this.inputLayout.setListeners(inputInverseBindingListener);
        }
        if ((dirtyFlags & 0x20000041L) != 0) {
            // A null error from a missing model or getter is passed on as is.
            this.inputLayout.setErrorText(mainUIModelError);
        }
        if (passwordDataFlags != 0) {
            // Shows the password LiveData's current value, or null when there is no view model or
            // LiveData.
            TextViewBindingAdapter.setText(this.identificationText, passwordDataValue);
        }
        // Runs the header's pending bindings after this layout's own views are updated.
        executeBindingsOn(headerBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

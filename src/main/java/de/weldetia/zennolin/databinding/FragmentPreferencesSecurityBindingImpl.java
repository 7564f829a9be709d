/*
 * Keeps the security preferences screen's views in step with a UI model object and a handler
 * object. The setters store the two variables and set bits in mDirtyFlags, and property changes
 * reported by the observed UI model set narrower bits through onUiModelFieldChanged. Each rebind
 * runs executeBindings, which takes and clears the bits under the lock. It reads only the model
 * values and handler listeners whose bits are set and pushes them to the rows, text views and
 * spacers. Bit 0x200 comes from invalidateAll and is part of every mask, so it forces a full pass.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentPreferencesSecurityBindingImpl extends FragmentPreferencesSecurityBinding {

    /**
     * Null because no included layouts are mapped into the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for views that are found only by id; here
        // they fill slots 9 to 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container, 9);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tv_pin_code, 10);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container_pin_code, 11);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.spacer_pin_code, 12);
    }

    // views
    @NonNull
    private final android.widget.ScrollView rootScrollView;

    public FragmentPreferencesSecurityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an array of 13 slots. Slot 0 is the root, slots 9
        // to 12 come from sViewsWithIds, and the other slots are found through the layout's
        // binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentPreferencesSecurityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, and the UI model takes slot 0 through
        // updateRegistration(0, ...). Each cast assumes the view type the layout declares, and a
        // different type throws ClassCastException here.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[11]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[3]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[2]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[4]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[1]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[7]
            , (android.widget.Space) bindings[8]
            , (android.widget.Space) bindings[12]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[10]
            );
        // These views were located by their binding tags, so the tags are cleared once the views
        // are in the fields.
        this.containerOther.setTag(null);
        this.rootScrollView = (android.widget.ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.rowAutomaticAppLock.setTag(null);
        this.rowChangePin.setTag(null);
        this.rowFingerprint.setTag(null);
        this.rowPinCode.setTag(null);
        this.rowPubKey.setTag(null);
        this.spacerOther.setTag(null);
        this.tvOther.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full bind, and until it runs the views show only their layout
        // defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x200 alone reaches every block in
                // executeBindings.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is unconsumed, meaning between a setter or field change and the
            // next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Known ids are routed to their typed setters, and any other id returns false. A variable
        // of the wrong type throws ClassCastException at the cast, while null passes through to
        // the setter.
        if (359 == variableId) {
            setHandlerInterface((de.zennolin.messenger.preferences.security.SecurityPreferenceFragment.HandlerInterface) variable);
        }
        else if (892 == variableId) {
            setUIModel((de.zennolin.messenger.preferences.security.SecurityPreferenceFragment.UIModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHandlerInterface(@Nullable de.zennolin.messenger.preferences.security.SecurityPreferenceFragment.HandlerInterface HandlerInterface) {
        // The handler is not registered for change events, so only calling this setter again
        // refreshes the listeners. Bit 0x2 is read only by the listener blocks masked with 0x202.
        this.mFragment = HandlerInterface;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(359);
        super.requestRebind();
    }

    @Override
    public void setUIModel(@Nullable de.zennolin.messenger.preferences.security.SecurityPreferenceFragment.UIModel UIModel) {
        // Swaps the object observed in local field 0, so later property changes of this model
        // reach onFieldChange with localFieldId 0.
        updateRegistration(0, UIModel);
        this.mUiModel = UIModel;
        synchronized(this) {
            // 0x1 is in every model mask, so a new model refreshes every model-driven view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists. Any other id returns false, and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onUiModelFieldChanged((de.zennolin.messenger.preferences.security.SecurityPreferenceFragment.UIModel) object, fieldId);
        }
        return false;
    }
    private boolean onUiModelFieldChanged(de.zennolin.messenger.preferences.security.SecurityPreferenceFragment.UIModel UiModel, int fieldId) {
        // Field id 0 means all properties changed, so it is treated like replacing the model.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 430) {
            // also refreshes the pin code switch, the pin code options and the fingerprint row visibility
            synchronized(this) {
                    mDirtyFlags |= 0x54L;
            }
            return true;
        }
        else if (fieldId == 429) {
            // Only the block that sets the pin code row's enabled state reads 0x8, through mask
            // 0x209.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 118) {
            // 0x10 drives the shared visibility of the automatic app lock and change pin rows,
            // through mask 0x211.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 68) {
            // 0x20 refreshes only the automatic app lock description, through mask 0x221.
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 430) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 416) {
            synchronized(this) {
                    // 0x80 refreshes only the fingerprint row's checked state, through mask 0x281.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 729) {
            synchronized(this) {
                    // 0x100 refreshes the visibility of the four views in the other section,
                    // through mask 0x301.
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Unhandled property ids return false, so they do not trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears under the same lock the setters use. A change that arrives during
            // this pass therefore sets bits for the next pass instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // When the model or handler is null, these defaults are still pushed to the views. A
        // visibility of 0 equals View.VISIBLE, false unchecks the switches, and null listeners are
        // set as the listeners.
        int uIModelPinCodeOptionsVisibility = 0;
        android.widget.CompoundButton.OnCheckedChangeListener handlerInterfacePinCodeListener = null;
        de.zennolin.messenger.preferences.security.SecurityPreferenceFragment.HandlerInterface handlerInterface = mFragment;
        java.lang.String uIModelAutomaticAppLockDescription = null;
        int uIModelFingerprintVisibility = 0;
        boolean uIModelPinCodeSwitchEnabled = false;
        android.view.View.OnClickListener handlerInterfaceChangePinOnClickListener = null;
        android.widget.CompoundButton.OnCheckedChangeListener handlerInterfaceFingerprintListener = null;
        boolean uIModelFingerprintEnabled = false;
        int uIModelOtherVisibility = 0;
        de.zennolin.messenger.preferences.security.SecurityPreferenceFragment.UIModel uIModel = mUiModel;
        boolean uIModelPinCodeEnabled = false;
        boolean uIModelAutomaticAppLockHasDivider = false;
        android.view.View.OnClickListener handlerInterfaceOtherOnClickListener = null;
        android.view.View.OnClickListener handlerInterfaceAutomaticAppLockOnClickListener = null;

        // The handler was replaced or everything was invalidated, so all five listeners are
        // fetched together.
        if ((dirtyFlags & 0x202L) != 0) {
            if (handlerInterface != null) {
                handlerInterfaceChangePinOnClickListener = handlerInterface.getChangePinClickListener();
                handlerInterfaceOtherOnClickListener = handlerInterface.getFingerprintClickListener();
                handlerInterfaceAutomaticAppLockOnClickListener = handlerInterface.getAutoLockClickListener();
                handlerInterfaceFingerprintListener = handlerInterface.getSettingSwitchListener();
                handlerInterfacePinCodeListener = handlerInterface.getPinSwitchListener();
            }
        }
        // 0x3FD holds every bit except 0x2, so any model change enters this block and a
        // handler-only change skips all model getters.
        if ((dirtyFlags & 0x3FDL) != 0) {


            if ((dirtyFlags & 0x209L) != 0) {
                if (uIModel != null) {
                    uIModelPinCodeSwitchEnabled = uIModel.isPinCodeChangeable();
                }
            }
            if ((dirtyFlags & 0x211L) != 0) {
                if (uIModel != null) {
                    uIModelPinCodeOptionsVisibility = uIModel.getPinCodeVisibility();
                }
            }
            if ((dirtyFlags & 0x301L) != 0) {
                if (uIModel != null) {
                    uIModelOtherVisibility = uIModel.getUserVerificationFlag();
                }
            }
            if ((dirtyFlags & 0x205L) != 0) {
                if (uIModel != null) {
                    uIModelPinCodeEnabled = uIModel.isPinCodeSet();
                }
            }
            if ((dirtyFlags & 0x281L) != 0) {
                if (uIModel != null) {
                    uIModelFingerprintEnabled = uIModel.getSecureLockEnabled();
                }
            }
            if ((dirtyFlags & 0x241L) != 0) {
                if (uIModel != null) {
                    uIModelFingerprintVisibility = uIModel.getBiometricVisibility();
                }
            }
            if ((dirtyFlags & 0x221L) != 0) {
                if (uIModel != null) {
                    uIModelAutomaticAppLockDescription = uIModel.getAutoLockTimeText();
                }
            }
            if ((dirtyFlags & 0x201L) != 0) {
                if (uIModel != null) {
                    uIModelAutomaticAppLockHasDivider = uIModel.getAutomaticAppLockHasDivider();
                }
            }
        }
        // One visibility value is applied to the container, row, spacer and title of the other
        // section together.
        if ((dirtyFlags & 0x301L) != 0) {
            this.containerOther.setVisibility(uIModelOtherVisibility);
            this.rowPubKey.setVisibility(uIModelOtherVisibility);
            this.spacerOther.setVisibility(uIModelOtherVisibility);
            this.tvOther.setVisibility(uIModelOtherVisibility);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            this.rowAutomaticAppLock.setOnClickListener(handlerInterfaceAutomaticAppLockOnClickListener);
            this.rowChangePin.setOnClickListener(handlerInterfaceChangePinOnClickListener);
            this.rowFingerprint.setOnCheckedChangeListener(handlerInterfaceFingerprintListener);
            this.rowPinCode.setOnCheckedChangeListener(handlerInterfacePinCodeListener);
            this.rowPubKey.setOnClickListener(handlerInterfaceOtherOnClickListener);
        }
        if ((dirtyFlags & 0x211L) != 0) {
            this.rowAutomaticAppLock.setVisibility(uIModelPinCodeOptionsVisibility);
            this.rowChangePin.setVisibility(uIModelPinCodeOptionsVisibility);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            this.rowAutomaticAppLock.setDescription(uIModelAutomaticAppLockDescription);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            this.rowAutomaticAppLock.setHasDivider(uIModelAutomaticAppLockHasDivider);
        }
        if ((dirtyFlags & 0x241L) != 0) {
            this.rowFingerprint.setVisibility(uIModelFingerprintVisibility);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            this.rowFingerprint.setChecked(uIModelFingerprintEnabled);
        }
        // Example: property 430 sets 0x54. 0x205 & 0x54 is 0x4, so this block runs; 0x211 and
        // 0x241 match too. 0x209 & 0x54 is 0, so the pin row's enabled state is left as it is.
        if ((dirtyFlags & 0x205L) != 0) {
            this.rowPinCode.setChecked(uIModelPinCodeEnabled);
            // The divider follows the same pin-code-set value as the checked state.
            this.rowPinCode.setHasDivider(uIModelPinCodeEnabled);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            this.rowPinCode.setEnabled(uIModelPinCodeSwitchEnabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

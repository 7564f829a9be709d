/*
 * Binds a PrivacySettingsFragment.UIModel to the privacy layout in both directions. At
 * construction, mapBindings collects 18 views into an array, the array is passed to the parent
 * constructor in parameter order, and invalidateAll schedules a first full pass. Every change sets
 * a bit in mDirtyFlags: setUiModel sets the whole-model bit and onUiModelChanged sets a
 * per-property bit. executeBindings takes and clears those bits under the object's lock and
 * updates only the views whose mask matches. In the other direction, four InverseBindingListener
 * fields copy a switch's checked state back into the model through its setters.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.settings.ui.privacy.PrivacySettingsFragment;

public class FragmentSettingsPrivacyBindingImpl extends FragmentSettingsPrivacyBinding  {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression. Each one is mapped to a fixed slot in
        // the bindings array, here slots 11 to 17.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 11);
        sViewsWithIds.put(R.id.tv_title_account, 12);
        sViewsWithIds.put(R.id.bg_account_top, 13);
        sViewsWithIds.put(R.id.bg_account_bottom, 14);
        sViewsWithIds.put(R.id.tv_title_messages, 15);
        sViewsWithIds.put(R.id.bg_messages_top, 16);
        sViewsWithIds.put(R.id.bg_messages_bottom, 17);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public FragmentSettingsPrivacyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the size of the bindings array. Slot 0 is the root ScrollView, slots 1 to 10 hold
        // the views that have expressions, and slots 11 to 17 hold the id-only views listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsPrivacyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count, because only the UI model (local field 0) is observed. The
        // casts must follow the parent's parameter order: slot 14 becomes bgAccountBottom and slot
        // 1 becomes rowOnlineStatus, so a shifted index would put the wrong view behind a field.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.view.View) bindings[9]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[6]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[1]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[2]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[3]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[10]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (com.google.android.material.textview.MaterialTextView) bindings[8]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[15]
            );
        // Clears the binding tags that mapBindings used to find these views, so they no longer
        // carry those lookup markers.
        this.bgCallsBottom.setTag(null);
        this.bgCallsTop.setTag(null);
        this.containerUnblockUsers.setTag(null);
        // The root ScrollView is kept here because the parent class has no field for it.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.rowBlockVoipCalls.setTag(null);
        this.rowOnlineStatus.setTag(null);
        this.rowReadStatus.setTag(null);
        this.rowSendLocation.setTag(null);
        this.rowUnblockUsers.setTag(null);
        this.tvTitleBlocking.setTag(null);
        this.tvTitleCalls.setTag(null);
        // Stores this binding on the root view, so a later bind call on the same view can find it.
        setRootTag(root);
        // Sets only flag 6 (0x40). Every mask in executeBindings includes that flag, so the first
        // pass writes all views and installs the inverse listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x40 alone already selects every binding step.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Check if all bindings have been evaluated.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 892 is the id this binding uses for uiModel, the same value setUiModel passes to
        // notifyPropertyChanged. Any other id changes nothing and returns false, so callers can
        // tell the variable was not accepted.
        if (892 == variableId) {
            setUiModel((PrivacySettingsFragment.UIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable PrivacySettingsFragment.UIModel UiModel) {
        // Registers the new model as local field 0, so its property notifications reach
        // onFieldChange. The base class also drops the listener it held on any earlier model.
        updateRegistration(0, UiModel);
        this.mUiModel = UiModel;
        synchronized(this) {
            // Bit 0 means the whole model was replaced. Every mask that reads from the model
            // includes 0x1, so all model-driven views are refreshed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        // Only schedules executeBindings. Several changes made before it runs merge through the
        // ORed bits into a single pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (the UI model) is registered. Returning true tells the base class
        // that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onUiModelChanged((PrivacySettingsFragment.UIModel) object, fieldId);
        }
        return false;
    }
    private boolean onUiModelChanged(PrivacySettingsFragment.UIModel UiModel, int fieldId) {
        // fieldId 0 is the "all properties changed" notification and maps to bit 0, just like a
        // new model. Each known property id sets one bit: 787 sets 0x2, which only the 0x43 mask
        // tests, so only rowOnlineStatus's checked state is re-read. Unknown ids return false and
        // cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                        mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 787) {
            synchronized(this) {
                        mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 788) {
            synchronized(this) {
                        mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 764) {
            synchronized(this) {
                        mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 763) {
            synchronized(this) {
                        mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 853) {
            synchronized(this) {
                        mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A change that arrives during the pass
        // therefore sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults that apply when the model is null: visibility 0 (View.VISIBLE), unchecked and
        // disabled switches, and no click listener.
        int uiModelBlockingVisibility = 0;
        int uiModelCallsTitleVisibility = 0;
        boolean uiModelRowOnlineStatusChecked = false;
        boolean uiModelRowSendLocationChecked = false;
        int uiModelCallsVisibility = 0;
        boolean uiModelRowSendLocationEnabled = false;
        boolean uiModelRowReadStatusChecked = false;
        android.view.View.OnClickListener uiModelRowUnblockUsersOnClickListener = null;
        boolean uiModelRowBlockVoipCallsChecked = false;
        PrivacySettingsFragment.UIModel uiModel = mUiModel;

        // 0x7f covers all seven flags, so any pending bit enters the read block.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each read runs when its own bit, the whole-model bit 0x1 or the initial bit 0x40 is
            // set. For example, if only 0x10 is set, the mask 0x51 matches and
            // isLocationSharingEnabled is re-read, but 0x41 does not match, so the visibilities
            // and the click listener are left as they were.
            if (((dirtyFlags & 0x41L) != 0) && (uiModel != null)) {
                    // read uiModel.getVoipVisibility()
                    uiModelCallsVisibility = uiModel.getVoipVisibility();
                    // read uiModel.getClickListener()
                    uiModelRowUnblockUsersOnClickListener = uiModel.getClickListener();
                    // read uiModel.getVoipVisibility()
                    uiModelCallsTitleVisibility = uiModel.getVoipVisibility();
                    // read uiModel.getBlockingVisibility()
                    uiModelBlockingVisibility = uiModel.getBlockingVisibility();
            }
            if (((dirtyFlags & 0x51L) != 0) && (uiModel != null)) {
                    // read uiModel.isLocationSharingEnabled()
                    uiModelRowSendLocationChecked = uiModel.isLocationSharingEnabled();
            }
            if (((dirtyFlags & 0x45L) != 0) && (uiModel != null)) {
                    // read uiModel.isReadReceiptsEnabled()
                    uiModelRowReadStatusChecked = uiModel.isReadReceiptsEnabled();
            }
            if (((dirtyFlags & 0x43L) != 0) && (uiModel != null)) {
                    // read uiModel.isOnlineStatusEnabled()
                    uiModelRowOnlineStatusChecked = uiModel.isOnlineStatusEnabled();
            }
            if (((dirtyFlags & 0x61L) != 0) && (uiModel != null)) {
                    // read uiModel.isBlockVoipCalls()
                    uiModelRowBlockVoipCallsChecked = uiModel.isBlockVoipCalls();
            }
            if (((dirtyFlags & 0x49L) != 0) && (uiModel != null)) {
                    // read uiModel.isSendLocationEnabled()
                    uiModelRowSendLocationEnabled = uiModel.isSendLocationEnabled();
            }
        }
        // The visibilities and the unblock click listener have no property bit of their own. They
        // refresh only when bit 0x1 or 0x40 is set.
        if ((dirtyFlags & 0x41L) != 0) {

            this.bgCallsBottom.setVisibility(uiModelCallsVisibility);
            this.bgCallsTop.setVisibility(uiModelCallsVisibility);
            this.containerUnblockUsers.setVisibility(uiModelBlockingVisibility);
            this.rowBlockVoipCalls.setVisibility(uiModelCallsVisibility);
            this.rowUnblockUsers.setOnClickListener(uiModelRowUnblockUsersOnClickListener);
            this.rowUnblockUsers.setVisibility(uiModelBlockingVisibility);
            this.tvTitleBlocking.setVisibility(uiModelBlockingVisibility);
            this.tvTitleCalls.setVisibility(uiModelCallsTitleVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.rowBlockVoipCalls.setChecked(uiModelRowBlockVoipCallsChecked);
        }
        // The inverse listeners are installed only on the initial pass. Each one reads mUiModel
        // when it fires, so it needs no reinstalling when the model is replaced.
        if ((dirtyFlags & 0x40L) != 0) {

            this.rowBlockVoipCalls.setCheckInverseBindingListener(rowBlockVoipCallsListener);
            this.rowOnlineStatus.setCheckInverseBindingListener(rowOnlineStatusListener);
            this.rowReadStatus.setCheckInverseBindingListener(rowReadStatusListener);
            this.rowSendLocation.setCheckInverseBindingListener(rowSendLocationListener);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            this.rowOnlineStatus.setChecked(uiModelRowOnlineStatusChecked);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            this.rowReadStatus.setChecked(uiModelRowReadStatusChecked);
        }
        // The enabled state comes from isSendLocationEnabled (0x8), while the checked state below
        // comes from isLocationSharingEnabled (0x10). The two refresh independently.
        if ((dirtyFlags & 0x49L) != 0) {

            this.rowSendLocation.setEnabled(uiModelRowSendLocationEnabled);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            this.rowSendLocation.setChecked(uiModelRowSendLocationChecked);
        }
    }
    // Listener Stub Implementations
    private InverseBindingListener rowBlockVoipCallsListener = new InverseBindingListener() {
        // Runs when the switch row reports a toggle. It copies the new checked state into the
        // model and does nothing while no model is bound.
        @Override
        public void onChange() {
            // Inverse of uiModel.isBlockVoipCalls()
            //         is uiModel.setBlockVoipCalls((boolean) callbackArg_0)
            boolean callbackArg_0 = rowBlockVoipCalls.isChecked();
            // localize variables for thread safety
            // uiModel != null
            boolean uiModelJavaLangObjectNull = false;
            // uiModel
            PrivacySettingsFragment.UIModel uiModel = mUiModel;



            // Works on the local copy of mUiModel, so a concurrent setUiModel cannot swap the
            // model between the null check and the setter call.
            uiModelJavaLangObjectNull = (uiModel) != (null);
            if (uiModelJavaLangObjectNull) {




                uiModel.setBlockVoipCalls(((boolean) (callbackArg_0)));
            }
        }

    };
    /**
     * Maps the online-status row to the model's last-seen flag with the value inverted.
     */
    private InverseBindingListener rowOnlineStatusListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of uiModel.isOnlineStatusEnabled()
            //         is uiModel.setLastSeenHidden(!(boolean) callbackArg_0)
            boolean callbackArg_0 = rowOnlineStatus.isChecked();
            // localize variables for thread safety
            // uiModel != null
            boolean uiModelJavaLangObjectNull = false;
            // uiModel
            PrivacySettingsFragment.UIModel uiModel = mUiModel;



            uiModelJavaLangObjectNull = (uiModel) != (null);
            if (uiModelJavaLangObjectNull) {




                // Switching the row on (checked true) calls setLastSeenHidden(false), and
                // switching it off calls setLastSeenHidden(true).
                uiModel.setLastSeenHidden(!((boolean) (callbackArg_0)));
            }
        }

    };
    /**
     * Writes the read-receipt row's checked state straight into the model.
     */
    private InverseBindingListener rowReadStatusListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of uiModel.isReadReceiptsEnabled()
            //         is uiModel.setReadReceiptsEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = rowReadStatus.isChecked();
            // localize variables for thread safety
            // uiModel != null
            boolean uiModelJavaLangObjectNull = false;
            // uiModel
            PrivacySettingsFragment.UIModel uiModel = mUiModel;



            uiModelJavaLangObjectNull = (uiModel) != (null);
            if (uiModelJavaLangObjectNull) {




                uiModel.setReadReceiptsEnabled(((boolean) (callbackArg_0)));
            }
        }

    };
    /**
     * Writes to the location-sharing flag, which drives the row's checked state, and not to the
     * send-location flag, which drives whether the row is enabled.
     */
    private InverseBindingListener rowSendLocationListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of uiModel.isLocationSharingEnabled()
            //         is uiModel.setLocationSharingEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = rowSendLocation.isChecked();
            // localize variables for thread safety
            // uiModel != null
            boolean uiModelJavaLangObjectNull = false;
            // uiModel
            PrivacySettingsFragment.UIModel uiModel = mUiModel;



            uiModelJavaLangObjectNull = (uiModel) != (null);
            if (uiModelJavaLangObjectNull) {




                // The model setter is expected to notify its property id 763, which maps to bit
                // 0x10, so the switch is refreshed from the stored value.
                uiModel.setLocationSharingEnabled(((boolean) (callbackArg_0)));
            }
        }

    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiModel
        flag 1 (0x2L): uiModel.onlineStatus
        flag 2 (0x4L): uiModel.readStatus
        flag 3 (0x8L): uiModel.sendLocationEnabled
        flag 4 (0x10L): uiModel.sendLocation
        flag 5 (0x20L): uiModel.blockVoipCalls
        flag 6 (0x40L): null
    flag mapping end*/
}

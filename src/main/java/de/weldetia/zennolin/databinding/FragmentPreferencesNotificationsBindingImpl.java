/*
 * Connects a notification-settings model to the switch and icon rows of the preferences layout in
 * both directions. Setting the model registers it for property callbacks. Each callback or setter
 * call ORs a bit into mDirtyFlags and requests a rebind, and executeBindings later takes and
 * clears those bits under a lock and pushes only the affected values into the views. In the other
 * direction, five inverse listeners on the switch rows copy each row's checked state back into the
 * model through its setters. The constructor maps the views, clears their tags and calls
 * invalidateAll, so the first pass writes every value and installs those listeners.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

public class FragmentPreferencesNotificationsBindingImpl extends FragmentPreferencesNotificationsBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array; the remaining slots are filled by
     * mapBindings from the views' binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 10);
        sViewsWithIds.put(R.id.tv_title_general, 11);
        sViewsWithIds.put(R.id.container_general, 12);
        sViewsWithIds.put(R.id.divider_dnd, 13);
        sViewsWithIds.put(R.id.divider_notifications, 14);
        sViewsWithIds.put(R.id.divider_notifications_censor, 15);
        sViewsWithIds.put(R.id.divider_notifications_in_app, 16);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    private OnClickListenerImpl mSettingsUIModelGeneralOpenNotificationChannelsListener;
    /**
     * Writes the sound row's checked state back to the model. The four listeners below have the
     * same shape, each pairing one row with one model setter.
     */
    private InverseBindingListener rowNotificationsandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of settingsUIModelGeneral.soundEnabled
            //         is settingsUIModelGeneral.setSoundEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = rowNotifications.isChecked();
            // localize variables for thread safety
            // settingsUIModelGeneral.soundEnabled
            boolean settingsUIModelGeneralSoundEnabled = false;
            // settingsUIModelGeneral
            de.weldetia.zennolin.fragments.settings.notifications.NotificationPreferencesFragment.NotificationSettingsGeneralUIModel settingsUIModelGeneral = mSettingsUIModelGeneral;

            // The false default above is always overwritten, so the model receives the row's
            // current checked state.
            settingsUIModelGeneralSoundEnabled = callbackArg_0;



            // check if the root object exists



            if (settingsUIModelGeneral != null) {
                // set the final value
                settingsUIModelGeneral.setSoundEnabled(settingsUIModelGeneralSoundEnabled);
            }
        }
    };
    /**
     * Pairs the censor row with the model's vibrationEnabled property through setVibrationEnabled.
     */
    private InverseBindingListener rowNotificationsCensorandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of settingsUIModelGeneral.vibrationEnabled
            //         is settingsUIModelGeneral.setVibrationEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = rowNotificationsCensor.isChecked();
            // localize variables for thread safety
            // settingsUIModelGeneral.vibrationEnabled
            boolean settingsUIModelGeneralVibrationEnabled = false;
            // settingsUIModelGeneral
            de.weldetia.zennolin.fragments.settings.notifications.NotificationPreferencesFragment.NotificationSettingsGeneralUIModel settingsUIModelGeneral = mSettingsUIModelGeneral;

            settingsUIModelGeneralVibrationEnabled = callbackArg_0;



            // check if the root object exists



            if (settingsUIModelGeneral != null) {
                // set the final value
                settingsUIModelGeneral.setVibrationEnabled(settingsUIModelGeneralVibrationEnabled);
            }
        }
    };
    /**
     * Pairs the Google push row with setGooglePushEnabled; in the other direction executeBindings
     * fills this row's checked state from getGooglePushRegistered.
     */
    private InverseBindingListener rowNotificationsGooglePushandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of settingsUIModelGeneral.googlePushEnabled
            //         is settingsUIModelGeneral.setGooglePushEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = rowNotificationsGooglePush.isChecked();
            // localize variables for thread safety
            // settingsUIModelGeneral.googlePushEnabled
            boolean settingsUIModelGeneralGooglePushEnabled = false;
            // settingsUIModelGeneral
            de.weldetia.zennolin.fragments.settings.notifications.NotificationPreferencesFragment.NotificationSettingsGeneralUIModel settingsUIModelGeneral = mSettingsUIModelGeneral;

            settingsUIModelGeneralGooglePushEnabled = callbackArg_0;



            // check if the root object exists



            if (settingsUIModelGeneral != null) {
                // set the final value
                settingsUIModelGeneral.setGooglePushEnabled(settingsUIModelGeneralGooglePushEnabled);
            }
        }
    };
    /**
     * Pairs the in-app row with the model's previewEnabled property.
     */
    private InverseBindingListener rowNotificationsInAppandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of settingsUIModelGeneral.previewEnabled
            //         is settingsUIModelGeneral.setPreviewEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = rowNotificationsInApp.isChecked();
            // localize variables for thread safety
            // settingsUIModelGeneral.previewEnabled
            boolean settingsUIModelGeneralPreviewEnabled = false;
            // settingsUIModelGeneral
            de.weldetia.zennolin.fragments.settings.notifications.NotificationPreferencesFragment.NotificationSettingsGeneralUIModel settingsUIModelGeneral = mSettingsUIModelGeneral;

            settingsUIModelGeneralPreviewEnabled = callbackArg_0;



            // check if the root object exists



            if (settingsUIModelGeneral != null) {
                // set the final value
                settingsUIModelGeneral.setPreviewEnabled(settingsUIModelGeneralPreviewEnabled);
            }
        }
    };
    /**
     * Pairs the socket push row with the model's socketPushEnabled property.
     */
    private InverseBindingListener rowNotificationsSocketPushandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of settingsUIModelGeneral.socketPushEnabled
            //         is settingsUIModelGeneral.setSocketPushEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = rowNotificationsSocketPush.isChecked();
            // localize variables for thread safety
            // settingsUIModelGeneral.socketPushEnabled
            boolean settingsUIModelGeneralSocketPushEnabled = false;
            // settingsUIModelGeneral
            de.weldetia.zennolin.fragments.settings.notifications.NotificationPreferencesFragment.NotificationSettingsGeneralUIModel settingsUIModelGeneral = mSettingsUIModelGeneral;

            settingsUIModelGeneralSocketPushEnabled = callbackArg_0;



            // check if the root object exists



            if (settingsUIModelGeneral != null) {
                // set the final value
                settingsUIModelGeneral.setSocketPushEnabled(settingsUIModelGeneralSocketPushEnabled);
            }
        }
    };

    /**
     * An array of 17 covers slots 0 to 16; mapBindings walks the tree from root once and places
     * each found view in its slot.
     */
    public FragmentPreferencesNotificationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot into the parent constructor in parameter order. The 1 is the number of
     * observable registrations, used only by the settings model at local field id 0.
     */
    private FragmentPreferencesNotificationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.view.View) bindings[12]
            , (com.google.android.material.divider.MaterialDivider) bindings[13]
            , (com.google.android.material.divider.MaterialDivider) bindings[14]
            , (com.google.android.material.divider.MaterialDivider) bindings[15]
            , (com.google.android.material.divider.MaterialDivider) bindings[6]
            , (com.google.android.material.divider.MaterialDivider) bindings[16]
            , (com.google.android.material.divider.MaterialDivider) bindings[8]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[1]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[2]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[3]
            , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[9]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[5]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[4]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            );
        // Binding tags are cleared after mapping; only the root keeps one, set by setRootTag, so
        // bind can find this binding again from the root view.
        this.dividerNotificationsGooglePush.setTag(null);
        this.dividerNotificationsSocketPush.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.rowDnd.setTag(null);
        this.rowNotifications.setTag(null);
        this.rowNotificationsCensor.setTag(null);
        this.rowNotificationsCustomize.setTag(null);
        this.rowNotificationsGooglePush.setTag(null);
        this.rowNotificationsInApp.setTag(null);
        this.rowNotificationsSocketPush.setTag(null);
        setRootTag(root);
        // Starts the first pass, which writes every value and installs the inverse listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones initial value with flag 0x20.
                // Every mask in executeBindings includes 0x20, so the next pass re-reads all model
                // values and reattaches the inverse listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that every writer uses.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 769 is the variable id this binding accepts for the settings model, the same id the
        // setter reports through notifyPropertyChanged. Any other id returns false and changes
        // nothing.
        if (769 == variableId) {
            // A value of another type passed with this id throws ClassCastException.
            setSettingsGeneralUIModel((de.weldetia.zennolin.fragments.settings.notifications.NotificationPreferencesFragment.NotificationSettingsGeneralUIModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registration, made by updateRegistration in the model setter.
        switch (localFieldId) {
            case 0 :
                return onChangeSettingsUIModelGeneral((de.weldetia.zennolin.fragments.settings.notifications.NotificationPreferencesFragment.NotificationSettingsGeneralUIModel) object, fieldId);
        }
        return false;
    }
    // fieldId values are property ids of the generated BR class
    private boolean onChangeSettingsUIModelGeneral(de.weldetia.zennolin.fragments.settings.notifications.NotificationPreferencesFragment.NotificationSettingsGeneralUIModel SettingsUIModelGeneral, int fieldId) {
        // Field id 0 signals a change of the whole object and marks 0x1, which every update mask
        // includes. Each recognized property id below sets one bit, following the flag mapping at
        // the end of the class.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 911) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 358) {
            // Example: property id 358 sets 0x4. In executeBindings, 0x4 matches only the 0x25
            // masks, so only the Google push row's description is re-read and written.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 912) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 804) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Any property id not listed above returns false and schedules no rebind.
        return false;
    }

    @Override
    public void setSettingsGeneralUIModel(@Nullable de.weldetia.zennolin.fragments.settings.notifications.NotificationPreferencesFragment.NotificationSettingsGeneralUIModel SettingsUIModelGeneral) {
        // Moves the change registration from the previous model to this one, or drops it when
        // null, so callbacks from an old model stop reaching onFieldChange.
        updateRegistration(0, SettingsUIModelGeneral);
        this.mSettingsUIModelGeneral = SettingsUIModelGeneral;
        synchronized(this) {
            // Flag 0x1 makes the next pass re-read every property of the new model.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable changed before the rebind is
        // scheduled.
        notifyPropertyChanged(769);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so flags set while views are being updated are
            // kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int registrationStatusTextSettingsUIModelGeneralRegistrationStatusText0 = 0;
        int settingsUIModelGeneralAccountTypeRes0 = 0;
        int settingsUIModelGeneralSocketStatusText0 = 0;
        de.weldetia.zennolin.fragments.settings.notifications.NotificationPreferencesFragment.NotificationSettingsGeneralUIModel settingsUIModelGeneral = mSettingsUIModelGeneral;
        int settingsUIModelGeneralSocketStatusRes0 = 0;
        boolean settingsUIModelGeneralPreviewEnabled = false;
        android.view.View.OnClickListener settingsUIModelGeneralDoNotDisturbClickListener = null;
        android.view.View.OnClickListener settingsUIModelGeneralCustomizeClickListenerAndroidViewViewOnClickListener = null;
        boolean settingsUIModelGeneralVibrationEnabled = false;
        boolean settingsUIModelGeneralSoundEnabled = false;
        boolean settingsUIModelGeneralFeatureAvailable = false;
        boolean settingsUIModelGeneralGooglePushRegistered = false;
        boolean settingsUIModelGeneralSocketPushEnabled = false;

        // Mask 0x21: a new model or a full invalidation re-reads the switch states, click
        // listeners and enabled state together. With a null model they fall back to false or null.
        if ((dirtyFlags & 0x21L) != 0) {
            // read settingsUIModelGeneral.previewEnabled
            settingsUIModelGeneralPreviewEnabled = false;
            // settingsUIModelGeneral::openNotificationChannels
            settingsUIModelGeneralCustomizeClickListenerAndroidViewViewOnClickListener = null;
            if (settingsUIModelGeneral != null) {
                // read settingsUIModelGeneral.previewEnabled
                settingsUIModelGeneralPreviewEnabled = settingsUIModelGeneral.getPreviewEnabled();
                // settingsUIModelGeneral::openNotificationChannels
                settingsUIModelGeneralCustomizeClickListenerAndroidViewViewOnClickListener = (((mSettingsUIModelGeneralOpenNotificationChannelsListener == null) ? (mSettingsUIModelGeneralOpenNotificationChannelsListener = new OnClickListenerImpl()) : mSettingsUIModelGeneralOpenNotificationChannelsListener).setValue(settingsUIModelGeneral));
                // read settingsUIModelGeneral.vibrationEnabled
                settingsUIModelGeneralVibrationEnabled = settingsUIModelGeneral.getVibrationEnabled();
                // read settingsUIModelGeneral.featureAvailable
                settingsUIModelGeneralFeatureAvailable = settingsUIModelGeneral.getFeatureAvailable();
                // read settingsUIModelGeneral.googlePushRegistered
                settingsUIModelGeneralGooglePushRegistered = settingsUIModelGeneral.getGooglePushRegistered();
                // read settingsUIModelGeneral.doNotDisturbClickListener
                settingsUIModelGeneralDoNotDisturbClickListener = settingsUIModelGeneral.getDoNotDisturbClickListener();
                // read settingsUIModelGeneral.soundEnabled
                settingsUIModelGeneralSoundEnabled = settingsUIModelGeneral.getSoundEnabled();
                // read settingsUIModelGeneral.socketPushEnabled
                settingsUIModelGeneralSocketPushEnabled = settingsUIModelGeneral.getSocketPushEnabled();
            }
        }
        // Each block from here adds one property bit to 0x21 (0x4 registrationStatusText, 0x10
        // socketStatusText, 0x8 socketStatusRes, 0x2 accountTypeRes), so a single property change
        // re-reads only that value.
        if ((dirtyFlags & 0x25L) != 0) {
            // read settingsUIModelGeneral.registrationStatusText
            registrationStatusTextSettingsUIModelGeneralRegistrationStatusText0 = 0;
            if (settingsUIModelGeneral != null) {
                // read settingsUIModelGeneral.registrationStatusText
                registrationStatusTextSettingsUIModelGeneralRegistrationStatusText0 = settingsUIModelGeneral.getRegistrationStatusText();
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // read settingsUIModelGeneral.socketStatusText
            settingsUIModelGeneralSocketStatusText0 = 0;
            if (settingsUIModelGeneral != null) {
                // read settingsUIModelGeneral.socketStatusText
                settingsUIModelGeneralSocketStatusText0 = settingsUIModelGeneral.getSocketStatusText();
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // read settingsUIModelGeneral.socketStatusRes
            settingsUIModelGeneralSocketStatusRes0 = 0;
            if (settingsUIModelGeneral != null) {
                // read settingsUIModelGeneral.socketStatusRes
                settingsUIModelGeneralSocketStatusRes0 = settingsUIModelGeneral.getSocketStatusRes();
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // read settingsUIModelGeneral.accountTypeRes
            settingsUIModelGeneralAccountTypeRes0 = 0;
            if (settingsUIModelGeneral != null) {
                // read settingsUIModelGeneral.accountTypeRes
                settingsUIModelGeneralAccountTypeRes0 = settingsUIModelGeneral.getAccountTypeRes();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x23L) != 0) {

            // The int from accountTypeRes is passed unchanged as the visibility of both the
            // divider and the Google push row, so it must be one of View's visibility constants. A
            // null model gives 0, which is View.VISIBLE.
            this.dividerNotificationsGooglePush.setVisibility(settingsUIModelGeneralAccountTypeRes0);
            this.rowNotificationsGooglePush.setVisibility(settingsUIModelGeneralAccountTypeRes0);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // The socket push row and its divider get their visibility the same way, from
            // socketStatusRes.
            this.dividerNotificationsSocketPush.setVisibility(settingsUIModelGeneralSocketStatusRes0);
            this.rowNotificationsSocketPush.setVisibility(settingsUIModelGeneralSocketStatusRes0);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // Null listeners from a null model remove click handlers set by a previous pass.
            this.rowDnd.setOnClickListener(settingsUIModelGeneralDoNotDisturbClickListener);
            this.rowNotifications.setChecked(settingsUIModelGeneralSoundEnabled);
            this.rowNotificationsCensor.setChecked(settingsUIModelGeneralVibrationEnabled);
            // The censor row's enabled state comes from featureAvailable, while its checked state
            // comes from vibrationEnabled.
            this.rowNotificationsCensor.setEnabled(settingsUIModelGeneralFeatureAvailable);
            this.rowNotificationsCustomize.setOnClickListener(settingsUIModelGeneralCustomizeClickListenerAndroidViewViewOnClickListener);
            this.rowNotificationsGooglePush.setChecked(settingsUIModelGeneralGooglePushRegistered);
            this.rowNotificationsInApp.setChecked(settingsUIModelGeneralPreviewEnabled);
            this.rowNotificationsSocketPush.setChecked(settingsUIModelGeneralSocketPushEnabled);
        }
        // Only invalidateAll sets 0x20, so these listeners are attached on the first pass and
        // after each full invalidation, not on property changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.rowNotifications.setCheckInverseBindingListener(rowNotificationsandroidCheckedAttrChanged);
            this.rowNotificationsCensor.setCheckInverseBindingListener(rowNotificationsCensorandroidCheckedAttrChanged);
            this.rowNotificationsGooglePush.setCheckInverseBindingListener(rowNotificationsGooglePushandroidCheckedAttrChanged);
            this.rowNotificationsInApp.setCheckInverseBindingListener(rowNotificationsInAppandroidCheckedAttrChanged);
            this.rowNotificationsSocketPush.setCheckInverseBindingListener(rowNotificationsSocketPushandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // The description receives the model's int unchanged, or 0 when no model is set.
            this.rowNotificationsGooglePush.setDescription(registrationStatusTextSettingsUIModelGeneralRegistrationStatusText0);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // The socket push row's description follows socketStatusText, which is re-read only
            // when 0x10 or 0x1 is set.
            this.rowNotificationsSocketPush.setDescription(settingsUIModelGeneralSocketStatusText0);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the model whose openNotificationChannels handles clicks; it is replaced on each
         * full read.
         */
        private de.weldetia.zennolin.fragments.settings.notifications.NotificationPreferencesFragment.NotificationSettingsGeneralUIModel value;
        public OnClickListenerImpl setValue(de.weldetia.zennolin.fragments.settings.notifications.NotificationPreferencesFragment.NotificationSettingsGeneralUIModel value) {
            this.value = value;
            // Returning null for a null model means the caller installs no listener, so onClick is
            // not wired up without a value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's handler.
            this.value.openNotificationChannels(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): settingsUIModelGeneral
        flag 1 (0x2L): settingsUIModelGeneral.accountTypeRes
        flag 2 (0x4L): settingsUIModelGeneral.registrationStatusText
        flag 3 (0x8L): settingsUIModelGeneral.socketStatusRes
        flag 4 (0x10L): settingsUIModelGeneral.socketStatusText
        flag 5 (0x20L): null
    flag mapping end*/
}

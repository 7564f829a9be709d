/*
 * Adapter model for the header row of the notification sound list, with on/off switches for
 * notifications and vibration of one notification type. The getters read the notificationSettings
 * object, and the setters write to it, notifying data binding only when a value really changes.
 * The label getters depend on those properties, so the bound on/off text follows them. Its
 * identity, sorting and change-detection methods give back fixed values, so the header acts as a
 * static, non-selectable entry.
 */
package de.weldetia.zennolin.shared.view_model.settings.notifications

import androidx.annotation.StringRes
import androidx.databinding.Bindable
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.fragments.settings.notifications.NotificationSoundAdapter.BaseSoundAdapterModel
import de.weldetia.zennolin.other.extensions.notificationSettings
import de.zennolin.messenger.settings.NotificationSettings
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Header model showing the notification and vibration settings of one notification type
 */
@Parcelize
data class NotificationSoundHeaderModel(
    var typeNotification: NotificationSettings.NotificationSettingsType
) : BaseSoundAdapterModel() {

    /**
     * Every header instance reports this same fixed id.
     */
    override fun getId(): Int = Int.MIN_VALUE

    override fun hasSectionHeader(): Boolean = true

    override fun copy(): BaseSoundAdapterModel {
        return copy(typeNotification)
    }

    override val viewType: Int get() = NO_CONTENTS

    /**
     * The adapter never sees the header as changed. Switch state reaches the view through property
     * notifications instead.
     */
    override fun hasContentChanged(model: BaseSoundAdapterModel): Boolean = false

    /**
     * Always -1, so the header sorts ahead of any model it is compared with.
     */
    override fun compareTo(other: BaseSoundAdapterModel): Int = -1

    /**
     * This field is not parcelled. It is filled again from the notificationSettings extension
     * property whenever an instance is constructed.
     */
    @IgnoredOnParcel
    private var notificationSetting: NotificationSettings = notificationSettings

    /***************************************** Not Selectable **************************************/

    fun isSelectable(): Boolean = false

    fun isSelected(): Boolean = false

    /************************************** Decorated Stuff ****************************************/

    @Bindable
    fun isNotificationsEnabled(): Boolean {
        return notificationSetting.isEnabledForType(typeNotification)
    }

    fun setNotificationsEnabled(value: Boolean) {
        // Comparing first skips redundant work. For example, setting true while notifications are
        // already enabled neither writes nor notifies.
        if (notificationSetting.isEnabledForType(typeNotification) != value) {
            notificationSetting.setEnabledForType(value, typeNotification)
            notifyPropertyChanged(BR.notificationsEnabled)
        }
    }

    /**
     * This depends on notificationsEnabled, so the label binds again whenever that property is
     * notified.
     */
    @Bindable("notificationsEnabled")
    @StringRes
    fun getNotificationsEnabledLabel(): Int = if (isNotificationsEnabled()) R.string.on else R.string.off

    @Bindable
    fun isVibrationEnabled(): Boolean {
        return notificationSetting.isVibrationEnabledForType(typeNotification)
    }

    fun setVibrationEnabled(value: Boolean) {
        if (notificationSetting.isVibrationEnabledForType(typeNotification) != value) {
            notificationSetting.setVibrationEnabledForType(value, typeNotification)
            notifyPropertyChanged(BR.vibrationEnabled)
        }
    }

    @Bindable("vibrationEnabled")
    @StringRes
    fun getVibrationEnabledLabel(): Int = if (isVibrationEnabled()) R.string.on else R.string.off

    companion object {
        /**
         * The constant that viewType returns for this header.
         */
        const val NO_CONTENTS = 0
    }
}

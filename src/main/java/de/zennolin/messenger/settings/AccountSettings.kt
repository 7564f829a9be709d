/*
 * Holds account preferences as Boolean and Int entries in a named settings store, using property
 * delegates from BaseSettings. The two enum settings are saved as integer type ids. They are
 * turned back into enums with fromTypeId when read and into typeId when written. A change to
 * either enum setting posts an event on the shared Settings.eventBus. reset writes each default
 * back through the same properties.
 */
package de.zennolin.messenger.settings

import android.content.Context
import de.weldetia.zennolin.model.enums.DisplayOrder
import de.weldetia.zennolin.model.enums.SortBy

class AccountSettings @JvmOverloads constructor(
    context: Context,
    name: String = "settings_account"
) : BaseSettings(context, name) {

    var emailNotificationEnabled: Boolean by booleanSetting(
        "setting_account_email_notifications",
        true
    )
    var emailNotificationNewDevicesEnabled: Boolean by booleanSetting(
        "setting_account_email_notifications_new_devices",
        true
    )

    var showOnlineStatus: Boolean by booleanSetting(
        "setting_account_show_online_status",
        true
    )
    var showReadStatus: Boolean by booleanSetting(
        "setting_account_show_read_status",
        true
    )

    // stored as the type id, mapped back via findByKey; changes are posted as events
    var sortBy: SortBy by mappedIntSetting(
        "setting_account_sort_by",
        SettingsDefaultValues.sortByFirstNameId,
        SortBy.Companion::fromTypeId,
        SortBy::typeId,
        { postEvent(SortByChangedEvent()) }
    )

    /**
     * Follows the same pattern as sortBy: DisplayOrder.typeId is saved, fromTypeId restores it,
     * the default id comes from SettingsDefaultValues, and the callback posts
     * DisplayOrderChangedEvent.
     */
    var displayOrder: DisplayOrder by mappedIntSetting(
        "setting_account_display_order",
        SettingsDefaultValues.displayOrderFirstLastId,
        DisplayOrder.Companion::fromTypeId,
        DisplayOrder::typeId,
        { postEvent(DisplayOrderChangedEvent()) }
    )

    /**
     * fullReset is not read, so both kinds of reset behave alike. The enum defaults are rebuilt
     * from the same ids the delegates use as defaults.
     */
    override fun reset(fullReset: Boolean) {
        emailNotificationEnabled = true
        emailNotificationNewDevicesEnabled = true
        showOnlineStatus = true
        showReadStatus = true
        sortBy = SortBy.fromTypeId(SettingsDefaultValues.sortByFirstNameId)
        displayOrder = DisplayOrder.fromTypeId(SettingsDefaultValues.displayOrderFirstLastId)
    }

    // region private methods
    private fun postEvent(event: AccountSettingsEvent) {
        Settings.eventBus.post(event)
    }

    // endregion

    open class AccountSettingsEvent
    /**
     * Neither event carries the new value, so receivers must read it back from the settings.
     */
    class DisplayOrderChangedEvent : AccountSettingsEvent()
    class SortByChangedEvent : AccountSettingsEvent()
}

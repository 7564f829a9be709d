package de.zennolin.messenger.settings

import android.content.Context
import de.weldetia.zennolin.cloud.model.FileSorting
import de.weldetia.zennolin.model.enums.ChatBadgeSource
import de.weldetia.zennolin.model.enums.SortOrder

/**
 * Settings which are just UI related.
 *
 *
 * For example if a checkbox should be active or not.
 */
class UISettings @JvmOverloads constructor(
        context: Context,
        name: String = "settings_ui"
) : BaseSettings(context, name) {

    /**
     * Get the current order for sorting names on different lists
     */
    var sortOrder: SortOrder by mappedIntSetting(
            "setting_ui_sort_name_order",
            SettingsDefaultValues.sortOrderAscendingId,
            SortOrder.Companion::fromTypeId,
            SortOrder::typeId,
            { postEvent(SortOrderChangedEvent()) }
    )

    /**
     * Stored as the enum's typeId. The stored int is turned back into a value by findByKey.
     */
    var chatBadgeSource: ChatBadgeSource by mappedIntSetting(
            "setting_ui_badge_chat_source",
            SettingsDefaultValues.chatBadgeSectionId,
            ChatBadgeSource.Companion::fromTypeId,
            ChatBadgeSource::typeId
    )

    var badgeHideMuted: Boolean by booleanSetting(
            "setting_ui_badge_chat_hide_muted",
            false
    )

    var dontShowBadgeOnMutedChats: Boolean by booleanSetting(
            "setting_ui_badge_overview_hide_muted",
            false
    )

    var textSelectionEnabled: Boolean by booleanSetting(
            "setting_ui_text_selection_enabled",
            true
    )

    /** Whether the keyboard of the app's text fields may offer voice input. */
    var voiceInputEnabled: Boolean by booleanSetting(
            "setting_ui_voice_input_enabled",
            true
    )

    /**
     * Stored as FileSorting.typeID and read back through getByName.
     */
    var fileSorting: FileSorting by mappedIntSetting(
            "setting_ui_sort_file",
            SettingsDefaultValues.fileSortingTypeId,
            FileSorting.Companion::getByName,
            FileSorting::typeID
    )

    private fun postEvent(event: UISettingsEvent) {
        Settings.eventBus.post(event)
    }


    /**
     * Resets every UI setting whatever fullReset says. Only the sortOrder assignment posts
     * SortOrderChangedEvent, through its delegate.
     */
    override fun reset(fullReset: Boolean) {
        SettingsDefaultValues.apply {
            sortOrder = SortOrder.fromTypeId(sortOrderAscendingId)
            chatBadgeSource = ChatBadgeSource.fromTypeId(chatBadgeSectionId)
            badgeHideMuted = false
            dontShowBadgeOnMutedChats = false
            textSelectionEnabled = true
            voiceInputEnabled = true
            // This uses defaultFileSorting, not a lookup of fileSortingTypeId, unlike the two enum
            // settings above.
            fileSorting = defaultFileSorting
        }
    }

    /**
     * Set the order for sorting names on different lists
     */
    fun setSortOrderByKey(sortOrder: Int) {
        // The key goes through SortOrder.fromTypeId, the same lookup used when reading the stored
        // value back, and the assignment posts the change event.
        this.sortOrder = SortOrder.fromTypeId(sortOrder)
    }

    /*
     * Events
     */
    /**
     * General UI-settings related event
     */
    open class UISettingsEvent

    /**
     * Sort order setting changed
     */
    class SortOrderChangedEvent : UISettingsEvent()
}

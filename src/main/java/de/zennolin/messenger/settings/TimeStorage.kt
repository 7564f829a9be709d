/*
 * Keeps, per update kind, the time it was last handled, persisted through BaseSettings under a
 * fixed string key. Fourteen timestamps are Date properties stored as epoch milliseconds, while
 * the server notice check is kept as a raw Long. updateCallbacks ties each key to its property, so
 * callers can read and write a timestamp by key without naming the property. The server notice key
 * is absent from that map and is handled by explicit checks in the by-key methods and reset.
 */
package de.zennolin.messenger.settings

import android.content.Context
import java.util.Date
import kotlin.reflect.KMutableProperty0

/* Storage for all the times when updates were handled */
class TimeStorage(
    context: Context,
    name: String = "time_storage"
) : BaseSettings(context, name) {

    /**
     * The key strings double as storage names and as the lookup keys accepted by
     * setLatestUpdateByKey and getLatestUpdateByKey.
     */
    companion object {
        const val AUTO_UPDATE_FILES_TIME = "time_storage_auto_update_files_time"
        const val AUTO_UPDATE_CONVERSATION_TIME = "time_storage_conversations_last_update_time"
        const val AUTO_UPDATE_CONVERSATION_USERS_TIME = "time_storage_auto_update_conversation_users_time"
        const val AUTO_UPDATE_CHANNELS_TIME = "time_storage_auto_update_channels_time"
        const val AUTO_UPDATE_USERS_TIME_FULL = "time_storage_auto_update_users_time_full"
        const val AUTO_UPDATE_USERS_TIME_LITE = "time_storage_auto_update_users_time_lite"
        const val AUTO_UPDATE_GROUPS_TIME = "time_storage_auto_update_groups_time"
        const val AUTO_UPDATE_PRIVATE_KEY = "time_storage_auto_private_key_time"
        const val LATEST_UPDATE_LAUNCH_TIME = "last_update_launch_time"
        const val AUTO_UPDATE_BROADCASTS_TIME = "time_storage_auto_update_broadcasts_time"
        const val EVENT_UPDATE_TIME = "time_storage_event_update_time"
        const val SERVER_NOTICE_CHECK_TIME = "time_storage_server_notice_check"
        const val ACTIVE_USER_UPDATE_TIME = "time_storage_active_user_update_time"
        const val COMPANY_UPDATE_TIME_ROOM = "time_storage_company_update_time_room"
        const val USER_UPDATE_TIME_ROOM = "time_storage_user_update_time_room"

        // Stores the date as its epoch milliseconds
        private fun BaseSettings.createSetting(key: String, default: Long) =
            mappedLongSetting(key, default,
                fromLong = { Date(it) },
                toLong = { it.time }
            )
    }

    /**
     * A default of 0 makes a never-written timestamp read back as Date(0), the start of the epoch.
     */
    var latestFilesUpdate by createSetting(AUTO_UPDATE_FILES_TIME, 0)

    var latestConversationsUpdate by createSetting(AUTO_UPDATE_CONVERSATION_TIME, 0)

    var latestConversationsUsersUpdate by createSetting(AUTO_UPDATE_CONVERSATION_USERS_TIME, 0)

    var latestChannelsUpdate by createSetting(AUTO_UPDATE_CHANNELS_TIME, 0)

    var latestFullUsersUpdate by createSetting(AUTO_UPDATE_USERS_TIME_FULL, 0)

    var latestLiteUsersUpdate by createSetting(AUTO_UPDATE_USERS_TIME_LITE, 0)

    var latestGroupsUpdate by createSetting(AUTO_UPDATE_GROUPS_TIME, 0)

    var latestPrivateKeyUpdate by createSetting(AUTO_UPDATE_PRIVATE_KEY, 0)

    var latestUpdateLaunchTime by createSetting(LATEST_UPDATE_LAUNCH_TIME, 0)

    var latestBroadcastUpdate by createSetting(AUTO_UPDATE_BROADCASTS_TIME, 0)

    var latestEventUpdate by createSetting(EVENT_UPDATE_TIME, 0)

    /**
     * Unlike its neighbours this one is a plain Long, so it cannot fit the Date-typed map below.
     */
    var latestServerNoticeCheck by longSetting(SERVER_NOTICE_CHECK_TIME, 0)

    var latestActiveUserUpdate by createSetting(ACTIVE_USER_UPDATE_TIME, 0)

    var latestCompanyUpdateRoom by createSetting(COMPANY_UPDATE_TIME_ROOM, 0)

    var latestUserUpdateRoom by createSetting(USER_UPDATE_TIME_ROOM, 0)

    /**
     * Maps each key to a property reference, so set and get through it still go through the
     * persisted delegate.
     */
    private val updateCallbacks = mapOf<String, KMutableProperty0<Date>>(
        AUTO_UPDATE_FILES_TIME to ::latestFilesUpdate,
        AUTO_UPDATE_CONVERSATION_TIME to ::latestConversationsUpdate,
        AUTO_UPDATE_CONVERSATION_USERS_TIME to ::latestConversationsUsersUpdate,
        AUTO_UPDATE_CHANNELS_TIME to ::latestChannelsUpdate,
        AUTO_UPDATE_USERS_TIME_FULL to ::latestFullUsersUpdate,
        AUTO_UPDATE_USERS_TIME_LITE to ::latestLiteUsersUpdate,
        AUTO_UPDATE_GROUPS_TIME to ::latestGroupsUpdate,
        AUTO_UPDATE_PRIVATE_KEY to ::latestPrivateKeyUpdate,
        LATEST_UPDATE_LAUNCH_TIME to ::latestUpdateLaunchTime,
        AUTO_UPDATE_BROADCASTS_TIME to ::latestBroadcastUpdate,
        EVENT_UPDATE_TIME to ::latestEventUpdate,
        ACTIVE_USER_UPDATE_TIME to ::latestActiveUserUpdate,
        COMPANY_UPDATE_TIME_ROOM to ::latestCompanyUpdateRoom,
        USER_UPDATE_TIME_ROOM to ::latestUserUpdateRoom
    )

    /**
     * An unknown key matches neither branch and is ignored silently. For example,
     * SERVER_NOTICE_CHECK_TIME with a Date of 5000 ms stores the Long 5000.
     */
    fun setLatestUpdateByKey(key: String, latestUpdate: Date) {
        val property = updateCallbacks[key]
        if (property != null) {
            // A new Date is built from the millis so the caller's mutable instance is not handed
            // to the setter.
            property.set(Date(latestUpdate.time))
        } else if (key == SERVER_NOTICE_CHECK_TIME) {
            latestServerNoticeCheck = latestUpdate.time
        }
    }

    /**
     * Writes 0 millis to all fifteen stored timestamps, the fourteen mapped Dates plus the server
     * notice Long.
     */
    override fun reset(fullReset: Boolean) {
        val newDate = Date(0)
        updateCallbacks.values.forEach { it.set(Date(newDate.time)) }
        latestServerNoticeCheck = newDate.time
    }

    /**
     * Mapped keys return their stored Date. The server notice Long is wrapped in a Date. Any other
     * key returns null.
     */
    fun getLatestUpdateByKey(key: String): Date? =
        updateCallbacks[key]?.get()
            ?: if (key == SERVER_NOTICE_CHECK_TIME) Date(latestServerNoticeCheck) else null
}

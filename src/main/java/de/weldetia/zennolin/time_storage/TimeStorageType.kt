/*
 * Enumerates the kinds of cached data whose freshness is tracked, pairing each with a storage key
 * and a validity window, and forwards every per-type operation to TimeStorageRepository with the
 * constant itself as the type. Callers mark data fresh with putToTimeStorage, ask whether it is
 * still fresh with isValid or isValidSync, and drop it with the delete methods. The optional data
 * argument tells entries of one type apart. fromKey maps a stored key string back to its constant.
 */
package de.weldetia.zennolin.time_storage

import de.weldetia.zennolin.extensions.minutesToMillis
import de.weldetia.zennolin.extensions.oneDayInMillis
import de.weldetia.zennolin.extensions.oneHourInMillis
import de.weldetia.zennolin.extensions.oneMinuteInMillis
import kotlinx.coroutines.flow.Flow

/**
 * minTimeForUpdates is the span that DBTimeStorage.create adds to the current time to get an
 * entry's expiry, so a larger value keeps data counted as valid for longer.
 */
enum class TimeStorageType(
    val key: String, val minTimeForUpdates: Long) {
    EVENTS(key = "time_storage_events", minutesToMillis(10)),
    DAYS_WITH_EVENTS(key = "time_storage_days_with_events", minutesToMillis(10)),

    /* Users */
    USER(key = "time_storage_user_by_id", minutesToMillis(15)),
    /**
     * USER_LITE reuses USER's key string, and associateBy keeps the last constant for each key, so
     * fromKey returns USER_LITE for that string.
     */
    USER_LITE(key = "time_storage_user_by_id", minutesToMillis(15)),
    MY_USER(key = "time_storage_my_user", oneMinuteInMillis()),
    USER_ATTRIBUTE(key = "time_storage_user_attributes", oneMinuteInMillis()),
    USER_PUBLIC_KEYS(key = "time_storage_user_public_keys", oneHourInMillis()),
    USER_ONLINE_STATUS(key = "time_storage_user_online_status", oneHourInMillis()),

    /* Events */
    EVENTS_FILTER(key = "time_storage_events_filter", minutesToMillis(30)),
    EVENT(key = "time_storage_event", minutesToMillis(15)),

    /* Company */
    COMPANY(key = "time_storage_company", oneHourInMillis()),
    COMPANIES(key = "time_storage_companies", oneHourInMillis()),

    /* Channels */
    CHANNEL(key = "time_storage_channel_by_id", minutesToMillis(15)),
    CHANNEL_MEMBERS(key = "time_storage_channel_members", minutesToMillis(15)),
    SUBSCRIPTED_CHANNELS(key = "time_storage_subscripted_channels", minutesToMillis(15)),

    /* Conversations */
    CONVERSATION(key = "time_storage_conversation_by_id", minutesToMillis(15)),
    CONVERSATION_MEMBERS(key = "time_storage_conversation_members", oneDayInMillis()),

    /* FileAPI */
    /** AppFile */
    FILES(key = "time_storage_files", minutesToMillis(10)),
    CHAT_FILES(key = "time_storage_chat_files", minutesToMillis(10)),

    /** Quota */
    QUOTA(key = "time_storage_quota", minutesToMillis(15)),

    /** FileShare */
    FILE_SHARES(key = "time_storage_file_shares", minutesToMillis(15)),

    /** FileLink */
    FILE_LINK(key = "time_storage_file_links", minutesToMillis(5)),

    /** File Permission  */
    FILE_PERMISSION(key = "time_storage_file_permission", oneHourInMillis()),

    /** Other */
    LATEST_UPDATE_LAUNCH_TIME(key = "time_storage_latest_launch_time", oneDayInMillis()),

    UNDEFINED(key = "time_storage_undefined", oneHourInMillis());

    fun deleteFromTimeStorage(data: Any? = null) {
        TimeStorageRepository.delete(this, data)
    }

    fun deleteMultipleFromTimeStorage(data: Set<Any>) {
        TimeStorageRepository.deleteAll(this, data)
    }

    /**
     * isValid returns a Flow to collect, while isValidSync suspends and returns a single Boolean.
     */
    fun isValid(data: Any? = null): Flow<Boolean> = TimeStorageRepository.observeValid(this, data)
    suspend fun isValidSync(data: Any? = null): Boolean = TimeStorageRepository.checkValid(this, data)

    fun putToTimeStorage(data: Any? = null) {
        TimeStorageRepository.refresh(this, data)
    }

    companion object {
        private val map = values().associateBy { it.key }

        /**
         * Unknown keys fall back to UNDEFINED instead of throwing.
         */
        fun fromKey(key: String): TimeStorageType = map[key] ?: UNDEFINED
    }
}

package de.weldetia.zennolin.push_notifications.model

import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import de.weldetia.zennolin.R
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.push_notifications.constants.CONVERSATIONS_ID
import de.weldetia.zennolin.push_notifications.constants.GROUP_CONVERSATIONS_ID
import de.weldetia.zennolin.push_notifications.constants.VOIP_CALLS_ID
import de.zennolin.messenger.settings.NotificationSettings.NotificationSettingsType

private const val CHANNEL_ID_CHANNELS = "notification_channel_channels"
private const val CHANNEL_ID_OTHER = "notification_channel_other"
private const val CHANNEL_ID_SILENT = "notification_channel_silent_notifications"

/**
 * Kind of a notification the app shows. [typeIdentifier] is the notification id of the type, the
 * channel ids are the ones NotificationChannelManager creates, and the chat types have a summary
 * notification of their own.
 */
enum class NotificationType(
    val typeIdentifier: Int,
    val typeString: String,
    val channelID: String,
    val notificationSettingsType: NotificationSettingsType,
    val notificationPriority: Int = NotificationCompat.PRIORITY_HIGH,
    val censorshipRequired: Boolean = false,
    val bypassNotificationsEnabledFlag: Boolean = false,
    @DrawableRes val largeImageIntRes: Int = unsetInt(),
    val contentTitle: Int = unsetInt(),
    val contentText: Int = unsetInt(),
    val hasSummary: Boolean = false,
) {
    CHANNEL(1, "channel", CHANNEL_ID_CHANNELS, NotificationSettingsType.CHANNEL, censorshipRequired = true,
        largeImageIntRes = R.drawable.push_message_channel_logo, hasSummary = true),
    CONVERSATION(2, "conversation", CONVERSATIONS_ID, NotificationSettingsType.CONVERSATION, censorshipRequired = true,
        largeImageIntRes = R.drawable.push_message_chat_logo, hasSummary = true),
    GROUP_CONVERSATION(3, "group_conversation", GROUP_CONVERSATIONS_ID, NotificationSettingsType.GROUP_CONVERSATION,
        censorshipRequired = true, largeImageIntRes = R.drawable.push_message_group_chat_logo, hasSummary = true),
    UPLOAD(4, "upload", "notification_channel_uploads", NotificationSettingsType.UPLOAD, NotificationCompat.PRIORITY_LOW),
    DOWNLOAD(5, "download", "notification_channel_downloads", NotificationSettingsType.DOWNLOAD, NotificationCompat.PRIORITY_LOW),
    OTHER_DATA_TRANSFER(6, "other_data_transfer", "notification_channel_other_data_transfer", NotificationSettingsType.OTHER_DATA_TRANSFER),
    CHANNEL_INVITATION(7, "channel_invitation", "notification_channel_channel_invitations", NotificationSettingsType.CHANNEL_INVITATION,
        censorshipRequired = true),
    NEW_DEVICE(8, "new_device", "notification_channel_new_devices", NotificationSettingsType.NEW_DEVICE),
    CALENDAR_EVENTS(9, "calendar_events", "notification_channel_calendar_events", NotificationSettingsType.CALENDAR_EVENTS,
        censorshipRequired = true),
    POLLS(10, "polls", "notification_channel_polls", NotificationSettingsType.POLLS, censorshipRequired = true),
    SOCKET_PUSH_SERVICE(11, "socket_push_service", "notification_channel_socket_service", NotificationSettingsType.SOCKET_PUSH_SERVICE,
        NotificationCompat.PRIORITY_LOW, bypassNotificationsEnabledFlag = true),
    MEMBERSHIP_REQUEST(12, "membership_request", "notification_channel_membership_request", NotificationSettingsType.MEMBERSHIP_REQUEST),
    MEMBERSHIP_EXPIRY(13, "membership_expiry", "notification_channel_membership_expiry", NotificationSettingsType.MEMBERSHIP_EXPIRY),
    SESSION_EXPIRY(14, "session_expiry", CHANNEL_ID_OTHER, NotificationSettingsType.SESSION_EXPIRY,
        contentTitle = R.string.title_session_expired, contentText = R.string.message_session_expired),
    MASTER_KEY_RESTORE(15, "master_key_restore", CHANNEL_ID_OTHER, NotificationSettingsType.MASTER_KEY_RESTORE),
    VOIP_INCOMING_CALL(16, "voip_incoming_call", VOIP_CALLS_ID, NotificationSettingsType.VOIP_INCOMING_CALL,
        NotificationCompat.PRIORITY_MAX, bypassNotificationsEnabledFlag = true),
    VOIP_RUNNING_CALL(17, "voip_running_call", VOIP_CALLS_ID, NotificationSettingsType.VOIP_RUNNING_CALL,
        bypassNotificationsEnabledFlag = true),
    VOIP_MISSED_CALL(18, "voip_missed_call", VOIP_CALLS_ID, NotificationSettingsType.VOIP_MISSED_CALL),
    VOIP_SERVICE_PLACEHOLDER(19, "voip_service_placeholder", CHANNEL_ID_SILENT, NotificationSettingsType.VOIP_SERVICE_PLACEHOLDER,
        NotificationCompat.PRIORITY_LOW, bypassNotificationsEnabledFlag = true),
    UPLOAD_SERVICE_SERVICE_PLACEHOLDER(20, "upload_service_placeholder", CHANNEL_ID_SILENT,
        NotificationSettingsType.UPLOAD_SERVICE_PLACEHOLDER, NotificationCompat.PRIORITY_LOW, bypassNotificationsEnabledFlag = true),
    LIVE_LOCATION_PLACEHOLDER(21, "live_location_service_placeholder", CHANNEL_ID_SILENT,
        NotificationSettingsType.LIVE_LOCATION_SERVICE_PLACEHOLDER, NotificationCompat.PRIORITY_LOW, bypassNotificationsEnabledFlag = true),
    NEW_MESSAGES_AVAILABLE(22, "new_messages_available", CHANNEL_ID_OTHER, NotificationSettingsType.OTHER,
        contentText = R.string.push_placeholder_new_messages),
    DISCARDED_FIREBASE_MESSAGES(23, "discarded_firebase_messages", CHANNEL_ID_OTHER, NotificationSettingsType.OTHER,
        contentText = R.string.push_placeholder_new_messages),
    UNKNOWN_PAYLOAD(24, "unknown_payload", CHANNEL_ID_OTHER, NotificationSettingsType.UNKNOWN),
    UNDEFINED(0, "undefined", CHANNEL_ID_OTHER, NotificationSettingsType.UNKNOWN);

    /** Notifications of one type are grouped under one key; only the chat types have one. */
    val groupID: String?
        get() = if (hasSummary) "de.zennolin.messenger.notification.group.$typeString" else null

    /** -1 when the type has no summary notification. */
    val summaryID: Int
        get() = if (hasSummary) SUMMARY_ID_OFFSET + typeIdentifier else -1

    /** Empty when the type has no summary notification. */
    val summaryTag: String
        get() = if (hasSummary) "de.zennolin.messenger.notification.summary.$typeString" else ""

    /** -1: the summaries have no title of their own, the chat builders set the chat name. */
    val summaryTitle: Int
        get() = -1

    @get:DrawableRes
    val notificationIcon: Int
        get() = R.drawable.ic_notification

    @get:DrawableRes
    val summaryIcon: Int
        get() = R.drawable.ic_notification

    /** The type id is the cache key of the large image, see BaseNotificationBuilder.getLargeImageId. */
    val largeImageRequired: Boolean
        get() = largeImageIntRes != unsetInt()

    val largeImageBitmapID: Int
        get() = unsetInt()

    companion object {
        private const val SUMMARY_ID_OFFSET = 1000

        /** The notification ids of the chat types, whose builders PushNotificationManager caches. */
        @JvmStatic
        fun getChatNotificationTypes(): Set<Int> =
            setOf(CHANNEL.typeIdentifier, CONVERSATION.typeIdentifier, GROUP_CONVERSATION.typeIdentifier)

        /** The type whose notification id is [identifier], [UNDEFINED] for an id of no type. */
        @JvmStatic
        fun getNotificationTypeByIdentifier(identifier: Int): NotificationType =
            entries.firstOrNull { it.typeIdentifier == identifier } ?: UNDEFINED
    }
}

package de.weldetia.zennolin.push_notifications.constants

import de.weldetia.zennolin.R

/**
 * Groups used to sort notification channels in system settings.
 */
object NotificationChannelGroupDefinitions {

    // region Conversation Group
    // Gruppe für Channels, die mit Chat/Konversations bezogenen Inhalten zu tun haben
    const val MESSAGES_GROUP_ID = "channel_group_messages"

    /**
     * Chat and conversation channels.
     */
    const val MESSAGES_GROUP_TITLE_RES = R.string.push_channel_group_messages
    // endregion

    // region File-Transfer Group
    // Gruppe für Channels, die mit Dateien und deren Übertragungen zu tun haben.
    const val FILE_TRANSFER_GROUP_ID = "channel_group_file_transfer"

    /**
     * Upload, download and other transfer channels.
     */
    const val FILE_TRANSFER_GROUP_TITLE_RES = R.string.push_channel_group_file_transfers
    // endregion

    // region Others
    // Gruppe für Channels, die mit allgemeinen Benachrichtigungen zu tun haben
    const val NOTIFICATIONS_GROUP_ID = "channel_group_notifications"

    /**
     * General notification channels.
     */
    const val NOTIFICATIONS_GROUP_TITLE_RES = R.string.push_channel_group_notifications
    // endregion

    // region Socket Push Service
    // Gruppe für Channels des Socket-Push-Service
    const val SOCKET_PUSH_SERVICE_GROUP_ID = "channel_group_socket_push_service"

    /**
     * Channels of the socket push service.
     */
    const val SOCKET_PUSH_SERVICE_GROUP_TITLE_RES = R.string.socket_push_service
    // endregion
}

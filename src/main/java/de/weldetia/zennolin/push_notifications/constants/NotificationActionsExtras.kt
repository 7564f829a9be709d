/*
 * Gathers the string constants for notification interactions: fully qualified action names and
 * short lowercase keys for values sent along with them. The action names share one prefix that is
 * independent of the Kotlin package. The constants are grouped by feature: polls, calls,
 * invitations, memberships, device confirmations, file transfers, replies and calendar events.
 * Each const is inlined where it is used, so a changed value takes effect only in code compiled
 * against it.
 */
package de.weldetia.zennolin.push_notifications.constants

/**
 * Any two action values must differ, or code comparing an incoming action could not tell them
 * apart.
 */
object NotificationActionsExtras {

    // region Extras für Poll Benachrichtigungen
    const val POLL_ID = "poll_id"

    /**
     * Aktion um zu einer bestimmten Umfrage zu navigieren.
     */
    const val ACTION_OPEN_POLL = "de.zennolin.messenger.ACTION_OPEN_POLL"

    /**
     * Aktion um zur Umfragen-Übersicht zu navigieren.
     */
    const val ACTION_OPEN_POLLS_OVERVIEW = "de.zennolin.messenger.ACTION_OPEN_POLLS_OVERVIEW"
    // endregion

    // region Extras für Voip Notifications
    const val CALL_ID = "call_id"
    /**
     * EXTRAS_CALL is a key name like CALL_ID, not an action, even though it sits beside the VOIP
     * actions.
     */
    const val EXTRAS_CALL = "extras_call"

    const val ACTION_DECLINE_VOIP_CALL = "de.zennolin.messenger.ACTION_DECLINE_VOIP_CALL"
    const val ACTION_VOIP_HANG_UP = "de.zennolin.messenger.ACTION_VOIP_HANG_UP"
    const val ACTION_VOIP_CALL_BACK = "de.zennolin.messenger.ACTION_VOIP_CALL_BACK"
    const val ACTION_LAUNCH_APP = "de.zennolin.messenger.ACTION_LAUNCH_APP"
    // endregion

    // region Diverse Extras
    const val ACTION_OPEN_USER_NOTIFICATIONS = "de.zennolin.messenger.ACTION_OPEN_USER_NOTIFICATIONS"
    const val ACTION_OPEN_CHAT_INFO = "de.zennolin.messenger.ACTION_OPEN_CHAT_INFO"
    const val ACTION_OPEN_CHAT = "de.zennolin.messenger.ACTION_OPEN_CHAT"

    const val EXTRA_ACTION = "action"
    /**
     * Android's NotificationManager identifies a posted notification by tag and id together, so
     * both keys are needed to address one.
     */
    const val NOTIFICATION_ID = "notification_id"
    const val NOTIFICATION_TAG = "notification_tag"
    const val ACTION_CANCEL_NOTIFICATION = "de.zennolin.messenger.ACTION_CANCEL_NOTIFICATION"
    const val ACTION_DELETE_NOTIFICATION = "de.zennolin.messenger.ACTION_DELETE_NOTIFICATION"
    // endregion

    // region Einladungen
    const val ACTION_ACCEPT_INVITATION = "de.zennolin.messenger.ACTION_ACCEPT_INVITATION"
    const val ACTION_DECLINE_INVITATION = "de.zennolin.messenger.ACTION_DECLINE_INVITATION"
    // endregion

    // region Channel-Mitgliedschaften
    const val NOTIFICATION_ANSWER_ID = "notification_answer_id"
    const val ACTION_RESPOND_MEMBERSHIP_REQUEST = "de.zennolin.messenger.ACTION_RESPOND_MEMBERSHIP_REQUEST"
    const val RESPOND_STATUS = "respond_status"
    // endregion

    // region Gerätebestätigungen
    const val DEVICE_ID = "device_id"
    const val ACTION_DEACTIVATE_DEVICE = "de.zennolin.messenger.ACTION_DEACTIVATE_DEVICE"
    /**
     * Separate from NOTIFICATION_ID, so both can sit in the same extras without one overwriting
     * the other.
     */
    const val NOTIFICATION_TO_DELETE_ID = "notification_to_delete_id"
    // endregion

    // region File transfer
    const val TRANSFER_TAG_CLASS = "transfer_tag_class"
    const val TRANSFER_TAG = "transfer_tag"
    const val ACTION_CANCEL_TRANSFER = "de.zennolin.messenger.ACTION_CANCEL_TRANSFER"
    const val ACTION_OPEN_FILE = "de.zennolin.messenger.ACTION_OPEN_FILE"
    // endregion

    // region Chat direkt aus Benachrichtigungen öffnen
    const val ACTION_DIRECT_REPLY = "de.zennolin.messenger.ACTION_DIRECT_REPLY"
    const val ACTION_MARK_READ = "de.zennolin.messenger.ACTION_MARK_READ"
    const val CHAT_TYPE = "chat_type"
    const val CHAT_ID = "chat_id"
    const val TEXT_REPLY = "text_reply"
    // endregion

    // region Calendar Events
    const val ACTION_RESPOND_CALENDAR_EVENT = "de.zennolin.messenger.ACTION_RESPOND_CALENDAR_EVENT"
    const val EVENT_ID = "event_id"
    const val USER_ID = "user_id"
    // endregion
}

/*
 * Defines each notification channel as a set of top-level constants: an ID string, a title string
 * resource, usually a description resource, an importance level from NotificationManager and a
 * boolean flag. Media playback and silent notifications have no description constant. HIGH
 * importance lets the system sound a notification and show it as a heads-up, while LOW posts it
 * without sound. Once a channel exists under an ID, Android does not let the app raise its
 * importance, so a higher value here reaches such devices only under a new ID.
 */
package de.weldetia.zennolin.push_notifications.constants

import android.app.NotificationManager
import androidx.annotation.StringRes
import de.weldetia.zennolin.R
import kotlin.jvm.JvmField

// Konstanten der Benachrichtigungskanäle: ID, Titel- und Beschreibungs-Ressource, Wichtigkeit und Flag

// region Group Conversations
const val GROUP_CONVERSATIONS_ID = "notification_channel_group_conversations"
@StringRes const val GROUP_CONVERSATIONS_TITLE_RES = R.string.push_notification_channel_title_group_conversation

@StringRes const val GROUP_CONVERSATIONS_DESCRIPTION_RES = R.string.push_notification_channel_description_group_conversation

const val GROUP_CONVERSATIONS_IMPORTANCE = NotificationManager.IMPORTANCE_HIGH

/**
 * The flags split the channels. This one is true, as are conversations, VOIP calls, channel
 * invitations, new devices, membership requests, channels, polls and calendar events. All others
 * are false.
 */
const val GROUP_CONVERSATIONS_FLAG = true
// endregion


// region Conversations
const val CONVERSATIONS_ID = "notification_channel_conversations"
/**
 * CONVERSATIONS_ID and GROUP_CONVERSATIONS_ID name two separate channels. Every ID string must
 * stay unique, because Android treats a channel created with an existing ID as that same channel.
 */
@StringRes const val CONVERSATIONS_TITLE_RES = R.string.push_notification_channel_title_conversation

@StringRes const val CONVERSATIONS_DESCRIPTION_RES = R.string.push_notification_channel_description_conversation

const val CONVERSATIONS_IMPORTANCE = NotificationManager.IMPORTANCE_HIGH

const val CONVERSATIONS_FLAG = true
// endregion


// region voip-calls
const val VOIP_CALLS_ID = "notification_channel_id_voip_calls"
@StringRes const val VOIP_CALLS_TITLE_RES = R.string.push_notification_channel_title_voip_calls

@StringRes const val VOIP_CALLS_DESCRIPTION_RES = R.string.push_notification_channel_description_voip_calls

/**
 * MAX sits above HIGH and is used by this channel alone.
 */
const val VOIP_CALLS_IMPORTANCE = NotificationManager.IMPORTANCE_MAX

const val VOIP_CALLS_FLAG = true
// endregion


// region media playback
const val MEDIA_PLAYBACK_ID = "notification_channel_id_media_playback"
@StringRes const val MEDIA_PLAYBACK_TITLE_RES = R.string.push_notification_channel_title_media_playback

const val MEDIA_PLAYBACK_IMPORTANCE = NotificationManager.IMPORTANCE_LOW

const val MEDIA_PLAYBACK_FLAG = false

@JvmField val MEDIA_PLAYBACK_GROUP_ID: String? = null
// endregion


// region uploads
const val UPLOADS_ID = "notification_channel_uploads"
@StringRes const val UPLOADS_TITLE_RES = R.string.push_notification_channel_title_upload

@StringRes const val UPLOADS_DESCRIPTION_RES = R.string.push_notification_channel_description_upload

/**
 * Uploads and downloads both use LOW, so their progress updates post without sound.
 */
const val UPLOADS_IMPORTANCE = NotificationManager.IMPORTANCE_LOW

const val UPLOADS_FLAG = false
// endregion

// region downloads
const val DOWNLOADS_ID = "notification_channel_downloads"

@StringRes const val DOWNLOADS_TITLE_RES = R.string.push_notification_channel_title_download

@StringRes const val DOWNLOADS_DESCRIPTION_RES = R.string.push_notification_channel_description_download

const val DOWNLOADS_IMPORTANCE = NotificationManager.IMPORTANCE_LOW

const val DOWNLOADS_FLAG = false
// endregion

// region notification_channel_other_data_transfer
const val OTHER_DATA_TRANSFER_ID = "notification_channel_other_data_transfer"

@StringRes const val OTHER_DATA_TRANSFER_TITLE_RES = R.string.push_notification_channel_title_other_data_transfer

@StringRes const val OTHER_DATA_TRANSFER_DESCRIPTION_RES = R.string.push_notification_channel_description_other_data_transfer

/**
 * HIGH, unlike uploads and downloads. The decrypt progress builder posts here while its
 * isThrottled is false and switches to SILENT_NOTIFICATIONS_ID once it is true. As a result, early
 * decrypt updates alert and later ones do not.
 */
const val OTHER_DATA_TRANSFER_IMPORTANCE = NotificationManager.IMPORTANCE_HIGH

const val OTHER_DATA_TRANSFER_FLAG = false
// endregion

// region channel-invitations
const val CHANNEL_INVITATIONS_ID = "notification_channel_channel_invitations"
@StringRes const val CHANNEL_INVITATIONS_TITLE_RES = R.string.push_notification_channel_title_invites

@StringRes const val CHANNEL_INVITATIONS_DESCRIPTION_RES = R.string.push_notification_channel_description_invites

const val CHANNEL_INVITATIONS_IMPORTANCE = NotificationManager.IMPORTANCE_HIGH

const val CHANNEL_INVITATIONS_FLAG = true
// endregion


// region notification_channel_new_devices
const val NEW_DEVICES_ID = "notification_channel_new_devices"
@StringRes const val NEW_DEVICES_TITLE_RES = R.string.push_notification_channel_title_new_device

@StringRes const val NEW_DEVICES_DESCRIPTION_RES = R.string.push_notification_channel_description_new_device

const val NEW_DEVICES_IMPORTANCE = NotificationManager.IMPORTANCE_HIGH

const val NEW_DEVICES_FLAG = true
// endregion


// region notification_channel_other
const val OTHER_ID = "notification_channel_other"
@StringRes const val OTHER_TITLE_RES = R.string.push_notification_channel_title_other

@StringRes const val OTHER_DESCRIPTION_RES = R.string.push_notification_channel_description_other

const val OTHER_IMPORTANCE = NotificationManager.IMPORTANCE_HIGH

const val OTHER_FLAG = false
// endregion


// region notification_socket_push_service
const val SOCKET_PUSH_SERVICE_ID = "notification_channel_socket_service"
@StringRes const val SOCKET_PUSH_SERVICE_TITLE_RES = R.string.push_notification_channel_title_socket_push_service

@StringRes const val SOCKET_PUSH_SERVICE_DESCRIPTION_RES = R.string.push_notification_channel_description_socket_push_service

const val SOCKET_PUSH_SERVICE_IMPORTANCE = NotificationManager.IMPORTANCE_LOW

const val SOCKET_PUSH_SERVICE_FLAG = false
// endregion


// region notification_channel_membership_request
const val MEMBERSHIP_REQUEST_ID = "notification_channel_membership_request"
@StringRes const val MEMBERSHIP_REQUEST_TITLE_RES = R.string.push_notification_channel_title_membership_request

@StringRes const val MEMBERSHIP_REQUEST_DESCRIPTION_RES = R.string.push_notification_channel_description_membership_request

const val MEMBERSHIP_REQUEST_IMPORTANCE = NotificationManager.IMPORTANCE_HIGH

const val MEMBERSHIP_REQUEST_FLAG = true
// endregion


// region notification_membership_expiry
const val MEMBERSHIP_EXPIRY_ID = "notification_channel_membership_expiry"
@StringRes const val MEMBERSHIP_EXPIRY_TITLE_RES = R.string.push_notification_channel_title_membership_expiry

@StringRes const val MEMBERSHIP_EXPIRY_DESCRIPTION_RES = R.string.push_notification_channel_description_membership_expiry

const val MEMBERSHIP_EXPIRY_IMPORTANCE = NotificationManager.IMPORTANCE_HIGH

/**
 * HIGH like membership requests but, unlike them, with its flag false.
 */
const val MEMBERSHIP_EXPIRY_FLAG = false
// endregion


// region CHANNELS_ID
const val CHANNELS_ID = "notification_channel_channels"
@StringRes const val CHANNELS_TITLE_RES = R.string.push_notification_channel_title_channel

@StringRes const val CHANNELS_DESCRIPTION_RES = R.string.push_notification_channel_description_channel

const val CHANNELS_IMPORTANCE = NotificationManager.IMPORTANCE_HIGH

const val CHANNELS_FLAG = true
// endregion

// region POLLS_ID
const val POLLS_ID = "notification_channel_polls"
@StringRes const val POLLS_TITLE_RES = R.string.push_notification_channel_title_polls

@StringRes const val POLLS_DESCRIPTION_RES = R.string.push_notification_channel_description_polls

const val POLLS_IMPORTANCE = NotificationManager.IMPORTANCE_HIGH

const val POLLS_FLAG = true
// endregion

// region SILENT_NOTIFICATIONS_ID
const val SILENT_NOTIFICATIONS_ID = "notification_channel_silent_notifications"
@StringRes const val SILENT_NOTIFICATIONS_TITLE_RES = R.string.push_notification_channel_title_silent_notifications

/**
 * LOW importance is what keeps this channel quiet; moving an update here from a HIGH channel stops
 * it from sounding again.
 */
const val SILENT_NOTIFICATIONS_IMPORTANCE = NotificationManager.IMPORTANCE_LOW

const val SILENT_NOTIFICATIONS_FLAG = false
// endregion

// region CALENDAR EVENTS
const val CALENDAR_EVENTS_ID = "notification_channel_calendar_events"
@StringRes const val CALENDAR_EVENTS_TITLE_RES = R.string.push_notification_channel_title_calendar_events

@StringRes const val CALENDAR_EVENTS_DESCRIPTION_RES = R.string.push_notification_channel_description_calendar_events

const val CALENDAR_EVENTS_IMPORTANCE = NotificationManager.IMPORTANCE_HIGH

const val CALENDAR_EVENTS_FLAG = true
// endregion

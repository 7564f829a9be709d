package de.weldetia.zennolin.push_notifications.constants

import android.media.RingtoneManager
import android.net.Uri

/*
 * Fixed sounds of the notification types whose sound the user can't choose (see
 * NotificationSettings.getSoundUriForType). Null means the notification is silent.
 */

/** Progress of uploads: silent. */
val UPLOAD_SOUND_URI: Uri? = null

/** Progress of downloads: silent. */
val DOWNLOAD_SOUND_URI: Uri? = null

/** Progress of other data transfers: silent. */
val OTHER_DATA_TRANSFER_SOUND_URI: Uri? = null

/** The ongoing notification of the socket push service: silent. */
val SOCKET_PUSH_SERVICE_SOUND_URI: Uri? = null

/** The session ran out: the default notification sound. */
val SESSION_EXPIRY_SOUND_URI: Uri? get() = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

/** An incoming call rings with the default ringtone. */
val VOIP_INCOMING_CALL_SOUND_URI: Uri? get() = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)

/** The notification of the running call: silent. */
val VOIP_RUNNING_CALL_SOUND_URI: Uri? = null

/** A missed call: the default notification sound. */
val VOIP_MISSED_CALL_SOUND_URI: Uri? get() = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

/** The placeholder notification of the call service: silent. */
val VOIP_SERVICE_PLACEHOLDER_SOUND_URI: Uri? = null

package de.weldetia.zennolin.push_notifications.constants

import android.net.Uri

/*
 * Sounds of the notification channels that always stay silent. Null means no sound.
 */

/** The channel of silent notifications: no sound. */
@JvmField
val SILENT_NOTIFICATION_SOUND: Uri? = null

/** The channel of media playback: no sound. */
@JvmField
val MEDIA_PLAYBACK_SOUND: Uri? = null

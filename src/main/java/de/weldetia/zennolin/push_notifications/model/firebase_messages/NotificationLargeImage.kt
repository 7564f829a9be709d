/*
 * Lets a push model offer an optional FileSource for its large image; null means there is none.
 */
package de.weldetia.zennolin.push_notifications.model.firebase_messages

import de.weldetia.zennolin.file_management.FileSource

interface NotificationLargeImage {
    fun getLargeImage(): FileSource?
}

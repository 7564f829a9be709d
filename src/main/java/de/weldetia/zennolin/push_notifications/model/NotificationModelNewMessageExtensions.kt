/*
 * Picks the avatar for a new-message notification. It scans the messages in order, takes the first
 * sender that is not the current user, and asks the PushNotificationManager singleton for that
 * bitmap.
 */
package de.weldetia.zennolin.push_notifications.model

import android.graphics.Bitmap
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager

val NotificationModelNewMessage.senderAvatar: Bitmap?
    get() {
        if (messages.isEmpty()) return null

        // avatar of the first message that was not sent by the current user
        val myID = userInformation.userID
        var senderID = unsetLong()
        for (msg in messages) {
            if (msg.senderID != myID) {
                senderID = msg.senderID
                break
            }
        }

        // Still unset means the list held only the user's own messages, so there is no avatar.
        return if (senderID != unsetLong()) {
            PushNotificationManager.getInstance().getAvatarBitmap(senderID)
        } else null
    }

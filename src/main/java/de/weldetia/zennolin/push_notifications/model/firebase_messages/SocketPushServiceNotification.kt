/*
 * Carries a single message string as an Identifiable whose id is always the constant 600L.
 */
package de.weldetia.zennolin.push_notifications.model.firebase_messages

import de.weldetia.zennolin_api.interfaces.Identifiable

class SocketPushServiceNotification(val message: String) : Identifiable {
    override val id: Long get() {
        return 600L
    }
}

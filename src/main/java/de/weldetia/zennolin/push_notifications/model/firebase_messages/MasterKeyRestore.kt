package de.weldetia.zennolin.push_notifications.model.firebase_messages

import de.weldetia.zennolin.push_notifications.model.NotificationType
import de.weldetia.zennolin_api.interfaces.Identifiable

/**
 * Payload of the master key restore notification; it carries no data.
 * Its id is the type identifier of [NotificationType.MASTER_KEY_RESTORE], so there is one such notification.
 */
class MasterKeyRestore : Identifiable {

    override val id: Long get() = NotificationType.MASTER_KEY_RESTORE.typeIdentifier.toLong()
}

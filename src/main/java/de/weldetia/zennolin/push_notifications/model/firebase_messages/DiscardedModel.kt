/*
 * Data-free Identifiable whose id is always the constant 500L.
 */
package de.weldetia.zennolin.push_notifications.model.firebase_messages

import de.weldetia.zennolin_api.interfaces.Identifiable

class DiscardedModel : Identifiable {

    override val id: Long get() {
        return 500L
    }
}

/*
 * Keeps raw payload text as an Identifiable whose id is derived from the text's length.
 */
package de.weldetia.zennolin.push_notifications.model.firebase_messages

import de.weldetia.zennolin_api.interfaces.Identifiable

class UnknownPayload(val payloadData: String) : Identifiable {
    /**
     * A 3-character payload gives 1200 and an empty one gives 0; payloads of equal length share an
     * id.
     */
    private val payloadId: Long = (payloadData.length * 400).toLong()

    override val id: Long get() {
        return payloadId
    }
}

/*
 * Defines a kotlinx-serializable MxEvent whose payload is EncryptedContent; its type defaults to
 * MxEventType.ENCRYPTED unless the caller passes another type.
 */
package de.weldetia.zennolin_api.model.mx_events

import de.weldetia.zennolin_api.model.mx_events.content.EncryptedContent
import kotlinx.serialization.Serializable

@Serializable
class EncryptedEvent(override var content: EncryptedContent,
                     override var type: MxEventType = MxEventType.ENCRYPTED) : MxEvent<EncryptedContent>();

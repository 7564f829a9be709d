/*
 * Defines a kotlinx-serializable MxEvent whose payload is DummyContent; its type defaults to
 * MxEventType.DUMMY unless the caller passes another.
 */
package de.weldetia.zennolin_api.model.mx_events

import de.weldetia.zennolin_api.model.mx_events.content.DummyContent
import kotlinx.serialization.Serializable

@Serializable
class DummyEvent(override var content: DummyContent,
                 override var type: MxEventType = MxEventType.DUMMY) : MxEvent<DummyContent>();

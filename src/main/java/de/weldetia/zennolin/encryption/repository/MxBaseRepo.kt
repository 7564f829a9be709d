/*
 * Gives subclassing repositories one entry point, handleMxEvent, that routes an MxEvent carried in
 * an MxEventMessage to a handler chosen by its runtime class. Each handler only logs and returns a
 * Boolean. Dummy and invalid events yield true, while unknown events, verification requests and
 * any other class yield false. The parent message is passed along only for logging.
 */
package de.weldetia.zennolin.encryption.repository

import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin_api.model.mx_events.DummyEvent
import de.weldetia.zennolin_api.model.mx_events.InvalidEvent
import de.weldetia.zennolin_api.model.mx_events.MxEvent
import de.weldetia.zennolin_api.model.mx_events.UnknownEvent
import de.weldetia.zennolin_api.model.mx_events.VerificationRequestEvent
import de.weldetia.zennolin_api.model.mx_events.content.VerificationRequestContent
import de.weldetia.zennolin_api.model.mx_events.messages.MxEventMessage
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError

abstract class MxBaseRepo : BaseRepository() {

    // *********************
    // Mx Event Message Handling
    // *********************

    fun handleDummyEvent(event: DummyEvent, parent: MxEventMessage): Boolean {
        this.logDebug("## handleDummyEvent dummy event message in : $parent")
        return true
    }

    /**
     * Logs every incoming type at error level before dispatch. An event class without its own
     * is-branch falls to the else and returns false.
     */
    protected suspend fun handleMxEvent(mxEvent: MxEvent<*>, parent: MxEventMessage): Boolean {
        this.logError("## handleEvent() : ${mxEvent.type}")
        return when (mxEvent) {
            is VerificationRequestEvent -> handleVerificationRequest(mxEvent.content,  parent)
            is DummyEvent -> handleDummyEvent(mxEvent, parent)
            is UnknownEvent -> handleUnknownEvent(mxEvent, parent)
            is InvalidEvent -> handleInvalidEvent(mxEvent, parent)
            else -> {
                this.logError("## handleEvent() : unsupported event message type: ${mxEvent.type}")
                false
            }
        }
    }

    /**
     * Packs the type, content and exception held by the event into one log entry but still returns
     * true, so an invalid event counts as handled, just like a dummy event.
     */
    fun handleInvalidEvent(event: InvalidEvent, parent: MxEventMessage): Boolean {
        val type = event.type
        val element = event.content
        val e = event.exception
        this.logError("## handleInvalidEvent unknown event message:\ntype: $type\ncontent: $element\nexception: $e\nparent: $parent")
        return true
    }

    /**
     * Returns false, unlike handleInvalidEvent, so callers of handleMxEvent see unknown events as
     * not handled.
     */
    fun handleUnknownEvent(event: UnknownEvent, parent: MxEventMessage): Boolean {
        this.logError("## handleUnknownEvent unknown event message: ${event.content} from $parent")
        return false
    }

    /**
     * Receives only the content, not the whole event; it logs that content and reports false.
     */
    suspend fun handleVerificationRequest(event: VerificationRequestContent, parent: MxEventMessage): Boolean {
        this.logError("## handleVerificationRequest(), not supported yet $event from $parent")
        return false
    }
}

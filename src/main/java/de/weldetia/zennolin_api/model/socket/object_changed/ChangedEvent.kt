/*
 * Describes a change event by its text. Its relevant fields default to what ChangedEventHelper
 * computes for the event.
 */
package de.weldetia.zennolin_api.model.socket.object_changed

interface ChangedEvent {
    val text: String?
    val relevantFields: Set<String>?
        get() = ChangedEventHelper.getRelevantFieldsDefault(this)
}

package de.weldetia.zennolin_api.model.socket.object_changed

/**
 * The default of [ChangedEvent.relevantFields]: an event names no relevant fields, so the whole
 * object is parsed.
 */
internal object ChangedEventHelper {
    fun getRelevantFieldsDefault(event: ChangedEvent): Set<String>? = null
}

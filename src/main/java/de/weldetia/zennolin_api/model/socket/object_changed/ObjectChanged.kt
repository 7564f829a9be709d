/*
 * Common base for change notifications: a timestamp, an event, the changed model, and a Type that
 * each subclass fixes.
 */
package de.weldetia.zennolin_api.model.socket.object_changed

import de.weldetia.zennolin_api.customs.APIDate

abstract class ObjectChanged<Model>(val time: APIDate, val event: ChangedEvent, val model: Model) {
    abstract val type: Type
}

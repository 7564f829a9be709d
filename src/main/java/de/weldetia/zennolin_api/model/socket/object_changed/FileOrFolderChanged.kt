/*
 * Shared base for file and folder changes, carrying a File model and one Event set for both.
 * Subclasses set type, and isFolder reads it to tell the two apart. findByKey resolves the
 * server's text, with UNKNOWN for unmatched keys.
 */
package de.weldetia.zennolin_api.model.socket.object_changed

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.cloud.File
import de.jalvirio.zennolin.stashlog.LogUtils

abstract class FileOrFolderChanged(time: APIDate, event: ChangedEvent, file: File) : ObjectChanged<File>(time, event, file) {

    enum class Event(override var text: String) : ChangedEvent {
        CREATED("created"),
        DELETED("deleted"),
        MOVED("moved"),
        RENAMED("renamed"),

        UNKNOWN("unknown");


        companion object {
            private val map = values().associateBy(Event::text)

            @JvmStatic
            fun findByKey(key: String): Event {
                map[key]?.let {
                    return it
                }
                // An unmatched key is logged and returned as UNKNOWN.
                LogUtils.errorTag(Type::class.java.simpleName, "%s not found in the keys map", key)
                return UNKNOWN
            }
        }

    }

    /**
     * True only when the subclass sets type to FOLDER, as FolderChanged does.
     */
    fun isFolder() = type == Type.FOLDER
}

/*
 * Marks a file change by fixing type to FILE, so isFolder returns false.
 */
package de.weldetia.zennolin_api.model.socket.object_changed

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.cloud.File

class FileChanged(time: APIDate, event: ChangedEvent, file: File) :
        FileOrFolderChanged(time, event, file) {

    override val type: Type = Type.FILE
}

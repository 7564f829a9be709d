/*
 * Marks a folder change by fixing type to FOLDER, which makes isFolder return true.
 */
package de.weldetia.zennolin_api.model.socket.object_changed

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.cloud.File

class FolderChanged(time: APIDate, event: ChangedEvent, file: File) :
        FileOrFolderChanged(time, event, file) {

    override val type: Type = Type.FOLDER
}

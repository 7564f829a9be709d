/*
 * Share parameters built from an ID and folder flag or from a File model; they add no parameters.
 */
package de.weldetia.zennolin_api.params.cloud

import de.weldetia.zennolin_api.model.cloud.File

open class ShareData : FileFolderData {
    constructor(fileID: Long, isFolder: Boolean) : super(fileID, isFolder)
    constructor(fileModel: File) : super(fileModel)
}

package de.weldetia.zennolin_api.params.cloud

import de.weldetia.zennolin_api.model.cloud.File

/**
 * Delete parameters; every constructor funnels into a set, so a single ID is sent the same way as
 * several.
 */
class CloudDeleteData : FilesFoldersData {
    /**
     * Data object used as a parameter during Cloud delete requests.
     * Used to delete a single file/folder.
     * @param fileID ID of the file to be deleted
     * @param isFolder true if file is a folder
     */
    constructor(fileID: Long, isFolder: Boolean) : super(setOf(fileID), isFolder)

    /**
     * Data object used as a parameter during Cloud delete requests.
     * Used to delete a single file/folder.
     * @param fileModel File model of the file to be deleted
     */
    constructor(fileModel: File) : this(fileModel.getIDPrimitive(), fileModel.isFolder)

    /**
     * Data object used as a parameter during Cloud delete requests.
     * Used to delete a single/multiple file/folder.
     * @param fileIDs set of file IDs to be deleted
     * @param isFolder true if files are folders
     */
    constructor(fileIDs: Set<Long>, isFolder: Boolean) : super(fileIDs, isFolder)
}

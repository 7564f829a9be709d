package de.weldetia.zennolin_api.params.cloud

import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.params.ParamsMapBuilder

/**
 * Move parameters; the target folder is sent as "parent_id" next to the file or folder key chosen
 * by FileFolderData.
 */
class CloudMoveData : FileFolderData {
    private val targetFolderID: Long

    /**
     * Data object used as a parameter during Cloud move requests.
     * Used to move a single file/folder to with specific ID to a specific folder.
     * @param fileID ID of the file to be moved
     * @param isFolder true if file is a folder
     * @param targetFolderID ID of the folder to be moved to
     */
    constructor(fileID: Long, isFolder: Boolean, targetFolderID: Long) : super(fileID, isFolder) {
        // Must be assigned in every constructor because the property is a val without an
        // initializer.
        this.targetFolderID = targetFolderID
    }

    /**
     * Data object used as a parameter during Cloud move requests.
     * Used to move a single file/folder to a specific folder.
     * @param fileModel File model for file to be moved
     * @param targetFolderId ID of the folder to be moved to
     */
    constructor(fileModel: File, targetFolderId: Long) : super(fileModel) {
        this.targetFolderID = targetFolderId
    }

    /**
     * Parent fields are added first, then "parent_id" is appended.
     */
    override fun buildParams(): ParamsMapBuilder =
        super.buildParams().put("parent_id", targetFolderID)
}

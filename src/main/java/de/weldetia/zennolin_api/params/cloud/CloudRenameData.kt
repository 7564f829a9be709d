package de.weldetia.zennolin_api.params.cloud

import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.params.ParamsMapBuilder

/**
 * Rename parameters; the new name is sent as "name" alongside the file or folder ID key.
 */
class CloudRenameData : FileFolderData {
    private val newName: String

    /**
     * Data object used as parameter during Cloud rename requests
     * Used to rename a single file/folder with specific ID
     * @param fileID ID of the file to be renamed
     * @param isFolder true if file is a folder
     * @param newName new name of the file
     */
    constructor(fileID: Long, isFolder: Boolean, newName: String) : super(fileID, isFolder) {
        this.newName = newName
    }

    /**
     * Data object used as parameter during Cloud rename requests
     * Used to rename a single file/folder
     * @param fileModel File model of the file to be renamed
     * @param newName new name of the file
     */
    constructor(fileModel: File, newName: String) : super(fileModel) {
        this.newName = newName
    }

    /**
     * The file or folder key comes from FileFolderData; only "name" is added here.
     */
    override fun buildParams(): ParamsMapBuilder =
        super.buildParams().put("name", newName)
}

package de.weldetia.zennolin_api.params.cloud

import de.weldetia.zennolin_api.interfaces.FileIDParamsHelper
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

/**
 * Class used as parameter during Cloud rename/move requests
 * Using addFileId function of [FileIDParamsHelper] to avoid copy paste code
 * @param fileID ID of the file
 * @param isFolder true if file is a folders
 */
open class FileFolderData(protected val fileID: Long, val isFolder: Boolean) : ConnectionData(),
    FileIDParamsHelper {
    /**
     * Data object used as parameter during Cloud rename/move requests
     * @param fileModel File model of the file
     */
    constructor(fileModel: File) : this(fileModel.getIDPrimitive(), fileModel.isFolder)

    /**
     * The key used for the ID depends on isFolder and is chosen by FileIDParamsHelper.addFileId.
     */
    override fun buildParams(): ParamsMapBuilder =
        putFolderId(super.buildParams(), isFolder, fileID)
}

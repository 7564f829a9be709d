package de.weldetia.zennolin_api.params.cloud

import de.weldetia.zennolin_api.interfaces.FileIDsParamsHelper
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

/**
 * Class used as parameter during Cloud delete and info requests
 * Using addFileIds function of [FileIDsParamsHelper] to avoid copy paste code
 * @param fileIDs IDs of the files
 * @param areFolders true if file is a folders
 */
open class FilesFoldersData(val fileIDs: Set<Long>, val areFolders: Boolean) :
    ConnectionData(), FileIDsParamsHelper {
    /**
     * Uses the helper's default addFileIds unchanged, unlike FilesFolderData which keeps only the
     * first folder ID.
     */
    override fun buildParams(): ParamsMapBuilder =
        putFileIds(super.buildParams(), areFolders, fileIDs)

}

package de.weldetia.zennolin_api.params.cloud

import de.weldetia.zennolin_api.interfaces.FileIDsParamsHelper
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

/**
 * Class used as parameter during Cloud type requests
 * Overrides putFileIds of [FileIDsParamsHelper]: for folders only the first ID is sent under the folder key
 * @param fileIDs IDs of the files
 * @param areFolders true if file is a folders
 */
open class FilesFolderData(val fileIDs: Set<Long>, val areFolders: Boolean) :
    ConnectionData(), FileIDsParamsHelper {
    /**
     * For folders only the first ID of the set is sent; the rest are dropped. first() throws on an
     * empty set, so folder requests need at least one ID.
     */
    override fun putFileIds(
        builder: ParamsMapBuilder,
        areFolders: Boolean,
        fileIDs: Set<Long>
    ): ParamsMapBuilder {
        return if (areFolders) {
            builder.put(folderKey, fileIDs.first())
        } else {
            // File IDs are sent whole, as the set, under the file key.
            builder.put(fileIdsKey, fileIDs)
        }
    }

    /**
     * Folder key is fixed to "folder_id" here instead of the helper's default.
     */
    override val folderKey: String
        get() = "folder_id"

    /**
     * Parent fields first, then the ID parameter chosen by the overridden putFileIds.
     */
    override fun buildParams(): ParamsMapBuilder =
        putFileIds(super.buildParams(), areFolders, fileIDs)
}

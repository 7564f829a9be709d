/*
 * Puts a set of file or folder ids into a parameter builder; implementers can override either key.
 */
package de.weldetia.zennolin_api.interfaces

import de.weldetia.zennolin_api.params.ParamsMapBuilder

interface FileIDsParamsHelper {
    val fileIdsKey: String
        get() = "file_ids"

    val folderKey: String
        get() = "folder_id"

    // The IDs are sent as a comma separated list
    fun putFileIds(builder: ParamsMapBuilder, areFolders: Boolean, fileIDs: Set<Long>): ParamsMapBuilder = builder.apply {
        val key = if (areFolders) folderKey else fileIdsKey
        // For example, the set {3, 7} is put as "3,7".
        put(key, fileIDs.joinToString(","))
    }
}

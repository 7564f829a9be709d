/*
 * Writes one id into a parameter builder, keyed folder_id for a folder and file_ids otherwise, and
 * returns the builder.
 */
package de.weldetia.zennolin_api.interfaces

import de.weldetia.zennolin_api.params.ParamsMapBuilder

interface FileIDParamsHelper {

    fun putFolderId(builder: ParamsMapBuilder, isFolder: Boolean, folderID: Long): ParamsMapBuilder = builder.apply {
        val key = if (isFolder) "folder_id" else "file_ids"
        putIfValid(key, folderID)
    }
}

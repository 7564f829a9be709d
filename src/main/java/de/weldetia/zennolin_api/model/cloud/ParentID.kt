/*
 * Reads a parent id from parent_id for folders and from virtual_folder otherwise, giving -1 when
 * the key is absent.
 */
package de.weldetia.zennolin_api.model.cloud

import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.base.APIField

class ParentID(isFolder: Boolean) :
    APIField.LongApiField(if (isFolder) PARENT_ID_KEY else VIRTUAL_FOLDER_KEY, fallback = 0) {
    override fun readValue(obj: ServerJsonObject): Long = if (obj.has(name)) {
        super.readValue(obj)
    } else {
        -1L
    }
}

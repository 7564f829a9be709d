/*
 * Extends the search-tag parameters with file filters: a folder ID, a storage type and a storage
 * type ID. Both IDs default to -1L. setStorage sets the type and the type ID together and returns
 * this, so calls can be chained.
 */
package de.weldetia.zennolin_api.params.search

import de.weldetia.zennolin_api.customs.CanBeUnset
import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.params.ParamsMapBuilder

class FilesSearchData @JvmOverloads constructor(
    searchTag: String,
    @CanBeUnset private var folderID: Long = -1L,
    private var storageType: Type? = null,
    @CanBeUnset private var storageTypeID: Long = -1L
) : SearchData(searchTag) {

    fun setStorage(storageType: Type?, storageTypeID: Long): FilesSearchData {
        this.storageType = storageType
        this.storageTypeID = storageTypeID
        return this
    }

    override fun buildParams(): ParamsMapBuilder {
        // The two IDs go through putLongIfSet and the type's text through putStringIfNotEmpty,
        // where a null storageType passes null.
        return super.buildParams()
            .putLongIfSet("folder_id", folderID)
            .putLongIfSet("type_id", storageTypeID)
            .putStringIfNotEmpty("type", storageType?.text)
    }
}

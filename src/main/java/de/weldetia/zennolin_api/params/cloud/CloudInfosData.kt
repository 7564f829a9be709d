/*
 * Builds parameters for Cloud info requests on a set of IDs. The ID parameters come from
 * FilesFoldersData, and an optional fields list is added after them. Each with...Fields method
 * replaces that list and returns the same instance, so calls can be chained and the last one wins.
 */
package de.weldetia.zennolin_api.params.cloud

import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.params.ParamsMapBuilder

/**
 * Data class for Cloud info requests
 */
class CloudInfosData @JvmOverloads constructor(
    fileIDs: Set<Long>, areFolders: Boolean, fields: Collection<String>? = null
) : FilesFoldersData(fileIDs, areFolders) {

    /**
     * Wraps the single ID in a one-element set and leaves fields null.
     */
    constructor(fileID: Long, isFolder: Boolean) : this(setOf(fileID), isFolder)

    fun withPermissionFields(): CloudInfosData {
        fields = listOf("id", "permission")
        return this
    }

    fun withSecondLoadingFields(): CloudInfosData {
        fields = File.SECOND_LOADING_STATE_FIELDS.toList()
        return this
    }

    fun withSizeFields(): CloudInfosData {
        fields = listOf("id", "size_byte")
        return this
    }

    private var fields: Collection<String>? = fields

    override fun buildParams(): ParamsMapBuilder = super.buildParams().putOptional(
        "fields", fields
    )
}

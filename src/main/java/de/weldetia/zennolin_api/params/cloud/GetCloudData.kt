/*
 * Builds the request parameters for listing a cloud folder. The folder ID, the owner type and ID,
 * a folder-only flag and an optional field list are appended to the paged search parameters that
 * the superclass builds.
 */
package de.weldetia.zennolin_api.params.cloud

import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.paged.SearchablePagedConnectionData

data class GetCloudData @JvmOverloads constructor(
    val folderID: Long,
    val type: Type,
    val typeID: Long,
    private val folderOnly: Boolean,
    private var fields: Collection<String>? = null
) : SearchablePagedConnectionData<GetCloudData>() {

    /**
     * This changes the instance itself and returns it for chaining. Because fields is a
     * constructor property of a data class, equals and hashCode results change after this call.
     */
    fun withFirstLoadingStateFields(): GetCloudData {
        fields = File.FIRST_LOADING_STATE_GET_FOLDER_FIELDS.asList()
        return this
    }

    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .putLong("folder_id", folderID)
            .putString("type", type.text)
            .putLong("type_id", typeID)
            .putBoolean("folder_only", folderOnly)
            .putCollectionIfNotNull("fields", fields)
    }
}

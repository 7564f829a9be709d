/*
 * Lists uploaded files of one cloud type as a searchable paged request, with a page limit of 1000
 * set at construction.
 */
package de.weldetia.zennolin_api.params.cloud

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.paged.SearchablePagedConnectionData

data class GetUploadedFilesData(val cloudType: CloudType) :
    SearchablePagedConnectionData<GetUploadedFilesData>() {
    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams().putString("type", cloudType.paramTitle)
    }

    init {
        // This runs after the superclass constructor, so 1000 becomes the default limit, and a
        // later withLimit call can still replace it.
        withLimit(1000)
    }
}

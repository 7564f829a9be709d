/*
 * Adds the preview text under "content" to the file parameters built by FileData.
 */
package de.weldetia.zennolin_api.params.cloud

import de.weldetia.zennolin_api.params.ParamsMapBuilder

class PreviewData(
    fileID: Long,
    private val previewData: String
) : FileData(fileID) {
    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .putString("content", previewData)
    }

}

/*
 * Builds copy request parameters: file_id from FileData, then the target folder, the text of the
 * target type and the type ID.
 */
package de.weldetia.zennolin_api.params.cloud

import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.params.ParamsMapBuilder

class FileCopyData(
    fileId: Long,
    private val folderID: Long,
    private val targetType: Type,
    private val targetTypeID: Long
) : FileData(fileId) {

    /**
     * A folderID of 0 is sent as the text "null", and any other value as its decimal string, so 42
     * becomes "42".
     */
    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .put(
                "folderID",
                if (folderID == 0L) "null" else folderID.toString()
            )
            .put("type", targetType.text)
            .put("type_id", targetTypeID)
    }

}

/*
 * Builds folder creation parameters. After the inherited ConnectionData parameters it adds
 * parent_id, the new name under folder_name, the text of type and type_id.
 */
package de.weldetia.zennolin_api.params.cloud

import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

data class FolderCreateData(
    private val parentID: Long,
    private val newName: String,
    private val type: Type,
    private val typeID: Long
) : ConnectionData() {

    override fun buildParams(): ParamsMapBuilder = super.buildParams()
        .put("parent_id", parentID)
        .put("folder_name", newName)
        .put("type", type.text)
        .put("type_id", typeID)
}

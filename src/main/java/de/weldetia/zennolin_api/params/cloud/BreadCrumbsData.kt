/*
 * Adds folder_id, the text of type and type_id, in that order, to the parameters inherited from
 * ConnectionData.
 */
package de.weldetia.zennolin_api.params.cloud

import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

data class BreadCrumbsData(private val folderID: Long, private val type: Type, private val typeID: Long) :
    ConnectionData() {
    override fun buildParams(): ParamsMapBuilder = super.buildParams()
        .put("folder_id", folderID)
        .put("type", type.text)
        .put("type_id", typeID)
}

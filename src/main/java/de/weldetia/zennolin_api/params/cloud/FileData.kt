/*
 * Base parameters for single-file requests: the parameters inherited from ConnectionData plus
 * file_id.
 */
package de.weldetia.zennolin_api.params.cloud

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

open class FileData(private val fileID: Long) : ConnectionData() {
    override fun buildParams(): ParamsMapBuilder = super.buildParams().put("file_id", fileID)
}

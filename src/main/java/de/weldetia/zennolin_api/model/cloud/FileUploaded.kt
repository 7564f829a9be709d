/*
 * Reads the upload date, falling back to the created key when uploaded gives null.
 */
package de.weldetia.zennolin_api.model.cloud

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.base.APIField

object FileUploaded : APIField.DateApiField(UPLOADED_KEY) {
    override fun readValue(obj: ServerJsonObject): APIDate? = super.readValue(obj) ?: obj.optAPIDate(CREATED_KEY)
}

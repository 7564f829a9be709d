package de.weldetia.zennolin_api.model.cloud

import androidx.annotation.Keep
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.base.APIField

/**
 * One folder on the path from the storage's root to a folder.
 */
class BreadCrumbs @Keep constructor(json: ServerJsonObject) {
    val id: Long = APIField.IDField.readValue(json)
    val name: String = APIField.Name.readValue(json)
}

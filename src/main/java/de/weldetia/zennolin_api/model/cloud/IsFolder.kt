/*
 * Returns true when the type key exists with a non-null value, false when it is null, and the
 * fallback when it is absent.
 */
package de.weldetia.zennolin_api.model.cloud

import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.base.APIField

class IsFolder(fallback: Boolean = false) : APIField.BooleanApiField("type", fallback) {
    override fun readValue(obj: ServerJsonObject): Boolean = if (obj.has(name)) {
        !obj.isNull(name)
    } else {
        fallback
    }
}

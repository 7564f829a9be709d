package de.weldetia.zennolin_api.model.auth

import androidx.annotation.Keep
import com.squareup.moshi.Json
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject

/**
 * What the server says about newer versions of the app.
 *
 * @property updateAvailable a newer version exists
 * @property updateRequired this version may no longer be used
 * @property lastUpdate when the newest version was published
 * @property version the newest version's name
 */
data class Update(
    @Json(name = "update_available")
    val updateAvailable: Boolean = false,
    @Json(name = "update_required")
    val updateRequired: Boolean = false,
    @Json(name = "last_update")
    val lastUpdate: APIDate? = null,
    val version: String = "",
) {
    @Keep
    constructor(json: ServerJsonObject) : this(
        json.optBoolean("update_available"),
        json.optBoolean("update_required"),
        json.optAPIDate("last_update"),
        json.optString("version")
    )
}

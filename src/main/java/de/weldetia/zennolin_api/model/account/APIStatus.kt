/*
 * Holds a status record with id, name, company, creation date and notification flag, built by
 * Moshi from its JSON keys or from a ServerJsonObject. On both paths the Boolean notifications is
 * derived from the "1"/"0" string _notifications.
 */
package de.weldetia.zennolin_api.model.account

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject
import org.json.JSONException

@JsonClass(generateAdapter = true)
data class APIStatus @JvmOverloads constructor(
    override val id: Long,
    override var name: String = "",
    @Json(name = "company_id") override var companyID: Long = -1L,
    override var created: APIDate? = null,
    @Json(name = "notifications") var _notifications: String = "0",
) : IStatus {

    // Derived once from the raw "1"/"0" value and not serialized itself
    @Json(ignore = true)
    override var notifications: Boolean = _notifications == "1"

    @Throws(JSONException::class)
    constructor(jsonString: String) : this(ServerJsonObject(jsonString))

    /**
     * A missing company_id becomes 0 on this path, not the -1 default the primary constructor
     * uses.
     */
    @Keep
    constructor(obj: ServerJsonObject) : this(
        id = obj.optLong("id", 0L),
        name = obj.optString("name"),
        companyID = obj.optLong("company_id", 0L),
        created = obj.optAPIDate("created"),
        _notifications = if (obj.optBoolean("notifications")) "1" else "0",
    )
}

/*
 * Holds STUN/TURN settings (URL, port, user name, password) as a parcelable value that can be
 * built empty, by the generated Moshi adapter, or from a ServerJsonObject.
 */
package de.weldetia.zennolin_api.model.auth

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.weldetia.zennolin_api.customs.ServerJsonObject
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class VoIPConfig(
    @Json(name = "stun_turn_url") var stunTurnUrl: String?,
    var port: Int?,
    @Json(name = "username") var userName: String?,
    var password: String?,
) : Parcelable {

    @Keep
    constructor() : this(null, -1, null, null)

    @Keep
    constructor(jsonObject: ServerJsonObject) : this(
        jsonObject.optString("stun_turn_url", null),
        jsonObject.optInt("port", -1),
        jsonObject.optString("username", null),
        jsonObject.optString("password", null)
    )
}

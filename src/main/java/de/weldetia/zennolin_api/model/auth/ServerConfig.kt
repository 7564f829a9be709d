package de.weldetia.zennolin_api.model.auth

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.weldetia.zennolin_api.customs.ServerJsonObject

import kotlinx.parcelize.Parcelize

/**
 * Beinhaltet die Server-spezifischen Daten
 *
 * @property baseUrl Die Basis-URL des Servers
 * @property pushUrl Die URL des Push-Servers, falls vorhanden
 * @property webAppPath Der Pfad zur WebApp
 * @property externalPushServices Einstellung des Servers zu externen Push-Services
 * @property voIPConfig Die VoIP-Konfiguration des Servers
 * @property supportedAuthMethods Welche Login-Methoden unterstützt werden
 * @property googlePushVersion Welche Version der Google-Push-Implementierung vorliegt
 *
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class ServerConfig(
    @Json(name = "base_url") var baseUrl: String?,
    @Json(name = "push_url") var pushUrl: String?,
    @Json(name = "webapp_path") var webAppPath: String?,
    @Json(name = "external_push_services") var externalPushServices: Boolean?,
    @Json(name = "voip") var voIPConfig: VoIPConfig?,
    @Json(name = "supported_auth_methods") var supportedAuthMethods: Set<LoginMethod>?,
    @Json(name = "google_push_implemented_version") var googlePushVersion: Int
) : Parcelable {

    /**
     * Defaults match the JSON constructor's fallbacks: external push services allowed and push
     * version 1.
     */
    @Keep
    constructor() : this(null, null, null, true, null, null, 1)

    /**
     * Missing URLs stay null, while a missing push flag becomes true and a missing push version
     * becomes 1, unlike the Moshi adapter, which leaves the flag null and fails without the
     * version.
     */
    @Keep
    constructor(jsonObject: ServerJsonObject) : this(
        jsonObject.optString("base_url", null),
        jsonObject.optString("push_url", null),
        jsonObject.optString("webapp_path", null),
        jsonObject.optBoolean("external_push_services", true),
        jsonObject.optObject("voip", VoIPConfig::class.java),
        LoginMethod.convertByJsonArray(jsonObject.optJSONArray("supported_auth_methods")),
        jsonObject.optInt("google_push_implemented_version", 1)
    )
}

package de.weldetia.zennolin_api.model.auth

import androidx.annotation.Keep
import de.weldetia.zennolin_api.customs.ServerJsonObject
import org.json.JSONObject

/**
 * A server domain and the pin of the certificate it must present.
 */
data class TrustedDomain(
    val domain: String,
    val certificate: String,
) {
    @Keep
    constructor(json: ServerJsonObject) : this(json.optString(DOMAIN_KEY), json.optString(CERTIFICATE_KEY))

    /**
     * The form in which the domains are stored between app starts; null if it can't be built.
     */
    fun toJsonObject(): JSONObject? = try {
        JSONObject().put(DOMAIN_KEY, domain).put(CERTIFICATE_KEY, certificate)
    } catch (e: Exception) {
        null
    }

    companion object {
        const val DOMAIN_KEY = "domain"
        const val CERTIFICATE_KEY = "certificate"
    }
}

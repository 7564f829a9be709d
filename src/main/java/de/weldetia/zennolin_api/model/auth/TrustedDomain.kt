package de.weldetia.zennolin_api.model.auth

import androidx.annotation.Keep
import de.weldetia.zennolin_api.customs.ServerJsonObject
import android.util.Base64
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.security.cert.Certificate
import java.security.cert.CertificateFactory

/**
 * A server domain and the pin of the certificate it must present.
 */
data class TrustedDomain(
    val domain: String,
    val certificate: Certificate?,
) {
    @Keep
    constructor(json: ServerJsonObject) : this(json.optString(DOMAIN_KEY), parseCertificate(json.optString(CERTIFICATE_KEY)))

    /**
     * The form in which the domains are stored between app starts; null if it can't be built.
     */
    fun toJsonObject(): JSONObject? = try {
        JSONObject().put(DOMAIN_KEY, domain).put(CERTIFICATE_KEY, certificate?.let { Base64.encodeToString(it.encoded, Base64.NO_WRAP) })
    } catch (e: Exception) {
        null
    }

    companion object {
        const val DOMAIN_KEY = "domain"
        const val CERTIFICATE_KEY = "certificate"

        /** PEM or bare base64 DER text; null when empty or not a certificate. */
        private fun parseCertificate(text: String?): Certificate? = try {
            if (text.isNullOrBlank()) null
            else CertificateFactory.getInstance("X.509")
                .generateCertificate(ByteArrayInputStream(
                    if (text.contains("-----BEGIN")) text.toByteArray() else Base64.decode(text, Base64.DEFAULT)
                ))
        } catch (e: Exception) {
            null
        }
    }
}

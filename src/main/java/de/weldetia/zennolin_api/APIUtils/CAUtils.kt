package de.weldetia.zennolin_api.APIUtils

import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

/**
 * The CA certificates the library trusts besides the platform's: every certificate of the PEM
 * bundle [BUNDLE] on the class path, none when the bundle is absent.
 */
object CAUtils {
    private const val BUNDLE = "/de/weldetia/zennolin_api/ca_certificates.pem"

    val certificates: List<X509Certificate> by lazy {
        CAUtils::class.java.getResourceAsStream(BUNDLE)?.use { input ->
            CertificateFactory.getInstance("X.509").generateCertificates(input).filterIsInstance<X509Certificate>()
        } ?: emptyList()
    }
}

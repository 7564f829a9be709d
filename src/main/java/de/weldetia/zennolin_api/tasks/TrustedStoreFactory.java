package de.weldetia.zennolin_api.tasks;

import de.weldetia.zennolin_api.connection.ssl.CustomTrustManager;
import de.weldetia.zennolin_api.model.auth.TrustedDomain;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Secured TrustStore & SSLContext Manager
 */

public class TrustedStoreFactory {

    /**
     * Holds process-wide state in a static field with no synchronisation.
     */
    private static final String TAG = "TrustedStoreFactory";
    private static SSLContext sslContext;

    /**
     * Reset the current initiated SSLContext (if you need to create a new one or change the current settings)
     */
    public static void reset() {
        sslContext = null;
    }

    /**
     * Get current SSLContext
     *
     * @return SSLContext object or null if you didn't called #initSslContext yet
     */
    public static SSLContext getSslContext() {
        return sslContext;
    }

    /**
     * Initialize the SSLContext (TrustManager|TrustStore)
     *
     * @param trustedDomains      trusted domains with their TLS root certificates if available
     * @param useAndroidRootStore if true the trust managers of the default TrustManagerFactory are used with the given certificates, otherwise a CustomTrustManager
     */
    public static void initSslContext(List<TrustedDomain> trustedDomains, boolean useAndroidRootStore) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);

            // Domains without a certificate are skipped; any such domain then relies on the system
            // roots or the custom manager.
            for (int i = 0; i < trustedDomains.size(); i++) {
                TrustedDomain trustedDomain = trustedDomains.get(i);
                Certificate rootCertificate = trustedDomain.getCertificate();

                if (rootCertificate != null) {
                    // The alias is "ca" plus the domain, so two entries for one domain overwrite
                    // each other.
                    keyStore.setCertificateEntry("ca" + trustedDomain.getDomain(), rootCertificate);
                }
            }

            TrustManager[] trustManagers;

            if (useAndroidRootStore) {
                String algorithm = TrustManagerFactory.getDefaultAlgorithm();
                TrustManagerFactory factory = TrustManagerFactory.getInstance(algorithm);
                // The factory is initialised with only the given certificates, so the system roots
                // are not included.
                factory.init(keyStore);
                trustManagers = factory.getTrustManagers();
            } else {
                trustManagers = new CustomTrustManager[]{new CustomTrustManager(keyStore)};
            }

            SSLContext sslcontext = SSLContext.getInstance("TLS");
            sslcontext.init(null, trustManagers, null);
            // The field is replaced only on success; on an exception it is cleared to null.
            sslContext = sslcontext;
        } catch (Exception e) {
            sslContext = null;
            LogUtils.errorTagWithThrowable(TAG, "initTrustedSSLContext: ", e);
        }
    }
}

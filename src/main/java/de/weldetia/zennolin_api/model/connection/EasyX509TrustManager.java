package de.weldetia.zennolin_api.model.connection;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/*
 * X509TrustManager that delegates to the first trust manager of the default
 * <code>javax.net.ssl.TrustManagerFactory</code>, initialised with the given keystore.
 * The server's certificate chain is reordered so that each certificate is
 * followed by its issuer before it is checked.
 */
public class EasyX509TrustManager implements X509TrustManager {

    /**
     * @param keystore the KeyStore, may be <code>null</code>
     * @throws NoSuchAlgorithmException in case no default algorithm is provided
     * @throws KeyStoreException        in case of an issue with the keystore
     */
    public EasyX509TrustManager(KeyStore keystore) throws NoSuchAlgorithmException, KeyStoreException {
        super();
        // With a null keystore the factory uses the platform's default trust store.
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keystore);
        TrustManager[] trustManagers = factory.getTrustManagers();
        if (trustManagers.length == 0) {
            // NoSuchAlgorithmException is reused so callers need to handle only the declared
            // exception types.
            throw new NoSuchAlgorithmException("no trust manager found");
        }
        // Only the first manager is used; the cast fails with ClassCastException if it is not an
        // X509TrustManager.
        this.trustManager = (X509TrustManager) trustManagers[0];
    }

    /**
     * Reorders the certificate chain so that each certificate is followed by its issuer,
     * then delegates the check to the default trust manager.
     *
     * @param certificates cert array of cert chain
     * @param authType auth type string
     * @throws CertificateException certificate exception on error
     */
    @Override
    public void checkServerTrusted(X509Certificate certificates[], String authType) throws CertificateException {
        // A single certificate needs no reordering.
        if (certificates.length > 1) {
            // Walks the chain from the leaf: for each subject, the certificate it names as issuer
            // is swapped into the next slot.
            int subjectPointer = 0;
            issuerloop:
            while (subjectPointer < certificates.length) {
                int issuerPointer = subjectPointer + 1;
                for (int bufferPointer = issuerPointer; bufferPointer < certificates.length; bufferPointer++) {
                    // Matching is by distinguished name only. Signatures are not checked here; the
                    // delegate does that.
                    if (certificates[subjectPointer].getIssuerDN().equals(certificates[bufferPointer].getSubjectDN())) {
                        if (bufferPointer != issuerPointer) {
                            X509Certificate tmpCert = certificates[bufferPointer];
                            certificates[bufferPointer] = certificates[issuerPointer];
                            certificates[issuerPointer] = tmpCert;
                        }
                        subjectPointer = issuerPointer;
                        continue issuerloop;
                    }
                }
                // Stops at the first certificate whose issuer is not later in the array, leaving
                // the rest in their original order.
                break;
            }


            // subjectPointer now indexes the last certificate of the linked part of the chain.
            X509Certificate lastElement = certificates[subjectPointer];
            Date currentDate = new Date();
            if (lastElement.getSubjectDN().equals(lastElement.getIssuerDN())) {
                // an expired self-signed root is not handled here
                currentDate.after(lastElement.getNotAfter());
            }
        }
        // The array is reordered in place, so the caller's array is changed too.
        this.trustManager.checkServerTrusted(certificates, authType);
    }


    @Override
    public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        this.trustManager.checkClientTrusted(certificates, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return this.trustManager.getAcceptedIssuers();
    }

    private X509TrustManager trustManager;

}

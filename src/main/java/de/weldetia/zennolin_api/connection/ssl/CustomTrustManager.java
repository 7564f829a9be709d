package de.weldetia.zennolin_api.connection.ssl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CustomTrustManager implements X509TrustManager
{
   private static final String TAG = "CustomTrustManager";
   private X509TrustManager systemTrustManager;
   private X509TrustManager customTrustManager;

   /**
    * Creates a trust manager for the given keystore, or the system one for {@code null}.
    */
   private X509TrustManager createTrustManager(KeyStore trustStore) throws NoSuchAlgorithmException, KeyStoreException {
      // get default tmf
      TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      // For a null keystore the factory falls back to the platform's default trust store, which is
      // how the system manager is built.
      tmf.init(trustStore); // init tmf - with the given keystore
      // Takes the first manager and assumes it is an X509TrustManager; a factory for the default
      // algorithm normally returns exactly one.
      return (X509TrustManager) tmf.getTrustManagers()[0]; // get trust manager
   }

   /**
    * The system manager is checked first and the manager built from the given keystore is the
    * fallback, so a chain passes if either one accepts it.
    */
   public CustomTrustManager(KeyStore trustedKeyStoreCertificates) throws KeyStoreException {
      try {
         // get system trust manager.
         systemTrustManager = createTrustManager(null);
         // get custom trust manager.
         customTrustManager = createTrustManager(trustedKeyStoreCertificates);
      } catch (NoSuchAlgorithmException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
   {
      // Throws only if both managers reject the chain; the exception that reaches the caller comes
      // from the custom manager, and the system one is dropped.
      try
      {
         // use system default trust manager.
         systemTrustManager.checkClientTrusted(chain, authType);
      }
      catch (CertificateException trustedSystemCertificadeFailed)
      {
         // use our own trust manager.
         customTrustManager.checkClientTrusted(chain, authType);
      }
   }

   @Override
   public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
   {
      // Same order as for clients: system trust first, then certificates from the supplied
      // keystore.
      try
      {
         // use system default trust manager.
         systemTrustManager.checkServerTrusted(chain, authType);
      }
      catch (CertificateException trustedSystemCertificadeFailed)
      {
         // use our own trust manager.
         customTrustManager.checkServerTrusted(chain, authType);
      }
   }

   @Override
   public X509Certificate[] getAcceptedIssuers()
   {
      // merge results
      X509Certificate[] system = systemTrustManager.getAcceptedIssuers();
      X509Certificate[] custom = customTrustManager.getAcceptedIssuers();
      // The system issuers come first and the custom ones follow; e.g. 3 system and 2 custom give
      // 5 entries, with the custom ones at indices 3 and 4.
      X509Certificate[] result = Arrays.copyOf(system, system.length + custom.length);
      System.arraycopy(custom, 0, result, system.length, custom.length);
      return result;
   }
}

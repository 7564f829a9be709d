package de.weldetia.zennolin_api.APIUtils;

import de.weldetia.zennolin_api.APIConfig;
import de.weldetia.zennolin_api.customs.ServerJsonArray;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.auth.TrustedDomain;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;
import javax.net.ssl.SSLSession;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

/**
 Helper Class for CertificatePinning

 <p>Use this class to pin certificates for an OkHttpClient like that:</p>
 <code>
 CertificateUtils.pinCertificates(trustedDomains, clientBuilders);
 </code>
 */
public class CertificateUtils {

    /**
     * The static trustedDomains list is shared by the whole process and is not synchronized.
     */
    private final static String LOG_TAG = "CertificateUtils";

    private static ArrayList<TrustedDomain> trustedDomains = new ArrayList<>();
    /**
     * Checks the server response for new trusted domains and applies them
     *
     * @param jsonArray The jsonArray with an key array of trusted domains
     * @param clientBuilders The list of HttpClient to apply the certificate pinning
     * @return Returns a boolean false, if no keys where included
     */
    public static boolean loadTrustedDomains(ServerJsonArray jsonArray, Collection<OkHttpClient.Builder> clientBuilders) {
        // An empty result leaves the stored domains unchanged, but it still reaches
        // pinCertificates, which then returns false without touching the builders.
        ArrayList<TrustedDomain> domains = parseTrustedDomains(jsonArray);

        if (!domains.isEmpty()) {
            trustedDomains = domains;
        }

        return pinCertificates(domains, clientBuilders);
    }

    /**
     * Applies the trusted domains to the socket client, the retrofit client and the default http client
     * and replaces these clients with the pinned ones
     *
     * @param domains The domains to apply on the new keystore
     * @return Returns a boolean false, if no keys where included
     */
    public static boolean applyTrustedDomains(Collection<TrustedDomain> domains) {
        // Each client gets its own builder, from the client it replaces. All three are rebuilt and
        // replaced even when domains is empty, in which case they are left without new pins.
        OkHttpClient.Builder socketClientBuilder = APIConfig.getApiClient().newBuilder();
        OkHttpClient.Builder retrofitClientBuilder = APIConfig.getRetrofitClient().newBuilder();
        OkHttpClient.Builder defaultClientBuilder = APIConfig.getDefaultHttpClient().newBuilder();

        boolean hasKeystore = pinCertificates(domains, Arrays.asList(socketClientBuilder, retrofitClientBuilder, defaultClientBuilder));
        APIConfig.setSocketClient(socketClientBuilder.build());
        APIConfig.setRetrofitClient(retrofitClientBuilder.build());
        APIConfig.setDefaultHttpClient(defaultClientBuilder.build());

        return hasKeystore;
    }

    /**
     * pins the trusted domains
     * @param domains The domains to apply on the new keystore
     * @param clientBuilders the list of clientBuilders, where the keystore should be applied
     * @return Returns a boolean false, if no keys where included
     */
    public static boolean pinCertificates(Collection<TrustedDomain> domains, Collection<OkHttpClient.Builder> clientBuilders) {

        // With no domains, no pinner is set, so the builders keep whatever pinner they already
        // had.
        if (domains.isEmpty()) {
            LogUtils.debugTag(LOG_TAG, "applyTrustedDomains: keystore is empty");
            return false;
        }

        CertificatePinner.Builder keystoreBuilder = new CertificatePinner.Builder();

        for (TrustedDomain trustedDomain : domains) {
            // Each domain gets one pin. A host that appears several times keeps every pin, and any
            // one of them matching is enough.
            keystoreBuilder.add(trustedDomain.getDomain(), CertificatePinner.pin(trustedDomain.getCertificate()));
        }

        CertificatePinner certificatePinner = keystoreBuilder.build();

        // Null builders are skipped, so callers can pass an optional client.
        for (OkHttpClient.Builder builder : clientBuilders) {
            if (builder != null) {
                builder.certificatePinner(certificatePinner);
            }
        }

        return true;
    }

    /**
     * Returns all trusted Domains
     * @return Returns the ArrayList with TrustedDomain objects
     */
    public static ArrayList<TrustedDomain> getTrustedDomains() { return trustedDomains; }

    /**
     * Parses an JSONArray to an ArrayList of TrustedDomain
     * @param trustedDomainsJson the json array to parse
     * @return Returns the ArrayList with parsed keys
     */
    public static ArrayList<TrustedDomain> parseTrustedDomains(@Nonnull ServerJsonArray trustedDomainsJson) {
        // Entries that are not JSON objects are skipped, so the result can be shorter than the
        // input array.
        ArrayList<TrustedDomain> domations = new ArrayList<>(trustedDomainsJson.length());

        for (int i = 0; i < trustedDomainsJson.length(); i++) {
            ServerJsonObject json = trustedDomainsJson.optJSONObject(i);

            if (json != null) {
                domations.add(new TrustedDomain(json));
            }
        }

        return domations;
    }

    private static boolean verifyHostname(String hostname, SSLSession session) {
        return true;
    }

    public static void setTrustedDomains(List<TrustedDomain> domains) {
        // Stores a copy, so later changes to the caller's list have no effect here.
        trustedDomains = new ArrayList<>(domains);
    }
}

/*
 * Builds the app's OkHttp clients and installs them in APIConfig: a socket request client, an
 * optional Retrofit client and a data client for transfers. configureClients either creates fresh
 * builders or, on update, derives builders from the clients APIConfig currently holds. It then
 * applies the same proxy, proxy authenticator and trusted certificates to every builder and builds
 * them. Last, it passes the clients to setClients. Proxy and certificate-store settings come from
 * the shared loginInformation. The trusted-domain list is taken from CertificateUtils first, then
 * from a cached file, and then from a bundled raw resource.
 */
package de.weldetia.zennolin.globals

import android.os.Build
import android.provider.Settings
import de.weldetia.zennolin.R
import de.weldetia.zennolin.api_manager.FileTransferManager
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.model.enums.TransferType
import de.weldetia.zennolin.other.BrotliInterceptor
import de.weldetia.zennolin.other.Connectivity
import de.weldetia.zennolin.other.extensions.loginInformation
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin.utils.ResourceUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.APIUtils.CertificateUtils
import de.weldetia.zennolin_api.TLSSocketFactory
import de.weldetia.zennolin_api.customs.ProgressResponseBody
import de.weldetia.zennolin_api.customs.ServerJsonArray
import de.weldetia.zennolin_api.retrofit.interceptors.ConnectivityInterceptor
import de.weldetia.zennolin_api.retrofit.interceptors.VerifySignatureInterceptor
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logDebugTagged
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logWarning
import de.jalvirio.zennolin.stashlog.logWarningWithException
import de.zennolin.messenger.settings.LoginInformation
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.json.JSONException
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection

object OkHttpClientManager {
    /** Basic information about the network connection */
    private val networkInfoObject = object : ConnectivityInterceptor.NetworkConnectionInfo {
        // ConnectivityInterceptor instances added in configureClients ask this object whether the
        // device has internet access.
        override fun isConnected(): Boolean = Connectivity.hasInternetAccess(App.context)
    }

    /**
     * The set may contain null when Retrofit is disabled, because it holds the same builders
     * configureClients collected.
     */
    private fun applyTrustedCertificates(builders: Set<OkHttpClient.Builder?>) {
        val trustedCertificateDomains = CertificateUtils.getTrustedDomains()

        //<editor-fold desc="load it from the app internal storage">
        val loginInfo = loginInformation
        // A stored store version below 4 forces the cached file to be deleted and the bundled
        // resource to be used for this call.
        val resetCertStore = loginInfo.defaultCerstoreVersion < 4
        var success = false

        // Domains already known to CertificateUtils are pinned directly, and both file and
        // resource are skipped.
        if (!resetCertStore && trustedCertificateDomains != null && trustedCertificateDomains.isNotEmpty()) {
            CertificateUtils.pinCertificates(trustedCertificateDomains, builders)
            return
        }
        //</editor-fold>


        // cached trusted domains in the app's files directory
        val trustedDomainsFile = File(App.context.filesDir, "trustedCerts")

        //<editor-fold desc="load the cached data from the app directory or default trusted domains from a resource">
        if (resetCertStore) {
            // The version is raised to 4 only when the delete succeeds, so a failed delete is
            // retried on the next call; in this branch success stays false, so the resource
            // fallback always runs.
            val isSuccess = FileUtils.deleteFile(trustedDomainsFile)
            logDebug("tried to reset/update keystore: %b", isSuccess)
            if (isSuccess) {
                loginInfo.defaultCerstoreVersion = 4
            }
        } else if (trustedDomainsFile.exists()) {
            try {
                val jsonBytes: ByteArray? = FileUtils.readFileBytes(trustedDomainsFile)
                if (jsonBytes != null) {
                    val trustedDomainsJsonString = String(jsonBytes, StandardCharsets.UTF_8)
                    // success is true only if loadTrustedDomains reports it; an unreadable file,
                    // null bytes or bad JSON all lead to the resource fallback.
                    success = CertificateUtils.loadTrustedDomains(ServerJsonArray(trustedDomainsJsonString), builders)
                }
            } catch (e: IOException) {
                logErrorWithException("cert reading:", e)
            } catch (e: JSONException) {
                logErrorWithException("json creation:", e)
            }
        }
        //</editor-fold>

        if (success)
            return

        // Only JSONException is caught here; other failures while reading the resource propagate
        // to configureClients.
        try {
            logWarning("using fallback certs")
            val trustedDomainsJsonString = ResourceUtils.readRawResource(App.context, R.raw.trusted_domains)
            CertificateUtils.loadTrustedDomains(ServerJsonArray(trustedDomainsJsonString), builders)
        } catch (e: JSONException) {
            logErrorWithException("json creation:", e)
        }
    }

    /** Add an interceptor that checks the received message's signature */
    private fun OkHttpClient.Builder.addSignatureVerification() {
        // for now, we only check signatures with retrofit
        if (!FeatureUtils.isRetrofitEnabled)
            // Signatures are only verified when Retrofit is enabled.
            return

        // add the interceptor
        addInterceptor(VerifySignatureInterceptor())
    }

    /**
     * Recomputed on each access from the SDK level and device manufacturer.
     */
    private val userAgent: String
        get() = String.format(
            "zennolin/%s (Android %s; %s) %s",
            "6.11.1", Build.VERSION.SDK_INT, Build.MANUFACTURER, "konapp"
        )

    /**
     * Shared starting point for both the request and data builders, carrying hostname
     * verification, Brotli and the User-Agent header.
     */
    private fun getBaseBuilder(): OkHttpClient.Builder {
        val httpClient = OkHttpClient.Builder()
            .hostnameVerifier { hostname, sslSession -> HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession) }

            /* Enable Brotli compression */
            .addNetworkInterceptor(BrotliInterceptor())


            /* Change default user agent */
            .addNetworkInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build()) }

        try {
            // true on API 29 (Q) and above; the flag is passed straight to TLSSocketFactory.
            val shouldDowngrade = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            val sslSocketFactory = TLSSocketFactory(shouldDowngrade)
            val x509TM = sslSocketFactory.trustManager
            httpClient.sslSocketFactory(sslSocketFactory, x509TM)
        } catch (e: Exception) {
            // If the custom TLS factory cannot be created, the builder keeps OkHttp's default
            // socket factory and the client is still usable.
            logWarningWithException("getBaseBuilder - tls: ", e)
        }
        return httpClient
    }

    private fun getDataBuilder(): OkHttpClient.Builder {
        val httpClient = getBaseBuilder()
            .addNetworkInterceptor { chain ->
                val response = chain.proceed(chain.request())
                // A TransferTag is unwrapped one level to inspect its inner tag, but the outer tag
                // is what ProgressManager is given.
                val tag = response.request.tag()
                val innerTag: Any? = (tag as? FileTransferManager.TransferTag)?.tag ?: tag
                // Only requests tagged with a String, cloud File or FileSource get download
                // progress tracking; all other responses pass through unchanged.
                if (tag != null && (innerTag is String || innerTag is de.weldetia.zennolin_api.model.cloud.File || innerTag is FileSource)) {
                    ProgressManager.getInstance().startTransfer(tag, TransferType.DOWNLOAD)
                    response.newBuilder()
                        .body(ProgressResponseBody(response.body) { bytesRead, contentLength, done ->
                            ProgressManager.getInstance().updateTransferProgress(tag, bytesRead, contentLength, done)
                        })
                        .build()
                } else {
                    response
                }
            }
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
        return httpClient
    }

    /**
     * Returns Authenticator.NONE when no proxy is configured or the username or password is
     * missing.
     */
    private fun getProxyAuthenticator(loginInfo: LoginInformation): Authenticator {
        if (!loginInfo.hasProxyConfigured())
            return Authenticator.NONE

        val username: String = loginInfo.proxyUsername ?: return Authenticator.NONE
        val password: String = loginInfo.proxyPassword ?: return Authenticator.NONE

        // authenticator that uses proxy credentials
        val proxyAuthenticator = object : Authenticator {
            // This is the normal proxy authentication
            override fun authenticate(route: Route?, response: Response): Request? {
                val proxyTAG = "Proxy-Authenticator"
                val request = response.request

                // Check if we already used the proxy credentials
                if (request.header("Proxy-Authorization") != null || request.header("Authorization") != null) {
                    return null
                }

                // if its not detected by the auth headers, try it via code
                val responseCode = response.code
                proxyTAG.logDebugTagged(
                    "-------------- Proxy Authenticator ------------\n" +
                            "Response code: %d\n" +
                            "Response message: %s\n" +
                            "Response headers: %s",
                    response.code,
                    response.message,
                    response.headers.toString()
                )

                // Challenges are only logged; the credentials below are always sent as Basic
                // regardless of the offered scheme.
                for ((i, challenge) in response.challenges().withIndex()) {
                    proxyTAG.logDebugTagged("Challenge [ %d ] : %s", i, challenge.toString())
                }

                // only a 407 from the proxy is answered, with the proxy credentials
                if (responseCode != 407) {
                    // Any code other than 407 Proxy Authentication Required gets no retry.
                    return null
                }
                val credential = Credentials.basic(username, password)
                val header = "Proxy-Authorization"

                return request.newBuilder().header(header, credential).build()
            }
        }
        // The password is masked before it is logged.
        logDebug("Init proxy with authenticator %s:%s", username, StringUtils.maskPassword(password))
        return proxyAuthenticator
    }

    /**
     * Create a base builder for a request
     *
     * @return OkHttpClient.Builder
     */
    private fun getRequestBuilder(): OkHttpClient.Builder {
        val httpClient = getBaseBuilder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)

        // Pass-through network interceptor: it forwards the request unchanged.
        val interceptor = Interceptor { chain -> chain.proceed(chain.request()) }
        httpClient.addNetworkInterceptor(interceptor)

        return httpClient
    }

    /** Logs an HTTP message, cut to at most 4000 characters */
    private fun logHttpMessage(message: String) {
        // Example: a 5000-character message is logged as its first 4000 characters.
        var msg = message
        val maxLogSize = 4000
        if (msg.length > maxLogSize) {
            msg = msg.substring(0, maxLogSize)
        }
        ("OKHTTPLogging").logDebugTagged("message: %s", msg)
    }

    /**
     * Tries to create a proxy-object out of the data saved in loginInformation.
     *
     * @param loginInformation where the preferences are saved
     * @return new prepared proxy or null if the proxy is disabled or incomplete
     */
    private fun createProxy(loginInformation: LoginInformation): Proxy? {
        //<editor-fold desc="Check if Proxy is enabled">
        val isEnabled = loginInformation.hasProxyConfigured()
        if (!isEnabled)
            return null
        //</editor-fold>

        //<editor-fold desc="Fill host/port">
        val proxyHost: String?
        val proxyPort: Int
        // Auto-detect reads the system's global secure proxy settings; a missing port setting
        // becomes 0, which yields no proxy below.
        if (loginInformation.isProxyAutoDetectEnabled) {
            val cr = App.context.contentResolver
            proxyHost = Settings.Global.getString(cr, "global_http_proxy_host_secure")
            proxyPort = try {
                Settings.Global.getInt(cr, "global_http_proxy_port_secure")
            } catch (e: Settings.SettingNotFoundException) {
                logErrorWithException("proxy autodetect exception", e)
                0
            }

        } else {
            proxyHost = loginInformation.proxyHost
            proxyPort = loginInformation.proxyPort
        }
        //</editor-fold>

        //<editor-fold desc="Instantiate an HTTP proxy with an unresolved address">
        var proxy: Proxy? = null
        // Both a host and a positive port are needed. The address is created unresolved, so no DNS
        // lookup happens when the proxy is built.
        if (proxyHost != null && proxyPort > 0) {
            proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(
                proxyHost,
                proxyPort
            ))
        }
        //</editor-fold>
        logDebug("Returning proxy %s:%d", proxyHost ?: "", proxyPort)
        return proxy
    }

    /**
     * Sets the OkHttp clients with or without proxy, with or without proxy authentication
     */
    @JvmStatic
    @JvmOverloads
    fun configureClients(update: Boolean = false) {
        //<editor-fold desc="CHOOSE BASE BUILDER">
        val requestBuilder: OkHttpClient.Builder = if (update) APIConfig.apiClient.newBuilder() else getRequestBuilder()

        // null when Retrofit is disabled; the loops below skip null builders.
        val requestBuilderRetrofit: OkHttpClient.Builder? = if (FeatureUtils.isRetrofitEnabled) {
            if (update) APIConfig.retrofitClient.newBuilder() else getRequestBuilder()
        } else {
            null
        }

        val dataBuilder: OkHttpClient.Builder = if (update) APIConfig.defaultHttpClient.newBuilder() else getDataBuilder()
        //</editor-fold>

        //<editor-fold desc="APPLY CHANGES TO ALL BUILDERS">
        val clients: Set<OkHttpClient.Builder?> = setOf(requestBuilder, requestBuilderRetrofit, dataBuilder)
        val loginInfo = loginInformation

        val proxy: Proxy? = createProxy(loginInfo)
        // An authenticator is only created when a proxy exists and the login settings require
        // proxy authentication.
        val proxyAuthenticator: Authenticator? = if (proxy != null && loginInfo.isProxyAuthenticationRequired) {
            getProxyAuthenticator(loginInfo)
        } else {
            null
        }

        for (builder in clients) {
            if (builder == null) continue
            //<editor-fold desc="Add proxy to ALL builders">
            builder.proxy(proxy)
            if (proxyAuthenticator !=  null) {
                builder.proxyAuthenticator(proxyAuthenticator)
            }
            //</editor-fold>
        }

        // Certificates are applied after the proxy, to the same set of builders.
        applyTrustedCertificates(clients)
        //</editor-fold>

        //<editor-fold desc="ADD SOME STANDARD INTERCEPTORS">
        if (!update) requestBuilderRetrofit?.let {
            // Interceptors are added only to fresh builders, because builders derived from
            // existing clients already carry them and adding them again would duplicate them.
            it.addInterceptor(ConnectivityInterceptor(networkInfoObject))
            it.addInterceptor(VerifySignatureInterceptor())
        }
        if (!update) requestBuilder.addInterceptor(ConnectivityInterceptor(networkInfoObject)) // for socket requests
        //</editor-fold>


        val okHttpClient: OkHttpClient = requestBuilder.build()
        val okHttpClientRetrofit: OkHttpClient? = requestBuilderRetrofit?.build()
        val okHttpClientData: OkHttpClient = dataBuilder.build()

        // Installs the clients only after all three are built, so APIConfig never receives a
        // partly configured set.
        setClients(okHttpClient, okHttpClientRetrofit, okHttpClientData)
    }

    @JvmStatic
    fun setClients(requestClient: OkHttpClient, requestClientRetrofit: OkHttpClient?, dataClient: OkHttpClient) {
        //<editor-fold desc="Retrofit">
        APIConfig.setSocketClient(requestClient)

        // When no Retrofit client is given, APIConfig keeps its current one.
        if(requestClientRetrofit != null) {
            APIConfig.setRetrofitClient(requestClientRetrofit)
        }
        //</editor-fold>

        //<editor-fold desc="Data">
        APIConfig.setDefaultHttpClient(dataClient)
        //</editor-fold>
    }

    @JvmStatic
    fun update() {
        // Rebuilds from the currently installed clients so that new proxy and certificate settings
        // take effect without re-adding interceptors.
        configureClients(true)
    }
}

/*
 * Holds process-wide client settings: hosts and URLs for the API, push and matrix endpoints,
 * identifiers for socket, client, device and app, a retry limit, a bundled public key and OkHttp
 * clients. configure and configureFromUrls rebuild apiUrl and pushUrl from scheme, host and
 * optional port. They then request a Connection for the push host and reset RetrofitClient so
 * later requests see the new values. The client setters store a client and refresh whatever
 * depends on it, and each client getter creates a default OkHttpClient if none was set.
 */
package de.weldetia.zennolin_api

import com.google.common.annotations.VisibleForTesting
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.connection.Connection
import de.weldetia.zennolin_api.model.enums.KeyFormat
import de.weldetia.zennolin_api.retrofit.RetrofitClient
import io.socket.client.IO
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import java.security.PublicKey

object APIConfig {

    /** Basic URL infos, connection data and the public key */
    private const val publicKeyPem: String = """
                -----BEGIN PUBLIC KEY-----
                MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAswXvXvuoUR7EgoVTFjqf
                uFKXGqSEVuyQhQueWC8DQubhFzKOlWr+dcVcb6ik8Tpcu33sJVHztvkRY7glck/z
                Ve0udEAEfoX7Hbspu7UW1LAYcrvBwx4iLiqY9FK1bFrOsVqHNspHBF9uzVD8XKmj
                lk8dJQPgWJUjKsvaTuZJ7GVa09Az8/RBl44rp8BV6n5uFclO4FTTm/Gfqc/zeoO/
                JTBcQfwtEWGkj5DQ2C4qK6+Nfa5eaAsJ3W/czmr66jvEfd9r2axxd/amLGIUdJ4L
                U/0ZjB0DydyEOlNuiupj/eLsbw/5nn8iR/AI+p7LnJce0BpV62nLCSoaXcbWs69k
                GwIDAQAB
                -----END PUBLIC KEY-----
                """

    @VisibleForTesting
    @JvmStatic
    var scheme: String = "https://"
        private set

    @JvmStatic
    var apiHost: String = "api.messenger.example"
        private set

    @JvmStatic
    var apiUrl: String = "$scheme$apiHost"
        /**
         * Built once from the default scheme and host; later scheme changes only reach it through
         * configure or setApiHost.
         */
        private set

    @VisibleForTesting
    @JvmStatic
    var apiPort: Int = -1

    @JvmStatic
    var pushHost: String = "push.messenger.example"
        private set

    @JvmStatic
    var pushUrl: String = "$scheme$pushHost"
        private set

    @VisibleForTesting
    @JvmStatic
    var pushPort: Int = -1

    var matrixHost: String = "matrix.org"
        private set
    /**
     * Derived once from the initial scheme and host; no method here rebuilds it.
     */
    var matrixUrl: String = "$scheme$matrixHost"
        private set
    var mxcScheme: String = "mxc"
        private set

    /**
     * These identifiers stay empty until configure or a direct assignment sets them.
     */
    @JvmStatic
    var socketId = ""
    @JvmStatic
    var clientId = ""
    @JvmStatic
    var deviceId = ""
    @JvmStatic
    var appName = ""

    /** Various HTTP Clients */
    private var _apiClient: OkHttpClient? = null
    private var _retrofitClient: OkHttpClient? = null
    private var _defaultHttpClient: OkHttpClient? = null

    /** Config Actions for limits */
    @JvmStatic
    var retryLimit: Int = 2

    @JvmStatic
    val publicKey: PublicKey by lazy {
        // Parsed and cast on first access only, so an import or cast failure surfaces at that
        // first read.
        CryptoUtils.importKeyWithPassword(publicKeyPem.trimIndent(), CryptoUtils.KeyType.PUBLIC_KEY, KeyFormat.PEM) as PublicKey
    }

    /**
     * Configure the APIConfig with the given parameters as strings without scheme
     * */
    @JvmStatic
    fun configure(apiHost: String, pushHost: String, socketID: String, clientID: String, deviceID: String, appName: String) {
        this.apiHost = apiHost
        this.apiUrl = "$scheme$apiHost" + if(apiPort != -1) ":$apiPort" else ""
        this.pushHost = pushHost
        this.pushUrl = "$scheme$pushHost" + if(pushPort != -1) ":$pushPort" else ""
        this.socketId = socketID
        this.clientId = clientID
        this.deviceId = deviceID
        this.appName = appName
        // Receives the bare push host, not pushUrl, and its return value is not kept.
        Connection.getInstanceForUrl(pushHost)
        // Resetting lets RetrofitClient rebuild against the new apiUrl.
        RetrofitClient.reset()
    }

    /** True if clientId is not empty */
    @JvmStatic
    val hasClientId: Boolean
        get() = clientId.isNotEmpty()

    /** Configure the APIConfig with the given parameters as urls including the scheme */
    @VisibleForTesting
    fun configureFromUrls(
        url: HttpUrl,
        pushUrl: HttpUrl,
        socketID: String,
        clientID: String,
        deviceID: String,
        appName: String
    ) {
        // Every URL built afterwards, including those from setApiHost and setPushHost, uses plain
        // http.
        scheme = "http://"

        // HttpUrl.port returns the explicit port or the scheme's default, never -1, so both URLs
        // built by configure always carry a port.
        apiPort = url.port
        pushPort = pushUrl.port

        // The ports must be stored before this call because configure reads them.
        configure(url.host, pushUrl.host, socketID, clientID, deviceID, appName)
    }
    /** Setter */
    @JvmStatic
    fun setApiHost(apiHost: String) {
        this.apiHost = apiHost
        // Unlike configure, this ignores apiPort.
        this.apiUrl = scheme + apiHost
        RetrofitClient.reset()
    }

    @JvmStatic
    fun setPushHost(pushHost: String) {
        this.pushHost = pushHost
        // Ignores pushPort and does not reset RetrofitClient.
        this.pushUrl = this.scheme + pushHost
        Connection.getInstanceForUrl(pushHost)
    }

    @JvmStatic
    fun setSocketClient(okHttpClient: OkHttpClient) {
        // Socket.IO then uses this client for both websocket and polling calls.
        IO.setDefaultOkHttpWebSocketFactory(okHttpClient)
        IO.setDefaultOkHttpCallFactory(okHttpClient)
        this._apiClient = okHttpClient
        // Rebuilds the socket of an existing Connection with the new client; the call is skipped
        // when there is none.
        Connection.getInstance()?.refreshSocket()
    }

    @JvmStatic
    fun setDefaultHttpClient(client: OkHttpClient) {
        this._defaultHttpClient = client
    }

    @JvmStatic
    fun setRetrofitClient(okHttpClient: OkHttpClient) {
        _retrofitClient = okHttpClient
        RetrofitClient.reset()
    }
    /** Getter */

    @JvmStatic
    val apiClient: OkHttpClient
        get() {
            // Created with default settings on first read if no client was set; setSocketClient
            // replaces it afterwards.
            if (_apiClient == null) {
                _apiClient = OkHttpClient()
            }
            return _apiClient!!
        }

    @JvmStatic
    val retrofitClient: OkHttpClient
        get() {
            if (_retrofitClient == null) {
                _retrofitClient = OkHttpClient()
            }
            return _retrofitClient!!
        }

    val defaultHttpClient: OkHttpClient
        @JvmStatic
        get() {
            if (_defaultHttpClient == null) {
                _defaultHttpClient = OkHttpClient()
            }
            return _defaultHttpClient!!
        }
}

package de.zennolin.messenger.settings.server_settings

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.annotation.MainThread
import de.weldetia.konapp.R
import de.weldetia.zennolin.about.server_settings.ProxyType
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.customs.views.ServerURLCheckImageView
import de.weldetia.zennolin.extensions.showLongToastResForFragment
import de.weldetia.zennolin.globals.OkHttpClientManager
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.utils.InputValidationUtils
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.APIUtils.CertificateUtils
import de.weldetia.zennolin_api.model.auth.ServerConfig
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logWarning
import de.jalvirio.zennolin.stashlog.logWarningWithException
import de.zennolin.messenger.settings.LoginInformation
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.CoroutineScope
import okhttp3.Authenticator
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Credentials
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.MalformedURLException
import java.net.Proxy
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger

/**
 * Handles the clicks and url checks of the server settings shown by the [ServerSettingsFragment].
 *
 * @param fragment The fragment that is showing this.
 */
class ServerSettingsHandler(
    val uiModel: ServerSettingsUIModel,
    val fragment: ServerSettingsFragment
) {
    /**
     * Starts as a copy of the shared API client. applyProxySettings rebuilds it from itself on
     * every check, so each check's proxy and authenticator replace the ones set before.
     */
    var client: OkHttpClient = APIConfig.apiClient.newBuilder().build()
    /**
     * Counts the two advanced checks (api and push) that must both pass before saving. It is set
     * back to 2 at the start of each round of checks, and proceedWithSave runs when it reaches 0.
     */
    private var pendingChecks = AtomicInteger(2)

    /**
     * OnClick of the save button
     */
    val onConfirmClick: View.OnClickListener = View.OnClickListener(this::onSaveClicked)

    /**
     * OnClick of the base url check
     */
    val onBaseCheckClick: View.OnClickListener = View.OnClickListener(this::onBaseUrlClicked)

    /**
     * OnClick of the advanced api url check
     */
    val onAdvancedCheckClick: View.OnClickListener = View.OnClickListener(this::onAdvancedApiClicked)

    /**
     * OnClick of the advanced push url check
     */
    val onPushCheckClick: View.OnClickListener = View.OnClickListener(this::onPushUrlClicked)

    val portWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Unused
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Unused
        }

        override fun afterTextChanged(s: Editable) {
            // An empty field is skipped so that clearing the input doesn't show an error. Only the
            // upper bound is checked here, e.g. "70000" shows the error and "8080" clears it. Text
            // too large for an Int lands in the catch and is only logged.
            if (s.isEmpty()) return
            // Validate the number is a valid port
            try {
                if (s.toString().toInt() > 65535) uiModel.proxyPortError = R.string.port_numer_invalid
                else uiModel.proxyPortError = null
            } catch (ex: NumberFormatException) {
                this.logError("Invalid port number %s", s, ex)
            }
        }
    }

    /**
     * Applies the proxy settings to the [client].
     *
     * Currently only the [ProxyType.HTTP] is supported.
     *
     * @return If the auth is activated but no username or password is set, it will return false.
     * Otherwise true.
     */
    private fun applyProxySettings(): Boolean {
        var proxy: Proxy? = null
        var authenticator: Authenticator? = null
        if (uiModel.proxyType == ProxyType.HTTP) {
            var port = 0
            try {
                port = uiModel.proxyPort.toInt()
            } catch (ignored: NumberFormatException) {
            }
            // createUnresolved leaves DNS lookup of the host to the proxy. A port that is not a
            // number falls back to 0 here; validateInputs is meant to have rejected such input
            // before saving.
            proxy = Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(uiModel.proxyHostname, port))

            // set authentication if required
            if (uiModel.authenticationChecked) {
                // With auth enabled but a credential missing, the check is not sent at all and the
                // callers reset the status to IDLE.
                if (uiModel.proxyUsernameString.isEmpty() || uiModel.proxyPasswordString.isEmpty()) {
                    return false
                }
                // Adds Basic credentials only when the failed request had no Proxy-Authorization
                // or Authorization header yet. This stops OkHttp from retrying forever with the
                // same rejected credentials. Returning null gives up and passes the 407/401
                // response on.
                authenticator = Authenticator { route, response ->
                    var headerKey: String? = null
                    // Challenge for proxy?
                    if (response.request.header(PROXY_AUTHORIZATION) == null &&
                        response.request.header(AUTHORIZATION) == null
                    ) {
                        // A 407 means the proxy asked for credentials, so they go into
                        // Proxy-Authorization. Any other challenge, such as a 401 from the server,
                        // is not answered.
                        headerKey = if (response.code == HttpURLConnection.HTTP_PROXY_AUTH)
                            PROXY_AUTHORIZATION else null
                    }
                    if (headerKey != null) {
                        val credential = Credentials.basic(uiModel.proxyUsernameString, uiModel.proxyPasswordString)
                        return@Authenticator response.request.newBuilder()
                            .header(headerKey, credential)
                            .build()
                    }
                    null
                }
            }
        }
        // Apply settings
        client =
            client.newBuilder().proxy(proxy ?: Proxy.NO_PROXY).proxyAuthenticator(authenticator ?: Authenticator.NONE).build()
        return true
    }

    /**
     * Updates the check status of the url of the given [type].
     */
    private fun setCheckStatus(type: URLType, status: ServerURLCheckImageView.Status) {
        when (type) {
            URLType.BASE -> uiModel.baseURLChecked = status
            URLType.ADVANCED_API -> uiModel.advancedApiURLChecked = status
            URLType.ADVANCED_PUSH -> uiModel.advancedPushURLChecked = status
        }
    }

    @MainThread
    private fun showCheckResult(pass: Boolean, type: URLType) {
        val msgRes = if (pass) {
            when (type) {
                URLType.BASE, URLType.ADVANCED_API -> R.string.api_checked_ok
                URLType.ADVANCED_PUSH -> R.string.push_check_ok
            }
        } else {
            when (type) {
                URLType.BASE, URLType.ADVANCED_API -> R.string.api_checked_error
                URLType.ADVANCED_PUSH -> R.string.push_check_error
            }
        }
        // The OkHttp callbacks run on background threads, so the toast is posted to the main
        // thread.
        launchMainShortcut {
            fragment.showLongToastResForFragment(msgRes)
        }
    }

    /**
     * Called when the "Save" Button is clicked.
     */
    private fun onSaveClicked(view: View) {
        if (uiModel.swAdvancedActivated) startConnectionChecks()
        else checkBaseUrl()
    }

    /**
     * Called when clicking the advanced api url check
     */
    private fun onAdvancedApiClicked(view: View) = checkUrl(
        uiModel.advancedApiUrl,
        URLType.ADVANCED_API,
        null
    )

    /**
     * Called when clicking the advanced push url check
     */
    private fun onPushUrlClicked(view: View) = checkPushSocket(
        ServerSettingsFragment.HTTPS_PREFIX + uiModel.advancedPushUrl,
        null
    )

    /**
     * Called when clicking the base url check
     */
    private fun onBaseUrlClicked(view: View) = checkUrl(
        uiModel.baseUrl,
        URLType.BASE,
        null
    )

    /**
     * Proceed saving the user settings.
     * If the user is logged in, a [launchProxyCheck] is performed first.
     * Otherwise the settings are saved by [saveSettings] and the activity is finished.
     */
    private fun proceedWithSave() {
        val type = uiModel.proxyType
        if (type == ProxyType.HTTP && !validateInputs()) return
        // A logged-in user is logged out and reset first, and only a successful reset leads to
        // saveSettings. A logged-out user saves right away and the activity is closed.
        if (Settings.getInstance().loginInformation.isLoggedIn) launchProxyCheck(type)
        else {
            saveSettings(type)
            fragment.activity?.finish()
        }
    }

    /**
     * Called when [AuthViewModel.getServerConfig] has got a result.
     *
     * If [Resource.isLoading] it will ignore the call, an error is only logged.
     *
     * [Resource.isSuccess] will save the new server [de.weldetia.zennolin_api.model.auth.ServerConfig.getPushUrl]
     */
    private fun handleServerConfig(scope: CoroutineScope, info: LoginInformation, config: Resource<ServerConfig>) {
        if (config.isLoading) return
        when {
            config.isSuccess -> {
                scope.logDebug("Got server config with success.")
                if (!info.isUsingAdvancedURLSettings) {
                    // Use the returned push url for saving the new config
                    val pushUrl: String = config.value?.pushUrl ?: ""
                    if (pushUrl.isEmpty()) {
                        scope.logWarning("Server returned no Push Url - %s", pushUrl)
                    } else {
                        try {
                            val pushHost: String = URL(pushUrl).host
                            info.setAdvancedPushUrl(pushHost)
                            scope.logDebug("Saved Push Host - %s", URL(pushUrl).host)
                        } catch (e: MalformedURLException) {
                            scope.logWarningWithException("Invalid push url: %s", e, pushUrl)
                        }
                    }
                }
                val newConfig: ServerConfig? = config.value
                info.isUsingExternalPushService = newConfig?.externalPushServices ?: false
                // With no config value, external push defaults to false and the push version to 1.
                info.googlePushVersion = newConfig?.googlePushVersion ?: 1
            }
            config.isError -> scope.logError("Cannot get the server config: %s", config.apiError?.message ?: "NULL Error")
        }
    }

    /**
     * Validates the proxy inputs and shows their errors.
     *
     * @return true if all inputs are valid.
     */
    private fun validateInputs(): Boolean {
        var seHost = 0
        var sePort = 0
        var seUsername = 0
        var sePassword = 0
        seHost = InputValidationUtils.validateNotEmpty(uiModel.proxyHostname)
        sePort = InputValidationUtils.validateNotEmpty(uiModel.proxyPort)
        // The range check only runs when the field is not empty, so an empty port reports the
        // empty-field error and not the range error.
        if (sePort == 0) sePort = InputValidationUtils.validatePort(uiModel.proxyPort)
        if (uiModel.authenticationChecked) {
            seUsername = InputValidationUtils.validateNotEmpty(uiModel.proxyUsernameString)
            sePassword = InputValidationUtils.validateNotEmpty(uiModel.proxyPasswordString)
        }
        uiModel.proxyPortError = if (sePort == 0) null else sePort
        uiModel.proxyHostnameError = if (seHost == 0) null else seHost
        uiModel.proxyUsernameError = if (seUsername == 0) null else seUsername
        uiModel.proxyPasswordError = if (sePassword == 0) null else sePassword
        // Each value is a string resource id and 0 means no error. Username and password stay 0
        // when auth is off, so they never block the save.
        return (sePort == 0 && seHost == 0 && seUsername == 0 && sePassword == 0)
    }

    /**
     * Logs out and resets, then [handleProxyCheck] saves the settings on success.
     */
    private fun launchProxyCheck(proxyType: ProxyType) {
        launchMainShortcut {
            // Reset settings with proxy
            val viewModel: AuthViewModel = fragment.getAuthViewModel()
            fragment.context?.let {
                viewModel.logoutAndReset(false, it).observe(fragment.viewLifecycleOwner) { result ->
                    handleProxyCheck(proxyType, result)
                }
            }
        }
    }

    private fun startConnectionChecks() {
        // Validate the proxy settings, only if proxy is activated
        if (uiModel.proxyType == ProxyType.HTTP && !validateInputs()) return

        // Have both advanced urls already been checked successfully?
        if (uiModel.advancedApiURLChecked.isOK() && uiModel.advancedPushURLChecked.isOK()) proceedWithSave()

        // Check both advanced api and push URL for availability,
        // call proceedWithSave only if both are available
        else {
            // Both statuses are reset so that a result left over from before can't count toward
            // this round.
            uiModel.advancedApiURLChecked = ServerURLCheckImageView.Status.IDLE
            uiModel.advancedPushURLChecked = ServerURLCheckImageView.Status.IDLE
            pendingChecks.set(2)
            checkUrl(ServerSettingsFragment.HTTPS_PREFIX + uiModel.advancedApiUrl, URLType.ADVANCED_API, this::onAdvancedCheckResult)
            checkPushSocket(ServerSettingsFragment.HTTPS_PREFIX + uiModel.advancedPushUrl, this::onPushCheckResult)
        }
    }

    /**
     * Called when an advanced settings url has finished it's check.
     */
    private fun onAdvancedCheckResult(pass: Boolean) {
        if (pass) {
            // Both callbacks can arrive on different OkHttp threads, so the atomic decrement makes
            // sure exactly one of them sees 0 and saves.
            val pending = pendingChecks.decrementAndGet()
            if (pending == 0) proceedWithSave()
        }
    }

    /**
     * Called when the push settings url has finished it's check.
     */
    private fun onPushCheckResult(pass: Boolean) {
        if (pass) {
            val pending = pendingChecks.decrementAndGet()
            if (pending == 0) proceedWithSave()
        }
    }

    /**
     * Checks the [ServerSettingsUIModel.baseUrl] only, if it is O.K. it will continue by [proceedWithSave].
     */
    private fun checkBaseUrl() {
        // A base url that was already checked skips the network round trip. Otherwise the status
        // is reset first so that the check result decides it.
        if (uiModel.baseURLChecked.isOK()) proceedWithSave()
        else {
            uiModel.baseURLChecked = ServerURLCheckImageView.Status.IDLE
            checkUrl(uiModel.baseUrl, URLType.BASE, this::onBaseCheckResult)
        }
    }

    /**
     * Called when the "Save" Button has been clicked and the base url has finished it's check.
     */
    private fun onBaseCheckResult(pass: Boolean) {
        if (pass) proceedWithSave()
    }

    /**
     * Saves the server settings to the [LoginInformation] of the [Settings].
     *
     * @param proxyType The proxy type that is used, to check if the auth needs to be saved or not.
     */
    private fun saveSettings(proxyType: ProxyType) {
        val info = Settings.getInstance().loginInformation
        info.isUsingAdvancedURLSettings = uiModel.swAdvancedActivated
        if (uiModel.swAdvancedActivated) {
            info.setAdvancedApiUrl(uiModel.advancedApiUrl)
            info.setAdvancedPushUrl(uiModel.advancedPushUrl)
        } else {
            info.setServerUrl(uiModel.baseUrl)
        }

        // This runs after the new urls are stored, so the trusted domains are worked out from the
        // updated settings.
        CertificateUtils.applyTrustedDomains(CertificateUtils.getTrustedDomains())

        // Proxy settings
        info.isProxyAutoDetectEnabled = proxyType == ProxyType.AUTO
        if (proxyType == ProxyType.HTTP) {
            info.proxyHost = uiModel.proxyHostname
            // validateInputs has already checked this for the HTTP type, so toInt is not expected
            // to throw here.
            info.proxyPort = uiModel.proxyPort.toInt()
            info.isProxyAuthenticationRequired = uiModel.authenticationChecked
            info.proxyUsername = uiModel.proxyUsernameString
            info.proxyPassword = uiModel.proxyPasswordString
        } else {
            // The port is left at its old value. It doesn't matter because the host is cleared.
            info.proxyHost = ""
            info.proxyUsername = ""
            info.proxyPassword = ""
            info.isProxyAuthenticationRequired = false
        }
        // The shared clients are rebuilt only after every proxy field is written, so the config
        // request below goes through the new connection.
        OkHttpClientManager.update()

        // Fetch the server config with the new connection and save the new pushUrl
        launchMainShortcut {
            with(fragment.getAuthViewModel()) {
                getServerConfig().observe(fragment.viewLifecycleOwner) {
                    handleServerConfig(this@launchMainShortcut, info, it)
                }
            }
            fragment.showLongToastResForFragment(R.string.settings_saved)
        }
    }

    /**
     * Checks the given [url] with the given [URLType].
     * If an error occurs [setCheckStatus] is set to [ServerURLCheckImageView.Status.ERROR],
     * else [ServerURLCheckImageView.Status.CHECKED].
     *
     * @param url The full url to check.
     * @param type Decides which view is used to indicate it's current check status.
     * @param callback Called when the request has finished. If not null, it will be called with true
     *                 when the server responded, else false
     */
    private fun checkUrl(url: String, type: URLType, callback: ((Boolean) -> Unit)?) {
        setCheckStatus(type, ServerURLCheckImageView.Status.WAITING)
        if (!applyProxySettings()) {
            setCheckStatus(type, ServerURLCheckImageView.Status.IDLE)
            return
        }
        try {
            val request: Request = Request.Builder().url(buildApiUrl(url)).build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    setCheckStatus(type, ServerURLCheckImageView.Status.ERROR)
                    showCheckResult(false, type)
                    callback?.invoke(false)
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    val hasSucceeded: Boolean = response.isSuccessful
                    // The body is never read, so the response is closed right away to give the
                    // connection back to the pool.
                    response.close()
                    setCheckStatus(
                        type,
                        if (hasSucceeded) ServerURLCheckImageView.Status.CHECKED else ServerURLCheckImageView.Status.ERROR
                    )
                    showCheckResult(hasSucceeded, type)
                    // The callback gets true whenever the server answered at all, even with a
                    // failing HTTP status. Only a transport failure passes false.
                    callback?.invoke(true)
                }
            })
        } catch (ignored: Exception) {
            setCheckStatus(type, ServerURLCheckImageView.Status.ERROR)
        }
    }

    /**
     * Tries to connect to a Push server via [url]/socket.io/.
     *
     * @param url the push url
     * @param callback If not null, called with the check result when the server answered with 400,
     *                 or with false when the request failed
     */
    private fun checkPushSocket(url: String, callback: ((Boolean) -> Unit)?) {
        val type = URLType.ADVANCED_PUSH
        setCheckStatus(type, ServerURLCheckImageView.Status.WAITING)
        val fullUrl = url + (if (url.endsWith("/")) "" else "/")
        if (!applyProxySettings()) {
            setCheckStatus(type, ServerURLCheckImageView.Status.IDLE)
            return
        }
        val request: Request = try {
            Request.Builder().url(fullUrl + ServerSettingsFragment.SOCKET_IO_PATH).build()
        } catch (e: IllegalArgumentException) {
            setCheckStatus(type, ServerURLCheckImageView.Status.ERROR)
            return
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                setCheckStatus(type, ServerURLCheckImageView.Status.ERROR)
                showCheckResult(false, type)
                callback?.invoke(false)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // A code must be set in the response
                if (response.code == 400) {
                    try {
                        val jsonObject = JSONObject(response.body?.string() ?: "")
                        val hasSucceeded: Boolean = jsonObject.getInt("code") == 0
                        setCheckStatus(
                            type,
                            if (hasSucceeded) ServerURLCheckImageView.Status.CHECKED else ServerURLCheckImageView.Status.ERROR
                        )
                        showCheckResult(hasSucceeded, type)
                        callback?.invoke(hasSucceeded)
                    } catch (e: JSONException) {
                        this.logErrorWithException("Socket check exception", e)
                        setCheckStatus(type, ServerURLCheckImageView.Status.ERROR)
                        showCheckResult(false, type)
                        callback?.invoke(false)
                    } catch (e: IOException) {
                        this.logErrorWithException("Socket check exception", e)
                    }
                } else {
                    setCheckStatus(type, ServerURLCheckImageView.Status.ERROR)
                }
                response.close()
            }
        })
    }

    /**
     * Try to create an API url from any server url.
     *
     * The scheme is removed from the url. If the url already contains "api" it is prefixed with https://,
     * else with https://api.
     *
     * @param url Any server url as String that will be used to create the API url.
     *
     * @return The API url.
     */
    private fun buildApiUrl(url: String): String {
        val subDomain = if (url.contains("://")) url.split("://").toTypedArray()[1] else url
        val urlStart = if (url.contains("api")) "https://" else "https://api."
        return urlStart + subDomain
    }

    /**
     * Called after the [AuthViewModel.logoutAndReset] is called.
     *
     * Only continues if [Resource.isSuccess]. if [Resource.isLoading] it will ignore the call.
     *
     * [Resource.isSuccess] will [saveSettings]
     */
    private fun handleProxyCheck(proxyType: ProxyType, response: Resource<*>) {
        when {
            response.isSuccess -> saveSettings(proxyType)
        }
    }

    private companion object {
        private const val PROXY_AUTHORIZATION = "Proxy-Authorization"
        private const val AUTHORIZATION = "Authorization"
    }

    enum class URLType {
        BASE, ADVANCED_API, ADVANCED_PUSH
    }
}

/*
 * Adds login storer support to an activity. Its default methods start and stop LoginStorerService,
 * register the implementer on the service's event bus, and show a dialog of stored credentials
 * that logs in through loginWithCredentials. The defaults cast this to BaseActivity, Context,
 * Activity or FragmentActivity, so an implementer must be such an activity. Connection events
 * reach the two subscriber methods only after registerEvents.
 */
package de.weldetia.zennolin.start.login.login_storer

import android.app.Activity
import android.content.Context
import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.activities.FragmentActivity
import de.weldetia.zennolin.coroutines.launchDefault
import de.weldetia.zennolin.other.extensions.loginInformation
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.common.view_model.AuthViewModel
import de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginBaseData
import de.weldetia.zennolin.start.login.login_storer.model.CredentialsServiceLoginHeaderData
import de.weldetia.zennolin.start.login.login_storer.ui.CredentialsServiceLoginDialog
import de.weldetia.zennolin_api.APIConfig
import java.util.Locale

interface LoginStorerServiceActivity {

    @Subscribe
    fun onLoginStorerConnected(event: LoginStorerService.ServiceConnectedSuccessfullyEvent)

    @Subscribe
    fun onLoginStorerDisconnected(event: LoginStorerService.ServiceDisconnectedEvent)

    fun loginWithCredentials(identifier: String, password: String)

    /**
     * True only when a bind was requested and the service callback has reported a connection.
     */
    fun isLoginStorerReady(): Boolean {
        return LoginStorerService.isInitialized() && LoginStorerService.isConnected()
    }

    fun initLoginStorer() {
        // initialize is annotated as a worker-thread call, so it is launched through launchDefault
        // rather than run inline.
        launchDefault {
            LoginStorerService.initialize(this@LoginStorerServiceActivity as BaseActivity)
        }
    }

    fun registerEvents() {
        LoginStorerService.eventBus.register(this)
    }

    fun releaseLoginStorer() {
        LoginStorerService.release(this as Context)
    }

    /**
     * Unregisters from the event bus and then initializes again. registerEvents must be called
     * again for events to arrive.
     */
    fun resetLoginStorer() {
        try {
            LoginStorerService.eventBus.unregister(this)
        } catch (e: IllegalArgumentException) {
            // Not registered yet; nothing to remove.
        }

        initLoginStorer()
    }

    /**
     * Builds a display name from a host: the second-to-last dot part, plus the second part for
     * four-part hosts. For example, chat.server.net gives Server, a.team.server.net gives Server
     * Team, and localhost gives Localhost.
     */
    fun formatServerName(apiUrl: String?): String {
        val context = this as Activity

        val stringBuilder = StringBuilder()

        val url = apiUrl.run {
            // A null or blank url shows the default host, prefixed with the localized
            // current-server label and a colon.
            val isNotDefaultApiUrl = !isNullOrBlank()
            if (isNotDefaultApiUrl) {
                this!!
            } else {
                stringBuilder.append(context.getString(R.string.current_server))
                stringBuilder.append(": ")
                APIConfig.apiHost
            }

        }

        // A host without any dot has only one part, which is then used as the main name.
        val urlSplitter = url.split(".")

        // Only the first character is title-cased, using the default locale, and the rest is kept.
        val mainUrlPart = urlSplitter.getOrElse(urlSplitter.size - 2) { urlSplitter[0] }.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(
                Locale.getDefault()
            ) else it.toString()
        }

        stringBuilder.append(mainUrlPart)

        // Only a four-part host adds its second part. Any other count shows the main part alone.
        if (urlSplitter.size == 4) {
            stringBuilder.append(" ")
            stringBuilder.append(urlSplitter[1].replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(
                    Locale.getDefault()
                ) else it.toString()
            })
        }

        return stringBuilder.toString()
    }

    /**
     * Observes stored credentials until loading ends, then shows a picker. The returned value is
     * false in every case.
     */
    fun observeCredentials(authViewModel: AuthViewModel): Boolean {
        val fragmentActivity = this as FragmentActivity
        val activity = this

        authViewModel.getSignInAppsWithCredentials(fragmentActivity).observeUntilLoadingResult(fragmentActivity) { res ->
            when (res.status) {
                Resource.Status.SUCCESS -> {
                    val value = res.data ?: return@observeUntilLoadingResult
                    // Credential entries come first, then one header entry for each distinct api
                    // url, named through formatServerName. A null url gives an empty header url
                    // and the default server name.
                    val loginData = value.second.toMutableList<CredentialsServiceLoginBaseData>()

                    loginData.addAll(value.second.map { it.apiUrl }.distinct().map {
                        CredentialsServiceLoginHeaderData(
                            formatServerName(it),
                            it ?: ""
                        )
                    })

                    CredentialsServiceLoginDialog.create(fragmentActivity, value.first, loginData) {
                        // A null choice ends the callback without changing any login settings.
                        if (it == null) return@create

                        val loginInformation = loginInformation

                        // A non-blank api url switches login to advanced url settings. Otherwise
                        // the current url settings stay.
                        if (!it.apiUrl.isNullOrBlank()) {
                            loginInformation.isUsingAdvancedURLSettings = true
                            loginInformation.setAdvancedApiUrl(it.apiUrl!!)
                        }

                        if (!it.pushUrl.isNullOrBlank()) {
                            loginInformation.setAdvancedPushUrl(it.pushUrl!!)
                        }

                        // The crypto key is always overwritten, with an empty string when the
                        // entry has none.
                        userInformation.cryptoKey = it.cryptoPassword ?: ""

                        // Login starts only when both username and password are present.
                        it.username?.let { username ->
                            it.password?.let { password ->
                                activity.loginWithCredentials(username, password)
                            }
                        }
                    }.show(fragmentActivity.supportFragmentManager, CredentialsServiceLoginDialog::class.java.simpleName)
                }
                // Errors show a toast, and other statuses fall through to the empty branch.
                Resource.Status.ERROR -> {
                    res.showErrorToast(fragmentActivity)
                }
                else -> {}
            }
        }
        return false
    }
}

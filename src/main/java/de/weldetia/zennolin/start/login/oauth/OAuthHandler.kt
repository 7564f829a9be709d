/*
 * Asks AuthRepository for an OAuth address for the given email, shows that page in a WebView
 * inside a dialog, and suspends until a user-info resource arrives or the user cancels. The
 * OAuthWebClient drives this through two callbacks. The finished callback opens the dialog after a
 * page has loaded. The result callback resumes the coroutine with the resolved resource. A local
 * `finished` flag makes sure that only the first of result or cancel resumes the continuation.
 */
package de.weldetia.zennolin.start.login.oauth

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.appcompat.app.AlertDialog
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.awaitResource
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.customs.views.CustomWebView
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.common.repos.AuthRepository
import de.weldetia.zennolin.start.common.view_model.AuthViewModelInterface
import de.weldetia.zennolin_api.model.Error.CanceledError
import de.weldetia.zennolin_api.model.user.IUserInfo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * OAuth Authentifizierungshandler
 */
class OAuthHandler(private val fragment: BaseFragment,
                   private val viewModel: AuthViewModelInterface) {

    /**
     * Created on first access and then reused by every later authenticate call, so it may still
     * sit inside an earlier dialog.
     */
    private val webView: CustomWebView by lazy { createWebView() }

    /**
     * Erstellt einen WebView zur Anzeige der Authentifizierungswebseite.
     */
    private fun createWebView() = CustomWebView(fragment.context)

    /**
     * JavaScript must be enabled because OAuthWebClient.onPageFinished fills the email field by
     * running a script.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private suspend fun showOAuthPage(url: String, email: String): Resource<IUserInfo> =
        suspendCoroutine { continuation ->
            launchMainShortcut {
                webView.apply {
                    settings.javaScriptEnabled = true
                    // Each page is fetched from the network instead of the WebView cache.
                    settings.cacheMode = WebSettings.LOAD_NO_CACHE
                }

                var dialog: AlertDialog? = null
                var finished = false
                val owner = fragment.viewLifecycleOwner
                val client = OAuthWebClient(owner, viewModel, email)

                // Runs after every finished page load, but the guard opens only one dialog per
                // call, so redirects reuse it. With no context (fragment detached), no dialog is
                // shown, but a result can still resume the coroutine.
                fun showDialog() {
                    val context = fragment.context
                    if (dialog != null || context == null) return
                    (webView.parent as? ViewGroup)?.removeView(webView)
                    dialog = context.createMaterialAlertDialog()
                        .setView(webView)
                        .setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                            dialogInterface.dismiss()
                            webView.stopLoading()
                            // If a result already resumed the continuation, cancel only closes the
                            // dialog and stops loading.
                            if (finished) return@setNegativeButton
                            finished = true
                            val source = OAuthHandler::class.java.simpleName
                            continuation.resume(Resource.error<IUserInfo>(CanceledError(source)))
                        }
                        .setCancelable(false)
                        .show()
                }

                client.apply {
                    setOnFinished {
                        showDialog()
                    }
                    setOnResult {
                        // Later results, or a result after cancel, are dropped because a
                        // continuation may resume only once.
                        if (!finished) {
                            finished = true
                            dialog?.dismiss()
                            continuation.resume(it)
                        }
                    }
                }
                // The client is attached before loadUrl so the first page load already reaches its
                // callbacks.
                webView.webViewClient = client

                webView.loadUrl(url)
            }
        }

    /**
     * Returns the repository resource unchanged when it is an error or carries no URL; otherwise
     * returns the outcome of the OAuth page, which is why the type is Resource<*>.
     */
    suspend fun authenticate(email: String): Resource<*> {
        val defaultUrl = AuthRepository.requestEmailAuth(email).awaitResource()
        if (defaultUrl.isError || defaultUrl.data == null) {
            return defaultUrl
        }
        return showOAuthPage(defaultUrl.data!!, email)
    }

}

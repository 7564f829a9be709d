/*
 * Runs an OAuth login inside a web view and suspends until it produces a result. loginWithEmail
 * asks the view model for a login URL for the e-mail address, then hands that URL to loginWithWeb.
 * loginWithWeb attaches an OAuthWebClient to the shared web view. It shows the view in a
 * non-cancelable dialog after the first page loads. It resumes when the client reports a login
 * result or the user presses cancel. A local finished flag, shared by both callbacks, lets only
 * the first of these two events resume the continuation.
 */
package de.weldetia.zennolin.start.megolm_login.oauth

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.appcompat.app.AlertDialog
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.customs.views.CustomWebView
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.common.view_model.AuthViewModelInterface
import de.weldetia.zennolin_api.model.Error.CanceledError
import de.weldetia.zennolin_api.model.user.IUserInfo
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class OAuthHandler(
    private val fragment: BaseFragment,
    private val viewModel: AuthViewModelInterface
) {

    /**
     * Created on first use with the fragment's context, then reused by every later login through
     * this handler.
     */
    val webView: CustomWebView by lazy { CustomWebView(fragment.context) }

    @SuppressLint("SetJavaScriptEnabled")
    private suspend fun loginWithWeb(url: String, email: String) = suspendCoroutine<Resource<out IUserInfo>> { continuation ->
        webView.settings.javaScriptEnabled = true
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Both variables are captured by the client callbacks below. finished guards the
        // continuation, because resuming it a second time throws IllegalStateException.
        var dialog: AlertDialog? = null
        var finished = false

        val client = OAuthWebClient(fragment.viewLifecycleOwner, viewModel, email).apply {
            // The login page is shown in a dialog once the first page has finished loading
            onPageFinished = {
                fragment.context?.let {ctx ->
                    if(dialog == null) {
                        (webView.parent as? ViewGroup)?.removeView(webView)
                        dialog = ctx.createAlertDialogBuilder()
                            .setView(webView)
                            .setNegativeButton(R.string.cancel) { d, _ ->
                                d.dismiss()
                                webView.stopLoading()
                                // If a login result has already resumed the continuation, cancel
                                // only closes the dialog.
                                if (finished) return@setNegativeButton
                                finished = true
                                val className = OAuthHandler::class.java.simpleName
                                continuation.resume(Resource.error(null, CanceledError(className), null))
                            }
                            .setCancelable(false)
                            .show()
                    }
                }
            }

            onLoginResult = {
                if (!finished) {
                    finished = true
                    // The dialog is null if the result arrives before the first page has finished
                    // loading.
                    dialog?.dismiss()
                    continuation.resume(it)
                }
            }
        }
        webView.webViewClient = client

        webView.loadUrl(url)
    }

    suspend fun loginWithEmail(email: String) = suspendCoroutine<Resource<*>> { continuation ->
        viewModel.getOAuthLoginUrl(email).observe(fragment.viewLifecycleOwner, fun (it: Resource<String>) {
            // Loading emissions are skipped, so the code waits for either data or an error.
            if (it.isLoading) return

            // An error, or a success without a URL, ends the login at once with that resource.
            if (it.isError || it.data == null) {
                continuation.resume(it)
                return
            }

            // loginWithWeb is a suspend function, so it runs in a main-thread coroutine. Its
            // result then resumes this outer continuation.
            launchMain {
                continuation.resume(loginWithWeb(it.data, email))
            }
        })
    }
}

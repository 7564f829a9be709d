/*
 * Steers a WebView through an OAuth login. It watches each navigation for the app's callback URI
 * and prefills the e-mail field on every loaded page. A callback URI is never loaded. The client
 * exchanges it through the view model and forwards each resulting Resource to onLoginResult. Its
 * owner sets onPageFinished and onLoginResult before loading starts, and either one may stay null.
 */
package de.weldetia.zennolin.start.megolm_login.oauth

import android.annotation.TargetApi
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.common.view_model.AuthViewModelInterface
import de.weldetia.zennolin_api.model.user.IUserInfo
import org.json.JSONObject

class OAuthWebClient(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: AuthViewModelInterface,
    private val email: String
    ): WebViewClient() {

    var onPageFinished: (() -> Unit)? = null
    var onLoginResult: ((Resource<out IUserInfo>) -> Unit)? = null

    private fun evaluationResult(s: String) { }

    private fun handleUri(uri: Uri): Boolean {
        // Returning true keeps the WebView from loading the callback URI. Returning false lets any
        // other URL load normally.
        if(viewModel.isOAuthCallbackUri(uri)) {
            // LiveData delivers values only while lifecycleOwner is at least STARTED.
            viewModel.loginWithOAuthCallback(uri, email).observe(lifecycleOwner) { onLoginResult?.invoke(it) }
            return true
        }
        return false
    }

    override fun onPageFinished(view: WebView, url: String) {
        // After the owner is destroyed, no script runs and the owner is not notified.
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        super.onPageFinished(view, url)

        // Fills the first field named "name", "username", "loginfmt" or "email" with the e-mail address
        val quotedEmail = JSONObject.quote(email)
        view.evaluateJavascript("javascript:var names = document.getElementsByName('name');" +
            "if(names.length>0){names[0].value=$quotedEmail;}" +
            "var usernames = document.getElementsByName('username');" +
            "if(usernames.length>0){usernames[0].value=$quotedEmail;}" +
            "var msMail = document.getElementsByName('loginfmt');" +
            "if(msMail.length>0){msMail[0].value=$quotedEmail;}" +
            "var emails = document.getElementsByName('email');" +
            "if(emails.length>0){emails[0].value=$quotedEmail;}") { evaluationResult(it) }

        // Fires on every page load, including redirects. OAuthHandler builds its dialog only the
        // first time.
        onPageFinished?.invoke()
    }

    @TargetApi(24)
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        // This overload is the one called on API 24 and above.
        return handleUri(request.url)
    }

    @Deprecated("")
    override fun shouldOverrideUrlLoading(view: WebView?, urlString: String?): Boolean {
        // A null URL falls back to the default WebViewClient behaviour.
        if (urlString == null) return super.shouldOverrideUrlLoading(view, urlString)
        return handleUri(Uri.parse(urlString))
    }
}

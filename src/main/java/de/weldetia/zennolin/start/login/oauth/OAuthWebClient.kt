/*
 * Watches the WebView's navigation for a URI that the view model recognises as an auth callback,
 * resolves it to user info and passes it to the result callback. After each page load it fills the
 * email into known login fields and then fires the finished callback. Both callbacks are optional,
 * and nothing is delivered while they are null. They must be set before the WebView starts
 * loading.
 */
package de.weldetia.zennolin.start.login.oauth

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.common.view_model.AuthViewModelInterface
import de.weldetia.zennolin_api.model.user.IUserInfo

class OAuthWebClient(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: AuthViewModelInterface,
    private val email: String
) : WebViewClient() {

    /**
     * Readable from outside, but changed only through setOnFinished and setOnResult.
     */
    var finishedCallback: (() -> Unit)? = null
        private set
    var resultCallback: ((Resource<IUserInfo>) -> Unit)? = null
        private set

    /**
     * Versucht [uri] zu handeln.
     * @param uri Die URI, welche gehandelt werden soll.
     * @return true, wenn [uri] gehandelt werden konnte
     */
    private fun handleUri(uri: Uri): Boolean {
        // Returning true keeps the WebView from loading the auth URI itself; any other URI returns
        // false and loads normally.
        return if (viewModel.isAuthUri(uri)) {
            viewModel.getUserInfoByUri(uri, email)
                .observeUntilLoadingResult(lifecycleOwner) {
                    // The resource is passed on only once loading has ended (the observer sees the
                    // loading states too), and only while the owner's lifecycle allows it.
                    if (!it.isLoading) dispatchResult(it)
                }
            true
        } else false
    }

    private fun dispatchResult(resource: Resource<IUserInfo>) {
        resultCallback?.invoke(resource)
    }

    /**
     * evaluateJavascript requires a callback, but the script's return value is not needed.
     */
    private fun ignoreScriptResult(result: String) {
        // Deliberately left blank
    }

    fun setOnFinished(callback: (() -> Unit)?) {
        finishedCallback = callback
    }

    fun setOnResult(callback: ((Resource<IUserInfo>) -> Unit)?) {
        resultCallback = callback
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return handleUri(request.url)
    }

    /**
     * The platform calls this String overload on older API levels; a null address falls back to
     * the default behaviour.
     */
    @Deprecated("")
    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, urlString: String?): Boolean {
        return if (urlString != null) handleUri(Uri.parse(urlString))
        else super.shouldOverrideUrlLoading(view, null as String?)
    }

    override fun onPageFinished(view: WebView, url: String) {
        // Once the owner is destroyed, no script runs and no finished callback fires, so no dialog
        // opens for a dead view.
        if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) return
        super.onPageFinished(view, url)
        // escape the address so it stays inside the single-quoted JavaScript literals
        val safeEmail = email
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
        val injectJS = "javascript:" +
                "var names = document.getElementsByName('name');" +
                "if(names.length>0){" +
                "names[0].value='${safeEmail}';" +
                "}" +
                "var usernames = document.getElementsByName('username');" +
                "if(usernames.length>0){" +
                "usernames[0].value='${safeEmail}';" +
                "}" +
                "var msMail = document.getElementsByName('loginfmt');" +
                "if(msMail.length>0){" +
                "msMail[0].value='${safeEmail}';" +
                "}" +
                "var emails = document.getElementsByName('email');" +
                "if(emails.length>0){" +
                "emails[0].value='${safeEmail}';" +
                "}"
        view.evaluateJavascript(injectJS) { ignoreScriptResult(it) }
        // evaluateJavascript runs asynchronously, so this callback can fire before the fields are
        // filled.
        finishedCallback?.invoke()
    }
}

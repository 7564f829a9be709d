/*
 * Shows an OAuth login page in a WebView inside an alert dialog and fills the user's e-mail into
 * known login form fields after each page load. The OAuth URL and e-mail come from the Bundle
 * built by createArguments and are read in onCreate, before onCreateDialog builds the WebView and
 * starts loading. Every navigation goes through AuthViewModel.isRedirect. On a match, cancelling
 * is switched off and viewModel.login runs with the redirect Uri and e-mail until it stops
 * loading; then the dialog closes and the Resource goes to LoginCallback. The setCancelable
 * override mirrors the cancel state onto the negative button.
 */
package de.weldetia.zennolin.start.login

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.OauthDialogBinding
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.weldetia.zennolin.other.extensions.observeUntil
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.start.common.view_model.AuthViewModel

class OAuthDialogFragment : DialogFragment() {

    /**
     * Set by the host; while it is null, results and cancels are dropped.
     */
    var loginCallback: LoginCallback? = null

    private lateinit var binding: OauthDialogBinding
    private lateinit var email: String
    private lateinit var url: String

    private val viewModel: AuthViewModel by viewModels()

    /**
     * AlertDialog buttons exist only once the dialog is shown, so this stays null until the show
     * listener runs and applies the current isCancelable.
     */
    private var negativeButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isCancelable = true

        // Missing arguments give empty values, so the lateinit fields are always set before
        // onCreateDialog reads them.
        email = arguments?.getString(ARG_EMAIL) ?: ""
        url = arguments?.getString(ARG_OAUTH_URL) ?: ""
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = OauthDialogBinding.inflate(layoutInflater)
        initWebView(binding.customWebView, binding.progressBarBinding)
        // The key listener reacts only to ACTION_UP, so one back press is handled once rather than
        // on both the down and the up event.
        val builder = requireContext().createAlertDialogBuilder()
            .setView(binding.root)
            .setNegativeButton(R.string.cancel) { dialog, which ->
                onNegativeClicked(dialog, which)
            }
            .setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                if (event.action == KeyEvent.ACTION_UP) onBackKeyPressed(dialog, keyCode) else false
            })

        val dlg = builder.create()
        dlg.setOnShowListener {
            negativeButton = dlg.getButton(DialogInterface.BUTTON_NEGATIVE)
            negativeButton?.isEnabled = isCancelable
        }
        // With outside touches ignored, the dialog closes only through the button, the back key or
        // a finished login.
        dlg.setCanceledOnTouchOutside(false)
        return dlg
    }

    /**
     * Keeps the negative button in step with the flag, so it is disabled while a login is running.
     */
    override fun setCancelable(cancelable: Boolean) {
        super.setCancelable(cancelable)
        negativeButton?.isEnabled = cancelable
    }

    private fun onNegativeClicked(dialog: DialogInterface, i: Int) {
        dismiss()
        loginCallback?.onCancel()
    }


    /**
     * Returns false, so the dialog still handles the back key itself and closes only if it is
     * cancelable; this method only notifies the callback.
     */
    private fun onBackKeyPressed(dialog: DialogInterface, keyCode: Int): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && isCancelable) {
            loginCallback?.onCancel()
        }
        return false
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(webView: WebView, progressBar: ProgressBar) {
        webView.settings.javaScriptEnabled = true
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.webViewClient = object : WebViewClient() {

            private fun handleRedirect(uri: Uri): Boolean {
                // Returning true stops the WebView from loading the redirect URL itself.
                return if (viewModel.isRedirect(uri)) {
                    isCancelable = false
                    // Returning true from this lambda ends the observation, so it fires once per
                    // completed result.
                    viewModel.login(uri, email).observeUntil(requireActivity()) {
                        // Keep observing while the login is still running
                        if (it.isLoading) return@observeUntil false
                        // After an error the dialog still closes below; cancelling is re-enabled
                        // first.
                        if (it.isError) {
                            isCancelable = true
                        }
                        dismiss()
                        loginCallback?.onResult(it)
                        true
                    }
                    true
                } else {
                    false
                }
            }

            // Called on API 24 and later; the deprecated overload covers older versions, and both
            // go through handleRedirect.
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                return handleRedirect(request.url)
            }

            @Deprecated("")
            override fun shouldOverrideUrlLoading(view: WebView?, urlString: String?): Boolean {
                return if (urlString != null) {
                    handleRedirect(Uri.parse(urlString))
                } else {
                    // A null URL gets the default WebViewClient handling.
                    super.shouldOverrideUrlLoading(view, urlString)
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                progressBar.visibility = View.GONE
                // Escaped so the e-mail cannot break out of the JavaScript string literal
                val escapedEmail = email.replace("\\", "\\\\").replace("'", "\\'")
                // Each field lookup checks length first, so a page without that field is skipped
                // instead of throwing.
                val func =
                    "javascript:var names = document.getElementsByName('name');if(names.length>0){names[0].value='$escapedEmail';}"
                        .plus("var usernames = document.getElementsByName('username');if(usernames.length>0){usernames[0].value='$escapedEmail';}")
                        .plus("var msMail = document.getElementsByName('loginfmt');if(msMail.length>0){msMail[0].value='$escapedEmail';}")
                        .plus("var emails = document.getElementsByName('email');if(emails.length>0){emails[0].value='$escapedEmail';}")
                view.evaluateJavascript(func) {}
            }
        }
        // Loading starts during onCreateDialog, before the dialog is shown.
        webView.loadUrl(url)
    }

    companion object {
        private const val ARG_OAUTH_URL = "oauth_url_key"
        private const val ARG_EMAIL = "email_key"

        @JvmStatic
        fun createArguments(oAuthURL: String, email: String): Bundle {
            return Bundle().apply {
                putString(ARG_OAUTH_URL, oAuthURL)
                putString(ARG_EMAIL, email)
            }
        }
    }

    /**
     * onResult receives every finished Resource, errors included; onCancel fires from the cancel
     * button or the back key.
     */
    interface LoginCallback {
        fun onResult(resource: Resource<*>)
        fun onCancel()
    }
}

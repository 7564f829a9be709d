/*
 * Shows a static HTML page in a WebView under a top bar, with its title, and hands tapped links to
 * another app when allowed. The two companion builders store the keys that handleArguments reads
 * back. The page and title can come from literal strings or from resource IDs, and the strings win
 * when both are present. handleArguments has to fill the fields before initAppBar and setupView
 * read them. setupView installs a client that intercepts every navigation, then loads the HTML.
 */
package de.weldetia.zennolin.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import de.weldetia.zennolin.databinding.FragmentWebviewBinding
import de.weldetia.zennolin.extensions.startActivityWithIntent
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.utils.ResourceUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

class WebViewFragment : TopBarBaseFragment() {
    //region Companion Objects
    //********************************************************************************************
    // Companion Objects
    //********************************************************************************************
    companion object {
        /**
         * Stores resource IDs under "title_res" and "html_res". These are resolved only later,
         * once a Context is available. Link hand-off defaults to true here, unlike the field
         * default.
         */
        @JvmStatic
        fun buildResourceBundle(
            @StringRes title_res: Int,
            @RawRes html_res: Int,
            createUrlIntent: Boolean = true
        ): FragmentCreationBundle =
            FragmentCreationBundle.Builder(
                WebViewFragment::class.java,
                TopBarActivity::class.java
            ).withInt(
                "title_res",
                title_res
            ).withInt("html_res", html_res).withBoolean(
                "create_url_intent", createUrlIntent
            ).build()

        /**
         * Stores ready-made text under "title" and "html". handleArguments checks these keys
         * before the resource keys.
         */
        @JvmStatic
        fun buildStringBundle(
            title: String,
            htmlString: String,
            createUrlIntent: Boolean = true
        ): FragmentCreationBundle =
            FragmentCreationBundle.Builder(
                WebViewFragment::class.java,
                TopBarActivity::class.java
            ).withString(
                "title", title
            ).withString("html", htmlString).withBoolean(
                "create_url_intent", createUrlIntent
            ).build()
    }
    //endregion

    //region Variables
    //********************************************************************************************
    // Variables
    //********************************************************************************************
    private var title = ""
    /**
     * Stays empty if no "html" key exists and no context is attached, which gives a blank page.
     */
    private var htmlString = ""
    /**
     * Decides whether tapped links are sent to another app or silently dropped.
     */
    private var createUrlIntent = false
    /**
     * Assigned in onCreateView, so setupView must run after it or it throws.
     */
    private lateinit var binding: FragmentWebviewBinding
    //endregion

    //region Lifecycle
    //********************************************************************************************
    // Lifecycle
    //********************************************************************************************
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }
    //endregion

    //region TopBarBaseFragment
    //********************************************************************************************
    // TopBarBaseFragment
    //********************************************************************************************
    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitle(title)
    }

    override fun handleArguments(arguments: Bundle) {
        super.handleArguments(arguments)

        // The fallback chain is: the "title" string, then the string resource from "title_res" if
        // a context is attached, then an empty string.
        title = arguments.getString("title") ?: context?.let {
            it.getString(arguments.getInt("title_res"))
        } ?: ""

        // The same chain as the title. The "html" string comes first, then the raw resource loaded
        // through ResourceUtils with the context, then an empty string.
        htmlString = arguments.getString("html") ?: context?.let {
            ResourceUtils.loadThemedRawResource(
                it, arguments.getInt("html_res")
            )
        } ?: ""

        // A bundle that was not built by the companion builders lacks this key, so links are
        // dropped.
        createUrlIntent = arguments.getBoolean("create_url_intent", false)
    }

    override fun setupView(view: View, context: Context) {
        binding.webView.webViewClient = object : WebViewClient() {

            // Links are never loaded inside the WebView; they are optionally handed to another app
            private fun handleUrl(uri: Uri): Boolean {
                // Returning true below cancels navigation whether or not this branch runs. With
                // createUrlIntent false, a tapped link does nothing.
                if(createUrlIntent) {
                    try {
                        activity?.let {
                            it.startActivityWithIntent(Intent.ACTION_VIEW, uri)
                        } ?: this@WebViewFragment.logDebug("activity was null, url not shown")
                    } catch (exception: ActivityNotFoundException) {
                        this@WebViewFragment.logDebug("No activity found to open: $uri")
                    }
                }
                return true
            }

            // This older overload passes a raw string, which is parsed to a Uri so both overloads
            // share handleUrl.
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, urlString: String?): Boolean {
                return handleUrl(Uri.parse(urlString))
            }

            // The request-based overload, which reads the Uri directly from the request.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                return handleUrl(request.url)
            }
        }
        // The base URL and history URL are both null. The string is treated as UTF-8 HTML.
        binding.webView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null)
    }
    //endregion
}

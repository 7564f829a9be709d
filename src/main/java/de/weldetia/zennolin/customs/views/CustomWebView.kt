package de.weldetia.zennolin.customs.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A [WebView] that counts as a text editor, so the soft keyboard opens for its input fields also
 * when it is shown inside a dialog.
 */
class CustomWebView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : WebView(context!!, attrs) {

    override fun onCheckIsTextEditor(): Boolean = true
}

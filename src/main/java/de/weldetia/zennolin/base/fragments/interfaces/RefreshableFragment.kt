/*
 * Wires a SwipeRefreshLayout to the implementing fragment, which becomes the layout's refresh
 * listener. Any thread can toggle the spinner, because the change is posted to the UI thread.
 */
package de.weldetia.zennolin.base.fragments.interfaces

import android.content.Context
import androidx.annotation.AnyThread
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.weldetia.zennolin.R
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.utils.GUIUtils

interface RefreshableFragment : SwipeRefreshLayout.OnRefreshListener {

    /** refer swipe refresh layout */
    fun getRefreshLayout() : SwipeRefreshLayout?

    private fun applyRefreshing(fragment: RefreshableFragment, isRefreshing: Boolean) {
        fragment.getRefreshLayout()?.isRefreshing = isRefreshing
    }

    @AnyThread
    fun setRefreshing(isRefreshing: Boolean) {
        // Posted because views may only change on the UI thread; a null refresh layout makes this
        // a no-op.
        GUIUtils.runOnUiThread { applyRefreshing(this, isRefreshing) }
    }

    fun isRefreshingEnabled() = true

    fun initRefreshLayout(context: Context) {
        // When refreshing is turned off, the layout is disabled so a swipe does nothing, and no
        // listener is set.
        if (!isRefreshingEnabled()) {
            getRefreshLayout()?.isEnabled = false
            return
        }
        getRefreshLayout()?.apply {
            setColorSchemeColors(resolveColor(context, R.attr.progressbarTint))
            setOnRefreshListener(this@RefreshableFragment)
        }
    }
}

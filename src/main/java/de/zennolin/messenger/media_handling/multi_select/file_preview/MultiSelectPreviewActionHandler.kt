/*
 * Wraps three callbacks in click listeners built once at construction, so each getter returns the
 * same listener instance on every call.
 */
package de.zennolin.messenger.media_handling.multi_select.file_preview

import android.view.View

/**
 * Holds the click listeners for the multi-select preview actions (send, more, navigation icon).
 */
class MultiSelectPreviewActionHandler(
    onSend: () -> Unit,
    onMore: (View) -> Unit,
    onNavIcon: () -> Unit
) {

    private val sendListener = View.OnClickListener { onSend() }
    /**
     * Only this listener passes the clicked view on to its callback.
     */
    private val moreListener = View.OnClickListener { onMore(it) }
    private val navIconListener = View.OnClickListener { onNavIcon() }

    fun getMoreListener(): View.OnClickListener {
        return moreListener
    }

    fun getNavIconListener(): View.OnClickListener {
        return navIconListener
    }

    fun getSendListener(): View.OnClickListener {
        return sendListener
    }
}

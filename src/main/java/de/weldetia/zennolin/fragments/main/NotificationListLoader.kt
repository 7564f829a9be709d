/*
 * Fetches notifications from the notification connection one page at a time and hands the results
 * to the paged base loader for the adapter. A successful fetch goes through onPageLoaded and
 * postResult to onDataLoaded on the UI thread. There the loading flag is cleared, and either the
 * end is marked at the last adapter index or the offset is advanced, before onLoadComplete runs.
 * onLoadComplete saves the adapter's item and header counts before calling super. updateItems
 * compares those saved counts with the current adapter to choose between a full reload and a
 * normal update.
 */
package de.weldetia.zennolin.fragments.main

import androidx.annotation.AnyThread
import androidx.annotation.MainThread

import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.extensions.log
import de.weldetia.zennolin.model.ui_models.UINotification
import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.repository.loading.page.PagedListLoader
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.notfication.Notification
import de.weldetia.zennolin_api.params.notification.GetNotiData

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Lädt die Notifications für das NotificationRecyclerFragment
 */
class NotificationListLoader(val builder: NotificationListLoaderBuilder, override val coroutineContext: CoroutineContext = Dispatchers.Default) : PagedListLoader<Notification, UINotification>(builder),
    CoroutineScope {

    /**
     * Item count saved by onLoadComplete. unsetInt() means there is no saved count yet or the
     * adapter was null, and then updateItems skips its reload check.
     */
    private var previousSize : Int = unsetInt()
    private var previousHeaderCount = unsetInt()


    /**
     * Success callback of the fetch: forwards the page with no error, so processing moves to the
     * UI thread through postResult.
     */
    private fun onPageLoaded(data: ArrayList<Notification>) = postResult(data)

    /**
     * A null error is ignored; nothing is logged.
     */
    private fun logError(model: Error?) {
        if (model != null) {
            model.log()
        }
    }

    /**
     * Runs on the UI thread through postResult. With a null or empty page and 15 adapter items,
     * markEndReached(14) is called and the offset stays the same. With a null adapter, no end is
     * marked.
     */
    private fun onDataLoaded(data: Collection<Notification>?, model: Error?) {
        loading = false
        if (data.isNullOrEmpty()) {
            adapter?.itemCount?.let { index ->
                markEndReached(index - 1)
            }
        } else offset += limit.toLong()
        // The offset moves by limit, so with limit 20 and offset 0 the next request
        // starts at 20.
        onLoadComplete(prepareData(data), model)
    }

    /**
     * Asks for more only at or past the last adapter index, unless that index is the recorded end.
     * With 20 items, position 19 triggers a load until an empty page sets the end index to 19.
     */
    override fun shouldLoadMore(
        adapter: LongIdentifierBaseAdapter<UINotification, *>,
        position: Int
    ): Boolean {
        return position >= adapter.itemCount - 1 && position != endReachedIndex
    }

    /**
     * Conversion is delegated entirely to the function supplied by the builder.
     */
    override fun toUiModels(data: Collection<Notification>): Collection<UINotification> {
        return builder.getAdapterModels(data)
    }

    /**
     * May be called from any thread. Hopping to the UI thread keeps the state changes in
     * onDataLoaded on the main thread.
     */
    @AnyThread
    override fun postResult(data: Collection<Notification>?, model: Error?) {
        GUIUtils.runOnUiThread { onDataLoaded(data, model) }
    }

    /**
     * A failed fetch is logged, the loading flag is reset on the UI thread and the error is
     * delivered through onLoadComplete without marking the end of the list.
     */
    override fun fetchPage(limit: Int, offset: Long) {
        // The request uses the limit and offset parameters passed into fetchPage, not the loader's
        // fields.
        ConnectionUtils.getInstance().notificationConnection.getNotifications(
            GetNotiData(limit, offset),
            { this.onPageLoaded(it) },
            {
                logError(it)
                GUIUtils.runOnUiThread {
                    loading = false
                    onLoadComplete(null, it)
                }
            }
        )
    }

    /**
     * The reload check applies only when there is an adapter, the data is non-empty and both saved
     * counts are set. Otherwise the base update runs unchanged.
     */
    override fun updateItems(data: Collection<Notification>?) {
        val adapter = adapter
        if (adapter != null &&
            !data.isNullOrEmpty() && !previousSize.isUnsetInt() && !previousHeaderCount.isUnsetInt()) {
            // same item count but a changed header count: reload instead of updating
            if (previousSize == adapter.itemCount && previousHeaderCount != adapter.headerCount) {
                // Returning here means super.updateItems never sees this data; the fresh load
                // replaces it.
                load()
                return
            }
        }
        super.updateItems(data)
    }

    /**
     * The counts are saved before super.onLoadComplete runs, so they reflect the adapter as it was
     * when this load finished, before the base class handles the result.
     */
    @MainThread
    override fun onLoadComplete(data: Collection<Notification>?, model: Error?) {
        val adapter = adapter
        // With no adapter both saved counts go back to unset, which turns off the reload check in
        // updateItems.
        previousSize = adapter?.itemCount ?: unsetInt()
        previousHeaderCount = this.adapter?.headerCount ?: unsetInt()
        super.onLoadComplete(data, model)
    }

}

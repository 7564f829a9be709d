package de.zennolin.messenger.app_notifications.loader

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.repository.loading.page.PagedListLoader
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.notfication.Notification
import de.weldetia.zennolin_api.params.notification.GetNotiData
import de.weldetia.zennolin.model.ui_models.UINotification
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Lädt die Benachrichtigungen seitenweise in den Adapter.
 */
class NotificationListLoader(
    val builder: NotificationListLoaderBuilder,
    override val coroutineContext: CoroutineContext = Dispatchers.IO
) : PagedListLoader<Notification, UINotification>(builder), CoroutineScope {

    /*** Speichert die letzte Anzahl an Items, welche in der letzten Bind-Operation benutzt wurden  */
    private var lastItemCount = unsetInt()

    /*** Speichert die letzte Anzahl an sichtbaren Items in der letzten Bind-Operation  */
    private var lastSecondaryCount = unsetInt()

    override fun shouldLoadMore(
        adapter: LongIdentifierBaseAdapter<UINotification, *>,
        index: Int
    ): Boolean {
        // Loads more only at the last item and only once per index, so rebinding the same last row
        // does not request the same page twice.
        return (index >= adapter.itemCount - 1) && (index != lastBoundIndex)
    }


    @AnyThread
    override fun onPostLoadData(
        data: Collection<Notification>?,
        error: Error?
    ) {
        // Results may arrive on any thread, while the adapter and loader state are only changed on
        // the UI thread.
        GUIUtils.runOnUiThread {
            isLoading = false
            if (!data.isNullOrEmpty()) {
                // Erhöhe Offset ( + 1? )
                offset += limit
            } else {
                // Alle Daten geladen
                // Setze das letzte Adapter-Element als zuletzt geladenen Index
                adapter?.let { adapter -> lastBoundIndex = adapter.itemCount - 1 }
            }

            postProcessData(transformData(data), error)
        }
    }

    override fun loadPage(limit: Int, offset: Long) {
        val request = GetNotiData(limit.toLong(), offset)

        // Errors are logged and passed on like results, so the loading state always finishes.
        ConnectionUtils.getConnection().notiConn.getNotifications(request,
            { list ->
                onPostLoadData(list, null)
            }) { error ->
            error?.let { it.logApiError() }
            onPostLoadData(null, error)
        }
    }

    override fun toAdapterModels(data: Collection<Notification>): Collection<UINotification> {
        return builder.getAdapterModels(data)
    }

    override fun onDataReady(data: Collection<Notification>?) {
        adapter?.let { adapter ->
            if (!data.isNullOrEmpty() && !lastItemCount.isUnsetInt() && !lastSecondaryCount.isUnsetInt()) {
                // A different total count but the same visible count means the new page changed
                // nothing visible, so the next page is loaded instead of finishing.
                if (lastItemCount != adapter.itemCount && lastSecondaryCount == adapter.visibleCount) {
                    loadNextPage()
                    return
                }
            }
        }
        super.onDataReady(data)
    }

    @MainThread
    override fun postProcessData(
        data: Collection<Notification>?,
        error: Error?
    ) {
        // Speichere den aktuellen Zustand des Adapters für den nächsten Ladevorgang
        lastItemCount = adapter?.itemCount ?: unsetInt()
        lastSecondaryCount = adapter?.visibleCount ?: unsetInt()
        super.postProcessData(data, error)
    }

}

/*
 * Loads message search results page by page on the IO dispatcher, turns them into chat message
 * models, and keeps requesting pages when a page adds no visible rows. The search parameters (date
 * range, chat ID and chat type) start with the builder's values. updateChat and updateDateRange
 * can change them and then call reset. loadPage queries SearchRepository with the current
 * parameters and passes the result to onPostLoadData. transformData drops messages with no text
 * and hidden or deleted messages. postProcessData records the adapter's counts, and onDataReady
 * compares against them to decide whether to request the next page.
 */
package de.zennolin.messenger.search.overview.loader

import androidx.annotation.MainThread
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.chat.ui_models.ChatMessageModel
import de.weldetia.zennolin.coroutines.awaitResource
import de.weldetia.zennolin.other.extensions.isFalse
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.loading.page.PagedListLoader
import de.weldetia.zennolin_api.model.Error.UnknownError
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import de.zennolin.messenger.search.common.SearchRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

class MessageSearchListLoader(
    val builder: MessageSearchListLoaderBuilder
) : PagedListLoader<Message, ChatMessageModel>(builder), CoroutineScope {
    /**
     * Every launch in this class runs on the IO dispatcher unless the launch names another
     * dispatcher.
     */
    private val coroutineDispatcher = Dispatchers.IO
    override val coroutineContext: CoroutineDispatcher get() = coroutineDispatcher

    var startDate: Date = builder.startDate
    var endDate: Date = builder.endDate
    var chatID = builder.chatID
    var chatType = builder.chatType

    private val modelConverter = builder.getAdapterModels

    /**
     * Both stay unset until postProcessData first runs, and while either is unset onDataReady
     * never requests a page on its own.
     */
    private var previousCount: Int = unsetInt()
    private var previousPosition: Int = unsetInt()
    /**
     * Set by transformData when a non-empty page lost every message to its filter, and read in
     * postProcessData.
     */
    private var pageDropped = false

    fun resetChat() {
        updateChat(unsetLong(), ChatType.NONE)
    }

    fun updateChat(newChatID: Long, newChatType: ChatType) {
        // Same chat and same type means there is nothing to reload.
        if (chatID == newChatID && chatType == newChatType) return
        chatID = newChatID
        chatType = newChatType

        // A reset is triggered only when the adapter already holds rows from the previous chat.
        if (adapter?.isDataEmpty().isFalse()) {
            reset()
        }
    }

    fun updateDateRange(newStartDate: Date, newEndDate: Date) {
        var startDateChanged = false
        var endDateChanged = false
        // Dates are compared by their millisecond value, so two Date objects for the same instant
        // count as unchanged.
        if (newStartDate.time != startDate.time) {
            startDate = newStartDate
            startDateChanged = true
        }
        if (newEndDate.time != endDate.time) {
            endDate = newEndDate
            endDateChanged = true
        }
        if (startDateChanged || endDateChanged) {
            if (adapter?.isFiltering().isTrue()) {
                reset()
                return
            }
        }
        // This check also runs when neither date changed, so passing the same range twice while
        // data is loaded still resets the list.
        if (adapter?.isDataEmpty().isFalse()) {
            reset()
        }
    }

    override fun loadPage(limit: Int, offset: Long) {
        launch {
            val flow = SearchRepository.searchMessages(
                startDate, endDate, chatType, chatID, limit, offset
            )
            val result = flow.awaitResource()
            if (result.isError) {
                launch(Dispatchers.Main) {
                    // If the result carries no API error, an UnknownError is used instead.
                    val error = result.apiError
                        ?: UnknownError(this::class.simpleName ?: "")
                    // The listener is told about the error before onPostLoadData(null, error)
                    // completes the load.
                    statusListener?.onError(error)
                    onPostLoadData(null, error)
                }
            } else {
                onPostLoadData(result.value)
            }
        }
    }

    override fun toAdapterModels(data: Collection<Message>): Collection<ChatMessageModel> {
        return modelConverter(data)
    }

    /**
     * Pages emptied by the adapter's filter add no visible rows and the list cannot be scrolled, so
     * the next page is requested here (pages emptied by transformData, in postProcessData). Both
     * snapshots must be set, which happens only after postProcessData has run once.
     */
    override fun onDataReady(data: Collection<Message>?) {
        val adapter = adapter
        if (adapter != null && data?.isNotEmpty() == true && !previousCount.isUnsetInt() && !previousPosition.isUnsetInt()) {
            // the previous page added nothing visible, so continue with the next one
            if (adapter.isFiltering() && adapter.itemCount == 0 || previousCount == adapter.itemCount) {
                if (previousPosition != adapter.visibleCount) {
                    loadNextPage()
                }
            }
            super.onDataReady(data)
        } else {
            super.onDataReady(data)
        }
    }

    @MainThread
    override fun postProcessData(newData: Collection<Message>?, error: Error?) {
        // These snapshots are taken before the superclass handles the new page, so later counts
        // show whether that page added rows.
        previousCount = adapter?.itemCount ?: unsetInt()
        previousPosition = adapter?.visibleCount ?: unsetInt()
        super.postProcessData(newData, error)
        // A page whose messages transformData dropped all is not the end of the results.
        if (pageDropped) loadNextPage()
    }

    override fun shouldLoadMore(adapter: LongIdentifierBaseAdapter<ChatMessageModel, *>, index: Int): Boolean {
        // More is loaded once binding reaches the last row, but not twice for the same index. With
        // 30 items, binding index 29 triggers a load unless 29 was the last bound index.
        return index >= adapter.itemCount - 1 && index != lastBoundIndex
    }

    override fun transformData(originalData: Collection<Message>?): List<Message>? {
        val kept = originalData?.filter {
            !it.getText().isNullOrEmpty() && !it.isHiddenOrDeleted()
        }
        // The flag is false for a null or empty page, and true only when the filter emptied a page
        // that had messages.
        pageDropped = !originalData.isNullOrEmpty() && kept.isNullOrEmpty()
        return kept
    }
}

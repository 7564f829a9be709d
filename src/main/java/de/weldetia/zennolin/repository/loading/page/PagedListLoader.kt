package de.weldetia.zennolin.repository.loading.page

import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.UiThread
import com.google.errorprone.annotations.ForOverride
import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseAdapter
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.repository.loading.page.builder.BasePagedListLoaderBuilder
import de.weldetia.zennolin.utils.GUIUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logExceptionAsError
import de.jalvirio.zennolin.stashlog.logWarning
import de.weldetia.zennolin_api.model.connection.Error

/**
 * Loads data page by page and passes it to a [LongIdentifierBaseAdapter]. A [PagedListLoader] holds its own status information and state.
 *
 * @param Model Type of the data objects
 * @param AdapterModel the [SortedListBaseElement] used by the adapter.
 *
 * @constructor Builds a new [PagedListLoader] from the given [BasePagedListLoaderBuilder].
 *
 * @see BasePagedListLoaderBuilder
 */
abstract class PagedListLoader<Model, AdapterModel : SortedListBaseElement<in AdapterModel, Long>>
/**
 * Registers itself as the bind listener of the adapter, so binding the last item triggers the next
 * page.
 */
constructor(
	builder: BasePagedListLoaderBuilder<*, *, Model, AdapterModel>
) : PagedLoading,
	AsyncLoading<Model>,
	SortedListBaseAdapter.OnBindViewHolderListener<Long> {

	/** Indicates if new data is being loaded **/
	var isLoading: Boolean = false

	/** Indicates if the end of the list has been reached, i.e. the last request returned no items. */
	var isEndReached: Boolean = false
		private set

	/** Indicates that the shown data is outdated and the list has to be reset on the next load. */
	var isDataInvalid: Boolean = false

	var statusListener: PagedLoadingStatusListener<Model>? = null

	/**
	 * The last adapter index at the time a request returned no items. Binding this index again
	 * does not request a new page.
	 */
	protected var lastBoundIndex: Int = unsetInt()
	/**
	 * May be null; then pages still load and listeners are notified, but nothing is shown or
	 * cleared.
	 */
	val adapter: LongIdentifierBaseAdapter<AdapterModel, *>?
	override var offset: Long = builder.getOffset()

	override var limit: Int = builder.getLimit()

	init {
		statusListener = builder.getStatusListener()
		val adapter = builder.getAdapter()
		adapter?.addBindViewHolderListener(this)
		this.adapter = adapter
	}

	/**
	 * isLoading is set before the request goes out, so binds arriving meanwhile do not start a
	 * second one.
	 */
	override fun startLoading() {
		isEndReached = false
		isLoading = true
		statusListener?.onLoadingStarted()
	}

	/**
	 * Loads the next page.
	 * * Does nothing if [isLoading] is true.
	 * * If [isDataInvalid] is true, the offset and the adapter items are reset before loading.
	 */
	@MainThread
	override fun loadNextPage() {
		// Only one request runs at a time; skipped calls go to onLoadRequestSkipped for
		// subclasses.
		if (isLoading) {
			logDebug("Already loading data, return.")
			onLoadRequestSkipped()
			return
		}

		if (isDataInvalid) {
			/*
			If an invalid data situation occurs, the currently viewed data will be
			removed from the adapter.
			Additionally new data has been requested, therefore 'clearItems' was called
			and 'isDataInvalid' has been set false.
			 */
			logDebug("DATA INVALID, RESET PAGED LIST LOADER!")
			// Offset reset and clearing happen before loading so the first page of new data is not
			// appended to outdated items.
			resetOffset()
			clearItems()
			startLoading()
			loadPage(limit, offset)
		} else {
			startLoading()
			loadPage(limit, offset)
		}
	}

	/**
	 * Clears all items from the adapter and resets the paged list to the starting point.
	 */
	@MainThread
	open fun reset() {
		// Unset so the last item may trigger loading again after the list was emptied.
		lastBoundIndex = unsetInt()
		resetOffset()
		clearItems()
		loadNextPage()
	}

	override fun resetOffset() {
		offset = 0
	}

	/**
	 * Clears all items in the adapter.
	 */
	@UiThread
	fun clearItems() {
		adapter?.let {
			logDebug("Clear items in adapter.")
			it.clearAll()
			// Only cleared while an adapter is present; without one the data stays marked invalid.
			isDataInvalid = false
		} ?: logWarning("Adapter is null, cannot clear items.")
	}

	/**
	 * Method will be called when an API request has been completed.
	 *
	 * @param data the list of data that should be added to the view as adapter items, or null.
	 * @param error the error from the request
	 */
	@AnyThread
	override fun onPostLoadData(data: Collection<Model>?, error: Error?) {
		// Results may come from any thread; all state changes happen on the UI thread.
		GUIUtils.runOnUiThread { handleLoadResult(this, data, error) }
	}

	private fun handleLoadResult(
		loader: PagedListLoader<Model, AdapterModel>,
		data: Collection<Model>?,
		error: Error?
	) {
		loader.isLoading = false
		if (!data.isNullOrEmpty()) {
			// The offset grows by at most limit, e.g. limit 20 and 25 received items advance it by
			// 20.
			loader.offset = loader.offset + minOf(loader.limit, data.size)
		} else {
			// An empty or failed result stores the last index, so binding that item again does not
			// request the same page in a loop.
			loader.adapter?.let { loader.lastBoundIndex = it.itemCount - 1 }
		}
		loader.postProcessData(loader.transformData(data), error)
	}

	@ForOverride
	protected open fun onLoadRequestSkipped() = Unit

	/**
	 * Transforms the collection of [Model] to adapter specific Models.
	 */
	abstract fun toAdapterModels(data: Collection<Model>): Collection<AdapterModel>

	/**
	 * Method is used to apply additional processing to the loaded data before it is passed to
	 * [postProcessData].
	 * @return the transformed data.
	 * @param originalData the original collection
	 */
	open fun transformData(originalData: Collection<Model>?) = originalData

	/**
	 * Post processes the given [data] and updates the adapter items.
	 */
	@MainThread
	open fun postProcessData(data: Collection<Model>?, error: Error? = null) {
		if (data.isNullOrEmpty()) {
			// An error does not set isEndReached, and onDataReady is not called.
			if (error != null) {
				logDebug("Error while paged loading, return.")
			} else {
				logDebug("No data received, end reached, return.")
				isEndReached = true
				statusListener?.onLoadingFinished()
				onDataReady(data)
			}
			return
		}
		val adapter = this.adapter
		if (adapter == null) {
			logDebug("Adapter is null, abort postProcessData.")
			onDataReady(data)
			return
		}
		// A failing adapter update is logged and listeners are still notified.
		try {
			adapter.updateItems(toAdapterModels(data))
		} catch (e: Exception) {
			e.logExceptionAsError(this, "adapter update items error")
		}
		onDataReady(data)
	}

	/**
	 * Notifies the [statusListener] that the new data is ready to use.
	 */
	@ForOverride
	open fun onDataReady(data: Collection<Model>?) {
		statusListener?.onLoaded(data)
	}

	/**
	 * Returns the adapters text filter status.
	 * @return Whether the text filter is active or not
	 */
	open val isFiltering: Boolean
		get() = adapter?.isFiltering ?: false

	/**
	 * Called when a view created by this loader adapter has been bound.
	 *
	 * @param itemId The item ID returned by this loader adapter for the given position.
	 * @param index The position that has been bound.
	 * @param isSelected True if the bound item is selected.
	 */
	override fun onBind(itemId: Long, index: Int, isSelected: Boolean) {
		logDebug("Bound item at position: %d", index)
		val adapter = this.adapter
		if (adapter == null) {
			logWarning("Adapter is null, return.")
			return
		}

		if (shouldLoadMore(adapter, index)) {
			// load the next page on the main thread
			launchMainShortcut { loadNextPage() }
		}
	}

	/**
	 * Loads more only when the last item is bound, that index did not already end with an empty
	 * result, and no filter is active; for an empty adapter itemCount - 1 is -1.
	 */
	open fun shouldLoadMore(
		adapter: LongIdentifierBaseAdapter<AdapterModel, *>,
		position: Int
	) = position >= (adapter.itemCount - 1) && position != lastBoundIndex && !isFiltering

}

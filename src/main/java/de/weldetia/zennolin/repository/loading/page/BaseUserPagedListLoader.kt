/*
 * Shared paging logic for user lists, where subclasses supply the request type, how it is sent and
 * how users map to adapter models. loadPage builds the request from createRequestData plus limit,
 * offset, sorting and search, then sends results to onPostLoadData and errors to handleLoadError.
 * A change to the parent id, filter ids, search text or sorting marks the data invalid, so the
 * next loadNextPage clears the adapter first. A search change made while a page is still loading
 * queues one extra reload, which runs when that load finishes or fails.
 */
package de.weldetia.zennolin.repository.loading.page

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.model.enums.SortBy
import de.weldetia.zennolin.model.enums.SortOrder
import de.weldetia.zennolin.repository.loading.page.builder.BaseUserPagedListLoaderBuilder
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin.utils.SortUtils
import de.weldetia.zennolin_api.connection.UserConn
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.paged.SearchablePagedConnectionData
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener
import de.jalvirio.zennolin.stashlog.logDebug

abstract class BaseUserPagedListLoader<CD : SearchablePagedConnectionData<CD>, AdapterModel : SortedListBaseElement<in AdapterModel, Long>>(
	builder: BaseUserPagedListLoaderBuilder<*, *, AdapterModel>
) : PagedListLoader<IUser, AdapterModel>(builder) {

	var parentId: Long = builder.userId
		set(value) {
			// Setting the same value again is ignored, so the list is only reset on a real change.
			if (field != value) {
				field = value
				isDataInvalid = true
			}
		}
	var filterIds: Collection<Long>? = builder.getGroupIds()
		set(value) {
			if (field != value) {
				field = value
				isDataInvalid = true
			}
		}
	var searchText: String = builder.getSearch()
		set(value) {
			if (field != value) {
				field = value
				searchChanged = true
				isDataInvalid = true
			}
		}
	protected var sortKeys: List<String>? = builder.getSorting()
		set(value) {
			field = value
		}

	/**
	 * Turns into a pending reload only if a load request is then skipped because another load is
	 * already running.
	 */
	private var searchChanged = false
	private var reloadRequested = false

	abstract fun requestPage(
		data: CD,
		listingListener: UserConn.ListingListener,
		errorListener: OnErrorListener
	)

	abstract fun createRequestData(): CD

	/**
	 * Applies paging, sorting and search text to the request data.
	 */
	protected fun CD.applyPaging(limit: Int, offset: Long): CD =
		withLimit(limit)
			.withOffset(offset)
			.setSorting(sortKeys)
			.setSearch(searchText)

	private fun handleLoadError(loader: BaseUserPagedListLoader<CD, AdapterModel>, e: Error) {
		e.logApiError()
		// onPostLoadData with null data clears isLoading, so a later loadNextPage is no longer
		// skipped after a failure.
		GUIUtils.runOnUiThread { notifyLoadError(loader, e) }
	}

	private fun notifyLoadError(loader: BaseUserPagedListLoader<CD, AdapterModel>, e: Error) {
		loader.statusListener?.onError(e)
		loader.onPostLoadData(null, e)
	}

	fun applySorting(sortBy: SortBy, sortOrder: SortOrder) {
		val newSorting = arrayListOf<String>()
		val sort = SortUtils.toUserSorting(sortBy, sortOrder)
		// If this returns null, the request sends only the primary key, so the list holds one or
		// two keys.
		val reverse = SortUtils.reverseUserSorting(sort)
		newSorting.add(sort.text)
		reverse?.text?.let { newSorting.add(it) }
		// Lists are compared by content, so applying the same sort again does not force a reload.
		if (newSorting != sortKeys) {
			sortKeys = newSorting
			isDataInvalid = true
		}
	}

	override fun loadPage(limit: Int, offset: Long) {
		logDebug("Loading %d items starting at index %d", limit, offset)
		requestPage(
			createRequestData().applyPaging(limit, offset),
			object : UserConn.ListingListener {
				override fun onListing(list: List<IUser>) {
					onPostLoadData(list)
				}
			},
			OnErrorListener { handleLoadError(this@BaseUserPagedListLoader, it) })
	}

	override fun onLoadRequestSkipped() {
		super.onLoadRequestSkipped()
		// The running request still uses the old search text, so its result has to be replaced by
		// a fresh load.
		if (searchChanged) {
			searchChanged = false
			reloadRequested = true
		}
	}

	/**
	 * A non-blank search keeps shouldLoadMore false, so binding the last row does not fetch more
	 * pages.
	 */
	override val isFiltering: Boolean
		get() = super.isFiltering || searchText.isNotBlank()

	// A failed request of the old search does not reach onDataReady, so the pending reload is run here.
	override fun postProcessData(data: Collection<IUser>?, error: Error?) {
		if (error != null && reloadRequested) onDataReady(null) else super.postProcessData(data, error)
	}

	override fun onDataReady(data: Collection<IUser>?) {
		if (!data.isNullOrEmpty()) {
			launchIo {
				UserRepository.saveUsers(data)
			}
		}
		// The stale result is not passed to the status listener. isDataInvalid is still set from
		// the search change, so loadNextPage clears the adapter before loading the new search.
		if (reloadRequested) {
			reloadRequested = false
			loadNextPage()
		} else {
			super.onDataReady(data)
		}
	}

}

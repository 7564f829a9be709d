package de.weldetia.zennolin.repository.loading.page

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.repository.loading.page.builder.UsersListingLoaderBuilder
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.UserConn
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.user.ListingData
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener

/**
 * Implementation of [PagedListLoader] that loads user listing via API.
 *
 * @param AdapterModel the [SortedListBaseElement] used by the adapter.
 *
 * @constructor Creates a new loader from the given [UsersListingLoaderBuilder], handles additional
 * information from the builder.
 *
 * @see UsersListingLoaderBuilder
 */
open class UsersListingPagedListLoader<AdapterModel : SortedListBaseElement<in AdapterModel, Long>>(
	builder: UsersListingLoaderBuilder<AdapterModel>
) : BaseUserPagedListLoader<ListingData, AdapterModel>(builder) {

	/**
	 * These ids are sent as excluded users, not as included ones.
	 */
	private val includedIds: Collection<Long>? = builder.getUserIds()
	private val activeOnly: Boolean = builder.isLiteOutput()
	/**
	 * Supplied by the builder, so the kind of adapter item is chosen by the caller.
	 */
	private val adapterMapper: (Collection<IUser>) -> Collection<AdapterModel> = builder.getAdapterModelProvider()

	override fun requestPage(
		data: ListingData,
		listingListener: UserConn.ListingListener,
		errorListener: OnErrorListener
	) {
		ConnectionUtils.getConnection().getUserConn().requestListing(data, listingListener, errorListener)
	}

	/**
	 * Built anew per page from the current parentId and filterIds; paging, sorting and search are
	 * added afterwards by applyPaging.
	 */
	override fun createRequestData(): ListingData = ListingData(parentId)
		.setGroupIds(filterIds)
		.setLiteOutput(activeOnly)
		.setExcludeUserIds(includedIds)

	override fun toAdapterModels(data: Collection<IUser>) = adapterMapper(data)

}

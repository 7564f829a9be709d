/*
 * Pages through the users returned by the channel connection's available-invites request and shows
 * them as selection entries. The base loader builds each request from createRequestData, adds
 * paging, sorting and search text, and sends it through requestPage. Results come back through the
 * listing listener and are mapped to selection models for the adapter.
 */
package de.weldetia.zennolin.repository.loading.page

import de.weldetia.zennolin.picker.model.SelectionUIModel
import de.weldetia.zennolin.repository.loading.page.builder.AvailableChannelInvitesLoaderBuilder
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.UserConn
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.channel.AvailableInvitesData
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener

class AvailableChannelInvitesPagedListLoader :
	BaseUserPagedListLoader<AvailableInvitesData, SelectionUIModel> {

	constructor(builder: AvailableChannelInvitesLoaderBuilder) : super(builder)

	override fun requestPage(
		data: AvailableInvitesData,
		listingListener: UserConn.ListingListener,
		errorListener: OnErrorListener
	) {
		ConnectionUtils.getConnection().getChannelConn()
			.loadAvailableInvites(data, listingListener, errorListener)
	}

	override fun toAdapterModels(data: Collection<IUser>): List<SelectionUIModel.UserSelection> =
		SelectionUIModel.fromUsers(*data.toTypedArray())

	/**
	 * Each request is built from the current parentId and filterIds, so a change to either in the
	 * base class marks the list invalid and the next load starts again at offset zero.
	 */
	override fun createRequestData(): AvailableInvitesData = AvailableInvitesData(parentId).withGroupIDs(filterIds)

}

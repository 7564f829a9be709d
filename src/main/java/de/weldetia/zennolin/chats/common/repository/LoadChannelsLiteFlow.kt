/*
 * Fetches the subscribed channels of the current company as lite objects and reports progress as
 * statuses. LOADING comes first, then SUCCESS once the channels have been passed to
 * ChatRepository, or ERROR for any response that is not an ApiSuccessResponse.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.chats.common.service.ChannelService
import de.weldetia.zennolin.other.extensions.companyId
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room.Companion.fromChannel
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.params.channel.SubscriptData
import de.weldetia.zennolin_api.response.ApiSuccessResponse
import de.jalvirio.zennolin.stashlog.logDebug
import kotlinx.coroutines.flow.FlowCollector

/**
 * Loads all channels as lite objects and emits the loading status.
 */
internal class LoadChannelsLiteFlow(private val search: String?) {

    suspend operator fun invoke(collector: FlowCollector<Resource.Status>) {
        collector.emit(Resource.Status.LOADING)

        collector.logDebug("Loading all channels as lite objects")

        val subscriptData = SubscriptData()
            .setCompanyID(companyId)
            .setSearch(search)
            .useLiteDefaults()

        val response = ChannelService.getSubscribedChannels(subscriptData)

        if (response is ApiSuccessResponse) {
            // The last argument is true only when no search term was given, which tells an
            // unfiltered fetch apart from a search.
            ChatRepository.processServerChats(
                ChatType.CHANNEL,
                response.data.map { it.fromChannel() },
                search == null
            )
            collector.emit(Resource.Status.SUCCESS)
        } else {
            // Nothing is handed to the repository here, so cached channels stay untouched.
            collector.emit(Resource.Status.ERROR)
        }
    }
}

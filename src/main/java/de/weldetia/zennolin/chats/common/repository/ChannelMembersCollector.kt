package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.chats.common.model.ChatMember
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.data_provider.DataStore
import de.weldetia.zennolin.repository_room.data_provider.MemberSourceParams
import de.weldetia.zennolin_api.model.connection.Error
import de.jalvirio.zennolin.stashlog.logError
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the members of a channel by requesting them sequentially from the available
 * members sources.
 * Each source is requested until a result is returned or all sources are exhausted.
 * If a source returns a result, the result is cached in the preceding sources that are data stores.
 * In case of an error, the error is emitted only if all sources failed.
 */
suspend fun FlowCollector<Resource<Set<ChatMember>>>.collectMembers(
    chatId: Long,
    wantedFields: Array<String>
) {
    // Requests the first page of up to 100 members starting at offset 0, so larger channels are
    // truncated here.
    val src = MemberSourceParams(
        chatId,
        0,
        100,
        wantedFields.toSet()
    )

    var data: Set<ChatMember>? = null
    val sources = ChannelRepository.getMemberSources()

    var primary = 0
    // Requests the members from each source in turn until one succeeds.
    while (data == null && primary < sources.size) {
        // Sources are tried in list order, so earlier entries take precedence over later ones.
        val result = sources[primary].get(src)
        if (result.isSuccess) {
            data = result.getOrThrow()
        } else if (result.exceptionOrNull() != null && primary == sources.size - 1) {
            // A failure from any source but the last is dropped silently, so only the final
            // source's error reaches the collector.
            emit(Resource.error(Error(result.exceptionOrNull() as Exception)))
        }
        // Keeps the index of the source that delivered the data.
        if (data == null) ++primary
    }


    data?.let {
        sources.logError(
            "put $src $data $primary"
        )
        // Saves the data in the sources before the one that delivered it, if they are data stores.
        sources.forEachIndexed { i, it ->
            sources.logError(
                "put $src $data $primary $i $it"
            )
            // Only stores ahead of the delivering source are filled, and the delivering source is
            // never written back to itself.
            if (i < primary && it is DataStore) {
                it.put(src, data)
            }
        }
        // Nothing is emitted when every source fails without an exception, so the collector may
        // receive no value at all.
        emit(Resource.success(it))
    }
}

/*
 * Sends channel invitations as a stream of Resource<Boolean> states. It builds user key pairs for
 * the members from the channel's encryption key, then passes them with the password to
 * ChannelRepository.inviteUserKeyPairs and forwards that flow's results. A failure sends a false
 * error result and closes the producer, and awaitClose keeps the producer open until then.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.other.UserKeyPairGenerator
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin_api.model.channel.UserKeyPair
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.ChatType
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch

/**
 * Sends invitations to the members of the channel.
 *
 * @param channel The room to invite the members to.
 * @param members The members to invite.
 */
suspend fun ProducerScope<Resource<Boolean>>.collectInvitations(
    channel: Channel_Room,
    members: Set<Long>,
    password: String
) {
    val key = channel.encryptionKey
    val uniqueIdentifier = channel.uniqueIdentifier
    // Both values are needed to build the key pairs. Without them, one error result is sent and
    // the producer is closed, so awaitClose returns at once.
    if (key == null || uniqueIdentifier == null) {
        trySend(Resource.errorWithDataAndMessage(false, "Chat encryption key does not exist."))
        close()
    } else {
        val kpg = UserKeyPairGenerator(ChatType.CHANNEL, uniqueIdentifier, members, object : UserKeyPairGenerator.IUserKeyGetListener {
            override fun onError(error: Error?) {
                error.logApiError()
                // A null error still produces an error result, with an empty message.
                trySend(
                    error?.let { Resource.errorWithData(false, it) }
                        ?: Resource.errorWithDataAndMessage(false, "")
                )
                close()
            }

            override fun onKeyPairsReady(userKeyPairs: List<UserKeyPair>) {
                // This callback is not a suspend function, so a coroutine is launched in the
                // producer scope to collect the repository flow and send each state.
                launch {
                    ChannelRepository.inviteUserKeyPairs(
                        channel,
                        userKeyPairs,
                        password
                    ).collect {
                        send(it)
                        // Loading states are forwarded without closing, and the first non-loading
                        // state ends the stream.
                        if (!it.isLoading) close()
                    }
                }
            }
        })

        kpg.fetchAndBuildKeyPairs(key)
    }

    // Suspends until one of the close calls above runs, with nothing to release on close.
    awaitClose {  }
}

package de.weldetia.zennolin.chat

import android.content.Context
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.chats.common.repository.ChannelRepository
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.model.channel.UserKeyPair
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transform

/**
 * ViewModel for the membership actions of one channel: leaving, inviting, confirming, declining
 * and removing members.
 */
class ChannelViewModel : BaseViewModel() {

    /** Leaves the channel; the data is true once the server confirmed it. */
    fun leaveChannel(channelID: Long): LiveData<Resource<Boolean>> =
        ChannelRepository.leaveChannel(channelID).asLiveData()

    /** Removes a member or revokes an invitation; the data is the updated channel. */
    fun removeMember(channelID: Long, userID: Long): LiveData<Resource<Channel_Room>> =
        ChannelRepository.removeMember(channelID, userID).asLiveData()

    fun declineMembership(channelID: Long, userID: Long): LiveData<Resource<Boolean>> =
        ChannelRepository.declineMembership(channelID, userID).asLiveData()

    /**
     * Confirms the membership request of a user. For an encrypted channel the channel key is
     * encrypted for the user first and sent along; without a key an empty key pair is sent.
     */
    fun confirmMembership(
        context: Context,
        channelID: Long,
        uniqueIdentifier: String?,
        userID: Long,
        key: ChatEncryptionKey?
    ): LiveData<Resource<Boolean>> {
        if (uniqueIdentifier == null || key == null) {
            return ChannelRepository.confirmMembership(channelID, UserKeyPair(userID)).asLiveData()
        }
        return EncryptRepository.generateUserKeyPairs(setOf(userID), uniqueIdentifier, key)
            .transform { resource ->
                val keyPair = resource.value?.firstOrNull()
                if (resource.isSuccess && keyPair != null) {
                    emitAll(ChannelRepository.confirmMembership(channelID, keyPair))
                } else if (!resource.isLoading) {
                    emit(resource.withData(false))
                }
            }.asLiveData()
    }

    fun inviteUsersById(
        channel: Channel_Room,
        userIDs: Set<Long>,
        message: String
    ): LiveData<Resource<EncryptRepository.GeneratedUserKeyPairs>> =
        ChannelRepository.inviteUserIDs(channel, userIDs, message).asLiveData()

    fun inviteUsers(
        channel: Channel_Room,
        userKeyPairs: List<UserKeyPair>,
        message: String
    ): LiveData<Resource<Boolean>> =
        ChannelRepository.inviteUserKeyPairs(channel, userKeyPairs, message).asLiveData()
}

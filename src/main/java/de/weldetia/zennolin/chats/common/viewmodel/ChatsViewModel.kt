package de.weldetia.zennolin.chats.common.viewmodel

import androidx.lifecycle.LiveData
import de.weldetia.zennolin.chats.common.repository.ChannelRepository
import de.weldetia.zennolin.chats.common.repository.ChatRepository
import de.weldetia.zennolin.chats.common.repository.ConversationRepository
import de.weldetia.zennolin.dataholder.DataHolder.CallSource
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.room.encrypted.entities.Conversation_Room
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.model.encrypt.IPublicKeyInfo
import de.weldetia.zennolin_api.model.enums.ChatType

/**
 * ViewModel providing chats, channels and conversations as [LiveData].
 */
class ChatsViewModel : BaseViewModel() {

    /**
     * Mute a chat's notifications for the given duration.
     *
     * @param chatID The id of the chat.
     * @param chatType The type of the chat.
     * @param duration The duration to set.
     * @return The [Resource] LiveData object.
     */
    fun muteChat(chatID: Long, chatType: ChatType, duration: Int) =
        ChatRepository.setMuteDuration(chatID, chatType, duration).asLiveData()

    /**
     * Unmute a chat's notifications.
     *
     * @param chatID The id of the chat.
     * @param chatType The type of the chat.
     * @return The [Resource] LiveData object.
     */
    fun unmuteChat(chatID: Long, chatType: ChatType) =
        ChatRepository.unmuteChat(chatID, chatType).asLiveData()

    /**
     * Observe a chat. Refer to [observeChatBySource] for more detail.
     *
     * @param chatID The id of the chat.
     * @param chatType The type of the chat.
     * @return The [Resource] LiveData object.
     */
    fun observeChat(chatID: Long, chatType: ChatType) = observeChatBySource(chatID, chatType)

    /**
     * Observe a chat, returns null if requirements are not met.
     * The assigned [CallSource] determines how the data is requested.
     *
     * @param chatID The id of the chat.
     * @param chatType The type of the chat.
     * @param callSource The [CallSource], defaults to the user.
     * @return The [Resource] LiveData object.
     */
    fun observeChatBySource(
        chatID: Long,
        chatType: ChatType,
        callSource: CallSource = CallSource.USER
    ): LiveData<Resource<BaseChat_Room?>>? =
        ChatRepository.getChatFlow(chatID, chatType, callSource)?.let { it.asLiveData() }

    /**
     * Observe a chat, returns null if requirements are not met.
     * Calls through to [observeChatFreshBySource] with the [CallSource] set to user
     *
     * @param chatID The id of the chat.
     * @param chatType The type of the chat.
     * @return The [Resource] LiveData object.
     */
    fun observeChatFresh(chatID: Long, chatType: ChatType) =
        observeChatFreshBySource(chatID, chatType)

    /**
     * Observe a chat, returns null if requirements are not met.
     * Forces the reobtention of the [BaseChat_Room] object from the server.
     *
     * @param chatID The id of the chat.
     * @param chatType The type of the chat.
     * @param callSource The [CallSource], defaults to the user.
     * @return The [Resource] LiveData object.
     */
    fun observeChatFreshBySource(
        chatID: Long,
        chatType: ChatType,
        callSource: CallSource = CallSource.USER
    ): LiveData<Resource<BaseChat_Room?>>? =
        ChatRepository.getChatFlow(chatID, chatType, callSource, true)?.let { it.asLiveData() }

    /**
     * Observe a list of joined/subscripted channels.
     *
     * @param asLiteOutput If true the result will be lite results.
     * @return A LiveData containing [Resource] which wraps the [List] of [Channel_Room] objects.
     */
    fun observeChannels(asLiteOutput: Boolean) = observeChannelList(asLiteOutput)

    /**
     * Observe a filtered list of joined/subscripted channels.
     *
     * @param asLiteOutput If true the result will be lite results.
     * @param search The search string.
     * @return A LiveData containing [Resource] which wraps the [List] of [Channel_Room] objects.
     */
    fun observeChannelsSearch(asLiteOutput: Boolean, search: String?) =
        observeChannelList(asLiteOutput, search)

    /**
     * Observe a list of channels.
     *
     * @param asLiteOutput If true the result will be lite results.
     * @param search Optional a search string.
     * @param callSource The CallSource, defaults to [CallSource.BACKGROUND].
     * @return A LiveData containing [Resource] which wraps the [List] of [Channel_Room] objects.
     */
    fun observeChannelList(
        asLiteOutput: Boolean,
        search: String? = null,
        callSource: CallSource = CallSource.BACKGROUND
    ) =
        ChannelRepository.getSubscriptedChannels(asLiteOutput, search, callSource).asLiveData()

    /**
     * Observe the list of conversations.
     *
     * @return A LiveData containing [Resource] which wraps the [ChangeableCollection] of [Conversation_Room] objects.
     */
    fun observeConversations() = observeConversationsSearch(null)

    /**
     * Observe the list of conversations, if a [search] string is present it will be filtered.
     *
     * @param search The search string.
     * @return A LiveData containing [Resource] which wraps the [ChangeableCollection] of [Conversation_Room] objects.
     */
    fun observeConversationsSearch(search: String? = null) =
        (if (search.isNullOrBlank()) {
                // A null or blank search string falls back to the full conversation list, so an
                // empty search never filters everything out.
                ConversationRepository.loadAllConversations()
            } else {
                // The smart cast from the isNullOrBlank check lets search be passed as non-null
                // here.
                ConversationRepository.searchConversations(search)
            }).asLiveData()

    /**
     * Makes sure keys is available for each chat.
     *
     * @param chatRoom the chat which keys are going to be reposted
     * @param sendersPublicKeyInfo if the chatroom has no keys, this sender's public key will be notified
     */
    suspend fun sendChatKeys(chatRoom: BaseChat_Room, sendersPublicKeyInfo: IPublicKeyInfo? = null) {
        // This only delegates to the repository, which stores the chat together with its key;
        // sendersPublicKeyInfo may stay null when no sender has to be notified.
        ChatRepository.storeChatWithKey(chatRoom, sendersPublicKeyInfo)
    }

    /**
     * Get and observe if a given [chat] room is encrypted.
     *
     * @param chat The room.
     * @return A LiveData containing [Resource] which wraps the [Boolean].
     */
    fun observeEncryptionStatus(chat: BaseChat_Room) =
        EncryptRepository.getEncryptionStatus(chat).asLiveData()

    /**
     * Reset the unread state of a chat on the server.
     *
     * @param type The type of the chat.
     * @param id The id of the chat.
     * @return A LiveData containing [Resource] which wraps the [Boolean] object.
     */
    fun resetUnread(type: ChatType, id: Long): LiveData<Resource<Boolean>> {
        // Collecting this result sends the request, so callers must not use it for a passive
        // state lookup.
        return ChatRepository.resetUnread(type, id).asLiveData()
    }

    /**
     * Change the favorite state of a chat.
     *
     * @param chatID The id of the chat.
     * @param chatType The type of the chat.
     * @param isFavorite The new state.
     * @return A LiveData containing [Resource] which wraps the [Boolean] object.
     */
    fun updateChatFavorite(
        chatID: Long,
        chatType: ChatType,
        isFavorite: Boolean
    ): LiveData<Resource<Boolean>> {
        // Each call creates a new LiveData around a fresh repository request, so observing it
        // twice sends the favorite change twice.
        return ChatRepository.setFavorite(chatID, chatType, isFavorite).asLiveData()
    }

    /**
     * Get the [Resource] object for the given [BaseChat_Room].
     *
     * @param chat The room.
     * @return A LiveData containing [Resource] which wraps the [BaseChat_Room] .
     */
    fun observeChatRoom(chat: BaseChat_Room): LiveData<Resource<BaseChat_Room>> {
        // Passing false lets the repository answer from its stored copy instead of forcing a
        // backend request; use refreshChat with force set to true for fresh data.
        return refreshChat(chat, false)
    }

    /**
     * Get the [Resource] object for the given [BaseChat_Room].
     *
     * @param chat The room.
     * @param force If the room should be pulled fresh from the backend.
     * @return A LiveData containing [Resource] which wraps the [BaseChat_Room].
     */
    fun refreshChat(
        chat: BaseChat_Room,
        force: Boolean = false
    ): LiveData<Resource<BaseChat_Room>> {
        // The chat object itself is handed over rather than its id and type, so the repository can
        // verify the given room and not just look one up.
        return ChatRepository.setPersonalChatAccessKey(chat, force).asLiveData()
    }
}

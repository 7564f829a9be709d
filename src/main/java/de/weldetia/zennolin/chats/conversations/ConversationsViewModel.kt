/*
 * Builds the chat list for a conversations screen from repository flows and exposes it as
 * LiveData. Server search results arrive through loadItems, are written back into
 * conversationsFlow, and are turned into three lists of UI models by getAdapterModels, which fills
 * in sender names for unnamed chats. A messages-loaded event from the MessageDataManager bus flips
 * loadingFlag, and that makes the current model mapping run again. The search query and the
 * conversation list are held in state flows that the repository search reads, and a cache maps
 * each unknownId to its conversation id.
 */
package de.weldetia.zennolin.chats.conversations

import androidx.lifecycle.LiveData
import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.chats.common.model.ChatBaseUIModel
import de.weldetia.zennolin.chats.common.model.MainListMessageChat
import de.weldetia.zennolin.chats.common.repository.ConversationRepository
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.dataholder.MessageDataManager
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.unregisterFromBusesSafely
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.mapTripleLists
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.repository_room.cache.PerpetualCache
import de.weldetia.zennolin.room.encrypted.entities.Conversation_Room
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.users.online_status.UserOnlineStatusRepository
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.enums.ChatType
import de.jalvirio.zennolin.stashlog.logDebug
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class ConversationsViewModel : BaseViewModel() {

    // so we can filter for search queries
    private var searchQuery: MutableStateFlow<String?> = MutableStateFlow(null)

    // used to trigger map/adapter refresh, when data in difference repositories are updated
    private var loadingFlag: MutableStateFlow<Boolean> = MutableStateFlow(false)

    // map: id of the conversation's user -> id of the conversation
    private var userIdCache: PerpetualCache<Long, Long> = PerpetualCache()
    /**
     * The last full conversation list from the server search, which is passed back into that
     * search as input; null means no result has arrived yet.
     */
    private var conversationsFlow: MutableStateFlow<List<Conversation_Room>?> = MutableStateFlow(null)

    init {
        // onMessagesLoaded only receives events after this registration, and onCleared undoes it.
        MessageDataManager.getEventBus().register(this)
    }

    private fun getAdapterModels(chats: Triple<Collection<BaseChat>, Collection<BaseChat>, Collection<BaseChat>>): Flow<Triple<List<ChatBaseUIModel>, List<ChatBaseUIModel>, List<ChatBaseUIModel>>> {
        // Each new loadingFlag value rebuilds the models from the same chats, so a toggle
        // refreshes names and last messages without a new server result.
        return loadingFlag.map {
            val chatsWithoutNames = mutableMapOf<Long, MutableList<MainListMessageChat>>()
            val models = chats.mapTripleLists { chat ->
                val item = chat.toMainListMessageChat()
                val conversationName = item.getChat().getName()
                // A named chat, or an unnamed chat whose last message has no sender id, keeps its
                // current name.
                if (conversationName.isNullOrBlank()) {
                    val lastMessageUserId = item.getMessage()?.getSenderId()

                    if (lastMessageUserId != null) {
                        // Grouped by sender id, so unnamed chats whose last messages share a
                        // sender all get that sender's name.
                        chatsWithoutNames.getOrPut(lastMessageUserId) { mutableListOf() }.add(item)
                    }
                }
                item
            }

            // fetch user profiles for chats without names
            if (chatsWithoutNames.isNotEmpty()) {
                // One batch request covers every distinct sender; if awaitData gives null, the
                // unnamed chats are emitted unchanged.
                UserRepository.getUserLiteInfoByIDs(DataHolder.CallSource.BACKGROUND, chatsWithoutNames.keys)
                    .awaitData()?.forEach { user ->
                        chatsWithoutNames[user.getId()]?.forEach {
                            val fallback = it.getChat().isLatest()
                            val lastMessageSenderName = StringUtils.getSenderNameLite(App.context, user, fallback)
                            it.getChat().setName(lastMessageSenderName)
                        }
                    }
            }

            models
        }
    }

    private fun cacheUserIds(conversations: Collection<Conversation_Room>) {
        // Entries that report isLastActiveMember or have an unset unknownId are skipped, toMap
        // keeps the last id when two conversations share an unknownId, and putAll overwrites older
        // cache entries with the same key.
        val chatIdUserIdPairs = conversations.filter { !it.isLastActiveMember() && !it.unknownId.isUnsetLong() }.map { it.unknownId to it.id }.toMap()
        userIdCache.putAll(chatIdUserIdPairs)
    }

    fun setSearchQuery(search: String? = null) {
        // Null and blank queries count as equal, so clearing an already empty search emits
        // nothing. For example, current null with input "  " returns here, while current "abc"
        // with input null stores "".
        if ((search.isNullOrBlank() && searchQuery.value.isNullOrBlank())) {
            logDebug("Applied search '$search'. No changes, return.")
            return
        }
        // A StateFlow ignores a value equal to its current one, so repeating the same query does
        // not restart the search.
        searchQuery.value = search.takeUnless { it.isNullOrBlank() } ?: ""
    }

    fun getCachedConversationId(userID: Long): Long {
        // Falls back to unsetLong() for a user id that cacheUserIds has not stored.
        return userIdCache[userID] ?: unsetLong()
    }

    fun getConversationNames(conversationIDs: Set<Long>): LiveData<Resource<Map<Long, String>>> {
        val conversations = ConversationRepository.getConversations(conversationIDs)
            .map { result ->
                result.withData(result.data?.associate { it.id to it.name })
            }

        return conversations.asLiveData()
    }

    fun getConversations(conversationIDs: Set<Long>): LiveData<Resource<List<Conversation_Room>>> {
        return ConversationRepository.getConversations(conversationIDs).asLiveData()
    }

    fun loadItems(): LiveData<Triple<List<ChatBaseUIModel>, List<ChatBaseUIModel>, List<ChatBaseUIModel>>> {
        return ConversationRepository.searchConversationsFromServer(searchQuery, conversationsFlow)
            .flatMapLatest { result ->
                val data = result.data
                if (data != null) {
                    // The full list is fed back through conversationsFlow, which
                    // searchConversationsFromServer receives as input.
                    conversationsFlow.value = data.allData
                    // Only changed entries are cached, because the cache keeps the entries it
                    // stored earlier.
                    cacheUserIds(data.allChangedData)
                    getAdapterModels(data.mapToTriple { it.toConversation() })
                } else {
                    // A result without data emits nothing, so observers keep the last lists, and
                    // the API error is logged only after loading has finished.
                    if (!result.isLoading) {
                        result.apiError?.let { it.logApiError() }
                    }
                    emptyFlow()
                }
            }
            .asLiveData()
    }

    fun resetState(){
        // Creates new flow and cache instances, and only calls to loadItems and the other readers
        // made after this point use the new state.
        searchQuery = MutableStateFlow(null)
        loadingFlag = MutableStateFlow(false)
        userIdCache = PerpetualCache()
        conversationsFlow = MutableStateFlow(null)
    }

    fun getChangeableConversations(): LiveData<Resource<ChangeableCollection<Conversation_Room>>> {
        return ConversationRepository.loadAllConversations(callSource = DataHolder.CallSource.USER).asLiveData()
    }

    override fun onCleared() {
        super.onCleared()
        MessageDataManager.getEventBus().let {
            unregisterFromBusesSafely(it)
        }
    }

    @Subscribe
    fun onMessagesLoaded(event: MessageDataManager.MessagesLoadedEvent) {
        launchInViewModel {
            // Toggling always produces a changed value, whereas a StateFlow would drop a repeated
            // one. false becomes true, the next event makes it false again, and each change reruns
            // getAdapterModels.
            loadingFlag.value = !loadingFlag.value
        }
    }

    companion object {
        fun BaseChat.toMainListMessageChat(): MainListMessageChat {
            val lastCachedMessage = MessageDataManager.INSTANCE.getLastCachedMessage(getIDPrimitive(), chatType)
            // Online status is looked up by unknownId only for conversation chats that are not
            // isLatest, and every other chat is shown as offline.
            val isOnline = if (chatType == ChatType.CONVERSATION && !isLatest()) {
                UserOnlineStatusRepository.isUserOnline(unknownId)
            } else {
                false
            }

            return MainListMessageChat(this, lastCachedMessage, null, isOnline)
        }
    }
}

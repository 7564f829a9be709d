/*
 * Loads the chats and users a picker can offer and tracks when that loading has finished.
 * applyFilters and selectAllItems start loadItems. loadItems drives the user paged loader on the
 * main thread and, in parallel, collects the conversation and channel repository flows. Each
 * finished kind is removed from selectedItems, and the last removal turns the status to SUCCESS.
 * The displayed items come from lazy flows keyed on queryFlow and merged in getItemsLiveData.
 * setQuery feeds both the user loader and queryFlow, and getUserConversationID reads a
 * user-to-conversation map that conversation loading fills.
 */
package de.weldetia.zennolin.picker

import android.util.LongSparseArray
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.chats.common.repository.ChannelRepository
import de.weldetia.zennolin.chats.common.repository.ConversationRepository
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.picker.model.SelectionItem
import de.weldetia.zennolin.picker.model.SelectionUIModel
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository.loading.page.BaseUserPagedListLoader
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin.room.encrypted.entities.Conversation_Room
import de.weldetia.zennolin.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.withContext

class SCPickerViewModel(
    private val selectionItems: Array<SelectionItem>,
    private val config: SelectionUIModel.SelectionUIConfig,
    private var userLoader: BaseUserPagedListLoader<*, SelectionUIModel>? = null,
    private val excludedChannelIDs: Set<Long>,
) : BaseViewModel() {

    /**
     * Null means no status. LOADING is set when a select-all starts, SUCCESS is set when the last
     * pending kind is removed, and clearStatus resets it to null.
     */
    private val statusFlow = MutableStateFlow<Resource.Status?>(null)
    /**
     * Starts as null, but setQuery always writes a non-null value, so after the first setQuery a
     * blank query is stored as "".
     */
    private var queryFlow = MutableStateFlow<String?>(null)

    /**
     * Keys are partner user IDs and values are conversation IDs. The whole map is replaced on
     * every update rather than edited.
     */
    private var userConversationIDs = LongSparseArray<Long>()

    /**
     * Holds the kinds still loading for the current select-all. Only setSelectedItems adds to it.
     */
    private val selectedItems = HashSet<SelectionItem>()

    /**
     * Synchronized because the async collectors in loadItems can call removeSelectedItem from
     * several Default-dispatcher threads at once.
     */
    @Synchronized
    private fun setSelectedItems(items: Array<SelectionItem>) {
        selectedItems.addAll(items)
        statusFlow.value = Resource.Status.LOADING
    }

    private fun hasSelectedItems() = selectedItems.isNotEmpty()

    private fun isSelected(item: SelectionItem) = selectedItems.contains(item)

    @Synchronized
    fun removeSelectedItem(item: SelectionItem) {
        // Status changes only when this call emptied the set. During applyFilters the set is
        // usually empty, so remove returns false and the status is left alone.
        if (selectedItems.remove(item) && !hasSelectedItems()) {
            statusFlow.value = Resource.Status.SUCCESS
        }
    }

    fun clearStatus() {
        statusFlow.value = null
    }

    /**
     * Stores all conversations that belong to a user, so user-only entries can be converted into the corresponding
     * conversation-based [SelectionUIModel] of the users
     */
    private fun updateUserConversations(list: Collection<Conversation_Room>) {
        // The map is rebuilt on each call rather than merged. Users without a conversation in the
        // latest list are therefore dropped. Conversations the user is the last active member of and entries
        // without a partner ID are skipped.
        userConversationIDs = LongSparseArray<Long>().also { parts -> list.filter { !it.isLastActiveMember() && !it.unknownId.isUnsetLong() }
            .forEach { parts.put(it.unknownId, it.id) } }
    }

    /**
     * JvmOverloads generates the default-argument variants for Java callers.
     */
    @JvmOverloads
    fun applyFilters(activeFilterIDs: Set<Long> = emptySet(), excludedChannelIDs: Set<Long> = this.excludedChannelIDs) {
        launchInViewModel {
            loadItems(activeFilterIDs, excludedChannelIDs)
        }
    }

    fun selectAllItems() {
        launchInViewModel {
            // Marks every kind as pending and sets LOADING before loading starts, so the
            // collectors' removals can later complete the status.
            setSelectedItems(selectionItems)
            loadItems(reload = true)
        }
    }

    private suspend fun loadItems(activeFilterIDs: Set<Long> = emptySet(), excludedIDs: Set<Long> = excludedChannelIDs, reload: Boolean = false) {
        // Only a select-all reload counts as a user-initiated call. Filter changes load in the
        // background.
        val callSource = if (reload) DataHolder.CallSource.USER else DataHolder.CallSource.BACKGROUND
        withContext(Dispatchers.Default) {
            // The user loader is touched only on Main. A reload resets it, while a filter change
            // sets filterIds and requests the next page.
            withContext(Dispatchers.Main) {
                if (selectionItems.contains(SelectionItem.USER)) {
                    if (reload) userLoader?.reset()
                    else {
                        userLoader?.filterIds = activeFilterIDs
                        userLoader?.loadNextPage()
                    }
                }
            }
            // Starts one async per selection kind. Since collect returns only when its flow
            // completes, awaitAll waits for every repository flow to finish. USER falls into the
            // else branch here.
            selectionItems.map { selectionItem ->
                async {
                    when (selectionItem) {
                        SelectionItem.CONVERSATION -> {
                            getConversations().collect { res ->
                                val list = res.value
                                // Loading emissions are ignored. Success and failure both remove
                                // the kind, so a failed load still lets the status reach SUCCESS.
                                if (!res.isLoading && list != null) {
                                    updateUserConversations(list)
                                    removeSelectedItem(selectionItem)
                                } else if (!res.isLoading) {
                                    res.apiError?.logApiError()
                                    removeSelectedItem(selectionItem)
                                }
                            }
                        }
                        SelectionItem.CHANNEL -> {
                            getChannels(excludedIDs, callSource).collect { res ->
                                if (!res.isLoading && res.value != null) {
                                    removeSelectedItem(selectionItem)
                                } else if (!res.isLoading) {
                                    res.apiError?.logApiError()
                                    removeSelectedItem(selectionItem)
                                }
                            }
                        }
                        else -> Unit
                    }
                }
            }.awaitAll()
        }
    }

    // region fetch items
    private suspend fun getConversations(): Flow<Resource<List<Conversation_Room>>> {
        // Takes a snapshot of the current query. For example, null loads all conversations, while
        // "" after a blank setQuery goes through searchConversations("").
        val query = queryFlow.first()
        val conversations = if (query != null) {
            ConversationRepository.searchConversations(query)
        } else {
            ConversationRepository.loadAllConversations()
        }
        return conversations.map { it.withData(it.value?.allData) }
    }

    // emits whether any of the loaded channels is part of the excluded IDs
    private suspend fun getChannels(
        excludedIDs: Set<Long> = emptySet(),
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): Flow<Resource<Boolean>> {
        // Only the non-null result matters to loadItems. The channel set itself is discarded after
        // removeAll computes the Boolean.
        return ChannelRepository.getSubscriptedChannels(true, queryFlow.first(), callSource).map { res ->
            res.withData(res.value?.toMutableSet()?.removeAll { excludedIDs.contains(it.id) })
        }
    }
    // endregion

    // region transform to UI models
    @ExperimentalCoroutinesApi
    private val channelsFlow by lazy {
        // flatMapLatest cancels the previous search whenever the query changes. An empty result is
        // dropped by mapNotNull, so no update is emitted and the last emitted items stay in place.
        queryFlow.flatMapLatest {
            ChannelRepository.searchChannels(it, excludedChannelIDs)
                .mapNotNull { rooms ->
                    rooms.ifEmpty { null }
                        ?.let {
                            SelectionUIModel.fromChatRooms(it.toTypedArray<BaseChat_Room>(), config)
                        }
                }
        }
    }

    /**
     * Same pattern as channelsFlow, but it searches local conversations and has no channel
     * exclusion.
     */
    @ExperimentalCoroutinesApi
    private val conversationsFlow by lazy {
        queryFlow.flatMapLatest {
            ConversationRepository.searchLocal(it)
                .mapNotNull { rooms ->
                    rooms.ifEmpty { null }
                        ?.let { SelectionUIModel.fromChatRooms(it.toTypedArray<BaseChat_Room>(), config) }
                }
        }
    }

    /**
     * The merged flows emit separate collections, so each emission holds either channels or
     * conversations, never both combined.
     */
    fun getItemsLiveData(): LiveData<Collection<SelectionUIModel>> {
        val flows = mutableListOf<Flow<Collection<SelectionUIModel>>>()
        if (selectionItems.contains(SelectionItem.CHANNEL)) {
            flows.add(channelsFlow)
        }
        if (selectionItems.contains(SelectionItem.CONVERSATION)) {
            flows.add(conversationsFlow)
        }
        return merge(*flows.toTypedArray()).asLiveData()
    }

    fun getStatusLiveData() = statusFlow.asLiveData()
    // endregion

    // region handle selection changes
    fun setQuery(query: String? = null) {
        launchInViewModel {
            withContext(Dispatchers.Main) {
                if (selectionItems.contains(SelectionItem.USER)) {
                    // A null query reaches the user loader as "".
                    userLoader?.searchText = query.orEmpty()
                }
            }
            // Blank text is normalised to "". Because StateFlow ignores equal values, repeating
            // the same query does not restart the searches.
            this@SCPickerViewModel.queryFlow.value = query?.takeIf { it.isNotBlank() }.orEmpty()
        }
    }

    fun getUserConversationID(userID: Long): Long {
        // Returns unsetLong() when the user had no eligible conversation in the last loaded list.
        return userConversationIDs[userID] ?: unsetLong()
    }
    // endregion
}

/*
 * Keeps conversation chats in step between the server, the encrypted Room database and an
 * in-memory cache, and repairs conversations that lack a name or image using locally known user
 * data. Most public loaders build an anonymous NetworkAndDBBoundResource_Room or list variant
 * whose overrides supply the DAO query, the MessageService or ChatServiceWrapper call, and what to
 * store or delete afterwards. Server data is stored through ChatRepository, which also receives
 * most cache updates. Database emissions in the list path pass through decryptKeysAndPutToCache,
 * so keys are decrypted with the user's private key before the rows reach the cache. When the
 * object is first used, its init block starts a background collection of all user lites, and each
 * emission tries to name still-unnamed conversations held by ChatDataManager.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin.chat.chat_info.signature.ChatAccessSignatureStatus
import de.weldetia.zennolin.chats.common.service.ChatServiceWrapper
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.dataholder.DataHolder.CallSource.BACKGROUND
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundListResource_Room
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.repository_room.config.BoundResourceItemConfig
import de.weldetia.zennolin.repository_room.config.BoundResourceListConfig
import de.weldetia.zennolin.room.encrypted.entities.Conversation_Room
import de.weldetia.zennolin.room.encrypted.entities.Conversation_Room.Companion.fromConversation
import de.weldetia.zennolin.room.encrypted.lite.BaseUserLite
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin.chats.common.service.MessageService
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.users.db.User_Room
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Conversation
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.chat.ChatMembersData
import de.weldetia.zennolin_api.params.messages.ConversationData
import de.weldetia.zennolin_api.params.messages.ConversationsData
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logInfo
import de.zennolin.messenger.messages.repository.MessageRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Repository used to fetch conversations from the server and save it to the local database.
 */
@Suppress("Unused")
object ConversationRepository : BaseRepository() {

  /** Collect names from users by fetching the user db. */
  private object ConversationSyncCollector : FlowCollector<List<UserLite>> {
    /**
     * Runs for each list of user lites emitted by the collection started in init. Only
     * conversations with a blank name are considered, and the work is done on a copy. Only copies
     * that end up with a name are handed back through putChats. Example: an unnamed conversation
     * with userIds {4, 7} gets the lites for 4 and 7 passed as its members.
     */
    override suspend fun emit(value: List<UserLite>) {
      val conversationsToUpdate = mutableListOf<BaseChat>()
      ChatDataManager.INSTANCE.conversationsArray.forEach { original ->
        val conversation = original?.copy() ?: return@forEach
        if (!conversation.name.isBlank()) return@forEach

        // members is a new list built by filter. If none of the conversation's users are in this
        // emission, updateConversation receives an empty list and may load the lites itself.
        val members = value.filter { conversation.userIds?.contains(it.id) == true }
        updateConversation(conversation, members)
        // A conversation that is still blank after the update, for example because no member lite
        // was found, is left out so it is not signalled again unchanged.
        if (!conversation.name.isBlank()) {
          conversationsToUpdate += conversation
        }
      }
      // putChats and signaliseChatsUpdated run once for the whole batch, and only when at least
      // one conversation gained a name. The renamed copies go in the middle list of the signal.
      if (conversationsToUpdate.isNotEmpty()) {
        val isLoaded = true
        val type = ChatType.CONVERSATION
        ChatDataManager.INSTANCE.putChats(conversationsToUpdate, ChatDataManager.INSTANCE.getChatMap(type))
        ChatDataManager.INSTANCE.signaliseChatsUpdated(type, emptyList(), conversationsToUpdate, emptyList(), isLoaded)
      }
    }
  }

  /**
   * Runs when the object is first accessed. Nothing here cancels the collection, so every later
   * change to the user lites reruns ConversationSyncCollector.
   */
  init {
    launchIo {
      UserRepository.getAllUserLites().collect(ConversationSyncCollector)
    }
  }

  /**
   * Called for every database emission of fetchConversations. Keys that are null or already
   * decrypted are skipped. The rest are decrypted with the current user's private key, and a
   * successful decryption also decrypts the last cached message of that conversation. Every
   * conversation, decrypted or not, is then passed on to the cache.
   */
  private fun decryptKeysAndPutToCache(conversations: Collection<Conversation_Room>) {
    conversations.forEach {
      val chatEncryptionKey = it.encryptionKey
      val keyNullOrUnavailable = chatEncryptionKey == null || chatEncryptionKey.isDecrypted()
      if (keyNullOrUnavailable) return@forEach

      userInformation.getEncryptionPrivateKeyCompat()?.let { privateKey ->
        chatEncryptionKey?.decryptWithPrivateKey(privateKey)
        if (chatEncryptionKey?.isDecrypted() == true) {
          MessageRepository.decryptLastCachedMessage(it.id, ChatType.CONVERSATION)
        }
      } ?: logDebug("Couldn't decrypt, because private key was null")
    }
    updateCache(conversations)
  }

  /**
   * Safes new fetched conversations to the local DB
   * @return updated data
   */
  private fun fetchConversations(
    data: ConversationsData,
    currentSituation: Collection<Conversation_Room>?,
    deleteMissing: Boolean,
    callSource: DataHolder.CallSource,
  ): Flow<Resource<ChangeableCollection<Conversation_Room>>> {
    // Only an unfiltered, non-lite, non-search request gets the CONVERSATION time-storage key. Id,
    // lite and search requests are given null, so they have no time-storage entry.
    val ids = data.ids
    val timeStorageKey = if ((ids == null || ids.isEmpty()) && !data.getLiteObjectFlag() && data.search.isNullOrBlank()) {
      // not searching, not requesting lite object, no specific IDs -> update them all
      TimeStorageType.CONVERSATION
    } else {
      // requesting lite objects, specific ids or searching -> just fetch
      null
    }

    val fetcher = object : NetworkAndDBBoundListResource_Room<Conversation_Room, Conversation>(
      currentSituation,
      callSource,
      timeStorageKey
    ) {
      // The local query mirrors the request: an id filter wins over a search term, and with
      // neither set, all conversations are observed. Example: ids {1, 2} plus search "ab" observes
      // only ids 1 and 2.
      override suspend fun loadFromDB() = with(getEncryptedDatabaseOrDefault().conversationDao()) {
        val idFilter = data.ids
        val search = data.search
        when {
          !idFilter.isNullOrEmpty() -> observeByIds(idFilter.toSet())
          // The term is wrapped in percent signs so the DAO's pattern query matches it anywhere in
          // the name.
          !search.isNullOrBlank() -> searchByName("%$search%")
          else -> getAll()
        }
      }.onEach {
        decryptKeysAndPutToCache(it)
      }

      override suspend fun fetchFromApi() = MessageService.getConversations(data)

      override fun toEntity(requestResult: Conversation): Conversation_Room {
        return requestResult.fromConversation()
      }

      // deleteMissing is true only when called from loadAllConversations. ChatRepository.syncChats
      // receives it unchanged.
      override suspend fun saveRequestResult(item: List<Conversation>) {
        logInfo("Safe conversations ids: ${data.ids}")
        syncConversations(item, deleteMissing)
      }
    }
    return fetcher.getUIChanges()
  }

  private suspend fun syncConversations(
    conversations: Collection<Conversation>,
    deleteMissing: Boolean
  ) {
    ChatRepository.syncChats(ChatType.CONVERSATION, conversations, deleteMissing)
  }

  private fun updateCacheSingle(conversation: Conversation_Room) {
    return updateCache(listOf(conversation))
  }

  /**
   * Hands the conversations to ChatRepository.updateChatsAsync. It is used after key decryption
   * and by getConversations.
   */
  private fun updateCache(conversations: Collection<Conversation_Room>) {
    ChatRepository.updateChatsAsync(conversations)
  }

  /**
   * Observes the users of one conversation, refreshed from the server under the
   * CONVERSATION_MEMBERS time-storage entry for this conversation id. The member list lives on the
   * conversation row, so a saved server result rewrites memberIDs, and the observing query in
   * loadFromDB can pick up the change.
   */
  fun getAllMembers(
    conversationID: Long,
    fields: Set<String>? = null,
    callSource: DataHolder.CallSource = BACKGROUND
  ): Flow<Resource<List<User_Room>>> {
    return object : NetworkAndDBBoundResource_Room<List<User_Room>, List<IUser>>(
      callSource, TimeStorageType.CONVERSATION_MEMBERS, conversationID
    ) {

      override suspend fun loadFromDB(): Flow<List<User_Room>?> {
        // transformLatest drops the user query for an older conversation state whenever the row
        // emits again. A missing row or null memberIDs gives an empty id array, and users not
        // found in the database are filtered out.
        return getEncryptedDatabaseOrDefault().conversationDao().observeById(conversationID).transformLatest {
          val ids = it?.memberIDs?.toLongArray() ?: longArrayOf()
          emitAll(getEncryptedDatabaseOrDefault().userDao().getUsers(*ids).map { users -> users.filterNotNull() })
        }
      }

      override suspend fun fetchFromApi(): ApiResponse<List<IUser>> {
        return ChatServiceWrapper.loadChatMembers(ChatMembersData(conversationID, ChatType.CONVERSATION, fields))
      }

      override suspend fun saveRequestResult(item: List<IUser>) {
        // The conversation is resolved through getConversation, which may itself call the server.
        // If it yields no data, the fetched members are discarded. Example: members with ids 3 and
        // 9 replace memberIDs with [3, 9].
        val conv = getConversation(conversationID, callSource = callSource).awaitData() ?: return
        conv.memberIDs = item.map { it.id.toLong() }.toList()
        getEncryptedDatabaseOrDefault().conversationDao().updateVarargs(conv)
      }
    }.asFlow()
  }

  /**
   * Loads one conversation from cache, database and server. verify is forwarded to
   * ChatRepository.storeChat. It also decides whether a result whose key signature is UNSET is
   * stored again with a null key.
   */
  fun getConversation(
    conversationID: Long,
    verify: Boolean = false,
    callSource: DataHolder.CallSource = BACKGROUND
  ): Flow<Resource<Conversation_Room?>> {
    val fetchConfig = BoundResourceItemConfig.Conversation(conversationID, callSource)

    return object : NetworkAndDBBoundResource_Room<Conversation_Room, Conversation>(fetchConfig) {

      override suspend fun loadFromDB(): Flow<Conversation_Room?> {
        return getEncryptedDatabaseOrDefault().conversationDao().observeById(conversationID)
      }

      override fun loadCachedData(): Conversation_Room? {
        return fetchConfig.cache?.get(conversationID)
      }

      override suspend fun fetchFromApi(): ApiResponse<Conversation> {
        return MessageService.getConversation(ConversationData(conversationID))
      }

      override suspend fun onRequestError(cachedData: Conversation_Room?, error: Error) {
        super.onRequestError(cachedData, error)
        // The server's answer deletes the local copy; without a network connection it is kept.
        if (error.code != ErrorCode.NO_NETWORK_ERROR.value) {
          fetchConfig.cache?.remove(conversationID)
          getEncryptedDatabaseOrDefault().conversationDao().deleteByIdSuspend(conversationID)
        }
      }

      // An empty server answer always removes the conversation from cache and database, even
      // though no error was reported.
      override suspend fun onEmptyResponse(cachedData: Conversation_Room?) {
        super.onEmptyResponse(cachedData)
        fetchConfig.cache?.remove(conversationID)
        getEncryptedDatabaseOrDefault().conversationDao().deleteByIdSuspend(conversationID)
      }

      override suspend fun saveRequestResult(item: Conversation) {
        ChatRepository.storeChat(item, verify)
      }

      // A null result only clears the cache entry; the database row is handled by the error and
      // empty-response paths.
      override fun saveCallResult(resultType: Conversation_Room?) {
        if (resultType == null) {
          fetchConfig.cache?.remove(conversationID)
        } else {
          // Storing and updating the cached chat run in a coroutine started by launch, so this
          // method returns before they finish.
          launch {
            if (verify && resultType.encryptionKeySignatureStatus == ChatAccessSignatureStatus.UNSET) {
              ChatRepository.storeChatWithKey(resultType, null)
            }
            ChatRepository.updateCachedChat(resultType)
          }
        }
      }
    }.asFlow()
  }

  /**
   * Loads several conversations but sends only stale ids to the server. remainingIds is filled by
   * checkTimeStorage and then drives the request, the deletions, the cache clearing and the
   * time-storage stamps. It starts empty, and until checkTimeStorage runs those steps touch no
   * ids.
   */
  fun getConversations(
    conversationIDs: Set<Long>,
    callSource: DataHolder.CallSource = BACKGROUND
  ): Flow<Resource<List<Conversation_Room>>> {
    val fetchConfig = BoundResourceListConfig.Conversations(callSource, conversationIDs)

    return object : NetworkAndDBBoundResource_Room<List<Conversation_Room>, List<Conversation>>(fetchConfig) {

      private var remainingIds: Set<Long> = emptySet()

      override suspend fun loadFromDB(): Flow<List<Conversation_Room>?> {
        return getEncryptedDatabaseOrDefault().conversationDao().observeByIds(conversationIDs)
      }

      override fun loadCachedData(): List<Conversation_Room>? {
        return BoundResourceListConfig.Conversations.cache.getAll(conversationIDs)
      }

      // Example: ids {1, 2, 3} with only 2 still valid leaves remainingIds {1, 3} and returns
      // false. If all three are valid, the set is empty and true is returned.
      override suspend fun checkTimeStorage(timeStorageType: TimeStorageType, params: Any?): Boolean {
        remainingIds = conversationIDs.filter {
          !timeStorageType.isValidSync(it)
        }.toSet()
        return remainingIds.isEmpty()
      }

      override suspend fun fetchFromApi(): ApiResponse<List<Conversation>> {
        return MessageService.getConversations(ConversationsData(ids = remainingIds))
      }

      override suspend fun onRequestError(cachedData: List<Conversation_Room>?, error: Error) {
        super.onRequestError(cachedData, error)
        // On a server error or an empty response, only the ids that were requested are dropped;
        // without a network connection they are kept. Still-fresh conversations are kept.
        if (error.code != ErrorCode.NO_NETWORK_ERROR.value) {
          BoundResourceListConfig.Conversations.cache.removeAll(remainingIds)
          getEncryptedDatabaseOrDefault().conversationDao().deleteByIdsSuspend(remainingIds)
        }
      }

      override suspend fun onEmptyResponse(cachedData: List<Conversation_Room>?) {
        super.onEmptyResponse(cachedData)
        BoundResourceListConfig.Conversations.cache.removeAll(remainingIds)
        getEncryptedDatabaseOrDefault().conversationDao().deleteByIdsSuspend(remainingIds)
      }

      override suspend fun saveRequestResult(item: List<Conversation>) {
        // deleteMissing is false because the response covers only the stale subset. Ids missing
        // from it are handled just below.
        syncConversations(item, false)
        // we didn't get all requested conversations, remove the ones that we didn't get.
        if (item.size != remainingIds.size) {
          // Only the counts are compared first; the set difference then finds the absent ids.
          // Example: asking for {1, 3} and receiving only conversation 1 removes 3 from cache and
          // database.
          remainingIds.toHashSet().let {
            it.removeAll { id -> item.any { convo -> convo.getIDPrimitive() == id } }
            BoundResourceListConfig.Conversations.cache.removeAll(it)
            getEncryptedDatabaseOrDefault().conversationDao().deleteByIdsSuspend(it)
          }
        }
      }

      // A null result clears only the refetched ids from the cache; fresh ones stay.
      override fun saveCallResult(resultType: List<Conversation_Room>?) {
        if (resultType == null) {
          BoundResourceListConfig.Conversations.cache.removeAll(remainingIds)
        } else {
          // update cache
          updateCache(resultType)
        }
      }

      override fun updateTimeStorage() {
        remainingIds.forEach {
          // Only the refetched ids are stamped; ids skipped as still fresh keep their entry.
          timeStorageType?.putToTimeStorage(it)
        }
      }
    }.asFlow()
  }

  /**
   * Reads only the database and makes no server request. flowOn moves just the DAO flow onto the
   * repository's coroutineContext, so the cache writes in onEach run in the collector's context.
   * distinctUntilChanged skips identical consecutive lists, and each list that passes is put into
   * the shared conversations cache keyed by id.
   */
  fun searchLocal(
    search: String? = null
  ): Flow<List<Conversation_Room>> {
    val source = if (!search.isNullOrBlank()) {
      getEncryptedDatabaseOrDefault().conversationDao().searchByName("%$search%")
    } else {
      getEncryptedDatabaseOrDefault().conversationDao().getAll()
    }
    return source.flowOn(coroutineContext).distinctUntilChanged().onEach { conversations ->
      BoundResourceListConfig.Conversations.cache.putAll(conversations.associateBy { it.id })
    }
  }

  /**
   * Loads all conversations except the conversations in the archive and converts them into
   * lite objects
   */
  fun loadAllConversations(
    currentSituation: Collection<Conversation_Room>? = null,
    callSource: DataHolder.CallSource = BACKGROUND
  ): Flow<Resource<ChangeableCollection<Conversation_Room>>> {
    // Requests lite fields for all conversations and is the only caller that passes deleteMissing
    // = true.
    logDebug("Loading all conversations excluding archive as lite objects.")
    return fetchConversations(
      ConversationsData().withLiteFields(),
      currentSituation,
      true,
      callSource
    )
  }

  fun loadConversationsByIds(
    conversationIDs: Set<Long>,
    currentSituation: Collection<Conversation_Room>? = null,
  ): Flow<Resource<ChangeableCollection<Conversation_Room>>> {
    // Always uses the BACKGROUND call source and requests default fields through
    // withDefaultFields(true).
    logDebug("Loading conversations with IDs: $conversationIDs.")
    /** bei id liste nicht missing löschen! */
    return fetchConversations(
      ConversationsData(ids = conversationIDs).withDefaultFields(true),
      currentSituation,
      false,
      BACKGROUND
    )
  }

  fun searchConversations(
    search: String,
    currentSituation: Collection<Conversation_Room>? = null,
    callSource: DataHolder.CallSource = BACKGROUND
  ): Flow<Resource<ChangeableCollection<Conversation_Room>>> {
    // Searches by name on the server and in the database with default fields. deleteMissing is
    // false because a search returns only a subset.
    logDebug("Search for conversations with $search")
    return fetchConversations(ConversationsData().setSearch(search).withDefaultFields(true), currentSituation, false, callSource)
  }

  /**
   * Each new search value cancels the load still running for the previous one, so only the latest
   * term emits. A null term reloads everything through loadAllConversations, and any other string
   * goes to searchConversations. currentSituation is read afresh for each term.
   */
  @ExperimentalCoroutinesApi
  fun searchConversationsFromServer(
    searchFlow: Flow<String?>,
    currentSituation: Flow<Collection<Conversation_Room>?>? = null,
    callSource: DataHolder.CallSource = BACKGROUND
  ): Flow<Resource<ChangeableCollection<Conversation_Room>>> {
    return searchFlow.transformLatest { search ->
      var situation = currentSituation?.first()
      this@ConversationRepository.logInfo("Search changed to '$search', load data, current situation is $situation")
      emitAll(
        if (search == null) {
          loadAllConversations(currentSituation?.first(), callSource)
        } else {
          searchConversations(search, currentSituation?.first(), callSource)
        }
      )
    }
  }

  /**
   * Fills in the deleted-member count and, when the name is empty, the name of the given instance
   * in the background. The method returns at once and nothing is written to the database here.
   * Null memberIDs or a failed lookup leaves the instance unchanged.
   */
  fun loadMembers(conversation: Conversation_Room) {
    val ids = conversation.memberIDs ?: return
    launchIo {
      val resource = UserRepository.getUserLiteInfoByIDs(BACKGROUND, ids.toSet())
      val members = resource.awaitData() ?: return@launchIo
      conversation.updateDeletedMemberCount(members)
      if (conversation.name.isEmpty()) conversation.setNameFromMembers(members)
    }
  }

  /**
   * Repairs a broken conversation by loading missing data from the local database or, if need be,
   * the server.
   *
   * @param conversation Conversation to repair.
   * @param members A list of [BaseUserLite] objects that were loaded from the database.
   */
  @JvmOverloads
  suspend fun updateConversation(
    conversation: Conversation,
    members: Collection<BaseUserLite> = mutableListOf()
  ) {
    // When no members are passed, the lites are loaded by the conversation's userIds and added
    // into the passed collection, so a caller's mutable list receives them too. A non-mutable
    // empty collection, null userIds or a failed load ends the method without changes.
    val membersLite = if(members.isEmpty()) {
      if (members !is MutableCollection) return
      val conversationMembers = conversation.userIds?.toSet() ?: return
      val loadedMembers = UserRepository.getUserLiteInfoByIDs(BACKGROUND, conversationMembers).awaitData() ?: return
      members.addAll(loadedMembers)
      members
    } else members

    // Each lite becomes a minimal User_Room carrying only the id, names and deleted flag. Its
    // other fields keep their defaults.
    conversation.updateDeletedUserCount(
      membersLite.map {
        User_Room(
          id = it.userID,
          firstName = it.firstName,
          lastName = it.lastName,
          deleted = it.deleted,
        )
      })

    // Names are derived only when the conversation has none, so an existing name is kept.
    if (conversation.name.isBlank()) {
      conversation.setNamesFromStrings(membersLite.map { StringUtils.getBaseUserNameOrFallback(it) })
    }
  }

  /**
   * Repairs a broken conversation by loading missing data from the local database or, if need be,
   * the server.
   *
   * @param chats Chats that should be loaded and repaired.
   */
  suspend fun updateConversations(chats: Array<Conversation>) {
    // Gathers every user id needed across all chats so that one lookup serves them all. Example:
    // an unnamed chat with userIds {1, 2}, plus a named, unpinned chat without an image, with no
    // missing keys and unknownId 3, leads to one request for {1, 2, 3}. Chats with null or empty
    // userIds add nothing.
    val unknownUserIds = chats.flatMap { chat ->
      chat.userIds?.toSet()?.takeIf { userIds -> userIds.isNotEmpty() } ?: return@flatMap emptyList()
      // Conversations without a name need all members, others only the user whose image is missing.
      if (chat.name.isBlank()) chat.userIds?.toSet().orEmpty()
      else if (!chat.isPinned && chat.imageUrl.isNullOrBlank() && !chat.hasMissingKeys() && !chat.unknownId.isUnsetLong()) setOf(chat.unknownId)
      else emptyList()
    }.toSet()
    // When no chat needs any user, nothing is looked up, changed or written.
    if (unknownUserIds.isNotEmpty()) {
      val knownUsers = UserRepository.getUserLiteInfoByIDs(BACKGROUND, unknownUserIds).awaitData() ?: return
      val knownUserMap = knownUsers.associateBy { it.userID }

      // Every chat with userIds is updated from the loaded users, including chats that added no
      // ids. Ids without a loaded user are left out of validUsers.
      chats.forEach { chat ->
        chat.userIds
          ?.mapNotNull { knownUserMap[it] }
          ?.let { validUsers ->
            chat.updateDeletedUserCount(validUsers.map { it.toUserRoom() })
            // These are the same conditions as in the collection step, so the unknownId user was
            // part of the request. If the lookup did not return that user, the image stays unset.
            if (!chat.isPinned && chat.imageUrl.isNullOrBlank() && !chat.hasMissingKeys() && !chat.unknownId.isUnsetLong()) {
              knownUserMap[chat.unknownId]?.let {
                chat.setImage(it.image)
              }
            }
            if (chat.name.isBlank()) {
              chat.setNamesFromStrings(validUsers.map { StringUtils.getUserLiteName(it) })
            }
          }
      }

      // All chats, changed or not, are written and signalled as one batch.
      ChatDataManager.INSTANCE.insertOrUpdateChatsInDB(chats.toList())
      ChatDataManager.INSTANCE.signaliseChatsUpdated(ChatType.CONVERSATION, emptyList(), chats.toList(), emptyList(), true)
    }
  }
}

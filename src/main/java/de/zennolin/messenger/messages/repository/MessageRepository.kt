/*
 * Loads, decrypts and stores chat messages for the whole app through a single shared object. Pages
 * come either from the local message database or from the server: a ContentData request is built
 * from an offset or a timestamp range, sent through ConfirmationNetworkBoundResource, and the
 * resulting Message lists are mapped to UIMessage lists. storeMessage and decryptAndStore launch
 * coroutines that run isDecryptable, which delegates to canDecryptWithChat, then save the message
 * and optionally refresh the chat's last message. The one piece of shared mutable state is
 * loadCounter, which rises with each new-message load and is reset when the socket connects.
 */
package de.zennolin.messenger.messages.repository

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.chats.common.service.MessageService
import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.database.MessageDatabaseUtils
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.dataholder.MessageDataManager
import de.weldetia.zennolin.encryption.repository.MegolmRepository
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin.repository_room.bound_resource.NewNetworkBoundResource
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.SocketPushServiceUtils
import de.weldetia.zennolin_api.connection.socket.SocketStatus
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.channel.UserKeyPair
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.messages.Seen
import de.weldetia.zennolin_api.params.encrypt.EncryptionUpgradeData
import de.weldetia.zennolin_api.params.messages.ContentData
import de.weldetia.zennolin_api.params.messages.TranslationData
import de.weldetia.zennolin_api.response.ApiResponse
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logWarning
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.Date
import java.util.Locale

object MessageRepository : BaseRepository(), SocketPushServiceUtils.OnSocketStatusChangedListener {

    /**
     * Default page size for cached reads and server paging, and the limit for a first
     * loadNewMessages call that has no timestamp.
     */
    const val PAGE_SIZE = 60

    /**
     * In this file loadNewMessages is the only place that increments the counter, and
     * onSocketStatusChanged is the only place that resets it.
     */
    internal var loadCounter = 0

    init {
      // Runs once, on the first access to the object, so socket status changes that happen before
      // then are not seen.
      Socket.addStatusChangedListener(this)
    }


    /**
     * Loads that were running when the connection dropped get no answer; once the socket is
     * connected again they no longer count as running.
     */
    override fun onSocketStatusChanged(status: SocketStatus) {
      // Both CONNECTED and RECONNECT reset the counter; any other status leaves it unchanged.
      if (status == SocketStatus.CONNECTED || status == SocketStatus.RECONNECT) {
        loadCounter = 0
      }
    }

    internal fun loadCachedMessages(
      chatType: ChatType,
      chatID: Long,
      offset: Int = 0,
      pageSize: Int = PAGE_SIZE
    ): Flow<Collection<Message>> {
      // The database is read only when the flow is collected, and again on every collection, and
      // each collection emits exactly one page.
      return flow {
        emit(getCachedMessages(chatType, chatID, pageSize, offset))
      }
    }

    /**
     * Fills in missing file fields from locally stored cloud records. A null or empty file list
     * returns before either CloudRepository lookup runs.
     */
    private suspend fun mergeFileData(message: Message) {
      val files = message.files ?: return
      if (files.isEmpty()) return
      val ids = CloudRepository.getCloudFileIds(*files.toTypedArray())

      val fileRooms = CloudRepository.getRoomsByIds(*ids.toLongArray())
      fileRooms.forEach { room ->
        val file = room.toFile()
        // Records are matched to the message's files by equality, and only the first equal file
        // receives the merge.
        message.files.firstOrNull { it == file }?.mergeMissingFromOld(file)
      }
    }

    private fun getCachedMessages(
      chatType: ChatType,
      chatID: Long,
      pageSize: Int, offset: Int,
    ): ArrayList<Message> {
      // The database helper is closed by use as soon as the page has been read; pageSize and
      // offset are widened to Long for the query.
      return MessageDatabaseUtils(App.context).use { databaseUtil ->
        databaseUtil.getMessagesPage(
          chatID, chatType,
          pageSize.toLong(), offset.toLong(),
        )
      }
    }


    internal fun getMessagesFromServer(
      chatType: ChatType,
      chatID: Long,
      unread: Boolean,
      pageSize: Int,
      offset: Int,
      afterTimestamp: Date?,
      beforeTimestamp: Date?
    ): Flow<Resource<List<Message>>> {
      // Looked up when this method is called, not when the flow is collected, and passed on even
      // if null.
      val encryptionKey = ChatDataManager.INSTANCE.getEncryptionKey(chatType, chatID)
      val contentData = ContentData(chatType, chatID)

      // Example: after 10:00:05 and before 10:05:00 gives the range 10:00:04 to 10:05:01 with
      // limit pageSize and no offset. With both null, offset paging is used. With only after set,
      // everything from that timestamp is requested. A beforeTimestamp only takes effect together
      // with an afterTimestamp.
      when {
        afterTimestamp != null && beforeTimestamp != null -> {
          val offset = 1000L // to ensure the timestamps themselves are inside the range
          contentData.setTimestamp(Date(afterTimestamp.time - offset));
          contentData.setBeforeTimestamp(Date(beforeTimestamp.time + offset));
          contentData.limit = pageSize
        }
        afterTimestamp == null -> {
          contentData.limit = pageSize
          contentData.offset = offset
        }
        else -> {
          contentData.setTimestamp(afterTimestamp)
          contentData.limit = pageSize
        }
      }
      contentData.setEncryptionKey(encryptionKey)
      contentData.setPreview(unread)

      // Both confirmation callbacks are empty. Only the first component of the response data is
      // kept, while status and apiError pass through unchanged.
      return ConfirmationNetworkBoundResource.confirmationNetBoundOf({ }, { }) {
        MessagesRequestCallback(chatType, contentData)()
      }.map { resource ->
        Resource(resource.status, resource.data?.first, apiError = resource.apiError)
      }
    }

    private fun saveToDatabase(message: Message) {
      MessageDatabaseUtils(App.context).use { databaseUtils ->
        databaseUtils.saveMessage(message, false)
      }
    }

    internal fun saveMessagesToDatabase(messages: Collection<Message>) {
      MessageDatabaseUtils(App.context).use { databaseUtils ->
        databaseUtils.saveMessagesAsync(messages)
      }
    }

    /**
     * Retrieves messages for the given conversation.
     */
    fun loadMessages(
      chatType: ChatType,
      chatID: Long
    ): Flow<Resource<List<UIMessage>>> = flow {
      // Equivalent to loadNewMessages with no timestamp, so it requests the newest PAGE_SIZE
      // messages at offset 0; here the counter is incremented only when the flow is collected.
      emitAll(loadNewMessages(chatType, chatID))
    }

    fun loadNewMessages(
      chatType: ChatType, chatID: Long, lastMessageTimestamp: Date? = null, unread: Boolean = false
    ): Flow<Resource<List<UIMessage>>> {
      // Counted when the method is called, even if the returned flow is never collected.
      loadCounter++

      val numMessagesToRequest = when (lastMessageTimestamp) {
        // With a timestamp, up to 100,000 messages after it are requested in a single page.
        null -> PAGE_SIZE
        else -> 100_000
      }

      return getMessagesFromServer(
        chatType, chatID, unread, numMessagesToRequest,
        0, lastMessageTimestamp, null
      ).map { result ->
        return@map result.let {
          // When the data is null it stays null, so error and loading states keep their status and
          // apiError.
          Resource(result.status, result.data?.let { UIMessage.fromMessages(it) }, apiError = result.apiError)
        }
      }
    }

    fun loadOldMessages(
      chatType: ChatType,
      chatID: Long,
      limit: Int = PAGE_SIZE,
      offset: Int,
      before: Date? = null
    ): Flow<Resource<List<UIMessage>>> {
      // Wrapping the call in a flow delays the encryption-key lookup and the request setup until
      // the flow is collected.
      return flow {
        emitAll(
          getMessagesFromServer(chatType, chatID, false, limit, offset, null, before).map { result ->
            return@map result.let {
              Resource(result.status, result.data?.let { UIMessage.fromMessages(it) }, apiError = result.apiError)
            }
          }
        )
      }
    }

    @WorkerThread
    @JvmOverloads
    fun loadMessagesFlow(
      messages: Collection<Message>,
      forceLoading: Boolean = false
    ): Flow<Collection<Message>> = channelFlow {
        // The given collection is sent once, unchanged.
        send(messages)
    }


    fun upgradeEncryption(
      chatType: ChatType,
      chatID: Long,
      userSecrets: List<UserKeyPair>? = null
    ): Flow<Resource<Boolean>> = ConfirmationNetworkBoundResource.confirmationNetBoundOf {
      // A non-null userSecrets list is copied into an ArrayList, and null is passed through as
      // null.
      MessageService.upgradeEncryption(EncryptionUpgradeData(chatType, chatID, userSecrets?.let { ArrayList(it) }))
    }

    fun isEncryptionUpgradeAvailable(chatType: ChatType, chatID: Long, userSecrets: List<UserKeyPair>? = null): Flow<Resource<Boolean>> {
      return flow {
        // Succeeds with true exactly when userSecrets is non-null, and never calls the server.
        emit(Resource.success(userSecrets != null))
      }
    }

    /**
     * Asks the server for one message of the chat; true when the chat has any message.
     */
    fun hasMessagesFlow(chatType: ChatType, chatID: Long): Flow<Resource<Boolean>> =
      ConfirmationNetworkBoundResource.confirmationNetBoundOf {
        // Only the message list is inspected; the second component of the response is ignored.
        MessageService.getContent(ContentData(chatType, chatID).apply { limit = 1 })
          .mapResponse({ (messages, _) -> messages.isNotEmpty() })
      }

    fun getSeenStatus(messageID: Long): Flow<Resource<List<Seen>>> = ConfirmationNetworkBoundResource.confirmationNetBoundOf {
        MessageService.getSeenList(messageID)
      }

    @JvmStatic
    @JvmOverloads
    fun storeMessage(
      message: Message,
      chat: BaseChat? = null,
      updateChat: Boolean = false,
      finishCallback: (() -> Unit)? = null
    ) {
      // Runs asynchronously in this order: a decryption attempt without the file merge, then the
      // save, then the optional chat update, then the callback. The message is saved whether or
      // not decryption succeeded.
      launch {
        isDecryptable(message, chat, false)
        saveToDatabase(message)
        if (updateChat) updateLastMessage(message)
        finishCallback?.invoke()
      }
    }

    @JvmStatic
    fun reportMessage(messageID: Long, reason: String = "") {
      ConnectionUtils.getConnection().socketConn.reportMessage(messageID)
    }

    /**
     * Translate text to another language.
     *
     *  @param targetLocale target language.
     */
    @JvmStatic
    @JvmOverloads
    fun translateText(text: String, targetLocale: Locale = Locale.getDefault()): LiveData<Resource<String?>>
            = object : NewNetworkBoundResource<String>() {
      override fun createCall(): LiveData<ApiResponse<String>> = MessageService
        .translate(TranslationData(text, targetLocale))
    }.asLiveData()

    /**
     * Update the last message of the chat the given message belongs to.
     *
     * @param message message to use to update the last message ui.
     */
    private fun updateLastMessage(message: Message) = MessageDataManager.INSTANCE.updateLastMessage(message)


    /** Check whether [message] can be decrypted based on given [chat]
     *  or try to get a key from [message].
     *
     *  @return `true` if message can be decrypted, `false` otherwise.
     */
    @JvmStatic
    @WorkerThread
    @JvmOverloads
    suspend fun isDecryptable(message: Message, chat: BaseChat? = null, checkFiles: Boolean = true): Boolean =
            canDecryptWithChat(message, chat?.encryptionKey, checkFiles)

    /** Decrypt [message] with [chatEncryptionKey], the key of its chat or via Megolm.
     *
     *  @return `true` if message is decrypted afterwards, `false` otherwise.
     */
    @JvmStatic
    @WorkerThread
    @JvmOverloads
    suspend fun canDecryptWithChat(
      message: Message,
      chatEncryptionKey: ChatEncryptionKey? = null,
      checkFiles: Boolean = true
    ): Boolean {
      // An unencrypted message counts as decryptable at once, and no file merge is done.
      if (!message.isEncrypted) return true
      // File data is merged before decryption, so the file entries are complete when decryptWith
      // runs.
      if (checkFiles) mergeFileData(message)

      if (!message.isMegolm) {
        // An explicitly passed key wins over the chat's stored key. If neither exists, the message
        // stays encrypted and the method returns false.
        val key = chatEncryptionKey ?: getEncryptionKey(message)
        if (key != null) {
          // The chat key is itself decrypted with the user's signing private key first. If that
          // private key is null, the error is logged and decryptWith is still attempted with the
          // key as it is.
          if (!key.isDecrypted()) {
            val privateKey = userInformation.getSigningPrivateKey()
            if (privateKey != null) {
              key.decryptWithPrivateKey(privateKey)
            } else {
              logError("Couldn't decrypt, because private key was null")
            }
          }
          message.decryptWith(key)
        }
      } else {
        // Only the first emission of the Megolm flow is awaited, and its value is not used
        // directly.
        MegolmRepository.decrypt(message).firstOrNull()
      }

      // The result comes from the message's state after these steps, not from the return values of
      // the decryption calls.
      return !message.isEncrypted
    }

    /** Blocking variant of [isDecryptable].
     *
     *  @return `true` if message is decrypted, `false` otherwise.
     */
    @JvmStatic
    @WorkerThread
    @JvmOverloads
    @Throws(InterruptedException::class)
    fun decryptMessage(message: Message, chat: BaseChat? = null, checkFiles: Boolean = true): Boolean =
            runBlocking { isDecryptable(message, chat, checkFiles) }

    /** Blocking variant of [canDecryptWithChat].
     */
    @JvmStatic
    @WorkerThread
    @JvmOverloads
    fun decryptMessageBlocking(
      message: Message,
      chatEncryptionKey: ChatEncryptionKey? = null,
      checkFiles: Boolean = true
    ): Boolean = runBlocking { canDecryptWithChat(message, chatEncryptionKey, checkFiles) }

    @JvmStatic
    @JvmOverloads
    fun decryptLastCachedMessage(chatID: Long, chatType: ChatType, onFinished: () -> Unit = { }) {
      // With no cached message the callback still runs, synchronously, so callers can always rely
      // on it.
      val cachedMessage = MessageDataManager.INSTANCE.getLastCachedMessage(chatID, chatType)
      if (cachedMessage == null) {
        onFinished()
        return
      }

      // A copy is decrypted, so the instance held by MessageDataManager is not changed in place.
      // updateChat is true because this is the chat's last cached message.
      decryptAndStore(cachedMessage.copy(), true, onFinished)
    }

    /**
     * Checks whether the given message is decryptable based on the chat data
     * in the ChatDataManager, decrypts it if so and stores it.
     *
     * @param message Message to decrypt
     * @param updateChat
     *    Set to true if you are sure the message to be decrypted is the
     *    newest message in the chat.
     */
    @JvmStatic
    fun decryptAndStore(
      message: Message,
      updateChat: Boolean = false,
      onFinished: () -> Unit = { }
    ) {
      // For an unencrypted message the callback runs synchronously on the caller's thread.
      // Otherwise it runs inside the coroutine once the work is done, whether decryption succeeded
      // or failed.
      if (!message.isEncrypted) {
        onFinished()
        return
      }
      launch {
        if (isDecryptable(message)) {
          saveToDatabase(message)
          if (updateChat) updateLastMessage(message)
        } else {
          // A message that fails to decrypt is neither saved nor used to update the chat.
          this@MessageRepository.logWarning("Decryption for chat ${message.chatId} was not successful.")
        }
        onFinished()
      }
    }

    /**
     * Uses the same ChatDataManager lookup as getMessagesFromServer, keyed by the message's own
     * chat type and id.
     */
    private fun getEncryptionKey(message: Message) =
      ChatDataManager.INSTANCE.getEncryptionKey(message.chatType, message.chatId)
  }

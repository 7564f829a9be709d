package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room.Companion.toBaseChat
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room.Companion.fromBaseChat
import androidx.annotation.WorkerThread
import de.weldetia.zennolin.chat.chat_info.signature.ChatAccessSignatureStatus
import de.weldetia.zennolin.chats.common.model.ChatMember
import de.weldetia.zennolin.chats.common.service.MessageService
import de.weldetia.zennolin.push_notifications.service.PushConnService
import de.weldetia.zennolin_api.params.messages.SetFavoriteData
import de.weldetia.zennolin_api.params.push.MuteData
import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.coroutines.awaitResource
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.dataholder.MessageDataManager
import de.weldetia.zennolin.dataholder.SecurityManager
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.secondsToMillis
import de.weldetia.zennolin.file_management.FileCryptoUtils
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.other.extensions.companyId
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.privateKey
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.isNotTrue
import de.weldetia.zennolin.other.extensions.isCurrentUserId
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin.repository_room.cache.LRUCache
import de.weldetia.zennolin.repository_room.config.BoundResourceListConfig
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.room.encrypted.entities.Conversation_Room
import de.weldetia.zennolin.users.db.User_Room
import de.weldetia.zennolin.users.verification.UserVerificationRepository
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.ImageFileUtils
import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey
import de.weldetia.zennolin_api.model.encrypt.IPublicKeyInfo
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.model.messages.Conversation
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logExceptionAsError
import de.zennolin.messenger.messages.repository.MessageRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.PublicKey
import java.security.interfaces.RSAPublicKey
import java.util.concurrent.ConcurrentHashMap

object ChatRepository : BaseRepository() {

//region Chat Encryption One-Time Ceremony and Invalidation
    /**
     * Chat keys which are currently being decrypted, mapped to the id of their chat.
     */
    private val decryptingChatIds = ConcurrentHashMap<ChatEncryptionKey, Long>()
//endregion

//region Chat Deletion
    /**
     * Removes the received [BaseChat]s from the cache and asynchronously removes them from the database.
     */
    @JvmStatic
    fun deleteChats(chats: Collection<BaseChat>) {
        // The cache is cleared before the database delete, so readers stop seeing the chats first.
        launch {
            chats.forEach { chat ->
                getCache(chat.chatType)?.remove(chat.getIDPrimitive())
            }

            // add all chats to delete in the database during one operation
            deleteFromDatabase(chats.map { it.fromBaseChat() })
        }
    }
//endregion

    @JvmStatic
    @JvmOverloads
    fun updateChat(chat: BaseChat, verify: Boolean = false) {
        launch {
            storeChat(chat, verify)
        }
    }

//region Sync
    @JvmStatic
    fun updateChatId(chat: BaseChat, id: Long) {
        launch {
            chat.id = id
            val rChat = chat.fromBaseChat()
            updateCachedChat(rChat)
            saveChatRoom(rChat)
        }
    }

    /**
     * Only a changed image of a chat that already had one is handled. The old image is passed on
     * to ImageFileUtils.cacheChatImage.
     */
    private fun deleteReplacedImage(updated: BaseChat_Room, old: BaseChat_Room) {
        if (!old.hasImage()) return
        if (old.image != updated.image) {
            ImageFileUtils.cacheChatImage(old)
        }
    }
//endregion

//region Syncing conversation metadata
    @JvmStatic
    suspend fun updateConversations(vararg chats: BaseChat) {
        // Non-conversation chats are ignored, and an empty result returns without any call.
        val items = chats.filterIsInstance<Conversation>().takeIf { it.isNotEmpty() } ?: return

        ConversationRepository.updateConversations(items.toTypedArray())
    }
//endregion

//region Files

//region Local File Mappings
    @JvmStatic
    fun updateFileMessageType(id: Long, chatType: ChatType) {
        launchIo {
            getEncryptedDatabaseOrDefault().fileDao().clearKeysByTypeId(
                id,
                Type.findByMessageType(chatType)
            )
        }
    }
//endregion

    @JvmStatic
    fun refreshConversations(vararg chats: BaseChat) {
        launchIo {
            updateConversations(*chats)
        }
    }
//endregion

//region Local storage
    @JvmStatic
    fun deleteChatFiles(chatIDs: Collection<Long>, chatType: ChatType) {
        launchIo {
            getEncryptedDatabaseOrDefault().fileDao().clearKeysByTypeIds(
                chatIDs,
                Type.findByMessageType(chatType)
            )
        }
    }

    @JvmStatic
    fun deleteLocalChatImages(chatIDs: Collection<Long>): Job = launch {
        // Both crypto setup failures abort silently after logging, and no database rows are
        // removed.
        val fileCryptoUtils = try {
            FileCryptoUtils.getInstance()
        } catch (e: GeneralSecurityException) {
            e.logExceptionAsError(
                CloudRepository::class.java,
                "deleteLocalChatImages: couldn't get an instance of FileCryptoUtils"
            )
            return@launch
        } catch (e: IOException) {
            e.logExceptionAsError(
                CloudRepository::class.java,
                "deleteLocalChatImages: couldn't get an instance of FileCryptoUtils"
            )
            return@launch
        }

        // only files which could be deleted from the storage are removed from the database
        val files = getEncryptedDatabaseOrDefault().localFileDao().flowListByIdsAndType(FileType.CHAT, *chatIDs.toLongArray()).first()
            .filter { fileCryptoUtils.deleteEncryptedLocalFile(it) }

        getEncryptedDatabaseOrDefault().localFileDao().deleteAll(files)
    }
//endregion

//region Flow Retrieval
    /**
     * Returns a Flow of an Resource of BaseChat_Room's for the specific Chat-ID
     */
    fun getChatFlow(
        chatID: Long,
        chatType: ChatType,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND,
        verify: Boolean = false
    ): Flow<Resource<BaseChat_Room?>>? =
        when (chatType) {
            ChatType.CHANNEL -> ChannelRepository.getChannel(callSource, chatID, verify)
            ChatType.CONVERSATION -> ConversationRepository.getConversation(chatID, verify, callSource)
            else -> null
        }
//endregion

//region Cache
    /**
     * Retrieves the cache of the given ChatType. If no cache for the
     * requested type exists, null will be returned.
     *
     * @param chatType Denotes the ChatType which the cache should be from.
     * @return Returns either a cache of the given chat-type or null, if
     *         none exists.
     */
    @JvmStatic
    fun getCache(chatType: ChatType): LRUCache<Long, out BaseChat_Room>? = when (chatType) {
        ChatType.CHANNEL -> BoundResourceListConfig.Channels.cache
        ChatType.CONVERSATION -> BoundResourceListConfig.Conversations.cache
        else -> null
    }

    /**
     * Retrieves a cached chat. If the chat is not cached, null will be returned.
     *
     * @param chatType Denotes the ChatType of the chat.
     * @param chatID The id of the chat.
     * @return Either the cached chat or null, if it doesn't exist.
     */
    @JvmStatic
    fun getCachedChat(chatType: ChatType, chatID: Long): BaseChat_Room? =
        getCache(chatType)?.get(chatID)
//endregion

//region Chat key (encryption and decryption)

    /** Build a payload to verify or create the signature of a chat. */
    private fun buildSignedData(
        keyFingerprint: String,
        chatType: ChatType,
        chatUUID: String,
        invitedUsers: Set<Long>,
        expiryTimestamp: Long
    ): ByteArray {
        // Signed payload layout: the key fingerprint, then '$' and the chat UUID. For example,
        // fingerprint "F", UUID "U", no expiry and members {7, 3} on a conversation gives
        // "F$U$3$7".
        val builder = StringBuilder(keyFingerprint)
        builder.append('$').append(chatUUID)
        // The expiry part appears only when a timestamp is set. An unset value leaves it out, so
        // the payload must be built the same way on both signing and verifying sides.
        if (!expiryTimestamp.isUnsetLong()) builder.append('$').append(expiryTimestamp)
        if (chatType == ChatType.CONVERSATION) {
            // Member ids are sorted so the payload does not depend on set iteration order. Only
            // conversations carry the member list; channels never do.
            builder.append('$').append(invitedUsers.sorted().joinToString('$'.toString()))
        }
        return builder.toString().toByteArray(Charsets.UTF_8)
    }

    /** Get a [ChatEncryptionKey] of the chat, if it exists. */
    @JvmStatic
    fun getChatKey(chat: BaseChat_Room): ChatEncryptionKey? {
        // A still-encrypted key is returned at once and decrypted in the background. Callers may
        // therefore receive a key that is not yet usable.
        return chat.encryptionKey?.also { if (!it.isDecrypted()) decryptChatKeyAsync(chat) }
    }

    /** Get a [ChatEncryptionKey] of the chat with the given id, if it exists. */
    @JvmStatic
    fun getChatKeyById(type: ChatType, chatID: Long): ChatEncryptionKey? {
        // Only cached chats are looked up; an uncached id yields null.
        return getCache(type)?.get(chatID)?.let { chat ->
            chat.encryptionKey?.also { if (!it.isDecrypted()) decryptChatKeyAsync(chat) }
        }
    }
//endregion

//region Store Values
    /**
     * Saves the received [BaseChat_Room] to the local db. Keep in mind, that the chat might not be correctly decrypted.
     */
    @JvmStatic
    suspend fun saveChatRoom(chat: BaseChat_Room) {
        when (chat) {
            is Channel_Room -> getEncryptedDatabaseOrDefault().channelDao().upsert(chat)
            is Conversation_Room -> getEncryptedDatabaseOrDefault().conversationDao().upsert(chat)
        }
    }

    /**
     * Replaces a cached chat completely or partially and asynchronously saves it to the database.
     */
    @JvmStatic
    fun saveChat(chat: BaseChat) {
        launch {
            val rtdb_chat = chat.fromBaseChat()
            updateCachedChat(rtdb_chat)

            saveChatRoom(rtdb_chat)
        }
    }

    /**
     * Replaces cached chats completely or partially and asynchronously saves them to the database.
     */
    @JvmStatic
    fun saveChats(chats: Collection<BaseChat>) {
        launch {
            val rtdbChats = chats.map { chat ->
                val rChat = chat.fromBaseChat()
                updateCachedChat(rChat)
                rChat
            }
            saveChatsToDb(rtdbChats)
        }
    }

    /**
     * Replaces a cached chat partially, verifies its signature if needed, saves it
     * and optionally updates the ChatDataManager.
     */
    suspend fun storeChatRoom(
        newRoom: BaseChat_Room,
        sendersPublicKeyInfo: IPublicKeyInfo? = null,
        updateDataManager: Boolean = false,
        verify: Boolean = false
    ) {
        // Chats without a real id are neither cached nor saved.
        if (newRoom.id.isUnsetLong()) return
        var chat = newRoom
        // The cache is updated first, so the returned old chat carries the previous lastAction
        // used below.
        val cachedChat = updateCachedChat(newRoom)

        // Chats with an expiry are always verified, even when verify is false.
        if (verify || chat.signatureExpiry != null) {
            verifySignature(chat, sendersPublicKeyInfo)

            if (chat.needsPersonalAccessKey) {
                val resource = setPersonalChatAccessKey(chat).awaitResource()
                if (resource.isError) {
                    resource.apiError?.let { it.logApiError() }
                }
                resource.data?.let { room ->
                    chat = room
                    // The room returned by the server replaces the cached one. It is re-verified
                    // only if its status came back UNSET.
                    putToCache(room)
                    if (chat.encryptionKeySignatureStatus == ChatAccessSignatureStatus.UNSET) {
                        verifySignature(chat, sendersPublicKeyInfo)
                    }
                }
            }
        }
        (chat as? Channel_Room)?.let { ChannelAccessSignatureLoader(it)(this) }

        // The chat is saved even if the personal key request failed; errors are only logged.
        saveChatRoom(chat)

        if (updateDataManager) {
            val dmChat = chat.toBaseChat()
            ChatDataManager.INSTANCE.getChatMap(dmChat.chatType)[dmChat.getIDPrimitive()] = dmChat
            ChatDataManager.INSTANCE.insertOrUpdateChatInOldDB(dmChat)
        }

        // Update "Last Message" section if newer than current
        if (cachedChat != null) {
            MessageDataManager.INSTANCE.updateLastMessageIfNewer(
                cachedChat.lastAction,
                chat.toBaseChat()
            )
        }
    }

    /**
     * Saves the chat to the local db and updates the cache.
     */
    suspend fun storeChat(chat: BaseChat, verify: Boolean = false) {
        storeChatRoom(chat.fromBaseChat(), verify = verify)
    }

    /**
     * Replaces a cached chat partially with a [BaseChat_Room] and updates the ChatDataManager.
     */
    suspend fun storeChatWithKey(chat: BaseChat_Room, sendersPublicKeyInfo: IPublicKeyInfo?) {
        storeChatRoom(chat, sendersPublicKeyInfo, updateDataManager = true, verify = true)
    }

    /**
     * Replaces a cached chat partially and contextually updates the ChatDataManager if its received.
     *
     * @param newRoom The new chat data which should replace the cached chat.
     * @param updateDataManager Contextual boolean, if the ChatDataManager needs to be updated.
     * @return The old cached chat, if it exists.
     */
    fun updateCachedChat(
        newRoom: BaseChat_Room,
        updateDataManager: Boolean = false,
    ): BaseChat_Room? {
        // Unset ids and chat types without a cache return null, and nothing is cached.
        if (newRoom.id.isUnsetLong()) return null
        val cache = getCache(newRoom.chatType) ?: return null

        (newRoom as? Conversation_Room)?.let {
            if (it.name.isEmpty()) {
                ConversationRepository.loadMembers(it)
            }
        }

        val oldChat = cache[newRoom.id]
        // newRoom takes fields from the cached copy before it is compared. A change still triggers
        // key decryption and image cleanup.
        oldChat?.let { old ->
            newRoom.mergeFrom(old)

            // if old and new chat are different, make sure that the key is decrypted
            if (old != newRoom) {
                if (newRoom.encryptionKey?.isDecrypted().isNotTrue()) {
                    decryptChatKeyAsync(newRoom)
                }

                deleteReplacedImage(newRoom, old)
            }

            // Channels of another company neither update the ChatDataManager nor enter the cache.
            if (updateDataManager && (newRoom !is Channel_Room || newRoom.companyID == companyId)) {
                val chat = newRoom.toBaseChat()
                ChatDataManager.INSTANCE.getChatMap(chat.chatType)[chat.getIDPrimitive()] = chat
                ChatDataManager.INSTANCE.signaliseChatUpdated(chat)
                ChatDataManager.INSTANCE.signaliseUnreadChatsIfChanged(chat.chatType)
            }
        } ?: run {
            if (updateDataManager) {
                ChatDataManager.INSTANCE.insertChat(newRoom.toBaseChat())
            }
        }
        // A foreign-company channel still returns the old chat, but the cache keeps the old entry.
        if (newRoom !is Channel_Room || newRoom.companyID == companyId) {
            putToCache(newRoom)
        }
        return oldChat
    }
//endregion

//region Syncing
    /**
     * Syncs the impacted [ChatType]'s chats from the received chats from api route like chatsGetAll or chatsGetNew.
     *
     * @param chatType The ChatType of all received chats.
     * @param chats All received chats from api.
     * @param deleteMissing When true: Chats that are not present in [chats]
     *                      will be removed from the cache and ChatDataManager
     */
    suspend fun syncChats(
        chatType: ChatType,
        chats: Collection<BaseChat>,
        deleteMissing: Boolean,
        updateDB: Boolean = true
    ) {
        processServerChats(chatType, chats.map { it.fromBaseChat() }, deleteMissing, updateDB)
    }

    /**
     * Processes new received chats from the backend and compares them with cached chats.
     * Subsequently, chats will be updated, added or removed from the ChatDataManager and UI.
     *
     * @param chatType The [ChatType] of all received [chats].
     * @param chats All received chats from api.
     * @param deleteMissing When true: Chats that are not present in [chats]
     *                      will be removed from the cache and ChatDataManager
     */
    suspend fun processServerChats(
        chatType: ChatType,
        chats: Collection<BaseChat_Room>,
        deleteMissing: Boolean,
        updateDB: Boolean = true
    ) {
        logDebug("Process all conversations from server...")
        val cache = getCache(chatType) ?: return

        // Knowledge: Sets are easily iterable as long as they are not changed during iteration
        val chatsFromServer = chats.toHashSet()
        // Both sides are copied into sets. The removals below then only touch these local copies
        // and never the cache itself.
        val cachedChats = cache.values().toHashSet()

        val maybeChangedChats = mutableListOf<BaseChat_Room>()

        // With an empty cache nothing counts as changed, so every server chat is treated as new.
        chatsFromServer.forEach { chat ->
            // If we didn't cache any chats than all of them are new!
            if (cachedChats.isEmpty()) return@forEach

            // If we have cached chat, the chat might be updated
            cachedChats.find { it.id == chat.id }?.let { maybeChangedChats.add(chat) }
        }

        // Update 1: Find new chats
        chatsFromServer.removeAll { maybeChangedChats.any { c -> c.id == it.id } }
        // Update 2: Find deleted chats
        cachedChats.removeAll { maybeChangedChats.any { c -> c.id == it.id } }

        val chatsToStoreWithID = mutableListOf<BaseChat_Room>()
        maybeChangedChats.forEach { chatFromServer ->
            val cachedChat = cache[chatFromServer.id]

            // If the name of this chat is empty, update it
            (chatFromServer as? Conversation_Room)?.let {
                if (it.name.isEmpty()) {
                    ConversationRepository.loadMembers(it)
                }
            }
            var cacheUpdate = true

            cachedChat?.let { old ->
                // Update server object from cached chat!
                chatFromServer.mergeFrom(old)
                // If old and server object are different, make sure that
                // the server update is saved in the database
                cacheUpdate = old != chatFromServer

                deleteReplacedImage(chatFromServer, old)
            }

            if (cacheUpdate) {
                chatsToStoreWithID += chatFromServer
                cachedChat?.let {
                    MessageDataManager.INSTANCE.updateLastMessageIfNewer(
                        it.toBaseChat(),
                        chatFromServer.toBaseChat()
                    )
                }
            }
        }

        chatsFromServer.forEach { chatFromServer ->
            // If the name of this chat is empty, update it
            (chatFromServer as? Conversation_Room)?.let {
                if (it.name.isEmpty()) {
                    ConversationRepository.loadMembers(it)
                }
            }
        }

        // Missing chats are dropped only when deleteMissing is set. Without it, stale cached chats
        // stay.
        if (cachedChats.isNotEmpty() && deleteMissing) {

            // Delete multiple chats in one Operation for the ChatDataManager
            val chatsToDelete = cachedChats.map { it.toBaseChat() }
            cache.removeAll(cachedChats.map { it.id }.toSet())

            // Delete the chats and all its message from database
            if (updateDB) deleteFromDatabase(cachedChats)
            MessageDataManager.INSTANCE.removeChatMessages(ArrayList(chatsToDelete))
        }

        // New chats are appended after the changed ones. Both are cached together and written in
        // one database pass per type.
        if (chatsFromServer.isNotEmpty() || chatsToStoreWithID.isNotEmpty()) {
            chatsToStoreWithID.addAll(chatsFromServer)
            val storeChatsCount = chatsToStoreWithID.size
            val storeChatData = chatsToStoreWithID.map { Triple(it.id, it.name, it.isFavorite) }
            logDebug(
                "--Processed chats-- store $storeChatsCount chats: $storeChatData"
            )

            // Save all new + updated chats into the cache after changes
            putAllToCache(chatType, chatsToStoreWithID.associateBy { it.id })
            // Store them into the database

            if (updateDB) saveChatsToDb(chatsToStoreWithID)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun putAllToCache(chatType: ChatType, values: Map<Long, BaseChat_Room>) {
        // The unchecked casts rely on the map values matching chatType. A mismatch fails only
        // later, on read.
        when (chatType) {
            ChatType.CHANNEL -> {
                BoundResourceListConfig.Channels.cache.putAll(values as Map<Long, Channel_Room>)
            }

            ChatType.CONVERSATION -> {
                BoundResourceListConfig.Conversations.cache.putAll(values as Map<Long, Conversation_Room>)
            }

            else -> {
                logDebug("$chatType has no supported cache yet.")
                return
            }
        }
    }

    private fun putToCache(chat: BaseChat_Room) {
        when (chat) {
            is Channel_Room -> BoundResourceListConfig.Channels.cache.put(chat.id, chat)
            is Conversation_Room -> BoundResourceListConfig.Conversations.cache.put(chat.id, chat)
            else -> return
        }
    }
//endregion

//region Chat key signing and setting
    /**
     * If the chat includes an expiry and its signature has been verified successfully (or [force] is set),
     * a personal access key signed by us is set for the chat.
     * Otherwise a flow with an error Resource will be returned.
     *
     * @param chat The chat to which the key should be set.
     */
    fun setPersonalChatAccessKey(chat: BaseChat_Room, force: Boolean = false): Flow<Resource<BaseChat_Room>> {
        // Without an expiry, or with an unverified signature and no force, no request is made and
        // an error Resource carrying the chat is returned.
        if (chat.signatureExpiry != null && (force || chat.encryptionKeySignatureStatus == ChatAccessSignatureStatus.VALID)) {
            val key =
                chat.encryptionKey ?: return flowOf(Resource.errorWithDataAndMessage(chat, "No encryption key found."))

            val keyFingerprint = SecurityManager.encodeBase64(
                key.encryptedKey ?: return flowOf(
                    Resource.errorWithDataAndMessage(
                        chat,
                        "No encrypted key found."
                    )
                )
            )

            // The own user id is added to the member set because the signed payload must include
            // it, matching verifySignature.
            val invitedUsers = chat.memberIDs?.let { HashSet(it) } ?: LinkedHashSet<Long>()
            invitedUsers.add(currentUserId)

            val chatUUID = chat.uniqueIdentifier

            val signature = SecurityManager.signPayload(
                SecurityManager.buildSignaturePayload(
                    keyFingerprint,
                    chat.chatType,
                    chatUUID ?: "",
                    invitedUsers,
                    unsetLong()
                )
            )

            val boxId = key.getEncryptedKeyBase64()
                ?: return flowOf(Resource.errorWithDataAndMessage(chat, "Couldn't get base64 string of encrypted key."))

            return SetPersonalChatAccessKeyFlow(
                EncryptRepository.setPersonalChatAccessKey(
                    chat.id, chat.chatType,
                    boxId, signature
                ),
                chat
            )
        }

        return flowOf(
            Resource.errorWithDataAndMessage(
                chat,
                "No expiry exists or signature wasn't verified successfully"
            )
        )
    }
//endregion

//region de- and encryption of the key as well as verification of chat signatures

    /**
     * Decrypts key of the chat using the personal private key.
     *
     * Additionally, if successful the messages of the chat are handled and the key change is signalised.
     *
     * @param chat the chat, to use the key of
     */
    @WorkerThread
    fun decryptChatKey(chat: BaseChat_Room?) {
        if (chat == null) return
        val key = chat.encryptionKey ?: return

        // Check if we already try to decrypt the key of this chat
        val oldChatId = decryptingChatIds.putIfAbsent(key, chat.id)
        // Only a second decrypt of the same key for the same chat is skipped. The same key mapped
        // to a different chat id is overwritten and decrypted again.
        if (oldChatId != null && oldChatId == chat.id) {
            logDebug("Already decrypting chat ${chat.id}...")
            return
        }
        // The key is marked as in progress before any work, so concurrent calls from
        // decryptChatKeyAsync return early.
        decryptingChatIds[key] = chat.id

        val pk = userInformation.getEncryptionPrivateKey()
        if (pk != null) {
            if (!key.isDecrypted()) {
                key.decryptWithPrivateKey(pk)
                if (key.isDecrypted()) {
                    // On success the marker is removed only inside the message callback. This
                    // keeps the key blocked until its messages have been handled.
                    MessageRepository.decryptLastCachedMessage(chat.id, chat.chatType) {
                        ChatDataManager.INSTANCE.signaliseKeyChanged(chat.toBaseChat())
                        decryptingChatIds.remove(chat.encryptionKey)
                    }
                    // The return skips the removal below; the callback above owns it in this path.
                    return
                }
            }
        } else {
            logDebug("Couldn't decrypt, because private key was null")
        }
        // Reached on a missing private key, an already decrypted key or a failed decrypt. It
        // clears the marker so a later call can retry.
        decryptingChatIds.remove(chat.encryptionKey)
    }

    /**
     * Decrypts the key of the chat asynchronously.
     */
    fun decryptChatKeyAsync(chat: BaseChat_Room?) {
        launch {
            decryptChatKey(chat)
        }
    }

    /**
     * Verifies the signature of the given [chat] with the public signing key of its sender
     * and sets the resulting [ChatAccessSignatureStatus] to the chat.
     */
    suspend fun verifySignature(
        chat: BaseChat_Room,
        sendersPublicKeyInfo: IPublicKeyInfo? = null
    ) {
        // Check order matters: a missing signature, then key decryption, then the sender key
        // chain, then payload presence, then expiry, then the signature itself. The first failing
        // check decides the status.
        val status = run status@{
            // chat has no signature, so we should accept it. Not every chat will require a signature
            val signature = chat.encryptionKeySignature
            // A null or blank signature is not treated as invalid. NOT_ATTACHED lets unsigned
            // chats pass.
            if (signature == null || signature.isBlank()) return@status ChatAccessSignatureStatus.NOT_ATTACHED

            val encryptionKey = chat.encryptionKey
            // make sure the key is decrypted before the signature is checked
            if ((encryptionKey?.isDecrypted()).isNotTrue()) {
                val personalPK = privateKey
                if (personalPK != null && encryptionKey != null) {
                    encryptionKey.decryptWithPrivateKey(personalPK)
                }
                // A key that is still encrypted after one attempt, or that is missing, makes the
                // chat INVALID.
                if ((encryptionKey?.isDecrypted()).isNotTrue()) return@status ChatAccessSignatureStatus.INVALID
            }

            var keySignature: String? = null
            val senderId = chat.encryptionKeySenderID
            val serverPublicKey: PublicKey? = when (senderId) {
                // An unset sender leaves no key to verify against. The null key then forces
                // INVALID further down.
                unsetLong() -> null
                currentUserId -> userInformation.signingPublicKey
                else -> {
                    val serverKeyInfo = sendersPublicKeyInfo
                        ?: EncryptRepository.getPublicKey(chat.encryptionKeySenderID, KeyPairType.SIGNING).awaitData()
                    if (serverKeyInfo != null) {
                        keySignature = serverKeyInfo.serverSignature
                        CryptoUtils.importKeyWithPassword(
                            serverKeyInfo.publicKey,
                            CryptoUtils.KeyType.PUBLIC_KEY,
                            serverKeyInfo.keyFormat
                        ) as? PublicKey
                    } else {
                        null
                    }
                }
            }

            // The own user's signing key is taken from local user information and needs no server
            // countersignature. Any other sender's key must carry a signature valid under the API
            // config public key.
            if (!chat.encryptionKeySenderID.isCurrentUserId()) {
                // the key of the sender has to be signed with the public key of the api config
                val loggedKeySignature = keySignature
                val loggedKeyValid: Boolean? = if (loggedKeySignature != null && serverPublicKey != null) {
                    val loggedServerKeyInfo = CryptoUtils.buildPublicKeyUserPayload(serverPublicKey, chat.encryptionKeySenderID)
                    loggedServerKeyInfo?.let {
                        CryptoUtils.verifyHexSignature(it, loggedKeySignature, APIConfig.publicKey)
                    } ?: false
                } else {
                    null
                }
                // A null result means either the key signature or the key itself is missing. It is
                // treated like a failed check.
                if (loggedKeyValid != true) return@status ChatAccessSignatureStatus.INVALID
            }

            // chats are invalid if they don't have a key or a signing sender, because the server is missing some data about the chat
            val keyFingerprint = encryptionKey?.getEncryptedKeyBase64()

            val metaData =
                if (encryptionKey != null && keyFingerprint != null) {
                    val invitedUsers = (chat as? Conversation_Room)?.memberIDs?.toMutableSet() ?: LinkedHashSet<Long>()
                    invitedUsers.add(currentUserId)
                    buildSignedData(
                        keyFingerprint = keyFingerprint,
                        chatType = chat.chatType,
                        chatUUID = chat.uniqueIdentifier ?: "",
                        invitedUsers = invitedUsers,
                        expiryTimestamp = chat.signatureExpiry?.time?.let { secondsToMillis(it) } ?: -1L
                    )
                } else null

            if (metaData == null || metaData.isEmpty() || serverPublicKey == null)
                return@status ChatAccessSignatureStatus.INVALID

            // Expiry is checked only for encrypted chats, and only after the payload and sender
            // key are known to exist.
            if (chat.isEncrypted() && chat.signatureExpiry?.let { SecurityManager.isSignatureExpired(it) }.isTrue()) {
                return@status ChatAccessSignatureStatus.EXPIRED
            }

            if (!CryptoUtils.verifyHexSignature(metaData, signature, serverPublicKey)) {
                return@status ChatAccessSignatureStatus.INVALID
            }

            // At this point, we know, that the chat is valid. However, we would like to signal the user, if the key of the
            // sender has been verified against the expected public key fingerprint, which is used to sign chats
            if (!FeatureUtils.isFeatureEnabled("USER_VERIFICATION")) {
                return@status ChatAccessSignatureStatus.VALID
            }

            val hasCurrentKey = UserVerificationRepository.observeVerifiedUser(chat.encryptionKeySenderID)
                .awaitData()
                ?.verifiedPublicKey
                ?.matchesRsaPublicKey(serverPublicKey as? RSAPublicKey)

            // A null result, for example no verified record or a non-RSA key, falls back to plain
            // VALID.
            if (hasCurrentKey.isTrue()) {
                ChatAccessSignatureStatus.VALID_USER_VERIFIED
            } else {
                ChatAccessSignatureStatus.VALID
            }
        }
        // The status is stored on the passed chat only; the caller must persist the chat for it to
        // survive.
        chat.encryptionKeySignatureStatus = status
    }
//endregion

//region Operation requests (api-backend)
    fun setMuteDuration(chatID: Long, type: ChatType, duration: Int): Flow<Resource<Long>> {
        return ConfirmationNetworkBoundResource.confirmationNetBoundOf(
            onSuccessfullyResponse = { res -> storeConfirmed(chatID, type) { it.mutedUntil = APIDate(res.data ?: 0L) } },
            onCreateCall = { muteChatRequest(type, chatID, duration) }
        )
    }

    fun unmuteChat(chatID: Long, type: ChatType): Flow<Resource<Boolean>> {
        return ConfirmationNetworkBoundResource.confirmationNetBoundOf(
            onSuccessfullyResponse = { storeConfirmed(chatID, type) { it.mutedUntil = APIDate(0) } },
            onCreateCall = { unmuteChatRequest(type, chatID) }
        )
    }

    fun resetUnread(type: ChatType, id: Long): Flow<Resource<Boolean>> {
        return ConfirmationNetworkBoundResource.confirmationNetBoundOf(
            onCreateCall = { resetUnreadRequest(type, id) }
        )
    }

    fun setFavorite(chatID: Long, type: ChatType, isFavorite: Boolean): Flow<Resource<Boolean>> {
        return ConfirmationNetworkBoundResource.confirmationNetBoundOf(
            onSuccessfullyResponse = { storeConfirmed(chatID, type) { it.setFavorite(isFavorite) } },
            onCreateCall = { setFavoriteRequest(type, chatID, isFavorite) }
        )
    }

    /** Once the server confirmed a change of the chat, the stored chat takes it (and its pages show it). */
    private fun storeConfirmed(chatID: Long, type: ChatType, change: (BaseChat) -> Unit) {
        ChatDataManager.INSTANCE.getChat(chatID, type)?.copy()?.also(change)?.let { ChatDataManager.INSTANCE.updateChat(it) }
    }

    private suspend fun muteChatRequest(type: ChatType, chatID: Long, duration: Int) =
        PushConnService.mute(MuteData(type, chatID).apply { setDuration(duration) })

    private suspend fun unmuteChatRequest(type: ChatType, chatID: Long) =
        PushConnService.unmute(MuteData(type, chatID))

    private suspend fun resetUnreadRequest(type: ChatType, id: Long) = MessageService.checkContent(type, id)

    private suspend fun setFavoriteRequest(type: ChatType, chatID: Long, isFavorite: Boolean) =
        MessageService.setFavorite(SetFavoriteData(type, chatID, isFavorite))
//endregion

    //region chat members
    fun getChatUsers(
        chatID: Long,
        chatType: ChatType,
        fields: Set<String>? = null,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): Flow<Resource<List<User_Room>>>? =
        when (chatType) {
            ChatType.CHANNEL -> ChannelRepository.getAllMembers(chatID, fields, callSource)
            ChatType.CONVERSATION -> ConversationRepository.getAllMembers(chatID, fields, callSource)
            else -> null
        }
//endregion

    fun getChatsFlow(
        chatMap: Map<ChatType, Collection<Long>>,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): Flow<Resource<List<BaseChat_Room>?>> {
        val chatFlows = chatMap.keys.mapNotNull { type ->
            chatMap[type]?.let { chatIds ->
                when (type) {
                    ChatType.CHANNEL -> ChannelRepository.getChannels(
                        callSource,
                        *chatIds.toLongArray()
                    )

                    ChatType.CONVERSATION -> ConversationRepository.getConversations(
                        chatIds.toSet(),
                        callSource
                    )

                    else -> null
                }
            }
        }
        // Channel and conversation results arrive as separate emissions, not as one combined list.
        return chatFlows.merge()
    }

    fun getChatMembers(chatID: Long, chatType: ChatType): Flow<Resource<Set<ChatMember>>>? =
        when (chatType) {
            ChatType.CHANNEL -> ChannelRepository.getChannelMembers(chatID)
            else -> null
        }

    /**
     * Groups the received chats by ChatType and invokes the received apply function for every type
     * with a list of chat ids.
     *
     * @param apply [Function2] to invoke for every found [ChatType]
     */
    private inline fun Collection<BaseChat_Room>.groupByChatType(
        apply: (ChatType, List<Long>) -> Unit
    ) {
        val mappedByType = LinkedHashMap<ChatType, MutableList<Long>>()

        forEach { chat ->
            mappedByType.getOrPut(chat.chatType) { mutableListOf() }.add(chat.id)
        }
        for ((key, value) in mappedByType) {
            apply(key, value)
        }
    }

    private inline fun <T> Collection<BaseChat_Room>.groupByChatTypeMapped(
        valueTransform: (BaseChat_Room) -> T,
        apply: (ChatType, List<T>) -> Unit
    ) {
        val mappedByType = LinkedHashMap<ChatType, MutableList<T>>()

        forEach { chat ->
            mappedByType.getOrPut(chat.chatType) { mutableListOf() }.add(valueTransform.invoke(chat))
        }
        for ((key, value) in mappedByType) {
            apply(key, value)
        }
    }

    private inline fun Collection<BaseChat_Room>.groupByChatTypeModels(apply: (ChatType, List<BaseChat_Room>) -> Unit) {
        val mappedByType = LinkedHashMap<ChatType, MutableList<BaseChat_Room>>()

        forEach { chat ->
            mappedByType.getOrPut(chat.chatType) { mutableListOf() }.add(chat)
        }
        for ((key, value) in mappedByType) {
            apply(key, value)
        }
    }

    //endregion

    /**
     * Saves the chats to the local db, one insert per [ChatType].
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun saveChatsToDb(chats: Collection<BaseChat_Room>) {
        // One insert per chat type. The casts assume chatType matches the concrete room class.
        chats.groupByChatTypeModels { chatType, typedChats ->
            when (chatType) {
                ChatType.CHANNEL -> getEncryptedDatabaseOrDefault().channelDao()
                    .upsert(*(typedChats as List<Channel_Room>).toTypedArray())

                ChatType.CONVERSATION -> getEncryptedDatabaseOrDefault().conversationDao()
                    .upsert(*(typedChats as List<Conversation_Room>).toTypedArray())

                else -> {}
            }
        }
    }

    /**
     * Updates chats in the cache and chat list asynchronously.
     *
     * @param chats The new chat data
     */
    fun updateChatsAsync(chats: Collection<BaseChat_Room>) {
        launch {
            chats.forEach { updateCachedChat(it) }
        }
    }

    /**
     * Removes all chats from local database
     */
    fun deleteFromDatabase(chats: Collection<BaseChat_Room>) {
        chats.groupByChatType { chatType, ids ->
            when (chatType) {
                ChatType.CHANNEL -> getEncryptedDatabaseOrDefault().channelDao().deleteByIds(*ids.toLongArray())
                ChatType.CONVERSATION -> getEncryptedDatabaseOrDefault().conversationDao().deleteByIds(*ids.toLongArray())
                else -> {}
            }
        }
    }
}

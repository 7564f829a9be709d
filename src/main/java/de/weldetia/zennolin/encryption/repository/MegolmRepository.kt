package de.weldetia.zennolin.encryption.repository

import android.util.Base64
import de.weldetia.zennolin.other.extensions.settings
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.room.encrypted.EncryptedRoomDatabase
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.room.encrypted.entities.MgInboundGroupSession
import de.weldetia.zennolin.room.encrypted.entities.MgOutboundGroupSession
import de.weldetia.zennolin.room.encrypted.entities.MgSharedSession
import de.weldetia.zennolin_api.customs.Serializers
import de.weldetia.zennolin_api.interfaces.FileMetadata
import de.weldetia.zennolin_api.model.encrypt.olm.MxKeyIdentifier
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.ContentType
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.messages.MxEncryptedFileInfo
import de.weldetia.zennolin_api.model.messages.MxFileInfoModel
import de.weldetia.zennolin_api.model.messages.MxThumbnailInfo
import de.weldetia.zennolin_api.model.mx_events.MessageEvent
import de.weldetia.zennolin_api.model.mx_events.content.MxMessageContent
import de.weldetia.zennolin_api.model.mx_events.messages.megolm.MxRoomMessage
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logErrorWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.SerializationException
import org.matrix.olm.OlmException
import org.matrix.olm.OlmInboundGroupSession
import org.matrix.olm.OlmOutboundGroupSession
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

/**
 * Store of the Megolm group sessions: creates, shares, rotates and uses the outbound session of a
 * room and keeps the inbound sessions that decrypt the room's messages.
 */
object MegolmRepository : BaseRepository() {

    /** Matrix defaults for rotating an outbound session: one week or 100 messages. */
    private const val ROTATION_PERIOD_MS = 7L * 24 * 60 * 60 * 1000
    private const val ROTATION_PERIOD_MSGS = 100

    fun encryptedDatabase(): EncryptedRoomDatabase = getEncryptedDatabaseOrDefault()

    /** The key Olm objects are pickled with, kept in the key storage. */
    @JvmStatic
    fun getPickleKey(): String? = settings().keyStoragePreferences.getSerializationKey()

    fun pickleKey(): String? = getPickleKey()

    // *********************
    // Chats
    // *********************

    /**
     * `first` tells whether the chat is sent and read with Megolm: a channel with a Matrix room.
     */
    suspend fun checkChat(type: ChatType, id: Long): Pair<Boolean, Channel_Room?> {
        if (type != ChatType.CHANNEL) return Pair(false, null)
        val channel = encryptedDatabase().channelDao().getChannelById(id).firstOrNull()
        return Pair(channel?.matrixProperties != null, channel)
    }

    suspend fun getChatForSending(type: ChatType, id: Long): Pair<Boolean, Channel_Room?> = checkChat(type, id)

    // *********************
    // Sessions
    // *********************

    fun getOutboundSessionFlow(mxRoomID: String): Flow<MgOutboundGroupSession?> =
        encryptedDatabase().mgOutboundGroupSessionDao().observeSessionsForRoom(mxRoomID)

    fun getOutboundGroupSession(mxRoomID: String): Flow<MgOutboundGroupSession?> = getOutboundSessionFlow(mxRoomID)

    fun getInboundGroupSession(sessionID: String, mxRoomID: String): Flow<MgInboundGroupSession?> =
        encryptedDatabase().mgInboundGroupSessionDao().observeSession(sessionID, mxRoomID)

    /**
     * Creates a new outbound session for the room and the inbound session of the same key, and
     * stores both (the outbound one replaces the room's former session).
     */
    @Throws(OlmException::class)
    suspend fun createSession(mxRoomID: String): Pair<OlmOutboundGroupSession, OlmInboundGroupSession> {
        val outSession = OlmOutboundGroupSession()
        val inSession = OlmInboundGroupSession(outSession.sessionKey())
        val database = encryptedDatabase()
        database.mgOutboundGroupSessionDao().insert(
            MgOutboundGroupSession(mxRoomID, outSession.sessionIdentifier(), pickleOutbound(outSession))
        )
        database.mgInboundGroupSessionDao().insert(
            MgInboundGroupSession(
                mxRoomID,
                inSession.sessionIdentifier(),
                serializeInbound(inSession),
                settings().deviceInformationPrefs.olmAccount?.identityKeys()?.get("curve25519")
            )
        )
        return Pair(outSession, inSession)
    }

    suspend fun createGroupSessions(mxRoomID: String): Pair<OlmOutboundGroupSession, OlmInboundGroupSession> =
        createSession(mxRoomID)

    /** Drops the room's outbound session so that the next message starts a new one. */
    fun clearPending(mxRoomID: String) {
        encryptedDatabase().mgOutboundGroupSessionDao().deleteSessionsForRoom(mxRoomID)
    }

    /**
     * A session is rotated once it is older than a week or has encrypted 100 messages.
     */
    fun shouldRotateSession(
        chatID: Long,
        chatType: ChatType,
        session: MgOutboundGroupSession,
        cryptoSettings: Any?
    ): Boolean {
        val age = System.currentTimeMillis() - session.creationTime
        return age > ROTATION_PERIOD_MS || session.useCount >= ROTATION_PERIOD_MSGS
    }

    /** Shares a stored session with the chat's devices at its current message index. */
    suspend fun prepareExistingSession(chatID: Long, chatType: ChatType, mxRoomID: String, session: OlmOutboundGroupSession) {
        shareSession(chatID, chatType, mxRoomID, session, session.messageIndex())
    }

    /** Shares a newly created session with the chat's devices from its first message. */
    suspend fun prepareNewSession(chatID: Long, chatType: ChatType, mxRoomID: String, session: OlmOutboundGroupSession) {
        shareSession(chatID, chatType, mxRoomID, session, 0)
    }

    private suspend fun shareSession(
        chatID: Long,
        chatType: ChatType,
        mxRoomID: String,
        session: OlmOutboundGroupSession,
        chainIndex: Int
    ) {
        val roomKeyMessage = D2DRepository.createRoomKeyMessage(session, mxRoomID, chainIndex) ?: run {
            logError("Couldn't create room key message for room $mxRoomID")
            return
        }
        val result = D2DRepository.sendMegolmSessionToDevices(roomKeyMessage, chatID, chatType).data ?: return
        val sessionID = session.sessionIdentifier()
        val shared = result.successfullySent.flatMap { (user, deviceIDs) ->
            val mxUserID = user.mxUserIdentifier?.toString() ?: return@flatMap emptyList()
            deviceIDs.map { deviceID ->
                MgSharedSession(
                    sessionID,
                    mxUserID,
                    deviceID,
                    "",
                    mxRoomID,
                    user.scUserID,
                    MxKeyIdentifier.KeyAlgorithm.MEGOLM.algorithm,
                    chainIndex
                )
            }
        }
        if (shared.isNotEmpty()) encryptedDatabase().mgSharedSessionDao().insertAll(shared)
    }

    /**
     * Encrypts the payload with the session and stores the advanced session state and use count.
     */
    @Throws(OlmException::class)
    suspend fun encryptMessage(session: OlmOutboundGroupSession, mxRoomID: String, payload: String): String {
        val ciphertext = session.encryptMessage(payload)
        val dao = encryptedDatabase().mgOutboundGroupSessionDao()
        dao.observeSessionsForRoom(mxRoomID).firstOrNull()?.let { stored ->
            stored.pickled = pickleOutbound(session)
            stored.useCount += 1
            dao.update(stored)
        }
        return ciphertext
    }

    /**
     * Stores the inbound session of a room key received from another device. A forwarded key
     * comes in the exported form.
     */
    @Throws(OlmException::class)
    suspend fun storeRoomKey(sessionID: String, mxRoomID: String, sessionKey: String, exported: Boolean = false) {
        val inSession = if (exported) {
            OlmInboundGroupSession.importSession(sessionKey)
        } else {
            OlmInboundGroupSession(sessionKey)
        }
        if (inSession.sessionIdentifier() != sessionID) {
            logError("Room key for $sessionID holds session ${inSession.sessionIdentifier()}")
            inSession.releaseSession()
            return
        }
        encryptedDatabase().mgInboundGroupSessionDao().insert(
            MgInboundGroupSession(mxRoomID, sessionID, serializeInbound(inSession))
        )
        inSession.releaseSession()
    }

    // *********************
    // Messages
    // *********************

    fun createAttachment(
        file: File,
        fileMetaData: FileMetadata<*>?,
        encryptedFileInfo: MxEncryptedFileInfo,
        thumbnailInfo: Pair<MxEncryptedFileInfo, MxThumbnailInfo>?,
        contentType: ContentType
    ): MxMessageContent = MxMessageContent.File(
        body = file.name,
        filename = file.name,
        info = MxFileInfoModel(
            fileMetaData?.mime ?: file.mime,
            fileMetaData?.sizeInBytes ?: file.fileSize,
            thumbnailInfo?.second,
            null,
            thumbnailInfo?.first
        ),
        encryptedFileInfo = encryptedFileInfo
    )

    /** Decrypts the message in place; emits it, or null when it could not be decrypted. */
    fun decrypt(message: Message): Flow<Message?> = flow {
        emit(decryptMessages(message).firstOrNull())
    }

    /**
     * Decrypts each message with the room's inbound session and returns those that were decrypted.
     */
    suspend fun decryptMessages(vararg messages: Message): Collection<Message> =
        messages.filter { message -> decryptMessage(message) }

    private suspend fun decryptMessage(message: Message): Boolean {
        val payload = message.messagePayload ?: return false
        val (forMegolm, channel) = checkChat(message.chatType, message.chatId)
        val mxRoomID = channel?.matrixProperties?.mxRoomID
        if (!forMegolm || mxRoomID == null) return false
        val stored = getInboundGroupSession(payload.sessionID, mxRoomID).firstOrNull() ?: run {
            logError("No inbound session ${payload.sessionID} for room $mxRoomID")
            return false
        }
        val inSession = stored.toOlmSession() ?: return false
        return try {
            val plain = inSession.decryptMessage(payload.ciphertext).mDecryptedMessage
            val roomMessage = Serializers.encodingJson.decodeFromString(MxRoomMessage.serializer(), plain)
            val content = (roomMessage.event as? MessageEvent)?.content ?: return false
            message.setText(content.body)
            message.isDecrypted = true
            message.isEncrypted = false
            true
        } catch (e: OlmException) {
            logErrorWithException("Couldn't decrypt megolm message", e)
            false
        } catch (e: SerializationException) {
            logErrorWithException("Couldn't read decrypted megolm message", e)
            false
        } finally {
            inSession.releaseSession()
        }
    }

    // *********************
    // Pickling
    // *********************

    private fun pickleOutbound(session: OlmOutboundGroupSession): String {
        val error = StringBuffer()
        val bytes = session.pickle(getPickleKey()?.toByteArray(), error)
            ?: throw OlmException(OlmException.EXCEPTION_CODE_ACCOUNT_SERIALIZATION, error.toString())
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    /** Inbound sessions are stored Java-serialized, as [MgInboundGroupSession.toOlmSession] reads them. */
    private fun serializeInbound(session: OlmInboundGroupSession): String {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(session) }
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)
    }
}

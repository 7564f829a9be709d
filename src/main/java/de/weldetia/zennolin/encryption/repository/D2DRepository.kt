/*
 * Sends and receives Olm-encrypted device-to-device messages, mainly to hand out Megolm room keys.
 * On the outbound path, sendMegolmSessionToDevices resolves chat members and sendToTargetDevices
 * resolves their devices. sendToDeviceKeys then queries device keys,
 * prepareSendEncryptedD2DMessage reuses stored sessions or creates missing ones, and
 * sendEncryptedD2DMessage encrypts once per device and posts one batch. On the inbound path,
 * handleEvent dispatches by event type; an encrypted event is decrypted with a stored or a new
 * inbound session, checked against sender, user and fingerprint key, and its inner event is
 * dispatched again. Each successful encryption, decryption or outbound session creation re-pickles
 * the session into the encrypted database so its ratchet state survives.
 */
package de.weldetia.zennolin.encryption.repository

import androidx.annotation.VisibleForTesting
import android.util.Base64
import de.weldetia.zennolin.chats.common.repository.ChatRepository
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.coroutines.hasData
import de.weldetia.zennolin.other.extensions.mxUserId
import de.weldetia.zennolin.other.extensions.deviceInformation
import de.weldetia.zennolin.other.extensions.olmAccount
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.OlmSession_Room
import de.weldetia.zennolin.users.data.UserDeviceRepository
import de.weldetia.zennolin_api.customs.Serializers
import de.weldetia.zennolin_api.model.encrypt.olm.MxKeyIdentifier
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import de.weldetia.zennolin_api.model.encrypt.olm.OlmDeviceKeys
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.mx_events.EncryptedEvent
import de.weldetia.zennolin_api.model.mx_events.UnknownEvent
import de.weldetia.zennolin_api.model.mx_events.ForwardedRoomKeyEvent
import de.weldetia.zennolin_api.model.mx_events.MxEvent
import de.weldetia.zennolin_api.model.mx_events.RoomKeyEvent
import de.weldetia.zennolin_api.model.mx_events.content.EncryptedContent
import de.weldetia.zennolin_api.model.mx_events.content.RoomKeyContent
import de.weldetia.zennolin_api.model.mx_events.messages.olm_d2d.D2DBaseMessage
import de.weldetia.zennolin_api.model.mx_events.messages.olm_d2d.D2DChildMessage
import de.weldetia.zennolin_api.model.mx_events.messages.olm_d2d.D2DOutMessage
import de.weldetia.zennolin_api.model.mx_events.messages.olm_d2d.D2DRootMessage
import de.weldetia.zennolin_api.params.encrypt.MxKeyQueryParams
import de.weldetia.zennolin_api.params.encrypt.MxSendDeviceToDeviceData
import de.weldetia.zennolin_api.retrofit.RetrofitClient
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.settings.DeviceInformationPrefs
import de.zennolin.messenger.settings.DeviceInformationPrefs.Companion.Curve25519Key
import de.zennolin.messenger.settings.DeviceInformationPrefs.Companion.Ed25519Key
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.flow.Flow
import org.matrix.olm.OlmAccount
import org.matrix.olm.OlmException
import org.matrix.olm.OlmMessage
import org.matrix.olm.OlmOutboundGroupSession
import org.matrix.olm.OlmSession

/**
 * A singleton, so every method shares the same database access and account state from MxBaseRepo
 * and the settings.
 */
@Suppress("RedundantUnitExpression")
object D2DRepository : MxBaseRepo() {

    /**
     * Used as a map key throughout, so equality covers both fields: the same Matrix user paired
     * with two different scUserID values gives two separate keys.
     */
    data class UserIdentifier(val mxUserIdentifier: MxUserIdentifier?, val scUserID: Long)

    /**
     * The session and both keys are mutable and nullable, but sendEncryptedD2DMessage
     * force-unwraps olmSession, identityKey and fingerprintKey, so any target passed there must
     * have all three set.
     */
    data class OlmTarget(
        val userIdentifier: UserIdentifier,
        val deviceID: String,
        var olmSession: OlmSession? = null,
        var identityKey: String? = null,
        var fingerprintKey: String? = null,
    )

    /**
     * failedSessions lists device ids per user for which no outbound session could be built.
     */
    data class CreateOlmResult(
        val createdSessions: List<OlmTarget>,
        val failedSessions: Map<UserIdentifier, List<String>>,
    )

    /**
     * success is false only when the send stopped before or at the server call; a completed
     * request gives true even if some devices end up in failedToSend. failedToSend may be null, or
     * may hold null lists when whole users could not be resolved.
     */
    data class D2DSendResult(
        val success: Boolean,
        val successfullySent: Map<UserIdentifier, List<String>>,
        val failedToSend: Map<UserIdentifier, List<String>?>?
    )

    /**
     * Root messages carry the outer event; handleEvent may recurse when that event is an encrypted
     * wrapper.
     */
    suspend fun handleRootMessage(message: D2DRootMessage) {
        handleEvent(message.event, message)
    }

    /**
     * Messages are handled one after another in list order, each suspending until fully processed.
     */
    suspend fun handleRootMessages(messages: List<D2DRootMessage>) {
        messages.forEach {
            handleEvent(it.event, it)
        }
    }

    /**
     * This is the entry point to send megolm keys to devices.
     */
    @Throws(OlmException::class)
    suspend fun sendMegolmSessionToDevices(
        sessionMessage: D2DChildMessage,
        chatID: Long,
        chatType: ChatType
    ): Resource<D2DSendResult> {
        // A null member source, a source without data, an error resource or an empty member list
        // each return a failed result. Only the error case keeps the original resource status via
        // withData.
        val userInfoSource = ChatRepository.getChatMembers(chatID, chatType)
            ?: return Resource.success(failedResult())
        val userInfoResource = userInfoSource.hasData()
            ?: return Resource.success(failedResult())
        val userInfo = userInfoResource.data
        if (userInfoResource.isError || userInfo.isNullOrEmpty()) {
            return userInfoResource.withData(failedResult())
        }
        // Members without a Matrix identifier are dropped silently, so they appear in neither the
        // success nor the failure map.
        val userIdentifiers = userInfo.mapNotNull { info ->
            info.getMxUserIdentifier()?.let { mxIdentifier ->
                UserIdentifier(mxIdentifier, info.getUserIDValue())
            }
        }
        return sendToTargetDevices(sessionMessage, userIdentifiers)
    }

    @Throws(OlmException::class)
    suspend fun sendToTargetDevices(
        message: D2DChildMessage,
        targets: List<UserIdentifier>
    ): Resource<D2DSendResult> {
        // Device ids are collected per user here, so one user with several device records gets a
        // single merged list.
        val deviceTargets: MutableMap<UserIdentifier, MutableList<String>> = mutableMapOf()
        // Devices are requested by scUserID only, and the set removes duplicate ids before the
        // query.
        val devices = UserDeviceRepository.observeDevices(targets.mapTo(HashSet()) { it.scUserID })
            .awaitData()
        // When no device data arrives, every target is reported as failed with a null device list,
        // since its devices are unknown.
        if (devices == null) {
            logError("Couldn't get devices for targets: $targets")
            val missing = targets.associateWith { null }
            return Resource.success(failedResult(missing))
        }
        // The map key is rebuilt from the device record rather than taken from the input, so the
        // Matrix id used later comes from the device data.
        devices.forEach { device ->
            val identifier = UserIdentifier(device.mxUserID, device.userID)
            deviceTargets.getOrPut(identifier) { mutableListOf() }.addAll(device.devices)
        }
        return sendToDeviceKeys(message, deviceTargets)
    }

    @Throws(OlmException::class)
    suspend fun sendToDeviceKeys(
        message: D2DChildMessage,
        targets: Map<UserIdentifier, List<String>>
    ): Resource<D2DSendResult> {
        // Maps Matrix ids back to the caller's identifiers so the scUserID survives the key query;
        // if two inputs share a Matrix id, the last one wins.
        val scIdMxIdMapping = targets.keys.associateBy { it.mxUserIdentifier }
        // One query entry per device. For example {A: [d1, d2]} becomes two params, each with a
        // single-element device list for user A.
        val deviceKeysParams = targets.flatMap { (user, deviceIds) ->
            deviceIds.map { deviceId ->
                MxKeyQueryParams(user.mxUserIdentifier, listOf(deviceId), user.scUserID)
            }
        }

        // Returned keys are regrouped by Matrix user. The scUserID is taken from the input mapping
        // when present and from the query result otherwise.
        UserDeviceRepository.observeKeys(deviceKeysParams).awaitData()?.let { data ->
            val ids = data.groupBy { queriedKey ->
                val identifier = scIdMxIdMapping[queriedKey.userID]
                UserIdentifier(
                    queriedKey.userID,
                    identifier?.scUserID ?: queriedKey.scId
                ).also {
                    // 0 is treated as the missing scUserID value; the grouping still goes ahead
                    // with it.
                    if (it.scUserID == 0L) logWarning("Couldn't get scid for user: ${queriedKey.userID}")
                }
            }.mapValues { (_, deviceKeys) ->
                deviceKeys.map { it.deviceKeys }
            }
            // A non-null result always returns from here, even an empty list, which
            // prepareSendEncryptedD2DMessage treats as having no targets.
            return prepareSendEncryptedD2DMessage(message, ids)
        }
        // Only reached when the key query produced no data; all requested devices are reported as
        // failed.
        logError("Couldn't get device keys for devices: $targets")
        return Resource.success(failedResult(targets))
    }

    @Throws(OlmException::class)
    private suspend fun prepareSendEncryptedD2DMessage(
        message: D2DChildMessage,
        queriedDeviceKeys: Map<UserIdentifier, List<OlmDeviceKeys>>
    ): Resource<D2DSendResult> {

        // Without our own device id or Matrix id the own-device filter below cannot work, so the
        // send is abandoned as failed.
        val ownDeviceId = deviceInformation.deviceIdentifier ?: return Resource.success(failedResult())
        val ownUserId = mxUserId ?: return Resource.success(failedResult())

        val targets: MutableList<OlmTarget> = mutableListOf()

        // Short-circuits with a successful empty result when there is nothing to send to: no keys
        // at all, or a single entry for our own user holding either no keys or only our own
        // device. For example {own user: [own device]} returns success with both maps empty.
        if (queriedDeviceKeys.isEmpty() || queriedDeviceKeys.entries.let { entry ->
                entry.size == 1 &&
                        entry.first().let { deviceKeys ->
                            deviceKeys.key.mxUserIdentifier == ownUserId && (deviceKeys.value.isEmpty() || (deviceKeys.value.size == 1 && deviceKeys.value.first().deviceID == ownDeviceId))
                        }
            }
        ) {
            logWarning("no targets for d2d message $queriedDeviceKeys")
            return Resource.success(D2DSendResult(true, mapOf(), mapOf()))
        }
        // Collects devices that have keys but no usable stored session, to be created in one batch
        // below.
        val missingSessions: MutableMap<UserIdentifier, MutableList<String>> = mutableMapOf()

        queriedDeviceKeys.forEach { (userId, deviceKeys) ->
            deviceKeys.forEach deviceKey@{ keys ->
                if ((keys.deviceID == ownDeviceId && keys.userID == ownUserId) || keys.keys.isEmpty()) {
                    return@deviceKey
                }
                // The stored session is looked up by the sender's Matrix id and this key. A device
                // without an Ed25519 key, or without a stored session, goes to missingSessions.
                val recipientFPK = keys.getEd25519Key()
                val recipientCurve25519 = keys.getCurve25519Key()

                if (recipientFPK != null) {
                    val room = getSessionRoom(keys.userID, recipientFPK)
                    if (room != null) {
                        // The stored record is unpickled into a live session; the target is fully
                        // populated, as sendEncryptedD2DMessage requires.
                        targets.add(OlmTarget(userId, keys.deviceID, room.toOlmSession(), recipientFPK, recipientCurve25519))
                        return@deviceKey
                    }
                }
                missingSessions.getOrPut(userId, { mutableListOf() }).add(keys.deviceID)
            }
        }

        // Session creation claims one-time keys from the server, so it runs only when at least one
        // device lacks a session.
        if (missingSessions.isNotEmpty()) {
            val result = createMissingSessions(missingSessions, queriedDeviceKeys)
            targets.addAll(result.createdSessions)

            // Failed devices are only logged; they are not reported in the returned result, which
            // covers only the targets that got a session.
            if (result.failedSessions.isNotEmpty()) {
                logWarning("## prepareSendEncryptedD2DMessage() : failedSessions " + result.failedSessions)
            }
        }

        return sendEncryptedD2DMessage(message, targets)
    }

    /**
     * Both overloads produce success false with nothing sent; the second groups the given targets'
     * device ids by user for the failure map.
     */
    private fun failedResult(failedList: Map<UserIdentifier, List<String>?>? = null): D2DSendResult =
        D2DSendResult(false, mapOf(), failedList)

    private fun failedResult(targets: List<OlmTarget>): D2DSendResult = failedResult(groupByUser(targets))

    @Throws(OlmException::class)
    private suspend fun sendEncryptedD2DMessage(
        message: D2DChildMessage,
        targets: List<OlmTarget>
    ): Resource<D2DSendResult> {
        // Without an account or its Curve25519 key nothing can be encrypted, so every target is
        // returned as failed together with an error status.
        val olmAccount = Settings.getInstance().deviceInformationPrefs.olmAccount
            ?: return Resource.errorWithDataAndMessage(failedResult(targets), "no olm account")
        val senderKey = olmAccount.Curve25519Key
            ?: return Resource.errorWithDataAndMessage(failedResult(targets), "olm account has no curve25519 key")

        // The same message instance is mutated for each target, so it is serialized right after
        // recipient and recipientKeys are set and before the next target overwrites them.
        val messages = targets.map {
            message.recipient = it.userIdentifier.mxUserIdentifier!!
            message.recipientKeys = mapOf(MxKeyIdentifier.KeyAlgorithm.ED25519 to it.fingerprintKey!!)

            val payload = Serializers.lenientJson.encodeToString(D2DChildMessage.serializer(), message)
            // Encrypting advances the session ratchet, and encryptOlmMessage re-pickles the
            // session so later messages continue from the new state.
            val result = encryptOlmMessage(it.olmSession!!, it.identityKey!!, payload)

            @Suppress("DEPRECATION") val cipherText = EncryptedContent.OlmCipherText(it.identityKey!!, EncryptedContent.OlmMessage(result))
            @Suppress("DEPRECATION") val content = EncryptedContent(MxKeyIdentifier.KeyAlgorithm.OLM, cipherText, senderKey)
            val event = EncryptedEvent(content)
            // One outgoing message per target device; all of them go to the server in a single
            // request below.
            D2DOutMessage(it.deviceID, it.userIdentifier.mxUserIdentifier, event, it.userIdentifier.scUserID)
        }

        val params = MxSendDeviceToDeviceData(messages)
        val resource = RetrofitClient.securityService.sendDeviceToDevice(params)

        val response = resource.data

        // A missing response body and an explicit server failure both mark every target as failed,
        // with success false.
        if (response == null) {
            logError("## doSendEncryptedD2DMessage() : sendDeviceToDevice failed $resource")
            return Resource.success(failedResult(targets))
        } else if (!response.success) {
            logError("## doSendEncryptedD2DMessage() : sendDeviceToDevice failed")
            return Resource.success(failedResult(targets))
        }

        // Devices the server rejected are keyed by scUserID, not by Matrix id, so the lookup below
        // matches on target.userIdentifier.scUserID.
        val failedTargets: MutableMap<Long, MutableList<String>> = mutableMapOf()
        response.invalid.forEach {
            failedTargets.getOrPut(it.userID, { mutableListOf() }).add(it.mxDeviceId)
        }

        val successfullySent: MutableMap<UserIdentifier, MutableList<String>> = mutableMapOf()
        val failedToSend: MutableMap<UserIdentifier, MutableList<String>> = mutableMapOf()

        // Each target lands in exactly one of the two maps. For example, if the server lists
        // device d2 of user 7 as invalid, d2 goes to failedToSend and user 7's other devices go to
        // successfullySent.
        targets.forEach { target ->
            val failedDeviceIds = failedTargets[target.userIdentifier.scUserID] ?: listOf()
            val resultMap = if (failedDeviceIds.contains(target.deviceID)) failedToSend else successfullySent
            resultMap.getOrPut(target.userIdentifier, { mutableListOf() }).add(target.deviceID)
        }

        return Resource.success(D2DSendResult(true, successfullySent, failedToSend))
    }

    /**
     * Groups the given target devices by their user identifier
     */
    private fun groupByUser(targets: List<OlmTarget>) =
        targets.groupBy({ it.userIdentifier }, { it.deviceID })


    /**
     * Event types other than the four handled ones are ignored. UnknownEvent goes to the base
     * repository's handler together with the parent message.
     */
    private suspend fun handleEvent(mxEvent: MxEvent<*>, parent: D2DBaseMessage) {
        logError("## handleEvent() : ${mxEvent.type}")
        when (mxEvent) {
            is EncryptedEvent -> handleEncryptedEvent(mxEvent, parent)
            is RoomKeyEvent -> handleRoomKey(mxEvent, parent)
            is ForwardedRoomKeyEvent -> handleForwardedRoomKey(mxEvent, parent)
            is UnknownEvent -> super.handleUnknownEvent(mxEvent, parent)
            else -> Unit
        }
    }

    /**
     * Returns silently when there is no local Olm account, since nothing can be decrypted without
     * it.
     */
    private suspend fun handleEncryptedEvent(event: EncryptedEvent, parent: D2DBaseMessage) {
        val olmAccount = olmAccount ?: return
        var decryptedBytes: String?
        val encryptedContent = event.content
        val currentOlmMessage = encryptedContent.ciphertext
        val theirIdentityKey = encryptedContent.senderKey
        val sender = parent.sender

        //////////////////////////////////
        // Check algorithm
        //////////////////////////////////

        if (encryptedContent.algorithm != MxKeyIdentifier.KeyAlgorithm.OLM) {
            logError("## handleEncryptedEvent() :  Trying to handle non OLM encryption type ${encryptedContent.algorithm} in D2D message handler.")
            return
        }

        //////////////////////////////////
        // Check that we are in the chipperText
        //////////////////////////////////

        val idKey = olmAccount.Curve25519Key
        if (null == idKey) {
            logError("## handleEncryptedEvent() :  Unable to handle d2d message, we do not have an identity key.")
            return
        }

        // The ciphertext map is keyed by each recipient's Curve25519 identity key, so our copy is
        // found under our own key.
        val incomingChipperBody = currentOlmMessage.messages[idKey]
        if (null == incomingChipperBody) {
            logError("## handleEncryptedEvent() :  Unable to decrypt d2d message, we are not included in the recipients")
            return
        }

        //////////////////////////////////
        // Check for existing session
        //////////////////////////////////

        val olmSession = getSessionRoom(sender, theirIdentityKey)?.toOlmSession()

        if (null != olmSession) {
            decryptedBytes = decryptWithSession(olmSession, theirIdentityKey, incomingChipperBody.toMatrixOlmMessage(), sender)
        } else {
            decryptedBytes = null
        }

        if (null == decryptedBytes) {

            // Only a pre-key message (type 0) can start a new inbound session, so any other type
            // that failed with the stored session is dropped.
            if (incomingChipperBody.type != 0L) {
                logError("## handleEncryptedEvent() :  No existing sessions for that d2d message")
                return
            }

            // Creates and stores a new inbound session from the pre-key message, consuming one of
            // our one-time keys.
            decryptedBytes = decryptInboundMessage(olmAccount, incomingChipperBody, theirIdentityKey, sender)

            if (null == decryptedBytes) {
                logError("## handleEncryptedEvent() :  Unable to decrypt d2d message, no key")
                return
            }
        }

        //////////////////////////////////
        // Get content and verify content
        //////////////////////////////////

        val payloadDecrypted: D2DChildMessage
        try {
            // Decryption errors and decoding errors both end here with a log and no further
            // handling.
            payloadDecrypted = Serializers.encodingJson.decodeFromString(D2DChildMessage.serializer(), decryptedBytes)
        } catch (e: Exception) {
            logErrorWithException("## handleEncryptedEvent() :  unable to decode decrypted payload", e)
            return
        }

        // The inner sender must match the outer, unencrypted sender, so content encrypted by one
        // user cannot be relayed as another's.
        if (payloadDecrypted.sender != parent.sender) {
            logError("## handleEncryptedEvent() :  d2d message content not from event sender")
            return
        }

        // The payload must name our own Matrix user as recipient.
        if (payloadDecrypted.recipient != mxUserId) {
            logError("## handleEncryptedEvent() :  d2d message content not for us")
            return
        }

        // The recipient fingerprint key (ED25519 Key) must match our own
        val ownFPK = olmAccount.Ed25519Key ?: return
        val receivedFPK = payloadDecrypted.recipientKeys[MxKeyIdentifier.KeyAlgorithm.ED25519]

        if (null == receivedFPK) {
            logError("## handleEncryptedEvent() :  no recipient ed25519 key in d2d message")
            return
        }

        if (receivedFPK != ownFPK) {
            logError("## handleEncryptedEvent() :  d2d message content not for this devices fingerprint key")
            return
        }

        //////////////////////////////////
        // Handle event
        //////////////////////////////////

        handleEvent(payloadDecrypted.event, payloadDecrypted)
        logDebug("## handleEncryptedEvent() :  Decryption done")
    }


    private suspend fun handleRoomKey(message: RoomKeyEvent, parent: D2DBaseMessage) {
        val roomId = message.content.roomId
        val sessionId = message.content.sessionId
        // Room keys received directly are stored as not exported, while forwarded keys below pass
        // exported = true.
        MegolmRepository.storeRoomKey(sessionId, roomId, message.content.sessionKey)
    }


    private suspend fun handleForwardedRoomKey(message: ForwardedRoomKeyEvent, parent: D2DBaseMessage) {
        val sessionId = message.content.sessionId
        val roomId = message.content.roomId
        MegolmRepository.storeRoomKey(sessionId, roomId, message.content.sessionKey, exported = true)
    }


    /**
     * A new database row is inserted keyed by their identity key, session id and user, holding the
     * Base64 pickle. If pickling fails, nothing is stored.
     */
    private suspend fun storeSession(session: OlmSession, sessionID: String, theirIdentityKey: String, userIdentifier: MxUserIdentifier) {
        val pickled = pickleSession(session) ?: return
        getEncryptedDatabaseOrDefault().olmSessionDao().insert(
            OlmSession_Room(
                theirIdentityKey,
                sessionID,
                userIdentifier,
                pickled
            )
        )
    }

    private fun pickleSession(session: OlmSession): String? {
        // Olm writes its error text into the buffer when pickling fails; it is logged, and null
        // tells callers to skip storing.
        val sb = StringBuffer()
        // The pickle key comes from MegolmRepository, so the same key must be used when these
        // sessions are unpickled.
        val bytes = session.pickle(MegolmRepository.pickleKey()?.toByteArray(charset = Charsets.UTF_8), sb)
        if (bytes == null) {
            logError(sb.toString())
            return null
        }
        // Android's Base64.DEFAULT inserts line breaks into long output.
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    @Throws(OlmException::class)
    private fun storePickledSession(session: OlmSession, theirIdentityKey: String) {
        val pickled = pickleSession(session) ?: return
        // Updates the existing row matched by session id and their identity key, unlike
        // storeSession, which inserts a new row.
        getEncryptedDatabaseOrDefault().olmSessionDao().updatePickled(session.sessionIdentifier(), theirIdentityKey, pickled)
    }

    /**
     * Creates a new inbound Olm session and returns the decrypted data
     */
    suspend fun decryptInboundMessage(
        olmAccount: OlmAccount,
        olmMessage: EncryptedContent.OlmMessage,
        theirIdentityKey: String,
        sender: MxUserIdentifier,
    ): String? {
        // Discards the session id and returns only the plaintext, or null when the session could
        // not be created or the message not decrypted.
        return createInboundSession(
            olmAccount,
            olmMessage.toMatrixOlmMessage(),
            olmMessage.body,
            theirIdentityKey,
            sender
        )?.second
    }

    /**
     * Creates a new inbound Olm session and returns the pair of its sessionID and the decrypted data
     */
    @VisibleForTesting
    suspend fun createInboundSession(
        olmAccount: OlmAccount,
        olmMessage: OlmMessage,
        cipherText: String,
        theirIdentityKey: String,
        sender: MxUserIdentifier,
    ): Pair<String, String?>? {
        val olmSession: OlmSession

        // The order matters: the inbound session must exist before removeOneTimeKeys can drop the
        // one-time key it used, and the account is persisted right after so that key is gone after
        // a restart too.
        try {
            olmSession = OlmSession()
            olmSession.initInboundSessionFrom(olmAccount, theirIdentityKey, cipherText)
            olmAccount.removeOneTimeKeys(olmSession)
            deviceInformation.persistOlmAccount(olmAccount)
        } catch (e: OlmException) {
            logErrorWithException("Couldn't init OlmSession", e)
            return null
        }

        val sessionId = olmSession.sessionIdentifier()
        // The session id is returned even if decryption then fails, in which case the second value
        // is null and the session is not stored.
        return sessionId to decryptWithSession(olmSession, theirIdentityKey, olmMessage, sender)
    }


    @Throws(OlmException::class)
    suspend fun createOutboundSession(olmAccount: OlmAccount, theirIdentityKey: String, theirOneTimeKey: String, mxUserIdentifier: MxUserIdentifier): OlmSession {
        // The session is pickled and stored right away, so prepareSendEncryptedD2DMessage can find
        // it later through getSessionRoom.
        val olmSession = OlmSession()
        olmSession.initOutboundSession(olmAccount, theirIdentityKey, theirOneTimeKey)
        storeSession(olmSession, olmSession.sessionIdentifier(), theirIdentityKey, mxUserIdentifier)
        return olmSession
    }

    suspend fun decryptWithSession(olmSession: OlmSession, theirIdentityKey: String, olmMessage: OlmMessage, sender: MxUserIdentifier): String? {
        var decrypted: String?
        try {
            decrypted = olmSession.decryptMessage(olmMessage)
            val sessionID = olmSession.sessionIdentifier()
            // Stored only after a successful decryption, since that changes the session's ratchet
            // state.
            storeSession(olmSession, sessionID, theirIdentityKey, sender)
        } catch (e: Exception) {
            logErrorWithException("decryptOlmMessage() : decryptMessage failed with existing session ${olmSession.sessionIdentifier()}", e)
            decrypted = null
        }

        return decrypted
    }

    @Throws(OlmException::class)
    fun encryptOlmMessage(olmSession: OlmSession, theirIdentityKey: String, message: String): OlmMessage {
        // Stores the pickle after encryption so the advanced ratchet state is saved; if pickling
        // fails, the message is still returned.
        val result = olmSession.encryptMessage(message)
        storePickledSession(olmSession, theirIdentityKey)
        return result
    }

    /**
     * Returns null if our Matrix id, device id, Olm account or either account key is missing.
     * chainIndex and sharedHistory default to 0 and false.
     */
    fun createRoomKeyMessage(
        outSession: OlmOutboundGroupSession,
        mxRoomId: String,
        chainIndex: Int = 0,
        sharedHistory: Boolean = false
    ): D2DChildMessage? {

        val devicePrefs = Settings.getInstance().deviceInformationPrefs

        val userId = mxUserId ?: return null
        val deviceId = devicePrefs.deviceIdentifier ?: return null
        val olmAccount = devicePrefs.olmAccount ?: return null
        val curve25519Key = olmAccount.Curve25519Key ?: return null
        val ed25519Key = olmAccount.Ed25519Key ?: return null

        // Reads the outbound group session's current id and key, which receiving devices then
        // store through handleRoomKey.
        val sessionId = outSession.sessionIdentifier()
        val sessionKey = outSession.sessionKey()

        val roomKeyContent = RoomKeyContent(
            algorithm = MxKeyIdentifier.KeyAlgorithm.MEGOLM,
            chainIndex = chainIndex,
            sharedHistory = sharedHistory,
            roomId = mxRoomId,
            sessionId = sessionId,
            sessionKey = sessionKey
        )

        val event = RoomKeyEvent(roomKeyContent)
        // Our own Curve25519 and Ed25519 keys are keyed by their algorithm names.
        @Suppress("DEPRECATION") val keys = mapOf(
            MxKeyIdentifier.KeyAlgorithm.CURVE25519.algorithm to curve25519Key,
            MxKeyIdentifier.KeyAlgorithm.ED25519.algorithm to ed25519Key
        )

        // The recipient fields are overwritten per target by sendEncryptedD2DMessage before
        // encryption.
        return D2DChildMessage(
            event,
            keys,
            userId,
            mapOf(),
            userId,
            deviceId
        )
    }


    fun getSessionRoom(mxUserIdentifier: MxUserIdentifier, theirIdentityKey: String): OlmSession_Room? {
        // Returns only the latest session the DAO has for this user and key, or null when there is
        // none.
        return getEncryptedDatabaseOrDefault().olmSessionDao().getLatestSession(mxUserIdentifier, theirIdentityKey)
    }

    fun observeSession(sessionID: String, theirIdentityKey: String): Flow<OlmSession_Room?> {
        return getEncryptedDatabaseOrDefault().olmSessionDao().observeSession(sessionID, theirIdentityKey)
    }


    @Throws(OlmException::class)
    suspend fun createMissingSessions(
        missingSessions: Map<UserIdentifier, List<String>>,
        queriedDeviceKeys: Map<UserIdentifier, Collection<OlmDeviceKeys>>
    ): CreateOlmResult {
        // Without a local account no session can be created, so every missing device is reported
        // as failed.
        val olmAccount = olmAccount ?: return CreateOlmResult(listOf(), missingSessions)

        val createdSessions = mutableListOf<OlmTarget>()
        val failedSessions = mutableMapOf<UserIdentifier, MutableList<String>>()

        // Claims one-time keys for all missing devices in one call; if that yields no data, both
        // returned collections are empty.
        val claimedKeys = EncryptRepository
            .claimKeys(missingSessions).data ?: return CreateOlmResult(createdSessions, failedSessions)

        claimedKeys.forEach {
            val userIdentifier = it.mxUserID
            if (userIdentifier == null) {
                logWarning("Couldn't identify user for claimed keys: $it")
                return@forEach
            }
            val identifier = UserIdentifier(userIdentifier, it.userId)
            // For each claimed device, the first non-null one-time key is used; a device without
            // one is recorded as failed.
            it.oneTimeKeys?.forEach keyLoop@{ ed25519Key ->
                val otKey = ed25519Key.signedOlmKeyObject.oneTimeKeys.values.firstNotNullOfOrNull { key -> key.key } ?: kotlin.run {
                    failedSessions.getOrPut(identifier, { mutableListOf() }).add(ed25519Key.mxDeviceId)
                    return@keyLoop
                }

                // Devices with no queried key record, or lacking either key, are skipped without
                // being recorded as failed.
                val deviceKeys = queriedDeviceKeys[identifier]?.find { key ->
                    key.deviceID == ed25519Key.mxDeviceId
                } ?: return@keyLoop
                val targetEd25519Key = deviceKeys.getEd25519Key(ed25519Key.mxDeviceId) ?: return@keyLoop
                val targetCurve25519Key = deviceKeys.getCurve25519Key(ed25519Key.mxDeviceId) ?: return@keyLoop

                // Creates and stores the outbound session, then builds a fully populated target so
                // sendEncryptedD2DMessage can use it straight away.
                val session = createOutboundSession(olmAccount, targetEd25519Key, otKey, identifier.mxUserIdentifier!!)
                createdSessions.add(
                    OlmTarget(
                        identifier,
                        ed25519Key.mxDeviceId,
                        session,
                        targetEd25519Key,
                        targetCurve25519Key
                    )
                )
            }
        }
        return CreateOlmResult(createdSessions, failedSessions)
    }

    /**
     * Null-safe, so a missing result counts as not successful.
     */
    fun D2DSendResult?.isSuccess(): Boolean {
        return this?.success == true
    }
}

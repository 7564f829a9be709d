/*
 * Decides whether a chat needs its end-to-end encryption set up or repaired, and does that work in
 * coroutines launched on the main dispatcher. checkChatEncryption is the entry point. A plaintext
 * chat with no messages goes through three steps: upgradeChatKeys gathers the member IDs,
 * upgradeMemberKeys creates a fresh AES chat key and keeps only the member public keys whose
 * signatures verify, and upgradeChatWithKeys wraps that key for each member and submits the
 * result. An encrypted chat whose key cannot be decrypted instead gets a dialog on the current
 * activity, and its confirm button calls resetContentKey. No state is kept between calls apart
 * from the global repositories and managers used.
 */
package de.weldetia.zennolin.chat.actions

import de.weldetia.zennolin.R
import de.weldetia.zennolin.chats.common.repository.ChatRepository
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.coroutines.awaitResource
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.dataholder.SecurityManager
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.multiCatch
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.isFalse
import de.weldetia.zennolin.other.extensions.isNotFalse
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.isCurrentUserId
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room.Companion.fromBaseChat
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.model.channel.UserKeyPair
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey
import de.weldetia.zennolin_api.model.encrypt.IPublicKeyInfo
import de.weldetia.zennolin_api.model.enums.ChannelType
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.KeyPairType
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logInfo
import de.zennolin.messenger.messages.repository.MessageRepository
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import java.security.PublicKey
import javax.crypto.SecretKey
import kotlin.coroutines.CoroutineContext

/**
 * Upgrades the encryption of the chat, if necessary
 */
object UpgradeChatEncryptionAction : CoroutineScope {
    /**
     * The getter returns only a dispatcher and no Job, so launched coroutines run on the main
     * thread and are not tied to any screen's lifetime.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * Resets the content key of the chat
     */
    @JvmStatic
    fun resetContentKey(chatType: ChatType, chatId: Long) {
        // The caller gets no result back; the outcome is only logged. Besides external callers,
        // the reset dialog's positive button calls this.
        launch {
            val result = EncryptRepository.upgradeEncryption(chatType, chatId).awaitData()
            // Comparing with true means a null result is logged as a failure.
            logInfo("Content Key " + if (result == true) "reset successfully" else "reset failed")
        }
    }

    /**
     * Transforms a unencrypted chat to an encrypted one.
     */
    private suspend fun upgradeChatKeys(chat: BaseChat, userIDs: Set<Long>? = null) {
        val chatId = chat.getIDPrimitive()
        val chatType = chat.chatType
        val hasMessages = MessageRepository.hasMessagesFlow(chatType, chatId).awaitData()

        // Returns unless the repository positively reports that there are no messages, so a null
        // answer also stops the upgrade.
        if (hasMessages.isNotFalse()) return

        // A chat without a unique identifier passes an empty string on to buildChatKey.
        val uuid = chat.uniqueIdentifier ?: ""
        // When userIDs is given, the member lookup is skipped and those IDs are used as they are;
        // the recursive call for closed channels depends on this branch.
        if (userIDs != null) {
            val members = userIDs
            upgradeMemberKeys(chatId, chatType, uuid, members)
            return
        }
        val userInfo = userInformation
        val isConversation = chatType == ChatType.CONVERSATION
        // A conversation stops here when the current user has no encryption private key; other
        // chat types skip this check.
        if (isConversation && userInfo.getEncryptionPrivateKey() == null) return

        val memberRoomUsers = ChatRepository.getChatMembers(chatId, chatType)?.awaitData()
        // A null member request or a null result yields an empty set, which upgradeMemberKeys
        // treats as nothing to do.
        val members = memberRoomUsers?.run { map { it.getUserIDValue() }.toMutableSet() } ?: mutableSetOf()
        // Example: conversation members {5, 9} with current user 7 become {5, 9, 7}. If 7 was
        // already listed, the set stays unchanged.
        if (isConversation) {
            members.add(currentUserId)
        }
        if (chat !is Channel) upgradeMemberKeys(chatId, chatType, uuid, members)
        if (chat is Channel) {
            val encType = chat.isEncrypted
            // A channel that is encrypted, or not known to be unencrypted, returns here, and so
            // does any channel that is not CLOSED. Only a CLOSED channel explicitly marked
            // unencrypted falls through, and it is upgraded by calling this method again with the
            // collected members. That call takes the userIDs branch but repeats the message check
            // first.
            if (!encType.isFalse() || chat.type != ChannelType.CLOSED) {
                // The reset dialog appears only for a visible, encrypted channel whose key is
                // missing or undecrypted. A non-null keyRequested switches it to the retry
                // wording.
                if (encType.isTrue() && chat.isVisibleInList && !hasEncryptedKey(chat.encryptionKey)) {
                    showResetDialog(chatType, chatId, chat.keyRequested != null)
                }
                return
            }
            // Else upgrade chat
            upgradeChatKeys(chat, members)
        }
    }

    /**
     * Fetch public keys from the Server and encrypt the ChatKey with it.
     */
    private suspend fun upgradeMemberKeys(
        chatID: Long,
        chatType: ChatType,
        uuid: String,
        memberIDs: Set<Long>?
    ) {
        // A null member set does nothing, and an empty one returns before any key is generated.
        // Every failure below ends the upgrade silently for the caller, with at most a log entry.
        memberIDs?.let {
            if (memberIDs.isEmpty()) return

            // The fresh 256-bit AES key becomes the chat's content key, and nothing proceeds
            // without it.
            val aesKey = CryptoUtils.generateAesKey(256) ?: run {
                logError("AES key was null, return!")
                return
            }

            val userKeyRes = EncryptRepository.getPublicKeys(memberIDs).awaitResource()
            val userKeys = userKeyRes.value
            // A failed, null or empty response aborts. The API error is logged only when the
            // resource is in an error state.
            if (!userKeyRes.isSuccess || userKeys == null || userKeys.isEmpty()) {
                if (userKeyRes.isError) {
                    userKeyRes.apiError.logApiError()
                }
                return
            }

            val signingKeysRes =
                EncryptRepository.getPublicKeys(memberIDs, KeyPairType.SIGNING)
                    .awaitResource()
            // Signing keys are indexed by user ID so that each encryption key can be matched with
            // its owner's signing key. A missing list aborts the whole upgrade.
            val signingKeys = signingKeysRes.value?.associateBy { it.userID } ?: run {
                signingKeysRes.apiError?.let { it.logApiError() }
                return
            }

            // Each encryption key must pass a chain of checks. It must import as a PublicKey and
            // carry a signature, its owner must have a signing key that also imports, a payload
            // must be buildable from the key and user ID, and the signature over that payload must
            // verify against the signing key. A key failing any step is dropped with a log line
            // rather than aborting, so that member is left out.
            val publicKeys = userKeys.mapNotNull { userPublicKey ->
                val encryptionPublicKey = CryptoUtils.importKeyWithPassword(
                    userPublicKey.publicKey,
                    CryptoUtils.KeyType.PUBLIC_KEY,
                    userPublicKey.keyFormat
                ) as? PublicKey ?: run {
                    logError("PublicKey is NULL")
                    return@mapNotNull null
                }

                val signedSignature = userPublicKey.signature ?: run {
                    logError("Encryption public key signature is NULL")
                    return@mapNotNull null
                }

                val signingKey = signingKeys[userPublicKey.userID] ?: run {
                    logError("Sign UserPublicKey is NULL for userID ${userPublicKey.userID}.")
                    return@mapNotNull null
                }

                val signingPublicKey = CryptoUtils.importKeyWithPassword(
                    signingKey.publicKey,
                    CryptoUtils.KeyType.PUBLIC_KEY,
                    signingKey.keyFormat
                ) as? PublicKey ?: run {
                    logError("SigningPublicKey is NULL (not an instance of java.security.PublicKey)")
                    return@mapNotNull null
                }

                val fingerprintPayload =
                    CryptoUtils.buildPublicKeyUserPayload(
                        encryptionPublicKey,
                        userPublicKey.userID
                    )
                        ?: run {
                            logError("PublicKey fingerprint for user ${userPublicKey.userID} is NULL")
                            return@mapNotNull null
                        }

                // takeIf yields null when verification fails, and mapNotNull then drops that
                // entry.
                userPublicKey.takeIf {
                    CryptoUtils.verifyHexSignature(
                        fingerprintPayload,
                        signedSignature,
                        signingPublicKey
                    )
                }
            }
            // The list may be empty if no key verified; it is still passed on and submitted.
            upgradeChatWithKeys(publicKeys, aesKey, chatID, chatType, uuid)
        }
    }

    /**
     * Whether [key] is present and valid
     */
    private fun hasEncryptedKey(key: ChatEncryptionKey?): Boolean {
        // A null key counts as absent; otherwise the result depends on isDecrypted.
        return key?.isDecrypted().isTrue()
    }

    /**
     * Encrypts the chat key with the given public keys and sends the resulting key pairs to the server.
     */
    private suspend fun upgradeChatWithKeys(
        publicKeys: List<IPublicKeyInfo>,
        chatKey: SecretKey,
        chatID: Long,
        chatType: ChatType,
        uuid: String
    ) {
        val encodedKey = chatKey.encoded

        // If the key has no encoding, an empty key list is still sent to the server.
        val userKeys = if (encodedKey != null) {
            // The recipient set given to buildChatKey holds only users whose keys verified. For
            // example, if keys were fetched for 5, 7 and 9 but 9's signature failed, every wrapped
            // key names {5, 7}.
            val userIDs = publicKeys.map { it.userID }.toHashSet()
            publicKeys.mapNotNull { pkInfo ->
                var publicKey: PublicKey? = null
                var encKey = ""
                var signature = ""
                // The current user's copy gets the unset TTL, and every other member's copy gets
                // SecurityManager.timestampAfter().
                val keyTtl =
                    if (pkInfo.userID.isCurrentUserId()) unsetLong()
                    else SecurityManager.timestampAfter()

                // Import and wrapping run inside multiCatch. An exception there, including a
                // failed cast to PublicKey, leaves the local values at their initial null or empty
                // state.
                multiCatch {
                    val importedKey = CryptoUtils.importKeyWithPassword(
                        pkInfo.publicKey,
                        CryptoUtils.KeyType.PUBLIC_KEY,
                        pkInfo.keyFormat
                    ) as PublicKey
                    publicKey = importedKey

                    val signedKeyPair = SecurityManager.buildChatKey(
                        encodedKey,
                        chatType,
                        uuid,
                        userIDs,
                        keyTtl,
                        encryptionPublicKey = importedKey
                    )
                    encKey = signedKeyPair.first
                    signature = signedKeyPair.second
                }.catchExceptions("handleUpgradeEncryption", Exception::class)
                // A member gets a UserKeyPair only if the key imported and both the wrapped key
                // and the signature are non-empty; otherwise that member is omitted.
                if (publicKey != null && encKey.isNotEmpty() && signature.isNotEmpty()) {
                    UserKeyPair(pkInfo.userID, encKey, signature, keyTtl)
                } else null
            }
        } else emptyList()

        // All key pairs are submitted in a single request.
        val result = MessageRepository.upgradeEncryption(chatType, chatID, userKeys).awaitData()
        if (result.isTrue()) {
            logInfo("EncryptionUpgrade successfully")
            ChatDataManager.INSTANCE.signaliseOnEncryptionUpdate(chatID, chatType)

            val flow = ChatRepository.getChatFlow(chatID, chatType, DataHolder.CallSource.USER)
            // Collecting suspends this coroutine until the chat flow completes, and each loading
            // emission is logged.
            flow?.filter { it.isLoading }?.collect {
                logDebug("Updating Chat: $chatID, $chatType")
            }
        } else {
            logInfo("EncryptionUpgrade fail")
        }
    }

    /**
     * The chat is encrypted, but the key could not be decrypted
     */
    private fun showResetDialog(chatType: ChatType, chatID: Long, keyRequested: Boolean) {
        GUIUtils.runOnUiThread {
            showResetDialogUi(keyRequested, chatType, chatID)
        }
    }

    /**
     * The dialog opens on whichever activity App reports as current. If there is none, only an
     * error is logged and no reset is offered. The negative button closes the dialog without
     * resetting.
     */
    private fun showResetDialogUi(
        keyRequested: Boolean,
        chatType: ChatType,
        chatID: Long
    ) {
        App.getCurrentActivity()?.run {
            createAlertDialogBuilder()
                .setTitle(R.string.title_chat_reset_contentkey)
                .setMessage(
                    if (keyRequested) R.string.intro_chat_reset_contentkey_already_requested
                    else R.string.intro_chat_reset_contentkey
                )
                .setPositiveButton(
                    if (keyRequested) R.string.bn_ok_chat_reset_contentkey_retry
                    else R.string.bn_ok_chat_reset_contentkey
                ) { _, _ ->
                    resetContentKey(chatType, chatID)
                }
                .setNegativeButton(R.string.abort, null)
                .show()
        } ?: logError("Context was null, cant show alert dialog.")
    }

    /**
     * Tests and upgrades the supplied [BaseChat] if needed
     */
    @JvmStatic
    fun checkChatEncryption(chat: BaseChat) {
        // Does nothing while the user setting disables encryption, and that setting is read on
        // every call.
        if (!isEncryptionEnabled) return

        launch {
            val channelType = if (chat is Channel) chat.type else null
            if (!chat.isEncrypted) {
                // An unencrypted chat is upgraded only if it is not a channel or is a CLOSED
                // channel; any other channel stays plaintext.
                if (channelType == null || channelType == ChannelType.CLOSED) {
                    upgradeChatKeys(chat)
                }
                return@launch
            }

            val encryptionKey = ChatDataManager.INSTANCE.getEncryptionKey(chat.chatType, chat.getIDPrimitive())
            // If the cached key is already decrypted, nothing needs to be done.
            if (encryptionKey?.isDecrypted().isTrue()) return@launch

            // Prefers the stored chat from the repository flow. If the flow or its data is null,
            // it falls back to converting the passed chat.
            val room: BaseChat_Room =
                ChatRepository.getChatFlow(chat.getIDPrimitive(), chat.chatType, DataHolder.CallSource.USER)
                    ?.awaitData()
                    ?: chat.fromBaseChat()

            val key = room.encryptionKey
            // A stored key reported as not decrypted is handed to decryptWithPrivateKey. Without a
            // private key it is only logged, and the check below may then offer a reset.
            if (key?.isDecrypted().isFalse()) {
                // decrypt if is encrypted
                val privateKey = userInformation.getEncryptionPrivateKey()
                if (privateKey != null) key?.decryptWithPrivateKey(privateKey)
                else logDebug("Couldn't decrypt, because private key was null")
            }

            if (room.needsUpgrade()) {
                if (!hasEncryptedKey(room.encryptionKey)) {
                    // The dialog uses the "already requested" wording when the room has a set key
                    // sender ID.
                    showResetDialog(room.chatType, room.id, !room.encryptionKeySenderID.isUnsetLong())
                }
            }
        }
    }

    /**
     * A getter, so the current setting is read on each access rather than cached.
     */
    private val isEncryptionEnabled: Boolean
        get() = Settings.getInstance().userSettings.encryptionEnabled

}

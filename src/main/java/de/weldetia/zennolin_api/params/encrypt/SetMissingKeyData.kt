package de.weldetia.zennolin_api.params.encrypt

import de.weldetia.zennolin_api.model.channel.UserKeyPair
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

/**
 * Parameter data for setting a missing chat key
 *
 * @property type type from channel or group
 * @property chatID id from channel or group
 * @property userID  id from user, who will get the key and signature
 * @property key the encrypted user-chat-key, which should be set
 * @property signature signature of the key
 * @property expiry expiry of the key, only sent if set
 */
class SetMissingKeyData(
    private val type: ChatType,
    private val chatID: Long,
    private val userID: Long,
    private val key: String,
    private val signature: String,
    private val expiry: Long = -1L
) : ConnectionData() {

    /**
     * Takes user id, encrypted key, signature and expiry from the pair, so the expiry is sent only
     * when the pair's own timestamp is set.
     */
    constructor(
        type: ChatType,
        chatID: Long,
        userKeyPair: UserKeyPair
    ) : this(type, chatID, userKeyPair.userID, userKeyPair.encryptedKey, userKeyPair.signature, userKeyPair.expiryTimestamp)

    override fun buildParams(): ParamsMapBuilder {
        return when {
            /*
            The return is used to ensure that `key` and `signature` is set.
             */
            key.isEmpty() || signature.isEmpty() -> ParamsMapBuilder()
            else -> super.buildParams()
                .putLong("user_id", userID)
                .put("type", type.text)
                .putLong("type_id", chatID)
                .put("key", key)
                .put("signature", signature)
                .putOptional("expiry", expiry)
        }
    }
}

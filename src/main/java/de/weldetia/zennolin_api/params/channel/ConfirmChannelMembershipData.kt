package de.weldetia.zennolin_api.params.channel

import de.weldetia.zennolin_api.model.channel.UserKeyPair
import de.weldetia.zennolin_api.params.ParamsMapBuilder

/**
 * Setup the parameters used to confirm the channel membership for a specific user
 *
 * @param channelID the channel to used
 * @param userID the id of the user
 * @param encryptionKey to identify and decrypt the message key
 * @param encryptionKeySignature to identify and decrypt the message key
 * @param signatureExpiry the expiry of the signature
 */
class ConfirmChannelMembershipData(channelID: Long,
                                   userID: Long,
                                   private val encryptionKey: String,
                                   private val encryptionKeySignature: String,
                                   private val signatureExpiry: Long = -1
) : ChannelMembershipRequestData(channelID, userID) {

    /**
     * Builds from a UserKeyPair, taking userId, encryptedKey, signature and expiryTimestamp in
     * that order.
     */
    constructor(channelID: Long, userKeyPair: UserKeyPair) : this(
            channelID, userKeyPair.userID, userKeyPair.encryptedKey, userKeyPair.signature, userKeyPair.expiryTimestamp
    )

    /**
     * key and signature are always sent; expiry goes through putOptional, so the default -1 is
     * still a non-null Long.
     */
    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
                .putString("key", encryptionKey)
                .putString("signature", encryptionKeySignature)
                .putOptional("expiry", signatureExpiry)
    }
}

/*
 * Collects the fields for a channel-creation request and turns them into request parameters. The
 * constructor defaults (null, an empty string, UNSET enums, -1 bytes) are the values a caller
 * leaves in place for fields it does not set. buildParams extends the ConnectionData parameters:
 * it always writes the company ID and channel name, and passes every other field through
 * putOptional or putByteIfSet. hideChannel changes one of those fields and returns the same
 * instance, so it can be chained before buildParams.
 */
package de.weldetia.zennolin_api.params.channel

import de.weldetia.zennolin_api.customs.CanBeUnset
import de.weldetia.zennolin_api.customs.Serializers
import de.weldetia.zennolin_api.model.channel.CryptoProperties
import de.weldetia.zennolin_api.model.enums.ChannelType
import de.weldetia.zennolin_api.model.enums.ChatPermission
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

/**
 * Holder for all information needed to create a channel.
 */
class CreateChannelData @JvmOverloads constructor(
    val companyID: Long,
    val channelName: String,
    @CanBeUnset
    var description: String? = null,
    @CanBeUnset
    var password: String? = null,
    @CanBeUnset
    encryptionKey: String = "",
    @CanBeUnset
    var encryptionKeySignature: String = "",
    @CanBeUnset
    var channelType: ChannelType = ChannelType.UNSET,
    @CanBeUnset
    var writablePermission: ChatPermission = ChatPermission.UNSET,
    @CanBeUnset
    var inviteablePermission: ChatPermission = ChatPermission.UNSET,
    @CanBeUnset
    var channelIsVisible: Byte = -1,
    @CanBeUnset
    var showActivities: Byte = -1,
    @CanBeUnset
    var showMembershipActivities: Byte = -1,
    @CanBeUnset
    var cryptoProperties: CryptoProperties? = null,
    @CanBeUnset
    var uniqueIdentifier: String? = null,
    var mxRoomIdentifier: String? = null
) : ConnectionData() {

    /**
     * The constructor argument is stored with every newline removed, e.g. "ab\ncd" becomes "abcd".
     * The property is nullable, so it can be set to null later even though the constructor only
     * accepts a non-null value.
     */
    @CanBeUnset
    var encryptionKey: String? = encryptionKey.replace("\n", "")

    /**
     * Sets whether the channel should be hidden.
     *
     * @param hideChannel Whether the channel should be hidden
     *
     * @return Returns the changed instance
     */
    fun hideChannel(hideChannel: Boolean): CreateChannelData {
        // Overwrites the -1 default with 0 for a hidden channel or 1 for a visible one.
        channelIsVisible = if (hideChannel) 0 else 1
        return this
    }

    /**
     * The single password value is sent as both password and password_repeat. cryptoProperties is
     * encoded to a JSON string with Serializers.lenientJson, and a null value reaches putOptional
     * as null.
     */
    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .putLong("company", companyID)
            .put("channel_name", channelName)
            .putOptional("encryption_key", encryptionKey)
            .putOptional("encryption_key_signature", encryptionKeySignature)
            .putOptional("description", description)
            .putOptional("type", channelType.typeStringForParams)
            .putOptional("password", password)
            .putOptional("password_repeat", password)
            .putOptional("writable", writablePermission.getTypeForParams())
            .putOptional("inviteable", inviteablePermission.getTypeForParams())
            .putByteIfSet("visible", channelIsVisible)
            .putByteIfSet("show_activities", showActivities)
            .putByteIfSet("show_membership_activities", showMembershipActivities)
            .putOptional(
                "crypto_properties",
                cryptoProperties?.let { Serializers.lenientJson.encodeToString(CryptoProperties.serializer(), it) }
            )
            .putOptional("unique_identifier", uniqueIdentifier)
            .putOptional("mx_room_identifier", mxRoomIdentifier)
    }
}

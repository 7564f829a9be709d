/*
 * Ties each app-side channel kind to its API channel type, whether it needs a password, the prefix
 * shown before its name and the string resources for its label and description. The companion
 * indexes the entries by API type so that a Channel from the API can be mapped back to an entry.
 */
package de.weldetia.zennolin.model.enums

import androidx.annotation.StringRes
import de.weldetia.zennolin.R
import de.weldetia.zennolin.interfaces.StringResInterface
import de.weldetia.zennolin.other.extensions.companySettings
import de.weldetia.zennolin_api.model.channel.Channel
import kotlinx.parcelize.Parcelize

/**
 * This enum defines all possible channel type in one place.
 */
@Parcelize
enum class ChannelType(
    val needsPassword: Boolean,
    @JvmField
    val prefix: String,
    @StringRes val descriptionRes: Int,
    val channelType: de.weldetia.zennolin_api.model.enums.ChannelType
) : StringResInterface {

    PUBLIC(
        needsPassword = false,
        prefix = "#",
        descriptionRes = R.string.channel_type_description_public,
        channelType = de.weldetia.zennolin_api.model.enums.ChannelType.PUBLIC
    ),

    PASSWORD_PROTECTED(
        needsPassword = true,
        prefix = "#",
        descriptionRes = R.string.channel_type_description_password_protected,
        channelType = de.weldetia.zennolin_api.model.enums.ChannelType.PASSWORD
    ),

    INVITATION(
        needsPassword = false,
        prefix = "#",
        descriptionRes = R.string.channel_type_description_encrypted,
        channelType = de.weldetia.zennolin_api.model.enums.ChannelType.CLOSED
    ),

    /**
     * Like CONTACT_GROUP, this entry uses the unknown string as its description.
     */
    COMPANY(
        needsPassword = false,
        prefix = "#",
        descriptionRes = R.string.unknown,
        channelType = de.weldetia.zennolin_api.model.enums.ChannelType.COMPANY
    ),

    /**
     * The only entry whose prefix is @ rather than #.
     */
    CONTACT_GROUP(
        needsPassword = false,
        prefix = "@",
        descriptionRes = R.string.unknown,
        channelType = de.weldetia.zennolin_api.model.enums.ChannelType.CONTACT_GROUP
    ),

    /**
     * Both ENCRYPTED and INVITATION describe encryption, but only INVITATION switches its label
     * with the company setting; ENCRYPTED always shows the encrypted channel label.
     */
    ENCRYPTED(
        needsPassword = false,
        prefix = "#",
        descriptionRes = R.string.encrypted_channel_description,
        channelType = de.weldetia.zennolin_api.model.enums.ChannelType.ENCRYPTED
    );

    /**
     * The label for INVITATION is picked on each read from companySettings.encryptionEnabled, so
     * the same entry can read as encrypted or closed depending on the current setting.
     */
    @get:StringRes
    override val stringRes: Int
        get() = when (this) {
            PUBLIC -> R.string.public_string
            COMPANY -> R.string.company_channel
            INVITATION -> if (companySettings.encryptionEnabled) R.string.encrypted else R.string.closed
            PASSWORD_PROTECTED -> R.string.password_protected
            CONTACT_GROUP -> R.string.contact_group
            ENCRYPTED -> R.string.encrypted_channel
        }

    companion object {
        /**
         * Built once from all entries; each entry wraps a different API type, so every key maps to
         * exactly one entry.
         */
        private val map = values().associateBy(ChannelType::channelType)

        /**
         * Get the [ChannelType] for a [Channel]
         *
         * @param channel the [Channel] to get the [ChannelType] for.
         * @return [ChannelType] the [ChannelType] or null
         */
        fun fromChannel(channel: Channel) = findByKey(channel.type)

        /**
         * Find a [ChannelType] for the given [type]
         *
         * @param type the [de.weldetia.zennolin_api.model.enums.ChannelType] to find the [ChannelType] for.
         * @return [ChannelType] the [ChannelType] or null
         */
        @JvmStatic
        fun findByKey(type: de.weldetia.zennolin_api.model.enums.ChannelType): ChannelType? = map[type]
    }
}

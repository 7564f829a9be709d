/*
 * Holds a channel's encryption settings: cipher type, key rotation triggers, whether unencrypted
 * messages and files are allowed, history sharing and key sharing. Each constructor argument
 * defaults to the matching field of one shared instance built by createDefault.
 */
package de.weldetia.zennolin_api.model.channel

import android.os.Parcelable
import de.weldetia.zennolin_api.model.enums.EncryptionType
import de.weldetia.zennolin_api.model.enums.KeySharing
import de.weldetia.zennolin_api.model.enums.ShareHistory
import kotlin.time.Duration.Companion.days
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class CryptoProperties(
    var encryptionType: EncryptionType = defaultProperties.encryptionType,

    var rotateOnJoin: Boolean = defaultProperties.rotateOnJoin,

    var rotateOnLeave: Boolean = defaultProperties.rotateOnLeave,

    var rotateAfterTime: Long = defaultProperties.rotateAfterTime,

    var rotateAfterMessages: Int = defaultProperties.rotateAfterMessages,

    var allowUnencryptedMessages: Boolean = defaultProperties.allowUnencryptedMessages,

    var allowUnencryptedFiles: Boolean = defaultProperties.allowUnencryptedFiles,

    var shareHistory: ShareHistory = defaultProperties.shareHistory,

    var keySharing: KeySharing = defaultProperties.keySharing
) : Parcelable {

    companion object {
        /**
         * Passes every argument explicitly because defaultProperties is built by this call, so an
         * omitted argument would read defaultProperties before it is assigned.
         */
        @JvmStatic
        fun createDefault() = CryptoProperties(
            encryptionType = EncryptionType.MEGOLM,
            rotateOnJoin = true,
            rotateOnLeave = true,
            rotateAfterTime = 7.days.inWholeMilliseconds,
            rotateAfterMessages = 50,
            allowUnencryptedMessages = true,
            allowUnencryptedFiles = true,
            shareHistory = ShareHistory.MEMBERS_ONLY,
            keySharing = KeySharing.USER_TO_USER
        )

        @JvmStatic
        fun getSerializer(): KSerializer<CryptoProperties> = serializer()

        /**
         * All constructor defaults read from this instance, so a value changed in createDefault
         * changes the default everywhere.
         */
        @JvmStatic
        private val defaultProperties = createDefault()
    }
}

/*
 * Models the content of chat room messages as a sealed hierarchy decoded from JSON with
 * kotlinx.serialization. The nested Serializer reads the "msgtype" field and picks the concrete
 * subclass. Text is the fallback for any type it does not list. Attachment types extend
 * WithAttachment, which derives the download URL, display name, MIME type and encryption flag from
 * their info, file and url fields. Location builds a geo URI from coordinates and can also parse
 * it back into numbers.
 */
package de.weldetia.zennolin_api.model.mx_events.content

import android.webkit.MimeTypeMap
import de.weldetia.zennolin_api.model.messages.MxAudioInfoModel
import de.weldetia.zennolin_api.model.messages.MxEncryptedFileInfo
import de.weldetia.zennolin_api.model.messages.MxFileInfo
import de.weldetia.zennolin_api.model.messages.MxFileInfoModel
import de.weldetia.zennolin_api.model.messages.MxFileInfoWithThumbnail
import de.weldetia.zennolin_api.model.messages.MxImageInfoModel
import de.weldetia.zennolin_api.model.messages.MxMessageType
import de.weldetia.zennolin_api.model.messages.MxVideoInfoModel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

@Serializable(with = MxMessageContent.Serializer::class)
sealed class MxMessageContent {

    internal class Serializer : JsonContentPolymorphicSerializer<MxMessageContent>(MxMessageContent::class) {

        override fun selectDeserializer(element: JsonElement): KSerializer<out MxMessageContent> {
            // element.jsonObject throws if the content is not a JSON object. A missing or
            // non-primitive msgtype gives null, which is then passed to byType.
            val msgTypeValue = element.jsonObject["msgtype"] as? JsonPrimitive
            // Any result of byType not listed here decodes as Text, so the body is still kept.
            // Sticker is never chosen by this serializer.
            return when (MxMessageType.byType(msgTypeValue?.content)) {
                MxMessageType.TEXT -> Text.serializer()
                MxMessageType.FILE -> File.serializer()
                MxMessageType.IMAGE -> Image.serializer()
                MxMessageType.VIDEO -> Video.serializer()
                MxMessageType.AUDIO -> Audio.serializer()
                MxMessageType.LOCATION -> Location.serializer()
                else -> Text.serializer()
            }
        }
    }

    abstract val body: String

    abstract val msgType: MxMessageType

    @Serializable
    data class Location(
        override val body: String = "",

        @SerialName("geo_uri")
        val geoUri: String,

        @SerialName("info")
        val locationInfo: MxFileInfoWithThumbnail? = null
    ) : MxMessageContent() {
        /**
         * Declared in the class body rather than the constructor, so callers cannot change it. It
         * is still a serializable property under the name msgtype.
         */
        @SerialName("msgtype")
        override val msgType: MxMessageType = MxMessageType.LOCATION

        /**
         * For example, (52.5, 13.4) gives the body "Location: Lat: 52.5 Lng: 13.4" and the geoUri
         * "geo:52.5,13.4", with no locationInfo.
         */
        constructor(latitude: Double, longitude: Double) : this(
            body = "Location: Lat: $latitude Lng: $longitude",
            geoUri = "geo:$latitude,$longitude",
        )

        /**
         * get latitude and longitude as pair
         */
        fun getCoordinates(): Pair<Double, Double> {
            // Trace for "geo:52.5,13.4;u=35": dropping the prefix gives "52.5,13.4;u=35". Cutting
            // at ";" gives "52.5,13.4", and splitting on "," gives ["52.5", "13.4"]. If the prefix
            // is missing, substringAfter returns the whole string.
            val lnglat = geoUri.substringAfter("geo:")
                .split(";").firstOrNull()?.split(",")
            if (lnglat !== null) {
                // Parts that do not parse become NaN, and so does a missing second part. For
                // example, "geo:abc" yields (NaN, NaN).
                return Pair(
                    lnglat.first().toDoubleOrNull() ?: Double.NaN,
                    lnglat.getOrNull(1)?.toDoubleOrNull() ?: Double.NaN
                )
            }
            return Pair(Double.NaN, Double.NaN)
        }
    }

    @Serializable
    sealed class WithAttachment : MxMessageContent() {
        abstract val info: MxFileInfo?

        abstract val encryptedFileInfo: MxEncryptedFileInfo?
        abstract val url: String?

        open val displayName: String
            get() = body

        /**
         * The URL inside the encrypted file info takes precedence over the plain url field.
         */
        val resolvedUrl: String?
            get() = encryptedFileInfo?.url ?: url

        /**
         * Uses the declared MIME type first. Otherwise it guesses from the extension of
         * displayName, so "photo.jpg" maps through "jpg" to "image/jpeg". The result is null when
         * neither source yields a type. This getter depends on the Android MimeTypeMap at runtime.
         */
        open val mimeType: String?
            get() = info?.mimeType ?: MimeTypeMap.getFileExtensionFromUrl(displayName)?.let { ext ->
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext)
            }

        /**
         * True only when encrypted file info exists and its isValid check returns true. Absent
         * info gives false.
         */
        val isEncrypted: Boolean
            get() = encryptedFileInfo?.isValid() == true
    }

    @Serializable
    data class Text(
        override val body: String = "",
        val format: String? = null,
        @SerialName("formatted_body")
        val formattedBody: String? = null
    ) : MxMessageContent() {
        @SerialName("msgtype")
        override val msgType: MxMessageType = MxMessageType.TEXT
    }

    @Serializable
    data class Video(
        override val body: String = "",
        override val info: MxVideoInfoModel?,
        override val url: String? = null,
        @SerialName("file")
        override val encryptedFileInfo: MxEncryptedFileInfo? = null
    ) : WithAttachment() {
        @SerialName("msgtype")
        override val msgType: MxMessageType = MxMessageType.VIDEO
    }

    /**
     * The two extension objects under these keys are kept as raw JSON and not decoded further.
     */
    @Serializable
    data class Audio(
        override val body: String = "",
        override val info: MxAudioInfoModel?,
        override val url: String? = null,
        @SerialName("file")
        override val encryptedFileInfo: MxEncryptedFileInfo? = null,
        @SerialName("org.matrix.msc3245.voice")
        val voiceInfo: JsonObject? = null,
        @SerialName("org.matrix.msc1767.audio")
        val audioInfo: JsonObject? = null
    ) : WithAttachment() {
        @SerialName("msgtype")
        override val msgType: MxMessageType = MxMessageType.AUDIO
    }

    @Serializable
    data class File(
        override val body: String = "",
        private val filename: String? = null,
        override val info: MxFileInfoModel?,
        override val url: String? = null,
        @SerialName("file")
        override val encryptedFileInfo: MxEncryptedFileInfo? = null
    ) : WithAttachment() {
        @SerialName("msgtype")
        override val msgType: MxMessageType = MxMessageType.FILE

        /**
         * Prefers the separate filename field and falls back to the body when it is absent.
         */
        override val displayName: String
            get() = filename ?: body
    }

    @Serializable
    data class Image(
        override val body: String = "",
        override val info: MxImageInfoModel?,
        override val url: String? = null,
        @SerialName("file")
        override val encryptedFileInfo: MxEncryptedFileInfo? = null
    ) : WithAttachment() {
        @SerialName("msgtype")
        override val msgType: MxMessageType = MxMessageType.IMAGE
    }

    /**
     * Has the same fields as File and also reports FILE as its type. Because the Serializer never
     * selects it, instances come only from direct construction or its own generated serializer.
     */
    @Serializable
    data class Sticker(
        override val body: String = "",
        private val filename: String? = null,
        override val info: MxFileInfoModel?,
        override val url: String? = null,
        @SerialName("file")
        override val encryptedFileInfo: MxEncryptedFileInfo? = null
    ) : WithAttachment() {
        @SerialName("msgtype")
        override val msgType: MxMessageType = MxMessageType.FILE

        /**
         * As in File, the filename wins over the body.
         */
        override val displayName: String
            get() = filename ?: body
    }
}

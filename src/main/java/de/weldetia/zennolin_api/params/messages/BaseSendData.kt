package de.weldetia.zennolin_api.params.messages

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.CanBeUnset
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.ContentType
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.messages.MetaInfo
import de.weldetia.zennolin_api.model.mx_events.messages.megolm.MxEncryptedEventContent
import de.weldetia.zennolin_api.model.user.location.LiveLocation
import de.weldetia.zennolin_api.model.user.location.Location
import de.weldetia.zennolin_api.model.user.location.hasValidCoordinates
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import org.json.JSONArray

/**
 * This is the superclass for sending messages.
 *
 * This can be created by using a [Message] object.
 *
 * @property text [String] The text of the [Message]
 * @property contentType [ContentType] The [ContentType] to send
 * @property timestamp [Long] Timestamp in milliseconds
 * @property location [Location]
 * @property files [List<File>] List of all files included in this message
 * @property verification [String]? Computed from the message content when null or empty
 * @property metaInfo [MetaInfo]
 * @property urls [Collection]
 * @property mxMessagePayload [MxEncryptedEventContent]
 */
open class BaseSendData @JvmOverloads constructor(
    chatType: ChatType,
    chatID: Long,
    val text: String,
    @CanBeUnset
    val contentType: ContentType,
    val timestamp: Long,
    val location: Location?,
    var files: List<File> = emptyList(),
    @CanBeUnset
    var verification: String? = null,
    var metaInfo: MetaInfo? = null,
    var urls: Collection<String>? = null,
    var mxMessagePayload: MxEncryptedEventContent? = null
) : ChatData(chatType, chatID) {


    /**
     * A missing text becomes an empty string and a missing date becomes timestamp 0; urls are not
     * taken from the message and stay null.
     */
    constructor(message: Message) : this(
        message.getChatType(),
        message.getChatId(),
        message.getText() ?: "",
        message.getContentType(),
        message.getTime()?.time ?: 0,
        message.getLocation(),
        message.getFiles(),
        message.getVerification(),
        message.getMetaInfo(),
        null,
        message.getMessagePayload()
    )


    private fun coordinates(): Pair<String, String>? {
        // Coordinates are sent only when the location reports valid coordinates; otherwise both
        // latitude and longitude are left out.
        return if ((location != null) && location!!.hasValidCoordinates()) {
            Pair(location!!.latitudeString, location!!.longitudeString)
        } else {
            null
        }
    }

    private fun metaInfoJson(): String? {
        return metaInfo?.toServerJsonObject()?.toString()
    }

    private fun urlsJson(): String? {
        // Each url becomes one element of a JSON string array, e.g. ["a","b"]; an empty collection
        // still yields "[]".
        return urls?.let { JSONArray().also { jar -> it.forEach { jar.put(it) } }.toString() }
    }

    /**
     * A supplied non-empty verification is sent unchanged; null or empty falls back to one derived
     * from chat, text, location, files, timestamp and payload, so changing any of those after
     * construction changes the result.
     */
    private fun computeVerification(): String {
        return verification.takeUnless { it.isNullOrEmpty() } ?: Message.computeMessageHash(
            chatID, chatType, text, location, files, APIDate(timestamp),
            mxMessagePayload
        )
    }

    override fun buildParams(): ParamsMapBuilder {
        // Computed once so latitude and longitude come from the same check.
        val coordinates = coordinates()
        return super.buildParams()
            .putString("text", text)
            .putString("target", chatType.getText())
            .putString("verification", computeVerification())
            .putStringIfNotEmpty("files", Message.filesToJsonString(files))
            .putStringIfNotEmpty("url", urlsJson())
            .putStringIfNotEmpty("latitude", coordinates?.first)
            .putStringIfNotEmpty("longitude", coordinates?.second)
            .putDateSeconds(
                "live_location_until",
                (location as? LiveLocation)?.getEnd()
            )
            .putStringIfNotEmpty("metainfo", metaInfoJson())
            .putOptional(
                MxEncryptedEventContent.serializer(),
                "messagePayload",
                mxMessagePayload
            )
    }
}

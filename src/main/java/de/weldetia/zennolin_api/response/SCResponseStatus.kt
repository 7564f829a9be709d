package de.weldetia.zennolin_api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.weldetia.zennolin_api.model.connection.Error
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class SCResponseStatus(
    val value: Value,
    @SerialName("short_message") @Json(name = "short_message") val shortMessage: String,
    val message: String
) {

    /**
     * Both FAILED and ERROR count as errors; only OK is treated as success.
     */
    internal fun isError(): Boolean {
        return (value == Value.ERROR) || (value == Value.FAILED)
    }

    /**
     * Requires an error status as well, so an OK response carrying the same short message never
     * matches.
     */
    internal fun isErrorWithShortMessage(shortMessage: String): Boolean {
        return isError() && this.shortMessage == shortMessage
    }

    /**
     * Returns an Error from the response. Check before if there is an error with isError
     *
     * @param path Origin of the error
     *
     * @return Error with data from the APIResponse
     */
    fun toError(path: String): Error? {
        // Returns null for OK, so callers can use the result directly without calling isError
        // first.
        return if (!isError()) null else
            Error(shortMessage, message, path)
    }

    @JsonClass(generateAdapter = false)
    enum class Value {
        OK,
        FAILED,
        ERROR
    }
}

package de.weldetia.zennolin_api.model.connection

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.weldetia.zennolin_api.model.Error.ErrorCode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
/**
 * # Error
 * @property code will be [Error.defaultCode] if not specified
 * @property message will be "" if not specified
 * @property payload will be "" if not specified
 */
open class Error(
    /** the Error code
     * will be [Error.defaultCode] if not specified */
    val code: Int = defaultCode,
    /** short message will be "" if not specified */
    @Json(name = "short_message")
    @SerialName("short_message")
    val shortMessage: String = "",
    /** message will be "" if not specified */
    val message: String = "",
    /** url where the error was throw */
    val url: String,
    /** aditional payload with crash data will be "" if not specified */
    val payload: String = ""
) {
    /**
     * constructor for code and path
     */
    constructor(code: Int, path: String) : this(code = code, url = path) {}

    /**
     * Short message and message default to "", so only the code and the url are set.
     */
    constructor(code: ErrorCode, path: String) : this(code, "", "", path) {}

    constructor(code: ErrorCode, shortMessage: String, message: String, path: String) :
            this(code.value, shortMessage, message, path) {
    }

    constructor(code: ErrorCode, shortMessage: String, message: String, path: String, payload: String) :
            this(code.value, shortMessage, message, path, payload) {
    }

    /**
     * Wraps a thrown exception as INTERNAL_ERROR: the class's simple name becomes the short
     * message, a null exception message becomes "", the url stays "" and the full stack trace goes
     * into the payload.
     */
    constructor(exception: Exception) :
            this(ErrorCode.INTERNAL_ERROR.value,
                exception::class.java.simpleName,
                exception.message ?: "",
                "",
                exception.stackTraceToString()
            ) {}

    /**
     * These string-only constructors keep the code at the default ERROR value.
     */
    constructor(message: String, path: String) : this(message = message, url = path) {}

    constructor(shortMessage: String, message: String, path: String) :
            this(shortMessage = shortMessage, message = message, url = path) {}

    /**
     * The payload comes before the path here, unlike the ErrorCode constructor, where the path
     * comes before the payload.
     */
    constructor(shortMessage: String, message: String, payload: String, path: String) : this(
        shortMessage = shortMessage, message = message, url = path, payload = payload
    )

    /**
     * Compares only the numeric value, so a code read from JSON matches its ErrorCode constant.
     */
    fun matchesCode(errorCode: ErrorCode): Boolean {
        return errorCode.value == code
    }

    override fun toString(): String {
        return "Error(code: $code; shortMessage: $shortMessage; message: $message; url: $url; payload: $payload)"
    }

    companion object {
        /** the default code as [ErrorCode.ERROR.value] */
        private val defaultCode: Int = ErrorCode.ERROR.value

        /**
         * Gives the adapter access to the private default, so decoded errors fall back to the same
         * code as the constructor does.
         */
        fun getDefaultCode(): Int {
            return defaultCode
        }

        /**
         * This is a static method for specified nullPointers in Java
         * @param classTag the class where the Error occurred
         * @param objectName the name of the object which was null
         * @return [Error] with [ErrorCode.INTERNAL_NULL_POINTER]
         */
        @kotlin.jvm.JvmStatic
        fun ofNullPointer(classTag: String, objectName: String): Error {
            // The object name goes into the short message and the class tag into the url, which
            // leaves the message empty.
            return Error(ErrorCode.INTERNAL_NULL_POINTER, objectName, "", classTag)
        }
    }

}

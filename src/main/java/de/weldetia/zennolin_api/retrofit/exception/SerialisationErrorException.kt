/*
 * Signals a response that could not be converted to the expected type; it keeps the path, raw body
 * and target type, though the message shows only the path and type.
 */
package de.weldetia.zennolin_api.retrofit.exception

import java.lang.reflect.Type

class SerialisationErrorException(
    val path: String,
    val body: String,
    val type: Type,
    cause: Exception? = null
) :
    Exception(buildMessage(path, body, type), cause) {
    companion object {
        fun buildMessage(
            path: String,
            body: String,
            type: Type
        ) = "Could not serialise response for $path with type $type."
    }
}

/*
 * Turns a Retrofit response body into a typed value with kotlinx.serialization. The body is first
 * read as an envelope of optional status, error and payload; only an OK status leads on to
 * decoding the payload, and anything else raises ServerErrorException. The payload is decoded from
 * an inner key named by the method's annotations when one matches, otherwise as a whole.
 */
package de.weldetia.zennolin_api.retrofit.converter

import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.response.AsApiResponse
import de.weldetia.zennolin_api.response.RequestBodyFieldName
import de.weldetia.zennolin_api.response.SCResponseStatus
import de.weldetia.zennolin_api.retrofit.exception.SerialisationErrorException
import de.weldetia.zennolin_api.retrofit.exception.ServerErrorException
import de.jalvirio.zennolin.stashlog.logDebug
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.http.GET
import retrofit2.http.POST

class ScConverter<T>(
    val type: Type,
    val serializer: KSerializer<T>,
    val annotations: Array<out Annotation>,
    private val serializerFormat: Json
) : Converter<ResponseBody, T> {
    /**
     * Path from the first GET or POST annotation, or "Unknown location" if neither is present; it
     * is computed once and passed to the exceptions raised below.
     */
    private val location = locationFromAnnotations()

    /**
     * Inner keys to look for in the payload, gathered from AsApiResponse and RequestBodyFieldName
     * in annotation order; toSet drops duplicates but keeps that order.
     */
    private val bodyFieldNames = annotations.mapNotNull {
        when (it) {
            is AsApiResponse -> listOf(it.parentName)
            is RequestBodyFieldName -> it.names.toList()
            else -> null
        }
    }.flatten().toSet()

    private fun locationFromAnnotations(): String {
        return annotations.mapNotNull {
            when (it) {
                is GET -> it.value
                is POST -> it.value
                else -> null
            }
        }.firstOrNull() ?: "Unknown location"
    }

    override fun convert(value: ResponseBody): T {
        // string() reads the whole body into memory, and the raw text is kept for error reports.
        val raw = value.string()

        // Every envelope field defaults to null, so a body that lacks any of them still decodes
        // here.
        val tmpPayload = serializerFormat.decodeFromString(RawPayload.serializer(), raw)

        if (tmpPayload.status?.value == SCResponseStatus.Value.OK) {
            // A missing payload on success becomes an empty array for collection types, else an
            // empty object, so the serializer still gets input. A parameterized type such as
            // List<X> is judged by its raw class.
            val payload = tmpPayload.payload ?: if (((type as? ParameterizedType)?.rawType ?: type).let { it is Class<*> && Collection::class.java.isAssignableFrom(it) }) {
                JsonArray(emptyList())
            } else {
                JsonObject(emptyMap())
            }

            return parsePayload(payload, raw) ?: throw SerialisationErrorException(location, raw, type)
        }

        // Prefers the server's error object, then one derived from the status, then UnknownError.
        throw ServerErrorException(
            location,
            tmpPayload.error ?: tmpPayload.status?.toError(location)
            ?: de.weldetia.zennolin_api.model.Error.UnknownError(location)
        )

    }


    private fun parsePayload(payload: JsonElement, rawPayload: String): T? {
        var result: T? = null
        if (bodyFieldNames.isNotEmpty()) {
            // The loop does not stop at the first hit, so if two listed keys are both present and
            // both decode, the later one in set order wins; a key that fails is only logged.
            for (keyWord in bodyFieldNames) {
                if (payload.jsonObject.containsKey(keyWord)) {
                    try {
                        result = serializerFormat.decodeFromJsonElement(serializer, payload.jsonObject[keyWord]!!)
                    } catch (e: Exception) {
                        this.logDebug("Exception while trying to parse $type from key $keyWord: ${e.message}")
                    }
                }
            }
        }

        // Falls back to decoding the whole payload when no key matched or none decoded, and wraps
        // a failure with the raw body.
        if (result == null) {
            try {
                result = serializerFormat.decodeFromJsonElement(serializer, payload)
            } catch (e: Exception) {
                this.logDebug("Exception while trying to parse $type from payload: ${e.message}")
                throw SerialisationErrorException(location, rawPayload, type, e)
            }
        }
        // Null only if the serializer yields null for a nullable T, which convert turns into
        // SerialisationErrorException.
        return result
    }

    /**
     * Used to get the status of a response without throwing exceptions
     */
    @Serializable
    data class RawPayload(
        val status: SCResponseStatus? = null,
        val error: Error? = null,
        val payload: JsonElement? = null
    )
}

package de.weldetia.zennolin_api.response

import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.model.Error.JSONError
import de.weldetia.zennolin_api.model.Error.UnknownError
import de.weldetia.zennolin_api.model.connection.Error
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

@Serializable(with = ApiResponse.ApiResponseSerializer::class)
public sealed class ApiResponse<out T> {

    /**
     * Only subclasses that carry data override this; the base always answers null.
     */
    public open val data: T?
        get() = null

    /** If this response is a success and contains data */
    public open val isSuccess: Boolean
        get() = false

    /** If this response is empty (and doesn't contain data) */
    public open val isEmpty: Boolean
        get() = false

    /** If this response is an error */
    public open val isError: Boolean
        get() = false

    /**
     * Map the contained data inside this Response
     *
     * @param createError If mapping the data fails, then you may return an error here.
     *                             Otherwise it will return [UnknownError]
     * @param transform receives the response data and transforms it
     */
    public abstract fun <U> mapResponse(
        transform: (T) -> U?,
        createError: () -> Error = { UnknownError(this.javaClass.simpleName) }
    ): ApiResponse<U>

    /**
     * Map the contained data inside this Response
     *
     * @param endpoint The API endpoint, when the response is mapped and mapping fails, this error will be returned.
     * @param transform receives the response data and transforms it
     */
    public fun <U> mapWithEndpoint(endpoint: String, transform: (T) -> U?): ApiResponse<U> {
        // Replaces the default UnknownError with one naming the endpoint when mapping fails.
        return mapResponse(transform) { buildEndpointError(endpoint) }
    }

    public class ApiResponseSerializer<T>(private val baseTypeSerializer: KSerializer<T>) :
        KSerializer<ApiResponse<T>> {

        /**
         * Reuses the element type's descriptor structure under the name "ApiResponse".
         */
        override val descriptor: SerialDescriptor = SerialDescriptor(
            serialName = "ApiResponse",
            original = baseTypeSerializer.descriptor
        )

        /**
         * The wire object has status, optional error and optional payload; only an OK status reads
         * the payload, so an error body with a payload still becomes an error response.
         */
        override fun deserialize(decoder: Decoder): ApiResponse<T> {
            val raw = decoder.decodeSerializableValue(RawPayload.serializer())

            return when (raw.status.value) {
                SCResponseStatus.Value.OK ->
                    if (raw.payload == null) {
                        ApiEmptyResponse()
                    } else {
                        // Check if the serialized data has a specific sub field name
                        // For collections the annotations of the element type are used
                        val typeSerializer = baseTypeSerializer.descriptor.run {
                            // For a list type the element descriptor carries the
                            // RequestBodyFieldName annotation, so List<X> finds the field names
                            // declared on X.
                            if (kind == StructureKind.LIST) getElementDescriptor(0) else this
                        }
                        val fieldAnnotation =
                            typeSerializer
                                .annotations
                                .filterIsInstance<RequestBodyFieldName>()
                                .lastOrNull()

                        var mappedData: T? = null
                        // Without a JsonDecoder there is no Json instance, every decode below
                        // yields null, and an OK response with a payload becomes ApiEmptyResponse.
                        val json = (decoder as? JsonDecoder)?.json
                        try {
                            if (fieldAnnotation != null) {
                                // Of the annotated names present in the payload, the last one
                                // listed wins; a name whose value decodes to null leaves
                                // mappedData null and falls through to the whole-payload decode.
                                mappedData = fieldAnnotation.names.filter {
                                    raw.payload.jsonObject.containsKey(it)
                                }.map {
                                    json?.decodeFromJsonElement(
                                        deserializer = baseTypeSerializer,
                                        element = raw.payload.jsonObject[it]!!,
                                    )
                                }.lastOrNull()
                            }

                            // if the received data can be decoded successfully with the set optional name, use it.
                            // Otherwise try to decode the received data in an anonymous way
                            if (mappedData == null) {
                                mappedData = json?.decodeFromJsonElement(
                                    baseTypeSerializer,
                                    raw.payload
                                )
                            }
                        } catch (e: Exception) {
                            // Any decode failure, from either the named field or the whole
                            // payload, is reported as a JSONError naming the target type's serial
                            // name.
                            return ApiErrorResponse(
                                JSONError(
                                    baseTypeSerializer.descriptor.serialName,
                                    e.toString()
                                )
                            )
                        }

                        // A payload that decodes to null is treated as empty rather than as
                        // success.
                        if (mappedData != null) {
                            ApiSuccessResponse(mappedData)
                        } else {
                            ApiEmptyResponse()
                        }
                    }

                else -> ApiErrorResponse(
                    raw.error ?: raw.status
                        .toError("Unknown error")
                        ?: UnknownError("Unknown error")
                )
            }
        }

        /**
         * Serialization writes nothing; this serializer is only meant for reading responses.
         */
        override fun serialize(encoder: Encoder, value: ApiResponse<T>) {}

        @Serializable
        data class RawPayload(
            val status: SCResponseStatus,
            val error: Error? = null,
            val payload: JsonElement? = null
        )
    }

    public companion object {

        /**
         * Creates an [ApiErrorResponse] with the given error
         *
         * @param error The error information
         */
        @JvmStatic
        public fun <T> errorOf(error: Error): ApiErrorResponse<T> {
            return ApiErrorResponse(error)
        }

        /**
         * Returns [data] depending on its content
         * If [data] is an [ApiResponse] then that data is returned
         * If [data] is an empty [Collection], then [ApiEmptyResponse] is returned
         * Otherwise [ApiSuccessResponse] with [data] is returned
         *
         * @param data the data to check for
         */
        @JvmStatic
        public fun <T> of(data: T): ApiResponse<T> {
            return when {
                // The cast is unchecked; an ApiResponse passed as data is returned as is instead
                // of being wrapped.
                data is ApiResponse<*> -> data as ApiResponse<T>
                // Only empty collections count as empty; null or empty strings and maps still give
                // a success response.
                data is Collection<*> && data.isEmpty() -> ApiEmptyResponse()
                else -> ApiSuccessResponse(data)
            }
        }

        /**
         * Same as [of], but returns an endpoint error if [data] is null
         */
        @JvmStatic
        public fun <T> ofEndpoint(endpoint: String, data: T?): ApiResponse<T> {
            return when (data) {
                // A null value becomes an error pointing at the full endpoint URL instead of an
                // empty response.
                null -> errorOf(buildEndpointError(endpoint))
                else -> of(data)
            }
        }

        private fun buildEndpointError(endpoint: String) =
            JSONError(APIConfig.apiUrl + endpoint)
    }
}

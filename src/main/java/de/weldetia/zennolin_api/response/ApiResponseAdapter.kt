/*
 * Parses a JSON response object into an ApiResponse by reading its "status", "error" and payload
 * fields, where the payload sits either directly under parentName or inside a nested "payload"
 * object. fromJson walks the top-level names and hands payload reading to readPayloadField and
 * readPayload. It stops early once an error, or both a status and a payload, are found. drain then
 * uses up the remaining tokens. An error status takes precedence over an error field, which takes
 * precedence over the payload.
 */
package de.weldetia.zennolin_api.response

import com.google.gson.JsonParseException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import de.weldetia.zennolin_api.model.Error.JSONError
import de.weldetia.zennolin_api.model.connection.Error
import de.jalvirio.zennolin.stashlog.logErrorWithException
import java.io.IOException

/**
 * Adapter for parsing JSON responses to [ApiResponse]
 */
class ApiResponseAdapter<T>(
    moshi: Moshi,
    private val payloadAdapter: JsonAdapter<T>,
    private val parentName: String,
    private val endpoint: String,
    private val failOnNotFound: Boolean = false,
    private val statusAdapter: JsonAdapter<SCResponseStatus> = moshi.adapter(
        SCResponseStatus::class.java
    ), private val errorAdapter: JsonAdapter<Error> = moshi.adapter(Error::class.java)
) : JsonAdapter<ApiResponse<T>>() {
    /**
     * Reads the payload from reader
     * @throws JsonDataException if the payload is null and [failOnNotFound] is set
     * @return the payload as T
     */
    @Throws(IOException::class)
    private fun readPayload(reader: JsonReader): T? {
        // A non-null token goes to the payload adapter; a null token must still be consumed with
        // nextNull, or the next nextName call would fail on the unread value.
        if (reader.peek() != JsonReader.Token.NULL) {
            return payloadAdapter.fromJson(reader)
        }
        if (failOnNotFound) throw JsonDataException("Expected '$parentName' in 'payload' from the Zennolin Json response. Found null at '${reader.path}'")
        else {
            reader.nextNull<Any>()
        }
        return null
    }

    /**
     * Reads the payload from a response which has a 'payload' field
     * @return the payload as [T] or null if nothing was found
     */
    @Throws(IOException::class)
    private fun readPayloadField(reader: JsonReader): T? {
        // The nested object is opened here and, through the finally block, always closed here, so
        // the caller's loop continues at its own level.
        reader.beginObject()
        var payload: T? = null

        try {
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    parentName -> {
                        payload = readPayload(reader)
                        break
                    }

                    else -> reader.skipValue()
                }
            }

            return payload
        } catch (ex: Exception) {
            logErrorWithException("Couldn't parse payload", ex)
            throw ex
        } finally {
            // After the break, or after a failure, the leftover names are skipped so that
            // endObject finds the closing brace.
            while (reader.hasNext()) {
                reader.skipValue()
            }
            reader.endObject()
        }
    }

    /**
     * Closes every JsonReader token until it reaches end of document
     */
    @Throws(IOException::class)
    private fun drain(reader: JsonReader) {
        // Closes any containers left open by an early break or an exception, so the whole document
        // is read whatever the exit path.
        while (reader.peek() != JsonReader.Token.END_DOCUMENT) {
            when (reader.peek()) {
                JsonReader.Token.END_OBJECT -> reader.endObject()
                JsonReader.Token.END_ARRAY -> reader.endArray()
                else -> reader.skipValue()
            }
        }
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ApiResponse<T> {
        var payload: T? = null
        var status: SCResponseStatus? = null
        var error: Error? = null

        reader.beginObject()

        try {
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "status" -> status = statusAdapter.fromJson(reader)
                    "error" -> error = errorAdapter.fromJson(reader)
                    parentName -> {
                        payload = readPayload(reader)
                        // A null payload goes straight to the next name instead of reaching the
                        // early-exit check.
                        if (payload == null) continue
                    }

                    "payload" -> {
                        payload = readPayloadField(reader)
                    }

                    else -> {
                        reader.skipValue()
                    }
                }
                // For example, "status" followed by parentName with a value ends the loop, and the
                // remaining fields are left to drain.
                if (error != null || (status != null && payload != null)) break
            }
        } catch (ex: Exception) {
            logErrorWithException("Couldn't read that response", ex)
            // Only a JsonDataException, such as the one from failOnNotFound, becomes a JSONError;
            // other exceptions are logged, and the result is built from whatever was already read.
            if (error == null && ex is JsonDataException)
                error = (ex.localizedMessage ?: ex.message)?.let { JSONError(endpoint, it) } ?: JSONError(endpoint)
        } finally {
            drain(reader)
        }

        return when {
            // A status reporting an error turns into an Error built from its short message and
            // message, even when a payload was read.
            status?.isError() == true -> ApiResponse.errorOf(
                Error(status.shortMessage, status.message, endpoint)
            )

            error != null -> ApiResponse.errorOf(error)
            else -> ApiResponse.ofEndpoint(endpoint, payload)
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: ApiResponse<T>?) = throw JsonParseException("ApiResponse can't be converted to json files yet.")
}

package de.weldetia.zennolin_api.APIUtils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import de.weldetia.zennolin_api.model.connection.Error
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import java.io.IOException

object ConnectionExtensions {

    /** Pre-configure moshi */
    private val moshi: Moshi by lazy { Moshi.Builder().build() }

    /** Error adapter created from the moshi instance */
    private val errorAdapter: JsonAdapter<Error> by lazy { moshi.adapter(Error::class.java) }

    /**
     * The json string becomes the body. Its media type is null, so the content-type comes only
     * from the added header.
     */
    internal fun asJsonResponse(json: String, message: String, code: Int, protocol: Protocol, request: Request): Response {
        return Response.Builder()
            .addHeader("content-type", "application/json;")
            .protocol(protocol)
            .request(request)
            .code(code)
            .body(json.toResponseBody(null))
            .message(message)
            .build()
    }

    /**
     * The error is wrapped under an "error" key, producing {"error":{...}} with the adapter's
     * fields inside.
     */
    @Throws(IOException::class)
    internal fun toJson(error: Error): String {
        val buffer = Buffer()
        val jsonWriter: JsonWriter = JsonWriter.of(buffer)

        jsonWriter.beginObject()
        jsonWriter.name("error")
        errorAdapter.toJson(jsonWriter, error)
        // Closing the writer before reading makes the closing brace part of the buffer. readUtf8
        // then drains the buffer.
        jsonWriter.endObject().close()
        return buffer.readUtf8()
    }
}

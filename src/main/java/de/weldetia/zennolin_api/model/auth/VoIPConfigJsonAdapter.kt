/*
 * Converts VoIPConfig to and from JSON with Moshi, mapping the snake_case keys onto the
 * properties. One nullable String adapter serves the three string fields and a boxed Int adapter
 * serves the port. fromJson gathers values into locals before building the object, and toJson
 * writes all four keys in a fixed order.
 */
package de.weldetia.zennolin_api.model.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class VoIPConfigJsonAdapter(
    moshi: Moshi
): JsonAdapter<VoIPConfig>() {
    /**
     * The index of each name here is the branch number in fromJson's when: 0 URL, 1 port, 2
     * username, 3 password.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("stun_turn_url", "port",
        "username", "password")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        setOf(), "stunTurnUrl")

    /**
     * Asking for the boxed Integer type lets a JSON null port read as null instead of failing as a
     * primitive would.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        setOf(), "port")

    override fun toString(): String {
        val sb = StringBuilder(32)
        sb.append("GeneratedJsonAdapter(").append("VoIPConfig").append(')')
        return sb.toString()
    }

    /**
     * A key that is missing leaves its local null, so an absent port gives null here rather than
     * the -1 the other constructors use. If a key repeats, the last value wins.
     */
    override fun fromJson(reader: JsonReader): VoIPConfig {
        var stunTurnUrl: String? = null
        var port: Int? = null
        var userName: String? = null
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> stunTurnUrl = stringAdapter.fromJson(reader)
                1 -> port = integerAdapter.fromJson(reader)
                2 -> userName = stringAdapter.fromJson(reader)
                3 -> password = stringAdapter.fromJson(reader)
                -1 -> {
                    // A key not in options returns -1; both its name and its value must be skipped
                    // to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return VoIPConfig(
            stunTurnUrl,
            port,
            userName,
            password
        )
    }

    override fun toJson(writer: JsonWriter, value: VoIPConfig?) {
        if (value == null) {
            // Callers that may pass null must wrap this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("stun_turn_url")
        stringAdapter.toJson(writer, value.stunTurnUrl)
        writer.name("port")
        integerAdapter.toJson(writer, value.port)
        writer.name("username")
        stringAdapter.toJson(writer, value.userName)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.endObject()
    }
}

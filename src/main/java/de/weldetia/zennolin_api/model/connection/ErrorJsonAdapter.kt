/*
 * Converts Error objects to and from a flat JSON object with the keys code, short_message,
 * message, url and payload. One Int adapter and one String adapter, both taken from the Moshi
 * instance, serve every field. Reading collects each known key into a nullable local, then builds
 * the Error and fills absent optional fields with defaults. Writing emits all five keys in a fixed
 * order.
 */
package de.weldetia.zennolin_api.model.connection

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Error>() {
  /**
   * The index order must match the when branches in fromJson: selectName returns 0 for "code"
   * through 4 for "payload", and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "short_message",
      "message", "url", "payload")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "code")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "shortMessage")

  override fun fromJson(reader: JsonReader): Error {
    var code: Int? = null
    var shortMessage: String? = null
    var message: String? = null
    var url: String? = null
    var payload: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // An explicit JSON null for any known key throws here instead of falling back to a default.
      when (reader.selectName(options)) {
        0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        1 -> shortMessage = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("shortMessage", "short_message", reader)
        2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        3 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        4 -> payload = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload",
            "payload", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed so the loop can go on; for example, {"url":"/x","extra":1}
          // still yields an Error with url "/x".
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only url is required, and a missing url throws. A missing code becomes
    // Error.getDefaultCode(), and missing strings become "".
    return Error(
        code = code ?: Error.getDefaultCode(),
        shortMessage = shortMessage ?: "",
        message = message ?: "",
        url = if(url != null) url else throw Util.missingProperty("url", "url", reader),
        payload = payload ?: ""
    )
  }

  override fun toJson(writer: JsonWriter, value_: Error?) {
    // A null Error is rejected here; callers must wrap the adapter with nullSafe() to write nulls.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("short_message")
    stringAdapter.toJson(writer, value_.shortMessage)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("payload")
    stringAdapter.toJson(writer, value_.payload)
    writer.endObject()
  }

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Error").append(')')
    }
}

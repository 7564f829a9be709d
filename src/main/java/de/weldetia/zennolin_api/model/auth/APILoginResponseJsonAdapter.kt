/*
 * Reads and writes APILoginResponse as a JSON object with the keys client_key and userinfo,
 * handing the values to a String adapter and an IUserInfo adapter obtained from the given Moshi
 * instance. fromJson collects both values in whatever order they arrive and skips unknown keys. It
 * builds the response only after the object closes, so both keys are required and neither may be
 * null. toJson writes both keys in a fixed order.
 */
package de.weldetia.zennolin_api.model.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import de.weldetia.zennolin_api.model.user.IUserInfo

class APILoginResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<APILoginResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("client_key",
      "userinfo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clientKey")

  private val userInfoAdapter: JsonAdapter<IUserInfo> = moshi.adapter(IUserInfo::class.java,
      emptySet(), "userInfo")

  /**
   * The capacity 38 is the exact length of "GeneratedJsonAdapter(APILoginResponse)": 21 characters
   * of prefix, 16 of name and the closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("APILoginResponse").append(')') }

  override fun fromJson(reader: JsonReader): APILoginResponse {
    var clientKey: String? = null
    var userInfo: IUserInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either key fails here with an unexpected-null error, while an
        // absent key only fails below with a missing-property error.
        0 -> clientKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientKey",
            "client_key", reader)
        1 -> userInfo = userInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userInfo",
            "userinfo", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return APILoginResponse(
        clientKey = clientKey ?: throw Util.missingProperty("clientKey", "client_key", reader),
        userInfo = userInfo ?: throw Util.missingProperty("userInfo", "userinfo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: APILoginResponse?) {
    // A null response is rejected instead of being written as JSON null; callers that need null
    // must wrap the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("client_key")
    stringAdapter.toJson(writer, value_.clientKey)
    writer.name("userinfo")
    userInfoAdapter.toJson(writer, value_.userInfo)
    writer.endObject()
  }
}

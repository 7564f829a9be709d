/*
 * Reads and writes MethodData as a JSON object with email, domain, client_key and device_id.
 * fromJson first collects all the fields. It then builds the object through the plain constructor
 * when domain was present, or through Kotlin's defaults constructor when it was not. Finally it
 * applies client_key and device_id through setters. toJson writes all four names every time.
 */
package de.weldetia.zennolin_api.params.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class MethodDataJsonAdapter(moshi: Moshi) : JsonAdapter<MethodData>() {
  /**
   * The index order here matches the when branches below: 0 email, 1 domain, 2 client_key, 3
   * device_id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "domain", "client_key",
      "device_id")

  private val emailAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "email")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "domain")

  @Volatile
  private var constructorCache: Constructor<MethodData>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("MethodData").append(')') }

  override fun fromJson(reader: JsonReader): MethodData {
    var email: String? = null
    var domain: String? = null
    var clientKey: String? = null
    var deviceId: String? = null
    var deviceId_set = false
    var clientKey_set = false
    // Each set bit asks the defaults constructor to use that parameter's default; bit 1 (value 2)
    // belongs to domain.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          email = emailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email",
              reader)
        }
        1 -> {
          domain = nullableStringAdapter.fromJson(reader)
          // Clearing bit 1 turns -1 into 0xfffffffd, which marks domain as given even when its
          // JSON value is null.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          clientKey = nullableStringAdapter.fromJson(reader)
          clientKey_set = true
        }
        3 -> {
          deviceId = nullableStringAdapter.fromJson(reader)
          deviceId_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: MethodData
    // Domain is the only parameter with a default, so this equality means every argument is known.
    if (mask0 == 0xfffffffd.toInt()) {
      @Suppress("UNCHECKED_CAST")
      result = MethodData(
        email = email ?: throw Util.missingProperty("email", "email", reader),
        domain = domain
      )
    } else {
      // With domain absent, the mask stays -1 and the looked-up constructor takes email, domain,
      // mask and a marker. The constructor is kept in constructorCache for later calls.
      val localConstructor: Constructor<MethodData> = this.constructorCache ?:
          MethodData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorCache = it
        }
      result = localConstructor.newInstance(
          email ?: throw Util.missingProperty("email", "email", reader),
          domain,
          mask0,
          null
      )
    }
    // The setters run only for keys present in the JSON, so absent keys keep whatever the
    // constructor left.
    if (clientKey_set) {
      result.setClientKey(clientKey)
    }
    if (deviceId_set) {
      result.setDeviceId(deviceId)
    }
    return result
  }

  override fun toJson(writer: JsonWriter, value_: MethodData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    emailAdapter.toJson(writer, value_.email)
    writer.name("domain")
    nullableStringAdapter.toJson(writer, value_.domain)
    writer.name("client_key")
    nullableStringAdapter.toJson(writer, value_.getClientKey())
    writer.name("device_id")
    nullableStringAdapter.toJson(writer, value_.getDeviceId())
    writer.endObject()
  }
}

/*
 * Converts ServerConfig to and from JSON with Moshi, using the same snake_case keys as the @Json
 * annotations on ServerConfig. It builds one child adapter per field type once at construction and
 * reuses it for every read and write, with the string adapter serving three fields. fromJson reads
 * keys in any order, skips unknown ones and requires google_push_implemented_version; toJson
 * writes all seven keys in a fixed order.
 */
package de.weldetia.zennolin_api.model.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Erzeugt aus einem Server Anfrage ein ServerConfig Objekt
 */
class ServerConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ServerConfig>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * reordering this list requires reordering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("base_url", "push_url", "webapp_path", "external_push_services", "voip", "supported_auth_methods", "google_push_implemented_version")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "baseUrl")

    /**
     * javaObjectType yields the boxed Boolean adapter, so a JSON null for external_push_services
     * is accepted as null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "externalPushServices")

    private val voIPConfigAdapter: JsonAdapter<VoIPConfig?> = moshi.adapter(VoIPConfig::class.java, emptySet(), "voIPConfig")

    /**
     * Types.newParameterizedType builds the generic type Set<LoginMethod>, which a plain class
     * literal cannot express.
     */
    private val authMethodsAdapter: JsonAdapter<Set<LoginMethod>?> = moshi.adapter(Types.newParameterizedType(Set::class.java, LoginMethod::class.java), emptySet(), "supportedAuthMethods")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "googlePushVersion")

    override fun toString(): String = "GeneratedJsonAdapter(ServerConfig)"

    override fun fromJson(reader: JsonReader): ServerConfig {
        var baseUrl: String? = null
        var pushUrl: String? = null
        var webAppPath: String? = null
        var externalPushServices: Boolean? = null
        var voIPConfig: VoIPConfig? = null
        var supportedAuthMethods: Set<LoginMethod>? = null
        // Kept nullable so that a missing key can be told apart from a present value.
        var googlePushVersion: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not in options; its name and value are skipped, so unknown
            // server fields never fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> baseUrl = stringAdapter.fromJson(reader)
                1 -> pushUrl = stringAdapter.fromJson(reader)
                2 -> webAppPath = stringAdapter.fromJson(reader)
                3 -> externalPushServices = booleanAdapter.fromJson(reader)
                4 -> voIPConfig = voIPConfigAdapter.fromJson(reader)
                5 -> supportedAuthMethods = authMethodsAdapter.fromJson(reader)
                // An explicit JSON null for this key throws unexpectedNull.
                6 -> googlePushVersion = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("googlePushVersion", "google_push_implemented_version", reader)
            }
        }
        reader.endObject()
        // Absent keys leave fields null, so externalPushServices stays null here, while the
        // ServerJsonObject constructor defaults it to true; a missing
        // google_push_implemented_version throws missingProperty instead of defaulting to 1.
        return ServerConfig(
            baseUrl = baseUrl,
            pushUrl = pushUrl,
            webAppPath = webAppPath,
            externalPushServices = externalPushServices,
            voIPConfig = voIPConfig,
            supportedAuthMethods = supportedAuthMethods,
            googlePushVersion = googlePushVersion ?: throw Util.missingProperty("googlePushVersion", "google_push_implemented_version", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServerConfig?) {
        // A null config is rejected; callers that need nullable values must use nullSafe().
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("base_url")
        stringAdapter.toJson(writer, value_.baseUrl)
        writer.name("push_url")
        stringAdapter.toJson(writer, value_.pushUrl)
        writer.name("webapp_path")
        stringAdapter.toJson(writer, value_.webAppPath)
        writer.name("external_push_services")
        booleanAdapter.toJson(writer, value_.externalPushServices)
        writer.name("voip")
        voIPConfigAdapter.toJson(writer, value_.voIPConfig)
        writer.name("supported_auth_methods")
        authMethodsAdapter.toJson(writer, value_.supportedAuthMethods)
        writer.name("google_push_implemented_version")
        intAdapter.toJson(writer, value_.googlePushVersion)
        writer.endObject()
    }
}

/*
 * Lists the login methods with their wire strings, shared by the Moshi and kotlinx.serialization
 * annotations, and turns server strings or JSON arrays of them into enum values, falling back to
 * UNKNOWN.
 */
package de.weldetia.zennolin_api.model.auth

import com.squareup.moshi.Json
import de.jalvirio.zennolin.stashlog.logWarningTagged
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.json.JSONArray

@Serializable
public enum class LoginMethod(public val methodString: String) {
    @Json(name = "regular")
    @SerialName("regular")
    REGULAR("regular"),

    @Json(name = "oauth")
    @SerialName("oauth")
    OAUTH("oauth"),

    @Json(name = "ldap")
    @SerialName("ldap")
    LDAP("ldap"),

    @Json(name = "email")
    @SerialName("email")
    EMAIL("email"),

    @Json(name = "device")
    @SerialName("device")
    DEVICE("device"),

    @Json(name = "qrcode")
    @SerialName("qrcode")
    QR_CODE("qrcode"),

    // fallback for keys without a matching method
    UNKNOWN("unknown");

    public companion object {
        /**
         * Built once from every entry, including UNKNOWN under "unknown", so that key resolves
         * without a warning.
         */
        private val map = values().associateBy(LoginMethod::methodString)

        @JvmStatic
        public fun findByKey(type: String): LoginMethod {
            // Lookup is exact and case-sensitive: "OAuth" misses, logs a warning and yields
            // UNKNOWN.
            val loginMethod = map[type]
            if (loginMethod == null) {
                LoginMethod::class.java.simpleName.logWarningTagged(
                    "No enum-type was found for type: %s",
                    type
                )
                return UNKNOWN
            }
            return loginMethod
        }

        @JvmStatic
        public fun convertByJsonArray(array: JSONArray?): Set<LoginMethod> {
            // A null array gives an empty set; because results go into a set, duplicates and
            // several unrecognised names collapse, e.g. ["ldap", "x", "y", "ldap"] yields {LDAP,
            // UNKNOWN}.
            array ?: return emptySet()
            val methods = mutableSetOf<LoginMethod>()
            for (i in 0 until array.length()) {
                val name = array.optString(i)
                methods.add(findByKey(name))
            }
            return methods
        }

    }
}

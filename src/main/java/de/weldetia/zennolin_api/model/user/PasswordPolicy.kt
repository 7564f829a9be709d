/*
 * Holds the password rules a server sends and converts them to and from a ServerJsonObject. The
 * rules are whether restrictions apply, a minimum length, and whether mixed case, special
 * characters and digits are required. Both the constructor and the minLength setter floor the
 * length at DEFAULT_MIN_LENGTH. The companion parsers read every key with opt calls, so a missing
 * key becomes false or the default length instead of failing. The string parsers log a parse error
 * and then return a default policy or null.
 */
package de.weldetia.zennolin_api.model.user

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.jalvirio.zennolin.stashlog.LogUtils
import de.jalvirio.zennolin.stashlog.logErrorWithException
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.json.JSONException
import kotlin.math.max

@Parcelize
@Serializable
@JsonClass(generateAdapter = true)
data class PasswordPolicy(
    @Json(name = KEY_RESTRICTIONS)
    @SerialName(KEY_RESTRICTIONS)
    var restrictions: Boolean = false,
    @Json(name = KEY_MIN_LENGTH)
    @SerialName(KEY_MIN_LENGTH)
    var _minLength: Int = DEFAULT_MIN_LENGTH,
    @Json(name = KEY_UPPERCASE_LOWERCASE)
    @SerialName(KEY_UPPERCASE_LOWERCASE)
    var lowerUppercase: Boolean = false,
    @Json(name = KEY_SPECIAL_CHARS)
    @SerialName(KEY_SPECIAL_CHARS)
    var specialChars: Boolean = false,
    @Json(name = KEY_NUMBERS)
    @SerialName(KEY_NUMBERS)
    var numbers: Boolean = false,
) : Parcelable {
    /**
     * Runs on every construction, including from the JSON helpers and the adapter, so a server
     * value of 4 becomes 8 while 12 stays 12.
     */
    init {
        this._minLength = max(DEFAULT_MIN_LENGTH, _minLength)
    }

    // Never drops below DEFAULT_MIN_LENGTH when set
    var minLength: Int
        get() = _minLength
        set(value) {
            _minLength = max(DEFAULT_MIN_LENGTH, value)
        }

    fun hasRestrictions(): Boolean = restrictions

    fun requiresLowerUppercase(): Boolean = lowerUppercase

    fun requiresSpecialChars(): Boolean = specialChars

    fun requiresNumbers(): Boolean = numbers

    companion object {
        private const val KEY_RESTRICTIONS = "pw_restrictions"
        private const val KEY_MIN_LENGTH = "pw_min_length"
        private const val KEY_UPPERCASE_LOWERCASE = "pw_uppercase_lowercase"
        private const val KEY_SPECIAL_CHARS = "pw_specialchars"
        private const val KEY_NUMBERS = "pw_numbers"

        @Deprecated("Just call empty constructor")
        @JvmStatic
        fun createDefault() = PasswordPolicy()

        /**
         * A null policy yields an empty object, not null. A present policy writes all five keys,
         * with the length read through minLength.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun toServerJson(passwordPolicy: PasswordPolicy?) = ServerJsonObject().apply {
            passwordPolicy?.let {
                put(KEY_RESTRICTIONS, it.restrictions)
                put(KEY_MIN_LENGTH, it.minLength)
                put(KEY_UPPERCASE_LOWERCASE, it.lowerUppercase)
                put(KEY_SPECIAL_CHARS, it.specialChars)
                put(KEY_NUMBERS, it.numbers)
            }
        }

        @JvmStatic
        fun fromServerJson(json: ServerJsonObject?): PasswordPolicy {
            // A missing object gives the all-false policy with length 8. Inside an object, missing
            // flags read as false and a missing length as DEFAULT_MIN_LENGTH, so a partial object
            // does not throw here.
            if (json == null) return PasswordPolicy()
            val restrictions = json.optBoolean(KEY_RESTRICTIONS)
            val minLength = json.optInt(KEY_MIN_LENGTH, DEFAULT_MIN_LENGTH)
            val lowerUppercase = json.optBoolean(KEY_UPPERCASE_LOWERCASE)
            val specialChars = json.optBoolean(KEY_SPECIAL_CHARS)
            val numbers = json.optBoolean(KEY_NUMBERS)
            // Going through the constructor applies the floor again, so "pw_min_length": 3 yields
            // 8.
            return PasswordPolicy(restrictions, minLength, lowerUppercase, specialChars, numbers)
        }

        @Deprecated("Use Moshi instead")
        @JvmStatic
        fun fromServerJsonOrNull(json: ServerJsonObject?): PasswordPolicy? =
            if (json == null) null else fromServerJson(json)

        @Deprecated("Use Moshi instead")
        @JvmStatic
        fun fromJsonString(jsonString: String?): PasswordPolicy {
            if (jsonString == null) return PasswordPolicy()
            // Any exception raised while parsing, not only JSONException, is logged and swallowed,
            // and the caller gets the default policy.
            try {
                return fromServerJson(ServerJsonObject(jsonString))
            } catch (e: Exception) {
                logErrorWithException(
                    "Json exception, returning default policy. String: $jsonString",
                    e
                )
            }
            return PasswordPolicy()
        }

        @Deprecated("Use Moshi instead")
        @JvmStatic
        fun fromJsonStringOrNull(jsonString: String?): PasswordPolicy? {
            // Unlike fromJsonString, both a null string and an unparsable one give null. Only the
            // parse failure is logged, at info level.
            if (jsonString == null) return null
            return try {
                fromServerJsonOrNull(ServerJsonObject(jsonString))
            } catch (e: Exception) {
                LogUtils.infoTagWithThrowable(
                    "PasswordPolicy",
                    "Json exception, returning default policy. String: $jsonString",
                    e
                )
                null
            }
        }

        /**
         * Floor for minLength, and the value used when no length is given.
         */
        const val DEFAULT_MIN_LENGTH = 8
    }
}

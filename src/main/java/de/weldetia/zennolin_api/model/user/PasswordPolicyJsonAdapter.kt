/*
 * Reads and writes PasswordPolicy as a JSON object through Moshi, using the same pw_* keys as the
 * companion helpers plus an extra "minLength" key. fromJson walks the object once, storing each
 * value it finds and clearing that parameter's bit in a mask. If all five constructor parameters
 * were found, it calls the constructor directly. Otherwise it calls a cached reflective
 * constructor that takes the mask and fills the missing parameters from their Kotlin defaults. A
 * "minLength" entry is then applied through the clamping setter, and toJson writes both length
 * keys.
 */
package de.weldetia.zennolin_api.model.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PasswordPolicyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PasswordPolicy>() {

    /**
     * Each position here is the index selectName returns, so the when branches below depend on
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pw_restrictions",
        "pw_min_length",
        "pw_uppercase_lowercase",
        "pw_specialchars",
        "pw_numbers",
        "minLength"
    )

    /**
     * This one adapter serves all four Boolean fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(), "restrictions"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(), "_minLength"
    )

    /**
     * Volatile lets other threads see the cached constructor. A race between threads only repeats
     * the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PasswordPolicy>? = null

    override fun fromJson(reader: JsonReader): PasswordPolicy {
        var restrictions: Boolean = false
        // Placeholder only. If pw_min_length is absent, its mask bit stays set and the constructor
        // uses DEFAULT_MIN_LENGTH instead of this 0.
        var _minLength: Int = 0
        var lowerUppercase: Boolean = false
        var specialChars: Boolean = false
        var numbers: Boolean = false
        // Stays null when the key is absent, so the constructed length is left as it is.
        var minLength: Int? = null
        // Each bit still set marks a constructor parameter that falls back to its default
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default.
                    restrictions = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("restrictions", "pw_restrictions", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    _minLength = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("_minLength", "pw_min_length", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    lowerUppercase = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lowerUppercase", "pw_uppercase_lowercase", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    specialChars = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("specialChars", "pw_specialchars", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    numbers = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("numbers", "pw_numbers", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                // Clears no mask bit, because minLength is not a constructor parameter and is
                // applied after construction.
                5 -> {
                    minLength = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("minLength", "minLength", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                } // unknown name, skip it
            }
        }
        reader.endObject()
        val result: PasswordPolicy
        // -32 has exactly the five low bits cleared, which means every constructor parameter was
        // read.
        if (mask0 == -32) {
            result = PasswordPolicy(
                restrictions = restrictions,
                _minLength = _minLength,
                lowerUppercase = lowerUppercase,
                specialChars = specialChars,
                numbers = numbers
            )
        } else {
            // For example, reading only pw_restrictions and pw_numbers leaves mask -18, with bits
            // 1 to 3 still set. The defaults then give _minLength 8 and both remaining flags
            // false.
            val localConstructor: Constructor<PasswordPolicy> = this.constructorRef
                ?: PasswordPolicy::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            result = localConstructor.newInstance(
                restrictions,
                _minLength,
                lowerUppercase,
                specialChars,
                numbers,
                mask0,
                null
            )
        }
        // A "minLength" value overrides pw_min_length but still passes through the floor, so
        // pw_min_length 10 with minLength 6 ends at 8.
        return result.apply {
            this.minLength = minLength ?: this.minLength
        }
    }

    override fun toJson(writer: JsonWriter, value_: PasswordPolicy?) {
        // Null is rejected here, so callers writing nullable values must wrap this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pw_restrictions")
        booleanAdapter.toJson(writer, value_.restrictions)
        writer.name("pw_min_length")
        intAdapter.toJson(writer, value_._minLength)
        writer.name("pw_uppercase_lowercase")
        booleanAdapter.toJson(writer, value_.lowerUppercase)
        writer.name("pw_specialchars")
        booleanAdapter.toJson(writer, value_.specialChars)
        writer.name("pw_numbers")
        booleanAdapter.toJson(writer, value_.numbers)
        // Both length keys carry the same number, because minLength reads _minLength. Reading the
        // output back therefore restores the same length.
        writer.name("minLength")
        intAdapter.toJson(writer, value_.minLength)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PasswordPolicy)"
}

/*
 * Builds property delegates that each mirror one SharedPreferences entry. A DelegatedSetting reads
 * its value once, through its initializer, and then serves reads from memory. A write replaces the
 * cached value and calls the saver, which edits the preferences and then commits or applies. The
 * builder functions pair a reader with a saver for each storage shape: plain primitives through
 * the reified get and put helpers, values mapped through Int, Long or String, string sets,
 * durations as milliseconds, and kotlinx-serialized objects as JSON strings.
 */
package de.zennolin.messenger.settings

import android.content.SharedPreferences
import kotlin.reflect.KProperty
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin_api.customs.Serializers
import kotlinx.serialization.KSerializer
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class DelegatedSetting<P> @JvmOverloads constructor(
    val settingKey: String,
    private val settings: BaseSettings,
    initializer: DelegatedSetting<P>.(prefs: SharedPreferences) -> P,
    private val valueSaver: DelegatedSetting<P>.(value: P, prefs: SharedPreferences) -> Unit,
    private val ignoreValueEquality: Boolean = false
) {

    /**
     * Runs during construction, so the preferences are read as soon as the delegate is created,
     * not on first access.
     */
    private var value: P = initializer(this, settings.preferences)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): P {
        return value
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, newValue: P) {
        // When ignoreValueEquality is false, assigning an equal value writes nothing. An object
        // changed in place still equals itself, which is why the collection settings turn the
        // check off.
        if (ignoreValueEquality || value != newValue) {
            value = newValue
            // The saver runs with this delegate as receiver, so it can read settingKey.
            valueSaver(this, value, settings.preferences)
        }
    }
}

/**
 * This is the no-op default for valueSaved. Its Any? parameter lets the same reference serve any
 * T.
 */
private fun ignoreInt(value: Any?) = Unit

private fun <T> saveMappedInt(
    toInt: (value: T) -> Int?,
    commit: Boolean,
    valueSaved: (value: T) -> Unit,
    setting: DelegatedSetting<T>,
    value: T,
    preferences: SharedPreferences
) {
    val intValue = toInt(value)
    preferences.edit().apply {
        // When toInt returns null the key is removed, so the next read falls back to default
        // through fromInt.
        if (intValue != null) {
            put(setting.settingKey, intValue)
        } else {
            remove(setting.settingKey)
        }

        // commit writes synchronously and returns afterward. apply updates the in-memory
        // preferences and writes to disk in the background.
        if (commit) {
            this.commit()
        } else {
            this.apply()
        }
    }
    // The callback is posted after the edit, so with apply the disk write may still be pending
    // when it runs.
    launchMainShortcut { valueSaved(value) }
}

fun <T> BaseSettings.mappedIntSetting(
    key: String,
    default: Int,
    fromInt: (value: Int) -> T,
    toInt: (value: T) -> Int?,
    valueSaved: (value: T) -> Unit = ::ignoreInt,
    commit: Boolean = false
): DelegatedSetting<T> {
    return DelegatedSetting(
        settingKey = key,
        settings = this,
        initializer = { preferences -> readMappedInt(fromInt, default, this, preferences) },
        valueSaver = { value, preferences -> saveMappedInt(toInt, commit, valueSaved, this, value, preferences) }
    )
}

private fun <T> readMappedInt(
    fromInt: (value: Int) -> T,
    default: Int,
    setting: DelegatedSetting<T>,
    preferences: SharedPreferences
): T {
    // getInt returns default when the key is absent. The result always passes through fromInt,
    // which is why default is given as a raw Int.
    return fromInt(preferences.getInt(setting.settingKey, default))
}

private fun ignoreLong(value: Any?) = Unit

private fun <T> saveMappedLong(
    toLong: (value: T) -> Long?,
    commit: Boolean,
    valueSaved: (value: T) -> Unit,
    setting: DelegatedSetting<T>,
    value: T,
    preferences: SharedPreferences
) {
    val longValue = toLong(value)
    preferences.edit().apply {
        if (longValue != null) {
            put(setting.settingKey, longValue)
        } else {
            remove(setting.settingKey)
        }

        if (commit) {
            this.commit()
        } else {
            this.apply()
        }
    }
    launchMainShortcut { valueSaved(value) }
}

fun <T> BaseSettings.mappedLongSetting(
    key: String,
    default: Long,
    fromLong: (value: Long) -> T,
    toLong: (value: T) -> Long?,
    valueSaved: (value: T) -> Unit = ::ignoreLong,
    commit: Boolean = false
): DelegatedSetting<T> {
    return DelegatedSetting(
        settingKey = key,
        settings = this,
        initializer = { preferences -> readMappedLong(fromLong, default, this, preferences) },
        valueSaver = { value, preferences -> saveMappedLong(toLong, commit, valueSaved, this, value, preferences) }
    )
}

private fun <T> readMappedLong(
    fromLong: (value: Long) -> T,
    default: Long,
    setting: DelegatedSetting<T>,
    preferences: SharedPreferences
): T {
    // Same scheme as readMappedInt: an absent key yields default, which is then passed through
    // fromLong.
    return fromLong(preferences.getLong(setting.settingKey, default))
}

private fun ignoreString(value: Any?) = Unit

private fun <T> saveMappedString(
    toString: (value: T) -> String?,
    commit: Boolean,
    valueSaved: (value: T) -> Unit,
    setting: DelegatedSetting<T>,
    value: T,
    preferences: SharedPreferences
) {
    val stringValue = toString(value)
    preferences.edit().apply {
        if (stringValue != null) {
            put(setting.settingKey, stringValue)
        } else {
            remove(setting.settingKey)
        }

        if (commit) {
            this.commit()
        } else {
            this.apply()
        }
    }
    launchMainShortcut { valueSaved(value) }
}

fun <T> BaseSettings.mappedStringSetting(
    key: String,
    default: String,
    fromString: (value: String) -> T,
    toString: (value: T) -> String?,
    valueSaved: (value: T) -> Unit = ::ignoreString,
    commit: Boolean = false
): DelegatedSetting<T> {
    return DelegatedSetting(
        settingKey = key,
        settings = this,
        initializer = { preferences -> readMappedString(fromString, default, this, preferences) },
        valueSaver = { value, preferences -> saveMappedString(toString, commit, valueSaved, this, value, preferences) }
    )
}

private fun <T> readMappedString(
    fromString: (value: String) -> T,
    default: String,
    setting: DelegatedSetting<T>,
    preferences: SharedPreferences
): T {
    // Only an absent key, or a null from getString, falls back to default. A stored empty string
    // is passed to fromString as it is.
    return fromString(preferences.getString(setting.settingKey, null) ?: default)
}

fun BaseSettings.intSetting(
    key: String,
    default: Int,
    commit: Boolean = false
): DelegatedSetting<Int> {
    // Here the reified T is Int, so get and put pick getInt and putInt.
    return genericPrimitiveDelegate(key, default, commit)
}

fun BaseSettings.longSetting(
    key: String,
    default: Long,
    commit: Boolean = false
): DelegatedSetting<Long> {
    return genericPrimitiveDelegate(key, default, commit)
}

fun BaseSettings.floatSetting(
    key: String,
    default: Float,
    commit: Boolean = false
): DelegatedSetting<Float> {
    return genericPrimitiveDelegate(key, default, commit)
}

fun BaseSettings.stringSetting(
    key: String,
    default: String,
    commit: Boolean = false
): DelegatedSetting<String> {
    return genericPrimitiveDelegate(key, default, commit)
}

fun BaseSettings.nullableStringSetting(
    key: String,
    default: String? = null,
    commit: Boolean = false
): DelegatedSetting<String?> {
    return customSetting(
        key = key,
        initializer = { preferences ->
            preferences.get(settingKey, default) ?: default
        },
        valueSaver = { value, preferences ->
            preferences.edit().apply {
                // A null value removes the key, so the next read returns default again.
                if (value != null) {
                    put(settingKey, value)
                } else {
                    remove(settingKey)
                }

                if (commit) {
                    this.commit()
                } else {
                    this.apply()
                }
            }
        }
    )
}

fun BaseSettings.booleanSetting(
    key: String,
    default: Boolean,
    commit: Boolean = false
): DelegatedSetting<Boolean> {
    return genericPrimitiveDelegate(key, default, commit)
}

private fun identityString(v: String) = v

private inline fun <reified T : Any> BaseSettings.setSettingDelegate(
    key: String,
    default: Set<T>,
    noinline fromString: (String) -> T,
    commit: Boolean = false
): DelegatedSetting<MutableSet<T>> {
    // Uses the delegate without an equality check, so reassigning the same set after adding or
    // removing elements still saves it.
    return noEqualCheckSetting(
        key = key,
        initializer = { preferences ->
            (preferences.getStringSet(key, null)?.mapTo(LinkedHashSet()) { fromString(it!!) } ?: default).toMutableSet()
        },
        valueSaver = genericPrefsSaver<MutableSet<T>>(commit)
    )
}

fun BaseSettings.stringSetSetting(
    key: String,
    default: Set<String>,
    commit: Boolean = false
): DelegatedSetting<MutableSet<String>> {
    return setSettingDelegate(key, default, ::identityString, commit)
}

fun BaseSettings.longSetSetting(
    key: String,
    default: Set<Long>,
    commit: Boolean = false
): DelegatedSetting<MutableSet<Long>> {
    // For example, {5, 7} is stored as the strings "5" and "7" and read back with String.toLong. A
    // stored string that is not a number makes toLong throw.
    return setSettingDelegate(key, default, String::toLong, commit)
}

fun BaseSettings.hasSetting(key: String): Boolean {
    // True whenever the key exists in the preferences, whatever its value.
    return key in preferences
}

/**
 * Custom value getter and setter. Useful for more complex values.
 * For primitive data types there are handling functions in [SharedPreferences].
 */
fun <T> BaseSettings.customSetting(
    key: String,
    initializer: DelegatedSetting<T>.(SharedPreferences) -> T,
    valueSaver: DelegatedSetting<T>.(T, SharedPreferences) -> Unit
): DelegatedSetting<T> {
    // The equality check stays on, so assigning an equal value writes nothing.
    return DelegatedSetting(key, this, initializer, valueSaver)
}

/**
 * Custom value getter and setter like [customSetting], but the [DelegatedSetting]
 * is created with its last flag set to `true`.
 */
fun <T> BaseSettings.noEqualCheckSetting(
    key: String,
    initializer: DelegatedSetting<T>.(SharedPreferences) -> T,
    valueSaver: DelegatedSetting<T>.(T, SharedPreferences) -> Unit
): DelegatedSetting<T> {
    return DelegatedSetting(key, this, initializer, valueSaver, true)
}

fun BaseSettings.durationSetting(
    key: String,
    default: Duration,
    valueSaved: (value: Duration) -> Unit = { ignoreDuration(it) },
    commit: Boolean = false
): DelegatedSetting<Duration> {
    return DelegatedSetting(
        settingKey = key,
        settings = this,
        initializer = { preferences -> readDuration(default, this, preferences) },
        valueSaver = { value, preferences -> saveDuration(commit, valueSaved, this, value, preferences) }
    )
}

private fun ignoreDuration(value: Duration) = Unit

private fun readDuration(
    default: Duration,
    setting: DelegatedSetting<Duration>,
    preferences: SharedPreferences
): Duration {
    // For example, a stored 1500 is read back as 1.5 seconds. An absent key yields default, read
    // through its whole milliseconds.
    return preferences.getLong(setting.settingKey, default.inWholeMilliseconds).toDuration(DurationUnit.MILLISECONDS)
}

private fun saveDuration(
    commit: Boolean,
    valueSaved: (value: Duration) -> Unit,
    setting: DelegatedSetting<Duration>,
    value: Duration,
    preferences: SharedPreferences
) {
    // Parts below a millisecond are dropped, so 2500 microseconds are saved as 2 ms.
    val millis = value.inWholeMilliseconds
    preferences.edit().apply {
        put(setting.settingKey, millis)

        if (commit) {
            this.commit()
        } else {
            this.apply()
        }
    }
    launchMainShortcut { valueSaved(value) }
}

fun <T> BaseSettings.serializedSetting(
    key: String,
    serializer: KSerializer<T>,
    default: T? = null,
    commit: Boolean = false
): DelegatedSetting<T?> {
    return customSetting(
        key = key,
        initializer = { preferences -> readSerialized(default, serializer, this, preferences) },
        valueSaver = { value, preferences -> saveSerialized(commit, serializer, this, value, preferences) }
    )
}

private fun <T> readSerialized(
    default: T?,
    serializer: KSerializer<T>,
    setting: DelegatedSetting<T?>,
    preferences: SharedPreferences
): T? {
    val string = preferences.getString(setting.settingKey, null)
    // A missing, empty or whitespace-only string yields default. Anything else is decoded with
    // Serializers.encodingJson and the given serializer.
    return if (string != null && !string.isBlank()) {
        Serializers.encodingJson.decodeFromString(serializer, string)
    } else {
        default
    }
}

private fun <T> saveSerialized(
    commit: Boolean,
    serializer: KSerializer<T>,
    setting: DelegatedSetting<T?>,
    value: T?,
    preferences: SharedPreferences
) {
    // A null value skips encoding, and put then removes the key, so the next read returns default.
    val serialized = value?.let { Serializers.encodingJson.encodeToString(serializer, it) }
    preferences.edit().apply {
        // Unlike the mapped and duration savers, no valueSaved callback runs after this write.
        put(setting.settingKey, serialized)

        if (commit) {
            this.commit()
        } else {
            this.apply()
        }
    }
}

inline fun <reified T : Any> SharedPreferences.get(key: String, defaultValue: T?): T? {
    // Dispatches on the reified class, which is fixed at each call site. Any type not listed
    // throws IllegalArgumentException.
    return when (T::class) {
        String::class -> getString(key, defaultValue as String?)
        // The Int, Boolean, Float, Long and Duration branches cast the default to a non-null type,
        // so they need a non-null default.
        Int::class -> getInt(key, defaultValue as Int)
        Boolean::class -> getBoolean(key, defaultValue as Boolean)
        Float::class -> getFloat(key, defaultValue as Float)
        Long::class -> getLong(key, defaultValue as Long)
        // Durations are kept as Long milliseconds, the same form that readDuration and
        // saveDuration use.
        Duration::class -> getLong(key, (defaultValue as Duration).inWholeMilliseconds).toDuration(DurationUnit.MILLISECONDS)
        else -> throw IllegalArgumentException("Get Operation for ${T::class.java} not supported")
    } as T?
}

/**
 * Writes [value] under [key], removing the key when [value] is null.
 */
inline fun <reified T : Any> SharedPreferences.Editor.put(key: String, value: T?) {
    if (value == null) {
        remove(key)
    } else {
        when (T::class) {
            String::class -> putString(key, value as String)
            Int::class -> putInt(key, value as Int)
            Boolean::class -> putBoolean(key, value as Boolean)
            Float::class -> putFloat(key, value as Float)
            Long::class -> putLong(key, value as Long)
            // Any Set is stored as a string set of its elements' toString values, collected in a
            // LinkedHashSet.
            Set::class -> putStringSet(key, (value as Set<*>).mapTo(LinkedHashSet()) { it.toString() })
            else -> throw IllegalArgumentException("Put Operation for ${T::class.java} not supported")
        }
    }
}

/**
 * Saver that stores the value with [put] and then commits or applies the edit.
 */
inline fun <reified T : Any> genericPrefsSaver(commit: Boolean): DelegatedSetting<T>.(T, SharedPreferences) -> Unit =
    { value, preferences ->
        preferences.edit().apply {
            // Takes settingKey from the DelegatedSetting receiver, so the saver needs no key of
            // its own.
            put(settingKey, value)

            if (commit) {
                this.commit()
            } else {
                this.apply()
            }
        }
    }

private inline fun <reified T : Any> BaseSettings.genericPrimitiveDelegate(
    key: String,
    default: T,
    commit: Boolean = false
): DelegatedSetting<T> {
    return DelegatedSetting(
        settingKey = key,
        settings = this,
        initializer = { preferences -> preferences.get(settingKey, default) ?: default },
        valueSaver = genericPrefsSaver(commit)
    )
}

package de.zennolin.messenger.settings

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class DelegatedSetting<P> @JvmOverloads constructor(
    val settingKey: String,
    private val settings: BaseSettings,
    initializer: DelegatedSetting<P>.(prefs: SharedPreferences) -> P,
    private val valueSaver: DelegatedSetting<P>.(value: P, prefs: SharedPreferences) -> Unit,
    private val ignoreValueEquality: Boolean = false
) {

    /**
     * Loaded once at construction; later changes made directly in the preferences are not picked
     * up.
     */
    private var value: P = initializer(this, settings.preferences)

    operator fun getValue(thisRef: Any?, property: KProperty<*>): P {
        return value
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, newValue: P) {
        // A write happens only when the value changes, unless equality is ignored so that the same
        // mutated instance can be saved again.
        if (ignoreValueEquality || value != newValue) {
            value = newValue
            valueSaver(this, value, settings.preferences)
        }
    }
}

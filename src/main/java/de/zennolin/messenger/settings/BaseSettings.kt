package de.zennolin.messenger.settings

import android.content.Context
import android.content.SharedPreferences

/**
 * Grund Klasse aller Settings.
 * @param context Bezogener Context (kein strong Reference)
 * @param name Name des Preferences
 */
abstract class BaseSettings constructor(context: Context, name: String, preferencesProvider: PreferencesProvider = defaultPreferencesProvider) {

    /** Zentraler Preferences Container, alle Settings werden hier gespeichert/ausgelesen */
    val preferences = preferencesProvider.getSharedPreferences(context, name, Context.MODE_PRIVATE)

    /**
     * Reset der Settings auf Standard values.
     * @param fullReset Wenn `true`, wird auch auf nicht standard zusammenhänge (Versions Code) zurückgesetzt
     */
    abstract fun reset(fullReset: Boolean)

    /**
     * Lets the preference source be swapped, for example in tests, without needing a real Context
     * store.
     */
    interface PreferencesProvider {
        fun getSharedPreferences(context: Context, name: String, mode: Int): SharedPreferences
    }

    companion object {
        /**
         * The default delegates to Context.getSharedPreferences. Every BaseSettings created
         * without a provider uses it.
         */
        val defaultPreferencesProvider = object : PreferencesProvider {
            override fun getSharedPreferences(context: Context, name: String, mode: Int): SharedPreferences {
                return context.getSharedPreferences(name, mode)
            }
        }
    }
}

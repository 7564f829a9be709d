package de.zennolin.messenger.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import de.weldetia.zennolin.other.extensions.addOrRemove
import de.weldetia.zennolin.utils.FeatureUtils
import de.jalvirio.zennolin.stashlog.LogUtils
import de.jalvirio.zennolin.stashlog.logWarningWithException
import org.json.JSONArray
import org.json.JSONException

/**
 * Class that stores all our developer settings
 */
class DevSettings @JvmOverloads constructor(context: Context, preferencesProvider: PreferencesProvider = defaultPreferencesProvider) : BaseSettings(context, "settings_ui", preferencesProvider) {

    //region Properties
    init {
        // re-apply the log level LogUtils currently reports
        LogUtils.currentLevel = LogUtils.currentLevel
    }

    /**
     * Whether the user has turned on the dev mode
     */
    private var _devModeActivated: Boolean by booleanSetting(key = "setting_dev_devmode_activated", default = false)

    /**
     * Whether to disable company account forced settings
     */
    var companyForcedSettingsDisabled: Boolean by booleanSetting(key = "setting_dev_disable_company_forced_settings", default = false)

    /**
     * Whether to disable company account file restriction settings
     */
    var companyFileRestrictionsDisabled: Boolean by booleanSetting(key = "setting_dev_disable_company_file_restrictions", default = false)

    /**
     * Ignore the last update of the data manager
     */
    var ignoreLastDataManagerUpdate: Boolean by booleanSetting(key = "setting_dev_ignore_last_data_manager_update", default = false)

    /**
     * Whether missing chat keys are sent at once to users who request them
     */
    var isAutoSendMissingKeysEnabled: Boolean by booleanSetting(key = "setting_dev_auto_send_missing_keys", default = SettingsDefaultValues.falseFlag)

    /**
     * Set that contains names of the enabled feature flags.
     */
    private var featureConfigSet: MutableSet<String> by noEqualCheckSetting(
        "setting_dev_feature_config",
        { prefs -> readFeatureSet(this@DevSettings, this, prefs) },
        { value, prefs -> writeFeatureSet(this@DevSettings, this, value, prefs) },
    )

    /**
     * Switch the log level
     *
     * @param logLevel the new log level
     */
    fun applyLogLevel(logLevel: Int) {
        // The level is applied to LogUtils first and then stored, so the setting matches what
        // logging currently uses.
        LogUtils.currentLevel = logLevel
        storeLogLevel(logLevel)
    }

    /**
     * Whether to always rotate the megolm session
     */
    var megolmAlwaysRotateSession: Boolean by booleanSetting(key = "setting_dev_megolm_always_rotate_session", default = false)

    /**
     * Whether every socket status change is reported strictly
     */
    var isStrictSocketStatus: Boolean by booleanSetting(key = "setting_dev_strict_socket_status", default = false)

    /**
     * Whether the network status is checked again when a screen resumes
     */
    var networkStatus: Boolean by booleanSetting(key = "setting_dev_network_status", default = false)

    /**
     * Whether to always show the review dialog
     */
    var alwaysShowReviewDialog: Boolean by booleanSetting(key = "setting_dev_always_show_review_dialog", default = false)

    /**
     * The last used log level.
     */
    private var _logLevel: Int by intSetting(key = "setting_dev_log_level", default = 1)
    val logLevel: Int
        get() = _logLevel
    //endregion

    //region Private logic

    /** Save the information that the user activated the dev mode into the SharedPreferences */
    private fun storeDevMode(isDev: Boolean) {
        _devModeActivated = isDev
    }

    private fun storeLogLevel(logLevel: Int) {
        _logLevel = logLevel
    }

    @Deprecated("features are saved to a set, no longer using a map")
    private fun parseFeatureMap(jsonList: String): HashMap<String, Boolean> {
        val map = hashMapOf<String, Boolean>()
        try {
            val json = JSONArray(jsonList)
            for (index in 0 until json.length()) {
                try {
                    val obj = json.getJSONObject(index)
                    map[obj.getString("key")] = obj.getBoolean("value")
                } catch (jsonEx: JSONException) {
                    logWarningWithException("failed to read featureMap entry", jsonEx)
                }
            }
        } catch (ex: JSONException) {
            logWarningWithException("failed to read featureMap array", ex)
        }

        return map
    }

    public fun parseFeatureSet(featureString: String): Set<String> {
        // A linked set keeps the stored order and drops duplicate names.
        val set = linkedSetOf<String>()

        try {
            val json = JSONArray(featureString)
            for (index in 0 until json.length()) {
                try {
                    // A non-string entry is logged and skipped, so one bad element does not
                    // discard the rest.
                    val key = json.getString(index)
                    set.add(key)
                } catch (jsonEx: JSONException) {
                    logWarningWithException("failed to read featureSet entry", jsonEx)
                }
            }
        } catch (ex: JSONException) {
            logWarningWithException("failed to read featureSet array", ex)
        }

        return set
    }

    public fun serializeFeatureSet(featureSet: Set<String>): String {
        val array = JSONArray()
        for (key in featureSet) {
            try {
                array.put(key)
            } catch (ex: JSONException) {
                logWarningWithException("failed to insert feature into json array", ex)
            }
        }
        return array.toString()
    }

    //endregion

    override fun reset(fullReset: Boolean) {
        // Only a full reset clears these flags; dev mode, log level and feature flags are kept in
        // both cases.
        if (fullReset) {
            companyForcedSettingsDisabled = false
            ignoreLastDataManagerUpdate = false
            companyFileRestrictionsDisabled = false
            alwaysShowReviewDialog = false
        }
    }

    /** Whether the user should see the dev drawer section */
    val isDevDrawerSectionEnabled: Boolean
        get() = _devModeActivated || FeatureUtils.isFeatureEnabled("DEV_DRAWER_SECTION")

    /** Whether the dev area can be opened from the login screens */
    fun isDevAreaEnabled(): Boolean = _devModeActivated

    /** Whether the encryption settings of a new encrypted channel are shown (dev mode only) */
    fun showEncryptionSettings(): Boolean = _devModeActivated

    fun setDevModeActivated(devModeActivated: Boolean) {
        storeDevMode(devModeActivated)
    }

    fun isFeatureEnabled(key: String) = key in featureConfigSet

    fun setFeatureEnabled(key: String, activated: Boolean) {
        featureConfigSet.addOrRemove(key, activated)
        // The set is changed in place, so assigning it back is what triggers the write; the
        // delegate skips the equality check, so the same instance is still stored.
        featureConfigSet = featureConfigSet
    }

    /**
     * Replaces the feature configuration with the given features.
     */
    fun withFeatures(features: Set<String>): DevSettings {
        // Copied into a new mutable set so later changes through setFeatureEnabled do not alter
        // the caller's set.
        featureConfigSet = features.toMutableSet()
        return this
    }

    /**
     * Returns a snapshot of the current configuration.
     */
    fun getFeatureConfigSnapshot(): Set<String> = featureConfigSet.toSet()

    companion object {
        private fun readFeatureSet(devSettings: DevSettings, setting: DelegatedSetting<MutableSet<String>>, prefs: SharedPreferences): MutableSet<String> {
            val key = setting.settingKey

            // A missing preference is read as an empty array, which gives an empty set without
            // logging a warning.
            val json = prefs.getString(key, null) ?: "[]"
            // The stored value may still be in the older map format, so it is tried first; a plain
            // string array yields an empty map, since each entry fails getJSONObject and is only
            // logged.
            val map = devSettings.parseFeatureMap(json)

            // For example, [{"key":"A","value":true},{"key":"B","value":false}] becomes the set
            // {A}, while ["A","B"] falls through to parseFeatureSet.
            return if (map.isNotEmpty()) {
                map.entries.mapNotNull { if (it.value) it.key else null }.toMutableSet()
            } else {
                devSettings.parseFeatureSet(json).toMutableSet()
            }
        }

        private fun writeFeatureSet(devSettings: DevSettings, setting: DelegatedSetting<MutableSet<String>>, value: MutableSet<String>, prefs: SharedPreferences) = prefs.edit {
            put(
                setting.settingKey,
                devSettings.serializeFeatureSet(value),
            )
        }
    }
}

package de.zennolin.messenger.settings

import android.content.Context
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.interfaces.ActivityLifecycleHandler
import de.weldetia.zennolin.utils.StringUtils
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class PrivacySettings(
    context: Context,
    preferenceProvider: BaseSettings.PreferencesProvider = BaseSettings.defaultPreferencesProvider,
    name: String = "settings_privacy"
) : BaseSettings(context, name, preferenceProvider) {

    companion object {
        private const val randomDeviceStringLength = 30
    }

    override fun reset(fullReset: Boolean) {
        pinCode = ""
        pinDelay = SettingsDefaultValues.defaultPinDelay
        pinEnabled = false
        fingerprintEnabled = true
        sendingLocation = false
        showCallerName = true
        // Unlike pinCode, this is regenerated on reset rather than cleared, so it is never left
        // empty.
        randomDeviceString = StringUtils.randomAlphanumeric(randomDeviceStringLength)
    }

    // Setting is set up directly upon creation so the delegates have to be
    // initialized before they are used within init
    var pinCode: String by stringSetting(key = "setting_privacy_pin_code", default = "")

    private var _pinDelay: Duration by durationSetting(
        key = "setting_privacy_pin_delay_duration",
        default = SettingsDefaultValues.defaultPinDelay
    )

    var pinDelay: Duration
        get() = _pinDelay
        set(value) {
            _pinDelay = value

            // Only a finite positive delay schedules a lock; zero and infinite both cancel any
            // pending one.
            if (value > Duration.ZERO && value != Duration.INFINITE) {
                ActivityLifecycleHandler.scheduleLock()
            } else {
                ActivityLifecycleHandler.cancelPendingLock()
            }
        }

    /** [pinDelay] in milliseconds for Java callers; 0 (no lock) while it is infinite. */
    val lockTimeout: Long
        get() = if (pinDelay.isFinite()) pinDelay.inWholeMilliseconds else 0L

    var pinEnabled: Boolean by booleanSetting(key = "setting_privacy_pin_enabled", default = false)

    /** Whether screenshots and screen recordings of the app are blocked */
    var isScreenshotProtectionEnabled: Boolean by booleanSetting(key = "setting_privacy_screenshot_protection", default = false)

    /** Whether the system call screen may show the caller's name. */
    var showCallerName: Boolean by booleanSetting(key = "setting_privacy_show_caller_name", default = true)

    var fingerprintEnabled: Boolean by booleanSetting(
        key = "setting_privacy_fingerprint_enabled",
        default = true
    )

    var sendingLocation: Boolean by booleanSetting(
        key = "setting_privacy_send_location",
        default = false
    )

    var liveLocationEnabled: Boolean by booleanSetting(
        key = "setting_privacy_live_location",
        default = false
    )

    /** Whether a location opened in another app is labelled with the user's name. */
    var shareUsernameExternally: Boolean by booleanSetting(
        key = "setting_privacy_share_username_externally",
        default = false
    )

    var sendingTypingIndicator: Boolean by booleanSetting(
        key = "setting_privacy_send_typing_indicator",
        default = SettingsDefaultValues.trueFlag
    )

    var statusEnabled: Boolean by booleanSetting(
        key = "setting_privacy_status_enabled",
        default = SettingsDefaultValues.trueFlag
    )

    var randomDeviceString: String by stringSetting(
        key = "setting_privacy_random_device_string",
        default = ""
    )

    init {
        // Runs after all delegates above are initialized; an empty stored value gets a new
        // 30-character alphanumeric string, which is then persisted.
        if (randomDeviceString.isEmpty()) {
            randomDeviceString = StringUtils.randomAlphanumeric(randomDeviceStringLength)
        }
        // Cleanup runs off the calling thread, so reads right after construction may still see the
        // legacy delay.
        launchIo {
            preferences.removePref("setting_privacy_auto_answer_key_request")
            // older preferences stored the pin delay as seconds
            migrateLegacyPinDelay()
        }
    }

    // old settings stored the delay as an int of seconds under "setting_privacy_pin_delay"
    private fun migrateLegacyPinDelay() {
        if (preferences.contains("setting_privacy_pin_delay")) {
            val defaultValue = SettingsDefaultValues.defaultPinDelay.inWholeSeconds.toInt()
            val legacyDelaySeconds = preferences.getInt("setting_privacy_pin_delay", defaultValue)
            // The legacy key is removed before the new value is written, so this migration runs at
            // most once per stored value.
            preferences.removePref("setting_privacy_pin_delay")
            // Assigning through pinDelay instead of _pinDelay also schedules or cancels the
            // pending lock for the migrated value, e.g. 60 seconds schedules a lock and 0 cancels
            // it.
            pinDelay = legacyDelaySeconds.toDuration(DurationUnit.SECONDS)
        }
    }
}

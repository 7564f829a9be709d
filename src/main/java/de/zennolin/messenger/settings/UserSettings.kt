/*
 * Stores a user's settings as delegated properties, each bound to its own storage key and default
 * value, and keeps them in line with a settings model fetched from the server. Most properties use
 * stock boolean, int, long, mapped-string or setting-value delegates. The password policy and the
 * device encryption value use custom load and save functions in the companion, which read and
 * write strings in SharedPreferences. applySettingsChanges copies the server model field by field,
 * writes only fields that differ, and reports them by the KEY_ constants. reset writes every
 * property back to its default.
 */
package de.zennolin.messenger.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import de.weldetia.zennolin.other.extensions.settingValueDelegate
import de.weldetia.zennolin_api.model.enums.BoolSettingsValue
import de.weldetia.zennolin_api.model.enums.SettingValues
import de.weldetia.zennolin_api.model.user.EmailValidation
import de.weldetia.zennolin_api.model.user.PasswordPolicy
import org.jetbrains.annotations.TestOnly

class UserSettings @JvmOverloads constructor(context: Context, name: String = "preferences_user_settings") : BaseSettings(context, name) {

    /**
     * The KEY_ constants are the change names that applySettingsChanges returns, not the storage
     * keys. devicePin, for example, is stored under "preferences_user_settings_device_pin" but
     * reported as "key_device_pin".
     */
    companion object {
        // Keys
        const val KEY_DEVICE_PIN = "key_device_pin"
        const val KEY_DEVICE_PIN_DELAY = "key_device_pin_delay"
        const val KEY_DEVICE_GPS = "key_device_gps"
        const val KEY_DEVICE_ENCRYPTION = "key_device_encryption"
        const val KEY_FILE_EXPORT = "key_file_export"
        const val KEY_FILE_IMPORT = "key_file_import"
        const val KEY_SHARE_LINKS_ENABLED = "key_share_links_enabled"
        const val KEY_ENCRYPTION_ENABLED = "key_encryption_enabled"
        const val KEY_OPEN_CHANNELS_ENABLED = "key_open_channels_enabled"
        const val KEY_AUTO_START_ENABLED = "key_auto_start_enabled"
        const val KEY_LOCKSCREEN_CONTENT = "key_lockscreen_content"
        const val KEY_CLIENT_COUNT = "key_client_count"
        const val KEY_EMAIL_VALIDATION_ENABLED = "key_email_validation_enabled"
        const val KEY_EMAIL_VALIDATION = "key_email_validation"
        const val KEY_EMAIL_CHANGE_ENABLED = "key_email_change_enabled"
        const val KEY_PASSWORD_CHANGE_ENABLED = "key_password_change_enabled"
        const val KEY_MANUAL_ACCOUNT_CREATION = "key_manual_account_creation"
        const val KEY_TTL_CONTENT = "key_ttl_content"
        const val KEY_TTL_MARKED = "key_ttl_marked"
        const val KEY_TTL_SERVER_CONTENT = "key_ttl_server_content"
        const val KEY_PASSWORD_POLICY = "key_password_policy"
        const val KEY_GIPHY_ENABLED = "key_giphy_enabled"
        const val KEY_VOIP_ENABLED = "key_voip_enabled"
        const val KEY_SELF_DELETION_ENABLED = "key_self_deletion_enabled"
        const val KEY_DEVICE_MANAGEMENT_ENABLED = "key_device_management_enabled"
        const val KEY_DEVICE_NOTIFICATION_ENABLED = "key_device_notification_enabled"
        const val KEY_BLOCK_USERS_ENABLED = "key_block_users_enabled"
        const val KEY_REPORT_USERS_ENABLED = "key_report_users_enabled"
        const val KEY_REPORT_MESSAGES_ENABLED = "key_report_messages_enabled"

        /**
         * Takes the UserSettings instance as well as the delegate because parsePasswordPolicy is a
         * private member of the outer class. When the stored string reads back as null, an empty
         * PasswordPolicy() is returned and no parsing is done.
         */
        private fun loadPasswordPolicy(
            settings: UserSettings,
            setting: DelegatedSetting<PasswordPolicy>,
            prefs: SharedPreferences
        ): PasswordPolicy {
            val policyString = prefs.getString(setting.settingKey, SettingsDefaultValues.nullString)

            return if (policyString == null) {
                PasswordPolicy()
            } else {
                settings.parsePasswordPolicy(policyString)
            }
        }

        /**
         * Writes the policy as Gson JSON under the delegate's key. The androidx edit extension
         * commits with apply() by default, so the write finishes asynchronously.
         */
        private fun savePasswordPolicy(
            setting: DelegatedSetting<PasswordPolicy>,
            value: PasswordPolicy,
            prefs: SharedPreferences
        ) {
            val policyString = Gson().toJson(value)
            prefs.edit { putString(setting.settingKey, policyString) }
        }

        /**
         * A missing key falls back to boolOffTypeId. The stored string is first looked up as a
         * type ID, the form saveBoolSettingsValue writes. Only if that gives UNKNOWN is it tried
         * as an enum constant name through valueOf. A string matching neither yields UNKNOWN
         * instead of throwing.
         */
        private fun loadBoolSettingsValue(setting: DelegatedSetting<BoolSettingsValue>, prefs: SharedPreferences): BoolSettingsValue {
            val policyString = prefs.getString(setting.settingKey, null) ?: SettingsDefaultValues.boolOffTypeId

            val settingsValue = BoolSettingsValue.findByKey(policyString)
            return if (settingsValue == BoolSettingsValue.UNKNOWN) {
                try {
                    BoolSettingsValue.valueOf(policyString)
                } catch (e: IllegalArgumentException) {
                    BoolSettingsValue.UNKNOWN
                }
            } else settingsValue
        }

        /**
         * Stores typeID so that loadBoolSettingsValue matches it on its first findByKey lookup.
         */
        private fun saveBoolSettingsValue(
            setting: DelegatedSetting<BoolSettingsValue>,
            value: BoolSettingsValue,
            prefs: SharedPreferences
        ) {
            prefs.edit { putString(setting.settingKey, value.typeID) }
        }
    }


    /**
     * Default is a type ID, and reset turns the same ID back into a value with
     * SettingValues.findByKey, so both paths start from the same constant.
     */
    var devicePin by settingValueDelegate(
        key = "preferences_user_settings_device_pin",
        default = SettingsDefaultValues.defaultDevicePinTypeId
    )

    /**
     * The -1 default here must match the value reset writes.
     */
    var devicePinDelay by intSetting(
        key = "preferences_user_settings_device_pin_delay",
        default = -1
    )

    var deviceGps by settingValueDelegate(
        key = "preferences_user_settings_device_gps",
        default = SettingsDefaultValues.defaultDeviceGpsTypeId
    )

    /**
     * Inside these lambdas "this" is the DelegatedSetting receiver, which gives the helpers its
     * settingKey. The outer instance is not passed because the bool helpers need no member of
     * UserSettings.
     */
    var deviceEncryption: BoolSettingsValue by customSetting(
        initializer = { prefs -> loadBoolSettingsValue(this, prefs) },
        valueSaver = { value, prefs -> saveBoolSettingsValue(this, value, prefs) },
        key = "preferences_user_settings_device_encryption"
    )

    var fileExportEnabled by booleanSetting(
        key = "preferences_user_settings_file_export_enabled",
        default = true
    )

    var fileImportEnabled by booleanSetting(
        key = "preferences_user_settings_file_import_enabled",
        default = true
    )

    var shareLinksEnabled by booleanSetting(
        key = "preferences_user_settings_share_links_enabled",
        default = true
    )

    var encryptionEnabled by booleanSetting(
        key = "preferences_user_settings_encryption_enabled",
        default = true
    )

    var openChannelsEnabled by booleanSetting(
        key = "preferences_user_settings_open_channels_enabled",
        default = true
    )

    var autostartEnabled by booleanSetting(
        key = "preferences_user_settings_autostart_enabled",
        default = false
    )

    var lockScreenContent by settingValueDelegate(
        key = "preferences_user_settings_lock_screen_content",
        default = SettingsDefaultValues.defaultOnTypeId
    )

    /**
     * Only code in this class can assign clientCount, through updateClientCount,
     * applySettingsChanges and reset.
     */
    var clientCount by intSetting(
        key = "preferences_user_settings_client_count",
        default = -1
    )
        private set

    /**
     * Persisted as the EmailValidation type string and read back through findByKey, so a stored
     * string is turned back into a value by that lookup.
     */
    var emailValidation by mappedStringSetting(
        key = "preferences_user_settings_email_validation",
        default = SettingsDefaultValues.optionalValidationType,
        fromString = EmailValidation.Companion::findByKey,
        toString = EmailValidation::type
    )

    var emailChangeEnabled by booleanSetting(
        key = "preferences_user_settings_email_change_enabled",
        default = true
    )

    var passwordChangeEnabled by booleanSetting(
        key = "preferences_user_settings_password_change_enabled",
        default = true
    )

    var manualAccountCreationEnabled by booleanSetting(
        key = "preferences_user_settings_manual_account_creation_enabled",
        default = true
    )

    /**
     * The -1L default is restored by reset and compared against the server value in
     * applySettingsChanges.
     */
    var ttlContent by longSetting(
        key = "preferences_user_settings_ttl_content",
        default = -1L
    )

    /**
     * Time in millis when the private keys last arrived from another device by key sync; 0 if never.
     */
    var lastPrivateKeySync by longSetting(
        key = "preferences_user_settings_last_private_key_sync",
        default = 0L
    )

    /** Whether the private keys have arrived from another device by key sync. */
    val isSyncActive: Boolean
        get() = lastPrivateKeySync > 0L

    /**
     * The same -1L default as ttlContent, with its own storage key and change key KEY_TTL_MARKED.
     */
    var ttlMarkedContent by longSetting(
        key = "preferences_user_settings_ttl_marked_content",
        default = -1L
    )

    /**
     * The same -1L default, with its own storage key and change key KEY_TTL_SERVER_CONTENT.
     */
    var ttlServerContent by longSetting(
        key = "preferences_user_settings_ttl_server_content",
        default = -1L
    )

    /**
     * this@UserSettings is needed because a bare "this" inside the lambda is the DelegatedSetting.
     * loadPasswordPolicy needs the outer instance to reach parsePasswordPolicy.
     */
    var passwordPolicy: PasswordPolicy by customSetting(
        initializer = { prefs -> loadPasswordPolicy(this@UserSettings, this, prefs) },
        valueSaver = { value, prefs -> savePasswordPolicy(this, value, prefs) },
        key = "preferences_user_settings_password_policy"
    )

    var giphyEnabled by booleanSetting(
        key = "preferences_user_settings_giphy_enabled",
        default = true
    )

    var voipEnabled by booleanSetting(
        key = "preferences_user_settings_voip_enabled",
        default = false
    )

    var selfDeletionEnabled by booleanSetting(
        key = "preferences_user_settings_self_deletion_enabled",
        default = false
    )

    var deviceManagementEnabled by booleanSetting(
        key = "preferences_user_settings_device_management_enabled",
        default = true
    )

    var forceDeviceNotificationsEnabled by booleanSetting(
        key = "preferences_user_settings_force_device_notifications_enabled",
        default = false
    )

    /**
     * These three use the "user_setting_" prefix, not "preferences_user_settings_". Renaming any
     * storage key in this class leaves values saved under the old key unread.
     */
    var blockUsersEnabled by booleanSetting(
        key = "user_setting_block_users_enabled",
        default = false
    )

    var reportUsersEnabled by booleanSetting(
        key = "user_setting_report_users_enabled",
        default = false
    )

    var reportMessagesEnabled by booleanSetting(
        key = "user_setting_report_messages_enabled",
        default = false
    )


    /** The general email notifications exist unless the company deactivated email validation. */
    fun isGeneralEmailAvailable(): Boolean = emailValidation != EmailValidation.DEACTIVATED

    /**
     * Parses stored JSON with Gson, using a TypeToken for the target type. An input that Gson
     * turns into null yields an empty policy.
     */
    private fun parsePasswordPolicy(policyString: String): PasswordPolicy {
        return try {
            val type = object : TypeToken<PasswordPolicy>() {}.type
            Gson().fromJson<PasswordPolicy>(policyString, type) ?: PasswordPolicy()
        } catch (e: Exception) {
            // Gson's JsonParseException, which includes JsonSyntaxException, routes the string to
            // PasswordPolicy.fromJsonString as a second parser. Any other exception is rethrown to
            // the caller of the passwordPolicy getter.
            when (e) {
                is JsonParseException -> PasswordPolicy.fromJsonString(policyString)
                else -> throw e
            }
        }
    }

    /**
     * Returns true only when a different count was written. If 3 is stored, calling with 3 writes
     * nothing and returns false; calling with 4 stores 4 and returns true.
     */
    fun updateClientCount(clientCount: Int): Boolean {
        if (this.clientCount != clientCount) {
            this.clientCount = clientCount
            return true
        }
        return false
    }

    /**
     * Sets the value directly, so no change key is produced the way applySettingsChanges would.
     */
    @TestOnly
    fun setEmailValidationForTest(emailValidation: EmailValidation) {
        this.emailValidation = emailValidation
    }

    /**
     * Every value here must match the default declared on its delegate. A new property needs a
     * line here too, or it keeps its old value after a reset. fullReset is not read, so both kinds
     * of reset behave the same.
     */
    override fun reset(fullReset: Boolean) {
        devicePin = SettingValues.findByKey(SettingsDefaultValues.defaultDevicePinTypeId)
        devicePinDelay = -1
        deviceGps = SettingValues.findByKey(SettingsDefaultValues.defaultDeviceGpsTypeId)
        // Resolves the same boolOffTypeId that loadBoolSettingsValue falls back to when the key is
        // missing.
        deviceEncryption = BoolSettingsValue.findByKey(SettingsDefaultValues.boolOffTypeId)
        fileExportEnabled = true
        fileImportEnabled = true
        shareLinksEnabled = true
        encryptionEnabled = true
        openChannelsEnabled = true
        autostartEnabled = false
        lockScreenContent = SettingValues.findByKey(SettingsDefaultValues.defaultOnTypeId)
        clientCount = -1
        emailValidation = EmailValidation.findByKey(SettingsDefaultValues.optionalValidationType)
        emailChangeEnabled = true
        passwordChangeEnabled = true
        manualAccountCreationEnabled = true
        ttlContent = -1L
        // Setting 0 makes isSyncActive false again.
        lastPrivateKeySync = 0L
        ttlMarkedContent = -1L
        ttlServerContent = -1L
        // Stores the JSON of an empty policy rather than removing the key, so loadPasswordPolicy
        // then parses that JSON.
        passwordPolicy = PasswordPolicy()
        giphyEnabled = true
        voipEnabled = false
        selfDeletionEnabled = false
        deviceManagementEnabled = true
        forceDeviceNotificationsEnabled = false
        blockUsersEnabled = false
        reportUsersEnabled = false
        reportMessagesEnabled = false
    }

    /**
     * The parameter is the server model of the same simple name, hence the fully qualified type.
     * Each field is compared with !=, written only when it differs, and its KEY_ constant added to
     * the result. If only voipEnabled goes from false to true, just that preference is written and
     * the result is {"key_voip_enabled"}. When nothing differs, no writes happen and the set is
     * empty. lastPrivateKeySync is not part of the server model and is left alone.
     */
    fun applySettingsChanges(newSettings: de.weldetia.zennolin_api.model.user.UserSettings): Set<String> {
        val changedSettings = HashSet<String>()

        if (this.devicePin != newSettings.devicePin) {
            this.devicePin = newSettings.devicePin
            changedSettings.add(KEY_DEVICE_PIN)
        }
        if (this.devicePinDelay != newSettings.devicePinDelay) {
            this.devicePinDelay = newSettings.devicePinDelay
            changedSettings.add(KEY_DEVICE_PIN_DELAY)
        }
        if (this.deviceGps != newSettings.deviceGps) {
            this.deviceGps = newSettings.deviceGps
            changedSettings.add(KEY_DEVICE_GPS)
        }
        if (this.deviceEncryption != newSettings.deviceEncryption) {
            this.deviceEncryption = newSettings.deviceEncryption
            changedSettings.add(KEY_DEVICE_ENCRYPTION)
        }
        if (this.fileExportEnabled != newSettings.fileExportEnabled) {
            this.fileExportEnabled = newSettings.fileExportEnabled
            changedSettings.add(KEY_FILE_EXPORT)
        }
        if (this.fileImportEnabled != newSettings.fileImportEnabled) {
            this.fileImportEnabled = newSettings.fileImportEnabled
            changedSettings.add(KEY_FILE_IMPORT)
        }
        if (this.shareLinksEnabled != newSettings.shareLinksEnabled) {
            this.shareLinksEnabled = newSettings.shareLinksEnabled
            changedSettings.add(KEY_SHARE_LINKS_ENABLED)
        }
        if (this.encryptionEnabled != newSettings.encryptionEnabled) {
            this.encryptionEnabled = newSettings.encryptionEnabled
            changedSettings.add(KEY_ENCRYPTION_ENABLED)
        }
        if (this.openChannelsEnabled != newSettings.openChannelsEnabled) {
            this.openChannelsEnabled = newSettings.openChannelsEnabled
            changedSettings.add(KEY_OPEN_CHANNELS_ENABLED)
        }
        if (this.autostartEnabled != newSettings.autostartEnabled) {
            this.autostartEnabled = newSettings.autostartEnabled
            changedSettings.add(KEY_AUTO_START_ENABLED)
        }
        if (this.lockScreenContent != newSettings.lockScreenContent) {
            this.lockScreenContent = newSettings.lockScreenContent
            changedSettings.add(KEY_LOCKSCREEN_CONTENT)
        }
        // Works despite the private setter because this code runs inside the class.
        if (this.clientCount != newSettings.clientCount) {
            this.clientCount = newSettings.clientCount
            changedSettings.add(KEY_CLIENT_COUNT)
        }
        if (this.emailValidation != newSettings.emailValidation) {
            this.emailValidation = newSettings.emailValidation
            changedSettings.add(KEY_EMAIL_VALIDATION)
        }
        if (this.emailChangeEnabled != newSettings.emailChangeEnabled) {
            this.emailChangeEnabled = newSettings.emailChangeEnabled
            changedSettings.add(KEY_EMAIL_CHANGE_ENABLED)
        }
        if (this.passwordChangeEnabled != newSettings.passwordChangeEnabled) {
            this.passwordChangeEnabled = newSettings.passwordChangeEnabled
            changedSettings.add(KEY_PASSWORD_CHANGE_ENABLED)
        }
        if (this.manualAccountCreationEnabled != newSettings.manualAccountCreationEnabled) {
            this.manualAccountCreationEnabled = newSettings.manualAccountCreationEnabled
            changedSettings.add(KEY_MANUAL_ACCOUNT_CREATION)
        }
        if (this.ttlContent != newSettings.ttlContent) {
            this.ttlContent = newSettings.ttlContent
            changedSettings.add(KEY_TTL_CONTENT)
        }
        if (this.ttlMarkedContent != newSettings.ttlMarkedContent) {
            this.ttlMarkedContent = newSettings.ttlMarkedContent
            changedSettings.add(KEY_TTL_MARKED)
        }
        if (this.ttlServerContent != newSettings.ttlServerContent) {
            this.ttlServerContent = newSettings.ttlServerContent
            changedSettings.add(KEY_TTL_SERVER_CONTENT)
        }
        // Compared with equals through !=. The setter receives newSettings.passwordPolicy.copy()
        // rather than the incoming object, and savePasswordPolicy serialises it to JSON.
        if (this.passwordPolicy != newSettings.passwordPolicy) {
            this.passwordPolicy = newSettings.passwordPolicy.copy()
            changedSettings.add(KEY_PASSWORD_POLICY)
        }
        if (this.giphyEnabled != newSettings.giphyEnabled) {
            this.giphyEnabled = newSettings.giphyEnabled
            changedSettings.add(KEY_GIPHY_ENABLED)
        }
        if (this.voipEnabled != newSettings.voipEnabled) {
            this.voipEnabled = newSettings.voipEnabled
            changedSettings.add(KEY_VOIP_ENABLED)
        }
        if (this.selfDeletionEnabled != newSettings.selfDeletionEnabled) {
            this.selfDeletionEnabled = newSettings.selfDeletionEnabled
            changedSettings.add(KEY_SELF_DELETION_ENABLED)
        }
        if (this.deviceManagementEnabled != newSettings.deviceManagementEnabled) {
            this.deviceManagementEnabled = newSettings.deviceManagementEnabled
            changedSettings.add(KEY_DEVICE_MANAGEMENT_ENABLED)
        }
        if (this.forceDeviceNotificationsEnabled != newSettings.forceDeviceNotificationsEnabled) {
            this.forceDeviceNotificationsEnabled = newSettings.forceDeviceNotificationsEnabled
            changedSettings.add(KEY_DEVICE_NOTIFICATION_ENABLED)
        }
        if (this.blockUsersEnabled != newSettings.blockUsersEnabled) {
            this.blockUsersEnabled = newSettings.blockUsersEnabled
            changedSettings.add(KEY_BLOCK_USERS_ENABLED)
        }
        if (this.reportUsersEnabled != newSettings.reportUsersEnabled) {
            this.reportUsersEnabled = newSettings.reportUsersEnabled
            changedSettings.add(KEY_REPORT_USERS_ENABLED)
        }
        if (this.reportMessagesEnabled != newSettings.reportMessagesEnabled) {
            this.reportMessagesEnabled = newSettings.reportMessagesEnabled
            changedSettings.add(KEY_REPORT_MESSAGES_ENABLED)
        }

        // A HashSet, so callers must not rely on the order of the keys.
        return changedSettings
    }

}

package de.weldetia.zennolin_api.model.user

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.enums.BoolSettingsValue
import de.weldetia.zennolin_api.model.enums.SettingValues

@JsonClass(generateAdapter = true)
data class UserSettings @JvmOverloads constructor(
    @Json(name = "device_pin")
    var devicePin: SettingValues = SettingValues.DEFAULT_OFF,

    /**
     * Duration for which the display does not lock
     */
    @Json(name = "device_pin_delay")
    var devicePinDelay: Int = -1,

    /**
     * Force GPS on the device
     */
    @Json(name = "device_gps")
    var deviceGps: SettingValues = SettingValues.DEFAULT_OFF,

    @Json(name = "device_encryption")
    var deviceEncryption: BoolSettingsValue = BoolSettingsValue.UNKNOWN,

    /**
     * Enable or disable a file and folder export functionality
     *
     * false = deactivated; true = activated
     */
    @Json(name = "file_export")
    var fileExportEnabled: Boolean = true,

    /**
     * Enable or disable a file and folder import functionality
     *
     * false = deactivated; true = activated
     */
    @Json(name = "file_import")
    var fileImportEnabled: Boolean = true,

    /**
     * Enable or disable to create / delete a share link
     *
     * false = deactivated; true = activated
     */
    @Json(name = "share_links")
    var shareLinksEnabled: Boolean = true,

    /**
     * false = deactivated; true = activated
     */
    @Json(name = "encryption")
    var encryptionEnabled: Boolean = true,

    /**
     * Sets open channels enabled or disabled
     *
     * false = deactivated; true = activated
     */
    @Json(name = "open_channels")
    var openChannelsEnabled: Boolean = true,

    /**
     * Sets if the app is allowed to autostart
     *
     * false = deactivated; true = activated
     */
    @Json(name = "autostart")
    var autostartEnabled: Boolean = false,

    /**
     * Sets the setting for the lockscreen
     */
    @Json(name = "lockscreen_content")
    var lockScreenContent: SettingValues = SettingValues.DEFAULT_ON,

    /**
     * Number of allowed clients
     */
    @Json(name = "client_count")
    var clientCount: Int = -1,

    /**
     * Defines how emails of new users will be validated
     */
    @Json(name = "email_validation")
    var emailValidation: EmailValidation = EmailValidation.OPTIONAL,

    /**
     * Defines if the user is allowed to change his email address
     *
     * false = not allowed; true = allowed
     */
    @Json(name = "may_change_email")
    var emailChangeEnabled: Boolean = true,

    /**
     * Defines if a user can change his password.
     *
     * false = not allowed; true = allowed
     */
    @Json(name = "may_change_password")
    var passwordChangeEnabled: Boolean = true,

    /**
     * Defines if a user can add other users manually within his organization
     *
     * false = not allowed; true = allowed
     */
    @Json(name = "manual_account_creation")
    var manualAccountCreationEnabled: Boolean = true,

    /**
     * Time the content is allowed to stay
     */
    @Json(name = "ttl_content")
    var ttlContent: Long = -1,

    /**
     * Time the content is allowed to stay
     */
    @Json(name = "ttl_marked_content")
    var ttlMarkedContent: Long = -1,

    /**
     * Time the content is allowed to stay
     */
    @Json(name = "ttl_server_content")
    var ttlServerContent: Long = -1,

    /**
     * Password restrictions
     */
    @Json(name = "password_restrictions")
    var passwordPolicy: PasswordPolicy = PasswordPolicy(),

    /**
     * Enable or disable giphy functionality
     *
     * false = deactivated; true = activated
     */
    @Json(name = "giphy")
    var giphyEnabled: Boolean = true,

    /**
     * defines activation of voip
     */
    @Json(name = "voip")
    var voipEnabled: Boolean = false,

    /**
     * defines Private user self deletion
     */
    @Json(name = "self_deletion")
    var selfDeletionEnabled: Boolean = false,

    /**
     * settings for device management
     */
    @Json(name = "device_login_management")
    var deviceManagementEnabled: Boolean = true,

    /**
     * Force device notifications
     */
    @Json(name = "force_device_notifications")
    var forceDeviceNotificationsEnabled: Boolean = false,

    @Json(name = "can_block_users")
    var blockUsersEnabled: Boolean = false,

    @Json(name = "can_report_users")
    var reportUsersEnabled: Boolean = false,

    @Json(name = "can_report_messages")
    var reportMessagesEnabled: Boolean = false,
) {

    // Builds settings from a raw server object. Each absent key falls back to the same value as
    // the matching primary-constructor default, so both paths agree on missing fields. The "?:
    // default" after optString covers a null return, so lookupByKey always receives a non-null
    // key. deviceEncryption and emailValidation get no explicit fallback here, so their result for
    // a missing key depends on findByKey and fromKey.
    @Keep
    constructor(json: ServerJsonObject) : this(
        devicePin = SettingValues.findByKey(json.optString("device_pin", "default_off") ?: "default_off"),
        devicePinDelay = json.optInt("device_pin_delay", -1),
        deviceGps = SettingValues.findByKey(json.optString("device_gps", "default_off") ?: "default_off"),
        deviceEncryption = BoolSettingsValue.findByKey(json.optString("device_encryption")),
        fileExportEnabled = json.optBoolean("file_export", true),
        fileImportEnabled = json.optBoolean("file_import", true),
        shareLinksEnabled = json.optBoolean("share_links", true),
        encryptionEnabled = json.optBoolean("encryption", true),
        openChannelsEnabled = json.optBoolean("open_channels", true),
        autostartEnabled = json.optBoolean("autostart", false),
        lockScreenContent = SettingValues.findByKey(
            json.optString("lockscreen_content", "default_on") ?: "default_on"
        ),
        clientCount = json.optInt("client_count", -1),
        emailValidation = EmailValidation.findByKey(json.optString("email_validation")),
        emailChangeEnabled = json.optBoolean("may_change_email", true),
        passwordChangeEnabled = json.optBoolean("may_change_password", true),
        manualAccountCreationEnabled = json.optBoolean("manual_account_creation", true),
        ttlContent = json.optLong("ttl_content", -1),
        ttlMarkedContent = json.optLong("ttl_marked_content", -1),
        ttlServerContent = json.optLong("ttl_server_content", -1),
        passwordPolicy = PasswordPolicy.fromServerJson(json.optJSONObject("password_restrictions")),
        giphyEnabled = json.optBoolean("giphy", true),
        voipEnabled = json.optBoolean("voip", false),
        selfDeletionEnabled = json.optBoolean("self_deletion", false),
        deviceManagementEnabled = json.optBoolean("device_login_management", true),
        forceDeviceNotificationsEnabled = json.optBoolean("force_device_notifications", false),
        blockUsersEnabled = json.optBoolean("can_block_users", false),
        reportUsersEnabled = json.optBoolean("can_report_users", false),
        reportMessagesEnabled = json.optBoolean("can_report_messages", false)
    )

    // Moshi and the data class equality ignore this method, because it is a function and not a
    // constructor property.
    @Deprecated("Use Kotlin getter", ReplaceWith("autostartEnabled"))
    fun isAutostartEnabled(): Boolean = autostartEnabled

    @Deprecated("Use Kotlin getter", ReplaceWith("blockUsersEnabled"))
    fun isBlockUsersEnabled(): Boolean = blockUsersEnabled

    @Deprecated("Use Kotlin getter", ReplaceWith("deviceManagementEnabled"))
    fun isDeviceManagementEnabled(): Boolean = deviceManagementEnabled

    @Deprecated("Use Kotlin getter", ReplaceWith("emailChangeEnabled"))
    fun isEmailChangeEnabled(): Boolean = emailChangeEnabled

    @Deprecated("Use Kotlin getter", ReplaceWith("encryptionEnabled"))
    fun isEncryptionEnabled(): Boolean = encryptionEnabled

    @Deprecated("Use Kotlin getter", ReplaceWith("fileExportEnabled"))
    fun isFileExportEnabled(): Boolean = fileExportEnabled

    @Deprecated("Use Kotlin getter", ReplaceWith("fileImportEnabled"))
    fun isFileImportEnabled(): Boolean = fileImportEnabled

    @Deprecated("Use Kotlin getter", ReplaceWith("forceDeviceNotificationsEnabled"))
    fun isForceDeviceNotificationsEnabled(): Boolean = forceDeviceNotificationsEnabled

    @Deprecated("Use Kotlin getter", ReplaceWith("giphyEnabled"))
    fun isGiphyEnabled(): Boolean = giphyEnabled

    @Deprecated("Use Kotlin getter", ReplaceWith("manualAccountCreationEnabled"))
    fun isManualAccountCreationEnabled(): Boolean = manualAccountCreationEnabled

    @Deprecated("Use Kotlin getter", ReplaceWith("openChannelsEnabled"))
    fun isOpenChannelsEnabled(): Boolean = openChannelsEnabled

    @Deprecated("Use Kotlin getter", ReplaceWith("passwordChangeEnabled"))
    fun isPasswordChangeEnabled(): Boolean = passwordChangeEnabled

    @Deprecated("Use Kotlin getter", ReplaceWith("reportMessagesEnabled"))
    fun isReportMessagesEnabled(): Boolean = reportMessagesEnabled

    @Deprecated("Use Kotlin getter", ReplaceWith("reportUsersEnabled"))
    fun isReportUsersEnabled(): Boolean = reportUsersEnabled

    @Deprecated("Use Kotlin getter", ReplaceWith("selfDeletionEnabled"))
    fun isSelfDeletionEnabled(): Boolean = selfDeletionEnabled

    @Deprecated("Use Kotlin getter", ReplaceWith("shareLinksEnabled"))
    fun isShareLinksEnabled(): Boolean = shareLinksEnabled

    // The deprecated is* methods keep the Java-style boolean getter names for callers that still
    // use them. Each one only returns its property, so removing one breaks those callers without
    // changing behavior.
    @Deprecated("Use Kotlin getter", ReplaceWith("voipEnabled"))
    fun isVoipEnabled(): Boolean = voipEnabled

    /**
     * A function that compares if the given UserSettings have any kind of difference
     *
     * @param newSettings UserSettings the new object
     * @return Boolean true if there is a difference
     */
    fun differsFrom(newSettings: UserSettings): Boolean = this != newSettings
}

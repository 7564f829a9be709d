/*
 * Keeps company-wide policy values in a preferences store named "settings_company", where each
 * property is a BaseSettings delegate that reads and writes its own key. updateFromModel copies a
 * CompanySettingsModel into those keys, toModel builds a new model from them, and reset writes
 * fixed defaults back into them. Some flags are private and reach callers only through getters
 * that combine them with developer settings from Settings.getInstance() and, for the PIN policy,
 * with AppRestrictions. The two date getters turn stored retention ages in seconds into cutoff
 * dates counted back from the current time.
 */
package de.zennolin.messenger.settings

import android.content.Context
import androidx.core.content.edit
import de.weldetia.zennolin.other.extensions.settingValueDelegate
import de.weldetia.zennolin.room.encrypted.RoomConverters
import de.weldetia.zennolin_api.model.account.IStatus
import de.weldetia.zennolin_api.model.enums.SettingValues
import de.weldetia.zennolin_api.model.user.PasswordPolicy
import de.zennolin.messenger.appconfig.AppRestrictions
import org.jetbrains.annotations.TestOnly
import java.util.Date
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import de.weldetia.zennolin_api.model.company.CompanySettings as CompanySettingsModel

class CompanySettings(
    context: Context,
    preferencesProvider: BaseSettings.PreferencesProvider = BaseSettings.defaultPreferencesProvider
) : BaseSettings(context, "settings_company", preferencesProvider) {

    /**
     * -1 is both the delegate default and the value reset writes, so it marks a store that has
     * never been filled from a model.
     */
    var companyID by longSetting("preferences_company_id", -1)
    var clientCount by intSetting("setting_company_client_count", -1)
    var encryptionEnabled by booleanSetting("setting_company_encryption", true)
    /**
     * These raw flags are read through isFileExportEnforced, isFileImportEnforced and
     * isLinkSharingEnforced, where developer settings can override them.
     */
    private var _fileExportEnabled by booleanSetting("setting_company_file_export", true)
    private var _fileImportEnabled by booleanSetting("setting_company_file_import", true)
    private var _linkSharingEnabled by booleanSetting("setting_company_share_links", true)
    /**
     * The delegate default is given as an id, while reset writes the SettingValues that
     * SettingValues.findByKey finds for that same id.
     */
    private var _sendLocationForced by settingValueDelegate(
        "setting_company_send_location",
        SettingsDefaultValues.defaultSendLocationForcedId
    )
    private var _pinForceEnabled by settingValueDelegate(
        "setting_company_pin_enabled",
        SettingsDefaultValues.defaultPinForceEnabledId
    )
    var showLockscreenContent by settingValueDelegate(
        "setting_company_censor_push",
        SettingsDefaultValues.defaultOnValueId
    )
    var changePasswordEnabled by booleanSetting("setting_company_can_change_password", true)
    var canChangeEmail by booleanSetting("setting_company_can_change_email", true)
    /**
     * A Duration can be infinite here; updateFromModel and toModel map that case to and from -1
     * seconds.
     */
    var maxPinDelay by durationSetting(
        "setting_company_max_pin_delay_duration",
        SettingsDefaultValues.defaultMaxPinDelay
    )
    var deviceManagementEnabled by booleanSetting("setting_company_can_manage_devices", true)
    var isForceDeviceNotificationsEnabled by booleanSetting("setting_company_force_device_notifications", false)
    var canDeleteMessage by booleanSetting("setting_company_can_delete_message", false)
    var canShareUnencryptedFilesIntoEncryptedChats by booleanSetting("setting_company_can_share_unencrypted_files_into_encrypted_chats", false)
    private var _permissions by stringSetSetting("setting_company_permissions", emptySet())

    /**
     * The stored set is replaced, not merged, and duplicate entries in the list collapse into one.
     */
    fun setPermissions(permissions: List<String>) {
        _permissions = permissions.toMutableSet()
    }
    /**
     * The value is kept as one JSON string under settingKey. Reading parses that string with
     * RoomConverters and falls back to "" when the key is absent, and writing serializes the list
     * again.
     */
    var statusList: List<IStatus> by noEqualCheckSetting<List<IStatus>>(
        "setting_company_status_list",
        { prefs ->
            RoomConverters().stringToIStatusList(
                statusListJson = prefs.getString(
                    settingKey,
                    ""
                )
            )
        },
        { value, prefs ->
            RoomConverters().statusListToJson(value).let {
                prefs.edit {
                    // When the converter returns null the key is removed, so the next read takes
                    // the "" fallback.
                    if (it == null) {
                        remove(settingKey)
                    } else {
                        put(settingKey, it)
                    }
                }
            }
        }
    )

    var allowUnencryptedChannels by booleanSetting("setting_company_allow_unencrypted_channels", true)
        /**
         * Only updateFromModel and reset in this class assign it.
         */
        private set
    /**
     * The value is an age in seconds; values of zero or below make deleteDataDate return null.
     */
    var deleteDataAfter by longSetting("setting_company_delete_data_after", -1)
    var isDeleteUnlimited by booleanSetting("setting_company_delete_unlimited", false)

    /**
     * The setter is marked TestOnly, yet updateFromModel and reset in this class still assign it.
     */
    @set:TestOnly
    var deleteMarkedContentAfter by longSetting("setting_company_delete_marked_data_after", -1)

    /**
     * This is a constant and is not backed by any preference key.
     */
    val isInitialized: Boolean = true


    /**
     * Each field is written through its delegate, so every assignment persists a key at once. The
     * private flags are filled here just as the public ones are.
     */
    fun updateFromModel(settings: CompanySettingsModel) {
        companyID = settings.companyId
        clientCount = settings.clientCount
        encryptionEnabled = settings.encryption
        _fileExportEnabled = settings.fileExport
        _fileImportEnabled = settings.fileImport
        _linkSharingEnabled = settings.shareLinks
        _sendLocationForced = settings.deviceGps
        _pinForceEnabled = settings.devicePin
        showLockscreenContent = settings.lockscreenContent
        changePasswordEnabled = settings.mayChangePassword
        canChangeEmail = settings.mayChangeEmail
        // The model carries the delay as a number of seconds. toModel writes an infinite delay
        // back as -1, so -1 is read here as an infinite delay and any other number as seconds.
        maxPinDelay = if (settings.devicePinDelay == -1) Duration.INFINITE else settings.devicePinDelay.seconds
        allowUnencryptedChannels = settings.openChannels
        // Assigning the list serializes it to JSON through the write block of the statusList
        // delegate.
        statusList = settings.status
        deleteDataAfter = settings.ttlContent
        deleteMarkedContentAfter = settings.ttlMarkedContent
        deviceManagementEnabled = settings.deviceLoginManagement
        isForceDeviceNotificationsEnabled = settings.forceDeviceNotifications
        canDeleteMessage = settings.canDeleteMessages
        canShareUnencryptedFilesIntoEncryptedChats = settings.shareUnencryptedFilesIntoEncryptedChats
    }

    /**
     * Each key is assigned a value one by one rather than the store being cleared, so keys that
     * are not assigned here, such as the one behind isDeleteUnlimited, keep their stored values.
     */
    override fun reset(fullReset: Boolean) {
        companyID = -1
        clientCount = -1
        encryptionEnabled = true
        _fileExportEnabled = true
        _fileImportEnabled = true
        _linkSharingEnabled = true
        _sendLocationForced = SettingValues.findByKey(SettingsDefaultValues.defaultSendLocationForcedId)
        _pinForceEnabled = SettingValues.findByKey(SettingsDefaultValues.defaultPinForceEnabledId)
        showLockscreenContent = SettingValues.findByKey(SettingsDefaultValues.defaultOnValueId)
        changePasswordEnabled = true
        canChangeEmail = true
        maxPinDelay = SettingsDefaultValues.defaultMaxPinDelay
        allowUnencryptedChannels = true
        statusList = emptyList()
        deleteDataAfter = -1
        deleteMarkedContentAfter = -1
        deviceManagementEnabled = true
        isForceDeviceNotificationsEnabled = false
        canDeleteMessage = false
        canShareUnencryptedFilesIntoEncryptedChats = false
        _permissions = mutableSetOf()
    }

    /**
     * A fresh model is built on each call from the current preference values.
     */
    fun toModel(): CompanySettingsModel {
        val model: CompanySettingsModel = CompanySettingsModel()
        model.companyId = companyID
        model.clientCount = clientCount
        model.encryption = encryptionEnabled
        model.fileExport = _fileExportEnabled
        model.fileImport = _fileImportEnabled
        model.shareLinks = _linkSharingEnabled
        model.deviceGps = _sendLocationForced
        model.devicePin = _pinForceEnabled
        model.lockscreenContent = showLockscreenContent
        model.mayChangePassword = changePasswordEnabled
        model.mayChangeEmail = canChangeEmail
        // an infinite delay is stored as -1 in the model
        model.devicePinDelay = if (maxPinDelay == Duration.INFINITE) -1 else maxPinDelay.inWholeSeconds.toInt()
        model.openChannels = allowUnencryptedChannels
        // The list is copied, so later changes to the model list do not reach the value returned
        // by statusList.
        model.status = statusList.toMutableList()
        model.ttlContent = deleteDataAfter
        model.ttlMarkedContent = deleteMarkedContentAfter
        model.deviceLoginManagement = deviceManagementEnabled
        model.forceDeviceNotifications = isForceDeviceNotificationsEnabled
        model.canDeleteMessages = canDeleteMessage
        model.shareUnencryptedFilesIntoEncryptedChats = canShareUnencryptedFilesIntoEncryptedChats
        // The password policy is not stored here, so each call attaches a new default
        // PasswordPolicy.
        model.passwordPolicy = PasswordPolicy()

        return model
    }

    val deleteDataDate: Date?
        get() = if (deleteDataAfter > 0) {
            // For example, deleteDataAfter = 86400 gives now minus 86,400,000 ms, which is one day
            // ago. The multiplication is done in Long.
            Date(System.currentTimeMillis() - (deleteDataAfter * 1000))
        } else {
            null
        }

    val deleteMarkedContentDate: Date?
        get() = if (deleteMarkedContentAfter > 0) {
            // This uses the same seconds-to-cutoff arithmetic as deleteDataDate, applied to the
            // marked-content age.
            Date(System.currentTimeMillis() - (deleteMarkedContentAfter * 1000))
        } else {
            null
        }

    val isFileExportEnforced: Boolean
        get() {
            // This returns true when the developer flag companyFileRestrictionsDisabled is set,
            // whatever the company flag says, and otherwise returns the stored company flag.
            return Settings.getInstance().devSettings.companyFileRestrictionsDisabled || this._fileExportEnabled

        }

    val isFileImportEnforced: Boolean
        get() {
            return Settings.getInstance().devSettings.companyFileRestrictionsDisabled || this._fileImportEnabled

        }

    val isLinkSharingEnforced: Boolean
        get() {
            // This follows the same developer override as the file import and export getters.
            return Settings.getInstance().devSettings.companyFileRestrictionsDisabled || this._linkSharingEnabled
        }

    val effectivePinForce: SettingValues
        get() = if (AppRestrictions.isAppRestrictionsActive() && AppRestrictions.settings.pinLockEnabled) {
            SettingValues.REQUIRED
        } else if (Settings.getInstance().devSettings.companyForcedSettingsDisabled) {
            SettingValues.DEFAULT_OFF
        } else {
            _pinForceEnabled
        }

    val effectiveSendLocationForced: SettingValues
        get() = if (Settings.getInstance().devSettings.companyForcedSettingsDisabled) SettingValues.DEFAULT_OFF else _sendLocationForced
}

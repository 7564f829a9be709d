/*
 * Exposes the data-usage preferences as delegated properties on BaseSettings: upload image sizes
 * per network type, file refresh intervals per network type, and the persistent-socket flag.
 */
package de.zennolin.messenger.settings

import android.content.Context
import de.weldetia.zennolin.model.enums.ImageSize

class DataSettings @JvmOverloads constructor(
    context: Context,
    preferencesProvider: PreferencesProvider = defaultPreferencesProvider
) : BaseSettings(context, "settings_data", preferencesProvider) {

    /**
     * Stored as the int from maxTargetDimension. On reading, the stored int, or the default int,
     * is mapped back through fromMaxTargetDimension.
     */
    var uploadImageSizeWifi by mappedIntSetting(
        "setting_data_upload_image_size_wifi",
        default = SettingsDefaultValues.defaultUploadImageSizeWifi,
        fromInt = ImageSize.Companion::fromMaxTargetDimension,
        toInt = ImageSize::maxTargetDimension
    )

    var uploadImageSizeCellular by mappedIntSetting(
        "setting_data_upload_image_size_cellular",
        default = SettingsDefaultValues.defaultUploadImageSizeCellular,
        fromInt = ImageSize.Companion::fromMaxTargetDimension,
        toInt = ImageSize::maxTargetDimension
    )

    var autoUpdateTimeFilesWifi by longSetting(
        "setting_auto_update_time_files_wifi",
        default = SettingsDefaultValues.shortIntervalSeconds
    )

    var autoUpdateTimeFilesCellular by longSetting(
        "setting_auto_update_time_files_cellular",
        default = SettingsDefaultValues.longIntervalSeconds
    )

    /**
     * Whether the socket is kept connected all the time; without it a reachable server counts as
     * online while the socket is down.
     */
    var isPersistentSocket: Boolean by booleanSetting("setting_data_persistent_socket", default = false)

    /**
     * Each assignment goes through its delegate, which writes only when the value differs.
     * fullReset is not consulted, and isPersistentSocket keeps its current value.
     */
    override fun reset(fullReset: Boolean) {
        uploadImageSizeCellular = ImageSize.fromMaxTargetDimension(SettingsDefaultValues.defaultUploadImageSizeCellular)
        uploadImageSizeWifi = ImageSize.fromMaxTargetDimension(SettingsDefaultValues.defaultUploadImageSizeWifi)
        autoUpdateTimeFilesWifi = SettingsDefaultValues.shortIntervalSeconds
        autoUpdateTimeFilesCellular = SettingsDefaultValues.longIntervalSeconds
    }
}

/*
 * Stores per-connection choices about which media types are downloaded automatically. Each pair of
 * connection type and media type maps to one boolean preference key; MediaType.OTHER has no key.
 * Every read falls back to true, so an unset or cleared type counts as enabled. getConnectionType
 * decides which of the two sets of choices applies to the current network.
 */
package de.zennolin.messenger.settings

import android.content.Context
import de.weldetia.zennolin.model.enums.MediaType
import de.weldetia.zennolin.other.Connectivity
import de.zennolin.messenger.settings.SettingsKeys.MEDIA_SETTINGS_AUTO_DOWNLOAD
import de.zennolin.messenger.settings.SettingsKeys.MEDIA_SETTINGS_CELLULAR_AUDIO
import de.zennolin.messenger.settings.SettingsKeys.MEDIA_SETTINGS_CELLULAR_DOCUMENTS
import de.zennolin.messenger.settings.SettingsKeys.MEDIA_SETTINGS_CELLULAR_IMAGES
import de.zennolin.messenger.settings.SettingsKeys.MEDIA_SETTINGS_CELLULAR_PROFILE_IMAGES
import de.zennolin.messenger.settings.SettingsKeys.MEDIA_SETTINGS_CELLULAR_VIDEOS
import de.zennolin.messenger.settings.SettingsKeys.MEDIA_SETTINGS_WIFI_AUDIO
import de.zennolin.messenger.settings.SettingsKeys.MEDIA_SETTINGS_WIFI_DOCUMENTS
import de.zennolin.messenger.settings.SettingsKeys.MEDIA_SETTINGS_WIFI_IMAGES
import de.zennolin.messenger.settings.SettingsKeys.MEDIA_SETTINGS_WIFI_PROFILE_IMAGES
import de.zennolin.messenger.settings.SettingsKeys.MEDIA_SETTINGS_WIFI_VIDEOS

/**
 * Which media are downloaded automatically, per connection type.
 */
class MediaSettings @JvmOverloads constructor(
    context: Context,
    preferencesProvider: PreferencesProvider = defaultPreferencesProvider
) : BaseSettings(context, MEDIA_SETTINGS_AUTO_DOWNLOAD, preferencesProvider) {

    /**
     * METERED covers every connection that is not WIFI, including having no network at all.
     */
    enum class ConnectionType { WIFI, METERED }

    /**
     * METERED uses the cellular keys.
     */
    private fun key(connectionType: ConnectionType, mediaType: MediaType): String? {
        val wifi = connectionType == ConnectionType.WIFI
        return when (mediaType) {
            MediaType.PROFILE_IMAGE -> if (wifi) MEDIA_SETTINGS_WIFI_PROFILE_IMAGES else MEDIA_SETTINGS_CELLULAR_PROFILE_IMAGES
            MediaType.VIDEO -> if (wifi) MEDIA_SETTINGS_WIFI_VIDEOS else MEDIA_SETTINGS_CELLULAR_VIDEOS
            MediaType.AUDIO -> if (wifi) MEDIA_SETTINGS_WIFI_AUDIO else MEDIA_SETTINGS_CELLULAR_AUDIO
            MediaType.IMAGE -> if (wifi) MEDIA_SETTINGS_WIFI_IMAGES else MEDIA_SETTINGS_CELLULAR_IMAGES
            MediaType.DOCUMENT -> if (wifi) MEDIA_SETTINGS_WIFI_DOCUMENTS else MEDIA_SETTINGS_CELLULAR_DOCUMENTS
            // OTHER has no stored choice
            MediaType.OTHER -> null
        }
    }

    /**
     * Every stored type is downloaded until the user switches it off; OTHER never is.
     */
    fun isAutoDownload(connectionType: ConnectionType, mediaType: MediaType): Boolean {
        val key = key(connectionType, mediaType) ?: return false
        // A choice that was never stored reads as true; for example, VIDEO on METERED is
        // downloaded until it is switched off.
        return preferences.getBoolean(key, true)
    }

    fun setAutoDownload(connectionType: ConnectionType, mediaType: MediaType, enabled: Boolean) {
        val key = key(connectionType, mediaType) ?: return
        // apply writes the value asynchronously. Setting OTHER is silently ignored.
        preferences.edit().putBoolean(key, enabled).apply()
    }

    /** The types downloaded automatically on [connectionType], in [MediaType] order. */
    fun getMediaTypes(connectionType: ConnectionType): List<MediaType> =
        MediaType.entries.filter { isAutoDownload(connectionType, it) }

    /**
     * Shorthands for one media type each; they give the same results as isAutoDownload.
     */
    fun isAudioAutoDownloadEnabled(connectionType: ConnectionType) = isAutoDownload(connectionType, MediaType.AUDIO)
    fun isDocumentAutoDownloadEnabled(connectionType: ConnectionType) = isAutoDownload(connectionType, MediaType.DOCUMENT)
    fun isImageAutoDownloadEnabled(connectionType: ConnectionType) = isAutoDownload(connectionType, MediaType.IMAGE)
    fun isVideoAutoDownloadEnabled(connectionType: ConnectionType) = isAutoDownload(connectionType, MediaType.VIDEO)
    fun isProfileImageAutoDownloadEnabled(connectionType: ConnectionType) = isAutoDownload(connectionType, MediaType.PROFILE_IMAGE)

    /**
     * Removes every key in these preferences for either value of fullReset, so each type reads as
     * enabled again.
     */
    override fun reset(fullReset: Boolean) {
        preferences.edit().clear().apply()
    }

    /**
     * With no internet access the result is METERED; with Wi-Fi or any other non-mobile network
     * connected it is WIFI.
     */
    companion object {
        /** WIFI while a network is connected that is not mobile data, else METERED. */
        @JvmStatic
        fun getConnectionType(context: Context): ConnectionType =
            if (Connectivity.hasInternetAccess(context) && !Connectivity.isMobileDataConnected(context)) ConnectionType.WIFI
            else ConnectionType.METERED
    }
}

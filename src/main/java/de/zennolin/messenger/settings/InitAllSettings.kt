/*
 * Fills in the key storage, user information and device information of the passed settings,
 * building the last two concurrently.
 */
package de.zennolin.messenger.settings

import android.content.Context

import de.weldetia.zennolin.coroutines.launchIo
import de.zennolin.messenger.security.keystorage.KeyStoragePreferences

import kotlinx.coroutines.joinAll

suspend fun initAllSettings(settings: Settings, context: Context) {
    // Created first: both of the following read from the key storage.
    settings.keyStoragePreferences = KeyStoragePreferences(context)

    // Suspends until both launched jobs complete, so both fields are assigned when this returns
    // normally.
    joinAll(
        launchIo { settings.userInformation = UserInformation(context, settings.keyStoragePreferences) },
        launchIo { settings.deviceInformationPrefs = DeviceInformationPrefs(context, settings.keyStoragePreferences) })
}

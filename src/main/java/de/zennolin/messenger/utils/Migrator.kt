/*
 * Runs one-time data migrations on a worker thread through runMigrations. Any legacy private key
 * found by LegacyCompatUtils is first stored in KeyStoragePreferences and the legacy keys are
 * cleaned up. UserInformation is then built over the same preferences so it can load keys that are
 * not yet loaded. Finally, the old int-seconds max PIN delay in the company settings becomes a
 * Duration.
 */
package de.zennolin.messenger.utils

import android.content.Context

import androidx.annotation.WorkerThread

import de.weldetia.zennolin.other.extensions.companySettings
import de.weldetia.zennolin.other.extensions.isUnsetInt
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.utils.KeyStoreUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.security.keystorage.KeyStoragePreferences
import de.zennolin.messenger.settings.SettingsDefaultValues
import de.zennolin.messenger.settings.UserInformation
import de.zennolin.messenger.settings.removePref

import kotlin.time.DurationUnit
import kotlin.time.toDuration

object Migrator {

    @WorkerThread
    private fun migrateMaxPinDelayToDuration() {
        logDebug("Migrate companySettings maxPinDelay to Duration..")
        val companySettingsPreferences = companySettings.preferences
        if (!companySettingsPreferences.contains("setting_company_max_pin_delay")) {
            companySettingsPreferences.logDebug("Setting setting_company_max_pin_delay not found, no migration needed.")
        } else {
            // The old value was stored as seconds in an int preference
            val seconds = companySettingsPreferences.getInt("setting_company_max_pin_delay", unsetInt()).also {
                companySettingsPreferences.removePref("setting_company_max_pin_delay")
            }
            // An unset value takes the default delay; otherwise, for example, a stored 30 becomes
            // a 30-second Duration.
            companySettings.maxPinDelay = if (seconds.isUnsetInt()) {
                SettingsDefaultValues.defaultMaxPinDelay
            } else {
                seconds.toDuration(DurationUnit.SECONDS)
            }
            companySettingsPreferences.logDebug("Migrate companySettings maxPinDelay to Duration complete.")
        }
    }

    @WorkerThread
    private fun migrateLegacyKeys(context: Context) {
        val keyStoragePreferences = KeyStoragePreferences(context)
        val legacyKeyResult = LegacyCompatUtils.resolveLegacyKey(context)
        val privateKey = legacyKeyResult.key

        // Only a found legacy key is saved, and it is saved before the legacy keys are cleaned up.
        if (legacyKeyResult.type != LegacyCompatUtils.LegacyKeyType.NONE) {
            keyStoragePreferences.savePrivateKey(privateKey)
            KeyStoreUtils.cleanUpLegacyKeys(context)
        }

        val userInformation = UserInformation(context, keyStoragePreferences)
        // The key state (which keys must be generated or decrypted) is worked out here, after any
        // legacy key has been saved.
        if (!userInformation.keysLoaded) {
            userInformation.ensureKeysLoaded(keyStoragePreferences)
        }
    }

    @WorkerThread
    fun runMigrations(context: Context) {
        migrateLegacyKeys(context)
        migrateMaxPinDelayToDuration()
    }
}

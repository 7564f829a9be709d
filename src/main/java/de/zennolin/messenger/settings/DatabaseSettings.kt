package de.zennolin.messenger.settings

import android.content.Context

/**
 * Passphrases and state of the local databases: the encrypted Room database and the older
 * SQLCipher database of [de.weldetia.zennolin.database.BaseDatabaseUtils]. Kept out of
 * [Settings.reset] and [Settings.clear], since a lost passphrase leaves its database unreadable.
 */
class DatabaseSettings @JvmOverloads constructor(context: Context, name: String = "settings_database") : BaseSettings(context, name) {

    /** Passphrase of the encrypted Room database, null until the first open made one. */
    private var roomPassphrase: String? by nullableStringSetting(key = "setting_database_room_passphrase", default = null, commit = true)

    /** Password of the older SQLCipher database, null until the first open made one. */
    var databasePassword: String? by nullableStringSetting(key = "setting_database_password", default = null, commit = true)

    /** Whether the older database may be read and written. */
    var isDatabaseEnabled: Boolean by booleanSetting(key = "setting_database_enabled", default = true)

    /** Set before the Room database is thrown away and built again. */
    var needsDatabaseMigration: Boolean by booleanSetting(key = "setting_database_needs_migration", default = false)

    /** Set when data was restored from a backup and its keys still have to be restored. */
    var isRestorePending: Boolean by booleanSetting(key = "setting_database_restore_pending", default = SettingsDefaultValues.falseFlag)

    /** Whether the restored data needs the user's keys restored before it can be read. */
    var isRestoreRequired: Boolean by booleanSetting(key = "setting_database_restore_required", default = SettingsDefaultValues.falseFlag)

    /** The stored Room passphrase. */
    fun get(): String? = roomPassphrase

    /** Stores the Room passphrase. */
    fun set(passphrase: String) {
        roomPassphrase = passphrase
    }

    override fun reset(fullReset: Boolean) {
        isDatabaseEnabled = true
        needsDatabaseMigration = false
    }
}

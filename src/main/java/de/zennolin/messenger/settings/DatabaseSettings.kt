package de.zennolin.messenger.settings

import android.content.Context

/**
 * The passwords of the app's databases and whether the databases may be used. The passwords are
 * written at once (commit), since a database made with a password that was lost can't be opened.
 */
class DatabaseSettings @JvmOverloads constructor(
    context: Context,
    name: String = "settings_database"
) : BaseSettings(context, name) {

    /** Passphrase of the encrypted Room database, null until the database is first made. */
    var passphrase: String? by nullableStringSetting("setting_database_passphrase", commit = true)

    /** Password of the older SQLite databases, null until they are first opened. */
    var databasePassword: String? by nullableStringSetting("setting_database_password", commit = true)

    var isDatabaseEnabled: Boolean by booleanSetting("setting_database_enabled", true)

    /** The passwords stay: the database files they open are kept over a reset. */
    override fun reset(fullReset: Boolean) {
        isDatabaseEnabled = true
    }
}

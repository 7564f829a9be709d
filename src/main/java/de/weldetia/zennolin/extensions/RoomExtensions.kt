/*
 * Builds a Room Migration between two schema versions from a lambda, so a migration can be
 * declared inline without a named subclass.
 */
package de.weldetia.zennolin.extensions

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

inline fun createMigration(fromVersion: Int, toVersion: Int, crossinline migrate: (SupportSQLiteDatabase) -> Unit): Migration {
    return object : Migration(fromVersion, toVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            migrate(database)
        }
    }
}

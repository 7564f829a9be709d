/*
 * Declares a version-1 Room database that holds only the TimeStorage table and exposes it through
 * one DAO getter. Its companion hands the database name and class to BaseRoomDatabaseCreator and
 * supplies no migrations.
 */
package de.weldetia.zennolin.room.unencrypted

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import de.weldetia.zennolin.room.BaseRoomDatabaseCreator
import de.weldetia.zennolin.room.encrypted.RoomConverters
import de.weldetia.zennolin.time_storage.room.DBTimeStorage
import de.weldetia.zennolin.time_storage.room.TimeStorageDao

@Database(
    entities = [DBTimeStorage::class],
    version = 1,
    exportSchema = true)
@TypeConverters(RoomConverters::class)
abstract class UnencryptedRoomDatabase : RoomDatabase() {
    companion object : BaseRoomDatabaseCreator<UnencryptedRoomDatabase>(
        databaseName, UnencryptedRoomDatabase::class.java) {
        override fun getMigrations(): Array<Migration> = arrayOf(
        )
    }

    abstract fun getTimeStorageDao(): TimeStorageDao
}

/**
 * File name passed to the creator base class, so changing it opens a different database file.
 */
internal const val databaseName =
    "unencryptedRoomDatabase"

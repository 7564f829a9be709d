@file:JvmName("UnencryptedRoomDatabaseKt")

package de.weldetia.zennolin.room.unencrypted

/**
 * File name of the database; changing it makes the app open a new, empty database.
 */
internal const val databaseName =
    "unencryptedRoomDatabase"

@file:JvmName("EncryptedRoomDatabaseKt")

package de.weldetia.zennolin.room.encrypted

/**
 * This is the file name of the database on disk. Changing it makes the app open a new, empty
 * database instead of the existing one.
 */
const val databaseName = "roomDatabase"

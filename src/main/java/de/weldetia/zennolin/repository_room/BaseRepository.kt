package de.weldetia.zennolin.repository_room

import de.weldetia.zennolin.room.encrypted.EncryptedRoomDatabase
import de.weldetia.zennolin.room.unencrypted.UnencryptedRoomDatabase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

abstract class BaseRepository : CoroutineScope {

    private var encryptedDatabase: EncryptedRoomDatabase? = null

    fun getEncryptedDatabase() = encryptedDatabase

    fun setEncryptedDatabase(encryptedDatabase: EncryptedRoomDatabase?) {
        this.encryptedDatabase = encryptedDatabase
    }

    /**
     * Falls back to the shared instance without storing it, so getEncryptedDatabase still returns
     * null afterwards.
     */
    fun getEncryptedDatabaseOrDefault(): EncryptedRoomDatabase {
        return encryptedDatabase ?: createEncryptedDatabase()
    }

    /**
     * The getter runs on each access, so every coroutine launched in this scope takes whatever
     * context Dispatchers.Default returns at that moment.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default

    companion object {
        // A shared page size for subclasses, separate from the builder default limit of 50.
        const val PAGE_SIZE = 500

        // Despite the create prefix, both factories return the database's shared instance, which
        // is built on first use, rather than constructing a new one here.
        fun createEncryptedDatabase(): EncryptedRoomDatabase {
            return EncryptedRoomDatabase.getDatabase()
        }

        fun createUnencryptedDatabase(): UnencryptedRoomDatabase {
            return UnencryptedRoomDatabase.getDatabase()
        }

    }
}

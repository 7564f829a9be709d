/*
 * Builds and caches one Room database per creator, and recovers from SQLite errors by deleting the
 * file and building it again. getOrCreateDatabase returns the cached instance or calls
 * buildDatabase, which adds the subclass migrations and an optional open-helper factory, then
 * checks integrity on the writable database. On an SQLite error the file is deleted and rebuilt,
 * with onBeforeRecreate and onAfterRecreate running around the rebuild. corrupt closes and drops
 * the cached instance, then overwrites part of the file on the disk-IO executor so that this
 * recovery path can be exercised.
 */
package de.weldetia.zennolin.room

import android.content.Context
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteException
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.google.errorprone.annotations.ForOverride
import de.weldetia.zennolin.extensions.showLongToast
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.repository.AppExecutors
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logWarning
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile

abstract class BaseRoomDatabaseCreator<DB : RoomDatabase>(
    private val databaseName: String,
    private val databaseClass: Class<DB>,
) {

    companion object {
        private fun notifyDatabaseMissing(context: Context) {
            showLongToast(context, "Room DB does not exist. Please create it first.")
        }

        /**
         * Runs on the disk-IO executor after corrupt has closed and cleared the instance; it
         * overwrites bytes from offset 100 and then throws a RuntimeException, which the
         * IOException catches below do not catch.
         */
        private fun corruptDatabaseFile(context: Context, creator: BaseRoomDatabaseCreator<*>) {
            try {
                val dbFile = context.getDatabasePath(creator.databaseName)

                val raf = RandomAccessFile(dbFile, "rw")
                raf.seek(100)
                raf.writeBytes("fsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfsfsdfsdfsdfsdfsdfsdfsdfsdfsdfsdfdsf")
                raf.close()

                creator.logWarning("DB SHOULD BE CORRUPTED NOW...")

                throw RuntimeException("DB CORRUPTION // Throw exception to restart app.")
            } catch (ex: FileNotFoundException) {
                creator.logErrorWithException("Exception while tried to corrupt Room DB", ex)

                // Toasts are posted to the main thread because this code runs on the disk-IO
                // thread.
                AppExecutors.getInstance().mainThread().execute { notifyDatabaseFileNotFound(context) }
            } catch (ex: IOException) {
                creator.logErrorWithException("Exception while tried to corrupt Room DB", ex)

                AppExecutors.getInstance().mainThread().execute { notifyCorruptionIOException(context) }
            }
        }

        private fun notifyDatabaseFileNotFound(context: Context) =
            showLongToast(context, "DB file not found.")

        private fun notifyCorruptionIOException(context: Context) =
            showLongToast(context, "IOException while corrupting DB.")

    }

    /**
     * Volatile so a value set inside a synchronized method is visible to unsynchronized readers
     * such as getInstance.
     */
    @Volatile
    private var instance: DB? = null


    @Synchronized
    private fun buildDatabase(context: Context): DB {
        val databaseBuilder = Room.databaseBuilder(context.applicationContext, databaseClass, databaseName)
            .addMigrations(*getMigrations())
            .allowMainThreadQueries()

        return try {
            // A non-null factory from the subclass replaces the default open helper and is logged
            // as the encrypted build; null leaves the builder unchanged.
            createOpenHelperFactory(context)?.let {
                logDebug("Build encrypted Room Database")
                databaseBuilder.openHelperFactory(it)
            } ?: run {
                logDebug("Build not encrypted Room Database for debugging.")
            }

            databaseBuilder.build().apply {
                // The instance is cached before the integrity check, so when the check fails,
                // deleteDatabase closes and clears it during recreation.
                instance = this

                // check database integrity
                if (!openHelper.writableDatabase.isDatabaseIntegrityOk) {
                    throw SQLiteException("Room DB integrity is not ok!")
                }
            }
        } catch (e: Exception) {
            // Only SQLite errors start recovery; if the file cannot be deleted, recreateDatabase
            // returns null and the original exception is rethrown.
            if (e is SQLiteException || e is SQLiteDatabaseCorruptException) {
                logErrorWithException("Room database exception, could be corrupted. Recreate it", e)

                recreateDatabase(context) ?: throw e
            } else {
                throw e
            }
        }
    }

    abstract fun getMigrations(): Array<Migration>

    @Synchronized
    fun corrupt(context: Context) {
        // With no cached instance only a toast is posted; otherwise the instance is closed and
        // cleared before the file is touched.
        when (val dbInstance = instance) {
            null -> AppExecutors.getInstance().mainThread().execute { notifyDatabaseMissing(context) }
            else -> {
                if (dbInstance.isOpen) {
                    logWarning("CLOSING DB")
                    dbInstance.close()
                }

                logWarning("REMOVE DB INSTANCE")
                instance = null

                logWarning("START CORRUPTING DB...")
                AppExecutors.getInstance().diskIO().execute { corruptDatabaseFile(context, this) }
            }
        }
    }

    @ForOverride
    protected open fun createOpenHelperFactory(context: Context): SupportSQLiteOpenHelper.Factory? = null

    /**
     * Returns whether the file was deleted; only then is the cached instance closed and cleared,
     * so a failed delete leaves it in place.
     */
    @Synchronized
    fun deleteDatabase(context: Context = App.context) =
        context.deleteDatabase(databaseName).also { success ->
            if (success) {
                logDebug("Removed Room DB successfully, remove INSTANCE")
                instance?.close()
                instance = null
            }
        }

    @ForOverride
    protected open fun onBeforeRecreate(context: Context) {}

    @ForOverride
    protected open fun onAfterRecreate(context: Context) {}


    /**
     * Called from buildDatabase's catch while the thread already holds the creator's lock, so the
     * synchronized calls inside reenter it; returns null when deletion fails.
     */
    private fun recreateDatabase(context: Context) = if (deleteDatabase(context)) {
        onBeforeRecreate(context)
        buildDatabase(context)
            .also { onAfterRecreate(context) }
    } else {
        null
    }

    fun getDatabase(): DB = getOrCreateDatabase(App.context)

    @Synchronized
    fun getOrCreateDatabase(context: Context) = instance ?: buildDatabase(context)

    protected fun getInstance() = instance
    /**
     * Lets subclasses replace the cache without taking the lock; the volatile field keeps the new
     * value visible.
     */
    protected fun setInstance(instance: DB?) {
        this.instance = instance
    }
}

package de.weldetia.zennolin.database;

import android.content.Context;

import androidx.annotation.NonNull;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Shares one connection to the older database among all database utilities and the content
 * provider. Every openDatabase is matched by a releaseDatabase or closeDatabase; the connection
 * is opened by the first and closed by the last closeDatabase.
 */
public class DatabaseManager {

    private static DatabaseManager instance;

    private BaseDatabaseUtils databaseHelper;
    private SQLiteDatabase database;
    private int openCounter;

    private DatabaseManager() {
    }

    /**
     * Registers the open helper; the first utility created wins, since all of them open the same
     * file with the same password and version.
     */
    public static synchronized void initialize(@NonNull Context context, @NonNull BaseDatabaseUtils helper) {
        DatabaseManager manager = getInstance();
        if (manager.databaseHelper == null) {
            manager.databaseHelper = helper;
        }
    }

    @NonNull
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    @NonNull
    public synchronized SQLiteDatabase openDatabase(boolean writable) {
        if (databaseHelper == null) {
            throw new IllegalStateException("DatabaseManager has no database helper, create a database utility first");
        }
        openCounter++;
        if (database == null || !database.isOpen()) {
            database = writable ? databaseHelper.getWritableDatabase() : databaseHelper.getReadableDatabase();
        }
        return database;
    }

    /**
     * Ends one use of the connection and keeps it open for the next one.
     */
    public synchronized void releaseDatabase() {
        if (openCounter > 0) {
            openCounter--;
        }
    }

    /**
     * Ends one use of the connection and closes it when no other use is left.
     */
    public synchronized void closeDatabase() {
        releaseDatabase();
        if (openCounter == 0 && database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * Closes the connection and deletes the database file, e.g. on logout.
     */
    public synchronized void clear(@NonNull Context context) {
        if (database != null) {
            database.close();
            database = null;
        }
        openCounter = 0;
        context.deleteDatabase(BaseDatabaseUtils.DATABASE_NAME);
    }
}

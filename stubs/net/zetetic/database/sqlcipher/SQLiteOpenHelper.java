/*
 * Stand-in for SQLCipher for Android's SQLiteOpenHelper (sqlcipher-android's native
 * libsqlcipher.so does not load on a desktop JVM): opens, creates and upgrades the older database
 * layer's file with the Android framework's SQLiteOpenHelper, which Robolectric runs, and hands
 * each database on as this package's SQLiteDatabase. The framework's SQLite has no cipher: the
 * password is taken but the file is not encrypted.
 */
package net.zetetic.database.sqlcipher;

import android.content.Context;

import net.zetetic.database.DatabaseErrorHandler;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Runs the framework's open helper through the inner Helper and hands each callback and each
 * opened database on through wrap. wrap keeps one SQLiteDatabase per framework database, so the
 * callbacks and the getters see the same object.
 */
public abstract class SQLiteOpenHelper implements SupportSQLiteOpenHelper {

    private final Helper helper;
    private final SQLiteDatabaseHook databaseHook;
    private android.database.sqlite.SQLiteDatabase lastFramework;
    private SQLiteDatabase lastDatabase;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        this(context, name, (String) null, factory, version, 0, null, null, false);
    }

    public SQLiteOpenHelper(Context context, String name, String password, SQLiteDatabase.CursorFactory factory,
                            int version, int minimumSupportedVersion, DatabaseErrorHandler errorHandler,
                            SQLiteDatabaseHook databaseHook, boolean enableWriteAheadLogging) {
        this.databaseHook = databaseHook;
        this.helper = new Helper(context, name, version, minimumSupportedVersion, errorHandler);
        if (enableWriteAheadLogging) {
            helper.setWriteAheadLoggingEnabled(true);
        }
    }

    /** The one wrapper of the framework database that the helper has open. */
    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase framework) {
        if (framework != lastFramework) {
            lastFramework = framework;
            lastDatabase = new SQLiteDatabase(framework);
        }
        return lastDatabase;
    }

    @Override
    public String getDatabaseName() {
        return helper.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        helper.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return wrap(helper.getWritableDatabase());
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return wrap(helper.getReadableDatabase());
    }

    @Override
    public synchronized void close() {
        helper.close();
    }

    public void onConfigure(SQLiteDatabase db) {
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new android.database.sqlite.SQLiteException(
                "Can't downgrade database from version " + oldVersion + " to " + newVersion);
    }

    public void onOpen(SQLiteDatabase db) {
    }

    private final class Helper extends android.database.sqlite.SQLiteOpenHelper {

        Helper(Context context, String name, int version, int minimumSupportedVersion,
               DatabaseErrorHandler errorHandler) {
            super(context, name, null, version, minimumSupportedVersion,
                  errorHandler == null ? null : db -> errorHandler.onCorruption(wrap(db)));
        }

        @Override
        public void onConfigure(android.database.sqlite.SQLiteDatabase db) {
            SQLiteDatabase database = wrap(db);
            if (databaseHook != null) {
                SQLiteConnection connection = new SQLiteConnection(database);
                // preKey and postKey run back to back with no key set between them, where
                // SQLCipher sets the password in between.
                databaseHook.preKey(connection);
                databaseHook.postKey(connection);
            }
            SQLiteOpenHelper.this.onConfigure(database);
        }

        @Override
        public void onCreate(android.database.sqlite.SQLiteDatabase db) {
            SQLiteOpenHelper.this.onCreate(wrap(db));
        }

        @Override
        public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
            SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
        }

        @Override
        public void onDowngrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
            SQLiteOpenHelper.this.onDowngrade(wrap(db), oldVersion, newVersion);
        }

        @Override
        public void onOpen(android.database.sqlite.SQLiteDatabase db) {
            SQLiteOpenHelper.this.onOpen(wrap(db));
        }
    }
}

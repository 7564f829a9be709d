/*
 * Stand-in for SQLCipher for Android's SQLiteConnection (sqlcipher-android's native
 * libsqlcipher.so does not load on a desktop JVM): the connection handed to a
 * SQLiteDatabaseHook. It runs statements on the Android framework's SQLite database beneath.
 */
package net.zetetic.database.sqlcipher;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class SQLiteConnection {

    private final SupportSQLiteDatabase database;

    SQLiteConnection(SupportSQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Runs one statement. It is stepped as a query, so statements that return a row (such as
     * {@code PRAGMA journal_mode = ...}) run too.
     */
    public void execute(String sql, Object[] bindArgs, CancellationSignal cancellationSignal) {
        SimpleSQLiteQuery query = new SimpleSQLiteQuery(sql, bindArgs);
        try (Cursor cursor = cancellationSignal == null ? database.query(query) : database.query(query, cancellationSignal)) {
            cursor.moveToFirst();
        }
    }

    /**
     * Runs one statement whose result rows are not needed, such as a {@code PRAGMA} that answers
     * with its new value.
     */
    public void executeRaw(String sql, Object[] bindArgs, CancellationSignal cancellationSignal) {
        execute(sql, bindArgs, cancellationSignal);
    }
}

/*
 * Stand-in for SQLCipher for Android's SQLiteDatabase (sqlcipher-android's native libsqlcipher.so
 * does not load on a desktop JVM): the database of the older database layer. It hands on to the
 * Android framework's SQLite database, which Robolectric runs, with the members of the real class
 * that the app calls. The framework's SQLite has no cipher, so the file is not encrypted.
 */
package net.zetetic.database.sqlcipher;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import java.util.List;
import java.util.Locale;

/**
 * Passes each call to one Android framework SQLite database, either directly or through a
 * FrameworkSQLiteDatabase built around that same database, so both paths share one connection, one
 * transaction state and one file. It offers only the members listed here, and its CursorFactory
 * has no members, unlike SQLCipher's class.
 */
public final class SQLiteDatabase implements SupportSQLiteDatabase {

    public static final int CONFLICT_ROLLBACK = 1;
    public static final int CONFLICT_ABORT = 2;
    public static final int CONFLICT_FAIL = 3;
    public static final int CONFLICT_IGNORE = 4;
    public static final int CONFLICT_REPLACE = 5;
    public static final int CONFLICT_NONE = 0;

    /** Makes the cursors of queries; the stand-in takes it but uses the framework's cursors. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase database;
    private final FrameworkSQLiteDatabase support;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
        this.support = new FrameworkSQLiteDatabase(database);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return database.rawQuery(sql, selectionArgs);
    }

    public Cursor rawQuery(String sql, Object... args) {
        return support.query(sql, args == null ? new Object[0] : args);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return database.insert(table, nullColumnHack, values);
    }

    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) throws SQLException {
        return database.insertOrThrow(table, nullColumnHack, values);
    }

    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues initialValues,
                                     int conflictAlgorithm) {
        return database.insertWithOnConflict(table, nullColumnHack, initialValues, conflictAlgorithm);
    }

    public long replace(String table, String nullColumnHack, ContentValues initialValues) {
        return database.replace(table, nullColumnHack, initialValues);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return database.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return database.delete(table, whereClause, whereArgs);
    }

    /** Runs a statement that may return rows (such as a PRAGMA), stepping it as a query. */
    public void rawExecSQL(String sql, Object... args) throws SQLException {
        try (Cursor cursor = rawQuery(sql, args)) {
            cursor.moveToFirst();
        }
    }

    // SupportSQLiteDatabase, as the framework's database does it.

    @Override
    public SupportSQLiteStatement compileStatement(String sql) {
        return support.compileStatement(sql);
    }

    @Override
    public void beginTransaction() {
        support.beginTransaction();
    }

    @Override
    public void beginTransactionNonExclusive() {
        support.beginTransactionNonExclusive();
    }

    @Override
    public void beginTransactionWithListener(SQLiteTransactionListener listener) {
        support.beginTransactionWithListener(listener);
    }

    @Override
    public void beginTransactionWithListenerNonExclusive(SQLiteTransactionListener listener) {
        support.beginTransactionWithListenerNonExclusive(listener);
    }

    @Override
    public void endTransaction() {
        support.endTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        support.setTransactionSuccessful();
    }

    @Override
    public boolean inTransaction() {
        return support.inTransaction();
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return support.isDbLockedByCurrentThread();
    }

    @Override
    public boolean yieldIfContendedSafely() {
        return support.yieldIfContendedSafely();
    }

    @Override
    public boolean yieldIfContendedSafely(long sleepAfterYieldDelayMillis) {
        return support.yieldIfContendedSafely(sleepAfterYieldDelayMillis);
    }

    @Override
    public int getVersion() {
        return support.getVersion();
    }

    @Override
    public void setVersion(int version) {
        support.setVersion(version);
    }

    @Override
    public long getMaximumSize() {
        return support.getMaximumSize();
    }

    @Override
    public long setMaximumSize(long numBytes) {
        return database.setMaximumSize(numBytes);
    }

    @Override
    public long getPageSize() {
        return support.getPageSize();
    }

    @Override
    public void setPageSize(long numBytes) {
        support.setPageSize(numBytes);
    }

    @Override
    public Cursor query(String query) {
        return support.query(query);
    }

    @Override
    public Cursor query(String query, Object[] bindArgs) {
        return support.query(query, bindArgs);
    }

    @Override
    public Cursor query(SupportSQLiteQuery query) {
        return support.query(query);
    }

    @Override
    public Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal) {
        return cancellationSignal == null ? support.query(query) : support.query(query, cancellationSignal);
    }

    @Override
    public long insert(String table, int conflictAlgorithm, ContentValues values) throws SQLException {
        return support.insert(table, conflictAlgorithm, values);
    }

    @Override
    public int delete(String table, String whereClause, Object[] whereArgs) {
        return support.delete(table, whereClause, whereArgs);
    }

    @Override
    public int update(String table, int conflictAlgorithm, ContentValues values, String whereClause,
                      Object[] whereArgs) {
        return support.update(table, conflictAlgorithm, values, whereClause, whereArgs);
    }

    @Override
    public void execSQL(String sql) throws SQLException {
        support.execSQL(sql);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        support.execSQL(sql, bindArgs);
    }

    @Override
    public boolean isReadOnly() {
        return support.isReadOnly();
    }

    @Override
    public boolean isOpen() {
        return support.isOpen();
    }

    @Override
    public boolean needUpgrade(int newVersion) {
        return support.needUpgrade(newVersion);
    }

    @Override
    public String getPath() {
        return support.getPath();
    }

    @Override
    public void setLocale(Locale locale) {
        support.setLocale(locale);
    }

    @Override
    public void setMaxSqlCacheSize(int cacheSize) {
        support.setMaxSqlCacheSize(cacheSize);
    }

    @Override
    public void setForeignKeyConstraintsEnabled(boolean enabled) {
        support.setForeignKeyConstraintsEnabled(enabled);
    }

    @Override
    public boolean enableWriteAheadLogging() {
        return support.enableWriteAheadLogging();
    }

    @Override
    public void disableWriteAheadLogging() {
        support.disableWriteAheadLogging();
    }

    @Override
    public boolean isWriteAheadLoggingEnabled() {
        return support.isWriteAheadLoggingEnabled();
    }

    @Override
    public List<Pair<String, String>> getAttachedDbs() {
        return support.getAttachedDbs();
    }

    @Override
    public boolean isDatabaseIntegrityOk() {
        return support.isDatabaseIntegrityOk();
    }

    @Override
    public void close() {
        database.close();
    }
}

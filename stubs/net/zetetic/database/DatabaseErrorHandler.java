/*
 * Stand-in for SQLCipher for Android's net.zetetic.database.DatabaseErrorHandler (sqlcipher-android,
 * whose native libsqlcipher.so does not load on a desktop JVM): told when a database file is found
 * corrupt.
 */
package net.zetetic.database;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public interface DatabaseErrorHandler {

    void onCorruption(SQLiteDatabase dbObj);
}

/*
 * Stand-in for SQLCipher for Android's SQLiteDatabaseHook (sqlcipher-android's native
 * libsqlcipher.so does not load on a desktop JVM): run on each connection as it is opened, before
 * and after the key would be set.
 */
package net.zetetic.database.sqlcipher;

public interface SQLiteDatabaseHook {

    void preKey(SQLiteConnection connection);

    void postKey(SQLiteConnection connection);
}

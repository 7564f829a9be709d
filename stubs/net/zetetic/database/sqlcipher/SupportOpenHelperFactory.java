/*
 * Stand-in for SQLCipher for Android's SupportOpenHelperFactory (sqlcipher-android's native
 * libsqlcipher.so does not load on a desktop JVM). It opens Room's database with the Android
 * framework's SQLite (which Robolectric runs) and runs the hook on each connection as it is
 * configured. The framework's SQLite has no cipher: the passphrase is taken but the file is not
 * encrypted.
 */
package net.zetetic.database.sqlcipher;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportOpenHelperFactory implements SupportSQLiteOpenHelper.Factory {

    private final SQLiteDatabaseHook hook;
    private final boolean enableWriteAheadLogging;

    public SupportOpenHelperFactory(byte[] password) {
        this(password, null, false);
    }

    public SupportOpenHelperFactory(byte[] password, SQLiteDatabaseHook hook, boolean enableWriteAheadLogging) {
        this.hook = hook;
        this.enableWriteAheadLogging = enableWriteAheadLogging;
    }

    @NonNull
    @Override
    public SupportSQLiteOpenHelper create(@NonNull SupportSQLiteOpenHelper.Configuration configuration) {
        final SupportSQLiteOpenHelper.Callback callback = configuration.callback;
        SupportSQLiteOpenHelper.Callback withHook = new SupportSQLiteOpenHelper.Callback(callback.version) {
            @Override
            public void onConfigure(@NonNull SupportSQLiteDatabase db) {
                if (hook != null) {
                    // SQLCipher runs the hook as the connection opens, before it sets up the
                    // write-ahead log; the framework opens with the log already on, where a
                    // journal-mode change is refused as busy. So the log is set up after the hook.
                    boolean writeAheadLogging = db.isWriteAheadLoggingEnabled();
                    if (writeAheadLogging) {
                        db.disableWriteAheadLogging();
                    }
                    SQLiteConnection connection = new SQLiteConnection(db);
                    hook.preKey(connection);
                    hook.postKey(connection);
                    if (writeAheadLogging) {
                        db.enableWriteAheadLogging();
                    }
                }
                callback.onConfigure(db);
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                callback.onCreate(db);
            }

            @Override
            public void onUpgrade(@NonNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(db, oldVersion, newVersion);
            }

            @Override
            public void onDowngrade(@NonNull SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onDowngrade(db, oldVersion, newVersion);
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                callback.onOpen(db);
            }

            @Override
            public void onCorruption(@NonNull SupportSQLiteDatabase db) {
                callback.onCorruption(db);
            }
        };
        SupportSQLiteOpenHelper helper = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                        .name(configuration.name)
                        .callback(withHook)
                        .noBackupDirectory(configuration.useNoBackupDirectory)
                        .allowDataLossOnRecovery(configuration.allowDataLossOnRecovery)
                        .build());
        if (enableWriteAheadLogging) {
            helper.setWriteAheadLoggingEnabled(true);
        }
        return helper;
    }
}

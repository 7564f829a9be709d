/*
 * Keeps a table of push notifications in the SQLCipher database so other code can check, count and
 * remove them, each row keyed by a tag together with an integer ID. Every method follows the same
 * pattern. It opens the shared database through the BaseDatabaseUtils helpers and goes on only
 * when isDatabaseEnabled accepts the handle. It then does its work inside a transaction and
 * releases the read or write handle in a finally block. Exceptions are logged through LogUtils and
 * not rethrown, so callers only see a default result such as nothing deleted, a count of 0 or
 * false. insertPushNotification writes the rows that hasPushNotification and
 * getPushNotificationCount read and that the delete methods remove.
 */
package de.weldetia.zennolin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.push_notifications.model.DBPushNotification;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class PushNotificationsDatabaseUtils extends BaseDatabaseUtils {

    private static final String TAG = "PushNotificationsDatabaseUtils";

    public PushNotificationsDatabaseUtils(Context context) {
        super(context);
    }

    /**
     * Returns null; every method in this class names tbl_push_notifications through
     * SqlFieldsAndTables instead of through this hook.
     */
    @Override
    protected String getTableName() {
        return null;
    }

    @Override
    public List<String> loadColumnNames() {
        return null;
    }

    /**
     * Empties the whole push notification table in one transaction; on a disabled database nothing
     * happens and nothing is reported to the caller.
     */
    public void deleteAllPushNotifications() {
        LogUtils.debugTag(TAG, "Deleting all push notifications...");
        SQLiteDatabase db;
        db = null;
        try {
            db = openWriteDatabase();
            if (isDatabaseEnabled(db)) {
                db.beginTransaction();
                try {
                    // A null where-clause makes delete remove every row, and the returned value is
                    // the number of rows removed, which is only logged.
                    int result = db.delete(SqlFieldsAndTables.tablePushNotifications, null, new String[]{});
                    LogUtils.debugTag(TAG,"Deleted %d rows", result);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // Returning here still runs the outer finally, so the write handle is released on
                // the success path as well as after an exception.
                return;
            }
        } catch (Exception exception) {
            // The exception is swallowed after logging, so the caller cannot tell a failed delete
            // from a successful one.
            LogUtils.errorTagWithThrowable(TAG, "", exception);
        } finally {
            releaseWriteDatabase();
        }
    }

    /**
     * Removes only the row whose tag and ID both match; for tag "chat" and ID 5 the clause is
     * "push_notification_tag = ? AND push_notification_id = ?" with arguments "chat" and "5", so
     * the tag is bound, never spliced into the SQL.
     */
    public void deletePushNotification(@NonNull String notificationTag, int notificationID) {
        LogUtils.debugTag(TAG,
                "Deleting push notification [ tag: %s ][ ID: %d ] from DB...",
                notificationTag,
                notificationID);
        SQLiteDatabase db;
        db = null;
        try {
            db = openWriteDatabase();
            if (isDatabaseEnabled(db)) {
                db.beginTransaction();
                int result = db.delete(SqlFieldsAndTables.tablePushNotifications,
                        String.format(
                                "%s = ? AND %s = ?",
                                SqlFieldsAndTables.pushNotificationTag,
                                SqlFieldsAndTables.pushNotificationId
                                ),
                        new String[]{
                                notificationTag,
                                Integer.toString(notificationID)
                        });
                LogUtils.debugTag(TAG,"Deleted %d rows", result);
                db.setTransactionSuccessful();
                db.endTransaction();
                return;
            }
        } catch (Exception exception) {
            LogUtils.errorTagWithThrowable(TAG, "", exception);
        } finally {
            releaseWriteDatabase();
        }
    }

    /**
     * Deletes one row per map entry, matching tag and ID together, all inside a single
     * transaction; an empty map commits an empty transaction and logs a total of 0.
     */
    public void deletePushNotifications(@NonNull Map<String, Integer> notificationMap) {
        LogUtils.debugTag(TAG,
                "Deleting entries for %d push notifications from DB...",
                notificationMap.size());
        SQLiteDatabase db;
        db = null;
        try {
            db = openWriteDatabase();
            if (isDatabaseEnabled(db)) {
                db.beginTransaction();
                try {
                    int totalResult = 0;
                    for (String tag : notificationMap.keySet()) {
                        Integer pushNotificationID = notificationMap.get(tag);
                        // Map values may be null; such entries are skipped with a warning instead
                        // of failing the whole batch, e.g. {a→1, b→null, c→2} runs two deletes.
                        if (pushNotificationID == null) {
                            LogUtils.warningTag(TAG, "deletePushNotifications() notificationID for tag %s was null in map.", tag);
                            continue;
                        }
                        int result = db.delete(SqlFieldsAndTables.tablePushNotifications,
                                String.format(
                                        "%s = ? AND %s = ?",
                                        SqlFieldsAndTables.pushNotificationTag,
                                        SqlFieldsAndTables.pushNotificationId
                                ),
                                new String[]{
                                        tag,
                                        pushNotificationID.toString()
                                });
                        totalResult += result;
                    }
                    LogUtils.debugTag(TAG, "Deletion complete (total %d rows)", totalResult);
                    // Marking success only after the loop means an exception in any single delete
                    // leaves the transaction unmarked, so endTransaction rolls back the earlier
                    // deletes too.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return;
            }
        } catch (Exception exception) {
            LogUtils.errorTagWithThrowable(TAG, "", exception);

        } finally {
            releaseWriteDatabase();
        }
    }

    /**
     * Counts rows with the given ID across all tags; the caller decides from the result, as the
     * log line suggests, whether a summary notification should go when it reaches 0.
     */
    public int getPushNotificationCount(int notificationID) {
        LogUtils.debugTag(TAG, "Getting push notification count...");
        SQLiteDatabase db;
        db = null;
        int count = 0;
        try {
            db = openReadDatabase();
            if (isDatabaseEnabled(db)) {
                // The ID is formatted into the SQL with Locale.ENGLISH so %d always yields ASCII
                // digits that SQLite can parse, e.g. ID 12 gives "WHERE push_notification_id =
                // 12".
                String query = String.format(Locale.ENGLISH,
                        "SELECT COUNT ( %s ) AS notification_count FROM %s WHERE %s = %d",
                        SqlFieldsAndTables.pushNotificationTag,
                        SqlFieldsAndTables.tablePushNotifications,
                        SqlFieldsAndTables.pushNotificationId,
                        notificationID);
                db.beginTransaction();
                try (Cursor cursor = db.rawQuery(query, null)) {
                    // COUNT returns exactly one row, so the loop reads it once; count keeps its
                    // initial 0 if the query fails or the database is disabled.
                    while (cursor.moveToNext()) {
                        count = cursor.getInt(0);
                    }
                    LogUtils.debugTag(TAG, "Received push notification count [ %d ] for type [ %d ], summary notification %s be deleted.",
                            count,
                            notificationID,
                            (count <= 0 ? "should" : "should not"));
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } catch (Exception exception) {
            LogUtils.errorTagWithThrowable(TAG, "Error occurred", exception);
        } finally {
            releaseReadDatabase();
        }
        return count;
    }

    /**
     * Writes or overwrites one tag/ID row; a failed write is only logged, and the caller receives
     * no result.
     */
    public void insertPushNotification(@NonNull DBPushNotification pushNotification) {
        LogUtils.debugTag(TAG,
                "Inserting push notification [ tag: %s ][ id : %d ] into DB...",
                pushNotification.getNotificationTag(),
                pushNotification.getNotificationID());
        SQLiteDatabase db;
        db = null;
        try {
            db = openWriteDatabase();
            // As in the other methods, the transaction begins only after the enabled check.
            if (isDatabaseEnabled(db)) {
                db.beginTransaction();
                ContentValues values = new ContentValues();
                values.put(SqlFieldsAndTables.pushNotificationTag, pushNotification.getNotificationTag());
                values.put(SqlFieldsAndTables.pushNotificationId, pushNotification.getNotificationID());
                // replace acts as INSERT OR REPLACE, so a row that clashes with a unique
                // constraint is replaced instead of rejected; it returns the new row ID or -1 on
                // failure.
                long result = db.replace(SqlFieldsAndTables.tablePushNotifications, null, values);
                // On -1 the transaction is never marked successful, so endTransaction rolls the
                // write back instead of committing it.
                if (result == -1) {
                    LogUtils.errorTag(TAG, "Inserting push notification into DB has failed.");
                } else {
                    LogUtils.debugTag(TAG, "Inserting push notification into DB has succeeded.");
                    db.setTransactionSuccessful();
                }
                db.endTransaction();
            }
        } catch (Exception exception) {
            LogUtils.errorTagWithThrowable(TAG, "SQLite exception occurred", exception);
        } finally {
            releaseWriteDatabase();
        }
    }

    /**
     * Answers whether a row with this exact tag and ID exists, returning false on a disabled
     * database or any error.
     */
    public boolean hasPushNotification(@NonNull String notificationTag, int notificationID) {
        int count = 0;
        SQLiteDatabase db;
        db = null;
        try {
            db = openReadDatabase();
            if (isDatabaseEnabled(db)) {
                // The tag goes in as a bound "?" argument because it is free text, while the
                // integer ID is formatted directly, as in getPushNotificationCount.
                String query = String.format(Locale.ENGLISH,
                        "SELECT COUNT (%s) AS notification_count FROM %s WHERE %s = ? AND %s = %d",
                        SqlFieldsAndTables.pushNotificationTag,
                        SqlFieldsAndTables.tablePushNotifications,
                        SqlFieldsAndTables.pushNotificationTag,
                        SqlFieldsAndTables.pushNotificationId,
                        notificationID);
                db.beginTransaction();
                try (Cursor cursor = db.rawQuery(query, new String[]{notificationTag})) {
                    while (cursor.moveToNext()) {
                        count = cursor.getInt(0);
                    }
                } catch (Exception e) {
                    // Query errors are caught here, so the transaction is still marked successful
                    // and the method returns false through count staying 0.
                    LogUtils.errorTag(TAG, Log.getStackTraceString(e));
                }
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } catch (Exception exception) {
            LogUtils.errorTagWithThrowable(TAG, "Error occurred", exception);
        } finally {
            releaseReadDatabase();
        }
        return count > 0;
    }

}

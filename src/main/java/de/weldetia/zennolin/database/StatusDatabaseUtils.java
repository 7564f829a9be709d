/*
 * Reads and rewrites the tbl_status rows that hold account statuses, each with an ID, company ID,
 * creation time, notification flag and name. replaceStatuses empties the table and writes a whole
 * new list through saveStatus inside one write transaction. getAllStatuses reads every row back
 * into APIStatus objects. saveStatus works on a handle supplied by its caller and does no opening,
 * releasing or transaction work itself, so it relies on a caller such as replaceStatuses for
 * these.
 */
package de.weldetia.zennolin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.util.Log;

import de.weldetia.zennolin_api.model.account.APIStatus;
import de.weldetia.zennolin_api.model.account.IStatus;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class StatusDatabaseUtils extends BaseDatabaseUtils {

    public StatusDatabaseUtils(Context context) {
        super(context);
    }

    @Override
    protected String getTableName() {
        return null;
    }

    @Override
    public List<String> loadColumnNames() {
        return null;
    }

    /**
     * Returns a new list, empty rather than null when the table has no rows or a read error is
     * logged.
     */
    public ArrayList<IStatus> getAllStatuses() {
        ArrayList<IStatus> status_list = new ArrayList<>();

        String selectQuery = "SELECT " +
                SqlFieldsAndTables.statusId
                + ", " + SqlFieldsAndTables.companyId
                + ", " + SqlFieldsAndTables.created
                + ", " + SqlFieldsAndTables.notificated
                + ", " + SqlFieldsAndTables.name
                + " FROM " + SqlFieldsAndTables.tableStatus;

        try {
            SQLiteDatabase db = openReadDatabase();
            // The cursor indices 0 to 4 follow the order of the SELECT list, so adding or
            // reordering columns there requires matching changes below.
            try (Cursor cursor = db.rawQuery(selectQuery, null)) {
                if (cursor.moveToFirst()) {
                    status_list.ensureCapacity(cursor.getCount());
                    do {
                        IStatus conversation = new APIStatus(cursor.getLong(0));
                        conversation.setCompanyID(cursor.getLong(1));
                        // created and notificated are stored by saveStatus through dateToMillis
                        // and booleanToLong, and are read back here with readDate and readBoolean.
                        conversation.setCreated(readDate(cursor, 2));
                        conversation.setNotifications(readBoolean(cursor, 3));
                        conversation.setName(cursor.getString(4));
                        status_list.add(conversation);
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                LogUtils.errorTag(logTag, Log.getStackTraceString(e));
            }
        } catch (SQLiteCantOpenDatabaseException e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseReadDatabase();
        }

        return status_list;
    }

    /**
     * Expects an open, writable handle and returns the result of the final insert or update, with
     * -1 marking a failed insert.
     */
    public long saveStatus(final SQLiteDatabase db, IStatus status) {
        ContentValues status_value = new ContentValues();

        status_value.put(SqlFieldsAndTables.statusId, status.getId());
        status_value.put(SqlFieldsAndTables.companyId, status.getCompanyID());
        status_value.put(SqlFieldsAndTables.created, dateToMillis(status.getCreated()));
        status_value.put(SqlFieldsAndTables.notificated, booleanToLong(status.getNotifications()));
        status_value.put(SqlFieldsAndTables.name, status.getName());

        // No duplicates: Check if available and UPDATE else INSERT
        if (this.updateByColumn(db, SqlFieldsAndTables.tableStatus,
                SqlFieldsAndTables.statusId, Long.toString(status.getId()), status_value) == -1) {
            // If entry is not available, INSERT IT
            return db.insert(SqlFieldsAndTables.tableStatus, null, status_value);
        } else {
            // If entry is available, UPDATE IT
            return db.update(SqlFieldsAndTables.tableStatus, status_value,
                    SqlFieldsAndTables.statusId + "=? AND " + SqlFieldsAndTables.name + "=? ",
                    new String[]{Long.toString(status.getId()), status.getName()});
        }
    }

    /**
     * Returns how many statuses saveStatus did not report as -1; e.g. three statuses with one
     * failed insert give 2.
     */
    public long replaceStatuses(List<IStatus> status_list) {
        long inserted = 0;
        try {
            SQLiteDatabase db = openWriteDatabase();
            if (isDatabaseEnabled(db)) {
                db.beginTransaction();
                try {
                    // The delete runs inside the same transaction as the saves, so an exception in
                    // any of them leaves the transaction unmarked and endTransaction restores the
                    // previous rows.
                    db.delete(SqlFieldsAndTables.tableStatus, null, new String[0]);
                    for (IStatus status : status_list) {
                        if (saveStatus(db, status) != -1) {
                            inserted++;
                        }
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseWriteDatabase();
        }
        return inserted;
    }
}

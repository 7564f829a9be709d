/*
 * Stores a company's user groups in tbl_user_group and their members in tbl_group_users.
 * saveGroups opens the write database and runs saveGroup for each change model inside one
 * transaction. saveGroup first applies the added and removed member ids, then updates the group
 * row by group_id, and inserts it only when updateByColumn reports -1. loadGroups reads a
 * company's groups and fills each group's members through loadGroupUserIds on the same read
 * database. deleteGroups removes the listed groups of a company in one statement, and each public
 * method releases the database it opened in finally.
 */
package de.weldetia.zennolin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.util.Log;

import de.weldetia.zennolin.model.change_models.GroupChangeModel;
import de.weldetia.zennolin_api.model.user.Group;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class UserDatabaseUtils extends BaseDatabaseUtils {

    /**
     * Returns an empty list when the group has no members or when any exception occurs; the
     * exception is logged, not rethrown.
     */
    private ArrayList<Long> loadGroupUserIds(SQLiteDatabase database, long group_id) {
        ArrayList<Long> userIds = new ArrayList<>();

        String query = "SELECT user_id" +
                " FROM tbl_group_users" +
                " WHERE group_id=" + group_id;

        try (Cursor cursor = database.rawQuery(query, null)) {
            if (cursor.moveToFirst()) {
                userIds.ensureCapacity(cursor.getCount());
                do {
                    userIds.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        }

        return userIds;
    }

    /**
     * A null model returns -1 without touching the table, and the result is -1 on every path.
     * Inserts run before deletes, so an id listed both as added and as removed ends up without a
     * membership row.
     */
    private long syncGroupUsers(SQLiteDatabase database, GroupChangeModel group) {
        if (group == null) {
            return -1;
        }

        Long groupID = group.getGroup().getId();

        for (Long id : group.getAddedIds()) {
            ContentValues values = new ContentValues();
            values.put("group_id", groupID);
            values.put("user_id", id);
            database.insert("tbl_group_users", null, values);
        }

        for (Long id : group.getRemovedIds()) {
            database.delete("tbl_group_users", "group_id=? AND user_id=?", new String[]{Long.toString(groupID), Long.toString(id)});
        }

        return -1;
    }

    /**
     * utilsgroup must be non-null, because getGroup is called here before the null check in
     * syncGroupUsers. Returns the new row id when the group was inserted, and -1 when an existing
     * row was updated.
     */
    private long saveGroup(SQLiteDatabase database, long company_id, GroupChangeModel utilsgroup) {
        Group group = utilsgroup.getGroup();

        ContentValues values = new ContentValues();
        values.put("group_id", group.getId());
        values.put("company_id", company_id);
        values.put("group_name", group.getName());
        values.put("group_description", group.getDescription());
        values.put("members_count", group.getCount());
        // Both dates are stored as milliseconds through dateToMillis, and loadGroups reads them
        // back with readDate.
        values.put("change_time", dateToMillis(group.getChangeDate()));
        values.put("children_change_time", dateToMillis(group.getDate()));

        // Membership changes are written before the group row, within the caller's transaction.
        syncGroupUsers(database, utilsgroup);

        // Insert only if no existing row was updated
        if (updateByColumn(database, "tbl_user_group", "group_id", Long.toString(group.getId()), values) == -1) {
            return database.insert("tbl_user_group", null, values);
        }

        return -1;
    }


    @Override
    protected String getTableName() {
        // Returns null.
        return null;
    }

    public UserDatabaseUtils(Context context) {
        super(context);
    }

    /**
     * Builds a literal IN list from the group ids. For example, ids 4 and 9 give "group_id IN (4,
     * 9) AND company_id = ?", with company_id bound as the single argument.
     */
    public void deleteGroups(List<Group> groups, long company_id) {
        try {
            SQLiteDatabase database = openWriteDatabase();
            if (isDatabaseEnabled(database)) {
                // The transaction starts only after the enabled check. When the database is
                // disabled nothing is written, but the write database is still released in the
                // outer finally.
                database.beginTransaction();
                try {

                StringBuilder ids = new StringBuilder();
                ids.append('(');
                for (int i = 0; i < groups.size(); i++) {
                    ids.append(groups.get(i).getId());
                    if (i < groups.size() - 1) {
                        ids.append(", ");
                    }
                }
                ids.append(')');

                String where = String.format("%s IN %s AND %s = ?",
                        "group_id",
                        ids.toString(),
                        "company_id");
                int rows = database.delete("tbl_user_group", where, new String[]{Long.toString(company_id)});
                LogUtils.debugTag(logTag, "Deleted %d rows", rows);

                // If anything above throws, this line is skipped, so endTransaction in the finally
                // rolls the delete back and the outer catch logs the error.
                database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(logTag, "", e);
        } finally {
            releaseWriteDatabase();
        }
    }

    /**
     * Column indices 0 to 5 follow the SELECT order. If reading fails, the error is logged and the
     * groups collected so far are returned.
     */
    public ArrayList<Group> loadGroups(long company_id) {
        ArrayList<Group> groups = new ArrayList<>();
        String query = "SELECT group_id, group_name, group_description, members_count, change_time, children_change_time" +
                " FROM tbl_user_group" +
                " WHERE company_id=" + company_id;

        try {
            SQLiteDatabase database = openReadDatabase();
            try (Cursor cursor = database.rawQuery(query, null)) {
                if (cursor.moveToFirst()) {
                    groups.ensureCapacity(cursor.getCount());

                    do {
                        Group group = new Group();
                        group.setId(cursor.getLong(0));
                        // Members are loaded by a second query while the outer cursor is still
                        // open on the same database.
                        group.setMembers(loadGroupUserIds(database, group.getId()));
                        group.setName(cursor.getString(1));
                        group.setDescription(cursor.getString(2));
                        group.setCount(cursor.getInt(3));
                        group.setChangeDate(readDate(cursor, 4));
                        group.setDate(readDate(cursor, 5));

                        groups.add(group);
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

        return groups;
    }

    /**
     * All or nothing: an exception in any saveGroup skips setTransactionSuccessful, so the whole
     * batch is rolled back and then logged.
     */
    public void saveGroups(final long company_id, final List<GroupChangeModel> groups) {
        try {
            SQLiteDatabase database = openWriteDatabase();
            // The transaction is begun only after the enabled check and is always ended.

            if (isDatabaseEnabled(database)) {
                database.beginTransaction();
                try {
                for (GroupChangeModel group : groups) {
                    saveGroup(database, company_id, group);
                }

                database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseWriteDatabase();
        }
    }

    @Override
    public List<String> loadColumnNames() {
        // Returns null.
        return null;
    }
}

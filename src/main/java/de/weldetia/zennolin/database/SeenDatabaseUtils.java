/*
 * Keeps per-user seen records for messages in tbl_seen and reads them back. saveSeenForMessage
 * builds an insert, an update and a delete statement, passes them to saveSeenList, and closes them
 * in a finally block. saveSeenList first deletes every row of the message, then writes each entry
 * through updateOrInsertSeen, which tries an update and inserts when no row matched.
 * getSeenForMessage reads one message's rows, one per user, and prefers names from UserRepository
 * over the stored ones. A bundle from createStatements can serve several saveSeenList calls, but
 * its statements stay open until its close method runs.
 */
package de.weldetia.zennolin.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.common.collect.Lists;

import de.weldetia.zennolin.users.data.UserRepository;
import de.weldetia.zennolin_api.model.messages.Seen;
import de.weldetia.zennolin_api.model.user.IUser;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class SeenDatabaseUtils extends BaseDatabaseUtils {
    @Override
    protected String getTableName() {
        return "tbl_seen";
    }

    @Override
    public List<String> getColumns() {
        // The order matches the parameter positions bindSeenArgs fills, from user_id at 1 through
        // change_time at 6.
        return Lists.newArrayList(
                "user_id",
                "message_id",
                "first_name",
                "last_name",
                "timestamp",
                "change_time"
        );
    }

    public SeenDatabaseUtils(Context context) {
        super(context);
    }

    // Tries an update first and falls back to an insert if no row was changed
    private long updateOrInsertSeen(SupportSQLiteStatement insertStatement, SupportSQLiteStatement updateStatement, Seen entry, long messageId) {
        // Positions 1 to 6 get the column values, and 7 and 8 get the message id and user id, in
        // the order of the message_id=? AND user_id=? where clause from createStatements.
        bindSeenArgs(updateStatement, messageId, entry, new String[]{Long.toString(messageId), Long.toString(entry.getUserId())});
        // Despite its name, this first holds the number of rows the update changed, and that count
        // is returned when it is not zero.
        long insertId = updateStatement.executeUpdateDelete();

        // Cleared so the next entry, which reuses the same compiled statement, starts with no
        // leftover values.
        updateStatement.clearBindings();

        if (insertId == 0) {
            bindSeenArgs(insertStatement, messageId, entry, null);
            // executeInsert yields the new row ID, or -1 otherwise, and saveSeenList leaves -1 out
            // of its count.
            insertId = insertStatement.executeInsert();
            insertStatement.clearBindings();
        }
        return insertId;
    }

    private void bindSeenArgs(SupportSQLiteStatement statement, long messageId, Seen seen, String[] args) {
        statement.bindLong(1, seen.getUserId());
        statement.bindLong(2, messageId);
        statement.bindString(3, seen.getFirstName());
        statement.bindString(4, seen.getLastName());
        statement.bindLong(5, dateToLong(seen.getTimestamp()));
        statement.bindLong(6, dateToLong(seen.getChangeDate()));

        // additional where arguments start after the six column values
        if (args != null) {
            int index = 7;
            for (String arg : args) {
                statement.bindString(index, arg);
                index++;
            }
        }
    }

    /**
     * Binds the message id to the single placeholder of the message_id=? delete, which removes
     * every seen row for that message; position 1 is rebound on each call, so the statement can be
     * reused.
     */
    private void deleteForMessage(SupportSQLiteStatement stmt, long messageId) {
        stmt.bindLong(1, messageId);
        stmt.executeUpdateDelete();
    }

    public SeenUpdateStatements createStatements(SQLiteDatabase db) {
        return new SeenUpdateStatements(
                createInsertStatement(db),
                createUpdateStatement(db, "message_id=? AND user_id=? "),
                createDeleteStatement(db, "message_id=?")
        );
    }

    /**
     * Returns an empty list when the message has no rows; after a SQLiteCantOpenDatabaseException
     * it returns whatever was read before it, because that exception is logged rather than thrown,
     * while other exceptions propagate after the cursor is closed.
     */
    public ArrayList<Seen> getSeenForMessage(SQLiteDatabase db, long messageId) {
        ArrayList<Seen> ret = new ArrayList<>();

        StringBuilder fields = new StringBuilder();
        fields.append("user_id")
                .append(", ").append("first_name")
                .append(", ").append("last_name")
                .append(", ").append("timestamp")
                .append(", ").append("change_time");

        // GROUP BY user_id yields one row per user.
        String get = "SELECT " + fields.toString() + " FROM tbl_seen WHERE message_id=? GROUP BY user_id";
        String[] args = {Long.toString(messageId)};
        LogUtils.verbose(TAG, get);
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(get, args);
            ret.ensureCapacity(cursor.getCount());
            while (cursor.moveToNext()) {
                Seen seen = new Seen();

                long id = cursor.getLong(0);
                String firstName = null;
                String lastName;
                // Initials stay empty unless UserRepository knows the user, since the select list
                // has no initials column.
                String initials = "";

                IUser user = UserRepository.getUserById(id, false);

                if (user != null) {
                    firstName = user.getFirstName();
                    lastName = user.getLastName();
                    initials = user.getInitials();
                } else {
                    firstName = cursor.getString(1);
                    lastName = cursor.getString(2);
                }

                seen.setUserId(id);
                seen.setFirstName(firstName);
                seen.setLastName(lastName);
                seen.setInitials(initials);

                // Indexes 3 and 4 follow the select list: user_id, first_name, last_name,
                // timestamp, change_time.
                seen.setTimestamp(readDate(cursor, 3));
                seen.setChangeDate(readDate(cursor, 4));
                ret.add(seen);
            }
        } catch (SQLiteCantOpenDatabaseException ex) {
            LogUtils.error(TAG, Log.getStackTraceString(ex));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ret;
    }

    public class SeenUpdateStatements {
        SupportSQLiteStatement insertStatement;
        SupportSQLiteStatement updateStatement;
        SupportSQLiteStatement deleteStatement;

        SeenUpdateStatements(SupportSQLiteStatement insertStatement, SupportSQLiteStatement updateStatement, SupportSQLiteStatement deleteStatement) {
            this.insertStatement = insertStatement;
            this.updateStatement = updateStatement;
            this.deleteStatement = deleteStatement;
        }

        /**
         * Each close has its own try, so an IOException on one statement is logged and the other
         * two are still closed.
         */
        void close() {
            try {
                insertStatement.close();
            } catch (IOException e) {
                LogUtils.errorTagWithThrowable(TAG, "failed to close insert Statement", e);
            }
            try {
                updateStatement.close();
            } catch (IOException e) {
                LogUtils.errorTagWithThrowable(TAG, "failed to close update Statement", e);
            }
            try {
                deleteStatement.close();
            } catch (IOException e) {
                LogUtils.errorTagWithThrowable(TAG, "failed to close delete Statement", e);
            }
        }

        public SupportSQLiteStatement getDeleteStatement() {
            return deleteStatement;
        }

        public SupportSQLiteStatement getInsertStatement() {
            return insertStatement;
        }

        public SupportSQLiteStatement getUpdateStatement() {
            return updateStatement;
        }
    }


    /**
     * The delete runs first, so rows for users missing from seenList are gone afterwards, and an
     * empty list just clears the message and returns 0. After the delete, an update only matches
     * when the list repeats a user: with user 5 listed twice, the first entry inserts and the
     * second updates that row. Every result other than -1, update counts included, adds one to the
     * total.
     */
    long saveSeenList(long messageId, List<Seen> seenList, SeenUpdateStatements statements) {
        deleteForMessage(statements.getDeleteStatement(), messageId);
        long inserted = 0;
        for (Seen seen : seenList) {
            long insertID = updateOrInsertSeen(statements.getInsertStatement(), statements.getUpdateStatement(), seen, messageId);
            if (insertID != -1) inserted++;
        }
        return inserted;
    }

    /**
     * The finally block closes the statements whether saveSeenList returns or throws.
     */
    long saveSeenForMessage(SQLiteDatabase db, long messageId, List<Seen> seenList) {
        SeenUpdateStatements statements = createStatements(db);
        try {
            return saveSeenList(messageId, seenList, statements);
        } finally {
            statements.close();
        }
    }
}

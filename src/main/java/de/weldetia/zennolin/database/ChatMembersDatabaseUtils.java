/*
 * Keeps the rows of tbl_chat_members (chat_id, chat_type, member_id) in step with a conversation's
 * user id list. syncMembers reads the stored ids through getMemberIds, works out which ids to add
 * and which to remove, then inserts them with the base class's buildInsertStatement and deletes
 * them with buildDeleteStatement. The caller passes in an already open database; nothing here
 * opens, releases or starts a transaction. Chat types are stored as the enum ordinal.
 */
package de.weldetia.zennolin.database;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.common.collect.Lists;

import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.messages.Conversation;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class ChatMembersDatabaseUtils extends BaseDatabaseUtils {


    ChatMembersDatabaseUtils(Context context) {
        super(context);
    }


    @Override
    protected String getTableName() {
        return "tbl_chat_members";
    }

    /**
     * The bind positions must follow the order of loadColumnNames, because buildInsertStatement
     * writes the columns and their placeholders in that order. Clearing the bindings lets the same
     * compiled statement be reused for the next member. The result is the new row id, or -1 from
     * executeInsert on failure.
     */
    private long insertMember(SupportSQLiteStatement statement, int chat_type, long chat_id, long member_id) {
        statement.bindLong(1, chat_id);
        statement.bindLong(2, chat_type);
        statement.bindLong(3, member_id);
        long result = statement.executeInsert();
        statement.clearBindings();
        return result;
    }

    /**
     * This order fixes the placeholder positions 1 to 3 used by insertMember.
     */
    @Override
    public List<String> loadColumnNames() {
        return Lists.newArrayList("chat_id", "chat_type", "member_id");
    }


    /**
     * COUNT(*) always yields exactly one row, so DISTINCT only applies to that single count and
     * does not merge duplicate member rows. For example, three rows for the chat give 3. On an
     * exception the method returns 0, the same as an empty chat.
     */
    public int countMembers(SQLiteDatabase database, ChatType chatType, long chat_id) {
        String query = "SELECT DISTINCT COUNT(*) FROM " + getTableName() + " WHERE " +
                       "chat_id" + "=" + chat_id + " AND "
                       + "chat_type" + "=" + chatType.ordinal();
        LogUtils.verboseTag(logTag, query);
        try (Cursor cursor = database.rawQuery(query, null)) {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        }
        return 0;
    }

    /**
     * @return die IDs der in der Datenbank gespeicherten Mitglieder des Chats, oder null, wenn das
     * Lesen fehlschlägt.
     */
    ArrayList<Long> getMemberIds(SQLiteDatabase database, BaseChat chat) {
        ArrayList<Long> users = new ArrayList<>();
        String query = "SELECT member_id FROM " + getTableName() + " WHERE " + "chat_type"
                       + "=" + chat.getChatType().ordinal() + " AND "
                       + "chat_id" + "=" + chat.getId();
        LogUtils.verboseTag(logTag, query);
        try (Cursor cursor = database.rawQuery(query, null)) {
            if (cursor.moveToFirst()) {
                // Reserves space for all rows at once, so the list does not grow step by step.
                users.ensureCapacity(cursor.getCount());
                do {
                    users.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
            // Returning null lets callers tell a failed read apart from a chat with no members,
            // which gives an empty list.
            return null;
        }
        return users;
    }


    /**
     * Diese Methode synchronisiert die Mitglieder des Chats mit der Datenbank, indem zuerst die
     * aktuellen Mitglieder aus der Datenbank geholt werden und dann die neuen Mitglieder
     * hinzugefügt werden und nicht mehr vorhandene Mitglieder entfehrnt werden.
     */
    void syncMembers(SQLiteDatabase database, Conversation chat) {
        if (chat.getUserIds() == null) return;

        // The stored ids are read twice because the second list is changed in place by removeAll
        // and becomes the set to delete.
        ArrayList<Long> before = getMemberIds(database, chat);
        List<Long> now = chat.getUserIds();
        Collection<Long> deleted = getMemberIds(database, chat);
        // A failed read keeps the stored members instead of syncing against an empty list.
        if (before == null || deleted == null) return;
        // The copy keeps the chat's own user list unchanged. Example: stored [1,2,3] and now
        // [2,3,4] give members [4] to insert and deleted [1] to remove.
        Collection<Long> members = new ArrayList<>(now);
        members.removeAll(before);
        deleted.removeAll(now);

        if (members.size() > 0) {// new one's to insert?
            SupportSQLiteStatement statement = buildInsertStatement(database);
            int success = 0;
            try {
                for (long member : members) {
                    long result = insertMember(statement, chat.getChatType().ordinal(), chat.getId(), member);
                    if (result != -1) ++success;
                }
            } finally {
                // Closing happens in finally, so the statement is closed even if an insert throws;
                // a failing close is only logged.
                try {
                    statement.close();
                } catch (IOException e) {
                    LogUtils.errorTagWithThrowable(logTag, "failed to close insert statement", e);
                }
            }
            LogUtils.debugTag(logTag, " %d neue Member für Chat: %s - %s wurden " +
                    "hinzugefügt.", success, chat.getChatType(), chat.getName());
        }

        if (deleted.size() > 0) {// old ones to remove?
            SupportSQLiteStatement statement = buildDeleteStatement(database, "chat_id=? AND chat_type=? AND member_id=?");

            int success = 0;
            try {
                for (long member : deleted) {
                    statement.bindLong(1, chat.getId());
                    statement.bindLong(2, chat.getChatType().ordinal());
                    statement.bindLong(3, member);
                    long result = statement.executeUpdateDelete();
                    statement.clearBindings();
                    // Only -1 is left out of the count, so a delete that matched no row is still
                    // counted as a success.
                    if(result != -1) ++success;
                }
            } finally {
                try {
                    statement.close();
                } catch (IOException e) {
                    LogUtils.errorTagWithThrowable(logTag, "failed to close delete statement", e);
                }
            }

            LogUtils.debugTag(logTag, " %d Member für Chat: %s - %s wurden entfehrnt" +
                            ".",
                    success, chat.getChatType(), chat.getName());
        }
    }
}

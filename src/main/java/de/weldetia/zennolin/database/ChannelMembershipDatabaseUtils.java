package de.weldetia.zennolin.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.util.Log;

import com.google.common.collect.Lists;

import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.channel.Membership;
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Datenbank spezifische Funktionen für die Tabelle tbl_channel_membership zum Aufzeichnen der
 * Mitgliedschaften von Kanälen.
 */
public class ChannelMembershipDatabaseUtils extends BaseDatabaseUtils {

    /**
     * Konstruktor
     *
     * @param context
     *         Context der App.
     */
    ChannelMembershipDatabaseUtils(Context context) {
        super(context);
    }

    /**
     * @return All column names without table alias, to be used with {@link #readMembership(SQLiteDatabase, Cursor)}
     */
    private String getSelectColumns() {
        // Column order must match the fixed indexes used in readMembership.
        return buildColumnList(null);
    }

    /**
     * Liest eine Membership aus der aktuellen Zeile des Cursors, in der Reihenfolge von
     * {@link #loadColumnNames()}.
     *
     * @return die gelesene Membership
     */
    private Membership readMembership(SQLiteDatabase database, Cursor cursor) {


        Membership membership = new Membership();
        // Indexes 0..8 follow loadColumnNames() order; reordering that list breaks these reads.
        membership.setInvitedBy(cursor.getLong(0));
        membership.setInvitedByMxUserId(MxUserIdentifier.fromString(cursor.getString(1)));
        membership.setInvitedAt(readDate(cursor, 2));
        membership.setJoined(readDate(cursor, 3));
        membership.setConfirmation(readDate(cursor, 4));
        membership.setMuted(readDate(cursor, 5));
        // The integer flags are narrowed to byte; values outside the byte range would wrap.
        membership.setWrite((byte) cursor.getInt(6));
        membership.setMayManage((byte) cursor.getInt(7));
        membership.setMember((byte) cursor.getInt(8));

        return membership;
    }

    /**
     * Erzeugt ein Set von ContentValues-Keys und Values mit denen die Datenbank befüllt wird.
     *
     * @param membership
     *         zeichnet die Mitgliedschaft
     * @param baseChat
     *         in diesem Chat
     *
     * @return cv Das fertige ContentValues für die Datenbank.
     */
    public static ContentValues toContentValues(Membership membership, BaseChat baseChat) {
        ContentValues value = new ContentValues();

        value.put("chat_id", baseChat.getId());
        // Chat type is stored as its enum ordinal, so reordering ChatType constants changes the
        // meaning of stored rows.
        value.put("chat_type", baseChat.getChatType().ordinal());
        value.put("invited_by", membership.getInvitedBy());
        MxUserIdentifier mxUserIdentifier = membership.getInvitedByMxUserId();
        // A null identifier is stored as an empty string rather than SQL NULL.
        value.put("invited_by_mx_user_id", (mxUserIdentifier != null) ? mxUserIdentifier.toString() : "");
        value.put("invited_at", dateToMillis(membership.getInvitedAt()));
        value.put("joined", dateToMillis(membership.getJoined()));
        value.put("confirmation", dateToMillis(membership.getConfirmation()));
        value.put("muted", dateToMillis(membership.getMuted()));
        value.put("is_writeable", membership.getWrite());
        value.put("may_manage", membership.getMayManage());
        value.put("is_member", membership.getMember());

        return value;
    }


    @Override
    public List<String> loadColumnNames() {
        // chat_id and chat_type are written by toContentValues but not listed here, so they are
        // not part of the selected or read columns.
        return Lists.newArrayList("invited_by",
                                  "invited_by_mx_user_id",
                                  "invited_at",
                                  "joined",
                                  "confirmation",
                                  "muted",
                                  "is_writeable",
                                  "may_manage",
                                  "is_member");
    }


    @Override
    protected String getTableName() {
        return "tbl_channel_membership";
    }

    /**
     * Abfrage nach einer Membership.
     *
     * @return die zuletzt gelesene Membership, oder null.
     */
    private Membership queryMembership(SQLiteDatabase database, String query) {
        Membership membership = null;
        try (Cursor cursor = database.rawQuery(query, null)) {
            if (cursor.moveToFirst()) {
                // All rows are walked but only the last one is kept.
                do {
                    membership = readMembership(database, cursor);
                } while (cursor.moveToNext());
            }
        } catch (SQLiteCantOpenDatabaseException e) {
            LogUtils.errorTag(getClass().getSimpleName(), Log.getStackTraceString(e));
        }
        return membership;
    }

    /**
     * Aktualisiert die Membership des Chats, oder fügt sie ein, wenn noch keine vorhanden ist.
     *
     * @return die Zeilen-ID des Inserts, oder -1 wenn aktualisiert wurde.
     */
    long upsertMembership(SQLiteDatabase database, Membership membership, BaseChat baseChat) {
        ContentValues value = toContentValues(membership, baseChat);
        // Update, bei keinem Treffer Insert
        return (database.update(getTableName(), value,
                                   "chat_id=? AND chat_type=?",
                                   new String[]{
                                           Long.toString(baseChat.getId()),
                                           Integer.toString(baseChat.getChatType().ordinal())}) <= 0) ?
               database.insert("tbl_channel_membership", null, value) : -1;
    }

    /**
     * @param chat
     *         id to identify the entity by
     * @param chatType
     *         type to identify the entity by
     *
     * @return das Membership Objekt, oder null.
     */
    public Membership getMembership(long chat, ChatType chatType) {
        Membership membership = null;

        try {
            SQLiteDatabase database = openReadDatabase();
            if (isDatabaseEnabled(database)) {
                // The transaction brackets the read; the release in finally runs even when it is
                // skipped or fails.
                database.beginTransaction();
                try {
                    // chat and the ordinal are numbers, so inlining them produces no quoting issues.
                    String query = "SELECT " + getSelectColumns()
                                   + " FROM " + getTableName()
                                   + " WHERE chat_id=" + chat
                                   + " AND chat_type=" + chatType.ordinal();
                    membership = queryMembership(database, query);

                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseReadDatabase();
        }
        return membership;
    }

    /**
     * Eintragen der Membership in die Datenbank.
     *
     * @param membership
     *         zu speichernde Membership
     * @param baseChat
     *         vom Chat
     *
     * @return true = recorded
     */
    public boolean saveMembership(Membership membership, BaseChat baseChat) {
        // Null input is rejected without touching the database.
        if ((membership == null) || (baseChat == null)) return false;
        boolean success = false;
        try {
            SQLiteDatabase database = openWriteDatabase();
            if (isDatabaseEnabled(database)) {
                // Save into Database!
                database.beginTransaction();
                try {
                    // The upsert's return value is ignored; success only means no exception was
                    // thrown.
                    upsertMembership(database, membership, baseChat);

                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                success = true;
            }
        } catch (Exception e) {
            LogUtils.errorTag(logTag, Log.getStackTraceString(e));
        } finally {
            releaseWriteDatabase();
        }
        return success;
    }
}

/*
 * Defines the main chat table, keyed by chat id and type, and brings older schemas up to date by
 * adding the columns introduced since version 21. onUpgrade is a fall-through switch: it enters at
 * the case for the stored version and runs every later case down to the final break, so each
 * column is added once, in the order it appeared. Versions outside 21 to 72 add nothing, and the
 * base upgrade then reissues the create statement, which leaves an existing table as it is.
 */
package de.weldetia.zennolin.database.creators;

import android.database.SQLException;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Chats table.
 */
public class ChatsTableCreator extends BaseTableCreator
{
    /** @suppress **/
    public ChatsTableCreator(SQLiteDatabase database)
    {
        super(database);
    }

    @Override
    String getCreateSql()
    {
        // The primary key uses ON CONFLICT IGNORE, so inserting a chat whose id and type pair
        // already exists keeps the old row and reports no error.
        return "CREATE TABLE IF NOT EXISTS " + getTableName()
                + " ( chat_id INTEGER  NOT NULL , chat_type INTEGER  NOT NULL , unread_messages INTEGER  DEFAULT 0, created INTEGER , company_id INTEGER , encrypted INTEGER , last_action INTEGER , last_activity INTEGER , name TEXT , visible INTEGER , service_timestamp INTEGER , notificated INTEGER  DEFAULT 1, muted INTEGER , channel_Type TEXT , key TEXT , change_time INTEGER  DEFAULT -1, children_change_time INTEGER  DEFAULT -1, favorite INTEGER  DEFAULT -1, description TEXT , is_invitable TEXT , is_writeable TEXT , member_count INTEGER , deleted_member_count INTEGER , members_without_key_count INTEGER , additional_data_json TEXT , show_membership_activities INTEGER , lite_object INTEGER , show_activities INTEGER , key_signature TEXT , key_sender INTEGER  DEFAULT -1, key_unique_identifier TEXT , key_signature_expiry INTEGER  DEFAULT -1, PRIMARY KEY ( chat_id, chat_type) ON CONFLICT IGNORE)";
    }

    @Override
    String getTableName()
    {
        return "tbl_chats";
    }

    @Override
    void onUpgrade(int oldVersion, int newVersion) throws SQLException
    {
        // Example: a table at version 68 enters at case 68 and gains key_signature, key_sender,
        // key_unique_identifier and key_signature_expiry before the break, while one at 21 runs
        // every add below.
        switch (oldVersion)
        {
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                // Expands to ALTER TABLE tbl_chats ADD change_time  INTEGER  DEFAULT -1, so rows
                // already present read -1 instead of NULL.
                addColumnWithDefault("change_time", " INTEGER ", "-1");
                addColumnWithDefault("children_change_time", " INTEGER ", "-1");
            case 28:
            case 29:
            case 30:
            case 31:
                addColumnWithDefault("favorite", " INTEGER ", "-1");
            case 32:
                // addColumn passes an empty default, so this column gets no DEFAULT clause and
                // existing rows hold NULL.
                addColumn("description", " TEXT ");
            case 33:
            case 34:
            case 35:
            case 36:
                addColumn("channel_Type", " TEXT ");
                addColumn("is_invitable", " TEXT ");
                addColumn("is_writeable", " TEXT ");
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
                addColumn("member_count", " INTEGER ");
            case 43:
            case 44:
                addColumnWithDefault("additional_data_json", " TEXT ", "{}");
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
                addColumnWithDefault("members_without_key", " TEXT ", "");
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
                addColumnWithDefault("show_membership_activities", " INTEGER ", "-1");
            case 55:
            case 56:
                addColumnWithDefault("deleted_member_count", " INTEGER ", "-1");
            case 57:
                addColumnWithDefault("lite_object", " INTEGER ", "-1");
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                addColumnWithDefault("members_without_key_count", " INTEGER ", "-1");
            case 65:
            case 66:
            case 67:
                addColumnWithDefault("show_activities", " INTEGER ", "-1");
            case 68:
                addColumnWithDefault("key_signature", " TEXT ", "");
                addColumnWithDefault("key_sender", " INTEGER ", "-1");
            case 69:
            case 70:
                addColumnWithDefault("key_unique_identifier", " TEXT ", "");
            case 71:
            case 72:
                // This is the only break, so any case placed after it would be unreachable by
                // fall-through from the older versions above.
                addColumnWithDefault("key_signature_expiry", " INTEGER ", "0");
                break;

        }
    }
}

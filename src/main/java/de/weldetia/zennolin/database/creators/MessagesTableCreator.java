/*
 * Defines the message table with its chat index and carries older schemas forward through a
 * fall-through switch. The switch adds columns, copies the table through migrateTable, re-keys
 * messages from separate conversation and channel ids to a chat id and type pair, and ends in a
 * rebuild. createTable calls createIndexes, so every rebuild also restores the chat index.
 */
package de.weldetia.zennolin.database.creators;

import android.database.SQLException;

import de.weldetia.zennolin_api.model.enums.ChatType;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Messages table.
 */
public class MessagesTableCreator extends BaseTableCreator
{
    public static final String TAG = "MessagesTableCreator";

    /** @suppress **/
    public MessagesTableCreator(SQLiteDatabase database)
    {
        super(database);
    }

    @Override
    String getColumnNames()
    {
        // Used on both sides of migrateTable's INSERT ... SELECT, so every name must exist in both
        // the old and the new table; columns left out, such as flagged or meta_info, take their
        // defaults in the rebuilt table.
        return "message_id,kind,chat_id,chat_type,sender_id,text,location,visible,send_state,send_timestamp,microtime,timestamp,deleted,notificated,hash,liked,liked_id,encrypted,was_encrypted,key,iv,content_type,unread,change_time,random_identifier,links_json_string,verification,reply_model_json,has_file_attached,matrix_message_payload,seen_count,seen_by_others,activity_object_type,activity_object_type_id";
    }

    @Override
    String getCreateSql()
    {
        // message_id is the primary key with ON CONFLICT IGNORE, so a message inserted twice keeps
        // its first stored row.
        return "CREATE TABLE IF NOT EXISTS " + getTableName()
                + " ( message_id INTEGER  NOT NULL, kind TEXT , chat_id INTEGER  DEFAULT -1, chat_type INTEGER  DEFAULT -1, sender_id INTEGER  DEFAULT -1, text TEXT , location TEXT , visible TEXT , send_state INTEGER  DEFAULT 0, send_timestamp INTEGER , microtime REAL , timestamp INTEGER , deleted INTEGER  DEFAULT -1, notificated INTEGER  DEFAULT 1, hash TEXT , liked INTEGER , liked_id INTEGER , encrypted INTEGER  DEFAULT 0,  was_encrypted INTEGER  DEFAULT 0, key TEXT , iv TEXT , content_type TEXT , unread INTEGER  DEFAULT 0, change_time INTEGER  DEFAULT -1, random_identifier INTEGER  DEFAULT -1, links_json_string TEXT , verification TEXT , reply_model_json TEXT , flagged INTEGER  DEFAULT -1, meta_info TEXT , is_forwarded INTEGER  DEFAULT -1, has_file_attached INTEGER  DEFAULT 0,matrix_message_payload TEXT , seen_count INTEGER  DEFAULT -1, seen_by_others INTEGER  DEFAULT -1, activity_object_type TEXT , activity_object_type_id INTEGER  DEFAULT -1, PRIMARY KEY(message_id) ON CONFLICT IGNORE );";
    }

    @Override
    String getTableName()
    {
        return "tbl_messages";
    }

    @Override
    void createIndexes()
    {
        // Calls the base hook first so that any indexes it adds are kept; the composite index
        // supports queries that filter on both chat_id and chat_type.
        super.createIndexes();
        String command = "CREATE INDEX IF NOT EXISTS idx_messages_chat_id_chat_type ON " + getTableName() + " (chat_id,chat_type)";
        database.execSQL(command);
    }

    @Override
    void onUpgrade(int oldVersion, int newVersion) throws SQLException
    {
        // Versions 56 to 60 and all others not listed leave the table unchanged.
        switch (oldVersion)
        {
            case 21:
                addColumn("content_type", " TEXT ");
            case 22:
            case 23:
            case 24:
            case 25:
                addColumnWithDefault("unread", " INTEGER ", "0");
            case 26:
            case 27:
                addColumnWithDefault("change_time", " INTEGER ", "-1");
            case 28:
                addColumnWithDefault("microtime", " REAL ", "-1");
            case 29:
                // After the copy, control falls through to the next cases, so a version 29 table
                // is migrated and then still gains random_identifier and the later columns.
                migrateTable(oldVersion, newVersion);
            case 30:
            case 31:
            case 32:
                addColumnWithDefault("random_identifier", " INTEGER ", "-1");
            case 33:
                addColumn("links_json_string", " TEXT ");
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
                addColumnWithDefault("deleted", " INTEGER ", "-1");

            case 40:
                // These two indexes cover the older chan_id and conversation_id columns; the next
                // cases drop them again.
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_messages_con_id ON " + getTableName() + " (chan_id)");
                database.execSQL("CREATE INDEX IF NOT EXISTS idx_messages_cha_id ON " + getTableName() + " (conversation_id)");
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
                addColumnWithDefault("chat_id", " INTEGER ", "-1");
                addColumnWithDefault("chat_type", " INTEGER ", "-1");

                database.execSQL("CREATE INDEX IF NOT EXISTS idx_messages_chat_id_chat_type ON " + getTableName() + " (chat_id,chat_type)");

                database.execSQL("DROP INDEX IF EXISTS idx_messages_con_id");
                database.execSQL("DROP INDEX IF EXISTS idx_messages_cha_id");
                // Copies each conversation message's id into chat_id and tags it with the
                // CONVERSATION ordinal; rows whose conversation_id is -1 are left for the channel
                // update below. Example: conversation_id 12 becomes chat_id 12 with chat_type
                // CONVERSATION.ordinal().
                database.execSQL("UPDATE " + getTableName() +
                        " SET chat_id = conversation_id, chat_type = " + ChatType.CONVERSATION.ordinal() +
                        " WHERE conversation_id != -1"
                );
                // Channel messages follow the same rule with the CHANNEL ordinal; the stored
                // number depends on ChatType's declaration order, so reordering that enum changes
                // what these rows mean.
                database.execSQL("UPDATE " + getTableName() +
                        " SET chat_id = chan_id, chat_type = " + ChatType.CHANNEL.ordinal() +
                        " WHERE chan_id != -1"
                );
            case 47:
            case 48:
            case 49:
            case 50:
                addColumn("verification", " TEXT ");
            case 51:
            case 52:
                addColumn("location", " TEXT ");
            case 53:
            case 54:
            case 55:
                addColumn("reply_model_json", " TEXT ");
            case 61:
                migrateTable(oldVersion, newVersion);
            case 62:
                addColumn("meta_info",  " TEXT ");
            case 63:
                addColumnWithDefault("is_forwarded",  " INTEGER ", "-1");
                addColumnWithDefault("has_file_attached",  " INTEGER ", "0");
                addColumn("matrix_message_payload",  " TEXT ");
                // Drops the table and creates it empty from getCreateSql, discarding all rows;
                // every entry from 21 to 55 and from 61 to 63 ends here.
                recreateTable(oldVersion, newVersion);
                break;
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
                addColumnWithDefault("has_file_attached",  " INTEGER ", "0");
            case 71:
            case 72:
            case 73:
            case 74:
                addColumn("matrix_message_payload",  " TEXT ");
            case 75:
            case 76:
            case 77:
            case 78:
                // Versions above 78 match no case and keep their data; the base upgrade then
                // reruns the create statement, which does nothing while the table exists.
                recreateTable(oldVersion, newVersion);
                break;
        }
    }
}

/*
 * Defines tbl_chat_activity for new databases and migrates older ones. createTable runs the base
 * class creation and then adds an index on chat_id and chat_type. onUpgrade picks a starting point
 * from the old version. Versions 21 to 61 run a cumulative chain of column additions that ends in
 * recreateTable, while 62 to 71 each add only the columns they lack and return without rebuilding
 * the table.
 */
package de.weldetia.zennolin.database.creators;

import de.weldetia.zennolin_api.model.enums.ChatType;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

public class ChatActivityTableCreator extends BaseTableCreator {
    public static final String TAG = "ChatActivityTableCreator";

    public ChatActivityTableCreator(SQLiteDatabase db) {
        super(db);
    }

    @Override
    String getColumnNames() {
        return "p_id,message_id,kind,chat_id,chat_type,sender_id,text,longitude,latitude,location,visible,send_state,send_timestamp,timestamp,microtime,deleted,notificated,hash,seen_id,liked,liked_id,encrypted,was_encrypted,key,iv,content_type,unread,change_time,random_identifier,links_json_string,verification,reply_model_json";
    }

    @Override
    String getTable() {
        return "tbl_chat_activity";
    }

    @Override
    String getCreateStatement() {
        // p_id is the autoincrement key; most id and flag columns default to -1, while send_state,
        // encrypted, was_encrypted, unread and has_file_attached default to 0 and notificated
        // defaults to 1.
        return "CREATE TABLE IF NOT EXISTS " + getTable() +
                " ( p_id INTEGER PRIMARY KEY AUTOINCREMENT , " +
                "message_id INTEGER , " +
                "kind TEXT , " +
                "chat_id INTEGER  DEFAULT -1, " +
                "chat_type INTEGER  DEFAULT -1, " +
                "sender_id INTEGER  DEFAULT -1, " +
                "text TEXT , " +
                "longitude REAL , " +
                "latitude REAL , " +
                "location TEXT , " +
                "visible TEXT , " +

                "send_state INTEGER  DEFAULT 0, " +
                "send_timestamp INTEGER , " +

                "timestamp INTEGER , " +
                "microtime REAL , " +
                "deleted INTEGER  DEFAULT -1, " +
                "notificated INTEGER  DEFAULT 1, " +
                "hash TEXT , " +
                "seen_id INTEGER , " +
                "liked INTEGER , " +
                "liked_id INTEGER , " +
                "encrypted INTEGER  DEFAULT 0, " +
                " was_encrypted INTEGER  DEFAULT 0, " +

                "key TEXT , " +
                "iv TEXT , " +
                "content_type TEXT , " +
                "unread INTEGER  DEFAULT 0, " +
                "change_time INTEGER  DEFAULT -1, " +
                "random_identifier INTEGER  DEFAULT -1, " +
                "links_json_string TEXT , " +
                "verification TEXT , " +
                "reply_model_json TEXT , " +
                "flagged INTEGER  DEFAULT -1, " +

                "meta_info TEXT , " +
                "is_forwarded INTEGER  DEFAULT -1," +
                "has_file_attached INTEGER  DEFAULT 0) ";
    }

    @Override
    public void createTable() {
        super.createTable();
        // onUpgrade creates the same index for versions 21 to 46, and IF NOT EXISTS keeps a repeat
        // from failing.
        database.execSQL("CREATE INDEX IF NOT EXISTS " + "idx_chat_action_messages_chat_id_chat_type" + " ON " + getTable() + " (" + "chat_id" + "," + "chat_type" + ")");
    }

    @Override
    void onUpgrade(int oldVersion, int newVersion) throws SQLException {
        // Cases fall through, so an old version runs every later step up to and including the case
        // 61 block. Versions 56 to 60 go straight to the case 61 block.
        switch (oldVersion) {
            // Example: from version 33 the chain adds links_json_string, deleted, chat_id,
            // chat_type, verification, location and reply_model_json, then runs the block under
            // case 61.
            case 21: addColumn("content_type", " TEXT ");
            // falls through
            case 22:
            case 23:
            case 24:
            case 25:
                // Versions 22 to 25 join the chain here with unread and skip content_type.
                addColumnWithDefault("unread", " INTEGER ", "0");
            // falls through
            case 26:
            case 27:
                addColumnWithDefault("change_time", " INTEGER ", "-1");
            // falls through
            case 28:
                addColumnWithDefault("microtime", " REAL ", "0");
            // falls through
            case 29:
            case 30:
            case 31:
            case 32:
                addColumnWithDefault("random_identifier", " INTEGER ", "-1");
            // falls through
            case 33:
                addColumn("links_json_string", " TEXT ");
            // falls through
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
                addColumnWithDefault("deleted", " INTEGER ", "-1");
            // falls through
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
                addColumnWithDefault("chat_id", " INTEGER ", "-1");
                addColumnWithDefault("chat_type", " INTEGER ", "-1");
                database.execSQL("CREATE INDEX IF NOT EXISTS " + "idx_chat_action_messages_chat_id_chat_type" + " ON " + getTable() + " (" + "chat_id" + "," + "chat_type" + ")");
                // Rows move from the older conversation_id and chan_id columns into chat_id, with
                // the enum ordinal as chat_type, so the stored numbers depend on the ChatType
                // declaration order. The channel update runs second, so a row with both ids set
                // ends up as a channel.
                database.execSQL("UPDATE " + getTable() + " SET " + "chat_id" + " = " + "conversation_id" + ", " + "chat_type" + " = " + ChatType.CONVERSATION.ordinal() + " WHERE " + "conversation_id" + " != -1");
                database.execSQL("UPDATE " + getTable() + " SET " + "chat_id" + " = " + "chan_id" + ", " + "chat_type" + " = " + ChatType.CHANNEL.ordinal() + " WHERE " + "chan_id" + " != -1");
            // falls through
            case 47:
            case 48:
            case 49:
            case 50:
                addColumn("verification", " TEXT ");
            // falls through
            case 51:
            case 52:
                addColumn("location", " TEXT ");
            // falls through
            case 53:
            case 54:
            case 55:
                addColumn("reply_model_json", " TEXT ");
            // fall through
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
                // The three newer columns are added before the table is rebuilt, and then the
                // upgrade stops.
                addColumn("meta_info", " TEXT ");
                addColumnWithDefault("is_forwarded", " INTEGER ", "-1");
                addColumnWithDefault("has_file_attached", " INTEGER ", "0");
                recreateTable(oldVersion, newVersion);
                break;
            // Version 62 needs the same three columns as the 61 block but no rebuild, and it does
            // not fall through.
            case 62:
                addColumn("meta_info", " TEXT ");
                addColumnWithDefault("is_forwarded", " INTEGER ", "-1");
                addColumnWithDefault("has_file_attached", " INTEGER ", "0");
                break;
            // From 63 on, meta_info is taken to exist already, so only the two later columns are
            // added.
            case 63:
                addColumnWithDefault("is_forwarded", " INTEGER ", "-1");
                addColumnWithDefault("has_file_attached", " INTEGER ", "0");
                break;
            // Versions 64 to 71 lack only has_file_attached.
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
                addColumnWithDefault("has_file_attached", " INTEGER ", "0");
                break;
            // Versions below 21 or above 71 are left unchanged.
            default:
        }
    }
}

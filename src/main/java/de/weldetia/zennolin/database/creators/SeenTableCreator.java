/*
 * Defines tbl_seen, which holds one row per message and user and is tied to tbl_messages, along
 * with its upgrade steps.
 */
package de.weldetia.zennolin.database.creators;

import net.sqlcipher.SQLException;
import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class SeenTableCreator extends BaseTableCreator{

    public SeenTableCreator(SQLiteDatabase db) {
        super(db);
    }

    @Override
    String getTable() {
        return "tbl_seen";
    }

    @Override
    String getColumnNames() {
        return
        "message_id" + ","+
        "user_id" + ","+
        "first_name" + ","+
        "last_name" + ","+
        "timestamp";
    }


    @Override
    public String getCreateStatement() {
        // The composite key with ON CONFLICT IGNORE makes SQLite silently skip a second row for
        // the same message and user. The foreign key removes a message's seen rows when that
        // message is deleted, as long as foreign key enforcement is on.
        return "CREATE TABLE IF NOT EXISTS " + getTable() +
                " ( message_id INTEGER , " +
                "user_id INTEGER , " +
                "first_name TEXT , " +
                "last_name TEXT , " +
                "timestamp INTEGER , " +
                "change_time INTEGER  DEFAULT -1, "+
                "PRIMARY KEY(message_id, user_id) ON CONFLICT IGNORE " +
                "FOREIGN KEY(message_id) " +
                "REFERENCES tbl_messages(message_id) " +
                "ON DELETE CASCADE" +
                " )";
    }


    @Override
    void onUpgrade(int oldVersion, int newVersion) throws SQLException {
        // Versions 21 to 27 add two columns and fall into 28 and 29, which rebuild the table
        // through recreateTable; other versions change nothing.
        switch (oldVersion) {
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                addColumnWithDefault("change_time", " INTEGER ", "-1");
                addColumnWithDefault("children_change_time", " INTEGER ", "-1");
            // fall through
            case 28:
            case 29:
                recreateTable(oldVersion, newVersion);
            default:
        }
    }
}

/*
 * Defines the queue table of files waiting to be sent, and adds timestamp and random_identifier
 * columns to tables from older versions through a fall-through switch.
 */
package de.weldetia.zennolin.database.creators;

import android.database.SQLException;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Send file queue table.
 */
public class TodoSendFilesTableCreator extends BaseTableCreator
{
    /** @suppress **/
    public TodoSendFilesTableCreator(SQLiteDatabase database)
    {
        super(database);
    }

    @Override
    public String getCreateSql()
    {
        // Rows are keyed only by the autoincremented p_id, so the same file_id can be queued more
        // than once.
        return "CREATE TABLE IF NOT EXISTS " + getTableName()
                + " ( p_id INTEGER PRIMARY KEY AUTOINCREMENT , send_timestamp INTEGER , file_id INTEGER , change_time INTEGER  DEFAULT -1, random_identifier INTEGER )";
    }

    @Override
    String getTableName()
    {
        return "tbl_doto_send_files";
    }

    @Override
    void onUpgrade(int oldVersion, int newVersion) throws SQLException
    {
        switch (oldVersion)
        {
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                // Tables from versions 21 to 27 get both timestamp columns and then fall through
                // to the random_identifier add.
                addColumnWithDefault("change_time", " INTEGER ", "-1");
                addColumnWithDefault("children_change_time", " INTEGER ", "-1");
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                // The empty default adds the column without a DEFAULT clause, so rows already
                // queued hold NULL in it.
                addColumnWithDefault("random_identifier", " INTEGER ", "");
                break;
            default:
                break;
        }
    }
}

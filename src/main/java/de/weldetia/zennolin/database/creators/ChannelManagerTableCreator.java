/*
 * Defines the table that links each chat, keyed by chat id and type, to the member ids of its
 * managers. It is created through the shared base flow, and upgrades from version 21 on change
 * nothing here.
 */
package de.weldetia.zennolin.database.creators;

import android.database.SQLException;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Channel manager table.
 */
public class ChannelManagerTableCreator extends BaseTableCreator
{
    /** @suppress **/
    public ChannelManagerTableCreator(SQLiteDatabase database)
    {
        super(database);
    }

    @Override
    String getCreateSql()
    {
        // A repeated (chat_id, chat_type, member_id) triple is ignored rather than failing, and
        // where SQLite enforces foreign keys, deleting the chat row in tbl_chats removes its
        // manager rows.
        return "CREATE TABLE IF NOT EXISTS " + getTableName()
                + " ( chat_id INTEGER  NOT NULL , chat_type INTEGER  NOT NULL, member_id INTEGER  NOT NULL, UNIQUE(chat_id, chat_type, member_id) ON CONFLICT IGNORE FOREIGN KEY(chat_id, chat_type) REFERENCES tbl_chats(chat_id, chat_type) ON DELETE CASCADE  ) ";
    }

    @Override
    String getTableName()
    {
        return "tbl_channel_managers";
    }

    @Override
    void onUpgrade(int oldVersion, int newVersion) throws SQLException
    {

    }
}

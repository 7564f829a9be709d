/*
 * Defines the table mapping each chat, by id and type, to its member ids with a visibility value;
 * its upgrade step leaves the schema alone.
 */
package de.weldetia.zennolin.database.creators;

import android.database.SQLException;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Chats Member table.
 */
public class ChatMembersTableCreator extends BaseTableCreator
{
    /** @suppress **/
    public ChatMembersTableCreator(SQLiteDatabase database)
    {
        super(database);
    }

    @Override
    String getCreateSql()
    {
        // Duplicate (chat_id, chat_type, member_id) rows are dropped silently on insert, and rows
        // go with their tbl_chats parent where foreign keys are enforced.
        return "CREATE TABLE IF NOT EXISTS " + getTableName()
                + " ( chat_id INTEGER  NOT NULL , chat_type INTEGER  NOT NULL, member_id INTEGER  NOT NULL, visible TEXT , UNIQUE(chat_id, chat_type, member_id) ON CONFLICT IGNORE FOREIGN KEY(chat_id, chat_type) REFERENCES tbl_chats(chat_id, chat_type) ON DELETE CASCADE  ) ";
    }

    @Override
    String getTableName()
    {
        return "tbl_chat_members";
    }

    @Override
    void onUpgrade(int oldVersion, int newVersion) throws SQLException
    {

    }
}

/*
 * Defines the per-chat membership table holding invitation, join and permission flags, with at
 * most one row per chat id and type, and adds the invitation columns when upgrading from an older
 * schema.
 */
package de.weldetia.zennolin.database.creators;

import android.database.SQLException;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Channel membership table.
 */
public class ChannelMembershipTableCreator extends BaseTableCreator
{
    /** @suppress **/
    public ChannelMembershipTableCreator(SQLiteDatabase database)
    {
        super(database);
    }

    @Override
    String getCreateSql()
    {
        // The UNIQUE clause makes a second insert for the same chat id and type a silent no-op,
        // and rows follow their tbl_chats parent on delete.
        return "CREATE TABLE IF NOT EXISTS " + getTableName()
                + " ( chat_id INTEGER  NOT NULL , chat_type INTEGER  NOT NULL, invited_by INTEGER  NOT NULL, invited_by_mx_user_id TEXT  NOT NULL, invited_at INTEGER  NOT NULL, joined INTEGER  NOT NULL, confirmation INTEGER  NOT NULL, muted INTEGER  NOT NULL, is_writeable INTEGER  NOT NULL, may_manage INTEGER  NOT NULL, is_member INTEGER  NOT NULL, UNIQUE(chat_id, chat_type) ON CONFLICT IGNORE FOREIGN KEY(chat_id, chat_type) REFERENCES tbl_chats(chat_id, chat_type) ON DELETE CASCADE  ) ";
    }

    @Override
    String getTableName()
    {
        return "tbl_channel_membership";
    }

    @Override
    void onUpgrade(int oldVersion, int newVersion) throws SQLException
    {
        // Runs only for old versions 21 to 75, since lower versions are rebuilt by the base
        // upgrade; for example a version 60 table gets all three columns and a version 76 table
        // gets none.
        if (oldVersion < 76)
        {
            addColumnWithDefault("invited_by", " INTEGER ", "-1");
            // An empty default adds the column with no DEFAULT clause, so existing rows hold NULL
            // in it.
            addColumnWithDefault("invited_by_mx_user_id", " TEXT ", "");
            addColumnWithDefault("invited_at", " INTEGER ", "-1");
        }

    }

}

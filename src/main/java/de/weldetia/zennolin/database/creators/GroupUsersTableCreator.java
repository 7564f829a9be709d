/*
 * Defines the table linking group ids to user ids with an auto-incremented row id; upgrades add
 * nothing and rely on the base step's create-if-missing.
 */
package de.weldetia.zennolin.database.creators;

import android.database.SQLException;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Group users table.
 */
public class GroupUsersTableCreator extends BaseTableCreator
{
    /** @suppress **/
    public GroupUsersTableCreator(SQLiteDatabase database)
    {
        super(database);
    }

    @Override
    public String getCreateSql()
    {
        // An insert repeating an existing group_id and user_id pair is ignored, so each pairing is
        // stored once.
        return "CREATE TABLE IF NOT EXISTS " + getTableName()
                + " ( p_id INTEGER PRIMARY KEY AUTOINCREMENT , group_id INTEGER , user_id INTEGER , UNIQUE(group_id, user_id) ON CONFLICT IGNORE)";
    }

    @Override
    String getTableName()
    {
        return "tbl_group_users";
    }

    @Override
    void onUpgrade(int oldVersion, int newVersion) throws SQLException
    {

    }
}

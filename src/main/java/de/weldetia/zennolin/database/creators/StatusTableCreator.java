/*
 * Defines the table of status entries per company, and adds timestamp columns when upgrading
 * tables from versions 21 to 27.
 */
package de.weldetia.zennolin.database.creators;

import android.database.SQLException;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Status table.
 */
public class StatusTableCreator extends BaseTableCreator
{
    /** @suppress **/
    public StatusTableCreator(SQLiteDatabase database)
    {
        super(database);
    }

    @Override
    public String getCreateSql()
    {
        // p_id is autoincremented and is the only key, so status_id values may repeat across rows.
        return "CREATE TABLE IF NOT EXISTS " + getTableName()
                + " ( p_id INTEGER PRIMARY KEY AUTOINCREMENT , status_id INTEGER , company_id INTEGER , created INTEGER , notificated INTEGER , name TEXT , change_time INTEGER  DEFAULT -1 )";
    }

    @Override
    String getTableName()
    {
        return "tbl_status";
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
                // Both columns get -1 for existing rows; the adds run in order, so if the first
                // one throws, the second is not attempted.
                addColumnWithDefault("change_time", " INTEGER ", "-1");
                addColumnWithDefault("children_change_time", " INTEGER ", "-1");
                break;
            default:
                break;
        }
    }
}

/*
 * Defines the table of companies the user belongs to, with counts, flags, logo and name, and adds
 * the change_time column to tables from versions 21 to 27.
 */
package de.weldetia.zennolin.database.creators;

import android.database.SQLException;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Member of company table.
 */
public class MemberOfCompanyTableCreator extends BaseTableCreator
{
    /** @suppress **/
    public MemberOfCompanyTableCreator(SQLiteDatabase database)
    {
        super(database);
    }

    @Override
    String getCreateSql()
    {
        // p_id is the only key, so inserting the same company_id again creates another row rather
        // than being ignored.
        return "CREATE TABLE IF NOT EXISTS " + getTableName()
                + " ( p_id INTEGER PRIMARY KEY AUTOINCREMENT , company_id INTEGER , user_count INTEGER , is_member TEXT , is_admin TEXT , logo_url TEXT , visible TEXT , name TEXT , change_time INTEGER  DEFAULT -1  ) ";
    }

    @Override
    String getTableName()
    {
        return "tbl_member_of_company";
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
                // Existing rows receive -1, the same default that a freshly created table
                // declares.
                addColumnWithDefault("change_time", " INTEGER ", "-1");
                break;
            default:
                break;
        }
    }
}

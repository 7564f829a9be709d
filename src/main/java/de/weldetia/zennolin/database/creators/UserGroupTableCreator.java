/*
 * Defines the user group table keyed by group_id and upgrades it in up to three chained stages.
 * The stages add columns, copy the rows through a renamed copy, and finally rebuild the table
 * without keeping any rows. Entry points 21 to 35 fall through every later stage, 48 runs only the
 * rebuild, and other versions leave the table as it is.
 */
package de.weldetia.zennolin.database.creators;

import android.database.SQLException;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Groups table.
 */
public class UserGroupTableCreator extends BaseTableCreator
{
    /** @suppress **/
    public UserGroupTableCreator(SQLiteDatabase database)
    {
        super(database);
    }

    @Override
    public String getCreateSql()
    {
        return "CREATE TABLE IF NOT EXISTS " + getTableName()
                + " ( group_id INTEGER  PRIMARY KEY , company_id INTEGER , group_description TEXT , group_name TEXT , members_count INTEGER  DEFAULT 0, change_time INTEGER  DEFAULT -1, children_change_time INTEGER  DEFAULT -1 )";
    }

    @Override
    String getTableName()
    {
        return "tbl_user_group";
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
                    addColumnWithDefault("change_time", " INTEGER ", "-1");
                    addColumnWithDefault("children_change_time", " INTEGER ", "-1");
                    addColumnWithDefault("members_count", " INTEGER ", "-1");
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
                // migrate the existing data through a copy of the table
                database.execSQL("ALTER TABLE " + getTableName() + " RENAME TO " + getTableName() + "_copy;");
                // createTable runs only after the rename above; it uses CREATE TABLE IF NOT
                // EXISTS, which would do nothing while a table of this name still existed.
                createTable();
                // Copies the seven listed columns by name, so the copy must already have all of
                // them, which the previous stage ensures for versions 21 to 27.
                database.execSQL("INSERT OR REPLACE INTO " + getTableName()
                        + " (group_id,company_id,group_description,group_name,members_count,change_time,children_change_time)SELECT group_id,company_id,group_description,group_name,members_count,change_time,children_change_time FROM "
                        + getTableName() + "_copy");
                database.execSQL("DROP TABLE " + getTableName() + "_copy");
            case 48:
                // recreate the table without keeping its data
                database.execSQL("ALTER TABLE " + getTableName() + " RENAME TO " + getTableName() + "_copy;");
                createTable();
                // The rename moved every row into the copy, so this drop is what removes them, and
                // paths entering from 21 to 35 lose the rows they have just migrated.
                database.execSQL("DROP TABLE " + getTableName() + "_copy");
        }
    }
}

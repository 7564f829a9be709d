package de.weldetia.zennolin.database.creators;

import android.database.SQLException;

import com.google.errorprone.annotations.ForOverride;

import de.weldetia.zennolin.database.SqlFieldsAndTables;
import de.jalvirio.zennolin.stashlog.LogUtils;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Base class for database table creation and upgrade classes.
 */
public abstract class BaseTableCreator extends SqlFieldsAndTables
{
    /** @suppress */
    protected SQLiteDatabase database;

    /** @suppress */
    final String logTag = getClass().getSimpleName();

    /** @suppress */
    public BaseTableCreator(SQLiteDatabase database)
    {
        this.database = database;
    }

    /**
     * Creates and returns the <code>CREATE TABLE</code> SQL code.
     * @return a <code>CREATE TABLE</code> SQL code.
     */
    abstract String getCreateSql();

    /**
     * Creates and returns the table name.
     * @return the table name.
     */
    abstract String getTableName();

    /**
     * Handles table upgrades.
     * If the existing table from {@code oldVersion} is to be migrated to
     * {@code newVersion} use {@link #migrateTable(int, int)} or, to not migrate the
     * existing data, use {@link #recreateTable(int, int)}.
     * @param oldVersion the existing version of the table.
     * @param newVersion the version that the table will upgrade to.
     * @throws SQLException
     */
    abstract void onUpgrade(int oldVersion, int newVersion) throws SQLException;

    /**
     * Creates the table and its indexes.
     */
    public void createTable() throws SQLException
    {
        database.execSQL(getCreateSql());
        createIndexes();
    }

    /**
     * Handles upgrading the table schema.
     * @param oldVersion the existing version of the table.
     * @param newVersion the version that the table will upgrade to.
     * @throws SQLException
     */
    public void upgrade(int oldVersion, int newVersion) throws SQLException
    {
        // Tables from before version 21 are dropped without migration; from 21 on each subclass
        // decides through onUpgrade.
        if (oldVersion < 21)
        {
            dropTable();
            createTable();
        }
        else
        {
            onUpgrade(oldVersion, newVersion);
        }
        // Runs after every upgrade path so the table exists even when onUpgrade did nothing; IF
        // NOT EXISTS in the create SQL keeps this harmless when the table is already there.
        database.execSQL(getCreateSql());
    }

    /**
     * Drops the existing table and recreates it with its necessary datatypes.
     * @param oldVersion the old version of the table.
     * @param newVersion the version that the table will be upgraded to.
     */
    protected void recreateTable(int oldVersion, int newVersion)
    {
        LogUtils.debugTag(logTag, "Upgrade table %s from version %d to %d",
                getTableName(), oldVersion, newVersion);
        // The drop comes before createTable, so all rows are lost; use migrateTable to keep data.
        dropTable();
        LogUtils.debugTag(logTag, "Dropped table %s", getTableName());
        createTable();
        LogUtils.debugTag(logTag, "Created table %s", getTableName());
    }

    /**
     * Drops the table if it exists.
     */
    void dropTable()
    {
        database.execSQL("DROP TABLE IF EXISTS " + getTableName());
    }

    /**
     * Creates the table's indexes, if any.
     */
    void createIndexes()
    {

    }

    /**
     * Migrates the table via a copy: the old table is renamed, the new table
     * is created and the entries of the columns from {@link #getColumnNames()}
     * are transferred before the copy is dropped.
     */
    protected void migrateTable(int oldVersion, int newVersion)
    {
        LogUtils.debugTag(logTag, "Upgrade table %s from version %d to %d",
                getTableName(), oldVersion, newVersion);
        // A table named with the _copy suffix must not already exist, or the rename fails.
        String copy_table_name = getTableName() + "_copy";
        //rename old table name to add _copy to its name
        database.execSQL("ALTER TABLE " + getTableName() + " RENAME TO " + copy_table_name + ";");
        LogUtils.debugTag(logTag, "Renamed old table %s to %s",
                getTableName(), copy_table_name);
        //create table
        createTable();
        LogUtils.debugTag(logTag, "Created new table %s", getTableName());
        //read data that still exist into new table with old column names
        database.execSQL("INSERT OR REPLACE INTO " + getTableName() + "(" + getColumnNames() + ") SELECT " + getColumnNames() + " FROM " + copy_table_name);
        LogUtils.debugTag(logTag, "Migrated data from table %s to %s",
                copy_table_name, getTableName());
        //delete old table
        database.execSQL("DROP TABLE " + copy_table_name);
        LogUtils.debugTag(logTag, "Dropped table %s", copy_table_name);
    }

    /**
     * Comma separated columns copied by {@link #migrateTable(int, int)}.
     */
    @Nullable
    @ForOverride
    String getColumnNames()
    {
        return null;
    }

    void addColumn(String column_name, String column_type)
    {
        // An empty default adds the column with no DEFAULT clause, so existing rows get NULL.
        addColumnWithDefault(column_name, column_type, "");
    }

    void addColumnWithDefault(@Nonnull String column_name, @Nonnull String column_type, @Nullable String default_value)
    {
        // Null and empty both mean no default; otherwise the value is inserted as raw SQL, e.g.
        // "-1" gives "ADD x INTEGER DEFAULT -1", and a text value needs its own quotes.
        if (default_value == null || default_value.isEmpty())
        {
            default_value = "";
        }
        else
        {
            default_value = "DEFAULT " + default_value;
        }
        database.execSQL("ALTER TABLE " + getTableName() + " ADD " + column_name + " " + column_type + " " + default_value);
    }

    void dropColumn(@Nonnull String column_name)
    {
        dropColumnWithDefault(column_name, null);
    }

    void dropColumnWithDefault(@Nonnull String column_name, @Nullable String default_value)
    {
        if (default_value == null || default_value.isEmpty())
        {
            default_value = "";
        }
        else
        {
            default_value = "DEFAULT " + default_value;
        }
        // A non-empty default is appended after the column name in the same way as for addColumn.
        database.execSQL("ALTER TABLE " + getTableName() + " DROP COLUMN " + column_name + " " + default_value);
    }
}

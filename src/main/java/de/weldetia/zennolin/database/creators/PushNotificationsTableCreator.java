/*
 * Defines a table mapping notification tags to notification ids, and rebuilds it empty on every
 * upgrade from version 21 on.
 */
package de.weldetia.zennolin.database.creators;

import android.database.SQLException;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Push notifications table.
 */
public class PushNotificationsTableCreator extends BaseTableCreator
{
    /** @suppress **/
    public PushNotificationsTableCreator(SQLiteDatabase database)
    {
        super(database);
    }

    @Override
    String getCreateSql()
    {
        // Expands to CREATE TABLE IF NOT EXISTS tbl_push_notifications (push_notification_tag
        // TEXT  PRIMARY KEY NOT NULL, push_notification_id  INTEGER ), so each tag maps to one id.
        return String.format("CREATE TABLE IF NOT EXISTS %s (%s %s PRIMARY KEY NOT NULL, %s %s)",
                getTableName(),
                "push_notification_tag", " TEXT ",
                "push_notification_id", " INTEGER ");
    }

    @Override
    String getTableName()
    {
        return "tbl_push_notifications";
    }

    @Override
    void onUpgrade(int oldVersion, int newVersion) throws SQLException
    {
        //Drop table and create a new one.
        recreateTable(oldVersion, newVersion);
    }
}

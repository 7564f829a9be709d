/*
 * Defines tbl_company_settings, with one row per company_id, and the columns that bring an older
 * table up to the current layout. onUpgrade has no break, so the case that matches the old version
 * starts a run that falls through every later addition to the end.
 */
package de.weldetia.zennolin.database.creators;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

public class CompanySettingsTableCreator extends BaseTableCreator {

    public CompanySettingsTableCreator(SQLiteDatabase db) {
        super(db);
    }

    @Override
    String getTable() {
        return "tbl_company_settings";
    }

    @Override
    public String getCreateStatement() {
        // Most settings columns have no default; change_time, the two ttl columns and the last
        // three flags default to -1.
        return "CREATE TABLE IF NOT EXISTS " + getTable() +
                " ( company_id INTEGER  PRIMARY KEY , " +
                "client_count INTEGER , " +
                "encryption INTEGER , " +
                "file_export INTEGER , " +
                "file_import INTEGER , " +
                "share_links INTEGER , " +
                "change_password INTEGER , " +
                "change_email INTEGER , " +
                "allow_open_channels INTEGER , " +
                "device_encryption TEXT , " +
                "device_gps TEXT , " +
                "device_pin TEXT , " +
                "lock_screen_content TEXT , " +
                "min_pin_delay INTEGER , " +
                "change_time INTEGER  DEFAULT -1, " +
                "self_deletion INTEGER , " +
                "ttl_normal INTEGER  DEFAULT -1, " +
                "ttl_marked INTEGER  DEFAULT -1, " +
                "device_login_management INTEGER  DEFAULT -1, " +
                "force_device_notifications INTEGER  DEFAULT -1, " +
                "share_unencrypted_files_into_encrypted_chats INTEGER  DEFAULT -1 ) ";
    }


    @Override
    void onUpgrade(int oldVersion, int newVersion) throws SQLException {
        // Example: from version 36 the run adds device_login_management,
        // force_device_notifications and then share_unencrypted_files_into_encrypted_chats; from
        // 21 it adds every listed column.
        switch (oldVersion) {
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                // Only versions 21 to 27 lack change_time.
                addColumnWithDefault("change_time", " INTEGER ", "-1");
            case 28:
            case 29:
            case 30:
            case 31:
                addColumnWithDefault("self_deletion", " INTEGER ", "-1");
            case 32:
            case 33:
            case 34:
            case 35:
                addColumn("ttl_normal", " INTEGER ");
                addColumn("ttl_marked", " INTEGER ");
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
                addColumnWithDefault("device_login_management", " INTEGER ", "-1");
                addColumnWithDefault("force_device_notifications", " INTEGER ", "-1");
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
                addColumnWithDefault("share_unencrypted_files_into_encrypted_chats", " INTEGER ", "-1");
            // Versions below 21 or above 53 add nothing.
            default:
        }
    }
}

/*
 * Defines tbl_companies, keyed by company_id, and the steps that add newer columns to an older
 * table. In onUpgrade, each group of versions runs its additions and then falls through every
 * later group, since no case has a break.
 */
package de.weldetia.zennolin.database.creators;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;

public class CompanyTableCreator extends BaseTableCreator {


    public CompanyTableCreator(SQLiteDatabase db) {
        super(db);
    }

    @Override
    String getTable() {
        return "tbl_companies";
    }

    @Override
    public String getCreateStatement() {
        // unread defaults to 0, while change_time and created_members_count default to -1; the
        // JSON data is kept in TEXT columns.
        return "CREATE TABLE IF NOT EXISTS " + getTable() +
                " ( company_id INTEGER  PRIMARY KEY , " +
                "members_count INTEGER , " +
                "online_payment INTEGER , " +
                "is_freemium INTEGER , " +
                "is_member INTEGER , " +
                "is_admin INTEGER , " +
                "quota INTEGER , " +
                "logo TEXT , " +
                "logo_url TEXT , " +
                "name TEXT , " +
                "manager_id INTEGER , " +
                "custom_map_json TEXT , " +
                "unread INTEGER  DEFAULT 0, " +
                "change_time INTEGER  DEFAULT -1, " +
                "permissions_json TEXT , " +
                "company_features_json TEXT , " +
                "additional_data_json TEXT , " +
                "created_members_count INTEGER DEFAULT -1) ";
    }

    @Override
    void onUpgrade(int oldVersion, int newVersion) throws SQLException {
        // Example: version 40 starts at additional_data_json and then adds created_members_count;
        // version 21 adds every column from custom_map_json on.
        switch (oldVersion) {
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                addColumn("custom_map_json", " TEXT ");
                addColumnWithDefault("unread", " INTEGER ", "0");

            case 26:
            case 27:
                addColumnWithDefault("change_time", " INTEGER ", "-1");
                addColumnWithDefault("children_change_time", " INTEGER ", "-1");

            case 28:
            case 29:
            case 30:
                addColumn("permissions_json", " TEXT ");
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
                addColumn("company_features_json", " TEXT ");
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
                addColumn("additional_data_json", " TEXT ");
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
                // Versions 46 to 59 only need created_members_count.
                addColumnWithDefault("created_members_count", " INTEGER ", "-1");
            // Versions below 21 or above 59 add nothing.
            default:
        }
    }
}

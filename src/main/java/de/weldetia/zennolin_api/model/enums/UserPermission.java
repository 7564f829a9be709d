/*
 * Maps permission strings to constants so lists of strings can become enum values. A static block
 * registers each constant's string in a map once all constants exist. findByKey reads that map and
 * returns UNKNOWN with an error log for any string it lacks, including null.
 */
package de.weldetia.zennolin_api.model.enums;

import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.HashMap;
import java.util.Map;

public enum UserPermission {
    CREATE_PUBLIC_CHANNELS("create_public_channels"),
    CREATE_CHANNELS("create_channels"),
    CREATE_CONVERSATIONS("create_conversations"),
    /**
     * Some constant names differ from their strings; for example, CREATE_BROADCASTS matches
     * "create_broadcast_messages" and ADMIN_CREATE_COMPANY_CHANNEL matches
     * "admin_create_company_channels", so lookups must use the string, not name().
     */
    CREATE_BROADCASTS("create_broadcast_messages"),
    LIST_USERS("list_users"),
    ADMIN_LIST_USERS("admin_list_users"),
    CREATE_PERSONAL_EVENTS("create_personal_events"),
    CREATE_CHANNEL_EVENTS("create_channel_events"),
    CREATE_COMPANY_EVENTS("create_company_events"),
    CREATE_POLLS("create_polls"),
    INVITE_CHANNELS_TO_POLLS("invite_channels_to_polls"),
    INVITE_CONTACTS_TO_POLLS("invite_contacts_to_polls"),
    CREATE_VOIP_CALLS("create_voip_calls"),
    ADMIN_ADD_USERS("admin_add_users"),
    ADMIN_RENAME_USERS("admin_rename_users"),
    CREATE_USERS_BY_LINK("create_users_by_link"),
    ADMIN_CREATE_COMPANY_CHANNEL("admin_create_company_channels"),
    ADMIN_MANAGE_INVITE_LINKS("admin_manage_invite_links"),
    ADMIN_LIST_USER_DEVICES("admin_list_user_devices"),
    ADMIN_DELETE_USER_DEVICES("admin_delete_user_devices"),
    ADMIN_LIST_CHANNELS("admin_list_channels"),
    ADMIN_DELETE_CHANNELS("admin_delete_channels"),
    ADMIN_VIEW_COMPANY_SETTINGS("admin_view_company_settings"),
    ADMIN_EDIT_COMPANY_SETTINGS("admin_edit_company_settings"),
    ADMIN_VIEW_EMAIL_TEMPLATES("admin_view_email_templates"),
    ADMIN_EDIT_EMAIL_TEMPLATES("admin_edit_email_templates"),
    ADMIN_VIEW_COMPANY_STATISTICS("admin_view_company_statistics"),
    ADMIN_VIEW_ORGANISATION_SETTINGS("admin_view_organisation_settings"),
    ADMIN_EDIT_ORGANISATION_SETTINGS("admin_edit_organisation_settings"),
    ADMIN_VIEW_COMPANY_ROLES("admin_view_company_roles"),
    ADMIN_EDIT_COMPANY_ROLES("admin_edit_company_roles"),
    ADMIN_VIEW_LDAP_SETTINGS("admin_view_ldap_settings"),
    ADMIN_EDIT_LDAP_SETTINGS("admin_edit_ldap_settings"),
    ADMIN_VIEW_COMPANY_STATUS("admin_view_company_status"),
    ADMIN_EDIT_COMPANY_STATUS("admin_edit_company_status"),
    ADMIN_VIEW_CONNECT_SETTINGS("admin_view_connect_settings"),
    ADMIN_EDIT_CONNECT_SETTINGS("admin_edit_connect_settings"),
    ADMIN_LIST_ORGANISATIONS("admin_list_organisations"),
    ADMIN_ADD_ORGANISATIONS("admin_add_organisations"),
    ADMIN_DELETE_ORGANISATIONS("admin_delete_organisations"),
    ADMIN_VIEW_GLOBAL_STATISTICS("admin_view_global_statistics"),
    ADMIN_VIEW_BACKUPS("admin_view_backups"),
    ADMIN_EDIT_BACKUPS("admin_edit_backups"),
    /**
     * UNKNOWN also owns the string "unknown", so that key resolves to it through the map without
     * an error log.
     */
    UNKNOWN("unknown");

    private final static String TAG = UserPermission.class.getSimpleName();

    private final static Map<String, UserPermission> map = new HashMap<>();
    /**
     * Holds the exact string that findByKey matches and getPermissionString returns; it is
     * assigned once in the constructor.
     */
    private String permission;

    static {
        // Enum constants are created before this static block runs, so values() holds every
        // permission; a repeated string would let the later constant replace the earlier one.
        for (UserPermission up : UserPermission.values()) {
            map.put(up.getPermissionString(), up);
        }
    }

    UserPermission(String permission) {
        this.permission = permission;
    }

    /**
     * Case-sensitive exact match: "CREATE_POLLS" finds nothing and gives UNKNOWN, while
     * "create_polls" gives CREATE_POLLS.
     */
    public static UserPermission findByKey(final String key) {
        UserPermission permission = map.get(key);
        if (permission == null) {
            permission = UNKNOWN;
            LogUtils.errorTag(TAG, "No enum-type was found for kind: %s", key);
        }
        return permission;
    }

    public String getPermissionString() {
        return permission;
    }
}

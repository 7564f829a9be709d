/*
 * Maps each user-listing field to the text key the server uses, and back again. The static block
 * fills a lookup map from every constant's text when the class loads, so findByKey can turn a key
 * string into its constant.
 */
package de.weldetia.zennolin_api.params.user;

import java.util.HashMap;
import java.util.Map;

public enum UsersListingFields {
    ID("id"),
    FIRST_NAME("first_name"),
    LAST_NAME("last_name"),
    SOCKET_ID("socket_id"),
    ONLINE("online"),
    STATUS("status"),
    USER_STATUS("user_status"),
    ACTIVE("active"),
    DELETED("deleted"),
    EMAIL("email"),
    EMAIL_VALIDATED("email_validated"),
    NOTIFICATIONS("notifications"),
    DEVICE_NOTIFICATIONS("device_notifications"),
    LAST_LOGIN("last_login"),
    LANGUAGE("language"),
    KEY("key"),
    IMAGE("image"),
    QUOTA("quota"),
    LDAP_LOGIN("ldap_login"),
    PUBLIC_KEY("public_key"),
    PUBLIC_KEY_SIGNATURE("public_key_signature"),
    PUBLIC_KEY_CA_SIGNATURE("public_key_ca_signature"),
    SIGNING_PUBLIC_KEY("public_signing_key"),
    ROLES("roles"),
    PERMISSIONS("permissions"),
    COMPANY_FEATURES("company_features");


    /**
     * Reverse lookup keyed by text. Every text is distinct, so no entry overwrites another.
     */
    private static final Map<String, UsersListingFields> map = new HashMap<>();

    static {
        UsersListingFields[] values = UsersListingFields.values();

        for (UsersListingFields value : values) {
            map.put(value.getText(), value);
        }
    }

    private String text;

    UsersListingFields(String text) {
        this.text = text;
    }

    /**
     * Returns null for a key that has no constant. Names and keys can differ:
     * findByKey("public_signing_key") gives SIGNING_PUBLIC_KEY.
     */
    public static UsersListingFields findByKey(String key) {
        return map.get(key);
    }

    public String getText() {
        return text;
    }


}

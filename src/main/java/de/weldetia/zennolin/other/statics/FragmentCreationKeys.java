/*
 * Declares public string constants for sharing lookup keys between classes. Each value is a
 * distinct lowercase snake_case literal, so no two constants collide when used together in one
 * key-value container. Most values start with key_; a few deviate, as noted below.
 */
package de.weldetia.zennolin.other.statics;

public class FragmentCreationKeys {

    /**
     * Every constant here is a compile-time constant, so Java inlines the literal into each class
     * that reads it; changing a value only takes effect in classes that are recompiled.
     */
    public static final String KEY_TOKEN = "key_token";
    public static final String KEY_ERROR = "key_error";
    public static final String KEY_EMAIL = "key_email";
    public static final String KEY_DEEPLINK = "key_deeplink";
    public static final String KEY_URL = "key_url";
    public static final String KEY_TITLE = "key_title";

    /**
     * A writer and a reader must use the same constant, because a lookup with any other literal
     * does not match the stored entry.
     */
    public static final String KEY_POLL = "key_poll";
    public static final String KEY_POLL_ID = "key_poll_id";
    public static final String KEY_ANSWER = "key_answer";
    public static final String KEY_ORIGINAL_ANSWER = "key_original_answer";
    public static final String KEY_ANSWER_TYPE = "key_answer_type";
    public static final String KEY_EXCLUDED_USER_IDS = "key_excluded_user_ids";
    public static final String KEY_EXCLUDED_CHANNEL_IDS = "key_excluded_channel_ids";
    public static final String KEY_USERS = "key_users";
    public static final String KEY_MAX = "key_max";

    /**
     * KEY_USER_IDS and KEY_USER_ID further down differ only by the trailing s, and their values
     * are distinct, so they must not be swapped.
     */
    public static final String KEY_USER_IDS = "key_user_ids";
    public static final String KEY_POSITIVE = "key_positive";
    public static final String KEY_NEGATIVE = "key_negative";
    public static final String KEY_POSITIVE_ENABLED = "key_positive_enabled";

    /**
     * These four values share the key_only_ pattern and differ only in their suffix; each is a
     * separate key.
     */
    public static final String KEY_ONLY_ENCRYPTED_TARGETS = "key_only_encrypted_targets";
    public static final String KEY_ONLY_UNENCRYPTED_TARGETS = "key_only_unencrypted_targets";
    public static final String KEY_ONLY_WRITABLE_TARGETS = "key_only_writable_targets";
    public static final String KEY_ONLY_NON_FEDERAL_TARGETS = "key_only_non_federal_targets";

    public static final String KEY_USER_FILTER_TYPE = "key_user_filter_type";
    public static final String KEY_PICKER_MESSAGE = "key_picker_message";
    public static final String KEY_RETURN_BUNDLE = "key_return_bundle";
    public static final String KEY_HIDE_SELECTION = "key_hide_selection";


    /**
     * KEY_COMPANY_NAME holds key_company_name, while COMPANY_NAME further down holds company_name;
     * they are two separate keys.
     */
    public static final String KEY_COMPANY_NAME = "key_company_name";
    public static final String KEY_FILE_PROVIDER = "key_file_provider";
    public static final String KEY_FILE_SOURCE = "key_file_source";
    public static final String KEY_SC_FILE_ID = "key_sc_file_id";
    public static final String KEY_FILE_TARGET = "key_file_target";
    public static final String KEY_SHOW_BUTTON = "key_show_button";

    public static final String KEY_SELECTED_FILE_FOLDER = "key_selected_file_folder";
    public static final String KEY_FILE_NAME = "key_file_name";
    /**
     * Unlike its neighbours, this value puts key at the end instead of using the key_ prefix, so
     * refer to it through the constant rather than by building the name from a pattern.
     */
    public static final String KEY_POLL_INVITE_ID = "poll_invite_ids_key";
    public static final String KEY_COMPANY_ID = "key_company_id";

    public static final String KEY_MEMBERSHIP_EXPIRY = "key_membership_expiry";
    public static final String KEY_USER_SELECTION_TYPE = "key_user_selection_type";

    public static final String KEY_MODEL = "key_model";
    public static final String KEY_SELECTION = "key_selection";
    public static final String KEY_SELECTION_TYPE = "key_selection_type";
    public static final String KEY_MESSAGE = "key_message";


    public static final String KEY_SELECTED_TIME = "key_selected_time";
    public static final String KEY_BROADCAST_ID = "key_broadcast_id";


    public static final String KEY_SEARCH_STRING = "key_search_string";
    public static final String KEY_MATCHED_MESSAGE = "key_matched_message";
    public static final String KEY_CHAT_TYPE = "key_chat_type";
    public static final String KEY_CHAT_ID = "key_chat_id";
    public static final String KEY_CHAT = "key_chat";
    public static final String KEY_CHAT_MESSAGE_MODEL = "key_chat_message_model";

    public static final String KEY_ID = "key_id";
    public static final String KEY_BITMAP = "key_bitmap";
    public static final String KEY_NOTIFICATION_SETTINGS_TYPE = "key_notification_settings_type";

    public static final String KEY_CHANNEL_IDS = "key_channel_ids";
    public static final String KEY_CONVERSATION_IDS = "key_conversation_ids";

    public static final String KEY_USER_ID = "key_user_id";
    public static final String KEY_SHOW_ALL = "key_show_all";
    public static final String KEY_SHARE_OBJECT = "key_share_object";
    public static final String KEY_SHARE_SOURCE = "key_share_source";
    public static final String KEY_SELECTION_ITEM = "key_selection_item";
    public static final String KEY_STORAGE_TYPE = "key_storage_type";
    public static final String KEY_FILE = "key_file";
    public static final String KEY_QUESTION = "key_question";
    public static final String KEY_FILE_TYPE_FILTER = "key_file_type_filter";
    public static final String KEY_CHANNELS = "key_channels";
    public static final String KEY_COMPANIES = "key_companies";
    /**
     * Like KEY_POLL_INVITE_ID, this value uses a _key suffix rather than the key_ prefix.
     */
    public static final String KEY_POLL_INVITE_TYPE = "poll_invite_type_key";
    public static final String KEY_UPDATED_INVITES = "key_updated_invites";
    public static final String KEY_HIGHLIGHT_USER_LOCATION = "key_highlight_user_location";
    public static final String KEY_IS_FOLDER = "key_is_folder";
    public static final String KEY_LATITUDE = "key_latitude";
    public static final String KEY_LONGITUDE = "key_longitude";

    /**
     * From here on most names lack the KEY_ prefix and their values lack key_, apart from
     * KEY_FULL_USERNAME and KEY_LOGIN_METHODS.
     */
    public static final String FIRST_NAME = "first_name";
    public static final String REGISTRATION_KEY = "registration_key";

    public static final String LAST_NAME = "last_name";
    public static final String COMPANY_NAME = "company_name";
    public static final String PASSWORD = "password";

    public static final String PASSWORD_CONFIRM = "password_confirm";

    public static final String PASSWORD_POLICY = "password_policy";

    public static final String E_MAIL = "e_mail";

    public static final String USER_EXISTS_ALREADY = "user_exists_already";
    public static final String KEY_FULL_USERNAME = "key_full_username";

    /**
     * Its value equals the literal extra name "action" that the notification builders put into
     * their intents.
     */
    public static final String ACTION = "action";

    public static final String EVENT = "event";

    public static final String KEY_LOGIN_METHODS = "key_login_methods";

    /**
     * Only the name of a key is stored here; the value is the literal text chat_encryption_key,
     * not key material.
     */
    public static final String CHAT_ENCRYPTION_KEY = "chat_encryption_key";
}

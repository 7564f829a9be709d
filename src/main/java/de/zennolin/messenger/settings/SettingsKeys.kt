/*
 * Collects the string names used by the settings layer as compile-time constants in one stateless
 * object, grouped by region markers from time stamps down to developer and auth entries. Group
 * heads such as SETTINGS_SOCKET_SERVICE are passed as a settings name, the way
 * SocketServiceSettings hands it to BaseSettings, and the other constants are keys for single
 * entries inside such a group. Nearly every string is its constant's identifier in lower case.
 * Because const val strings are copied into each caller at compile time, a changed value reaches
 * only code rebuilt against it, and anything kept under the old string is not found under the new
 * one.
 */
package de.zennolin.messenger.settings

/**
 * Holds only const val String members, with no functions and no mutable state, so reading
 * SettingsKeys.X has no side effects and needs no initialisation order; the compiler substitutes
 * the literal string at each use.
 */
object SettingsKeys {

    // region Prefs Settings
    const val TIME_STORAGE_LATEST_LAUNCH_TIME = "time_storage_latest_launch_time"
    /**
     * Differs from TIME_STORAGE_COMPANIES only by the plural ending; the two strings are distinct,
     * so a value kept under one is not visible under the other, and swapping them in a call reads
     * or writes the wrong entry.
     */
    const val TIME_STORAGE_COMPANY = "time_storage_company"
    const val TIME_STORAGE_COMPANIES = "time_storage_companies"
    const val TIME_STORAGE_UNDEFINED = "time_storage_undefined"
    /**
     * The bare prefix that every TIME_STORAGE_ key in this region starts with; appending an
     * underscore and a suffix can reproduce an existing key, e.g. "time_storage" + "_files" equals
     * TIME_STORAGE_FILES, so a name built from this prefix must not reuse a suffix already listed
     * here.
     */
    const val TIME_STORAGE = "time_storage"
    /**
     * The AUTO_UPDATE keys cover files, channels, conversation users, users (full and lite as two
     * separate keys), groups and broadcasts, each spelled out as its own literal, so a new kind
     * needs its own constant beside them.
     */
    const val TIME_STORAGE_AUTO_UPDATE_FILES_TIME = "time_storage_auto_update_files_time"
    const val TIME_STORAGE_AUTO_UPDATE_CHANNELS_TIME =
        "time_storage_auto_update_channels_time"
    const val TIME_STORAGE_AUTO_UPDATE_CONVERSATION_USERS_TIME =
        "time_storage_auto_update_conversation_users_time"
    const val TIME_STORAGE_AUTO_PRIVATE_KEY_TIME =
        "time_storage_auto_private_key_time"
    const val TIME_STORAGE_CONVERSATIONS_LAST_UPDATE_TIME =
        "time_storage_conversations_last_update_time"
    const val TIME_STORAGE_AUTO_UPDATE_USERS_TIME_FULL =
        "time_storage_auto_update_users_time_full"
    const val TIME_STORAGE_AUTO_UPDATE_USERS_TIME_LITE =
        "time_storage_auto_update_users_time_lite"
    const val TIME_STORAGE_AUTO_UPDATE_GROUPS_TIME =
        "time_storage_auto_update_groups_time"
    const val TIME_STORAGE_AUTO_UPDATE_BROADCASTS_TIME =
        "time_storage_auto_update_broadcasts_time"
    const val TIME_STORAGE_SERVER_NOTICE_CHECK = "time_storage_server_notice_check"
    const val TIME_STORAGE_EVENT_UPDATE_TIME = "time_storage_event_update_time"
    const val TIME_STORAGE_ACTIVE_USER_UPDATE_TIME =
        "time_storage_active_user_update_time"
    const val TIME_STORAGE_COMPANY_UPDATE_TIME_ROOM =
        "time_storage_company_update_time_room"
    const val TIME_STORAGE_USER_UPDATE_TIME_ROOM =
        "time_storage_user_update_time_room"
    const val TIME_STORAGE_EVENTS = "time_storage_events"
    const val TIME_STORAGE_EVENT = "time_storage_event"
    const val TIME_STORAGE_DAYS_WITH_EVENTS = "time_storage_days_with_events"
    const val TIME_STORAGE_USER_BY_ID = "time_storage_user_by_id"
    const val TIME_STORAGE_MY_USER = "time_storage_my_user"
    const val TIME_STORAGE_USER_PUBLIC_KEYS = "time_storage_user_public_keys"
    const val TIME_STORAGE_USER_ONLINE_STATUS = "time_storage_user_online_status"
    const val TIME_STORAGE_USER_ATTRIBUTES = "time_storage_user_attributes"
    const val TIME_STORAGE_CHANNEL_BY_ID = "time_storage_channel_by_id"
    const val TIME_STORAGE_CONVERSATION_BY_ID = "time_storage_conversation_by_id"
    const val TIME_STORAGE_CONVERSATION_MEMBERS = "time_storage_conversation_members"
    const val TIME_STORAGE_SUBSCRIPTED_CHANNELS = "time_storage_subscripted_channels"
    const val TIME_STORAGE_CHANNEL_MEMBERS = "time_storage_channel_members"
    const val TIME_STORAGE_EVENTS_FILTER = "time_storage_events_filter"
    /**
     * A prefix match on "time_storage_file" catches TIME_STORAGE_FILES, FILE_SHARES, FILE_LINKS
     * and FILE_PERMISSION but not TIME_STORAGE_CHAT_FILES, whose value starts with
     * time_storage_chat; keep that in mind before grouping these keys by prefix.
     */
    const val TIME_STORAGE_FILES = "time_storage_files"
    const val TIME_STORAGE_CHAT_FILES = "time_storage_chat_files"
    const val TIME_STORAGE_FILE_SHARES = "time_storage_file_shares"
    const val TIME_STORAGE_FILE_LINKS = "time_storage_file_links"
    const val TIME_STORAGE_QUOTA = "time_storage_quota"
    const val TIME_STORAGE_FILE_PERMISSION = "time_storage_file_permission"
    /**
     * These two keys sit in the time-storage region without the time_storage_ prefix, so anything
     * that picks that region's keys by prefix leaves them out; LAST_UPDATE_LAUNCH_TIME is also a
     * different string from TIME_STORAGE_LATEST_LAUNCH_TIME.
     */
    const val LAST_UPDATE_LAUNCH_TIME = "last_update_launch_time"
    const val LAST_LOGIN_METHOD = "last_login_method"
    //endregion

    // region Settings
    const val SETTINGS_DATA = "settings_data"

    // region Calendar Filter
    const val SETTINGS_CALENDAR_FILTER = "settings_calendar_filter"
    /**
     * The three CALENDAR_HIDDEN_ keys split hidden sources into organisations, channels and
     * private, and unlike the group name SETTINGS_CALENDAR_FILTER they begin with calendar_, not
     * settings_calendar_filter_.
     */
    const val CALENDAR_HIDDEN_ORGANISATIONS = "calendar_hidden_organisations"
    const val CALENDAR_HIDDEN_CHANNELS = "calendar_hidden_channels"
    const val CALENDAR_HIDDEN_PRIVATE = "calendar_hidden_private"
    //endregion


    // region User filter

    const val SETTINGS_USER_FILTER = "settings_user_filter"
    /**
     * Each filter key is the SETTINGS_USER_FILTER string plus a screen suffix, e.g.
     * "settings_user_filter" + "_contacts" gives "settings_user_filter_contacts"; one key per
     * screen keeps each screen's filter in its own entry, and the polls key below follows the same
     * pattern.
     */
    const val SETTINGS_USER_FILTER_CONTACTS = "settings_user_filter_contacts"
    const val SETTINGS_USER_FILTER_NEW_CONVERSATION = "settings_user_filter_new_conversation"
    const val SETTINGS_USER_FILTER_NEW_BROADCAST = "settings_user_filter_new_broadcast"
    const val SETTINGS_USER_FILTER_INVITE = "settings_user_filter_invite"
    const val SETTINGS_USER_FILTER_SHARE = "settings_user_filter_share"
    const val SETTINGS_USER_FILTER_CALENDAR = "settings_user_filter_calendar"

    // Polls
    const val SETTINGS_USER_FILTER_POLLS = "settings_user_filter_polls"
    //endregion


    // region Company
    const val SETTINGS_COMPANY = "settings_company"
    /**
     * Singular SETTING_ here next to the plural SETTINGS_ group name above; both spellings run
     * through this object, and in each constant the string's prefix matches the identifier's own
     * spelling, so take the value from the identifier, not from its group.
     */
    const val SETTING_COMPANY_CLIENT_COUNT = "setting_company_client_count"
    //endregion


    // region DND
    const val SETTINGS_DND = "settings_dnd"
    const val SETTING_DND_LIST = "setting_dnd_list"
    //endregion


    // region Device
    const val SETTINGS_DEVICE = "settings_device"
    /**
     * Three distinct device-id keys exist: this one, SETTING_LOGIN_DEVICE_ID and
     * SETTING_DEVICE_ID_NEEDING_LOGOUT; they name separate entries, so writing one does not update
     * the others.
     */
    const val LAST_DEVICE_ID = "last_device_id"
    const val SETTING_LOGIN_IS_EXPIRED = "setting_login_is_expired"
    const val SETTING_SUPPORTED_AUTH_METHODS = "setting_supported_auth_methods"
    /**
     * The advanced API and push URLs have their own keys, separate from SETTING_LOGIN_SERVER_URL,
     * from the SETTING_IS_USING_ADVANCED_URL_SETTINGS switch in the login group and from
     * APP_RESTRICTIONS_SETTING_API_URL; each is a different string, so a value under one is not
     * seen under another.
     */
    const val SETTING_ADVANCED_API_URL = "setting_advanced_api_url"
    const val SETTING_ADVANCED_PUSH_URL = "setting_advanced_push_url"
    const val SETTING_APP_MIN_VERSION = "setting_app_min_version"
    const val SETTING_GOOGLE_PUSH_VERSION = "setting_google_push_version"

    // Proxy
    const val SETTING_PROXY_HOST = "setting_proxy_host"
    /**
     * Host, port, user, password, auth-required and autodetect are six separate keys;
     * APP_RESTRICTIONS_SETTING_PROXY_HOST and _PORT further down are different strings again, so
     * the two host and port pairs do not share an entry.
     */
    const val SETTING_PROXY_PORT = "setting_proxy_port"
    const val SETTING_PROXY_USER = "setting_proxy_user"
    const val SETTING_PROXY_PASSWORD = "setting_proxy_password"
    /**
     * Uses the plural settings_ prefix, unlike the other proxy keys around it; the value has to be
     * spelled exactly as written.
     */
    const val SETTINGS_IS_PROXY_AUTH_REQUIRED = "settings_is_proxy_auth_required"
    const val SETTING_PROXY_AUTODETECT_ENABLED = "setting_proxy_autodetect_enabled"
    //endregion


    // region Privacy
    const val SETTINGS_PRIVACY = "settings_privacy"
    // PIN
    const val SETTING_PRIVACY_PIN_ENABLED = "setting_privacy_pin_enabled"
    /**
     * PIN delay and delay duration are two keys, paralleled by SETTING_COMPANY_MAX_PIN_DELAY,
     * SETTING_COMPANY_MAX_PIN_DELAY_DURATION and PREFERENCES_USER_SETTINGS_DEVICE_PIN_DELAY; all
     * are different strings, so none of these entries overwrites another.
     */
    const val SETTING_PRIVACY_PIN_DELAY = "setting_privacy_pin_delay"
    const val SETTING_PRIVACY_PIN_DELAY_DURATION = "setting_privacy_pin_delay_duration"
    const val SETTING_PRIVACY_PIN_CODE = "setting_privacy_pin_code"

    // Fingerprint
    const val SETTING_PRIVACY_FINGERPRINT_ENABLED = "setting_privacy_fingerprint_enabled"

    // Send location
    const val SETTING_PRIVACY_SEND_LOCATION = "setting_privacy_send_location"

    const val SETTING_PRIVACY_RANDOM_DEVICE_STRING = "setting_privacy_random_device_string"
    //endregion


    // region Socket Service
    const val SETTINGS_SOCKET_SERVICE = "settings_socket_service"
    /**
     * SocketServiceSettings binds this key through booleanSetting with a default of false, inside
     * the group named by SETTINGS_SOCKET_SERVICE.
     */
    const val SETTINGS_SOCKET_OBSERVE_CONNECT_DISCONNECT = "settings_socket_observe_connect_disconnect"
    //endregion

    // region UI
    const val SETTINGS_UI = "settings_ui"
    /**
     * SETTING_UI_SORT_NAME_ORDER is a different string from SETTING_ACCOUNT_SORT_BY and
     * SETTING_ACCOUNT_DISPLAY_ORDER in the account group, so the UI and account sort choices are
     * separate entries.
     */
    const val SETTING_UI_SORT_FILE = "setting_ui_sort_file"
    const val SETTING_UI_SORT_NAME_ORDER = "setting_ui_sort_name_order"
    const val SETTING_UI_BADGE_CHAT_SOURCE = "setting_ui_badge_chat_source"
    const val SETTING_UI_BADGE_CHAT_HIDE_MUTED = "setting_ui_badge_chat_hide_muted"
    const val SETTING_UI_BADGE_OVERVIEW_HIDE_MUTED = "setting_ui_badge_overview_hide_muted"
    //endregion

    // region User
    const val SETTINGS_USER = "settings_user"

    // region Logic

    const val USER_SETTING_BLOCK_USERS_ENABLED = "user_setting_block_users_enabled"
    const val USER_SETTING_REPORT_USERS_ENABLED = "user_setting_report_users_enabled"
    const val USER_SETTING_REPORT_MESSAGES_ENABLED = "user_setting_report_messages_enabled"
    //endregion


     // region Security
    const val SETTING_USER_EMAIL = "setting_user_email"
    const val SETTING_USER_ID = "setting_user_id"
    const val SETTING_USER_MX_ID = "setting_user_mx_id"
     const val SETTING_USER_FIRST_NAME = "setting_user_first_name"
     const val SETTING_USER_LAST_NAME = "setting_user_last_name"
     const val SETTING_USER_ORIGINAL_FIRST_NAME = "setting_user_original_first_name"
     const val SETTING_USER_ORIGINAL_LAST_NAME = "setting_user_original_last_name"
    const val SETTING_USER_IMAGE = "setting_user_image"
     const val SETTING_USER_STATUS = "setting_user_status"
     const val SETTING_USER_KEY_CREATION_TIME = "setting_user_key_creation_time"
     const val SETTING_USER_KEY_VERSION = "setting_user_key_version"
     const val SETTING_USER_SERVER_CRYPTO_VERSION = "setting_user_server_crypto_version"
     /**
      * These private-key keys are different strings from ENCRYPTION_STORAGE_USER_PRIVATE and
      * ENCRYPTION_STORAGE_SIGNING_PRIVATE further down, so a value under a setting_user_ key is
      * not visible under an encryption_storage_ key.
      */
     const val SETTING_USER_PRIVATE_KEY = "setting_user_private_key"
     const val SETTING_USER_SIGNING_PRIVATE_KEY = "setting_user_signing_private_key"
     const val SETTING_USER_PRIVATE_KEY_STORAGE_TYPE = "setting_user_private_key_storage_type"
     const val SETTING_USER_CRYPTO_KEY = "setting_user_crypto_key"
     /**
      * Four NEEDS_TO_ flags follow, each its own key; the string on this line matches its
      * identifier letter for letter, so any lookup by literal must use exactly this spelling.
      */
     const val SETTING_USER_NEEDS_TO_GENERAT_KEY_PAIT = "setting_user_needs_to_generat_key_pait"
     const val SETTING_USER_NEEDS_TO_DECRYPT_PRIVATE_KEY = "setting_user_needs_to_decrypt_private_key"
     const val SETTING_USER_NEEDS_TO_CONVERT_KEY_PAIR = "setting_user_needs_to_convert_key_pair"
     const val SETTING_USER_NEEDS_TO_MIGRATE_SIGNING = "setting_user_needs_to_migrate_signing"
     const val SETTINGS_USER_EMAIL_VALIDATED = "settings_user_email_validated"
     const val SETTING_USER_ALLOWS_VOIP_CALLS = "setting_user_allows_voip_calls"
     const val SETTING_USER_LDAP_LOGIN = "setting_user_ldap_login"
     const val SETTING_USER_PUSH_SERVICE = "setting_user_push_service"
     const val SETTING_USER_FCM_TOKEN = "setting_user_fcm_token"
    //endregion


    // region Account
    const val SETTINGS_ACCOUNT = "settings_account"

    // region Logic
    const val SETTING_ACCOUNT_EMAIL_NOTIFICATIONS = "setting_account_email_notifications"
    const val SETTING_ACCOUNT_EMAIL_NOTIFICATIONS_NEW_DEVICES = "setting_account_email_notifications_new_devices"
    const val SETTING_ACCOUNT_SHOW_ONLINE_STATUS = "setting_account_show_online_status"
    const val SETTING_ACCOUNT_SHOW_READ_STATUS = "setting_account_show_read_status"
    const val SETTING_ACCOUNT_SORT_BY = "setting_account_sort_by"
    const val SETTING_ACCOUNT_DISPLAY_ORDER = "setting_account_display_order"
    //endregion
    //endregion

    // region OLM
    const val SETTING_OLM_ACCOUNT_KEY = "setting_olm_account_key"
    const val SETTING_OLM_DEVICE_IDENTIFIER = "setting_olm_device_identifier"
    const val SETTING_OLM_REQUEST_TOKEN = "setting_olm_request_token"
    //endregion

    // Login
    const val SETTINGS_LOGIN = "settings_login"
    /**
     * A prefix search on "setting_login_" finds six of the eight login keys here plus
     * SETTING_LOGIN_IS_EXPIRED from the device group, and misses
     * SETTING_IS_USING_ADVANCED_URL_SETTINGS and SETTING_DEVICE_ID_NEEDING_LOGOUT.
     */
    const val SETTING_LOGIN_SERVER_URL = "setting_login_server_url"
    const val SETTING_LOGIN_DEVICE_ID = "setting_login_device_id"
    const val SETTING_LOGIN_PUSH_ID = "setting_login_push_id"
    const val SETTING_LOGIN_SOCKET_ID = "setting_login_socket_id"
    const val SETTING_IS_USING_ADVANCED_URL_SETTINGS = "setting_is_using_advanced_url_settings"
    const val SETTING_LOGIN_CERTSTORE_VERSION = "setting_login_certstore_version"
    const val SETTING_LOGIN_CONNECTION_ID = "setting_login_connection_id"
    const val SETTING_DEVICE_ID_NEEDING_LOGOUT = "setting_device_id_needing_logout"

    // Settings

    // region Company
    const val SETTING_COMPANY_ENCRYPTION = "setting_company_encryption"
    const val SETTING_COMPANY_CAN_DELETE_MESSAGE = "setting_company_can_delete_message"
    const val SETTING_COMPANY_FILE_EXPORT = "setting_company_file_export"
    const val SETTING_COMPANY_FILE_IMPORT = "setting_company_file_import"
    const val SETTING_COMPANY_SHARE_LINKS = "setting_company_share_links"
    const val SETTING_COMPANY_SEND_LOCATION = "setting_company_send_location"
    /**
     * PIN enable, maximum delay and maximum delay duration mirror the privacy PIN keys by name
     * only; the strings differ, so reading one does not yield the other's value.
     */
    const val SETTING_COMPANY_PIN_ENABLED = "setting_company_pin_enabled"
    const val SETTING_COMPANY_MAX_PIN_DELAY = "setting_company_max_pin_delay"
    const val SETTING_COMPANY_MAX_PIN_DELAY_DURATION = "setting_company_max_pin_delay_duration"
    const val SETTING_COMPANY_CAN_CHANGE_PASSWORD = "setting_company_can_change_password"
    const val SETTING_COMPANY_CAN_CHANGE_EMAIL = "setting_company_can_change_email"
    const val SETTING_COMPANY_ALLOW_UNENCRYPTED_CHANNELS = "setting_company_allow_unencrypted_channels"
    const val SETTING_COMPANY_CAN_SHARE_UNENCRYPTED_FILES_INTO_ENCRYPTED_CHATS = "setting_company_can_share_unencrypted_files_into_encrypted_chats"
    const val SETTING_COMPANY_FORCE_DEVICE_NOTIFICATIONS = "setting_company_force_device_notifications"
    const val SETTING_COMPANY_CENSOR_PUSH = "setting_company_censor_push"
    const val SETTING_COMPANY_DELETE_DATA_AFTER = "setting_company_delete_data_after"
    const val SETTING_COMPANY_CAN_MANAGE_DEVICES = "setting_company_can_manage_devices"
    const val SETTING_COMPANY_DELETE_MARKED_DATA_AFTER = "setting_company_delete_marked_data_after"
    const val SETTING_COMPANY_STATUS_LIST = "setting_company_status_list"
    //endregion

    // Company preferences
    const val PREFERENCES_COMPANY = "preferences_company"
    /**
     * PREFERENCES_COMPANY_ keys form a prefix family apart from setting_company_; max users, user
     * count and created user count are three separate keys.
     */
    const val PREFERENCES_COMPANY_ID = "preferences_company_id"
    const val PREFERENCES_COMPANY_MAX_USERS = "preferences_company_max_users"
    const val PREFERENCES_COMPANY_USER_COUNT = "preferences_company_user_count"
    const val PREFERENCES_COMPANY_CREATED_USER_COUNT = "preferences_company_created_user_count"
    const val PREFERENCES_COMPANY_ONLINE_PAYMENT = "preferences_company_online_payment"
    const val PREFERENCES_COMPANY_FREMIUM = "preferences_company_fremium"
    const val PREFERENCES_COMPANY_QUOTA = "preferences_company_quota"
    const val PREFERENCES_COMPANY_LOGO = "preferences_company_logo"
    const val PREFERENCES_COMPANY_LOGO_URL = "preferences_company_logo_url"
    const val PREFERENCES_COMPANY_NAME = "preferences_company_name"
    const val PREFERENCES_COMPANY_MANAGER = "preferences_company_manager"

    // Encryption storage
    const val ENCRYPTION_STORAGE = "encryption_storage"
    /**
     * The master key has four keys, the value plus _IV, _SHA and _BACKUP; every other entry in
     * this group comes as a pair whose second string is the first plus "_iv", e.g.
     * "encryption_storage_user_private" + "_iv", and a new entry here follows that pattern.
     */
    const val ENCRYPTION_STORAGE_MASTER_KEY = "encryption_storage_master_key"
    const val ENCRYPTION_STORAGE_MASTER_KEY_IV = "encryption_storage_master_key_iv"
    const val ENCRYPTION_STORAGE_MASTER_KEY_SHA = "encryption_storage_master_key_sha"
    const val ENCRYPTION_STORAGE_MASTER_KEY_BACKUP = "encryption_storage_master_key_backup"
    const val ENCRYPTION_STORAGE_USER_PRIVATE = "encryption_storage_user_private"
    const val ENCRYPTION_STORAGE_USER_PRIVATE_IV = "encryption_storage_user_private_iv"
    const val ENCRYPTION_STORAGE_DB_ENCRYPTIONS = "encryption_storage_db_encryptions"
    const val ENCRYPTION_STORAGE_DB_ENCRYPTIONS_IV = "encryption_storage_db_encryptions_iv"
    const val ENCRYPTION_STORAGE_SIGNING_PRIVATE = "encryption_storage_signing_private"
    const val ENCRYPTION_STORAGE_SIGNING_PRIVATE_IV = "encryption_storage_signing_private_iv"
    const val ENCRYPTION_STORAGE_OLM_ACCOUNT = "encryption_storage_olm_account"
    const val ENCRYPTION_STORAGE_OLM_ACCOUNT_IV = "encryption_storage_olm_account_iv"



     // Notification
     const val SETTINGS_NOTIFICATION = "settings_notification"
     const val SETTING_NOTIFICATIONS_ENABLED_IN_APP = "setting_notifications_enabled_in_app"

     // Notification Push
     const val SETTING_EXTERNAL_PUSH_SERVICES = "setting_external_push_services"
     const val SETTING_NOTIFICATION_MANAGER_ENABLED = "setting_notification_manager_enabled"
     const val SETTING_NOTIFICATION_PUSH_ENABLED = "setting_notification_push_enabled"
     const val SETTING_OVERWRITE_PUSH_ENABLED_BY_MANAGER_ENABLED = "setting_overwrite_push_enabled_by_manager_enabled"
     const val SETTING_NOTIFICATION_PUSH_CENSORED = "setting_notification_push_censored"
     const val SETTING_NOTIFICATION_PUSH_VERSION = "setting_notification_push_version"
     const val SETTING_NOTIFICATION_WAS_PUSH_INFO_SHOWN = "setting_notification_was_push_info_shown"
     /**
      * This key and the two PREFERENCES_USER_SETTINGS_ keys closing this sub-group share the
      * preferences_user_settings_ prefix of the user-settings block further down, although they
      * are declared here.
      */
     const val PREFERENCES_USER_SETTINGS_VOIP_ENABLED = "preferences_user_settings_voip_enabled"
     const val SETTING_NOTIFICATION_PUSH_REGISTERED = "setting_notification_push_registered"
     const val SETTING_NOTIFICATION_ASK_USER_FOR_PERMISSION = "setting_notification_ask_user_for_permission"
     const val PREFERENCES_USER_SETTINGS_MANUAL_ACCOUNT_CREATION_ENABLED = "preferences_user_settings_manual_account_creation_enabled"
     const val PREFERENCES_USER_SETTINGS_EMAIL_CHANGE_ENABLED = "preferences_user_settings_email_change_enabled"

    // Conversation notifications enabled

     const val SETTING_NOTIFICATIONS_ENABLED_CONVERSATIONS = "setting_notifications_enabled_conversations"
     const val SETTING_NOTIFICATIONS_ENABLED_GROUP_CONVERSATIONS = "setting_notifications_enabled_group_conversations"
     const val SETTING_NOTIFICATIONS_ENABLED_CHANNELS = "setting_notifications_enabled_channels"

     /**
      * This category is channel_invitations here but just invitations in the vibration and sound
      * keys, so "setting_notifications_enabled_channel_invitations" has no vibration or sound key
      * built from the same suffix.
      */
     const val SETTING_NOTIFICATIONS_ENABLED_CHANNEL_INVITATIONS = "setting_notifications_enabled_channel_invitations"
     const val SETTING_NOTIFICATIONS_ENABLED_NEW_DEVICES = "setting_notifications_enabled_new_devices"
     const val SETTING_NOTIFICATIONS_ENABLED_CALENDAR_EVENTS = "setting_notifications_enabled_calendar_events"
     const val SETTING_NOTIFICATIONS_ENABLED_POLLS = "setting_notifications_enabled_polls"
     const val SETTING_NOTIFICATIONS_ENABLED_MEMBERSHIP_REQUESTS = "setting_notifications_enabled_membership_requests"
     const val SETTING_NOTIFICATIONS_ENABLED_MEMBERSHIP_EXPIRIES = "setting_notifications_enabled_membership_expiries"
     const val SETTING_NOTIFICATIONS_ENABLED_SESSION_EXPIRIES = "setting_notifications_enabled_session_expiries"
     const val SETTING_NOTIFICATIONS_ENABLED_OTHER = "setting_notifications_enabled_other"

    // Notification vibration
     const val SETTING_NOTIFICATION_VIBRATION_ENABLED_CONVERSATIONS = "setting_notification_vibration_enabled_conversations"
     const val SETTING_NOTIFICATION_VIBRATION_ENABLED_GROUP_CONVERSATIONS = "setting_notification_vibration_enabled_group_conversations"
     const val SETTING_NOTIFICATION_VIBRATION_ENABLED_CHANNELS = "setting_notification_vibration_enabled_channels"
     const val SETTING_NOTIFICATION_VIBRATION_ENABLED_INVITATIONS = "setting_notification_vibration_enabled_invitations"
     const val SETTING_NOTIFICATION_VIBRATION_ENABLED_NEW_DEVICES = "setting_notification_vibration_enabled_new_devices"
     const val SETTING_NOTIFICATION_VIBRATION_ENABLED_CALENDAR_EVENTS = "setting_notification_vibration_enabled_calendar_events"
     const val SETTING_NOTIFICATION_VIBRATION_ENABLED_POLLS = "setting_notification_vibration_enabled_polls"
     const val SETTING_NOTIFICATION_VIBRATION_ENABLED_OTHER = "setting_notification_vibration_enabled_other"

     /**
      * The membership and session categories come after OTHER here, in a different order from the
      * enabled block; order has no effect, since each constant is used by its own name.
      */
     const val SETTING_NOTIFICATION_VIBRATION_ENABLED_MEMBERSHIP_EXPIRIES = "setting_notification_vibration_enabled_membership_expiries"
     const val SETTING_NOTIFICATION_VIBRATION_ENABLED_MEMBERSHIP_REQUESTS = "setting_notification_vibration_enabled_membership_requests"
     const val SETTING_NOTIFICATION_VIBRATION_ENABLED_SESSION_EXPIRIES = "setting_notification_vibration_enabled_session_expiries"

    // Notification sounds
     const val SETTING_NOTIFICATION_SOUND_CONVERSATIONS = "setting_notification_sound_conversations"
     const val SETTING_NOTIFICATION_SOUND_GROUP_CONVERSATIONS = "setting_notification_sound_group_conversations"
     const val SETTING_NOTIFICATION_SOUND_CHANNELS = "setting_notification_sound_channels"
     const val SETTING_NOTIFICATION_SOUND_INVITATIONS = "setting_notification_sound_invitations"
     const val SETTING_NOTIFICATION_SOUND_NEW_DEVICES = "setting_notification_sound_new_devices"
     const val SETTING_NOTIFICATION_SOUND_CALENDAR_EVENTS = "setting_notification_sound_calendar_events"
     const val SETTING_NOTIFICATION_SOUND_POLLS = "setting_notification_sound_polls"
     const val SETTING_NOTIFICATION_SOUND_OTHER = "setting_notification_sound_other"

     const val SETTING_NOTIFICATION_SOUND_MEMBERSHIP_EXPIRIES = "setting_notification_sound_membership_expiries"
     const val SETTING_NOTIFICATION_SOUND_MEMBERSHIP_REQUESTS = "setting_notification_sound_membership_requests"
     const val SETTING_NOTIFICATION_SOUND_SESSION_EXPIRIES = "setting_notification_sound_session_expiries"
    // Data settings
     const val SETTING_AUTO_UPDATE_TIME_FILES_WIFI = "setting_auto_update_time_files_wifi"
     const val SETTING_AUTO_UPDATE_TIME_FILES_CELLULAR = "setting_auto_update_time_files_cellular"
     const val SETTING_DATA_UPLOAD_IMAGE_SIZE_WIFI = "setting_data_upload_image_size_wifi"
     const val SETTING_DATA_UPLOAD_IMAGE_SIZE_CELLULAR = "setting_data_upload_image_size_cellular"

    // User settings keys
     const val PREFERENCES_USER_SETTINGS = "preferences_user_settings"
     /**
      * Keys in this block are the preferences_user_settings_ prefix plus a lower-case setting
      * name; the encryption-enabled constant further down is the one whose identifier repeats
      * USER_SETTINGS while its string does not.
      */
     const val PREFERENCES_USER_SETTINGS_PASSWORD_CHANGE_ENABLED = "preferences_user_settings_password_change_enabled"
     const val PREFERENCES_USER_SETTINGS_DEVICE_MANAGEMENT_ENABLED = "preferences_user_settings_device_management_enabled"
     const val PREFERENCES_USER_SETTINGS_SHARE_LINKS_ENABLED = "preferences_user_settings_share_links_enabled"
     const val PREFERENCES_USER_SETTINGS_AUTOSTART_ENABLED = "preferences_user_settings_autostart_enabled"
     const val PREFERENCES_USER_SETTINGS_GIPHY_ENABLED = "preferences_user_settings_giphy_enabled"
     const val PREFERENCES_USER_SETTINGS_TTL_CONTENT = "preferences_user_settings_ttl_content"
     const val PREFERENCES_USER_SETTINGS_TTL_MARKED_CONTENT = "preferences_user_settings_ttl_marked_content"
     const val PREFERENCES_USER_SETTINGS_TTL_SERVER_CONTENT = "preferences_user_settings_ttl_server_content"
     const val PREFERENCES_USER_SETTINGS_FILE_EXPORT_ENABLED = "preferences_user_settings_file_export_enabled"
     const val PREFERENCES_USER_SETTINGS_FILE_IMPORT_ENABLED = "preferences_user_settings_file_import_enabled"
     const val PREFERENCES_USER_SETTINGS_DEVICE_PIN = "preferences_user_settings_device_pin"
     const val PREFERENCES_USER_SETTINGS_DEVICE_PIN_DELAY = "preferences_user_settings_device_pin_delay"
     const val PREFERENCES_USER_SETTINGS_DEVICE_ENCRYPTION = "preferences_user_settings_device_encryption"
     /**
      * The string here is "preferences_user_settings_encryption_enabled", without the second
      * user_settings segment the identifier has, so code or data working with the literal must use
      * this exact value, not one rebuilt from the identifier.
      */
     const val PREFERENCES_USER_SETTINGS_USER_SETTINGS_ENCRYPTION_ENABLED = "preferences_user_settings_encryption_enabled"
     const val PREFERENCES_USER_SETTINGS_CLIENT_COUNT = "preferences_user_settings_client_count"
     const val PREFERENCES_USER_SETTINGS_DEVICE_GPS = "preferences_user_settings_device_gps"
     const val PREFERENCES_USER_SETTINGS_LOCK_SCREEN_CONTENT = "preferences_user_settings_lock_screen_content"
     const val PREFERENCES_USER_SETTINGS_EMAIL_VALIDATION = "preferences_user_settings_email_validation"
     const val PREFERENCES_USER_SETTINGS_OPEN_CHANNELS_ENABLED = "preferences_user_settings_open_channels_enabled"
     const val PREFERENCES_USER_SETTINGS_PASSWORD_POLICY = "preferences_user_settings_password_policy"
     const val PREFERENCES_USER_SETTINGS_SELF_DELETION_ENABLED = "preferences_user_settings_self_deletion_enabled"
     const val PREFERENCES_USER_SETTINGS_FORCE_DEVICE_NOTIFICATIONS_ENABLED = "preferences_user_settings_force_device_notifications_enabled"
    // Data settings keys
     const val MEDIA_SETTINGS_AUTO_DOWNLOAD = "media_settings_auto_download"
     /**
      * Five media kinds (audio, images, videos, documents, profile images) times two networks give
      * ten keys beside MEDIA_SETTINGS_AUTO_DOWNLOAD, each formed as media_settings_ + network + _
      * + kind, e.g. media_settings_wifi_audio.
      */
     const val MEDIA_SETTINGS_WIFI_AUDIO = "media_settings_wifi_audio"
     const val MEDIA_SETTINGS_CELLULAR_AUDIO = "media_settings_cellular_audio"
     const val MEDIA_SETTINGS_WIFI_IMAGES = "media_settings_wifi_images"
     const val MEDIA_SETTINGS_CELLULAR_IMAGES = "media_settings_cellular_images"
     const val MEDIA_SETTINGS_WIFI_VIDEOS = "media_settings_wifi_videos"
     const val MEDIA_SETTINGS_CELLULAR_VIDEOS = "media_settings_cellular_videos"
     const val MEDIA_SETTINGS_WIFI_DOCUMENTS = "media_settings_wifi_documents"
     const val MEDIA_SETTINGS_CELLULAR_DOCUMENTS = "media_settings_cellular_documents"
     const val MEDIA_SETTINGS_WIFI_PROFILE_IMAGES = "media_settings_wifi_profile_images"
     const val MEDIA_SETTINGS_CELLULAR_PROFILE_IMAGES = "media_settings_cellular_profile_images"
    // Theme settings
     const val THEME_SETTINGS = "theme_settings"
     const val THEME_DARK_MODE = "theme_dark_mode"
     const val THEME_SELECTED_THEME = "theme_selected_theme"
    // App restriction settings
     const val APP_RESTRICTIONS_SETTINGS = "app_restrictions_settings"
     /**
      * The restriction keys mirror by name settings found elsewhere (API URL, proxy host and port,
      * email, PIN lock) under their own strings, so they do not overwrite SETTING_ADVANCED_API_URL
      * or SETTING_PROXY_HOST entries.
      */
     const val SETTING_APP_RESTRICTIONS_ENABLED = "setting_app_restrictions_enabled"
     const val APP_RESTRICTIONS_SETTING_API_URL = "app_restrictions_setting_api_url"
     const val APP_RESTRICTIONS_SETTING_PROXY_HOST = "app_restrictions_setting_proxy_host"
     const val APP_RESTRICTIONS_SETTING_PROXY_PORT = "app_restrictions_setting_proxy_port"
     const val APP_RESTRICTIONS_SETTING_EMAIL = "app_restrictions_setting_email"
     const val APP_RESTRICTIONS_SETTING_PIN_LOCK_ENABLED = "app_restrictions_setting_pin_lock_enabled"
     const val SETTING_SESSION_EXPIRY_WARNING_TIME = "setting_session_expiry_warning_time"
    // App config keys
     const val APP_STATUS_SETTINGS = "app_status_settings"
     /**
      * Version name, version code and previous version are three keys, so the previous value can
      * be read alongside the current ones.
      */
     const val APP_STATUS_SETTINGS_VERSION_NAME = "app_status_settings_version_name"
     const val APP_STATUS_SETTINGS_VERSION_CODE = "app_status_settings_version_code"
     const val APP_STATUS_SETTINGS_VERSION_PREV = "app_status_settings_version_prev"
     const val APP_STATUS_SETTINGS_LAST_UPDATE = "app_status_settings_last_update"
     const val APP_STATUS_SETTINGS_INITIALIZED = "app_status_settings_initialized"
     const val APP_STATUS_SETTINGS_WHATS_NEW = "app_status_settings_whats_new"
     const val APP_STATUS_SETTINGS_SHOWN_SERVER_NOTICES = "app_status_settings_shown_server_notices"
     const val APP_STATUS_STICKER_MAPPING_VERSION = "app_status_sticker_mapping_version"
     const val APP_STATUS_SETTINGS_APP_CRASHED = "app_status_settings_app_crashed"
     const val APP_STATUS_SETTINGS_UPDATE_IS_REQUIRED = "app_status_settings_update_is_required"
     const val APP_STATUS_SETTINGS_UPDATE_IS_AVAILABLE = "app_status_settings_update_is_available"
    //Dev Settings Keys
     const val SETTING_DEV_LOG_LEVEL = "setting_dev_log_level"
     const val SETTING_DEV_FEATURE_CONFIG = "setting_dev_feature_config"
     const val SETTING_DEV_DEVMODE_ACTIVATED = "setting_dev_devmode_activated"
     const val SETTING_DEV_MEGOLM_ALWAYS_ROTATE_SESSION = "setting_dev_megolm_always_rotate_session"
     const val SETTING_DEV_DISABLE_COMPANY_FILE_RESTRICTIONS = "setting_dev_disable_company_file_restrictions"
     const val SETTING_DEV_DISABLE_COMPANY_FORCED_SETTINGS = "setting_dev_disable_company_forced_settings"
     const val SETTING_DEV_ALWAYS_SHOW_REVIEW_DIALOG = "setting_dev_always_show_review_dialog"
     const val SETTING_DEV_IGNORE_LAST_DATA_MANAGER_UPDATE = "setting_dev_ignore_last_data_manager_update"

    //region Auth Request
     const val AUTH_REQUEST = "auth_request"
    //endregion
}

/*
 * Gathers the short error messages as compile-time string constants, grouped by blank lines into
 * loose topic blocks, so callers can refer to a name instead of repeating the literal. Each const
 * val is inlined into the code that reads it, so a changed value takes effect only once that code
 * is recompiled. All values here are distinct, so an incoming string matches at most one constant;
 * a new entry should keep that true.
 */
package de.weldetia.zennolin_api.model.Error

/** Object mit allen ShortMessages der verschiedenen Error-Kategorien und -Klassen  */
object ErrorShortMessages {
    const val ALREADY_MEMBER_OF_COMPANY      = "already_member_of_company"

    const val VALUE_MISMATCH                 = "value_mismatch"
    const val ERROR_JOINING_CHANNEL          = "error_joining_channel"

    const val INVALID_IDENTIFIER             = "invalid_identifier"
    const val ERROR_LEAVING_CHANNEL          = "error_leaving_channel"
    const val EMPTY_RESPONSE_OBJECT          = "empty_response_object"
    const val ERROR_CREATING_CHANNEL         = "error_creating_channel"
    /**
     * Unlike most values this one is German, with a hyphen and capitals; values do not follow from
     * the constant's name, so match on the string as stored here.
     */
    const val JSON_ERROR                     = "JSON-Fehler"

    const val CHANNEL_EXISTS                 = "channel_exists"
    const val NO_ID_SUBMITTED                = "no_id_submitted"
    const val INVALID_OR_MISSING_USERS_ARRAY = "invalid_or_missing_users_array"
    const val NO_INVITE_PERMISSION           = "no_invite_permission"
    const val NO_CHANNEL_PERMISSION          = "no_channel_permission"

    const val NO_CHANNEL_ID      = "no_channel_id"
    const val CHANNEL_NOT_FOUND  = "channel_not_found"
    const val CHANNEL_IS_PUBLIC  = "channel_is_public"

    const val NO_COMPANY_ID = "no_company_id"
    const val FILE_NOT_FOUND = "file_not_found"
    /**
     * Separated by a space, not an underscore; value formats in this object are mixed, so compare
     * against the constant rather than rebuilding the text from its name.
     */
    const val DUPLICATE_NAME = "duplicate name"

    const val MESSAGE_TOO_BIG = "message_too_big"

    const val LIST_ID_UNKNOWN = "list_id_unknown"

    const val POLL_DOES_NOT_EXIST     = "poll_does_not_exist"
    const val QUESTION_DOES_NOT_EXIST = "question_does_not_exist"
    const val ANSWER_DOES_NOT_EXIST   = "answer_does_not_exist"

    const val LOCK_ALREADY_EXISTS      = "lock_already_exists"
    const val NO_PRIVATE_KEY_SUBMITTED = "no_private_key_submitted"
    const val NO_PUBLIC_KEY_SUBMITTED  = "no_public_key_submitted"
    const val KEY_TOO_SHORT            = "key_to_short"
    const val LOCK_ACTIVE              = "lock_active"

    const val ROLE_NOT_FOUND = "role_not_found"
    const val ROLE_NOT_VALID = "role_not_valid"
    const val NO_LINK_ID     = "no_link_id"

    const val NEW_PASSWORD_TOO_SHORT  = "new_password_to_short"
    const val NO_INVITE_LINK_FOUND    = "no_invite_link_found"
    const val OLD_PASSWORD_INCORRECT  = "old_password_incorrect"
    const val USER_NOT_FOUND          = "user_not_found"
    const val EMAIL_INVALID           = "email_invalid"
    const val INVALID_VALUES_IN_USER_IDS = "invalid_values_in_user_ids"
    const val EMAIL_ALREADY_IN_USE = "email_already_in_use"
    const val NO_USER_IDS_SUBMITTED = "no_user_ids_submitted"
    const val EMAIL_NOT_VALIDATED = "email_not_validated"
    const val INVITE_LINK_INFOS_NEEDED = "invite_link_infos_needed"
    /**
     * Distinct from EMAIL_INVALID ("email_invalid"), so the two are not interchangeable in an
     * equality check.
     */
    const val EMAIL_NOT_VALID = "email_not_valid"

    /**
     * Starts with a capital letter and uses a space; String == in Kotlin is case-sensitive, so
     * "invalid signature" would not match it.
     */
    const val INVALID_SIGNATURE = "Invalid signature"
    const val NO_PICTURE_RECEIVED = "no_picture_recieved"

    const val INVALID_ACCESS_KEY_SIGNATURE = "invalid_access_key_signature"
    const val NO_DEVICE_ID_SPECIFIED = "no_device_id_specified"
    const val MISSING_ACCESS_KEY_SIGNATURE = "missing_access_key_signature"

    const val SELF_DELETION_PROHIBITED = "self_deletion_prohibited"

    const val MISSING_VALUES = "missing_values"
    const val AUTH_FAILED = "auth_failed"
    const val WRONG_VALUES = "wrong_values"
    const val AUTH_INVALID = "auth_invalid"
    const val NO_PERMISSION = "no_permission"
    const val LEASE_ERROR = "lease_error"
    const val NOT_ALLOWED = "not_allowed"
    const val APP_AUTH_NOT_OK = "app_auth_not_ok"
    const val NAME_NOT_AVAILABLE = "name_not_available"
    const val TOKEN_INVALID = "token_invalid"

    const val NOT_A_MEMBER = "not_a_member"
    const val NO_USER_BY_TOKEN = "no_user_by_token"
    const val INVALID_REQUEST = "invalid_request"
    const val USER_TOKEN_MISMATCH = "user_token_mismatch"
    /**
     * ERROR_OCCURRED and UNKNOWN_ERROR_OCCURRED hold different strings, so a check against one
     * does not catch the other.
     */
    const val ERROR_OCCURRED = "error_occurred"

    const val CONVERSATIONS_DEACTIVATED = "conversations_deactivated"

    const val UNKNOWN_ERROR_OCCURRED = "unknow_error_occurred"

    const val ALREADY_ANSWERED = "already_answered"
    /**
     * Reads as a plain sentence rather than a code, unlike the snake_case entries around it.
     */
    const val NETWORK_UNREACHABLE = "Network is unreachable"

    const val NO_VALID_COMPANY_MEMBERSHIPS = "no_valid_company_memberships"
    const val MEMBERSHIP_REQUEST_EXISTS = "membership_request_exists"

    const val DEVICE_NOT_FOUND = "device_not_found"

    const val INVALID_PARAMETER = "invalid_parameter"
    const val INVALID_DEVICE_TYPE = "invalid_device_type"
    const val MISSING_PARAMETER = "missing_parameter"
    const val EVENT_NOT_FOUND = "event_not_found"
    const val INVALID_ARGUMENT = "invalid_argument"
    const val WRONG_EVENT_TYPE = "wrong_event_type"
    /**
     * Differs from NO_PERMISSION ("no_permission"); likewise INVALID_ARGUMENT and
     * INVALID_PARAMETER are separate values.
     */
    const val PERMISSION_DENIED = "permission_denied"
    const val INVALID_STATUS_VALUE = "invalid_status_value"
    const val REQUEST_DENIED = "request_denied"

    /**
     * Also space-separated, like DUPLICATE_NAME.
     */
    const val MEMBERSHIP_ALREADY_CREATED = "membership already created"
    const val INVALID_VALUES = "invalid_values"

}

/*
 * Gathers the SQL table names, column names and column-type fragments as string constants, which
 * the database helper classes of this package splice into their queries, e.g. tbl_status and
 * tbl_push_notifications. Each constant is protected static final, so it can be read from this
 * package and from subclasses but not reassigned. Column constants are grouped under comment
 * headings by the table they were introduced for, yet any constant can be used with any table.
 * Table names marked @Deprecated keep their string values, so code that still names them makes the
 * compiler emit a warning but produces the same SQL.
 */
package de.weldetia.zennolin.database;

/**
 * Contains the class {@link SqlFieldsAndTables} which consists of global SQL
 * table and field names.
 */
public class SqlFieldsAndTables {

    /**
     * Type fragments carry a space on both sides so they can be concatenated between a column name
     * and the next token without extra separators; e.g. "id" + sqlPrimaryKeyAutoIncrement gives
     * "id INTEGER PRIMARY KEY AUTOINCREMENT ".
     */
    protected static final String sqlPrimaryKeyAutoIncrement = " INTEGER PRIMARY KEY AUTOINCREMENT ";
    protected static final String sqlPrimaryKey = " PRIMARY KEY ";
    protected static final String sqlTextType = " TEXT ";
    protected static final String sqlIntegerType = " INTEGER ";
    /**
     * Holds the same text as sqlIntegerType, so either constant yields identical SQL in a column
     * definition.
     */
    protected static final String sqlIntegerColumn = " INTEGER ";
    protected static final String sqlRealType = " REAL ";

    // CONVERSATION
    @Deprecated
    protected static final String tableConversation             = "tbl_conversation";
    /**
     * Column names here are plain strings with no tie to the table heading above them; created,
     * companyId and name, for example, are also selected from tbl_status by StatusDatabaseUtils.
     */
    protected static final String lastAction                    = "last_action";
    protected static final String created                       = "created";
    protected static final String userCount                     = "user_count";
    protected static final String encrypted                     = "encrypted";
    protected static final String contentType                   = "content_type";
    protected static final String shareUnencryptedFilesIntoEncryptedChats = "share_unencrypted_files_into_encrypted_chats";

    // SEEN
    @Deprecated
    protected static final String tableSeen                     = "tbl_seen";
    protected static final String chatId                        = "chat_id";
    protected static final String userId                        = "user_id";
    /**
     * Only this column of the seen group is deprecated; the compiler warns at uses of seenId,
     * while the other seen columns stay unmarked.
     */
    @Deprecated
    protected static final String seenId                        = "seen_id";
    protected static final String memberId                      = "member_id";
    protected static final String seenCount                     = "seen_count";
    protected static final String unreadMessages                = "unread_messages";
    protected static final String seenByOthers                  = "seen_by_others";
    protected static final String messageId                     = "message_id";
    protected static final String unread                        = "unread";

    // MEMBERS OF CONVERSATIONS
    @Deprecated
    protected static final String tableMembersOfConversation    = "tbl_members_of_conversation";
    protected static final String invitedBy                     = "invited_by";
    protected static final String name                          = "name";
    protected static final String confirmation                  = "confirmation";
    protected static final String lastActivity                  = "last_activity";
    protected static final String isAdmin                       = "is_admin";

    // MEMBERS OF CHANNELS
    @Deprecated
    protected static final String tableMembersOfChannels        = "tbl_members_of_channels";
    protected static final String chanId                        = "chan_id";
    protected static final String liteObject                    = "lite_object";

    // FILES
    @Deprecated
    protected static final String tableFiles                    = "tbl_files";
    protected static final String kind                          = "kind";
    protected static final String hash                          = "hash";
    protected static final String notificated                   = "notificated";
    protected static final String matrixMessagePayload          = "matrix_message_payload";

    // DOTO_SEND FILES
    protected static final String tableDotoSendFiles            = "tbl_doto_send_files";
    /**
     * companyId is shared between this group and tbl_status, where saveStatus writes it and
     * getAllStatuses reads it back as the second selected column.
     */
    protected static final String microtime                     = "microtime";
    protected static final String fileId                        = "file_id";
    protected static final String companyId                     = "company_id";

    // CHANNELS
    @Deprecated
    protected static final String tableSubscripted              = "tbl_subscripted";
    protected static final String tableChannelMembership        = "tbl_channel_membership";
    protected static final String favorite                      = "favorite";
    protected static final String membersCount                  = "members_count";
    protected static final String createdMembersCount           = "created_members_count";
    /**
     * The value contains an upper-case T; SQLite matches column identifiers case-insensitively, so
     * SQL that spells it channel_type resolves to the same column.
     */
    protected static final String channelType                   = "channel_Type";
    protected static final String isMember                      = "is_member";
    protected static final String muted                         = "muted";
    protected static final String federated                     = "federated";

    // BROADCAST LISTS
    @Deprecated
    protected static final String tableBroadcastLists           = "tbl_broadcast_lists";

    // MEMBER OF COMPANY
    protected static final String tableMemberOfCompany          = "tbl_member_of_company";
    protected static final String verification                  = "verification";

    // COMPANIES
    @Deprecated
    protected static final String tableCompanies                 = "tbl_companies";
    protected static final String isInvitable                    = "is_invitable";

    /**
     * tableUsers and pId have no heading of their own and follow the companies group; the table
     * name is deprecated while pId is not.
     */
    @Deprecated
    protected static final String tableUsers                    = "tbl_users";
    protected static final String pId                           = "p_id";

    // COMPANY SETTINGS
    @Deprecated
    protected static final String tableCompanySettings = "tbl_company_settings";
    protected static final String logoUrl = "logo_url";
    protected static final String linksJsonString = "links_json_string";
    protected static final String keyRequested = "key_requested";
    protected static final String selfDeletion = "self_deletion";
    protected static final String forceDeviceNotifications = "force_device_notifications";

    // TAG
    @Deprecated
    protected static final String tableTag = "tbl_tag";
    protected static final String chatType = "chat_type";

    // STATUS
    protected static final String tableStatus = "tbl_status";
    /**
     * status_id is the column saveStatus uses to look up an existing status row before deciding
     * between insert and update.
     */
    protected static final String statusId = "status_id";
    /**
     * The constant is named descriptions but the SQL column it names is description, because
     * queries use the value, not the field name.
     */
    protected static final String descriptions = "description";

    // GROUPs
    protected static final String tableUserGroup = "tbl_user_group";
    protected static final String changeTime = "change_time";
    protected static final String childrenChangeTime = "children_change_time";
    protected static final String groupName = "group_name";
    protected static final String groupDescription = "group_description";

    // GROUP_USERS
    protected static final String tableGroupUsers = "tbl_group_users";
    protected static final String groupId = "group_id";

    /**
     * Constants without a heading of their own, such as isWriteable and the ones after the channel
     * managers group, can be used by any table like the rest.
     */
    protected static final String isWriteable = "is_writeable";

    // CHANNEL MANAGERS
    protected static final String tableChannelManagers = "tbl_channel_managers";
    protected static final String mayManage = "may_manage";

    protected static final String joined = "joined";
    protected static final String deviceLoginManagement = "device_login_management";
    protected static final String managerId = "manager_id";
    protected static final String invitedByMxUserId = "invited_by_mx_user_id";
    protected static final String invitedAt = "invited_at";

    // MESSAGES
    protected static final String tableMessages                 = "tbl_messages";
    protected static final String senderId                      = "sender_id";
    protected static final String text                          = "text";
    protected static final String metaInfo                      = "meta_info";
    protected static final String isForwarded                   = "is_forwarded";
    protected static final String hasFileAttached               = "has_file_attached";
    protected static final String conversationId                = "conversation_id";
    protected static final String replyModelJson                = "reply_model_json";
    protected static final String timestamp                     = "timestamp";
    protected static final String liked                         = "liked";
    protected static final String likedId                       = "liked_id";

    // ACTIVITY OBJECT TYPE
    protected static final String activityObjectType            = "activity_object_type";
    protected static final String activityObjectTypeId          = "activity_object_type_id";

    // HT
    protected static final String showActivities                = "show_activities";
    protected static final String showMembershipActivities      = "show_membership_activities";

    // CHANNEL INFORMATION
    protected static final String companyFeaturesJson           = "company_features_json";
    protected static final String permissionsJson               = "permissions_json";
    protected static final String customMapJson                 = "custom_map_json";

    // FILES_REF
    @Deprecated
    protected static final String tableFilesReference           = "tbl_files_reference";
    protected static final String flagged                       = "flagged";
    protected static final String deleted                       = "deleted";

    // CHATS
    protected static final String tableChats                    = "tbl_chats";
    protected static final String serviceTimestamp              = "service_timestamp";
    protected static final String memberCount                   = "member_count";
    protected static final String deletedMemberCount            = "deleted_member_count";
    /**
     * Deprecated on its own, while membersWithoutKeyCount beside it is not, so uses of the count
     * column raise no warning.
     */
    @Deprecated
    protected static final String membersWithoutKey             = "members_without_key";
    protected static final String membersWithoutKeyCount        = "members_without_key_count";

    // CHAT MEMBERS
    protected static final String tableChatMembers              = "tbl_chat_members";
    protected static final String sendState                     = "send_state";
    protected static final String wasEncrypted                  = "was_encrypted";

    // PRIVATE MESSAGES
    protected static final String keySignature                  = "key_signature";
    protected static final String keyImage                      = "key_image";
    protected static final String keySignatureExpiry            = "key_signature_expiry";
    protected static final String randomIdentifier              = "random_identifier";
    protected static final String sendTimestamp                 = "send_timestamp";
    protected static final String keySender                     = "key_sender";

    //LOCATION
    protected static final String location                      = "location";

    //Matrix Channel
    protected static final String matrixRoomServerStatus        = "mx_room_server_status";

    // Matrix Room
    protected static final String matrixRoomId                  = "mx_room_id";
    protected static final String matrixRoomAlias               = "mx_room_alias";

    // Keys
    protected static final String key                           = "key";
    protected static final String iv                            = "iv";
    protected static final String keyUniqueIdentifier           = "key_unique_identifier";

    // Notification
    protected static final String pushNotificationId            = "push_notification_id";
    protected static final String pushNotificationTag           = "push_notification_tag";
    protected static final String tablePushNotifications        = "tbl_push_notifications";

    // Channel settings
    protected static final String defaultMessageTtlTimeNormal   = "ttl_normal";
    protected static final String defaultMessageTtlTimeMarked   = "ttl_marked";
    protected static final String additionalDataJson            = "additional_data_json";
    protected static final String visible                       = "visible";

}

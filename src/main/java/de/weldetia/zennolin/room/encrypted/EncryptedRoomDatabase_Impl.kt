/*
 * Defines the concrete Room database: opening it creates or checks a fixed set of SQLite tables,
 * and afterwards it hands out DAO objects that all work against this one instance. Control enters
 * through createOpenHelper. Its delegate builds every table on a fresh file, drops them on a
 * destructive migration, records the open connection, starts invalidation tracking and compares
 * each live table with the expected columns, keys and indices. The same table names recur in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables,
 * so adding or renaming a table means editing all five.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import de.weldetia.zennolin.room.encrypted.daos.BroadcastListDao
import de.weldetia.zennolin.room.encrypted.daos.BroadcastListDao_Impl
import de.weldetia.zennolin.room.encrypted.daos.ChannelDao
import de.weldetia.zennolin.room.encrypted.daos.ChannelDao_Impl
import de.weldetia.zennolin.room.encrypted.daos.CompanyDao
import de.weldetia.zennolin.room.encrypted.daos.CompanyDao_Impl
import de.weldetia.zennolin.room.encrypted.daos.ConversationDao
import de.weldetia.zennolin.room.encrypted.daos.ConversationDao_Impl
import de.weldetia.zennolin.room.encrypted.daos.DaysWithEventsDao
import de.weldetia.zennolin.room.encrypted.daos.DaysWithEventsDao_Impl
import de.weldetia.zennolin.room.encrypted.daos.EventDao
import de.weldetia.zennolin.room.encrypted.daos.EventDao_Impl
import de.weldetia.zennolin.room.encrypted.daos.EventFilterDao
import de.weldetia.zennolin.room.encrypted.daos.EventFilterDao_Impl
import de.weldetia.zennolin.room.encrypted.daos.FileDao
import de.weldetia.zennolin.room.encrypted.daos.FileDao_Impl
import de.weldetia.zennolin.room.encrypted.daos.FileEncryptionKeyDao
import de.weldetia.zennolin.room.encrypted.daos.FileEncryptionKeyDao_Impl
import de.weldetia.zennolin.room.encrypted.daos.FileShareDao
import de.weldetia.zennolin.room.encrypted.daos.FileShareDao_Impl
import de.weldetia.zennolin.room.encrypted.daos.InvitationDao
import de.weldetia.zennolin.room.encrypted.daos.InvitationDao_Impl
import de.weldetia.zennolin.room.encrypted.daos.LocalFileDao
import de.weldetia.zennolin.room.encrypted.daos.LocalFileDao_Impl
import de.weldetia.zennolin.room.encrypted.daos.MessageFileRefDao
import de.weldetia.zennolin.room.encrypted.daos.MessageFileRefDao_Impl
import de.weldetia.zennolin.room.encrypted.daos.MgInboundGroupSessionDao
import de.weldetia.zennolin.room.encrypted.daos.MgInboundGroupSessionDao_Impl
import de.weldetia.zennolin.room.encrypted.daos.MgOutboundGroupSessionDao
import de.weldetia.zennolin.room.encrypted.daos.MgOutboundGroupSessionDao_Impl
import de.weldetia.zennolin.room.encrypted.daos.MgSharedSessionDao
import de.weldetia.zennolin.room.encrypted.daos.MgSharedSessionDao_Impl
import de.weldetia.zennolin.room.encrypted.daos.OlmSessionDao
import de.weldetia.zennolin.room.encrypted.daos.OlmSessionDao_Impl
import de.weldetia.zennolin.room.encrypted.daos.ShareLinkDao
import de.weldetia.zennolin.room.encrypted.daos.ShareLinkDao_Impl
import de.weldetia.zennolin.room.encrypted.daos.StickerDao
import de.weldetia.zennolin.room.encrypted.daos.StickerDao_Impl
import de.weldetia.zennolin.users.db.dao.GroupDao
import de.weldetia.zennolin.users.db.dao.GroupDao_Impl
import de.weldetia.zennolin.users.db.dao.UserAttributeDao
import de.weldetia.zennolin.users.db.dao.UserAttributeDao_Impl
import de.weldetia.zennolin.users.db.dao.UserDao
import de.weldetia.zennolin.users.db.dao.UserDao_Impl
import de.weldetia.zennolin.users.db.dao.UserPublicKeyDao
import de.weldetia.zennolin.users.db.dao.UserPublicKeyDao_Impl
import de.weldetia.zennolin.users.db.dao.VerifiedPublicKeyDao
import de.weldetia.zennolin.users.db.dao.VerifiedPublicKeyDao_Impl

/**
 * Extends EncryptedRoomDatabase and overrides its DAO accessors, schema hooks and clearAllTables.
 * Every DAO field below is constructed with this instance as its only argument, so all DAOs share
 * one open helper and one invalidation tracker. The state the hooks touch, such as mDatabase and
 * mCallbacks, is inherited from RoomDatabase; onOpen is the place that sets mDatabase.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "ClassName", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier")
public class EncryptedRoomDatabase_Impl : EncryptedRoomDatabase() {
  /**
   * Kotlin's lazy with no mode argument synchronizes the first read. The DAO is therefore built
   * once, on the first call to companyDao(), and every later call on any thread returns that same
   * object. The same pattern holds for each DAO field that follows. Nothing is constructed when
   * the database object itself is created, so building the database never instantiates a DAO
   * class.
   */
  private val companyDao: Lazy<CompanyDao> = lazy {
    CompanyDao_Impl(this)
  }

  private val eventDao: Lazy<EventDao> = lazy {
    EventDao_Impl(this)
  }

  private val groupDao: Lazy<GroupDao> = lazy {
    GroupDao_Impl(this)
  }

  private val userDao: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  private val invitationDao: Lazy<InvitationDao> = lazy {
    InvitationDao_Impl(this)
  }

  private val channelDao: Lazy<ChannelDao> = lazy {
    ChannelDao_Impl(this)
  }

  private val conversationDao: Lazy<ConversationDao> = lazy {
    ConversationDao_Impl(this)
  }

  private val daysWithEventsDao: Lazy<DaysWithEventsDao> = lazy {
    DaysWithEventsDao_Impl(this)
  }

  private val eventFilterDao: Lazy<EventFilterDao> = lazy {
    EventFilterDao_Impl(this)
  }

  private val fileDao: Lazy<FileDao> = lazy {
    FileDao_Impl(this)
  }

  private val fileShareDao: Lazy<FileShareDao> = lazy {
    FileShareDao_Impl(this)
  }

  private val shareLinkDao: Lazy<ShareLinkDao> = lazy {
    ShareLinkDao_Impl(this)
  }

  private val stickerDao: Lazy<StickerDao> = lazy {
    StickerDao_Impl(this)
  }

  private val localFileDao: Lazy<LocalFileDao> = lazy {
    LocalFileDao_Impl(this)
  }

  private val messageFileRefDao: Lazy<MessageFileRefDao> = lazy {
    MessageFileRefDao_Impl(this)
  }

  private val userAttributeDao: Lazy<UserAttributeDao> = lazy {
    UserAttributeDao_Impl(this)
  }

  private val broadcastListDao: Lazy<BroadcastListDao> = lazy {
    BroadcastListDao_Impl(this)
  }

  private val verifiedPublicKeyDao: Lazy<VerifiedPublicKeyDao> = lazy {
    VerifiedPublicKeyDao_Impl(this)
  }

  private val mgOutboundGroupSessionDao: Lazy<MgOutboundGroupSessionDao> = lazy {
    MgOutboundGroupSessionDao_Impl(this)
  }

  private val mgInboundGroupSessionDao: Lazy<MgInboundGroupSessionDao> = lazy {
    MgInboundGroupSessionDao_Impl(this)
  }

  private val olmSessionDao: Lazy<OlmSessionDao> = lazy {
    OlmSessionDao_Impl(this)
  }

  private val mgSharedSessionDao: Lazy<MgSharedSessionDao> = lazy {
    MgSharedSessionDao_Impl(this)
  }

  private val fileEncryptionKeyDao: Lazy<FileEncryptionKeyDao> = lazy {
    FileEncryptionKeyDao_Impl(this)
  }

  private val userPublicKeyDao: Lazy<UserPublicKeyDao> = lazy {
    UserPublicKeyDao_Impl(this)
  }

  /**
   * Builds the SupportSQLiteOpenHelper that Room uses for all access. Nothing is opened here. The
   * delegate's methods run later, when the helper first opens the file: creation or migration
   * first, then the schema check, and onOpen last. The helper returned here is what openHelper,
   * and therefore clearAllTables, reads.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // 57 is the schema version the delegate reports. RoomOpenHelper compares it with the version
    // stored in the file: a fresh file gets createAllTables, and an older one gets the migrations
    // from the builder plus getAutoMigrations. The two strings after the delegate are the identity
    // hash and a legacy hash. The first must equal the literal that createAllTables inserts into
    // room_master_table.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(57) {
      // Runs on a new, empty file, and again right after dropAllTables when Room rebuilds instead
      // of migrating. Each statement uses IF NOT EXISTS, so a table that is already present is
      // kept as it is rather than raising an error. The column lists here must agree exactly with
      // the TableInfo entries in onValidateSchema, or a freshly created file would fail its own
      // check.
      public override fun createAllTables(db: SupportSQLiteDatabase): Unit {
        // Keyed by companyID with no AUTOINCREMENT, so the caller supplies the id, and a second
        // insert with the same companyID hits the primary key. The settings-prefixed columns are
        // all nullable, while the four address columns are NOT NULL. A row may therefore leave
        // every settings value empty but must carry all four address strings. The prefixes are
        // part of the stored names and appear the same way in the validation entries.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Companies` (`companyID` INTEGER NOT NULL, `name` TEXT NOT NULL, `company_quota` INTEGER NOT NULL, `maxUsers` INTEGER NOT NULL, `created` INTEGER, `deleted` INTEGER, `onlinePayment` INTEGER, `freemium` INTEGER, `logo` TEXT NOT NULL, `logoURL` TEXT NOT NULL, `userCount` INTEGER NOT NULL, `createdUserCount` INTEGER NOT NULL, `features` TEXT, `marketplaceModules` TEXT, `provider` TEXT, `domains` TEXT, `domain` TEXT, `isProtected` INTEGER, `deactivated` INTEGER, `permission` TEXT, `timeJoined` INTEGER, `membershipExpiry` INTEGER, `unreadMessages` INTEGER NOT NULL, `settingscompany_id` INTEGER, `settingsclient_count` INTEGER, `settingsencryption` INTEGER, `settingsfile_export` INTEGER, `settingsfile_import` INTEGER, `settingsshare_links` INTEGER, `settingsdevice_gps` TEXT, `settingsdevice_pin` TEXT, `settingslockscreen_content` TEXT, `settingschangePassword` INTEGER, `settingschangeEmail` INTEGER, `settingsdevice_pin_delay` INTEGER, `settingsstatus_list` TEXT, `settingsttl_content` INTEGER, `settingsttl_marked_content` INTEGER, `settingspasswordPolicy` TEXT, `settingsopenChannels` INTEGER, `settingscanDeleteAccount` INTEGER, `settingsdeviceManagementEnabled` INTEGER, `settingsforceDeviceNotificationsEnabled` INTEGER, `settingscanDeleteMessages` INTEGER, `settingscanShareUnencryptedFilesIntoEncryptedChats` INTEGER, `addressstreet` TEXT NOT NULL, `addresszipcode` TEXT NOT NULL, `addresscity` TEXT NOT NULL, `addresscountryCode` TEXT NOT NULL, PRIMARY KEY(`companyID`))")
        // Roles carry their own companyID, while the company-to-role links are held separately in
        // CompanyRolesRef. SQLite does not keep the two consistent, because no table in this
        // schema declares a foreign key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Roles` (`roleID` INTEGER NOT NULL, `name` TEXT NOT NULL, `companyID` INTEGER NOT NULL, `global` INTEGER NOT NULL, `editable` INTEGER NOT NULL, `time` INTEGER, `permissions` TEXT, PRIMARY KEY(`roleID`))")
        // The composite key (companyID, roleID) rejects a duplicate pair. SQLite can also use the
        // leftmost column of that key index on its own, so it serves lookups by companyID alone.
        // Lookups by roleID alone cannot use the key, which is what the separate index on the next
        // line covers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CompanyRolesRef` (`companyID` INTEGER NOT NULL, `roleID` INTEGER NOT NULL, PRIMARY KEY(`companyID`, `roleID`))")
        // Non-unique, so the same roleID may be linked to many companies. The name
        // index_CompanyRolesRef_roleID must match the Index entry in onValidateSchema, or
        // validation fails.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_CompanyRolesRef_roleID` ON `CompanyRolesRef` (`roleID`)")
        // Unlike in Companies, deleted is NOT NULL here. The user_ prefixed columns are stored
        // inline in each event row: user_userID, user_firstName and user_lastName are required,
        // and only user_deleted may be null. startDate, endDate and repeatEnd are nullable
        // integers, so readers must handle absent values.
        db.execSQL("CREATE TABLE IF NOT EXISTS `EVENTS` (`id` INTEGER NOT NULL, `companyID` INTEGER NOT NULL, `modifiedByID` INTEGER, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `location` TEXT, `allDay` INTEGER NOT NULL, `startDate` INTEGER, `endDate` INTEGER, `repeat` TEXT NOT NULL, `repeatEnd` INTEGER, `created` INTEGER, `createdDST` INTEGER NOT NULL, `lastModified` INTEGER, `deleted` INTEGER NOT NULL, `user_userID` INTEGER NOT NULL, `user_firstName` TEXT NOT NULL, `user_lastName` TEXT NOT NULL, `user_deleted` INTEGER, PRIMARY KEY(`id`))")
        // memberCount is NOT NULL while members is nullable text, so a row can record a count
        // without carrying a member list. latestMemberUpdate is nullable as well.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GROUPS` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `memberCount` INTEGER NOT NULL, `latestMemberUpdate` INTEGER, `members` TEXT, PRIMARY KEY(`id`))")
        // federated is the only column here with a default. An insert that leaves it out gets -1.
        // A NOT NULL column can only be added to a table that already holds rows when it has such
        // a non-null default, so any migration adding a column like this needs one too.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Users` (`userID` INTEGER NOT NULL, `socketID` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `online` INTEGER NOT NULL, `status` TEXT, `userStatus` TEXT, `isUserStatusKnown` INTEGER NOT NULL, `active` INTEGER, `deleted` INTEGER, `timeJoined` INTEGER, `registered` INTEGER, `manager` INTEGER NOT NULL, `image` TEXT NOT NULL, `allowsVoipCalls` INTEGER NOT NULL, `ldapLogin` INTEGER NOT NULL, `mxUserId` TEXT, `federated` INTEGER NOT NULL DEFAULT -1, PRIMARY KEY(`userID`))")
        // Every column is NOT NULL and none has a default, so each insert must supply all seven
        // values. The id key comes from the caller, and companyID is a plain column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `COMPANY_MAPS` (`id` INTEGER NOT NULL, `companyID` INTEGER NOT NULL, `server` TEXT NOT NULL, `protocol` TEXT NOT NULL, `type` TEXT NOT NULL, `added` INTEGER NOT NULL, `styles` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // Apart from id and respondStatus, every column is nullable, including all invitee_ and
        // channel_ columns. An invitation row can therefore exist without invitee data, without
        // channel data, or without either, and readers must treat each group as possibly absent.
        db.execSQL("CREATE TABLE IF NOT EXISTS `INVITATIONS` (`id` INTEGER NOT NULL, `eventID` INTEGER, `created` INTEGER, `inviter` INTEGER, `responded` INTEGER, `respondStatus` TEXT NOT NULL, `invitee_userID` INTEGER, `invitee_firstName` TEXT, `invitee_lastName` TEXT, `invitee_deleted` INTEGER, `channel_channelID` INTEGER, `channel_name` TEXT, `channel_image` TEXT, `channel_mayManage` INTEGER, PRIMARY KEY(`id`))")
        // Omitting the key-related columns gives these defaults: encryptionKeySenderID is -1,
        // encryptionKeySignatureStatus is 'unset', and cryptoProperties and matrixProperties are
        // NULL. Conversations and BroadcastList declare the same key-related columns with the same
        // defaults. A change to one of these defaults has to be repeated in each table's statement
        // and in its validation entries.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Channels` (`channelID` INTEGER NOT NULL, `uniqueIdentifier` TEXT, `name` TEXT NOT NULL, `companyID` INTEGER NOT NULL, `description` TEXT, `showActivities` INTEGER, `showMembershipActivities` INTEGER, `managers` TEXT, `pendingInvitations` TEXT, `pendingRequests` TEXT, `pendingInvitationsCount` INTEGER NOT NULL, `pendingRequestsCount` INTEGER NOT NULL, `visible` INTEGER, `groupID` INTEGER NOT NULL, `channelType` TEXT NOT NULL, `writable` TEXT NOT NULL, `invitePermission` TEXT NOT NULL, `memberIDs` TEXT, `image` TEXT, `unread` INTEGER NOT NULL, `isEncrypted` INTEGER, `isFavorite` INTEGER, `membersWithoutKeys` TEXT, `membersWithoutKeysCount` INTEGER NOT NULL, `chat_muted` INTEGER, `lastAction` INTEGER, `lastMembersUpdate` INTEGER, `serviceTimestamp` INTEGER, `keyRequested` INTEGER, `deletedMemberCount` INTEGER NOT NULL, `memberCount` INTEGER NOT NULL, `isLiteObject` INTEGER NOT NULL, `encryptionKey` TEXT, `encryptionKeySignature` TEXT, `signatureExpiry` INTEGER, `encryptionKeySenderID` INTEGER NOT NULL DEFAULT -1, `encryptionKeySignatureStatus` TEXT NOT NULL DEFAULT 'unset', `cryptoProperties` TEXT DEFAULT NULL, `matrixProperties` TEXT DEFAULT NULL, `federated` INTEGER, `isMember` INTEGER, `mayManage` INTEGER, `canWrite` INTEGER, `invitedBy` INTEGER, `invitedByMxUserID` TEXT, `invitedAt` INTEGER, `joined` INTEGER, `confirmation` INTEGER, `muted` INTEGER, PRIMARY KEY(`channelID`))")
        // Keyed by conversation_id rather than an id column. The key-related columns mirror
        // Channels. It has none of the channel-only columns such as companyID, channelType or
        // matrixProperties, and it adds a nullable created value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Conversations` (`conversation_id` INTEGER NOT NULL, `uniqueIdentifier` TEXT, `name` TEXT NOT NULL, `memberIDs` TEXT, `image` TEXT, `unread` INTEGER NOT NULL, `isEncrypted` INTEGER, `isFavorite` INTEGER, `membersWithoutKeys` TEXT, `membersWithoutKeysCount` INTEGER NOT NULL, `chat_muted` INTEGER, `lastAction` INTEGER, `lastMembersUpdate` INTEGER, `serviceTimestamp` INTEGER, `keyRequested` INTEGER, `deletedMemberCount` INTEGER NOT NULL, `memberCount` INTEGER NOT NULL, `isLiteObject` INTEGER NOT NULL, `encryptionKey` TEXT, `encryptionKeySignature` TEXT, `signatureExpiry` INTEGER, `encryptionKeySenderID` INTEGER NOT NULL DEFAULT -1, `encryptionKeySignatureStatus` TEXT NOT NULL DEFAULT 'unset', `cryptoProperties` TEXT DEFAULT NULL, `created` INTEGER, PRIMARY KEY(`conversation_id`))")
        // A single-column table whose key is its only data. Each distinct day value is stored
        // once, and inserting a day that already exists conflicts on the primary key instead of
        // adding a second row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DAYS_WITH_EVENTS` (`day` INTEGER NOT NULL, PRIMARY KEY(`day`))")
        // All five columns are NOT NULL, companyName included, so every insert must supply the
        // company name text next to companyID.
        db.execSQL("CREATE TABLE IF NOT EXISTS `EventFilter` (`eventFilterID` INTEGER NOT NULL, `companyID` INTEGER NOT NULL, `companyName` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`eventFilterID`))")
        // id is AUTOINCREMENT, so SQLite never hands out an id that was used before, even after
        // deletes. With rows 1 to 5, deleting row 5 and inserting again gives 6, not 5. This local
        // id is separate from zennolinID and mxcUri. iv is the only BLOB column in the schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `zennolinID` INTEGER DEFAULT NULL, `mxcUri` TEXT DEFAULT NULL, `name` TEXT NOT NULL, `thumbnailForID` INTEGER, `owner` INTEGER NOT NULL, `parentID` INTEGER NOT NULL, `typeID` INTEGER NOT NULL, `isFolder` INTEGER NOT NULL, `ext` TEXT NOT NULL, `timesDownloaded` INTEGER NOT NULL, `previewURL` TEXT NOT NULL, `previewBase64` TEXT NOT NULL, `downloadURL` TEXT NOT NULL, `status` TEXT NOT NULL, `fileType` TEXT NOT NULL, `dateDeleted` INTEGER, `lastDownload` INTEGER, `uploaded` INTEGER, `latestFolderContentUpdate` INTEGER, `md5` TEXT NOT NULL, `isEncrypted` INTEGER NOT NULL, `iv` BLOB, `encryptionKeys` TEXT, `metaData` TEXT DEFAULT NULL, `permission_rawString` TEXT NOT NULL)")
        // The unique index rejects a second file with the same non-null zennolinID. Multiple rows
        // with a NULL zennolinID are still allowed.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Files_zennolinID` ON `Files` (`zennolinID`)")
        // The same rule applies per mxcUri. A file may have a zennolinID, an mxcUri, both or
        // neither.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Files_mxcUri` ON `Files` (`mxcUri`)")
        // The key (file_id, chat_id) allows one row per file and chat. Sharing the same file into
        // the same chat again conflicts instead of adding a row. The same file in two chats gives
        // two rows, for example (5, 10) and (5, 11). The chat's name, image, member counts and
        // channelType are copied into each row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FileShare` (`file_id` INTEGER NOT NULL, `chat_id` INTEGER NOT NULL, `chatType` TEXT NOT NULL, `name` TEXT NOT NULL, `image` TEXT, `sharedAt` INTEGER NOT NULL, `firstMemberID` INTEGER NOT NULL, `memberCount` INTEGER NOT NULL, `deletedMemberCount` INTEGER NOT NULL, `channelType` TEXT NOT NULL, PRIMARY KEY(`file_id`, `chat_id`))")
        // Keyed by id together with fileType, so one id may appear once for each distinct
        // fileType. Because of the unique index on the next line, each of those rows must also
        // name a different localFileName.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LocalFiles` (`id` INTEGER NOT NULL, `fileType` TEXT NOT NULL, `localFileName` TEXT NOT NULL, `changeIdentifier` TEXT NOT NULL, PRIMARY KEY(`id`, `fileType`))")
        // A row that reuses an existing localFileName fails even when its (id, fileType) key is
        // new. A local file name can therefore belong to only one row.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_LocalFiles_localFileName` ON `LocalFiles` (`localFileName`)")
        // views and downloads default to 0, so an insert that omits them starts both counters at
        // zero. key, url and created are nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ShareLink` (`share_id` INTEGER NOT NULL, `fileID` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `key` TEXT, `url` TEXT, `created` INTEGER, `isShareProtected` INTEGER NOT NULL, `views` INTEGER NOT NULL DEFAULT 0, `downloads` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`share_id`))")
        // `group` is a reserved SQL word, which is why it is backquoted here; any hand-written
        // query on this column needs the same quoting. stickerID is AUTOINCREMENT, so the ids of
        // deleted stickers are not handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Sticker` (`stickerID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `extension` TEXT NOT NULL, `group` TEXT NOT NULL, `category` TEXT NOT NULL)")
        // Unique on name, so two stickers cannot share a name even in different groups or
        // categories. An insert with an existing name conflicts on this index.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Sticker_name` ON `Sticker` (`name`)")
        // Links message ids to file ids, and the key (messageID, fileID) rejects the same link
        // twice. The key index serves lookups by messageID or by both columns together. A lookup
        // by fileID alone has no index of its own.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MessageFileRef` (`messageID` INTEGER NOT NULL, `fileID` INTEGER NOT NULL, PRIMARY KEY(`messageID`, `fileID`))")
        // Three-part key: a row is identified by company, attribute and user together. The same
        // attribute for the same user under another companyID is a separate row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserAttributes` (`companyID` INTEGER NOT NULL, `companyUserAttributeID` INTEGER NOT NULL, `userID` INTEGER NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, `isVisible` INTEGER NOT NULL, PRIMARY KEY(`companyID`, `companyUserAttributeID`, `userID`))")
        // Carries the same key-related columns as Channels and Conversations, with the same -1,
        // 'unset' and NULL defaults. It uses muted rather than chat_muted and adds a NOT NULL
        // userID.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BroadcastList` (`broadcastID` INTEGER NOT NULL, `uniqueIdentifier` TEXT, `name` TEXT NOT NULL, `userID` INTEGER NOT NULL, `created` INTEGER, `unread` INTEGER NOT NULL, `isEncrypted` INTEGER, `isFavorite` INTEGER, `image` TEXT, `memberIDs` TEXT, `membersWithoutKeys` TEXT, `membersWithoutKeysCount` INTEGER NOT NULL, `muted` INTEGER, `lastAction` INTEGER, `lastMembersUpdate` INTEGER, `serviceTimestamp` INTEGER, `keyRequested` INTEGER, `isLiteObject` INTEGER NOT NULL, `encryptionKey` TEXT, `encryptionKeySignature` TEXT, `signatureExpiry` INTEGER, `encryptionKeySenderID` INTEGER NOT NULL DEFAULT -1, `encryptionKeySignatureStatus` TEXT NOT NULL DEFAULT 'unset', `memberCount` INTEGER NOT NULL, `deletedMemberCount` INTEGER NOT NULL, `cryptoProperties` TEXT DEFAULT NULL, PRIMARY KEY(`broadcastID`))")
        // Keyed by userID alone, so the table holds at most one row per user. Storing a different
        // fingerprint for the same user collides with the existing row, and the outcome depends on
        // the conflict handling of the statement that writes it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `VerifiedPublicKey` (`userID` INTEGER NOT NULL, `keyFingerprint` TEXT NOT NULL, `keySignature` TEXT NOT NULL, `time` INTEGER, PRIMARY KEY(`userID`))")
        // The key is mxRoomID alone, so the table holds at most one outbound row per room.
        // sessionID is an ordinary column. useCount starts at 0 when an insert leaves it out.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MgOutboundGroupSessions` (`mxRoomID` TEXT NOT NULL, `sessionID` TEXT NOT NULL, `pickled` TEXT NOT NULL, `creationTime` INTEGER NOT NULL, `sharedHistory` INTEGER NOT NULL, `useCount` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`mxRoomID`))")
        // Keyed by room and session together. One room may hold many inbound rows, while the same
        // sessionID in the same room is stored only once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MgInboundGroupSessions` (`mxRoomID` TEXT NOT NULL, `sessionID` TEXT NOT NULL, `pickled` TEXT NOT NULL, `senderKey` TEXT, `sharedHistory` INTEGER NOT NULL, PRIMARY KEY(`mxRoomID`, `sessionID`))")
        // Keyed by deviceKey and sessionID, so one device key can have several sessions.
        // mxUserIdentifier is nullable and not part of the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OlmSessions` (`deviceKey` TEXT NOT NULL, `sessionID` TEXT NOT NULL, `mxUserIdentifier` TEXT, `pickled` TEXT NOT NULL, `lastMessageTimeStamp` INTEGER NOT NULL, PRIMARY KEY(`deviceKey`, `sessionID`))")
        // The four-column key is session, user, device and device identity key. mxRoomID,
        // scUserID, algorithm and chainIndex sit outside it. Recording the same session for the
        // same device twice therefore conflicts, even if the room or chainIndex differs.
        db.execSQL("CREATE TABLE IF NOT EXISTS `MgSharedSessions` (`sessionID` TEXT NOT NULL, `mxUserID` TEXT NOT NULL, `mxDeviceID` TEXT NOT NULL, `mxDeviceIdentityKey` TEXT NOT NULL, `mxRoomID` TEXT NOT NULL, `scUserID` INTEGER, `algorithm` TEXT, `chainIndex` INTEGER NOT NULL, PRIMARY KEY(`sessionID`, `mxUserID`, `mxDeviceID`, `mxDeviceIdentityKey`))")
        // The key (userID, type) lets one user hold several keys, as long as their type values
        // differ. signature and serverSignature are nullable.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserPublicKey` (`userID` INTEGER NOT NULL, `type` TEXT NOT NULL, `publicKey` TEXT NOT NULL, `keyFormat` TEXT NOT NULL, `signature` TEXT, `serverSignature` TEXT, PRIMARY KEY(`userID`, `type`))")
        // Has its own AUTOINCREMENT id, and fileID ties a row to a file only by value. No foreign
        // key links it to Files, so deleting a file row leaves its key row in place unless code
        // deletes it as well.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FileEncryptionKeys` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `fileID` INTEGER NOT NULL)")
        // Unique on fileID, so at most one key row exists per file id. A second insert for the
        // same fileID conflicts on this index.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FileEncryptionKeys_fileID` ON `FileEncryptionKeys` (`fileID`)")
        // Room's bookkeeping table, created alongside the app tables. It appears in neither
        // dropAllTables, the invalidation list nor clearAllTables, so it survives a clear.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on a fixed id keeps exactly one row. The hash literal must equal the
        // identity hash passed to RoomOpenHelper. On later opens the stored value is compared with
        // it, and a mismatch makes opening fail instead of running against an unknown schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bcd0064eaa8b3acb7e104e2ddf76fe35')")
      }

      // Used when Room rebuilds the database instead of migrating. Every app table is dropped, and
      // IF EXISTS makes an absent one harmless. Then each registered callback's
      // onDestructiveMigration runs, and afterwards the open helper calls createAllTables. All
      // data in these tables is lost.
      public override fun dropAllTables(db: SupportSQLiteDatabase): Unit {
        db.execSQL("DROP TABLE IF EXISTS `Companies`")
        db.execSQL("DROP TABLE IF EXISTS `Roles`")
        db.execSQL("DROP TABLE IF EXISTS `CompanyRolesRef`")
        db.execSQL("DROP TABLE IF EXISTS `EVENTS`")
        db.execSQL("DROP TABLE IF EXISTS `GROUPS`")
        db.execSQL("DROP TABLE IF EXISTS `Users`")
        db.execSQL("DROP TABLE IF EXISTS `COMPANY_MAPS`")
        db.execSQL("DROP TABLE IF EXISTS `INVITATIONS`")
        db.execSQL("DROP TABLE IF EXISTS `Channels`")
        db.execSQL("DROP TABLE IF EXISTS `Conversations`")
        db.execSQL("DROP TABLE IF EXISTS `DAYS_WITH_EVENTS`")
        db.execSQL("DROP TABLE IF EXISTS `EventFilter`")
        db.execSQL("DROP TABLE IF EXISTS `Files`")
        db.execSQL("DROP TABLE IF EXISTS `FileShare`")
        db.execSQL("DROP TABLE IF EXISTS `LocalFiles`")
        db.execSQL("DROP TABLE IF EXISTS `ShareLink`")
        db.execSQL("DROP TABLE IF EXISTS `Sticker`")
        db.execSQL("DROP TABLE IF EXISTS `MessageFileRef`")
        db.execSQL("DROP TABLE IF EXISTS `UserAttributes`")
        db.execSQL("DROP TABLE IF EXISTS `BroadcastList`")
        db.execSQL("DROP TABLE IF EXISTS `VerifiedPublicKey`")
        db.execSQL("DROP TABLE IF EXISTS `MgOutboundGroupSessions`")
        db.execSQL("DROP TABLE IF EXISTS `MgInboundGroupSessions`")
        db.execSQL("DROP TABLE IF EXISTS `OlmSessions`")
        db.execSQL("DROP TABLE IF EXISTS `MgSharedSessions`")
        db.execSQL("DROP TABLE IF EXISTS `UserPublicKey`")
        db.execSQL("DROP TABLE IF EXISTS `FileEncryptionKeys`")
        // mCallbacks is null when no callbacks were registered, hence the check. Callbacks run in
        // list order and receive a database whose tables are already dropped and not yet
        // recreated, because createAllTables runs only after this method returns.
        val _callbacks: List<RoomDatabase.Callback>? = this@EncryptedRoomDatabase_Impl.mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Runs after createAllTables on a new file and only forwards to each registered callback. A
      // callback that seeds data therefore finds every table already in place.
      public override fun onCreate(db: SupportSQLiteDatabase): Unit {
        val _callbacks: List<RoomDatabase.Callback>? = this@EncryptedRoomDatabase_Impl.mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // Runs on every open, after creation or migration. The order matters: mDatabase and the
      // invalidation tracker are set up before the user callbacks run, so a callback that works
      // with the database in onOpen finds both ready.
      public override fun onOpen(db: SupportSQLiteDatabase): Unit {
        // Stores this connection as the base class's current database. RoomDatabase reads
        // mDatabase, for example when reporting whether it is open.
        this@EncryptedRoomDatabase_Impl.mDatabase = db
        // Prepares the invalidation tracker on this connection for the table names given in
        // createInvalidationTracker. Without this step, observing DAO queries would not learn
        // about writes to those tables.
        this@EncryptedRoomDatabase_Impl.internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = this@EncryptedRoomDatabase_Impl.mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // No work runs after migrations. The schema check in onValidateSchema is what confirms a
      // migration's result.
      public override fun onPostMigrate(db: SupportSQLiteDatabase): Unit {
      }

      // Before migrations run, dropFtsSyncTriggers removes triggers that Room uses to keep FTS
      // tables in sync. This schema has no FTS tables, as the empty shadow-table map in
      // createInvalidationTracker shows, so typically nothing matches.
      public override fun onPreMigrate(db: SupportSQLiteDatabase): Unit {
        dropFtsSyncTriggers(db)
      }

      // Checks each table in the same order as createAllTables. It builds the expected TableInfo
      // from literal column, foreign-key and index data, reads the live table, and returns a
      // failure at the first difference. Only the first mismatching table is reported, so
      // correcting one may reveal another on the next open. A true result lets opening continue; a
      // false one stops Room with the Expected/Found text.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The capacity 49 equals the number of Companies columns and is only a sizing hint. What
        // the check compares is the set of entries put below.
        val _columnsCompanies: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(49)
        // TableInfo.Column takes the name, the declared type, the NOT NULL flag, the position in
        // the primary key (1-based, 0 when not part of it), the default value as SQL text, and an
        // origin flag that is 1 on every entry here. companyID is the sole key column, hence
        // position 1.
        _columnsCompanies.put("companyID", TableInfo.Column("companyID", "INTEGER", true, 1, null,
            1))
        _columnsCompanies.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsCompanies.put("company_quota", TableInfo.Column("company_quota", "INTEGER", true, 0,
            null, 1))
        _columnsCompanies.put("maxUsers", TableInfo.Column("maxUsers", "INTEGER", true, 0, null, 1))
        _columnsCompanies.put("created", TableInfo.Column("created", "INTEGER", false, 0, null, 1))
        _columnsCompanies.put("deleted", TableInfo.Column("deleted", "INTEGER", false, 0, null, 1))
        _columnsCompanies.put("onlinePayment", TableInfo.Column("onlinePayment", "INTEGER", false, 0,
            null, 1))
        _columnsCompanies.put("freemium", TableInfo.Column("freemium", "INTEGER", false, 0, null, 1))
        _columnsCompanies.put("logo", TableInfo.Column("logo", "TEXT", true, 0, null, 1))
        _columnsCompanies.put("logoURL", TableInfo.Column("logoURL", "TEXT", true, 0, null, 1))
        _columnsCompanies.put("userCount", TableInfo.Column("userCount", "INTEGER", true, 0, null, 1))
        _columnsCompanies.put("createdUserCount", TableInfo.Column("createdUserCount", "INTEGER",
            true, 0, null, 1))
        _columnsCompanies.put("features", TableInfo.Column("features", "TEXT", false, 0, null, 1))
        _columnsCompanies.put("marketplaceModules", TableInfo.Column("marketplaceModules", "TEXT",
            false, 0, null, 1))
        _columnsCompanies.put("provider", TableInfo.Column("provider", "TEXT", false, 0, null, 1))
        _columnsCompanies.put("domains", TableInfo.Column("domains", "TEXT", false, 0, null, 1))
        _columnsCompanies.put("domain", TableInfo.Column("domain", "TEXT", false, 0, null, 1))
        _columnsCompanies.put("isProtected", TableInfo.Column("isProtected", "INTEGER", false, 0,
            null, 1))
        _columnsCompanies.put("deactivated", TableInfo.Column("deactivated", "INTEGER", false, 0,
            null, 1))
        _columnsCompanies.put("permission", TableInfo.Column("permission", "TEXT", false, 0, null,
            1))
        _columnsCompanies.put("timeJoined", TableInfo.Column("timeJoined", "INTEGER", false, 0,
            null, 1))
        _columnsCompanies.put("membershipExpiry", TableInfo.Column("membershipExpiry", "INTEGER",
            false, 0, null, 1))
        _columnsCompanies.put("unreadMessages", TableInfo.Column("unreadMessages", "INTEGER", true,
            0, null, 1))
        // The settings columns are all nullable, matching the CREATE statement. Making any one of
        // them NOT NULL means changing both places and migrating existing rows, because rows
        // holding NULL there would violate the new constraint.
        _columnsCompanies.put("settingscompany_id", TableInfo.Column("settingscompany_id",
            "INTEGER", false, 0, null, 1))
        _columnsCompanies.put("settingsclient_count", TableInfo.Column("settingsclient_count",
            "INTEGER", false, 0, null, 1))
        _columnsCompanies.put("settingsencryption", TableInfo.Column("settingsencryption", "INTEGER",
            false, 0, null, 1))
        _columnsCompanies.put("settingsfile_export", TableInfo.Column("settingsfile_export",
            "INTEGER", false, 0, null, 1))
        _columnsCompanies.put("settingsfile_import", TableInfo.Column("settingsfile_import",
            "INTEGER", false, 0, null, 1))
        _columnsCompanies.put("settingsshare_links", TableInfo.Column("settingsshare_links",
            "INTEGER", false, 0, null, 1))
        _columnsCompanies.put("settingsdevice_gps", TableInfo.Column("settingsdevice_gps", "TEXT",
            false, 0, null, 1))
        _columnsCompanies.put("settingsdevice_pin", TableInfo.Column("settingsdevice_pin", "TEXT",
            false, 0, null, 1))
        _columnsCompanies.put("settingslockscreen_content",
            TableInfo.Column("settingslockscreen_content", "TEXT", false, 0, null, 1))
        _columnsCompanies.put("settingschangePassword", TableInfo.Column("settingschangePassword",
            "INTEGER", false, 0, null, 1))
        _columnsCompanies.put("settingschangeEmail", TableInfo.Column("settingschangeEmail",
            "INTEGER", false, 0, null, 1))
        _columnsCompanies.put("settingsdevice_pin_delay",
            TableInfo.Column("settingsdevice_pin_delay", "INTEGER", false, 0, null, 1))
        _columnsCompanies.put("settingsstatus_list", TableInfo.Column("settingsstatus_list", "TEXT",
            false, 0, null, 1))
        _columnsCompanies.put("settingsttl_content", TableInfo.Column("settingsttl_content",
            "INTEGER", false, 0, null, 1))
        _columnsCompanies.put("settingsttl_marked_content",
            TableInfo.Column("settingsttl_marked_content", "INTEGER", false, 0, null, 1))
        _columnsCompanies.put("settingspasswordPolicy", TableInfo.Column("settingspasswordPolicy",
            "TEXT", false, 0, null, 1))
        _columnsCompanies.put("settingsopenChannels", TableInfo.Column("settingsopenChannels",
            "INTEGER", false, 0, null, 1))
        _columnsCompanies.put("settingscanDeleteAccount",
            TableInfo.Column("settingscanDeleteAccount", "INTEGER", false, 0, null, 1))
        _columnsCompanies.put("settingsdeviceManagementEnabled",
            TableInfo.Column("settingsdeviceManagementEnabled", "INTEGER", false, 0, null, 1))
        _columnsCompanies.put("settingsforceDeviceNotificationsEnabled",
            TableInfo.Column("settingsforceDeviceNotificationsEnabled", "INTEGER", false, 0, null, 1))
        _columnsCompanies.put("settingscanDeleteMessages",
            TableInfo.Column("settingscanDeleteMessages", "INTEGER", false, 0, null, 1))
        _columnsCompanies.put("settingscanShareUnencryptedFilesIntoEncryptedChats",
            TableInfo.Column("settingscanShareUnencryptedFilesIntoEncryptedChats", "INTEGER", false, 0,
            null, 1))
        // The address columns form the NOT NULL block of this table. Their true flag mirrors the
        // NOT NULL in createAllTables.
        _columnsCompanies.put("addressstreet", TableInfo.Column("addressstreet", "TEXT", true, 0,
            null, 1))
        _columnsCompanies.put("addresszipcode", TableInfo.Column("addresszipcode", "TEXT", true, 0,
            null, 1))
        _columnsCompanies.put("addresscity", TableInfo.Column("addresscity", "TEXT", true, 0, null,
            1))
        _columnsCompanies.put("addresscountryCode", TableInfo.Column("addresscountryCode", "TEXT",
            true, 0, null, 1))
        // Empty, because no table in this schema declares a foreign key. Every foreign-key set
        // below is empty too, and a live table that had one would fail the comparison.
        val _foreignKeysCompanies: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesCompanies: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCompanies: TableInfo = TableInfo("Companies", _columnsCompanies,
            _foreignKeysCompanies, _indicesCompanies)
        val _existingCompanies: TableInfo = TableInfo.read(db, "Companies")
        // The comparison covers name, columns, foreign keys and indices. Column types are compared
        // by their SQLite type affinity, so switching a column between TEXT and INTEGER is caught.
        if (!_infoCompanies.equals(_existingCompanies)) {
          // The message names the table and, in parentheses, a class, then prints both the
          // expected and the found TableInfo, so the differing column can be read off the error.
          return RoomOpenHelper.ValidationResult(false,
              "Companies(de.weldetia.zennolin.room.encrypted.entities.Company_Room).\n Expected:\n" +
              _infoCompanies + "\n Found:\n" + _existingCompanies)
        }
        // Roles has seven columns with roleID at key position 1. time and permissions are the only
        // nullable ones.
        val _columnsRoles: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        _columnsRoles.put("roleID", TableInfo.Column("roleID", "INTEGER", true, 1, null, 1))
        _columnsRoles.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsRoles.put("companyID", TableInfo.Column("companyID", "INTEGER", true, 0, null, 1))
        _columnsRoles.put("global", TableInfo.Column("global", "INTEGER", true, 0, null, 1))
        _columnsRoles.put("editable", TableInfo.Column("editable", "INTEGER", true, 0, null, 1))
        _columnsRoles.put("time", TableInfo.Column("time", "INTEGER", false, 0, null, 1))
        _columnsRoles.put("permissions", TableInfo.Column("permissions", "TEXT", false, 0, null, 1))
        val _foreignKeysRoles: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesRoles: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRoles: TableInfo = TableInfo("Roles", _columnsRoles, _foreignKeysRoles,
            _indicesRoles)
        val _existingRoles: TableInfo = TableInfo.read(db, "Roles")
        if (!_infoRoles.equals(_existingRoles)) {
          return RoomOpenHelper.ValidationResult(false,
              "Roles(de.weldetia.zennolin.room.encrypted.entities.Role_Room).\n Expected:\n" +
              _infoRoles + "\n Found:\n" + _existingRoles)
        }
        // CompanyRolesRef uses positions 1 and 2 to encode the order of PRIMARY KEY(companyID,
        // roleID). Swapping them would fail the check even though the columns themselves match.
        val _columnsCompanyRolesRef: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(2)
        _columnsCompanyRolesRef.put("companyID", TableInfo.Column("companyID", "INTEGER", true, 1,
            null, 1))
        _columnsCompanyRolesRef.put("roleID", TableInfo.Column("roleID", "INTEGER", true, 2, null, 1))
        val _foreignKeysCompanyRolesRef: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesCompanyRolesRef: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // Index takes a name, a unique flag, the columns and their sort orders. false matches the
        // plain CREATE INDEX; the unique indices further down pass true.
        _indicesCompanyRolesRef.add(TableInfo.Index("index_CompanyRolesRef_roleID", false,
            listOf("roleID"), listOf("ASC")))
        val _infoCompanyRolesRef: TableInfo = TableInfo("CompanyRolesRef", _columnsCompanyRolesRef,
            _foreignKeysCompanyRolesRef, _indicesCompanyRolesRef)
        val _existingCompanyRolesRef: TableInfo = TableInfo.read(db, "CompanyRolesRef")
        if (!_infoCompanyRolesRef.equals(_existingCompanyRolesRef)) {
          return RoomOpenHelper.ValidationResult(false,
              "CompanyRolesRef(de.weldetia.zennolin.room.encrypted.entities.CompanyRolesCrossRef).\n Expected:\n" +
              _infoCompanyRolesRef + "\n Found:\n" + _existingCompanyRolesRef)
        }
        // EVENTS has twenty columns with id at key position 1. The user_ columns are checked like
        // any other column of the table.
        val _columnsEVENTS: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(20)
        _columnsEVENTS.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsEVENTS.put("companyID", TableInfo.Column("companyID", "INTEGER", true, 0, null, 1))
        _columnsEVENTS.put("modifiedByID", TableInfo.Column("modifiedByID", "INTEGER", false, 0,
            null, 1))
        _columnsEVENTS.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsEVENTS.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsEVENTS.put("description", TableInfo.Column("description", "TEXT", true, 0, null, 1))
        _columnsEVENTS.put("location", TableInfo.Column("location", "TEXT", false, 0, null, 1))
        _columnsEVENTS.put("allDay", TableInfo.Column("allDay", "INTEGER", true, 0, null, 1))
        _columnsEVENTS.put("startDate", TableInfo.Column("startDate", "INTEGER", false, 0, null, 1))
        _columnsEVENTS.put("endDate", TableInfo.Column("endDate", "INTEGER", false, 0, null, 1))
        _columnsEVENTS.put("repeat", TableInfo.Column("repeat", "TEXT", true, 0, null, 1))
        _columnsEVENTS.put("repeatEnd", TableInfo.Column("repeatEnd", "INTEGER", false, 0, null, 1))
        _columnsEVENTS.put("created", TableInfo.Column("created", "INTEGER", false, 0, null, 1))
        _columnsEVENTS.put("createdDST", TableInfo.Column("createdDST", "INTEGER", true, 0, null, 1))
        _columnsEVENTS.put("lastModified", TableInfo.Column("lastModified", "INTEGER", false, 0,
            null, 1))
        _columnsEVENTS.put("deleted", TableInfo.Column("deleted", "INTEGER", true, 0, null, 1))
        _columnsEVENTS.put("user_userID", TableInfo.Column("user_userID", "INTEGER", true, 0, null,
            1))
        _columnsEVENTS.put("user_firstName", TableInfo.Column("user_firstName", "TEXT", true, 0,
            null, 1))
        _columnsEVENTS.put("user_lastName", TableInfo.Column("user_lastName", "TEXT", true, 0, null,
            1))
        _columnsEVENTS.put("user_deleted", TableInfo.Column("user_deleted", "INTEGER", false, 0,
            null, 1))
        val _foreignKeysEVENTS: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesEVENTS: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoEVENTS: TableInfo = TableInfo("EVENTS", _columnsEVENTS, _foreignKeysEVENTS,
            _indicesEVENTS)
        val _existingEVENTS: TableInfo = TableInfo.read(db, "EVENTS")
        if (!_infoEVENTS.equals(_existingEVENTS)) {
          return RoomOpenHelper.ValidationResult(false,
              "EVENTS(de.weldetia.zennolin.room.encrypted.entities.Event_Room).\n Expected:\n" +
              _infoEVENTS + "\n Found:\n" + _existingEVENTS)
        }
        // GROUPS has no indices and no foreign keys, so only its six columns decide the result.
        val _columnsGROUPS: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsGROUPS.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsGROUPS.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsGROUPS.put("description", TableInfo.Column("description", "TEXT", true, 0, null, 1))
        _columnsGROUPS.put("memberCount", TableInfo.Column("memberCount", "INTEGER", true, 0, null,
            1))
        _columnsGROUPS.put("latestMemberUpdate", TableInfo.Column("latestMemberUpdate", "INTEGER",
            false, 0, null, 1))
        _columnsGROUPS.put("members", TableInfo.Column("members", "TEXT", false, 0, null, 1))
        val _foreignKeysGROUPS: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesGROUPS: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoGROUPS: TableInfo = TableInfo("GROUPS", _columnsGROUPS, _foreignKeysGROUPS,
            _indicesGROUPS)
        val _existingGROUPS: TableInfo = TableInfo.read(db, "GROUPS")
        if (!_infoGROUPS.equals(_existingGROUPS)) {
          return RoomOpenHelper.ValidationResult(false,
              "GROUPS(de.weldetia.zennolin.users.db.Group_Room).\n Expected:\n" +
              _infoGROUPS + "\n Found:\n" + _existingGROUPS)
        }
        // Users has eighteen columns with userID at key position 1.
        val _columnsUsers: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(18)
        _columnsUsers.put("userID", TableInfo.Column("userID", "INTEGER", true, 1, null, 1))
        _columnsUsers.put("socketID", TableInfo.Column("socketID", "TEXT", true, 0, null, 1))
        _columnsUsers.put("firstName", TableInfo.Column("firstName", "TEXT", true, 0, null, 1))
        _columnsUsers.put("lastName", TableInfo.Column("lastName", "TEXT", true, 0, null, 1))
        _columnsUsers.put("online", TableInfo.Column("online", "INTEGER", true, 0, null, 1))
        _columnsUsers.put("status", TableInfo.Column("status", "TEXT", false, 0, null, 1))
        _columnsUsers.put("userStatus", TableInfo.Column("userStatus", "TEXT", false, 0, null, 1))
        _columnsUsers.put("isUserStatusKnown", TableInfo.Column("isUserStatusKnown", "INTEGER", true,
            0, null, 1))
        _columnsUsers.put("active", TableInfo.Column("active", "INTEGER", false, 0, null, 1))
        _columnsUsers.put("deleted", TableInfo.Column("deleted", "INTEGER", false, 0, null, 1))
        _columnsUsers.put("timeJoined", TableInfo.Column("timeJoined", "INTEGER", false, 0, null, 1))
        _columnsUsers.put("registered", TableInfo.Column("registered", "INTEGER", false, 0, null, 1))
        _columnsUsers.put("manager", TableInfo.Column("manager", "INTEGER", true, 0, null, 1))
        _columnsUsers.put("image", TableInfo.Column("image", "TEXT", true, 0, null, 1))
        _columnsUsers.put("allowsVoipCalls", TableInfo.Column("allowsVoipCalls", "INTEGER", true, 0,
            null, 1))
        _columnsUsers.put("ldapLogin", TableInfo.Column("ldapLogin", "INTEGER", true, 0, null, 1))
        _columnsUsers.put("mxUserId", TableInfo.Column("mxUserId", "TEXT", false, 0, null, 1))
        // The default is given as the SQL text -1, the same text as DEFAULT -1 in the CREATE
        // statement. A change to this default has to be written identically in both places.
        _columnsUsers.put("federated", TableInfo.Column("federated", "INTEGER", true, 0, "-1", 1))
        val _foreignKeysUsers: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesUsers: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoUsers: TableInfo = TableInfo("Users", _columnsUsers, _foreignKeysUsers, _indicesUsers)
        val _existingUsers: TableInfo = TableInfo.read(db, "Users")
        if (!_infoUsers.equals(_existingUsers)) {
          return RoomOpenHelper.ValidationResult(false,
              "Users(de.weldetia.zennolin.users.db.User_Room).\n Expected:\n" +
              _infoUsers + "\n Found:\n" + _existingUsers)
        }
        // COMPANY_MAPS is checked with every column NOT NULL and id at key position 1, matching
        // its CREATE statement.
        val _columnsCOMPANYMAPS: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(7)
        _columnsCOMPANYMAPS.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsCOMPANYMAPS.put("companyID", TableInfo.Column("companyID", "INTEGER", true, 0, null,
            1))
        _columnsCOMPANYMAPS.put("server", TableInfo.Column("server", "TEXT", true, 0, null, 1))
        _columnsCOMPANYMAPS.put("protocol", TableInfo.Column("protocol", "TEXT", true, 0, null, 1))
        _columnsCOMPANYMAPS.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsCOMPANYMAPS.put("added", TableInfo.Column("added", "INTEGER", true, 0, null, 1))
        _columnsCOMPANYMAPS.put("styles", TableInfo.Column("styles", "TEXT", true, 0, null, 1))
        val _foreignKeysCOMPANYMAPS: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesCOMPANYMAPS: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoCOMPANYMAPS: TableInfo = TableInfo("COMPANY_MAPS", _columnsCOMPANYMAPS,
            _foreignKeysCOMPANYMAPS, _indicesCOMPANYMAPS)
        val _existingCOMPANYMAPS: TableInfo = TableInfo.read(db, "COMPANY_MAPS")
        if (!_infoCOMPANYMAPS.equals(_existingCOMPANYMAPS)) {
          return RoomOpenHelper.ValidationResult(false,
              "COMPANY_MAPS(de.weldetia.zennolin.room.encrypted.entities.CompanyMap_Room).\n Expected:\n" +
              _infoCOMPANYMAPS + "\n Found:\n" + _existingCOMPANYMAPS)
        }
        // All INVITATIONS columns except id and respondStatus are checked as nullable, so the
        // invitee_ and channel_ groups may be entirely null in stored rows.
        val _columnsINVITATIONS: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(14)
        _columnsINVITATIONS.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsINVITATIONS.put("eventID", TableInfo.Column("eventID", "INTEGER", false, 0, null, 1))
        _columnsINVITATIONS.put("created", TableInfo.Column("created", "INTEGER", false, 0, null, 1))
        _columnsINVITATIONS.put("inviter", TableInfo.Column("inviter", "INTEGER", false, 0, null, 1))
        _columnsINVITATIONS.put("responded", TableInfo.Column("responded", "INTEGER", false, 0, null,
            1))
        _columnsINVITATIONS.put("respondStatus", TableInfo.Column("respondStatus", "TEXT", true, 0,
            null, 1))
        _columnsINVITATIONS.put("invitee_userID", TableInfo.Column("invitee_userID", "INTEGER",
            false, 0, null, 1))
        _columnsINVITATIONS.put("invitee_firstName", TableInfo.Column("invitee_firstName", "TEXT",
            false, 0, null, 1))
        _columnsINVITATIONS.put("invitee_lastName", TableInfo.Column("invitee_lastName", "TEXT",
            false, 0, null, 1))
        _columnsINVITATIONS.put("invitee_deleted", TableInfo.Column("invitee_deleted", "INTEGER",
            false, 0, null, 1))
        _columnsINVITATIONS.put("channel_channelID", TableInfo.Column("channel_channelID", "INTEGER",
            false, 0, null, 1))
        _columnsINVITATIONS.put("channel_name", TableInfo.Column("channel_name", "TEXT", false, 0,
            null, 1))
        _columnsINVITATIONS.put("channel_image", TableInfo.Column("channel_image", "TEXT", false, 0,
            null, 1))
        _columnsINVITATIONS.put("channel_mayManage", TableInfo.Column("channel_mayManage", "INTEGER",
            false, 0, null, 1))
        val _foreignKeysINVITATIONS: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesINVITATIONS: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoINVITATIONS: TableInfo = TableInfo("INVITATIONS", _columnsINVITATIONS,
            _foreignKeysINVITATIONS, _indicesINVITATIONS)
        val _existingINVITATIONS: TableInfo = TableInfo.read(db, "INVITATIONS")
        if (!_infoINVITATIONS.equals(_existingINVITATIONS)) {
          return RoomOpenHelper.ValidationResult(false,
              "INVITATIONS(de.weldetia.zennolin.room.encrypted.entities.Invitation_Room).\n Expected:\n" +
              _infoINVITATIONS + "\n Found:\n" + _existingINVITATIONS)
        }
        // Channels has 49 columns, the same count as Companies, with channelID at key position 1.
        val _columnsChannels: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(49)
        _columnsChannels.put("channelID", TableInfo.Column("channelID", "INTEGER", true, 1, null, 1))
        _columnsChannels.put("uniqueIdentifier", TableInfo.Column("uniqueIdentifier", "TEXT", false,
            0, null, 1))
        _columnsChannels.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsChannels.put("companyID", TableInfo.Column("companyID", "INTEGER", true, 0, null, 1))
        _columnsChannels.put("description", TableInfo.Column("description", "TEXT", false, 0, null,
            1))
        _columnsChannels.put("showActivities", TableInfo.Column("showActivities", "INTEGER", false,
            0, null, 1))
        _columnsChannels.put("showMembershipActivities",
            TableInfo.Column("showMembershipActivities", "INTEGER", false, 0, null, 1))
        _columnsChannels.put("managers", TableInfo.Column("managers", "TEXT", false, 0, null, 1))
        _columnsChannels.put("pendingInvitations", TableInfo.Column("pendingInvitations", "TEXT",
            false, 0, null, 1))
        _columnsChannels.put("pendingRequests", TableInfo.Column("pendingRequests", "TEXT", false, 0,
            null, 1))
        _columnsChannels.put("pendingInvitationsCount",
            TableInfo.Column("pendingInvitationsCount", "INTEGER", true, 0, null, 1))
        _columnsChannels.put("pendingRequestsCount", TableInfo.Column("pendingRequestsCount",
            "INTEGER", true, 0, null, 1))
        _columnsChannels.put("visible", TableInfo.Column("visible", "INTEGER", false, 0, null, 1))
        _columnsChannels.put("groupID", TableInfo.Column("groupID", "INTEGER", true, 0, null, 1))
        _columnsChannels.put("channelType", TableInfo.Column("channelType", "TEXT", true, 0, null, 1))
        _columnsChannels.put("writable", TableInfo.Column("writable", "TEXT", true, 0, null, 1))
        _columnsChannels.put("invitePermission", TableInfo.Column("invitePermission", "TEXT", true, 0,
            null, 1))
        _columnsChannels.put("memberIDs", TableInfo.Column("memberIDs", "TEXT", false, 0, null, 1))
        _columnsChannels.put("image", TableInfo.Column("image", "TEXT", false, 0, null, 1))
        _columnsChannels.put("unread", TableInfo.Column("unread", "INTEGER", true, 0, null, 1))
        _columnsChannels.put("isEncrypted", TableInfo.Column("isEncrypted", "INTEGER", false, 0,
            null, 1))
        _columnsChannels.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", false, 0, null,
            1))
        _columnsChannels.put("membersWithoutKeys", TableInfo.Column("membersWithoutKeys", "TEXT",
            false, 0, null, 1))
        _columnsChannels.put("membersWithoutKeysCount",
            TableInfo.Column("membersWithoutKeysCount", "INTEGER", true, 0, null, 1))
        _columnsChannels.put("chat_muted", TableInfo.Column("chat_muted", "INTEGER", false, 0, null,
            1))
        _columnsChannels.put("lastAction", TableInfo.Column("lastAction", "INTEGER", false, 0, null,
            1))
        _columnsChannels.put("lastMembersUpdate", TableInfo.Column("lastMembersUpdate", "INTEGER",
            false, 0, null, 1))
        _columnsChannels.put("serviceTimestamp", TableInfo.Column("serviceTimestamp", "INTEGER",
            false, 0, null, 1))
        _columnsChannels.put("keyRequested", TableInfo.Column("keyRequested", "INTEGER", false, 0,
            null, 1))
        _columnsChannels.put("deletedMemberCount", TableInfo.Column("deletedMemberCount", "INTEGER",
            true, 0, null, 1))
        _columnsChannels.put("memberCount", TableInfo.Column("memberCount", "INTEGER", true, 0, null,
            1))
        _columnsChannels.put("isLiteObject", TableInfo.Column("isLiteObject", "INTEGER", true, 0,
            null, 1))
        _columnsChannels.put("encryptionKey", TableInfo.Column("encryptionKey", "TEXT", false, 0,
            null, 1))
        _columnsChannels.put("encryptionKeySignature",
            TableInfo.Column("encryptionKeySignature", "TEXT", false, 0, null, 1))
        _columnsChannels.put("signatureExpiry", TableInfo.Column("signatureExpiry", "INTEGER", false,
            0, null, 1))
        // The default -1 for encryptionKeySenderID matches the CREATE statement. The same value
        // appears in the Conversations and BroadcastList entries.
        _columnsChannels.put("encryptionKeySenderID", TableInfo.Column("encryptionKeySenderID",
            "INTEGER", true, 0, "-1", 1))
        // The default is written as 'unset' including its single quotes, because the string
        // literal is what the CREATE statement declares and what SQLite reports back.
        _columnsChannels.put("encryptionKeySignatureStatus",
            TableInfo.Column("encryptionKeySignatureStatus", "TEXT", true, 0, "'unset'", 1))
        // This default is the text NULL, not a Kotlin null: the column declares DEFAULT NULL,
        // while columns with no DEFAULT clause pass null.
        _columnsChannels.put("cryptoProperties", TableInfo.Column("cryptoProperties", "TEXT", false,
            0, "NULL", 1))
        _columnsChannels.put("matrixProperties", TableInfo.Column("matrixProperties", "TEXT", false,
            0, "NULL", 1))
        _columnsChannels.put("federated", TableInfo.Column("federated", "INTEGER", false, 0, null, 1))
        _columnsChannels.put("isMember", TableInfo.Column("isMember", "INTEGER", false, 0, null, 1))
        _columnsChannels.put("mayManage", TableInfo.Column("mayManage", "INTEGER", false, 0, null, 1))
        _columnsChannels.put("canWrite", TableInfo.Column("canWrite", "INTEGER", false, 0, null, 1))
        _columnsChannels.put("invitedBy", TableInfo.Column("invitedBy", "INTEGER", false, 0, null, 1))
        _columnsChannels.put("invitedByMxUserID", TableInfo.Column("invitedByMxUserID", "TEXT", false,
            0, null, 1))
        _columnsChannels.put("invitedAt", TableInfo.Column("invitedAt", "INTEGER", false, 0, null, 1))
        _columnsChannels.put("joined", TableInfo.Column("joined", "INTEGER", false, 0, null, 1))
        _columnsChannels.put("confirmation", TableInfo.Column("confirmation", "INTEGER", false, 0,
            null, 1))
        _columnsChannels.put("muted", TableInfo.Column("muted", "INTEGER", false, 0, null, 1))
        val _foreignKeysChannels: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesChannels: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoChannels: TableInfo = TableInfo("Channels", _columnsChannels, _foreignKeysChannels,
            _indicesChannels)
        val _existingChannels: TableInfo = TableInfo.read(db, "Channels")
        if (!_infoChannels.equals(_existingChannels)) {
          return RoomOpenHelper.ValidationResult(false,
              "Channels(de.weldetia.zennolin.room.encrypted.entities.Channel_Room).\n Expected:\n" +
              _infoChannels + "\n Found:\n" + _existingChannels)
        }
        // Conversations has 25 columns with conversation_id at key position 1.
        val _columnsConversations: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(25)
        _columnsConversations.put("conversation_id", TableInfo.Column("conversation_id", "INTEGER",
            true, 1, null, 1))
        _columnsConversations.put("uniqueIdentifier", TableInfo.Column("uniqueIdentifier", "TEXT",
            false, 0, null, 1))
        _columnsConversations.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsConversations.put("memberIDs", TableInfo.Column("memberIDs", "TEXT", false, 0, null,
            1))
        _columnsConversations.put("image", TableInfo.Column("image", "TEXT", false, 0, null, 1))
        _columnsConversations.put("unread", TableInfo.Column("unread", "INTEGER", true, 0, null, 1))
        _columnsConversations.put("isEncrypted", TableInfo.Column("isEncrypted", "INTEGER", false, 0,
            null, 1))
        _columnsConversations.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", false, 0,
            null, 1))
        _columnsConversations.put("membersWithoutKeys", TableInfo.Column("membersWithoutKeys", "TEXT",
            false, 0, null, 1))
        _columnsConversations.put("membersWithoutKeysCount",
            TableInfo.Column("membersWithoutKeysCount", "INTEGER", true, 0, null, 1))
        _columnsConversations.put("chat_muted", TableInfo.Column("chat_muted", "INTEGER", false, 0,
            null, 1))
        _columnsConversations.put("lastAction", TableInfo.Column("lastAction", "INTEGER", false, 0,
            null, 1))
        _columnsConversations.put("lastMembersUpdate", TableInfo.Column("lastMembersUpdate",
            "INTEGER", false, 0, null, 1))
        _columnsConversations.put("serviceTimestamp", TableInfo.Column("serviceTimestamp", "INTEGER",
            false, 0, null, 1))
        _columnsConversations.put("keyRequested", TableInfo.Column("keyRequested", "INTEGER", false,
            0, null, 1))
        _columnsConversations.put("deletedMemberCount", TableInfo.Column("deletedMemberCount",
            "INTEGER", true, 0, null, 1))
        _columnsConversations.put("memberCount", TableInfo.Column("memberCount", "INTEGER", true, 0,
            null, 1))
        _columnsConversations.put("isLiteObject", TableInfo.Column("isLiteObject", "INTEGER", true, 0,
            null, 1))
        _columnsConversations.put("encryptionKey", TableInfo.Column("encryptionKey", "TEXT", false, 0,
            null, 1))
        _columnsConversations.put("encryptionKeySignature",
            TableInfo.Column("encryptionKeySignature", "TEXT", false, 0, null, 1))
        _columnsConversations.put("signatureExpiry", TableInfo.Column("signatureExpiry", "INTEGER",
            false, 0, null, 1))
        _columnsConversations.put("encryptionKeySenderID", TableInfo.Column("encryptionKeySenderID",
            "INTEGER", true, 0, "-1", 1))
        _columnsConversations.put("encryptionKeySignatureStatus",
            TableInfo.Column("encryptionKeySignatureStatus", "TEXT", true, 0, "'unset'", 1))
        _columnsConversations.put("cryptoProperties", TableInfo.Column("cryptoProperties", "TEXT",
            false, 0, "NULL", 1))
        _columnsConversations.put("created", TableInfo.Column("created", "INTEGER", false, 0, null, 1))
        val _foreignKeysConversations: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesConversations: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoConversations: TableInfo = TableInfo("Conversations", _columnsConversations,
            _foreignKeysConversations, _indicesConversations)
        val _existingConversations: TableInfo = TableInfo.read(db, "Conversations")
        if (!_infoConversations.equals(_existingConversations)) {
          return RoomOpenHelper.ValidationResult(false,
              "Conversations(de.weldetia.zennolin.room.encrypted.entities.Conversation_Room).\n Expected:\n" +
              _infoConversations + "\n Found:\n" + _existingConversations)
        }
        // day is both the only column and the whole key, at position 1.
        val _columnsDAYSWITHEVENTS: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(1)
        _columnsDAYSWITHEVENTS.put("day", TableInfo.Column("day", "INTEGER", true, 1, null, 1))
        val _foreignKeysDAYSWITHEVENTS: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesDAYSWITHEVENTS: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoDAYSWITHEVENTS: TableInfo = TableInfo("DAYS_WITH_EVENTS", _columnsDAYSWITHEVENTS,
            _foreignKeysDAYSWITHEVENTS, _indicesDAYSWITHEVENTS)
        val _existingDAYSWITHEVENTS: TableInfo = TableInfo.read(db, "DAYS_WITH_EVENTS")
        if (!_infoDAYSWITHEVENTS.equals(_existingDAYSWITHEVENTS)) {
          return RoomOpenHelper.ValidationResult(false,
              "DAYS_WITH_EVENTS(de.weldetia.zennolin.room.encrypted.entities.DaysWithEvents_Room).\n Expected:\n" +
              _infoDAYSWITHEVENTS + "\n Found:\n" + _existingDAYSWITHEVENTS)
        }
        // EventFilter has five NOT NULL columns with eventFilterID at key position 1.
        val _columnsEventFilter: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(5)
        _columnsEventFilter.put("eventFilterID", TableInfo.Column("eventFilterID", "INTEGER", true, 1,
            null, 1))
        _columnsEventFilter.put("companyID", TableInfo.Column("companyID", "INTEGER", true, 0, null, 1))
        _columnsEventFilter.put("companyName", TableInfo.Column("companyName", "TEXT", true, 0, null,
            1))
        _columnsEventFilter.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsEventFilter.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        val _foreignKeysEventFilter: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesEventFilter: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoEventFilter: TableInfo = TableInfo("EventFilter", _columnsEventFilter,
            _foreignKeysEventFilter, _indicesEventFilter)
        val _existingEventFilter: TableInfo = TableInfo.read(db, "EventFilter")
        if (!_infoEventFilter.equals(_existingEventFilter)) {
          return RoomOpenHelper.ValidationResult(false,
              "EventFilter(de.weldetia.zennolin.room.encrypted.entities.EventFilter_Room).\n Expected:\n" +
              _infoEventFilter + "\n Found:\n" + _existingEventFilter)
        }
        // Files has 26 columns with id at key position 1. The AUTOINCREMENT from the CREATE
        // statement is not part of this column data.
        val _columnsFiles: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(26)
        _columnsFiles.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        // zennolinID and mxcUri both default to NULL and both carry unique indices. SQLite lets
        // many rows share NULL under a unique index, so a file needs neither value, but two files
        // cannot share a non-null zennolinID or a non-null mxcUri.
        _columnsFiles.put("zennolinID", TableInfo.Column("zennolinID", "INTEGER", false, 0, "NULL",
            1))
        _columnsFiles.put("mxcUri", TableInfo.Column("mxcUri", "TEXT", false, 0, "NULL", 1))
        _columnsFiles.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsFiles.put("thumbnailForID", TableInfo.Column("thumbnailForID", "INTEGER", false, 0,
            null, 1))
        _columnsFiles.put("owner", TableInfo.Column("owner", "INTEGER", true, 0, null, 1))
        _columnsFiles.put("parentID", TableInfo.Column("parentID", "INTEGER", true, 0, null, 1))
        _columnsFiles.put("typeID", TableInfo.Column("typeID", "INTEGER", true, 0, null, 1))
        _columnsFiles.put("isFolder", TableInfo.Column("isFolder", "INTEGER", true, 0, null, 1))
        _columnsFiles.put("ext", TableInfo.Column("ext", "TEXT", true, 0, null, 1))
        _columnsFiles.put("timesDownloaded", TableInfo.Column("timesDownloaded", "INTEGER", true, 0,
            null, 1))
        _columnsFiles.put("previewURL", TableInfo.Column("previewURL", "TEXT", true, 0, null, 1))
        _columnsFiles.put("previewBase64", TableInfo.Column("previewBase64", "TEXT", true, 0, null,
            1))
        _columnsFiles.put("downloadURL", TableInfo.Column("downloadURL", "TEXT", true, 0, null, 1))
        _columnsFiles.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsFiles.put("fileType", TableInfo.Column("fileType", "TEXT", true, 0, null, 1))
        _columnsFiles.put("dateDeleted", TableInfo.Column("dateDeleted", "INTEGER", false, 0, null,
            1))
        _columnsFiles.put("lastDownload", TableInfo.Column("lastDownload", "INTEGER", false, 0, null,
            1))
        _columnsFiles.put("uploaded", TableInfo.Column("uploaded", "INTEGER", false, 0, null, 1))
        _columnsFiles.put("latestFolderContentUpdate",
            TableInfo.Column("latestFolderContentUpdate", "INTEGER", false, 0, null, 1))
        _columnsFiles.put("md5", TableInfo.Column("md5", "TEXT", true, 0, null, 1))
        _columnsFiles.put("isEncrypted", TableInfo.Column("isEncrypted", "INTEGER", true, 0, null, 1))
        // iv is declared BLOB. Its affinity differs from TEXT, so a live column declared TEXT
        // would fail this check.
        _columnsFiles.put("iv", TableInfo.Column("iv", "BLOB", false, 0, null, 1))
        _columnsFiles.put("encryptionKeys", TableInfo.Column("encryptionKeys", "TEXT", false, 0, null,
            1))
        _columnsFiles.put("metaData", TableInfo.Column("metaData", "TEXT", false, 0, "NULL", 1))
        _columnsFiles.put("permission_rawString", TableInfo.Column("permission_rawString", "TEXT",
            true, 0, null, 1))
        val _foreignKeysFiles: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        // Both unique indices from createAllTables must be present with the same names, flags and
        // columns. A live Files table lacking either one fails the check.
        val _indicesFiles: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        _indicesFiles.add(TableInfo.Index("index_Files_zennolinID", true, listOf("zennolinID"),
            listOf("ASC")))
        _indicesFiles.add(TableInfo.Index("index_Files_mxcUri", true, listOf("mxcUri"),
            listOf("ASC")))
        val _infoFiles: TableInfo = TableInfo("Files", _columnsFiles, _foreignKeysFiles,
            _indicesFiles)
        val _existingFiles: TableInfo = TableInfo.read(db, "Files")
        if (!_infoFiles.equals(_existingFiles)) {
          return RoomOpenHelper.ValidationResult(false,
              "Files(de.weldetia.zennolin.room.encrypted.entities.File_Room).\n Expected:\n" +
              _infoFiles + "\n Found:\n" + _existingFiles)
        }
        // FileShare uses positions 1 and 2 for file_id and chat_id, the order of its PRIMARY KEY
        // clause.
        val _columnsFileShare: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(10)
        _columnsFileShare.put("file_id", TableInfo.Column("file_id", "INTEGER", true, 1, null, 1))
        _columnsFileShare.put("chat_id", TableInfo.Column("chat_id", "INTEGER", true, 2, null, 1))
        _columnsFileShare.put("chatType", TableInfo.Column("chatType", "TEXT", true, 0, null, 1))
        _columnsFileShare.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsFileShare.put("image", TableInfo.Column("image", "TEXT", false, 0, null, 1))
        _columnsFileShare.put("sharedAt", TableInfo.Column("sharedAt", "INTEGER", true, 0, null, 1))
        _columnsFileShare.put("firstMemberID", TableInfo.Column("firstMemberID", "INTEGER", true, 0,
            null, 1))
        _columnsFileShare.put("memberCount", TableInfo.Column("memberCount", "INTEGER", true, 0, null,
            1))
        _columnsFileShare.put("deletedMemberCount", TableInfo.Column("deletedMemberCount", "INTEGER",
            true, 0, null, 1))
        _columnsFileShare.put("channelType", TableInfo.Column("channelType", "TEXT", true, 0, null, 1))
        val _foreignKeysFileShare: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesFileShare: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoFileShare: TableInfo = TableInfo("FileShare", _columnsFileShare, _foreignKeysFileShare,
            _indicesFileShare)
        val _existingFileShare: TableInfo = TableInfo.read(db, "FileShare")
        if (!_infoFileShare.equals(_existingFileShare)) {
          return RoomOpenHelper.ValidationResult(false,
              "FileShare(de.weldetia.zennolin.room.encrypted.entities.FileShare_Room).\n Expected:\n" +
              _infoFileShare + "\n Found:\n" + _existingFileShare)
        }
        // LocalFiles combines a two-part key (id at 1, fileType at 2) with one unique index on
        // localFileName.
        val _columnsLocalFiles: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(4)
        _columnsLocalFiles.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsLocalFiles.put("fileType", TableInfo.Column("fileType", "TEXT", true, 2, null, 1))
        _columnsLocalFiles.put("localFileName", TableInfo.Column("localFileName", "TEXT", true, 0,
            null, 1))
        _columnsLocalFiles.put("changeIdentifier", TableInfo.Column("changeIdentifier", "TEXT", true,
            0, null, 1))
        val _foreignKeysLocalFiles: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesLocalFiles: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesLocalFiles.add(TableInfo.Index("index_LocalFiles_localFileName", true,
            listOf("localFileName"), listOf("ASC")))
        val _infoLocalFiles: TableInfo = TableInfo("LocalFiles", _columnsLocalFiles,
            _foreignKeysLocalFiles, _indicesLocalFiles)
        val _existingLocalFiles: TableInfo = TableInfo.read(db, "LocalFiles")
        if (!_infoLocalFiles.equals(_existingLocalFiles)) {
          return RoomOpenHelper.ValidationResult(false,
              "LocalFiles(de.weldetia.zennolin.file_management.LocalFile).\n Expected:\n" +
              _infoLocalFiles + "\n Found:\n" + _existingLocalFiles)
        }
        // ShareLink has nine columns with share_id at key position 1.
        val _columnsShareLink: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(9)
        _columnsShareLink.put("share_id", TableInfo.Column("share_id", "INTEGER", true, 1, null, 1))
        _columnsShareLink.put("fileID", TableInfo.Column("fileID", "INTEGER", true, 0, null, 1))
        _columnsShareLink.put("isActive", TableInfo.Column("isActive", "INTEGER", true, 0, null, 1))
        _columnsShareLink.put("key", TableInfo.Column("key", "TEXT", false, 0, null, 1))
        _columnsShareLink.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
        _columnsShareLink.put("created", TableInfo.Column("created", "INTEGER", false, 0, null, 1))
        _columnsShareLink.put("isShareProtected", TableInfo.Column("isShareProtected", "INTEGER",
            true, 0, null, 1))
        // views and downloads record their default as the text 0, matching DEFAULT 0.
        _columnsShareLink.put("views", TableInfo.Column("views", "INTEGER", true, 0, "0", 1))
        _columnsShareLink.put("downloads", TableInfo.Column("downloads", "INTEGER", true, 0, "0", 1))
        val _foreignKeysShareLink: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesShareLink: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoShareLink: TableInfo = TableInfo("ShareLink", _columnsShareLink,
            _foreignKeysShareLink, _indicesShareLink)
        val _existingShareLink: TableInfo = TableInfo.read(db, "ShareLink")
        if (!_infoShareLink.equals(_existingShareLink)) {
          return RoomOpenHelper.ValidationResult(false,
              "ShareLink(de.weldetia.zennolin.room.encrypted.entities.ShareLink_Room).\n Expected:\n" +
              _infoShareLink + "\n Found:\n" + _existingShareLink)
        }
        // Sticker has stickerID at key position 1 plus a unique index on name.
        val _columnsSticker: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsSticker.put("stickerID", TableInfo.Column("stickerID", "INTEGER", true, 1, null, 1))
        _columnsSticker.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsSticker.put("extension", TableInfo.Column("extension", "TEXT", true, 0, null, 1))
        // The column name is given here without backticks. Quoting is only needed in SQL text, not
        // in this column data.
        _columnsSticker.put("group", TableInfo.Column("group", "TEXT", true, 0, null, 1))
        _columnsSticker.put("category", TableInfo.Column("category", "TEXT", true, 0, null, 1))
        val _foreignKeysSticker: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesSticker: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesSticker.add(TableInfo.Index("index_Sticker_name", true, listOf("name"),
            listOf("ASC")))
        val _infoSticker: TableInfo = TableInfo("Sticker", _columnsSticker, _foreignKeysSticker,
            _indicesSticker)
        val _existingSticker: TableInfo = TableInfo.read(db, "Sticker")
        if (!_infoSticker.equals(_existingSticker)) {
          return RoomOpenHelper.ValidationResult(false,
              "Sticker(de.weldetia.zennolin.room.encrypted.entities.Sticker_Room).\n Expected:\n" +
              _infoSticker + "\n Found:\n" + _existingSticker)
        }
        // MessageFileRef has messageID at position 1 and fileID at position 2, with no other
        // columns and an empty index set.
        val _columnsMessageFileRef: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(2)
        _columnsMessageFileRef.put("messageID", TableInfo.Column("messageID", "INTEGER", true, 1,
            null, 1))
        _columnsMessageFileRef.put("fileID", TableInfo.Column("fileID", "INTEGER", true, 2, null, 1))
        val _foreignKeysMessageFileRef: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesMessageFileRef: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoMessageFileRef: TableInfo = TableInfo("MessageFileRef", _columnsMessageFileRef,
            _foreignKeysMessageFileRef, _indicesMessageFileRef)
        val _existingMessageFileRef: TableInfo = TableInfo.read(db, "MessageFileRef")
        if (!_infoMessageFileRef.equals(_existingMessageFileRef)) {
          return RoomOpenHelper.ValidationResult(false,
              "MessageFileRef(de.weldetia.zennolin.room.encrypted.entities.MessageFileRef).\n Expected:\n" +
              _infoMessageFileRef + "\n Found:\n" + _existingMessageFileRef)
        }
        // UserAttributes numbers its three key columns 1, 2 and 3 in the order companyID,
        // companyUserAttributeID, userID. Any other numbering would differ from the PRIMARY KEY
        // clause and fail.
        val _columnsUserAttributes: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(6)
        _columnsUserAttributes.put("companyID", TableInfo.Column("companyID", "INTEGER", true, 1,
            null, 1))
        _columnsUserAttributes.put("companyUserAttributeID",
            TableInfo.Column("companyUserAttributeID", "INTEGER", true, 2, null, 1))
        _columnsUserAttributes.put("userID", TableInfo.Column("userID", "INTEGER", true, 3, null, 1))
        _columnsUserAttributes.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsUserAttributes.put("value", TableInfo.Column("value", "TEXT", true, 0, null, 1))
        _columnsUserAttributes.put("isVisible", TableInfo.Column("isVisible", "INTEGER", true, 0,
            null, 1))
        val _foreignKeysUserAttributes: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesUserAttributes: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoUserAttributes: TableInfo = TableInfo("UserAttributes", _columnsUserAttributes,
            _foreignKeysUserAttributes, _indicesUserAttributes)
        val _existingUserAttributes: TableInfo = TableInfo.read(db, "UserAttributes")
        if (!_infoUserAttributes.equals(_existingUserAttributes)) {
          return RoomOpenHelper.ValidationResult(false,
              "UserAttributes(de.weldetia.zennolin.users.db.UserAttribute_Room).\n Expected:\n" +
              _infoUserAttributes + "\n Found:\n" + _existingUserAttributes)
        }
        // BroadcastList has 26 columns with broadcastID at key position 1.
        val _columnsBroadcastList: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(26)
        _columnsBroadcastList.put("broadcastID", TableInfo.Column("broadcastID", "INTEGER", true, 1,
            null, 1))
        _columnsBroadcastList.put("uniqueIdentifier", TableInfo.Column("uniqueIdentifier", "TEXT",
            false, 0, null, 1))
        _columnsBroadcastList.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsBroadcastList.put("userID", TableInfo.Column("userID", "INTEGER", true, 0, null, 1))
        _columnsBroadcastList.put("created", TableInfo.Column("created", "INTEGER", false, 0, null, 1))
        _columnsBroadcastList.put("unread", TableInfo.Column("unread", "INTEGER", true, 0, null, 1))
        _columnsBroadcastList.put("isEncrypted", TableInfo.Column("isEncrypted", "INTEGER", false, 0,
            null, 1))
        _columnsBroadcastList.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", false, 0,
            null, 1))
        _columnsBroadcastList.put("image", TableInfo.Column("image", "TEXT", false, 0, null, 1))
        _columnsBroadcastList.put("memberIDs", TableInfo.Column("memberIDs", "TEXT", false, 0, null,
            1))
        _columnsBroadcastList.put("membersWithoutKeys", TableInfo.Column("membersWithoutKeys", "TEXT",
            false, 0, null, 1))
        _columnsBroadcastList.put("membersWithoutKeysCount",
            TableInfo.Column("membersWithoutKeysCount", "INTEGER", true, 0, null, 1))
        _columnsBroadcastList.put("muted", TableInfo.Column("muted", "INTEGER", false, 0, null, 1))
        _columnsBroadcastList.put("lastAction", TableInfo.Column("lastAction", "INTEGER", false, 0,
            null, 1))
        _columnsBroadcastList.put("lastMembersUpdate", TableInfo.Column("lastMembersUpdate",
            "INTEGER", false, 0, null, 1))
        _columnsBroadcastList.put("serviceTimestamp", TableInfo.Column("serviceTimestamp", "INTEGER",
            false, 0, null, 1))
        _columnsBroadcastList.put("keyRequested", TableInfo.Column("keyRequested", "INTEGER", false,
            0, null, 1))
        _columnsBroadcastList.put("isLiteObject", TableInfo.Column("isLiteObject", "INTEGER", true, 0,
            null, 1))
        _columnsBroadcastList.put("encryptionKey", TableInfo.Column("encryptionKey", "TEXT", false, 0,
            null, 1))
        _columnsBroadcastList.put("encryptionKeySignature",
            TableInfo.Column("encryptionKeySignature", "TEXT", false, 0, null, 1))
        _columnsBroadcastList.put("signatureExpiry", TableInfo.Column("signatureExpiry", "INTEGER",
            false, 0, null, 1))
        _columnsBroadcastList.put("encryptionKeySenderID", TableInfo.Column("encryptionKeySenderID",
            "INTEGER", true, 0, "-1", 1))
        _columnsBroadcastList.put("encryptionKeySignatureStatus",
            TableInfo.Column("encryptionKeySignatureStatus", "TEXT", true, 0, "'unset'", 1))
        _columnsBroadcastList.put("memberCount", TableInfo.Column("memberCount", "INTEGER", true, 0,
            null, 1))
        _columnsBroadcastList.put("deletedMemberCount", TableInfo.Column("deletedMemberCount",
            "INTEGER", true, 0, null, 1))
        _columnsBroadcastList.put("cryptoProperties", TableInfo.Column("cryptoProperties", "TEXT",
            false, 0, "NULL", 1))
        val _foreignKeysBroadcastList: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesBroadcastList: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoBroadcastList: TableInfo = TableInfo("BroadcastList", _columnsBroadcastList,
            _foreignKeysBroadcastList, _indicesBroadcastList)
        val _existingBroadcastList: TableInfo = TableInfo.read(db, "BroadcastList")
        if (!_infoBroadcastList.equals(_existingBroadcastList)) {
          return RoomOpenHelper.ValidationResult(false,
              "BroadcastList(de.weldetia.zennolin.room.encrypted.entities.BroadcastList_Room).\n Expected:\n" +
              _infoBroadcastList + "\n Found:\n" + _existingBroadcastList)
        }
        // VerifiedPublicKey has userID as its whole key, at position 1.
        val _columnsVerifiedPublicKey: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(4)
        _columnsVerifiedPublicKey.put("userID", TableInfo.Column("userID", "INTEGER", true, 1, null,
            1))
        _columnsVerifiedPublicKey.put("keyFingerprint", TableInfo.Column("keyFingerprint", "TEXT",
            true, 0, null, 1))
        _columnsVerifiedPublicKey.put("keySignature", TableInfo.Column("keySignature", "TEXT", true,
            0, null, 1))
        _columnsVerifiedPublicKey.put("time", TableInfo.Column("time", "INTEGER", false, 0, null, 1))
        val _foreignKeysVerifiedPublicKey: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesVerifiedPublicKey: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoVerifiedPublicKey: TableInfo = TableInfo("VerifiedPublicKey",
            _columnsVerifiedPublicKey, _foreignKeysVerifiedPublicKey, _indicesVerifiedPublicKey)
        val _existingVerifiedPublicKey: TableInfo = TableInfo.read(db, "VerifiedPublicKey")
        if (!_infoVerifiedPublicKey.equals(_existingVerifiedPublicKey)) {
          return RoomOpenHelper.ValidationResult(false,
              "VerifiedPublicKey(de.weldetia.zennolin.users.db.VerifiedPublicKey).\n Expected:\n" +
              _infoVerifiedPublicKey + "\n Found:\n" + _existingVerifiedPublicKey)
        }
        // mxRoomID is at key position 1 and sessionID is an ordinary column at 0, matching the
        // single-column key.
        val _columnsMgOutboundGroupSessions: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(6)
        _columnsMgOutboundGroupSessions.put("mxRoomID", TableInfo.Column("mxRoomID", "TEXT", true, 1,
            null, 1))
        _columnsMgOutboundGroupSessions.put("sessionID", TableInfo.Column("sessionID", "TEXT", true,
            0, null, 1))
        _columnsMgOutboundGroupSessions.put("pickled", TableInfo.Column("pickled", "TEXT", true, 0,
            null, 1))
        _columnsMgOutboundGroupSessions.put("creationTime", TableInfo.Column("creationTime",
            "INTEGER", true, 0, null, 1))
        _columnsMgOutboundGroupSessions.put("sharedHistory", TableInfo.Column("sharedHistory",
            "INTEGER", true, 0, null, 1))
        // useCount records its default as the text 0, as the CREATE statement declares.
        _columnsMgOutboundGroupSessions.put("useCount", TableInfo.Column("useCount", "INTEGER", true,
            0, "0", 1))
        val _foreignKeysMgOutboundGroupSessions: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesMgOutboundGroupSessions: HashSet<TableInfo.Index> =
            HashSet<TableInfo.Index>(0)
        val _infoMgOutboundGroupSessions: TableInfo = TableInfo("MgOutboundGroupSessions",
            _columnsMgOutboundGroupSessions, _foreignKeysMgOutboundGroupSessions,
            _indicesMgOutboundGroupSessions)
        val _existingMgOutboundGroupSessions: TableInfo = TableInfo.read(db,
            "MgOutboundGroupSessions")
        if (!_infoMgOutboundGroupSessions.equals(_existingMgOutboundGroupSessions)) {
          return RoomOpenHelper.ValidationResult(false,
              "MgOutboundGroupSessions(de.weldetia.zennolin.room.encrypted.entities.MgOutboundGroupSession).\n Expected:\n" +
              _infoMgOutboundGroupSessions + "\n Found:\n" + _existingMgOutboundGroupSessions)
        }
        // MgInboundGroupSessions numbers mxRoomID 1 and sessionID 2.
        val _columnsMgInboundGroupSessions: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(5)
        _columnsMgInboundGroupSessions.put("mxRoomID", TableInfo.Column("mxRoomID", "TEXT", true, 1,
            null, 1))
        _columnsMgInboundGroupSessions.put("sessionID", TableInfo.Column("sessionID", "TEXT", true,
            2, null, 1))
        _columnsMgInboundGroupSessions.put("pickled", TableInfo.Column("pickled", "TEXT", true, 0,
            null, 1))
        _columnsMgInboundGroupSessions.put("senderKey", TableInfo.Column("senderKey", "TEXT", false,
            0, null, 1))
        _columnsMgInboundGroupSessions.put("sharedHistory", TableInfo.Column("sharedHistory",
            "INTEGER", true, 0, null, 1))
        val _foreignKeysMgInboundGroupSessions: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesMgInboundGroupSessions: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoMgInboundGroupSessions: TableInfo = TableInfo("MgInboundGroupSessions",
            _columnsMgInboundGroupSessions, _foreignKeysMgInboundGroupSessions,
            _indicesMgInboundGroupSessions)
        val _existingMgInboundGroupSessions: TableInfo = TableInfo.read(db,
            "MgInboundGroupSessions")
        if (!_infoMgInboundGroupSessions.equals(_existingMgInboundGroupSessions)) {
          return RoomOpenHelper.ValidationResult(false,
              "MgInboundGroupSessions(de.weldetia.zennolin.room.encrypted.entities.MgInboundGroupSession).\n Expected:\n" +
              _infoMgInboundGroupSessions + "\n Found:\n" + _existingMgInboundGroupSessions)
        }
        // OlmSessions numbers deviceKey 1 and sessionID 2.
        val _columnsOlmSessions: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(5)
        _columnsOlmSessions.put("deviceKey", TableInfo.Column("deviceKey", "TEXT", true, 1, null, 1))
        _columnsOlmSessions.put("sessionID", TableInfo.Column("sessionID", "TEXT", true, 2, null, 1))
        _columnsOlmSessions.put("mxUserIdentifier", TableInfo.Column("mxUserIdentifier", "TEXT", false,
            0, null, 1))
        _columnsOlmSessions.put("pickled", TableInfo.Column("pickled", "TEXT", true, 0, null, 1))
        _columnsOlmSessions.put("lastMessageTimeStamp", TableInfo.Column("lastMessageTimeStamp",
            "INTEGER", true, 0, null, 1))
        val _foreignKeysOlmSessions: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesOlmSessions: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoOlmSessions: TableInfo = TableInfo("OlmSessions", _columnsOlmSessions,
            _foreignKeysOlmSessions, _indicesOlmSessions)
        val _existingOlmSessions: TableInfo = TableInfo.read(db, "OlmSessions")
        if (!_infoOlmSessions.equals(_existingOlmSessions)) {
          return RoomOpenHelper.ValidationResult(false,
              "OlmSessions(de.weldetia.zennolin.room.encrypted.entities.OlmSession_Room).\n Expected:\n" +
              _infoOlmSessions + "\n Found:\n" + _existingOlmSessions)
        }
        // MgSharedSessions numbers its four key columns 1 to 4 in the order of its PRIMARY KEY
        // clause. mxRoomID, scUserID, algorithm and chainIndex carry 0.
        val _columnsMgSharedSessions: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(8)
        _columnsMgSharedSessions.put("sessionID", TableInfo.Column("sessionID", "TEXT", true, 1, null,
            1))
        _columnsMgSharedSessions.put("mxUserID", TableInfo.Column("mxUserID", "TEXT", true, 2, null,
            1))
        _columnsMgSharedSessions.put("mxDeviceID", TableInfo.Column("mxDeviceID", "TEXT", true, 3,
            null, 1))
        _columnsMgSharedSessions.put("mxDeviceIdentityKey",
            TableInfo.Column("mxDeviceIdentityKey", "TEXT", true, 4, null, 1))
        _columnsMgSharedSessions.put("mxRoomID", TableInfo.Column("mxRoomID", "TEXT", true, 0, null,
            1))
        _columnsMgSharedSessions.put("scUserID", TableInfo.Column("scUserID", "INTEGER", false, 0,
            null, 1))
        _columnsMgSharedSessions.put("algorithm", TableInfo.Column("algorithm", "TEXT", false, 0,
            null, 1))
        _columnsMgSharedSessions.put("chainIndex", TableInfo.Column("chainIndex", "INTEGER", true, 0,
            null, 1))
        val _foreignKeysMgSharedSessions: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesMgSharedSessions: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoMgSharedSessions: TableInfo = TableInfo("MgSharedSessions", _columnsMgSharedSessions,
            _foreignKeysMgSharedSessions, _indicesMgSharedSessions)
        val _existingMgSharedSessions: TableInfo = TableInfo.read(db, "MgSharedSessions")
        if (!_infoMgSharedSessions.equals(_existingMgSharedSessions)) {
          return RoomOpenHelper.ValidationResult(false,
              "MgSharedSessions(de.weldetia.zennolin.room.encrypted.entities.MgSharedSession).\n Expected:\n" +
              _infoMgSharedSessions + "\n Found:\n" + _existingMgSharedSessions)
        }
        // UserPublicKey numbers userID 1 and type 2.
        val _columnsUserPublicKey: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(6)
        _columnsUserPublicKey.put("userID", TableInfo.Column("userID", "INTEGER", true, 1, null, 1))
        _columnsUserPublicKey.put("type", TableInfo.Column("type", "TEXT", true, 2, null, 1))
        _columnsUserPublicKey.put("publicKey", TableInfo.Column("publicKey", "TEXT", true, 0, null,
            1))
        _columnsUserPublicKey.put("keyFormat", TableInfo.Column("keyFormat", "TEXT", true, 0, null,
            1))
        _columnsUserPublicKey.put("signature", TableInfo.Column("signature", "TEXT", false, 0, null,
            1))
        _columnsUserPublicKey.put("serverSignature", TableInfo.Column("serverSignature", "TEXT",
            false, 0, null, 1))
        val _foreignKeysUserPublicKey: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesUserPublicKey: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoUserPublicKey: TableInfo = TableInfo("UserPublicKey", _columnsUserPublicKey,
            _foreignKeysUserPublicKey, _indicesUserPublicKey)
        val _existingUserPublicKey: TableInfo = TableInfo.read(db, "UserPublicKey")
        if (!_infoUserPublicKey.equals(_existingUserPublicKey)) {
          return RoomOpenHelper.ValidationResult(false,
              "UserPublicKey(de.weldetia.zennolin.users.db.UserPublicKey).\n Expected:\n" +
              _infoUserPublicKey + "\n Found:\n" + _existingUserPublicKey)
        }
        // FileEncryptionKeys has an id key plus the unique index on fileID.
        val _columnsFileEncryptionKeys: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(3)
        _columnsFileEncryptionKeys.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsFileEncryptionKeys.put("key", TableInfo.Column("key", "TEXT", true, 0, null, 1))
        _columnsFileEncryptionKeys.put("fileID", TableInfo.Column("fileID", "INTEGER", true, 0, null,
            1))
        val _foreignKeysFileEncryptionKeys: HashSet<TableInfo.ForeignKey> =
            HashSet<TableInfo.ForeignKey>(0)
        val _indicesFileEncryptionKeys: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesFileEncryptionKeys.add(TableInfo.Index("index_FileEncryptionKeys_fileID", true,
            listOf("fileID"), listOf("ASC")))
        val _infoFileEncryptionKeys: TableInfo = TableInfo("FileEncryptionKeys",
            _columnsFileEncryptionKeys, _foreignKeysFileEncryptionKeys, _indicesFileEncryptionKeys)
        val _existingFileEncryptionKeys: TableInfo = TableInfo.read(db, "FileEncryptionKeys")
        if (!_infoFileEncryptionKeys.equals(_existingFileEncryptionKeys)) {
          return RoomOpenHelper.ValidationResult(false,
              "FileEncryptionKeys(de.weldetia.zennolin.room.encrypted.entities.FileEncryptionKey_Room).\n Expected:\n" +
              _infoFileEncryptionKeys + "\n Found:\n" + _existingFileEncryptionKeys)
        }
        // Reached only when every table check passed. The message is null because there is nothing
        // to report.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "bcd0064eaa8b3acb7e104e2ddf76fe35", "7c9af191dfebb376266d822477717055")
    // The SQLite configuration carries the context, the file name from the builder and the
    // RoomOpenHelper callback above. A null name gives an in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The factory comes from the configuration, so the SQLite implementation that opens the file
    // is chosen by the code that builds the database, not here.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Returns the tracker that watches writes to the listed tables. Observing DAO queries are
   * notified through it.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because there are no FTS shadow tables and no views, so each name below
    // stands only for itself.
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Every table created in createAllTables has to be named here. A table left out would still
    // work, but its changes would not reach observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "Companies", "Roles",
        "CompanyRolesRef", "EVENTS", "GROUPS", "Users", "COMPANY_MAPS", "INVITATIONS", "Channels",
        "Conversations", "DAYS_WITH_EVENTS", "EventFilter", "Files", "FileShare", "LocalFiles",
        "ShareLink", "Sticker", "MessageFileRef", "UserAttributes", "BroadcastList",
        "VerifiedPublicKey", "MgOutboundGroupSessions", "MgInboundGroupSessions", "OlmSessions",
        "MgSharedSessions", "UserPublicKey", "FileEncryptionKeys")
  }

  /**
   * None of the auto migrations below needs a spec, so the set is empty and getAutoMigrations
   * never reads its argument.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Supplies one Migration per version step. Room chains steps by their start and end versions,
   * not by their position in this list. To reach the delegate's version, every step an installed
   * file needs must come from this list or from the migrations given to the builder.
   */
  public override
      fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration>
      {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // Each class name carries its start and end versions, so 27_28 upgrades 27 to 28. A file at
    // version 52 runs 52_53, 53_54, 54_55, 55_56 and 56_57, in that order.
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_27_28_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_28_29_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_29_30_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_30_31_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_31_32_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_32_33_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_33_34_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_34_35_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_35_36_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_36_37_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_37_38_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_38_39_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_39_40_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_40_41_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_41_42_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_42_43_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_43_44_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_44_45_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_45_46_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_46_47_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_47_48_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_49_50_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_50_51_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_51_52_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_52_53_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_53_54_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_54_55_Impl())
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_55_56_Impl())
    // The last step ends at 57, the version passed to RoomOpenHelper.Delegate. A new schema
    // version needs a step added here or on the builder, and the delegate version raised to match.
    _autoMigrations.add(EncryptedRoomDatabase_AutoMigration_56_57_Impl())
    return _autoMigrations
  }

  /**
   * Maps each DAO interface to the type converter classes its implementation needs. Room checks
   * these against the converters supplied to the builder.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
    val _typeConvertersMap: HashMap<Class<out Any>, List<Class<out Any>>> = HashMap<Class<out Any>, List<Class<out Any>>>()
    // Each entry is read from the matching _Impl class. Adding a DAO therefore means adding its
    // lazy field, its accessor and an entry here.
    _typeConvertersMap.put(CompanyDao::class.java, CompanyDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EventDao::class.java, EventDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(GroupDao::class.java, GroupDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserDao::class.java, UserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(InvitationDao::class.java, InvitationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChannelDao::class.java, ChannelDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ConversationDao::class.java, ConversationDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DaysWithEventsDao::class.java, DaysWithEventsDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(EventFilterDao::class.java, EventFilterDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FileDao::class.java, FileDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FileShareDao::class.java, FileShareDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ShareLinkDao::class.java, ShareLinkDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(StickerDao::class.java, StickerDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LocalFileDao::class.java, LocalFileDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MessageFileRefDao::class.java,
        MessageFileRefDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserAttributeDao::class.java,
        UserAttributeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(BroadcastListDao::class.java,
        BroadcastListDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(VerifiedPublicKeyDao::class.java,
        VerifiedPublicKeyDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MgOutboundGroupSessionDao::class.java,
        MgOutboundGroupSessionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MgInboundGroupSessionDao::class.java,
        MgInboundGroupSessionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(OlmSessionDao::class.java,
        OlmSessionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MgSharedSessionDao::class.java,
        MgSharedSessionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FileEncryptionKeyDao::class.java,
        FileEncryptionKeyDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(UserPublicKeyDao::class.java,
        UserPublicKeyDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Deletes every row from every app table in one transaction, then checkpoints and compacts the
   * file. If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls all
   * the deletes back, so the tables are either all cleared or all kept. room_master_table is not
   * cleared, so the stored identity hash survives.
   */
  public override fun clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries. The
    // deletes and VACUUM below can take long on a large file.
    super.assertNotMainThread()
    // Getting the writable database opens the file first if needed, which runs creation, migration
    // and validation before any delete.
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // The database's own beginTransaction is used rather than _db's. That way Room's
      // invalidation tracker is synced first and observers hear of the deletes when the
      // transaction ends.
      super.beginTransaction()
      // No foreign keys exist, so the delete order does not matter. DELETE without WHERE leaves
      // sqlite_sequence as it is, so AUTOINCREMENT tables keep counting. If the highest Files id
      // ever used was 120, the first file inserted after a clear gets 121.
      _db.execSQL("DELETE FROM `Companies`")
      _db.execSQL("DELETE FROM `Roles`")
      _db.execSQL("DELETE FROM `CompanyRolesRef`")
      _db.execSQL("DELETE FROM `EVENTS`")
      _db.execSQL("DELETE FROM `GROUPS`")
      _db.execSQL("DELETE FROM `Users`")
      _db.execSQL("DELETE FROM `COMPANY_MAPS`")
      _db.execSQL("DELETE FROM `INVITATIONS`")
      _db.execSQL("DELETE FROM `Channels`")
      _db.execSQL("DELETE FROM `Conversations`")
      _db.execSQL("DELETE FROM `DAYS_WITH_EVENTS`")
      _db.execSQL("DELETE FROM `EventFilter`")
      _db.execSQL("DELETE FROM `Files`")
      _db.execSQL("DELETE FROM `FileShare`")
      _db.execSQL("DELETE FROM `LocalFiles`")
      _db.execSQL("DELETE FROM `ShareLink`")
      _db.execSQL("DELETE FROM `Sticker`")
      _db.execSQL("DELETE FROM `MessageFileRef`")
      _db.execSQL("DELETE FROM `UserAttributes`")
      _db.execSQL("DELETE FROM `BroadcastList`")
      _db.execSQL("DELETE FROM `VerifiedPublicKey`")
      _db.execSQL("DELETE FROM `MgOutboundGroupSessions`")
      _db.execSQL("DELETE FROM `MgInboundGroupSessions`")
      _db.execSQL("DELETE FROM `OlmSessions`")
      _db.execSQL("DELETE FROM `MgSharedSessions`")
      _db.execSQL("DELETE FROM `UserPublicKey`")
      _db.execSQL("DELETE FROM `FileEncryptionKeys`")
      // Marks the deletes for commit. If this line is not reached, endTransaction rolls them back.
      super.setTransactionSuccessful()
    } finally {
      // Commits or rolls back. When clearAllTables is called inside an outer transaction, this
      // ends only the inner level, and the connection is still in a transaction afterwards.
      super.endTransaction()
      // Flush the WAL and reclaim the freed space once the tables are emptied
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction. In the nested case above, inTransaction is still
      // true, so compaction is skipped on that call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Each accessor returns its Lazy's value. The first call builds the DAO and later calls return
   * the same object, so callers may keep the result or fetch it again.
   */
  public override fun companyDao(): CompanyDao = companyDao.value

  public override fun eventDao(): EventDao = eventDao.value

  public override fun groupDao(): GroupDao = groupDao.value

  public override fun userDao(): UserDao = userDao.value

  public override fun invitationDao(): InvitationDao = invitationDao.value

  public override fun channelDao(): ChannelDao = channelDao.value

  public override fun conversationDao(): ConversationDao = conversationDao.value

  public override fun daysWithEventsDao(): DaysWithEventsDao = daysWithEventsDao.value

  public override fun eventFilterDao(): EventFilterDao = eventFilterDao.value

  public override fun fileDao(): FileDao = fileDao.value

  public override fun fileShareDao(): FileShareDao = fileShareDao.value

  public override fun shareLinkDao(): ShareLinkDao = shareLinkDao.value

  public override fun stickerDao(): StickerDao = stickerDao.value

  public override fun localFileDao(): LocalFileDao = localFileDao.value

  public override fun messageFileRefDao(): MessageFileRefDao = messageFileRefDao.value

  public override fun userAttributeDao(): UserAttributeDao = userAttributeDao.value

  public override fun broadcastListDao(): BroadcastListDao = broadcastListDao.value

  public override fun verifiedPublicKeyDao(): VerifiedPublicKeyDao = verifiedPublicKeyDao.value

  public override fun mgOutboundGroupSessionDao(): MgOutboundGroupSessionDao =
      mgOutboundGroupSessionDao.value

  public override fun mgInboundGroupSessionDao(): MgInboundGroupSessionDao =
      mgInboundGroupSessionDao.value

  public override fun olmSessionDao(): OlmSessionDao = olmSessionDao.value

  public override fun mgSharedSessionDao(): MgSharedSessionDao = mgSharedSessionDao.value

  public override fun fileEncryptionKeyDao(): FileEncryptionKeyDao = fileEncryptionKeyDao.value

  public override fun userPublicKeyDao(): UserPublicKeyDao = userPublicKeyDao.value
}

/*
 * Maps Channel_Room objects to and from rows of the Channels table using Room's adapter and query
 * helpers. The constructor builds the write adapters once per instance, all bound column by column
 * through one RoomConverters instance: ignore-insert, replace-insert, delete, update, and an
 * insert-then-update upsert pair. It also builds three shared single-purpose statements. Blocking
 * writers assert they are not inside a suspending transaction and wrap their work in
 * beginTransaction/endTransaction; suspend writers run the same pattern through
 * CoroutinesRoom.execute. Readers bind their arguments up front and return a Flow that re-runs the
 * query whenever the Channels table is written; most rebuild a full Channel_Room, and two return a
 * four-field ChatLite.
 */
package de.weldetia.zennolin.room.encrypted.daos

import android.database.Cursor
import androidx.room.util.query
import androidx.room.util.newStringBuilder
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.appendPlaceholders
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.chat.chat_info.signature.ChatAccessSignatureStatus
import de.weldetia.zennolin.room.encrypted.RoomConverters
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.room.encrypted.lite.ChatLite
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.channel.CryptoProperties
import de.weldetia.zennolin_api.model.channel.Membership
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey
import de.weldetia.zennolin_api.model.enums.ChannelType
import de.weldetia.zennolin_api.model.enums.ChatPermission
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Room DAO implementation for the Channels table. It receives the database it reads and writes and
 * keeps no per-call state in fields: each read acquires its own RoomSQLiteQuery, and the shared
 * statements are handed out and returned through acquire/release.
 */
public class ChannelDao_Impl(
  __db: RoomDatabase,
) : ChannelDao {
  /**
   * Database that every adapter, shared statement and query in this class is bound to. Its
   * beginTransaction/endTransaction calls bracket each write, and its invalidation tracker drives
   * the Flows returned by the readers.
   */
  private val __db: RoomDatabase

  /**
   * Single converter instance used by all bind and read code. A value written with one converter,
   * such as longListToString or dateToLong, is read back with its counterpart,
   * stringToLongArrayList or longToApiDate. The two halves of each pair must stay in agreement, or
   * rows already stored stop decoding.
   */
  private val __converters: RoomConverters = RoomConverters()

  /**
   * INSERT OR IGNORE adapter. An entity whose row would break a uniqueness constraint is skipped
   * without error, and the stored row keeps its old values. Used by insertCollection,
   * insertOrIgnoreAll and insertOrIgnore.
   */
  private val __insertAdapterOfChannelRoom: EntityInsertionAdapter<Channel_Room>

  /**
   * INSERT OR REPLACE adapter. On a uniqueness conflict SQLite deletes the existing row and
   * inserts the new one, so every column takes the entity's value. Used by insertVarargs,
   * insertAll and insert.
   */
  private val __replaceAdapterOfChannelRoom: EntityInsertionAdapter<Channel_Room>

  /**
   * Deletes by channelID alone. The other fields of the passed entity are ignored, so an outdated
   * copy that carries the right id still removes the row.
   */
  private val __deleteAdapterOfChannelRoom: EntityDeletionOrUpdateAdapter<Channel_Room>

  /**
   * UPDATE OR ABORT adapter keyed on channelID. It rewrites all 49 columns of the matching row and
   * changes nothing for an id that has no row. Used by updateCollection, updateVarargs, updateAll
   * and update.
   */
  private val __updateAdapterOfChannelRoom: EntityDeletionOrUpdateAdapter<Channel_Room>

  /**
   * Pairs a plain INSERT with a plain UPDATE so that upsert and upsertAll can add new channels and
   * rewrite existing ones in one call.
   */
  private val __upsertAdapterOfChannel_Room: EntityUpsertionAdapter<Channel_Room>

  /**
   * Compiled once and reused to rename one channel by id; see updateName for the argument order.
   */
  private val __preparedStmtOfUpdateName: SharedSQLiteStatement

  /**
   * Shared statement that deletes one row by channelID; used by deleteById.
   */
  private val __preparedStmtOfDeleteById: SharedSQLiteStatement

  /**
   * Shared statement that empties the Channels table; used by the suspend deleteAll().
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement
  /**
   * Builds every adapter and shared statement against the same database. The SQL text is supplied
   * through createQuery and Room compiles it on first use, so this constructor does not touch the
   * database.
   */
  init {
    // Stores the constructor parameter for the DAO methods; the adapters below receive the same
    // instance through their own constructors.
    this.__db = __db
    // Insert adapter that skips conflicting rows. Its bind is identical to the replace adapter and
    // to the insert half of the upsert adapter; only the conflict clause in the SQL differs.
    this.__insertAdapterOfChannelRoom = object : EntityInsertionAdapter<Channel_Room>(__db) {
      // The column list and its 49 placeholders must line up with bind indexes 1 to 49 below.
      // Columns 1 to 40 come from Channel_Room itself, and 41 to 49 (isMember through muted) come
      // from its embedded Membership. Adding a column means changing this string, every bind body
      // and every read loop together.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `Channels` (`channelID`,`uniqueIdentifier`,`name`,`companyID`,`description`,`showActivities`,`showMembershipActivities`,`managers`,`pendingInvitations`,`pendingRequests`,`pendingInvitationsCount`,`pendingRequestsCount`,`visible`,`groupID`,`channelType`,`writable`,`invitePermission`,`memberIDs`,`image`,`unread`,`isEncrypted`,`isFavorite`,`membersWithoutKeys`,`membersWithoutKeysCount`,`chat_muted`,`lastAction`,`lastMembersUpdate`,`serviceTimestamp`,`keyRequested`,`deletedMemberCount`,`memberCount`,`isLiteObject`,`encryptionKey`,`encryptionKeySignature`,`signatureExpiry`,`encryptionKeySenderID`,`encryptionKeySignatureStatus`,`cryptoProperties`,`matrixProperties`,`federated`,`isMember`,`mayManage`,`canWrite`,`invitedBy`,`invitedByMxUserID`,`invitedAt`,`joined`,`confirmation`,`muted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds one entity into the compiled insert statement. Room calls this once per entity on
      // the same reused statement, so every index is written on every call. That is why each
      // nullable value has an explicit bindNull branch: otherwise the previous entity's value
      // would stay bound at that index.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Channel_Room) {
        // Index 1 is channelID, the key the delete and update adapters match on and the readers
        // filter by.
        statement.bindLong(1, entity.id)
        val _tmpUniqueIdentifier = entity.uniqueIdentifier
        // Pattern for nullable text used throughout: a null property becomes SQL NULL through
        // bindNull, otherwise the string is bound unchanged. The read loops undo this with an
        // isNull check before getString.
        if (_tmpUniqueIdentifier == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpUniqueIdentifier)
        }
        // name is a non-null String in Channel_Room, so it is bound without a null branch; the
        // read loops likewise call getString on this column without checking isNull.
        statement.bindString(3, entity.name)
        // companyID is a non-null Long; getSubscriptedChannels and searchChannels filter on this
        // column.
        statement.bindLong(4, entity.companyID)
        // description is optional text in column 5, bound as NULL when absent.
        val _tmpDescription = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpDescription)
        }
        // A nullable Boolean is stored as an INTEGER with three states: true becomes 1, false
        // becomes 0 and null stays NULL. A stored null therefore reads back as null rather than
        // false.
        val _tmp: Int?
        val _tmp_1: Boolean? = entity.showActivities
        if (_tmp_1 == null) {
          statement.bindNull(6)
        } else {
          _tmp = if (_tmp_1) 1 else 0
          statement.bindLong(6, _tmp.toLong())
        }
        // showMembershipActivities uses the same three-state 1/0/NULL encoding, in column 7.
        val _tmp_2: Int?
        val _tmp_3: Boolean? = entity.showMembershipActivities
        if (_tmp_3 == null) {
          statement.bindNull(7)
        } else {
          _tmp_2 = if (_tmp_3) 1 else 0
          statement.bindLong(7, _tmp_2.toLong())
        }
        // Lists of ids are flattened into one string by longListToString. Whatever that returns
        // decides whether column 8 holds text or NULL. pendingInvitations, pendingRequests,
        // memberIDs and membersWithoutKeys go through the same converter into columns 9, 10, 18
        // and 23.
        val _tmp_4: String? = __converters.longListToString(entity.managers)
        if (_tmp_4 == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmp_4)
        }
        val _tmp_5: String? = __converters.longListToString(entity.pendingInvitations)
        if (_tmp_5 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_5)
        }
        val _tmp_6: String? = __converters.longListToString(entity.pendingRequests)
        if (_tmp_6 == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmp_6)
        }
        // The two pending counts are stored next to the lists, in columns 11 and 12, as plain
        // non-null longs. Nothing here checks that a count equals the size of its list.
        statement.bindLong(11, entity.pendingInvitationsCount)
        statement.bindLong(12, entity.pendingRequestsCount)
        val _tmp_7: Int?
        val _tmp_8: Boolean? = entity.visible
        // visible uses the nullable-Boolean encoding in column 13, so a channel with an unknown
        // visibility keeps NULL rather than 0.
        if (_tmp_8 == null) {
          statement.bindNull(13)
        } else {
          _tmp_7 = if (_tmp_8) 1 else 0
          statement.bindLong(13, _tmp_7.toLong())
        }
        // groupID is a non-null long stored in column 14.
        statement.bindLong(14, entity.groupID)
        // ChannelType becomes text through channelTypeToString. The read loops pass the stored
        // string to stringToChannelType without an isNull check, so this column is read as if
        // every row holds text.
        val _tmp_9: String? = __converters.channelTypeToString(entity.channelType)
        if (_tmp_9 == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmp_9)
        }
        // writable and invitePermission are both ChatPermission values and share
        // chatPermissionToString; they are stored in columns 16 and 17.
        val _tmp_10: String? = __converters.chatPermissionToString(entity.writable)
        if (_tmp_10 == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmp_10)
        }
        val _tmp_11: String? = __converters.chatPermissionToString(entity.invitePermission)
        if (_tmp_11 == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmp_11)
        }
        // memberIDs goes through the same list converter into column 18; memberCount at index 31
        // is bound separately from it.
        val _tmp_12: String? = __converters.longListToString(entity.memberIDs)
        if (_tmp_12 == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmp_12)
        }
        val _tmpImage = entity.image
        // image is optional text in column 19; getChatLite and getChatLites read this column by
        // position.
        if (_tmpImage == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmpImage)
        }
        // unread is an Int widened to long for binding; for example, 7 is bound as 7L in column
        // 20.
        statement.bindLong(20, entity.unread.toLong())
        val _tmp_13: Int?
        val _tmp_14: Boolean? = entity.isEncrypted
        // isEncrypted uses the nullable-Boolean encoding in column 21.
        if (_tmp_14 == null) {
          statement.bindNull(21)
        } else {
          _tmp_13 = if (_tmp_14) 1 else 0
          statement.bindLong(21, _tmp_13.toLong())
        }
        val _tmp_15: Int?
        val _tmp_16: Boolean? = entity.isFavorite
        // isFavorite uses the nullable-Boolean encoding in column 22.
        if (_tmp_16 == null) {
          statement.bindNull(22)
        } else {
          _tmp_15 = if (_tmp_16) 1 else 0
          statement.bindLong(22, _tmp_15.toLong())
        }
        // membersWithoutKeys is flattened by longListToString into column 23; its count goes
        // separately into column 24.
        val _tmp_17: String? = __converters.longListToString(entity.membersWithoutKeys)
        if (_tmp_17 == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, _tmp_17)
        }
        statement.bindLong(24, entity.membersWithoutKeysCount)
        // The entity's own muted date goes to column 25, which is named chat_muted. It is separate
        // from the Membership muted date that is bound at index 49 into the column named muted.
        val _tmp_18: Long? = __converters.dateToLong(entity.muted)
        if (_tmp_18 == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, _tmp_18)
        }
        // dateToLong turns each date into a long, and a null result is stored as NULL. lastAction,
        // lastMembersUpdate, serviceTimestamp and keyRequested, in columns 26 to 29, all take this
        // path.
        val _tmp_19: Long? = __converters.dateToLong(entity.lastAction)
        if (_tmp_19 == null) {
          statement.bindNull(26)
        } else {
          statement.bindLong(26, _tmp_19)
        }
        val _tmp_20: Long? = __converters.dateToLong(entity.lastMembersUpdate)
        if (_tmp_20 == null) {
          statement.bindNull(27)
        } else {
          statement.bindLong(27, _tmp_20)
        }
        val _tmp_21: Long? = __converters.dateToLong(entity.serviceTimestamp)
        if (_tmp_21 == null) {
          statement.bindNull(28)
        } else {
          statement.bindLong(28, _tmp_21)
        }
        val _tmp_22: Long? = __converters.dateToLong(entity.keyRequested)
        if (_tmp_22 == null) {
          statement.bindNull(29)
        } else {
          statement.bindLong(29, _tmp_22)
        }
        // deletedMemberCount and memberCount are non-null longs stored in columns 30 and 31.
        statement.bindLong(30, entity.deletedMemberCount)
        statement.bindLong(31, entity.memberCount)
        // isLiteObject is a non-null Boolean, so it is always stored as 0 or 1 and never as NULL.
        // The read loops rely on this and call getInt without an isNull check.
        val _tmp_23: Int = if (entity.isLiteObject) 1 else 0
        statement.bindLong(32, _tmp_23.toLong())
        // encryptionKey is stored as whatever text chatEncryptionKeyToString produces, in column
        // 33; this class does no processing of its own on that text.
        val _tmp_24: String? = __converters.chatEncryptionKeyToString(entity.encryptionKey)
        if (_tmp_24 == null) {
          statement.bindNull(33)
        } else {
          statement.bindString(33, _tmp_24)
        }
        // The signature is kept as the raw string in column 34; the matching expiry date follows
        // at index 35 through dateToLong.
        val _tmpEncryptionKeySignature = entity.encryptionKeySignature
        if (_tmpEncryptionKeySignature == null) {
          statement.bindNull(34)
        } else {
          statement.bindString(34, _tmpEncryptionKeySignature)
        }
        val _tmp_25: Long? = __converters.dateToLong(entity.signatureExpiry)
        if (_tmp_25 == null) {
          statement.bindNull(35)
        } else {
          statement.bindLong(35, _tmp_25)
        }
        // encryptionKeySenderID is a non-null long in column 36.
        statement.bindLong(36, entity.encryptionKeySenderID)
        // The signature status is stored as text from accessSignatureStatusToString in column 37.
        // The read side treats this column as non-null and hands its string straight to
        // stringToAccessSignatureStatus.
        val _tmp_26: String? =
            __converters.accessSignatureStatusToString(entity.encryptionKeySignatureStatus)
        if (_tmp_26 == null) {
          statement.bindNull(37)
        } else {
          statement.bindString(37, _tmp_26)
        }
        // cryptoProperties and matrixProperties are each serialised to text by their own
        // converter, into columns 38 and 39; a null from the converter becomes NULL.
        val _tmp_27: String? = __converters.cryptoPropertiesToString(entity.cryptoProperties)
        if (_tmp_27 == null) {
          statement.bindNull(38)
        } else {
          statement.bindString(38, _tmp_27)
        }
        val _tmp_28: String? = __converters.matrixPropertiesToString(entity.matrixProperties)
        if (_tmp_28 == null) {
          statement.bindNull(39)
        } else {
          statement.bindString(39, _tmp_28)
        }
        val _tmp_29: Int?
        val _tmp_30: Boolean? = entity.federated
        // federated uses the nullable-Boolean encoding in column 40, the last column owned
        // directly by Channel_Room.
        if (_tmp_30 == null) {
          statement.bindNull(40)
        } else {
          _tmp_29 = if (_tmp_30) 1 else 0
          statement.bindLong(40, _tmp_29.toLong())
        }
        // Membership is embedded: its nine fields are spread over columns 41 to 49 of the same row
        // instead of being stored as one converted value. It is copied into a local so that the
        // null check and all the getters see the same object.
        val _membership: Membership? = entity.membership
        if (_membership != null) {
          // The three Membership flags are Byte values widened to long; for example, member = 1 is
          // bound as 1L into isMember. Because these flags and invitedBy are non-null, a non-null
          // Membership always writes non-NULL values into columns 41 to 44.
          statement.bindLong(41, _membership.getMember().toLong())
          statement.bindLong(42, _membership.getMayManage().toLong())
          statement.bindLong(43, _membership.getWrite().toLong())
          // invitedBy is a plain long in column 44 and is bound as is.
          statement.bindLong(44, _membership.getInvitedBy())
          // The inviter's mx user identifier becomes text through mxUserIdentifierToString, in
          // column 45, and is NULL when the converter returns null.
          val _tmp_31: String? = __converters.mxUserIdentifierToString(_membership.getInvitedByMxUserId())
          if (_tmp_31 == null) {
            statement.bindNull(45)
          } else {
            statement.bindString(45, _tmp_31)
          }
          // invitedAt, joined and confirmation go through dateToLong into columns 46 to 48, each
          // NULL when the converter returns null.
          val _tmp_32: Long? = __converters.dateToLong(_membership.getInvitedAt())
          if (_tmp_32 == null) {
            statement.bindNull(46)
          } else {
            statement.bindLong(46, _tmp_32)
          }
          val _tmp_33: Long? = __converters.dateToLong(_membership.getJoined())
          if (_tmp_33 == null) {
            statement.bindNull(47)
          } else {
            statement.bindLong(47, _tmp_33)
          }
          val _tmp_34: Long? = __converters.dateToLong(_membership.getConfirmation())
          if (_tmp_34 == null) {
            statement.bindNull(48)
          } else {
            statement.bindLong(48, _tmp_34)
          }
          // Membership's own muted date lands in column 49, the column named muted, not in
          // chat_muted.
          val _tmp_35: Long? = __converters.dateToLong(_membership.getMuted())
          if (_tmp_35 == null) {
            statement.bindNull(49)
          } else {
            statement.bindLong(49, _tmp_35)
          }
        } else {
          // With no Membership, all nine columns are NULL. The read loops treat a row whose nine
          // membership columns are all NULL as having no Membership, so null round-trips as null.
          statement.bindNull(41)
          statement.bindNull(42)
          statement.bindNull(43)
          statement.bindNull(44)
          statement.bindNull(45)
          statement.bindNull(46)
          statement.bindNull(47)
          statement.bindNull(48)
          statement.bindNull(49)
        }
      }
    }
    // Insert adapter that replaces on conflict. Its bind writes the same 49 values in the same
    // order as the ignore adapter above.
    this.__replaceAdapterOfChannelRoom = object : EntityInsertionAdapter<Channel_Room>(__db) {
      // OR REPLACE removes any row that conflicts on a uniqueness constraint before inserting, so
      // the new row carries only the entity's values and nothing from the old row is merged in.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Channels` (`channelID`,`uniqueIdentifier`,`name`,`companyID`,`description`,`showActivities`,`showMembershipActivities`,`managers`,`pendingInvitations`,`pendingRequests`,`pendingInvitationsCount`,`pendingRequestsCount`,`visible`,`groupID`,`channelType`,`writable`,`invitePermission`,`memberIDs`,`image`,`unread`,`isEncrypted`,`isFavorite`,`membersWithoutKeys`,`membersWithoutKeysCount`,`chat_muted`,`lastAction`,`lastMembersUpdate`,`serviceTimestamp`,`keyRequested`,`deletedMemberCount`,`memberCount`,`isLiteObject`,`encryptionKey`,`encryptionKeySignature`,`signatureExpiry`,`encryptionKeySenderID`,`encryptionKeySignatureStatus`,`cryptoProperties`,`matrixProperties`,`federated`,`isMember`,`mayManage`,`canWrite`,`invitedBy`,`invitedByMxUserID`,`invitedAt`,`joined`,`confirmation`,`muted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Same layout as the ignore adapter's bind. Any column change must be mirrored here, in the
      // update adapter and in both halves of the upsert adapter.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Channel_Room) {
        // channelID at index 1 again; after a replace the row is identified by this value.
        statement.bindLong(1, entity.id)
        val _tmpUniqueIdentifier = entity.uniqueIdentifier
        if (_tmpUniqueIdentifier == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpUniqueIdentifier)
        }
        statement.bindString(3, entity.name)
        statement.bindLong(4, entity.companyID)
        val _tmpDescription = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpDescription)
        }
        val _tmp: Int?
        val _tmp_1: Boolean? = entity.showActivities
        if (_tmp_1 == null) {
          statement.bindNull(6)
        } else {
          _tmp = if (_tmp_1) 1 else 0
          statement.bindLong(6, _tmp.toLong())
        }
        val _tmp_2: Int?
        val _tmp_3: Boolean? = entity.showMembershipActivities
        if (_tmp_3 == null) {
          statement.bindNull(7)
        } else {
          _tmp_2 = if (_tmp_3) 1 else 0
          statement.bindLong(7, _tmp_2.toLong())
        }
        val _tmp_4: String? = __converters.longListToString(entity.managers)
        if (_tmp_4 == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmp_4)
        }
        val _tmp_5: String? = __converters.longListToString(entity.pendingInvitations)
        if (_tmp_5 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_5)
        }
        val _tmp_6: String? = __converters.longListToString(entity.pendingRequests)
        if (_tmp_6 == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmp_6)
        }
        statement.bindLong(11, entity.pendingInvitationsCount)
        statement.bindLong(12, entity.pendingRequestsCount)
        val _tmp_7: Int?
        val _tmp_8: Boolean? = entity.visible
        if (_tmp_8 == null) {
          statement.bindNull(13)
        } else {
          _tmp_7 = if (_tmp_8) 1 else 0
          statement.bindLong(13, _tmp_7.toLong())
        }
        statement.bindLong(14, entity.groupID)
        val _tmp_9: String? = __converters.channelTypeToString(entity.channelType)
        if (_tmp_9 == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmp_9)
        }
        val _tmp_10: String? = __converters.chatPermissionToString(entity.writable)
        if (_tmp_10 == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmp_10)
        }
        val _tmp_11: String? = __converters.chatPermissionToString(entity.invitePermission)
        if (_tmp_11 == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmp_11)
        }
        val _tmp_12: String? = __converters.longListToString(entity.memberIDs)
        if (_tmp_12 == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmp_12)
        }
        val _tmpImage = entity.image
        if (_tmpImage == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmpImage)
        }
        statement.bindLong(20, entity.unread.toLong())
        val _tmp_13: Int?
        val _tmp_14: Boolean? = entity.isEncrypted
        if (_tmp_14 == null) {
          statement.bindNull(21)
        } else {
          _tmp_13 = if (_tmp_14) 1 else 0
          statement.bindLong(21, _tmp_13.toLong())
        }
        val _tmp_15: Int?
        val _tmp_16: Boolean? = entity.isFavorite
        if (_tmp_16 == null) {
          statement.bindNull(22)
        } else {
          _tmp_15 = if (_tmp_16) 1 else 0
          statement.bindLong(22, _tmp_15.toLong())
        }
        val _tmp_17: String? = __converters.longListToString(entity.membersWithoutKeys)
        if (_tmp_17 == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, _tmp_17)
        }
        statement.bindLong(24, entity.membersWithoutKeysCount)
        // Here too the entity's muted date is bound into chat_muted at index 25, not into the
        // membership muted column at 49.
        val _tmp_18: Long? = __converters.dateToLong(entity.muted)
        if (_tmp_18 == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, _tmp_18)
        }
        val _tmp_19: Long? = __converters.dateToLong(entity.lastAction)
        if (_tmp_19 == null) {
          statement.bindNull(26)
        } else {
          statement.bindLong(26, _tmp_19)
        }
        val _tmp_20: Long? = __converters.dateToLong(entity.lastMembersUpdate)
        if (_tmp_20 == null) {
          statement.bindNull(27)
        } else {
          statement.bindLong(27, _tmp_20)
        }
        val _tmp_21: Long? = __converters.dateToLong(entity.serviceTimestamp)
        if (_tmp_21 == null) {
          statement.bindNull(28)
        } else {
          statement.bindLong(28, _tmp_21)
        }
        val _tmp_22: Long? = __converters.dateToLong(entity.keyRequested)
        if (_tmp_22 == null) {
          statement.bindNull(29)
        } else {
          statement.bindLong(29, _tmp_22)
        }
        statement.bindLong(30, entity.deletedMemberCount)
        statement.bindLong(31, entity.memberCount)
        // isLiteObject is written as 0 or 1, never NULL, matching the getInt read without an
        // isNull check.
        val _tmp_23: Int = if (entity.isLiteObject) 1 else 0
        statement.bindLong(32, _tmp_23.toLong())
        val _tmp_24: String? = __converters.chatEncryptionKeyToString(entity.encryptionKey)
        if (_tmp_24 == null) {
          statement.bindNull(33)
        } else {
          statement.bindString(33, _tmp_24)
        }
        val _tmpEncryptionKeySignature = entity.encryptionKeySignature
        if (_tmpEncryptionKeySignature == null) {
          statement.bindNull(34)
        } else {
          statement.bindString(34, _tmpEncryptionKeySignature)
        }
        val _tmp_25: Long? = __converters.dateToLong(entity.signatureExpiry)
        if (_tmp_25 == null) {
          statement.bindNull(35)
        } else {
          statement.bindLong(35, _tmp_25)
        }
        statement.bindLong(36, entity.encryptionKeySenderID)
        val _tmp_26: String? =
            __converters.accessSignatureStatusToString(entity.encryptionKeySignatureStatus)
        if (_tmp_26 == null) {
          statement.bindNull(37)
        } else {
          statement.bindString(37, _tmp_26)
        }
        val _tmp_27: String? = __converters.cryptoPropertiesToString(entity.cryptoProperties)
        if (_tmp_27 == null) {
          statement.bindNull(38)
        } else {
          statement.bindString(38, _tmp_27)
        }
        val _tmp_28: String? = __converters.matrixPropertiesToString(entity.matrixProperties)
        if (_tmp_28 == null) {
          statement.bindNull(39)
        } else {
          statement.bindString(39, _tmp_28)
        }
        val _tmp_29: Int?
        val _tmp_30: Boolean? = entity.federated
        if (_tmp_30 == null) {
          statement.bindNull(40)
        } else {
          _tmp_29 = if (_tmp_30) 1 else 0
          statement.bindLong(40, _tmp_29.toLong())
        }
        // The embedded Membership is spread over columns 41 to 49, exactly as in the ignore
        // adapter.
        val _membership: Membership? = entity.membership
        if (_membership != null) {
          statement.bindLong(41, _membership.getMember().toLong())
          statement.bindLong(42, _membership.getMayManage().toLong())
          statement.bindLong(43, _membership.getWrite().toLong())
          statement.bindLong(44, _membership.getInvitedBy())
          val _tmp_31: String? = __converters.mxUserIdentifierToString(_membership.getInvitedByMxUserId())
          if (_tmp_31 == null) {
            statement.bindNull(45)
          } else {
            statement.bindString(45, _tmp_31)
          }
          val _tmp_32: Long? = __converters.dateToLong(_membership.getInvitedAt())
          if (_tmp_32 == null) {
            statement.bindNull(46)
          } else {
            statement.bindLong(46, _tmp_32)
          }
          val _tmp_33: Long? = __converters.dateToLong(_membership.getJoined())
          if (_tmp_33 == null) {
            statement.bindNull(47)
          } else {
            statement.bindLong(47, _tmp_33)
          }
          val _tmp_34: Long? = __converters.dateToLong(_membership.getConfirmation())
          if (_tmp_34 == null) {
            statement.bindNull(48)
          } else {
            statement.bindLong(48, _tmp_34)
          }
          val _tmp_35: Long? = __converters.dateToLong(_membership.getMuted())
          if (_tmp_35 == null) {
            statement.bindNull(49)
          } else {
            statement.bindLong(49, _tmp_35)
          }
        } else {
          // A null Membership writes nine NULLs, which the readers turn back into a null
          // Membership.
          statement.bindNull(41)
          statement.bindNull(42)
          statement.bindNull(43)
          statement.bindNull(44)
          statement.bindNull(45)
          statement.bindNull(46)
          statement.bindNull(47)
          statement.bindNull(48)
          statement.bindNull(49)
        }
      }
    }
    // Delete adapter. It binds only the id, so handleMultiple removes one row per entity and
    // passes over entities that have no row without raising an error.
    this.__deleteAdapterOfChannelRoom = object : EntityDeletionOrUpdateAdapter<Channel_Room>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `Channels` WHERE `channelID` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Channel_Room) {
        // Only index 1 is bound; no other field of the entity is read.
        statement.bindLong(1, entity.id)
      }
    }
    // Update adapter. The SET list repeats the 49 insert columns, and one more placeholder follows
    // in the WHERE clause, 50 in all.
    this.__updateAdapterOfChannelRoom = object : EntityDeletionOrUpdateAdapter<Channel_Room>(__db) {
      // OR ABORT makes a constraint violation abort the statement and raise an error. Inside the
      // caller's transaction that error propagates before setTransactionSuccessful, so the whole
      // batch is rolled back.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `Channels` SET `channelID` = ?,`uniqueIdentifier` = ?,`name` = ?,`companyID` = ?,`description` = ?,`showActivities` = ?,`showMembershipActivities` = ?,`managers` = ?,`pendingInvitations` = ?,`pendingRequests` = ?,`pendingInvitationsCount` = ?,`pendingRequestsCount` = ?,`visible` = ?,`groupID` = ?,`channelType` = ?,`writable` = ?,`invitePermission` = ?,`memberIDs` = ?,`image` = ?,`unread` = ?,`isEncrypted` = ?,`isFavorite` = ?,`membersWithoutKeys` = ?,`membersWithoutKeysCount` = ?,`chat_muted` = ?,`lastAction` = ?,`lastMembersUpdate` = ?,`serviceTimestamp` = ?,`keyRequested` = ?,`deletedMemberCount` = ?,`memberCount` = ?,`isLiteObject` = ?,`encryptionKey` = ?,`encryptionKeySignature` = ?,`signatureExpiry` = ?,`encryptionKeySenderID` = ?,`encryptionKeySignatureStatus` = ?,`cryptoProperties` = ?,`matrixProperties` = ?,`federated` = ?,`isMember` = ?,`mayManage` = ?,`canWrite` = ?,`invitedBy` = ?,`invitedByMxUserID` = ?,`invitedAt` = ?,`joined` = ?,`confirmation` = ?,`muted` = ? WHERE `channelID` = ?"

      // Indexes 1 to 49 are bound exactly as in the insert adapters; index 50, at the end, carries
      // the key for the WHERE clause.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Channel_Room) {
        // SET channelID is given the entity's id, the same value matched at index 50, so the key
        // itself never changes through this adapter.
        statement.bindLong(1, entity.id)
        val _tmpUniqueIdentifier = entity.uniqueIdentifier
        if (_tmpUniqueIdentifier == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpUniqueIdentifier)
        }
        statement.bindString(3, entity.name)
        statement.bindLong(4, entity.companyID)
        val _tmpDescription = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpDescription)
        }
        val _tmp: Int?
        val _tmp_1: Boolean? = entity.showActivities
        if (_tmp_1 == null) {
          statement.bindNull(6)
        } else {
          _tmp = if (_tmp_1) 1 else 0
          statement.bindLong(6, _tmp.toLong())
        }
        val _tmp_2: Int?
        val _tmp_3: Boolean? = entity.showMembershipActivities
        if (_tmp_3 == null) {
          statement.bindNull(7)
        } else {
          _tmp_2 = if (_tmp_3) 1 else 0
          statement.bindLong(7, _tmp_2.toLong())
        }
        val _tmp_4: String? = __converters.longListToString(entity.managers)
        if (_tmp_4 == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmp_4)
        }
        val _tmp_5: String? = __converters.longListToString(entity.pendingInvitations)
        if (_tmp_5 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_5)
        }
        val _tmp_6: String? = __converters.longListToString(entity.pendingRequests)
        if (_tmp_6 == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmp_6)
        }
        statement.bindLong(11, entity.pendingInvitationsCount)
        statement.bindLong(12, entity.pendingRequestsCount)
        val _tmp_7: Int?
        val _tmp_8: Boolean? = entity.visible
        if (_tmp_8 == null) {
          statement.bindNull(13)
        } else {
          _tmp_7 = if (_tmp_8) 1 else 0
          statement.bindLong(13, _tmp_7.toLong())
        }
        statement.bindLong(14, entity.groupID)
        val _tmp_9: String? = __converters.channelTypeToString(entity.channelType)
        if (_tmp_9 == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmp_9)
        }
        val _tmp_10: String? = __converters.chatPermissionToString(entity.writable)
        if (_tmp_10 == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmp_10)
        }
        val _tmp_11: String? = __converters.chatPermissionToString(entity.invitePermission)
        if (_tmp_11 == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmp_11)
        }
        val _tmp_12: String? = __converters.longListToString(entity.memberIDs)
        if (_tmp_12 == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmp_12)
        }
        val _tmpImage = entity.image
        if (_tmpImage == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmpImage)
        }
        statement.bindLong(20, entity.unread.toLong())
        val _tmp_13: Int?
        val _tmp_14: Boolean? = entity.isEncrypted
        if (_tmp_14 == null) {
          statement.bindNull(21)
        } else {
          _tmp_13 = if (_tmp_14) 1 else 0
          statement.bindLong(21, _tmp_13.toLong())
        }
        val _tmp_15: Int?
        val _tmp_16: Boolean? = entity.isFavorite
        if (_tmp_16 == null) {
          statement.bindNull(22)
        } else {
          _tmp_15 = if (_tmp_16) 1 else 0
          statement.bindLong(22, _tmp_15.toLong())
        }
        val _tmp_17: String? = __converters.longListToString(entity.membersWithoutKeys)
        if (_tmp_17 == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, _tmp_17)
        }
        statement.bindLong(24, entity.membersWithoutKeysCount)
        // The entity's muted date goes to chat_muted at index 25 here as well.
        val _tmp_18: Long? = __converters.dateToLong(entity.muted)
        if (_tmp_18 == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, _tmp_18)
        }
        val _tmp_19: Long? = __converters.dateToLong(entity.lastAction)
        if (_tmp_19 == null) {
          statement.bindNull(26)
        } else {
          statement.bindLong(26, _tmp_19)
        }
        val _tmp_20: Long? = __converters.dateToLong(entity.lastMembersUpdate)
        if (_tmp_20 == null) {
          statement.bindNull(27)
        } else {
          statement.bindLong(27, _tmp_20)
        }
        val _tmp_21: Long? = __converters.dateToLong(entity.serviceTimestamp)
        if (_tmp_21 == null) {
          statement.bindNull(28)
        } else {
          statement.bindLong(28, _tmp_21)
        }
        val _tmp_22: Long? = __converters.dateToLong(entity.keyRequested)
        if (_tmp_22 == null) {
          statement.bindNull(29)
        } else {
          statement.bindLong(29, _tmp_22)
        }
        statement.bindLong(30, entity.deletedMemberCount)
        statement.bindLong(31, entity.memberCount)
        val _tmp_23: Int = if (entity.isLiteObject) 1 else 0
        statement.bindLong(32, _tmp_23.toLong())
        val _tmp_24: String? = __converters.chatEncryptionKeyToString(entity.encryptionKey)
        if (_tmp_24 == null) {
          statement.bindNull(33)
        } else {
          statement.bindString(33, _tmp_24)
        }
        val _tmpEncryptionKeySignature = entity.encryptionKeySignature
        if (_tmpEncryptionKeySignature == null) {
          statement.bindNull(34)
        } else {
          statement.bindString(34, _tmpEncryptionKeySignature)
        }
        val _tmp_25: Long? = __converters.dateToLong(entity.signatureExpiry)
        if (_tmp_25 == null) {
          statement.bindNull(35)
        } else {
          statement.bindLong(35, _tmp_25)
        }
        statement.bindLong(36, entity.encryptionKeySenderID)
        val _tmp_26: String? =
            __converters.accessSignatureStatusToString(entity.encryptionKeySignatureStatus)
        if (_tmp_26 == null) {
          statement.bindNull(37)
        } else {
          statement.bindString(37, _tmp_26)
        }
        val _tmp_27: String? = __converters.cryptoPropertiesToString(entity.cryptoProperties)
        if (_tmp_27 == null) {
          statement.bindNull(38)
        } else {
          statement.bindString(38, _tmp_27)
        }
        val _tmp_28: String? = __converters.matrixPropertiesToString(entity.matrixProperties)
        if (_tmp_28 == null) {
          statement.bindNull(39)
        } else {
          statement.bindString(39, _tmp_28)
        }
        val _tmp_29: Int?
        val _tmp_30: Boolean? = entity.federated
        if (_tmp_30 == null) {
          statement.bindNull(40)
        } else {
          _tmp_29 = if (_tmp_30) 1 else 0
          statement.bindLong(40, _tmp_29.toLong())
        }
        // Membership fields fill indexes 41 to 49, or nine NULLs when the entity has none.
        val _membership: Membership? = entity.membership
        if (_membership != null) {
          statement.bindLong(41, _membership.getMember().toLong())
          statement.bindLong(42, _membership.getMayManage().toLong())
          statement.bindLong(43, _membership.getWrite().toLong())
          statement.bindLong(44, _membership.getInvitedBy())
          val _tmp_31: String? = __converters.mxUserIdentifierToString(_membership.getInvitedByMxUserId())
          if (_tmp_31 == null) {
            statement.bindNull(45)
          } else {
            statement.bindString(45, _tmp_31)
          }
          val _tmp_32: Long? = __converters.dateToLong(_membership.getInvitedAt())
          if (_tmp_32 == null) {
            statement.bindNull(46)
          } else {
            statement.bindLong(46, _tmp_32)
          }
          val _tmp_33: Long? = __converters.dateToLong(_membership.getJoined())
          if (_tmp_33 == null) {
            statement.bindNull(47)
          } else {
            statement.bindLong(47, _tmp_33)
          }
          val _tmp_34: Long? = __converters.dateToLong(_membership.getConfirmation())
          if (_tmp_34 == null) {
            statement.bindNull(48)
          } else {
            statement.bindLong(48, _tmp_34)
          }
          val _tmp_35: Long? = __converters.dateToLong(_membership.getMuted())
          if (_tmp_35 == null) {
            statement.bindNull(49)
          } else {
            statement.bindLong(49, _tmp_35)
          }
        } else {
          // A null Membership clears all nine embedded columns of the existing row, so an update
          // with membership = null removes stored membership data.
          statement.bindNull(41)
          statement.bindNull(42)
          statement.bindNull(43)
          statement.bindNull(44)
          statement.bindNull(45)
          statement.bindNull(46)
          statement.bindNull(47)
          statement.bindNull(48)
          statement.bindNull(49)
        }
        // Index 50 fills the WHERE placeholder, so the entity's id selects the row. An entity
        // whose id has no row changes nothing and raises no error.
        statement.bindLong(50, entity.id)
      }
    }
    // EntityUpsertionAdapter takes an insert adapter and an update adapter. For each entity it
    // tries the insert; when the insert fails with a unique or primary-key constraint error, it
    // runs the update for that entity instead.
    this.__upsertAdapterOfChannel_Room = EntityUpsertionAdapter<Channel_Room>(object : EntityInsertionAdapter<Channel_Room>(__db) {
      // A plain INSERT keeps SQLite's default ABORT behaviour, which raises the constraint error
      // that the upsertion adapter catches. With OR IGNORE or OR REPLACE here, the update path
      // would never be reached.
      protected override fun createQuery(): String =
          "INSERT INTO `Channels` (`channelID`,`uniqueIdentifier`,`name`,`companyID`,`description`,`showActivities`,`showMembershipActivities`,`managers`,`pendingInvitations`,`pendingRequests`,`pendingInvitationsCount`,`pendingRequestsCount`,`visible`,`groupID`,`channelType`,`writable`,`invitePermission`,`memberIDs`,`image`,`unread`,`isEncrypted`,`isFavorite`,`membersWithoutKeys`,`membersWithoutKeysCount`,`chat_muted`,`lastAction`,`lastMembersUpdate`,`serviceTimestamp`,`keyRequested`,`deletedMemberCount`,`memberCount`,`isLiteObject`,`encryptionKey`,`encryptionKeySignature`,`signatureExpiry`,`encryptionKeySenderID`,`encryptionKeySignatureStatus`,`cryptoProperties`,`matrixProperties`,`federated`,`isMember`,`mayManage`,`canWrite`,`invitedBy`,`invitedByMxUserID`,`invitedAt`,`joined`,`confirmation`,`muted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // The insert half binds the same 49 values in the same order as the other insert adapters.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Channel_Room) {
        // channelID at index 1; a conflict on this key is what sends the entity to the update
        // half.
        statement.bindLong(1, entity.id)
        val _tmpUniqueIdentifier = entity.uniqueIdentifier
        if (_tmpUniqueIdentifier == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpUniqueIdentifier)
        }
        statement.bindString(3, entity.name)
        statement.bindLong(4, entity.companyID)
        val _tmpDescription = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpDescription)
        }
        val _tmp: Int?
        val _tmp_1: Boolean? = entity.showActivities
        if (_tmp_1 == null) {
          statement.bindNull(6)
        } else {
          _tmp = if (_tmp_1) 1 else 0
          statement.bindLong(6, _tmp.toLong())
        }
        val _tmp_2: Int?
        val _tmp_3: Boolean? = entity.showMembershipActivities
        if (_tmp_3 == null) {
          statement.bindNull(7)
        } else {
          _tmp_2 = if (_tmp_3) 1 else 0
          statement.bindLong(7, _tmp_2.toLong())
        }
        val _tmp_4: String? = __converters.longListToString(entity.managers)
        if (_tmp_4 == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmp_4)
        }
        val _tmp_5: String? = __converters.longListToString(entity.pendingInvitations)
        if (_tmp_5 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_5)
        }
        val _tmp_6: String? = __converters.longListToString(entity.pendingRequests)
        if (_tmp_6 == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmp_6)
        }
        statement.bindLong(11, entity.pendingInvitationsCount)
        statement.bindLong(12, entity.pendingRequestsCount)
        val _tmp_7: Int?
        val _tmp_8: Boolean? = entity.visible
        if (_tmp_8 == null) {
          statement.bindNull(13)
        } else {
          _tmp_7 = if (_tmp_8) 1 else 0
          statement.bindLong(13, _tmp_7.toLong())
        }
        statement.bindLong(14, entity.groupID)
        val _tmp_9: String? = __converters.channelTypeToString(entity.channelType)
        if (_tmp_9 == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmp_9)
        }
        val _tmp_10: String? = __converters.chatPermissionToString(entity.writable)
        if (_tmp_10 == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmp_10)
        }
        val _tmp_11: String? = __converters.chatPermissionToString(entity.invitePermission)
        if (_tmp_11 == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmp_11)
        }
        val _tmp_12: String? = __converters.longListToString(entity.memberIDs)
        if (_tmp_12 == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmp_12)
        }
        val _tmpImage = entity.image
        if (_tmpImage == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmpImage)
        }
        statement.bindLong(20, entity.unread.toLong())
        val _tmp_13: Int?
        val _tmp_14: Boolean? = entity.isEncrypted
        if (_tmp_14 == null) {
          statement.bindNull(21)
        } else {
          _tmp_13 = if (_tmp_14) 1 else 0
          statement.bindLong(21, _tmp_13.toLong())
        }
        val _tmp_15: Int?
        val _tmp_16: Boolean? = entity.isFavorite
        if (_tmp_16 == null) {
          statement.bindNull(22)
        } else {
          _tmp_15 = if (_tmp_16) 1 else 0
          statement.bindLong(22, _tmp_15.toLong())
        }
        val _tmp_17: String? = __converters.longListToString(entity.membersWithoutKeys)
        if (_tmp_17 == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, _tmp_17)
        }
        statement.bindLong(24, entity.membersWithoutKeysCount)
        // The entity's muted date goes to chat_muted at index 25.
        val _tmp_18: Long? = __converters.dateToLong(entity.muted)
        if (_tmp_18 == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, _tmp_18)
        }
        val _tmp_19: Long? = __converters.dateToLong(entity.lastAction)
        if (_tmp_19 == null) {
          statement.bindNull(26)
        } else {
          statement.bindLong(26, _tmp_19)
        }
        val _tmp_20: Long? = __converters.dateToLong(entity.lastMembersUpdate)
        if (_tmp_20 == null) {
          statement.bindNull(27)
        } else {
          statement.bindLong(27, _tmp_20)
        }
        val _tmp_21: Long? = __converters.dateToLong(entity.serviceTimestamp)
        if (_tmp_21 == null) {
          statement.bindNull(28)
        } else {
          statement.bindLong(28, _tmp_21)
        }
        val _tmp_22: Long? = __converters.dateToLong(entity.keyRequested)
        if (_tmp_22 == null) {
          statement.bindNull(29)
        } else {
          statement.bindLong(29, _tmp_22)
        }
        statement.bindLong(30, entity.deletedMemberCount)
        statement.bindLong(31, entity.memberCount)
        val _tmp_23: Int = if (entity.isLiteObject) 1 else 0
        statement.bindLong(32, _tmp_23.toLong())
        val _tmp_24: String? = __converters.chatEncryptionKeyToString(entity.encryptionKey)
        if (_tmp_24 == null) {
          statement.bindNull(33)
        } else {
          statement.bindString(33, _tmp_24)
        }
        val _tmpEncryptionKeySignature = entity.encryptionKeySignature
        if (_tmpEncryptionKeySignature == null) {
          statement.bindNull(34)
        } else {
          statement.bindString(34, _tmpEncryptionKeySignature)
        }
        val _tmp_25: Long? = __converters.dateToLong(entity.signatureExpiry)
        if (_tmp_25 == null) {
          statement.bindNull(35)
        } else {
          statement.bindLong(35, _tmp_25)
        }
        statement.bindLong(36, entity.encryptionKeySenderID)
        val _tmp_26: String? =
            __converters.accessSignatureStatusToString(entity.encryptionKeySignatureStatus)
        if (_tmp_26 == null) {
          statement.bindNull(37)
        } else {
          statement.bindString(37, _tmp_26)
        }
        val _tmp_27: String? = __converters.cryptoPropertiesToString(entity.cryptoProperties)
        if (_tmp_27 == null) {
          statement.bindNull(38)
        } else {
          statement.bindString(38, _tmp_27)
        }
        val _tmp_28: String? = __converters.matrixPropertiesToString(entity.matrixProperties)
        if (_tmp_28 == null) {
          statement.bindNull(39)
        } else {
          statement.bindString(39, _tmp_28)
        }
        val _tmp_29: Int?
        val _tmp_30: Boolean? = entity.federated
        if (_tmp_30 == null) {
          statement.bindNull(40)
        } else {
          _tmp_29 = if (_tmp_30) 1 else 0
          statement.bindLong(40, _tmp_29.toLong())
        }
        // The embedded Membership is spread over indexes 41 to 49, or nine NULLs when absent.
        val _membership: Membership? = entity.membership
        if (_membership != null) {
          statement.bindLong(41, _membership.getMember().toLong())
          statement.bindLong(42, _membership.getMayManage().toLong())
          statement.bindLong(43, _membership.getWrite().toLong())
          statement.bindLong(44, _membership.getInvitedBy())
          val _tmp_31: String? = __converters.mxUserIdentifierToString(_membership.getInvitedByMxUserId())
          if (_tmp_31 == null) {
            statement.bindNull(45)
          } else {
            statement.bindString(45, _tmp_31)
          }
          val _tmp_32: Long? = __converters.dateToLong(_membership.getInvitedAt())
          if (_tmp_32 == null) {
            statement.bindNull(46)
          } else {
            statement.bindLong(46, _tmp_32)
          }
          val _tmp_33: Long? = __converters.dateToLong(_membership.getJoined())
          if (_tmp_33 == null) {
            statement.bindNull(47)
          } else {
            statement.bindLong(47, _tmp_33)
          }
          val _tmp_34: Long? = __converters.dateToLong(_membership.getConfirmation())
          if (_tmp_34 == null) {
            statement.bindNull(48)
          } else {
            statement.bindLong(48, _tmp_34)
          }
          val _tmp_35: Long? = __converters.dateToLong(_membership.getMuted())
          if (_tmp_35 == null) {
            statement.bindNull(49)
          } else {
            statement.bindLong(49, _tmp_35)
          }
        } else {
          // Nine NULLs for a missing Membership, matching the all-NULL test in the read loops.
          statement.bindNull(41)
          statement.bindNull(42)
          statement.bindNull(43)
          statement.bindNull(44)
          statement.bindNull(45)
          statement.bindNull(46)
          statement.bindNull(47)
          statement.bindNull(48)
          statement.bindNull(49)
        }
      }
    }, object : EntityDeletionOrUpdateAdapter<Channel_Room>(__db) {
      // Update half of the upsert: a plain UPDATE keyed on channelID through placeholder 50. It
      // runs only for entities whose insert raised a uniqueness error.
      protected override fun createQuery(): String =
          "UPDATE `Channels` SET `channelID` = ?,`uniqueIdentifier` = ?,`name` = ?,`companyID` = ?,`description` = ?,`showActivities` = ?,`showMembershipActivities` = ?,`managers` = ?,`pendingInvitations` = ?,`pendingRequests` = ?,`pendingInvitationsCount` = ?,`pendingRequestsCount` = ?,`visible` = ?,`groupID` = ?,`channelType` = ?,`writable` = ?,`invitePermission` = ?,`memberIDs` = ?,`image` = ?,`unread` = ?,`isEncrypted` = ?,`isFavorite` = ?,`membersWithoutKeys` = ?,`membersWithoutKeysCount` = ?,`chat_muted` = ?,`lastAction` = ?,`lastMembersUpdate` = ?,`serviceTimestamp` = ?,`keyRequested` = ?,`deletedMemberCount` = ?,`memberCount` = ?,`isLiteObject` = ?,`encryptionKey` = ?,`encryptionKeySignature` = ?,`signatureExpiry` = ?,`encryptionKeySenderID` = ?,`encryptionKeySignatureStatus` = ?,`cryptoProperties` = ?,`matrixProperties` = ?,`federated` = ?,`isMember` = ?,`mayManage` = ?,`canWrite` = ?,`invitedBy` = ?,`invitedByMxUserID` = ?,`invitedAt` = ?,`joined` = ?,`confirmation` = ?,`muted` = ? WHERE `channelID` = ?"

      // Binds the same 49 SET values as the standalone update adapter, then the key at 50.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Channel_Room) {
        statement.bindLong(1, entity.id)
        val _tmpUniqueIdentifier = entity.uniqueIdentifier
        if (_tmpUniqueIdentifier == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpUniqueIdentifier)
        }
        statement.bindString(3, entity.name)
        statement.bindLong(4, entity.companyID)
        val _tmpDescription = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpDescription)
        }
        val _tmp: Int?
        val _tmp_1: Boolean? = entity.showActivities
        if (_tmp_1 == null) {
          statement.bindNull(6)
        } else {
          _tmp = if (_tmp_1) 1 else 0
          statement.bindLong(6, _tmp.toLong())
        }
        val _tmp_2: Int?
        val _tmp_3: Boolean? = entity.showMembershipActivities
        if (_tmp_3 == null) {
          statement.bindNull(7)
        } else {
          _tmp_2 = if (_tmp_3) 1 else 0
          statement.bindLong(7, _tmp_2.toLong())
        }
        val _tmp_4: String? = __converters.longListToString(entity.managers)
        if (_tmp_4 == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmp_4)
        }
        val _tmp_5: String? = __converters.longListToString(entity.pendingInvitations)
        if (_tmp_5 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_5)
        }
        val _tmp_6: String? = __converters.longListToString(entity.pendingRequests)
        if (_tmp_6 == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmp_6)
        }
        statement.bindLong(11, entity.pendingInvitationsCount)
        statement.bindLong(12, entity.pendingRequestsCount)
        val _tmp_7: Int?
        val _tmp_8: Boolean? = entity.visible
        if (_tmp_8 == null) {
          statement.bindNull(13)
        } else {
          _tmp_7 = if (_tmp_8) 1 else 0
          statement.bindLong(13, _tmp_7.toLong())
        }
        statement.bindLong(14, entity.groupID)
        val _tmp_9: String? = __converters.channelTypeToString(entity.channelType)
        if (_tmp_9 == null) {
          statement.bindNull(15)
        } else {
          statement.bindString(15, _tmp_9)
        }
        val _tmp_10: String? = __converters.chatPermissionToString(entity.writable)
        if (_tmp_10 == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmp_10)
        }
        val _tmp_11: String? = __converters.chatPermissionToString(entity.invitePermission)
        if (_tmp_11 == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, _tmp_11)
        }
        val _tmp_12: String? = __converters.longListToString(entity.memberIDs)
        if (_tmp_12 == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmp_12)
        }
        val _tmpImage = entity.image
        if (_tmpImage == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmpImage)
        }
        statement.bindLong(20, entity.unread.toLong())
        val _tmp_13: Int?
        val _tmp_14: Boolean? = entity.isEncrypted
        if (_tmp_14 == null) {
          statement.bindNull(21)
        } else {
          _tmp_13 = if (_tmp_14) 1 else 0
          statement.bindLong(21, _tmp_13.toLong())
        }
        val _tmp_15: Int?
        val _tmp_16: Boolean? = entity.isFavorite
        if (_tmp_16 == null) {
          statement.bindNull(22)
        } else {
          _tmp_15 = if (_tmp_16) 1 else 0
          statement.bindLong(22, _tmp_15.toLong())
        }
        val _tmp_17: String? = __converters.longListToString(entity.membersWithoutKeys)
        if (_tmp_17 == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, _tmp_17)
        }
        statement.bindLong(24, entity.membersWithoutKeysCount)
        val _tmp_18: Long? = __converters.dateToLong(entity.muted)
        if (_tmp_18 == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, _tmp_18)
        }
        val _tmp_19: Long? = __converters.dateToLong(entity.lastAction)
        if (_tmp_19 == null) {
          statement.bindNull(26)
        } else {
          statement.bindLong(26, _tmp_19)
        }
        val _tmp_20: Long? = __converters.dateToLong(entity.lastMembersUpdate)
        if (_tmp_20 == null) {
          statement.bindNull(27)
        } else {
          statement.bindLong(27, _tmp_20)
        }
        val _tmp_21: Long? = __converters.dateToLong(entity.serviceTimestamp)
        if (_tmp_21 == null) {
          statement.bindNull(28)
        } else {
          statement.bindLong(28, _tmp_21)
        }
        val _tmp_22: Long? = __converters.dateToLong(entity.keyRequested)
        if (_tmp_22 == null) {
          statement.bindNull(29)
        } else {
          statement.bindLong(29, _tmp_22)
        }
        statement.bindLong(30, entity.deletedMemberCount)
        statement.bindLong(31, entity.memberCount)
        val _tmp_23: Int = if (entity.isLiteObject) 1 else 0
        statement.bindLong(32, _tmp_23.toLong())
        val _tmp_24: String? = __converters.chatEncryptionKeyToString(entity.encryptionKey)
        if (_tmp_24 == null) {
          statement.bindNull(33)
        } else {
          statement.bindString(33, _tmp_24)
        }
        val _tmpEncryptionKeySignature = entity.encryptionKeySignature
        if (_tmpEncryptionKeySignature == null) {
          statement.bindNull(34)
        } else {
          statement.bindString(34, _tmpEncryptionKeySignature)
        }
        val _tmp_25: Long? = __converters.dateToLong(entity.signatureExpiry)
        if (_tmp_25 == null) {
          statement.bindNull(35)
        } else {
          statement.bindLong(35, _tmp_25)
        }
        statement.bindLong(36, entity.encryptionKeySenderID)
        val _tmp_26: String? =
            __converters.accessSignatureStatusToString(entity.encryptionKeySignatureStatus)
        if (_tmp_26 == null) {
          statement.bindNull(37)
        } else {
          statement.bindString(37, _tmp_26)
        }
        val _tmp_27: String? = __converters.cryptoPropertiesToString(entity.cryptoProperties)
        if (_tmp_27 == null) {
          statement.bindNull(38)
        } else {
          statement.bindString(38, _tmp_27)
        }
        val _tmp_28: String? = __converters.matrixPropertiesToString(entity.matrixProperties)
        if (_tmp_28 == null) {
          statement.bindNull(39)
        } else {
          statement.bindString(39, _tmp_28)
        }
        val _tmp_29: Int?
        val _tmp_30: Boolean? = entity.federated
        if (_tmp_30 == null) {
          statement.bindNull(40)
        } else {
          _tmp_29 = if (_tmp_30) 1 else 0
          statement.bindLong(40, _tmp_29.toLong())
        }
        // Membership values overwrite indexes 41 to 49 of the existing row.
        val _membership: Membership? = entity.membership
        if (_membership != null) {
          statement.bindLong(41, _membership.getMember().toLong())
          statement.bindLong(42, _membership.getMayManage().toLong())
          statement.bindLong(43, _membership.getWrite().toLong())
          statement.bindLong(44, _membership.getInvitedBy())
          val _tmp_31: String? = __converters.mxUserIdentifierToString(_membership.getInvitedByMxUserId())
          if (_tmp_31 == null) {
            statement.bindNull(45)
          } else {
            statement.bindString(45, _tmp_31)
          }
          val _tmp_32: Long? = __converters.dateToLong(_membership.getInvitedAt())
          if (_tmp_32 == null) {
            statement.bindNull(46)
          } else {
            statement.bindLong(46, _tmp_32)
          }
          val _tmp_33: Long? = __converters.dateToLong(_membership.getJoined())
          if (_tmp_33 == null) {
            statement.bindNull(47)
          } else {
            statement.bindLong(47, _tmp_33)
          }
          val _tmp_34: Long? = __converters.dateToLong(_membership.getConfirmation())
          if (_tmp_34 == null) {
            statement.bindNull(48)
          } else {
            statement.bindLong(48, _tmp_34)
          }
          val _tmp_35: Long? = __converters.dateToLong(_membership.getMuted())
          if (_tmp_35 == null) {
            statement.bindNull(49)
          } else {
            statement.bindLong(49, _tmp_35)
          }
        } else {
          // A missing Membership clears the nine embedded columns of the existing row.
          statement.bindNull(41)
          statement.bindNull(42)
          statement.bindNull(43)
          statement.bindNull(44)
          statement.bindNull(45)
          statement.bindNull(46)
          statement.bindNull(47)
          statement.bindNull(48)
          statement.bindNull(49)
        }
        // Index 50 is the WHERE key; an id with no row makes this update change nothing.
        statement.bindLong(50, entity.id)
      }
    })
    // A SharedSQLiteStatement hands out one compiled statement at a time through acquire and takes
    // it back through release. updateName binds name to the first ? and channelID to the second.
    this.__preparedStmtOfUpdateName = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE Channels SET name = ? WHERE channelID = ?"
    }
    // Single placeholder for the channelID to delete; used by deleteById.
    this.__preparedStmtOfDeleteById = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM Channels WHERE channelID = ?"
    }
    // No placeholders; it deletes every row, and each Flow reader then re-runs and emits an empty
    // result.
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM Channels"
    }
  }

  /**
   * Blocking batch insert that uses the ignore adapter: entities that conflict with existing rows
   * are skipped and the rest are added. insertVarargs below uses the replace adapter instead, so
   * the two behave differently on existing ids.
   */
  public override fun insertCollection(entities: Collection<Channel_Room>): Unit {
    // Room throws here if a suspending withTransaction block is active, because a blocking call
    // there could deadlock the transaction thread. Call this method from a plain background
    // thread.
    __db.assertNotSuspendingTransaction()
    // All entities share one transaction, so either every insert in the call is committed or none
    // is.
    __db.beginTransaction()
    try {
      // Runs the insert once per entity on one acquired statement. An empty collection executes
      // nothing and commits an empty transaction.
      __insertAdapterOfChannelRoom.insert(entities)
      // Marking the transaction successful before endTransaction is what commits it. An exception
      // from the adapter skips this line, so endTransaction rolls back every row inserted earlier
      // in this call.
      __db.setTransactionSuccessful()
    } finally {
      // endTransaction runs in finally so that the transaction is closed even when an insert
      // throws; the exception still reaches the caller.
      __db.endTransaction()
    }
  }

  /**
   * Blocking vararg insert that replaces on conflict: an existing row with the same key is deleted
   * and rewritten from the entity.
   */
  public override fun insertVarargs(vararg entities: Channel_Room): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // The vararg array is passed to the adapter as is; with zero arguments nothing is executed.
      __replaceAdapterOfChannelRoom.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Suspending insert that ignores conflicts, for a collection of channels. CoroutinesRoom.execute
   * with inTransaction = true runs the Callable on Room's transaction executor. If the calling
   * thread is already inside a Room transaction, it calls it directly, so the begin/end below then
   * nests in the outer transaction.
   */
  public override suspend fun insertOrIgnoreAll(channels: Collection<Channel_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    // execute only chooses the thread and does not open a transaction, so the Callable opens its
    // own to keep the whole collection atomic.
    public override fun call() {
      __db.beginTransaction()
      try {
        // Conflicting channels are skipped silently; callers cannot tell from this method which
        // entities were stored.
        __insertAdapterOfChannelRoom.insert(channels)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Vararg form of insertOrIgnoreAll with the same ignore-on-conflict behaviour and the same
   * transaction handling.
   */
  public override suspend fun insertOrIgnore(vararg channels: Channel_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // Each vararg element is inserted in order within the single transaction.
        __insertAdapterOfChannelRoom.insert(channels)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Suspending collection insert that replaces on conflict; existing rows with the same key are
   * fully overwritten.
   */
  public override suspend fun insertAll(channels: Collection<Channel_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // On any failure the transaction rolls back, so earlier replacements in this call are
        // undone as well.
        __replaceAdapterOfChannelRoom.insert(channels)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Vararg form of insertAll: suspending and replacing on conflict.
   */
  public override suspend fun insert(vararg channels: Channel_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __replaceAdapterOfChannelRoom.insert(channels)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking batch update. handleMultiple runs the UPDATE once per entity and returns the total
   * number of changed rows, which this method discards.
   */
  public override fun updateCollection(entities: Collection<Channel_Room>): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Entities whose channelID has no row are passed over silently; under OR ABORT, only a
      // constraint violation stops the batch.
      __updateAdapterOfChannelRoom.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Vararg form of updateCollection, with the same blocking-thread requirement and the same single
   * transaction.
   */
  public override fun updateVarargs(vararg entities: Channel_Room): Unit {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfChannelRoom.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Suspending collection update that runs on Room's transaction executor, with its own
   * transaction inside the Callable.
   */
  public override suspend fun updateAll(channels: Collection<Channel_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // A failing entity raises an error before setTransactionSuccessful, which rolls back every
        // update from this call.
        __updateAdapterOfChannelRoom.handleMultiple(channels)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Vararg form of updateAll.
   */
  public override suspend fun update(vararg channels: Channel_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfChannelRoom.handleMultiple(channels)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Suspending delete of the given channels, matched by channelID. It is distinct from the
   * parameterless deleteAll() further down, which empties the table.
   */
  public override suspend fun deleteAll(channels: Collection<Channel_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // Entities without a matching row are skipped; the count returned by handleMultiple is
        // discarded.
        __deleteAdapterOfChannelRoom.handleMultiple(channels)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Vararg form of the entity delete.
   */
  public override suspend fun delete(vararg channels: Channel_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deleteAdapterOfChannelRoom.handleMultiple(channels)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Suspending upsert. Each channel is inserted, or updated when its insert hits a uniqueness
   * conflict, all within one transaction.
   */
  public override suspend fun upsert(vararg channels: Channel_Room): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // Entities are processed one at a time in argument order. If the same id appears twice,
        // the second occurrence updates the row the first one inserted.
        __upsertAdapterOfChannel_Room.upsert(channels)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Collection form of upsert, with the same insert-then-update fallback per entity.
   */
  public override suspend fun upsertAll(channels: Collection<Channel_Room>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertAdapterOfChannel_Room.upsert(channels)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns a Flow of every channel row. The RoomSQLiteQuery is acquired once, when getAll is
   * called, and is reused for each re-query; it goes back to Room's pool only through finalize
   * below.
   */
  public override fun getAll(): Flow<List<Channel_Room>> {
    val _sql: String = "SELECT * FROM Channels"
    // The argument count is 0 because this SQL has no placeholders; acquire takes a pooled query
    // object sized for that count.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // inTransaction = false runs the read without a transaction. The table list is what Room's
    // invalidation tracker watches, so any write to Channels, including those from this DAO's
    // adapters, re-runs call() and emits a fresh list.
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("Channels"), object : Callable<List<Channel_Room>> {
      // Called once per emission, on a Room executor rather than the collector's thread, so the
      // decoding below must not touch UI state.
      public override fun call(): List<Channel_Room> {
        // The read runs with no cancellation signal, and the cursor is read directly rather than
        // copied first.
        val _cursor: Cursor = query(__db, _statement, false, null)
        // The cursor is closed in finally, so a converter that throws while reading a row does not
        // leak it.
        try {
          // Indexes are looked up by name once per query, not per row. getColumnIndexOrThrow
          // throws if a column is missing, so a schema change not mirrored here fails on the first
          // emission instead of misreading data.
          val _cursorIndexOfChannelID: Int = getColumnIndexOrThrow(_cursor, "channelID")
          val _cursorIndexOfUniqueIdentifier: Int = getColumnIndexOrThrow(_cursor, "uniqueIdentifier")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfShowActivities: Int = getColumnIndexOrThrow(_cursor, "showActivities")
          val _cursorIndexOfShowMembershipActivities: Int = getColumnIndexOrThrow(_cursor, "showMembershipActivities")
          val _cursorIndexOfManagers: Int = getColumnIndexOrThrow(_cursor, "managers")
          val _cursorIndexOfPendingInvitations: Int = getColumnIndexOrThrow(_cursor, "pendingInvitations")
          val _cursorIndexOfPendingRequests: Int = getColumnIndexOrThrow(_cursor, "pendingRequests")
          val _cursorIndexOfPendingInvitationsCount: Int = getColumnIndexOrThrow(_cursor, "pendingInvitationsCount")
          val _cursorIndexOfPendingRequestsCount: Int = getColumnIndexOrThrow(_cursor, "pendingRequestsCount")
          val _cursorIndexOfVisible: Int = getColumnIndexOrThrow(_cursor, "visible")
          val _cursorIndexOfGroupID: Int = getColumnIndexOrThrow(_cursor, "groupID")
          val _cursorIndexOfChannelType: Int = getColumnIndexOrThrow(_cursor, "channelType")
          val _cursorIndexOfWritable: Int = getColumnIndexOrThrow(_cursor, "writable")
          val _cursorIndexOfInvitePermission: Int = getColumnIndexOrThrow(_cursor, "invitePermission")
          val _cursorIndexOfMemberIDs: Int = getColumnIndexOrThrow(_cursor, "memberIDs")
          val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
          val _cursorIndexOfUnread: Int = getColumnIndexOrThrow(_cursor, "unread")
          val _cursorIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_cursor, "isEncrypted")
          val _cursorIndexOfIsFavorite: Int = getColumnIndexOrThrow(_cursor, "isFavorite")
          val _cursorIndexOfMembersWithoutKeys: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeys")
          val _cursorIndexOfMembersWithoutKeysCount: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeysCount")
          // chat_muted holds the channel-level mute date; the column named muted, looked up a few
          // lines later, belongs to the embedded Membership.
          val _cursorIndexOfChatMuted: Int = getColumnIndexOrThrow(_cursor, "chat_muted")
          val _cursorIndexOfLastAction: Int = getColumnIndexOrThrow(_cursor, "lastAction")
          val _cursorIndexOfLastMembersUpdate: Int = getColumnIndexOrThrow(_cursor, "lastMembersUpdate")
          val _cursorIndexOfServiceTimestamp: Int = getColumnIndexOrThrow(_cursor, "serviceTimestamp")
          val _cursorIndexOfKeyRequested: Int = getColumnIndexOrThrow(_cursor, "keyRequested")
          val _cursorIndexOfDeletedMemberCount: Int = getColumnIndexOrThrow(_cursor, "deletedMemberCount")
          val _cursorIndexOfMemberCount: Int = getColumnIndexOrThrow(_cursor, "memberCount")
          val _cursorIndexOfIsLiteObject: Int = getColumnIndexOrThrow(_cursor, "isLiteObject")
          val _cursorIndexOfEncryptionKey: Int = getColumnIndexOrThrow(_cursor, "encryptionKey")
          val _cursorIndexOfEncryptionKeySignature: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignature")
          val _cursorIndexOfSignatureExpiry: Int = getColumnIndexOrThrow(_cursor, "signatureExpiry")
          val _cursorIndexOfEncryptionKeySenderID: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySenderID")
          val _cursorIndexOfEncryptionKeySignatureStatus: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignatureStatus")
          val _cursorIndexOfCryptoProperties: Int = getColumnIndexOrThrow(_cursor, "cryptoProperties")
          val _cursorIndexOfMatrixProperties: Int = getColumnIndexOrThrow(_cursor, "matrixProperties")
          val _cursorIndexOfFederated: Int = getColumnIndexOrThrow(_cursor, "federated")
          // Membership columns have their own SQL names: isMember maps to member and canWrite maps
          // to write, so the local names differ from the column strings.
          val _cursorIndexOfMember: Int = getColumnIndexOrThrow(_cursor, "isMember")
          val _cursorIndexOfMayManage: Int = getColumnIndexOrThrow(_cursor, "mayManage")
          val _cursorIndexOfWrite: Int = getColumnIndexOrThrow(_cursor, "canWrite")
          val _cursorIndexOfInvitedBy: Int = getColumnIndexOrThrow(_cursor, "invitedBy")
          val _cursorIndexOfInvitedByMxUserId: Int = getColumnIndexOrThrow(_cursor, "invitedByMxUserID")
          val _cursorIndexOfInvitedAt: Int = getColumnIndexOrThrow(_cursor, "invitedAt")
          val _cursorIndexOfJoined: Int = getColumnIndexOrThrow(_cursor, "joined")
          val _cursorIndexOfConfirmation: Int = getColumnIndexOrThrow(_cursor, "confirmation")
          val _cursorIndexOfMuted: Int = getColumnIndexOrThrow(_cursor, "muted")
          // The list is presized from the cursor's row count; for example, 12 rows allocate
          // capacity 12 and the loop never grows it.
          val _result: MutableList<Channel_Room> = ArrayList<Channel_Room>(_cursor.getCount())
          // The cursor starts before the first row, so moveToNext visits every row. An empty table
          // skips the loop and emits an empty list, not null.
          while (_cursor.moveToNext()) {
            val _item: Channel_Room
            val _tmpChannelID: Long
            // channelID is non-null and read straight into a long.
            _tmpChannelID = _cursor.getLong(_cursorIndexOfChannelID)
            // isNull is checked before getString so that SQL NULL becomes Kotlin null, mirroring
            // the bindNull branch on the write side.
            val _tmpUniqueIdentifier: String?
            if (_cursor.isNull(_cursorIndexOfUniqueIdentifier)) {
              _tmpUniqueIdentifier = null
            } else {
              _tmpUniqueIdentifier = _cursor.getString(_cursorIndexOfUniqueIdentifier)
            }
            val _tmpName: String
            // name is read without an isNull check, relying on the write side always binding a
            // string.
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpCompanyID: Long
            _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            // Three-state Boolean read: NULL gives null, 0 gives false and any other integer gives
            // true. For example, a stored 2 reads as true, and a stored NULL stays null instead of
            // becoming false.
            val _tmpShowActivities: Boolean?
            val _tmp: Int?
            if (_cursor.isNull(_cursorIndexOfShowActivities)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfShowActivities)
            }
            _tmpShowActivities = _tmp?.let { it != 0 }
            val _tmpShowMembershipActivities: Boolean?
            val _tmp_1: Int?
            if (_cursor.isNull(_cursorIndexOfShowMembershipActivities)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfShowMembershipActivities)
            }
            _tmpShowMembershipActivities = _tmp_1?.let { it != 0 }
            // List columns are read in two steps: the cursor value is copied first, and
            // stringToLongArrayList is called only for non-null text, so a NULL column skips the
            // converter and yields a null list.
            val _tmpManagers: ArrayList<Long>?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfManagers)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfManagers)
            }
            if (_tmp_2 == null) {
              _tmpManagers = null
            } else {
              _tmpManagers = __converters.stringToLongArrayList(_tmp_2)
            }
            val _tmpPendingInvitations: ArrayList<Long>?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfPendingInvitations)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPendingInvitations)
            }
            if (_tmp_4 == null) {
              _tmpPendingInvitations = null
            } else {
              _tmpPendingInvitations = __converters.stringToLongArrayList(_tmp_4)
            }
            val _tmpPendingRequests: ArrayList<Long>?
            val _tmp_6: String?
            if (_cursor.isNull(_cursorIndexOfPendingRequests)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPendingRequests)
            }
            if (_tmp_6 == null) {
              _tmpPendingRequests = null
            } else {
              _tmpPendingRequests = __converters.stringToLongArrayList(_tmp_6)
            }
            // The pending counts are read as plain longs, independent of the lists decoded above.
            val _tmpPendingInvitationsCount: Long
            _tmpPendingInvitationsCount = _cursor.getLong(_cursorIndexOfPendingInvitationsCount)
            val _tmpPendingRequestsCount: Long
            _tmpPendingRequestsCount = _cursor.getLong(_cursorIndexOfPendingRequestsCount)
            val _tmpVisible: Boolean?
            val _tmp_8: Int?
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfVisible)
            }
            _tmpVisible = _tmp_8?.let { it != 0 }
            val _tmpGroupID: Long
            _tmpGroupID = _cursor.getLong(_cursorIndexOfGroupID)
            // channelType, writable and invitePermission are read as non-null strings and passed
            // straight to the inverse converters of the ones used in bind.
            val _tmpChannelType: ChannelType
            val _tmp_9: String
            _tmp_9 = _cursor.getString(_cursorIndexOfChannelType)
            _tmpChannelType = __converters.stringToChannelType(_tmp_9)
            val _tmpWritable: ChatPermission
            val _tmp_11: String
            _tmp_11 = _cursor.getString(_cursorIndexOfWritable)
            _tmpWritable = __converters.stringToChatPermission(_tmp_11)
            val _tmpInvitePermission: ChatPermission
            val _tmp_13: String
            _tmp_13 = _cursor.getString(_cursorIndexOfInvitePermission)
            _tmpInvitePermission = __converters.stringToChatPermission(_tmp_13)
            val _tmpMemberIDs: ArrayList<Long>?
            val _tmp_15: String?
            if (_cursor.isNull(_cursorIndexOfMemberIDs)) {
              _tmp_15 = null
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfMemberIDs)
            }
            if (_tmp_15 == null) {
              _tmpMemberIDs = null
            } else {
              _tmpMemberIDs = __converters.stringToLongArrayList(_tmp_15)
            }
            val _tmpImage: String?
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage)
            }
            // unread was bound from an Int, so getInt returns it unchanged for values in Int
            // range.
            val _tmpUnread: Int
            _tmpUnread = _cursor.getInt(_cursorIndexOfUnread)
            val _tmpIsEncrypted: Boolean?
            val _tmp_17: Int?
            if (_cursor.isNull(_cursorIndexOfIsEncrypted)) {
              _tmp_17 = null
            } else {
              _tmp_17 = _cursor.getInt(_cursorIndexOfIsEncrypted)
            }
            _tmpIsEncrypted = _tmp_17?.let { it != 0 }
            val _tmpIsFavorite: Boolean?
            val _tmp_18: Int?
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmp_18 = null
            } else {
              _tmp_18 = _cursor.getInt(_cursorIndexOfIsFavorite)
            }
            _tmpIsFavorite = _tmp_18?.let { it != 0 }
            val _tmpMembersWithoutKeys: ArrayList<Long>?
            val _tmp_19: String?
            if (_cursor.isNull(_cursorIndexOfMembersWithoutKeys)) {
              _tmp_19 = null
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfMembersWithoutKeys)
            }
            if (_tmp_19 == null) {
              _tmpMembersWithoutKeys = null
            } else {
              _tmpMembersWithoutKeys = __converters.stringToLongArrayList(_tmp_19)
            }
            val _tmpMembersWithoutKeysCount: Long
            _tmpMembersWithoutKeysCount = _cursor.getLong(_cursorIndexOfMembersWithoutKeysCount)
            // For date columns, NULL becomes a null Long that is still passed to longToApiDate.
            // The converter decides what a null input yields, and its result type is APIDate?.
            val _tmpChatMuted: APIDate?
            val _tmp_21: Long?
            if (_cursor.isNull(_cursorIndexOfChatMuted)) {
              _tmp_21 = null
            } else {
              _tmp_21 = _cursor.getLong(_cursorIndexOfChatMuted)
            }
            _tmpChatMuted = __converters.longToApiDate(_tmp_21)
            val _tmpLastAction: APIDate?
            val _tmp_22: Long?
            if (_cursor.isNull(_cursorIndexOfLastAction)) {
              _tmp_22 = null
            } else {
              _tmp_22 = _cursor.getLong(_cursorIndexOfLastAction)
            }
            _tmpLastAction = __converters.longToApiDate(_tmp_22)
            val _tmpLastMembersUpdate: APIDate?
            val _tmp_23: Long?
            if (_cursor.isNull(_cursorIndexOfLastMembersUpdate)) {
              _tmp_23 = null
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfLastMembersUpdate)
            }
            _tmpLastMembersUpdate = __converters.longToApiDate(_tmp_23)
            val _tmpServiceTimestamp: APIDate?
            val _tmp_24: Long?
            if (_cursor.isNull(_cursorIndexOfServiceTimestamp)) {
              _tmp_24 = null
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfServiceTimestamp)
            }
            _tmpServiceTimestamp = __converters.longToApiDate(_tmp_24)
            val _tmpKeyRequested: APIDate?
            val _tmp_25: Long?
            if (_cursor.isNull(_cursorIndexOfKeyRequested)) {
              _tmp_25 = null
            } else {
              _tmp_25 = _cursor.getLong(_cursorIndexOfKeyRequested)
            }
            _tmpKeyRequested = __converters.longToApiDate(_tmp_25)
            val _tmpDeletedMemberCount: Long
            _tmpDeletedMemberCount = _cursor.getLong(_cursorIndexOfDeletedMemberCount)
            val _tmpMemberCount: Long
            _tmpMemberCount = _cursor.getLong(_cursorIndexOfMemberCount)
            val _tmpIsLiteObject: Boolean
            val _tmp_26: Int
            _tmp_26 = _cursor.getInt(_cursorIndexOfIsLiteObject)
            // isLiteObject has no NULL path: 0 reads as false and any other value as true,
            // matching the 0/1 that bind always writes.
            _tmpIsLiteObject = _tmp_26 != 0
            // Unlike the list columns, the encryption key text is handed to its converter even
            // when it is null, so stringToChatEncryptionKey must accept null.
            val _tmpEncryptionKey: ChatEncryptionKey?
            val _tmp_27: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKey)) {
              _tmp_27 = null
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfEncryptionKey)
            }
            _tmpEncryptionKey = __converters.stringToChatEncryptionKey(_tmp_27)
            val _tmpEncryptionKeySignature: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKeySignature)) {
              _tmpEncryptionKeySignature = null
            } else {
              _tmpEncryptionKeySignature = _cursor.getString(_cursorIndexOfEncryptionKeySignature)
            }
            val _tmpSignatureExpiry: APIDate?
            val _tmp_28: Long?
            if (_cursor.isNull(_cursorIndexOfSignatureExpiry)) {
              _tmp_28 = null
            } else {
              _tmp_28 = _cursor.getLong(_cursorIndexOfSignatureExpiry)
            }
            _tmpSignatureExpiry = __converters.longToApiDate(_tmp_28)
            val _tmpEncryptionKeySenderID: Long
            _tmpEncryptionKeySenderID = _cursor.getLong(_cursorIndexOfEncryptionKeySenderID)
            // The signature status column is read as non-null text and converted without an isNull
            // check.
            val _tmpEncryptionKeySignatureStatus: ChatAccessSignatureStatus
            val _tmp_29: String
            _tmp_29 = _cursor.getString(_cursorIndexOfEncryptionKeySignatureStatus)
            _tmpEncryptionKeySignatureStatus = __converters.stringToAccessSignatureStatus(_tmp_29)
            // cryptoProperties and matrixProperties pass possibly null text to their converters,
            // which return nullable values.
            val _tmpCryptoProperties: CryptoProperties?
            val _tmp_31: String?
            if (_cursor.isNull(_cursorIndexOfCryptoProperties)) {
              _tmp_31 = null
            } else {
              _tmp_31 = _cursor.getString(_cursorIndexOfCryptoProperties)
            }
            _tmpCryptoProperties = __converters.stringToCryptoProperties(_tmp_31)
            val _tmpMatrixProperties: BaseChat_Room.MatrixProperties?
            val _tmp_32: String?
            if (_cursor.isNull(_cursorIndexOfMatrixProperties)) {
              _tmp_32 = null
            } else {
              _tmp_32 = _cursor.getString(_cursorIndexOfMatrixProperties)
            }
            _tmpMatrixProperties = __converters.stringToMatrixProperties(_tmp_32)
            // federated uses the same three-state read as the other nullable Booleans.
            val _tmpFederated: Boolean?
            val _tmp_33: Int?
            if (_cursor.isNull(_cursorIndexOfFederated)) {
              _tmp_33 = null
            } else {
              _tmp_33 = _cursor.getInt(_cursorIndexOfFederated)
            }
            _tmpFederated = _tmp_33?.let { it != 0 }
            // A Membership is rebuilt unless all nine of its columns are NULL; any single non-null
            // value creates a Membership with all nine fields set. A Membership saved as non-null
            // writes non-NULL flags, so it reads back non-null, and a null one reads back null.
            val _tmpMembership: Membership?
            if (_cursor.isNull(_cursorIndexOfMember) && _cursor.isNull(_cursorIndexOfMayManage) && _cursor.isNull(_cursorIndexOfWrite) && _cursor.isNull(_cursorIndexOfInvitedBy) && _cursor.isNull(_cursorIndexOfInvitedByMxUserId) && _cursor.isNull(_cursorIndexOfInvitedAt) && _cursor.isNull(_cursorIndexOfJoined) && _cursor.isNull(_cursorIndexOfConfirmation) && _cursor.isNull(_cursorIndexOfMuted)) {
              _tmpMembership = null
            } else {
              // A Membership is built empty and then filled through setters, one per column, in
              // column order.
              _tmpMembership = Membership()
              val _tmpMember: Byte
              // getShort followed by toByte keeps the low 8 bits: stored 1 reads as 1 and 0 as 0,
              // but 257 would read as 1. Values outside the byte range do not survive the round
              // trip.
              _tmpMember = _cursor.getShort(_cursorIndexOfMember).toByte()
              _tmpMembership.setMember(_tmpMember)
              val _tmpMayManage: Byte
              _tmpMayManage = _cursor.getShort(_cursorIndexOfMayManage).toByte()
              _tmpMembership.setMayManage(_tmpMayManage)
              val _tmpWrite: Byte
              _tmpWrite = _cursor.getShort(_cursorIndexOfWrite).toByte()
              _tmpMembership.setWrite(_tmpWrite)
              val _tmpInvitedBy: Long
              _tmpInvitedBy = _cursor.getLong(_cursorIndexOfInvitedBy)
              // invitedBy is copied as a plain long without an isNull check.
              _tmpMembership.setInvitedBy(_tmpInvitedBy)
              val _tmp_34: String?
              if (_cursor.isNull(_cursorIndexOfInvitedByMxUserId)) {
                _tmp_34 = null
              } else {
                _tmp_34 = _cursor.getString(_cursorIndexOfInvitedByMxUserId)
              }
              // The converter receives null when column 45 is NULL and decides the resulting
              // identifier.
              val _tmpInvitedByMxUserId = __converters.stringToMxUserIdentifier(_tmp_34)
              _tmpMembership.setInvitedByMxUserId(_tmpInvitedByMxUserId)
              val _tmpInvitedAt: APIDate?
              val _tmp_36: Long?
              if (_cursor.isNull(_cursorIndexOfInvitedAt)) {
                _tmp_36 = null
              } else {
                _tmp_36 = _cursor.getLong(_cursorIndexOfInvitedAt)
              }
              _tmpInvitedAt = __converters.longToApiDate(_tmp_36)
              _tmpMembership.setInvitedAt(_tmpInvitedAt)
              val _tmpJoined: APIDate?
              val _tmp_37: Long?
              if (_cursor.isNull(_cursorIndexOfJoined)) {
                _tmp_37 = null
              } else {
                _tmp_37 = _cursor.getLong(_cursorIndexOfJoined)
              }
              _tmpJoined = __converters.longToApiDate(_tmp_37)
              _tmpMembership.setJoined(_tmpJoined)
              val _tmpConfirmation: APIDate?
              val _tmp_38: Long?
              if (_cursor.isNull(_cursorIndexOfConfirmation)) {
                _tmp_38 = null
              } else {
                _tmp_38 = _cursor.getLong(_cursorIndexOfConfirmation)
              }
              _tmpConfirmation = __converters.longToApiDate(_tmp_38)
              _tmpMembership.setConfirmation(_tmpConfirmation)
              // Membership's muted date comes from the column named muted, separate from
              // chat_muted read earlier.
              val _tmpMuted: APIDate?
              val _tmp_39: Long?
              if (_cursor.isNull(_cursorIndexOfMuted)) {
                _tmp_39 = null
              } else {
                _tmp_39 = _cursor.getLong(_cursorIndexOfMuted)
              }
              _tmpMuted = __converters.longToApiDate(_tmp_39)
              _tmpMembership.setMuted(_tmpMuted)
            }
            // The constructor is positional, with 41 arguments; membership is the sixth even
            // though its columns are last. Reordering Channel_Room's constructor parameters would
            // silently swap values of equal type, such as the several Long or APIDate fields.
            _item =
                Channel_Room(_tmpChannelID,_tmpUniqueIdentifier,_tmpName,_tmpCompanyID,_tmpDescription,_tmpMembership,_tmpShowActivities,_tmpShowMembershipActivities,_tmpManagers,_tmpPendingInvitations,_tmpPendingRequests,_tmpPendingInvitationsCount,_tmpPendingRequestsCount,_tmpVisible,_tmpGroupID,_tmpChannelType,_tmpWritable,_tmpInvitePermission,_tmpMemberIDs,_tmpImage,_tmpUnread,_tmpIsEncrypted,_tmpIsFavorite,_tmpMembersWithoutKeys,_tmpMembersWithoutKeysCount,_tmpChatMuted,_tmpLastAction,_tmpLastMembersUpdate,_tmpServiceTimestamp,_tmpKeyRequested,_tmpDeletedMemberCount,_tmpMemberCount,_tmpIsLiteObject,_tmpEncryptionKey,_tmpEncryptionKeySignature,_tmpSignatureExpiry,_tmpEncryptionKeySenderID,_tmpEncryptionKeySignatureStatus,_tmpCryptoProperties,_tmpMatrixProperties,_tmpFederated)
            // Rows are appended in the order SQLite returns them; the SQL has no ORDER BY.
            _result.add(_item)
          }
          // A new list is returned for each emission, so collectors never see a list being
          // mutated.
          return _result
        } finally {
          // Only the cursor is closed here; the statement stays acquired because the Flow runs it
          // again on the next invalidation.
          _cursor.close()
        }
      }

      // Returns the pooled RoomSQLiteQuery when this Callable is garbage collected, which happens
      // after the Flow holding it is no longer referenced.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Flow of one channel by id. It emits null when no row matches, and emits again on any write to
   * Channels, even when this particular row did not change, so collectors may receive equal values
   * in a row.
   */
  public override fun getChannelById(channelID: Long): Flow<Channel_Room?> {
    val _sql: String = "SELECT * FROM Channels WHERE channelID = ?"
    // One placeholder, for the channelID.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // The argument is bound once, here; every re-query by the Flow reuses this binding.
    _statement.bindLong(_argIndex, channelID)
    // Watches the Channels table exactly as getAll does; the filter on channelID does not narrow
    // which writes trigger a re-query.
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("Channels"), object : Callable<Channel_Room?> {
      public override fun call(): Channel_Room? {
        // Each invalidation runs the same statement again with a new cursor.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indexes are resolved by name, as in getAll, and the same missing-column failure
          // applies.
          val _cursorIndexOfChannelID: Int = getColumnIndexOrThrow(_cursor, "channelID")
          val _cursorIndexOfUniqueIdentifier: Int = getColumnIndexOrThrow(_cursor, "uniqueIdentifier")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfShowActivities: Int = getColumnIndexOrThrow(_cursor, "showActivities")
          val _cursorIndexOfShowMembershipActivities: Int = getColumnIndexOrThrow(_cursor, "showMembershipActivities")
          val _cursorIndexOfManagers: Int = getColumnIndexOrThrow(_cursor, "managers")
          val _cursorIndexOfPendingInvitations: Int = getColumnIndexOrThrow(_cursor, "pendingInvitations")
          val _cursorIndexOfPendingRequests: Int = getColumnIndexOrThrow(_cursor, "pendingRequests")
          val _cursorIndexOfPendingInvitationsCount: Int = getColumnIndexOrThrow(_cursor, "pendingInvitationsCount")
          val _cursorIndexOfPendingRequestsCount: Int = getColumnIndexOrThrow(_cursor, "pendingRequestsCount")
          val _cursorIndexOfVisible: Int = getColumnIndexOrThrow(_cursor, "visible")
          val _cursorIndexOfGroupID: Int = getColumnIndexOrThrow(_cursor, "groupID")
          val _cursorIndexOfChannelType: Int = getColumnIndexOrThrow(_cursor, "channelType")
          val _cursorIndexOfWritable: Int = getColumnIndexOrThrow(_cursor, "writable")
          val _cursorIndexOfInvitePermission: Int = getColumnIndexOrThrow(_cursor, "invitePermission")
          val _cursorIndexOfMemberIDs: Int = getColumnIndexOrThrow(_cursor, "memberIDs")
          val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
          val _cursorIndexOfUnread: Int = getColumnIndexOrThrow(_cursor, "unread")
          val _cursorIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_cursor, "isEncrypted")
          val _cursorIndexOfIsFavorite: Int = getColumnIndexOrThrow(_cursor, "isFavorite")
          val _cursorIndexOfMembersWithoutKeys: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeys")
          val _cursorIndexOfMembersWithoutKeysCount: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeysCount")
          val _cursorIndexOfChatMuted: Int = getColumnIndexOrThrow(_cursor, "chat_muted")
          val _cursorIndexOfLastAction: Int = getColumnIndexOrThrow(_cursor, "lastAction")
          val _cursorIndexOfLastMembersUpdate: Int = getColumnIndexOrThrow(_cursor, "lastMembersUpdate")
          val _cursorIndexOfServiceTimestamp: Int = getColumnIndexOrThrow(_cursor, "serviceTimestamp")
          val _cursorIndexOfKeyRequested: Int = getColumnIndexOrThrow(_cursor, "keyRequested")
          val _cursorIndexOfDeletedMemberCount: Int = getColumnIndexOrThrow(_cursor, "deletedMemberCount")
          val _cursorIndexOfMemberCount: Int = getColumnIndexOrThrow(_cursor, "memberCount")
          val _cursorIndexOfIsLiteObject: Int = getColumnIndexOrThrow(_cursor, "isLiteObject")
          val _cursorIndexOfEncryptionKey: Int = getColumnIndexOrThrow(_cursor, "encryptionKey")
          val _cursorIndexOfEncryptionKeySignature: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignature")
          val _cursorIndexOfSignatureExpiry: Int = getColumnIndexOrThrow(_cursor, "signatureExpiry")
          val _cursorIndexOfEncryptionKeySenderID: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySenderID")
          val _cursorIndexOfEncryptionKeySignatureStatus: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignatureStatus")
          val _cursorIndexOfCryptoProperties: Int = getColumnIndexOrThrow(_cursor, "cryptoProperties")
          val _cursorIndexOfMatrixProperties: Int = getColumnIndexOrThrow(_cursor, "matrixProperties")
          val _cursorIndexOfFederated: Int = getColumnIndexOrThrow(_cursor, "federated")
          val _cursorIndexOfMember: Int = getColumnIndexOrThrow(_cursor, "isMember")
          val _cursorIndexOfMayManage: Int = getColumnIndexOrThrow(_cursor, "mayManage")
          val _cursorIndexOfWrite: Int = getColumnIndexOrThrow(_cursor, "canWrite")
          val _cursorIndexOfInvitedBy: Int = getColumnIndexOrThrow(_cursor, "invitedBy")
          val _cursorIndexOfInvitedByMxUserId: Int = getColumnIndexOrThrow(_cursor, "invitedByMxUserID")
          val _cursorIndexOfInvitedAt: Int = getColumnIndexOrThrow(_cursor, "invitedAt")
          val _cursorIndexOfJoined: Int = getColumnIndexOrThrow(_cursor, "joined")
          val _cursorIndexOfConfirmation: Int = getColumnIndexOrThrow(_cursor, "confirmation")
          val _cursorIndexOfMuted: Int = getColumnIndexOrThrow(_cursor, "muted")
          // moveToFirst reads only the first row of the result; if several rows matched, the rest
          // would be ignored.
          val _result: Channel_Room?
          if (_cursor.moveToFirst()) {
            val _tmpChannelID: Long
            _tmpChannelID = _cursor.getLong(_cursorIndexOfChannelID)
            val _tmpUniqueIdentifier: String?
            if (_cursor.isNull(_cursorIndexOfUniqueIdentifier)) {
              _tmpUniqueIdentifier = null
            } else {
              _tmpUniqueIdentifier = _cursor.getString(_cursorIndexOfUniqueIdentifier)
            }
            val _tmpName: String
            // name is read with no null check, exactly as in getAll.
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpCompanyID: Long
            _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            val _tmpShowActivities: Boolean?
            val _tmp: Int?
            if (_cursor.isNull(_cursorIndexOfShowActivities)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfShowActivities)
            }
            _tmpShowActivities = _tmp?.let { it != 0 }
            val _tmpShowMembershipActivities: Boolean?
            val _tmp_1: Int?
            if (_cursor.isNull(_cursorIndexOfShowMembershipActivities)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfShowMembershipActivities)
            }
            _tmpShowMembershipActivities = _tmp_1?.let { it != 0 }
            val _tmpManagers: ArrayList<Long>?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfManagers)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfManagers)
            }
            if (_tmp_2 == null) {
              _tmpManagers = null
            } else {
              _tmpManagers = __converters.stringToLongArrayList(_tmp_2)
            }
            val _tmpPendingInvitations: ArrayList<Long>?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfPendingInvitations)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPendingInvitations)
            }
            if (_tmp_4 == null) {
              _tmpPendingInvitations = null
            } else {
              _tmpPendingInvitations = __converters.stringToLongArrayList(_tmp_4)
            }
            val _tmpPendingRequests: ArrayList<Long>?
            val _tmp_6: String?
            if (_cursor.isNull(_cursorIndexOfPendingRequests)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPendingRequests)
            }
            if (_tmp_6 == null) {
              _tmpPendingRequests = null
            } else {
              _tmpPendingRequests = __converters.stringToLongArrayList(_tmp_6)
            }
            val _tmpPendingInvitationsCount: Long
            _tmpPendingInvitationsCount = _cursor.getLong(_cursorIndexOfPendingInvitationsCount)
            val _tmpPendingRequestsCount: Long
            _tmpPendingRequestsCount = _cursor.getLong(_cursorIndexOfPendingRequestsCount)
            val _tmpVisible: Boolean?
            val _tmp_8: Int?
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfVisible)
            }
            _tmpVisible = _tmp_8?.let { it != 0 }
            val _tmpGroupID: Long
            _tmpGroupID = _cursor.getLong(_cursorIndexOfGroupID)
            val _tmpChannelType: ChannelType
            val _tmp_9: String
            _tmp_9 = _cursor.getString(_cursorIndexOfChannelType)
            // The three enum columns go through the same non-null converter calls as in getAll.
            _tmpChannelType = __converters.stringToChannelType(_tmp_9)
            val _tmpWritable: ChatPermission
            val _tmp_11: String
            _tmp_11 = _cursor.getString(_cursorIndexOfWritable)
            _tmpWritable = __converters.stringToChatPermission(_tmp_11)
            val _tmpInvitePermission: ChatPermission
            val _tmp_13: String
            _tmp_13 = _cursor.getString(_cursorIndexOfInvitePermission)
            _tmpInvitePermission = __converters.stringToChatPermission(_tmp_13)
            val _tmpMemberIDs: ArrayList<Long>?
            val _tmp_15: String?
            if (_cursor.isNull(_cursorIndexOfMemberIDs)) {
              _tmp_15 = null
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfMemberIDs)
            }
            if (_tmp_15 == null) {
              _tmpMemberIDs = null
            } else {
              _tmpMemberIDs = __converters.stringToLongArrayList(_tmp_15)
            }
            val _tmpImage: String?
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage)
            }
            val _tmpUnread: Int
            _tmpUnread = _cursor.getInt(_cursorIndexOfUnread)
            val _tmpIsEncrypted: Boolean?
            val _tmp_17: Int?
            if (_cursor.isNull(_cursorIndexOfIsEncrypted)) {
              _tmp_17 = null
            } else {
              _tmp_17 = _cursor.getInt(_cursorIndexOfIsEncrypted)
            }
            _tmpIsEncrypted = _tmp_17?.let { it != 0 }
            val _tmpIsFavorite: Boolean?
            val _tmp_18: Int?
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmp_18 = null
            } else {
              _tmp_18 = _cursor.getInt(_cursorIndexOfIsFavorite)
            }
            _tmpIsFavorite = _tmp_18?.let { it != 0 }
            val _tmpMembersWithoutKeys: ArrayList<Long>?
            val _tmp_19: String?
            if (_cursor.isNull(_cursorIndexOfMembersWithoutKeys)) {
              _tmp_19 = null
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfMembersWithoutKeys)
            }
            if (_tmp_19 == null) {
              _tmpMembersWithoutKeys = null
            } else {
              _tmpMembersWithoutKeys = __converters.stringToLongArrayList(_tmp_19)
            }
            val _tmpMembersWithoutKeysCount: Long
            _tmpMembersWithoutKeysCount = _cursor.getLong(_cursorIndexOfMembersWithoutKeysCount)
            val _tmpChatMuted: APIDate?
            val _tmp_21: Long?
            if (_cursor.isNull(_cursorIndexOfChatMuted)) {
              _tmp_21 = null
            } else {
              _tmp_21 = _cursor.getLong(_cursorIndexOfChatMuted)
            }
            _tmpChatMuted = __converters.longToApiDate(_tmp_21)
            val _tmpLastAction: APIDate?
            val _tmp_22: Long?
            if (_cursor.isNull(_cursorIndexOfLastAction)) {
              _tmp_22 = null
            } else {
              _tmp_22 = _cursor.getLong(_cursorIndexOfLastAction)
            }
            _tmpLastAction = __converters.longToApiDate(_tmp_22)
            val _tmpLastMembersUpdate: APIDate?
            val _tmp_23: Long?
            if (_cursor.isNull(_cursorIndexOfLastMembersUpdate)) {
              _tmp_23 = null
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfLastMembersUpdate)
            }
            _tmpLastMembersUpdate = __converters.longToApiDate(_tmp_23)
            val _tmpServiceTimestamp: APIDate?
            val _tmp_24: Long?
            if (_cursor.isNull(_cursorIndexOfServiceTimestamp)) {
              _tmp_24 = null
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfServiceTimestamp)
            }
            _tmpServiceTimestamp = __converters.longToApiDate(_tmp_24)
            val _tmpKeyRequested: APIDate?
            val _tmp_25: Long?
            if (_cursor.isNull(_cursorIndexOfKeyRequested)) {
              _tmp_25 = null
            } else {
              _tmp_25 = _cursor.getLong(_cursorIndexOfKeyRequested)
            }
            _tmpKeyRequested = __converters.longToApiDate(_tmp_25)
            val _tmpDeletedMemberCount: Long
            _tmpDeletedMemberCount = _cursor.getLong(_cursorIndexOfDeletedMemberCount)
            val _tmpMemberCount: Long
            _tmpMemberCount = _cursor.getLong(_cursorIndexOfMemberCount)
            val _tmpIsLiteObject: Boolean
            val _tmp_26: Int
            _tmp_26 = _cursor.getInt(_cursorIndexOfIsLiteObject)
            _tmpIsLiteObject = _tmp_26 != 0
            val _tmpEncryptionKey: ChatEncryptionKey?
            val _tmp_27: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKey)) {
              _tmp_27 = null
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfEncryptionKey)
            }
            // The encryption key is decoded through the same converter as in getAll, including the
            // null input.
            _tmpEncryptionKey = __converters.stringToChatEncryptionKey(_tmp_27)
            val _tmpEncryptionKeySignature: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKeySignature)) {
              _tmpEncryptionKeySignature = null
            } else {
              _tmpEncryptionKeySignature = _cursor.getString(_cursorIndexOfEncryptionKeySignature)
            }
            val _tmpSignatureExpiry: APIDate?
            val _tmp_28: Long?
            if (_cursor.isNull(_cursorIndexOfSignatureExpiry)) {
              _tmp_28 = null
            } else {
              _tmp_28 = _cursor.getLong(_cursorIndexOfSignatureExpiry)
            }
            _tmpSignatureExpiry = __converters.longToApiDate(_tmp_28)
            val _tmpEncryptionKeySenderID: Long
            _tmpEncryptionKeySenderID = _cursor.getLong(_cursorIndexOfEncryptionKeySenderID)
            val _tmpEncryptionKeySignatureStatus: ChatAccessSignatureStatus
            val _tmp_29: String
            _tmp_29 = _cursor.getString(_cursorIndexOfEncryptionKeySignatureStatus)
            _tmpEncryptionKeySignatureStatus = __converters.stringToAccessSignatureStatus(_tmp_29)
            val _tmpCryptoProperties: CryptoProperties?
            val _tmp_31: String?
            if (_cursor.isNull(_cursorIndexOfCryptoProperties)) {
              _tmp_31 = null
            } else {
              _tmp_31 = _cursor.getString(_cursorIndexOfCryptoProperties)
            }
            _tmpCryptoProperties = __converters.stringToCryptoProperties(_tmp_31)
            val _tmpMatrixProperties: BaseChat_Room.MatrixProperties?
            val _tmp_32: String?
            if (_cursor.isNull(_cursorIndexOfMatrixProperties)) {
              _tmp_32 = null
            } else {
              _tmp_32 = _cursor.getString(_cursorIndexOfMatrixProperties)
            }
            _tmpMatrixProperties = __converters.stringToMatrixProperties(_tmp_32)
            val _tmpFederated: Boolean?
            val _tmp_33: Int?
            if (_cursor.isNull(_cursorIndexOfFederated)) {
              _tmp_33 = null
            } else {
              _tmp_33 = _cursor.getInt(_cursorIndexOfFederated)
            }
            _tmpFederated = _tmp_33?.let { it != 0 }
            // Membership is rebuilt only when at least one of the nine embedded columns is
            // non-null.
            val _tmpMembership: Membership?
            if (_cursor.isNull(_cursorIndexOfMember) && _cursor.isNull(_cursorIndexOfMayManage) && _cursor.isNull(_cursorIndexOfWrite) && _cursor.isNull(_cursorIndexOfInvitedBy) && _cursor.isNull(_cursorIndexOfInvitedByMxUserId) && _cursor.isNull(_cursorIndexOfInvitedAt) && _cursor.isNull(_cursorIndexOfJoined) && _cursor.isNull(_cursorIndexOfConfirmation) && _cursor.isNull(_cursorIndexOfMuted)) {
              _tmpMembership = null
            } else {
              // The nine setters fill the Membership from columns isMember through muted, in the
              // same order as getAll.
              _tmpMembership = Membership()
              val _tmpMember: Byte
              _tmpMember = _cursor.getShort(_cursorIndexOfMember).toByte()
              _tmpMembership.setMember(_tmpMember)
              val _tmpMayManage: Byte
              _tmpMayManage = _cursor.getShort(_cursorIndexOfMayManage).toByte()
              _tmpMembership.setMayManage(_tmpMayManage)
              val _tmpWrite: Byte
              _tmpWrite = _cursor.getShort(_cursorIndexOfWrite).toByte()
              _tmpMembership.setWrite(_tmpWrite)
              val _tmpInvitedBy: Long
              _tmpInvitedBy = _cursor.getLong(_cursorIndexOfInvitedBy)
              _tmpMembership.setInvitedBy(_tmpInvitedBy)
              val _tmp_34: String?
              if (_cursor.isNull(_cursorIndexOfInvitedByMxUserId)) {
                _tmp_34 = null
              } else {
                _tmp_34 = _cursor.getString(_cursorIndexOfInvitedByMxUserId)
              }
              val _tmpInvitedByMxUserId = __converters.stringToMxUserIdentifier(_tmp_34)
              _tmpMembership.setInvitedByMxUserId(_tmpInvitedByMxUserId)
              val _tmpInvitedAt: APIDate?
              val _tmp_36: Long?
              if (_cursor.isNull(_cursorIndexOfInvitedAt)) {
                _tmp_36 = null
              } else {
                _tmp_36 = _cursor.getLong(_cursorIndexOfInvitedAt)
              }
              _tmpInvitedAt = __converters.longToApiDate(_tmp_36)
              _tmpMembership.setInvitedAt(_tmpInvitedAt)
              val _tmpJoined: APIDate?
              val _tmp_37: Long?
              if (_cursor.isNull(_cursorIndexOfJoined)) {
                _tmp_37 = null
              } else {
                _tmp_37 = _cursor.getLong(_cursorIndexOfJoined)
              }
              _tmpJoined = __converters.longToApiDate(_tmp_37)
              _tmpMembership.setJoined(_tmpJoined)
              val _tmpConfirmation: APIDate?
              val _tmp_38: Long?
              if (_cursor.isNull(_cursorIndexOfConfirmation)) {
                _tmp_38 = null
              } else {
                _tmp_38 = _cursor.getLong(_cursorIndexOfConfirmation)
              }
              _tmpConfirmation = __converters.longToApiDate(_tmp_38)
              _tmpMembership.setConfirmation(_tmpConfirmation)
              val _tmpMuted: APIDate?
              val _tmp_39: Long?
              if (_cursor.isNull(_cursorIndexOfMuted)) {
                _tmp_39 = null
              } else {
                _tmp_39 = _cursor.getLong(_cursorIndexOfMuted)
              }
              _tmpMuted = __converters.longToApiDate(_tmp_39)
              _tmpMembership.setMuted(_tmpMuted)
            }
            // The same 41-argument positional constructor call as in getAll.
            _result = Channel_Room(_tmpChannelID,_tmpUniqueIdentifier,_tmpName,_tmpCompanyID,_tmpDescription,_tmpMembership,_tmpShowActivities,_tmpShowMembershipActivities,_tmpManagers,_tmpPendingInvitations,_tmpPendingRequests,_tmpPendingInvitationsCount,_tmpPendingRequestsCount,_tmpVisible,_tmpGroupID,_tmpChannelType,_tmpWritable,_tmpInvitePermission,_tmpMemberIDs,_tmpImage,_tmpUnread,_tmpIsEncrypted,_tmpIsFavorite,_tmpMembersWithoutKeys,_tmpMembersWithoutKeysCount,_tmpChatMuted,_tmpLastAction,_tmpLastMembersUpdate,_tmpServiceTimestamp,_tmpKeyRequested,_tmpDeletedMemberCount,_tmpMemberCount,_tmpIsLiteObject,_tmpEncryptionKey,_tmpEncryptionKeySignature,_tmpSignatureExpiry,_tmpEncryptionKeySenderID,_tmpEncryptionKeySignatureStatus,_tmpCryptoProperties,_tmpMatrixProperties,_tmpFederated)
          } else {
            // No matching row gives null, which the Flow emits as a value; the Flow itself does
            // not end.
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed per emission; the statement is kept for the next one.
          _cursor.close()
        }
      }

      // Releases the query object once the Callable is unreachable.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Same SQL, binding and decoding as getChannelById; both are part of ChannelDao, and their
   * results are indistinguishable.
   */
  public override fun getChannel(channelID: Long): Flow<Channel_Room?> {
    // A fixed string with a single placeholder, so the query object is acquired from the pool once
    // per call of getChannel.
    val _sql: String = "SELECT * FROM Channels WHERE channelID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // channelID is bound at index 1 before the Flow is created, so changing the id requires a new
    // call and a new Flow.
    _statement.bindLong(_argIndex, channelID)
    // Re-runs on any write to Channels and emits the current row, or null.
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("Channels"), object : Callable<Channel_Room?> {
      public override fun call(): Channel_Room? {
        // Each emission opens its own cursor on the shared statement.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column lookup by name, failing fast if the table lacks a column.
          val _cursorIndexOfChannelID: Int = getColumnIndexOrThrow(_cursor, "channelID")
          val _cursorIndexOfUniqueIdentifier: Int = getColumnIndexOrThrow(_cursor, "uniqueIdentifier")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfShowActivities: Int = getColumnIndexOrThrow(_cursor, "showActivities")
          val _cursorIndexOfShowMembershipActivities: Int = getColumnIndexOrThrow(_cursor, "showMembershipActivities")
          val _cursorIndexOfManagers: Int = getColumnIndexOrThrow(_cursor, "managers")
          val _cursorIndexOfPendingInvitations: Int = getColumnIndexOrThrow(_cursor, "pendingInvitations")
          val _cursorIndexOfPendingRequests: Int = getColumnIndexOrThrow(_cursor, "pendingRequests")
          val _cursorIndexOfPendingInvitationsCount: Int = getColumnIndexOrThrow(_cursor, "pendingInvitationsCount")
          val _cursorIndexOfPendingRequestsCount: Int = getColumnIndexOrThrow(_cursor, "pendingRequestsCount")
          val _cursorIndexOfVisible: Int = getColumnIndexOrThrow(_cursor, "visible")
          val _cursorIndexOfGroupID: Int = getColumnIndexOrThrow(_cursor, "groupID")
          val _cursorIndexOfChannelType: Int = getColumnIndexOrThrow(_cursor, "channelType")
          val _cursorIndexOfWritable: Int = getColumnIndexOrThrow(_cursor, "writable")
          val _cursorIndexOfInvitePermission: Int = getColumnIndexOrThrow(_cursor, "invitePermission")
          val _cursorIndexOfMemberIDs: Int = getColumnIndexOrThrow(_cursor, "memberIDs")
          val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
          val _cursorIndexOfUnread: Int = getColumnIndexOrThrow(_cursor, "unread")
          val _cursorIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_cursor, "isEncrypted")
          val _cursorIndexOfIsFavorite: Int = getColumnIndexOrThrow(_cursor, "isFavorite")
          val _cursorIndexOfMembersWithoutKeys: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeys")
          val _cursorIndexOfMembersWithoutKeysCount: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeysCount")
          val _cursorIndexOfChatMuted: Int = getColumnIndexOrThrow(_cursor, "chat_muted")
          val _cursorIndexOfLastAction: Int = getColumnIndexOrThrow(_cursor, "lastAction")
          val _cursorIndexOfLastMembersUpdate: Int = getColumnIndexOrThrow(_cursor, "lastMembersUpdate")
          val _cursorIndexOfServiceTimestamp: Int = getColumnIndexOrThrow(_cursor, "serviceTimestamp")
          val _cursorIndexOfKeyRequested: Int = getColumnIndexOrThrow(_cursor, "keyRequested")
          val _cursorIndexOfDeletedMemberCount: Int = getColumnIndexOrThrow(_cursor, "deletedMemberCount")
          val _cursorIndexOfMemberCount: Int = getColumnIndexOrThrow(_cursor, "memberCount")
          val _cursorIndexOfIsLiteObject: Int = getColumnIndexOrThrow(_cursor, "isLiteObject")
          val _cursorIndexOfEncryptionKey: Int = getColumnIndexOrThrow(_cursor, "encryptionKey")
          val _cursorIndexOfEncryptionKeySignature: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignature")
          val _cursorIndexOfSignatureExpiry: Int = getColumnIndexOrThrow(_cursor, "signatureExpiry")
          val _cursorIndexOfEncryptionKeySenderID: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySenderID")
          val _cursorIndexOfEncryptionKeySignatureStatus: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignatureStatus")
          val _cursorIndexOfCryptoProperties: Int = getColumnIndexOrThrow(_cursor, "cryptoProperties")
          val _cursorIndexOfMatrixProperties: Int = getColumnIndexOrThrow(_cursor, "matrixProperties")
          val _cursorIndexOfFederated: Int = getColumnIndexOrThrow(_cursor, "federated")
          val _cursorIndexOfMember: Int = getColumnIndexOrThrow(_cursor, "isMember")
          val _cursorIndexOfMayManage: Int = getColumnIndexOrThrow(_cursor, "mayManage")
          val _cursorIndexOfWrite: Int = getColumnIndexOrThrow(_cursor, "canWrite")
          val _cursorIndexOfInvitedBy: Int = getColumnIndexOrThrow(_cursor, "invitedBy")
          val _cursorIndexOfInvitedByMxUserId: Int = getColumnIndexOrThrow(_cursor, "invitedByMxUserID")
          val _cursorIndexOfInvitedAt: Int = getColumnIndexOrThrow(_cursor, "invitedAt")
          val _cursorIndexOfJoined: Int = getColumnIndexOrThrow(_cursor, "joined")
          val _cursorIndexOfConfirmation: Int = getColumnIndexOrThrow(_cursor, "confirmation")
          val _cursorIndexOfMuted: Int = getColumnIndexOrThrow(_cursor, "muted")
          // Only the first row is decoded; an empty result gives null.
          val _result: Channel_Room?
          if (_cursor.moveToFirst()) {
            val _tmpChannelID: Long
            _tmpChannelID = _cursor.getLong(_cursorIndexOfChannelID)
            val _tmpUniqueIdentifier: String?
            if (_cursor.isNull(_cursorIndexOfUniqueIdentifier)) {
              _tmpUniqueIdentifier = null
            } else {
              _tmpUniqueIdentifier = _cursor.getString(_cursorIndexOfUniqueIdentifier)
            }
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpCompanyID: Long
            _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            val _tmpShowActivities: Boolean?
            val _tmp: Int?
            if (_cursor.isNull(_cursorIndexOfShowActivities)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfShowActivities)
            }
            _tmpShowActivities = _tmp?.let { it != 0 }
            val _tmpShowMembershipActivities: Boolean?
            val _tmp_1: Int?
            if (_cursor.isNull(_cursorIndexOfShowMembershipActivities)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfShowMembershipActivities)
            }
            _tmpShowMembershipActivities = _tmp_1?.let { it != 0 }
            val _tmpManagers: ArrayList<Long>?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfManagers)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfManagers)
            }
            if (_tmp_2 == null) {
              _tmpManagers = null
            } else {
              _tmpManagers = __converters.stringToLongArrayList(_tmp_2)
            }
            val _tmpPendingInvitations: ArrayList<Long>?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfPendingInvitations)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPendingInvitations)
            }
            if (_tmp_4 == null) {
              _tmpPendingInvitations = null
            } else {
              _tmpPendingInvitations = __converters.stringToLongArrayList(_tmp_4)
            }
            val _tmpPendingRequests: ArrayList<Long>?
            val _tmp_6: String?
            if (_cursor.isNull(_cursorIndexOfPendingRequests)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPendingRequests)
            }
            if (_tmp_6 == null) {
              _tmpPendingRequests = null
            } else {
              _tmpPendingRequests = __converters.stringToLongArrayList(_tmp_6)
            }
            val _tmpPendingInvitationsCount: Long
            _tmpPendingInvitationsCount = _cursor.getLong(_cursorIndexOfPendingInvitationsCount)
            val _tmpPendingRequestsCount: Long
            _tmpPendingRequestsCount = _cursor.getLong(_cursorIndexOfPendingRequestsCount)
            val _tmpVisible: Boolean?
            val _tmp_8: Int?
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfVisible)
            }
            _tmpVisible = _tmp_8?.let { it != 0 }
            val _tmpGroupID: Long
            _tmpGroupID = _cursor.getLong(_cursorIndexOfGroupID)
            val _tmpChannelType: ChannelType
            val _tmp_9: String
            _tmp_9 = _cursor.getString(_cursorIndexOfChannelType)
            // channelType text is converted without a null check, as elsewhere.
            _tmpChannelType = __converters.stringToChannelType(_tmp_9)
            val _tmpWritable: ChatPermission
            val _tmp_11: String
            _tmp_11 = _cursor.getString(_cursorIndexOfWritable)
            _tmpWritable = __converters.stringToChatPermission(_tmp_11)
            val _tmpInvitePermission: ChatPermission
            val _tmp_13: String
            _tmp_13 = _cursor.getString(_cursorIndexOfInvitePermission)
            _tmpInvitePermission = __converters.stringToChatPermission(_tmp_13)
            val _tmpMemberIDs: ArrayList<Long>?
            val _tmp_15: String?
            if (_cursor.isNull(_cursorIndexOfMemberIDs)) {
              _tmp_15 = null
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfMemberIDs)
            }
            if (_tmp_15 == null) {
              _tmpMemberIDs = null
            } else {
              _tmpMemberIDs = __converters.stringToLongArrayList(_tmp_15)
            }
            val _tmpImage: String?
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage)
            }
            val _tmpUnread: Int
            _tmpUnread = _cursor.getInt(_cursorIndexOfUnread)
            val _tmpIsEncrypted: Boolean?
            val _tmp_17: Int?
            if (_cursor.isNull(_cursorIndexOfIsEncrypted)) {
              _tmp_17 = null
            } else {
              _tmp_17 = _cursor.getInt(_cursorIndexOfIsEncrypted)
            }
            _tmpIsEncrypted = _tmp_17?.let { it != 0 }
            val _tmpIsFavorite: Boolean?
            val _tmp_18: Int?
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmp_18 = null
            } else {
              _tmp_18 = _cursor.getInt(_cursorIndexOfIsFavorite)
            }
            _tmpIsFavorite = _tmp_18?.let { it != 0 }
            val _tmpMembersWithoutKeys: ArrayList<Long>?
            val _tmp_19: String?
            if (_cursor.isNull(_cursorIndexOfMembersWithoutKeys)) {
              _tmp_19 = null
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfMembersWithoutKeys)
            }
            if (_tmp_19 == null) {
              _tmpMembersWithoutKeys = null
            } else {
              _tmpMembersWithoutKeys = __converters.stringToLongArrayList(_tmp_19)
            }
            val _tmpMembersWithoutKeysCount: Long
            _tmpMembersWithoutKeysCount = _cursor.getLong(_cursorIndexOfMembersWithoutKeysCount)
            val _tmpChatMuted: APIDate?
            val _tmp_21: Long?
            if (_cursor.isNull(_cursorIndexOfChatMuted)) {
              _tmp_21 = null
            } else {
              _tmp_21 = _cursor.getLong(_cursorIndexOfChatMuted)
            }
            _tmpChatMuted = __converters.longToApiDate(_tmp_21)
            val _tmpLastAction: APIDate?
            val _tmp_22: Long?
            if (_cursor.isNull(_cursorIndexOfLastAction)) {
              _tmp_22 = null
            } else {
              _tmp_22 = _cursor.getLong(_cursorIndexOfLastAction)
            }
            _tmpLastAction = __converters.longToApiDate(_tmp_22)
            val _tmpLastMembersUpdate: APIDate?
            val _tmp_23: Long?
            if (_cursor.isNull(_cursorIndexOfLastMembersUpdate)) {
              _tmp_23 = null
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfLastMembersUpdate)
            }
            _tmpLastMembersUpdate = __converters.longToApiDate(_tmp_23)
            val _tmpServiceTimestamp: APIDate?
            val _tmp_24: Long?
            if (_cursor.isNull(_cursorIndexOfServiceTimestamp)) {
              _tmp_24 = null
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfServiceTimestamp)
            }
            _tmpServiceTimestamp = __converters.longToApiDate(_tmp_24)
            val _tmpKeyRequested: APIDate?
            val _tmp_25: Long?
            if (_cursor.isNull(_cursorIndexOfKeyRequested)) {
              _tmp_25 = null
            } else {
              _tmp_25 = _cursor.getLong(_cursorIndexOfKeyRequested)
            }
            _tmpKeyRequested = __converters.longToApiDate(_tmp_25)
            val _tmpDeletedMemberCount: Long
            _tmpDeletedMemberCount = _cursor.getLong(_cursorIndexOfDeletedMemberCount)
            val _tmpMemberCount: Long
            _tmpMemberCount = _cursor.getLong(_cursorIndexOfMemberCount)
            val _tmpIsLiteObject: Boolean
            val _tmp_26: Int
            _tmp_26 = _cursor.getInt(_cursorIndexOfIsLiteObject)
            // isLiteObject is read as 0/1 with no NULL handling.
            _tmpIsLiteObject = _tmp_26 != 0
            val _tmpEncryptionKey: ChatEncryptionKey?
            val _tmp_27: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKey)) {
              _tmp_27 = null
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfEncryptionKey)
            }
            _tmpEncryptionKey = __converters.stringToChatEncryptionKey(_tmp_27)
            val _tmpEncryptionKeySignature: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKeySignature)) {
              _tmpEncryptionKeySignature = null
            } else {
              _tmpEncryptionKeySignature = _cursor.getString(_cursorIndexOfEncryptionKeySignature)
            }
            val _tmpSignatureExpiry: APIDate?
            val _tmp_28: Long?
            if (_cursor.isNull(_cursorIndexOfSignatureExpiry)) {
              _tmp_28 = null
            } else {
              _tmp_28 = _cursor.getLong(_cursorIndexOfSignatureExpiry)
            }
            _tmpSignatureExpiry = __converters.longToApiDate(_tmp_28)
            val _tmpEncryptionKeySenderID: Long
            _tmpEncryptionKeySenderID = _cursor.getLong(_cursorIndexOfEncryptionKeySenderID)
            val _tmpEncryptionKeySignatureStatus: ChatAccessSignatureStatus
            val _tmp_29: String
            _tmp_29 = _cursor.getString(_cursorIndexOfEncryptionKeySignatureStatus)
            _tmpEncryptionKeySignatureStatus = __converters.stringToAccessSignatureStatus(_tmp_29)
            val _tmpCryptoProperties: CryptoProperties?
            val _tmp_31: String?
            if (_cursor.isNull(_cursorIndexOfCryptoProperties)) {
              _tmp_31 = null
            } else {
              _tmp_31 = _cursor.getString(_cursorIndexOfCryptoProperties)
            }
            _tmpCryptoProperties = __converters.stringToCryptoProperties(_tmp_31)
            val _tmpMatrixProperties: BaseChat_Room.MatrixProperties?
            val _tmp_32: String?
            if (_cursor.isNull(_cursorIndexOfMatrixProperties)) {
              _tmp_32 = null
            } else {
              _tmp_32 = _cursor.getString(_cursorIndexOfMatrixProperties)
            }
            _tmpMatrixProperties = __converters.stringToMatrixProperties(_tmp_32)
            val _tmpFederated: Boolean?
            val _tmp_33: Int?
            if (_cursor.isNull(_cursorIndexOfFederated)) {
              _tmp_33 = null
            } else {
              _tmp_33 = _cursor.getInt(_cursorIndexOfFederated)
            }
            _tmpFederated = _tmp_33?.let { it != 0 }
            // An all-NULL membership block gives a null Membership; any non-null column produces a
            // full one.
            val _tmpMembership: Membership?
            if (_cursor.isNull(_cursorIndexOfMember) && _cursor.isNull(_cursorIndexOfMayManage) && _cursor.isNull(_cursorIndexOfWrite) && _cursor.isNull(_cursorIndexOfInvitedBy) && _cursor.isNull(_cursorIndexOfInvitedByMxUserId) && _cursor.isNull(_cursorIndexOfInvitedAt) && _cursor.isNull(_cursorIndexOfJoined) && _cursor.isNull(_cursorIndexOfConfirmation) && _cursor.isNull(_cursorIndexOfMuted)) {
              _tmpMembership = null
            } else {
              _tmpMembership = Membership()
              val _tmpMember: Byte
              _tmpMember = _cursor.getShort(_cursorIndexOfMember).toByte()
              _tmpMembership.setMember(_tmpMember)
              val _tmpMayManage: Byte
              _tmpMayManage = _cursor.getShort(_cursorIndexOfMayManage).toByte()
              _tmpMembership.setMayManage(_tmpMayManage)
              val _tmpWrite: Byte
              _tmpWrite = _cursor.getShort(_cursorIndexOfWrite).toByte()
              _tmpMembership.setWrite(_tmpWrite)
              val _tmpInvitedBy: Long
              _tmpInvitedBy = _cursor.getLong(_cursorIndexOfInvitedBy)
              _tmpMembership.setInvitedBy(_tmpInvitedBy)
              val _tmp_34: String?
              if (_cursor.isNull(_cursorIndexOfInvitedByMxUserId)) {
                _tmp_34 = null
              } else {
                _tmp_34 = _cursor.getString(_cursorIndexOfInvitedByMxUserId)
              }
              val _tmpInvitedByMxUserId = __converters.stringToMxUserIdentifier(_tmp_34)
              _tmpMembership.setInvitedByMxUserId(_tmpInvitedByMxUserId)
              val _tmpInvitedAt: APIDate?
              val _tmp_36: Long?
              if (_cursor.isNull(_cursorIndexOfInvitedAt)) {
                _tmp_36 = null
              } else {
                _tmp_36 = _cursor.getLong(_cursorIndexOfInvitedAt)
              }
              _tmpInvitedAt = __converters.longToApiDate(_tmp_36)
              _tmpMembership.setInvitedAt(_tmpInvitedAt)
              val _tmpJoined: APIDate?
              val _tmp_37: Long?
              if (_cursor.isNull(_cursorIndexOfJoined)) {
                _tmp_37 = null
              } else {
                _tmp_37 = _cursor.getLong(_cursorIndexOfJoined)
              }
              _tmpJoined = __converters.longToApiDate(_tmp_37)
              _tmpMembership.setJoined(_tmpJoined)
              val _tmpConfirmation: APIDate?
              val _tmp_38: Long?
              if (_cursor.isNull(_cursorIndexOfConfirmation)) {
                _tmp_38 = null
              } else {
                _tmp_38 = _cursor.getLong(_cursorIndexOfConfirmation)
              }
              _tmpConfirmation = __converters.longToApiDate(_tmp_38)
              _tmpMembership.setConfirmation(_tmpConfirmation)
              val _tmpMuted: APIDate?
              val _tmp_39: Long?
              if (_cursor.isNull(_cursorIndexOfMuted)) {
                _tmp_39 = null
              } else {
                _tmp_39 = _cursor.getLong(_cursorIndexOfMuted)
              }
              _tmpMuted = __converters.longToApiDate(_tmp_39)
              _tmpMembership.setMuted(_tmpMuted)
            }
            // The positional constructor call is the same as in the other full-row readers.
            _result = Channel_Room(_tmpChannelID,_tmpUniqueIdentifier,_tmpName,_tmpCompanyID,_tmpDescription,_tmpMembership,_tmpShowActivities,_tmpShowMembershipActivities,_tmpManagers,_tmpPendingInvitations,_tmpPendingRequests,_tmpPendingInvitationsCount,_tmpPendingRequestsCount,_tmpVisible,_tmpGroupID,_tmpChannelType,_tmpWritable,_tmpInvitePermission,_tmpMemberIDs,_tmpImage,_tmpUnread,_tmpIsEncrypted,_tmpIsFavorite,_tmpMembersWithoutKeys,_tmpMembersWithoutKeysCount,_tmpChatMuted,_tmpLastAction,_tmpLastMembersUpdate,_tmpServiceTimestamp,_tmpKeyRequested,_tmpDeletedMemberCount,_tmpMemberCount,_tmpIsLiteObject,_tmpEncryptionKey,_tmpEncryptionKeySignature,_tmpSignatureExpiry,_tmpEncryptionKeySenderID,_tmpEncryptionKeySignatureStatus,_tmpCryptoProperties,_tmpMatrixProperties,_tmpFederated)
          } else {
            // Null signals that there is no row for this channelID at the time of this emission.
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed even when decoding throws.
          _cursor.close()
        }
      }

      // The pooled query goes back to Room only when this Callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Flow of every channel whose id is among the arguments. The SQL is built per call because the
   * number of placeholders depends on how many ids are passed. The declared type allows a null
   * list, but call() always returns a list.
   */
  public override fun getChannelsByIds(vararg channelID: Long): Flow<List<Channel_Room>?> {
    // newStringBuilder gives a fresh builder for this call's SQL text.
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM Channels WHERE channelID IN (")
    // The number of ids decides both the placeholder count and the argument count below.
    val _inputSize: Int = channelID.size
    // appendPlaceholders writes n comma-separated question marks; for example, ids (4, 9, 15)
    // produce IN (?,?,?). With no ids the text becomes IN (), which SQLite accepts and which
    // matches no row.
    appendPlaceholders(_stringBuilder, _inputSize)
    // Closes the IN list.
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // There are no fixed arguments before the list, so the argument count equals the number of
    // ids.
    val _argCount: Int = 0 + _inputSize
    // The query object is pooled and sized for exactly this many arguments.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Ids are bound in argument order starting at 1; for (4, 9, 15), 4 goes to index 1, 9 to 2 and
    // 15 to 3. A repeated id does not repeat rows in the result.
    for (_item: Long in channelID) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    // The whole Channels table is watched, so changes to channels outside the id list also trigger
    // a re-query.
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("Channels"), object : Callable<List<Channel_Room>> {
      public override fun call(): List<Channel_Room> {
        // The statement with the bound ids is executed again on each invalidation.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfChannelID: Int = getColumnIndexOrThrow(_cursor, "channelID")
          val _cursorIndexOfUniqueIdentifier: Int = getColumnIndexOrThrow(_cursor, "uniqueIdentifier")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfShowActivities: Int = getColumnIndexOrThrow(_cursor, "showActivities")
          val _cursorIndexOfShowMembershipActivities: Int = getColumnIndexOrThrow(_cursor, "showMembershipActivities")
          val _cursorIndexOfManagers: Int = getColumnIndexOrThrow(_cursor, "managers")
          val _cursorIndexOfPendingInvitations: Int = getColumnIndexOrThrow(_cursor, "pendingInvitations")
          val _cursorIndexOfPendingRequests: Int = getColumnIndexOrThrow(_cursor, "pendingRequests")
          val _cursorIndexOfPendingInvitationsCount: Int = getColumnIndexOrThrow(_cursor, "pendingInvitationsCount")
          val _cursorIndexOfPendingRequestsCount: Int = getColumnIndexOrThrow(_cursor, "pendingRequestsCount")
          val _cursorIndexOfVisible: Int = getColumnIndexOrThrow(_cursor, "visible")
          val _cursorIndexOfGroupID: Int = getColumnIndexOrThrow(_cursor, "groupID")
          val _cursorIndexOfChannelType: Int = getColumnIndexOrThrow(_cursor, "channelType")
          val _cursorIndexOfWritable: Int = getColumnIndexOrThrow(_cursor, "writable")
          val _cursorIndexOfInvitePermission: Int = getColumnIndexOrThrow(_cursor, "invitePermission")
          val _cursorIndexOfMemberIDs: Int = getColumnIndexOrThrow(_cursor, "memberIDs")
          val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
          val _cursorIndexOfUnread: Int = getColumnIndexOrThrow(_cursor, "unread")
          val _cursorIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_cursor, "isEncrypted")
          val _cursorIndexOfIsFavorite: Int = getColumnIndexOrThrow(_cursor, "isFavorite")
          val _cursorIndexOfMembersWithoutKeys: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeys")
          val _cursorIndexOfMembersWithoutKeysCount: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeysCount")
          val _cursorIndexOfChatMuted: Int = getColumnIndexOrThrow(_cursor, "chat_muted")
          val _cursorIndexOfLastAction: Int = getColumnIndexOrThrow(_cursor, "lastAction")
          val _cursorIndexOfLastMembersUpdate: Int = getColumnIndexOrThrow(_cursor, "lastMembersUpdate")
          val _cursorIndexOfServiceTimestamp: Int = getColumnIndexOrThrow(_cursor, "serviceTimestamp")
          val _cursorIndexOfKeyRequested: Int = getColumnIndexOrThrow(_cursor, "keyRequested")
          val _cursorIndexOfDeletedMemberCount: Int = getColumnIndexOrThrow(_cursor, "deletedMemberCount")
          val _cursorIndexOfMemberCount: Int = getColumnIndexOrThrow(_cursor, "memberCount")
          val _cursorIndexOfIsLiteObject: Int = getColumnIndexOrThrow(_cursor, "isLiteObject")
          val _cursorIndexOfEncryptionKey: Int = getColumnIndexOrThrow(_cursor, "encryptionKey")
          val _cursorIndexOfEncryptionKeySignature: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignature")
          val _cursorIndexOfSignatureExpiry: Int = getColumnIndexOrThrow(_cursor, "signatureExpiry")
          val _cursorIndexOfEncryptionKeySenderID: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySenderID")
          val _cursorIndexOfEncryptionKeySignatureStatus: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignatureStatus")
          val _cursorIndexOfCryptoProperties: Int = getColumnIndexOrThrow(_cursor, "cryptoProperties")
          val _cursorIndexOfMatrixProperties: Int = getColumnIndexOrThrow(_cursor, "matrixProperties")
          val _cursorIndexOfFederated: Int = getColumnIndexOrThrow(_cursor, "federated")
          val _cursorIndexOfMember: Int = getColumnIndexOrThrow(_cursor, "isMember")
          val _cursorIndexOfMayManage: Int = getColumnIndexOrThrow(_cursor, "mayManage")
          val _cursorIndexOfWrite: Int = getColumnIndexOrThrow(_cursor, "canWrite")
          val _cursorIndexOfInvitedBy: Int = getColumnIndexOrThrow(_cursor, "invitedBy")
          val _cursorIndexOfInvitedByMxUserId: Int = getColumnIndexOrThrow(_cursor, "invitedByMxUserID")
          val _cursorIndexOfInvitedAt: Int = getColumnIndexOrThrow(_cursor, "invitedAt")
          val _cursorIndexOfJoined: Int = getColumnIndexOrThrow(_cursor, "joined")
          val _cursorIndexOfConfirmation: Int = getColumnIndexOrThrow(_cursor, "confirmation")
          val _cursorIndexOfMuted: Int = getColumnIndexOrThrow(_cursor, "muted")
          // Capacity comes from the matched row count, which can be smaller than the number of ids
          // asked for when some have no row.
          val _result: MutableList<Channel_Room> = ArrayList<Channel_Room>(_cursor.getCount())
          // Rows come back in SQLite's order, not in the order of the ids passed.
          while (_cursor.moveToNext()) {
            // Named _item_1 because _item is already the loop variable that bound the ids above.
            val _item_1: Channel_Room
            val _tmpChannelID: Long
            _tmpChannelID = _cursor.getLong(_cursorIndexOfChannelID)
            val _tmpUniqueIdentifier: String?
            if (_cursor.isNull(_cursorIndexOfUniqueIdentifier)) {
              _tmpUniqueIdentifier = null
            } else {
              _tmpUniqueIdentifier = _cursor.getString(_cursorIndexOfUniqueIdentifier)
            }
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpCompanyID: Long
            _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            val _tmpShowActivities: Boolean?
            val _tmp: Int?
            if (_cursor.isNull(_cursorIndexOfShowActivities)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfShowActivities)
            }
            _tmpShowActivities = _tmp?.let { it != 0 }
            val _tmpShowMembershipActivities: Boolean?
            val _tmp_1: Int?
            if (_cursor.isNull(_cursorIndexOfShowMembershipActivities)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfShowMembershipActivities)
            }
            _tmpShowMembershipActivities = _tmp_1?.let { it != 0 }
            val _tmpManagers: ArrayList<Long>?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfManagers)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfManagers)
            }
            if (_tmp_2 == null) {
              _tmpManagers = null
            } else {
              _tmpManagers = __converters.stringToLongArrayList(_tmp_2)
            }
            val _tmpPendingInvitations: ArrayList<Long>?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfPendingInvitations)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPendingInvitations)
            }
            if (_tmp_4 == null) {
              _tmpPendingInvitations = null
            } else {
              _tmpPendingInvitations = __converters.stringToLongArrayList(_tmp_4)
            }
            val _tmpPendingRequests: ArrayList<Long>?
            val _tmp_6: String?
            if (_cursor.isNull(_cursorIndexOfPendingRequests)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPendingRequests)
            }
            if (_tmp_6 == null) {
              _tmpPendingRequests = null
            } else {
              _tmpPendingRequests = __converters.stringToLongArrayList(_tmp_6)
            }
            val _tmpPendingInvitationsCount: Long
            _tmpPendingInvitationsCount = _cursor.getLong(_cursorIndexOfPendingInvitationsCount)
            val _tmpPendingRequestsCount: Long
            _tmpPendingRequestsCount = _cursor.getLong(_cursorIndexOfPendingRequestsCount)
            val _tmpVisible: Boolean?
            val _tmp_8: Int?
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfVisible)
            }
            _tmpVisible = _tmp_8?.let { it != 0 }
            val _tmpGroupID: Long
            _tmpGroupID = _cursor.getLong(_cursorIndexOfGroupID)
            val _tmpChannelType: ChannelType
            val _tmp_9: String
            _tmp_9 = _cursor.getString(_cursorIndexOfChannelType)
            _tmpChannelType = __converters.stringToChannelType(_tmp_9)
            val _tmpWritable: ChatPermission
            val _tmp_11: String
            _tmp_11 = _cursor.getString(_cursorIndexOfWritable)
            _tmpWritable = __converters.stringToChatPermission(_tmp_11)
            val _tmpInvitePermission: ChatPermission
            val _tmp_13: String
            _tmp_13 = _cursor.getString(_cursorIndexOfInvitePermission)
            _tmpInvitePermission = __converters.stringToChatPermission(_tmp_13)
            val _tmpMemberIDs: ArrayList<Long>?
            val _tmp_15: String?
            if (_cursor.isNull(_cursorIndexOfMemberIDs)) {
              _tmp_15 = null
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfMemberIDs)
            }
            if (_tmp_15 == null) {
              _tmpMemberIDs = null
            } else {
              _tmpMemberIDs = __converters.stringToLongArrayList(_tmp_15)
            }
            val _tmpImage: String?
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage)
            }
            val _tmpUnread: Int
            _tmpUnread = _cursor.getInt(_cursorIndexOfUnread)
            val _tmpIsEncrypted: Boolean?
            val _tmp_17: Int?
            if (_cursor.isNull(_cursorIndexOfIsEncrypted)) {
              _tmp_17 = null
            } else {
              _tmp_17 = _cursor.getInt(_cursorIndexOfIsEncrypted)
            }
            _tmpIsEncrypted = _tmp_17?.let { it != 0 }
            val _tmpIsFavorite: Boolean?
            val _tmp_18: Int?
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmp_18 = null
            } else {
              _tmp_18 = _cursor.getInt(_cursorIndexOfIsFavorite)
            }
            _tmpIsFavorite = _tmp_18?.let { it != 0 }
            val _tmpMembersWithoutKeys: ArrayList<Long>?
            val _tmp_19: String?
            if (_cursor.isNull(_cursorIndexOfMembersWithoutKeys)) {
              _tmp_19 = null
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfMembersWithoutKeys)
            }
            if (_tmp_19 == null) {
              _tmpMembersWithoutKeys = null
            } else {
              _tmpMembersWithoutKeys = __converters.stringToLongArrayList(_tmp_19)
            }
            val _tmpMembersWithoutKeysCount: Long
            _tmpMembersWithoutKeysCount = _cursor.getLong(_cursorIndexOfMembersWithoutKeysCount)
            val _tmpChatMuted: APIDate?
            val _tmp_21: Long?
            if (_cursor.isNull(_cursorIndexOfChatMuted)) {
              _tmp_21 = null
            } else {
              _tmp_21 = _cursor.getLong(_cursorIndexOfChatMuted)
            }
            _tmpChatMuted = __converters.longToApiDate(_tmp_21)
            val _tmpLastAction: APIDate?
            val _tmp_22: Long?
            if (_cursor.isNull(_cursorIndexOfLastAction)) {
              _tmp_22 = null
            } else {
              _tmp_22 = _cursor.getLong(_cursorIndexOfLastAction)
            }
            _tmpLastAction = __converters.longToApiDate(_tmp_22)
            val _tmpLastMembersUpdate: APIDate?
            val _tmp_23: Long?
            if (_cursor.isNull(_cursorIndexOfLastMembersUpdate)) {
              _tmp_23 = null
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfLastMembersUpdate)
            }
            _tmpLastMembersUpdate = __converters.longToApiDate(_tmp_23)
            val _tmpServiceTimestamp: APIDate?
            val _tmp_24: Long?
            if (_cursor.isNull(_cursorIndexOfServiceTimestamp)) {
              _tmp_24 = null
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfServiceTimestamp)
            }
            _tmpServiceTimestamp = __converters.longToApiDate(_tmp_24)
            val _tmpKeyRequested: APIDate?
            val _tmp_25: Long?
            if (_cursor.isNull(_cursorIndexOfKeyRequested)) {
              _tmp_25 = null
            } else {
              _tmp_25 = _cursor.getLong(_cursorIndexOfKeyRequested)
            }
            _tmpKeyRequested = __converters.longToApiDate(_tmp_25)
            val _tmpDeletedMemberCount: Long
            _tmpDeletedMemberCount = _cursor.getLong(_cursorIndexOfDeletedMemberCount)
            val _tmpMemberCount: Long
            _tmpMemberCount = _cursor.getLong(_cursorIndexOfMemberCount)
            val _tmpIsLiteObject: Boolean
            val _tmp_26: Int
            _tmp_26 = _cursor.getInt(_cursorIndexOfIsLiteObject)
            _tmpIsLiteObject = _tmp_26 != 0
            val _tmpEncryptionKey: ChatEncryptionKey?
            val _tmp_27: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKey)) {
              _tmp_27 = null
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfEncryptionKey)
            }
            _tmpEncryptionKey = __converters.stringToChatEncryptionKey(_tmp_27)
            val _tmpEncryptionKeySignature: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKeySignature)) {
              _tmpEncryptionKeySignature = null
            } else {
              _tmpEncryptionKeySignature = _cursor.getString(_cursorIndexOfEncryptionKeySignature)
            }
            val _tmpSignatureExpiry: APIDate?
            val _tmp_28: Long?
            if (_cursor.isNull(_cursorIndexOfSignatureExpiry)) {
              _tmp_28 = null
            } else {
              _tmp_28 = _cursor.getLong(_cursorIndexOfSignatureExpiry)
            }
            _tmpSignatureExpiry = __converters.longToApiDate(_tmp_28)
            val _tmpEncryptionKeySenderID: Long
            _tmpEncryptionKeySenderID = _cursor.getLong(_cursorIndexOfEncryptionKeySenderID)
            val _tmpEncryptionKeySignatureStatus: ChatAccessSignatureStatus
            val _tmp_29: String
            _tmp_29 = _cursor.getString(_cursorIndexOfEncryptionKeySignatureStatus)
            _tmpEncryptionKeySignatureStatus = __converters.stringToAccessSignatureStatus(_tmp_29)
            val _tmpCryptoProperties: CryptoProperties?
            val _tmp_31: String?
            if (_cursor.isNull(_cursorIndexOfCryptoProperties)) {
              _tmp_31 = null
            } else {
              _tmp_31 = _cursor.getString(_cursorIndexOfCryptoProperties)
            }
            _tmpCryptoProperties = __converters.stringToCryptoProperties(_tmp_31)
            val _tmpMatrixProperties: BaseChat_Room.MatrixProperties?
            val _tmp_32: String?
            if (_cursor.isNull(_cursorIndexOfMatrixProperties)) {
              _tmp_32 = null
            } else {
              _tmp_32 = _cursor.getString(_cursorIndexOfMatrixProperties)
            }
            _tmpMatrixProperties = __converters.stringToMatrixProperties(_tmp_32)
            val _tmpFederated: Boolean?
            val _tmp_33: Int?
            if (_cursor.isNull(_cursorIndexOfFederated)) {
              _tmp_33 = null
            } else {
              _tmp_33 = _cursor.getInt(_cursorIndexOfFederated)
            }
            _tmpFederated = _tmp_33?.let { it != 0 }
            // The Membership rebuild follows the same all-nine-NULL rule as the other readers.
            val _tmpMembership: Membership?
            if (_cursor.isNull(_cursorIndexOfMember) && _cursor.isNull(_cursorIndexOfMayManage) && _cursor.isNull(_cursorIndexOfWrite) && _cursor.isNull(_cursorIndexOfInvitedBy) && _cursor.isNull(_cursorIndexOfInvitedByMxUserId) && _cursor.isNull(_cursorIndexOfInvitedAt) && _cursor.isNull(_cursorIndexOfJoined) && _cursor.isNull(_cursorIndexOfConfirmation) && _cursor.isNull(_cursorIndexOfMuted)) {
              _tmpMembership = null
            } else {
              _tmpMembership = Membership()
              val _tmpMember: Byte
              _tmpMember = _cursor.getShort(_cursorIndexOfMember).toByte()
              _tmpMembership.setMember(_tmpMember)
              val _tmpMayManage: Byte
              _tmpMayManage = _cursor.getShort(_cursorIndexOfMayManage).toByte()
              _tmpMembership.setMayManage(_tmpMayManage)
              val _tmpWrite: Byte
              _tmpWrite = _cursor.getShort(_cursorIndexOfWrite).toByte()
              _tmpMembership.setWrite(_tmpWrite)
              val _tmpInvitedBy: Long
              _tmpInvitedBy = _cursor.getLong(_cursorIndexOfInvitedBy)
              _tmpMembership.setInvitedBy(_tmpInvitedBy)
              val _tmp_34: String?
              if (_cursor.isNull(_cursorIndexOfInvitedByMxUserId)) {
                _tmp_34 = null
              } else {
                _tmp_34 = _cursor.getString(_cursorIndexOfInvitedByMxUserId)
              }
              val _tmpInvitedByMxUserId = __converters.stringToMxUserIdentifier(_tmp_34)
              _tmpMembership.setInvitedByMxUserId(_tmpInvitedByMxUserId)
              val _tmpInvitedAt: APIDate?
              val _tmp_36: Long?
              if (_cursor.isNull(_cursorIndexOfInvitedAt)) {
                _tmp_36 = null
              } else {
                _tmp_36 = _cursor.getLong(_cursorIndexOfInvitedAt)
              }
              _tmpInvitedAt = __converters.longToApiDate(_tmp_36)
              _tmpMembership.setInvitedAt(_tmpInvitedAt)
              val _tmpJoined: APIDate?
              val _tmp_37: Long?
              if (_cursor.isNull(_cursorIndexOfJoined)) {
                _tmp_37 = null
              } else {
                _tmp_37 = _cursor.getLong(_cursorIndexOfJoined)
              }
              _tmpJoined = __converters.longToApiDate(_tmp_37)
              _tmpMembership.setJoined(_tmpJoined)
              val _tmpConfirmation: APIDate?
              val _tmp_38: Long?
              if (_cursor.isNull(_cursorIndexOfConfirmation)) {
                _tmp_38 = null
              } else {
                _tmp_38 = _cursor.getLong(_cursorIndexOfConfirmation)
              }
              _tmpConfirmation = __converters.longToApiDate(_tmp_38)
              _tmpMembership.setConfirmation(_tmpConfirmation)
              val _tmpMuted: APIDate?
              val _tmp_39: Long?
              if (_cursor.isNull(_cursorIndexOfMuted)) {
                _tmp_39 = null
              } else {
                _tmp_39 = _cursor.getLong(_cursorIndexOfMuted)
              }
              _tmpMuted = __converters.longToApiDate(_tmp_39)
              _tmpMembership.setMuted(_tmpMuted)
            }
            // The same positional 41-argument construction as in getAll.
            _item_1 =
                Channel_Room(_tmpChannelID,_tmpUniqueIdentifier,_tmpName,_tmpCompanyID,_tmpDescription,_tmpMembership,_tmpShowActivities,_tmpShowMembershipActivities,_tmpManagers,_tmpPendingInvitations,_tmpPendingRequests,_tmpPendingInvitationsCount,_tmpPendingRequestsCount,_tmpVisible,_tmpGroupID,_tmpChannelType,_tmpWritable,_tmpInvitePermission,_tmpMemberIDs,_tmpImage,_tmpUnread,_tmpIsEncrypted,_tmpIsFavorite,_tmpMembersWithoutKeys,_tmpMembersWithoutKeysCount,_tmpChatMuted,_tmpLastAction,_tmpLastMembersUpdate,_tmpServiceTimestamp,_tmpKeyRequested,_tmpDeletedMemberCount,_tmpMemberCount,_tmpIsLiteObject,_tmpEncryptionKey,_tmpEncryptionKeySignature,_tmpSignatureExpiry,_tmpEncryptionKeySenderID,_tmpEncryptionKeySignatureStatus,_tmpCryptoProperties,_tmpMatrixProperties,_tmpFederated)
            _result.add(_item_1)
          }
          // An empty or unmatched id list yields an empty list here, never null.
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Releases the dynamically sized query object back to the pool after collection.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Same query as getChannelsByIds, but declared as a Flow of a non-null list, so callers need no
   * null check.
   */
  public override fun getChannelListByIds(vararg channelID: Long): Flow<List<Channel_Room>> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM Channels WHERE channelID IN (")
    val _inputSize: Int = channelID.size
    // Placeholders match the id count; zero ids gives IN () and an empty list.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    // The argument count is exactly the number of ids.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Binding order follows the vararg order, starting at index 1.
    for (_item: Long in channelID) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    // Invalidated by any write to Channels.
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("Channels"), object : Callable<List<Channel_Room>> {
      public override fun call(): List<Channel_Room> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfChannelID: Int = getColumnIndexOrThrow(_cursor, "channelID")
          val _cursorIndexOfUniqueIdentifier: Int = getColumnIndexOrThrow(_cursor, "uniqueIdentifier")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfShowActivities: Int = getColumnIndexOrThrow(_cursor, "showActivities")
          val _cursorIndexOfShowMembershipActivities: Int = getColumnIndexOrThrow(_cursor, "showMembershipActivities")
          val _cursorIndexOfManagers: Int = getColumnIndexOrThrow(_cursor, "managers")
          val _cursorIndexOfPendingInvitations: Int = getColumnIndexOrThrow(_cursor, "pendingInvitations")
          val _cursorIndexOfPendingRequests: Int = getColumnIndexOrThrow(_cursor, "pendingRequests")
          val _cursorIndexOfPendingInvitationsCount: Int = getColumnIndexOrThrow(_cursor, "pendingInvitationsCount")
          val _cursorIndexOfPendingRequestsCount: Int = getColumnIndexOrThrow(_cursor, "pendingRequestsCount")
          val _cursorIndexOfVisible: Int = getColumnIndexOrThrow(_cursor, "visible")
          val _cursorIndexOfGroupID: Int = getColumnIndexOrThrow(_cursor, "groupID")
          val _cursorIndexOfChannelType: Int = getColumnIndexOrThrow(_cursor, "channelType")
          val _cursorIndexOfWritable: Int = getColumnIndexOrThrow(_cursor, "writable")
          val _cursorIndexOfInvitePermission: Int = getColumnIndexOrThrow(_cursor, "invitePermission")
          val _cursorIndexOfMemberIDs: Int = getColumnIndexOrThrow(_cursor, "memberIDs")
          val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
          val _cursorIndexOfUnread: Int = getColumnIndexOrThrow(_cursor, "unread")
          val _cursorIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_cursor, "isEncrypted")
          val _cursorIndexOfIsFavorite: Int = getColumnIndexOrThrow(_cursor, "isFavorite")
          val _cursorIndexOfMembersWithoutKeys: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeys")
          val _cursorIndexOfMembersWithoutKeysCount: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeysCount")
          val _cursorIndexOfChatMuted: Int = getColumnIndexOrThrow(_cursor, "chat_muted")
          val _cursorIndexOfLastAction: Int = getColumnIndexOrThrow(_cursor, "lastAction")
          val _cursorIndexOfLastMembersUpdate: Int = getColumnIndexOrThrow(_cursor, "lastMembersUpdate")
          val _cursorIndexOfServiceTimestamp: Int = getColumnIndexOrThrow(_cursor, "serviceTimestamp")
          val _cursorIndexOfKeyRequested: Int = getColumnIndexOrThrow(_cursor, "keyRequested")
          val _cursorIndexOfDeletedMemberCount: Int = getColumnIndexOrThrow(_cursor, "deletedMemberCount")
          val _cursorIndexOfMemberCount: Int = getColumnIndexOrThrow(_cursor, "memberCount")
          val _cursorIndexOfIsLiteObject: Int = getColumnIndexOrThrow(_cursor, "isLiteObject")
          val _cursorIndexOfEncryptionKey: Int = getColumnIndexOrThrow(_cursor, "encryptionKey")
          val _cursorIndexOfEncryptionKeySignature: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignature")
          val _cursorIndexOfSignatureExpiry: Int = getColumnIndexOrThrow(_cursor, "signatureExpiry")
          val _cursorIndexOfEncryptionKeySenderID: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySenderID")
          val _cursorIndexOfEncryptionKeySignatureStatus: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignatureStatus")
          val _cursorIndexOfCryptoProperties: Int = getColumnIndexOrThrow(_cursor, "cryptoProperties")
          val _cursorIndexOfMatrixProperties: Int = getColumnIndexOrThrow(_cursor, "matrixProperties")
          val _cursorIndexOfFederated: Int = getColumnIndexOrThrow(_cursor, "federated")
          val _cursorIndexOfMember: Int = getColumnIndexOrThrow(_cursor, "isMember")
          val _cursorIndexOfMayManage: Int = getColumnIndexOrThrow(_cursor, "mayManage")
          val _cursorIndexOfWrite: Int = getColumnIndexOrThrow(_cursor, "canWrite")
          val _cursorIndexOfInvitedBy: Int = getColumnIndexOrThrow(_cursor, "invitedBy")
          val _cursorIndexOfInvitedByMxUserId: Int = getColumnIndexOrThrow(_cursor, "invitedByMxUserID")
          val _cursorIndexOfInvitedAt: Int = getColumnIndexOrThrow(_cursor, "invitedAt")
          val _cursorIndexOfJoined: Int = getColumnIndexOrThrow(_cursor, "joined")
          val _cursorIndexOfConfirmation: Int = getColumnIndexOrThrow(_cursor, "confirmation")
          val _cursorIndexOfMuted: Int = getColumnIndexOrThrow(_cursor, "muted")
          // Presized to the number of matched rows.
          val _result: MutableList<Channel_Room> = ArrayList<Channel_Room>(_cursor.getCount())
          // Each row is decoded the same way as in getAll.
          while (_cursor.moveToNext()) {
            val _item_1: Channel_Room
            val _tmpChannelID: Long
            _tmpChannelID = _cursor.getLong(_cursorIndexOfChannelID)
            val _tmpUniqueIdentifier: String?
            if (_cursor.isNull(_cursorIndexOfUniqueIdentifier)) {
              _tmpUniqueIdentifier = null
            } else {
              _tmpUniqueIdentifier = _cursor.getString(_cursorIndexOfUniqueIdentifier)
            }
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpCompanyID: Long
            _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            val _tmpShowActivities: Boolean?
            val _tmp: Int?
            if (_cursor.isNull(_cursorIndexOfShowActivities)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfShowActivities)
            }
            _tmpShowActivities = _tmp?.let { it != 0 }
            val _tmpShowMembershipActivities: Boolean?
            val _tmp_1: Int?
            if (_cursor.isNull(_cursorIndexOfShowMembershipActivities)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfShowMembershipActivities)
            }
            _tmpShowMembershipActivities = _tmp_1?.let { it != 0 }
            val _tmpManagers: ArrayList<Long>?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfManagers)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfManagers)
            }
            if (_tmp_2 == null) {
              _tmpManagers = null
            } else {
              _tmpManagers = __converters.stringToLongArrayList(_tmp_2)
            }
            val _tmpPendingInvitations: ArrayList<Long>?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfPendingInvitations)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPendingInvitations)
            }
            if (_tmp_4 == null) {
              _tmpPendingInvitations = null
            } else {
              _tmpPendingInvitations = __converters.stringToLongArrayList(_tmp_4)
            }
            val _tmpPendingRequests: ArrayList<Long>?
            val _tmp_6: String?
            if (_cursor.isNull(_cursorIndexOfPendingRequests)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPendingRequests)
            }
            if (_tmp_6 == null) {
              _tmpPendingRequests = null
            } else {
              _tmpPendingRequests = __converters.stringToLongArrayList(_tmp_6)
            }
            val _tmpPendingInvitationsCount: Long
            _tmpPendingInvitationsCount = _cursor.getLong(_cursorIndexOfPendingInvitationsCount)
            val _tmpPendingRequestsCount: Long
            _tmpPendingRequestsCount = _cursor.getLong(_cursorIndexOfPendingRequestsCount)
            val _tmpVisible: Boolean?
            val _tmp_8: Int?
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfVisible)
            }
            _tmpVisible = _tmp_8?.let { it != 0 }
            val _tmpGroupID: Long
            _tmpGroupID = _cursor.getLong(_cursorIndexOfGroupID)
            val _tmpChannelType: ChannelType
            val _tmp_9: String
            _tmp_9 = _cursor.getString(_cursorIndexOfChannelType)
            _tmpChannelType = __converters.stringToChannelType(_tmp_9)
            val _tmpWritable: ChatPermission
            val _tmp_11: String
            _tmp_11 = _cursor.getString(_cursorIndexOfWritable)
            _tmpWritable = __converters.stringToChatPermission(_tmp_11)
            val _tmpInvitePermission: ChatPermission
            val _tmp_13: String
            _tmp_13 = _cursor.getString(_cursorIndexOfInvitePermission)
            _tmpInvitePermission = __converters.stringToChatPermission(_tmp_13)
            val _tmpMemberIDs: ArrayList<Long>?
            val _tmp_15: String?
            if (_cursor.isNull(_cursorIndexOfMemberIDs)) {
              _tmp_15 = null
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfMemberIDs)
            }
            if (_tmp_15 == null) {
              _tmpMemberIDs = null
            } else {
              _tmpMemberIDs = __converters.stringToLongArrayList(_tmp_15)
            }
            val _tmpImage: String?
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage)
            }
            val _tmpUnread: Int
            _tmpUnread = _cursor.getInt(_cursorIndexOfUnread)
            val _tmpIsEncrypted: Boolean?
            val _tmp_17: Int?
            if (_cursor.isNull(_cursorIndexOfIsEncrypted)) {
              _tmp_17 = null
            } else {
              _tmp_17 = _cursor.getInt(_cursorIndexOfIsEncrypted)
            }
            _tmpIsEncrypted = _tmp_17?.let { it != 0 }
            val _tmpIsFavorite: Boolean?
            val _tmp_18: Int?
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmp_18 = null
            } else {
              _tmp_18 = _cursor.getInt(_cursorIndexOfIsFavorite)
            }
            _tmpIsFavorite = _tmp_18?.let { it != 0 }
            val _tmpMembersWithoutKeys: ArrayList<Long>?
            val _tmp_19: String?
            if (_cursor.isNull(_cursorIndexOfMembersWithoutKeys)) {
              _tmp_19 = null
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfMembersWithoutKeys)
            }
            if (_tmp_19 == null) {
              _tmpMembersWithoutKeys = null
            } else {
              _tmpMembersWithoutKeys = __converters.stringToLongArrayList(_tmp_19)
            }
            val _tmpMembersWithoutKeysCount: Long
            _tmpMembersWithoutKeysCount = _cursor.getLong(_cursorIndexOfMembersWithoutKeysCount)
            val _tmpChatMuted: APIDate?
            val _tmp_21: Long?
            if (_cursor.isNull(_cursorIndexOfChatMuted)) {
              _tmp_21 = null
            } else {
              _tmp_21 = _cursor.getLong(_cursorIndexOfChatMuted)
            }
            _tmpChatMuted = __converters.longToApiDate(_tmp_21)
            val _tmpLastAction: APIDate?
            val _tmp_22: Long?
            if (_cursor.isNull(_cursorIndexOfLastAction)) {
              _tmp_22 = null
            } else {
              _tmp_22 = _cursor.getLong(_cursorIndexOfLastAction)
            }
            _tmpLastAction = __converters.longToApiDate(_tmp_22)
            val _tmpLastMembersUpdate: APIDate?
            val _tmp_23: Long?
            if (_cursor.isNull(_cursorIndexOfLastMembersUpdate)) {
              _tmp_23 = null
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfLastMembersUpdate)
            }
            _tmpLastMembersUpdate = __converters.longToApiDate(_tmp_23)
            val _tmpServiceTimestamp: APIDate?
            val _tmp_24: Long?
            if (_cursor.isNull(_cursorIndexOfServiceTimestamp)) {
              _tmp_24 = null
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfServiceTimestamp)
            }
            _tmpServiceTimestamp = __converters.longToApiDate(_tmp_24)
            val _tmpKeyRequested: APIDate?
            val _tmp_25: Long?
            if (_cursor.isNull(_cursorIndexOfKeyRequested)) {
              _tmp_25 = null
            } else {
              _tmp_25 = _cursor.getLong(_cursorIndexOfKeyRequested)
            }
            _tmpKeyRequested = __converters.longToApiDate(_tmp_25)
            val _tmpDeletedMemberCount: Long
            _tmpDeletedMemberCount = _cursor.getLong(_cursorIndexOfDeletedMemberCount)
            val _tmpMemberCount: Long
            _tmpMemberCount = _cursor.getLong(_cursorIndexOfMemberCount)
            val _tmpIsLiteObject: Boolean
            val _tmp_26: Int
            _tmp_26 = _cursor.getInt(_cursorIndexOfIsLiteObject)
            _tmpIsLiteObject = _tmp_26 != 0
            val _tmpEncryptionKey: ChatEncryptionKey?
            val _tmp_27: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKey)) {
              _tmp_27 = null
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfEncryptionKey)
            }
            _tmpEncryptionKey = __converters.stringToChatEncryptionKey(_tmp_27)
            val _tmpEncryptionKeySignature: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKeySignature)) {
              _tmpEncryptionKeySignature = null
            } else {
              _tmpEncryptionKeySignature = _cursor.getString(_cursorIndexOfEncryptionKeySignature)
            }
            val _tmpSignatureExpiry: APIDate?
            val _tmp_28: Long?
            if (_cursor.isNull(_cursorIndexOfSignatureExpiry)) {
              _tmp_28 = null
            } else {
              _tmp_28 = _cursor.getLong(_cursorIndexOfSignatureExpiry)
            }
            _tmpSignatureExpiry = __converters.longToApiDate(_tmp_28)
            val _tmpEncryptionKeySenderID: Long
            _tmpEncryptionKeySenderID = _cursor.getLong(_cursorIndexOfEncryptionKeySenderID)
            val _tmpEncryptionKeySignatureStatus: ChatAccessSignatureStatus
            val _tmp_29: String
            _tmp_29 = _cursor.getString(_cursorIndexOfEncryptionKeySignatureStatus)
            _tmpEncryptionKeySignatureStatus = __converters.stringToAccessSignatureStatus(_tmp_29)
            val _tmpCryptoProperties: CryptoProperties?
            val _tmp_31: String?
            if (_cursor.isNull(_cursorIndexOfCryptoProperties)) {
              _tmp_31 = null
            } else {
              _tmp_31 = _cursor.getString(_cursorIndexOfCryptoProperties)
            }
            _tmpCryptoProperties = __converters.stringToCryptoProperties(_tmp_31)
            val _tmpMatrixProperties: BaseChat_Room.MatrixProperties?
            val _tmp_32: String?
            if (_cursor.isNull(_cursorIndexOfMatrixProperties)) {
              _tmp_32 = null
            } else {
              _tmp_32 = _cursor.getString(_cursorIndexOfMatrixProperties)
            }
            _tmpMatrixProperties = __converters.stringToMatrixProperties(_tmp_32)
            val _tmpFederated: Boolean?
            val _tmp_33: Int?
            if (_cursor.isNull(_cursorIndexOfFederated)) {
              _tmp_33 = null
            } else {
              _tmp_33 = _cursor.getInt(_cursorIndexOfFederated)
            }
            _tmpFederated = _tmp_33?.let { it != 0 }
            // Membership is null only when all nine embedded columns are NULL.
            val _tmpMembership: Membership?
            if (_cursor.isNull(_cursorIndexOfMember) && _cursor.isNull(_cursorIndexOfMayManage) && _cursor.isNull(_cursorIndexOfWrite) && _cursor.isNull(_cursorIndexOfInvitedBy) && _cursor.isNull(_cursorIndexOfInvitedByMxUserId) && _cursor.isNull(_cursorIndexOfInvitedAt) && _cursor.isNull(_cursorIndexOfJoined) && _cursor.isNull(_cursorIndexOfConfirmation) && _cursor.isNull(_cursorIndexOfMuted)) {
              _tmpMembership = null
            } else {
              _tmpMembership = Membership()
              val _tmpMember: Byte
              _tmpMember = _cursor.getShort(_cursorIndexOfMember).toByte()
              _tmpMembership.setMember(_tmpMember)
              val _tmpMayManage: Byte
              _tmpMayManage = _cursor.getShort(_cursorIndexOfMayManage).toByte()
              _tmpMembership.setMayManage(_tmpMayManage)
              val _tmpWrite: Byte
              _tmpWrite = _cursor.getShort(_cursorIndexOfWrite).toByte()
              _tmpMembership.setWrite(_tmpWrite)
              val _tmpInvitedBy: Long
              _tmpInvitedBy = _cursor.getLong(_cursorIndexOfInvitedBy)
              _tmpMembership.setInvitedBy(_tmpInvitedBy)
              val _tmp_34: String?
              if (_cursor.isNull(_cursorIndexOfInvitedByMxUserId)) {
                _tmp_34 = null
              } else {
                _tmp_34 = _cursor.getString(_cursorIndexOfInvitedByMxUserId)
              }
              val _tmpInvitedByMxUserId = __converters.stringToMxUserIdentifier(_tmp_34)
              _tmpMembership.setInvitedByMxUserId(_tmpInvitedByMxUserId)
              val _tmpInvitedAt: APIDate?
              val _tmp_36: Long?
              if (_cursor.isNull(_cursorIndexOfInvitedAt)) {
                _tmp_36 = null
              } else {
                _tmp_36 = _cursor.getLong(_cursorIndexOfInvitedAt)
              }
              _tmpInvitedAt = __converters.longToApiDate(_tmp_36)
              _tmpMembership.setInvitedAt(_tmpInvitedAt)
              val _tmpJoined: APIDate?
              val _tmp_37: Long?
              if (_cursor.isNull(_cursorIndexOfJoined)) {
                _tmp_37 = null
              } else {
                _tmp_37 = _cursor.getLong(_cursorIndexOfJoined)
              }
              _tmpJoined = __converters.longToApiDate(_tmp_37)
              _tmpMembership.setJoined(_tmpJoined)
              val _tmpConfirmation: APIDate?
              val _tmp_38: Long?
              if (_cursor.isNull(_cursorIndexOfConfirmation)) {
                _tmp_38 = null
              } else {
                _tmp_38 = _cursor.getLong(_cursorIndexOfConfirmation)
              }
              _tmpConfirmation = __converters.longToApiDate(_tmp_38)
              _tmpMembership.setConfirmation(_tmpConfirmation)
              val _tmpMuted: APIDate?
              val _tmp_39: Long?
              if (_cursor.isNull(_cursorIndexOfMuted)) {
                _tmp_39 = null
              } else {
                _tmp_39 = _cursor.getLong(_cursorIndexOfMuted)
              }
              _tmpMuted = __converters.longToApiDate(_tmp_39)
              _tmpMembership.setMuted(_tmpMuted)
            }
            // The constructor argument order must match Channel_Room's parameter order exactly.
            _item_1 =
                Channel_Room(_tmpChannelID,_tmpUniqueIdentifier,_tmpName,_tmpCompanyID,_tmpDescription,_tmpMembership,_tmpShowActivities,_tmpShowMembershipActivities,_tmpManagers,_tmpPendingInvitations,_tmpPendingRequests,_tmpPendingInvitationsCount,_tmpPendingRequestsCount,_tmpVisible,_tmpGroupID,_tmpChannelType,_tmpWritable,_tmpInvitePermission,_tmpMemberIDs,_tmpImage,_tmpUnread,_tmpIsEncrypted,_tmpIsFavorite,_tmpMembersWithoutKeys,_tmpMembersWithoutKeysCount,_tmpChatMuted,_tmpLastAction,_tmpLastMembersUpdate,_tmpServiceTimestamp,_tmpKeyRequested,_tmpDeletedMemberCount,_tmpMemberCount,_tmpIsLiteObject,_tmpEncryptionKey,_tmpEncryptionKeySignature,_tmpSignatureExpiry,_tmpEncryptionKeySenderID,_tmpEncryptionKeySignatureStatus,_tmpCryptoProperties,_tmpMatrixProperties,_tmpFederated)
            _result.add(_item_1)
          }
          // The list may be shorter than the id list when some ids have no row.
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Returns the pooled query once the Callable is garbage collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Lightweight Flow of one channel as a ChatLite, built from four columns instead of the whole
   * row.
   */
  public override fun getChatLite(channelID: Long): Flow<ChatLite?> {
    // The SELECT order fixes the cursor positions: channelID is 0, name 1, image 2 and mayManage
    // 3. The reads below use these positions directly, so reordering this list would misread every
    // field.
    val _sql: String = "SELECT channelID, name, image, mayManage FROM Channels WHERE channelID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // channelID is bound at index 1 once, for all emissions.
    _statement.bindLong(_argIndex, channelID)
    // Still re-runs on every write to Channels, including writes to columns not selected here.
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("Channels"), object : Callable<ChatLite?> {
      public override fun call(): ChatLite? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Null when no row matches; otherwise the first row only.
          val _result: ChatLite?
          if (_cursor.moveToFirst()) {
            val _tmpChannelID: Long
            // Position 0 holds channelID, per the SELECT order.
            _tmpChannelID = _cursor.getLong(0)
            val _tmpName: String
            // Position 1 holds name, read without a null check.
            _tmpName = _cursor.getString(1)
            // image at position 2 is read into a nullable String; orEmpty below turns null into an
            // empty string before it reaches ChatLite.
            val _tmpImage: String?
            _tmpImage = _cursor.getString(2)
            // mayManage, one of the embedded Membership columns, is read at position 3 as a short
            // and narrowed to its low 8 bits; for example, 1 stays 1.
            val _tmpMayManage: Byte
            _tmpMayManage = _cursor.getShort(3).toByte()
            // ChatLite receives the image as non-null text: a stored NULL arrives as "".
            _result = ChatLite(_tmpChannelID,_tmpName,_tmpImage.orEmpty(),_tmpMayManage)
          } else {
            // No row for this id gives a null emission.
            _result = null
          }
          return _result
        } finally {
          // The cursor is closed per emission.
          _cursor.close()
        }
      }

      // Releases the query back to the pool after collection.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * ChatLite list for several ids, using the same four-column SELECT and positional reads as
   * getChatLite.
   */
  public override fun getChatLites(vararg channelID: Long): Flow<List<ChatLite>> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    // The positions of the four selected columns are what the reads below depend on.
    _stringBuilder.append("SELECT channelID, name, image, mayManage FROM Channels WHERE channelID IN (")
    val _inputSize: Int = channelID.size
    // One placeholder per id; zero ids gives IN () and an empty list.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    // The argument count equals the number of ids, since nothing is bound before the list.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Ids are bound from index 1 in vararg order.
    for (_item: Long in channelID) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    // Watches the Channels table, so the list is recomputed after any channel write.
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("Channels"), object : Callable<List<ChatLite>> {
      public override fun call(): List<ChatLite> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Presized with the matched row count.
          val _result: MutableList<ChatLite> = ArrayList<ChatLite>(_cursor.getCount())
          // Rows arrive in SQLite's order, not in the order of the ids passed.
          while (_cursor.moveToNext()) {
            val _item_1: ChatLite
            val _tmpChannelID: Long
            // Position 0 is channelID, as in getChatLite.
            _tmpChannelID = _cursor.getLong(0)
            val _tmpName: String
            _tmpName = _cursor.getString(1)
            val _tmpImage: String?
            _tmpImage = _cursor.getString(2)
            val _tmpMayManage: Byte
            _tmpMayManage = _cursor.getShort(3).toByte()
            // A null image becomes "" here too, and mayManage keeps only its low byte.
            _item_1 = ChatLite(_tmpChannelID,_tmpName,_tmpImage.orEmpty(),_tmpMayManage)
            _result.add(_item_1)
          }
          // Returns an empty list when no id matched.
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Returns the pooled query after the Callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Blocking delete of one channel by id through the shared statement; an unknown id deletes
   * nothing and raises no error.
   */
  public override fun deleteById(channelID: Long): Unit {
    // Must not run inside a suspending transaction; call it from a background thread.
    __db.assertNotSuspendingTransaction()
    // acquire hands out the shared compiled statement and marks it in use until release.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
    var _argIndex: Int = 1
    // The id is bound before the transaction opens; only index 1 exists.
    _stmt.bindLong(_argIndex, channelID)
    // The outer try guarantees the statement is released even if the transaction throws.
    try {
      // The transaction is opened only after binding, so a binding error leaves no open
      // transaction.
      __db.beginTransaction()
      try {
        // executeUpdateDelete returns the number of rows removed, which is discarded here.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      // Returning the statement lets the next deleteById reuse it instead of compiling a new one.
      __preparedStmtOfDeleteById.release(_stmt)
    }
  }

  /**
   * Blocking delete of several channels by id. The IN list size varies, so the statement is
   * compiled fresh on each call instead of being shared.
   */
  public override fun deleteByIds(vararg channelIDs: Long): Unit {
    __db.assertNotSuspendingTransaction()
    val _stringBuilder: StringBuilder = newStringBuilder()
    // The lower-case in is the same IN operator as elsewhere; SQLite keywords are
    // case-insensitive.
    _stringBuilder.append("DELETE FROM Channels WHERE channelID in (")
    val _inputSize: Int = channelIDs.size
    // One placeholder per id. With no ids the list is IN (), which matches no row, so nothing is
    // deleted.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The statement is compiled from this call's SQL text, with as many parameters as there are
    // ids.
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    var _argIndex: Int = 1
    // Binding starts at index 1 and follows the vararg order.
    for (_item: Long in channelIDs) {
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    // One transaction covers the single DELETE, so observers see all the deletions at once.
    __db.beginTransaction()
    try {
      // The number of removed rows is not returned.
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Blocking delete that keeps only the listed channel ids. For example, [3, 7] removes every row
   * whose channelID is neither 3 nor 7. An empty list removes every row, because NOT applied to an
   * empty IN list is true.
   */
  public override fun deleteChannelsNotIn(channelIDs: List<Long>): Unit {
    __db.assertNotSuspendingTransaction()
    val _stringBuilder: StringBuilder = newStringBuilder()
    // NOT channelID IN (...) selects the rows to remove: those absent from the list.
    _stringBuilder.append("DELETE FROM Channels WHERE NOT channelID IN (")
    val _inputSize: Int = channelIDs.size
    // The placeholder count follows the list size, so the statement is compiled per call.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // A fresh statement is compiled for this call's number of ids.
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    var _argIndex: Int = 1
    for (_item: Long in channelIDs) {
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    // The whole delete runs in one transaction, so a failure leaves the table unchanged.
    __db.beginTransaction()
    try {
      // All matching rows are removed by one statement; the row count is discarded.
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Blocking delete with one fixed parameter followed by a list of ids; the SQL text below shows
   * which columns each is compared against.
   */
  public override fun deleteExceptCompany(companyID: Long, channelIDs: List<Long>): Unit {
    __db.assertNotSuspendingTransaction()
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE FROM Channels WHERE NOT channelID = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND NOT channelID IN (")
    val _inputSize: Int = channelIDs.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    var _argIndex: Int = 1
    // companyID fills parameter 1, the single ? appended before the IN list.
    _stmt.bindLong(_argIndex, companyID)
    // The list starts at parameter 2; for example, three ids make four parameters in total.
    _argIndex = 2
    for (_item: Long in channelIDs) {
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    // The delete runs in its own transaction and is committed only if executeUpdateDelete returns
    // normally.
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Suspending delete of every channel row. It runs on Room's transaction executor through execute
   * and uses the shared statement. Unlike the entity-based deleteAll above, it takes no arguments.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The shared statement is acquired on the executor thread, inside the Callable.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      try {
        __db.beginTransaction()
        try {
          // Removes all rows in one statement; every Flow reader re-runs and emits an empty list,
          // or null for the single-row readers.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        // Released in the outer finally so the shared statement is returned even if the
        // transaction fails.
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })

  /**
   * Flow of channels in one company whose isMember flag equals 1, minus the excluded ids. Rows
   * with no Membership hold NULL in isMember, and NULL = 1 is not true, so such rows are left out.
   */
  public override fun getSubscriptedChannels(companyID: Long, excludedIDs: Set<Long>):
      Flow<List<Channel_Room>> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    // ISMEMBER matches the isMember column because SQLite compares column names without regard to
    // case.
    _stringBuilder.append("SELECT * FROM Channels WHERE ISMEMBER = 1 AND companyID = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND NOT channelID IN (")
    // The excluded set decides the placeholder count; an empty set gives NOT channelID IN (),
    // which is true for every row, so nothing is excluded.
    val _inputSize: Int = excludedIDs.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // One fixed argument, companyID, plus one per excluded id; for example, two exclusions give
    // three arguments.
    val _argCount: Int = 1 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // companyID fills index 1, the ? appended right after companyID =.
    _statement.bindLong(_argIndex, companyID)
    _argIndex = 2
    // Excluded ids are bound from index 2 in the set's iteration order; the order does not matter
    // for IN. For example, companyID 5 with {8, 9} binds 5, 8, 9 at indexes 1 to 3.
    for (_item: Long in excludedIDs) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    // Re-queried after any write to Channels, such as a membership change stored through upsert.
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("Channels"), object : Callable<List<Channel_Room>> {
      public override fun call(): List<Channel_Room> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfChannelID: Int = getColumnIndexOrThrow(_cursor, "channelID")
          val _cursorIndexOfUniqueIdentifier: Int = getColumnIndexOrThrow(_cursor, "uniqueIdentifier")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfShowActivities: Int = getColumnIndexOrThrow(_cursor, "showActivities")
          val _cursorIndexOfShowMembershipActivities: Int = getColumnIndexOrThrow(_cursor, "showMembershipActivities")
          val _cursorIndexOfManagers: Int = getColumnIndexOrThrow(_cursor, "managers")
          val _cursorIndexOfPendingInvitations: Int = getColumnIndexOrThrow(_cursor, "pendingInvitations")
          val _cursorIndexOfPendingRequests: Int = getColumnIndexOrThrow(_cursor, "pendingRequests")
          val _cursorIndexOfPendingInvitationsCount: Int = getColumnIndexOrThrow(_cursor, "pendingInvitationsCount")
          val _cursorIndexOfPendingRequestsCount: Int = getColumnIndexOrThrow(_cursor, "pendingRequestsCount")
          val _cursorIndexOfVisible: Int = getColumnIndexOrThrow(_cursor, "visible")
          val _cursorIndexOfGroupID: Int = getColumnIndexOrThrow(_cursor, "groupID")
          val _cursorIndexOfChannelType: Int = getColumnIndexOrThrow(_cursor, "channelType")
          val _cursorIndexOfWritable: Int = getColumnIndexOrThrow(_cursor, "writable")
          val _cursorIndexOfInvitePermission: Int = getColumnIndexOrThrow(_cursor, "invitePermission")
          val _cursorIndexOfMemberIDs: Int = getColumnIndexOrThrow(_cursor, "memberIDs")
          val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
          val _cursorIndexOfUnread: Int = getColumnIndexOrThrow(_cursor, "unread")
          val _cursorIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_cursor, "isEncrypted")
          val _cursorIndexOfIsFavorite: Int = getColumnIndexOrThrow(_cursor, "isFavorite")
          val _cursorIndexOfMembersWithoutKeys: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeys")
          val _cursorIndexOfMembersWithoutKeysCount: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeysCount")
          val _cursorIndexOfChatMuted: Int = getColumnIndexOrThrow(_cursor, "chat_muted")
          val _cursorIndexOfLastAction: Int = getColumnIndexOrThrow(_cursor, "lastAction")
          val _cursorIndexOfLastMembersUpdate: Int = getColumnIndexOrThrow(_cursor, "lastMembersUpdate")
          val _cursorIndexOfServiceTimestamp: Int = getColumnIndexOrThrow(_cursor, "serviceTimestamp")
          val _cursorIndexOfKeyRequested: Int = getColumnIndexOrThrow(_cursor, "keyRequested")
          val _cursorIndexOfDeletedMemberCount: Int = getColumnIndexOrThrow(_cursor, "deletedMemberCount")
          val _cursorIndexOfMemberCount: Int = getColumnIndexOrThrow(_cursor, "memberCount")
          val _cursorIndexOfIsLiteObject: Int = getColumnIndexOrThrow(_cursor, "isLiteObject")
          val _cursorIndexOfEncryptionKey: Int = getColumnIndexOrThrow(_cursor, "encryptionKey")
          val _cursorIndexOfEncryptionKeySignature: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignature")
          val _cursorIndexOfSignatureExpiry: Int = getColumnIndexOrThrow(_cursor, "signatureExpiry")
          val _cursorIndexOfEncryptionKeySenderID: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySenderID")
          val _cursorIndexOfEncryptionKeySignatureStatus: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignatureStatus")
          val _cursorIndexOfCryptoProperties: Int = getColumnIndexOrThrow(_cursor, "cryptoProperties")
          val _cursorIndexOfMatrixProperties: Int = getColumnIndexOrThrow(_cursor, "matrixProperties")
          val _cursorIndexOfFederated: Int = getColumnIndexOrThrow(_cursor, "federated")
          val _cursorIndexOfMember: Int = getColumnIndexOrThrow(_cursor, "isMember")
          val _cursorIndexOfMayManage: Int = getColumnIndexOrThrow(_cursor, "mayManage")
          val _cursorIndexOfWrite: Int = getColumnIndexOrThrow(_cursor, "canWrite")
          val _cursorIndexOfInvitedBy: Int = getColumnIndexOrThrow(_cursor, "invitedBy")
          val _cursorIndexOfInvitedByMxUserId: Int = getColumnIndexOrThrow(_cursor, "invitedByMxUserID")
          val _cursorIndexOfInvitedAt: Int = getColumnIndexOrThrow(_cursor, "invitedAt")
          val _cursorIndexOfJoined: Int = getColumnIndexOrThrow(_cursor, "joined")
          val _cursorIndexOfConfirmation: Int = getColumnIndexOrThrow(_cursor, "confirmation")
          val _cursorIndexOfMuted: Int = getColumnIndexOrThrow(_cursor, "muted")
          // Presized to the number of matching rows.
          val _result: MutableList<Channel_Room> = ArrayList<Channel_Room>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: Channel_Room
            val _tmpChannelID: Long
            _tmpChannelID = _cursor.getLong(_cursorIndexOfChannelID)
            val _tmpUniqueIdentifier: String?
            if (_cursor.isNull(_cursorIndexOfUniqueIdentifier)) {
              _tmpUniqueIdentifier = null
            } else {
              _tmpUniqueIdentifier = _cursor.getString(_cursorIndexOfUniqueIdentifier)
            }
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpCompanyID: Long
            _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            val _tmpShowActivities: Boolean?
            val _tmp: Int?
            if (_cursor.isNull(_cursorIndexOfShowActivities)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfShowActivities)
            }
            _tmpShowActivities = _tmp?.let { it != 0 }
            val _tmpShowMembershipActivities: Boolean?
            val _tmp_1: Int?
            if (_cursor.isNull(_cursorIndexOfShowMembershipActivities)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfShowMembershipActivities)
            }
            _tmpShowMembershipActivities = _tmp_1?.let { it != 0 }
            val _tmpManagers: ArrayList<Long>?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfManagers)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfManagers)
            }
            if (_tmp_2 == null) {
              _tmpManagers = null
            } else {
              _tmpManagers = __converters.stringToLongArrayList(_tmp_2)
            }
            val _tmpPendingInvitations: ArrayList<Long>?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfPendingInvitations)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPendingInvitations)
            }
            if (_tmp_4 == null) {
              _tmpPendingInvitations = null
            } else {
              _tmpPendingInvitations = __converters.stringToLongArrayList(_tmp_4)
            }
            val _tmpPendingRequests: ArrayList<Long>?
            val _tmp_6: String?
            if (_cursor.isNull(_cursorIndexOfPendingRequests)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPendingRequests)
            }
            if (_tmp_6 == null) {
              _tmpPendingRequests = null
            } else {
              _tmpPendingRequests = __converters.stringToLongArrayList(_tmp_6)
            }
            val _tmpPendingInvitationsCount: Long
            _tmpPendingInvitationsCount = _cursor.getLong(_cursorIndexOfPendingInvitationsCount)
            val _tmpPendingRequestsCount: Long
            _tmpPendingRequestsCount = _cursor.getLong(_cursorIndexOfPendingRequestsCount)
            val _tmpVisible: Boolean?
            val _tmp_8: Int?
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfVisible)
            }
            _tmpVisible = _tmp_8?.let { it != 0 }
            val _tmpGroupID: Long
            _tmpGroupID = _cursor.getLong(_cursorIndexOfGroupID)
            val _tmpChannelType: ChannelType
            val _tmp_9: String
            _tmp_9 = _cursor.getString(_cursorIndexOfChannelType)
            _tmpChannelType = __converters.stringToChannelType(_tmp_9)
            val _tmpWritable: ChatPermission
            val _tmp_11: String
            _tmp_11 = _cursor.getString(_cursorIndexOfWritable)
            _tmpWritable = __converters.stringToChatPermission(_tmp_11)
            val _tmpInvitePermission: ChatPermission
            val _tmp_13: String
            _tmp_13 = _cursor.getString(_cursorIndexOfInvitePermission)
            _tmpInvitePermission = __converters.stringToChatPermission(_tmp_13)
            val _tmpMemberIDs: ArrayList<Long>?
            val _tmp_15: String?
            if (_cursor.isNull(_cursorIndexOfMemberIDs)) {
              _tmp_15 = null
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfMemberIDs)
            }
            if (_tmp_15 == null) {
              _tmpMemberIDs = null
            } else {
              _tmpMemberIDs = __converters.stringToLongArrayList(_tmp_15)
            }
            val _tmpImage: String?
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage)
            }
            val _tmpUnread: Int
            _tmpUnread = _cursor.getInt(_cursorIndexOfUnread)
            val _tmpIsEncrypted: Boolean?
            val _tmp_17: Int?
            if (_cursor.isNull(_cursorIndexOfIsEncrypted)) {
              _tmp_17 = null
            } else {
              _tmp_17 = _cursor.getInt(_cursorIndexOfIsEncrypted)
            }
            _tmpIsEncrypted = _tmp_17?.let { it != 0 }
            val _tmpIsFavorite: Boolean?
            val _tmp_18: Int?
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmp_18 = null
            } else {
              _tmp_18 = _cursor.getInt(_cursorIndexOfIsFavorite)
            }
            _tmpIsFavorite = _tmp_18?.let { it != 0 }
            val _tmpMembersWithoutKeys: ArrayList<Long>?
            val _tmp_19: String?
            if (_cursor.isNull(_cursorIndexOfMembersWithoutKeys)) {
              _tmp_19 = null
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfMembersWithoutKeys)
            }
            if (_tmp_19 == null) {
              _tmpMembersWithoutKeys = null
            } else {
              _tmpMembersWithoutKeys = __converters.stringToLongArrayList(_tmp_19)
            }
            val _tmpMembersWithoutKeysCount: Long
            _tmpMembersWithoutKeysCount = _cursor.getLong(_cursorIndexOfMembersWithoutKeysCount)
            val _tmpChatMuted: APIDate?
            val _tmp_21: Long?
            if (_cursor.isNull(_cursorIndexOfChatMuted)) {
              _tmp_21 = null
            } else {
              _tmp_21 = _cursor.getLong(_cursorIndexOfChatMuted)
            }
            _tmpChatMuted = __converters.longToApiDate(_tmp_21)
            val _tmpLastAction: APIDate?
            val _tmp_22: Long?
            if (_cursor.isNull(_cursorIndexOfLastAction)) {
              _tmp_22 = null
            } else {
              _tmp_22 = _cursor.getLong(_cursorIndexOfLastAction)
            }
            _tmpLastAction = __converters.longToApiDate(_tmp_22)
            val _tmpLastMembersUpdate: APIDate?
            val _tmp_23: Long?
            if (_cursor.isNull(_cursorIndexOfLastMembersUpdate)) {
              _tmp_23 = null
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfLastMembersUpdate)
            }
            _tmpLastMembersUpdate = __converters.longToApiDate(_tmp_23)
            val _tmpServiceTimestamp: APIDate?
            val _tmp_24: Long?
            if (_cursor.isNull(_cursorIndexOfServiceTimestamp)) {
              _tmp_24 = null
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfServiceTimestamp)
            }
            _tmpServiceTimestamp = __converters.longToApiDate(_tmp_24)
            val _tmpKeyRequested: APIDate?
            val _tmp_25: Long?
            if (_cursor.isNull(_cursorIndexOfKeyRequested)) {
              _tmp_25 = null
            } else {
              _tmp_25 = _cursor.getLong(_cursorIndexOfKeyRequested)
            }
            _tmpKeyRequested = __converters.longToApiDate(_tmp_25)
            val _tmpDeletedMemberCount: Long
            _tmpDeletedMemberCount = _cursor.getLong(_cursorIndexOfDeletedMemberCount)
            val _tmpMemberCount: Long
            _tmpMemberCount = _cursor.getLong(_cursorIndexOfMemberCount)
            val _tmpIsLiteObject: Boolean
            val _tmp_26: Int
            _tmp_26 = _cursor.getInt(_cursorIndexOfIsLiteObject)
            _tmpIsLiteObject = _tmp_26 != 0
            val _tmpEncryptionKey: ChatEncryptionKey?
            val _tmp_27: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKey)) {
              _tmp_27 = null
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfEncryptionKey)
            }
            _tmpEncryptionKey = __converters.stringToChatEncryptionKey(_tmp_27)
            val _tmpEncryptionKeySignature: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKeySignature)) {
              _tmpEncryptionKeySignature = null
            } else {
              _tmpEncryptionKeySignature = _cursor.getString(_cursorIndexOfEncryptionKeySignature)
            }
            val _tmpSignatureExpiry: APIDate?
            val _tmp_28: Long?
            if (_cursor.isNull(_cursorIndexOfSignatureExpiry)) {
              _tmp_28 = null
            } else {
              _tmp_28 = _cursor.getLong(_cursorIndexOfSignatureExpiry)
            }
            _tmpSignatureExpiry = __converters.longToApiDate(_tmp_28)
            val _tmpEncryptionKeySenderID: Long
            _tmpEncryptionKeySenderID = _cursor.getLong(_cursorIndexOfEncryptionKeySenderID)
            val _tmpEncryptionKeySignatureStatus: ChatAccessSignatureStatus
            val _tmp_29: String
            _tmp_29 = _cursor.getString(_cursorIndexOfEncryptionKeySignatureStatus)
            _tmpEncryptionKeySignatureStatus = __converters.stringToAccessSignatureStatus(_tmp_29)
            val _tmpCryptoProperties: CryptoProperties?
            val _tmp_31: String?
            if (_cursor.isNull(_cursorIndexOfCryptoProperties)) {
              _tmp_31 = null
            } else {
              _tmp_31 = _cursor.getString(_cursorIndexOfCryptoProperties)
            }
            _tmpCryptoProperties = __converters.stringToCryptoProperties(_tmp_31)
            val _tmpMatrixProperties: BaseChat_Room.MatrixProperties?
            val _tmp_32: String?
            if (_cursor.isNull(_cursorIndexOfMatrixProperties)) {
              _tmp_32 = null
            } else {
              _tmp_32 = _cursor.getString(_cursorIndexOfMatrixProperties)
            }
            _tmpMatrixProperties = __converters.stringToMatrixProperties(_tmp_32)
            val _tmpFederated: Boolean?
            val _tmp_33: Int?
            if (_cursor.isNull(_cursorIndexOfFederated)) {
              _tmp_33 = null
            } else {
              _tmp_33 = _cursor.getInt(_cursorIndexOfFederated)
            }
            _tmpFederated = _tmp_33?.let { it != 0 }
            // Membership is rebuilt with the same all-nine-NULL rule. Rows that reach this point
            // have a non-NULL isMember, because the WHERE clause required it to equal 1.
            val _tmpMembership: Membership?
            if (_cursor.isNull(_cursorIndexOfMember) && _cursor.isNull(_cursorIndexOfMayManage) && _cursor.isNull(_cursorIndexOfWrite) && _cursor.isNull(_cursorIndexOfInvitedBy) && _cursor.isNull(_cursorIndexOfInvitedByMxUserId) && _cursor.isNull(_cursorIndexOfInvitedAt) && _cursor.isNull(_cursorIndexOfJoined) && _cursor.isNull(_cursorIndexOfConfirmation) && _cursor.isNull(_cursorIndexOfMuted)) {
              _tmpMembership = null
            } else {
              _tmpMembership = Membership()
              val _tmpMember: Byte
              _tmpMember = _cursor.getShort(_cursorIndexOfMember).toByte()
              _tmpMembership.setMember(_tmpMember)
              val _tmpMayManage: Byte
              _tmpMayManage = _cursor.getShort(_cursorIndexOfMayManage).toByte()
              _tmpMembership.setMayManage(_tmpMayManage)
              val _tmpWrite: Byte
              _tmpWrite = _cursor.getShort(_cursorIndexOfWrite).toByte()
              _tmpMembership.setWrite(_tmpWrite)
              val _tmpInvitedBy: Long
              _tmpInvitedBy = _cursor.getLong(_cursorIndexOfInvitedBy)
              _tmpMembership.setInvitedBy(_tmpInvitedBy)
              val _tmp_34: String?
              if (_cursor.isNull(_cursorIndexOfInvitedByMxUserId)) {
                _tmp_34 = null
              } else {
                _tmp_34 = _cursor.getString(_cursorIndexOfInvitedByMxUserId)
              }
              val _tmpInvitedByMxUserId = __converters.stringToMxUserIdentifier(_tmp_34)
              _tmpMembership.setInvitedByMxUserId(_tmpInvitedByMxUserId)
              val _tmpInvitedAt: APIDate?
              val _tmp_36: Long?
              if (_cursor.isNull(_cursorIndexOfInvitedAt)) {
                _tmp_36 = null
              } else {
                _tmp_36 = _cursor.getLong(_cursorIndexOfInvitedAt)
              }
              _tmpInvitedAt = __converters.longToApiDate(_tmp_36)
              _tmpMembership.setInvitedAt(_tmpInvitedAt)
              val _tmpJoined: APIDate?
              val _tmp_37: Long?
              if (_cursor.isNull(_cursorIndexOfJoined)) {
                _tmp_37 = null
              } else {
                _tmp_37 = _cursor.getLong(_cursorIndexOfJoined)
              }
              _tmpJoined = __converters.longToApiDate(_tmp_37)
              _tmpMembership.setJoined(_tmpJoined)
              val _tmpConfirmation: APIDate?
              val _tmp_38: Long?
              if (_cursor.isNull(_cursorIndexOfConfirmation)) {
                _tmp_38 = null
              } else {
                _tmp_38 = _cursor.getLong(_cursorIndexOfConfirmation)
              }
              _tmpConfirmation = __converters.longToApiDate(_tmp_38)
              _tmpMembership.setConfirmation(_tmpConfirmation)
              val _tmpMuted: APIDate?
              val _tmp_39: Long?
              if (_cursor.isNull(_cursorIndexOfMuted)) {
                _tmp_39 = null
              } else {
                _tmp_39 = _cursor.getLong(_cursorIndexOfMuted)
              }
              _tmpMuted = __converters.longToApiDate(_tmp_39)
              _tmpMembership.setMuted(_tmpMuted)
            }
            // Positional construction, the same as in getAll.
            _item_1 =
                Channel_Room(_tmpChannelID,_tmpUniqueIdentifier,_tmpName,_tmpCompanyID,_tmpDescription,_tmpMembership,_tmpShowActivities,_tmpShowMembershipActivities,_tmpManagers,_tmpPendingInvitations,_tmpPendingRequests,_tmpPendingInvitationsCount,_tmpPendingRequestsCount,_tmpVisible,_tmpGroupID,_tmpChannelType,_tmpWritable,_tmpInvitePermission,_tmpMemberIDs,_tmpImage,_tmpUnread,_tmpIsEncrypted,_tmpIsFavorite,_tmpMembersWithoutKeys,_tmpMembersWithoutKeysCount,_tmpChatMuted,_tmpLastAction,_tmpLastMembersUpdate,_tmpServiceTimestamp,_tmpKeyRequested,_tmpDeletedMemberCount,_tmpMemberCount,_tmpIsLiteObject,_tmpEncryptionKey,_tmpEncryptionKeySignature,_tmpSignatureExpiry,_tmpEncryptionKeySenderID,_tmpEncryptionKeySignatureStatus,_tmpCryptoProperties,_tmpMatrixProperties,_tmpFederated)
            _result.add(_item_1)
          }
          // The result is empty when no member channel of this company remains after exclusion.
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Releases the query object after the Callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Flow of member channels in one company whose name matches a LIKE pattern, minus the excluded
   * ids.
   */
  public override fun searchChannels(
    search: String,
    companyID: Long,
    excludedIDs: Set<Long>,
  ): Flow<List<Channel_Room>> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM Channels WHERE ISMEMBER = 1 AND companyID = ")
    _stringBuilder.append("?")
    // The search argument is used as a LIKE pattern exactly as passed. Callers add their own
    // wildcards: "%ops%" matches names containing "ops", while "ops" alone matches only a whole
    // name equal to it. SQLite's LIKE ignores case for ASCII letters, and any % or _ in user input
    // act as wildcards.
    _stringBuilder.append(" AND name LIKE ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND NOT channelID IN (")
    val _inputSize: Int = excludedIDs.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Two fixed arguments, companyID and search, come before the excluded ids, so the count is 2
    // plus the set size.
    val _argCount: Int = 2 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, companyID)
    _argIndex = 2
    // search fills index 2, the ? after LIKE; the excluded ids start at 3.
    _statement.bindString(_argIndex, search)
    _argIndex = 3
    // For example, companyID 5, "%a%" and {8} bind 5, "%a%" and 8 at indexes 1 to 3.
    for (_item: Long in excludedIDs) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    // Re-runs after any channel write, including a rename through updateName, so results track
    // name changes.
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("Channels"), object : Callable<List<Channel_Room>> {
      public override fun call(): List<Channel_Room> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfChannelID: Int = getColumnIndexOrThrow(_cursor, "channelID")
          val _cursorIndexOfUniqueIdentifier: Int = getColumnIndexOrThrow(_cursor, "uniqueIdentifier")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfShowActivities: Int = getColumnIndexOrThrow(_cursor, "showActivities")
          val _cursorIndexOfShowMembershipActivities: Int = getColumnIndexOrThrow(_cursor, "showMembershipActivities")
          val _cursorIndexOfManagers: Int = getColumnIndexOrThrow(_cursor, "managers")
          val _cursorIndexOfPendingInvitations: Int = getColumnIndexOrThrow(_cursor, "pendingInvitations")
          val _cursorIndexOfPendingRequests: Int = getColumnIndexOrThrow(_cursor, "pendingRequests")
          val _cursorIndexOfPendingInvitationsCount: Int = getColumnIndexOrThrow(_cursor, "pendingInvitationsCount")
          val _cursorIndexOfPendingRequestsCount: Int = getColumnIndexOrThrow(_cursor, "pendingRequestsCount")
          val _cursorIndexOfVisible: Int = getColumnIndexOrThrow(_cursor, "visible")
          val _cursorIndexOfGroupID: Int = getColumnIndexOrThrow(_cursor, "groupID")
          val _cursorIndexOfChannelType: Int = getColumnIndexOrThrow(_cursor, "channelType")
          val _cursorIndexOfWritable: Int = getColumnIndexOrThrow(_cursor, "writable")
          val _cursorIndexOfInvitePermission: Int = getColumnIndexOrThrow(_cursor, "invitePermission")
          val _cursorIndexOfMemberIDs: Int = getColumnIndexOrThrow(_cursor, "memberIDs")
          val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
          val _cursorIndexOfUnread: Int = getColumnIndexOrThrow(_cursor, "unread")
          val _cursorIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_cursor, "isEncrypted")
          val _cursorIndexOfIsFavorite: Int = getColumnIndexOrThrow(_cursor, "isFavorite")
          val _cursorIndexOfMembersWithoutKeys: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeys")
          val _cursorIndexOfMembersWithoutKeysCount: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeysCount")
          val _cursorIndexOfChatMuted: Int = getColumnIndexOrThrow(_cursor, "chat_muted")
          val _cursorIndexOfLastAction: Int = getColumnIndexOrThrow(_cursor, "lastAction")
          val _cursorIndexOfLastMembersUpdate: Int = getColumnIndexOrThrow(_cursor, "lastMembersUpdate")
          val _cursorIndexOfServiceTimestamp: Int = getColumnIndexOrThrow(_cursor, "serviceTimestamp")
          val _cursorIndexOfKeyRequested: Int = getColumnIndexOrThrow(_cursor, "keyRequested")
          val _cursorIndexOfDeletedMemberCount: Int = getColumnIndexOrThrow(_cursor, "deletedMemberCount")
          val _cursorIndexOfMemberCount: Int = getColumnIndexOrThrow(_cursor, "memberCount")
          val _cursorIndexOfIsLiteObject: Int = getColumnIndexOrThrow(_cursor, "isLiteObject")
          val _cursorIndexOfEncryptionKey: Int = getColumnIndexOrThrow(_cursor, "encryptionKey")
          val _cursorIndexOfEncryptionKeySignature: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignature")
          val _cursorIndexOfSignatureExpiry: Int = getColumnIndexOrThrow(_cursor, "signatureExpiry")
          val _cursorIndexOfEncryptionKeySenderID: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySenderID")
          val _cursorIndexOfEncryptionKeySignatureStatus: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignatureStatus")
          val _cursorIndexOfCryptoProperties: Int = getColumnIndexOrThrow(_cursor, "cryptoProperties")
          val _cursorIndexOfMatrixProperties: Int = getColumnIndexOrThrow(_cursor, "matrixProperties")
          val _cursorIndexOfFederated: Int = getColumnIndexOrThrow(_cursor, "federated")
          val _cursorIndexOfMember: Int = getColumnIndexOrThrow(_cursor, "isMember")
          val _cursorIndexOfMayManage: Int = getColumnIndexOrThrow(_cursor, "mayManage")
          val _cursorIndexOfWrite: Int = getColumnIndexOrThrow(_cursor, "canWrite")
          val _cursorIndexOfInvitedBy: Int = getColumnIndexOrThrow(_cursor, "invitedBy")
          val _cursorIndexOfInvitedByMxUserId: Int = getColumnIndexOrThrow(_cursor, "invitedByMxUserID")
          val _cursorIndexOfInvitedAt: Int = getColumnIndexOrThrow(_cursor, "invitedAt")
          val _cursorIndexOfJoined: Int = getColumnIndexOrThrow(_cursor, "joined")
          val _cursorIndexOfConfirmation: Int = getColumnIndexOrThrow(_cursor, "confirmation")
          val _cursorIndexOfMuted: Int = getColumnIndexOrThrow(_cursor, "muted")
          // Presized to the matched row count.
          val _result: MutableList<Channel_Room> = ArrayList<Channel_Room>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: Channel_Room
            val _tmpChannelID: Long
            _tmpChannelID = _cursor.getLong(_cursorIndexOfChannelID)
            val _tmpUniqueIdentifier: String?
            if (_cursor.isNull(_cursorIndexOfUniqueIdentifier)) {
              _tmpUniqueIdentifier = null
            } else {
              _tmpUniqueIdentifier = _cursor.getString(_cursorIndexOfUniqueIdentifier)
            }
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpCompanyID: Long
            _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            val _tmpShowActivities: Boolean?
            val _tmp: Int?
            if (_cursor.isNull(_cursorIndexOfShowActivities)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfShowActivities)
            }
            _tmpShowActivities = _tmp?.let { it != 0 }
            val _tmpShowMembershipActivities: Boolean?
            val _tmp_1: Int?
            if (_cursor.isNull(_cursorIndexOfShowMembershipActivities)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfShowMembershipActivities)
            }
            _tmpShowMembershipActivities = _tmp_1?.let { it != 0 }
            val _tmpManagers: ArrayList<Long>?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfManagers)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfManagers)
            }
            if (_tmp_2 == null) {
              _tmpManagers = null
            } else {
              _tmpManagers = __converters.stringToLongArrayList(_tmp_2)
            }
            val _tmpPendingInvitations: ArrayList<Long>?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfPendingInvitations)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPendingInvitations)
            }
            if (_tmp_4 == null) {
              _tmpPendingInvitations = null
            } else {
              _tmpPendingInvitations = __converters.stringToLongArrayList(_tmp_4)
            }
            val _tmpPendingRequests: ArrayList<Long>?
            val _tmp_6: String?
            if (_cursor.isNull(_cursorIndexOfPendingRequests)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPendingRequests)
            }
            if (_tmp_6 == null) {
              _tmpPendingRequests = null
            } else {
              _tmpPendingRequests = __converters.stringToLongArrayList(_tmp_6)
            }
            val _tmpPendingInvitationsCount: Long
            _tmpPendingInvitationsCount = _cursor.getLong(_cursorIndexOfPendingInvitationsCount)
            val _tmpPendingRequestsCount: Long
            _tmpPendingRequestsCount = _cursor.getLong(_cursorIndexOfPendingRequestsCount)
            val _tmpVisible: Boolean?
            val _tmp_8: Int?
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfVisible)
            }
            _tmpVisible = _tmp_8?.let { it != 0 }
            val _tmpGroupID: Long
            _tmpGroupID = _cursor.getLong(_cursorIndexOfGroupID)
            val _tmpChannelType: ChannelType
            val _tmp_9: String
            _tmp_9 = _cursor.getString(_cursorIndexOfChannelType)
            _tmpChannelType = __converters.stringToChannelType(_tmp_9)
            val _tmpWritable: ChatPermission
            val _tmp_11: String
            _tmp_11 = _cursor.getString(_cursorIndexOfWritable)
            _tmpWritable = __converters.stringToChatPermission(_tmp_11)
            val _tmpInvitePermission: ChatPermission
            val _tmp_13: String
            _tmp_13 = _cursor.getString(_cursorIndexOfInvitePermission)
            _tmpInvitePermission = __converters.stringToChatPermission(_tmp_13)
            val _tmpMemberIDs: ArrayList<Long>?
            val _tmp_15: String?
            if (_cursor.isNull(_cursorIndexOfMemberIDs)) {
              _tmp_15 = null
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfMemberIDs)
            }
            if (_tmp_15 == null) {
              _tmpMemberIDs = null
            } else {
              _tmpMemberIDs = __converters.stringToLongArrayList(_tmp_15)
            }
            val _tmpImage: String?
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage)
            }
            val _tmpUnread: Int
            _tmpUnread = _cursor.getInt(_cursorIndexOfUnread)
            val _tmpIsEncrypted: Boolean?
            val _tmp_17: Int?
            if (_cursor.isNull(_cursorIndexOfIsEncrypted)) {
              _tmp_17 = null
            } else {
              _tmp_17 = _cursor.getInt(_cursorIndexOfIsEncrypted)
            }
            _tmpIsEncrypted = _tmp_17?.let { it != 0 }
            val _tmpIsFavorite: Boolean?
            val _tmp_18: Int?
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmp_18 = null
            } else {
              _tmp_18 = _cursor.getInt(_cursorIndexOfIsFavorite)
            }
            _tmpIsFavorite = _tmp_18?.let { it != 0 }
            val _tmpMembersWithoutKeys: ArrayList<Long>?
            val _tmp_19: String?
            if (_cursor.isNull(_cursorIndexOfMembersWithoutKeys)) {
              _tmp_19 = null
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfMembersWithoutKeys)
            }
            if (_tmp_19 == null) {
              _tmpMembersWithoutKeys = null
            } else {
              _tmpMembersWithoutKeys = __converters.stringToLongArrayList(_tmp_19)
            }
            val _tmpMembersWithoutKeysCount: Long
            _tmpMembersWithoutKeysCount = _cursor.getLong(_cursorIndexOfMembersWithoutKeysCount)
            val _tmpChatMuted: APIDate?
            val _tmp_21: Long?
            if (_cursor.isNull(_cursorIndexOfChatMuted)) {
              _tmp_21 = null
            } else {
              _tmp_21 = _cursor.getLong(_cursorIndexOfChatMuted)
            }
            _tmpChatMuted = __converters.longToApiDate(_tmp_21)
            val _tmpLastAction: APIDate?
            val _tmp_22: Long?
            if (_cursor.isNull(_cursorIndexOfLastAction)) {
              _tmp_22 = null
            } else {
              _tmp_22 = _cursor.getLong(_cursorIndexOfLastAction)
            }
            _tmpLastAction = __converters.longToApiDate(_tmp_22)
            val _tmpLastMembersUpdate: APIDate?
            val _tmp_23: Long?
            if (_cursor.isNull(_cursorIndexOfLastMembersUpdate)) {
              _tmp_23 = null
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfLastMembersUpdate)
            }
            _tmpLastMembersUpdate = __converters.longToApiDate(_tmp_23)
            val _tmpServiceTimestamp: APIDate?
            val _tmp_24: Long?
            if (_cursor.isNull(_cursorIndexOfServiceTimestamp)) {
              _tmp_24 = null
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfServiceTimestamp)
            }
            _tmpServiceTimestamp = __converters.longToApiDate(_tmp_24)
            val _tmpKeyRequested: APIDate?
            val _tmp_25: Long?
            if (_cursor.isNull(_cursorIndexOfKeyRequested)) {
              _tmp_25 = null
            } else {
              _tmp_25 = _cursor.getLong(_cursorIndexOfKeyRequested)
            }
            _tmpKeyRequested = __converters.longToApiDate(_tmp_25)
            val _tmpDeletedMemberCount: Long
            _tmpDeletedMemberCount = _cursor.getLong(_cursorIndexOfDeletedMemberCount)
            val _tmpMemberCount: Long
            _tmpMemberCount = _cursor.getLong(_cursorIndexOfMemberCount)
            val _tmpIsLiteObject: Boolean
            val _tmp_26: Int
            _tmp_26 = _cursor.getInt(_cursorIndexOfIsLiteObject)
            _tmpIsLiteObject = _tmp_26 != 0
            val _tmpEncryptionKey: ChatEncryptionKey?
            val _tmp_27: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKey)) {
              _tmp_27 = null
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfEncryptionKey)
            }
            _tmpEncryptionKey = __converters.stringToChatEncryptionKey(_tmp_27)
            val _tmpEncryptionKeySignature: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKeySignature)) {
              _tmpEncryptionKeySignature = null
            } else {
              _tmpEncryptionKeySignature = _cursor.getString(_cursorIndexOfEncryptionKeySignature)
            }
            val _tmpSignatureExpiry: APIDate?
            val _tmp_28: Long?
            if (_cursor.isNull(_cursorIndexOfSignatureExpiry)) {
              _tmp_28 = null
            } else {
              _tmp_28 = _cursor.getLong(_cursorIndexOfSignatureExpiry)
            }
            _tmpSignatureExpiry = __converters.longToApiDate(_tmp_28)
            val _tmpEncryptionKeySenderID: Long
            _tmpEncryptionKeySenderID = _cursor.getLong(_cursorIndexOfEncryptionKeySenderID)
            val _tmpEncryptionKeySignatureStatus: ChatAccessSignatureStatus
            val _tmp_29: String
            _tmp_29 = _cursor.getString(_cursorIndexOfEncryptionKeySignatureStatus)
            _tmpEncryptionKeySignatureStatus = __converters.stringToAccessSignatureStatus(_tmp_29)
            val _tmpCryptoProperties: CryptoProperties?
            val _tmp_31: String?
            if (_cursor.isNull(_cursorIndexOfCryptoProperties)) {
              _tmp_31 = null
            } else {
              _tmp_31 = _cursor.getString(_cursorIndexOfCryptoProperties)
            }
            _tmpCryptoProperties = __converters.stringToCryptoProperties(_tmp_31)
            val _tmpMatrixProperties: BaseChat_Room.MatrixProperties?
            val _tmp_32: String?
            if (_cursor.isNull(_cursorIndexOfMatrixProperties)) {
              _tmp_32 = null
            } else {
              _tmp_32 = _cursor.getString(_cursorIndexOfMatrixProperties)
            }
            _tmpMatrixProperties = __converters.stringToMatrixProperties(_tmp_32)
            val _tmpFederated: Boolean?
            val _tmp_33: Int?
            if (_cursor.isNull(_cursorIndexOfFederated)) {
              _tmp_33 = null
            } else {
              _tmp_33 = _cursor.getInt(_cursorIndexOfFederated)
            }
            _tmpFederated = _tmp_33?.let { it != 0 }
            // Membership is rebuilt when any of the nine embedded columns is non-NULL.
            val _tmpMembership: Membership?
            if (_cursor.isNull(_cursorIndexOfMember) && _cursor.isNull(_cursorIndexOfMayManage) && _cursor.isNull(_cursorIndexOfWrite) && _cursor.isNull(_cursorIndexOfInvitedBy) && _cursor.isNull(_cursorIndexOfInvitedByMxUserId) && _cursor.isNull(_cursorIndexOfInvitedAt) && _cursor.isNull(_cursorIndexOfJoined) && _cursor.isNull(_cursorIndexOfConfirmation) && _cursor.isNull(_cursorIndexOfMuted)) {
              _tmpMembership = null
            } else {
              _tmpMembership = Membership()
              val _tmpMember: Byte
              _tmpMember = _cursor.getShort(_cursorIndexOfMember).toByte()
              _tmpMembership.setMember(_tmpMember)
              val _tmpMayManage: Byte
              _tmpMayManage = _cursor.getShort(_cursorIndexOfMayManage).toByte()
              _tmpMembership.setMayManage(_tmpMayManage)
              val _tmpWrite: Byte
              _tmpWrite = _cursor.getShort(_cursorIndexOfWrite).toByte()
              _tmpMembership.setWrite(_tmpWrite)
              val _tmpInvitedBy: Long
              _tmpInvitedBy = _cursor.getLong(_cursorIndexOfInvitedBy)
              _tmpMembership.setInvitedBy(_tmpInvitedBy)
              val _tmp_34: String?
              if (_cursor.isNull(_cursorIndexOfInvitedByMxUserId)) {
                _tmp_34 = null
              } else {
                _tmp_34 = _cursor.getString(_cursorIndexOfInvitedByMxUserId)
              }
              val _tmpInvitedByMxUserId = __converters.stringToMxUserIdentifier(_tmp_34)
              _tmpMembership.setInvitedByMxUserId(_tmpInvitedByMxUserId)
              val _tmpInvitedAt: APIDate?
              val _tmp_36: Long?
              if (_cursor.isNull(_cursorIndexOfInvitedAt)) {
                _tmp_36 = null
              } else {
                _tmp_36 = _cursor.getLong(_cursorIndexOfInvitedAt)
              }
              _tmpInvitedAt = __converters.longToApiDate(_tmp_36)
              _tmpMembership.setInvitedAt(_tmpInvitedAt)
              val _tmpJoined: APIDate?
              val _tmp_37: Long?
              if (_cursor.isNull(_cursorIndexOfJoined)) {
                _tmp_37 = null
              } else {
                _tmp_37 = _cursor.getLong(_cursorIndexOfJoined)
              }
              _tmpJoined = __converters.longToApiDate(_tmp_37)
              _tmpMembership.setJoined(_tmpJoined)
              val _tmpConfirmation: APIDate?
              val _tmp_38: Long?
              if (_cursor.isNull(_cursorIndexOfConfirmation)) {
                _tmp_38 = null
              } else {
                _tmp_38 = _cursor.getLong(_cursorIndexOfConfirmation)
              }
              _tmpConfirmation = __converters.longToApiDate(_tmp_38)
              _tmpMembership.setConfirmation(_tmpConfirmation)
              val _tmpMuted: APIDate?
              val _tmp_39: Long?
              if (_cursor.isNull(_cursorIndexOfMuted)) {
                _tmp_39 = null
              } else {
                _tmp_39 = _cursor.getLong(_cursorIndexOfMuted)
              }
              _tmpMuted = __converters.longToApiDate(_tmp_39)
              _tmpMembership.setMuted(_tmpMuted)
            }
            // Positional construction matching Channel_Room's parameter order.
            _item_1 =
                Channel_Room(_tmpChannelID,_tmpUniqueIdentifier,_tmpName,_tmpCompanyID,_tmpDescription,_tmpMembership,_tmpShowActivities,_tmpShowMembershipActivities,_tmpManagers,_tmpPendingInvitations,_tmpPendingRequests,_tmpPendingInvitationsCount,_tmpPendingRequestsCount,_tmpVisible,_tmpGroupID,_tmpChannelType,_tmpWritable,_tmpInvitePermission,_tmpMemberIDs,_tmpImage,_tmpUnread,_tmpIsEncrypted,_tmpIsFavorite,_tmpMembersWithoutKeys,_tmpMembersWithoutKeysCount,_tmpChatMuted,_tmpLastAction,_tmpLastMembersUpdate,_tmpServiceTimestamp,_tmpKeyRequested,_tmpDeletedMemberCount,_tmpMemberCount,_tmpIsLiteObject,_tmpEncryptionKey,_tmpEncryptionKeySignature,_tmpSignatureExpiry,_tmpEncryptionKeySenderID,_tmpEncryptionKeySignatureStatus,_tmpCryptoProperties,_tmpMatrixProperties,_tmpFederated)
            _result.add(_item_1)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Returns the pooled query once the Callable is unreachable.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Blocking rename of one channel. An unknown id updates no row and raises no error; a successful
   * rename re-triggers every Flow that watches Channels.
   */
  public override fun updateName(channelID: Long, name: String): Unit {
    // Must be called off any suspending transaction.
    __db.assertNotSuspendingTransaction()
    // Takes the shared statement compiled from SET name = ? WHERE channelID = ?.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateName.acquire()
    var _argIndex: Int = 1
    // name goes to index 1, the ? in SET; the order must follow the SQL text.
    _stmt.bindString(_argIndex, name)
    _argIndex = 2
    // channelID goes to index 2, the WHERE placeholder.
    _stmt.bindLong(_argIndex, channelID)
    try {
      __db.beginTransaction()
      try {
        // Updates at most the rows with this id; the count of changed rows is discarded.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      // Releasing the statement in finally keeps it available for the next call, even after a
      // failure.
      __preparedStmtOfUpdateName.release(_stmt)
    }
  }

  public override fun getCompanyChannels(companyID: Long): Flow<List<Channel_Room>?> {
    val _sql: String = "SELECT * FROM Channels WHERE channelID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, companyID)
    // Re-queried after any write to Channels; each emission is a list, empty when no row matches.
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("Channels"), object : Callable<List<Channel_Room>> {
      public override fun call(): List<Channel_Room> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfChannelID: Int = getColumnIndexOrThrow(_cursor, "channelID")
          val _cursorIndexOfUniqueIdentifier: Int = getColumnIndexOrThrow(_cursor, "uniqueIdentifier")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfCompanyID: Int = getColumnIndexOrThrow(_cursor, "companyID")
          val _cursorIndexOfDescription: Int = getColumnIndexOrThrow(_cursor, "description")
          val _cursorIndexOfShowActivities: Int = getColumnIndexOrThrow(_cursor, "showActivities")
          val _cursorIndexOfShowMembershipActivities: Int = getColumnIndexOrThrow(_cursor, "showMembershipActivities")
          val _cursorIndexOfManagers: Int = getColumnIndexOrThrow(_cursor, "managers")
          val _cursorIndexOfPendingInvitations: Int = getColumnIndexOrThrow(_cursor, "pendingInvitations")
          val _cursorIndexOfPendingRequests: Int = getColumnIndexOrThrow(_cursor, "pendingRequests")
          val _cursorIndexOfPendingInvitationsCount: Int = getColumnIndexOrThrow(_cursor, "pendingInvitationsCount")
          val _cursorIndexOfPendingRequestsCount: Int = getColumnIndexOrThrow(_cursor, "pendingRequestsCount")
          val _cursorIndexOfVisible: Int = getColumnIndexOrThrow(_cursor, "visible")
          val _cursorIndexOfGroupID: Int = getColumnIndexOrThrow(_cursor, "groupID")
          val _cursorIndexOfChannelType: Int = getColumnIndexOrThrow(_cursor, "channelType")
          val _cursorIndexOfWritable: Int = getColumnIndexOrThrow(_cursor, "writable")
          val _cursorIndexOfInvitePermission: Int = getColumnIndexOrThrow(_cursor, "invitePermission")
          val _cursorIndexOfMemberIDs: Int = getColumnIndexOrThrow(_cursor, "memberIDs")
          val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
          val _cursorIndexOfUnread: Int = getColumnIndexOrThrow(_cursor, "unread")
          val _cursorIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_cursor, "isEncrypted")
          val _cursorIndexOfIsFavorite: Int = getColumnIndexOrThrow(_cursor, "isFavorite")
          val _cursorIndexOfMembersWithoutKeys: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeys")
          val _cursorIndexOfMembersWithoutKeysCount: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeysCount")
          val _cursorIndexOfChatMuted: Int = getColumnIndexOrThrow(_cursor, "chat_muted")
          val _cursorIndexOfLastAction: Int = getColumnIndexOrThrow(_cursor, "lastAction")
          val _cursorIndexOfLastMembersUpdate: Int = getColumnIndexOrThrow(_cursor, "lastMembersUpdate")
          val _cursorIndexOfServiceTimestamp: Int = getColumnIndexOrThrow(_cursor, "serviceTimestamp")
          val _cursorIndexOfKeyRequested: Int = getColumnIndexOrThrow(_cursor, "keyRequested")
          val _cursorIndexOfDeletedMemberCount: Int = getColumnIndexOrThrow(_cursor, "deletedMemberCount")
          val _cursorIndexOfMemberCount: Int = getColumnIndexOrThrow(_cursor, "memberCount")
          val _cursorIndexOfIsLiteObject: Int = getColumnIndexOrThrow(_cursor, "isLiteObject")
          val _cursorIndexOfEncryptionKey: Int = getColumnIndexOrThrow(_cursor, "encryptionKey")
          val _cursorIndexOfEncryptionKeySignature: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignature")
          val _cursorIndexOfSignatureExpiry: Int = getColumnIndexOrThrow(_cursor, "signatureExpiry")
          val _cursorIndexOfEncryptionKeySenderID: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySenderID")
          val _cursorIndexOfEncryptionKeySignatureStatus: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignatureStatus")
          val _cursorIndexOfCryptoProperties: Int = getColumnIndexOrThrow(_cursor, "cryptoProperties")
          val _cursorIndexOfMatrixProperties: Int = getColumnIndexOrThrow(_cursor, "matrixProperties")
          val _cursorIndexOfFederated: Int = getColumnIndexOrThrow(_cursor, "federated")
          val _cursorIndexOfMember: Int = getColumnIndexOrThrow(_cursor, "isMember")
          val _cursorIndexOfMayManage: Int = getColumnIndexOrThrow(_cursor, "mayManage")
          val _cursorIndexOfWrite: Int = getColumnIndexOrThrow(_cursor, "canWrite")
          val _cursorIndexOfInvitedBy: Int = getColumnIndexOrThrow(_cursor, "invitedBy")
          val _cursorIndexOfInvitedByMxUserId: Int = getColumnIndexOrThrow(_cursor, "invitedByMxUserID")
          val _cursorIndexOfInvitedAt: Int = getColumnIndexOrThrow(_cursor, "invitedAt")
          val _cursorIndexOfJoined: Int = getColumnIndexOrThrow(_cursor, "joined")
          val _cursorIndexOfConfirmation: Int = getColumnIndexOrThrow(_cursor, "confirmation")
          val _cursorIndexOfMuted: Int = getColumnIndexOrThrow(_cursor, "muted")
          // Presized from the cursor's row count.
          val _result: MutableList<Channel_Room> = ArrayList<Channel_Room>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: Channel_Room
            val _tmpChannelID: Long
            _tmpChannelID = _cursor.getLong(_cursorIndexOfChannelID)
            val _tmpUniqueIdentifier: String?
            if (_cursor.isNull(_cursorIndexOfUniqueIdentifier)) {
              _tmpUniqueIdentifier = null
            } else {
              _tmpUniqueIdentifier = _cursor.getString(_cursorIndexOfUniqueIdentifier)
            }
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpCompanyID: Long
            _tmpCompanyID = _cursor.getLong(_cursorIndexOfCompanyID)
            val _tmpDescription: String?
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription)
            }
            val _tmpShowActivities: Boolean?
            val _tmp: Int?
            if (_cursor.isNull(_cursorIndexOfShowActivities)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfShowActivities)
            }
            _tmpShowActivities = _tmp?.let { it != 0 }
            val _tmpShowMembershipActivities: Boolean?
            val _tmp_1: Int?
            if (_cursor.isNull(_cursorIndexOfShowMembershipActivities)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfShowMembershipActivities)
            }
            _tmpShowMembershipActivities = _tmp_1?.let { it != 0 }
            val _tmpManagers: ArrayList<Long>?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfManagers)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfManagers)
            }
            if (_tmp_2 == null) {
              _tmpManagers = null
            } else {
              _tmpManagers = __converters.stringToLongArrayList(_tmp_2)
            }
            val _tmpPendingInvitations: ArrayList<Long>?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfPendingInvitations)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPendingInvitations)
            }
            if (_tmp_4 == null) {
              _tmpPendingInvitations = null
            } else {
              _tmpPendingInvitations = __converters.stringToLongArrayList(_tmp_4)
            }
            val _tmpPendingRequests: ArrayList<Long>?
            val _tmp_6: String?
            if (_cursor.isNull(_cursorIndexOfPendingRequests)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfPendingRequests)
            }
            if (_tmp_6 == null) {
              _tmpPendingRequests = null
            } else {
              _tmpPendingRequests = __converters.stringToLongArrayList(_tmp_6)
            }
            val _tmpPendingInvitationsCount: Long
            _tmpPendingInvitationsCount = _cursor.getLong(_cursorIndexOfPendingInvitationsCount)
            val _tmpPendingRequestsCount: Long
            _tmpPendingRequestsCount = _cursor.getLong(_cursorIndexOfPendingRequestsCount)
            val _tmpVisible: Boolean?
            val _tmp_8: Int?
            if (_cursor.isNull(_cursorIndexOfVisible)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfVisible)
            }
            _tmpVisible = _tmp_8?.let { it != 0 }
            val _tmpGroupID: Long
            _tmpGroupID = _cursor.getLong(_cursorIndexOfGroupID)
            val _tmpChannelType: ChannelType
            val _tmp_9: String
            _tmp_9 = _cursor.getString(_cursorIndexOfChannelType)
            _tmpChannelType = __converters.stringToChannelType(_tmp_9)
            val _tmpWritable: ChatPermission
            val _tmp_11: String
            _tmp_11 = _cursor.getString(_cursorIndexOfWritable)
            _tmpWritable = __converters.stringToChatPermission(_tmp_11)
            val _tmpInvitePermission: ChatPermission
            val _tmp_13: String
            _tmp_13 = _cursor.getString(_cursorIndexOfInvitePermission)
            _tmpInvitePermission = __converters.stringToChatPermission(_tmp_13)
            val _tmpMemberIDs: ArrayList<Long>?
            val _tmp_15: String?
            if (_cursor.isNull(_cursorIndexOfMemberIDs)) {
              _tmp_15 = null
            } else {
              _tmp_15 = _cursor.getString(_cursorIndexOfMemberIDs)
            }
            if (_tmp_15 == null) {
              _tmpMemberIDs = null
            } else {
              _tmpMemberIDs = __converters.stringToLongArrayList(_tmp_15)
            }
            val _tmpImage: String?
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage)
            }
            val _tmpUnread: Int
            _tmpUnread = _cursor.getInt(_cursorIndexOfUnread)
            val _tmpIsEncrypted: Boolean?
            val _tmp_17: Int?
            if (_cursor.isNull(_cursorIndexOfIsEncrypted)) {
              _tmp_17 = null
            } else {
              _tmp_17 = _cursor.getInt(_cursorIndexOfIsEncrypted)
            }
            _tmpIsEncrypted = _tmp_17?.let { it != 0 }
            val _tmpIsFavorite: Boolean?
            val _tmp_18: Int?
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmp_18 = null
            } else {
              _tmp_18 = _cursor.getInt(_cursorIndexOfIsFavorite)
            }
            _tmpIsFavorite = _tmp_18?.let { it != 0 }
            val _tmpMembersWithoutKeys: ArrayList<Long>?
            val _tmp_19: String?
            if (_cursor.isNull(_cursorIndexOfMembersWithoutKeys)) {
              _tmp_19 = null
            } else {
              _tmp_19 = _cursor.getString(_cursorIndexOfMembersWithoutKeys)
            }
            if (_tmp_19 == null) {
              _tmpMembersWithoutKeys = null
            } else {
              _tmpMembersWithoutKeys = __converters.stringToLongArrayList(_tmp_19)
            }
            val _tmpMembersWithoutKeysCount: Long
            _tmpMembersWithoutKeysCount = _cursor.getLong(_cursorIndexOfMembersWithoutKeysCount)
            val _tmpChatMuted: APIDate?
            val _tmp_21: Long?
            if (_cursor.isNull(_cursorIndexOfChatMuted)) {
              _tmp_21 = null
            } else {
              _tmp_21 = _cursor.getLong(_cursorIndexOfChatMuted)
            }
            _tmpChatMuted = __converters.longToApiDate(_tmp_21)
            val _tmpLastAction: APIDate?
            val _tmp_22: Long?
            if (_cursor.isNull(_cursorIndexOfLastAction)) {
              _tmp_22 = null
            } else {
              _tmp_22 = _cursor.getLong(_cursorIndexOfLastAction)
            }
            _tmpLastAction = __converters.longToApiDate(_tmp_22)
            val _tmpLastMembersUpdate: APIDate?
            val _tmp_23: Long?
            if (_cursor.isNull(_cursorIndexOfLastMembersUpdate)) {
              _tmp_23 = null
            } else {
              _tmp_23 = _cursor.getLong(_cursorIndexOfLastMembersUpdate)
            }
            _tmpLastMembersUpdate = __converters.longToApiDate(_tmp_23)
            val _tmpServiceTimestamp: APIDate?
            val _tmp_24: Long?
            if (_cursor.isNull(_cursorIndexOfServiceTimestamp)) {
              _tmp_24 = null
            } else {
              _tmp_24 = _cursor.getLong(_cursorIndexOfServiceTimestamp)
            }
            _tmpServiceTimestamp = __converters.longToApiDate(_tmp_24)
            val _tmpKeyRequested: APIDate?
            val _tmp_25: Long?
            if (_cursor.isNull(_cursorIndexOfKeyRequested)) {
              _tmp_25 = null
            } else {
              _tmp_25 = _cursor.getLong(_cursorIndexOfKeyRequested)
            }
            _tmpKeyRequested = __converters.longToApiDate(_tmp_25)
            val _tmpDeletedMemberCount: Long
            _tmpDeletedMemberCount = _cursor.getLong(_cursorIndexOfDeletedMemberCount)
            val _tmpMemberCount: Long
            _tmpMemberCount = _cursor.getLong(_cursorIndexOfMemberCount)
            val _tmpIsLiteObject: Boolean
            val _tmp_26: Int
            _tmp_26 = _cursor.getInt(_cursorIndexOfIsLiteObject)
            _tmpIsLiteObject = _tmp_26 != 0
            val _tmpEncryptionKey: ChatEncryptionKey?
            val _tmp_27: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKey)) {
              _tmp_27 = null
            } else {
              _tmp_27 = _cursor.getString(_cursorIndexOfEncryptionKey)
            }
            _tmpEncryptionKey = __converters.stringToChatEncryptionKey(_tmp_27)
            val _tmpEncryptionKeySignature: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKeySignature)) {
              _tmpEncryptionKeySignature = null
            } else {
              _tmpEncryptionKeySignature = _cursor.getString(_cursorIndexOfEncryptionKeySignature)
            }
            val _tmpSignatureExpiry: APIDate?
            val _tmp_28: Long?
            if (_cursor.isNull(_cursorIndexOfSignatureExpiry)) {
              _tmp_28 = null
            } else {
              _tmp_28 = _cursor.getLong(_cursorIndexOfSignatureExpiry)
            }
            _tmpSignatureExpiry = __converters.longToApiDate(_tmp_28)
            val _tmpEncryptionKeySenderID: Long
            _tmpEncryptionKeySenderID = _cursor.getLong(_cursorIndexOfEncryptionKeySenderID)
            val _tmpEncryptionKeySignatureStatus: ChatAccessSignatureStatus
            val _tmp_29: String
            _tmp_29 = _cursor.getString(_cursorIndexOfEncryptionKeySignatureStatus)
            _tmpEncryptionKeySignatureStatus = __converters.stringToAccessSignatureStatus(_tmp_29)
            val _tmpCryptoProperties: CryptoProperties?
            val _tmp_31: String?
            if (_cursor.isNull(_cursorIndexOfCryptoProperties)) {
              _tmp_31 = null
            } else {
              _tmp_31 = _cursor.getString(_cursorIndexOfCryptoProperties)
            }
            _tmpCryptoProperties = __converters.stringToCryptoProperties(_tmp_31)
            val _tmpMatrixProperties: BaseChat_Room.MatrixProperties?
            val _tmp_32: String?
            if (_cursor.isNull(_cursorIndexOfMatrixProperties)) {
              _tmp_32 = null
            } else {
              _tmp_32 = _cursor.getString(_cursorIndexOfMatrixProperties)
            }
            _tmpMatrixProperties = __converters.stringToMatrixProperties(_tmp_32)
            val _tmpFederated: Boolean?
            val _tmp_33: Int?
            if (_cursor.isNull(_cursorIndexOfFederated)) {
              _tmp_33 = null
            } else {
              _tmp_33 = _cursor.getInt(_cursorIndexOfFederated)
            }
            _tmpFederated = _tmp_33?.let { it != 0 }
            // The all-NULL test on the nine membership columns decides between a null Membership
            // and a filled one.
            val _tmpMembership: Membership?
            if (_cursor.isNull(_cursorIndexOfMember) && _cursor.isNull(_cursorIndexOfMayManage) && _cursor.isNull(_cursorIndexOfWrite) && _cursor.isNull(_cursorIndexOfInvitedBy) && _cursor.isNull(_cursorIndexOfInvitedByMxUserId) && _cursor.isNull(_cursorIndexOfInvitedAt) && _cursor.isNull(_cursorIndexOfJoined) && _cursor.isNull(_cursorIndexOfConfirmation) && _cursor.isNull(_cursorIndexOfMuted)) {
              _tmpMembership = null
            } else {
              _tmpMembership = Membership()
              val _tmpMember: Byte
              _tmpMember = _cursor.getShort(_cursorIndexOfMember).toByte()
              _tmpMembership.setMember(_tmpMember)
              val _tmpMayManage: Byte
              _tmpMayManage = _cursor.getShort(_cursorIndexOfMayManage).toByte()
              _tmpMembership.setMayManage(_tmpMayManage)
              val _tmpWrite: Byte
              _tmpWrite = _cursor.getShort(_cursorIndexOfWrite).toByte()
              _tmpMembership.setWrite(_tmpWrite)
              val _tmpInvitedBy: Long
              _tmpInvitedBy = _cursor.getLong(_cursorIndexOfInvitedBy)
              _tmpMembership.setInvitedBy(_tmpInvitedBy)
              val _tmp_34: String?
              if (_cursor.isNull(_cursorIndexOfInvitedByMxUserId)) {
                _tmp_34 = null
              } else {
                _tmp_34 = _cursor.getString(_cursorIndexOfInvitedByMxUserId)
              }
              val _tmpInvitedByMxUserId = __converters.stringToMxUserIdentifier(_tmp_34)
              _tmpMembership.setInvitedByMxUserId(_tmpInvitedByMxUserId)
              val _tmpInvitedAt: APIDate?
              val _tmp_36: Long?
              if (_cursor.isNull(_cursorIndexOfInvitedAt)) {
                _tmp_36 = null
              } else {
                _tmp_36 = _cursor.getLong(_cursorIndexOfInvitedAt)
              }
              _tmpInvitedAt = __converters.longToApiDate(_tmp_36)
              _tmpMembership.setInvitedAt(_tmpInvitedAt)
              val _tmpJoined: APIDate?
              val _tmp_37: Long?
              if (_cursor.isNull(_cursorIndexOfJoined)) {
                _tmp_37 = null
              } else {
                _tmp_37 = _cursor.getLong(_cursorIndexOfJoined)
              }
              _tmpJoined = __converters.longToApiDate(_tmp_37)
              _tmpMembership.setJoined(_tmpJoined)
              val _tmpConfirmation: APIDate?
              val _tmp_38: Long?
              if (_cursor.isNull(_cursorIndexOfConfirmation)) {
                _tmp_38 = null
              } else {
                _tmp_38 = _cursor.getLong(_cursorIndexOfConfirmation)
              }
              _tmpConfirmation = __converters.longToApiDate(_tmp_38)
              _tmpMembership.setConfirmation(_tmpConfirmation)
              val _tmpMuted: APIDate?
              val _tmp_39: Long?
              if (_cursor.isNull(_cursorIndexOfMuted)) {
                _tmp_39 = null
              } else {
                _tmp_39 = _cursor.getLong(_cursorIndexOfMuted)
              }
              _tmpMuted = __converters.longToApiDate(_tmp_39)
              _tmpMembership.setMuted(_tmpMuted)
            }
            _item =
                Channel_Room(_tmpChannelID,_tmpUniqueIdentifier,_tmpName,_tmpCompanyID,_tmpDescription,_tmpMembership,_tmpShowActivities,_tmpShowMembershipActivities,_tmpManagers,_tmpPendingInvitations,_tmpPendingRequests,_tmpPendingInvitationsCount,_tmpPendingRequestsCount,_tmpVisible,_tmpGroupID,_tmpChannelType,_tmpWritable,_tmpInvitePermission,_tmpMemberIDs,_tmpImage,_tmpUnread,_tmpIsEncrypted,_tmpIsFavorite,_tmpMembersWithoutKeys,_tmpMembersWithoutKeysCount,_tmpChatMuted,_tmpLastAction,_tmpLastMembersUpdate,_tmpServiceTimestamp,_tmpKeyRequested,_tmpDeletedMemberCount,_tmpMemberCount,_tmpIsLiteObject,_tmpEncryptionKey,_tmpEncryptionKeySignature,_tmpSignatureExpiry,_tmpEncryptionKeySenderID,_tmpEncryptionKeySignatureStatus,_tmpCryptoProperties,_tmpMatrixProperties,_tmpFederated)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Returns the pooled query after the Callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Room queries the companion for the converter classes it must be given from outside.
   */
  public companion object {
    /**
     * The list is empty because this class creates its own RoomConverters instance, so no
     * converter needs to be supplied when the database is built.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<out Any?>> = emptyList()
  }
}

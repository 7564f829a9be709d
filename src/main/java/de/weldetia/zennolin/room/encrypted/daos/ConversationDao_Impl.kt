/*
 * Moves Conversation_Room entities to and from rows of the Conversations table through SQLite
 * statements that Room runs. The init block builds five statement adapters once:
 * insert-or-replace, insert-or-ignore, delete by key, update-or-abort, and an upsert that pairs a
 * plain insert with an update. Each write method picks one adapter and runs it inside a
 * transaction, so a batch is stored whole or not at all. Suspend writes go through
 * CoroutinesRoom.execute, while their blocking twins run on the caller's thread after
 * assertNotSuspendingTransaction. Reads return Flows that run their query again after each change
 * to Conversations and build every row through __entityCursorConverter, with the shared
 * __converters translating the non-primitive columns in both directions.
 */
package de.weldetia.zennolin.room.encrypted.daos

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.RoomConverters
import de.weldetia.zennolin.room.encrypted.entities.Conversation_Room
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Room's implementation of [ConversationDao] for the `Conversations` table (schema in
 * EncryptedRoomDatabase_Impl). Entity columns are written and read in the order of the table.
 */
@Suppress("UNCHECKED_CAST")
public class ConversationDao_Impl(
  __db: RoomDatabase,
) : ConversationDao {
  /**
   * The database that every adapter, prepared statement and query in this class runs against. It
   * is internal, so code in the module can reach it, and deleteByIdsSuspend hands this whole
   * instance to a callable.
   */
  internal val __db: RoomDatabase

  /**
   * Writes with INSERT OR REPLACE. When a row with the same conversation_id exists, SQLite deletes
   * it and inserts the entity's 25 values in its place, so nothing of the old row survives. Used
   * by insert, insertAll, insertVarargs and insertCollection.
   */
  private val __insertionAdapterOfConversation_Room: EntityInsertionAdapter<Conversation_Room>

  /**
   * Has the same columns and binding as the adapter above but uses INSERT OR IGNORE. An entity
   * whose key already exists is dropped without an error and the stored row keeps its values. Only
   * insertOrIgnore and insertOrIgnoreAll use it.
   */
  private val __insertionAdapterOfConversation_Room_1: EntityInsertionAdapter<Conversation_Room>

  /**
   * Deletes by primary key alone. No other field of the entity is bound, so an entity that carries
   * only the right id removes the whole row.
   */
  private val __deletionAdapterOfConversation_Room: EntityDeletionOrUpdateAdapter<Conversation_Room>

  /**
   * Used by update, updateAll, updateVarargs and updateCollection. An entity with no matching row
   * changes nothing and raises nothing, so a missing conversation goes unnoticed by the caller.
   */
  private val __updateAdapterOfConversation_Room: EntityDeletionOrUpdateAdapter<Conversation_Room>

  /**
   * One converter instance serves every bind method and the cursor converter. A change to one of
   * its conversions therefore changes both what is written and how stored rows are read back.
   */
  private val __converters: RoomConverters = RoomConverters()

  /**
   * A reused statement for deleteById and deleteByIdSuspend. Each use acquires it, binds the id at
   * index 1, and must release it in a finally block so the next caller can have it.
   */
  private val __preparedStmtOfDeleteById: DeleteConversationByIdStatement

  /**
   * For each entity the upsert adapter first tries the plain INSERT. When that insert fails on a
   * unique constraint, it runs the UPDATE instead, so an existing row is changed in place rather
   * than deleted and re-created as with REPLACE.
   */
  private val __upsertionAdapterOfConversation_Room: EntityUpsertionAdapter<Conversation_Room>
  /**
   * Each adapter is created once for the life of the DAO. In every adapter the column list in the
   * SQL and the bind indexes must agree one for one, or values are written into the wrong columns.
   */
  init {
    this.__db = __db
    this.__insertionAdapterOfConversation_Room = object : EntityInsertionAdapter<Conversation_Room>(__db) {
      // The column list fixes the bind indexes: conversation_id is 1, name is 3, chat_muted (the
      // entity's muted) is 11 and created is 25. A new column needs an entry here, one more ? in
      // VALUES and a bind call with the next index, in all four insert and update adapters.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `Conversations` (`conversation_id`,`uniqueIdentifier`,`name`,`memberIDs`,`image`,`unread`,`isEncrypted`,`isFavorite`,`membersWithoutKeys`,`membersWithoutKeysCount`,`chat_muted`,`lastAction`,`lastMembersUpdate`,`serviceTimestamp`,`keyRequested`,`deletedMemberCount`,`memberCount`,`isLiteObject`,`encryptionKey`,`encryptionKeySignature`,`signatureExpiry`,`encryptionKeySenderID`,`encryptionKeySignatureStatus`,`cryptoProperties`,`created`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Called once per entity in a batch. Each nullable value is checked and bound with bindNull
      // when absent. name, unread, the three counts, encryptionKeySenderID and isLiteObject are
      // bound without a check because the entity holds them as non-null.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Conversation_Room) {
        // With REPLACE, this id decides which existing row, if any, is removed before the insert.
        statement.bindLong(1, entity.id)
        val _tmpUniqueIdentifier: String? = entity.uniqueIdentifier
        if (_tmpUniqueIdentifier == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpUniqueIdentifier)
        }
        statement.bindString(3, entity.name)
        // The list is stored as the String the converter returns. Whenever the converter returns
        // null, whether for a null list or any other input, the column becomes NULL.
        val _tmp_0: String? = __converters.longListToString(entity.memberIDs)
        if (_tmp_0 == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp_0)
        }
        val _tmpImage: String? = entity.image
        if (_tmpImage == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpImage)
        }
        // unread is an Int widened to Long for binding. SQLite keeps integers as up to 64 bits, so
        // the value reads back unchanged through getInt.
        statement.bindLong(6, entity.unread.toLong())
        val _tmpIsEncrypted: Boolean? = entity.isEncrypted
        // A nullable Boolean keeps three states: true becomes 1, false becomes 0 and null becomes
        // NULL. The cursor converter maps NULL back to null and any non-zero value back to true,
        // so all three survive the round trip.
        val _tmp_1: Int? = _tmpIsEncrypted?.let { if (it) 1 else 0 }
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_1.toLong())
        }
        val _tmpIsFavorite: Boolean? = entity.isFavorite
        val _tmp_2: Int? = _tmpIsFavorite?.let { if (it) 1 else 0 }
        if (_tmp_2 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_2.toLong())
        }
        val _tmp_3: String? = __converters.longListToString(entity.membersWithoutKeys)
        if (_tmp_3 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_3)
        }
        statement.bindLong(10, entity.membersWithoutKeysCount)
        // Each date is stored as the Long that dateToLong returns, or NULL when it returns null.
        // The entity property muted is written to the column named chat_muted.
        val _tmp_4: Long? = __converters.dateToLong(entity.muted)
        if (_tmp_4 == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmp_4)
        }
        val _tmp_5: Long? = __converters.dateToLong(entity.lastAction)
        if (_tmp_5 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmp_5)
        }
        val _tmp_6: Long? = __converters.dateToLong(entity.lastMembersUpdate)
        if (_tmp_6 == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmp_6)
        }
        val _tmp_7: Long? = __converters.dateToLong(entity.serviceTimestamp)
        if (_tmp_7 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp_7)
        }
        val _tmp_8: Long? = __converters.dateToLong(entity.keyRequested)
        if (_tmp_8 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_8)
        }
        // The two counts are non-null Longs and always bound, so these columns never receive NULL
        // from this adapter.
        statement.bindLong(16, entity.deletedMemberCount)
        statement.bindLong(17, entity.memberCount)
        // isLiteObject is a plain Boolean, so it is always written as 1 or 0 and never as NULL.
        val _tmp_9: Int = if (entity.isLiteObject) 1 else 0
        statement.bindLong(18, _tmp_9.toLong())
        // The key object is stored as the converter's String form. A null result is written as
        // NULL, and stringToChatEncryptionKey performs the reverse on reading.
        val _tmp_10: String? = __converters.chatEncryptionKeyToString(entity.encryptionKey)
        if (_tmp_10 == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmp_10)
        }
        val _tmpEncryptionKeySignature: String? = entity.encryptionKeySignature
        if (_tmpEncryptionKeySignature == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpEncryptionKeySignature)
        }
        val _tmp_11: Long? = __converters.dateToLong(entity.signatureExpiry)
        if (_tmp_11 == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmp_11)
        }
        // Bound without a null check; the sender id is a non-null Long on the entity.
        statement.bindLong(22, entity.encryptionKeySenderID)
        // The signature status and, below, the crypto properties are stored as converter Strings.
        // Both are read back through the matching string-to-object converters in
        // __entityCursorConverter.
        val _tmp_12: String? = __converters.accessSignatureStatusToString(entity.encryptionKeySignatureStatus)
        if (_tmp_12 == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, _tmp_12)
        }
        val _tmp_13: String? = __converters.cryptoPropertiesToString(entity.cryptoProperties)
        if (_tmp_13 == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmp_13)
        }
        // created is the last of the 25 placeholders. The count of ? in VALUES must equal the
        // highest index bound here.
        val _tmp_14: Long? = __converters.dateToLong(entity.created)
        if (_tmp_14 == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, _tmp_14)
        }
      }
    }
    this.__insertionAdapterOfConversation_Room_1 = object : EntityInsertionAdapter<Conversation_Room>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `Conversations` (`conversation_id`,`uniqueIdentifier`,`name`,`memberIDs`,`image`,`unread`,`isEncrypted`,`isFavorite`,`membersWithoutKeys`,`membersWithoutKeysCount`,`chat_muted`,`lastAction`,`lastMembersUpdate`,`serviceTimestamp`,`keyRequested`,`deletedMemberCount`,`memberCount`,`isLiteObject`,`encryptionKey`,`encryptionKeySignature`,`signatureExpiry`,`encryptionKeySenderID`,`encryptionKeySignatureStatus`,`cryptoProperties`,`created`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds exactly as the REPLACE adapter does. When a column changes, both bind methods must
      // change together, since only the conflict clause in the SQL differs.
      protected override fun bind(statement: SupportSQLiteStatement, entity: Conversation_Room) {
        statement.bindLong(1, entity.id)
        val _tmpUniqueIdentifier: String? = entity.uniqueIdentifier
        if (_tmpUniqueIdentifier == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpUniqueIdentifier)
        }
        statement.bindString(3, entity.name)
        val _tmp_0: String? = __converters.longListToString(entity.memberIDs)
        if (_tmp_0 == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp_0)
        }
        val _tmpImage: String? = entity.image
        if (_tmpImage == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpImage)
        }
        statement.bindLong(6, entity.unread.toLong())
        val _tmpIsEncrypted: Boolean? = entity.isEncrypted
        val _tmp_1: Int? = _tmpIsEncrypted?.let { if (it) 1 else 0 }
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_1.toLong())
        }
        val _tmpIsFavorite: Boolean? = entity.isFavorite
        val _tmp_2: Int? = _tmpIsFavorite?.let { if (it) 1 else 0 }
        if (_tmp_2 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_2.toLong())
        }
        val _tmp_3: String? = __converters.longListToString(entity.membersWithoutKeys)
        if (_tmp_3 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_3)
        }
        statement.bindLong(10, entity.membersWithoutKeysCount)
        val _tmp_4: Long? = __converters.dateToLong(entity.muted)
        if (_tmp_4 == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmp_4)
        }
        val _tmp_5: Long? = __converters.dateToLong(entity.lastAction)
        if (_tmp_5 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmp_5)
        }
        val _tmp_6: Long? = __converters.dateToLong(entity.lastMembersUpdate)
        if (_tmp_6 == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmp_6)
        }
        val _tmp_7: Long? = __converters.dateToLong(entity.serviceTimestamp)
        if (_tmp_7 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp_7)
        }
        val _tmp_8: Long? = __converters.dateToLong(entity.keyRequested)
        if (_tmp_8 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_8)
        }
        statement.bindLong(16, entity.deletedMemberCount)
        statement.bindLong(17, entity.memberCount)
        val _tmp_9: Int = if (entity.isLiteObject) 1 else 0
        statement.bindLong(18, _tmp_9.toLong())
        val _tmp_10: String? = __converters.chatEncryptionKeyToString(entity.encryptionKey)
        if (_tmp_10 == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmp_10)
        }
        val _tmpEncryptionKeySignature: String? = entity.encryptionKeySignature
        if (_tmpEncryptionKeySignature == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpEncryptionKeySignature)
        }
        val _tmp_11: Long? = __converters.dateToLong(entity.signatureExpiry)
        if (_tmp_11 == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmp_11)
        }
        statement.bindLong(22, entity.encryptionKeySenderID)
        val _tmp_12: String? = __converters.accessSignatureStatusToString(entity.encryptionKeySignatureStatus)
        if (_tmp_12 == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, _tmp_12)
        }
        val _tmp_13: String? = __converters.cryptoPropertiesToString(entity.cryptoProperties)
        if (_tmp_13 == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmp_13)
        }
        val _tmp_14: Long? = __converters.dateToLong(entity.created)
        if (_tmp_14 == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, _tmp_14)
        }
      }
    }
    this.__deletionAdapterOfConversation_Room = object : EntityDeletionOrUpdateAdapter<Conversation_Room>(__db) {
      // Only the key is needed. Deleting an entity that has no row affects zero rows and is not an
      // error.
      protected override fun createQuery(): String = "DELETE FROM `Conversations` WHERE `conversation_id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Conversation_Room) {
        statement.bindLong(1, entity.id)
      }
    }
    this.__updateAdapterOfConversation_Room = object : EntityDeletionOrUpdateAdapter<Conversation_Room>(__db) {
      // Sets all 25 columns, conversation_id included, and finds the row by the id bound again at
      // 26. OR ABORT makes a constraint violation throw and undo this statement, and the caller's
      // transaction then rolls back the rest of the batch.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `Conversations` SET `conversation_id` = ?,`uniqueIdentifier` = ?,`name` = ?,`memberIDs` = ?,`image` = ?,`unread` = ?,`isEncrypted` = ?,`isFavorite` = ?,`membersWithoutKeys` = ?,`membersWithoutKeysCount` = ?,`chat_muted` = ?,`lastAction` = ?,`lastMembersUpdate` = ?,`serviceTimestamp` = ?,`keyRequested` = ?,`deletedMemberCount` = ?,`memberCount` = ?,`isLiteObject` = ?,`encryptionKey` = ?,`encryptionKeySignature` = ?,`signatureExpiry` = ?,`encryptionKeySenderID` = ?,`encryptionKeySignatureStatus` = ?,`cryptoProperties` = ?,`created` = ? WHERE `conversation_id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Conversation_Room) {
        // Indexes 1 to 25 follow the SET list in the same order as the insert adapters' column
        // lists.
        statement.bindLong(1, entity.id)
        val _tmpUniqueIdentifier: String? = entity.uniqueIdentifier
        if (_tmpUniqueIdentifier == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpUniqueIdentifier)
        }
        statement.bindString(3, entity.name)
        val _tmp_0: String? = __converters.longListToString(entity.memberIDs)
        if (_tmp_0 == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp_0)
        }
        val _tmpImage: String? = entity.image
        if (_tmpImage == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpImage)
        }
        statement.bindLong(6, entity.unread.toLong())
        val _tmpIsEncrypted: Boolean? = entity.isEncrypted
        val _tmp_1: Int? = _tmpIsEncrypted?.let { if (it) 1 else 0 }
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_1.toLong())
        }
        val _tmpIsFavorite: Boolean? = entity.isFavorite
        val _tmp_2: Int? = _tmpIsFavorite?.let { if (it) 1 else 0 }
        if (_tmp_2 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_2.toLong())
        }
        val _tmp_3: String? = __converters.longListToString(entity.membersWithoutKeys)
        if (_tmp_3 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_3)
        }
        statement.bindLong(10, entity.membersWithoutKeysCount)
        val _tmp_4: Long? = __converters.dateToLong(entity.muted)
        if (_tmp_4 == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmp_4)
        }
        val _tmp_5: Long? = __converters.dateToLong(entity.lastAction)
        if (_tmp_5 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmp_5)
        }
        val _tmp_6: Long? = __converters.dateToLong(entity.lastMembersUpdate)
        if (_tmp_6 == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmp_6)
        }
        val _tmp_7: Long? = __converters.dateToLong(entity.serviceTimestamp)
        if (_tmp_7 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp_7)
        }
        val _tmp_8: Long? = __converters.dateToLong(entity.keyRequested)
        if (_tmp_8 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_8)
        }
        statement.bindLong(16, entity.deletedMemberCount)
        statement.bindLong(17, entity.memberCount)
        val _tmp_9: Int = if (entity.isLiteObject) 1 else 0
        statement.bindLong(18, _tmp_9.toLong())
        val _tmp_10: String? = __converters.chatEncryptionKeyToString(entity.encryptionKey)
        if (_tmp_10 == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmp_10)
        }
        val _tmpEncryptionKeySignature: String? = entity.encryptionKeySignature
        if (_tmpEncryptionKeySignature == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpEncryptionKeySignature)
        }
        val _tmp_11: Long? = __converters.dateToLong(entity.signatureExpiry)
        if (_tmp_11 == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmp_11)
        }
        statement.bindLong(22, entity.encryptionKeySenderID)
        val _tmp_12: String? = __converters.accessSignatureStatusToString(entity.encryptionKeySignatureStatus)
        if (_tmp_12 == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, _tmp_12)
        }
        val _tmp_13: String? = __converters.cryptoPropertiesToString(entity.cryptoProperties)
        if (_tmp_13 == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmp_13)
        }
        val _tmp_14: Long? = __converters.dateToLong(entity.created)
        if (_tmp_14 == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, _tmp_14)
        }
        // The WHERE key repeats entity.id, so the id written by SET always equals the id searched
        // for. An update cannot move a conversation to another id.
        statement.bindLong(26, entity.id)
      }
    }
    // The first object is the insert half and the second the update half. EntityUpsertionAdapter
    // switches to the second only when the first fails on a unique constraint.
    this.__upsertionAdapterOfConversation_Room = EntityUpsertionAdapter<Conversation_Room>(object : EntityInsertionAdapter<Conversation_Room>(__db) {
      // A plain INSERT with no conflict clause, so a duplicate conversation_id throws. The
      // upsertion adapter relies on that exception to fall back to the update.
      protected override fun createQuery(): String =
          "INSERT INTO `Conversations` (`conversation_id`,`uniqueIdentifier`,`name`,`memberIDs`,`image`,`unread`,`isEncrypted`,`isFavorite`,`membersWithoutKeys`,`membersWithoutKeysCount`,`chat_muted`,`lastAction`,`lastMembersUpdate`,`serviceTimestamp`,`keyRequested`,`deletedMemberCount`,`memberCount`,`isLiteObject`,`encryptionKey`,`encryptionKeySignature`,`signatureExpiry`,`encryptionKeySenderID`,`encryptionKeySignatureStatus`,`cryptoProperties`,`created`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Conversation_Room) {
        statement.bindLong(1, entity.id)
        val _tmpUniqueIdentifier: String? = entity.uniqueIdentifier
        if (_tmpUniqueIdentifier == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpUniqueIdentifier)
        }
        statement.bindString(3, entity.name)
        val _tmp_0: String? = __converters.longListToString(entity.memberIDs)
        if (_tmp_0 == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp_0)
        }
        val _tmpImage: String? = entity.image
        if (_tmpImage == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpImage)
        }
        statement.bindLong(6, entity.unread.toLong())
        val _tmpIsEncrypted: Boolean? = entity.isEncrypted
        val _tmp_1: Int? = _tmpIsEncrypted?.let { if (it) 1 else 0 }
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_1.toLong())
        }
        val _tmpIsFavorite: Boolean? = entity.isFavorite
        val _tmp_2: Int? = _tmpIsFavorite?.let { if (it) 1 else 0 }
        if (_tmp_2 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_2.toLong())
        }
        val _tmp_3: String? = __converters.longListToString(entity.membersWithoutKeys)
        if (_tmp_3 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_3)
        }
        statement.bindLong(10, entity.membersWithoutKeysCount)
        val _tmp_4: Long? = __converters.dateToLong(entity.muted)
        if (_tmp_4 == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmp_4)
        }
        val _tmp_5: Long? = __converters.dateToLong(entity.lastAction)
        if (_tmp_5 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmp_5)
        }
        val _tmp_6: Long? = __converters.dateToLong(entity.lastMembersUpdate)
        if (_tmp_6 == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmp_6)
        }
        val _tmp_7: Long? = __converters.dateToLong(entity.serviceTimestamp)
        if (_tmp_7 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp_7)
        }
        val _tmp_8: Long? = __converters.dateToLong(entity.keyRequested)
        if (_tmp_8 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_8)
        }
        statement.bindLong(16, entity.deletedMemberCount)
        statement.bindLong(17, entity.memberCount)
        val _tmp_9: Int = if (entity.isLiteObject) 1 else 0
        statement.bindLong(18, _tmp_9.toLong())
        val _tmp_10: String? = __converters.chatEncryptionKeyToString(entity.encryptionKey)
        if (_tmp_10 == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmp_10)
        }
        val _tmpEncryptionKeySignature: String? = entity.encryptionKeySignature
        if (_tmpEncryptionKeySignature == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpEncryptionKeySignature)
        }
        val _tmp_11: Long? = __converters.dateToLong(entity.signatureExpiry)
        if (_tmp_11 == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmp_11)
        }
        statement.bindLong(22, entity.encryptionKeySenderID)
        val _tmp_12: String? = __converters.accessSignatureStatusToString(entity.encryptionKeySignatureStatus)
        if (_tmp_12 == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, _tmp_12)
        }
        val _tmp_13: String? = __converters.cryptoPropertiesToString(entity.cryptoProperties)
        if (_tmp_13 == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmp_13)
        }
        val _tmp_14: Long? = __converters.dateToLong(entity.created)
        if (_tmp_14 == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, _tmp_14)
        }
      }
    }, object : EntityDeletionOrUpdateAdapter<Conversation_Room>(__db) {
      // Plain UPDATE keyed on conversation_id. It runs only for entities whose insert hit a key
      // conflict, so the row it targets exists.
      protected override fun createQuery(): String =
          "UPDATE `Conversations` SET `conversation_id` = ?,`uniqueIdentifier` = ?,`name` = ?,`memberIDs` = ?,`image` = ?,`unread` = ?,`isEncrypted` = ?,`isFavorite` = ?,`membersWithoutKeys` = ?,`membersWithoutKeysCount` = ?,`chat_muted` = ?,`lastAction` = ?,`lastMembersUpdate` = ?,`serviceTimestamp` = ?,`keyRequested` = ?,`deletedMemberCount` = ?,`memberCount` = ?,`isLiteObject` = ?,`encryptionKey` = ?,`encryptionKeySignature` = ?,`signatureExpiry` = ?,`encryptionKeySenderID` = ?,`encryptionKeySignatureStatus` = ?,`cryptoProperties` = ?,`created` = ? WHERE `conversation_id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: Conversation_Room) {
        statement.bindLong(1, entity.id)
        val _tmpUniqueIdentifier: String? = entity.uniqueIdentifier
        if (_tmpUniqueIdentifier == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpUniqueIdentifier)
        }
        statement.bindString(3, entity.name)
        val _tmp_0: String? = __converters.longListToString(entity.memberIDs)
        if (_tmp_0 == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmp_0)
        }
        val _tmpImage: String? = entity.image
        if (_tmpImage == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpImage)
        }
        statement.bindLong(6, entity.unread.toLong())
        val _tmpIsEncrypted: Boolean? = entity.isEncrypted
        val _tmp_1: Int? = _tmpIsEncrypted?.let { if (it) 1 else 0 }
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_1.toLong())
        }
        val _tmpIsFavorite: Boolean? = entity.isFavorite
        val _tmp_2: Int? = _tmpIsFavorite?.let { if (it) 1 else 0 }
        if (_tmp_2 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_2.toLong())
        }
        val _tmp_3: String? = __converters.longListToString(entity.membersWithoutKeys)
        if (_tmp_3 == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmp_3)
        }
        statement.bindLong(10, entity.membersWithoutKeysCount)
        val _tmp_4: Long? = __converters.dateToLong(entity.muted)
        if (_tmp_4 == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmp_4)
        }
        val _tmp_5: Long? = __converters.dateToLong(entity.lastAction)
        if (_tmp_5 == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmp_5)
        }
        val _tmp_6: Long? = __converters.dateToLong(entity.lastMembersUpdate)
        if (_tmp_6 == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmp_6)
        }
        val _tmp_7: Long? = __converters.dateToLong(entity.serviceTimestamp)
        if (_tmp_7 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp_7)
        }
        val _tmp_8: Long? = __converters.dateToLong(entity.keyRequested)
        if (_tmp_8 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_8)
        }
        statement.bindLong(16, entity.deletedMemberCount)
        statement.bindLong(17, entity.memberCount)
        val _tmp_9: Int = if (entity.isLiteObject) 1 else 0
        statement.bindLong(18, _tmp_9.toLong())
        val _tmp_10: String? = __converters.chatEncryptionKeyToString(entity.encryptionKey)
        if (_tmp_10 == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmp_10)
        }
        val _tmpEncryptionKeySignature: String? = entity.encryptionKeySignature
        if (_tmpEncryptionKeySignature == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpEncryptionKeySignature)
        }
        val _tmp_11: Long? = __converters.dateToLong(entity.signatureExpiry)
        if (_tmp_11 == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmp_11)
        }
        statement.bindLong(22, entity.encryptionKeySenderID)
        val _tmp_12: String? = __converters.accessSignatureStatusToString(entity.encryptionKeySignatureStatus)
        if (_tmp_12 == null) {
          statement.bindNull(23)
        } else {
          statement.bindString(23, _tmp_12)
        }
        val _tmp_13: String? = __converters.cryptoPropertiesToString(entity.cryptoProperties)
        if (_tmp_13 == null) {
          statement.bindNull(24)
        } else {
          statement.bindString(24, _tmp_13)
        }
        val _tmp_14: Long? = __converters.dateToLong(entity.created)
        if (_tmp_14 == null) {
          statement.bindNull(25)
        } else {
          statement.bindLong(25, _tmp_14)
        }
        // Index 26 is the WHERE key, the same id as index 1.
        statement.bindLong(26, entity.id)
      }
    })
    // Created once. Its SQL takes the conversation id at index 1, as deleteById and
    // deleteByIdSuspend bind it.
    this.__preparedStmtOfDeleteById = DeleteConversationByIdStatement(__db)
  }

  /**
   * Passing true to CoroutinesRoom.execute runs the callable inside Room's transaction context,
   * off the caller's thread. The explicit begin and end inside nest in it.
   * setTransactionSuccessful is reached only after every entity was written. If the second of
   * three inserts throws, endTransaction rolls back the first and none are stored.
   */
  public override suspend fun insert(vararg entities: Conversation_Room): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfConversation_Room.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Runs one UPDATE per entity in a single transaction. Entities without a row are skipped
   * silently; the result is Unit, so the number of changed rows is not reported.
   */
  public override suspend fun updateAll(entities: Collection<Conversation_Room>): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfConversation_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocks the calling thread, which must therefore not be the main thread.
   * assertNotSuspendingTransaction throws when the call is made from inside a suspending Room
   * transaction, where a blocking call is not allowed. Replace semantics and all-or-nothing
   * rollback are the same as in insert.
   */
  public override fun insertVarargs(vararg entities: Conversation_Room) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfConversation_Room.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The Collection form of insert, with the same replace and rollback behaviour.
   */
  public override suspend fun insertAll(entities: Collection<Conversation_Room>): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfConversation_Room.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The blocking Collection form of insertVarargs, with the same thread and transaction rules.
   */
  public override fun insertCollection(entities: Collection<Conversation_Room>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfConversation_Room.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Conflicting rows are kept as they are. If id 7 is stored with name "A" and an entity with id 7
   * and name "B" is passed, the row still holds "A", while entities with new ids are inserted
   * normally.
   */
  public override suspend fun insertOrIgnore(vararg entities: Conversation_Room): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfConversation_Room_1.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking update with the same thread rule as insertVarargs. Each entity is updated by its id,
   * and an abort on one rolls back the whole call.
   */
  public override fun updateVarargs(vararg entities: Conversation_Room) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfConversation_Room.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The Collection form of updateVarargs, behaving the same way.
   */
  public override fun updateCollection(entities: Collection<Conversation_Room>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfConversation_Room.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * The Collection form of insertOrIgnore. Existing keys keep their stored rows and only unknown
   * ids are added.
   */
  public override suspend fun insertOrIgnoreAll(entities: Collection<Conversation_Room>): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfConversation_Room_1.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * If id 7 is stored and entities 7 and 8 are passed, row 7 is updated in place and row 8 is
   * inserted. Both happen in one transaction, so an error on either leaves the table as it was.
   */
  public override suspend fun upsertAll(entities: Collection<Conversation_Room>): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfConversation_Room.upsert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The vararg form of upsertAll, with the same insert-then-update rule per entity.
   */
  public override suspend fun upsert(vararg entities: Conversation_Room): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __upsertionAdapterOfConversation_Room.upsert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Removes the rows whose ids match the given entities. Entities without a row are skipped.
   */
  public override suspend fun delete(vararg entities: Conversation_Room): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfConversation_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Deletes only the rows of the given entities, matched by id, and never the rest of the table.
   */
  public override suspend fun deleteAll(entities: Collection<Conversation_Room>): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deletionAdapterOfConversation_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The vararg form of updateAll. UPDATE OR ABORT applies to each entity, and the batch is
   * committed only when all succeed.
   */
  public override suspend fun update(vararg entities: Conversation_Room): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfConversation_Room.handleMultiple(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Blocking delete of one conversation. An unknown id deletes nothing. The statement is bound
   * before the outer try, and its finally returns the statement even when the delete or the
   * transaction throws.
   */
  public override fun deleteById(conversationID: Long) {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, conversationID)
    _argIndex++
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt)
    }
  }

  /**
   * The search text is used as the LIKE pattern exactly as given, so the caller adds % or _ where
   * wanted. "%team%" matches any name containing "team", and SQLite's LIKE ignores case for ASCII
   * letters by default. The Flow emits once, then again after every write to Conversations, even
   * when the matching rows did not change.
   */
  public override fun searchByName(search: String): Flow<List<Conversation_Room>> {
    val _sql: String = "SELECT * FROM Conversations WHERE name LIKE ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, search)
    _argIndex++
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Conversations"), object : Callable<List<Conversation_Room>> {
      public override fun call(): List<Conversation_Room> {
        // Passing false for copying and no cancellation signal, the cursor is read directly and is
        // closed in finally after every run.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Sized by the cursor's row count so the list does not grow while rows are added.
          val _result: MutableList<Conversation_Room> = ArrayList<Conversation_Room>(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The bound statement is shared by every re-run of the query. It is therefore released only
      // when the callable itself is collected, not after each run.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits the conversation, or null when no row has this id, for example after it was deleted. It
   * emits again after any write to Conversations, not only writes to this row.
   */
  public override fun observeById(conversationID: Long): Flow<Conversation_Room?> {
    val _sql: String = "SELECT * FROM Conversations WHERE conversation_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, conversationID)
    _argIndex++
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Conversations"), object : Callable<Conversation_Room?> {
      public override fun call(): Conversation_Room? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Conversation_Room?
          if (_cursor.moveToFirst()) {
            _result = __entityCursorConverter(_cursor)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * The suspend form of deleteById. The work runs in Room's transaction context away from the
   * caller's thread, so no assertNotSuspendingTransaction check is made here.
   */
  public override suspend fun deleteByIdSuspend(conversationID: Long): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, conversationID)
        _argIndex++
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt)
        }
      }
    })

  /**
   * Blocking delete of several conversations in one statement. The SQL is built per call because
   * it needs one placeholder per id. For the ids 4, 9 and 12 the text ends in "in (?,?,?)", with
   * 4, 9 and 12 bound at indexes 1, 2 and 3.
   */
  public override fun deleteByIds(vararg conversationID: Long) {
    __db.assertNotSuspendingTransaction()
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE FROM Conversations WHERE conversation_id in (")
    val _inputSize0: Int = conversationID.size
    appendPlaceholders(_stringBuilder, _inputSize0)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = _inputSize0
    // Compiled fresh on each call instead of being shared, because the SQL text changes with the
    // number of ids.
    val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
    var _argIndex: Int = 1
    for (_item: Long in conversationID) {
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    // All listed rows are deleted in one transaction, so either all of them go or none do. Ids
    // without a row are ignored.
    __db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Emits the whole table, then again after every write to it. The query has no ORDER BY, so the
   * order of the list is left to SQLite.
   */
  public override fun getAll(): Flow<List<Conversation_Room>> {
    val _sql: String = "SELECT * FROM Conversations"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    var _argIndex: Int = 1
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Conversations"), object : Callable<List<Conversation_Room>> {
      public override fun call(): List<Conversation_Room> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<Conversation_Room> = ArrayList<Conversation_Room>(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Runs ConversationDeleteByIdsCallable in Room's transaction mode, handing it the ids and this
   * DAO.
   */
  public override suspend fun deleteByIdsSuspend(conversationIDs: Set<Long>): Unit = CoroutinesRoom.execute(__db, true,
      ConversationDeleteByIdsCallable(conversationIDs, this))

  /**
   * The ids are bound once, when the Flow is created, in the set's iteration order. Later changes
   * to a mutable set passed in are not seen. The order of the emitted list comes from SQLite, not
   * from the set.
   */
  public override fun observeByIds(conversationIDs: Set<Long>): Flow<List<Conversation_Room>> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM Conversations WHERE conversation_id IN (")
    val _inputSize0: Int = conversationIDs.size
    appendPlaceholders(_stringBuilder, _inputSize0)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = _inputSize0
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // The placeholder count was taken from the same set's size just above, so every ? receives
    // exactly one id.
    for (_item: Long in conversationIDs) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("Conversations"), object : Callable<List<Conversation_Room>> {
      public override fun call(): List<Conversation_Room> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: MutableList<Conversation_Room> = ArrayList<Conversation_Room>(_cursor.count)
          while (_cursor.moveToNext()) {
            _result.add(__entityCursorConverter(_cursor))
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Turns the row under the cursor into an entity. Columns are looked up by name, so the column
   * order of SELECT * does not matter, but a missing column makes getColumnIndexOrThrow throw. The
   * lookups repeat for every row, because each query calls this once per row.
   */
  private fun __entityCursorConverter(_cursor: Cursor): Conversation_Room {
    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "conversation_id")
    val _cursorIndexOfUniqueIdentifier: Int = getColumnIndexOrThrow(_cursor, "uniqueIdentifier")
    val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
    val _cursorIndexOfMemberIDs: Int = getColumnIndexOrThrow(_cursor, "memberIDs")
    val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
    val _cursorIndexOfUnread: Int = getColumnIndexOrThrow(_cursor, "unread")
    val _cursorIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_cursor, "isEncrypted")
    val _cursorIndexOfIsFavorite: Int = getColumnIndexOrThrow(_cursor, "isFavorite")
    val _cursorIndexOfMembersWithoutKeys: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeys")
    val _cursorIndexOfMembersWithoutKeysCount: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeysCount")
    val _cursorIndexOfMuted: Int = getColumnIndexOrThrow(_cursor, "chat_muted")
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
    val _cursorIndexOfCreated: Int = getColumnIndexOrThrow(_cursor, "created")
    val _tmpId: Long = _cursor.getLong(_cursorIndexOfId)
    val _tmpUniqueIdentifier: String? = if (_cursor.isNull(_cursorIndexOfUniqueIdentifier)) null else _cursor.getString(_cursorIndexOfUniqueIdentifier)
    // name is read straight into a non-null String, matching the adapters, which always bind it
    // with bindString.
    val _tmpName: String = _cursor.getString(_cursorIndexOfName)
    // A NULL column gives null without calling the converter. Otherwise the stored String is
    // handed to stringToLongList.
    val _tmpMemberIDs: List<Long>? = if (_cursor.isNull(_cursorIndexOfMemberIDs)) null else __converters.stringToLongList(_cursor.getString(_cursorIndexOfMemberIDs))
    val _tmpImage: String? = if (_cursor.isNull(_cursorIndexOfImage)) null else _cursor.getString(_cursorIndexOfImage)
    val _tmpUnread: Int = _cursor.getInt(_cursorIndexOfUnread)
    // NULL gives null; otherwise any non-zero value, not only 1, reads as true.
    val _tmpIsEncrypted: Boolean? = if (_cursor.isNull(_cursorIndexOfIsEncrypted)) null else _cursor.getInt(_cursorIndexOfIsEncrypted) != 0
    val _tmpIsFavorite: Boolean? = if (_cursor.isNull(_cursorIndexOfIsFavorite)) null else _cursor.getInt(_cursorIndexOfIsFavorite) != 0
    val _tmpMembersWithoutKeys: List<Long>? = if (_cursor.isNull(_cursorIndexOfMembersWithoutKeys)) null else __converters.stringToLongList(_cursor.getString(_cursorIndexOfMembersWithoutKeys))
    val _tmpMembersWithoutKeysCount: Long = _cursor.getLong(_cursorIndexOfMembersWithoutKeysCount)
    // For date columns, null is passed to longToApiDate when the column is NULL. What comes back
    // for null is up to the converter, which is why these locals carry no declared type.
    val _tmpMuted = __converters.longToApiDate(if (_cursor.isNull(_cursorIndexOfMuted)) null else _cursor.getLong(_cursorIndexOfMuted))
    val _tmpLastAction = __converters.longToApiDate(if (_cursor.isNull(_cursorIndexOfLastAction)) null else _cursor.getLong(_cursorIndexOfLastAction))
    val _tmpLastMembersUpdate = __converters.longToApiDate(if (_cursor.isNull(_cursorIndexOfLastMembersUpdate)) null else _cursor.getLong(_cursorIndexOfLastMembersUpdate))
    val _tmpServiceTimestamp = __converters.longToApiDate(if (_cursor.isNull(_cursorIndexOfServiceTimestamp)) null else _cursor.getLong(_cursorIndexOfServiceTimestamp))
    val _tmpKeyRequested = __converters.longToApiDate(if (_cursor.isNull(_cursorIndexOfKeyRequested)) null else _cursor.getLong(_cursorIndexOfKeyRequested))
    val _tmpDeletedMemberCount: Long = _cursor.getLong(_cursorIndexOfDeletedMemberCount)
    val _tmpMemberCount: Long = _cursor.getLong(_cursorIndexOfMemberCount)
    // Read as non-null. Any non-zero integer is true, matching the 1 or 0 that every adapter
    // writes.
    val _tmpIsLiteObject: Boolean = _cursor.getInt(_cursorIndexOfIsLiteObject) != 0
    // The stored String, or null when the column is NULL, goes through stringToChatEncryptionKey,
    // the counterpart of chatEncryptionKeyToString in the bind methods.
    val _tmpEncryptionKey = __converters.stringToChatEncryptionKey(if (_cursor.isNull(_cursorIndexOfEncryptionKey)) null else _cursor.getString(_cursorIndexOfEncryptionKey))
    val _tmpEncryptionKeySignature: String? = if (_cursor.isNull(_cursorIndexOfEncryptionKeySignature)) null else _cursor.getString(_cursorIndexOfEncryptionKeySignature)
    val _tmpSignatureExpiry = __converters.longToApiDate(if (_cursor.isNull(_cursorIndexOfSignatureExpiry)) null else _cursor.getLong(_cursorIndexOfSignatureExpiry))
    val _tmpEncryptionKeySenderID: Long = _cursor.getLong(_cursorIndexOfEncryptionKeySenderID)
    val _tmpEncryptionKeySignatureStatus = __converters.stringToAccessSignatureStatus(if (_cursor.isNull(_cursorIndexOfEncryptionKeySignatureStatus)) null else _cursor.getString(_cursorIndexOfEncryptionKeySignatureStatus))
    val _tmpCryptoProperties = __converters.stringToCryptoProperties(if (_cursor.isNull(_cursorIndexOfCryptoProperties)) null else _cursor.getString(_cursorIndexOfCryptoProperties))
    val _tmpCreated = __converters.longToApiDate(if (_cursor.isNull(_cursorIndexOfCreated)) null else _cursor.getLong(_cursorIndexOfCreated))
    // Named arguments tie each read value to its property, so the property order of
    // Conversation_Room does not need to match the column order.
    return Conversation_Room(id = _tmpId,
        uniqueIdentifier = _tmpUniqueIdentifier,
        name = _tmpName,
        memberIDs = _tmpMemberIDs,
        image = _tmpImage,
        unread = _tmpUnread,
        isEncrypted = _tmpIsEncrypted,
        isFavorite = _tmpIsFavorite,
        membersWithoutKeys = _tmpMembersWithoutKeys,
        membersWithoutKeysCount = _tmpMembersWithoutKeysCount,
        muted = _tmpMuted,
        lastAction = _tmpLastAction,
        lastMembersUpdate = _tmpLastMembersUpdate,
        serviceTimestamp = _tmpServiceTimestamp,
        keyRequested = _tmpKeyRequested,
        deletedMemberCount = _tmpDeletedMemberCount,
        memberCount = _tmpMemberCount,
        isLiteObject = _tmpIsLiteObject,
        encryptionKey = _tmpEncryptionKey,
        encryptionKeySignature = _tmpEncryptionKeySignature,
        signatureExpiry = _tmpSignatureExpiry,
        encryptionKeySenderID = _tmpEncryptionKeySenderID,
        encryptionKeySignatureStatus = _tmpEncryptionKeySignatureStatus,
        cryptoProperties = _tmpCryptoProperties,
        created = _tmpCreated)
  }

  public companion object {
    /**
     * Returns an empty list, so the database needs no converter instance from outside for this
     * DAO. __converters is created here with RoomConverters' no-argument constructor.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}

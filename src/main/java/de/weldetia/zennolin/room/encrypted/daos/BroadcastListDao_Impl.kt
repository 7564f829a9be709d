/*
 * Stores and reads rows of the BroadcastList table for BroadcastListDao through a RoomDatabase.
 * Adapters built once in the constructor bind an entity's 26 fields to numbered placeholders. One
 * RoomConverters instance turns dates, ID lists, keys, status and crypto properties into column
 * values. Each write method runs its adapter or statement between begin, success and end
 * transaction calls, so a batch commits whole or rolls back. Suspend methods run that work on
 * Room's coroutine executor, and blocking ones first assert they are outside a suspending
 * transaction. Reads return Flows that requery whenever BroadcastList changes and rebuild entities
 * column by column.
 */
package de.weldetia.zennolin.room.encrypted.daos

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.chat.chat_info.signature.ChatAccessSignatureStatus
import de.weldetia.zennolin.room.encrypted.RoomConverters
import de.weldetia.zennolin.room.encrypted.entities.BroadcastList_Room
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.channel.CryptoProperties
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Implements BroadcastListDao against the RoomDatabase given to the constructor. Every adapter,
 * shared statement and Flow query below is tied to that one database. The object caches no rows,
 * so each read goes to the table. Callers choose between suspend methods and blocking ones, and
 * the blocking ones must not be called from inside a suspending Room transaction.
 */
@Suppress("UNCHECKED_CAST")
public class BroadcastListDao_Impl(
  private val `__db`: RoomDatabase,
) : BroadcastListDao {
  /**
   * Single converter instance shared by all bind methods and all readers. The format a converter
   * writes for a date, list, key, status or crypto properties is exactly what the matching inverse
   * call in the readers must parse back.
   */
  private val `__converters`: RoomConverters = RoomConverters()

  /**
   * Insert adapter with SQLite's ABORT conflict rule: a row that breaks a key or unique constraint
   * raises an error instead of changing the stored row. insertCollection, insertVarargs,
   * insertOrIgnore and insertOrIgnoreAll all go through this adapter.
   */
  private val __insertionAdapterOfBroadcastList_Room: EntityInsertionAdapter<BroadcastList_Room>

  /**
   * Second insert adapter with the same bindings but INSERT OR REPLACE. On a key or unique
   * conflict SQLite deletes the clashing row and writes the new one, so every column takes the new
   * entity's value, nulls included. insert and insertAll use it.
   */
  private val __insertionAdapterOfBroadcastList_Room_1:
      EntityInsertionAdapter<BroadcastList_Room>

  /**
   * Delete adapter that matches rows by broadcastID alone. delete and deleteAll pass whole
   * entities, but nothing except the id reaches the SQL.
   */
  private val __deletionAdapterOfBroadcastList_Room: EntityDeletionOrUpdateAdapter<BroadcastList_Room>

  /**
   * Update adapter that rewrites all 26 columns of the row whose broadcastID equals the entity's
   * id. update, updateVarargs, updateAll and updateCollection share it. An entity with no stored
   * row changes nothing and raises no error.
   */
  private val __updateAdapterOfBroadcastList_Room:
      EntityDeletionOrUpdateAdapter<BroadcastList_Room>

  /**
   * Reusable compiled DELETE by id. deleteById takes it with acquire and returns it with release,
   * so repeated calls need not recompile the SQL.
   */
  private val __preparedStmtOfDeleteById: SharedSQLiteStatement

  /**
   * Reusable compiled statement that empties the whole table; only clear uses it.
   */
  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  /**
   * Upsert helper that pairs a plain INSERT with a plain UPDATE. upsert and upsertAll use it so an
   * entity is added when new and rewritten when its row already exists.
   */
  private val __upsertionAdapterOfBroadcastList_Room: EntityUpsertionAdapter<BroadcastList_Room>
  /**
   * Every adapter and statement is assigned here, each bound to __db, before any method can run.
   * The 26-field binding appears five times: in the two inserts, the update, and the upsert's
   * insert and update. A field added to the entity must be added to each copy and to every reader,
   * always at the same position.
   */
  init {
    this.__insertionAdapterOfBroadcastList_Room = object : EntityInsertionAdapter<BroadcastList_Room>(__db) {
      // The column list and the placeholders must match: 26 names and 26 question marks, where
      // placeholder n takes the value bound at index n in bind below.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `BroadcastList` (`broadcastID`,`uniqueIdentifier`,`name`,`userID`,`created`,`unread`,`isEncrypted`,`isFavorite`,`image`,`memberIDs`,`membersWithoutKeys`,`membersWithoutKeysCount`,`muted`,`lastAction`,`lastMembersUpdate`,`serviceTimestamp`,`keyRequested`,`isLiteObject`,`encryptionKey`,`encryptionKeySignature`,`signatureExpiry`,`encryptionKeySenderID`,`encryptionKeySignatureStatus`,`memberCount`,`deletedMemberCount`,`cryptoProperties`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // The adapter calls this once per entity on a statement it reuses across the batch. Every
      // index is rebound for each entity; an index left unbound here could carry over the previous
      // entity's value.
      protected override fun bind(statement: SupportSQLiteStatement,
          entity: BroadcastList_Room) {
        // Index 1 is the broadcastID column, filled from the entity's id property; the Kotlin and
        // SQL names differ.
        statement.bindLong(1, entity.id)
        val _tmpUniqueIdentifier = entity.uniqueIdentifier
        // Nullable text columns bind SQL NULL explicitly rather than skipping the index. This
        // overwrites any binding left from the previous entity in the batch.
        if (_tmpUniqueIdentifier == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpUniqueIdentifier)
        }
        // name is bound with no null branch, so the entity type guarantees a non-null value here.
        statement.bindString(3, entity.name)
        statement.bindLong(4, entity.userID)
        // Dates go through dateToLong, whose nullable result decides between NULL and a number. A
        // null created date is stored as NULL and comes back as whatever longToApiDate returns for
        // null.
        val _tmp: Long? = __converters.dateToLong(entity.created)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp)
        }
        // unread is an Int widened to Long because the statement's integer binding takes Long; 7
        // unread messages bind as 7L.
        statement.bindLong(6, entity.unread.toLong())
        val _tmp_1: Int?
        val _tmp_2 = entity.isEncrypted
        // A nullable Boolean maps three ways: true to 1, false to 0 and null to NULL, so the
        // column can tell an unknown value from false.
        _tmp_1 = if (_tmp_2 == null) null else (if (_tmp_2) 1 else 0)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_1.toLong())
        }
        val _tmp_3: Int?
        val _tmp_4 = entity.isFavorite
        _tmp_3 = if (_tmp_4 == null) null else (if (_tmp_4) 1 else 0)
        if (_tmp_3 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_3.toLong())
        }
        val _tmpImage = entity.image
        if (_tmpImage == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpImage)
        }
        // The member ID list is stored as one text value produced by longListToString; the readers
        // parse it back with stringToLongArrayList.
        val _tmp_5: String? = __converters.longListToString(entity.memberIDs)
        if (_tmp_5 == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmp_5)
        }
        // membersWithoutKeys is encoded the same way, independently of membersWithoutKeysCount,
        // which is bound as its own number at index 12. Nothing in this binding keeps the list and
        // the count in agreement.
        val _tmp_6: String? = __converters.longListToString(entity.membersWithoutKeys)
        if (_tmp_6 == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmp_6)
        }
        statement.bindLong(12, entity.membersWithoutKeysCount)
        // Indices 13 to 17 hold five optional dates, each converted separately with the same null
        // rule as created.
        val _tmp_7: Long? = __converters.dateToLong(entity.muted)
        if (_tmp_7 == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmp_7)
        }
        val _tmp_8: Long? = __converters.dateToLong(entity.lastAction)
        if (_tmp_8 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp_8)
        }
        val _tmp_9: Long? = __converters.dateToLong(entity.lastMembersUpdate)
        if (_tmp_9 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_9)
        }
        val _tmp_10: Long? = __converters.dateToLong(entity.serviceTimestamp)
        if (_tmp_10 == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmp_10)
        }
        val _tmp_11: Long? = __converters.dateToLong(entity.keyRequested)
        if (_tmp_11 == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmp_11)
        }
        // isLiteObject is a non-null Boolean, so it always binds 1 or 0 and never NULL.
        val _tmp_12: Int = if (entity.isLiteObject) 1 else 0
        statement.bindLong(18, _tmp_12.toLong())
        // The encryption key is serialized to text by chatEncryptionKeyToString; a null result
        // leaves the column NULL.
        val _tmp_13: String? = __converters.chatEncryptionKeyToString(entity.encryptionKey)
        if (_tmp_13 == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmp_13)
        }
        // The key signature is stored as given, as plain text or NULL, with no conversion.
        val _tmpEncryptionKeySignature = entity.encryptionKeySignature
        if (_tmpEncryptionKeySignature == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpEncryptionKeySignature)
        }
        val _tmp_14: Long? = __converters.dateToLong(entity.signatureExpiry)
        if (_tmp_14 == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmp_14)
        }
        // encryptionKeySenderID is a non-null Long bound directly, with no null branch.
        statement.bindLong(22, entity.encryptionKeySenderID)
        // The signature status goes straight from accessSignatureStatusToString into bindString,
        // so that converter yields a non-null String here. The readers rely on this and fetch the
        // column without an isNull check.
        statement.bindString(23, __converters.accessSignatureStatusToString(entity.encryptionKeySignatureStatus))
        // memberCount and deletedMemberCount are independent Long columns at indices 24 and 25,
        // bound without any check against the member lists.
        statement.bindLong(24, entity.memberCount)
        statement.bindLong(25, entity.deletedMemberCount)
        // The last index, 26, is cryptoProperties as text, matching the last column in the list
        // above.
        val _tmp_15: String? = __converters.cryptoPropertiesToString(entity.cryptoProperties)
        if (_tmp_15 == null) {
          statement.bindNull(26)
        } else {
          statement.bindString(26, _tmp_15)
        }
      }
    }
    // REPLACE adapter: its bind body matches the ABORT adapter's field for field, and only the
    // conflict clause differs.
    this.__insertionAdapterOfBroadcastList_Room_1 = object : EntityInsertionAdapter<BroadcastList_Room>(__db) {
      // OR REPLACE removes any row that clashes on a key or unique column before inserting. The
      // replaced row does not keep old values for columns the new entity leaves null.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `BroadcastList` (`broadcastID`,`uniqueIdentifier`,`name`,`userID`,`created`,`unread`,`isEncrypted`,`isFavorite`,`image`,`memberIDs`,`membersWithoutKeys`,`membersWithoutKeysCount`,`muted`,`lastAction`,`lastMembersUpdate`,`serviceTimestamp`,`keyRequested`,`isLiteObject`,`encryptionKey`,`encryptionKeySignature`,`signatureExpiry`,`encryptionKeySenderID`,`encryptionKeySignatureStatus`,`memberCount`,`deletedMemberCount`,`cryptoProperties`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: BroadcastList_Room) {
        statement.bindLong(1, entity.id)
        val _tmpUniqueIdentifier = entity.uniqueIdentifier
        if (_tmpUniqueIdentifier == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpUniqueIdentifier)
        }
        statement.bindString(3, entity.name)
        statement.bindLong(4, entity.userID)
        val _tmp: Long? = __converters.dateToLong(entity.created)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp)
        }
        statement.bindLong(6, entity.unread.toLong())
        val _tmp_1: Int?
        val _tmp_2 = entity.isEncrypted
        _tmp_1 = if (_tmp_2 == null) null else (if (_tmp_2) 1 else 0)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_1.toLong())
        }
        val _tmp_3: Int?
        val _tmp_4 = entity.isFavorite
        // Example: isFavorite = null gives _tmp_3 = null, so index 8 gets NULL, while isFavorite =
        // false gives 0.
        _tmp_3 = if (_tmp_4 == null) null else (if (_tmp_4) 1 else 0)
        if (_tmp_3 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_3.toLong())
        }
        val _tmpImage = entity.image
        if (_tmpImage == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpImage)
        }
        val _tmp_5: String? = __converters.longListToString(entity.memberIDs)
        if (_tmp_5 == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmp_5)
        }
        val _tmp_6: String? = __converters.longListToString(entity.membersWithoutKeys)
        if (_tmp_6 == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmp_6)
        }
        statement.bindLong(12, entity.membersWithoutKeysCount)
        val _tmp_7: Long? = __converters.dateToLong(entity.muted)
        if (_tmp_7 == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmp_7)
        }
        val _tmp_8: Long? = __converters.dateToLong(entity.lastAction)
        if (_tmp_8 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp_8)
        }
        val _tmp_9: Long? = __converters.dateToLong(entity.lastMembersUpdate)
        if (_tmp_9 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_9)
        }
        val _tmp_10: Long? = __converters.dateToLong(entity.serviceTimestamp)
        if (_tmp_10 == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmp_10)
        }
        val _tmp_11: Long? = __converters.dateToLong(entity.keyRequested)
        if (_tmp_11 == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmp_11)
        }
        val _tmp_12: Int = if (entity.isLiteObject) 1 else 0
        statement.bindLong(18, _tmp_12.toLong())
        val _tmp_13: String? = __converters.chatEncryptionKeyToString(entity.encryptionKey)
        if (_tmp_13 == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmp_13)
        }
        val _tmpEncryptionKeySignature = entity.encryptionKeySignature
        if (_tmpEncryptionKeySignature == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpEncryptionKeySignature)
        }
        val _tmp_14: Long? = __converters.dateToLong(entity.signatureExpiry)
        if (_tmp_14 == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmp_14)
        }
        statement.bindLong(22, entity.encryptionKeySenderID)
        statement.bindString(23, __converters.accessSignatureStatusToString(entity.encryptionKeySignatureStatus))
        statement.bindLong(24, entity.memberCount)
        statement.bindLong(25, entity.deletedMemberCount)
        val _tmp_15: String? = __converters.cryptoPropertiesToString(entity.cryptoProperties)
        if (_tmp_15 == null) {
          statement.bindNull(26)
        } else {
          statement.bindString(26, _tmp_15)
        }
      }
    }
    // Only the id matters here. An entity built with id 42 and stale other fields still deletes
    // row 42, and an id with no row deletes nothing without error.
    this.__deletionAdapterOfBroadcastList_Room = object : EntityDeletionOrUpdateAdapter<BroadcastList_Room>(__db) {
      protected override fun createQuery(): String = "DELETE FROM `BroadcastList` WHERE `broadcastID` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: BroadcastList_Room) {
        statement.bindLong(1, entity.id)
      }
    }
    // Full-row update keyed by broadcastID. The SET clause also writes broadcastID, but from the
    // same id that fills WHERE, so the key never changes.
    this.__updateAdapterOfBroadcastList_Room = object : EntityDeletionOrUpdateAdapter<BroadcastList_Room>(__db) {
      // Under OR ABORT, new values that break a constraint undo the statement and throw. The
      // surrounding transaction is then never marked successful, so endTransaction rolls back the
      // whole batch.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `BroadcastList` SET `broadcastID` = ?,`uniqueIdentifier` = ?,`name` = ?,`userID` = ?,`created` = ?,`unread` = ?,`isEncrypted` = ?,`isFavorite` = ?,`image` = ?,`memberIDs` = ?,`membersWithoutKeys` = ?,`membersWithoutKeysCount` = ?,`muted` = ?,`lastAction` = ?,`lastMembersUpdate` = ?,`serviceTimestamp` = ?,`keyRequested` = ?,`isLiteObject` = ?,`encryptionKey` = ?,`encryptionKeySignature` = ?,`signatureExpiry` = ?,`encryptionKeySenderID` = ?,`encryptionKeySignatureStatus` = ?,`memberCount` = ?,`deletedMemberCount` = ?,`cryptoProperties` = ? WHERE `broadcastID` = ?"

      // Binds 27 values: indices 1 to 26 in the same order as the insert adapters, then the id
      // again at 27 for the WHERE clause.
      protected override fun bind(statement: SupportSQLiteStatement, entity: BroadcastList_Room) {
        statement.bindLong(1, entity.id)
        val _tmpUniqueIdentifier = entity.uniqueIdentifier
        if (_tmpUniqueIdentifier == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpUniqueIdentifier)
        }
        statement.bindString(3, entity.name)
        statement.bindLong(4, entity.userID)
        val _tmp: Long? = __converters.dateToLong(entity.created)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp)
        }
        statement.bindLong(6, entity.unread.toLong())
        val _tmp_1: Int?
        val _tmp_2 = entity.isEncrypted
        // Example: isEncrypted = true binds 1 at index 7. Updating a stored row with isEncrypted =
        // null writes NULL, which clears the flag instead of keeping the old value.
        _tmp_1 = if (_tmp_2 == null) null else (if (_tmp_2) 1 else 0)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_1.toLong())
        }
        val _tmp_3: Int?
        val _tmp_4 = entity.isFavorite
        _tmp_3 = if (_tmp_4 == null) null else (if (_tmp_4) 1 else 0)
        if (_tmp_3 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_3.toLong())
        }
        val _tmpImage = entity.image
        if (_tmpImage == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpImage)
        }
        // The update writes every column, so a partly filled entity overwrites stored values. For
        // example, memberIDs = null turns the stored list column into NULL.
        val _tmp_5: String? = __converters.longListToString(entity.memberIDs)
        if (_tmp_5 == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmp_5)
        }
        val _tmp_6: String? = __converters.longListToString(entity.membersWithoutKeys)
        if (_tmp_6 == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmp_6)
        }
        statement.bindLong(12, entity.membersWithoutKeysCount)
        val _tmp_7: Long? = __converters.dateToLong(entity.muted)
        if (_tmp_7 == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmp_7)
        }
        val _tmp_8: Long? = __converters.dateToLong(entity.lastAction)
        if (_tmp_8 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp_8)
        }
        val _tmp_9: Long? = __converters.dateToLong(entity.lastMembersUpdate)
        if (_tmp_9 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_9)
        }
        val _tmp_10: Long? = __converters.dateToLong(entity.serviceTimestamp)
        if (_tmp_10 == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmp_10)
        }
        val _tmp_11: Long? = __converters.dateToLong(entity.keyRequested)
        if (_tmp_11 == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmp_11)
        }
        val _tmp_12: Int = if (entity.isLiteObject) 1 else 0
        statement.bindLong(18, _tmp_12.toLong())
        val _tmp_13: String? = __converters.chatEncryptionKeyToString(entity.encryptionKey)
        if (_tmp_13 == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmp_13)
        }
        val _tmpEncryptionKeySignature = entity.encryptionKeySignature
        if (_tmpEncryptionKeySignature == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpEncryptionKeySignature)
        }
        val _tmp_14: Long? = __converters.dateToLong(entity.signatureExpiry)
        if (_tmp_14 == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmp_14)
        }
        statement.bindLong(22, entity.encryptionKeySenderID)
        statement.bindString(23, __converters.accessSignatureStatusToString(entity.encryptionKeySignatureStatus))
        statement.bindLong(24, entity.memberCount)
        statement.bindLong(25, entity.deletedMemberCount)
        val _tmp_15: String? = __converters.cryptoPropertiesToString(entity.cryptoProperties)
        if (_tmp_15 == null) {
          statement.bindNull(26)
        } else {
          statement.bindString(26, _tmp_15)
        }
        // Index 27 fills the WHERE placeholder. An entity with id 42 binds 42 at both 1 and 27, so
        // row 42 is rewritten in place.
        statement.bindLong(27, entity.id)
      }
    }
    // Plain SQL without backquoted names. acquire hands out the cached compiled copy, and a second
    // caller that arrives while it is held gets a newly compiled statement.
    this.__preparedStmtOfDeleteById = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM BroadcastList WHERE broadcastID = ?"
    }
    // Deletes every row, with no WHERE clause and no bound arguments.
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM BroadcastList"
    }
    // EntityUpsertionAdapter takes the insert adapter first and the update adapter second. For
    // each entity it tries the insert, and when SQLite reports a unique-key conflict it runs the
    // update instead; other errors propagate.
    this.__upsertionAdapterOfBroadcastList_Room = EntityUpsertionAdapter<BroadcastList_Room>(object : EntityInsertionAdapter<BroadcastList_Room>(__db) {
      // This INSERT has no conflict clause, so SQLite's default ABORT applies. A duplicate key
      // then surfaces as the constraint error the upsertion adapter catches.
      protected override fun createQuery(): String =
          "INSERT INTO `BroadcastList` (`broadcastID`,`uniqueIdentifier`,`name`,`userID`,`created`,`unread`,`isEncrypted`,`isFavorite`,`image`,`memberIDs`,`membersWithoutKeys`,`membersWithoutKeysCount`,`muted`,`lastAction`,`lastMembersUpdate`,`serviceTimestamp`,`keyRequested`,`isLiteObject`,`encryptionKey`,`encryptionKeySignature`,`signatureExpiry`,`encryptionKeySenderID`,`encryptionKeySignatureStatus`,`memberCount`,`deletedMemberCount`,`cryptoProperties`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: BroadcastList_Room) {
        // This binding mirrors the other inserts; the upsert's conflict behavior comes from the
        // missing clause above, not from anything bound here.
        statement.bindLong(1, entity.id)
        val _tmpUniqueIdentifier = entity.uniqueIdentifier
        if (_tmpUniqueIdentifier == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpUniqueIdentifier)
        }
        statement.bindString(3, entity.name)
        statement.bindLong(4, entity.userID)
        val _tmp: Long? = __converters.dateToLong(entity.created)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp)
        }
        statement.bindLong(6, entity.unread.toLong())
        val _tmp_1: Int?
        val _tmp_2 = entity.isEncrypted
        _tmp_1 = if (_tmp_2 == null) null else (if (_tmp_2) 1 else 0)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_1.toLong())
        }
        val _tmp_3: Int?
        val _tmp_4 = entity.isFavorite
        _tmp_3 = if (_tmp_4 == null) null else (if (_tmp_4) 1 else 0)
        if (_tmp_3 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_3.toLong())
        }
        val _tmpImage = entity.image
        if (_tmpImage == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpImage)
        }
        val _tmp_5: String? = __converters.longListToString(entity.memberIDs)
        if (_tmp_5 == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmp_5)
        }
        val _tmp_6: String? = __converters.longListToString(entity.membersWithoutKeys)
        if (_tmp_6 == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmp_6)
        }
        statement.bindLong(12, entity.membersWithoutKeysCount)
        val _tmp_7: Long? = __converters.dateToLong(entity.muted)
        if (_tmp_7 == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmp_7)
        }
        val _tmp_8: Long? = __converters.dateToLong(entity.lastAction)
        if (_tmp_8 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp_8)
        }
        val _tmp_9: Long? = __converters.dateToLong(entity.lastMembersUpdate)
        if (_tmp_9 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_9)
        }
        val _tmp_10: Long? = __converters.dateToLong(entity.serviceTimestamp)
        if (_tmp_10 == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmp_10)
        }
        val _tmp_11: Long? = __converters.dateToLong(entity.keyRequested)
        if (_tmp_11 == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmp_11)
        }
        val _tmp_12: Int = if (entity.isLiteObject) 1 else 0
        statement.bindLong(18, _tmp_12.toLong())
        val _tmp_13: String? = __converters.chatEncryptionKeyToString(entity.encryptionKey)
        if (_tmp_13 == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmp_13)
        }
        val _tmpEncryptionKeySignature = entity.encryptionKeySignature
        if (_tmpEncryptionKeySignature == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpEncryptionKeySignature)
        }
        val _tmp_14: Long? = __converters.dateToLong(entity.signatureExpiry)
        if (_tmp_14 == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmp_14)
        }
        statement.bindLong(22, entity.encryptionKeySenderID)
        statement.bindString(23, __converters.accessSignatureStatusToString(entity.encryptionKeySignatureStatus))
        statement.bindLong(24, entity.memberCount)
        statement.bindLong(25, entity.deletedMemberCount)
        val _tmp_15: String? = __converters.cryptoPropertiesToString(entity.cryptoProperties)
        if (_tmp_15 == null) {
          statement.bindNull(26)
        } else {
          statement.bindString(26, _tmp_15)
        }
      }
    }, object : EntityDeletionOrUpdateAdapter<BroadcastList_Room>(__db) {
      // Fallback update, without an explicit conflict clause, run only after the insert
      // conflicted. It targets the row with the entity's broadcastID.
      protected override fun createQuery(): String =
          "UPDATE `BroadcastList` SET `broadcastID` = ?,`uniqueIdentifier` = ?,`name` = ?,`userID` = ?,`created` = ?,`unread` = ?,`isEncrypted` = ?,`isFavorite` = ?,`image` = ?,`memberIDs` = ?,`membersWithoutKeys` = ?,`membersWithoutKeysCount` = ?,`muted` = ?,`lastAction` = ?,`lastMembersUpdate` = ?,`serviceTimestamp` = ?,`keyRequested` = ?,`isLiteObject` = ?,`encryptionKey` = ?,`encryptionKeySignature` = ?,`signatureExpiry` = ?,`encryptionKeySenderID` = ?,`encryptionKeySignatureStatus` = ?,`memberCount` = ?,`deletedMemberCount` = ?,`cryptoProperties` = ? WHERE `broadcastID` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: BroadcastList_Room) {
        statement.bindLong(1, entity.id)
        val _tmpUniqueIdentifier = entity.uniqueIdentifier
        if (_tmpUniqueIdentifier == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpUniqueIdentifier)
        }
        statement.bindString(3, entity.name)
        statement.bindLong(4, entity.userID)
        val _tmp: Long? = __converters.dateToLong(entity.created)
        if (_tmp == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp)
        }
        statement.bindLong(6, entity.unread.toLong())
        val _tmp_1: Int?
        val _tmp_2 = entity.isEncrypted
        _tmp_1 = if (_tmp_2 == null) null else (if (_tmp_2) 1 else 0)
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_1.toLong())
        }
        val _tmp_3: Int?
        val _tmp_4 = entity.isFavorite
        _tmp_3 = if (_tmp_4 == null) null else (if (_tmp_4) 1 else 0)
        if (_tmp_3 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_3.toLong())
        }
        val _tmpImage = entity.image
        if (_tmpImage == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpImage)
        }
        val _tmp_5: String? = __converters.longListToString(entity.memberIDs)
        if (_tmp_5 == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmp_5)
        }
        val _tmp_6: String? = __converters.longListToString(entity.membersWithoutKeys)
        if (_tmp_6 == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmp_6)
        }
        statement.bindLong(12, entity.membersWithoutKeysCount)
        val _tmp_7: Long? = __converters.dateToLong(entity.muted)
        if (_tmp_7 == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmp_7)
        }
        val _tmp_8: Long? = __converters.dateToLong(entity.lastAction)
        if (_tmp_8 == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmp_8)
        }
        val _tmp_9: Long? = __converters.dateToLong(entity.lastMembersUpdate)
        if (_tmp_9 == null) {
          statement.bindNull(15)
        } else {
          statement.bindLong(15, _tmp_9)
        }
        val _tmp_10: Long? = __converters.dateToLong(entity.serviceTimestamp)
        if (_tmp_10 == null) {
          statement.bindNull(16)
        } else {
          statement.bindLong(16, _tmp_10)
        }
        val _tmp_11: Long? = __converters.dateToLong(entity.keyRequested)
        if (_tmp_11 == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmp_11)
        }
        val _tmp_12: Int = if (entity.isLiteObject) 1 else 0
        statement.bindLong(18, _tmp_12.toLong())
        val _tmp_13: String? = __converters.chatEncryptionKeyToString(entity.encryptionKey)
        if (_tmp_13 == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmp_13)
        }
        val _tmpEncryptionKeySignature = entity.encryptionKeySignature
        if (_tmpEncryptionKeySignature == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpEncryptionKeySignature)
        }
        val _tmp_14: Long? = __converters.dateToLong(entity.signatureExpiry)
        if (_tmp_14 == null) {
          statement.bindNull(21)
        } else {
          statement.bindLong(21, _tmp_14)
        }
        statement.bindLong(22, entity.encryptionKeySenderID)
        statement.bindString(23, __converters.accessSignatureStatusToString(entity.encryptionKeySignatureStatus))
        statement.bindLong(24, entity.memberCount)
        statement.bindLong(25, entity.deletedMemberCount)
        val _tmp_15: String? = __converters.cryptoPropertiesToString(entity.cryptoProperties)
        if (_tmp_15 == null) {
          statement.bindNull(26)
        } else {
          statement.bindString(26, _tmp_15)
        }
        // As in the update adapter, index 27 repeats the id for WHERE. If the indices shifted, the
        // fallback would update the wrong row or none.
        statement.bindLong(27, entity.id)
      }
    })
  }

  /**
   * Blocking batch insert through the ABORT adapter. The whole collection is one transaction, so a
   * conflict on the third entity also undoes the first two.
   */
  public override fun insertCollection(entities: Collection<BroadcastList_Room>) {
    // Fails fast when called from a coroutine that holds a suspending Room transaction, where this
    // blocking path must not run.
    __db.assertNotSuspendingTransaction()
    // setTransactionSuccessful is reached only if every insert succeeded. endTransaction in
    // finally then commits, or rolls back when an exception skipped the success mark.
    __db.beginTransaction()
    try {
      __insertionAdapterOfBroadcastList_Room.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Deletes each passed entity by its id inside one transaction on Room's coroutine executor; the
   * suspend call returns after the commit.
   */
  public override suspend fun delete(vararg broadcastLists: BroadcastList_Room) {
    // The true flag makes Room run the callable on its transaction dispatcher, or on that of a
    // surrounding suspending transaction. The callable itself opens and ends the transaction.
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          // handleMultiple binds and runs the delete once per entity and sums the affected rows.
          // That count is dropped here, so ids with no row go unnoticed.
          __deletionAdapterOfBroadcastList_Room.handleMultiple(broadcastLists)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Inserts the varargs through the REPLACE adapter, committed together or not at all.
   */
  public override suspend fun insert(vararg broadcastLists: BroadcastList_Room) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertionAdapterOfBroadcastList_Room_1.insert(broadcastLists)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Inserts the varargs through the same adapter as insertCollection, committing them together or
   * not at all.
   */
  public override suspend fun insertOrIgnore(vararg broadcastLists: BroadcastList_Room) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertionAdapterOfBroadcastList_Room.insert(broadcastLists)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Blocking vararg counterpart of insertCollection, with the same ABORT adapter and the same
   * all-or-nothing transaction.
   */
  public override fun insertVarargs(vararg entities: BroadcastList_Room) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfBroadcastList_Room.insert(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Upserts a collection in one transaction. Each entity independently becomes an insert or an
   * update, so one call handles a mix of new and existing ids.
   */
  public override suspend fun upsertAll(broadcastLists: Collection<BroadcastList_Room>) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __upsertionAdapterOfBroadcastList_Room.upsert(broadcastLists)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Updates each entity's row by id in one transaction. Entities whose id has no row are skipped
   * silently, since the adapter only counts affected rows.
   */
  public override suspend fun update(vararg broadcastLists: BroadcastList_Room) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __updateAdapterOfBroadcastList_Room.handleMultiple(broadcastLists)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Emits the row with this id, or null when none exists. It re-emits after any write to
   * BroadcastList, including writes to rows with other ids.
   */
  public override fun observeById(broadcastID: Long): Flow<BroadcastList_Room?> {
    val _sql: String = "SELECT * FROM BroadcastList WHERE broadcastID = ?"
    // The pooled query object is acquired and bound once, outside the callable, so every requery
    // by the Flow reuses the same bound id.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, broadcastID)
    // createFlow watches the BroadcastList table for invalidation and reruns call. The false flag
    // means each run is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("BroadcastList"), object : Callable<BroadcastList_Room?> {
      public override fun call(): BroadcastList_Room? {
        // The cursor comes straight from the database with no cancellation signal. The finally
        // below closes it on every path, including converter exceptions.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column indexes are looked up by name on each run, so a missing column throws at query
          // time instead of reading the wrong position.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "broadcastID")
          val _cursorIndexOfUniqueIdentifier: Int = getColumnIndexOrThrow(_cursor, "uniqueIdentifier")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
          val _cursorIndexOfCreated: Int = getColumnIndexOrThrow(_cursor, "created")
          val _cursorIndexOfUnread: Int = getColumnIndexOrThrow(_cursor, "unread")
          val _cursorIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_cursor, "isEncrypted")
          val _cursorIndexOfIsFavorite: Int = getColumnIndexOrThrow(_cursor, "isFavorite")
          val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
          val _cursorIndexOfMemberIDs: Int = getColumnIndexOrThrow(_cursor, "memberIDs")
          val _cursorIndexOfMembersWithoutKeys: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeys")
          val _cursorIndexOfMembersWithoutKeysCount: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeysCount")
          val _cursorIndexOfMuted: Int = getColumnIndexOrThrow(_cursor, "muted")
          val _cursorIndexOfLastAction: Int = getColumnIndexOrThrow(_cursor, "lastAction")
          val _cursorIndexOfLastMembersUpdate: Int = getColumnIndexOrThrow(_cursor, "lastMembersUpdate")
          val _cursorIndexOfServiceTimestamp: Int = getColumnIndexOrThrow(_cursor, "serviceTimestamp")
          val _cursorIndexOfKeyRequested: Int = getColumnIndexOrThrow(_cursor, "keyRequested")
          val _cursorIndexOfIsLiteObject: Int = getColumnIndexOrThrow(_cursor, "isLiteObject")
          val _cursorIndexOfEncryptionKey: Int = getColumnIndexOrThrow(_cursor, "encryptionKey")
          val _cursorIndexOfEncryptionKeySignature: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignature")
          val _cursorIndexOfSignatureExpiry: Int = getColumnIndexOrThrow(_cursor, "signatureExpiry")
          val _cursorIndexOfEncryptionKeySenderID: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySenderID")
          val _cursorIndexOfEncryptionKeySignatureStatus: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignatureStatus")
          val _cursorIndexOfMemberCount: Int = getColumnIndexOrThrow(_cursor, "memberCount")
          val _cursorIndexOfDeletedMemberCount: Int = getColumnIndexOrThrow(_cursor, "deletedMemberCount")
          val _cursorIndexOfCryptoProperties: Int = getColumnIndexOrThrow(_cursor, "cryptoProperties")
          val _result: BroadcastList_Room?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpUniqueIdentifier: String?
            if (_cursor.isNull(_cursorIndexOfUniqueIdentifier)) {
              _tmpUniqueIdentifier = null
            } else {
              _tmpUniqueIdentifier = _cursor.getString(_cursorIndexOfUniqueIdentifier)
            }
            val _tmpName: String
            // name is read without an isNull check, matching the non-null bind on the write side.
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpUserID: Long
            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
            val _tmp: Long?
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp = null
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreated)
            }
            // A NULL created column reaches longToApiDate as null, so that converter decides how a
            // missing date becomes APIDate?.
            val _tmpCreated: APIDate? = __converters.longToApiDate(_tmp)
            val _tmpUnread: Int
            _tmpUnread = _cursor.getInt(_cursorIndexOfUnread)
            val _tmpIsEncrypted: Boolean?
            val _tmp_1: Int?
            if (_cursor.isNull(_cursorIndexOfIsEncrypted)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsEncrypted)
            }
            // Any nonzero integer reads as true: a stored 1 or 2 both give true, 0 gives false and
            // NULL gives null.
            _tmpIsEncrypted = if (_tmp_1 == null) null else _tmp_1 != 0
            val _tmpIsFavorite: Boolean?
            val _tmp_2: Int?
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite)
            }
            _tmpIsFavorite = if (_tmp_2 == null) null else _tmp_2 != 0
            val _tmpImage: String?
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage)
            }
            val _tmpMemberIDs: ArrayList<Long>?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfMemberIDs)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfMemberIDs)
            }
            // ID lists are parsed only when the column holds text; NULL yields a null list without
            // calling the converter. The key and crypto converters below differ and also receive
            // null.
            _tmpMemberIDs = if (_tmp_3 == null) null else __converters.stringToLongArrayList(_tmp_3)
            val _tmpMembersWithoutKeys: ArrayList<Long>?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfMembersWithoutKeys)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMembersWithoutKeys)
            }
            _tmpMembersWithoutKeys = if (_tmp_4 == null) null else __converters.stringToLongArrayList(_tmp_4)
            val _tmpMembersWithoutKeysCount: Long
            _tmpMembersWithoutKeysCount = _cursor.getLong(_cursorIndexOfMembersWithoutKeysCount)
            val _tmp_5: Long?
            if (_cursor.isNull(_cursorIndexOfMuted)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfMuted)
            }
            val _tmpMuted: APIDate? = __converters.longToApiDate(_tmp_5)
            val _tmp_6: Long?
            if (_cursor.isNull(_cursorIndexOfLastAction)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfLastAction)
            }
            val _tmpLastAction: APIDate? = __converters.longToApiDate(_tmp_6)
            val _tmp_7: Long?
            if (_cursor.isNull(_cursorIndexOfLastMembersUpdate)) {
              _tmp_7 = null
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfLastMembersUpdate)
            }
            val _tmpLastMembersUpdate: APIDate? = __converters.longToApiDate(_tmp_7)
            val _tmp_8: Long?
            if (_cursor.isNull(_cursorIndexOfServiceTimestamp)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfServiceTimestamp)
            }
            val _tmpServiceTimestamp: APIDate? = __converters.longToApiDate(_tmp_8)
            val _tmp_9: Long?
            if (_cursor.isNull(_cursorIndexOfKeyRequested)) {
              _tmp_9 = null
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfKeyRequested)
            }
            val _tmpKeyRequested: APIDate? = __converters.longToApiDate(_tmp_9)
            val _tmpIsLiteObject: Boolean
            val _tmp_10: Int
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsLiteObject)
            // isLiteObject is read with no NULL branch, relying on the writes above always storing
            // 1 or 0.
            _tmpIsLiteObject = _tmp_10 != 0
            val _tmpEncryptionKey: ChatEncryptionKey?
            val _tmp_11: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKey)) {
              _tmp_11 = null
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfEncryptionKey)
            }
            // stringToChatEncryptionKey is called even when the column is NULL, with null passed
            // through, so its own null handling decides the result.
            _tmpEncryptionKey = __converters.stringToChatEncryptionKey(_tmp_11)
            val _tmpEncryptionKeySignature: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKeySignature)) {
              _tmpEncryptionKeySignature = null
            } else {
              _tmpEncryptionKeySignature = _cursor.getString(_cursorIndexOfEncryptionKeySignature)
            }
            val _tmpSignatureExpiry: APIDate?
            val _tmp_12: Long?
            if (_cursor.isNull(_cursorIndexOfSignatureExpiry)) {
              _tmp_12 = null
            } else {
              _tmp_12 = _cursor.getLong(_cursorIndexOfSignatureExpiry)
            }
            _tmpSignatureExpiry = __converters.longToApiDate(_tmp_12)
            val _tmpEncryptionKeySenderID: Long
            _tmpEncryptionKeySenderID = _cursor.getLong(_cursorIndexOfEncryptionKeySenderID)
            val _tmpEncryptionKeySignatureStatus: ChatAccessSignatureStatus?
            val _tmp_13: String
            // The signature status text is read without an isNull check, relying on every write
            // binding a string. The converter may still return null, as the nullable target type
            // allows.
            _tmp_13 = _cursor.getString(_cursorIndexOfEncryptionKeySignatureStatus)
            _tmpEncryptionKeySignatureStatus = __converters.stringToAccessSignatureStatus(_tmp_13)
            val _tmpMemberCount: Long
            _tmpMemberCount = _cursor.getLong(_cursorIndexOfMemberCount)
            val _tmpDeletedMemberCount: Long
            _tmpDeletedMemberCount = _cursor.getLong(_cursorIndexOfDeletedMemberCount)
            val _tmpCryptoProperties: CryptoProperties?
            val _tmp_14: String?
            if (_cursor.isNull(_cursorIndexOfCryptoProperties)) {
              _tmp_14 = null
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfCryptoProperties)
            }
            _tmpCryptoProperties = __converters.stringToCryptoProperties(_tmp_14)
            // Arguments are positional and must follow the entity constructor's parameter order.
            // Adjacent fields of one type, such as memberCount and deletedMemberCount, would still
            // compile if swapped and would silently exchange values.
            _result = BroadcastList_Room(_tmpId,_tmpUniqueIdentifier,_tmpName,_tmpUserID,_tmpCreated,_tmpUnread,_tmpIsEncrypted,_tmpIsFavorite,_tmpImage,_tmpMemberIDs,_tmpMembersWithoutKeys,_tmpMembersWithoutKeysCount,_tmpMuted,_tmpLastAction,_tmpLastMembersUpdate,_tmpServiceTimestamp,_tmpKeyRequested,_tmpIsLiteObject,_tmpEncryptionKey,_tmpEncryptionKeySignature,_tmpSignatureExpiry,_tmpEncryptionKeySenderID,_tmpEncryptionKeySignatureStatus,_tmpMemberCount,_tmpDeletedMemberCount,_tmpCryptoProperties)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Returns the pooled query to Room's pool when the callable object is garbage-collected. The
      // Flow may rerun the query for as long as it is collected, so the query cannot be released
      // earlier.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Blocking batch update that shares the update adapter and one transaction; a constraint failure
   * on any entity rolls back all of them.
   */
  public override fun updateVarargs(vararg entities: BroadcastList_Room) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfBroadcastList_Room.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Vararg form of upsertAll with the same per-entity insert-or-update behavior.
   */
  public override suspend fun upsert(vararg broadcastLists: BroadcastList_Room) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __upsertionAdapterOfBroadcastList_Room.upsert(broadcastLists)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Emits every stored row whose id is among the arguments, in whatever order SQLite returns them,
   * not argument order. Ids with no row are simply absent, and a repeated argument does not repeat
   * its row.
   */
  public override fun observeByIds(vararg broadcastID: Long): Flow<List<BroadcastList_Room>> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM BroadcastList WHERE broadcastID IN (")
    val _inputSize: Int = broadcastID.size
    // Example: three ids give "SELECT * FROM BroadcastList WHERE broadcastID IN (?,?,?)" and an
    // argument count of 3. With no ids the list is empty and the Flow emits empty lists.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Arguments are bound left to right from index 1, matching the placeholders one for one.
    for (_item: Long in broadcastID) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    return CoroutinesRoom.createFlow(__db, false, arrayOf("BroadcastList"), object : Callable<List<BroadcastList_Room>> {
      public override fun call(): List<BroadcastList_Room> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "broadcastID")
          val _cursorIndexOfUniqueIdentifier: Int = getColumnIndexOrThrow(_cursor, "uniqueIdentifier")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
          val _cursorIndexOfCreated: Int = getColumnIndexOrThrow(_cursor, "created")
          val _cursorIndexOfUnread: Int = getColumnIndexOrThrow(_cursor, "unread")
          val _cursorIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_cursor, "isEncrypted")
          val _cursorIndexOfIsFavorite: Int = getColumnIndexOrThrow(_cursor, "isFavorite")
          val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
          val _cursorIndexOfMemberIDs: Int = getColumnIndexOrThrow(_cursor, "memberIDs")
          val _cursorIndexOfMembersWithoutKeys: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeys")
          val _cursorIndexOfMembersWithoutKeysCount: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeysCount")
          val _cursorIndexOfMuted: Int = getColumnIndexOrThrow(_cursor, "muted")
          val _cursorIndexOfLastAction: Int = getColumnIndexOrThrow(_cursor, "lastAction")
          val _cursorIndexOfLastMembersUpdate: Int = getColumnIndexOrThrow(_cursor, "lastMembersUpdate")
          val _cursorIndexOfServiceTimestamp: Int = getColumnIndexOrThrow(_cursor, "serviceTimestamp")
          val _cursorIndexOfKeyRequested: Int = getColumnIndexOrThrow(_cursor, "keyRequested")
          val _cursorIndexOfIsLiteObject: Int = getColumnIndexOrThrow(_cursor, "isLiteObject")
          val _cursorIndexOfEncryptionKey: Int = getColumnIndexOrThrow(_cursor, "encryptionKey")
          val _cursorIndexOfEncryptionKeySignature: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignature")
          val _cursorIndexOfSignatureExpiry: Int = getColumnIndexOrThrow(_cursor, "signatureExpiry")
          val _cursorIndexOfEncryptionKeySenderID: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySenderID")
          val _cursorIndexOfEncryptionKeySignatureStatus: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignatureStatus")
          val _cursorIndexOfMemberCount: Int = getColumnIndexOrThrow(_cursor, "memberCount")
          val _cursorIndexOfDeletedMemberCount: Int = getColumnIndexOrThrow(_cursor, "deletedMemberCount")
          val _cursorIndexOfCryptoProperties: Int = getColumnIndexOrThrow(_cursor, "cryptoProperties")
          // The list is presized to the cursor's row count. moveToNext starts before the first
          // row, so an empty cursor skips the loop and the method returns an empty list, never
          // null.
          val _result: MutableList<BroadcastList_Room> = ArrayList<BroadcastList_Room>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: BroadcastList_Room
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpUniqueIdentifier: String?
            if (_cursor.isNull(_cursorIndexOfUniqueIdentifier)) {
              _tmpUniqueIdentifier = null
            } else {
              _tmpUniqueIdentifier = _cursor.getString(_cursorIndexOfUniqueIdentifier)
            }
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpUserID: Long
            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
            val _tmp: Long?
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp = null
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreated)
            }
            val _tmpCreated: APIDate? = __converters.longToApiDate(_tmp)
            val _tmpUnread: Int
            _tmpUnread = _cursor.getInt(_cursorIndexOfUnread)
            val _tmpIsEncrypted: Boolean?
            val _tmp_1: Int?
            if (_cursor.isNull(_cursorIndexOfIsEncrypted)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsEncrypted)
            }
            _tmpIsEncrypted = if (_tmp_1 == null) null else _tmp_1 != 0
            val _tmpIsFavorite: Boolean?
            val _tmp_2: Int?
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite)
            }
            _tmpIsFavorite = if (_tmp_2 == null) null else _tmp_2 != 0
            val _tmpImage: String?
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage)
            }
            val _tmpMemberIDs: ArrayList<Long>?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfMemberIDs)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfMemberIDs)
            }
            _tmpMemberIDs = if (_tmp_3 == null) null else __converters.stringToLongArrayList(_tmp_3)
            val _tmpMembersWithoutKeys: ArrayList<Long>?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfMembersWithoutKeys)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMembersWithoutKeys)
            }
            _tmpMembersWithoutKeys = if (_tmp_4 == null) null else __converters.stringToLongArrayList(_tmp_4)
            val _tmpMembersWithoutKeysCount: Long
            _tmpMembersWithoutKeysCount = _cursor.getLong(_cursorIndexOfMembersWithoutKeysCount)
            val _tmp_5: Long?
            if (_cursor.isNull(_cursorIndexOfMuted)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfMuted)
            }
            val _tmpMuted: APIDate? = __converters.longToApiDate(_tmp_5)
            val _tmp_6: Long?
            if (_cursor.isNull(_cursorIndexOfLastAction)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfLastAction)
            }
            val _tmpLastAction: APIDate? = __converters.longToApiDate(_tmp_6)
            val _tmp_7: Long?
            if (_cursor.isNull(_cursorIndexOfLastMembersUpdate)) {
              _tmp_7 = null
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfLastMembersUpdate)
            }
            val _tmpLastMembersUpdate: APIDate? = __converters.longToApiDate(_tmp_7)
            val _tmp_8: Long?
            if (_cursor.isNull(_cursorIndexOfServiceTimestamp)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfServiceTimestamp)
            }
            val _tmpServiceTimestamp: APIDate? = __converters.longToApiDate(_tmp_8)
            val _tmp_9: Long?
            if (_cursor.isNull(_cursorIndexOfKeyRequested)) {
              _tmp_9 = null
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfKeyRequested)
            }
            val _tmpKeyRequested: APIDate? = __converters.longToApiDate(_tmp_9)
            val _tmpIsLiteObject: Boolean
            val _tmp_10: Int
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsLiteObject)
            _tmpIsLiteObject = _tmp_10 != 0
            val _tmpEncryptionKey: ChatEncryptionKey?
            val _tmp_11: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKey)) {
              _tmp_11 = null
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfEncryptionKey)
            }
            _tmpEncryptionKey = __converters.stringToChatEncryptionKey(_tmp_11)
            val _tmpEncryptionKeySignature: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKeySignature)) {
              _tmpEncryptionKeySignature = null
            } else {
              _tmpEncryptionKeySignature = _cursor.getString(_cursorIndexOfEncryptionKeySignature)
            }
            val _tmpSignatureExpiry: APIDate?
            val _tmp_12: Long?
            if (_cursor.isNull(_cursorIndexOfSignatureExpiry)) {
              _tmp_12 = null
            } else {
              _tmp_12 = _cursor.getLong(_cursorIndexOfSignatureExpiry)
            }
            _tmpSignatureExpiry = __converters.longToApiDate(_tmp_12)
            val _tmpEncryptionKeySenderID: Long
            _tmpEncryptionKeySenderID = _cursor.getLong(_cursorIndexOfEncryptionKeySenderID)
            val _tmpEncryptionKeySignatureStatus: ChatAccessSignatureStatus?
            val _tmp_13: String
            _tmp_13 = _cursor.getString(_cursorIndexOfEncryptionKeySignatureStatus)
            _tmpEncryptionKeySignatureStatus = __converters.stringToAccessSignatureStatus(_tmp_13)
            val _tmpMemberCount: Long
            _tmpMemberCount = _cursor.getLong(_cursorIndexOfMemberCount)
            val _tmpDeletedMemberCount: Long
            _tmpDeletedMemberCount = _cursor.getLong(_cursorIndexOfDeletedMemberCount)
            val _tmpCryptoProperties: CryptoProperties?
            val _tmp_14: String?
            if (_cursor.isNull(_cursorIndexOfCryptoProperties)) {
              _tmp_14 = null
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfCryptoProperties)
            }
            _tmpCryptoProperties = __converters.stringToCryptoProperties(_tmp_14)
            // Same positional constructor call as in observeById; all four readers must stay
            // identical when fields change.
            _item_1 = BroadcastList_Room(_tmpId,_tmpUniqueIdentifier,_tmpName,_tmpUserID,_tmpCreated,_tmpUnread,_tmpIsEncrypted,_tmpIsFavorite,_tmpImage,_tmpMemberIDs,_tmpMembersWithoutKeys,_tmpMembersWithoutKeysCount,_tmpMuted,_tmpLastAction,_tmpLastMembersUpdate,_tmpServiceTimestamp,_tmpKeyRequested,_tmpIsLiteObject,_tmpEncryptionKey,_tmpEncryptionKeySignature,_tmpSignatureExpiry,_tmpEncryptionKeySenderID,_tmpEncryptionKeySignatureStatus,_tmpMemberCount,_tmpDeletedMemberCount,_tmpCryptoProperties)
            _result.add(_item_1)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Releases this Flow's own pooled statement, sized for its argument count, once the callable
      // is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Emits every row of the table, in no guaranteed order, and re-emits after any write to it.
   */
  public override fun observeAll(): Flow<List<BroadcastList_Room>> {
    val _sql: String = "SELECT * FROM BroadcastList"
    // The query has no placeholders, so nothing is bound before the Flow starts.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("BroadcastList"), object : Callable<List<BroadcastList_Room>> {
      public override fun call(): List<BroadcastList_Room> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "broadcastID")
          val _cursorIndexOfUniqueIdentifier: Int = getColumnIndexOrThrow(_cursor, "uniqueIdentifier")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
          val _cursorIndexOfCreated: Int = getColumnIndexOrThrow(_cursor, "created")
          val _cursorIndexOfUnread: Int = getColumnIndexOrThrow(_cursor, "unread")
          val _cursorIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_cursor, "isEncrypted")
          val _cursorIndexOfIsFavorite: Int = getColumnIndexOrThrow(_cursor, "isFavorite")
          val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
          val _cursorIndexOfMemberIDs: Int = getColumnIndexOrThrow(_cursor, "memberIDs")
          val _cursorIndexOfMembersWithoutKeys: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeys")
          val _cursorIndexOfMembersWithoutKeysCount: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeysCount")
          val _cursorIndexOfMuted: Int = getColumnIndexOrThrow(_cursor, "muted")
          val _cursorIndexOfLastAction: Int = getColumnIndexOrThrow(_cursor, "lastAction")
          val _cursorIndexOfLastMembersUpdate: Int = getColumnIndexOrThrow(_cursor, "lastMembersUpdate")
          val _cursorIndexOfServiceTimestamp: Int = getColumnIndexOrThrow(_cursor, "serviceTimestamp")
          val _cursorIndexOfKeyRequested: Int = getColumnIndexOrThrow(_cursor, "keyRequested")
          val _cursorIndexOfIsLiteObject: Int = getColumnIndexOrThrow(_cursor, "isLiteObject")
          val _cursorIndexOfEncryptionKey: Int = getColumnIndexOrThrow(_cursor, "encryptionKey")
          val _cursorIndexOfEncryptionKeySignature: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignature")
          val _cursorIndexOfSignatureExpiry: Int = getColumnIndexOrThrow(_cursor, "signatureExpiry")
          val _cursorIndexOfEncryptionKeySenderID: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySenderID")
          val _cursorIndexOfEncryptionKeySignatureStatus: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignatureStatus")
          val _cursorIndexOfMemberCount: Int = getColumnIndexOrThrow(_cursor, "memberCount")
          val _cursorIndexOfDeletedMemberCount: Int = getColumnIndexOrThrow(_cursor, "deletedMemberCount")
          val _cursorIndexOfCryptoProperties: Int = getColumnIndexOrThrow(_cursor, "cryptoProperties")
          val _result: MutableList<BroadcastList_Room> = ArrayList<BroadcastList_Room>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: BroadcastList_Room
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpUniqueIdentifier: String?
            if (_cursor.isNull(_cursorIndexOfUniqueIdentifier)) {
              _tmpUniqueIdentifier = null
            } else {
              _tmpUniqueIdentifier = _cursor.getString(_cursorIndexOfUniqueIdentifier)
            }
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpUserID: Long
            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
            val _tmp: Long?
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp = null
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreated)
            }
            val _tmpCreated: APIDate? = __converters.longToApiDate(_tmp)
            val _tmpUnread: Int
            _tmpUnread = _cursor.getInt(_cursorIndexOfUnread)
            val _tmpIsEncrypted: Boolean?
            val _tmp_1: Int?
            if (_cursor.isNull(_cursorIndexOfIsEncrypted)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsEncrypted)
            }
            _tmpIsEncrypted = if (_tmp_1 == null) null else _tmp_1 != 0
            val _tmpIsFavorite: Boolean?
            val _tmp_2: Int?
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite)
            }
            _tmpIsFavorite = if (_tmp_2 == null) null else _tmp_2 != 0
            val _tmpImage: String?
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage)
            }
            val _tmpMemberIDs: ArrayList<Long>?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfMemberIDs)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfMemberIDs)
            }
            _tmpMemberIDs = if (_tmp_3 == null) null else __converters.stringToLongArrayList(_tmp_3)
            val _tmpMembersWithoutKeys: ArrayList<Long>?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfMembersWithoutKeys)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMembersWithoutKeys)
            }
            _tmpMembersWithoutKeys = if (_tmp_4 == null) null else __converters.stringToLongArrayList(_tmp_4)
            val _tmpMembersWithoutKeysCount: Long
            _tmpMembersWithoutKeysCount = _cursor.getLong(_cursorIndexOfMembersWithoutKeysCount)
            val _tmp_5: Long?
            if (_cursor.isNull(_cursorIndexOfMuted)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfMuted)
            }
            val _tmpMuted: APIDate? = __converters.longToApiDate(_tmp_5)
            val _tmp_6: Long?
            if (_cursor.isNull(_cursorIndexOfLastAction)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfLastAction)
            }
            val _tmpLastAction: APIDate? = __converters.longToApiDate(_tmp_6)
            val _tmp_7: Long?
            if (_cursor.isNull(_cursorIndexOfLastMembersUpdate)) {
              _tmp_7 = null
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfLastMembersUpdate)
            }
            val _tmpLastMembersUpdate: APIDate? = __converters.longToApiDate(_tmp_7)
            val _tmp_8: Long?
            if (_cursor.isNull(_cursorIndexOfServiceTimestamp)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfServiceTimestamp)
            }
            val _tmpServiceTimestamp: APIDate? = __converters.longToApiDate(_tmp_8)
            val _tmp_9: Long?
            if (_cursor.isNull(_cursorIndexOfKeyRequested)) {
              _tmp_9 = null
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfKeyRequested)
            }
            val _tmpKeyRequested: APIDate? = __converters.longToApiDate(_tmp_9)
            val _tmpIsLiteObject: Boolean
            val _tmp_10: Int
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsLiteObject)
            _tmpIsLiteObject = _tmp_10 != 0
            val _tmpEncryptionKey: ChatEncryptionKey?
            val _tmp_11: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKey)) {
              _tmp_11 = null
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfEncryptionKey)
            }
            _tmpEncryptionKey = __converters.stringToChatEncryptionKey(_tmp_11)
            val _tmpEncryptionKeySignature: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKeySignature)) {
              _tmpEncryptionKeySignature = null
            } else {
              _tmpEncryptionKeySignature = _cursor.getString(_cursorIndexOfEncryptionKeySignature)
            }
            val _tmpSignatureExpiry: APIDate?
            val _tmp_12: Long?
            if (_cursor.isNull(_cursorIndexOfSignatureExpiry)) {
              _tmp_12 = null
            } else {
              _tmp_12 = _cursor.getLong(_cursorIndexOfSignatureExpiry)
            }
            _tmpSignatureExpiry = __converters.longToApiDate(_tmp_12)
            val _tmpEncryptionKeySenderID: Long
            _tmpEncryptionKeySenderID = _cursor.getLong(_cursorIndexOfEncryptionKeySenderID)
            val _tmpEncryptionKeySignatureStatus: ChatAccessSignatureStatus?
            val _tmp_13: String
            _tmp_13 = _cursor.getString(_cursorIndexOfEncryptionKeySignatureStatus)
            _tmpEncryptionKeySignatureStatus = __converters.stringToAccessSignatureStatus(_tmp_13)
            val _tmpMemberCount: Long
            _tmpMemberCount = _cursor.getLong(_cursorIndexOfMemberCount)
            val _tmpDeletedMemberCount: Long
            _tmpDeletedMemberCount = _cursor.getLong(_cursorIndexOfDeletedMemberCount)
            val _tmpCryptoProperties: CryptoProperties?
            val _tmp_14: String?
            if (_cursor.isNull(_cursorIndexOfCryptoProperties)) {
              _tmp_14 = null
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfCryptoProperties)
            }
            _tmpCryptoProperties = __converters.stringToCryptoProperties(_tmp_14)
            _item = BroadcastList_Room(_tmpId,_tmpUniqueIdentifier,_tmpName,_tmpUserID,_tmpCreated,_tmpUnread,_tmpIsEncrypted,_tmpIsFavorite,_tmpImage,_tmpMemberIDs,_tmpMembersWithoutKeys,_tmpMembersWithoutKeysCount,_tmpMuted,_tmpLastAction,_tmpLastMembersUpdate,_tmpServiceTimestamp,_tmpKeyRequested,_tmpIsLiteObject,_tmpEncryptionKey,_tmpEncryptionKeySignature,_tmpSignatureExpiry,_tmpEncryptionKeySenderID,_tmpEncryptionKeySignatureStatus,_tmpMemberCount,_tmpDeletedMemberCount,_tmpCryptoProperties)
            _result.add(_item)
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
   * Same SQL, binding and mapping as observeById, so both emit the same value for the same id.
   * Deleting that row makes the next emission null.
   */
  public override fun observeSingleById(broadcastID: Long): Flow<BroadcastList_Room?> {
    val _sql: String = "SELECT * FROM BroadcastList WHERE broadcastID = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, broadcastID)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("BroadcastList"), object : Callable<BroadcastList_Room?> {
      public override fun call(): BroadcastList_Room? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "broadcastID")
          val _cursorIndexOfUniqueIdentifier: Int = getColumnIndexOrThrow(_cursor, "uniqueIdentifier")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfUserID: Int = getColumnIndexOrThrow(_cursor, "userID")
          val _cursorIndexOfCreated: Int = getColumnIndexOrThrow(_cursor, "created")
          val _cursorIndexOfUnread: Int = getColumnIndexOrThrow(_cursor, "unread")
          val _cursorIndexOfIsEncrypted: Int = getColumnIndexOrThrow(_cursor, "isEncrypted")
          val _cursorIndexOfIsFavorite: Int = getColumnIndexOrThrow(_cursor, "isFavorite")
          val _cursorIndexOfImage: Int = getColumnIndexOrThrow(_cursor, "image")
          val _cursorIndexOfMemberIDs: Int = getColumnIndexOrThrow(_cursor, "memberIDs")
          val _cursorIndexOfMembersWithoutKeys: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeys")
          val _cursorIndexOfMembersWithoutKeysCount: Int = getColumnIndexOrThrow(_cursor, "membersWithoutKeysCount")
          val _cursorIndexOfMuted: Int = getColumnIndexOrThrow(_cursor, "muted")
          val _cursorIndexOfLastAction: Int = getColumnIndexOrThrow(_cursor, "lastAction")
          val _cursorIndexOfLastMembersUpdate: Int = getColumnIndexOrThrow(_cursor, "lastMembersUpdate")
          val _cursorIndexOfServiceTimestamp: Int = getColumnIndexOrThrow(_cursor, "serviceTimestamp")
          val _cursorIndexOfKeyRequested: Int = getColumnIndexOrThrow(_cursor, "keyRequested")
          val _cursorIndexOfIsLiteObject: Int = getColumnIndexOrThrow(_cursor, "isLiteObject")
          val _cursorIndexOfEncryptionKey: Int = getColumnIndexOrThrow(_cursor, "encryptionKey")
          val _cursorIndexOfEncryptionKeySignature: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignature")
          val _cursorIndexOfSignatureExpiry: Int = getColumnIndexOrThrow(_cursor, "signatureExpiry")
          val _cursorIndexOfEncryptionKeySenderID: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySenderID")
          val _cursorIndexOfEncryptionKeySignatureStatus: Int = getColumnIndexOrThrow(_cursor, "encryptionKeySignatureStatus")
          val _cursorIndexOfMemberCount: Int = getColumnIndexOrThrow(_cursor, "memberCount")
          val _cursorIndexOfDeletedMemberCount: Int = getColumnIndexOrThrow(_cursor, "deletedMemberCount")
          val _cursorIndexOfCryptoProperties: Int = getColumnIndexOrThrow(_cursor, "cryptoProperties")
          val _result: BroadcastList_Room?
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpUniqueIdentifier: String?
            if (_cursor.isNull(_cursorIndexOfUniqueIdentifier)) {
              _tmpUniqueIdentifier = null
            } else {
              _tmpUniqueIdentifier = _cursor.getString(_cursorIndexOfUniqueIdentifier)
            }
            val _tmpName: String
            _tmpName = _cursor.getString(_cursorIndexOfName)
            val _tmpUserID: Long
            _tmpUserID = _cursor.getLong(_cursorIndexOfUserID)
            val _tmp: Long?
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp = null
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfCreated)
            }
            val _tmpCreated: APIDate? = __converters.longToApiDate(_tmp)
            val _tmpUnread: Int
            _tmpUnread = _cursor.getInt(_cursorIndexOfUnread)
            val _tmpIsEncrypted: Boolean?
            val _tmp_1: Int?
            if (_cursor.isNull(_cursorIndexOfIsEncrypted)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsEncrypted)
            }
            _tmpIsEncrypted = if (_tmp_1 == null) null else _tmp_1 != 0
            val _tmpIsFavorite: Boolean?
            val _tmp_2: Int?
            if (_cursor.isNull(_cursorIndexOfIsFavorite)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorite)
            }
            _tmpIsFavorite = if (_tmp_2 == null) null else _tmp_2 != 0
            val _tmpImage: String?
            if (_cursor.isNull(_cursorIndexOfImage)) {
              _tmpImage = null
            } else {
              _tmpImage = _cursor.getString(_cursorIndexOfImage)
            }
            val _tmpMemberIDs: ArrayList<Long>?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfMemberIDs)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfMemberIDs)
            }
            _tmpMemberIDs = if (_tmp_3 == null) null else __converters.stringToLongArrayList(_tmp_3)
            val _tmpMembersWithoutKeys: ArrayList<Long>?
            val _tmp_4: String?
            if (_cursor.isNull(_cursorIndexOfMembersWithoutKeys)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfMembersWithoutKeys)
            }
            _tmpMembersWithoutKeys = if (_tmp_4 == null) null else __converters.stringToLongArrayList(_tmp_4)
            val _tmpMembersWithoutKeysCount: Long
            _tmpMembersWithoutKeysCount = _cursor.getLong(_cursorIndexOfMembersWithoutKeysCount)
            val _tmp_5: Long?
            if (_cursor.isNull(_cursorIndexOfMuted)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _cursor.getLong(_cursorIndexOfMuted)
            }
            val _tmpMuted: APIDate? = __converters.longToApiDate(_tmp_5)
            val _tmp_6: Long?
            if (_cursor.isNull(_cursorIndexOfLastAction)) {
              _tmp_6 = null
            } else {
              _tmp_6 = _cursor.getLong(_cursorIndexOfLastAction)
            }
            val _tmpLastAction: APIDate? = __converters.longToApiDate(_tmp_6)
            val _tmp_7: Long?
            if (_cursor.isNull(_cursorIndexOfLastMembersUpdate)) {
              _tmp_7 = null
            } else {
              _tmp_7 = _cursor.getLong(_cursorIndexOfLastMembersUpdate)
            }
            val _tmpLastMembersUpdate: APIDate? = __converters.longToApiDate(_tmp_7)
            val _tmp_8: Long?
            if (_cursor.isNull(_cursorIndexOfServiceTimestamp)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _cursor.getLong(_cursorIndexOfServiceTimestamp)
            }
            val _tmpServiceTimestamp: APIDate? = __converters.longToApiDate(_tmp_8)
            val _tmp_9: Long?
            if (_cursor.isNull(_cursorIndexOfKeyRequested)) {
              _tmp_9 = null
            } else {
              _tmp_9 = _cursor.getLong(_cursorIndexOfKeyRequested)
            }
            val _tmpKeyRequested: APIDate? = __converters.longToApiDate(_tmp_9)
            val _tmpIsLiteObject: Boolean
            val _tmp_10: Int
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsLiteObject)
            _tmpIsLiteObject = _tmp_10 != 0
            val _tmpEncryptionKey: ChatEncryptionKey?
            val _tmp_11: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKey)) {
              _tmp_11 = null
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfEncryptionKey)
            }
            _tmpEncryptionKey = __converters.stringToChatEncryptionKey(_tmp_11)
            val _tmpEncryptionKeySignature: String?
            if (_cursor.isNull(_cursorIndexOfEncryptionKeySignature)) {
              _tmpEncryptionKeySignature = null
            } else {
              _tmpEncryptionKeySignature = _cursor.getString(_cursorIndexOfEncryptionKeySignature)
            }
            val _tmpSignatureExpiry: APIDate?
            val _tmp_12: Long?
            if (_cursor.isNull(_cursorIndexOfSignatureExpiry)) {
              _tmp_12 = null
            } else {
              _tmp_12 = _cursor.getLong(_cursorIndexOfSignatureExpiry)
            }
            _tmpSignatureExpiry = __converters.longToApiDate(_tmp_12)
            val _tmpEncryptionKeySenderID: Long
            _tmpEncryptionKeySenderID = _cursor.getLong(_cursorIndexOfEncryptionKeySenderID)
            val _tmpEncryptionKeySignatureStatus: ChatAccessSignatureStatus?
            val _tmp_13: String
            _tmp_13 = _cursor.getString(_cursorIndexOfEncryptionKeySignatureStatus)
            _tmpEncryptionKeySignatureStatus = __converters.stringToAccessSignatureStatus(_tmp_13)
            val _tmpMemberCount: Long
            _tmpMemberCount = _cursor.getLong(_cursorIndexOfMemberCount)
            val _tmpDeletedMemberCount: Long
            _tmpDeletedMemberCount = _cursor.getLong(_cursorIndexOfDeletedMemberCount)
            val _tmpCryptoProperties: CryptoProperties?
            val _tmp_14: String?
            if (_cursor.isNull(_cursorIndexOfCryptoProperties)) {
              _tmp_14 = null
            } else {
              _tmp_14 = _cursor.getString(_cursorIndexOfCryptoProperties)
            }
            _tmpCryptoProperties = __converters.stringToCryptoProperties(_tmp_14)
            _result = BroadcastList_Room(_tmpId,_tmpUniqueIdentifier,_tmpName,_tmpUserID,_tmpCreated,_tmpUnread,_tmpIsEncrypted,_tmpIsFavorite,_tmpImage,_tmpMemberIDs,_tmpMembersWithoutKeys,_tmpMembersWithoutKeysCount,_tmpMuted,_tmpLastAction,_tmpLastMembersUpdate,_tmpServiceTimestamp,_tmpKeyRequested,_tmpIsLiteObject,_tmpEncryptionKey,_tmpEncryptionKeySignature,_tmpSignatureExpiry,_tmpEncryptionKeySenderID,_tmpEncryptionKeySignatureStatus,_tmpMemberCount,_tmpDeletedMemberCount,_tmpCryptoProperties)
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
   * Deletes every row whose id is in the array, in one transaction; ids with no row are ignored.
   * The SQL is built inside call, so its placeholder count matches the array at run time.
   */
  public override suspend fun deleteByIds(broadcastIDs: LongArray) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stringBuilder: StringBuilder = newStringBuilder()
        // Example: [3, 8] gives "DELETE FROM BroadcastList WHERE broadcastID in(?,?)", with 3 at
        // index 1 and 8 at index 2.
        _stringBuilder.append("DELETE FROM BroadcastList WHERE broadcastID in(")
        val _inputSize: Int = broadcastIDs.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // A new statement is compiled on each call because the placeholder count varies; it is not
        // one of the shared statements.
        val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
        var _argIndex: Int = 1
        for (_item: Long in broadcastIDs) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // Binding happens before beginTransaction; only the delete itself runs inside the
        // transaction.
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Deletes one row by id in a transaction, using the shared compiled statement; an id with no row
   * deletes nothing.
   */
  public override suspend fun deleteById(broadcastID: Long) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // Each acquire is paired with the release in the outer finally, so the statement returns
        // to the shared slot even if the delete throws.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteById.acquire()
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, broadcastID)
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
  }

  /**
   * Empties the table in one transaction. Any open Flow from the observe methods then re-emits,
   * with null or an empty list.
   */
  public override suspend fun clear() {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
        try {
          __db.beginTransaction()
          try {
            _stmt.executeUpdateDelete()
            __db.setTransactionSuccessful()
          } finally {
            __db.endTransaction()
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt)
        }
      }
    })
  }

  /**
   * Keeps only rows whose ids are in the list and deletes the rest. With an empty list the SQL
   * ends in NOT in(), which SQLite evaluates as true for every row, so the whole table is cleared.
   */
  public override suspend fun deleteAllExcept(broadcastIDs: List<Long>) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        val _stringBuilder: StringBuilder = newStringBuilder()
        // Example: [5, 9] becomes "DELETE FROM BroadcastList WHERE broadcastID NOT in(?,?)",
        // leaving at most rows 5 and 9.
        _stringBuilder.append("DELETE FROM BroadcastList WHERE broadcastID NOT in(")
        val _inputSize: Int = broadcastIDs.size
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
        var _argIndex: Int = 1
        for (_item: Long in broadcastIDs) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        __db.beginTransaction()
        try {
          // The deleted-row count returned here is discarded, so callers cannot tell how many rows
          // were removed.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Collection form of update: same adapter and one transaction, with rows that have no match left
   * untouched.
   */
  public override suspend fun updateAll(broadcastLists: Collection<BroadcastList_Room>) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __updateAdapterOfBroadcastList_Room.handleMultiple(broadcastLists)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Collection form of delete, matching rows by id only, in one transaction.
   */
  public override suspend fun deleteAll(broadcastLists: Collection<BroadcastList_Room>) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __deletionAdapterOfBroadcastList_Room.handleMultiple(broadcastLists)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Blocking collection update. Like the other blocking methods, it runs on the caller's thread
   * after the suspending-transaction check.
   */
  public override fun updateCollection(entities: Collection<BroadcastList_Room>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfBroadcastList_Room.handleMultiple(entities)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  /**
   * Collection form of insert, using the REPLACE adapter in one transaction.
   */
  public override suspend fun insertAll(broadcastLists: Collection<BroadcastList_Room>) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertionAdapterOfBroadcastList_Room_1.insert(broadcastLists)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Collection form of insertOrIgnore, using the same insertion adapter and one transaction.
   */
  public override suspend fun insertOrIgnoreAll(broadcastLists: Collection<BroadcastList_Room>) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertionAdapterOfBroadcastList_Room.insert(broadcastLists)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Companion that holds only the static converter query below.
   */
  public companion object {
    /**
     * Reports no converter classes to be supplied from outside; the RoomConverters used here is
     * created by the class itself.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}

/*
 * Overwrites the stored Conversations row whose conversation_id equals the entity's
 * conversationIdValue, setting all 25 columns from the entity. Room's update adapter compiles
 * createQuery once, calls bind for each entity and reports how many rows changed, which is 0 when
 * no row has that id. bind fills ?1 to ?25 in the same order and with the same conversions as the
 * insert adapters. It then binds the key again at ?26 for the WHERE clause. With OR ABORT, a
 * constraint violation stops the statement, undoes its changes and throws instead of replacing or
 * skipping rows.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.Conversation_Room
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.channel.CryptoProperties
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey

/**
 * converters is reached through the DAO so each column here is encoded exactly as the insert
 * adapters encode it.
 */
internal class ConversationUpdateAdapter(
    database: RoomDatabase,
    private val `__dao`: ConversationDao_Impl,
) : EntityDeletionOrUpdateAdapter<Conversation_Room>(database) {
  /**
   * There are 26 placeholders: 25 for SET in column order and a final one for the WHERE key.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `Conversations` SET `conversation_id` = ?,`uniqueIdentifier` = ?,`name` = ?,`memberIDs` = ?,`image` = ?,`unread` = ?,`isEncrypted` = ?,`isFavorite` = ?,`membersWithoutKeys` = ?,`membersWithoutKeysCount` = ?,`chat_muted` = ?,`lastAction` = ?,`lastMembersUpdate` = ?,`serviceTimestamp` = ?,`keyRequested` = ?,`deletedMemberCount` = ?,`memberCount` = ?,`isLiteObject` = ?,`encryptionKey` = ?,`encryptionKeySignature` = ?,`signatureExpiry` = ?,`encryptionKeySenderID` = ?,`encryptionKeySignatureStatus` = ?,`cryptoProperties` = ?,`created` = ? WHERE `conversation_id` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, entity: Conversation_Room) {
    // ?1 rewrites conversation_id with the same value that ?26 uses to find the row, so an update
    // never moves a row to another id.
    statement.bindLong(1, entity.conversationIdValue)
    val _tmpUniqueIdentifier: String? = entity.uniqueIdentifier
    if (_tmpUniqueIdentifier == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, _tmpUniqueIdentifier)
    }
    // name has no null branch, so the update always writes text to that column.
    statement.bindString(3, entity.name)
    val _tmp: List<Long> = entity.memberIDs
    // A null result from the list converter clears the column to NULL.
    val _tmp_1: String? = __dao.converters.memberIdsToString(_tmp)
    if (_tmp_1 == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmp_1)
    }
    val _tmpImage: String? = entity.image
    if (_tmpImage == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, _tmpImage)
    }
    statement.bindLong(6, entity.unread)
    // true sets the column to 1, false sets it to 0, and null sets it to NULL, so updating with
    // encryptedFlag = null erases a stored 1.
    val _tmpEncryptedFlag: Boolean? = entity.encryptedFlag
    val _tmp_2: Int?
    if (_tmpEncryptedFlag == null) {
      _tmp_2 = null
    } else {
      _tmp_2 = if (_tmpEncryptedFlag) 1 else 0
    }
    if (_tmp_2 == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmp_2.toLong())
    }
    val _tmpFavoriteFlag: Boolean? = entity.favoriteFlag
    val _tmp_3: Int?
    if (_tmpFavoriteFlag == null) {
      _tmp_3 = null
    } else {
      _tmp_3 = if (_tmpFavoriteFlag) 1 else 0
    }
    if (_tmp_3 == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, _tmp_3.toLong())
    }
    val _tmp_4: List<Long> = entity.membersWithoutKeysList
    val _tmp_5: String? = __dao.converters.memberIdsToString(_tmp_4)
    if (_tmp_5 == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, _tmp_5)
    }
    // The count at ?10 is written as the entity holds it, independent of the list at ?9.
    statement.bindLong(10, entity.membersWithoutKeysCount3)
    val _tmpMuted: APIDate? = entity.muted
    // Date fields become integers from dateToLong, or NULL when it yields null; columns 11 to 15,
    // 21 and 25 follow this.
    val _tmp_6: Long? = __dao.converters.dateToLong(_tmpMuted)
    if (_tmp_6 == null) {
      statement.bindNull(11)
    } else {
      statement.bindLong(11, _tmp_6)
    }
    val _tmpLastActionValue: APIDate? = entity.lastActionValue
    val _tmp_7: Long? = __dao.converters.dateToLong(_tmpLastActionValue)
    if (_tmp_7 == null) {
      statement.bindNull(12)
    } else {
      statement.bindLong(12, _tmp_7)
    }
    val _tmpLastMembersUpdate: APIDate? = entity.lastMembersUpdate
    val _tmp_8: Long? = __dao.converters.dateToLong(_tmpLastMembersUpdate)
    if (_tmp_8 == null) {
      statement.bindNull(13)
    } else {
      statement.bindLong(13, _tmp_8)
    }
    val _tmpServiceTimestamp: APIDate? = entity.serviceTimestamp
    val _tmp_9: Long? = __dao.converters.dateToLong(_tmpServiceTimestamp)
    if (_tmp_9 == null) {
      statement.bindNull(14)
    } else {
      statement.bindLong(14, _tmp_9)
    }
    val _tmpKeyRequestedValue: APIDate? = entity.keyRequestedValue
    val _tmp_10: Long? = __dao.converters.dateToLong(_tmpKeyRequestedValue)
    if (_tmp_10 == null) {
      statement.bindNull(15)
    } else {
      statement.bindLong(15, _tmp_10)
    }
    statement.bindLong(16, entity.deletedMemberCount)
    statement.bindLong(17, entity.memberCountValue)
    // Column 18 always receives 0 or 1, because the lite flag cannot be null.
    val _tmp_11: Int = if (entity.isLiteObjectFlag) 1 else 0
    statement.bindLong(18, _tmp_11.toLong())
    val _tmpEncryptionKey: ChatEncryptionKey? = entity.encryptionKey
    // A null key result clears the stored key column to NULL.
    val _tmp_12: String? = __dao.converters.encryptionKeyToString(_tmpEncryptionKey)
    if (_tmp_12 == null) {
      statement.bindNull(19)
    } else {
      statement.bindString(19, _tmp_12)
    }
    val _tmpEncryptionKeySignatureValue: String? = entity.encryptionKeySignatureValue
    if (_tmpEncryptionKeySignatureValue == null) {
      statement.bindNull(20)
    } else {
      statement.bindString(20, _tmpEncryptionKeySignatureValue)
    }
    val _tmpSignatureExpiry: APIDate? = entity.signatureExpiry
    val _tmp_13: Long? = __dao.converters.dateToLong(_tmpSignatureExpiry)
    if (_tmp_13 == null) {
      statement.bindNull(21)
    } else {
      statement.bindLong(21, _tmp_13)
    }
    statement.bindLong(22, entity.encryptionKeySenderIdValue)
    // Column 23 is always written as text, since the status has no null branch.
    statement.bindString(23, __dao.converters.signatureStatusToString(entity.encryptionKeySignatureStatusValue))
    val _tmpCryptoProperties: CryptoProperties? = entity.cryptoProperties
    val _tmp_14: String? = __dao.converters.cryptoPropertiesToString(_tmpCryptoProperties)
    if (_tmp_14 == null) {
      statement.bindNull(24)
    } else {
      statement.bindString(24, _tmp_14)
    }
    val _tmpCreated: APIDate? = entity.created
    val _tmp_15: Long? = __dao.converters.dateToLong(_tmpCreated)
    if (_tmp_15 == null) {
      statement.bindNull(25)
    } else {
      statement.bindLong(25, _tmp_15)
    }
    // The WHERE key comes from the entity's current conversationIdValue, so an entity whose id has
    // no row updates nothing.
    statement.bindLong(26, entity.conversationIdValue)
  }
}

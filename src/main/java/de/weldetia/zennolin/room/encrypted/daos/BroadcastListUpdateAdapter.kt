/*
 * Overwrites every column of the BroadcastList row whose broadcastID equals the entity's own.
 * Entities with no matching row change nothing. Room's update adapter compiles the statement once.
 * For each entity it calls bind, which fills 26 SET values and the key at index 27, then runs the
 * statement and counts the rows it changed. Because of UPDATE OR ABORT, a constraint violation
 * raises an error and undoes only this statement's change. Earlier statements in the same
 * transaction keep their changes. Non-primitive fields go through the converters on the dao passed
 * in at construction.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.BroadcastList_Room
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.channel.CryptoProperties
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey

/**
 * The dao is held only for dao.__converters, which bind reads for dates, lists, the key, the
 * status and the crypto properties.
 */
class BroadcastListUpdateAdapter(database: RoomDatabase, private val dao: BroadcastListDao_Impl) : EntityDeletionOrUpdateAdapter<BroadcastList_Room>(database) {
  /**
   * SET indexes 1 to 26 follow the listed column order, and the WHERE placeholder is index 27.
   * Changing the column list means renumbering bind to match.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `BroadcastList` SET `broadcastID` = ?,`uniqueIdentifier` = ?,`name` = ?,`userID` = ?,`created` = ?,`unread` = ?,`isEncrypted` = ?,`isFavorite` = ?,`image` = ?,`memberIDs` = ?,`membersWithoutKeys` = ?,`membersWithoutKeysCount` = ?,`muted` = ?,`lastAction` = ?,`lastMembersUpdate` = ?,`serviceTimestamp` = ?,`keyRequested` = ?,`isLiteObject` = ?,`encryptionKey` = ?,`encryptionKeySignature` = ?,`signatureExpiry` = ?,`encryptionKeySenderID` = ?,`encryptionKeySignatureStatus` = ?,`memberCount` = ?,`deletedMemberCount` = ?,`cryptoProperties` = ? WHERE `broadcastID` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, entity: BroadcastList_Room) {
    // Index 1 writes broadcastID from the same value that index 27 matches. The key is therefore
    // rewritten with itself, and an update never moves a row to another ID.
    statement.bindLong(1, entity.broadcastId.toLong())
    val _tmpUniqueIdentifier: String? = entity.uniqueIdentifier
    // NULL is bound explicitly so that a value from the previous entity, left on the reused
    // statement, is not written into this row.
    if (_tmpUniqueIdentifier == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, _tmpUniqueIdentifier)
    }
    // name, the user ID and unread are bound directly with no null handling.
    statement.bindString(3, entity.name)
    statement.bindLong(4, entity.userIdValue)
    val _tmpCreatedDate: APIDate? = entity.createdDate
    // A null from dateToTimestamp sets created to NULL; any other result is stored as that Long.
    val _tmpCreatedDate_1: Long? = dao.__converters.dateToTimestamp(_tmpCreatedDate)
    if (_tmpCreatedDate_1 == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmpCreatedDate_1)
    }
    statement.bindLong(6, entity.unread)
    val _tmpIsEncrypted: Boolean? = entity.isEncrypted
    // The three-state mapping keeps an unknown value distinct from false. For example, true binds
    // 1, false binds 0 and null binds NULL. isFavorite uses the same mapping at index 8.
    val _tmpIsEncrypted_1: Int? = if (_tmpIsEncrypted == null) null else if (_tmpIsEncrypted) 1 else 0
    if (_tmpIsEncrypted_1 == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmpIsEncrypted_1.toLong())
    }
    val _tmpIsFavorite: Boolean? = entity.isFavorite
    val _tmpIsFavorite_1: Int? = if (_tmpIsFavorite == null) null else if (_tmpIsFavorite) 1 else 0
    if (_tmpIsFavorite_1 == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, _tmpIsFavorite_1.toLong())
    }
    val _tmpImage: String? = entity.image
    if (_tmpImage == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, _tmpImage)
    }
    val _tmpMemberIds: List<Long> = entity.memberIds
    // Both member lists use memberIdsToString, here at index 10 and for membersWithoutKeys at
    // index 11, so they share one stored format.
    val _tmpMemberIds_1: String? = dao.__converters.memberIdsToString(_tmpMemberIds)
    if (_tmpMemberIds_1 == null) {
      statement.bindNull(10)
    } else {
      statement.bindString(10, _tmpMemberIds_1)
    }
    val _tmpMembersWithoutKeys: List<Long> = entity.membersWithoutKeys
    val _tmpMembersWithoutKeys_1: String? = dao.__converters.memberIdsToString(_tmpMembersWithoutKeys)
    if (_tmpMembersWithoutKeys_1 == null) {
      statement.bindNull(11)
    } else {
      statement.bindString(11, _tmpMembersWithoutKeys_1)
    }
    // The count is taken from the entity as is. It is not computed from membersWithoutKeys, so an
    // update can store a count that differs from the list's size.
    statement.bindLong(12, entity.membersWithoutKeysCount)
    val _tmpMuted: APIDate? = entity.muted
    // All the remaining date columns, up to signatureExpiry at index 21, use dateToTimestamp with
    // this same NULL-or-Long rule.
    val _tmpMuted_1: Long? = dao.__converters.dateToTimestamp(_tmpMuted)
    if (_tmpMuted_1 == null) {
      statement.bindNull(13)
    } else {
      statement.bindLong(13, _tmpMuted_1)
    }
    val _tmpLastAction: APIDate? = entity.lastAction
    val _tmpLastAction_1: Long? = dao.__converters.dateToTimestamp(_tmpLastAction)
    if (_tmpLastAction_1 == null) {
      statement.bindNull(14)
    } else {
      statement.bindLong(14, _tmpLastAction_1)
    }
    val _tmpLastMembersUpdate: APIDate? = entity.lastMembersUpdate
    val _tmpLastMembersUpdate_1: Long? = dao.__converters.dateToTimestamp(_tmpLastMembersUpdate)
    if (_tmpLastMembersUpdate_1 == null) {
      statement.bindNull(15)
    } else {
      statement.bindLong(15, _tmpLastMembersUpdate_1)
    }
    val _tmpServiceTimestamp: APIDate? = entity.serviceTimestamp
    val _tmpServiceTimestamp_1: Long? = dao.__converters.dateToTimestamp(_tmpServiceTimestamp)
    if (_tmpServiceTimestamp_1 == null) {
      statement.bindNull(16)
    } else {
      statement.bindLong(16, _tmpServiceTimestamp_1)
    }
    val _tmpKeyRequestedDate: APIDate? = entity.keyRequestedDate
    val _tmpKeyRequestedDate_1: Long? = dao.__converters.dateToTimestamp(_tmpKeyRequestedDate)
    if (_tmpKeyRequestedDate_1 == null) {
      statement.bindNull(17)
    } else {
      statement.bindLong(17, _tmpKeyRequestedDate_1)
    }
    // isLiteObject cannot be null, so the column is always set to 1 or 0.
    val _tmpIsLiteObject: Int = if (entity.isLiteObject) 1 else 0
    statement.bindLong(18, _tmpIsLiteObject.toLong())
    val _tmpEncryptionKey: ChatEncryptionKey? = entity.encryptionKey
    // A null from encryptionKeyToString clears the stored key to NULL rather than keeping the old
    // one. This is because an update writes every listed column.
    val _tmpEncryptionKey_1: String? = dao.__converters.encryptionKeyToString(_tmpEncryptionKey)
    if (_tmpEncryptionKey_1 == null) {
      statement.bindNull(19)
    } else {
      statement.bindString(19, _tmpEncryptionKey_1)
    }
    val _tmpEncryptionKeySignature: String? = entity.encryptionKeySignature
    if (_tmpEncryptionKeySignature == null) {
      statement.bindNull(20)
    } else {
      statement.bindString(20, _tmpEncryptionKeySignature)
    }
    val _tmpSignatureExpiry: APIDate? = entity.signatureExpiry
    val _tmpSignatureExpiry_1: Long? = dao.__converters.dateToTimestamp(_tmpSignatureExpiry)
    if (_tmpSignatureExpiry_1 == null) {
      statement.bindNull(21)
    } else {
      statement.bindLong(21, _tmpSignatureExpiry_1)
    }
    statement.bindLong(22, entity.encryptionKeySenderID)
    val _tmpSignatureStatus = entity.encryptionKeySignatureStatus
    // The status converter returns a non-null String, so index 23 never receives NULL.
    val _tmpSignatureStatus_1: String = dao.__converters.statusToString(_tmpSignatureStatus)
    statement.bindString(23, _tmpSignatureStatus_1)
    // memberCount and deletedMemberCount overwrite the stored values directly.
    statement.bindLong(24, entity.memberCount)
    statement.bindLong(25, entity.deletedMemberCount)
    val _tmpCryptoProperties: CryptoProperties? = entity.cryptoProperties
    val _tmpCryptoProperties_1: String? = dao.__converters.cryptoPropertiesToString(_tmpCryptoProperties)
    // cryptoProperties is the last SET value, at index 26, just before the key that the WHERE
    // clause matches.
    if (_tmpCryptoProperties_1 == null) {
      statement.bindNull(26)
    } else {
      statement.bindString(26, _tmpCryptoProperties_1)
    }
    // WHERE clause key
    statement.bindLong(27, entity.broadcastId.toLong())
  }
}

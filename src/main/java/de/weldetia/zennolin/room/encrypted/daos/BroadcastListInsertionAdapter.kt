/*
 * Supplies Room's insertion adapter for BroadcastList_Room: createQuery gives the 26-column INSERT
 * and bind fills its placeholders from one entity. Columns and values are matched purely by
 * position, so bind index n feeds the nth column listed in createQuery. Dates, member lists, the
 * encryption key, keyRequested and cryptoProperties pass through daoImpl.converters. Any nullable
 * value that comes out null is bound as SQL NULL.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import de.weldetia.zennolin.room.encrypted.entities.BroadcastList_Room

/**
 * The base adapter runs createQuery's SQL and calls bind for each entity passed to its insert
 * methods; daoImpl is used here only to reach its converters.
 */
class BroadcastListInsertionAdapter internal constructor(
    database: RoomDatabase,
    private val daoImpl: BroadcastListDao_Impl,
) : EntityInsertionAdapter<BroadcastList_Room>(database) {
    /**
     * The column list and the 26 "?" must keep the same length and order as the bind calls. Adding
     * a column means editing both, or values shift into the wrong columns.
     */
    override fun createQuery(): String =
        "INSERT INTO `BroadcastList` (`broadcastID`,`uniqueIdentifier`,`name`,`userID`,`created`,`unread`,`isEncrypted`,`isFavorite`,`image`,`memberIDs`,`membersWithoutKeys`,`membersWithoutKeysCount`,`muted`,`lastAction`,`lastMembersUpdate`,`serviceTimestamp`,`keyRequested`,`isLiteObject`,`encryptionKey`,`encryptionKeySignature`,`signatureExpiry`,`encryptionKeySenderID`,`encryptionKeySignatureStatus`,`memberCount`,`deletedMemberCount`,`cryptoProperties`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: BroadcastList_Room) {
        statement.bindLong(1, entity.broadcastId)
        val uniqueIdentifier: String? = entity.uniqueIdentifier
        if (uniqueIdentifier == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, uniqueIdentifier)
        }
        statement.bindString(3, entity.name)
        statement.bindLong(4, entity.getUserIdValue())
        // dateToLong returns Long?, and a null result is stored as NULL rather than 0, so a
        // missing created date leaves column 5 empty.
        val createdValue: Long? = daoImpl.converters.dateToLong(entity.createdDate)
        if (createdValue == null) {
            statement.bindNull(5)
        } else {
            statement.bindLong(5, createdValue)
        }
        statement.bindLong(6, entity.unread)
        // Nullable Booleans keep three states: true becomes 1, false becomes 0 and null becomes
        // NULL. A query on isEncrypted = 0 therefore does not match rows where it was never set.
        val encryptedValue: Int? = entity.isEncrypted?.let { if (it) 1 else 0 }
        if (encryptedValue == null) {
            statement.bindNull(7)
        } else {
            statement.bindLong(7, encryptedValue.toLong())
        }
        val favoriteValue: Int? = entity.isFavorite?.let { if (it) 1 else 0 }
        if (favoriteValue == null) {
            statement.bindNull(8)
        } else {
            statement.bindLong(8, favoriteValue.toLong())
        }
        val image: String? = entity.image
        if (image == null) {
            statement.bindNull(9)
        } else {
            statement.bindString(9, image)
        }
        // Both member id lists are each serialized by longListToString into one text value, and a
        // null result becomes NULL.
        val memberIdsValue: String? = daoImpl.converters.longListToString(entity.getMemberIds())
        if (memberIdsValue == null) {
            statement.bindNull(10)
        } else {
            statement.bindString(10, memberIdsValue)
        }
        val membersWithoutKeysValue: String? = daoImpl.converters.longListToString(entity.getMembersWithoutKeys())
        if (membersWithoutKeysValue == null) {
            statement.bindNull(11)
        } else {
            statement.bindString(11, membersWithoutKeysValue)
        }
        statement.bindLong(12, entity.getMembersWithoutKeysCount())
        val mutedValue: Long? = daoImpl.converters.dateToLong(entity.getMuted())
        if (mutedValue == null) {
            statement.bindNull(13)
        } else {
            statement.bindLong(13, mutedValue)
        }
        val lastActionValue: Long? = daoImpl.converters.dateToLong(entity.getLastAction())
        if (lastActionValue == null) {
            statement.bindNull(14)
        } else {
            statement.bindLong(14, lastActionValue)
        }
        val lastMembersUpdateValue: Long? = daoImpl.converters.dateToLong(entity.getLastMembersUpdate())
        if (lastMembersUpdateValue == null) {
            statement.bindNull(15)
        } else {
            statement.bindLong(15, lastMembersUpdateValue)
        }
        val serviceTimestampValue: Long? = daoImpl.converters.dateToLong(entity.getServiceTimestamp())
        if (serviceTimestampValue == null) {
            statement.bindNull(16)
        } else {
            statement.bindLong(16, serviceTimestampValue)
        }
        val keyRequestedDateValue: Long? = daoImpl.converters.dateToLong(entity.getKeyRequestedDate())
        if (keyRequestedDateValue == null) {
            statement.bindNull(17)
        } else {
            statement.bindLong(17, keyRequestedDateValue)
        }
        // isLiteObject is a plain Boolean, so it is always written as 1 or 0 and never NULL.
        val liteObjectValue: Int = if (entity.isLiteObject) 1 else 0
        statement.bindLong(18, liteObjectValue.toLong())
        val encryptionKeyValue: String? = daoImpl.converters.encryptionKeyToString(entity.getEncryptionKey())
        if (encryptionKeyValue == null) {
            statement.bindNull(19)
        } else {
            statement.bindString(19, encryptionKeyValue)
        }
        val encryptionKeySignature: String? = entity.getEncryptionKeySignature()
        if (encryptionKeySignature == null) {
            statement.bindNull(20)
        } else {
            statement.bindString(20, encryptionKeySignature)
        }
        val signatureExpiryValue: Long? = daoImpl.converters.dateToLong(entity.getSignatureExpiry())
        if (signatureExpiryValue == null) {
            statement.bindNull(21)
        } else {
            statement.bindLong(21, signatureExpiryValue)
        }
        statement.bindLong(22, entity.encryptionKeySenderId)
        // Position 23 matches the encryptionKeySignatureStatus column in createQuery and receives
        // keyRequestedToString(entity.keyRequested), bound with no null branch.
        statement.bindString(23,
            daoImpl.converters.keyRequestedToString(entity.keyRequested))
        statement.bindLong(24, entity.memberCount)
        statement.bindLong(25, entity.deletedMemberCount)
        // cryptoProperties is serialized to text by cryptoPropertiesToString and stored in the
        // last column; a null result is written as NULL.
        val cryptoPropertiesValue: String? =
            daoImpl.converters.cryptoPropertiesToString(entity.cryptoProperties)
        if (cryptoPropertiesValue == null) {
            statement.bindNull(26)
        } else {
            statement.bindString(26, cryptoPropertiesValue)
        }
    }
}

/*
 * Overwrites an existing Conversations row from a Conversation_Room: createQuery supplies an
 * UPDATE that sets all 25 columns and picks the row by conversation_id, and bind fills its 26
 * placeholders. Indexes 1 to 25 use the same field-to-column mapping and converters as the insert
 * path, and index 26 feeds the WHERE clause. The RoomDatabase goes to the
 * EntityDeletionOrUpdateAdapter base, which compiles the query and calls bind for each entity it
 * updates.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.Conversation_Room

class ConversationUpdateAdapter(
    database: RoomDatabase,
    private val dao: ConversationDao_Impl
) : EntityDeletionOrUpdateAdapter<Conversation_Room>(database) {
    /**
     * The SET order fixes bind indexes 1 to 25, and the trailing WHERE ? is index 26. An entity
     * whose id matches no row updates nothing.
     */
    override fun createQuery(): String =
        "UPDATE `Conversations` SET `conversation_id` = ?,`uniqueIdentifier` = ?,`name` = ?,`memberIDs` = ?,`image` = ?,`unread` = ?,`isEncrypted` = ?,`isFavorite` = ?,`membersWithoutKeys` = ?,`membersWithoutKeysCount` = ?,`chat_muted` = ?,`lastAction` = ?,`lastMembersUpdate` = ?,`serviceTimestamp` = ?,`keyRequested` = ?,`deletedMemberCount` = ?,`memberCount` = ?,`isLiteObject` = ?,`encryptionKey` = ?,`encryptionKeySignature` = ?,`signatureExpiry` = ?,`encryptionKeySenderID` = ?,`encryptionKeySignatureStatus` = ?,`cryptoProperties` = ?,`created` = ? WHERE `conversation_id` = ?"

    override fun bind(statement: SupportSQLiteStatement, entity: Conversation_Room) {
        // The id is bound here and again at 26, so the SET writes the same id it matches on and
        // the key never changes.
        statement.bindLong(1, entity.conversationIdValue)
        val _tmpUniqueIdentifier: String? = entity.uniqueIdentifier
        if (_tmpUniqueIdentifier == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, _tmpUniqueIdentifier)
        }
        statement.bindString(3, entity.name)
        // This uses the same converter as the insert path, so the stored member list format is
        // identical across both paths.
        val _tmp: String? = dao.__converters.fromLongList(entity.memberIDs)
        if (_tmp == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, _tmp)
        }
        val _tmpImage: String? = entity.image
        if (_tmpImage == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, _tmpImage)
        }
        statement.bindLong(6, entity.unread)
        val _tmpEncryptedFlag: Boolean? = entity.encryptedFlag
        // A three-way mapping: true binds 1, false binds 0 and null binds NULL, which keeps
        // unknown apart from false.
        val _tmp_1: Int? = when (_tmpEncryptedFlag) {
            null -> null
            else -> if (_tmpEncryptedFlag) 1 else 0
        }
        if (_tmp_1 == null) {
            statement.bindNull(7)
        } else {
            statement.bindLong(7, _tmp_1.toLong())
        }
        val _tmpFavoriteFlag: Boolean? = entity.favoriteFlag
        val _tmp_2: Int? = when (_tmpFavoriteFlag) {
            null -> null
            else -> if (_tmpFavoriteFlag) 1 else 0
        }
        if (_tmp_2 == null) {
            statement.bindNull(8)
        } else {
            statement.bindLong(8, _tmp_2.toLong())
        }
        // membersWithoutKeysList is stored as a converter string in the membersWithoutKeys column;
        // its count is a separate column bound next and is not derived from the list here.
        val _tmp_3: String? = dao.__converters.fromLongList(entity.membersWithoutKeysList)
        if (_tmp_3 == null) {
            statement.bindNull(9)
        } else {
            statement.bindString(9, _tmp_3)
        }
        statement.bindLong(10, entity.membersWithoutKeysCount3)
        // Dates become longs through dateToTimestamp; a null result sets the column to NULL, so
        // updating with a null date erases the stored one.
        val _tmp_4: Long? = dao.__converters.dateToTimestamp(entity.muted)
        if (_tmp_4 == null) {
            statement.bindNull(11)
        } else {
            statement.bindLong(11, _tmp_4)
        }
        val _tmp_5: Long? = dao.__converters.dateToTimestamp(entity.lastActionValue)
        if (_tmp_5 == null) {
            statement.bindNull(12)
        } else {
            statement.bindLong(12, _tmp_5)
        }
        val _tmp_6: Long? = dao.__converters.dateToTimestamp(entity.lastMembersUpdate)
        if (_tmp_6 == null) {
            statement.bindNull(13)
        } else {
            statement.bindLong(13, _tmp_6)
        }
        val _tmp_7: Long? = dao.__converters.dateToTimestamp(entity.serviceTimestamp)
        if (_tmp_7 == null) {
            statement.bindNull(14)
        } else {
            statement.bindLong(14, _tmp_7)
        }
        val _tmp_8: Long? = dao.__converters.dateToTimestamp(entity.keyRequestedValue)
        if (_tmp_8 == null) {
            statement.bindNull(15)
        } else {
            statement.bindLong(15, _tmp_8)
        }
        statement.bindLong(16, entity.deletedMemberCount)
        statement.bindLong(17, entity.memberCountValue)
        // isLiteObjectFlag is non-nullable, so the column always gets 1 or 0 and is never cleared
        // to NULL.
        val _tmp_9: Int = if (entity.isLiteObjectFlag) 1 else 0
        statement.bindLong(18, _tmp_9.toLong())
        val _tmp_10: String? = dao.__converters.chatEncryptionKeyToString(entity.encryptionKey)
        if (_tmp_10 == null) {
            statement.bindNull(19)
        } else {
            statement.bindString(19, _tmp_10)
        }
        val _tmpEncryptionKeySignatureValue: String? = entity.encryptionKeySignatureValue
        if (_tmpEncryptionKeySignatureValue == null) {
            statement.bindNull(20)
        } else {
            statement.bindString(20, _tmpEncryptionKeySignatureValue)
        }
        val _tmp_11: Long? = dao.__converters.dateToTimestamp(entity.signatureExpiry)
        if (_tmp_11 == null) {
            statement.bindNull(21)
        } else {
            statement.bindLong(21, _tmp_11)
        }
        statement.bindLong(22, entity.encryptionKeySenderIdValue)
        // This is bound without a null branch, so the status column always receives the
        // converter's string.
        statement.bindString(23,
            dao.__converters.signatureStatusToString(entity.encryptionKeySignatureStatusValue))
        val _tmp_12: String? = dao.__converters.cryptoPropertiesToString(entity.cryptoProperties)
        if (_tmp_12 == null) {
            statement.bindNull(24)
        } else {
            statement.bindString(24, _tmp_12)
        }
        val _tmp_13: Long? = dao.__converters.dateToTimestamp(entity.created)
        if (_tmp_13 == null) {
            statement.bindNull(25)
        } else {
            statement.bindLong(25, _tmp_13)
        }
        // This is the WHERE value that picks the row to overwrite; for example,
        // conversationIdValue 42 updates only the row whose conversation_id is 42.
        statement.bindLong(26, entity.conversationIdValue)
    }
}

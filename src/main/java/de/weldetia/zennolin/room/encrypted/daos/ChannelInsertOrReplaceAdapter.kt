/*
 * Turns a Channel_Room into the 49 positional parameters of an INSERT OR REPLACE on `Channels`, so
 * a fresh copy of a channel overwrites whatever row is stored for it. Room takes the SQL from
 * createQuery, prepares it, and for each entity calls bind on that statement before executing it.
 * bind reads the entity's fields in the exact order of the column list. It converts lists, dates,
 * enums, keys and nested properties through dao.converters and turns Booleans into 1 or 0. A null
 * value is bound as SQL NULL rather than left unbound, and the embedded membership fills the last
 * nine columns.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.channel.CryptoProperties
import de.weldetia.zennolin_api.model.channel.Membership
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier

/**
 * Inserts [Channel_Room] rows into `Channels`, replacing rows with the same `channelID`.
 */
internal class ChannelInsertOrReplaceAdapter(
  database: RoomDatabase,
  private val dao: ChannelDao_Impl,
) :
  EntityInsertionAdapter<Channel_Room>(database) {
  /**
   * Placeholder n takes column n of this list, so the column list, the 49 question marks and the
   * bind indices must stay in step. With OR REPLACE, SQLite deletes any existing row that
   * conflicts on a primary-key or unique constraint and then inserts the new one. Every column is
   * therefore rewritten from this entity: for example, an entity whose key is null replaces a
   * stored `encryptionKey` with NULL.
   */
  protected override fun createQuery(): String =
    "INSERT OR REPLACE INTO `Channels` (`channelID`,`uniqueIdentifier`,`name`,`companyID`,`description`,`showActivities`,`showMembershipActivities`,`managers`,`pendingInvitations`,`pendingRequests`,`pendingInvitationsCount`,`pendingRequestsCount`,`visible`,`groupID`,`channelType`,`writable`,`invitePermission`,`memberIDs`,`image`,`unread`,`isEncrypted`,`isFavorite`,`membersWithoutKeys`,`membersWithoutKeysCount`,`chat_muted`,`lastAction`,`lastMembersUpdate`,`serviceTimestamp`,`keyRequested`,`deletedMemberCount`,`memberCount`,`isLiteObject`,`encryptionKey`,`encryptionKeySignature`,`signatureExpiry`,`encryptionKeySenderID`,`encryptionKeySignatureStatus`,`cryptoProperties`,`matrixProperties`,`federated`,`isMember`,`mayManage`,`canWrite`,`invitedBy`,`invitedByMxUserID`,`invitedAt`,`joined`,`confirmation`,`muted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Each call binds all 49 indices, using bindNull for missing values. Room can reuse one prepared
   * statement for several entities, so an index skipped here could keep the value bound for the
   * previous channel.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: Channel_Room) {
    // Binding is 1-based; entity.id goes into `channelID`, the first column.
    statement.bindLong(1, entity.id)
    run {
      val _tmpUniqueIdentifier: String? = entity.uniqueIdentifier
      // Nullable strings such as uniqueIdentifier, description, image and signature are bound as
      // text when present and as NULL otherwise.
      if (_tmpUniqueIdentifier == null) {
        statement.bindNull(2)
      } else {
        statement.bindString(2, _tmpUniqueIdentifier)
      }
    }
    // name, companyId and the count fields are non-null and bind directly, with no NULL branch.
    statement.bindString(3, entity.name)
    statement.bindLong(4, entity.companyId)
    run {
      val _tmpDescription: String? = entity.description
      if (_tmpDescription == null) {
        statement.bindNull(5)
      } else {
        statement.bindString(5, _tmpDescription)
      }
    }
    // Nullable Booleans have three states: true binds 1, false binds 0 and null binds NULL. The
    // field activities fills the column `showActivities`; for example, activities = true stores 1.
    run {
      val _tmp: Boolean? = entity.activities
      val _tmp_1: Int? = _tmp?.let { if (it) 1 else 0 }
      if (_tmp_1 == null) {
        statement.bindNull(6)
      } else {
        statement.bindLong(6, _tmp_1.toLong())
      }
    }
    run {
      val _tmp_2: Boolean? = entity.showMembershipActivitiesState
      val _tmp_3: Int? = _tmp_2?.let { if (it) 1 else 0 }
      if (_tmp_3 == null) {
        statement.bindNull(7)
      } else {
        statement.bindLong(7, _tmp_3.toLong())
      }
    }
    // Id lists go through serializeLongList, and a null result from it is stored as NULL. The same
    // step repeats for invitations into `pendingInvitations`, requestList into `pendingRequests`,
    // memberIds and membersWithoutKeys.
    val _tmp_4: List<Long>? = entity.managers
    val _tmp_5: String? = dao.converters.serializeLongList(_tmp_4)
    if (_tmp_5 == null) {
      statement.bindNull(8)
    } else {
      statement.bindString(8, _tmp_5)
    }
    val _tmp_6: List<Long>? = entity.invitations
    val _tmp_7: String? = dao.converters.serializeLongList(_tmp_6)
    if (_tmp_7 == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, _tmp_7)
    }
    val _tmp_8: List<Long>? = entity.requestList
    val _tmp_9: String? = dao.converters.serializeLongList(_tmp_8)
    if (_tmp_9 == null) {
      statement.bindNull(10)
    } else {
      statement.bindString(10, _tmp_9)
    }
    // The counts bind on their own, independently of the lists above, and nothing here compares
    // them with the list sizes.
    statement.bindLong(11, entity.invitationCount)
    statement.bindLong(12, entity.requestCount)
    run {
      // visibility fills `visible`; for example, false stores 0 and null stores NULL.
      val _tmp_10: Boolean? = entity.visibility
      val _tmp_11: Int? = _tmp_10?.let { if (it) 1 else 0 }
      if (_tmp_11 == null) {
        statement.bindNull(13)
      } else {
        statement.bindLong(13, _tmp_11.toLong())
      }
    }
    statement.bindLong(14, entity.groupId)
    // channelKind2 fills `channelType`. This serializer and the two serializeEnum calls return a
    // non-null String, so these three columns always receive text.
    val _tmp_12: String = dao.converters.serializeChannelKind(entity.channelKind2)
    statement.bindString(15, _tmp_12)
    val _tmp_13: String = dao.converters.serializeEnum(entity.writeMode)
    statement.bindString(16, _tmp_13)
    val _tmp_14: String = dao.converters.serializeEnum(entity.invitePermission)
    statement.bindString(17, _tmp_14)
    val _tmp_15: List<Long>? = entity.memberIds
    val _tmp_16: String? = dao.converters.serializeLongList(_tmp_15)
    if (_tmp_16 == null) {
      statement.bindNull(18)
    } else {
      statement.bindString(18, _tmp_16)
    }
    run {
      val _tmpImage: String? = entity.image
      if (_tmpImage == null) {
        statement.bindNull(19)
      } else {
        statement.bindString(19, _tmpImage)
      }
    }
    // unread is a non-null number and binds as is.
    statement.bindLong(20, entity.unread)
    run {
      val _tmp_17: Boolean? = entity.encrypted
      val _tmp_18: Int? = _tmp_17?.let { if (it) 1 else 0 }
      if (_tmp_18 == null) {
        statement.bindNull(21)
      } else {
        statement.bindLong(21, _tmp_18.toLong())
      }
    }
    run {
      val _tmp_19: Boolean? = entity.isFavorite
      val _tmp_20: Int? = _tmp_19?.let { if (it) 1 else 0 }
      if (_tmp_20 == null) {
        statement.bindNull(22)
      } else {
        statement.bindLong(22, _tmp_20.toLong())
      }
    }
    val _tmp_21: List<Long>? = entity.membersWithoutKeys
    val _tmp_22: String? = dao.converters.serializeLongList(_tmp_21)
    if (_tmp_22 == null) {
      statement.bindNull(23)
    } else {
      statement.bindString(23, _tmp_22)
    }
    statement.bindLong(24, entity.membersWithoutKeysCount)
    // entity.muted is the chat-level mute date and goes to `chat_muted`; the membership's own
    // muted date goes to the separate `muted` column at index 49. Each date becomes a Long through
    // serializeDate, and a null result is stored as NULL.
    val _tmpMuted: APIDate? = entity.muted
    val _tmp_23: Long? = dao.converters.serializeDate(_tmpMuted)
    if (_tmp_23 == null) {
      statement.bindNull(25)
    } else {
      statement.bindLong(25, _tmp_23)
    }
    val _tmpActionTime: APIDate? = entity.actionTime
    val _tmp_24: Long? = dao.converters.serializeDate(_tmpActionTime)
    if (_tmp_24 == null) {
      statement.bindNull(26)
    } else {
      statement.bindLong(26, _tmp_24)
    }
    val _tmpMembersUpdate: APIDate? = entity.membersUpdate
    val _tmp_25: Long? = dao.converters.serializeDate(_tmpMembersUpdate)
    if (_tmp_25 == null) {
      statement.bindNull(27)
    } else {
      statement.bindLong(27, _tmp_25)
    }
    // timestamp fills `serviceTimestamp` and keyRequest fills `keyRequested`.
    val _tmpTimestamp: APIDate? = entity.timestamp
    val _tmp_26: Long? = dao.converters.serializeDate(_tmpTimestamp)
    if (_tmp_26 == null) {
      statement.bindNull(28)
    } else {
      statement.bindLong(28, _tmp_26)
    }
    val _tmpKeyRequest: APIDate? = entity.keyRequest
    val _tmp_27: Long? = dao.converters.serializeDate(_tmpKeyRequest)
    if (_tmp_27 == null) {
      statement.bindNull(29)
    } else {
      statement.bindLong(29, _tmp_27)
    }
    // memberTotal fills `memberCount`, which is kept apart from `deletedMemberCount`.
    statement.bindLong(30, entity.deletedMemberCount)
    statement.bindLong(31, entity.memberTotal)
    // isLite is a non-null Boolean, so `isLiteObject` is always 1 or 0 and never NULL.
    val _tmp_28: Int = if (entity.isLite) 1 else 0
    statement.bindLong(32, _tmp_28.toLong())
    run {
      // The encryption key, the crypto settings and the Matrix properties are stored as serialized
      // text; a null result from their converter leaves the column NULL.
      val _tmpKey: ChatEncryptionKey? = entity.key
      val _tmp_29: String? = dao.converters.serializeEncryptionKey(_tmpKey)
      if (_tmp_29 == null) {
        statement.bindNull(33)
      } else {
        statement.bindString(33, _tmp_29)
      }
    }
    run {
      val _tmpSignature: String? = entity.signature
      if (_tmpSignature == null) {
        statement.bindNull(34)
      } else {
        statement.bindString(34, _tmpSignature)
      }
    }
    // expiryTime fills `signatureExpiry`.
    val _tmpExpiryTime: APIDate? = entity.expiryTime
    val _tmp_30: Long? = dao.converters.serializeDate(_tmpExpiryTime)
    if (_tmp_30 == null) {
      statement.bindNull(35)
    } else {
      statement.bindLong(35, _tmp_30)
    }
    // senderId fills `encryptionKeySenderID` and signatureStatus fills
    // `encryptionKeySignatureStatus`, both bound without a NULL branch.
    statement.bindLong(36, entity.senderId)
    val _tmp_31: String = dao.converters.serializeSignatureStatus(entity.signatureStatus)
    statement.bindString(37, _tmp_31)
    run {
      val _tmpCryptoSettings: CryptoProperties? = entity.cryptoSettings
      val _tmp_32: String? = dao.converters.serializeCryptoProperties(_tmpCryptoSettings)
      if (_tmp_32 == null) {
        statement.bindNull(38)
      } else {
        statement.bindString(38, _tmp_32)
      }
    }
    run {
      val _tmpMatrixProperties: BaseChat_Room.MatrixProperties? =
          entity.matrixProperties
      val _tmp_33: String? = dao.converters.serializeMatrixProperties(_tmpMatrixProperties)
      if (_tmp_33 == null) {
        statement.bindNull(39)
      } else {
        statement.bindString(39, _tmp_33)
      }
    }
    run {
      val _tmp_34: Boolean? = entity.federated
      val _tmp_35: Int? = _tmp_34?.let { if (it) 1 else 0 }
      if (_tmp_35 == null) {
        statement.bindNull(40)
      } else {
        statement.bindLong(40, _tmp_35.toLong())
      }
    }
    // The membership is flattened into indices 41 to 49 in this order: member into `isMember`,
    // mayManage, write into `canWrite`, invitedBy, the Matrix user id, and then four dates.
    val _tmpMembership: Membership? = entity.membership
    if (_tmpMembership != null) {
      // member, mayManage and write are bound as the Long values they hold, without the 1/0
      // Boolean conversion used for the earlier flags.
      statement.bindLong(41, _tmpMembership.member)
      statement.bindLong(42, _tmpMembership.mayManage)
      statement.bindLong(43, _tmpMembership.write)
      statement.bindLong(44, _tmpMembership.invitedBy)
      val _tmpInvitedByMxUserId: MxUserIdentifier? = _tmpMembership.invitedByMxUserId
      val _tmp_36: String? = dao.converters.serializeMxUserIdentifier(_tmpInvitedByMxUserId)
      if (_tmp_36 == null) {
        statement.bindNull(45)
      } else {
        statement.bindString(45, _tmp_36)
      }
      val _tmpInvitedAt: APIDate? = _tmpMembership.invitedAt
      val _tmp_37: Long? = dao.converters.serializeDate(_tmpInvitedAt)
      if (_tmp_37 == null) {
        statement.bindNull(46)
      } else {
        statement.bindLong(46, _tmp_37)
      }
      val _tmpJoined: APIDate? = _tmpMembership.joined
      val _tmp_38: Long? = dao.converters.serializeDate(_tmpJoined)
      if (_tmp_38 == null) {
        statement.bindNull(47)
      } else {
        statement.bindLong(47, _tmp_38)
      }
      val _tmpConfirmation: APIDate? = _tmpMembership.confirmation
      val _tmp_39: Long? = dao.converters.serializeDate(_tmpConfirmation)
      if (_tmp_39 == null) {
        statement.bindNull(48)
      } else {
        statement.bindLong(48, _tmp_39)
      }
      val _tmpMuted_1: APIDate? = _tmpMembership.muted
      val _tmp_40: Long? = dao.converters.serializeDate(_tmpMuted_1)
      if (_tmp_40 == null) {
        statement.bindNull(49)
      } else {
        statement.bindLong(49, _tmp_40)
      }
    } else {
      // With no membership, all nine columns get NULL, and because of the replace the row loses
      // any membership data it held before. Since member is always bound when a membership exists,
      // a NULL `isMember` marks a channel that was stored without one.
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

/*
 * Writes a changed Channel_Room back to the Channels table through Room's update adapter.
 * createQuery supplies one UPDATE statement with 50 positional placeholders: 49 in the SET list
 * and one in the WHERE clause. bind fills them in the same order from the entity's fields. Lists,
 * dates, keys, enums and property objects go through the converters held by the ChannelDao_Impl
 * passed in. Nullable values are written as SQL NULL, and nullable Booleans become 1, 0 or NULL.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin_api.model.channel.CryptoProperties
import de.weldetia.zennolin_api.model.channel.Membership
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier

/**
 * Room calls createQuery to compile the statement and then bind once per entity; every converter
 * call goes through the converters property of the ChannelDao_Impl given here.
 */
public class ChannelUpdateAdapter(
  database: RoomDatabase,
  private val _converters: ChannelDao_Impl,
  ) : EntityDeletionOrUpdateAdapter<Channel_Room>(database) {
  /**
   * Each placeholder's position in this column list is the index that bind must use, so adding,
   * removing or moving a column means renumbering every later bind call, including the final WHERE
   * index 50.
   */
  protected override fun createQuery(): String {
    val _tmp =
        "UPDATE `Channels` SET `channelID` = ?,`uniqueIdentifier` = ?,`name` = ?,`companyID` = ?,`description` = ?,`showActivities` = ?,`showMembershipActivities` = ?,`managers` = ?,`pendingInvitations` = ?,`pendingRequests` = ?,`pendingInvitationsCount` = ?,`pendingRequestsCount` = ?,`visible` = ?,`groupID` = ?,`channelType` = ?,`writable` = ?,`invitePermission` = ?,`memberIDs` = ?,`image` = ?,`unread` = ?,`isEncrypted` = ?,`isFavorite` = ?,`membersWithoutKeys` = ?,`membersWithoutKeysCount` = ?,`chat_muted` = ?,`lastAction` = ?,`lastMembersUpdate` = ?,`serviceTimestamp` = ?,`keyRequested` = ?,`deletedMemberCount` = ?,`memberCount` = ?,`isLiteObject` = ?,`encryptionKey` = ?,`encryptionKeySignature` = ?,`signatureExpiry` = ?,`encryptionKeySenderID` = ?,`encryptionKeySignatureStatus` = ?,`cryptoProperties` = ?,`matrixProperties` = ?,`federated` = ?,`isMember` = ?,`mayManage` = ?,`canWrite` = ?,`invitedBy` = ?,`invitedByMxUserID` = ?,`invitedAt` = ?,`joined` = ?,`confirmation` = ?,`muted` = ? WHERE `channelID` = ?"
    return _tmp
  }

  protected override fun bind(statement: SupportSQLiteStatement, entity: Channel_Room): Unit {
    // Index 1 rewrites channelID with the same id that index 50 matches in the WHERE clause, so
    // the primary key of the row never changes.
    statement.bindLong(1, entity.id)
    val _tmpUniqueIdentifier: String? = entity.uniqueIdentifier
    if (_tmpUniqueIdentifier == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, _tmpUniqueIdentifier)
    }
    statement.bindString(3, entity.name)
    statement.bindLong(4, entity.companyId)
    val _tmpDescription: String? = entity.description
    if (_tmpDescription == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, _tmpDescription)
    }
    val _tmp: Int?
    val _tmpActivities: Boolean? = entity.activities
    // A nullable Boolean keeps three states: true binds 1, false binds 0 and null binds NULL,
    // rather than collapsing null into false.
    _tmp = _tmpActivities?.let { if (it) 1 else 0 }
    if (_tmp == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmp.toLong())
    }
    val _tmp_1: Int?
    val _tmpShowMembershipActivitiesState: Boolean? = entity.showMembershipActivitiesState
    _tmp_1 = _tmpShowMembershipActivitiesState?.let { if (it) 1 else 0 }
    if (_tmp_1 == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmp_1.toLong())
    }
    // The converter turns the id list into one string column; if it returns null, the column is
    // set to NULL.
    val _tmpManagers: String? = _converters.converters.longListToString(entity.managers)
    if (_tmpManagers == null) {
      statement.bindNull(8)
    } else {
      statement.bindString(8, _tmpManagers)
    }
    val _tmpInvitations: String? = _converters.converters.longListToString(entity.invitations)
    if (_tmpInvitations == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, _tmpInvitations)
    }
    val _tmpRequestList: String? = _converters.converters.longListToString(entity.requestList)
    if (_tmpRequestList == null) {
      statement.bindNull(10)
    } else {
      statement.bindString(10, _tmpRequestList)
    }
    // These counts are non-null Longs and are bound directly, with no NULL branch.
    statement.bindLong(11, entity.invitationCount)
    statement.bindLong(12, entity.requestCount)
    val _tmp_2: Int?
    val _tmpVisibility: Boolean? = entity.visibility
    _tmp_2 = _tmpVisibility?.let { if (it) 1 else 0 }
    if (_tmp_2 == null) {
      statement.bindNull(13)
    } else {
      statement.bindLong(13, _tmp_2.toLong())
    }
    statement.bindLong(14, entity.groupId)
    // These four converter results are bound with bindString and have no null branch, so the
    // converters must always return a string for these fields.
    statement.bindString(15, _converters.converters.channelKindToString(entity.channelKind2))
    statement.bindString(16, _converters.converters.enumToString(entity.writeMode))
    statement.bindString(17, _converters.converters.enumToString(entity.invitePermission))
    val _tmpMemberIds: String? = _converters.converters.longListToString(entity.memberIds)
    if (_tmpMemberIds == null) {
      statement.bindNull(18)
    } else {
      statement.bindString(18, _tmpMemberIds)
    }
    val _tmpImage: String? = entity.image
    if (_tmpImage == null) {
      statement.bindNull(19)
    } else {
      statement.bindString(19, _tmpImage)
    }
    statement.bindLong(20, entity.unread)
    val _tmp_3: Int?
    val _tmpEncrypted: Boolean? = entity.encrypted
    _tmp_3 = _tmpEncrypted?.let { if (it) 1 else 0 }
    if (_tmp_3 == null) {
      statement.bindNull(21)
    } else {
      statement.bindLong(21, _tmp_3.toLong())
    }
    val _tmp_4: Int?
    val _tmpIsFavorite: Boolean? = entity.isFavorite
    _tmp_4 = _tmpIsFavorite?.let { if (it) 1 else 0 }
    if (_tmp_4 == null) {
      statement.bindNull(22)
    } else {
      statement.bindLong(22, _tmp_4.toLong())
    }
    val _tmpMembersWithoutKeys: String? =
        _converters.converters.longListToString(entity.membersWithoutKeys)
    if (_tmpMembersWithoutKeys == null) {
      statement.bindNull(23)
    } else {
      statement.bindString(23, _tmpMembersWithoutKeys)
    }
    statement.bindLong(24, entity.membersWithoutKeysCount)
    // apiDateToLong stores dates as numbers, and a null result clears the column. This
    // channel-level value goes to chat_muted, while the membership's own muted value goes to the
    // separate muted column at index 49.
    val _tmpMuted: Long? = _converters.converters.apiDateToLong(entity.muted)
    if (_tmpMuted == null) {
      statement.bindNull(25)
    } else {
      statement.bindLong(25, _tmpMuted)
    }
    val _tmpActionTime: Long? = _converters.converters.apiDateToLong(entity.actionTime)
    if (_tmpActionTime == null) {
      statement.bindNull(26)
    } else {
      statement.bindLong(26, _tmpActionTime)
    }
    val _tmpMembersUpdate: Long? = _converters.converters.apiDateToLong(entity.membersUpdate)
    if (_tmpMembersUpdate == null) {
      statement.bindNull(27)
    } else {
      statement.bindLong(27, _tmpMembersUpdate)
    }
    val _tmpTimestamp: Long? = _converters.converters.apiDateToLong(entity.timestamp)
    if (_tmpTimestamp == null) {
      statement.bindNull(28)
    } else {
      statement.bindLong(28, _tmpTimestamp)
    }
    val _tmpKeyRequest: Long? = _converters.converters.apiDateToLong(entity.keyRequest)
    if (_tmpKeyRequest == null) {
      statement.bindNull(29)
    } else {
      statement.bindLong(29, _tmpKeyRequest)
    }
    // Both counts are Ints widened to Long, because SQLite integer bindings take longs.
    statement.bindLong(30, entity.deletedMemberCount.toLong())
    statement.bindLong(31, entity.memberTotal.toLong())
    // isLite is non-nullable, so isLiteObject always receives 1 or 0 and never NULL.
    val _tmp_5: Int = if (entity.isLite) 1 else 0
    statement.bindLong(32, _tmp_5.toLong())
    val _tmpKey: ChatEncryptionKey? = entity.key
    // The encryption key is serialized to a string by the converter; a null key or a null
    // converter result leaves encryptionKey NULL.
    val _tmp_6: String? = _converters.converters.chatKeyToString(_tmpKey)
    if (_tmp_6 == null) {
      statement.bindNull(33)
    } else {
      statement.bindString(33, _tmp_6)
    }
    val _tmpSignature: String? = entity.signature
    if (_tmpSignature == null) {
      statement.bindNull(34)
    } else {
      statement.bindString(34, _tmpSignature)
    }
    val _tmpExpiryTime: Long? = _converters.converters.apiDateToLong(entity.expiryTime)
    if (_tmpExpiryTime == null) {
      statement.bindNull(35)
    } else {
      statement.bindLong(35, _tmpExpiryTime)
    }
    statement.bindLong(36, entity.senderId)
    // signatureStatus is always written as a string, because this call has no NULL branch.
    statement.bindString(37,
        _converters.converters.signatureStatusToString(entity.signatureStatus))
    val _tmpCryptoSettings: CryptoProperties? = entity.cryptoSettings
    // Crypto properties and, below, matrix properties are each flattened into one text column, and
    // null becomes NULL.
    val _tmp_7: String? = _converters.converters.cryptoPropertiesToString(_tmpCryptoSettings)
    if (_tmp_7 == null) {
      statement.bindNull(38)
    } else {
      statement.bindString(38, _tmp_7)
    }
    val _tmpMatrixProperties: BaseChat_Room.MatrixProperties? = entity.matrixProperties
    val _tmp_8: String? = _converters.converters.matrixPropertiesToString(_tmpMatrixProperties)
    if (_tmp_8 == null) {
      statement.bindNull(39)
    } else {
      statement.bindString(39, _tmp_8)
    }
    val _tmp_9: Int?
    val _tmpFederated: Boolean? = entity.federated
    _tmp_9 = _tmpFederated?.let { if (it) 1 else 0 }
    if (_tmp_9 == null) {
      statement.bindNull(40)
    } else {
      statement.bindLong(40, _tmp_9.toLong())
    }
    // The Membership fields fill the nine columns at indexes 41 to 49, isMember through muted, as
    // embedded columns of the same row.
    val _membership: Membership? = entity.membership
    if (_membership != null) {
      val _tmpMember: Long = _membership.member
      statement.bindLong(41, _tmpMember)
      // mayManage and write are converted with toLong before binding into the integer columns
      // mayManage and canWrite.
      statement.bindLong(42, _membership.mayManage.toLong())
      statement.bindLong(43, _membership.write.toLong())
      statement.bindLong(44, _membership.invitedBy)
      val _tmpInvitedByMxUserId: MxUserIdentifier? = _membership.invitedByMxUserId
      // The Matrix user identifier of the inviter is stored as a string, or NULL when it is
      // absent.
      val _tmp_10: String? =
          _converters.converters.mxUserIdToString(_tmpInvitedByMxUserId)
      if (_tmp_10 == null) {
        statement.bindNull(45)
      } else {
        statement.bindString(45, _tmp_10)
      }
      val _tmpInvitedAt: Long? = _converters.converters.apiDateToLong(_membership.invitedAt)
      if (_tmpInvitedAt == null) {
        statement.bindNull(46)
      } else {
        statement.bindLong(46, _tmpInvitedAt)
      }
      val _tmpJoined: Long? = _converters.converters.apiDateToLong(_membership.joined)
      if (_tmpJoined == null) {
        statement.bindNull(47)
      } else {
        statement.bindLong(47, _tmpJoined)
      }
      val _tmpConfirmation: Long? =
          _converters.converters.apiDateToLong(_membership.confirmation)
      if (_tmpConfirmation == null) {
        statement.bindNull(48)
      } else {
        statement.bindLong(48, _tmpConfirmation)
      }
      val _tmpMuted_1: Long? = _converters.converters.apiDateToLong(_membership.muted)
      if (_tmpMuted_1 == null) {
        statement.bindNull(49)
      } else {
        statement.bindLong(49, _tmpMuted_1)
      }
    } else {
      // With no membership, all nine embedded columns are set to NULL. This clears any membership
      // values left from an earlier write instead of leaving them in place.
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
    // The WHERE key is the entity id. If no row has this channelID, the statement changes nothing
    // and the update does not add a row.
    statement.bindLong(50, entity.id)
  }
}

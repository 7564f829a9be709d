/*
 * Writes a changed Channel_Room back to the Channels table as one UPDATE that rewrites all 49
 * columns of the row whose channelID equals the entity's id. Room's EntityDeletionOrUpdateAdapter
 * takes the SQL from createQuery, then calls bind once per entity before running the statement.
 * bind uses the DAO's converters to turn lists, dates, enums and nested objects into column
 * values. The SET column order and the bind indexes must stay in step, since every value is
 * matched to its column only by position.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin_api.model.channel.Membership

/**
 * The DAO is kept only to reach its converters, so both share one converter instance for every
 * bound value.
 */
internal class ChannelUpdateAdapter(database: RoomDatabase, private val dao: ChannelDao_Impl) :
    EntityDeletionOrUpdateAdapter<Channel_Room>(database) {
  /**
   * There are 50 placeholders: 49 in SET and the last in WHERE. OR ABORT makes a constraint
   * conflict fail the statement and undo its changes instead of skipping the row.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `Channels` SET `channelID` = ?,`uniqueIdentifier` = ?,`name` = ?,`companyID` = ?,`description` = ?,`showActivities` = ?,`showMembershipActivities` = ?,`managers` = ?,`pendingInvitations` = ?,`pendingRequests` = ?,`pendingInvitationsCount` = ?,`pendingRequestsCount` = ?,`visible` = ?,`groupID` = ?,`channelType` = ?,`writable` = ?,`invitePermission` = ?,`memberIDs` = ?,`image` = ?,`unread` = ?,`isEncrypted` = ?,`isFavorite` = ?,`membersWithoutKeys` = ?,`membersWithoutKeysCount` = ?,`chat_muted` = ?,`lastAction` = ?,`lastMembersUpdate` = ?,`serviceTimestamp` = ?,`keyRequested` = ?,`deletedMemberCount` = ?,`memberCount` = ?,`isLiteObject` = ?,`encryptionKey` = ?,`encryptionKeySignature` = ?,`signatureExpiry` = ?,`encryptionKeySenderID` = ?,`encryptionKeySignatureStatus` = ?,`cryptoProperties` = ?,`matrixProperties` = ?,`federated` = ?,`isMember` = ?,`mayManage` = ?,`canWrite` = ?,`invitedBy` = ?,`invitedByMxUserID` = ?,`invitedAt` = ?,`joined` = ?,`confirmation` = ?,`muted` = ? WHERE `channelID` = ?"

  protected override fun bind(statement: SupportSQLiteStatement, entity: Channel_Room) {
    // Index 1 rewrites channelID with the same id that index 50 matches in WHERE, so the key of
    // the updated row stays as it was.
    statement.bindLong(1, entity.id.toLong())
    val _tmpUniqueIdentifier: String? = entity.uniqueIdentifier
    if (_tmpUniqueIdentifier == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, _tmpUniqueIdentifier)
    }
    statement.bindString(3, entity.name)
    statement.bindLong(4, entity.companyId.toLong())
    val _tmpDescription: String? = entity.description
    if (_tmpDescription == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, _tmpDescription)
    }
    // Nullable Booleans are stored as three states: true binds 1, false binds 0 and null binds
    // NULL. Columns 7, 13, 21, 22 and 40 follow the same pattern.
    val _tmpActivities: Int? = entity.activities?.let{ if (it) 1 else 0 }
    if (_tmpActivities == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpActivities.toLong())
    }
    val _tmpShowMembershipActivitiesState: Int? =
        entity.showMembershipActivitiesState?.let{ if (it) 1 else 0 }
    if (_tmpShowMembershipActivitiesState == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmpShowMembershipActivitiesState.toLong())
    }
    // Each converter result is nullable. A null result binds NULL rather than an empty string, and
    // this holds for every list column bound through fromLongList.
    val _tmp: String? = dao.converters.fromLongList(entity.managers)
    if (_tmp == null) {
      statement.bindNull(8)
    } else {
      statement.bindString(8, _tmp)
    }
    val _tmp_1: String? = dao.converters.fromLongList(entity.invitations)
    if (_tmp_1 == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, _tmp_1)
    }
    val _tmp_2: String? = dao.converters.fromLongList(entity.requestList)
    if (_tmp_2 == null) {
      statement.bindNull(10)
    } else {
      statement.bindString(10, _tmp_2)
    }
    // Both counts are stored on their own, next to the lists at 9 and 10; nothing here derives
    // them from those lists.
    statement.bindLong(11, entity.invitationCount.toLong())
    statement.bindLong(12, entity.requestCount.toLong())
    val _tmpVisibility: Int? = entity.visibility?.let{ if (it) 1 else 0 }
    if (_tmpVisibility == null) {
      statement.bindNull(13)
    } else {
      statement.bindLong(13, _tmpVisibility.toLong())
    }
    statement.bindLong(14, entity.groupId.toLong())
    // These three converters return non-null Strings and are bound directly, so columns 15 to 17
    // never receive NULL from this adapter.
    statement.bindString(15, dao.converters.fromChannelKind(entity.channelKind2))
    statement.bindString(16, dao.converters.fromWriteMode(entity.writeMode))
    statement.bindString(17, dao.converters.fromInvitePermission(entity.invitePermission))
    val _tmp_3: String? = dao.converters.fromLongList(entity.memberIds)
    if (_tmp_3 == null) {
      statement.bindNull(18)
    } else {
      statement.bindString(18, _tmp_3)
    }
    val _tmpImage: String? = entity.image
    if (_tmpImage == null) {
      statement.bindNull(19)
    } else {
      statement.bindString(19, _tmpImage)
    }
    statement.bindLong(20, entity.unread.toLong())
    val _tmpEncrypted: Int? = entity.encrypted?.let{ if (it) 1 else 0 }
    if (_tmpEncrypted == null) {
      statement.bindNull(21)
    } else {
      statement.bindLong(21, _tmpEncrypted.toLong())
    }
    val _tmpIsFavorite: Int? = entity.isFavorite?.let{ if (it) 1 else 0 }
    if (_tmpIsFavorite == null) {
      statement.bindNull(22)
    } else {
      statement.bindLong(22, _tmpIsFavorite.toLong())
    }
    val _tmp_4: String? = dao.converters.fromLongList(entity.membersWithoutKeys)
    if (_tmp_4 == null) {
      statement.bindNull(23)
    } else {
      statement.bindString(23, _tmp_4)
    }
    statement.bindLong(24, entity.membersWithoutKeysCount.toLong())
    // The entity's own muted date fills chat_muted at 25. The separate muted column at 49 comes
    // from the membership, so the two columns can hold different values.
    val _tmp_5: Long? = dao.converters.fromApiDate(entity.muted)
    if (_tmp_5 == null) {
      statement.bindNull(25)
    } else {
      statement.bindLong(25, _tmp_5.toLong())
    }
    val _tmp_6: Long? = dao.converters.fromApiDate(entity.actionTime)
    if (_tmp_6 == null) {
      statement.bindNull(26)
    } else {
      statement.bindLong(26, _tmp_6.toLong())
    }
    val _tmp_7: Long? = dao.converters.fromApiDate(entity.membersUpdate)
    if (_tmp_7 == null) {
      statement.bindNull(27)
    } else {
      statement.bindLong(27, _tmp_7.toLong())
    }
    val _tmp_8: Long? = dao.converters.fromApiDate(entity.timestamp)
    if (_tmp_8 == null) {
      statement.bindNull(28)
    } else {
      statement.bindLong(28, _tmp_8.toLong())
    }
    val _tmp_9: Long? = dao.converters.fromApiDate(entity.keyRequest)
    if (_tmp_9 == null) {
      statement.bindNull(29)
    } else {
      statement.bindLong(29, _tmp_9.toLong())
    }
    statement.bindLong(30, entity.deletedMemberCount.toLong())
    statement.bindLong(31, entity.memberTotal.toLong())
    // isLite is a non-null Boolean, so column 32 always gets 0 or 1 and never NULL.
    val _tmp_10: Int = if (entity.isLite) 1 else 0
    statement.bindLong(32, _tmp_10.toLong())
    val _tmp_11: String? = dao.converters.fromChatEncryptionKey(entity.key)
    if (_tmp_11 == null) {
      statement.bindNull(33)
    } else {
      statement.bindString(33, _tmp_11)
    }
    val _tmpSignature: String? = entity.signature
    if (_tmpSignature == null) {
      statement.bindNull(34)
    } else {
      statement.bindString(34, _tmpSignature)
    }
    val _tmp_12: Long? = dao.converters.fromApiDate(entity.expiryTime)
    if (_tmp_12 == null) {
      statement.bindNull(35)
    } else {
      statement.bindLong(35, _tmp_12.toLong())
    }
    // senderId is bound as a plain number even when the key at 33 or the signature at 34 is NULL.
    statement.bindLong(36, entity.senderId.toLong())
    statement.bindString(37, dao.converters.fromSignatureStatus(entity.signatureStatus))
    val _tmp_13: String? = dao.converters.fromCryptoProperties(entity.cryptoSettings)
    if (_tmp_13 == null) {
      statement.bindNull(38)
    } else {
      statement.bindString(38, _tmp_13)
    }
    val _tmp_14: String? = dao.converters.fromMatrixProperties(entity.matrixProperties)
    if (_tmp_14 == null) {
      statement.bindNull(39)
    } else {
      statement.bindString(39, _tmp_14)
    }
    val _tmp_15: Int? = entity.federated?.let{ if (it) 1 else 0 }
    if (_tmp_15 == null) {
      statement.bindNull(40)
    } else {
      statement.bindLong(40, _tmp_15.toLong())
    }
    // The membership object is spread over columns 41 to 49. When it is null, all nine columns are
    // set to NULL, which clears any membership the stored row had before.
    val _tmpMembership: Membership? = entity.membership
    if (_tmpMembership != null) {
      statement.bindLong(41, _tmpMembership.member.toLong())
      statement.bindLong(42, _tmpMembership.mayManage.toLong())
      statement.bindLong(43, _tmpMembership.write.toLong())
      statement.bindLong(44, _tmpMembership.invitedBy.toLong())
      // Only the nested values that can be null get a NULL check; the four counters above are
      // bound as numbers whenever a membership exists.
      val _tmp_16: String? = dao.converters.fromMxUserIdentifier(_tmpMembership.invitedByMxUserId)
      if (_tmp_16 == null) {
        statement.bindNull(45)
      } else {
        statement.bindString(45, _tmp_16)
      }
      val _tmp_17: Long? = dao.converters.fromApiDate(_tmpMembership.invitedAt)
      if (_tmp_17 == null) {
        statement.bindNull(46)
      } else {
        statement.bindLong(46, _tmp_17.toLong())
      }
      val _tmp_18: Long? = dao.converters.fromApiDate(_tmpMembership.joined)
      if (_tmp_18 == null) {
        statement.bindNull(47)
      } else {
        statement.bindLong(47, _tmp_18.toLong())
      }
      val _tmp_19: Long? = dao.converters.fromApiDate(_tmpMembership.confirmation)
      if (_tmp_19 == null) {
        statement.bindNull(48)
      } else {
        statement.bindLong(48, _tmp_19.toLong())
      }
      val _tmp_20: Long? = dao.converters.fromApiDate(_tmpMembership.muted)
      if (_tmp_20 == null) {
        statement.bindNull(49)
      } else {
        statement.bindLong(49, _tmp_20.toLong())
      }
    } else {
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
    // This value fills the WHERE clause. If no row has this channelID, the UPDATE changes zero
    // rows and raises no error.
    statement.bindLong(50, entity.id.toLong())
  }
}

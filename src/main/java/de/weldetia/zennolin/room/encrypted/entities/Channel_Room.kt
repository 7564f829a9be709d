/*
 * Maps a chat channel to the Room table "Channels" and makes it parcelable, converting to and from
 * the API `Channel` model. `fromChannel` builds an entity from an API object and `toChannel`
 * writes one back. `mergeFrom` fills fields still unset here from another stored copy of the same
 * channel. Access and invite checks go through `checkPermission`, which calls `isManager` for
 * manager-only permissions. For negative user IDs, `isManager` and `canUserAccess` let the
 * embedded membership decide when one exists. The in-memory `locallyModified` flag is taken over
 * from the API object and decides whether a merge replaces the matrix alias.
 */
package de.weldetia.zennolin.room.encrypted.entities

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import de.weldetia.zennolin.chat.chat_info.signature.ChatAccessSignatureStatus
import de.weldetia.zennolin.other.extensions.isUnsetIntOrNull
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.toBooleanOrNull
import de.weldetia.zennolin.other.extensions.toByteValue
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.model.channel.CryptoProperties
import de.weldetia.zennolin_api.model.channel.Membership
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey
import de.weldetia.zennolin_api.model.enums.ChannelType
import de.weldetia.zennolin_api.model.enums.ChatPermission
import de.weldetia.zennolin_api.model.enums.ChatType
import kotlinx.parcelize.Parcelize

/**
 * Class that holds details of a {@link Channel}.
 */
@Entity(tableName = "Channels")
@Parcelize
data class Channel_Room constructor(
            @ColumnInfo(name = "channelID") @PrimaryKey override val id: Long,
            override var uniqueIdentifier: String?,
            override var name: String = "",

            @ColumnInfo(name = "companyID") var companyID: Long,
            var description: String? = null,
            @Embedded var membership: Membership? = null,

            var showActivities: Boolean? = null,
            var showMembershipActivities: Boolean? = null,
            var managers: List<Long>? = null,
            var pendingInvitations: List<Long>? = null,
            var pendingRequests: List<Long>? = null,
            var pendingInvitationsCount: Long = unsetLong(),
            var pendingRequestsCount: Long = unsetLong(),
            val visible: Boolean? = null,
            val groupID: Long = unsetLong(),
            var channelType: ChannelType,
            var writable: ChatPermission,
            var invitePermission: ChatPermission,
            override var memberIDs: List<Long>? = null,
            override var image: String? = null,
            override var unread: Int = 0,
            override var isEncrypted: Boolean? = null,
            override var isFavorite: Boolean? = null,
            override var membersWithoutKeys: List<Long>? = null,
            override var membersWithoutKeysCount: Long = 0L,
            @ColumnInfo(name = "chat_muted") override var muted: APIDate? = null,
            override var lastAction: APIDate? = null,
            override var lastMembersUpdate: APIDate? = null,
            override var serviceTimestamp: APIDate? = null,
            override var keyRequested: APIDate? = null,
            override var deletedMemberCount: Long = 0L,
            override var memberCount: Long = unsetLong(),
            override var isLiteObject: Boolean = false,
            override var encryptionKey: ChatEncryptionKey? = null,
            override var encryptionKeySignature: String? = null,
            override var signatureExpiry: APIDate? = null,
            @ColumnInfo(defaultValue = "-1") override var encryptionKeySenderID: Long = unsetLong(),
            @ColumnInfo(defaultValue = "unset") override var encryptionKeySignatureStatus: ChatAccessSignatureStatus = ChatAccessSignatureStatus.UNSET,
    @ColumnInfo(defaultValue = "NULL") override var cryptoProperties: CryptoProperties? = null,
    @ColumnInfo(defaultValue = "NULL") var matrixProperties: BaseChat_Room.MatrixProperties? = null,
            var federated: Boolean? = null
) : BaseChat_Room(), Parcelable {

    // Marked `@Ignore`, so Room stores no column for it, and every instance reports CHANNEL.
    @Ignore
    override val chatType: ChatType = ChatType.CHANNEL

    // not persisted; while set, merging keeps the local matrix settings
    @Ignore
    private var locallyModified = false

    // A COMPANY channel refuses invites whatever `invitePermission` says, so ALL on a COMPANY
    // channel still gives false. Other types go to `checkPermission` with the raw ID. A negative
    // ID can therefore reach `isManager` and be decided by `membership.canManage()`.
    fun canUserInvite(userID: Long): Boolean {
        return when {
            channelType == ChannelType.COMPANY -> false
            else -> checkPermission(invitePermission, userID)
        }
    }

    // For a negative ID with a membership present, the result is `membership.canWrite()`. Without
    // a membership the ID is negated and checked against `writable`, so -42 is tested as user 42.
    override fun canUserAccess(userID: Long): Boolean {
        val userId: Long = if (userID < 0) {
            // for negative ids the membership decides, if there is one
            membership?.apply {
                // `apply` is inline, so this `return` leaves `canUserAccess` itself and the
                // permission check below is skipped.
                return this.canWrite()
            }
            userID * -1
        } else {
            userID
        }
        return checkPermission(writable, userId)
    }

    // Uses the same negative-ID rule as `canUserAccess`, but asks the membership's `canManage()`.
    // Otherwise it looks for the made-positive ID in `managers` and gives false when that list is
    // null.
    fun isManager(userID: Long): Boolean {
        val userId: Long = if (userID < 0) {
            // for negative ids the membership decides, if there is one
            membership?.apply {
                return this.canManage()
            }
            userID * -1
        } else {
            userID
        }
        return managers?.contains(userId) ?: false
    }

    // A null invitation list counts as "not invited", even when `pendingInvitationsCount` is above
    // zero.
    fun isInvited(userID: Long): Boolean = pendingInvitations?.contains(userID) ?: false

    // A null request list counts as "no request", whatever `pendingRequestsCount` holds.
    fun hasPendingRequest(userID: Long): Boolean = pendingRequests?.contains(userID) ?: false

    // A channel is unavailable only when it is CLOSED and its membership has no joined value, or
    // there is no membership at all.
    override fun isAvailable(): Boolean {
        return membership?.getJoined() != null || channelType != ChannelType.CLOSED
    }

    @Ignore
    fun getMatrixIdentifier(): String? {
        return matrixProperties?.mxRoomID
    }

    // `fromChannel` sets this from the API object, and `mergeFrom` reads it to decide whether to
    // keep the local matrix alias.
    fun setLocallyModified(b: Boolean) {
        locallyModified = b
    }

    fun getLocallyModified(): Boolean {
        return locallyModified
    }

    // Base chat fields are written first by `applyToChat`, then the channel fields. Nullable
    // booleans go through `toByteValue`. Only the pending counts are passed on, not the
    // invitation, request or manager lists.
    fun toChannel(): Channel {
        return Channel().also { channel ->

            applyToChat(channel)
            channel.setCompanyId(companyID)
            channel.setDescription(description)
            channel.setMembership(membership)

            channel.setShowActivities(showActivities.toByteValue())
            channel.setShowMembershipActivities(showMembershipActivities.toByteValue())

            channel.setPendingCount(pendingInvitationsCount)
            channel.setRequestCount(pendingRequestsCount)
            channel.setVisible(visible.toByteValue())
            channel.setGroupId(groupID)
            channel.setType(channelType)

            channel.setWritePermission(writable)
            channel.setInvitePermission(invitePermission)
            // Matrix fields are written only when this entity has matrix properties.
            matrixProperties?.applyToChannel(channel)
            channel.setFederated(federated.toByteValue())
        }
    }

    /**
     * Fills the unset values of this channel from [chat], if it is the same channel.
     */
    override fun mergeFrom(chat: BaseChat_Room?) {
        // A null argument, a different ID or a non-channel leaves everything untouched, base
        // fields included, because `super.mergeFrom` runs only inside this guard.
        if (chat != null && id == chat.id && chat is Channel_Room) {
            super.mergeFrom(chat)
            // `companyID` defaults to nothing, so an unset value is detected with `isUnsetLong`,
            // not by comparing with zero.
            if (companyID.isUnsetLong()) {
                companyID = chat.companyID
            }
            if (description == null) {
                description = chat.description
            }
            if (membership == null) {
                membership = chat.membership
            }
            // Unlike the other lists, managers are also replaced when the list is empty, not only
            // when it is null.
            if (managers.isNullOrEmpty()) {
                managers = chat.managers
            }
            // The other side's invitations are accepted only if their size matches this object's
            // count. With a count of 3, a list of 3 is taken, while a list of 2 leaves the field
            // null. This check runs before the counts themselves are merged below.
            if (pendingInvitations == null) {
                val otherInvitations = chat.pendingInvitations
                if (otherInvitations != null && pendingInvitationsCount == otherInvitations.size.toLong()) {
                    pendingInvitations = chat.pendingInvitations
                }
            }
            // Same size check as for invitations, against `pendingRequestsCount` as it stands
            // before merging.
            if (pendingRequests == null) {
                val otherRequests = chat.pendingRequests
                if (otherRequests != null && pendingRequestsCount == otherRequests.size.toLong()) {
                    pendingRequests = chat.pendingRequests
                }
            }
            // The UNSET enum values mark a type or permission as missing, the same way null does
            // for other fields.
            if (channelType == ChannelType.UNSET) {
                channelType = chat.channelType
            }
            if (writable == ChatPermission.UNSET) {
                writable = chat.writable
            }
            if (invitePermission == ChatPermission.UNSET) {
                invitePermission = chat.invitePermission
            }
            // Counts are filled only after the list checks above, so a count adopted here never
            // made a list acceptable.
            if (pendingInvitationsCount.isUnsetLong()) {
                pendingInvitationsCount = chat.pendingInvitationsCount
            }
            if (pendingRequestsCount.isUnsetLong()) {
                pendingRequestsCount = chat.pendingRequestsCount
            }
            if (showActivities == null) {
                showActivities = chat.showActivities
            }
            if (showMembershipActivities == null) {
                showMembershipActivities = chat.showMembershipActivities
            }
            // Copied into a local val so the nullable `var` can be smart-cast.
            val properties = matrixProperties
            if (properties != null) {
                // If no server status is known on either side, it becomes -1.
                if (properties.mxRoomServerStatus.isUnsetIntOrNull()) {
                    properties.mxRoomServerStatus = chat.matrixProperties?.mxRoomServerStatus ?: -1
                }
                // Unless the entity is locally modified, the alias always comes from the other
                // side, even when that is null, for example when the other copy has no matrix
                // properties.
                if (!locallyModified) {
                    properties.mxRoomAlias = chat.matrixProperties?.mxRoomAlias
                }
            } else {
                // With no local properties, this entity takes the other's object by reference.
                // Later changes to its status or alias then show in both.
                matrixProperties = chat.matrixProperties
            }
            if (federated == null) {
                federated = chat.federated
            }
        }
    }

    // Both `canUserAccess` (with `writable`) and `canUserInvite` (with `invitePermission`) route
    // through here. Unset and unrecognised permissions grant access, and any other value not
    // listed denies it.
    private fun checkPermission(permission: ChatPermission, userID: Long): Boolean {
        return when (permission) {
            //only the managers of the channel have this permission
            ChatPermission.SELECTED, ChatPermission.MANAGER -> isManager(userID)

            //everyone has the permission
            ChatPermission.ALL -> true

            //this permission is unset, or we don't have seen this one yet
            ChatPermission.UNSET, ChatPermission.UNKNOWN -> true

            //nobody has this permission
            else -> false
        }
    }

    // Holds the factory that turns an API channel into an entity.
    companion object {

        @JvmStatic
        fun Channel.fromChannel(): Channel_Room {
            // `memberIDs` starts as an empty list, while managers and pending lists stay null, so
            // only their counts carry over. `isLiteObject` comes from `isPinned()`,
            // `lastMembersUpdate` from `getLastSeen()` and `serviceTimestamp` from
            // `getLastMessage()`. `encryptionKeySignatureStatus` keeps UNSET. `locallyModified` is
            // not a constructor parameter, so it is set afterwards in `also`.
            return this.let { channel ->
                Channel_Room(
                    id = channel.getIDPrimitive(),
                    uniqueIdentifier = channel.getUniqueIdentifier(),
                    name = channel.name,

                    companyID = channel.getCompanyId(),
                    description = channel.getDescription(),
                    membership = channel.getMembership(),

                    showActivities = channel.getShowActivities().toBooleanOrNull(),
                    showMembershipActivities = channel.getShowMembershipActivitiesValue().toBooleanOrNull(),
                    pendingInvitationsCount = channel.getPendingCount(),
                    pendingRequestsCount = channel.getRequestCount(),
                    visible = channel.getVisible().toBooleanOrNull(),
                    groupID = channel.getGroupId(),
                    channelType = channel.type,
                    writable = channel.writePermission,
                    invitePermission = channel.invitePermission,
                    memberIDs = arrayListOf(),
                    image = channel.image,

                    unread = channel.getUnreadCount(),
                    isEncrypted = channel.getEncryptedFlag().toBooleanOrNull(),
                    isFavorite = channel.getFavorite().toBooleanOrNull(),
                    membersWithoutKeysCount = channel.membersWithoutKeys.toLong(),

                    muted = channel.getMutedUntil(),
                    lastAction = channel.getLastAction(),
                    lastMembersUpdate = channel.getLastSeen(),
                    serviceTimestamp = channel.getLastMessage(),
                    keyRequested = channel.getKeyRequested(),

                    deletedMemberCount = channel.deletedMemberCount,
                    memberCount = channel.memberCount,
                    isLiteObject = channel.isPinned(),
                    encryptionKey = channel.getEncryptionKey(),
                    encryptionKeySignature = channel.getKeySignature(),
                    signatureExpiry = channel.getSignatureExpiry(),
                    encryptionKeySenderID = channel.getKeySender(),
                    cryptoProperties = channel.getCryptoProperties(),
                    matrixProperties = with(BaseChat_Room.MatrixProperties) { channel.fromChannel() },
                    federated = channel.getFederated().toBooleanOrNull()
                ).also { cl ->
                    cl.setLocallyModified(channel.isLocallyModified())
                }
            }

        }
    }

}

/*
 * Maps a broadcast list between its API model and a Room row in the "BroadcastList" table, and can
 * be sent through a Parcel. fromBroadcastList builds a row from a BroadcastList, and
 * toBroadcastList turns a row back into one. mergeFrom fills gaps in this row from another row
 * with the same id. equals and hashCode cover every constructor property, so two rows are equal
 * only when all stored values match.
 */
package de.weldetia.zennolin.room.encrypted.entities

import android.os.Parcelable

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import de.weldetia.zennolin.chat.chat_info.signature.ChatAccessSignatureStatus
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.nullableByteToBoolean
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.broadcast.BroadcastList
import de.weldetia.zennolin_api.model.channel.CryptoProperties
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey
import de.weldetia.zennolin_api.model.enums.ChatType

import kotlinx.parcelize.Parcelize

/**
 * The primary key is stored in the column "broadcastID". The three columns with a defaultValue
 * have that value as their schema default, so rows inserted without those columns get -1, "unset"
 * or NULL instead of failing the NOT NULL check on the two non-null ones.
 */
@Entity(tableName = "BroadcastList")
@Parcelize
data class BroadcastList_Room(
    @PrimaryKey @ColumnInfo(name = "broadcastID") override val id: Long,
    override var uniqueIdentifier: String?,
    override var name: String = "",

    var userID: Long,
    var created: APIDate? = null,

    override var unread: Int,
    override var isEncrypted: Boolean?,
    override var isFavorite: Boolean?,
    override var image: String?,
    override var memberIDs: List<Long>?,
    override var membersWithoutKeys: List<Long>?,
    override var membersWithoutKeysCount: Long,
    override var muted: APIDate?,
    override var lastAction: APIDate?,
    override var lastMembersUpdate: APIDate?,
    override var serviceTimestamp: APIDate?,
    override var keyRequested: APIDate?,
    override var isLiteObject: Boolean,
    override var encryptionKey: ChatEncryptionKey?,
    override var encryptionKeySignature: String?,
    override var signatureExpiry: APIDate?,
    @ColumnInfo(defaultValue = "-1") override var encryptionKeySenderID: Long,
    @ColumnInfo(defaultValue = "unset") override var encryptionKeySignatureStatus: ChatAccessSignatureStatus = ChatAccessSignatureStatus.UNSET,
    override var memberCount: Long,
    override var deletedMemberCount: Long,
    @ColumnInfo(defaultValue = "NULL") override var cryptoProperties: CryptoProperties? = null
) : BaseChat_Room(), Parcelable {
    @Ignore override val chatType: ChatType = ChatType.BROADCAST

    /**
     * applyToChat runs first on the new BroadcastList, and the two assignments below then set the
     * broadcast-specific owner and creation date.
     */
    fun toBroadcastList(): BroadcastList = BroadcastList().apply {
        applyToChat(this)
        // The qualified this@BroadcastList_Room is needed because inside apply a bare userID or
        // created would refer to the BroadcastList being built.
        this.userId = this@BroadcastList_Room.userID
        this.created = this@BroadcastList_Room.created
    }

    /**
     * Merges [chat] into this room if it is a room of the same broadcast list and takes over
     * [userID] and [created] where this room has no valid value yet.
     *
     * @param chat Room whose values may be taken over.
     */
    override fun mergeFrom(chat: BaseChat_Room?) {
        // The three guards make a merge a no-op for null, for a row of another list and for a row
        // of another chat type, so super.mergeFrom is only reached for matching broadcast rows.
        if (chat == null) return
        if (this.id != chat.id) return
        if (chat !is BroadcastList_Room) return

        // The shared fields are merged before the two broadcast-only fields. The `is` check above
        // smart-casts chat, so chat.userID and chat.created can be read without a cast.
        super.mergeFrom(chat)
        // Existing values win: userID is replaced only when isUnsetLong reports it as unset, and
        // created only when it is null. A second merge cannot overwrite a value taken from the
        // first.
        if (userID.isUnsetLong()) {
            userID = chat.userID
        }
        if (created == null) {
            created = chat.created
        }
    }

    /**
     * Returns 0 to report that the parcel contains no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BroadcastList_Room) return false

        if (id != other.id) return false
        if (uniqueIdentifier != other.uniqueIdentifier) return false
        if (name != other.name) return false
        if (userID != other.userID) return false
        if (created != other.created) return false
        if (unread != other.unread) return false
        if (isEncrypted != other.isEncrypted) return false
        if (isFavorite != other.isFavorite) return false
        if (image != other.image) return false
        if (memberIDs != other.memberIDs) return false
        if (membersWithoutKeys != other.membersWithoutKeys) return false
        if (membersWithoutKeysCount != other.membersWithoutKeysCount) return false
        if (muted != other.muted) return false
        if (lastAction != other.lastAction) return false
        if (lastMembersUpdate != other.lastMembersUpdate) return false
        if (serviceTimestamp != other.serviceTimestamp) return false
        if (keyRequested != other.keyRequested) return false
        if (isLiteObject != other.isLiteObject) return false
        if (encryptionKey != other.encryptionKey) return false
        if (encryptionKeySignature != other.encryptionKeySignature) return false
        if (signatureExpiry != other.signatureExpiry) return false
        if (encryptionKeySenderID != other.encryptionKeySenderID) return false
        if (encryptionKeySignatureStatus != other.encryptionKeySignatureStatus) return false
        if (memberCount != other.memberCount) return false
        if (deletedMemberCount != other.deletedMemberCount) return false
        if (cryptoProperties != other.cryptoProperties) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal rows give equal hashes. Each step multiplies the
     * running value by 31 and adds the field hash, and a null field adds 0. For example, id = 5
     * and a null uniqueIdentifier give 5, then 31 * 5 + 0 = 155. Because the fields are var,
     * changing one after the row is put into a hash-based set or map changes its hash, and a later
     * lookup can miss it.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (uniqueIdentifier?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + userID.hashCode()
        result = 31 * result + (created?.hashCode() ?: 0)
        result = 31 * result + unread.hashCode()
        result = 31 * result + (isEncrypted?.hashCode() ?: 0)
        result = 31 * result + (isFavorite?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (memberIDs?.hashCode() ?: 0)
        result = 31 * result + (membersWithoutKeys?.hashCode() ?: 0)
        result = 31 * result + membersWithoutKeysCount.hashCode()
        result = 31 * result + (muted?.hashCode() ?: 0)
        result = 31 * result + (lastAction?.hashCode() ?: 0)
        result = 31 * result + (lastMembersUpdate?.hashCode() ?: 0)
        result = 31 * result + (serviceTimestamp?.hashCode() ?: 0)
        result = 31 * result + (keyRequested?.hashCode() ?: 0)
        result = 31 * result + isLiteObject.hashCode()
        result = 31 * result + (encryptionKey?.hashCode() ?: 0)
        result = 31 * result + (encryptionKeySignature?.hashCode() ?: 0)
        result = 31 * result + (signatureExpiry?.hashCode() ?: 0)
        result = 31 * result + encryptionKeySenderID.hashCode()
        result = 31 * result + encryptionKeySignatureStatus.hashCode()
        result = 31 * result + memberCount.hashCode()
        result = 31 * result + deletedMemberCount.hashCode()
        result = 31 * result + (cryptoProperties?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BroadcastList_Room(id=$id, uniqueIdentifier=$uniqueIdentifier, name=$name, userID=$userID, created=$created, unread=$unread, isEncrypted=$isEncrypted, isFavorite=$isFavorite, image=$image, memberIDs=$memberIDs, membersWithoutKeys=$membersWithoutKeys, membersWithoutKeysCount=$membersWithoutKeysCount, muted=$muted, lastAction=$lastAction, lastMembersUpdate=$lastMembersUpdate, serviceTimestamp=$serviceTimestamp, keyRequested=$keyRequested, isLiteObject=$isLiteObject, encryptionKey=$encryptionKey, encryptionKeySignature=$encryptionKeySignature, signatureExpiry=$signatureExpiry, encryptionKeySenderID=$encryptionKeySenderID, encryptionKeySignatureStatus=$encryptionKeySignatureStatus, memberCount=$memberCount, deletedMemberCount=$deletedMemberCount, cryptoProperties=$cryptoProperties)"
    }

    companion object {

        @JvmStatic
        fun fromBroadcastList(broadcastList: BroadcastList): BroadcastList_Room = BroadcastList_Room(
            broadcastList.getIDPrimitive(),
            broadcastList.uniqueIdentifier,
            broadcastList.name,
            broadcastList.userId,
            broadcastList.created,
            broadcastList.unreadCount,
            broadcastList.encryptedFlag.nullableByteToBoolean(),
            broadcastList.isFavorite,
            broadcastList.image,
            null,
            null,
            broadcastList.membersWithoutKeys.toLong(),
            broadcastList.mutedUntil,
            broadcastList.lastAction,
            broadcastList.lastMessage,
            broadcastList.lastSeen,
            broadcastList.keyRequested,
            broadcastList.isPinned,
            broadcastList.encryptionKey,
            broadcastList.keySignature,
            broadcastList.signatureExpiry,
            broadcastList.keySender,
            ChatAccessSignatureStatus.UNSET,
            broadcastList.memberCount,
            broadcastList.deletedMemberCount,
            broadcastList.cryptoProperties
        )

    }
}

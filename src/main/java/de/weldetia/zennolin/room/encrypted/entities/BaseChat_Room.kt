package de.weldetia.zennolin.room.encrypted.entities

import android.os.Parcelable

import androidx.room.Ignore
import de.weldetia.zennolin.other.extensions.currentUserId

import de.weldetia.zennolin.chat.chat_info.signature.ChatAccessSignatureStatus
import de.weldetia.zennolin.other.extensions.isFalse
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.toByteValue
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.room.encrypted.lite.BaseUserLite
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.interfaces.ChatImageModel
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.broadcast.BroadcastList
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.model.channel.CryptoProperties
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey
import de.weldetia.zennolin_api.model.messages.Conversation

import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

abstract class BaseChat_Room : RoomEntity<Long>, ChatImageModel {
    abstract val id: Long
    override val longId: Long
        get() = id

    override val chatName: String
        get() = name

    abstract var name: String

    abstract var unread: Int

    abstract var isEncrypted: Boolean?

    abstract var encryptionKey: ChatEncryptionKey?

    abstract var encryptionKeySignature: String?

    abstract var encryptionKeySignatureStatus: ChatAccessSignatureStatus

    abstract var encryptionKeySenderID: Long

    abstract var muted: APIDate?

    abstract var isFavorite: Boolean?

    abstract var lastAction: APIDate?

    abstract var lastMembersUpdate: APIDate?

    abstract var image: String?

    abstract var membersWithoutKeys: List<Long>?

    abstract var membersWithoutKeysCount: Long

    abstract var isLiteObject: Boolean

    abstract var uniqueIdentifier: String?

    abstract var cryptoProperties: CryptoProperties?

    abstract var serviceTimestamp: APIDate?

    abstract var signatureExpiry: APIDate?

    abstract var keyRequested: APIDate?

    abstract var memberIDs: List<Long>?

    abstract override var deletedMemberCount: Long

    abstract override var memberCount: Long

    companion object {
        // Only the three known Room subclasses convert. Any other subclass throws
        // IllegalArgumentException.
        fun BaseChat_Room.toBaseChat(): BaseChat {
            return when (this) {
                is Channel_Room -> toChannel()
                is Conversation_Room -> toConversation()
                is BroadcastList_Room -> toBroadcastList()
                else -> throw IllegalArgumentException("Unknown Room entity has missing conversion function to API model.")
            }
        }

        // Only Channel, Conversation and BroadcastList are mapped. Any other BaseChat throws
        // IllegalArgumentException.
        fun BaseChat.fromBaseChat(): BaseChat_Room {
            return when (this) {
                is Channel -> with(Channel_Room) { fromChannel() }
                is Conversation -> with(Conversation_Room) { fromConversation() }
                is BroadcastList -> BroadcastList_Room.fromBroadcastList(this)
                else -> throw IllegalArgumentException("Unknown BaseChat has missing to Room conversion function.")
            }
        }
    }

    /**
     * Copies this entity's fields onto the API model. The image is only written when non-null, so
     * an existing image on chat is kept. lastMembersUpdate is written into chat.lastMessage.
     */
    protected fun applyToChat(chat: BaseChat) {
        chat.id = id
        chat.uniqueIdentifier = uniqueIdentifier
        chat.name = name
        image?.let {
            chat.setImage(it)
        }
        chat.unreadCount = unread
        // A null encrypted or favorite flag is passed through toByteValue() as it is, not forced
        // to false.
        chat.encryptedFlag = isEncrypted.toByteValue()
        chat.setFavorite(isFavorite.toByteValue())
        chat.membersWithoutKeys = membersWithoutKeysCount
        chat.mutedUntil = muted
        chat.lastAction = lastAction
        chat.lastMessage = lastMembersUpdate
        chat.lastSeen = serviceTimestamp
        chat.keyRequested = keyRequested
        chat.deletedMemberCount = deletedMemberCount
        chat.memberCount = memberCount
        chat.isPinned = isLiteObject
        chat.setEncryptionKey(encryptionKey)
        chat.keySignature = encryptionKeySignature
        chat.signatureExpiry = signatureExpiry
        chat.keySender = encryptionKeySenderID
        chat.cryptoProperties = cryptoProperties
    }

    // Returns unsetLong() when memberIDs is null or empty.
    override val unknownId: Long
        get() = memberIDs?.firstOrNull() ?: unsetLong()

    /**
     * True for chats with more than two members, counting the own user.
     */
    fun isGroupChat(): Boolean = memberCount > 2

    fun isLastActiveMember(): Boolean {
        // True when all members but one are deleted, e.g. memberCount 3 with deletedMemberCount 2. An
        // unset deleted count never counts as last member.
        return !deletedMemberCount.isUnsetLong() && deletedMemberCount + 1 == memberCount
    }

    /**
     * The base class grants access to every user; subclasses may override this.
     */
    open fun canUserAccess(userID: Long): Boolean {
        return true
    }

    override val imageUrl: String?
        get() = image

    override val primaryKey: Long
        get() = id

    fun isSignatureExpirySet(): Boolean {
        // A null expiry is mapped to unsetLong(). Only an expiry time above 0 counts as set.
        return (signatureExpiry?.getTime() ?: unsetLong()) > 0L
    }

    /**
     * The key was verified but signed by another member with an expiry: the user sets an own
     * signed copy (personal access key), so access does not end with that signature.
     */
    @get:Ignore
    val needsPersonalAccessKey: Boolean
        get() = isSignatureExpirySet() &&
            encryptionKeySignatureStatus == ChatAccessSignatureStatus.VALID &&
            encryptionKeySenderID != currentUserId

    @Ignore
    @JvmName("isEncryptedChat")
    fun isEncrypted(): Boolean {
        return isEncrypted ?: false
    }

    @Ignore
    fun isFavoriteEnabled(): Boolean {
        return isFavorite ?: false
    }

    open fun isAvailable(): Boolean {
        return true
    }

    /**
     * An empty list stores -1, which marks the count as unknown rather than zero, so mergeFrom
     * will still fill it.
     */
    open fun updateDeletedMemberCount(members: List<BaseUserLite>) {
        if (members.isEmpty()) {
            deletedMemberCount = -1L
        } else {
            deletedMemberCount = members.sumOf { if (it.isDeleted()) 1L else 0L }
        }
    }

    fun isMember(userID: Long): Boolean {
        return memberIDs?.contains(userID) ?: false
    }

    /**
     * Muted only while the current time is before the stored time. A null mute date falls back to
     * unsetLong().
     */
    fun isCurrentlyMuted(): Boolean {
        val currentDate = System.currentTimeMillis()
        val mutedUntil = muted?.getTime() ?: unsetLong()
        return currentDate < mutedUntil
    }

    /**
     * Fills only the fields of this chat that are still unset, using the other chat's values.
     * Values already set here are kept. A null chat or one with a different id is ignored, so
     * nothing is merged.
     */
    open fun mergeFrom(chat: BaseChat_Room?) {
        if (chat == null || id != chat.id) return

        // -1 marks an unknown unread count; zero is a real value and is kept.
        if (unread == -1) {
            unread = chat.unread
        }

        if (isEncrypted == null) {
            isEncrypted = chat.isEncrypted
        }

        // Negative counts count as unset, including the -1 written by updateDeletedMemberCount.
        if (memberCount < 0) {
            memberCount = chat.memberCount
        }

        if (deletedMemberCount < 0) {
            deletedMemberCount = chat.deletedMemberCount
        }

        // The other chat's key is taken over when no key is set, or when the set key
        // equals it and its flag is false
        var keyWasMissing = false
        val currentKey = encryptionKey
        if (currentKey == null || (currentKey.isDecrypted().isFalse() && currentKey == chat.encryptionKey)) {
            keyWasMissing = currentKey == null
            encryptionKey = chat.encryptionKey
        }

        val signatureWasMissing = encryptionKeySignature.isNullOrBlank()
        if (signatureWasMissing) {
            encryptionKeySignature = chat.encryptionKeySignature
        }

        // APIDate(0) counts as unset here, so a null expiry is kept as it is and not replaced.
        if (signatureExpiry == APIDate(0)) {
            signatureExpiry = chat.signatureExpiry
        }

        // The signature status is only taken over when key and signature were already present
        if (!keyWasMissing && !signatureWasMissing && encryptionKeySignatureStatus == ChatAccessSignatureStatus.UNSET) {
            encryptionKeySignatureStatus = chat.encryptionKeySignatureStatus
        }

        if (encryptionKeySenderID.isUnsetLong()) {
            encryptionKeySenderID = chat.encryptionKeySenderID
        }

        // As with signatureExpiry, only APIDate(0) counts as unset; a null mute date stays null.
        if (muted == APIDate(0)) {
            muted = chat.muted
        }

        if (lastMembersUpdate == null) {
            lastMembersUpdate = chat.lastMembersUpdate
        }

        if (isFavorite == null) {
            isFavorite = chat.isFavorite
        }

        if (keyRequested == null) {
            keyRequested = chat.keyRequested
        }

        if (memberIDs.isNullOrEmpty()) {
            memberIDs = chat.memberIDs
        }

        if (lastAction == null) {
            lastAction = chat.lastAction
        }

        // An empty name is normally filled in, but not when this user is the last active member.
        // Lite objects take the other name even then.
        if ((name.isEmpty() && !isLastActiveMember()) || (name.isEmpty() && isLiteObject)) {
            name = chat.name
        }

        if (serviceTimestamp == null) {
            serviceTimestamp = chat.serviceTimestamp
        }

        // A null image is likewise kept for the last active member.
        if (image == null && !isLastActiveMember()) {
            image = chat.image
        }

        if (membersWithoutKeys == null) {
            membersWithoutKeys = chat.membersWithoutKeys
        }

        if (membersWithoutKeysCount < 0) {
            membersWithoutKeysCount = chat.membersWithoutKeysCount
        }

        // The lite flag can only be cleared here, never set: a full object wins over a lite one.
        if (isLiteObject && !chat.isLiteObject) {
            isLiteObject = chat.isLiteObject
        }

        if (uniqueIdentifier == null) {
            uniqueIdentifier = chat.uniqueIdentifier
        }

        if (cryptoProperties == null) {
            cryptoProperties = chat.cryptoProperties
        }
    }

    @Parcelize
    @Serializable
    data class MatrixProperties(
        val mxRoomID: String,
        var mxRoomAlias: String? = null,
        var mxRoomServerStatus: Int = unsetInt()
    ) : Parcelable {

        companion object {
            @JvmStatic
            fun Channel.fromChannel(): MatrixProperties? =
                mxRoomId?.let { MatrixProperties(it, mxRoomAlias, mxRoomServerStatus) }

            @JvmStatic
            fun matches(matrixProperties: MatrixProperties?, mxRoomIdentifier: String?): Boolean =
                mxRoomIdentifier == matrixProperties?.mxRoomID || mxRoomIdentifier == matrixProperties?.mxRoomAlias
        }

        fun applyToChannel(channel: Channel) {
            channel.mxRoomId = mxRoomID
            channel.mxRoomAlias = mxRoomAlias
            channel.mxRoomServerStatus = mxRoomServerStatus
        }
    }
}

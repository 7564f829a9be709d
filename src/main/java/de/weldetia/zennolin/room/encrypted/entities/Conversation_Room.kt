/*
 * Holds a conversation chat as a Room row in the encrypted database and converts it to and from
 * the API Conversation model. API data enters through fromConversation and leaves through
 * toConversation. mergeFrom folds a newer copy of the same conversation into an existing entity,
 * with the shared chat fields handled by BaseChat_Room. setNameFromMembers replaces the stored
 * name with one built from member users.
 */
package de.weldetia.zennolin.room.encrypted.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import de.weldetia.zennolin.chat.chat_info.signature.ChatAccessSignatureStatus
import de.weldetia.zennolin.other.extensions.toBooleanOrNull
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.room.encrypted.lite.BaseUserLite
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.channel.CryptoProperties
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Conversation
import kotlinx.parcelize.Parcelize

/**
 * The column defaults of -1, "unset" and NULL are SQL-level defaults, so they fill these columns
 * for rows inserted without a value for them.
 */
@Entity(tableName = "Conversations")
@Parcelize
data class Conversation_Room constructor(
    @PrimaryKey @ColumnInfo(name = "conversation_id") override val id: Long,
    override var uniqueIdentifier: String?,
    override var name: String = "",

    override var memberIDs: List<Long>?,

    override var image: String?,
    override var unread: Int,
    override var isEncrypted: Boolean?,
    override var isFavorite: Boolean?,

    override var membersWithoutKeys: List<Long>?,
    override var membersWithoutKeysCount: Long = 0,

    @ColumnInfo(name = "chat_muted")
    override var muted: APIDate?,
    override var lastAction: APIDate?,
    override var lastMembersUpdate: APIDate?,
    override var serviceTimestamp: APIDate?,
    override var keyRequested: APIDate?,
    override var deletedMemberCount: Long = 0,
    override var memberCount: Long,
    override var isLiteObject: Boolean,

    override var encryptionKey: ChatEncryptionKey?,
    override var encryptionKeySignature: String? = null,
    override var signatureExpiry: APIDate?,
    @ColumnInfo(defaultValue = "-1")
    override var encryptionKeySenderID: Long = unsetLong(),
    @ColumnInfo(defaultValue = "unset")
    override var encryptionKeySignatureStatus: ChatAccessSignatureStatus = ChatAccessSignatureStatus.UNSET,
    @ColumnInfo(defaultValue = "NULL")
    override var cryptoProperties: CryptoProperties? = null,
    var created: APIDate?
) : BaseChat_Room() {

    /**
     * Ignored by Room, so no column stores it; every instance reports CONVERSATION.
     */
    @Ignore
    override val chatType: ChatType = ChatType.CONVERSATION

    // Only merges a conversation with the same id; keeps the own creation date if already set.
    override fun mergeFrom(chat: BaseChat_Room?) {
        // A null chat or one with a different id leaves this entity unchanged.
        if (chat == null || id != chat.id) return
        // A non-conversation chat with the same id is skipped entirely, so even the shared base
        // fields are not merged from it.
        if (chat is Conversation_Room) {
            super.mergeFrom(chat)
            // The incoming creation date fills only a missing one, so an existing value always
            // wins.
            if (created == null) created = chat.created
        }
    }

    fun toConversation(): Conversation {
        val conversation = Conversation()
        // The shared chat fields are filled by the base class first, and then the
        // conversation-only fields are set.
        applyToChat(conversation)
        conversation.createdDate = created
        // A new mutable list is made, so edits on the returned Conversation do not reach this
        // entity's member list; a null list stays null.
        conversation.userIds = memberIDs?.toMutableList()
        return conversation
    }

    fun setNameFromMembers(members: List<BaseUserLite>) {
        // Overwrites any current name; each member falls back separately, in list order, before
        // joining.
        name = Conversation.joinNames(members.map { StringUtils.getBaseUserNameOrFallback(it) })
    }

    /**
     * A null userIds becomes an empty member list. The membersWithoutKeys list is stored as null,
     * and only its count is kept.
     */
    companion object {
        // Builds the database entity from an API conversation; the signature status keeps its default.
        @JvmStatic
        fun Conversation.fromConversation(): Conversation_Room = Conversation_Room(
            getIDPrimitive(),
            uniqueIdentifier,
            name,
            userIds?.toList() ?: emptyList(),
            image,
            unreadCount,
            encryptedFlag.toBooleanOrNull(),
            isFavorite,
            null,
            membersWithoutKeys.toLong(),
            mutedUntil,
            lastAction,
            lastSeen,
            lastMessage,
            keyRequested,
            deletedMemberCount,
            memberCount,
            isPinned,
            encryptionKey,
            keySignature,
            signatureExpiry,
            keySender,
            cryptoProperties = cryptoProperties,
            created = APIDate.fromDateOrNull(createdDate)
        )
    }
}

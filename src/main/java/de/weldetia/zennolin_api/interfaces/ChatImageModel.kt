package de.weldetia.zennolin_api.interfaces

import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.Type

interface ChatImageModel : ImageModel {

    val chatType: ChatType
    val longId: Long
    val chatName: String
    var memberCount: Long
    var deletedMemberCount: Long

    /**
     * The member whose image stands for the chat, -1 when there is none.
     */
    val unknownId: Long

    override val imageType: Type
        get() = Type.findByMessageType(chatType)

    override val fileId: Long
        get() = longId

    /**
     * True for chats with more than two members, counting the own user.
     */
    fun isGroupChat(): Boolean = memberCount > 2
}

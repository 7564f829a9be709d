package de.weldetia.zennolin_api.interfaces

import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.Type

interface ChatImageModel : ImageModel {

    val chatType: ChatType
    val chatId: Long
    val chatName: String
    var userId: Long
    var createdAt: Long

    val userImage: UserImageModel?
        get() = UserImage.newUserImage(chatType, chatId, chatName, userId, createdAt)

    val isDefaultImage: Boolean
        get() = imageId < 0

    /**
     * Only company chats count as archived.
     */
    val isArchived: Boolean
        get() = chatType == ChatType.COMPANY_CHAT

    override val imageType: Type
        get() = Type.CHAT

    override val imageUrl: String
        get() = thumbnailUrl ?: ""

    /**
     * Chat images are looked up by filename alone; image id and type are not used here.
     */
    override fun findFileByName(filename: String): File? {
        return File.getChatImage(filename)
    }
}

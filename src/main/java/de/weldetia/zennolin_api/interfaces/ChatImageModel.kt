package de.weldetia.zennolin_api.interfaces

import de.weldetia.zennolin_api.model.enums.ChatType

interface ChatImageModel : ImageModel {

    val chatType: ChatType
    val chatId: Long
    val displayName: String
    var memberCount: Long
    var deletedMemberCount: Long
    val firstMemberIdentifier: Long
}

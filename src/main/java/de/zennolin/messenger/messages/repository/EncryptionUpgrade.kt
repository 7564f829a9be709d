/*
 * Wraps a chat's type, id and optional user key pairs in EncryptionUpgradeData and returns the
 * service's ApiResponse unchanged.
 */
package de.zennolin.messenger.messages.repository

import de.weldetia.zennolin.chats.common.service.MessageService
import de.weldetia.zennolin.extensions.toArrayList
import de.weldetia.zennolin_api.model.channel.UserKeyPair
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.params.encrypt.EncryptionUpgradeData
import de.weldetia.zennolin_api.response.ApiResponse

internal suspend fun MessageRepository.doEncryptionUpgrade(
    chatType: ChatType,
    chatId: Long,
    keys: List<UserKeyPair>?
): ApiResponse<Boolean> {
    // A null key list stays null here rather than becoming an empty ArrayList.
    val params =
        EncryptionUpgradeData(chatType, chatId, keys?.toArrayList())

    return MessageService.doEncryptionUpgrade(params)
}

/*
 * Wraps one server check, whether a chat's encryption can be upgraded with the given user key
 * pairs, as a ConfirmationNetworkBoundResource that yields a Boolean.
 */
package de.zennolin.messenger.messages.repository

import de.weldetia.zennolin.chats.common.service.MessageService
import de.weldetia.zennolin.repository_room.bound_resource.ConfirmationNetworkBoundResource
import de.weldetia.zennolin_api.model.channel.UserKeyPair
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.response.ApiResponse

class EncryptionUpgradeAvailableResource(
    private val chatType: ChatType,
    private val chatId: Long,
    private val keys: List<UserKeyPair>
) : ConfirmationNetworkBoundResource<Boolean>() {

    /**
     * The chat type, chat id and keys go to the service unchanged.
     */
    override suspend fun createCall(): ApiResponse<Boolean>
        = MessageService.checkEncryptionUpgradeAvailable(chatType, chatId, keys)

}

/*
 * Picks which service fetches chat content for the given ContentData. Broadcast chats go to
 * BroadcastService, and every other chat type goes to MessageService. Either way the result is an
 * ApiResponse holding the messages together with a list of users.
 */
package de.zennolin.messenger.messages.repository

import de.weldetia.zennolin.broadcasts.data.BroadcastService
import de.weldetia.zennolin.chats.common.service.MessageService
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.messages.ContentData
import de.weldetia.zennolin_api.response.ApiResponse

class MessagesRequestCallback(
    private val chatType: ChatType,
    private val contentData: ContentData
) {
    suspend operator fun invoke(): ApiResponse<Pair<List<Message>, List<IUser>>> = when (chatType) {
        ChatType.BROADCAST -> BroadcastService.getContent(contentData)
        else -> MessageService.getContent(contentData)
    }
}

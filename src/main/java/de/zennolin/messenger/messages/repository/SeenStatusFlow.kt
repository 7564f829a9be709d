/*
 * Fetches from the server the list of Seen entries for one message and returns the raw
 * ApiResponse.
 */
package de.zennolin.messenger.messages.repository

import de.weldetia.zennolin.chats.common.service.MessageService
import de.weldetia.zennolin_api.model.messages.Seen
import de.weldetia.zennolin_api.response.ApiResponse

class SeenStatusFlow(private val messageId: Long) {
    suspend operator fun invoke(): ApiResponse<List<Seen>> {
        return MessageService.getSeenList(messageId)
    }
}

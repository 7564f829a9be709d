package de.weldetia.zennolin.chats.common.service

import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.chat.ChatMembersData
import de.weldetia.zennolin_api.response.ApiResponse
import de.jalvirio.zennolin.stashlog.logWarning

/**
 * This wrapper contains helper functions for chat api connections. These functions delegate to the individual
 * implementations of the sub-services that support given chat types.
 */
object ChatServiceWrapper {

    /**
     * Returns the corresponding members of any chat type from it's members api call.
     *
     * @param data Includes the relevant data for the members call
     * @return List of [IUser] as [ApiResponse]
     */
    suspend fun loadChatMembers(data: ChatMembersData): ApiResponse<List<IUser>> {
        // Broadcast and any other chat type yield null here, which falls through to the error
        // response below.
        val members = when (data.chatType) {
            ChatType.CHANNEL -> ChannelService.getChannelMembers(data)
            ChatType.CONVERSATION -> MessageService.getChatMembers(data)
            ChatType.BROADCAST -> {
                logWarning("Not supported yet.")
                null
            }
            else -> {
                logWarning(
                    "ChatType unsupported, can't get members from ${data.chatType.text}"
                )
                null
            }
        }

        // A null from either service call also ends up here, so an error response names the chat
        // type even when the type is supported.
        return members ?: ApiResponse.errorOf(
            Error(
                "Did not support chat type ${data.chatType.text}",
                this::class.java.simpleName
            )
        )
    }
}

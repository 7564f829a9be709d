/*
 * Loads one page of chat members through ChatServiceWrapper and turns the users into a set of
 * ChatMember values. toRequestData builds a ChatMembersData from the chat id and requested fields
 * with offset and limit applied, fetch sends it, and toResult keeps each user's id, mxUserId and
 * manager flag.
 */
package de.weldetia.zennolin.repository_room.data_provider

import de.weldetia.zennolin.chats.common.model.ChatMember
import de.weldetia.zennolin.chats.common.service.ChatServiceWrapper
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.chat.ChatMembersData
import de.weldetia.zennolin_api.response.ApiResponse

internal class MembersNetworkSource :
        NetworkSource<MemberSourceParams, ChatMembersData, List<IUser>, Set<ChatMember>>() {
    override suspend fun fetch(params: ChatMembersData): ApiResponse<List<IUser>> =
            ChatServiceWrapper.loadChatMembers(params)

    override suspend fun toRequestData(params: MemberSourceParams): ChatMembersData =
            ChatMembersData(
                    params.chatId, ChatType.CHANNEL, params.fields
            ).withOffset(params.offset.toLong())
                    .withLimit(params.limit)


    override suspend fun toResult(params: List<IUser>): Set<ChatMember> {
        return params.mapTo(HashSet()) {
            ChatMember(it.id, it.mxUserId, it.isManager(), null, null, null)
        }
    }
}

/*
 * Works out how a user relates to a chat, combining the room entity's own records with the filter
 * the member list was loaded under. Channels test invitation, pending request, manager role and
 * filter in turn, and the first match wins; other chats only check membership.
 */
package de.weldetia.zennolin.chat.chat_info.members.models

import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.chat.ChatMembersData

enum class ChatMembershipStatus {
    PENDING_REQUEST, INVITED, MANAGER, MEMBER, NONE;

    fun isMemberOrManager() = this == MANAGER || this == MEMBER

    companion object {
        fun BaseChat_Room.statusOf(user: IUser, filter: ChatMembersData.Filter): ChatMembershipStatus = when {
            this is Channel_Room -> when {
                // An invited user listed under the MEMBERS filter still yields INVITED, because
                // this branch is tested first.
                isInvited(user.id) || filter == ChatMembersData.Filter.MEMBERSHIP_PENDING -> INVITED
                hasPendingRequest(user.id) || filter == ChatMembersData.Filter.MEMBERSHIP_REQUESTED -> PENDING_REQUEST
                isManager(user.id) || user.isManager() -> MANAGER
                // Within a channel, MEMBER comes only from the MEMBERS filter, never from a
                // per-user lookup.
                filter == ChatMembersData.Filter.MEMBERS -> MEMBER
                else -> NONE
            }
            // For chats that are not channels, the filter is ignored.
            isMember(user.id) -> MEMBER
            else -> NONE
        }
    }
}

/*
 * Caches member sets by chatId only; offset, limit and fields are ignored, so all pages share one
 * entry.
 */
package de.weldetia.zennolin.repository_room.data_provider

import de.weldetia.zennolin.chats.common.model.ChatMember

internal class MembersMemoryCache :
        MemoryCache<Long, Set<ChatMember>, MemberSourceParams>() {
    override fun toKey(params: MemberSourceParams): Long =
            params.chatId
}

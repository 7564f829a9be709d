package de.weldetia.zennolin.repository_room.data_provider

/**
 * contains parameters for loading members of a chat
 *
 * @property chatId the id of the chat
 * @property offset the offset used for paging
 * @property limit the number of max received objects per page
 * @property fields the requested fields of the received users, default: id, mx_user_id, manager
 */
data class MemberSourceParams(
        val chatId: Long,
        val offset: Int,
        val limit: Int,
        val fields: Set<String> = setOf("id", "mx_user_id", "manager")
)

/*
 * Describes a request for the members of one chat, adding the chat's ID, a membership filter and
 * an optional field set to the searchable, paged parameters of its parent class. The chat type
 * decides the key under which the ID is sent, and helper methods grow the field set before
 * buildParams is called.
 */
package de.weldetia.zennolin_api.params.chat

import de.weldetia.zennolin_api.customs.ServerJsonArray
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.paged.SearchablePagedConnectionData

class ChatMembersData @JvmOverloads constructor(val chatID: Long, val chatType: ChatType, fields: Set<String>? = null) :
    SearchablePagedConnectionData<ChatMembersData>() {
    /**
     * Copied into a new mutable set, so adding fields never changes the caller's set and repeated
     * names collapse.
     */
    private var fields: MutableSet<String> = fields?.toMutableSet() ?: mutableSetOf()
    private var filter: Filter? = Filter.MEMBERS

    @Suppress("unused")
    enum class Filter(val title: String) {
        MEMBERSHIP_REQUESTED("membership_requested"),
        MEMBERSHIP_PENDING("membership_pending"),
        MEMBERS("members");

        companion object {
            private val map = Filter.values().associateBy(Filter::title)
            /**
             * Unknown titles fall back to MEMBERS rather than failing.
             */
            fun fromTitle(title: String) = map[title] ?: MEMBERS
        }
    }

    fun addStatusFields() = apply {
        fields.addAll(listOf("deleted", "online", "manager"))
    }

    fun addNameFields() = apply {
        fields.addAll(listOf("id", "first_name", "last_name"))
    }

    fun getFilter(): Filter? = filter

    fun setFilter(filter: Filter?) = apply {
        this.filter = filter
    }

    override fun buildParams(): ParamsMapBuilder {
        // For example, BROADCAST sends the ID as list_id, while types without their own case use
        // their text plus _id.
        val prefix = when (chatType) {
            ChatType.CHANNEL -> "channel_id"
            ChatType.BROADCAST -> "list_id"
            ChatType.CONVERSATION -> "conversation_id"
            else -> chatType.text + "_id"
        }
        return super.buildParams()
            .putLong(prefix, chatID)
            .putStringIfNotEmpty("filter", filter?.title)
            .putJsonArrayIfNotNull("fields", if (fields.isEmpty()) null else ServerJsonArray(fields))
    }
}

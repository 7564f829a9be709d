package de.weldetia.zennolin_api.params.messages

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.paged.SearchablePagedConnectionData

data class ConversationsData @JvmOverloads constructor(
    /**
     * Erm√∂glicht dir das Abfragen von abgelegten Konversationen. Setze true um nur die abgelegt Chats anzuzeigen.
     */
    private var archive: Boolean = false,
    private var timestamp: APIDate? = null,
    /**
     * Liste der IDs
     */
    var ids: Set<Long>? = null,
    private var fields: Set<String>? = null,
    private var excludeConversationIDs: Collection<Long>? = null,
    /**
     * Seht nur ID, name, last_action_at, created_at, unread_messages, favorite und muted zur√ºck
     */
    private var isLiteObject: Boolean = false
) : SearchablePagedConnectionData<ConversationsData>() {

    /**
     * Every instance starts sorted by favorites first, then most recent action; a later
     * withSorting call replaces this order, and passing null clears it.
     */
    init {
        withSorting(listOf(ConversationsSorting.FAVORITE_DESC, ConversationsSorting.LAST_ACTION_DESC))
    }

    fun getLiteObjectFlag(): Boolean = isLiteObject

    /**
     * Ids bestimmen, nach deren Chats gesucht werden soll
     */
    fun withIds(ids: Set<Long>?): ConversationsData = apply { this.ids = ids }

    /**
     * Archvierte Chat's ermitteln? (Default: `false`)
     */
    fun withArchive(archive: Boolean): ConversationsData = apply { this.archive = archive }

    /**
     * Chats, deren ID sich hier befindet, auslassen
     */
    fun withExcludeConversationIDs(excludeConversationIDs: Collection<Long>?): ConversationsData =
        apply { this.excludeConversationIDs = excludeConversationIDs }

    /**
     * Welche Informationen sollen zur√ºckgeliefert werden? Mit diesem Parameter kann die Gr√∂√üe einer einzelnen Konversation reduziert werden.
     * Falls der Parameter weggelassen wird, werden alle Felder zur√ºckgeliefert.
     *
     * @see .withDefaultFields
     * @see .withLiteFields
     */
    fun withFields(fields: Set<String>?): ConversationsData = apply { this.fields = fields }
    /**
     * Erm√∂glicht dir das Abfragen von Chats ab einem gewissen Zeitpunkt, sodass Du nur Chats erh√§ltst, siehe ge√§ndert wurden
     */
    fun withTimestamp(timestamp: APIDate?): ConversationsData = apply { this.timestamp = timestamp }

    /**
     * The text value, not the enum name, is what reaches the request, so the order of a sorting
     * list is kept as given.
     */
    enum class ConversationsSorting(val text: String) {
        FAVORITE_DESC("favorite_desc"),
        FAVORITE_ASC("favorite_asc"),
        LAST_ACTION_DESC("last_action_desc"),
        LAST_ACTION_ASC("last_action_asc")
    }

    /**
     * Setzt die Standardfelder.
     *
     * @param withMembers Fragt zusaetzlich das Feld `members` ab
     * @see .withSorting
     * @see .withLiteFields
     * @see .withFields
     */
    fun withDefaultFields(withMembers: Boolean): ConversationsData = apply {
        // A mutable set is needed so members can be added; the full set replaces any fields set
        // earlier.
        val fields = hashSetOf(
            "id",
            "name",
            "created",
            "last_action",
            "last_activity",
            "encrypted",
            "user_count",
            "unread_messages",
            "key",
            "key_requested",
            "favorite",
            "muted",
            "members_without_keys"
        )
        if (withMembers) {
            fields.add("members")
        }
        this.fields = fields
        // Clears the lite flag that withLiteFields may have set, so getLiteObjectFlag matches the
        // field set now in use.
        isLiteObject = false
    }

    /**
     * Einige Sortiervorgaben.
     * @see [ConversationsSorting]
     */
    fun withSorting(sorting: List<ConversationsSorting>?): ConversationsData =
        apply { super.setSorting(sorting?.map { it.text }) }

    /**
     * Lite mode narrows the response to seven fields and sets the flag callers read via
     * getLiteObjectFlag; a later withFields call changes fields but leaves the flag as it is.
     */
    fun withLiteFields(): ConversationsData = apply {
        this.fields = setOf("id", "name", "last_action", "created", "unread_messages", "favorite", "muted")
        isLiteObject = true
    }

    /**
     * Archive is always sent, false by default; ids, timestamp, fields and excluded IDs are left
     * out while null, so a null fields set asks for all fields.
     */
    override fun buildParams(): ParamsMapBuilder =
        super.buildParams().also {
            it.putBoolean("archive", archive)
            it.putCollectionIfNotNull("ids", ids)
            it.putDateIfNotNull("timestamp", timestamp)
            it.putCollectionIfNotNull("fields", fields)
            it.putCollectionIfNotNull("exclude_conversation_ids", excludeConversationIDs)
        }
}

package de.weldetia.zennolin_api.params.messages

import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

/**
 * Listet die geflaggten Nachrichten im gewuenschten Chat.
 *
 * Parameter | Erforderlich | Beschreibung
 * ---------- | ----------- | ------------
 * type | ja | __type ‚àà__ (_chat_, _room_) <br/> Entweder _chat_ oder _room_
 * type_id | ja | Eins von beidem, _chat_id_ oder _room_id_
 * offset | optional | Wird nur gesendet, wenn gesetzt
 * limit  | optional | Wird nur gesendet, wenn gesetzt
 *
 */
data class ListFlaggedData @JvmOverloads constructor(
    val chatType: ChatType,
    val typeID: Long,
    val offsetIn: Int = -1,
    val limitIn: Int = -1
) : ConnectionData() {

    /**
     * Offset and limit are only sent when set, so the defaults of -1 leave paging to the server.
     */
    override fun buildParams(): ParamsMapBuilder = super.buildParams().also { builder ->

        builder.putStringIfNotEmpty("type", chatType.text)
            .putLongIfSet("type_id", typeID)
            .putIntIfSet("offset", offsetIn)
            .putIntIfSet("limit", limitIn)
    }
}

package de.weldetia.zennolin_api.params.messages

import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.paged.PagedConnectionData

/**
 * Listet die Benutzer im Chat, welche noch keinen Schluessel besitzen.
 *
 * Parameter | required | Beschreibung
 * --------- | -------- | ------------
 *   type    |  nein    | __type ‚àà__ (_chat_, _room_) <br/> Entweder _chat_ oder _room_
 *   type_id |  ja          | Eins von beidem, _chat_id_ oder _room_id_
 */
data class ListChatMembersNotHavingKeysData @JvmOverloads constructor(
    val chatType: ChatType,
    val typeID: Long
) : PagedConnectionData<ListChatMembersNotHavingKeysData>() {


    /**
     * Offset is taken from totalCount, so each page continues after the entries already counted;
     * offset and limit are skipped while unset.
     */
    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams().let {
            // The chat type text is sent whenever it is non-empty, with no special case for NONE.
            it.putStringIfNotEmpty("type", chatType.text)
                .putLongIfSet("type_id", typeID)
                .putLongIfSet("offset", totalCount)
                .putIntIfSet("limit", limit)
        }
    }
}

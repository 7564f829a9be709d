package de.weldetia.zennolin_api.params.messages

import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

/**
 * Liest die Anzahl der flaggen ab.
 *
 * ‚ö†Ô∏è ‚ùî Zur Auswahl stehen __Chat__ und __room__ (Konferenz).
 *
 * Parameter | Erforderlich | Beschreibung
 * --------- | ------------ | -----------
 *   type    |  nein        | üìå _Standardwert ist ""_ <br/> __type ‚àà__ (‚Äù", _chat_, _room_) <br/><br/> Entweder _chat_ oder _room_
 *   type_id |  nein        | Eins von beidem, _chat_id_ oder _room_id_
 *
 */
data class CountFlaggedData @JvmOverloads constructor(
    val chatType: ChatType = ChatType.NONE,
    val typeID: Long = -1
) : ConnectionData() {

    /**
     * NONE maps to an empty string, which putStringIfNotEmpty skips, so no type is sent; the
     * default typeID of -1 is likewise treated as unset.
     */
    override fun buildParams(): ParamsMapBuilder = super.buildParams().also { builder ->
        builder.putStringIfNotEmpty("type", chatType.let { if (it != ChatType.NONE) it.text else "" })
            .putLongIfSet("type_id", typeID)
    }
}

package de.weldetia.zennolin_api.params.messages

import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

/**
 * Flaggt eine Nachricht.
 *
 * Parameter    | required |  Beschreibung
 * -----------  | -------- | -------------
 *  message_id  |    ja    |   Die ID der Nachricht, welche flaggen werden soll
 */
data class FlagData(val messageID: Long) : ConnectionData() {

    /**
     * The message ID is always sent, with no unset check, unlike the optional IDs in the other
     * request classes.
     */
    override fun buildParams(): ParamsMapBuilder = super.buildParams().also {
        it.putLong("message_id", messageID)
    }
}

package de.weldetia.zennolin_api.params.messages

import de.weldetia.zennolin_api.interfaces.ChatIDParamsHelper
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

/**
 * Data class to specify a message location.
 *
 * @property chatType [ChatType] The type of the chat
 * @property chatID [Long] The id of the chat
 */
open class ChatData(val chatType: ChatType, val chatID: Long) : ConnectionData(), ChatIDParamsHelper {
    /**
     * Adds the chat id under a key chosen by chatType on top of the connection parameters.
     */
    override fun buildParams(): ParamsMapBuilder {
        return putChatId(super.buildParams(), chatType, chatID)
    }
}

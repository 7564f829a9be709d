/*
 * Builds a MissingKey from server JSON, with its chat type always fixed to CONVERSATION.
 */
package de.weldetia.zennolin_api.model.encrypt

import androidx.annotation.Keep
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.enums.ChatType

class MissingConversationKey @Keep constructor(obj: ServerJsonObject) : MissingKey(obj, ChatType.CONVERSATION)

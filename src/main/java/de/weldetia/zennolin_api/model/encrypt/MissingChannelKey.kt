/*
 * Parses a missing-key JSON object with the chat type fixed to channel.
 */
package de.weldetia.zennolin_api.model.encrypt

import androidx.annotation.Keep
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.enums.ChatType

class MissingChannelKey @Keep constructor(obj: ServerJsonObject) : MissingKey(obj, ChatType.CHANNEL) { }

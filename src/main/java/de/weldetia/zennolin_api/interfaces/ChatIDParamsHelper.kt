/*
 * Writes a chat's id into a parameter builder under the key its chat type selects, and returns
 * that same builder for chaining.
 */
package de.weldetia.zennolin_api.interfaces

import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.params.ParamsMapBuilder

interface ChatIDParamsHelper {

    // Room chats use their own parameter key
    fun putChatId(builder: ParamsMapBuilder, chatType: ChatType, chatID: Long): ParamsMapBuilder = builder.apply {
        val key = if (chatType.hasRoomParams()) chatType.roomParamsKey else chatType.paramsKey
        putIfValid(key, chatID)
    }
}

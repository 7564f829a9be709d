/*
 * Builds paged message-search parameters for the time window from startTime to endTime, which can
 * be narrowed to one chat through setChat.
 */
package de.weldetia.zennolin_api.params.search

import de.weldetia.zennolin_api.interfaces.ChatIDParamsHelper
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.paged.PagedConnectionData
import java.util.Date

data class SearchMessagesData(private val startTime: Date, private val endTime: Date) : PagedConnectionData<SearchMessagesData>(), ChatIDParamsHelper {

    /**
     * NONE and -1L stay in place until setChat is called, and both are always handed to putChatId.
     */
    private var chatType: ChatType = ChatType.NONE
    private var chatID = -1L

    fun setChat(chatType: ChatType, chatID: Long): SearchMessagesData {
        this.chatType = chatType
        this.chatID = chatID
        return this
    }

    override fun buildParams(): ParamsMapBuilder {
        // The chat parameters are added onto the paging parameters first, and then both times are
        // added as seconds.
        return putChatId(super.buildParams(), chatType, chatID)
            .putDateSeconds("start_time", startTime)
            .putDateSeconds("end_time", endTime)
    }
}

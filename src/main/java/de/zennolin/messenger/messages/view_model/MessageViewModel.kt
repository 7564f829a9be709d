/*
 * Exposes a chat's message queries to the UI as LiveData, with every method forwarding to one
 * MessageRepository call and converting its result with asLiveData. Four repository paths are
 * used: seen entries for one message, a whole-chat load, new messages since a timestamp, and paged
 * older messages. The paging helpers all funnel into getMessagePage and differ only in the limit,
 * offset and before values they pass.
 */
package de.zennolin.messenger.messages.view_model

import androidx.lifecycle.LiveData
import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Seen
import de.zennolin.messenger.messages.repository.MessageRepository
import java.util.Date

/**
 * Holds no state of its own, so every method builds its LiveData from a new repository call.
 */
class MessageViewModel: BaseViewModel() {

    /**
     * @see MessageRepository.getSeenStatus
     */
    fun getSeenBy(messageID: Long): LiveData<Resource<List<Seen>>> {
        // Seen entries are looked up by message ID alone, so neither chat type nor chat ID is
        // needed.
        return MessageRepository.getSeenStatus(messageID).asLiveData()
    }

    /**
     * @see getMessages
     */
    fun getChatMessages(chatType: ChatType, chatID: Long): LiveData<Resource<List<UIMessage>>> {
        // Unlike the paging methods, this passes no limit, offset or date, which leaves the extent
        // of the load to loadMessages.
        return MessageRepository.loadMessages(chatType, chatID).asLiveData()
    }

    /**
     * @see getMessages
     */
    fun getLatestMessages(
        chatType: ChatType,
        chatID: Long,
    ): LiveData<Resource<List<UIMessage>>> = getMessages(chatType, chatID, null)

    /**
     * @see getMessages
     */
    fun getMessagesBefore(
        chatType: ChatType,
        chatID: Long,
        date: Date?
    ): LiveData<Resource<List<UIMessage>>> = getMessagePage(chatType, chatID, offset = 0, before = date)

    /**
     * Get the newest messages starting from [lastMessageTimestamp].
     * If it is null get the latest messages
     */
    fun getMessages(
        chatType: ChatType,
        chatID: Long,
        lastMessageTimestamp: Date? = null,
        unread: Boolean = false
    ): LiveData<Resource<List<UIMessage>>> {
        // getLatestMessages reaches this with a null timestamp and unread false, while callers
        // passing a timestamp get the newer messages described above.
        return MessageRepository.loadNewMessages(
            chatType,
            chatID,
            lastMessageTimestamp,
            unread
        ).asLiveData()
    }

    /**
     * @see getMessages
     */
    fun getRecentMessages(chatType: ChatType, chatID: Long, offset: Int) = getMessagePage(chatType, chatID, offset = offset)

    /**
     * @see getMessages
     */
    fun getMessagesWithOffset(chatType: ChatType, chatID: Long, limit: Int, offset: Int) = getMessagePage(chatType, chatID, limit, offset)

    /**
     * @see getMessages
     */
    fun getMessagePage(chatType: ChatType, chatID: Long, limit: Int = MessageRepository.PAGE_SIZE, offset: Int, before: Date? = null): LiveData<Resource<List<UIMessage>>> {
        // getRecentMessages keeps the default PAGE_SIZE limit and passes the caller's offset,
        // getMessagesWithOffset sets both values, and getMessagesBefore uses offset 0 with a
        // before date.
        return MessageRepository.loadOldMessages(
            chatType = chatType,
            chatID = chatID,
            limit = limit,
            offset = offset,
            before = before,
        ).asLiveData()
    }
}

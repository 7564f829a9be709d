package de.weldetia.zennolin.customs

import com.google.common.eventbus.Subscribe
import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.extensions.createAsyncEventBus

/**
 * Follows the unread chat counts of [ChatDataManager] and posts them, channels and conversations
 * together, as [UnreadChangedForBadgeEvent] for the unread badges of the screens.
 */
object UnreadBadgeHandler {

    @JvmField
    val eventBus: AsyncLifecycleEventBus = createAsyncEventBus(this)

    init {
        ChatDataManager.getEventBus().register(this)
    }

    @Subscribe
    fun onUnreadChanged(event: ChatDataManager.UnreadChangedEvent) {
        postUnread()
    }

    /**
     * Posts the current unread counts.
     */
    fun postUnread() {
        val chatDataManager = ChatDataManager.INSTANCE
        eventBus.post(UnreadChangedForBadgeEvent(chatDataManager.unreadChannels, chatDataManager.unreadConversations))
    }

    class UnreadChangedForBadgeEvent(val channelUnread: Int, val conversationUnread: Int)
}

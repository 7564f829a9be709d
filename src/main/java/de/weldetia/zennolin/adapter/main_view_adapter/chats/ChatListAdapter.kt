package de.weldetia.zennolin.adapter.main_view_adapter.chats

import android.content.Context

import androidx.annotation.AnyThread

import de.weldetia.zennolin.R
import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.adapter.view_holder.main.ChatViewHolder
import de.weldetia.zennolin.chats.common.model.ChatBaseUIModel
import de.weldetia.zennolin.chats.common.model.MainListButton
import de.weldetia.zennolin.chats.common.model.MainListMessageChat
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.dataholder.MessageDataManager
import de.weldetia.zennolin.model.BaseMainListChat
import de.weldetia.zennolin.other.extensions.booleanComparison
import de.weldetia.zennolin.repository.loading.lazy.LazyLoader
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.user.IUser
import de.jalvirio.zennolin.stashlog.LogUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logWarning

abstract class ChatListAdapter<LazyLoaderType : LazyLoader<in LoaderModel>, LoaderModel>(
    clickListener: MainListAdapter.ViewHolderClicks?
) :
    MainListAdapter<ChatBaseUIModel, ChatViewHolder<LoaderModel>>(
        clickListener,
        ChatBaseUIModel::class.java
    ) {

    private var lazyLoader: LazyLoaderType? = null

    private var chatType = ChatType.NONE

    override fun compareItems(model1: ChatBaseUIModel, model2: ChatBaseUIModel): Int {
        // Items of different kinds are ordered by whether model1 is a button; items of the same
        // kind use the rules below.
        return if (model1.getItemType() !== model2.getItemType()) {
            booleanComparison(
                model1.getItemType() === ChatBaseUIModel.ItemType.BUTTON
            )
        } else when (model1.getItemType()) {
            ChatBaseUIModel.ItemType.CHAT_ITEM -> {
                val chatModel1 = model1 as BaseMainListChat<*>
                val chatModel2 = model2 as BaseMainListChat<*>
                // Pinned chats are ordered apart from unpinned ones, and chats with the same pin
                // state use reverse natural order.
                if (chatModel1.isPinned == chatModel2.isPinned) {
                    chatModel2.compareTo(model1)
                } else {
                    booleanComparison(chatModel1.isPinned)
                }
            }

            ChatBaseUIModel.ItemType.BUTTON -> {
                val model1sort = model1 as MainListButton
                val model2sort = model2 as MainListButton
                model1sort.getTitleRes().compareTo(model2sort.getTitleRes())
            }
        }
    }

    override fun toSearchableString(model: ChatBaseUIModel): String {
        return if (model.getItemType() == ChatBaseUIModel.ItemType.CHAT_ITEM) {
            // Only chats have a display name to sort on; buttons all share the empty key.
            StringUtils.getChatDisplayNameOf((model as BaseMainListChat<*>).chat)
        } else {
            ""
        }
    }

    protected fun getChatType(): ChatType {
        return chatType
    }

    fun getLazyLoader(): LazyLoaderType? {
        return lazyLoader
    }

    fun updateLastMessage(context: Context?, event: MessageDataManager.LastMessageChangedEvent, sender: IUser?) {
        val message = event.message
        logDebug("LastMessageChanged: " + message.toLogString())
        // Events for other chat types are dropped, since ids are only looked up within this
        // adapter's chat type.
        if (message.getChatType() !== chatType) {
            logDebug("LastMessageChanged: abort, not the same chat types.")
            return
        }
        val existingModel = findItemById(message.chatId)
        // Rows that are not message chats, or are not in the list, carry no last message and are
        // skipped.
        val model = existingModel as? MainListMessageChat ?: return
        launchMainShortcut {
            val lastMessage = MessageDataManager.INSTANCE.getLastMessage(
                model.chat
            )
            // The row is updated only if the event's message is still the chat's last message, and
            // the sender matches when both a sender and a last message are present.
            if (lastMessage == message && (sender == null ||
                    lastMessage == null || lastMessage.getSenderId() == (sender.id as Number).toLong())
            ) {
                this@ChatListAdapter.logDebug(
                    "LastMessageChanged: update message to " + lastMessage?.toLogString() + "."
                )
                // If refresh returns null, nothing is updated.
                val updated = model.refresh(context, lastMessage, sender?.let { UserLite.fromUser(it) }) ?: return@launchMainShortcut
                updateItem(updated)
            }
        }
    }

    protected fun setChatType(chatType: ChatType) {
        this.chatType = chatType
    }

    protected fun setLazyLoader(value: LazyLoaderType?) {
        lazyLoader = value
    }

    override fun isSameContent(updatedModel: ChatBaseUIModel, oldModel: ChatBaseUIModel): Boolean {
        // A missing change date on either side never counts as outdated, so the update is
        // accepted.
        return if (updatedModel.changeDate == null || oldModel.changeDate == null) {
            false
        } else updatedModel.changeDate
            ?.before(oldModel.changeDate) ?: false
    }

    /**
     * Aktualisiert die Anzahl ungelesener Nachrichten eines Chats in der Liste
     *
     * @param chat Der Chat, welcher aktualisiert werden soll
     */
    @AnyThread
    fun updateUnreadCount(chat: BaseChat) {
        if (chat.chatType !== chatType) {
            logWarning(
                "updateUnreadCountForChat(): not the right chatType given: " + chat.chatType
            )
            return
        }
        // Nothing is done if the chat has no row in this list.
        val existingModel = findItemById(chat.getIDPrimitive())
        if (existingModel == null) {
            logWarning("updateUnreadCountForChat(): old model is null")
            return
        }
        val model = existingModel as? MainListMessageChat ?: return
        launchMainShortcut {
            val unreadCount = chat.unreadCount
            model.setUnreadCount(unreadCount)
            // The model is changed in place, so a notifyItemChanged call is needed to redraw the
            // row.
            notifyItemChanged(indexOfItem(existingModel))
            LogUtils.debugTag("Chats-UpdateUnread", "updated unread to $unreadCount")
        }
    }

    override fun getItemViewType(position: Int): Int {
        val model = getItem(position)

        // A null model at this position gets the button layout.
        return if (model?.getItemType() === ChatBaseUIModel.ItemType.CHAT_ITEM)
            R.layout.row_chat
        else
            R.layout.row_button
    }

}

package de.weldetia.zennolin.users.data

import android.content.Context
import de.weldetia.zennolin.R
import de.weldetia.zennolin.chat.ui_models.BaseChatMessageModel
import de.weldetia.zennolin.chats.common.repository.ChatRepository
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.coroutines.distinct
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.model.enums.ChannelType
import de.weldetia.zennolin.other.extensions.isCurrentUserId
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.user.IUser
import de.jalvirio.zennolin.stashlog.logInfo
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

object UsernameRepository : BaseRepository() {

    /**
     * Provides the name of the chat including the prefix etc.
     *
     * @receiver The chat you want the name of
     * @param trimLastName If we trim the last name of the sender
     * @return Returns the name of the chat
     */
    fun BaseChat_Room.getChatNameWithPrefix(trimLastName: Boolean = false): String =
        StringUtils.getChannelPrefixedName(
            this.chatType,
            (this as? Channel_Room)?.channelType?.let { ChannelType.findByKey(it) },
            this.name, this.isGroupChat(), this.deletedMemberCount > 0, trimLastName
        )

    /**
     * Provides a Flow of Pairs, where the first value of the Pair is the [BaseChatMessageModel]'s sort key, and the second value
     * the text naming the sender of the Message and the chat it was sent to.
     *
     * @param context is the [Context] used to resolve strings
     * @param messages is the [Collection] of [Message], for which you want the information
     * @param trimLastName if the last name of a user should be trimmed
     * @param callSource is the source queue where the API call is sent to, if necessary.
     * @return [Flow] Returns a [Flow] of [Pair]s of [Long] and [String], where the [Long] functions
     * as the sort key and the [String] names the sender and the chat.
     */
    fun getSenderNames(
        context: Context,
        messages: Collection<Message>,
        trimLastName: Boolean,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): Flow<Pair<Long, String>> = channelFlow {
        // An empty input gives a flow that completes without emitting.
        if (messages.isEmpty()) {
            logInfo("No messages transmitted, cancel flow collector for sender names.")
            return@channelFlow
        }

        // Groups the input three ways: by room to map chats back to messages, by sender for the
        // user lookup, and chat ids per type as the key for fetching chats.
        val roomMessages = mutableMapOf<Pair<ChatType, Long>, MutableList<Message>>()
        val roomTypes = mutableMapOf<ChatType, MutableSet<Long>>()
        val userMessages = mutableMapOf<Long, MutableList<Message>>()
        messages.forEach {
            val roomPair = Pair(it.getChatType(), it.getChatId())

            roomMessages.getOrPut(roomPair) { mutableListOf() }.add(it)
            userMessages.getOrPut(it.getSenderId()) { mutableListOf() }.add(it)
            roomTypes.getOrPut(it.getChatType()) { mutableSetOf() }.add(it.getChatId())
        }

        // Concurrent maps because the launched collector and the main collector write them at the
        // same time.
        val roomNameCache = ConcurrentHashMap<Pair<ChatType, Long>, String>()
        val userNameCache = ConcurrentHashMap<Long, String>()

        // Runs in parallel with the user lookup below; both may send a pair for the same message,
        // and the trailing distinct drops identical repeats only.
        launch {
            ChatRepository.getChatsFlow(roomTypes).collect {
                val rooms = it.value ?: return@collect

                rooms.forEach { chat ->
                    val isPrivateChat = !chat.isGroupChat() && chat.chatType != ChatType.CHANNEL
                    val chatName = if (isPrivateChat) null else {
                        val chatPair = chat.chatType to chat.id
                        // putIfAbsent keeps whichever name the two concurrent collectors stored
                        // first, so both report the same chat name even if they computed it at the
                        // same time.
                        roomNameCache[chatPair] ?: chat.getChatNameWithPrefix(trimLastName).let { name ->
                            roomNameCache.putIfAbsent(chatPair, name) ?: name
                        }
                    }

                    // A chat emitted without matching messages is skipped; the getChatsFlow key
                    // set comes from the messages, but nothing here guarantees every returned chat
                    // has one.
                    val messagesInRoom = roomMessages[chat.chatType to chat.id] ?: return@forEach
                    messagesInRoom.forEach { message ->
                        var name: String? = userNameCache[message.getSenderId()]
                        val isCurrentUser = message.getSenderId().isCurrentUserId()
                        // Messages the current user sent into a private chat still name the chat,
                        // since "sent to you" would be wrong; group and channel names are already
                        // resolved above.
                        val chatName = if (isCurrentUser) chatName ?: chat.getChatNameWithPrefix(trimLastName) else chatName

                        if (isCurrentUser) {
                            name = name ?: context.getString(R.string.you)
                            userNameCache[message.getSenderId()] = name
                        }

                        if (name == null) {
                            // Only the first emission of the user observer is awaited, so a sender
                            // unknown locally at that moment gets no line from this path and
                            // relies on the second collector below.
                            val user = UserRepository.observeUserRoom(message.getSenderId()).first() ?: return@forEach
                            UserRepository.cache.put(user.id, user)
                            name = StringUtils.getBaseUserDisplayNameTrimmed(UserLite.fromUser(user), trimLastName) ?: return@forEach
                            userNameCache[message.getSenderId()] = name
                        }

                        val nameString =
                            if (isPrivateChat && !isCurrentUser) context.getString(R.string.sent_to_you, name)
                            else context.getString(R.string.sent_to, name, chatName)

                        send(Pair(BaseChatMessageModel.computeSortKey(message), nameString))
                    }
                }
            }
        }

        // The current user's messages are resolved by the chat collector alone, so their ids are
        // not requested from the server.
        val senderIds = messages.filter { !it.getSenderId().isCurrentUserId() }.map { it.getSenderId() }.toSet()
        // With only own messages there is nothing to fetch; the flow still completes after the
        // launched chat collector finishes, since channelFlow waits for its children.
        if (senderIds.isEmpty()) {
            return@channelFlow
        }

        UserRepository.getUserLiteInfoByIDs(callSource, senderIds).collect {
            val users = it.value ?: return@collect

            users.forEach { userLite ->
                val name = userNameCache[userLite.id] ?: (if (userLite.isOwnUser()) {
                    context.getString(R.string.you)
                } else {
                    StringUtils.getBaseUserDisplayNameTrimmed(userLite, trimLastName) ?: return@forEach
                }).let { uname ->
                    userNameCache.putIfAbsent(userLite.id, uname) ?: uname
                }

                userMessages[userLite.id]?.forEach {
                    // Relies on the chat cache already holding the room, which the first collector
                    // may not have filled yet; such messages are skipped here and covered by that
                    // collector instead.
                    val roomBase = ChatRepository.getCache(it.getChatType())?.get(it.getChatId()) ?: return@forEach
                    val nameString =
                        if (roomBase.isGroupChat() || roomBase.chatType == ChatType.CHANNEL || userLite.isOwnUser()) {
                            val chatPair = roomBase.chatType to roomBase.id
                            val chatName =  roomNameCache[chatPair] ?: roomBase.getChatNameWithPrefix(trimLastName).let { name ->
                                roomNameCache.putIfAbsent(chatPair, name) ?: name
                            }
                            context.getString(R.string.sent_to, name, chatName)
                        } else context.getString(R.string.sent_to_you, name)

                    send(Pair(BaseChatMessageModel.computeSortKey(it), nameString))
                }
            }
        }
    }.distinct { old, new -> old.first == new.first && old.second == new.second }

    /**
     * Provides the name of the message sender.
     *
     * @param userID The id of the user you want the name for
     * @param trimLastName If we trim the last name of the sender
     * @return Returns the name of the user
     */
    suspend fun getSenderNameSuspend(userID: Long, trimLastName: Boolean = false): String? {
        val sender = UserRepository.getUserInfoById(userID).awaitData()
        return formatUserName(sender, trimLastName)
    }

    /**
     * Formats the full name of the user, falling back to a placeholder user
     * for missing, deleted or nameless users.
     */
    fun formatUserName(sender: IUser?, trimLastName: Boolean = false): String? {
        // Deleted senders and senders whose first and last names are both empty are shown through
        // the dummy user, named as deleted when the sender carries a deletion date.
        val finalSender = if (sender == null || sender.isDeleted() || sender.firstName.isEmpty() && sender.lastName.isEmpty())
            UserRepository.getUserOrDummy(deleted = sender?.deleted) else sender
        // The non-null assertion assumes getUserOrDummy never returns null.
        return StringUtils.formatFullName(finalSender!!.firstName, finalSender.lastName, trimLastName)
    }
}

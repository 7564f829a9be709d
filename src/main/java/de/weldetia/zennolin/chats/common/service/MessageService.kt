/*
 * Turns the callback-based message connection into suspend functions that return ApiResponse
 * values, plus one LiveData-based translation call. Each suspend method suspends with
 * suspendCoroutine and builds a request parameter object. It gives the connection a success
 * listener and an error listener, both tied to the same continuation. The private callback classes
 * adapt the connection's listener interfaces by resuming that continuation with the received data.
 * The connection is taken from ConnectionUtils once, when the object is first initialized.
 * Conversation listings also store the delivered users through UserRepository on a separate IO
 * coroutine.
 */
package de.weldetia.zennolin.chats.common.service

import androidx.lifecycle.LiveData
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.extensions.toArrayList
import de.weldetia.zennolin.other.extensions.emptyApiLiveData
import de.weldetia.zennolin.repository.BaseService
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.MessageConn
import de.weldetia.zennolin_api.connection.UserConn
import de.weldetia.zennolin_api.interfaces.message_wrapper.MessageContentListener
import de.weldetia.zennolin_api.interfaces.message_wrapper.SendMessageListener
import de.weldetia.zennolin_api.model.channel.UserKeyPair
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Conversation
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.messages.Seen
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.User
import de.weldetia.zennolin_api.model.user.location.Location
import de.weldetia.zennolin_api.params.chat.ChatMembersData
import de.weldetia.zennolin_api.params.encrypt.EncryptionUpgradeData
import de.weldetia.zennolin_api.params.messages.ContentData
import de.weldetia.zennolin_api.params.messages.ConversationData
import de.weldetia.zennolin_api.params.messages.ConversationsData
import de.weldetia.zennolin_api.params.messages.LocationData
import de.weldetia.zennolin_api.params.messages.MessageData
import de.weldetia.zennolin_api.params.messages.SendData
import de.weldetia.zennolin_api.params.messages.SetFavoriteData
import de.weldetia.zennolin_api.params.messages.TranslationData
import de.weldetia.zennolin_api.response.ApiResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.suspendCoroutine

/**
 * Ermöglicht das Senden, empfangen von (verschlüsselten) Nachrichten, Favisieren, etc.
 */
object MessageService : BaseService<MessageConn>(
    ConnectionUtils.getConnection().messageConn
) {

    /**
     * Wraps the message ID in MessageData and resumes with the list of Seen entries. If neither
     * listener is ever invoked, the caller stays suspended, because suspendCoroutine has no
     * timeout.
     */
    suspend fun getSeenList(messageID: Long): ApiResponse<List<Seen>> {
        return suspendCoroutine { continuation ->
            connection.listMessageSeenUsers(
                MessageData(messageID),
                SeenListCallback(continuation),
                continuation.continuationErrorListener()
            )
        }
    }

    /**
     * Passes the caller's ChatMembersData through unchanged and resumes with the member list
     * delivered to the user listing callback.
     */
    suspend fun getChatMembers(data: ChatMembersData): ApiResponse<List<IUser>> {
        return suspendCoroutine { continuation ->
            connection.getConversationMembers(
                data,
                UserListingCallback(continuation),
                continuation.continuationErrorListener()
            )
        }
    }

    /**
     * Only checks whether content for the chat can be fetched: the messages themselves are
     * discarded, and any successful delivery resolves to true. A failure arrives through the error
     * listener instead of as false.
     */
    suspend fun checkContent(type: ChatType, id: Long): ApiResponse<Boolean> {
        return suspendCoroutine { continuation ->
            connection.getContent(
                ContentData(type, id).apply {
                    // Both limit and offset are zero because this check never uses the returned
                    // entries.
                    limit = 0
                    offset = 0
                },
                IgnoreContentCallback(continuation),
                continuation.continuationErrorListener()
            )
        }
    }

    /**
     * Resumes with the Message object that the connection reports as sent.
     */
    suspend fun sendMessage(data: SendData): ApiResponse<Message> = suspendCoroutine { continuation ->
        connection.sendMessage(data, SendMessageCallback(continuation), continuation.continuationErrorListener())
    }

    /**
     * The generic success listener resolves the Boolean result, unlike the calls that need a
     * dedicated callback class.
     */
    suspend fun setFavorite(data: SetFavoriteData): ApiResponse<Boolean> = suspendCoroutine { continuation ->
        connection.setFavorite(data, continuation.continuationSuccessListener(), continuation.continuationErrorListener())
    }

    /**
     * Not suspending: the LiveData is returned at once, empty, and filled later from the
     * connection's callbacks. postValue allows those callbacks to run on a background thread.
     */
    fun translate(data: TranslationData): LiveData<ApiResponse<String>> {
        val response = emptyApiLiveData<String>()
        connection.translate(data,
            { translation -> response.postValue(ApiResponse.of(translation)) },
            { error -> response.postValue(ApiResponse.errorOf(error!!)) }
        )
        return response
    }

    /**
     * Sends a location update tied to an existing message ID, wrapped together in LocationData.
     */
    suspend fun sendLocation(location: Location, messageID: Long): ApiResponse<Boolean> {
        return suspendCoroutine { continuation ->
            connection.updateLiveLocation(
                LocationData(location, messageID),
                continuation.continuationSuccessListener(),
                continuation.continuationErrorListener())
        }
    }

    suspend fun upgradeEncryption(data: EncryptionUpgradeData): ApiResponse<Boolean> {
        return suspendCoroutine { continuation ->
            connection.upgradeEncryption(
                data,
                continuation.continuationSuccessListener(),
                continuation.continuationErrorListener())
        }
    }

    /**
     * Stops live location sharing for the given message, identified only by its ID through
     * MessageData.
     */
    suspend fun cancelLiveLocation(messageID: Long): ApiResponse<Boolean> {
        return suspendCoroutine { continuation ->
            connection.cancelLiveLocation(
                MessageData(messageID),
                continuation.continuationSuccessListener(),
                continuation.continuationErrorListener())
        }
    }

    /**
     * Resumes with a pair of messages and users; a missing user list from the connection becomes
     * an empty list.
     */
    suspend fun getContent(data: ContentData): ApiResponse<Pair<List<Message>, List<IUser>>> {
        return suspendCoroutine { continuation ->
            connection.getContent(
                data,
                ContentCallback(continuation),
                continuation.continuationErrorListener())
        }
    }

    /**
     * Only the Conversation reaches the caller; the user list delivered with it is dropped in
     * ConversationContinuation.
     */
    suspend fun getConversation(data: ConversationData): ApiResponse<Conversation> {
        return suspendCoroutine { continuation ->
            connection.getConversation(
                data,
                ConversationContinuation(continuation),
                continuation.continuationErrorListener())
        }
    }

    suspend fun getConversations(data: ConversationsData): ApiResponse<List<Conversation>> {
        return suspendCoroutine { continuation ->
            connection.listConversations(
                data,
                ConversationsCallback(continuation),
                continuation.continuationErrorListener())
        }
    }

    /**
     * userSecrets defaults to null; a null value stays null in EncryptionUpgradeData, and any
     * other list is copied into an ArrayList first.
     */
    suspend fun checkEncryptionUpgradeAvailable(
        chatType: ChatType, chatID: Long, userSecrets: List<UserKeyPair>? = null
    ): ApiResponse<Boolean> {
        return suspendCoroutine { continuation ->
            connection.checkEncryptionUpgradeAvailable(
                EncryptionUpgradeData(chatType, chatID, userSecrets?.toArrayList()),
                EncryptionAvailableCallback(continuation),
                continuation.continuationErrorListener()
            )
        }
    }

    /**
     * Each callback instance holds exactly one continuation and is created anew per request.
     * Resuming that continuation a second time would throw IllegalStateException.
     */
    private class SeenListCallback(private val continuation: Continuation<ApiResponse<List<Seen>>>) : MessageConn.SeenListListener {
        override fun onSeenList(data: List<Seen>) {
            continuation.resumeWithData(data)
        }
    }

    private class UserListingCallback(private val continuation: Continuation<ApiResponse<List<IUser>>>) : UserConn.ListingListener {
        override fun onListing(data: List<IUser>) {
            continuation.resumeWithData(data)
        }
    }

    private class IgnoreContentCallback(private val continuation: Continuation<ApiResponse<Boolean>>) : MessageContentListener {
        /**
         * Both arguments are ignored; only the fact that content arrived matters to checkContent.
         */
        override fun onContent(messages: ArrayList<Message>, users: ArrayList<User>?) {
            continuation.resumeWithData(true)
        }
    }

    private class SendMessageCallback(private val continuation: Continuation<ApiResponse<Message>>) : SendMessageListener {
        override fun onMessageSent(message: Message) {
            continuation.resumeWithData(message)
        }
    }

    private class ContentCallback(private val continuation: Continuation<ApiResponse<Pair<List<Message>, List<IUser>>>>) : MessageContentListener {
        override fun onContent(messages: ArrayList<Message>, users: ArrayList<User>?) {
            // Converting to a List of IUser with an empty fallback gives getContent callers a
            // non-null user list. For example, messages [m1, m2] with users null resume as the
            // pair ([m1, m2], []).
            val user = users?.toList() ?: emptyList()
            continuation.resumeWithData(messages to user)
        }
    }

    private class ConversationContinuation(private val continuation: Continuation<ApiResponse<Conversation>>) : MessageConn.ConversationListener {
        /**
         * The user argument is intentionally unused here.
         */
        override fun onConversation(conversation: Conversation, user: List<IUser>?) {
            continuation.resumeWithData(conversation)
        }
    }

    private class ConversationsCallback(private val continuation: Continuation<ApiResponse<List<Conversation>>>) : MessageConn.ConversationsListener {
        override fun onConversations(conversations: ArrayList<Conversation>, users: Collection<IUser>?) {
            // Users are saved only when at least one is present, so null and empty collections
            // cause no repository call.
            if (!users.isNullOrEmpty()) {
                // The save runs fire-and-forget, and the continuation is resumed without waiting
                // for it. A caller may therefore see the conversations before their users are
                // stored.
                launchIo {
                    UserRepository.saveUsers(users)
                }
            }
            continuation.resumeWithData(conversations)
        }
    }

    private class EncryptionAvailableCallback(private val continuation: Continuation<ApiResponse<Boolean>>) : MessageConn.EncryptionAvailableListener {
        /**
         * Passes the availability flag through as is, so false here means the server reported no
         * upgrade; it is not an error.
         */
        override fun onEncryptionAvailable(data: Boolean) {
            continuation.resumeWithData(data)
        }
    }
}

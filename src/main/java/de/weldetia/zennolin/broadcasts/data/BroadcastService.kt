/*
 * Exposes the callback-based broadcast connection as coroutine calls. The singleton takes its
 * connection from ConnectionUtils when first used. Each suspend method wraps one connection call
 * in suspendCoroutine. It passes a success callback that hands data to resumeWithData and an error
 * listener from continuationErrorListener, so callers get an ApiResponse either way.
 * sendBroadcastMessage instead returns LiveData that is filled later.
 */
package de.weldetia.zennolin.broadcasts.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.weldetia.zennolin.repository.BaseService
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.BroadcastConn
import de.weldetia.zennolin_api.model.broadcast.BroadcastList
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.base.ConnectionData
import de.weldetia.zennolin_api.params.broadcast.BroadcastCreationData
import de.weldetia.zennolin_api.params.broadcast.BroadcastIdData
import de.weldetia.zennolin_api.params.broadcast.BroadcastMemberData
import de.weldetia.zennolin_api.params.broadcast.BroadcastRenameData
import de.weldetia.zennolin_api.params.chat.ChatMembersData
import de.weldetia.zennolin_api.params.messages.BaseSendData
import de.weldetia.zennolin_api.params.messages.ContentData
import de.weldetia.zennolin_api.response.ApiResponse
import kotlin.coroutines.suspendCoroutine

object BroadcastService : BaseService<BroadcastConn>(
    ConnectionUtils.getConnection().broadcastConn
) {

    /**
     * Each connection call must invoke exactly one of its callbacks, and only once:
     * suspendCoroutine throws if resumed again and stays suspended if never resumed.
     */
    suspend fun getBroadcastLists(data: ConnectionData): ApiResponse<List<BroadcastList>> =
        suspendCoroutine { cont ->
            connection.getBroadcastLists(
                data,
                { cont.resumeWithData(it) },
                cont.continuationErrorListener())
        }

    suspend fun createBroadcast(data: BroadcastCreationData): ApiResponse<BroadcastList> =
        suspendCoroutine { cont ->
            connection.createBroadcast(
                data,
                { cont.resumeWithData(it) },
                cont.continuationErrorListener())
        }

    suspend fun addMember(data: BroadcastMemberData): ApiResponse<BroadcastList> =
        suspendCoroutine { cont ->
            connection.addBroadcastMember(data,
                { cont.resumeWithData(it) },
                cont.continuationErrorListener())
        }

    /**
     * Uses continuationSuccessListener in place of a data callback for a Boolean result, as
     * deleteBroadcast also does.
     */
    suspend fun removeMember(data: BroadcastMemberData): ApiResponse<Boolean> =
        suspendCoroutine { cont ->
            connection.removeBroadcastMember(data,
                cont.continuationSuccessListener(),
                cont.continuationErrorListener())
        }

    suspend fun getChatMembers(data: ChatMembersData?): ApiResponse<List<IUser>> =
        suspendCoroutine { cont ->
            connection.getBroadcastMembersLegacy(
                data,
                { cont.resumeWithData(it) },
                cont.continuationErrorListener())
        }

    /**
     * Messages and users arrive in one callback and are paired, with null users becoming an empty
     * list; for example, five messages and null users give (five messages, []).
     */
    suspend fun getContent(data: ContentData): ApiResponse<Pair<List<Message>, List<IUser>>> =
        suspendCoroutine { cont ->
            connection.getBroadcastContent(data,
                { messages, users -> cont.resumeWithData(messages to (users?.toList() ?: emptyList())) },
                cont.continuationErrorListener())
        }

    suspend fun renameBroadcast(data: BroadcastRenameData): ApiResponse<BroadcastList> =
        suspendCoroutine { cont ->
            connection.renameBroadcast(data,
                { cont.resumeWithData(it) },
                cont.continuationErrorListener())
        }

    suspend fun deleteBroadcast(data: BroadcastIdData): ApiResponse<Boolean> =
        suspendCoroutine { cont ->
            connection.deleteBroadcast(data, cont.continuationSuccessListener(),
                cont.continuationErrorListener())
        }

    /**
     * Does not suspend: the returned LiveData starts at null and later receives one ApiResponse,
     * either the message tagged with the send endpoint or the error.
     */
    fun sendBroadcastMessage(data: BaseSendData?): LiveData<ApiResponse<Message>> =
        MutableLiveData<ApiResponse<Message>>().also { response ->
            response.value = null

            fun postResult(message: Message) =
                response.postValue(ApiResponse.ofEndpoint("/broadcast/send", message))

            fun postError(e: Error) = response.postValue(ApiResponse.errorOf(e))

            connection.sendBroadcastMessage(data, ::postResult, ::postError)
        }
}

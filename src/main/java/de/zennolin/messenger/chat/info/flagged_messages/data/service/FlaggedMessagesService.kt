/*
 * Turns the callback-based calls on the inherited connection, for flagging, unflagging and listing
 * flagged messages, into LiveData that the caller gets back at once. Each method creates an empty
 * API LiveData and defines local success and error callbacks that post into it. It passes those
 * callbacks to the connection and returns the LiveData before any callback fires, so observers see
 * a value only once the connection answers. postValue is used, so the callbacks need not run on
 * the main thread. Listed messages have decrypt called on each of them, with the chat's key,
 * before the list is posted.
 */
package de.zennolin.messenger.chat.info.flagged_messages.data.service

import androidx.lifecycle.LiveData
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.other.extensions.emptyApiLiveData
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.params.messages.FlagData
import de.weldetia.zennolin_api.params.messages.ListFlaggedData
import de.weldetia.zennolin_api.response.ApiResponse
import de.zennolin.messenger.chat.common.data.service.BaseMessageService
import de.zennolin.messenger.chat.info.flagged_messages.data.model.MessageFlagResult

object FlaggedMessagesService : BaseMessageService() {

    /**
     * The success value pairs the request's messageID with the boolean the connection reports, so
     * an observer knows which message the answer concerns.
     */
    fun flagMessage(data: FlagData): LiveData<ApiResponse<MessageFlagResult>> {
        val response = emptyApiLiveData<MessageFlagResult>()

        fun onFlagResult(success: Boolean) {
            response.postValue(ApiResponse.of(MessageFlagResult(data.messageID, success)))
        }

        fun onFlagError(error: Error) {
            response.postValue(ApiResponse.errorOf(error))
        }

        // Both local callbacks capture response, so whichever one the connection invokes fills
        // this call's own LiveData.
        connection.flagMessage(data, ::onFlagResult, ::onFlagError)
        return response
    }


    fun unflagMessage(data: FlagData): LiveData<ApiResponse<MessageFlagResult>> {
        val response = emptyApiLiveData<MessageFlagResult>()


        fun onUnflagResult(success: Boolean) {
            response.postValue(ApiResponse.of(MessageFlagResult(data.messageID, success)))
        }

        fun onUnflagError(error: Error) {
            response.postValue(ApiResponse.errorOf(error))
        }

        connection.unflagMessage(data, ::onUnflagResult, ::onUnflagError)
        return response
    }

    fun loadFlaggedMessages(data: ListFlaggedData): LiveData<ApiResponse<List<Message>>> {
        val response = emptyApiLiveData<List<Message>>()

        // metadata is accepted to match the callback shape and is not used here.
        fun onMessagesReceived(messages: ArrayList<Message>, metadata: ArrayList<*>) {
            // The key is looked up per response from the chat type and typeID of the original
            // request, not from the messages themselves.
            val encryptionKey = ChatDataManager.INSTANCE.getEncryptionKey(data.chatType, data.typeID)

            messages.forEach { it.decrypt(encryptionKey) }

            // The posted list is the same messages list after decrypt has been called on each
            // element.
            response.postValue(ApiResponse.of(messages))
        }

        fun onError(error: Error) {
            response.postValue(ApiResponse.errorOf(error))
        }

        connection.listFlaggedMessages(data, ::onMessagesReceived, ::onError)
        return response
    }
}

/*
 * Flags, unflags and lists a chat's flagged messages through FlaggedMessagesService, and callers
 * observe the asLiveData() result. Flag and unflag are network-only NewNetworkBoundResource calls
 * keyed by message id. Listing uses NetworkAndDBBoundResource, which reads the stored flagged
 * messages for the chat on the disk executor, fetches the list from the service and saves it
 * through MessageDataManager. Each anonymous object captures its method's arguments, so every call
 * builds its own resource.
 */
package de.zennolin.messenger.chat.info.flagged_messages.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.weldetia.zennolin.dataholder.MessageDataManager
import de.weldetia.zennolin.other.extensions.mutableLiveDataOf
import de.weldetia.zennolin.repository.AppExecutors
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.bound_resource.NewNetworkBoundResource
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.params.messages.FlagData
import de.weldetia.zennolin_api.params.messages.ListFlaggedData
import de.weldetia.zennolin_api.response.ApiResponse
import de.zennolin.messenger.chat.info.flagged_messages.data.model.MessageFlagResult
import de.zennolin.messenger.chat.info.flagged_messages.data.service.FlaggedMessagesService
import de.zennolin.messenger.core.data.repository.resource.NetworkAndDBBoundResource

class FlaggedMessagesRepository : BaseRepository() {

    fun flag(messageID: Long): LiveData<Resource<MessageFlagResult?>> {
        return object : NewNetworkBoundResource<MessageFlagResult>() {
            override fun createCall(): LiveData<ApiResponse<MessageFlagResult>> {
                return FlaggedMessagesService.flagMessage(FlagData(messageID))
            }
        }.asLiveData()
    }

    fun getAll(chatType: ChatType, chatID: Long): LiveData<Resource<List<Message>>> {
        return object:  NetworkAndDBBoundResource<List<Message>, List<Message>>(AppExecutors.getInstance()) {
            override fun loadFromDb(): LiveData<List<Message>?> {
                // The LiveData starts as null and is filled later from the disk thread, which is
                // why postValue is used instead of setValue.
                val liveData: MutableLiveData<List<Message>?> = mutableLiveDataOf(null)
                AppExecutors.getInstance().diskIO().execute {
                    liveData.postValue(
                        MessageDataManager.INSTANCE.getFlaggedMessagesForChat(
                            chatID,
                            chatType
                        )
                    )
                }
                return liveData
            }

            override fun hasDataChanged(oldItem: List<Message>?, newItem: List<Message>?): Boolean {
                // The lists count as changed when their sizes differ or either one holds an
                // element the other lacks. For example, [a,b] against [b,a] is unchanged, [a,a]
                // against [a,b] is changed, and [a,a,b] against [a,b,b] is unchanged. If either
                // side is null, no change is reported.
                return if (oldItem != null && newItem != null) {
                    oldItem.size != newItem.size
                            || !oldItem.containsAll(newItem)
                            || !newItem.containsAll(oldItem)
                } else {
                    false
                }
            }

            override fun toResultType(item: List<Message>): List<Message> {
                return item
            }

            /**
             * Saves the list under the same chatID and chatType that loadFromDb queries.
             */
            override fun saveCallResult(messages: List<Message>) {
                MessageDataManager.INSTANCE.setFlaggedMessagesForChat(chatID, chatType, messages)
            }

            override fun createCall(): LiveData<ApiResponse<List<Message>>> {
                return FlaggedMessagesService.loadFlaggedMessages(ListFlaggedData(chatType, chatID))
            }
        }.asLiveData()
    }

    fun unflag(messageID: Long): LiveData<Resource<MessageFlagResult?>> {
        return object : NewNetworkBoundResource<MessageFlagResult>() {
            override fun createCall(): LiveData<ApiResponse<MessageFlagResult>> {
                return FlaggedMessagesService.unflagMessage(FlagData(messageID))
            }
        }.asLiveData()
    }

}

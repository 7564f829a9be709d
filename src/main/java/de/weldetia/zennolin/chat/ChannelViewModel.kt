package de.weldetia.zennolin.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import de.weldetia.zennolin.chats.common.service.ChannelService
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin_api.params.channel.LeaveData
import kotlinx.coroutines.Dispatchers

/**
 * Channel membership actions of a screen
 */
class ChannelViewModel : ViewModel() {

    /**
     * Leaves the channel; the resource's data tells whether the server confirmed it
     */
    fun leaveChannel(id: Long): LiveData<Resource<Boolean>> = liveData(Dispatchers.IO) {
        emit(Resource.loading())
        emit(Resource.fromResponse(ChannelService.leaveChannel(LeaveData(id))))
    }
}

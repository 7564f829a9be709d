/*
 * Shows chat info for a broadcast list. When the base class reports the chat as loaded, it turns
 * loading on and observes the broadcast list for that chat id. The first non-null room is bound to
 * the UI model, and then loading is turned off. The action handler is a
 * BroadcastInfoActionHandler, and its submit listener is bound again after activity creation and
 * after configuration changes, so a rename dialog that is already showing keeps working.
 */
package de.weldetia.zennolin.chat.chat_info.broadcasts

import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.Observer
import de.weldetia.zennolin.chat.chat_info.common.BaseChatInfoFragment
import de.weldetia.zennolin.chat.chat_info.common.ChatInfoUIModel
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin.room.encrypted.entities.BroadcastList_Room
import de.weldetia.zennolin_api.model.enums.ChatType

class BroadcastChatInfoFragment : BaseChatInfoFragment() {

    private fun handleRoomResult(room: BroadcastList_Room?) {
        // Null emissions are ignored, so the loading state stays on until a room arrives.
        room ?: return
        bindChatRoom(room)
        bindUiModel()
        setLoading(false)
    }

    override fun onChatLoaded(baseChat: BaseChat_Room?, chatID: Long, chatType: ChatType) {
        super.onChatLoaded(baseChat, chatID, chatType)
        setLoading(true)

        // The observer is tied to viewLifecycleOwner, so updates stop once the fragment's view is
        // destroyed.
        broadcastsViewModel.getBroadcastList(chatID).observe(viewLifecycleOwner, Observer(::handleRoomResult))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (actionHandler as? BroadcastInfoActionHandler)?.bindSubmitListener()
    }

    override fun createActionHandler(model: ChatInfoUIModel): BroadcastInfoActionHandler {
        return BroadcastInfoActionHandler(this, model)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        (actionHandler as? BroadcastInfoActionHandler)?.bindSubmitListener()
    }
}

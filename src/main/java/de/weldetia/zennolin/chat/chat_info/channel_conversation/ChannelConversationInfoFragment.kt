/*
 * Shows the info screen for a channel conversation. After the base class reports a loaded chat, it
 * checks the chat id and type, then observes the chat through ChatsViewModel. Each settled result
 * either binds the chat into the UI or sends the user back to the main screen when the chat is
 * null. The UI-test idling resource is marked busy before observing starts and released once a
 * settled result is handled. A callback on the UI model refreshes the options menu when one
 * property changes.
 */
package de.weldetia.zennolin.chat.chat_info.channel_conversation

import androidx.databinding.Observable
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.chat.chat_info.common.BaseChatInfoFragment
import de.weldetia.zennolin.chat.chat_info.common.ChatInfoUIModel
import de.weldetia.zennolin.chats.common.viewmodel.ChatsViewModel
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin_api.model.enums.ChatType
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.test.UIWaitingIdlingResource

class ChannelConversationInfoFragment : BaseChatInfoFragment() {

    val chatsViewModel: ChatsViewModel by viewModels()

    /**
     * Loading emissions return early, so the loading state and the busy idling resource stay in
     * place until a settled value arrives. A null value means the chat is gone.
     */
    private fun handleChatResource(resource: Resource<out BaseChat_Room?>) {
        if (resource.isLoading) return

        val value = resource.value
        if (value == null) {
            navigateToMain()
        } else {
            bindChatRoom(value)
            bindUiModel()
        }
        setLoading(false)
        UIWaitingIdlingResource.setBusy(false)
    }

    override fun onUiReady() {
        super.onUiReady()
        uiModel?.let { model ->
            model.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // Only property id 315 triggers a menu refresh; every other property change is
                    // ignored.
                    if (propertyId != 315) {
                        return
                    }
                    activity?.let { activity ->
                        activity.invalidateOptionsMenu()
                    }
                }
            })
        }
    }

    override fun onChatLoaded(baseChat: BaseChat_Room?, chatID: Long, chatType: ChatType) {
        super.onChatLoaded(baseChat, chatID, chatType)
        val type = this.chatType
        // Checks the fragment's chatId and chatType properties after super has run, not the
        // parameters passed in.
        if (chatId.isUnsetLong() || type == null) {
            logWarning("ChatID or chat type are not valid, can't show info fragment [id: $chatId; type: $type]")
            navigateToMain()
            return
        }

        UIWaitingIdlingResource.setBusy(true)
        // The observer is tied to viewLifecycleOwner, so it stops receiving updates once the
        // fragment's view is destroyed.
        chatsViewModel.observeChat(chatId, type)?.observe(viewLifecycleOwner) { handleChatResource(it) }
    }

    override fun createActionHandler(model: ChatInfoUIModel) = ChannelConversationInfoActionHandler(this, model)


}

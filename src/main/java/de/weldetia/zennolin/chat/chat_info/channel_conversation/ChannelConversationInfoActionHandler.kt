/*
 * Handles user actions on a channel's info screen. At construction it registers for camera results
 * when an activity is present. The settings action opens a DeleteChannelDialog whose callback
 * returns to the main screen only when deletion is reported. The members action pushes the member
 * list, and the search action opens the channel edit screen only when the chat type is CHANNEL.
 */
package de.weldetia.zennolin.chat.chat_info.channel_conversation

import de.weldetia.zennolin.chat.chat_info.common.BaseChatInfoActionHandler
import de.weldetia.zennolin.chat.chat_info.common.BaseChatInfoFragment
import de.weldetia.zennolin.chat.chat_info.common.ChatInfoUIModel
import de.weldetia.zennolin.chat.chat_info.dialogs.DeleteChannelDialog
import de.weldetia.zennolin.chat.chat_info.members.ChatMembersFragment
import de.weldetia.zennolin.chats.channels.create.CreateChannelFragment
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin_api.customs.PublicKeyFingerprint
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.params.chat.ChatMembersData
import de.zennolin.messenger.media_handling.result_receiver.registerForCameraResult

class ChannelConversationInfoActionHandler(
    fragment: BaseChatInfoFragment, chatInfoUiModel: ChatInfoUIModel
) : BaseChatInfoActionHandler(fragment, chatInfoUiModel) {

    var fingerprint: PublicKeyFingerprint? = null

    init {
        fragment.activity?.let { registerForCameraResult(it, fragment.viewLifecycleOwner) }
    }

    private fun onDeleteChoice(deleted: Boolean) {
        // A false result does nothing, so the user stays on the info screen.
        if (deleted) { returnToMain() }
    }

    override fun openChatSettings() {
        val context = fragment.context ?: return
        val callback = DeleteChannelDialog.DeleteCallback { onDeleteChoice(it) }
        DeleteChannelDialog(context, chatId, callback).showDialog()
    }

    override fun showMembers(filter: ChatMembersData.Filter) {
        fragment.pushFragmentFromBundle(
            ChatMembersFragment.createArguments(chatInfoUIModel.chat, filter),
            true
        )
    }

    override fun openChatSearch() {
        when (chatType) {
            ChatType.CHANNEL -> {
                // If the chat is not a Channel_Room, the safe cast passes null to
                // createBundleWithRoom.
                fragment.showFragment(CreateChannelFragment.createBundleWithRoom(chatInfoUIModel.chat as? Channel_Room), true)
            }
            else -> { }
        }
    }
}

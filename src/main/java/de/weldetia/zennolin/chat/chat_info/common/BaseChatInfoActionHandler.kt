/*
 * Connects the chat info screen's views to actions. It exposes View.OnClickListener fields that
 * the layout binds, and each listener reads the chat id and type from chatInfoUIModel when it
 * runs. It then either pushes a fragment, shows a dialog, or calls ChatsViewModel and observes the
 * result on the fragment's view lifecycle, writing confirmed state back into chatInfoUIModel. A
 * camera result returns through onCameraFileReceived, and subclasses supply settings, search and
 * the member list.
 */
package de.weldetia.zennolin.chat.chat_info.common

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.broadcasts.data.BroadcastsViewModel
import de.weldetia.zennolin.chat.chat_info.channel_conversation.ChannelConversationInfoActionHandler
import de.weldetia.zennolin.chat.chat_info.signature.ChatSignatureBottomSheetDialog
import de.weldetia.zennolin.chats.common.viewmodel.ChatsViewModel
import de.weldetia.zennolin.cloud.model.StorageType
import de.weldetia.zennolin.cloud.ui.fragments.BaseCloudOverviewFragment
import de.weldetia.zennolin.contacts.details.ContactDetailsFragment
import de.weldetia.zennolin.customs.bottom_sheet.ChatMuteOptionsMenu
import de.weldetia.zennolin.dialogs.LeaveChannelDialog
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.start.qrcode.UserVerifyActivity
import de.weldetia.zennolin.utils.ComponentUtils
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.params.chat.ChatMembersData
import de.zennolin.messenger.chat.info.flagged_messages.view.fragment.FlaggedMessagesFragment
import de.zennolin.messenger.chat.info.view_map_locations.view.LocationViewFragmentMapbox
import de.zennolin.messenger.file_handling.FileTargetData
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.media_handling.result_receiver.CameraResultReceiver
import de.zennolin.messenger.media_handling.result_receiver.launchCamera

/**
 * Click handlers of the chat info screen ([de.weldetia.zennolin.databinding.FragmentChatInfoBinding]).
 * The rows and buttons shared by every chat type are handled here; settings, search and the member
 * list depend on the chat type and are left to the subclasses.
 */
abstract class BaseChatInfoActionHandler(
    val fragment: BaseChatInfoFragment,
    val chatInfoUIModel: ChatInfoUIModel
) : CameraResultReceiver.CameraResultReceiverImpl() {

    /**
     * Read from the UI model on every access, so listeners follow the model after bindChat
     * replaces the chat.
     */
    protected val chatId: Long get() = chatInfoUIModel.chatID
    protected val chatType: ChatType get() = chatInfoUIModel.chatType
    /**
     * Null while the fragment is not attached; callers skip the action in that case.
     */
    protected val activity: FragmentActivity? get() = fragment.activity
    /**
     * viewLifecycleOwner throws while the fragment has no view, so the observing listeners must
     * only fire while the view exists; their observers end when the view is destroyed.
     */
    protected val lifecycleOwner: LifecycleOwner get() = fragment.viewLifecycleOwner

    // Same store as the fragment's own view models, so both share one instance.
    protected val broadcastsViewModel: BroadcastsViewModel by lazy { ViewModelProvider(fragment)[BroadcastsViewModel::class.java] }
    /**
     * Created on first use, which is the first click that needs it.
     */
    private val chatsViewModel: ChatsViewModel by lazy { ViewModelProvider(fragment)[ChatsViewModel::class.java] }

    abstract fun openChatSettings()

    abstract fun openChatSearch()

    abstract fun showMembers(filter: ChatMembersData.Filter)

    protected fun returnToMain() {
        fragment.navigateToMain()
    }

    /** The picture taken for the chat image goes to the image editor, which uploads it. */
    override fun onCameraFileReceived(fileProvider: FileProvider<*>) {
        fragment.openImageEditor(fileProvider)
    }

    /**
     * Ignored when the chat image may not be changed or there is no activity; the photo comes back
     * through onCameraFileReceived.
     */
    val profileImageListener = View.OnClickListener {
        if (!chatInfoUIModel.getCanChangeImage()) return@OnClickListener
        val activity = activity ?: return@OnClickListener
        launchCamera(activity, FileTargetData(ComponentUtils.FileTarget.PROFILE), false)
    }

    val searchListener = View.OnClickListener { openChatSearch() }

    val settingsListener = View.OnClickListener { openChatSettings() }

    /**
     * Each member button opens the same member list, filtered by the given membership state.
     */
    val membersListener = View.OnClickListener { showMembers(ChatMembersData.Filter.MEMBERS) }

    // Invitations are sent from the member list's invite button.
    val inviteMembersListener = View.OnClickListener { showMembers(ChatMembersData.Filter.MEMBERS) }

    /**
     * Members whose membership request is still open.
     */
    val requestedMembersListener = View.OnClickListener { showMembers(ChatMembersData.Filter.MEMBERSHIP_REQUESTED) }

    /**
     * Members whose membership is still pending.
     */
    val pendingMembersListener = View.OnClickListener { showMembers(ChatMembersData.Filter.MEMBERSHIP_PENDING) }

    /**
     * A channel is left through the leave dialog, which reports whether the user left. Other chat
     * types call resetUnread and go back to main only when it succeeds with data true.
     */
    val leaveListener = View.OnClickListener {
        if (chatType == ChatType.CHANNEL) {
            LeaveChannelDialog(fragment).showLeaveDialog(chatId) { left -> if (left) returnToMain() }
        } else {
            chatsViewModel.resetUnread(chatType, chatId).observe(lifecycleOwner) { result ->
                if (result.isSuccess && result.data == true) returnToMain()
            }
        }
    }

    /**
     * A muted chat is unmuted directly. Otherwise a duration menu is anchored at the clicked view.
     * isMuted changes only after the server confirms, so a failed request leaves the toggle as it
     * was.
     */
    val notificationsListener = View.OnClickListener { view ->
        if (chatInfoUIModel.isMuted) {
            chatsViewModel.unmuteChat(chatId, chatType).observe(lifecycleOwner) { result ->
                if (result.isSuccess) chatInfoUIModel.isMuted = false
            }
            return@OnClickListener
        }
        // The context resolves the menu's text color; without it the click does nothing.
        val context = fragment.context ?: return@OnClickListener
        ChatMuteOptionsMenu(context.resolveColor(R.attr.textColorPrimary), object : ChatMuteOptionsMenu.ActionListener {
            override fun onDurationSelected(duration: Int) {
                chatsViewModel.muteChat(chatId, chatType, duration).observe(lifecycleOwner) { result ->
                    if (result.isSuccess) chatInfoUIModel.isMuted = true
                }
            }
        }).show(context, true, view)
    }

    // The favorite button toggles the favorite state on the server and shows it once confirmed.
    val syncListenerForView = View.OnClickListener {
        // The target state is computed before the request. A failed request leaves isFavorite
        // unchanged, and a second click before the first is confirmed computes the same target.
        val favorite = !chatInfoUIModel.isFavorite
        chatsViewModel.updateChatFavorite(chatId, chatType, favorite).observe(lifecycleOwner) { result ->
            if (result.isSuccess) chatInfoUIModel.isFavorite = favorite
        }
    }

    // Pulls the chat fresh from the server and shows the result.
    val syncListener = View.OnClickListener {
        // Waits until loading is over, then rebinds with any returned chat; a result without data
        // leaves the screen as it was.
        chatsViewModel.refreshChat(chatInfoUIModel.chat, true).observe(lifecycleOwner) { result ->
            if (!result.isLoading) result.data?.let { chatInfoUIModel.bindChat(it) }
        }
    }

    val locationListener = View.OnClickListener {
        // Opens the map of the locations shared in this chat.
        fragment.pushFragmentFromBundle(LocationViewFragmentMapbox.newInstanceForChat(chatId, chatType), true)
    }

    val filesListener = View.OnClickListener {
        // Chat types without a matching folder type return null here, so the click is ignored.
        val folderType = StorageType.FolderType.byChatType(chatType) ?: return@OnClickListener
        fragment.pushFragmentFromBundle(
            BaseCloudOverviewFragment.createBundle(
                storageTypes = arrayOf(StorageType(folderType, chatId)),
                canUpload = true,
                isSharedFiles = true
            ),
            true
        )
    }

    val flaggedMessagesListener = View.OnClickListener {
        // Opens this chat's flagged messages.
        fragment.pushFragmentFromBundle(FlaggedMessagesFragment.createBundle(chatType, chatId), true)
    }

    val contactDetailsListener = View.OnClickListener {
        // The contact opened is the one whose id is stored in the chat as unknownId.
        val partnerId = chatInfoUIModel.chat.unknownId
        fragment.pushFragmentFromBundle(ContactDetailsFragment.newBundleForUserId(partnerId), true)
    }

    // Verification compares the partner's signing key, known once the fragment has loaded it.
    val verifyListener = View.OnClickListener {
        val context = fragment.context ?: return@OnClickListener
        // Only a ChannelConversationInfoActionHandler supplies a fingerprint; for any other
        // handler, or while it is null, the click does nothing.
        val fingerprint = (this as? ChannelConversationInfoActionHandler)?.fingerprint ?: return@OnClickListener
        UserVerifyActivity.start(context, chatInfoUIModel.chat.unknownId, fingerprint)
    }

    val signatureListener = View.OnClickListener {
        // The signature status is read at click time; the dialog is tagged with its own class
        // name.
        ChatSignatureBottomSheetDialog(chatInfoUIModel.signatureStatus)
            .show(fragment.childFragmentManager, ChatSignatureBottomSheetDialog::class.java.simpleName)
    }
}

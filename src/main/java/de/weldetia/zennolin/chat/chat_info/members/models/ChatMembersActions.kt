/*
 * Handles the actions on a chat's member list: a popup menu for each member, confirmation dialogs,
 * and the calls that promote, demote, revoke, confirm, decline or invite channel users, or add and
 * remove broadcast receivers. A tap reaches showMemberMenu, which builds its options from the chat
 * type and the member's status. A chosen item opens a dialog whose positive button starts a
 * ViewModel or ChannelManager request, and the result is written back into the UserAdapter. One
 * AtomicBoolean flag stops new menus from opening while a request runs, and the result handlers
 * release it again. The invite path goes through a fullscreen picker whose result listener calls
 * back into the caller fragment's own actions instance.
 */
package de.weldetia.zennolin.chat.chat_info.members.models

import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room.Companion.toBaseChat
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.api_manager.ChannelManager
import de.weldetia.zennolin.broadcasts.data.BroadcastsViewModel
import de.weldetia.zennolin.chat.ChannelViewModel
import de.weldetia.zennolin.chat.chat_info.members.ChatMembersFragment
import de.weldetia.zennolin.contacts.details.ContactDetailsFragment
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.encryption.repository.EncryptRepository
import de.weldetia.zennolin.extensions.addMenuItemRes
import de.weldetia.zennolin.extensions.createMaterialAlertDialogCentered
import de.weldetia.zennolin.extensions.createPopupMenuWithGravity
import de.weldetia.zennolin.extensions.isNullOrEmpty
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.showShortPluralToastForFragment
import de.weldetia.zennolin.extensions.showShortToastResForFragment
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.interfaces.api_calls.ChannelsCallbacks
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.getFragmentContext
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.other.extensions.observeUntil
import de.weldetia.zennolin.other.extensions.toByteValue
import de.weldetia.zennolin.picker.SCPickerFragment
import de.weldetia.zennolin.picker.UserSelectionType
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin.room.encrypted.entities.BroadcastList_Room
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.start.crypto.common.CryptoDialogProvider
import de.weldetia.zennolin.start.crypto.common.UserSignatureIssue
import de.weldetia.zennolin.users.adapter.UserAdapter
import de.weldetia.zennolin.users.adapter.UserAdapterModel
import de.weldetia.zennolin.users.data.UserViewModel
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.Error.ErrorCode
import de.weldetia.zennolin_api.model.broadcast.BroadcastList
import de.weldetia.zennolin_api.model.channel.UserKeyPair
import de.weldetia.zennolin_api.model.enums.ChannelType
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.channel.UserManageData
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logWarning
import de.zennolin.messenger.test.UIWaitingIdlingResource
import de.zennolin.messenger.ui_helpers.ToastHelper
import java.util.concurrent.atomic.AtomicBoolean

class ChatMembersActions(
    private val fragment: ChatMembersFragment,
    private val adapter: UserAdapter
) {
    /**
     * Resolved lazily from the fragment's own ViewModelStore on first access, so any other
     * viewModels() lookup of the same class on this fragment gets the same instance. They can only
     * be used once the fragment is attached.
     */
    private val channelViewModel: ChannelViewModel by fragment.viewModels()
    private val broadcastsViewModel: BroadcastsViewModel by fragment.viewModels()
    private val userViewModel: UserViewModel by fragment.viewModels()

    companion object {
        // Item ids for the member popup menu; the click listener in showMemberMenu dispatches on
        // them, and PROMOTE_MENU_ID serves both promote and demote.
        private const val CONTACT_MENU_ID = 1
        private const val REVOKE_MENU_ID = 2
        private const val PROMOTE_MENU_ID = 3
    }

    /**
     * Shared busy flag: set when a menu opens or a request starts, cleared by the popup's dismiss
     * listener or by the request's result handler. It is atomic because setModeratorStatus clears
     * it from callbacks that post to the UI thread.
     */
    private val actionInProgress = AtomicBoolean(false)
    /**
     * Read through to fragment.chat on every access, so it always reflects the chat the fragment
     * currently holds rather than a copy taken at construction.
     */
    private val chat: BaseChat_Room
        get() = fragment.chat

    private fun isBroadcast(): Boolean {
        return chat.chatType == ChatType.BROADCAST
    }

    /**
     * Checks if a context menu action is already in progress.
     *
     * @return `true` if an action is in progress, `false` otherwise.
     */
    private fun isActionInProgress(): Boolean {
        return actionInProgress.get()
    }

    /**
     * Marks the start of an action, preventing other actions until [clearActionInProgress]
     * is called.
     */
    private fun markActionStarted() {
        actionInProgress.set(true)
    }

    /**
     * Clears the action in progress flag, allowing new actions to be initiated.
     */
    fun clearActionInProgress() {
        actionInProgress.set(false)
    }

    /**
     * Displays a popup menu for a clicked member in the list. Allows actions like opening contact
     * details, promoting/demoting, or revoking membership depending on the status and channel type.
     *
     * @param anchor      The view that triggered the menu.
     * @param clickedModel The adapter model representing the clicked user.
     * @param status      The membership status of the clicked user (MEMBER, MANAGER, etc.).
     */
    fun showMemberMenu(
        anchor: View, clickedModel: UserAdapterModel,
        status: ChatMembershipStatus
    ) {
        // A tap while the flag is set is ignored completely, so two menus or overlapping requests
        // cannot be started from the list.
        if (isActionInProgress()) return

        val clickedUserId = clickedModel.getId()
        // Tapping your own row skips the menu and goes straight to contact details, without ever
        // setting the busy flag.
        if (clickedUserId == currentUserId) {
            openContactDetails(clickedModel.user)
            return
        }

        // Set before the menu is built; from here the flag is released either by the single-item
        // shortcut below or by the popup's dismiss listener.
        markActionStarted()

        val popupMenu = anchor.createPopupMenuWithGravity()
        popupMenu.menu.addMenuItemRes(CONTACT_MENU_ID, R.string.contact)

        val chat = chat
        // Broadcast lists always offer removal. Channel_Room chats offer management items only to
        // managers, and any other chat type gets just the contact item.
        if (chat.chatType == ChatType.BROADCAST) {
            popupMenu.menu.addMenuItemRes(REVOKE_MENU_ID, R.string.remove_receiver)
        } else if (chat is Channel_Room) {
            val showManagerActions = chat.isManager(-currentUserId)
            if (showManagerActions) {
                // Revoking is hidden for COMPANY channels and for pending requests, which are
                // handled by confirmUserRequest and declineUserRequest instead.
                val showRevokeMemberOption = chat.channelType != ChannelType.COMPANY
                        && status != ChatMembershipStatus.PENDING_REQUEST

                if (showRevokeMemberOption) {
                    // For example, a MEMBER or MANAGER gets "revoke member", while a status for
                    // which isMemberOrManager() is false (but is not a pending request) gets
                    // "revoke invitation".
                    val revokeStringRes =
                        if (status.isMemberOrManager()) R.string.revoke_member else R.string.revoke_invitation
                    popupMenu.menu.addMenuItemRes(REVOKE_MENU_ID, revokeStringRes)
                }

                // Only MANAGER and MEMBER statuses get a promote or demote entry; any other status
                // gets neither.
                if (status == ChatMembershipStatus.MANAGER) {
                    popupMenu.menu.addMenuItemRes(PROMOTE_MENU_ID, R.string.demote_member)
                } else if (status == ChatMembershipStatus.MEMBER) {
                    popupMenu.menu.addMenuItemRes(PROMOTE_MENU_ID, R.string.promote_member)
                }
            }
        }

        // If only the contact item was added (for example, a non-manager tapping a channel
        // member), the menu would be pointless. Details open directly and the flag is released
        // here, because no dismiss listener has been attached yet.
        if (popupMenu.menu.size() == 1) {
            openContactDetails(clickedModel.user)
            clearActionInProgress()
            return
        }

        // Highlights the tapped row while the menu is open; the dismiss listener removes the
        // highlight and releases the flag together.
        adapter.selectId(clickedUserId)
        popupMenu.setOnDismissListener {
            adapter.clearSelection()
            actionInProgress.set(false)
        }

        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                CONTACT_MENU_ID -> openContactDetails(clickedModel.user)
                REVOKE_MENU_ID -> showRevokeDialog(clickedModel, status)
                // The item's meaning comes from the status captured when the menu was built:
                // MANAGER leads to the demote dialog, and anything else leads to promote.
                PROMOTE_MENU_ID -> if (status == ChatMembershipStatus.MANAGER) {
                    showDemoteDialog(clickedModel)
                } else {
                    showPromoteDialog(clickedModel)
                }
            }
            false
        }

        popupMenu.show()
    }

    /**
     * Opens the contact detail screen for the specified user.
     *
     * @param user The user whose contact details should be shown.
     */
    private fun openContactDetails(user: IUser) {
        // Returns silently when the fragment has no activity or its activity is not a
        // BaseActivity.
        val activity: BaseActivityInterface = fragment.activity as? BaseActivity
            ?: return
        val arguments = ContactDetailsFragment.newBundleForUser(user)
        activity.launchFragmentFromBundle(arguments)
    }

    /**
     * Displays a confirmation dialog to promote the given user to manager/moderator.
     * Executes the promotion if confirmed.
     *
     * @param clickedModel The user model to promote.
     */
    private fun showPromoteDialog(clickedModel: UserAdapterModel) {
        // Without a context no dialog can be built, so the request is dropped and only a warning
        // is logged.
        val context = fragment.context
        if (context == null) {
            logWarning(
                "Context is null, can't show promote manager dialog."
            )
            return
        }
        context.createMaterialAlertDialogCentered()
            .setTitle(R.string.title_promote_member)
            .setMessage(R.string.intro_promote_member)
            .setPositiveButton(R.string.bn_do_promote_member) { _, _ ->
                setModeratorStatus(clickedModel, true)
            }
            .setNegativeButton(R.string.bn_not_promote_member, null)
            .show()
    }

    /**
     * Displays a confirmation dialog to demote the given manager/moderator back to regular member.
     * Executes the demotion if confirmed.
     *
     * @param clickedModel The manager model to demote.
     */
    private fun showDemoteDialog(clickedModel: UserAdapterModel) {
        // Same null-context guard as the promote dialog.
        val context = fragment.context
        if (context == null) {
            logWarning(
                "Context is null, can't show remove manager dialog."
            )
            return
        }
        context.createMaterialAlertDialogCentered()
            .setTitle(R.string.title_demote_member)
            .setMessage(R.string.intro_demote_member)
            .setPositiveButton(R.string.bn_do_demote_member) { _, _ ->
                setModeratorStatus(clickedModel, false)
            }
            .setNegativeButton(R.string.bn_not_promote_member, null)
            .show()
    }

    /**
     * Promotes the given user to manager or demotes them to a regular member.
     * Only valid for channels.
     *
     * @param clickedModel The user model to promote or demote.
     * @param promote      `true` to promote, `false` to demote.
     */
    private fun setModeratorStatus(clickedModel: UserAdapterModel, promote: Boolean) {
        // Moderator status exists only for channels; for other chat types nothing is sent and the
        // flag is left untouched.
        if (chat.chatType != ChatType.CHANNEL) {
            logWarning("Chat is no channel, return.")
            return
        }
        // One toast object is reused: it shows the "in progress" text now and is later retitled
        // with the success or failure text by the callback.
        val toast = ToastHelper.makeToast(
            fragment.requireContext(),
            if (promote) R.string.promoting_member else R.string.demoting_member,
            Toast.LENGTH_SHORT
        )
        toast.show()
        // The flag was already cleared when the popup closed, so it is set again for the duration
        // of the network call.
        markActionStarted()
        val data = UserManageData(chat.id, clickedModel.getId())
        // A single listener handles both directions: the demote branch below wraps it and forwards
        // removal results to onError and onModeratorStatusAdded.
        val callback = object : ChannelsCallbacks.AddModeratorStatusListener {
            override fun onError() {
                // Callbacks are posted to the UI thread before the toast is retitled or the flag
                // is cleared.
                GUIUtils.runOnUiThread {
                    toast.setText(
                        if (promote) R.string.info_promote_member_failure
                        else R.string.info_demote_member_failure
                    )
                    toast.show()
                    clearActionInProgress()
                }
            }

            override fun onModeratorStatusAdded(success: Boolean) {
                if (!success) {
                    // A call that completes but reports failure is treated the same as an error,
                    // so the user sees the failure text and the flag is released.
                    onError()
                    return
                }
                // The user object's manager field is set in place (promote true gives
                // true.toByteValue()) before a fresh adapter model is built from it. This lets the
                // row change its appearance without reloading the list.
                clickedModel.user.manager = promote.toByteValue()
                GUIUtils.runOnUiThread {
                    adapter.updateItem(fragment.createAdapterModel(clickedModel.user))
                    toast.setText(
                        if (promote) R.string.info_promote_member_success
                        else R.string.info_demote_member_success
                    )
                    toast.show()
                    clearActionInProgress()
                }
            }
        }
        if (promote) {
            ChannelManager.addModeratorStatus(data, callback)
        } else {
            // Demotion uses a separate endpoint with its own listener type, which is adapted onto
            // the shared callback.
            ChannelManager.removeModeratorStatus(data, object : ChannelsCallbacks.RemoveModeratorStatusListener {
                override fun onError() {
                    callback.onError()
                }

                override fun onModeratorStatusRemoved(success: Boolean) {
                    callback.onModeratorStatusAdded(success)
                }
            })
        }
    }

    /**
     * Displays a confirmation dialog to revoke a user's membership or invitation.
     * Handles dialog message adjustments based on context (broadcast, member, or invitation).
     *
     * @param clickedModel The user model to revoke.
     * @param status       The membership status of the user.
     */
    private fun showRevokeDialog(clickedModel: UserAdapterModel, status: ChatMembershipStatus) {
        val context = fragment.context
        if (context == null) {
            logWarning(
                "Context is null, can't show remove user dialog."
            )
            return
        }
        val titleRes: Int
        val messageRes: Int
        // The broadcast check comes first, so a broadcast always gets the receiver-removal wording
        // whatever the status. For channels, members and managers get the revoke-member texts and
        // all other statuses get the revoke-invitation texts.
        if (chat.chatType == ChatType.BROADCAST) {
            titleRes = R.string.remove_receiver
            messageRes = R.string.broadcast_receiver_remove_confirm_message
        } else if (status.isMemberOrManager()) {
            titleRes = R.string.title_revoke_member
            messageRes = R.string.intro_revoke_member
        } else {
            titleRes = R.string.title_revoke_invitation
            messageRes = R.string.intro_revoke_invitation
        }
        context.createMaterialAlertDialogCentered()
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(R.string.bn_do_revoke_member) { _, _ ->
                revokeMembership(
                    clickedModel,
                    status
                )
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * Revokes a user's membership or invitation, or removes the receiver from a broadcast.
     *
     * @param clickedModel The user model to revoke.
     * @param status       The current membership status.
     */
    private fun revokeMembership(clickedModel: UserAdapterModel, status: ChatMembershipStatus) {
        // Sets the flag again, since the popup's dismissal released it before this confirmation
        // dialog was answered.
        markActionStarted()

        if (isBroadcast()) {
            // The room entity is converted with toBaseChat and cast to BroadcastList; only the
            // clicked user's id is sent for removal.
            val broadcastList = chat.toBaseChat() as BroadcastList
            val liveData: LiveData<Resource<Boolean>> =
                broadcastsViewModel.removeMembers(broadcastList, listOf(clickedModel.id))

            // Emissions that are neither SUCCESS nor ERROR return early, so the flag stays set
            // until a final result arrives.
            liveData.observeUntilLoadingResult(fragment.getViewLifecycleOwner()) { resource ->
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        fragment.showShortToastResForFragment(
                            R.string.broadcast_receiver_remove_success
                        )
                        adapter.removeItem(clickedModel)
                    }

                    Resource.Status.ERROR -> {
                        resource.showErrorToastWithFallback(fragment)
                    }

                    else -> return@observeUntilLoadingResult
                }
                clearActionInProgress()
            }
        } else {
            // Marks the UI as busy for the test idling resource until the removal result has been
            // handled.
            UIWaitingIdlingResource.setBusy(true)

            val data: LiveData<Resource<Channel_Room>> =
                channelViewModel.removeMember(chat.id, clickedModel.id)

            // Uses a plain observe tied to the view lifecycle, so every non-loading emission runs
            // this block.
            data.observe(fragment.getViewLifecycleOwner()) { result ->
                if (result.isLoading) return@observe

                val channel = result.value

                // Success needs both a non-error result and a non-null channel. An error, or a
                // missing channel, shows the failure toast matching the member or invitation case.
                if (!result.isError && channel != null) {
                    adapter.removeItem(clickedModel)
                    fragment.showShortToastResForFragment(
                        if (status.isMemberOrManager()) R.string.info_revoke_member_success
                        else R.string.info_revoke_invitation_success
                    )

                    // Once the last row is gone the screen has nothing left to show, so the
                    // fragment navigates back.
                    if (adapter.isDataEmpty()) {
                        fragment.navigateBack()
                    }
                } else {
                    fragment.showShortToastResForFragment(
                        if (status.isMemberOrManager()) R.string.info_revoke_member_failure
                        else R.string.info_revoke_invitation_failure
                    )
                }

                clearActionInProgress()
                UIWaitingIdlingResource.setBusy(false)
            }
        }
    }

    /**
     * Declines the pending membership request of the given user and resets the action in progress flag.
     * This is only valid for channels.
     *
     * @param clickedModel The user model whose request should be declined.
     */
    fun declineUserRequest(clickedModel: UserAdapterModel) {
        // Pending requests exist only for channels; other chat types return here without setting
        // the flag.
        if (chat.chatType != ChatType.CHANNEL) {
            logDebug(
                "Decline user requests is only available for channels."
            )
            return
        }
        markActionStarted()
        val data = channelViewModel.declineMembership(chat.id, clickedModel.id)
        data.observe(fragment.getViewLifecycleOwner()) { result ->
            if (result.isLoading) return@observe

            // The flag is released as soon as any non-loading result arrives, before the result is
            // inspected, so both error and success paths unblock the list.
            clearActionInProgress()

            if (result.isError) {
                result.showErrorToastWithFallback(fragment)

                val error = result.apiError
                if (error != null) {
                    error.logApiError()
                }
            } else if (result.value.isTrue()) {
                adapter.removeItem(clickedModel)
                fragment.showShortToastResForFragment(R.string.info_decline_member_success)
                if (adapter.isDataEmpty()) {
                    fragment.navigateBack()
                }
            }
        }
    }

    /**
     * Confirms the pending membership request of the given user.
     * This is only valid for channels.
     *
     * @param clickedModel The user model whose request should be confirmed.
     */
    fun confirmUserRequest(clickedModel: UserAdapterModel) {
        if (chat.chatType != ChatType.CHANNEL) {
            logDebug(
                "Confirm user requests is only available for channels."
            )
            return
        }
        // A missing context returns before the flag is set, so no cleanup is needed.
        val context = fragment.context ?: return
        markActionStarted()
        // Confirmation also passes the chat's unique identifier and encryption key along with the
        // ids.
        val liveData = channelViewModel.confirmMembership(
            context, chat.id,
            chat.uniqueIdentifier,
            clickedModel.id,
            chat.encryptionKey
        )
        liveData.observe(fragment.getViewLifecycleOwner()) { result ->
            if (result.isLoading) return@observe
            clearActionInProgress()
            if (result.isError) {
                // The context is re-read when the result arrives, and no error toast is shown if
                // the fragment has lost it by then.
                fragment.context?.let { result.showErrorToastWithFallback(it) }

                val error = result.apiError
                if (error != null) {
                    error.logApiError()
                }
            } else if (result.value.isTrue()) {
                adapter.removeItem(clickedModel)
                fragment.showShortToastResForFragment(R.string.info_confirm_member_success)
                if (adapter.isDataEmpty()) {
                    fragment.navigateBack()
                }
            }
        }
    }
    /**
     * Sends channel invitations for the picked ids. The result value is cast to
     * GeneratedUserKeyPairs, so even an error result can still carry the key pairs that were
     * generated, and a signature dialog can retry with them.
     */
    private fun inviteUsersToChannel(channel: Channel_Room, userSet: Set<Long>, message: String) {
        val liveData = channelViewModel.inviteUsersById(channel, userSet, message)
        liveData.observeUntilLoadingResult(fragment.viewLifecycleOwner) {
            // The cast happens before the loading check; it is nullable, so a loading emission
            // with no value yields null pairs and then returns.
            val result = it.value as EncryptRepository.GeneratedUserKeyPairs?
            val userKeyPair = result?.userKeyPairs
            if (it.isLoading) return@observeUntilLoadingResult
            if (it.isSuccess) {
                fragment.showShortToastResForFragment(R.string.info_invite_member_success)
            } else {
                val error = it.apiError
                // Signature problems of the generated key pairs are resolved through a dialog
                when {
                    // A signature-specific dialog is chosen only when key pairs were generated and
                    // the API error matches the code. For example, INVALID_SIGNATURE_ERROR with
                    // pairs present shows the invalid-signature dialog, while the same error
                    // without pairs falls through to the generic error dialog.
                    !userKeyPair.isNullOrEmpty()
                            && (error?.matchesCode(ErrorCode.INVALID_SIGNATURE_ERROR)).isTrue() -> {
                        showSignatureIssueDialog(
                            channel,
                            userKeyPair,
                            message,
                            UserSignatureIssue.INVALID_SIGNATURE
                        )
                    }

                    !userKeyPair.isNullOrEmpty()
                            && (error?.matchesCode(ErrorCode.MISSING_SIGNING_KEY)).isTrue() -> {
                        showSignatureIssueDialog(
                            channel,
                            userKeyPair,
                            message,
                            UserSignatureIssue.MISSING_SIGNING_KEY
                        )
                    }

                    else -> {
                        it.showErrorDialogWithFallback(fragment.getFragmentContext())
                    }
                }
            }
            // Reached after any final result, including when a signature dialog has just been
            // shown. Any retry from that dialog therefore runs with the flag already released.
            clearActionInProgress()
            UIWaitingIdlingResource.setBusy(false)
        }
    }

    /**
     * Shows the dialog for inserting new members.
     */
    fun showInvitePicker() {
        val activity = fragment.activity as? BaseActivity
        if (activity == null) {
            logDebug(
                "Activity is null, can't show invite user picker, return."
            )
            return
        }

        val pickerBuilder: SCPickerFragment.Builder =
            SCPickerFragment.Builder()

        // Broadcast pickers exclude current members (null member ids become an empty list) and
        // show a confirm button. Channel pickers receive the chat id instead, and other chat types
        // cannot invite.
        when (chat.chatType) {
            ChatType.BROADCAST -> {
                val memberIds = chat.memberIDs
                pickerBuilder
                    .withUserSelectionType(UserSelectionType.BROADCAST_INVITE)
                    .withExcludedUserIds(memberIds ?: emptyList())
                    .withShowButton()
            }

            ChatType.CHANNEL -> {
                pickerBuilder
                    .withUserSelectionType(UserSelectionType.CHANNEL_INVITE)
                    .withId(chat.id)
            }

            else -> {
                logWarning(
                    "No picker typ exists for ${chat.chatType}, return."
                )
                return
            }
        }

        // The chat travels in the return bundle because the result listener runs against the
        // caller fragment passed to it, not this instance. It reads the chat back from resultData.
        val b = Bundle().apply {
            putParcelable("key_chat", chat)
        }

        FullscreenTopbarDialog.Builder(activity, 5000)
            .setFragmentBundle(pickerBuilder.build())
            .setReturnBundle(b)
            .setPositiveResultListener(FullScreenDialogInterface.OnDialogResultListener<ChatMembersFragment> { caller, result, resultData ->
                if (result != null) {
                    val selectedUserIds = result.getLongArrayExtra("key_user_ids")
                    // A null or empty selection ends here silently, without setting the flag.
                    if (selectedUserIds != null && selectedUserIds.isNotEmpty()) {
                        val chat = resultData?.getParcelable<BaseChat_Room>("key_chat")
                        if (chat != null) {
                            // The flag and idling state are set on the caller fragment's actions;
                            // addReceivers and inviteUsersToChannel release both when their
                            // results arrive.
                            caller.actions.markActionStarted()
                            UIWaitingIdlingResource.setBusy(true)
                            when (chat.chatType) {
                                ChatType.BROADCAST -> {
                                    caller.actions.addReceivers(selectedUserIds, chat.id)
                                }

                                ChatType.CHANNEL -> {
                                    val channel = chat as Channel_Room
                                    val userSet = selectedUserIds.toSet()
                                    // A missing picker message is sent as an empty string.
                                    val message = result.getStringExtra("key_picker_message") ?: ""
                                    caller.actions.inviteUsersToChannel(channel, userSet, message)
                                }

                                else -> caller.actions.clearActionInProgress()
                            }
                        }
                    }
                } else {
                    caller.logDebug("No result data, return.")
                }
            }).showWithTag(
                ChatMembersFragment::class.java,
                ChatMembersFragment::class.simpleName
            )
    }

    /**
     * Builds a dialog for a signature problem. Its confirm action re-sends the invitation with the
     * key pairs already generated, instead of generating new ones through inviteUsersById.
     */
    private fun showSignatureIssueDialog(
        channel: Channel_Room, newChannelMembers: List<UserKeyPair>,
        textMessage: String, signatureIssue: UserSignatureIssue,
    ): AlertDialog? {
        return CryptoDialogProvider.createSignatureIssueDialog(
            context = fragment.getFragmentContext(),
            signatureIssueType = signatureIssue
        ) { _, _ ->
            val liveData = channelViewModel.inviteUsers(channel, newChannelMembers, textMessage)
            liveData.observe(fragment.getViewLifecycleOwner()) {
                // Only a success whose value is true shows the success toast. Any other
                // non-loading emission, including a success with a false or null value, shows the
                // error dialog.
                if (it.isSuccess && it.value.isTrue()) {
                    fragment.showShortToastResForFragment(R.string.info_invite_member_success)
                } else if (!it.isLoading) {
                    it.showErrorDialogWithFallback(fragment.getFragmentContext())
                }
            }
        }
    }

    /**
     * Adds the picked users to the broadcast list on the server. On SUCCESS it shows a plural
     * toast counting the ids that were sent, then loads those users into the list; loading
     * emissions leave the flag and idling state set.
     */
    private fun addReceivers(userIds: LongArray, broadcastId: Long) {
        val liveData: LiveData<Resource<BroadcastList_Room>> =
            broadcastsViewModel.updateMembers(broadcastId, userIds.toList())
        liveData.observeUntilLoadingResult(fragment.getViewLifecycleOwner()) { resource ->
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    fragment.showShortPluralToastForFragment(
                        R.plurals.broadcast_add_receivers_success,
                        userIds.size
                    )
                    loadAndAddUsers(userIds)
                }

                Resource.Status.ERROR -> {
                    resource.showErrorToastWithFallback(fragment)
                }

                else -> return@observeUntilLoadingResult
            }
            clearActionInProgress()
            UIWaitingIdlingResource.setBusy(false)
        }
    }

    /**
     * Fetches the added users and inserts them as adapter rows. The lambda's Boolean result
     * decides whether observation stops: true on error, or once enough users have been received.
     */
    private fun loadAndAddUsers(userIds: LongArray) {
        if (userIds.isEmpty()) return

        // Counts users across emissions. For example, with 3 ids, an emission of 2 users keeps
        // observing (2 < 3); a later emission of 3 users makes the count 5 and ends it.
        var count = 0
        val liveData: LiveData<Resource<List<UserLite>>> =
            userViewModel.getUserLitesSorted(userIds.toSet())
        liveData.observeUntil(fragment.getViewLifecycleOwner()) { resource ->
            if (resource.isError) {
                // Falls back to the application context when the fragment has none, so the error
                // toast can still be shown.
                resource.showErrorToastWithFallback(fragment.context ?: App.context)
                return@observeUntil true
            }
            // Loading emissions, and successes without a value, keep the observer alive.
            if (!resource.isSuccess) return@observeUntil false

            val users = resource.value
                ?: return@observeUntil false
            count += users.size
            // Each UserLite is converted to a room user and wrapped in a model before being passed
            // to updateItems.
            adapter.updateItems(users.map { UserAdapterModel(it.toUserRoom()) })
            count >= userIds.size
        }
    }
}

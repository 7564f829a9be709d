/*
 * Turns taps on notification list entries into per-type actions: dialogs, fragment navigation or
 * server calls. The click listener dispatches on the notification type to a helper. Each helper
 * checks the notification's child or content and builds a Material dialog, or launches a fragment
 * through the hosting BaseActivity. Dialog buttons call deleteNotification, respondToEvent,
 * respondChannelInvitation, deactivateDevice or the key sender. Their callbacks then remove or
 * refresh the item in the shared adapter inside launchMainShortcut. The fragment must still be
 * attached when a tap arrives, because its activity, context and view model are read then.
 */
package de.zennolin.messenger.app_notifications.ui

import de.weldetia.zennolin.model.ui_models.UINotification
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.weldetia.konapp.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.activities.ChatActivity
import de.weldetia.zennolin.chat.chat_info.common.BaseChatInfoFragment
import de.weldetia.zennolin.chat.fragments.ChatFragment
import de.weldetia.zennolin.chats.common.viewmodel.ChatsViewModel
import de.weldetia.zennolin.coroutines.launchInViewLifecycleDefault
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.dataholder.SecurityManager
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.showLongToastRes
import de.weldetia.zennolin.extensions.showShortToastRes
import de.weldetia.zennolin.extensions.showShortToastResForFragment
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin.extensions.getColorCompat
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.fragments.polls.results.view.PollResultsFragment
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room.Companion.fromBaseChat
import de.weldetia.zennolin.chats.common.repository.ChatRepository
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.utils.DeviceTypeUtils
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.connection.Connection
import de.weldetia.zennolin_api.model.account.IActiveDevice
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.NotiType
import de.weldetia.zennolin_api.model.enums.RespondStatus
import de.weldetia.zennolin_api.model.events.ChannelInvitation
import de.weldetia.zennolin_api.model.events.Event
import de.weldetia.zennolin_api.model.notfication.EventNotificationChild
import de.weldetia.zennolin_api.model.notfication.MembershipExpiresChild
import de.weldetia.zennolin_api.model.notfication.MembershipRequestChild
import de.weldetia.zennolin_api.model.notfication.PollNotificationChild
import de.weldetia.zennolin_api.model.notfication.UnknownNotificationChild
import de.weldetia.zennolin_api.params.account.DeactivateDeviceData
import de.weldetia.zennolin_api.params.events.EventsRespondData
import de.weldetia.zennolin_api.params.notification.InviteDecisionData
import de.weldetia.zennolin_api.params.notification.NotificationDeleteData
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.polls.participate.PollParticipateFragment
import de.zennolin.messenger.preferences.company.CompanyInfoFragment
import de.zennolin.messenger.settings.Settings
import java.util.Date

/**
 * Holds the list fragment and its adapter. Several handlers call requireActivity, which throws if
 * the fragment is detached when a tap is handled.
 */
class NotificationFragmentHandler(val fragment: Fragment, val adapter: NotificationAdapter) {

    /**
     * Scoped to the fragment and created on first access. Only updateInvitationStatus reads it,
     * after an invitation is accepted.
     */
    private val viewModel: ChatsViewModel by fragment.viewModels()


    /**
     * Mutable and public so the owning list can pass it to its view holders. Every branch only
     * delegates to a helper, so new notification types need a branch here plus a handler.
     */
    var clickListener: NotificationRecyclerFragment.OnNotificationClickListener =
        object : NotificationRecyclerFragment.OnNotificationClickListener {
        override fun onNotificationClick(caller: View, notification: UINotification) {
            // Types without a branch fall through to the unknown-notification dialog.
            when (notification.type) {
                NotiType.INVITE -> {
                    handleChannelInvitation(caller, notification)
                }

                NotiType.MEMBERSHIP_EXPIRES -> {
                    openMembershipExpiresDialog(caller, notification)
                }

                NotiType.MEMBERSHIP_GRANTED -> {
                    openGrantedChannel(notification)
                }

                NotiType.MEMBERSHIP_REQUEST -> {
                    openMembershipRequestChannel(notification)
                }

                NotiType.EVENT_INVITE_RESPONSE -> {
                    // nothing to open for event invite responses
                    return
                }

                NotiType.EVENT_CREATED -> {
                    // The safe cast gives a null event when the child is not an
                    // EventNotificationChild. showEventDetailDialog then shows nothing, because it
                    // needs both the event and its start.
                    val event = (notification.child as? EventNotificationChild)?.event

                    showEventDetailDialog(caller, notification, event)
                }

                NotiType.EVENT_INVITE -> {
                    val event = (notification.child as? EventNotificationChild)?.event
                    showEventInviteDialog(caller, notification, event)
                }

                NotiType.KEY_REQUEST -> {
                    handleKeyReset(caller, notification)
                }

                NotiType.NEW_DEVICE -> {
                    showNewDeviceDialog(caller, notification)
                }

                // Edited and invited polls both open the participation screen. Without a poll, the
                // fallback here is the unknown dialog, while POLL_ANSWERED shows a toast instead.
                NotiType.POLL_EDITED,
                NotiType.POLL_INVITED -> {
                    val poll = (notification.child as? PollNotificationChild)?.poll

                    // If the activity is not a BaseActivity, the safe call makes the let block
                    // yield null. In that case the elvis fallback also runs, even though a poll
                    // exists.
                    poll?.let {
                        (fragment.requireActivity() as? BaseActivity)?.launchFragmentFromBundle(
                            PollParticipateFragment.buildFragmentBundle(it)
                        )
                    } ?: openUnknownNotificationDialog(notification)
                }

                NotiType.POLL_ANSWERED -> {
                    val poll = (notification.child as? PollNotificationChild)?.poll

                    poll?.let {
                        (fragment.requireActivity() as? BaseActivity)?.launchFragmentFromBundle(
                            PollResultsFragment.buildArguments(it)
                        )
                    } ?: fragment.showShortToastResForFragment(R.string.error_occurred)
                }

                else -> {
                    openUnknownNotificationDialog(notification)
                }
            }
        }
    }

    // region Deactivate Device
    //================================================================================
    private fun deactivateDevice(caller: View, device: IActiveDevice, notification: UINotification) {
        // The device is deactivated by its ID. Only on success is the notification deleted as
        // well, so the list entry disappears after both server calls succeed. Failures are shown
        // using the context of the tapped view.
        val params = DeactivateDeviceData(device.deviceID)
        BaseFragment.getConnection().accountConn.deactivateDevice(params, { _ ->
            deleteNotification(notification)
        }, { error ->
            GUIUtils.showError(caller.context, error)
        })
    }
    //================================================================================
    // endregion

    // region Delete Notification
    //================================================================================
    private fun deleteNotification(notification: UINotification) {
        // The server is asked first, and the adapter entry is removed only when the callback
        // reports true. A false result leaves the entry in place, and an error is only logged,
        // with no message to the user.
        val params = NotificationDeleteData(notification.getIDPrimitive())
        ConnectionUtils.getConnection().notiConn.deleteNotification(params, { success ->
            if (success) {
                // Adapter changes are posted through launchMainShortcut, so they happen there
                // whatever thread delivered the callback.
                launchMainShortcut {
                    adapter.removeItem(notification)
                }
            }
        }, { error ->
            error?.let { it.logApiError() }
        })
    }
    //================================================================================
    // endregion

    // region Dialogs
    //================================================================================
    private fun showEventInviteDialog(caller: View, notification: UINotification, event: Event?) {
        // Builds the invite dialog from the shared event layout. When the event or its start is
        // missing, no dialog appears and the tap does nothing visible.
        val context = caller.context

        val view: View = LayoutInflater.from(caller.context)
            .inflate(R.layout.dialog_notification_event_invite, null)
        val timeView: TextView = view.findViewById(R.id.tv_time)
        timeView.isVisible = true
        val eventTime: Date? = event?.start
        val timeZone = caller.context

        // Both values are needed, because formatEventDate takes the start as a non-null Date
        // alongside the end.
        if (event != null && eventTime != null) {
            val dateString = DateUtils.formatEventDate(timeZone, eventTime, event.end, true)
            timeView.text = dateString

            val locationView: TextView = view.findViewById(R.id.tv_location)
            // The location view is made visible only for a non-empty location; otherwise it keeps
            // its state from the layout.
            if (event.location.isNotEmpty()) {
                locationView.text = event.location
                locationView.isVisible = true
            }

            val messageView: TextView = view.findViewById(R.id.tv_event_invite_message)
            // The creator's display name and the event name fill the string resource, and the
            // result is parsed as HTML, so the resource may carry markup.
            val message = context.getString(
                R.string.notification_description_event_invite,
                StringUtils.getUserName(event.creator), event.name
            )
            messageView.text = message.toSpannedFromHtml()

            val invitation = event.findUserInvitation(currentUserId)
            // A reply counts only when an invitation exists, has a responded date and is not OPEN.
            // For example, a set date with status OPEN still counts as unanswered and gets Accept
            // and Decline buttons.
            val hasResponded =
                invitation != null && invitation.respondedDate != null && invitation.respondStatus !== RespondStatus.OPEN
            if (hasResponded) {
                val statusView: TextView = view.findViewById(R.id.tv_event_invite_status)
                // Any status other than ACCEPTED is shown with the declined text and the danger
                // colour.
                val keyId = if (invitation?.respondStatus === RespondStatus.ACCEPTED)
                    R.string.invite_accepted
                else
                    R.string.invite_declined
                statusView.text = context.getString(keyId).toSpannedFromHtml()
                statusView.setTextColor(
                    caller.context.getColorCompat(
                        if (invitation?.respondStatus === RespondStatus.ACCEPTED)
                            R.color.success
                        else
                            R.color.danger
                    )
                )
                statusView.isVisible = true
            }

            // Every variant of this dialog offers Delete, which removes the notification on the
            // server.
            val dialog: MaterialAlertDialogBuilder =
                context.createMaterialAlertDialog()
                    .setView(view).setTitle(R.string.notification_title_event_invite)
                    .setNeutralButton(R.string.delete) { _: DialogInterface?, _: Int ->
                        deleteNotification(notification)
                    }

            // Accept and Decline appear only for an unanswered invitation. A user with no
            // invitation for this event falls into the else branch and sees only OK.
            if (!hasResponded && invitation != null) {
                dialog.setPositiveButton(R.string.toAccept) { _, _ ->
                    respondToEvent(event, RespondStatus.ACCEPTED, notification)
                }
                    .setNegativeButton(R.string.toDecline) { _, _ ->
                        respondToEvent(event, RespondStatus.DECLINED, notification)
                    }
            } else {
                dialog.setPositiveButton(R.string.ok, null)
            }

            dialog.show()
        }
    }

    /**
     * Entry point for channel invitations. Only an OPEN invitation gets the decision dialog.
     */
    private fun handleChannelInvitation(caller: View, notification: UINotification) {
        val context = caller.context
        val content = notification.content

        // A null content also fails this check, so it goes to the info dialog, whose callback
        // deletes the notification.
        if (content?.status === RespondStatus.OPEN) {
            showChannelInvitationDialog(context, notification)
        } else {
            AppNotificationsDialogProvider.showInviteInfoDialog(context, notification) {
                deleteNotification(notification)
            }
        }
    }
    //================================================================================
    // endregion

    // region ViewHolder Cascade
    //================================================================================
    private fun respondChannelInvitation(
        context: Context,
        notification: UINotification,
        accept: Boolean
    ) {
        // The decision is sent with the ID of the invitation content, not of the notification.
        // Without content, nothing is sent.
        val baseModel = notification.content ?: return
        val connection: Connection = ConnectionUtils.getConnection()
        val params = InviteDecisionData(baseModel.getIDPrimitive())
        if (accept) {
            // Accepting updates the local status only when the server reports success. Errors go
            // to handleInvitationError, which acts only on not_found.
            connection.channelConn.acceptInvite(params, { success ->
                if (success) {
                    updateInvitationStatus(notification, RespondStatus.ACCEPTED)
                }
            }, { error ->
                handleInvitationError(context, error!!, notification)
            })
        } else {
            // The decline callback ignores its result value and always marks the invitation as
            // DECLINED.
            connection.channelConn.declineInvite(params, { _ ->
                updateInvitationStatus(notification, RespondStatus.DECLINED)
            }, { error ->
                handleInvitationError(context, error!!, notification)
            })
        }
    }
    //================================================================================
    // endregion

    // region ViewHolder Cascade Dialog Button
    //================================================================================
    private fun handleKeyReset(caller: View, notification: UINotification) {
        // Confirms before sending missing keys to the notification's user. The user's display name
        // is highlighted inside the warning text.
        val context = caller.context
        val message = context.getString(
            R.string.warning_send_keys_to_user,
            StringUtils.getUserName(notification.user)
        )
        val fontedMessage = StringUtils.highlightText(message, StringUtils.getUserName(notification.user))
        val builder = context.createMaterialAlertDialog()
            .setTitle(R.string.notification_title_key_resetted)
            .setMessage(fontedMessage)
            .setPositiveButton(R.string.confirm) { _, _ ->
                notification.user?.let { SecurityManager.sendMissingKeysToUser(it.getIDPrimitive()) { type: SecurityManager.Type? ->
                    if (type === SecurityManager.Type.MISSING_PUBLIC_KEY) {
                        launchMainShortcut {
                            context.showShortToastRes(R.string.user_no_public_key)
                        }
                    } else {
                        launchMainShortcut {
                            adapter.removeItem(notification)
                        }
                    }
                } }
            }
            .setNegativeButton(R.string.toDecline, null)
        builder.show()
    }

    private fun openMembershipExpiresDialog(caller: View, notification: UINotification) {
        // The activity is captured when the dialog opens and used later by the Extend button.
        val activity = fragment.requireActivity() as? BaseActivity
        val context = caller.context
        // A null child or a null expiry date means no dialog is shown.
        val child =
            notification.child as MembershipExpiresChild?
        if (child != null) {
            val validDate: Date? = child.expiry

            if (validDate != null) {
                // The formatted expiry date and the company name fill the description string.
                val sdf = DateUtils.formatDate(context, validDate)

                val message = context.getString(
                    R.string.membership_expires_desc,
                    child.companyName, sdf
                )

                context.createMaterialAlertDialog()
                    .setTitle(R.string.membership_expires_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null)
                    .setNeutralButton(R.string.delete) { _: DialogInterface?, _: Int ->
                        deleteNotification(notification)
                    }
                    .setNegativeButton(R.string.extend) { _: DialogInterface?, _: Int ->
                        if (activity != null) {
                            val fragmentBundle = CompanyInfoFragment.createBundle(
                                child.companyId,
                                child.companyName ?: return@setNegativeButton
                            )
                            activity.launchFragmentFromBundle(fragmentBundle)
                        }
                    }
                    .show()
            }
        }
    }

    private fun openGrantedChannel(notification: UINotification) {
        // Proceeds only for MEMBERSHIP_GRANTED, which is the only type the click listener routes
        // here. It then needs a MembershipRequestChild with a channel before opening the chat
        // fragment.
        if (notification.type !== NotiType.MEMBERSHIP_GRANTED) return
        val child: MembershipRequestChild =
            notification.child as MembershipRequestChild? ?: return
        val channel: Channel = child.channel ?: return
        val bundle: FragmentCreationBundle = ChatFragment.createFragmentBundle(channel)
        val baseActivity = (fragment.requireActivity() as? BaseActivity)

        baseActivity?.launchFragmentFromBundle(bundle)
    }

    /**
     * Membership requests open the channel's info screen, built with ChatActivity as the target,
     * rather than the chat itself. A missing child or channel does nothing.
     */
    private fun openMembershipRequestChannel(notification: UINotification) {
        val child =
            notification.child as? MembershipRequestChild
        if (child != null) {
            val channel: Channel? = child.channel

            if (channel != null) {
                (fragment.requireActivity() as? BaseActivity)?.launchFragmentFromBundle(
                    BaseChatInfoFragment.createChatBundle(channel, ChatActivity::class.java)
                )
            }
        }
    }

    private fun respondToEvent(
        event: Event,
        respondStatus: RespondStatus,
        notification: UINotification
    ) {

        // The reply carries the event ID, the chosen status and the current user's ID.
        val params = EventsRespondData(event.getIDPrimitive(), respondStatus, currentUserId)

        // On success, the updated event replaces the one in the child and the entry is refreshed.
        // Reopening the dialog then recomputes hasResponded from the new invitation state. Errors
        // are only logged.
        BaseFragment.getConnection().eventConn.respondEvent(params, { updatedEvent ->
            launchMainShortcut {
                // The hard cast holds on this path, because the invite dialog only gets an event
                // through an EventNotificationChild.
                val child =
                    notification.child as EventNotificationChild
                child.event = updatedEvent
                adapter.updateItem(notification)
            }

        }, { error ->
            error?.let { it.logApiError() }
        })

    }

    /**
     * Shows which channels an event was created for. It reuses the invite layout but has no Accept
     * or Decline buttons, and it shows nothing without an event and its start.
     */
    private fun showEventDetailDialog(caller: View, notification: UINotification, event: Event?) {
        val context: Context = caller.context
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_notification_event_invite, null)
        val timeView: TextView = view.findViewById(R.id.tv_time)
        timeView.isVisible = true
        val eventTime: Date? = event?.start
        if (event != null && eventTime != null) {
            val dateString = DateUtils.formatEventDate(context, eventTime, event.end, true)
            timeView.text = dateString

            val locationView: TextView = view.findViewById(R.id.tv_location)
            if (event.location.isNotEmpty()) {
                locationView.text = event.location
                locationView.isVisible = true
            }

            val messageView: TextView = view.findViewById(R.id.tv_event_invite_message)
            val name = StringUtils.getUserName(event.creator)
            val message = StringBuilder()
            // The number of collected invitations selects the plural form. For example, one
            // channel uses the singular text and two use the plural, with the channel names joined
            // by commas.
            val usersInDialog = ArrayList<ChannelInvitation>()
            for (channelInvitation in event.channelInvitations) {
                usersInDialog.add(channelInvitation)
                message.append(StringUtils.getChatName(context, channelInvitation.channel)).append(", ")
            }
            // This removes the trailing ", " separator. For channels "A" and "B" the builder holds
            // "A, B, " (6 chars), and delete(4, 6) leaves "A, B".
            if (message.length >= 2) {
                message.delete(message.length - 2, message.length)
            }
            // With no channel invitations, the name list is empty and the count is 0, so the
            // locale's rule for 0 picks the form.
            messageView.text = context.resources.getQuantityString(
                R.plurals.notification_description_channel_event_created,
                usersInDialog.size, name, message.toString()
            ).toSpannedFromHtml()

            val title =
                context.getString(R.string.notification_title_event_detail, event.name)
            context.createMaterialAlertDialog()
                .setView(view).setTitle(title)
                .setPositiveButton(R.string.ok, null)
                .setNeutralButton(R.string.delete) { _: DialogInterface?, _: Int ->
                    deleteNotification(notification)
                }.show()
        }
    }

    private fun showChannelInvitationDialog(context: Context, notification: UINotification) {
        // The provider shows the dialog and returns a model. The chosen button's accept flag is
        // passed on to respondChannelInvitation.
        val model = AppNotificationsDialogProvider.showInvitationDialog(context, notification) { accept ->
            this.respondChannelInvitation(context, notification, accept)
        }
        // Behind the feature flag, the chat is converted to a room entity and saved through
        // ChatRepository. Its signature status and expiry are then copied into the dialog model
        // after the dialog is already open. A missing chat skips this.
        if (FeatureUtils.isFeatureEnabled("CHAT_ACCESS_SIGNATURES")) {
            fragment.launchInViewLifecycleDefault {
                val channel = notification.content?.chat ?: return@launchInViewLifecycleDefault
                val channelRoom = channel.fromBaseChat()
                ChatRepository.saveChatRoom(channelRoom)
                model.status = channelRoom.encryptionKeySignatureStatus
                model.expiry = channelRoom.signatureExpiry
            }
        }
    }

    /**
     * Warns about a newly signed-in device, naming its formatted app name and client name.
     */
    private fun showNewDeviceDialog(caller: View, notification: UINotification) {
        val context = caller.context
        val device = notification.activeDevice
        val message = context.getString(
            R.string.notification_new_device_message,
            device?.appName?.let { DeviceTypeUtils.formatAppName(it) },
            device?.let { DeviceTypeUtils.getClientName(context, it) }
        )
        val builder: MaterialAlertDialogBuilder = context.createMaterialAlertDialog()
            .setTitle(R.string.new_device_signed_in)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .setNeutralButton(R.string.delete) { _: DialogInterface?, _: Int ->
                deleteNotification(notification)
            }

        //Check if device is current active device
        if (Settings.getInstance().loginInformation.deviceID != device?.deviceID) {
            // Deactivation is offered only when the device differs from the one this login uses,
            // so the current device cannot be deactivated from here.
            builder.setNegativeButton(R.string.deactivate_device) { _: DialogInterface?, _: Int ->
                device?.let {
                    this.deactivateDevice(
                        caller, it, notification
                    )
                }
            }
        }
        builder.show()
    }

    private fun openUnknownNotificationDialog(notification: UINotification) {
        val childTyped =
            notification.child as? UnknownNotificationChild

        // Uses the fragment's context, which is null when the fragment is detached, and then no
        // dialog is shown.
        val builder = fragment.context?.createMaterialAlertDialog()
            ?.setTitle(R.string.unknown)
            ?.setMessage(
                if (FeatureUtils.isFeatureEnabled("DEV_UNKNOWN_NOTIFICATION_CONTENT_JSON")) {
                    childTyped?.rawJson
                } else {
                    fragment.context?.getString(R.string.notification_type_unknown)
                }
            )
            ?.setPositiveButton(R.string.ok, null)
            ?.setNeutralButton(R.string.delete) { _: DialogInterface?, _: Int ->
                this.deleteNotification(notification)
            }


        builder?.show()

    }
    //================================================================================
    // endregion

    // region Error Handlers
    //================================================================================
    private fun handleInvitationError(
        context: Context,
        error: Error,
        notification: UINotification
    ) {
        // Only a not_found error is handled. The stale entry is removed and a long toast is shown.
        // Any other error is ignored without feedback.
        if (error.shortMessage == "not_found") {
            launchMainShortcut {
                adapter.removeItem(notification)

                context.showLongToastRes(R.string.invitation_reaction_failed)
            }
        }
    }
    //================================================================================
    // endregion

    // region Update Invitation Status
    //================================================================================
    private fun updateInvitationStatus(
        notification: UINotification,
        status: RespondStatus?
    ) {
        // Changes the status on the content object in place. The adapter refresh below then shows
        // the new state for either decision.
        val content = notification.content
        content?.status = status
        // After an accept, the channel is loaded fresh through the view model. When content or
        // chat is null, all channels are updated through ChatDataManager instead.
        if (status === RespondStatus.ACCEPTED) {
            content?.chat?.let { model ->
                val cid = model.getIDPrimitive()
                this.logDebug("Update channel after accepting invitation...")
                // The observation is started inside launchMainShortcut, like the adapter updates
                // in this class.
                launchMainShortcut {
                    viewModel.observeChatFresh(
                        cid,
                        ChatType.CHANNEL
                    )?.observeUntilLoadingResult { resource ->
                        if (resource.isLoading) {
                            return@observeUntilLoadingResult
                        }
                        if (resource.isError) {
                            this.logDebug("Channel update failed.")
                            resource.apiError?.logApiError()
                            return@observeUntilLoadingResult
                        }
                        val resultedChannel = resource.data
                        this@NotificationFragmentHandler.logDebug(
                            "Channel " + resultedChannel?.name + " update successful."
                        )
                    }
                }
            } ?: ChatDataManager.INSTANCE.updateChannels(false)
        }
        // Runs for every status, including null, so the item always redraws after the status
        // change.
        launchMainShortcut {
            adapter.updateItem(notification)
        }
    }
    //================================================================================
    // endregion

}

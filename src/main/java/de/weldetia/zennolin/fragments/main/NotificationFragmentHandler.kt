/*
 * Turns a tap on a notification list entry into the matching action: a dialog, a server request,
 * or a fragment launched through the hosting BaseActivity. All paths share the fragment and
 * adapter passed in. Server callbacks change the adapter list only inside launchMain. Dialog
 * buttons for accept, decline, deactivate or delete call private request helpers, whose success
 * callbacks remove or refresh the same UINotification in the adapter. clickListener is the single
 * entry point and dispatches on notification.type; types not matched there fall into the dialog
 * for unknown notifications.
 */
package de.weldetia.zennolin.fragments.main

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.activities.ChatActivity
import de.weldetia.zennolin.adapter.main_view_adapter.NotificationListAdapter
import de.weldetia.zennolin.chat.chat_info.common.BaseChatInfoFragment
import de.weldetia.zennolin.chat.fragments.ChatFragment
import de.weldetia.zennolin.chats.common.viewmodel.ChatsViewModel
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.coroutines.launchInViewLifecycleUi
import de.weldetia.zennolin.databinding.DialogChannelInvitationBinding
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.dataholder.SecurityManager
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.extensions.showToast
import de.weldetia.zennolin.extensions.showWarning
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.fragments.polls.PollParticipateFragment
import de.weldetia.zennolin.fragments.polls.results.view.PollResultsFragment
import de.weldetia.zennolin.model.ui_models.UINotification
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.settings.ui.company.CompanyInfoFragment
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin.utils.ui.ThemeUtils
import de.weldetia.zennolin_api.model.account.IActiveDevice
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.NotiType
import de.weldetia.zennolin_api.model.enums.RespondStatus
import de.weldetia.zennolin_api.model.events.ChannelInvitation
import de.weldetia.zennolin_api.model.events.Event
import de.weldetia.zennolin_api.model.notfication.EventNotificationChild
import de.weldetia.zennolin_api.model.notfication.MembershipExpiresChild
import de.weldetia.zennolin_api.model.notfication.MembershipRequestChild
import de.weldetia.zennolin_api.model.notfication.PollNotificationChild
import de.weldetia.zennolin_api.model.notfication.UnknownNotificationChild
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin_api.params.account.DeactivateDeviceData
import de.weldetia.zennolin_api.params.events.EventsRespondData
import de.weldetia.zennolin_api.params.notification.InviteDecisionData
import de.weldetia.zennolin_api.params.notification.NotificationDeleteData
import de.zennolin.messenger.settings.Settings

/**
 * Holds no notification state of its own. fragment supplies the host activity, the context and the
 * view lifecycle, and adapter is the list whose items are removed or refreshed after each
 * successful request.
 */
class NotificationFragmentHandler(val fragment: Fragment, val adapter: NotificationListAdapter) {

    /**
     * Resolved lazily through the fragment's viewModels delegate, so it is scoped to that
     * fragment. It is first used only when a channel invitation dialog refreshes its chat.
     */
    private val chatsViewModel: ChatsViewModel by fragment.viewModels()

    /**
     * Declared as a var, so the host may replace it. Child payloads are read with safe casts, so a
     * child of another type becomes null and the called handler decides what to do with it.
     */
    var clickListener: NotificationRecyclerFragment.OnNotificationClickListener =
        object : NotificationRecyclerFragment.OnNotificationClickListener {
            override fun onNotificationClick(caller: View, notification: UINotification) {
                when (notification.type) {
                    NotiType.INVITE -> showInvitationDialog(caller, notification)
                    NotiType.KEY_REQUEST -> showKeyResetDialog(caller, notification)
                    NotiType.NEW_DEVICE -> showNewDeviceDialog(caller, notification)
                    NotiType.EVENT_CREATED -> {
                        // A null event makes buildEventDetailDialog return before any dialog is
                        // built, because it exits when startDate cannot be read.
                        val ev = (notification.child as? EventNotificationChild)?.event
                        buildEventDetailDialog(caller, notification, ev)
                    }

                    NotiType.EVENT_INVITE -> {
                        val ev = (notification.child as? EventNotificationChild)?.event
                        showEventInviteDialog(caller, notification, ev)
                    }
                    // Responses to an event invitation have no click action at all.
                    NotiType.EVENT_INVITE_RESPONSE -> return
                    NotiType.MEMBERSHIP_REQUEST -> openChannelInfo(notification)
                    NotiType.MEMBERSHIP_GRANTED -> openMembershipGrantedChat(notification)
                    NotiType.POLL_ANSWERED -> {
                        // Without a BaseActivity host nothing can be launched, so the click is
                        // dropped.
                        val activity = fragment.activity as? BaseActivity ?: return
                        val notificationChild = (notification.child as? PollNotificationChild)
                        // A child that is not a poll child yields a null poll, which is passed on
                        // to buildArguments unchanged.
                        activity.launchFragmentFromBundle(PollResultsFragment.buildArguments(notificationChild?.poll))
                    }
                    // Invited and edited polls share this branch and both open the participation
                    // screen for the poll.
                    NotiType.POLL_INVITED,
                    NotiType.POLL_EDITED -> {
                        val activity = fragment.activity as? BaseActivity ?: return
                        val notificationChild = (notification.child as? PollNotificationChild)
                        activity.launchFragmentFromBundle(
                            PollParticipateFragment.newInstance(
                                notificationChild?.poll
                            )
                        )
                    }
                    NotiType.MEMBERSHIP_EXPIRES -> showMembershipExpiresDialog(caller, notification)
                    else -> showUnknownNotificationDialog(notification)
                }
            }
        }

    /**
     * Deletes notification from server and local list.
     */
    private fun deleteNotification(notification: UINotification) {
        // The adapter item is removed only when the server reports success; a false result or an
        // error leaves the entry in the list. The removal is wrapped in launchMain because the
        // callback may not run on the main thread.
        ConnectionUtils.connection().notifications.delete(
            NotificationDeleteData(notification.getIDPrimitive()),
            { success ->
                if (success) launchMain { adapter.removeItem(notification) }
            },
            {
                // Null errors are ignored; only non-null errors are logged.
                if (it != null) it.logApiError()
            }
        )
    }

    /**
     * Handles failed responses to channel invitations.
     */
    private fun handleInviteResponseError(context: Context, error: Error, notification: UINotification) {
        // Only the not_found code is handled. Any other error is ignored, and the notification
        // stays in the list with its old status.
        if (error.code == "not_found") {
            // Assume that invitation is no longer available
            launchMain {
                adapter.removeItem(notification)
                showToast(context, R.string.invitation_reaction_failed)
            }
        }
    }

    /**
     * Updates the status of the UINotification
     */
    private fun updateInvitationStatus(notification: UINotification, status: RespondStatus) {
        // The status is written in place into the notification's content, so the same instance
        // handed to updateItem carries the new status. With null content the status is not stored,
        // but the item is still refreshed.
        notification.content?.let { content ->
            content.status = status
        }
        if (status == RespondStatus.ACCEPTED) {
            // Only an accepted invite triggers a channel update through ChatDataManager; a
            // declined invite only changes the list item.
            ChatDataManager.INSTANCE.updateChannels(false)
        }
        launchMain { adapter.updateItem(notification) }
    }

    /**
     * Shows the invitation dialog.
     * @param caller Clicked view
     * @param notification notification to show
     */
    private fun showInvitationDialog(caller: View, notification: UINotification) {
        val context = caller.context
        // OPEN invitations get the accept and decline dialog. Any other status, including null
        // content, gets a read-only message with OK and delete.
        if (notification.content?.status == RespondStatus.OPEN) {
            showChannelInvitationDialog(caller, notification)
        } else {
            context.createAlertDialogBuilder()
                .setTitle(R.string.invite)
                .setMessage(StringUtils.notificationText(context, notification))
                .setPositiveButton(R.string.ok, null)
                .setNeutralButton(R.string.delete) { _, _ ->
                    deleteNotification(notification)
                }
                .show()
        }
    }

    /**
     * Responds to invitations.
     */
    private fun respondToInvitation(caller: View, notification: UINotification, accept: Boolean) {
        val context = caller.context
        // Without content there is no invitation id to send, so nothing happens.
        val invite = notification.content ?: return
        val connection = ConnectionUtils.connection()

        val inviteAction = InviteDecisionData(invite.iDPrimitive)
        if (accept) {
            // The accept success callback carries a boolean, and the status is set to ACCEPTED
            // only when it is true. Decline, in contrast, marks the item DECLINED on any success
            // callback.
            connection.invitations.acceptInvite(
                inviteAction,
                { value ->
                    if (value) updateInvitationStatus(notification, RespondStatus.ACCEPTED)
                },
                {
                    handleInviteResponseError(context, it, notification)
                }
            )
        } else {
            connection.invitations.declineInvite(
                inviteAction,
                {
                    updateInvitationStatus(notification, RespondStatus.DECLINED)
                },
                {
                    handleInviteResponseError(context, it, notification)
                }
            )
        }
    }

    /**
     * Shows the dialog for key request notifications.
     */
    private fun showKeyResetDialog(caller: View, notification: UINotification) {
        val context = caller.context
        val rawMessage = context.getString(
            R.string.warning_send_keys_to_user,
            StringUtils.displayName(notification.user)
        )
        // The display name is computed again and passed to highlightName, which marks it inside
        // the already formatted warning text.
        val msg = StringUtils.highlightName(rawMessage, StringUtils.displayName(notification.user))

        context.createAlertDialogBuilder()
            .setTitle(R.string.notification_title_key_resetted)
            .setMessage(msg)
            .setPositiveButton(R.string.confirm) { _, _ ->
                notification.user?.let {
                    // Confirming looks up the user's security type by id, and the result arrives
                    // in a callback, so the UI work moves into launchMain. A missing public key
                    // shows a warning and keeps the notification. Any other type removes the item
                    // from the list only; no server delete is sent here.
                    SecurityManager.determineType(it.getIDPrimitive()) { type ->
                        launchMain {
                            if (type == SecurityManager.Type.MISSING_PUBLIC_KEY) {
                                showWarning(context, R.string.user_no_public_key)
                            } else {
                                adapter.removeItem(notification)
                            }
                        }
                    }
                }
            }
            .setNegativeButton(R.string.toDecline, null)
            .show()
    }

    /**
     * Deactivates the given device and removes the notification.
     */
    private fun deactivateDevice(caller: View, device: IActiveDevice, notification: UINotification) {
        val data = DeactivateDeviceData(device.appVersion)
        // On success this chains into deleteNotification, so the notification is deleted on the
        // server before it leaves the list. On failure the error is shown in the caller's context.
        BaseFragment.getConnection().account.deactivateDevice(
            data,
            {
                deleteNotification(notification)
            },
            {
                GUIUtils.showError(caller.context, it)
            }
        )
    }

    /**
     * Shows the dialog for an expiring company membership.
     */
    private fun showMembershipExpiresDialog(caller: View, notification: UINotification) {
        val activity = fragment.activity as? BaseActivity
        val context = caller.context
        // The dialog is skipped when the child or its date is null.
        val child = notification.child as MembershipExpiresChild? ?: return
        val date = child.date ?: return
        val dateSting = DateUtils.formatDate(context, date)
        val message = context.getString(R.string.membership_expires_desc, child.companyName, dateSting)
        context.createAlertDialogBuilder()
            .setTitle(R.string.membership_expires_title)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .setNeutralButton(R.string.delete) { _, _ -> deleteNotification(notification) }
            .setNegativeButton(R.string.extend) { _, _ ->
                activity ?: return@setNegativeButton
                // The extend action needs both a host activity and a company name; if either is
                // missing, the button only closes the dialog.
                val name = child.companyName ?: return@setNegativeButton
                activity.launchFragmentFromBundle(CompanyInfoFragment.createBundle(child.companyId, name))
            }
            .show()
    }

    /**
     * Opens the chat of the channel the membership was granted for.
     */
    private fun openMembershipGrantedChat(notification: UINotification) {
        // This guard limits chat opening to granted-membership notifications even if the method is
        // reached from another path.
        if (notification.type != NotiType.MEMBERSHIP_GRANTED) return

        val channel = (notification.child as MembershipRequestChild?)?.channel ?: return
        val chatBundle = ChatFragment.createFragmentBundle(channel)
        (fragment.activity as? BaseActivity)?.launchFragmentFromBundle(chatBundle)
    }

    /**
     * Opens the channel info for membership requests.
     */
    private fun openChannelInfo(notification: UINotification) {
        // A missing child or channel ends without action, and a missing BaseActivity host is
        // skipped by the safe call below.
        val channel = (notification.child as? MembershipRequestChild)?.channel ?: return
        val activity = fragment.activity as? BaseActivity
        activity?.launchFragmentFromBundle(
            BaseChatInfoFragment.createChatBundle(channel, ChatActivity::class.java)
        )
    }

    /**
     * Responds to an event that the user was invited to.
     */
    private fun respondToEvent(event: Event, respondStatus: RespondStatus, notification: UINotification) {
        val connection = BaseFragment.getConnection()

        // The response is always sent for the current user, whatever user the notification names.
        val data = EventsRespondData(event.getIDPrimitive(), respondStatus, currentUserId)
        // On success the event returned by the server replaces the one stored in the notification
        // child before the item is refreshed. A later dialog for the same notification therefore
        // reads the new invitation status.
        connection.events.respond(
            data,
            { updatedEvent ->
                launchMain {
                    (notification.child as EventNotificationChild).event = updatedEvent
                    adapter.updateItem(notification)
                }
            },
            { err ->
                if (err != null) err.logApiError()
            }
        )
    }

    /**
     * Builds the event invitation dialog from the shared event layout. The time is always shown,
     * and the location only when it is not empty. Accept and decline appear only for an unanswered
     * invitation of the current user; otherwise there is only OK. A null event or start date ends
     * the method without a dialog.
     */
    private fun showEventInviteDialog(caller: View, notification: UINotification, event: Event?) {
        val ctx = caller.context

        val dialogLay = LayoutInflater.from(caller.context).inflate(R.layout.dialog_notification_event_invite, null)

        val tvTime = dialogLay.findViewById<TextView>(R.id.tv_time).apply {
            visibility = View.VISIBLE
        }
        // This early return happens after the time view was made visible, but the inflated layout
        // is simply discarded, so nothing is shown.
        val time = event?.startDate ?: return
        tvTime.text = DateUtils.formatEventTime(ctx, time, event.allDay, true)
        with(dialogLay.findViewById<TextView>(R.id.tv_location)) {
            if (event.location.isNotEmpty()) {
                text = event.location
                visibility = View.VISIBLE
            }
        }
        with(dialogLay.findViewById<TextView>(R.id.tv_event_invite_message)) {
            val organizerName = StringUtils.displayName(event.organizer)
            text = ctx.getString(R.string.notification_description_event_invite, organizerName, event.name).toSpannedFromHtml()
        }

        val newestInvitation = event.findUserInvitation(currentUserId)
        // An invitation counts as answered only if it exists, has a respondedAt time and has a
        // status other than OPEN. For example, status ACCEPTED with a null respondedAt counts as
        // unanswered and again offers accept and decline.
        val answered = newestInvitation != null && newestInvitation.respondedAt != null
                && newestInvitation.status != RespondStatus.OPEN

        // only show status if the user has already responded
        if (answered) {
            with(dialogLay.findViewById<TextView>(R.id.tv_event_invite_status)) {
                // Every answered status other than ACCEPTED is shown with the declined text and
                // the danger color.
                text = if (newestInvitation?.status == RespondStatus.ACCEPTED) {
                    ctx.getString(R.string.invite_accepted).toSpannedFromHtml()
                } else {
                    ctx.getString(R.string.invite_declined).toSpannedFromHtml()
                }
                setTextColor(
                    ctx.resolveColor(
                        if (newestInvitation?.status == RespondStatus.ACCEPTED) R.color.state_ok
                        else R.color.state_danger
                    )
                )
                visibility = View.VISIBLE
            }
        }

        val dialog = ctx.createAlertDialogBuilder()
            .setView(dialogLay)
            .setTitle(R.string.notification_title_event_invite)
            .setNeutralButton(R.string.delete) { _, _ ->
                deleteNotification(notification)
            }

        // A user with no invitation, like one who already answered, gets only OK, so
        // respondToEvent is reached only for an open invitation of the current user.
        if (!answered && newestInvitation != null) {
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

    /**
     * Opens the read-only detail view for created events in channels.
     */
    private fun buildEventDetailDialog(caller: View, notification: UINotification, event: Event?) {
        val ctx = caller.context
        val dialogLay = LayoutInflater.from(ctx).inflate(R.layout.dialog_notification_event_invite, null)

        val tvTime = dialogLay.findViewById<TextView>(R.id.tv_time).apply {
            visibility = View.VISIBLE
        }
        val time = event?.startDate ?: return
        tvTime.text = DateUtils.formatEventTime(ctx, time, event.allDay, true)
        with(dialogLay.findViewById<TextView>(R.id.tv_location)) {
            if (event.location.isNotEmpty()) {
                text = event.location
                visibility = View.VISIBLE
            }
        }
        with(dialogLay.findViewById<TextView>(R.id.tv_event_invite_message)) {
            val organizerName = StringUtils.displayName(event.organizer)
            val channelNames = java.lang.StringBuilder()
            // This copy is used only for its size, which selects the plural form; for example, two
            // channel invitations select the variant for two.
            val invitations = ArrayList<ChannelInvitation>().apply { addAll(event.channelInvitations) }

            // Channel names follow the order of event.channelInvitations, each followed by a
            // separator that the step below trims.
            event.channelInvitations.forEach {
                channelNames.append(StringUtils.channelName(it.channel)).append(", ")
            }
            // Each channel name is followed by ", ", so this range removes the comma of the last
            // separator and leaves one trailing space. With channels A and B the text "A, B, "
            // becomes "A, B ". With no invitations the builder is empty and stays so.
            if (channelNames.isNotEmpty()) channelNames.delete(channelNames.length - 2, channelNames.length - 1)

            // getQuantityString picks the plural variant from the invitation count and fills in
            // the organizer and the channel list. The result is then parsed as HTML.
            text = ctx.resources.getQuantityString(
                R.plurals.notification_description_channel_event_created,
                invitations.size,
                organizerName,
                channelNames.toString()
            ).toSpannedFromHtml()
        }
        ctx.createAlertDialogBuilder()
            .setView(dialogLay)
            .setTitle(ctx.getString(R.string.notification_title_event_detail, event.name))
            .setPositiveButton(R.string.ok, null)
            .setNeutralButton(R.string.delete) { _, _ ->
                deleteNotification(notification)
            }
            .show()
    }

    /**
     * Shows accept and decline buttons for an open channel invitation. The message is bound before
     * the dialog appears, and the chat title is filled in afterwards only when the feature flag is
     * on.
     */
    private fun showChannelInvitationDialog(caller: View, notification: UINotification) {
        val context = caller.context
        // The binding is inflated with a themed context, while the dialog builder itself uses the
        // caller's plain context.
        val themedContext = ThemeUtils.themedContext(caller.context, ThemeUtils.getAlertDialogThemeV2())
        val binding = DialogChannelInvitationBinding.inflate(themedContext)
        binding.message = StringUtils.notificationText(context, notification)

        context.createAlertDialogBuilder()
            .setView(binding.root)
            .setPositiveButton(R.string.toAccept) { _, _ ->
                respondToInvitation(caller, notification, true)
            }
            .setNegativeButton(R.string.toDecline) { _, _ ->
                respondToInvitation(caller, notification, false)
            }
            .setNeutralButton(R.string.abort, null)
            .show()

        // By the time this runs, the dialog is already showing. The title therefore reaches it
        // later through notifyPropertyChanged on chatTitle, which updates the bound view.
        if (FeatureUtils.isEnabled("CHAT_ACCESS_SIGNATURES")) {
            fragment.launchInViewLifecycleUi {
                notification.content?.chat?.let { chat ->
                    BaseChat_Room.fromModel(chat)?.let {
                        // The chat model is converted to the Room entity, refreshed through the
                        // view model, and its title is pushed into the binding. A null chat or a
                        // null conversion result leaves the title unset.
                        chatsViewModel.refreshChat(it)
                        binding.chatTitle = it.title
                        binding.notifyPropertyChanged(BR.chatTitle)
                    }
                }
            }
        }
    }

    /**
     * Shows the signed-in device's type and IP address with OK and delete buttons. A deactivate
     * option is added only under the device check below.
     */
    private fun showNewDeviceDialog(caller: View, notification: UINotification) {
        val dev = notification.device
        val message = caller.context.getString(R.string.notification_new_device_message, dev?.deviceType, dev?.ipAddress)
        val dia = caller.context.createAlertDialogBuilder()
            .setTitle(R.string.new_device_signed_in)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .setNeutralButton(R.string.delete) { _, _ -> deleteNotification(notification) }

        // The deactivate button is added only when this comparison finds a difference, and its
        // click does nothing when the device is null.
        if (Settings.account.currentDevice.id != dev?.appVersion) {
            dia.setNegativeButton(R.string.deactivate_device) { _, _ ->
                dev?.let { deactivateDevice(caller, it, notification) }
            }
        }
        dia.show()
    }

    /**
     * Uses the fragment's context because no view is passed in, so a fragment without a context
     * shows no dialog. With the developer flag on, the raw content JSON of the child replaces the
     * generic unknown-type text.
     */
    private fun showUnknownNotificationDialog(notification: UINotification) {
        val dev = notification.child as UnknownNotificationChild?
        fragment.context?.createAlertDialogBuilder()?.setTitle(R.string.unknown)?.setMessage(
            if (FeatureUtils.isEnabled("DEV_UNKNOWN_NOTIFICATION_CONTENT_JSON")) {
                dev?.contentJson
            } else {
                fragment.context?.getString(R.string.notification_type_unknown)
            }
        )?.setPositiveButton(R.string.ok, null)
            ?.setNeutralButton(R.string.delete) { _, _ -> deleteNotification(notification) }
            ?.show()
    }
}

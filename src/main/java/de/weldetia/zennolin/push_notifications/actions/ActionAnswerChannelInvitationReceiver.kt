/*
 * Handles the accept and decline actions of a channel invitation notification. Both wrap the same
 * answer ID in InviteDecisionData and call the channel connection; on success a toast confirms the
 * choice and on error showErrorMessage reports it. When an activity is started, accepting
 * refreshes both channels and notifications, while declining refreshes only notifications.
 */
package de.weldetia.zennolin.push_notifications.actions

import android.content.Context
import android.content.Intent
import de.weldetia.zennolin.R
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.interfaces.ActivityLifecycleHandler
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.params.notification.InviteDecisionData
import de.zennolin.messenger.app_notifications.NotificationDataManager

/**
 * Broadcast Receiver to respond to general invitation notification actions
 */
class ActionAnswerChannelInvitationReceiver : NotificationActionBroadcastReceiver() {
    override fun processIntent(context: Context, intent: Intent) {

        // Read before the action is checked, so it is built for every action; a missing extra
        // gives -1.
        val notificationAnswerId = intent.getLongExtra("notification_answer_id", -1L)
        val invitationData = InviteDecisionData(notificationAnswerId)

        if (action == "de.zennolin.messenger.ACTION_ACCEPT_INVITATION") {
            ConnectionUtils.getConnection().getChannelConn().acceptInvite(invitationData, { _ ->
                if (ActivityLifecycleHandler.isActivityStarted()) {
                    // Only the accept path reloads the channel list; the decline path below skips
                    // it.
                    ChatDataManager.INSTANCE.updateChannels(false)
                    NotificationDataManager.INSTANCE.updateNotifications(DataHolder.CallSource.UI)
                }
                showToast(context, R.string.invitation_accepted)

            }, { error ->
                showErrorMessage(context, error)
            })
        } else if (action == "de.zennolin.messenger.ACTION_DECLINE_INVITATION") {
            ConnectionUtils.getConnection().getChannelConn().declineInvite(invitationData, { _ ->
                if (ActivityLifecycleHandler.isActivityStarted()) {
                    NotificationDataManager.INSTANCE.updateNotifications(DataHolder.CallSource.UI)
                }
                showToast(context, R.string.invitation_declined)
            }, { error ->
                showErrorMessage(context, error)
            })
        }
        // An unknown action matches neither branch, is not logged here, and still reaches
        // finishAction right after any request is issued.
        finishAction(context)
    }
}

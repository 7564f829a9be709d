/*
 * Declines an incoming VoIP call from its notification by passing the call ID extra to
 * VOIPManager. Unlike the calendar, invitation, device and delete-notification receivers,
 * processIntent never calls finishAction.
 */
package de.weldetia.zennolin.push_notifications.actions

import android.content.Context
import android.content.Intent
import de.weldetia.zennolin.push_notifications.logging.PushLogger
import de.weldetia.zennolin.voip.manager.VOIPManager

/**
 * Broadcast Receiver to decline incoming VoIP calls
 */
class ActionDeclineCall : NotificationActionBroadcastReceiver() {

    override fun processIntent(context: Context, intent: Intent) {
        if (action == "de.zennolin.messenger.ACTION_DECLINE_VOIP_CALL") {
            // A missing extra gives -1, which is still forwarded.
            val callId = intent.getLongExtra("call_id", -1)
            VOIPManager.getInstance().declineCall(callId)
        } else {
            PushLogger.debug(logTag, "Invalid intent action $action, return.")
        }
    }
}

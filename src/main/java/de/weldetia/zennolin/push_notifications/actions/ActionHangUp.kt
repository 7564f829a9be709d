/*
 * Handles the hang-up action of an incoming-call notification by passing the call id extra to
 * VOIPManager.hangUpCall.
 */
package de.weldetia.zennolin.push_notifications.actions

import android.content.Context
import android.content.Intent
import de.weldetia.zennolin.push_notifications.logging.PushLogger
import de.weldetia.zennolin.voip.manager.VOIPManager

/**
 * Handles hang up action of incoming call.
 */
internal class ActionHangUp : NotificationActionBroadcastReceiver() {

    override fun processIntent(context: Context, intent: Intent) {
        if (action != "de.zennolin.messenger.ACTION_VOIP_HANG_UP") {
            PushLogger.debug(logTag, "Invalid intent action $action, return.")
            return
        }
        // A missing call_id extra reaches hangUpCall as -1.
        val callId = intent.getLongExtra("call_id", -1)
        VOIPManager.getInstance().hangUpCall(callId)
    }

    /**
     * Replaces the default "Push_" prefix, so this receiver logs as "VoIP_ActionHangUp".
     */
    override val logTag: String
        get() = "VoIP_" + ActionHangUp::class.java.simpleName
}

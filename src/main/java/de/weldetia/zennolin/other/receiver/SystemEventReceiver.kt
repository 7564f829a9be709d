/*
 * Listens for screen-off and close-system-dialogs broadcasts and, on screen-off or on a
 * close-dialogs broadcast whose reason is the home key or recent apps, calls
 * onEnteredBackground(true) on the shared ActivityLifecycleHandler; eventFilter holds exactly
 * these two actions for registering the receiver.
 */
package de.weldetia.zennolin.other.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import de.weldetia.zennolin.interfaces.ActivityLifecycleHandler

class SystemEventReceiver : BroadcastReceiver() {

    companion object {
        const val EXTRA_REASON = "reason"
        const val REASON_RECENT_APPS = "recentapps"
        const val REASON_HOME_KEY = "homekey"

        @JvmStatic
        val eventFilter: IntentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        }
    }

    private fun lockOnScreenEvent(){
        ActivityLifecycleHandler.getInstance().onEnteredBackground(true)
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_CLOSE_SYSTEM_DIALOGS -> {
                // A close-dialogs broadcast without a reason extra, or with any other reason, is
                // ignored.
                intent.getStringExtra(EXTRA_REASON)?.let { reason ->
                    when (reason) {
                        REASON_HOME_KEY -> lockOnScreenEvent()
                        REASON_RECENT_APPS -> lockOnScreenEvent()
                    }
                }
            }
            Intent.ACTION_SCREEN_OFF -> lockOnScreenEvent()
        }
    }

}

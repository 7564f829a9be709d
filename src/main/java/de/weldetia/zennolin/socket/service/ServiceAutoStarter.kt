package de.weldetia.zennolin.socket.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import de.weldetia.zennolin.other.extensions.notificationSettings
import de.weldetia.zennolin.utils.SocketPushServiceUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.settings.Settings

/**
 * BroadcastReceiver capable of listening and acting upon specified intents.
 * <br><br>Currently only acts upon Boot Intents.
 * <br/><br/>If all conditions are satisfied, the Service controlling the incoming
 * push types is started.
 */
class ServiceAutoStarter : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        this.logDebug("BroadcastReceiver called, checking action...")

        // A null action is logged and ignored rather than treated as a boot event.
        intent.action?.let {
            this.logDebug("Received action %s", it)

            if (it == Intent.ACTION_BOOT_COMPLETED) {
                this.logDebug("Action is correct, proceed to start service...")

                // Both settings are read only after the boot action is confirmed, so other
                // broadcasts never touch settings storage.
                val isServiceDisabled = notificationSettings.isServiceDisabled
                val isSocketPushEnabled =
                    Settings.getInstance(context).userSettings.autostartEnabled

                // The service is started only if the notification settings do not disable it and
                // the user settings enable socket push.
                if (SocketPushServiceUtils.isSocketPushDisabled() && !isServiceDisabled && isSocketPushEnabled)
                    SocketPushServiceUtils.startSocketService(context)

            } else {
                this.logDebug("Invalid action found, abort.")
            }

        } ?: this.logDebug("Action null, abort.")
    }

}

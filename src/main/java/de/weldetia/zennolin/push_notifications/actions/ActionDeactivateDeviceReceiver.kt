/*
 * Deactivates a device from a login-management notification. The device ID extra is wrapped in
 * DeactivateDeviceData and sent through the account connection; the callback shows a confirmation
 * toast when the server reports success and a generic error toast when it does not, while request
 * errors go to showErrorMessage. finishAction runs for every action, handled or not.
 */
package de.weldetia.zennolin.push_notifications.actions

import android.content.Context
import android.content.Intent
import de.weldetia.zennolin.R
import de.weldetia.zennolin.push_notifications.logging.PushLogger
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.params.account.DeactivateDeviceData

/**
 * Broadcast Receiver to respond to deactivation actions (login managing)
 */
class ActionDeactivateDeviceReceiver : NotificationActionBroadcastReceiver() {

    override fun processIntent(context: Context, intent: Intent) {
        if (action == "de.zennolin.messenger.ACTION_DEACTIVATE_DEVICE") {
            val deviceId = intent.getStringExtra("device_id")
            val deactivateDeviceData = DeactivateDeviceData(deviceId)

            ConnectionUtils.getConnection().getAccountConn().deactivateDevice(deactivateDeviceData, { success ->
                showToast(context, if (success) R.string.device_deactivated else R.string.error_occurred)
            }, { error ->
                showErrorMessage(context, error)
            })
        } else {
            PushLogger.debug(logTag, "Invalid intent action $action, return.")
        }

        finishAction(context)
    }
}

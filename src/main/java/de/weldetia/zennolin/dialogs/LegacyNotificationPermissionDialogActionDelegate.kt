package de.weldetia.zennolin.dialogs

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import de.weldetia.zennolin.other.extensions.notificationSettings

/**
 * Applies the user's choice from the notification permission dialog to the stored notification
 * settings.
 */
class LegacyNotificationPermissionDialogActionDelegate(
    val context: Context,
    private val openSystemSettings: Boolean
) : ActionDelegate {
    // Push stays disabled and the user is not asked again
    override fun onNegativeClicked(dialog: DialogInterface?) {
        notificationSettings.apply {
            pushEnabled = false
            askUserForPermission = false
        }
    }

    // Push stays disabled, but the user will be asked again
    override fun onNeutralClicked(dialog: DialogInterface?) {
        notificationSettings.apply {
            pushEnabled = false
            askUserForPermission = true
        }
    }

    // Push gets enabled; optionally opens the app's system settings page
    override fun onPositiveClicked(dialog: DialogInterface?) {
        notificationSettings.apply {
            pushEnabled = true
            askUserForPermission = false
            // Opens the app's own details page, identified by the package URI, so the user can
            // grant notifications there.
            if (openSystemSettings) {
                val intent = Intent(
                    "android.settings.APPLICATION_DETAILS_SETTINGS"
                ).also {
                    it.data = Uri.parse("package:${context.packageName}")
                }
                // Started from the given context; a non-activity context may need a new-task flag
                // for this to launch.
                context.startActivity(intent)
            }
        }
    }
}

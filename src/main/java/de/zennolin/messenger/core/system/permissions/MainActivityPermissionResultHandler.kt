/*
 * Handles permission results for the main activity by accepting only the notification request
 * code. When the first permission is POST_NOTIFICATIONS, it stores whether that permission was
 * granted. It returns true only when it stored a result, and false with a warning for empty input,
 * a wrong permission or any other code.
 */
package de.zennolin.messenger.core.system.permissions

import android.Manifest
import de.weldetia.zennolin.other.extensions.notificationSettings
import de.weldetia.zennolin.utils.SystemPermissionUtils
import de.jalvirio.zennolin.stashlog.logWarning

class MainActivityPermissionResultHandler : PermissionResultHandler {

    override fun handlePermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        // Both arrays are read at index 0 below, so empty input is rejected first.
        if (permissions.isEmpty() || grantResults.isEmpty()) {
            logWarning("No permissions or no results granted.")
            return false
        }

        when (requestCode) {
            SystemPermissionUtils.REQUEST_CODE_NOTIFICATION -> {
                // Only the first entry is checked; any further permissions in the same result are
                // ignored.
                val permission = permissions[0]
                val state = grantResults[0]
                return if (Manifest.permission.POST_NOTIFICATIONS != permission) {
                    logWarning("Wrong permission type $permission")
                    false
                } else {
                    storeNotificationGranted(state)
                    true
                }
            }

            else -> {
                logWarning("Unexpected request code received: $requestCode.")
                return false
            }
        }
    }

    private fun storeNotificationGranted(granted: Int) {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so only a granted result stores
        // true.
        notificationSettings.notificationManagerEnabled = granted >= 0
    }
}

/*
 * On each resume below Android 13, compares the stored "notifications enabled" flag with the
 * system's current state. If notifications were enabled before and are disabled now, it sets
 * askUserForPermission and writes a debug log. It then stores the current state for the next
 * comparison.
 */
package de.weldetia.zennolin.globals.lifecycle

import android.content.Context
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import de.weldetia.zennolin.other.extensions.notificationSettings
import de.weldetia.zennolin.push_notifications.logging.PushLogger
import de.weldetia.zennolin.push_notifications.utils.NotificationUtils

class NotificationsEnableStateObserver(val context: Context) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        // From API 33 (TIRAMISU) on, it returns here, so neither setting is read or changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return

        val appNotificationsHaveBeenAlreadyEnabledBefore = notificationSettings.notificationManagerEnabled
        val runtimeCheckIfAppNotificationsAreEnabledNow = NotificationUtils.isNotificationEnabled(context)

        if (appNotificationsHaveBeenAlreadyEnabledBefore && !runtimeCheckIfAppNotificationsAreEnabledNow) {
            notificationSettings.askUserForPermission = true
            PushLogger.writeDebug(
                NotificationsEnableStateObserver::class.java.simpleName,
                "App notifications (system) have been deactivated by the user. We should ask again for permission: $appNotificationsHaveBeenAlreadyEnabledBefore"
            )
        }

        // Written on every pass, so only an enabled-to-disabled change triggers the prompt;
        // staying disabled on later resumes does not set it again.
        notificationSettings.notificationManagerEnabled = runtimeCheckIfAppNotificationsAreEnabledNow
    }
}

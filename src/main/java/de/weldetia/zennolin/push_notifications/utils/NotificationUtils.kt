package de.weldetia.zennolin.push_notifications.utils

import android.app.NotificationManager
import android.content.Context

internal object NotificationUtils {

    /**
     * Checks are system-notifications enabled or disabled.
     * Further check for individual notification-categories is needed.
     */
    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean {
        // The result reflects the setting at call time, so check it again before each
        // notification.
        return (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).areNotificationsEnabled()
    }


}

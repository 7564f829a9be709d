/*
 * Makes tapping the notification open the app; the return type is declared non-null here, and the
 * rest comes from the base builder.
 */
package de.weldetia.zennolin.push_notifications.builder

import android.app.PendingIntent
import android.content.Context
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel

class NotificationBuilderNewMessagesAvailable(context: Context, notificationModel: BaseNotificationModel<*>) :
    BaseNotificationBuilder(context, notificationModel) {

    override fun getContentIntent(): PendingIntent {
        return createLaunchAppIntent()
    }
}

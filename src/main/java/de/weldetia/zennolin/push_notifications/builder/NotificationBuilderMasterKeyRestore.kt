/*
 * Makes both the summary and the content of this notification open the app, each through its own
 * call to createLaunchAppIntent; the rest comes from the base builder.
 */
package de.weldetia.zennolin.push_notifications.builder

import android.app.PendingIntent
import android.content.Context
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel

/**
 * Diese Klasse stellt die Notification für die Wiederherstellung des Master-Keys dar
 */
class NotificationBuilderMasterKeyRestore(context: Context, notificationModel: BaseNotificationModel<*>) :
    BaseNotificationBuilder(context, notificationModel) {

    override fun getSummaryIntent(): PendingIntent? = createLaunchAppIntent()

    override fun getContentIntent(): PendingIntent? = createLaunchAppIntent()
}

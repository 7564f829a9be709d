/*
 * Base for events about one stored notification, given as the DBPushNotification its subclass
 * constructor supplies.
 */
package de.weldetia.zennolin.push_notifications.events

import android.content.Context
import de.weldetia.zennolin.push_notifications.model.DBPushNotification

abstract class BaseDBNotificationEvent(
    open val context: Context,
    val dbPushNotification: DBPushNotification
) : NotificationEvent

/*
 * Cancel event for one notification tag and ID, passed on as a DBPushNotification.
 */
package de.weldetia.zennolin.push_notifications.events

import android.content.Context
import de.weldetia.zennolin.push_notifications.model.DBPushNotification

data class NotificationCancelEvent(
    override val context: Context,
    val notificationTag: String,
    val notificationID: Int
) : BaseDBNotificationEvent(context, DBPushNotification(notificationTag, notificationID)) {

    /**
     * Declared outside the constructor, so data-class equals, hashCode and copy ignore it.
     */
    var cancelListener: OnNotificationCancelListener? = null
    /**
     * Sets the listener, or clears it on null, and returns this event for chaining.
     */
    fun withCancelListener(cancelListener: OnNotificationCancelListener?): NotificationCancelEvent {
        this.cancelListener = cancelListener
        return this
    }

    override val name: String
        get() = "NotificationCancelEvent"
}

/*
 * Answers a calendar event invitation from a notification action. The event ID, user ID and
 * response status are read from intent extras and sent through the event connection; on success
 * the notification is cancelled and, if an activity is started, the notification list is refreshed
 * for the UI, while an error goes to showErrorMessage. finishAction runs right after the request
 * is issued, not after it completes.
 */
package de.weldetia.zennolin.push_notifications.actions

import android.content.Context
import android.content.Intent
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.interfaces.ActivityLifecycleHandler
import de.weldetia.zennolin.push_notifications.logging.PushLogger
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.model.enums.RespondStatus
import de.weldetia.zennolin_api.params.events.EventsRespondData
import de.zennolin.messenger.app_notifications.NotificationDataManager

class ActionAnswerCalendarEventReceiver : NotificationActionBroadcastReceiver() {
    override fun processIntent(context: Context, intent: Intent) {
        if (action == "de.zennolin.messenger.ACTION_RESPOND_CALENDAR_EVENT") {

            // Missing ID extras fall back to -1, which is passed into the request unchanged.
            val eventId = intent.getLongExtra("event_id", -1)
            val userId = intent.getLongExtra("user_id", -1)
            val responseStatus = RespondStatus.findByKey(intent.getStringExtra("respond_status"))

            val eventsRespondData = EventsRespondData(eventId, responseStatus, userId)

            ConnectionUtils.getConnection().getEventConn().respondEvent(eventsRespondData, { _ ->
                cancelNotification(context)
                if (ActivityLifecycleHandler.isActivityStarted()) {
                    NotificationDataManager.INSTANCE.updateNotifications(DataHolder.CallSource.UI)
                }
            }, { error ->
                showErrorMessage(context, error)
            })
        } else {
            PushLogger.debug(logTag, "Invalid intent action $action, return.")
        }
        finishAction(context)
    }
}

/*
 * Receives Firebase callbacks and routes them. An incoming message is deferred until AppInitHelper
 * reports background readiness, then it is logged and skipped if a restore is pending. Otherwise
 * it is parsed by FirebasePayloadParser and shown through PushNotificationManager. Deleted
 * messages produce a single discarded-messages notification, and a new token asks
 * PushRegistrationManager to enable push if needed.
 */
package de.weldetia.zennolin.push_notifications.firebase

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.weldetia.zennolin.push_notifications.logging.PushLogger
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager
import de.weldetia.zennolin.push_notifications.model.NotificationModelDiscardedFirebaseMessages
import de.weldetia.zennolin.push_notifications.model.firebase_messages.DiscardedModel
import de.weldetia.zennolin.push_notifications.registration.PushRegistrationManager
import de.jalvirio.zennolin.stashlog.LogLevel
import de.zennolin.messenger.ui_helpers.AppInitHelper
import java.util.Date
import java.util.Locale

class SCFirebaseMessagingService : FirebaseMessagingService() {

    private val TAG = Debugging.TAG_PREFIX + SCFirebaseMessagingService::class.java.simpleName

    override fun onDeletedMessages() {
        super.onDeletedMessages()

        PushLogger.writeLog(
            LogLevel.INFO,
            TAG,
            "_____!_!_!_!_!_____ Firebase onDeletedMessages() _____!_!_!_!_!_____"
        )
        // The notification is built from a no-argument DiscardedModel, so it carries no detail
        // about which messages were dropped.
        PushNotificationManager.getInstance()
            .showDiscardedFirebaseMessagesNotification(
                this,
                NotificationModelDiscardedFirebaseMessages(DiscardedModel())
            )
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // Handling is deferred into a callback that captures this service and the message, and it
        // runs only when AppInitHelper invokes it.
        AppInitHelper.runWhenBgReady { logAndHandleMessage(remoteMessage, this) }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        PushLogger.writeLog(LogLevel.INFO, TAG, "onNewToken")
        // The token string itself is not passed on; only the service is given as context.
        PushRegistrationManager.enablePushIfNeeded(this)
    }

    companion object {
        /**
         * Because this lives in the companion object, the service is passed in explicitly. Its
         * private TAG remains readable from here.
         */
        private fun logAndHandleMessage(remoteMessage: RemoteMessage, service: SCFirebaseMessagingService) {
            val now = System.currentTimeMillis()
            val payload = remoteMessage.data
            // Sent and received times are printed both as raw milliseconds and as Date, so
            // transport delay can be read directly from the log.
            val pushServiceLog = String.format(
                Locale.getDefault(),
                "--- Push message received -->\n" +
                        "From (push_id)[ %s ]\n" +
                        "Priority      [ %d ]\n" +
                        "Sent time     [ %s ] [ %s ]\n" +
                        "Received time [ %s ] [ %s ]\n" +
                        "TTL           [ %d ]\n" +
                        "------",
                remoteMessage.getFrom(),
                remoteMessage.priority,
                remoteMessage.sentTime,
                Date(remoteMessage.sentTime),
                now,
                Date(now),
                remoteMessage.ttl
            )
            val logger = PushLogger
            logger.debug(service.TAG, pushServiceLog)

            // Returns before parsing. While a restore is pending, the message produces no
            // notification.
            if (AppInitHelper.isRestorePending()) {
                logger.debug(service.TAG, "Needs master key recovery, not proceeding!!")
                return
            }

            val parsed = FirebasePayloadParser.parseDataMap(payload)
            // A null result, which comes only from a caught JSONException, shows nothing.
            parsed?.let { PushNotificationManager.getInstance().showNotification(service, parsed) }
        }
    }

}

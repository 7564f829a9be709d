package de.weldetia.zennolin.push_notifications.actions

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.showShortToast
import de.weldetia.zennolin.extensions.showShortToastRes
import de.weldetia.zennolin.push_notifications.events.NotificationCancelEvent
import de.weldetia.zennolin.push_notifications.logging.PushLogger
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin.utils.ServerErrorUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.jalvirio.zennolin.stashlog.LogLevel

/**
 *@suppress
 */
internal interface NotificationAction {

    /**
     * Set from the received intent before processIntent runs; each action compares it against its
     * own action string and rejects anything else.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    var action: String?
    val logTag: String get() = "Push_${this::class.java.simpleName}"

    /**
     * Sets the notification tag.
     * @param tag tag for notification
     */
    fun setNotificationTag(tag: String)

    /**
     * Logs the null intent error and finishes the action
     * @param context current context
     */
    fun handleNullIntent(context: Context) {
        // Logging happens before finishing, so the error entry is written even though the
        // notification is dismissed afterwards.
        logNullIntentAction()
        finishAction(context)
    }

    /**
     * Implement on what this intent should do
     * @param context current context
     * @param intent The new intent that was started for the application.
     */
    fun processIntent(context: Context, intent: Intent) {}

    /**
     * Show custom toast to user
     * @param context current context
     * @param message resource of message
     */
    fun showToast(context: Context, @StringRes message: Int) {
        // Toasts must be shown on the main thread, while actions may call this from background
        // callbacks.
        GUIUtils.runOnUiThread { context.showShortToastRes(message) }
    }

    /**
     * Finishes the action, e.g., cancels the notification.
     * @param context current context
     */
    fun finishAction(context: Context) {
        cancelNotification(context)
    }

    /**
     * Together with notificationId this identifies which posted notification cancelNotification
     * targets.
     */
    val notificationKey: String
    var notificationId: Int

    /**
     * Get called when same intent is overwritten
     * @param intent intent thats overwrite the current
     */
    fun onNewIntent(intent: Intent) {}

    /**
     * Show api error message details
     * @param context current context
     * @param error api error message details
     */
    fun showErrorMessage(context: Context, error: Error) {
        error.logApiError()

        // Error translation and the toast both run on the UI thread; logging runs before, on the
        // calling thread.
        GUIUtils.runOnUiThread {
            val message = ServerErrorUtils.getLocalizedErrorMessage(error, context)
            showShortToast(context, message)
        }
    }

    /**
     * Logs entry if intent was null
     */
    fun logNullIntentAction() {
        PushLogger.log(LogLevel.ERROR, logTag, "NULL intent action")
    }

    fun cancelNotification(context: Context) {
        // Cancelling is not done here directly; the event is posted to the manager's bus, which
        // carries key and id so the handler can find the notification.
        PushNotificationManager.getInstance().eventBus.post(
            NotificationCancelEvent(
                context,
                notificationKey,
                notificationId
            )
        )
    }
}

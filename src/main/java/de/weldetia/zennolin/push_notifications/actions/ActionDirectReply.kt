/*
 * Handles the direct-reply action of a chat notification. It checks the action string, reads the
 * chat type and chat id extras, and takes the typed reply from the RemoteInput results under
 * "text_reply". It then enqueues AsyncMarkMessageReadWorker for that chat. On an IO coroutine it
 * sends the text through MessageSendRepository and adds the first returned message to the
 * still-open chat notification; if the message or the notification builder is missing, it cancels
 * the notification instead. finishAction posts a NotificationCancelEvent that carries
 * notificationKey and notificationId.
 */
package de.weldetia.zennolin.push_notifications.actions

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.RemoteInput
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import de.weldetia.zennolin.actions.MessageSendData
import de.weldetia.zennolin.actions.MessageSendRepository
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.push_notifications.logging.PushLogger
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager
import de.weldetia.zennolin.push_notifications.worker.AsyncMarkMessageReadWorker
import de.weldetia.zennolin_api.model.enums.ChatType
import de.jalvirio.zennolin.stashlog.LogLevel

/**
 * Handles direct reply action via shade notifications.
 */
internal class ActionDirectReply : NotificationActionBroadcastReceiver() {

    override fun processIntent(context: Context, intent: Intent) {
        // Only the direct-reply action string is handled; any other action cancels the
        // notification through finishAction and stops.
        if (action != "de.zennolin.messenger.ACTION_DIRECT_REPLY") {
            PushLogger.debug(logTag, "Invalid intent action $action, return.")
            finishAction(context)
            return
        }
        // Newer SDKs use the typed getSerializableExtra overload; the older path casts with as?,
        // so a wrong type gives null instead of throwing.
        val chatType = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("chat_type", ChatType::class.java)
        } else {
            intent.getSerializableExtra("chat_type") as? ChatType
        }
        // A missing chat id comes back as -1 and is passed on unchecked to both the worker and the
        // send request.
        val chatId = intent.getLongExtra("chat_id", -1)
        if (chatType == null) {
            PushLogger.log(LogLevel.ERROR, logTag, "chatType is null")
            return
        }
        // getResultsFromIntent returns null when the intent carries no remote-input results; run
        // is then skipped and nothing more happens.
        RemoteInput.getResultsFromIntent(intent)?.run {
            val charSequence = this.getCharSequence("text_reply")
            if (charSequence == null) {
                PushLogger.debug(logTag, "charSequence is null")
                return
            }

            // The worker tag joins the notification id and the chat id, e.g. notification 7 and
            // chat 42 give "Worker-7-42".
            val tag = "Worker-${notificationId}-$chatId"
            val inputData = Data.Builder()
                .putLong("chat_id", chatId)
                .putString("chat_type", chatType.text)
                .build()
            val workReq: OneTimeWorkRequest = OneTimeWorkRequest.Builder(AsyncMarkMessageReadWorker::class.java)
                .setInputData(inputData)
                .addTag(tag)
                .build()
            // Mark-read is enqueued before the send starts, so it is scheduled whether or not the
            // send succeeds.
            WorkManager.getInstance(context).enqueue(workReq)

            launchIo {
                val message = charSequence.toString()
                val data = MessageSendData.Builder(chatId, chatType)
                    .setTextRequired(message)
                    .build()

                val messages = MessageSendRepository.sendMessage(data, null, context)
                val responseMessage = messages?.firstOrNull()
                val chatNotification = PushNotificationManager.getInstance()
                    .getChatNotificationBuilder(notificationId, notificationKey)
                // With both a builder and a server message, the reply is appended with its id,
                // text and timestamp, and the notification stays visible; otherwise it is
                // cancelled.
                if (chatNotification != null && responseMessage != null) {
                    chatNotification.addMessage(
                        responseMessage.getIDPrimitive(),
                        message,
                        responseMessage.time!!.time
                    )
                } else {
                    finishAction(context)
                }
            }
        }
    }
}

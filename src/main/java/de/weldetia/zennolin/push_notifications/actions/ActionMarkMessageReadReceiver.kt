/*
 * Handles the mark-as-read action of a chat notification. It checks the action string and reads
 * the chat type and chat id extras. Once background initialisation reports ready through
 * AppInitHelper.runWhenBgReady, it enqueues AsyncMarkMessageReadWorker with the chat id and chat
 * type text, using the same "Worker-<notificationId>-<chatId>" tag as the direct-reply path.
 */
package de.weldetia.zennolin.push_notifications.actions

import android.content.Context
import android.content.Intent
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import de.weldetia.zennolin.push_notifications.logging.PushLogger
import de.weldetia.zennolin.push_notifications.worker.AsyncMarkMessageReadWorker
import de.weldetia.zennolin_api.model.enums.ChatType
import de.jalvirio.zennolin.stashlog.LogLevel
import de.zennolin.messenger.ui_helpers.AppInitHelper

/**
 * Handles mark message as read action via shade notifications.
 */
internal class ActionMarkMessageReadReceiver : NotificationActionBroadcastReceiver() {
    override fun processIntent(context: Context, intent: Intent) {
        if (action == "de.zennolin.messenger.ACTION_MARK_READ") {
            // The as? cast turns a missing or wrongly typed extra into null rather than throwing.
            val chatType = intent.getSerializableExtra("chat_type") as? ChatType
            val chatId = intent.getLongExtra("chat_id", -1)
            if (chatType == null) {
                PushLogger.log(LogLevel.ERROR, logTag, "chatType is null")
                return
            }
            // Only the enqueue waits for background readiness; the notification is cancelled right
            // below without waiting for it.
            AppInitHelper.runWhenBgReady {
                val tag = "Worker-${notificationId}-$chatId"
                val inputData = Data.Builder()
                    .putLong("chat_id", chatId)
                    .putString("chat_type", chatType.text)
                    .build()
                val workReq: OneTimeWorkRequest = OneTimeWorkRequest.Builder(AsyncMarkMessageReadWorker::class.java)
                    .setInputData(inputData)
                    .addTag(tag)
                    .build()
                WorkManager.getInstance(context).enqueue(workReq)
            }
        } else {
            PushLogger.debug(logTag, "Invalid intent action $action, return.")
        }
        // This line runs for a matching action after scheduling and for unknown actions, so the
        // notification is cancelled in both cases.
        finishAction(context)
    }
}

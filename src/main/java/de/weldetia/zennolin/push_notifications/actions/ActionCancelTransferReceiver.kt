/*
 * Cancels a running file transfer from its notification. The intent carries the tag's class and
 * its JSON form; the tag is rebuilt with Gson, using FileTransferManager's type adapters when that
 * class is TransferTag or a supertype of it and a plain Gson otherwise. If ProgressManager still
 * has a progress entry for the tag, the transfer is cancelled.
 */
package de.weldetia.zennolin.push_notifications.actions

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import de.weldetia.zennolin.api_manager.FileTransferManager
import de.weldetia.zennolin.globals.ProgressManager
import de.weldetia.zennolin.push_notifications.logging.PushLogger
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logErrorWithException

/**
 * Broadcast Receiver to respond cancel actions (file transfer)
 */
class ActionCancelTransferReceiver : NotificationActionBroadcastReceiver() {

    override fun processIntent(context: Context, intent: Intent) {
        if (action == "de.zennolin.messenger.ACTION_CANCEL_TRANSFER") {
            val clazz = intent.getSerializableExtra("transfer_tag_class") as Class<Any>
            val gson: Gson
            // isAssignableFrom is true when clazz is TransferTag or a supertype, so for example
            // clazz Any also takes the adapter path.
            if (clazz.isAssignableFrom(FileTransferManager.TransferTag::class.java)) {
                gson = FileTransferManager.registerTypeAdapters(GsonBuilder()).create()
            } else {
                gson = Gson()
            }
            var tag: Any? = null
            try {
                // Any parse failure is logged below and leaves tag null.
                tag = gson.fromJson(intent.getStringExtra("transfer_tag"), clazz)
            } catch (e: Exception) {
                logErrorWithException("Error while retrieving transfer tag from intent", e)
            }

            if (tag == null) {
                logError("Tag for transaction cancel was null")
            } else {
                val progressId = ProgressManager.getInstance().getProgress(tag)
                if (progressId != null) {
                    FileTransferManager.getInstance().cancelTransfers(tag)
                    // Returning here skips finishAction, which therefore runs only when the tag
                    // was unreadable or had no progress entry.
                    return
                }
            }
            finishAction(context)
        } else {
            // This branch returns without calling finishAction.
            PushLogger.debug(logTag, "Invalid intent action $action, return.")
        }
    }
}

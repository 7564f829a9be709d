/*
 * Handles opening the file of a file notification. The intent carries a class object and a JSON
 * string, and Gson turns them back into a transfer tag. A TransferTag is unwrapped to its inner
 * tag, the result is cast to FileSource, and FileSource is opened with FileUtils.openFileAsync on
 * the current activity. The notification is cancelled once the open has been attempted or when the
 * tag cannot be read.
 */
package de.weldetia.zennolin.push_notifications.actions

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import de.weldetia.zennolin.api_manager.FileTransferManager
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.push_notifications.logging.PushLogger
import de.weldetia.zennolin.utils.FileUtils
import de.jalvirio.zennolin.stashlog.LogUtils
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logErrorWithException

/**
 * Handles opening a file (image, document, etc.) of incoming file notifications
 * via shade notifications.
 */
internal class ActionOpenFileReceiver : NotificationActionBroadcastReceiver() {
    override fun processIntent(context: Context, intent: Intent) {
        if (action == "de.zennolin.messenger.ACTION_OPEN_FILE") {
            // The target class travels as a serializable extra; if it is missing or not a Class,
            // the method returns early.
            val transferTagClass = intent.getSerializableExtra("transfer_tag_class") as? Class<*>
            if (transferTagClass == null) {
                LogUtils.errorTag(logTag, "transferTagClass is null")
                return
            }
            // isAssignableFrom is true when the given class is TransferTag or a supertype of it;
            // only then does Gson get FileTransferManager's registered type adapters.
            val gson = if (transferTagClass
                    .isAssignableFrom(FileTransferManager.TransferTag::class.java)
            ) {
                FileTransferManager.registerTypeAdapters(GsonBuilder()).create()
            } else {
                Gson()
            }
            val transferTagString = intent.getStringExtra("transfer_tag")
            var tag: Any? = null
            try {
                // A parse failure is logged and leaves tag null, which the check below handles.
                tag = gson.fromJson(transferTagString, transferTagClass)
            } catch (e: Exception) {
                this.logErrorWithException("Error while retrieving transfer tag from intent", e)
            }
            if (tag == null) {
                this.logError("Tag for opening file was null")
                finishAction(context)
                return
            }
            // A TransferTag is unwrapped to its tag field; any other deserialized object is itself
            // cast to FileSource.
            val fileSource = (if (tag is FileTransferManager.TransferTag) {
                tag.tag
            } else {
                tag
            }) as FileSource
            try {
                // With no current activity nothing is opened, but the finally block still cancels
                // the notification.
                App.getCurrentActivity()?.let { FileUtils.openFileAsync(it, fileSource, false, null) }
            } catch (e: Exception) {
                LogUtils.errorTagWithThrowable(logTag, "Exception occurred", e)
            } finally {
                finishAction(context)
            }
        } else {
            PushLogger.debug(logTag, "Invalid intent action $action, return.")
            finishAction(context)
        }
    }
}

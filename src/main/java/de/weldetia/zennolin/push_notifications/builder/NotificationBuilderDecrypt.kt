/*
 * Builds the progress notification shown while a file is decrypted, alerting at first and quietly
 * later. lastUpdateTime is set each time applyExpandedContent builds the title. Once 1500 ms have
 * passed since then, isThrottled turns true and selects the quiet channel, priority and vibration.
 * onProgress applies those choices before calling the parent.
 */
package de.weldetia.zennolin.push_notifications.builder

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import de.weldetia.zennolin.R
import de.weldetia.zennolin.model.enums.TransferType
import de.weldetia.zennolin.model.file_transfer.Progress
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.push_notifications.constants.OTHER_DATA_TRANSFER_ID
import de.weldetia.zennolin.push_notifications.constants.SILENT_NOTIFICATIONS_ID
import de.weldetia.zennolin.push_notifications.events.OnNotificationCancelListener
import de.weldetia.zennolin.push_notifications.model.BaseNotificationModel
import de.weldetia.zennolin.push_notifications.model.NotificationModelProgress

class NotificationBuilderDecrypt(context: Context, notificationModel: BaseNotificationModel<*>) :
    NotificationBuilderProgress(context, notificationModel) {

    companion object {
        private const val THROTTLE_MS = 1500
    }

    /**
     * Stays unset until the first applyExpandedContent, so until then isThrottled is false and the
     * loud settings apply.
     */
    private var lastUpdateTime = unsetLong()

    /**
     * Example: if the update time is 10000 ms, then at 10800 the gap of 800 is under 1500, so
     * false; at 11600 the gap of 1600 is not, so true.
     */
    private val isThrottled: Boolean
        get() = !lastUpdateTime.isUnsetLong() && System.currentTimeMillis() - lastUpdateTime >= THROTTLE_MS

    /**
     * 0 ms delay, then 100 ms of vibration.
     */
    override fun getVibrationPattern(): LongArray? = if (isThrottled) null else longArrayOf(0, 100)

    override fun isVibrationEnabledForType(): Boolean {
        // Before Android O, priority and vibration are set on each notification; from O on, the
        // channel decides them.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
    }

    override fun prepareFromModel(context: Context, notificationModel: BaseNotificationModel<*>) {}

    override fun getNotificationPriority(): Int =
        if (isThrottled) NotificationCompat.PRIORITY_DEFAULT else NotificationCompat.PRIORITY_HIGH

    @SuppressLint("NewApi")
    override fun onTransferType(transferType: TransferType?) {
        // nothing to do once the notification has been cancelled
        postCancelEvent(object : OnNotificationCancelListener {
            override fun onNotificationCancelled() {}
        })
    }

    override fun getUpdateIntervalMillis(): Long = 500L

    override fun isCancelable(): Boolean = false

    override fun getChannelId(): String = if (isThrottled) SILENT_NOTIFICATIONS_ID else OTHER_DATA_TRANSFER_ID

    override fun onProgress(progress: Progress) {
        // From Android O only the channel is switched, since the channel carries sound and
        // importance. Older versions need priority and vibration set again on every update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId)
        } else {
            builder.setPriority(getNotificationPriority())
            builder.setVibrate(vibrationPattern)
        }
        super.onProgress(progress)
    }

    override fun applyExpandedContent() {
        val modelProgress = notificationModel as NotificationModelProgress
        contentTitle = context.getString(R.string.file_decryption_notification_text, modelProgress.transferKey)
        // A title over 41 characters keeps indices 0..40 plus an ellipsis, so a 50-character title
        // becomes 42 characters. Both casts need contentTitle to hold a String.
        if ((contentTitle as String).length > 41) {
            contentTitle = (contentTitle as String).slice(0..40).plus("…")
        }
        builder.setContentTitle(contentTitle)
        lastUpdateTime = System.currentTimeMillis()
    }
}

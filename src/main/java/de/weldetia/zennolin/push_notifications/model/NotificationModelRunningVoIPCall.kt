/*
 * Notification model for an ongoing VoIP call. It takes its large image from the wrapped
 * RunningVoIPCall's file source and returns an empty tag. It also maps each call status to the
 * string resource used as status text.
 */
package de.weldetia.zennolin.push_notifications.model

import androidx.annotation.StringRes
import de.weldetia.zennolin.R
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.push_notifications.model.firebase_messages.NotificationLargeImage
import de.weldetia.zennolin.push_notifications.model.local.RunningVoIPCall
import de.weldetia.zennolin_api.model.voip.CallStatus

class NotificationModelRunningVoIPCall(runningVoIPCall: RunningVoIPCall) : BaseNotificationModel<RunningVoIPCall>(runningVoIPCall), NotificationLargeImage {

    /**
     * Copied once when the model is built; later reads return this copy, not the model's current
     * value.
     */
    private val fileSource: FileSource? = model.fileSource

    override fun getLargeImage(): FileSource? {
        return fileSource
    }

    override fun getTag(): String {
        return ""
    }

    override fun getNotificationType() = NotificationType.VOIP_RUNNING_CALL

    @StringRes
    fun getStatusStringRes(status: CallStatus): Int {
        // Statuses not listed here fall through to the initializing string.
        return when (status) {
            CallStatus.RINGING -> R.string.voip_status_is_ringing
            CallStatus.CONNECTING -> R.string.voip_status_connecting
            // Reads isVideoCall at each call, so a video call shows the video text and a voice
            // call shows the voice text.
            CallStatus.IN_PROGRESS -> if (getModel().isVideoCall) {
                R.string.voip_running_video_call
            } else {
                R.string.voip_running_voice_call
            }
            // On-hold and declined both show the call-ended string.
            CallStatus.ON_HOLD,
            CallStatus.DECLINED -> R.string.voip_status_call_ended
            CallStatus.ERROR -> R.string.voip_status_connection_error
            CallStatus.BUSY -> R.string.voip_status_busy
            CallStatus.NOT_REACHABLE -> R.string.voip_status_not_reachable
            else -> R.string.voip_status_initializing
        }
    }

    override fun getModel(): RunningVoIPCall {
        return model
    }
}

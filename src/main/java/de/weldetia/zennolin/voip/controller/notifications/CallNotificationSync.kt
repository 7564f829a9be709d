/*
 * Turns a call model's current state into a notification inside a coroutine started by launchIo.
 * It returns early, logging why, if the model or its call is null or the call has ended, and a
 * ringing timeout posts a missed-call notification instead. Otherwise it builds a running-call
 * notification from the call and chat IDs, the chat display name, the status, the chat image
 * source and the video flag.
 */
package de.weldetia.zennolin.voip.controller.notifications

import android.content.Context
import de.weldetia.zennolin.chats.common.repository.ChatRepository
import de.weldetia.zennolin.coroutines.awaitData
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.push_notifications.manager.PushNotificationManager
import de.weldetia.zennolin.push_notifications.model.local.RunningVoIPCall
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room
import de.weldetia.zennolin.utils.ImageFileUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin.voip.logger.VoIPLogger
import de.weldetia.zennolin.voip.model.CallViewModel
import de.weldetia.zennolin_api.model.voip.CallStatus

object CallNotificationSync {
    /**
     * Inside an object, this::class is the object itself, so the tag is "VoIP_" plus
     * CallNotificationSync's simple name.
     */
    val tag: String = "VoIP_${this::class.java.simpleName}"

    @JvmStatic
    fun updateNotification(context: Context, model: CallViewModel?) {
        launchIo {
            if (model == null) {
                VoIPLogger.warning(tag, "CallViewModel is null, cannot update notification")
                return@launchIo
            }
            // Checked before the status, so an ended call never posts any notification.
            if (model.isCallEnded) {
                VoIPLogger.info(tag, "Call has ended, no update needed.")
                return@launchIo
            }
            val callStatus = model.callStatus
            val call = model.call
            if (call == null) {
                VoIPLogger.warning(tag, "Call is null, cannot update voip notification")
                return@launchIo
            }

            // A ringing timeout skips the running-call path entirely; the method returns right
            // after showing the missed call.
            if (callStatus == CallStatus.RINGING_TIMEOUT) {
                VoIPLogger.warning(tag, "Ringing has timed out, show a missed call notification")
                PushNotificationManager.getInstance().showMissedCallNotification(context, call)
                return@launchIo
            }

            VoIPLogger.info(tag, "Update notification for callStatus: ${callStatus.text}")

            val chat = model.chat

            var name = StringUtils.getChatDisplayNameOf(chat)

            // fall back to the stored chat if no display name is available
            if (name.isEmpty()) {
                // Both the flow lookup and awaitData may yield null, in which case name stays
                // empty and the notification is posted with it.
                ChatRepository.getChatFlow(chat.getIDPrimitive(), chat.chatType)?.awaitData()?.let {
                    name = StringUtils.getChatDisplayNameOf(with(BaseChat_Room) { it.toBaseChat() })
                }
            }

            val filePath = ImageFileUtils.getChatImageSource(chat)
            PushNotificationManager.getInstance().showRunningVoIPCallNotification(
                context,
                RunningVoIPCall(
                    call.getIDPrimitive(),
                    chat.getIDPrimitive(),
                    name,
                    callStatus,
                    filePath,
                    model.isVideoCall
                )
            )
        }
    }
}

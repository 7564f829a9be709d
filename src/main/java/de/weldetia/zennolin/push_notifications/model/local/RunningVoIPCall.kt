package de.weldetia.zennolin.push_notifications.model.local

import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin_api.interfaces.Identifiable
import de.weldetia.zennolin_api.model.voip.CallStatus

/**
 * A simple data class for containing information about running voip
 * calls to show the call via notification
 *
 * @property callID The id of the [VoipCall]
 * @property chatID The id of the [Chat] where the call is active
 * @property chatName The name of the chat
 * @property callStatus the [CallStatus] of the call
 * @property fileSource A [FileSource] for an avatar if available
 * @property isVideoCall will be true if this is a video call
 */
data class RunningVoIPCall(
    val callID: Long,
    val chatID: Long,
    val chatName: String,
    val callStatus: CallStatus,
    val fileSource: FileSource?,
    val isVideoCall: Boolean
) : Identifiable {

    /**
     * The identity used by Identifiable is the chat ID, not the call ID, so two running calls in
     * the same chat count as the same item.
     */
    override val id: Long get() = chatID
}

/*
 * Parcelable pair of a file target and a federal flag. The two derived flags split chat-message
 * targets by that flag, so both are false for any other target.
 */
package de.zennolin.messenger.file_handling

import android.os.Parcelable
import de.weldetia.zennolin.utils.ComponentUtils.FileTarget
import de.weldetia.zennolin.utils.ComponentUtils.FileTarget.CHAT_MESSAGE
import kotlinx.parcelize.Parcelize

@Parcelize
data class FileTargetData @JvmOverloads constructor(
    val fileTarget: FileTarget,
    val hasFederalTarget: Boolean = false
) : Parcelable {

    /**
     * True only for a chat message whose target is federal.
     */
    val isFederalChatMessage get() = fileTarget == CHAT_MESSAGE && hasFederalTarget

    val isLocalChatMessage get() = fileTarget == CHAT_MESSAGE && !hasFederalTarget
}

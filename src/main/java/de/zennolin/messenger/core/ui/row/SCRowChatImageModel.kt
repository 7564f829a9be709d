/*
 * Adapts a ChatImageModel to the image view's UIImageModel, so a chat picture is looked up by the
 * model's long id with CHAT_IMAGE as file type and its source resolved by ImageFileUtils.
 * getPlaceholderRes picks an icon from the chat type: group or single chat for conversations, mail
 * for contact-group channels and hash for other channels, broadcast for broadcasts, and chat
 * otherwise.
 */
package de.zennolin.messenger.core.ui.row

import android.content.Context
import de.weldetia.konapp.R
import de.weldetia.zennolin.customs.views.UIModelImageView
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.room.encrypted.entities.FileShare_Room
import de.weldetia.zennolin.utils.FileTypeUtils
import de.weldetia.zennolin.utils.ImageFileUtils
import de.weldetia.zennolin_api.interfaces.ChatImageModel
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.model.enums.ChannelType
import de.weldetia.zennolin_api.model.enums.ChatType

data class SCRowChatImageModel(private val chatImageModel: ChatImageModel) : UIModelImageView.UIImageModel {

    override fun getId(): Long = chatImageModel.longId

    override fun getFileType(): FileTypeUtils.FileTypes = FileTypeUtils.FileTypes.CHAT_IMAGE

    override fun getPlaceholderRes(): Int = when (chatImageModel.chatType) {
            ChatType.CONVERSATION -> if (chatImageModel.isGroupChat()) R.drawable.ic_group else R.drawable.ic_chat
            ChatType.CHANNEL -> {
                // The channel type is read from whichever concrete model is passed, Channel or
                // FileShare_Room; any other model gives null and thus the hash icon.
                val channelType: ChannelType? =
                    (chatImageModel as? Channel)?.type ?: (chatImageModel as? FileShare_Room)?.channelType
                when (channelType) {
                    ChannelType.CONTACT_GROUP -> R.drawable.ic_mail_alternate
                    else -> R.drawable.ic_hash
                }
            }
            ChatType.BROADCAST -> R.drawable.ic_broadcast
            else -> R.drawable.ic_chat
        }

    override fun resolveFileSource(context: Context?): FileSource? = ImageFileUtils.resolveChatImageSource(chatImageModel)
}

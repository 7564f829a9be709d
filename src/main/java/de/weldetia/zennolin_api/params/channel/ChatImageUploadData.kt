package de.weldetia.zennolin_api.params.channel

import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.account.ProfileUploadData

/**
 * Holder class for parameters used to upload a new chat (channel) image
 *
 * @param channelId the channel for which the image should be used
 * @param imageBytes the byte array of the image binary data
 *
 */
class ChatImageUploadData(private val channelId: Long, imageBytes: ByteArray?)
    : ProfileUploadData(imageBytes) {

    /**
     * Always CHANNEL for this upload type.
     */
    fun getChatType() = ChatType.CHANNEL

    /**
     * Upload params from ProfileUploadData come first, then channel_id.
     */
    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
                .put("channel_id", channelId)
    }
}

package de.weldetia.zennolin.room.encrypted.lite

import android.webkit.URLUtil
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.file_management.FileProperties
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.enums.RequestType
import de.weldetia.zennolin_api.model.enums.Type
import kotlinx.parcelize.Parcelize

/**
 * This class is used to minimize needed data to manage in the adapters
 */
@Parcelize
data class ChatLite(
    override val channelID: Long,

    override val name: String,

    val image: String,

    val mayManage: Byte,

    ) : SortedListBaseElement<BaseChatLite, Long>, BaseChatLite {

    /**
     * get the suspected actual fileName from [url] without [removePrefixFromUrl]
     *
     * @param url - the url that should contain the [removePrefixFromUrl]
     * @param removePrefixFromUrl - the prefix to remove from the file name
     * @return - the suspected actual fileName from [url] without [removePrefixFromUrl]
     */
    private fun fileNameFromUrl(url: String, removePrefixFromUrl: String): String {
        // Content disposition and MIME type are passed as null, so the name is guessed from the
        // URL alone.
        val fileName = URLUtil.guessFileName(url, null, null)
        return fileName.removePrefix(removePrefixFromUrl)
    }

    /**
     * creates a [File] describing the image of this [ChatLite]
     *
     * @return - a [File] for this [ChatLite] or null if there is no image
     */
    fun toFile(): File? {
        val fileName = fileNameFromUrl(image, "channel-")
        val fileExtension = fileName.split(Regex("\\.")).lastOrNull()
        // Only an exactly empty image means no picture; a blank or unparsable URL still yields a
        // File.
        if (image == "") return null

        return File().apply {
            name = fileName
            // The File reuses the channel ID, so it is tied to this chat rather than to a stored
            // upload.
            id = this@ChatLite.id
            type = Type.PROFILE
            // The upload date and size are unknown here, so fixed placeholder values are used.
            uploaded = APIDate(0)
            fileSize = unsetLong()
            ext = fileExtension ?: ""
            downloadURL = this@ChatLite.image
        }
    }


    /**
     * get [this]s profile downloadSource to download the image
     *
     * @return - the downloadSource or null
     */
    fun toFileSource(): FileSource? {
        // Same empty-image rule as toFile, so both return null in the same cases.
        if (image == "") return null
        return FileSource(
            id,
            FileType.USER,
            RequestType.POST,
            image,
            image,
            FileProperties(fileNameFromUrl(image, "channel-"))
        )
    }

    /**
     * check if [this] and [model] differ
     *
     * @param model - the [BaseChatLite] to compare [this] with
     * @return - true if both differ
     */
    override fun isContentDifferent(model: BaseChatLite): Boolean {
        // Data class equality covers channelID, name, image and mayManage, so a change to any of
        // them counts as different.
        return model != this
    }

    /**
     * compares [this] and [other] by their ID
     *
     * @param other - the [BaseChatLite] to compare [this] with
     * @return - the result of comparing both IDs
     */
    override fun compareTo(other: BaseChatLite?): Int {
        // A null other is treated as ID 0. For example, ID 5 against null gives a positive result.
        return id.compareTo(other?.id ?: 0L)
    }

    /**
     * check if [this] and [model] differ
     *
     * @param model - the [BaseChatLite] to compare [this] with
     * @return - true if both differ
     */
    override fun hasContentChanged(model: BaseChatLite?): Boolean {
        // A null model always counts as changed, because this is never null.
        return model != this
    }

    /**
     * a simply copy without change
     *
     * @return - a simply copy of [this]
     */
    override fun copy(): ChatLite = copy(channelID = id)
}

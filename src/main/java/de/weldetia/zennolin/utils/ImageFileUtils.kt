/*
 * Builds download descriptors for chat, user, cloud and map-location images, and deletes their
 * cached copies. Most paths go through createFileSource, which returns null when the model has no
 * image. Otherwise it takes the file name from the image URL minus the model's prefix and reuses
 * the URL as both download URL and update identifier. One-to-one conversations without their own
 * image use the image of the user fetched through UserRepository for chat.unknownId; a callback,
 * if given, later receives that user's source. Location images become a synthetic File whose id
 * and name encode the coordinates and size.
 */
package de.weldetia.zennolin.utils

import android.content.Context
import android.webkit.URLUtil

import androidx.annotation.DrawableRes

import de.weldetia.zennolin.R
import de.weldetia.zennolin.file_management.FileProperties
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin_api.interfaces.ChatImageModel
import de.weldetia.zennolin_api.interfaces.ImageModel
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.cloud.MediaDimension
import de.weldetia.zennolin_api.model.enums.ChannelType
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.RequestType
import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.location.LiveLocation
import de.weldetia.zennolin_api.model.user.location.Location
import de.weldetia.zennolin_api.model.user.location.hasValidCoordinates
import de.weldetia.zennolin_api.model.user.location.isLiveAndActive
import de.jalvirio.zennolin.stashlog.logInfo
import de.zennolin.messenger.utils.MapboxUtils

/**
 * Utility functions for image files of chats, users and locations
 */
object ImageFileUtils {
    /**
     * Delete Cached Image File of a given [ChatImageModel]
     *
     * @param chat Chat to retrieve the Zennolin Image File from
     *
     */
    @JvmStatic
    fun cacheChatImage(chat: ChatImageModel) {
        // Resolves the same source that display code uses, so the deleted plain and encrypted
        // copies match what was loaded. No callback is passed, so a user that loads later triggers
        // nothing here.
        FileUtils.deleteFileAndEncrypted(resolveChatImageSource(chat))
    }

    /**
     * Delete Cached Image File of a given [ImageModel]
     *
     * @param cloudImage Image whose cached file gets deleted
     *
     */
    @JvmStatic
    fun cacheCloudImage(cloudImage: ImageModel) {
        // The FileType is derived from the model's own imageType; a model without an image yields
        // no source and only a log line.
        val fileSource = createFileSource(cloudImage, FileType.fromImageModel(cloudImage.imageType))
        if (fileSource != null) {
            FileUtils.deleteFileAndEncrypted(fileSource)
        } else this.logInfo("No image found for $cloudImage")
    }

    // Builds an id from the coordinates and the image size
    private fun locationId(location: Location, isBigImage: Boolean): Long {
        // Latitude fills the high digits, longitude the middle and the last digit marks size, each
        // at 6 decimals truncated. Example: 52.5, 13.4, big gives 52_500_000·10^10 +
        // 134_000_000·10 + 1 = 525_000_001_340_000_001.
        return ((location.latitude * 1_000_000.0).toLong() * 10_000_000_000L
                + (location.longitude * 1_000_000.0).toLong() * 10L
                + if (isBigImage) 1L else 2L)
    }

    @JvmStatic
    @DrawableRes
    fun getChatIconRes(chat: BaseChat): Int {
        // The chat icon is the default for unlisted chat types and for one-to-one conversations.
        @DrawableRes var resId = R.drawable.ic_chat
        when (chat.chatType) {
            ChatType.CHANNEL -> {
                // CHANNEL chats must be Channel instances, or this cast throws.
                resId = if ((chat as Channel).type == ChannelType.CONTACT_GROUP) {
                    R.drawable.ic_mail_alternate
                } else {
                    R.drawable.ic_hash
                }
            }
            ChatType.CONVERSATION -> if (chat.isGroupChat()) {
                resId = R.drawable.ic_group
            }
            ChatType.BROADCAST -> resId = R.drawable.ic_broadcast
            else -> {}
        }
        return resId
    }

    private fun getFileNameWithoutPrefix(url: String?, removePrefixFromUrl: String): String {
        // Takes the guessed name from the URL and strips the prefix once, only at the start; for
        // example prefix "chat-" turns "chat-abc.jpg" into "abc.jpg".
        var fileName = URLUtil.guessFileName(url, null, null)
        if (fileName.startsWith(removePrefixFromUrl)) {
            fileName = fileName.substring(removePrefixFromUrl.length)
        }
        return fileName
    }

    /**
     * Get the [FileSource] of a given [ChatImageModel]
     *
     */
    @JvmStatic
    fun getChatImageSource(chat: ChatImageModel): FileSource? {
        return resolveChatImageSource(chat)
    }

    @JvmStatic
    @JvmOverloads
    fun resolveChatImageSource(chat: ChatImageModel, loadCallback: ((FileSource?) -> Unit)? = null): FileSource? {
        // A user is looked up only for one-to-one conversations that have no image of their own.
        val user = if (shouldLoadUserImage(chat)) {
            UserRepository.getUser(chat.unknownId) { user ->
                onChatUserLoaded(loadCallback, chat, user)
            }
        } else null

        // The identity check picks USER when a user was returned, even if that user has no image,
        // in which case createFileSource returns null.
        val imageModel = user ?: chat
        return createFileSource(imageModel, if (imageModel === chat) FileType.CHAT else FileType.USER, chat.chatName)
    }

    /**
     * Get the [FileSource] of a given [ImageModel]
     *
     */
    @JvmStatic
    fun getImageSource(model: ImageModel, fileType: FileType): FileSource? {
        return createFileSource(model, fileType)
    }

    /**
     * Create [FileSource] of a given [ImageModel]
     *
     */
    @JvmStatic
    @JvmOverloads
    fun createFileSource(imageModel: ImageModel, fileType: FileType, prettyName: String? = null): FileSource? {
        // Callers must handle null here; no descriptor exists without an image.
        if (!imageModel.hasImage()) {
            return null
        }

        val fileName = getFileNameWithoutPrefix(imageModel.imageUrl, imageModel.fileNamePrefix)
        val properties = FileProperties(
            name = fileName,
            prettyName = prettyName ?: fileName
        )

        // A null URL becomes an empty string for both the download URL and the update identifier.
        return FileSource(
            fileID = imageModel.fileId,
            fileType = fileType,
            requestType = RequestType.POST,
            downloadURL = imageModel.imageUrl ?: "",
            updateIdentifier = imageModel.imageUrl ?: "",
            properties = properties
        )
    }

    private fun onChatUserLoaded(
        loadCallback: ((FileSource?) -> Unit)?,
        chat: ChatImageModel,
        user: IUser?
    ) {
        // A null user never invokes the callback, so a caller waiting on it receives nothing.
        if (user == null) return
        loadCallback?.invoke(createFileSource(user, FileType.USER, chat.chatName))
    }

    @JvmStatic
    fun createLocationImageFile(context: Context, location: Location, isBigImage: Boolean): File? {
        // Invalid coordinates or an empty map request URL both give no file.
        if (!location.hasValidCoordinates()) {
            return null
        }

        val request = MapboxUtils.createLocationRequestModel(context, location, isBigImage)
        if (request.url.isEmpty()) {
            return null
        }

        val isLiveLocation = location is LiveLocation
        val liveLocationIsActive = isLiveLocation && (location as? Location)?.isLiveAndActive() == true
        // Non-live locations and live ones without a userID use 0 as the user part of the name.
        val userId = if (isLiveLocation) (location as? LiveLocation)?.userID ?: 0L else 0L

        // The name joins the URL-derived base, coordinates, style, tile size, live state and user
        // id, so differing map requests get differing cached file names.
        val name = "${getFileNameWithoutPrefix(
            request.url,
            "-location"
        )}-${location.latitude}-${location.longitude}-${request.style}-${request.tileWidth}x${request.tileHeight}-live${liveLocationIsActive}-user$userId.png"

        return File().apply {
            id = locationId(location, isBigImage)
            this.name = name
            type = Type.NONE
            fileSize = unsetLong()
            // Big images are declared 300×300, small ones 100×100, matching the size bit in the
            // id.
            mediaDimensions = MediaDimension(
                width = if (isBigImage) 300 else 100,
                height = if (isBigImage) 300 else 100
            )
            // The extension is the text after the last dot, which is "png" for the name built
            // above.
            this.ext = name.split("\\.".toRegex()).let { it[it.size - 1] }
            this.downloadURL = request.url
        }
    }

    private fun shouldLoadUserImage(chat: ChatImageModel): Boolean {
        // The same rule as the lookup above: no own image, conversation type, and not a group.
        return !chat.hasImage() && chat.chatType == ChatType.CONVERSATION && !chat.isGroupChat()
    }

    /**
     * Retrieves the image file of a given [ImageModel]
     *
     */
    fun getImageFile(imageModel: ImageModel): File? {
        return if (imageModel.hasImage()) {
            // Uses the same prefix-stripped name as createFileSource, so both paths refer to one
            // file name.
            imageModel.toCloudFile(getFileNameWithoutPrefix(imageModel.imageUrl, imageModel.fileNamePrefix))
        } else null
    }
}

/*
 * Builds Glide drawable requests for the avatars and images of chats, companies, users, seen
 * markers, locations and UI models, and attaches listeners that report load results and GIF
 * playback state. Most loaders follow one path: resolve a FileSource, wrap it in a
 * FileSourceProvider, add its base64 preview, then set a file-type option on the request. When no
 * source resolves, or the preview step yields null, they use a request for a null model instead.
 * The methods share no mutable state, and callers start each returned request themselves.
 */
package de.zennolin.messenger.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.AnyThread
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.github.penfeizhou.animation.gif.GifDrawable
import de.weldetia.zennolin.customs.views.UIModelImageView
import de.weldetia.zennolin.extensions.isTablet
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.room.encrypted.entities.Company_Room
import de.weldetia.zennolin.room.encrypted.lite.BaseUserLite
import de.weldetia.zennolin.utils.FileTypeUtils
import de.weldetia.zennolin.utils.ImageFileUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.interfaces.ChatImageModel
import de.weldetia.zennolin_api.interfaces.UserImageModel
import de.weldetia.zennolin_api.model.messages.Seen
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.location.Location
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logExceptionAsError
import de.zennolin.messenger.chat.common.media.image.gif.GIFState
import de.zennolin.messenger.chat.common.media.image.gif.OnGIFStateChangedListener
import de.zennolin.messenger.file_handling.file_provider.FileSourceProvider
import de.zennolin.messenger.media_handling.images.applyBase64Preview
import de.zennolin.messenger.media_handling.images.disableDiskCache
import de.zennolin.messenger.media_handling.images.setFileTypeOption
import de.zennolin.messenger.media_handling.images.setForceDownloadBoolean
import de.zennolin.messenger.media_handling.images.withDefaultFileOption

object ImageViewUtil {

    /**
     * Receives one boolean per load outcome from addDrawableListener: true when a resource is
     * ready, false when the load fails.
     */
    interface CompletionListener {
        fun onCompletion(success: Boolean)
    }

    /**
     * Attaches a listener that turns Glide's success and failure callbacks into a single
     * CompletionListener call, and returns the builder so calls can still be chained.
     */
    @JvmStatic
    fun addDrawableListener(
        request: RequestBuilder<Drawable>,
        completionListener: CompletionListener
    ): RequestBuilder<Drawable> {
        return request.addListener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // The listener is notified before the error is logged. Returning false leaves
                // failure handling to Glide, so the target still gets its normal error treatment.
                completionListener.onCompletion(false)
                if (e != null) {
                    e.logExceptionAsError(this::class.java, "load failed with exception")
                } else {
                    this.logError("load failed with an unknown error")
                }
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                completionListener.onCompletion(true)
                // Returning false lets Glide set the resource on the target as usual; the listener
                // only observes.
                return false
            }
        })
    }

    @JvmStatic
    fun clearImage(imageView: View) {
        // The view is cleared only when isTablet is true; on other devices this call does nothing.
        if (isTablet(imageView.context)) {
            Glide.with(imageView).clear(imageView)
        }
    }

    /**
     * Loop limit given to each GifDrawable in setupGIFListener. A GIF plays this many loops and
     * then reports IDLE.
     */
    const val LOOP_COUNT = 2

    /**
     * Passes a null callback, so any request built later from a resolved source is built and then
     * dropped.
     */
    @JvmStatic
    @AnyThread
    fun loadChatImage(
        glideRequests: RequestManager,
        chat: ChatImageModel?,
        context: Context
    ): RequestBuilder<Drawable> {
        return loadChatImageWithCallback(glideRequests, chat, context, null)
    }

    @JvmStatic
    @AnyThread
    fun loadChatImageWithCallback(
        glideRequests: RequestManager,
        chat: ChatImageModel?,
        context: Context,
        loadCallback: ((RequestBuilder<Drawable>) -> Unit)? = null
    ): RequestBuilder<Drawable> {
        // A null chat becomes a null-model request, which Glide treats as a failed load.
        if (chat == null) return glideRequests.load(null as Any?)

        // Whenever the resolver calls this lambda, a separate request is built from the source it
        // passes and handed only to loadCallback. The request returned below is built from the
        // value resolveChatImageSource returns directly.
        val imageObject = ImageFileUtils.resolveChatImageSource(chat) {
            loadChatImageAndNotify(glideRequests, loadCallback, context, it)
        }
        ImageViewUtil.logDebug("chat (${chat.longId}) image file source: ${imageObject}")
        ImageViewUtil.logDebug(
            "chat (${chat.longId}) image info: ${chat.imageUrl}"
        )

        val glideObject: RequestBuilder<Drawable> = if (imageObject != null) {
            // applyBase64Preview returns a nullable builder. When it yields null, the whole
            // request is replaced by a null-model load and the resolved source is not used.
            glideRequests.load(FileSourceProvider(imageObject, false))
                .applyBase64Preview(imageObject.previewString, context.resources)
                ?: glideRequests.load(null as Any?)
        } else {
            glideRequests.load(null as Any?)
        }
        // The option is set last so it applies to whichever request was chosen above, including
        // the null-model one.
        return glideObject.setFileTypeOption(FileTypeUtils.FileTypes.CHAT_IMAGE, context)
    }

    /**
     * Builds the same request as loadChatImageWithCallback for a source that arrives through the
     * resolver's lambda. The request leaves here only by passing it to loadCallback.
     */
    private fun loadChatImageAndNotify(
        glideRequests: RequestManager,
        loadCallback: ((RequestBuilder<Drawable>) -> Unit)?,
        context: Context,
        imageObject: FileSource?
    ) {
        val glideObject: RequestBuilder<Drawable>
        if (imageObject != null) {
            glideObject = glideRequests.load(FileSourceProvider(imageObject, false))
                .applyBase64Preview(imageObject.previewString, context.resources)
                ?: glideRequests.load(null as Any?)
        } else {
            glideObject = glideRequests.load(null as Any?)
        }

        if (loadCallback != null) {
            loadCallback(glideObject.setFileTypeOption(FileTypeUtils.FileTypes.CHAT_IMAGE, context))
        }
    }

    @JvmStatic
    @AnyThread
    fun loadCompanyImage(
        glideRequests: RequestManager,
        company: Company_Room?,
        context: Context
    ): RequestBuilder<Drawable> {
        val imageObject = if (company != null) {
            // The company name is passed with the source. A null company skips resolution and
            // leads to the null-model request.
            ImageFileUtils.createFileSource(company, FileType.COMPANY, company.name)
        } else {
            null
        }
        val glideObject = if (imageObject != null) {
            glideRequests.load(FileSourceProvider(imageObject, false))
                .applyBase64Preview(imageObject.previewString, context.resources)
                ?: glideRequests.load(null as Any?)
        } else {
            glideRequests.load(null as Any?)
        }
        return glideObject.setFileTypeOption(FileTypeUtils.FileTypes.COMPANY_IMAGE, context)
    }

    @JvmStatic
    @AnyThread
    fun loadLocationImage(
        glideRequests: RequestManager,
        location: Location?
    ): RequestBuilder<Drawable> {
        // A non-null location is used directly as the Glide model, with no preview and no
        // file-type option.
        return location?.let { glideRequests.load(it) } ?: glideRequests.load(null as Any?)
    }

    @JvmStatic
    @AnyThread
    fun loadBaseUserImage(
        glideRequests: RequestManager,
        user: BaseUserLite?,
        context: Context
    ): RequestBuilder<Drawable> {
        // The safe cast gives null for any BaseUserLite that is not a UserImageModel, and that
        // case falls back to the null-model request.
        val imageObject =
            (user as? UserImageModel?)?.let { ImageFileUtils.createFileSource(it, FileType.USER) }
        val glideObject = if (imageObject != null) {
            glideRequests.load(FileSourceProvider(imageObject, false))
                .applyBase64Preview(imageObject.previewString, context.resources)
                ?: glideRequests.load(null as Any?)
        } else {
            glideRequests.load(null as Any?)
        }
        // Profile images always come back with the disk cache turned off, here and in
        // loadSeenImage and loadProfileImage.
        return glideObject.setFileTypeOption(FileTypeUtils.FileTypes.PROFILE_IMAGE, context)
            .disableDiskCache()
    }

    @JvmStatic
    @AnyThread
    fun loadSeenImage(
        glideRequests: RequestManager,
        seen: Seen?,
        context: Context
    ): RequestBuilder<Drawable> {
        // Seen entries are resolved as FileType.USER, so they load like user avatars.
        val imageObject =
            (seen)?.let { ImageFileUtils.createFileSource(it, FileType.USER) }
        val glideObject = if (imageObject != null) {
            glideRequests.load(FileSourceProvider(imageObject, false))
                .applyBase64Preview(imageObject.previewString, context.resources)
                ?: glideRequests.load(null as Any?)
        } else {
            glideRequests.load(null as Any?)
        }
        return glideObject.setFileTypeOption(FileTypeUtils.FileTypes.PROFILE_IMAGE, context)
            .disableDiskCache()
    }

    @JvmStatic
    @AnyThread
    fun loadProfileImage(
        glideRequests: RequestManager,
        user: IUser?,
        context: Context
    ): RequestBuilder<Drawable> {
        val imageObject =
            user?.let {
                // The user name is passed along with the source.
                ImageFileUtils.createFileSource(
                    it,
                    FileType.USER,
                    StringUtils.getUserName(user)
                )
            }
        val glideObject = if (imageObject != null) {
            glideRequests.load(FileSourceProvider(imageObject, false))
                .applyBase64Preview(imageObject.previewString, context.resources)
                ?: glideRequests.load(null as Any?)
        } else {
            glideRequests.load(null as Any?)
        }
        return glideObject.setFileTypeOption(FileTypeUtils.FileTypes.PROFILE_IMAGE, context)
            .disableDiskCache()
    }

    @JvmStatic
    @AnyThread
    fun loadUiImage(
        glideRequests: RequestManager,
        uiImageModel: UIModelImageView.UIImageModel?,
        context: Context
    ): RequestBuilder<Drawable> {
        // For a null model, both imageObject and fileType fall back: imageObject is null and
        // fileType is NONE.
        val imageObject = uiImageModel?.resolveFileSource(context)
        val fileType = uiImageModel?.fileType ?: FileTypeUtils.FileTypes.NONE
        val glideObject = if (imageObject != null) {
            glideRequests.load(FileSourceProvider(imageObject, false))
                .applyBase64Preview(imageObject.previewString, context.resources)
                ?: glideRequests.load(null as Any?)
        } else {
            glideRequests.load(null as Any?)
        }
        // Exactly one option step is chosen. VIDEO uses the default file option. A locally
        // available file forces the download flag and skips the file-type option. Everything else
        // gets the file-type option. For example, a null model has type NONE and
        // isLocallyAvailable null, so isTrue() is false and setFileTypeOption(NONE) is applied.
        return if (fileType == FileTypeUtils.FileTypes.VIDEO) {
            glideObject.withDefaultFileOption()
        } else {
            if ((uiImageModel?.isLocallyAvailable).isTrue()) {
                glideObject.setForceDownloadBoolean(true)
            }else{
                glideObject.setFileTypeOption(fileType, context)
            }
        }
    }

    /**
     * LOADING is reported as soon as the listener is attached, before the request runs. Later
     * states come only from the request's result.
     */
    @JvmStatic
    fun setupGIFListener(
        request: RequestBuilder<Drawable>,
        listener: OnGIFStateChangedListener?
    ): RequestBuilder<Drawable> {
        // This fires during setup, so a request that is built but never started still reports
        // LOADING.
        listener?.onGIFStateChanged(GIFState.LOADING)
        return request.addListener(object : RequestListener<Drawable> {

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Only GifDrawable resources get the loop limit and the animation callback. Any
                // other drawable produces no PLAYING or IDLE report, so the listener's last state
                // stays LOADING.
                if (resource is GifDrawable) {
                    resource.apply {
                        // Set before the callback is registered, so playback stops after
                        // LOOP_COUNT loops and then triggers onAnimationEnd.
                        setLoopLimit(LOOP_COUNT)
                        registerAnimationCallback(object :
                            Animatable2Compat.AnimationCallback() {
                            override fun onAnimationStart(drawable: Drawable) {
                                listener?.onGIFStateChanged(GIFState.PLAYING)
                            }

                            override fun onAnimationEnd(drawable: Drawable) {
                                // The callback unregisters itself when the animation ends, so
                                // restarting the same drawable does not report through this
                                // callback again.
                                resource.unregisterAnimationCallback(this)
                                listener?.onGIFStateChanged(GIFState.IDLE)
                            }
                        })
                    }
                }
                // Returning false keeps Glide's normal delivery of the GIF to the target.
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // A failed load reports ERROR. Returning false leaves the error handling to Glide.
                listener?.onGIFStateChanged(GIFState.ERROR)
                return false
            }
        })
    }
}

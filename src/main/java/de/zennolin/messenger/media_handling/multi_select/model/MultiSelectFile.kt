/*
 * Wraps a FileProvider as a selectable, observable list element, and lazily reads and caches its
 * name, file type, MIME type and media duration. The Context constructor resolves the type at once
 * and loads the duration for video or audio. The single-argument constructor leaves all of this
 * until first use. getId, equals and hashCode use the provider given at construction, while
 * ordering and change checks use the current fileProvider. Only fileProvider is parceled; all
 * other fields restart from their initializers.
 */
package de.zennolin.messenger.media_handling.multi_select.model

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.utils.FileTypeUtils
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.media_handling.metadata.CloseableMediaMetadataRetriever
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class MultiSelectFile(var fileProvider: FileProvider<*>) : BaseObservable(),
    SortedListBaseElement<MultiSelectFile, String> {

    /**
     * Provider given at construction; identifies this file even if [fileProvider] is replaced.
     */
    @IgnoredOnParcel
    private val originalProvider = fileProvider

    @IgnoredOnParcel
    var name: String? = null

    @IgnoredOnParcel
    private var duration: Long? = null

    @IgnoredOnParcel
    private var formattedDuration: String? = null

    @IgnoredOnParcel
    private var _selected = false

    @IgnoredOnParcel
    var visible = false

    @IgnoredOnParcel
    var selected: Boolean by bindDelegate(::_selected)

    @IgnoredOnParcel
    private var _hasAnimatedImage: Boolean? = null

    @IgnoredOnParcel
    @get:Bindable
    var hasAnimatedImage: Boolean? by bindDelegate(::_hasAnimatedImage)

    @IgnoredOnParcel
    val fileTypeCode: Int by lazy {
        // Evaluated once, on first read, from whatever fileType is cached then. If no type was
        // resolved yet, it falls back to the generic FILE icon and keeps that value even after the
        // type is later resolved.
        FileTypeUtils.getFileTypeIcon(fileType ?: FileTypeUtils.FileTypes.FILE)
    }

    @IgnoredOnParcel
    private var mimeType: String? = null

    @IgnoredOnParcel
    private var fileType: FileTypeUtils.FileTypes? = null

    @IgnoredOnParcel
    var fileName: String? = null

    constructor(fileProvider: FileProvider<*>, context: Context) : this(fileProvider) {
        // Resolving here caches the name and type, so a later fileTypeCode reflects the real type;
        // the duration is loaded eagerly only for video or audio.
        resolveFileType(context)
        if (isVideoOrAudio(context)) loadDuration(context)
    }

    override fun getId(): String = originalProvider.getIdentifier()

    /**
     * A null other gives -1; otherwise files are ordered by their current provider identifiers.
     */
    override fun compareTo(other: MultiSelectFile?): Int {
        other ?: return -1
        if (this === other) return 0
        return fileProvider.getIdentifier().compareTo(other.fileProvider.getIdentifier())
    }

    override fun hasContentChanged(model: MultiSelectFile?): Boolean {
        if (hasAnimatedImage == model?.hasAnimatedImage &&
            model?.fileProvider?.getIdentifier() == fileProvider.getIdentifier()
        ) {
            return false
        }
        return true
    }

    override fun copy(): MultiSelectFile {
        // The copy's originalProvider is this file's current provider, so its id can differ from
        // this one's after a replacement. Cached name, type, duration and selection are not
        // carried over.
        val file = MultiSelectFile(fileProvider)
        file.hasAnimatedImage = hasAnimatedImage
        return file
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MultiSelectFile
        return originalProvider.getIdentifier() == other.originalProvider.getIdentifier()
    }

    override fun hashCode(): Int {
        return originalProvider.hashCode()
    }

    /**
     * Returns the provider's MIME type and caches it for later calls.
     */
    fun getMimeType(context: Context): String? {
        // A null result is not cached, so the provider is asked again on the next call.
        return mimeType ?: fileProvider.getMimeType(context).also {
            mimeType = it
        }
    }

    /**
     * Loads the duration of a video or audio file; null for other file types.
     */
    fun loadDuration(context: Context): Long? {
        if (!isVideoOrAudio(context)) return null
        if (duration == null) {
            // use closes the retriever even if setDataSource or getDuration throws; the duration
            // is cached only after a successful read.
            CloseableMediaMetadataRetriever().use {
                it.setDataSource(fileProvider, context)
                duration = it.getDuration()
            }
        }
        return duration
    }

    fun resolveName(context: Context): String {
        if (name == null) {
            name = fileProvider.getName(context)
        }
        return name!!
    }

    fun getFormattedDuration(context: Context): String {
        // Yields an empty string for files that are neither video nor audio, or whose duration
        // comes back null.
        return formattedDuration
            ?: loadDuration(context)?.let { DateUtils.formatElapsedClock(it) }
            ?: ""
    }

    fun isVideoOrAudio(context: Context): Boolean {
        return when (resolveFileType(context)) {
            FileTypeUtils.FileTypes.VIDEO, FileTypeUtils.FileTypes.AUDIO -> true
            else -> false
        }
    }

    fun isPreviewable(context: Context): Boolean {
        return FileTypeUtils.isPreviewable(resolveFileType(context))
    }

    fun resolveFileType(context: Context): FileTypeUtils.FileTypes {
        // The type is derived from the resolved name alone, so this also fills name on first use.
        return fileType ?: FileTypeUtils.getFileTypeOfName(resolveName(context)).also {
            fileType = it
        }
    }
}

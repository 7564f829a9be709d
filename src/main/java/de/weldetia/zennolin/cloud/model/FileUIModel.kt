/*
 * Wraps one stored cloud file record as an observable, parcelable model for data-bound list and
 * detail views. Each underscored constructor value is exposed through a bindable property backed
 * by a delegate, and the getters below turn those values into visibilities, icons, string
 * resources and labels for the layout. Assigning a new file runs updateFromFile, which copies its
 * metadata through the same setters. Sharing, local availability, progress and click listeners are
 * not taken from the file and must be set by the caller after create.
 */
package de.weldetia.zennolin.cloud.model

import android.content.Context
import android.os.Parcelable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.globals.ProgressManager
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.globals.bindDelegateToField
import de.weldetia.zennolin.model.file_transfer.Progress
import de.weldetia.zennolin.other.extensions.formatByteSizeValue
import de.weldetia.zennolin.other.extensions.getDownloadingIcon
import de.weldetia.zennolin.other.extensions.isOneOf
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.room.encrypted.entities.ShareLink_Room
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.FileTypeUtils
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.customs.APIDate
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Only constructor values are parcelled and used by the data class equals and hashCode; progress
 * and the click listeners are excluded from both, so an unparcelled copy gets fresh no-op
 * listeners and re-reads progress.
 */
@Parcelize
data class FileUIModel(
    private var _file: File_Room,
    private var _name: String = "",
    private var _ext: String = "",
    private var _size: Long? = null,
    private var _timesDownloaded: Long = -1,
    private var _isEncrypted: Boolean = false,
    private var _uploaded: APIDate? = null,
    private var _previewURL: String = "",
    private var _previewBase64: String = "",
    private var _downloadURL: String = "",
    private var _hasShares: Boolean = false,
    private var _isInProgress: Boolean = false,
    private var _existsLocal: Boolean = false,
    private var _shareLink: ShareLink_Room? = null,
    private var _isLinkActive: Boolean = false,
    private var _sharedBy: UserLite? = null
) : BaseObservable(), Parcelable, FileUIModelInterface {
    // Setting a new file refreshes all fields derived from it
    private val fileDelegate = bindDelegate(::_file) { _, new -> updateFromFile(new) }
    private val nameDelegate = bindDelegate(::_name)
    private val extensionDelegate = bindDelegate(::_ext)
    private val sizeDelegate = bindDelegate(::_size)
    private val timesDownloadedDelegate = bindDelegate(::_timesDownloaded)
    private val encryptedDelegate = bindDelegate(::_isEncrypted)
    private val uploadedDelegate = bindDelegate(::_uploaded)
    private val previewUrlDelegate = bindDelegate(::_previewURL)
    private val previewBase64Delegate = bindDelegate(::_previewBase64)
    private val downloadUrlDelegate = bindDelegate(::_downloadURL)
    private val hasSharesDelegate = bindDelegate(::_hasShares)
    // These use explicit data binding ids
    private val inProgressDelegate = bindDelegateToField(393, ::_isInProgress)
    private val existsLocalDelegate = bindDelegate(::_existsLocal)
    private val shareLinkDelegate = bindDelegate(::_shareLink)
    private val linkActiveDelegate = bindDelegateToField(459, ::_isLinkActive)
    private val sharedByDelegate = bindDelegateToField(773, ::_sharedBy)

    @IgnoredOnParcel
    @get:Bindable
    override var file by fileDelegate
    @IgnoredOnParcel
    @get:Bindable
    var name by nameDelegate
    @IgnoredOnParcel
    @get:Bindable
    var extension by extensionDelegate
    @IgnoredOnParcel
    @get:Bindable
    var size by sizeDelegate
    @IgnoredOnParcel
    @get:Bindable
    var timesDownloaded by timesDownloadedDelegate
    @IgnoredOnParcel
    @get:Bindable
    var isEncrypted by encryptedDelegate
    @IgnoredOnParcel
    @get:Bindable
    var uploaded by uploadedDelegate
    @IgnoredOnParcel
    @get:Bindable
    var previewURL by previewUrlDelegate
    @IgnoredOnParcel
    @get:Bindable
    var previewBase64 by previewBase64Delegate
    @IgnoredOnParcel
    @get:Bindable
    var downloadURL by downloadUrlDelegate
    @IgnoredOnParcel
    @get:Bindable
    var hasShares by hasSharesDelegate
    @IgnoredOnParcel
    @get:Bindable
    override var isInProgress by inProgressDelegate
    @IgnoredOnParcel
    @get:Bindable
    override var existsLocal by existsLocalDelegate
    @IgnoredOnParcel
    @get:Bindable
    var shareLink by shareLinkDelegate
    @IgnoredOnParcel
    @get:Bindable
    var isLinkActive by linkActiveDelegate
    @IgnoredOnParcel
    @get:Bindable
    var sharedBy by sharedByDelegate

    /**
     * Read from ProgressManager only once, when the model is constructed; later updates have to be
     * assigned here, and the setter notifies BR.progress so the percent, value and visibility
     * getters that list "progress" are recomputed.
     */
    @IgnoredOnParcel
    @get:Bindable
    override var progress: Progress? = ProgressManager.getInstance().getProgress(file)
        set(value) {
            field = value
            notifyPropertyChanged(BR.progress)
        }

    @Bindable("progress")
    override fun getProgressPercent() = progress?.percent?.toDouble() ?: 0.0

    /**
     * Delegates to the interface implementation; the override exists so the annotation can declare
     * which properties trigger a recompute.
     */
    @Bindable("inProgress", "progress", "existsLocal")
    override fun getProgressVisibility() = super.getProgressVisibility()

    @Bindable("inProgress", "progress", "existsLocal")
    override fun getStatusVisibility(): Int = super.getStatusVisibility()

    @Bindable("existsLocal", "inProgress")
    override fun getPendingVisibility(): Int = super.getPendingVisibility()

    /**
     * Passes a null context, which resolveFileSource does not use.
     */
    @Bindable("file")
    override fun getFileSource(): FileSource? = resolveFileSource(null)

    /**
     * Only images, GIFs and videos get a FileSource, so folders and every other type yield null.
     */
    override fun resolveFileSource(context: Context?): FileSource? {
        return if (getFileType().isOneOf(
                FileTypeUtils.FileTypes.IMAGE,
                FileTypeUtils.FileTypes.GIF,
                FileTypeUtils.FileTypes.VIDEO
            )
        ) {
            FileSource(file)
        } else {
            null
        }
    }

    @Bindable("extension", "file")
    override fun getFileType(): FileTypeUtils.FileTypes {
        return if (file.isFolder) {
            FileTypeUtils.FileTypes.FOLDER
        } else {
            FileTypeUtils.getFileTypeByExtension(extension)
        }
    }

    @Bindable("progress")
    override fun getProgressValue(): Int {
        return progress?.percent ?: 0
    }

    @Bindable("extension")
    override fun getPlaceholderRes(): Int {
        return FileTypeUtils.getFileTypeIcon(getFileType())
    }

    @Bindable("file")
    fun getFileVisibility() = (!file.isFolder).toVisibleVisibility()
    /**
     * Folders show a calendar icon, pairing with the "created on" label below, while files show
     * the upload icon.
     */
    @Bindable("file")
    fun getUploadIcon(): Int {
        return if (file.isFolder) {
            R.drawable.ic_calendar
        } else {
            R.drawable.ic_upload
        }
    }

    @Bindable("file")
    fun getUploadedLabel(): Int {
        return if (file.isFolder) {
            R.string.created_on
        } else {
            R.string.uploaded_on
        }
    }

    @Bindable("uploaded")
    fun getUploadedText(): String = uploaded?.let { DateUtils.SCDateFormats.DATE_TIME.format(it) }
        ?: App.context.getString(R.string.unknown)

    /**
     * A null size also shows "unknown", not zero.
     */
    @Bindable("size")
    fun getSizeText(): String = size?.formatByteSizeValue() ?: App.context.getString(R.string.unknown)

    /**
     * Rendered as a plain number, so the constructor default of -1 shows up as "-1" when no count
     * was supplied.
     */
    @Bindable("timesDownloaded")
    fun getTimesDownloadedText() = timesDownloaded.toString()

    @Bindable("encrypted")
    fun getEncryptedText() = if (isEncrypted) R.string.yes else R.string.no
    @Bindable("encrypted", "file")
    fun getEncryptedVisibility() = (FeatureUtils.isFeatureEnabled("CLOUD_INFO_ENCRYPTED")
            && !file.isFolder).toVisibleVisibility()

    @Bindable("file", "shareLink")
    fun isShareVisible(): Boolean {
        return getFileVisibility() == View.VISIBLE || getShareLinkVisibility() == View.VISIBLE
    }

    @Bindable("hasShares")
    fun getHasSharesVisibility() = hasShares.toVisibleVisibility()

    @Bindable("existsLocal")
    fun getExistsLocalVisibility() = (!file.isFolder).toVisibleVisibility()

    @Bindable("linkActive")
    fun getLinkStatusText(): Int {
        return if (isLinkActive) R.string.cloud_link_activated else R.string.cloud_link_revoked
    }

    @Bindable("shareLink")
    fun getShareLinkVisibility() = shareLink?.url.isNullOrBlank().toGoneVisibility()

    @Bindable("sharedBy")
    fun getSharedByName() = StringUtils.getBaseUserDisplayName(sharedBy)

    @Bindable("extension", "file")
    fun getTypeLabel(): String = if (file.isFolder) {
        App.context.getString(R.string.folder)
    } else {
        extension.uppercase()
    }

    @Bindable("extension", "file")
    @DrawableRes
    fun getFileIconRes() = FileTypeUtils.getFileTypeIcon(getFileType())

    @Bindable("existsLocal", "inProgress")
    fun getDownloadIcon(): Int {
        return if (!file.isFolder && existsLocal) {
            R.drawable.ic_download_off
        } else if (isInProgress) {
            getDownloadingIcon()
        } else {
            R.drawable.ic_download
        }
    }

    @Bindable("existsLocal", "inProgress")
    fun getOfflineIcon(): Int {
        return if (!file.isFolder && existsLocal) {
            R.drawable.ic_offline_available
        } else if (isInProgress) {
            R.drawable.ic_download
        } else {
            R.drawable.ic_offline_available_off
        }
    }

    @Bindable("existsLocal", "inProgress")
    fun getDownloadText(): Int {
        return if (!file.isFolder && existsLocal) {
            R.string.yes
        } else if (isInProgress) {
            R.string.downloading
        } else {
            R.string.no
        }
    }

    /**
     * Listeners default to no-op lambdas, so layouts can bind them without null checks.
     */
    @IgnoredOnParcel
    var onImageClicked = View.OnClickListener { }

    @IgnoredOnParcel
    var onNameClicked = View.OnClickListener { }

    @IgnoredOnParcel
    var onLinkInfoClicked = View.OnClickListener { }

    @IgnoredOnParcel
    var onOfflineClicked = View.OnClickListener { }

    @IgnoredOnParcel
    var onSaveClicked = View.OnClickListener { }

    @IgnoredOnParcel
    var onSharedByClicked = View.OnClickListener { }

    /**
     * Writes through the public properties and not the backing fields, so each change goes through
     * its delegate. Share link, sharing user, local state and progress are left untouched. A null
     * preview string is stored as an empty string.
     */
    private fun updateFromFile(newFile: File_Room) {
        name = newFile.name
        extension = newFile.ext
        size = newFile.size
        timesDownloaded = newFile.timesDownloaded
        isEncrypted = newFile.isEncrypted
        uploaded = newFile.uploaded
        previewURL = newFile.previewURL
        previewBase64 = newFile.previewBase64 ?: ""
        downloadURL = newFile.downloadURL
    }

    companion object {
        /**
         * Copies the file's metadata straight into the constructor, so updateFromFile is not run
         * on creation. Only listeners passed as non-null replace the no-op defaults.
         */
        fun File_Room.create(
            onImageClicked: View.OnClickListener? = null,
            onNameClicked: View.OnClickListener? = null,
            onLinkInfoClicked: View.OnClickListener? = null,
            onOfflineClicked: View.OnClickListener? = null,
            onSaveClicked: View.OnClickListener? = null,
            onSharedByClicked: View.OnClickListener? = null
        ): FileUIModel {
            // Shares, share link, link state, sharing user, local availability and in-progress
            // state keep their constructor defaults here.
            val result = FileUIModel(
                _file = this,
                _name = name,
                _ext = ext,
                _size = size,
                _timesDownloaded = timesDownloaded,
                _isEncrypted = isEncrypted,
                _uploaded = uploaded,
                _previewURL = previewURL,
                _previewBase64 = previewBase64,
                _downloadURL = downloadURL
            )
            onImageClicked?.let {
                result.onImageClicked = it
            }
            onNameClicked?.let {
                result.onNameClicked = it
            }
            onLinkInfoClicked?.let {
                result.onLinkInfoClicked = it
            }
            onOfflineClicked?.let {
                result.onOfflineClicked = it
            }
            onSaveClicked?.let {
                result.onSaveClicked = it
            }
            onSharedByClicked?.let {
                result.onSharedByClicked = it
            }

            return result
        }
    }
}

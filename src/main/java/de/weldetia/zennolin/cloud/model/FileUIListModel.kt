/*
 * Wraps one File_Room and its row flags as a data-binding observable model for a sorted,
 * selectable file list. Each bindable property is wired through bindDelegateToField to its
 * underscored constructor field and a BR id, and derived getters list those ids in @Bindable so
 * they refresh with them. The list uses compareTo for order, getId, equals and hashCode for
 * identity, and hasContentChanged to decide whether a row is redrawn. buildSubtitle and the
 * companion binding adapters turn the same state into subtitle text. Only constructor fields are
 * parceled, and progress is read again from ProgressManager whenever an instance is created.
 */
package de.weldetia.zennolin.cloud.model

import android.content.Context
import android.widget.TextView
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.BindingAdapter
import de.weldetia.sortedlistbaseadapter.SortedListSelectableBaseElement
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.globals.bindDelegateToField
import de.weldetia.zennolin.globals.ProgressManager
import de.weldetia.zennolin.model.file_transfer.Progress
import de.weldetia.zennolin.other.extensions.appLocale
import de.weldetia.zennolin.other.extensions.isNotTrue
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.room.encrypted.entities.File_Room.Companion.formatFileSize
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.utils.FileTypeUtils
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin_api.model.cloud.File
import de.zennolin.messenger.other.MaterialItemDecorationListItem
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.Locale

/**
 * The constructor parameters are the stored and parceled state; the public delegated properties
 * below read and write them.
 */
@Parcelize
data class FileUIListModel(
    private var _file: File_Room,
    private var _hideMoreButton: Boolean,
    private var _isParent: Boolean = false,
    private var isSelected: Boolean = false,
    private var _isInProgress: Boolean = false,
    private var _isEnabled: Boolean = true,
    private var _existsLocal: Boolean = false,
    private var _chatName: String? = null,
    private var _isSharedFiles: Boolean = false
) : BaseObservable(),
    FileUIModelInterface,
    MaterialItemDecorationListItem,
    SortedListSelectableBaseElement<FileUIListModel, Long> {

    @IgnoredOnParcel
    @get:Bindable
    override var file: File_Room by bindDelegateToField(BR.file, ::_file)

    @IgnoredOnParcel
    @get:Bindable
    var hideMoreButton: Boolean by bindDelegateToField(BR.hideMoreButton, ::_hideMoreButton)

    @IgnoredOnParcel
    @get:Bindable
    var chatName: String? by bindDelegateToField(BR.chatName, ::_chatName)

    @IgnoredOnParcel
    @get:Bindable
    var isParent: Boolean by bindDelegateToField(BR.parent, ::_isParent)

    @IgnoredOnParcel
    @get:Bindable
    override var isInProgress: Boolean by bindDelegateToField(BR.inProgress, ::_isInProgress)

    @IgnoredOnParcel
    @get:Bindable
    var isEnabled: Boolean by bindDelegateToField(BR.enabled, ::_isEnabled)

    @IgnoredOnParcel
    @get:Bindable
    var isSharedFile: Boolean by bindDelegateToField(BR.sharedFiles, ::_isSharedFiles)

    @IgnoredOnParcel
    @get:Bindable
    override var existsLocal: Boolean by bindDelegateToField(BR.existsLocal, ::_existsLocal)

    /**
     * Read once from ProgressManager for the file held at construction; assigning a new file does
     * not refresh it. The setter notifies BR.progress so the percent and visibility getters that
     * depend on it rebind.
     */
    @IgnoredOnParcel
    @get:Bindable
    override var progress: Progress? = ProgressManager.getInstance().getProgress(file)
        set(value) {
            field = value
            notifyPropertyChanged(BR.progress)
        }

    /**
     * Calls the generated data-class copy, which carries over every constructor field and runs the
     * progress initializer again for the new instance.
     */
    override fun copy(): FileUIListModel = copy(_file = file)

    @Bindable(value = ["chatName", "parent"])
    fun getChatNameVisibility(): Int {
        // Passes true when this is a parent row or chatName is null or blank, e.g. chatName "  "
        // is dropped by takeIf, so the check sees null.
        return toGoneVisibility(
            chatName?.takeIf { !isParent && !it.isBlank() } == null
        )
    }

    @get:Bindable(value = ["hideMoreButton", "parent"])
    val moreButtonIcon: Int
        get() {
            // Both flags must allow the button; otherwise zeroInt() is returned in place of a
            // drawable id.
            return if (!hideMoreButton && isParent.isNotTrue()) R.drawable.ic_more_vertical else zeroInt()
        }

    /**
     * These overrides call the interface defaults unchanged; they exist to attach the listed
     * dependency ids so the getters re-run when those properties change.
     */
    @Bindable(value = ["existsLocal", "inProgress"])
    override fun getDownloadVisibility() = super.getDownloadVisibility()

    @Bindable(value = ["inProgress", "progress", "existsLocal"])
    override fun getPendingVisibility() = super.getPendingVisibility()

    @Bindable(value = ["inProgress", "progress", "existsLocal"])
    override fun getProgressVisibility() = super.getProgressVisibility()

    /**
     * Both supertypes declare getId, so the FileUIModelInterface version is named explicitly.
     */
    override fun getId(): Long = super<FileUIModelInterface>.getId()

    /**
     * Falls back to 0.0 when no progress is known; getProgressValue below does the same for the
     * integer form.
     */
    @Bindable(value = ["progress"])
    override fun getProgressPercent(): Double = progress?.percent?.toDouble() ?: 0.0

    override fun getFileType(): FileTypeUtils.FileTypes {
        // The folder check comes first, so a folder with a dotted name never maps to an extension
        // type.
        if (file.isFolder) {
            return FileTypeUtils.FileTypes.FOLDER
        }
        return FileTypeUtils.getFileTypeByExtension(file.ext)
    }

    /**
     * Passes a null context; resolveFileSource does not read it.
     */
    @Bindable(value = ["file"])
    override fun getFileSource(): FileSource? = resolveFileSource(null)

    override fun resolveFileSource(context: Context?): FileSource? {
        return when (getFileType()) {
            FileTypeUtils.FileTypes.IMAGE,
            FileTypeUtils.FileTypes.GIF,
            FileTypeUtils.FileTypes.VIDEO -> {
                // Only image, GIF and video files that have an encryption key get a source; any
                // other type, or a missing key, yields null.
                if (FileUtils.hasEncryptionKey(file)) {
                    FileSource(file)
                } else {
                    null
                }
            }
            else -> null
        }
    }

    @Bindable(value = ["progress"])
    override fun getProgressValue(): Int {
        return progress?.percent ?: 0
    }

    @get:Bindable(value = ["file"])
    val fileName: String
        get() = file.nameWithoutExt

    @Bindable(value = ["file", "parent"])
    fun getFolderIndicatorVisibility(): Int {
        // Folder references count as folders here, but the parent row never shows the indicator.
        return toVisibleVisibility(!isParent &&
                (file.isFolder ||
                        File_Room.isFolderReference(file)))
    }

    @Bindable(value = ["parent", "file"])
    override fun getPlaceholderRes(): Int {
        // The parent row gets the back arrow before the folder check, since the parent entry is
        // also a folder.
        return when {
            isParent -> {
                R.drawable.ic_arrow_back
            }
            file.isFolder -> {
                R.drawable.ic_folder
            }
            else -> {
                FileTypeUtils.getFileTypeIcon(getFileType())
            }
        }
    }

    private fun getExtensionText(context: Context): String {
        return if (isParent.isTrue()) {
            context.getString(R.string.back)
        } else if (!file.isFolder) {
            // Uppercased with the app locale, unlike the rowFileExtension adapter, which uses the
            // device default.
            file.ext.uppercase(context.appLocale)
        } else {
            context.getString(R.string.folder)
        }
    }

    private fun getSizeText(context: Context): String? {
        // Size text is only for folders and folder references that are not the parent row; plain
        // files get null.
        return if (isParent || !(file.isFolder || File_Room.isFolderReference(file))) {
            null
        } else {
            val fileSize = file.size
            // A size of 0 or null on a real folder yields the empty-folder text, while a folder
            // reference with no size yields null.
            if (fileSize != null && fileSize > 0L) {
                file.formatFileSize()
            } else if (file.isFolder) {
                context.getString(R.string.empty_folder)
            } else {
                null
            }
        }
    }

    private fun getChatNameOrDate(context: Context): String? {
        // Outside shared files the chat name is returned even for the parent row; in shared files
        // the upload date replaces it and the parent row gets nothing.
        return if (!isSharedFile) {
            chatName
        } else if (!isParent) {
            file.uploaded?.let { DateUtils.formatRelativeDateTimeLong(context, it) }
        } else {
            null
        }
    }

    override fun hasContentChanged(model: FileUIListModel): Boolean {
        // Selection, enabled state, chat name, hideMoreButton, the shared flag and progress are
        // not compared, so changes to them alone do not count as changed content here.
        return isContentChanged(file, model.file) ||
                isInProgress != model.isInProgress ||
                isParent != model.isParent ||
                existsLocal != model.existsLocal
    }

    override fun setSelected(value: Boolean) {
        // Notifies only on an actual change, so repeated calls with the same value do not trigger
        // a rebind.
        if (isSelected != value) {
            isSelected = value
            notifyPropertyChanged(BR.selected)
        }
    }

    @Bindable
    override fun isSelected(): Boolean = isSelected

    override fun compareTo(other: FileUIListModel): Int {
        // Keep parent
        if (file.isFolder && other.file.isFolder) {
            if (isParent && isParent != other.isParent) return -1
            if (other.isParent && isParent != other.isParent) return 1
        }

        return file.compareTo(other.file)
    }

    // Built from this model's own state; the parameters are not read
    fun buildSubtitle(context: Context, fileUIModel: File_Room, isParent: Boolean, isSharedFiles: Boolean, chatName: String?): String {
        // Joins the non-blank parts with " • ", e.g. a folder row gives "Folder • formatted size •
        // chat name", while a plain file gives "extension • chat name", since files have no size
        // text.
        val builder = StringBuilder()
        getExtensionText(context).takeIf { it.isNotBlank() }?.let { builder.append(it) }

        val sizeText = getSizeText(context)?.takeIf { it.isNotBlank() }

        if (sizeText != null) {
            // The separator is added only after something has already been written, so the
            // subtitle never starts with a bullet.
            if (builder.isNotBlank()) {
                builder.append(" • ")
            }
            builder.append(sizeText)
        }

        val dateTime = getChatNameOrDate(context)?.takeIf { it.isNotBlank() }

        if (dateTime != null) {
            if (builder.isNotBlank()) {
                builder.append(" • ")
            }
            builder.append(dateTime)
        }

        return builder.toString()
    }

    // Also matches the File and File_Room entries this model stands for
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (FileUIListModel::class.java != other.javaClass) {
            // A File matches when its primitive id equals this file's zennolinID; without a
            // zennolinID the answer is false.
            if (File::class.java == other.javaClass) {
                return file.zennolinID?.let { (other as File).getIDPrimitive() == it } ?: false
            }
            if (File_Room::class.java == other.javaClass) {
                val room = other as File_Room
                // The first non-null key on this model decides: serverId, then localId.
                // A missing key on this side falls through to the next, while a missing key on the
                // other side makes the match false.
                file.zennolinID?.let { return it == room.zennolinID }
                return file.id == room.id
            }
            return false
        }
        other as FileUIListModel
        // Two models are equal when their files share the local id; the other flags are ignored.
        return file.id == other.file.id
    }

    /**
     * Hashes the same local id that model-to-model equality compares.
     */
    override fun hashCode(): Int = file.id.hashCode()

    companion object {

        // Compares the fields shown in a row; the ids are not part of it.
        fun isContentChanged(old: File_Room, new: File_Room): Boolean {
            // Any single differing field reports a change; mime goes through the nullable
            // metaData, so two files without metadata compare as equal there.
            return old.isFolder != new.isFolder ||
                    old.isDeleted != new.isDeleted ||
                    old.ext != new.ext ||
                    old.size != new.size ||
                    old.uploaded != new.uploaded ||
                    old.latestFolderContentUpdate != new.latestFolderContentUpdate ||
                    old.name != new.name ||
                    old.metaData?.mime != new.metaData?.mime ||
                    old.isEncrypted != new.isEncrypted ||
                    old.status != new.status ||
                    old.encryptionKeys != new.encryptionKeys
        }

        @JvmStatic
        @BindingAdapter("rowFileChatNameOrDateString")
        fun setChatNameOrDateString(view: TextView, model: FileUIListModel?) {
            // Follows getChatNameOrDate, but a shared parent row gets an empty string instead of
            // null, and a null model sets null text.
            view.text = model?.run {
                if (!isSharedFile) {
                    chatName
                } else if (!isParent) {
                    file.uploaded?.let { DateUtils.formatRelativeDateTimeLong(view.context, it) }
                } else {
                    ""
                }
            }
        }

        @JvmStatic
        @BindingAdapter("rowFileSize")
        fun getFileSize(view: TextView, model: File_Room?) {
            // Works on the File_Room alone, with no parent or folder-reference check; a plain file
            // without a size gets an empty string.
            view.text = model?.let {
                val fileSize = it.size
                if (fileSize != null && fileSize > 0L) {
                    it.formatFileSize()
                } else if (it.isFolder) {
                    view.context.getString(R.string.empty_folder)
                } else {
                    ""
                }
            }
        }

        @JvmStatic
        @BindingAdapter("rowFileExtension")
        fun getFileExtensionOrFolder(view: TextView, model: FileUIListModel?) {
            view.text = model?.run {
                if (isParent.isTrue()) {
                    view.context.getString(R.string.back)
                } else if (!file.isFolder) {
                    // Uses the device default locale, so the result can differ from
                    // getExtensionText, which uses the app locale.
                    file.ext.uppercase(Locale.getDefault())
                } else {
                    view.context.getString(R.string.folder)
                }
            }
        }
    }

}

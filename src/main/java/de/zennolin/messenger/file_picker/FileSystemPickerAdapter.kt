/*
 * Backs a RecyclerView file and folder picker whose rows are FileSystemFileFolderModel instances
 * kept in a SortedList, starting with the storage categories returned for the type filter. A row
 * click pushes its model onto the FileSystemPickerPathAdapter, whose navigation callback leads to
 * navigateTo. navigateTo replaces the list with that model's children, or with the root categories
 * for null, and then tells the OnNavigateListener. The path adapter is the shared state: refresh
 * reloads its last element and canGoUp pops it. On Android 11 or later, a storage category that
 * needs all-files access sends the user to the system permission screen instead of opening.
 */
package de.zennolin.messenger.file_picker

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback
import de.weldetia.konapp.R
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.sortedlistbaseadapter.base.StringIdentifierBaseAdapter
import de.weldetia.zennolin.databinding.FileSelectorRowBinding
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.utils.FileTypeUtils
import de.weldetia.zennolin.utils.FileTypeUtils.FileTypes
import de.weldetia.zennolin_api.APIUtils.ParcelUtils
import de.zennolin.messenger.file_picker.FileSystemPickerPathAdapter.PathElement
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.utils.LocalFileSystemUtils
import de.zennolin.messenger.utils.LocalFileSystemUtils.FolderType
import de.zennolin.messenger.utils.LocalFileSystemUtils.FolderType.FILESYSTEM_EXTERNAL
import de.zennolin.messenger.utils.LocalFileSystemUtils.FolderType.FILESYSTEM_EXTERNAL_DEVICE
import de.zennolin.messenger.utils.LocalFileSystemUtils.FolderType.FILESYSTEM_EXTERNAL_PERMISSION_REQUIRED
import de.zennolin.messenger.utils.LocalFileSystemUtils.FolderType.FILESYSTEM_INTERNAL
import de.zennolin.messenger.utils.LocalFileSystemUtils.FolderType.MEDIA_STORAGE_AUDIO
import de.zennolin.messenger.utils.LocalFileSystemUtils.FolderType.MEDIA_STORAGE_DOWNLOAD
import de.zennolin.messenger.utils.LocalFileSystemUtils.FolderType.MEDIA_STORAGE_IMAGE
import de.zennolin.messenger.utils.LocalFileSystemUtils.FolderType.MEDIA_STORAGE_VIDEO
import de.zennolin.messenger.utils.LocalFileSystemUtils.LocalFileSystemFileFolder
import de.zennolin.messenger.utils.LocalFileSystemUtils.StorageCategory

/**
 * folderSelector is handed to every model and to each folder's child listing, while filterForType
 * only narrows the root categories in loadRootItems.
 */
class FileSystemPickerAdapter(private val folderSelector: Boolean, val filterForType: FileTypes = FileTypes.NONE) :
    StringIdentifierBaseAdapter<FileSystemPickerAdapter.FileSystemPickerBaseUiModel, FileSystemPickerAdapter.FileSystemElementViewHolder>() {
    /**
     * The identifier is the model id, so rows with the same display name keep distinct identifiers.
     */
    override fun getIdentifier(model: FileSystemPickerBaseUiModel) = model.getId()

    /**
     * Search text is the display name resolved with the application context, so categories with an
     * empty name are searched by their localized label.
     */
    override fun toSearchableString(item: FileSystemPickerBaseUiModel): String = item.getName(App.context)

    /**
     * Assigned at the end of init, after the first root items are loaded; its last element is the
     * folder whose children are on screen.
     */
    var pathAdapter: FileSystemPickerPathAdapter
    /**
     * Whatever the path adapter reports as its last element; refresh treats null, or an element
     * that is not a picker model, as the root.
     */
    val currentPathElement: PathElement?
        get() = pathAdapter.getLastElement()


    /**
     * Cleared whenever the root categories are loaded.
     */
    var lastClicked: FileSystemPickerBaseUiModel? = null

    /**
     * Told after each list replacement in navigateTo or loadRootItems. It is not yet set while
     * init loads the first root items, so that first load notifies no one.
     */
    var navigateListener: OnNavigateListener? = null

    init {
        // Rows are ordered by the models' compareTo, and both sameness checks use equals, which
        // compares ids only.
        initSortedList(
            FileSystemPickerBaseUiModel::class.java,
            SortedList.BatchedCallback(object : SortedListAdapterCallback<FileSystemPickerBaseUiModel>(this) {
                override fun compare(
                    o1: FileSystemPickerBaseUiModel,
                    o2: FileSystemPickerBaseUiModel
                ): Int {
                    return o1.compareTo(o2)
                }

                override fun areContentsTheSame(
                    oldItem: FileSystemPickerBaseUiModel?,
                    newItem: FileSystemPickerBaseUiModel?
                ): Boolean {
                    // Because equals compares ids, two models for the same folder type, path and
                    // name count as unchanged here.
                    return oldItem == newItem
                }

                override fun areItemsTheSame(
                    item1: FileSystemPickerBaseUiModel?,
                    item2: FileSystemPickerBaseUiModel?
                ): Boolean {
                    return item1 == item2
                }
            })
        )

        // Runs before pathAdapter is assigned, which works because loadRootItems never touches it.
        loadRootItems()
        // Navigation requests from the path bar, such as tapping an earlier element, are routed to
        // navigateTo.
        pathAdapter = FileSystemPickerPathAdapter(object : FileSystemPickerPathAdapter.NavigationHandler {
            override fun onNavigate(clickedModel: PathElement?) {
                // Path elements that are not picker models become null, which loads the root
                // categories.
                navigateTo(clickedModel as? FileSystemPickerBaseUiModel)
            }
        })
    }

    private fun loadRootItems() {
        lastClicked = null

        // The root shows one model per storage category, restricted by filterForType.
        val storageCategories = LocalFileSystemUtils.getStorageCategories(filterForType)
        val items: MutableList<FileSystemPickerBaseUiModel> =
            ArrayList(storageCategories.size)
        for (storageCategory in storageCategories) {
            items.add(FileSystemFileFolderModel(storageCategory, folderSelector))
        }
        setItems(items)
        navigateListener?.onNavigate(null)
    }

    /**
     * A single row layout is used, so every position reports the same type.
     */
    override fun getItemViewType(position: Int): Int {
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileSystemElementViewHolder {
        // Inflating through a theme wrapper applies the current theme's default style to the row,
        // independent of the parent's theme.
        val inflater = LayoutInflater.from(
            ContextThemeWrapper(
                parent.context,
                Settings.getInstance().themeSettings.currentThemeObject.defaultStyle
            )
        )
        val binding = FileSelectorRowBinding.inflate(inflater, parent, false)
        // Every holder shares the adapter's actionHandler.
        return FileSystemElementViewHolder(binding, actionHandler)
    }

    /**
     * Reloads the folder at the end of the path, which also repeats the permission check; an empty
     * path or a non-model element reloads the root.
     */
    fun refresh() {
        val lastElement = pathAdapter.getLastElement()
        navigateTo(lastElement as? FileSystemPickerBaseUiModel)
    }

    /**
     * Pops the last path element and returns popElement's result. It changes the path rather than
     * only querying it, and it does not reload the list itself.
     */
    fun canGoUp(): Boolean {
        return pathAdapter.popElement()
    }

    /**
     * Loads the children of clickedModel into the list, or the root categories for null, after the
     * all-files permission check for storage categories.
     */
    fun navigateTo(clickedModel: FileSystemPickerBaseUiModel?) {
        if (clickedModel != null) {
            if (clickedModel is FileSystemFileFolderModel) {
                // check if permission is needed to access selected drive
                val folder = clickedModel.folder
                if (folder is StorageCategory) {
                    // The check covers only categories flagged as needing permission, and only
                    // from Android 11 (API 30), where Environment.isExternalStorageManager exists.
                    if (folder.isPermissionRequired && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // only when access via File API is not allowed
                        if (!Environment.isExternalStorageManager()) {
                            // open system menu to give file access permission
                            val uri = Uri.parse("package:${de.weldetia.zennolin.BuildConfig.APPLICATION_ID}")
                            val activity = App.getCurrentActivity()
                            activity?.startActivity(
                                Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri)
                            )
                            pathAdapter.popElement() // remove wanted item from path
                            // Returning leaves the current list unchanged, so after granting
                            // access the user must open the category again.
                            return
                        }
                    }
                }
            }
            // getChildren may yield an empty list, which simply shows an empty folder.
            setItems(clickedModel.getChildren(App.context))
            // The listener, if set, is told about the folder whose children were just loaded.
            navigateListener?.onNavigate(clickedModel)
            return
        }
        // reached for the root
        loadRootItems()
    }

    /**
     * Binds a model to the data-binding row; the click handler is set once per holder in init,
     * while bind swaps only the model.
     */
    class FileSystemElementViewHolder(
        private val binding: FileSelectorRowBinding,
        actionHandler: ActionHandler,
    ) : BaseViewHolder<FileSystemPickerBaseUiModel>(
        binding.root
    ) {
        init {
            binding.actionHandler = actionHandler
        }

        /**
         * isSelected is not used; the row shows only the model's data.
         */
        override fun bind(model: FileSystemPickerBaseUiModel?, isSelected: Boolean) {
            binding.uiModel = model
        }

        override fun unbind() {

        }

        interface ActionHandler {
            fun onItemClick(clickedModel: FileSystemPickerBaseUiModel?)
        }
    }

    /**
     * Declared after init, so it is initialized after the first root load; onCreateViewHolder,
     * which reads it, is called by RecyclerView only after construction.
     */
    val actionHandler: FileSystemElementViewHolder.ActionHandler =
        object : FileSystemElementViewHolder.ActionHandler {
            override fun onItemClick(clickedModel: FileSystemPickerBaseUiModel?) {
                // A click only pushes the model onto the path and ignores null; opening the folder
                // is left to the path adapter.
                if (clickedModel != null)
                    pathAdapter.pushElement(clickedModel)
            }
        }

    /**
     * Contract for a picker row: identity comes from its getId string and ordering from compareTo.
     * A row can also list its children and supply the icon, priority, type and labels shown for
     * it.
     */
    interface FileSystemPickerBaseUiModel : SortedListBaseElement<FileSystemPickerBaseUiModel, String>,
        PathElement {

        /**
         * Equality is by id only; the argument is cast to this interface, so it must be a picker
         * model.
         */
        fun idEquals(other: Any?): Boolean {
            return getId() == (other as FileSystemPickerBaseUiModel).getId()
        }

        /**
         * Consistent with idEquals, so equal ids give equal hash codes.
         */
        fun idHashCode(): Int {
            return getId().hashCode()
        }

        override fun getName(context: Context): String

        fun getChildren(context: Context): List<FileSystemPickerBaseUiModel>

        @get:DrawableRes
        val iconRes: Int

        /**
         * Coarse sort key compared before names or category order; lower values sort first.
         */
        val priority: Int

        /**
         * Always true, so the sorted list redraws a matching row on every replacement.
         */
        override fun hasContentChanged(model: FileSystemPickerBaseUiModel): Boolean {
            return true
        }


        /**
         * Get the [LocalFileSystemUtils.FolderType] of the underlying element.
         *
         * @return the [LocalFileSystemUtils.FolderType]
         */
        fun getType(): FolderType

        /**
         * Get a label for each item type (media category, file etc.)
         *
         * @param context the context used to resolve the label
         * @return the item type label
         */
        fun getTypeLabel(context: Context): String
    }

    /**
     * Wraps one LocalFileSystemFileFolder, which is either a storage category at the root or a
     * file or folder inside one. fileType defaults to FOLDER for folders and otherwise to the type
     * derived from the file name.
     */
    class FileSystemFileFolderModel(
        val folder: LocalFileSystemFileFolder,
        val folderSelector: Boolean,
        fileType: FileTypes = if (folder.isFolder) FileTypes.FOLDER else FileTypeUtils.getFileTypeOfName(
            folder.name
        )
    ) :
        FileSystemPickerBaseUiModel {
        val fileType: FileTypes

        init {
            this.fileType = fileType
        }

        override fun getChildren(context: Context): List<FileSystemPickerBaseUiModel> {
            // A null child listing becomes an empty list, and folderSelector is passed on to each
            // child model.
            val children = folder.getChildren(context, folderSelector) ?: return emptyList()
            val fileSystemFileFolderModels: MutableList<FileSystemPickerBaseUiModel> =
                ArrayList(children.size)
            for (file: LocalFileSystemFileFolder in children) {
                fileSystemFileFolderModels.add(FileSystemFileFolderModel(file, folderSelector))
            }
            return fileSystemFileFolderModels
        }

        override fun getId(): String {
            // Concatenates folder type, path and name with no separator, e.g. path "/a/" and name
            // "b" give the type text followed by "/a/b"; equality, hashing and the adapter
            // identifier all rely on it.
            return "${folder.folderType}${folder.path}${folder.name}"
        }

        override fun getName(context: Context): String {
            // Only an empty name falls back to a label chosen by folder type.
            return if (folder.name.isNotEmpty()) {
                folder.name
            }
            else {
                context.getString(
                    when (folder.folderType) {
                        MEDIA_STORAGE_AUDIO ->
                            R.string.audio

                        MEDIA_STORAGE_DOWNLOAD ->
                            R.string.downloads

                        MEDIA_STORAGE_IMAGE ->
                            R.string.images

                        MEDIA_STORAGE_VIDEO ->
                            R.string.videos

                        FILESYSTEM_INTERNAL ->
                            R.string.app_container

                        FILESYSTEM_EXTERNAL ->
                            R.string.internal_storage
                        FILESYSTEM_EXTERNAL_PERMISSION_REQUIRED ->
                            R.string.internal_storage

                        FILESYSTEM_EXTERNAL_DEVICE ->
                            R.string.external_medium
                    }
                )
            }
        }

        @get:DrawableRes
        override val iconRes: Int
            get() {
                // Plain folders keep this icon.
                @DrawableRes
                var icon = R.drawable.ic_folder
                // Categories get an icon by folder type; other entries that are not folders get
                // their file-type icon, and folders keep ic_folder.
                if (folder is StorageCategory) {
                    // Unlike getName, this when has an else, which catches FILESYSTEM_INTERNAL and
                    // keeps the folder icon.
                    icon = when (folder.folderType) {
                        MEDIA_STORAGE_AUDIO ->
                            R.drawable.ic_file_audio

                        MEDIA_STORAGE_DOWNLOAD ->
                            R.drawable.ic_download

                        MEDIA_STORAGE_IMAGE ->
                            R.drawable.ic_image

                        MEDIA_STORAGE_VIDEO ->
                            R.drawable.ic_file_video

                        FILESYSTEM_EXTERNAL -> {
                            R.drawable.ic_smartphone
                        }

                        FILESYSTEM_EXTERNAL_PERMISSION_REQUIRED -> {
                            R.drawable.ic_smartphone
                        }

                        FILESYSTEM_EXTERNAL_DEVICE ->
                            R.drawable.ic_save

                        else ->
                            icon
                    }
                } else if (fileType !== FileTypes.FOLDER) icon = FileTypeUtils.getFileTypeIcon(fileType)
                return icon
            }

        override val priority: Int
            get() = if (folder.isFolder) 1000 else 1001

        /**
         * Null sorts first, since this returns 1 against it. Different priorities compare by
         * priority, e.g. a folder at 1000 against a file at 1001 gives a negative result. Equal
         * priorities compare categories by FolderType order and other entries by name ignoring
         * case, so "a.txt" comes before "B.txt".
         */
        override fun compareTo(other: FileSystemPickerBaseUiModel?): Int {
            if (other == null)
                return 1
            if (other is FileSystemFileFolderModel)
                if (priority == other.priority) {
                    return if (folder is StorageCategory)
                        // Category order follows the FolderType enum ordinal, so reordering that
                        // enum reorders the root list.
                        compareValues(folder.folderType.ordinal, other.folder.folderType.ordinal)
                    else folder.name.compareTo(other.folder.name, ignoreCase = true)
                }
            // Reached for different priorities, or when other is another model type.
            return Integer.compare(priority, other.priority)
        }

        override fun getType(): FolderType {
            return folder.folderType
        }

        override fun getTypeLabel(context: Context): String {
            // Media categories are labelled as a category, other storage categories as a storage
            // device, and non-category entries by their file type name.
            return if (folder is StorageCategory) {
                @StringRes var label = R.string.storage_device
                label = when (folder.folderType) {
                    MEDIA_STORAGE_AUDIO,
                    MEDIA_STORAGE_DOWNLOAD,
                    MEDIA_STORAGE_IMAGE,
                    MEDIA_STORAGE_VIDEO -> {
                        R.string.category
                    }

                    else -> label
                }
                context.getString(label)
            } else FileTypeUtils.getFileTypeName(context, fileType)

        }

        override fun copy(): FileSystemPickerBaseUiModel {
            // fileType is not passed, so the copy recomputes it from the folder.
            return FileSystemFileFolderModel(folder, folderSelector)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes folder then folderSelector; the Parcel constructor reads them in that order,
            // and fileType is recomputed there rather than stored.
            ParcelUtils.writeParcelable(folder, flags, dest)
            ParcelUtils.writeBoolean(folderSelector, dest)
        }

        override fun equals(other: Any?): Boolean {
            // Two models are equal when their ids match, even if folderSelector differs.
            return idEquals(other)
        }

        override fun hashCode(): Int {
            return idHashCode()
        }

        /**
         * The read order here must match the write order in writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            ParcelUtils.readParcelable<Parcelable>(parcel) as LocalFileSystemFileFolder,
            ParcelUtils.readBoolean(
                parcel
            )
        )

        /**
         * Named CREATOR so it is exposed as the static CREATOR field that Android's Parcelable
         * lookup requires.
         */
        companion object CREATOR : Parcelable.Creator<FileSystemFileFolderModel?> {
            override fun createFromParcel(parcel: Parcel): FileSystemFileFolderModel {
                return FileSystemFileFolderModel(parcel)
            }

            // Creates a null-filled array of the requested size.
            override fun newArray(size: Int): Array<FileSystemFileFolderModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Called after the list is replaced; target is the folder whose children are shown, or null
     * for the root categories.
     */
    interface OnNavigateListener {
        fun onNavigate(target: FileSystemPickerBaseUiModel?)
    }
}

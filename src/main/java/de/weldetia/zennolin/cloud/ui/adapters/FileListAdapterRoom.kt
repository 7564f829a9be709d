package de.weldetia.zennolin.cloud.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import com.wynneplaga.materialScrollBar2.inidicators.AlphabeticIndicator
import de.weldetia.zennolin.R
import de.weldetia.zennolin.adapter.MainListAdapter
import de.weldetia.zennolin.chats.common.repository.ChatRepository
import de.weldetia.zennolin.cloud.model.FileUIListModel
import de.weldetia.zennolin.cloud.model.FileUIViewHolder
import de.weldetia.zennolin.cloud.viewmodel.CloudFilesViewModel
import de.weldetia.zennolin.coroutines.launchIn
import de.weldetia.zennolin.databinding.RowFilesBinding
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.extensions.peekStack
import de.weldetia.zennolin.model.enums.ChannelType
import de.weldetia.zennolin.repository.loading.lazy.FileLazyLoader
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.model.enums.ChatType
import de.jalvirio.zennolin.stashlog.logError
import kotlinx.coroutines.flow.first
import java.util.ArrayList
import java.util.Stack

class FileListAdapterRoom(
    private val lifecycleOwner: LifecycleOwner,
    private var hideDetails: Boolean,
    private val lazyLoader: FileLazyLoader,
    isMoveMode: Boolean = false,
    private val sharedFiles: Boolean = false
) : MainListAdapter<FileUIListModel, FileUIViewHolder>(null, FileUIListModel::class.java),
    AlphabeticIndicator.INameableAdapter {

    /**
     * An interface to which the [Activity] which is using this is listening to.
     */
    interface FilesClickListener {
        /**
         * Handles a click on a [FileUIListModel]
         */
        fun onItemClick(data: FileUIListModel, index: Int)

        /**
         * Handles a long click on the [FileUIListModel]
         */
        fun onItemLongClick(data: FileUIListModel, index: Int): Boolean

        /**
         * Called after the active folder changed to the given folder.
         */
        fun onFolderChanged(folder: FileUIListModel)
    }

    /**
     * The click-listener, which this adapter will call on a successful file click.
     */
    var clickListener: FilesClickListener? = null

    /**
     * A callback which is called with the clicked view and its model.
     */
    var menuClickCallback: ((View, FileUIListModel) -> Unit)? = null

    /**
     * A stack containing all folders this adapter has opened.
     */
    private val folderHistory = Stack<FileUIListModel>()

    /**
     * Is this adapter in move-mode?
     */
    private var moveMode: Boolean = false

    /**
     * Is a multi select of this adapter's items running?
     */
    var isMultiSelectActive: Boolean = false

    init {
        moveMode = isMoveMode
        viewHolderClicks = object : ViewHolderClicks {
            override fun onItemClickAt(caller: View, key: Int, index: Int) {
                menuClickCallback?.let {
                    getItem(index)?.let { model ->
                        it(caller, model)
                    }
                }
            }

            override fun onItemDoubleClickAt(caller: View, key: Int, index: Int) {
                // In move mode a plain click does nothing; folders are only entered by long click
                // there.
                if (moveMode) return

                clickListener?.let {
                    getItem(index)?.let { model ->
                        it.onItemClick(model, index)
                    }
                }
            }

            override fun onItemLongClickAt(caller: View, key: Int, index: Int) {
                val model = getItem(index) ?: return
                // Outside move mode the listener decides: if it returns true the long click is
                // consumed and no folder opens. With no listener the folder opens. In move mode a
                // long click always opens a folder.
                var selected =
                    if (!moveMode)
                        !(clickListener?.onItemLongClick(model, index) ?: false)
                    else
                        true

                if (selected && model.fileRoom.isFolder)
                    openFolder(model)
            }
        }

        // The root folder is pushed once here and never popped by the navigation code, so the
        // history is never empty and currentFolder can always peek.
        folderHistory.push(FileUIListModel(CloudFilesViewModel.createRootFolder(), hideDetails || moveMode))
    }

    /**
     * Helper-Method which maps a [File_Room] to a [FileUIListModel]
     */
    private fun File_Room.toModel(): FileUIListModel {
        val chatType = ChatType.findByKey(fileType.text)
        val hideMoreButton = hideDetails || moveMode
        val isSelectable = isSelectable(this)
        val isSelected = isIdSelected(id)
        val model = FileUIListModel(this, hideMoreButton,
            isSelected = isSelected,
            _isEnabled = isSelectable,
            _isSharedFiles = sharedFiles
        )
        // The chat name is filled in asynchronously, so the model is returned and may be shown
        // before chatName is set.
        launchIn {
            // Use the locally cached chat if it is available
            ChatDataManager.INSTANCE.getChatLocal(typeID, chatType)?.let { chatLocal ->
                model.chatName = StringUtils.getChatDisplayNameOf(chatLocal)
                // A locally cached chat wins, and the repository is not queried at all.
                return@launchIn
            }
            // Otherwise fetch the chat from the repository
            ChatRepository.getChatFlow(typeID, chatType, DataHolder.CallSource.BACKGROUND)?.let { chatFlow ->
                chatFlow.first()?.value?.let { chat ->
                    val chatname = StringBuilder()
                    if (chat is Channel_Room) {
                        // A prefix is only added for channels whose kind maps to a known
                        // ChannelType; other chats get only their name.
                        ChannelType.findByKey(chat.channelType)?.prefix?.let {
                            chatname.append(it)
                        }
                    }
                    chatname.append(chat.name)
                    model.chatName = chatname.toString()
                }
            }
        }
        return model
    }

    /**
     * Helper-Method which maps a list of [File_Room]s to a list of [FileUIListModel]s.
     */
    private fun toModels(models: Collection<File_Room>): List<FileUIListModel> {
        val result: MutableList<FileUIListModel> = ArrayList(models.size)
        for (fileRoom in models) result.add(fileRoom.toModel())
        return result
    }

    /**
     * Navigates to the given folder, as if the user navigated to this folder.
     * Performs a few sanity-checks. This is required to handle jumps properly.
     */
    private fun navigateTo(folder: FileUIListModel, isJump: Boolean) {
        // We already navigated to the folder, just go back in the history instead of forward
        if (folderHistory.contains(folder)){
            // Reached when going back to a folder already in the history. A normal open pops
            // exactly one entry, the step up to the parent. A jump leaves the stack as it is, so
            // the caller has to trim it first, as removeDeletedFolders does.
            if (!isJump)
                folderHistory.pop()
            clearAll()
            if (!isRootFolder)
                // The root has no parent row. Every other folder lists its parent as the first
                // item.
                addItem(parentFolder)
        } else {
            // A jump can only target a folder already in the history. Otherwise the call is logged
            // and the adapter stays unchanged.
            if (isJump) {
                this@FileListAdapterRoom.logError("Can't handle a jump when the folder is not in history.")
                return
            }
            // The action is coming from a normal folder open-action. Push the folder to the history
            currentFolder.isParent = true
            clearAll()
            addItem(currentFolder)
            folderHistory.push(folder)
        }
    }

    /**
     * Sets the [enable]d-state of the top-folder entry.
     */
    private fun setTopFolderEnabled(enable: Boolean) {
        // With only the root in the history there is no parent row to change.
        if (folderHistory.size < 2) return
        parentFolder?.isEnabled = enable
    }

    /**
     * Determines whether the given [file] is selectable.
     */
    private fun isSelectable(file: File_Room, isSelected: Boolean = isIdSelected(file.id)): Boolean {
        // Outside move mode everything is selectable. In move mode only unselected folders are, so
        // the files being moved cannot be chosen as their own target.
        return !moveMode || !isSelected && file.isFolder
    }

    /**
     * Compares the given [model1] to the given [model2].
     */
    override fun compareItems(model1: FileUIListModel, model2: FileUIListModel): Int {
        return model1.compareTo(model2)
    }

    /**
     * Disables the move-mode on this adapter.
     */
    fun disableMoveMode() {
        if (!moveMode) return
        moveMode = false
        for (item in allItems) {
            item.hideMoreButton = hideDetails
            item.isEnabled = true
            item.hideMoreButton = hideDetails
        }
        clearSelection()
    }

    /**
     * Enables the move mode for this adapter.
     * @param filesToMove The files which should be moved by this adapter.
     */
    fun enableMoveMode(filesToMove: List<Long>) {
        if (moveMode) return
        moveMode = true
        for (id in filesToMove) {
            // The selection has to be set before the loop below, because isSelectable reads it.
            selectId(id)
        }
        for (item in allItems) {
            item.hideMoreButton = true
            item.isEnabled = isSelectable(item.fileRoom)
        }
    }

    /**
     * Gets the name of this model
     */
    override fun toSearchableString(model: FileUIListModel): String {
        return model.fileRoom.name
    }

    val currentFolder: FileUIListModel
        get() = folderHistory.peek()
    val parentFolder: FileUIListModel?
        get() = folderHistory.peekStack(1)

    /**
     * Removes the given [deletedFolders] from the folder history and reopens the current folder.
     * @return true, if anything changed.
     */
    fun removeDeletedFolders(deletedFolders: Collection<File_Room>): Boolean {
        var changed = false
        for (fileRoom in toModels(deletedFolders)) {
            // Stack.search gives the 1-based distance from the top, or -1 if the folder is absent.
            // Popping that many entries removes the deleted folder and everything opened inside
            // it. Example: with history root, A, B, C, deleting B gives 2, so C and B are popped
            // and A becomes current.
            val index = folderHistory.search(fileRoom)
            if (index > 0) {
                for (i in 0 until index)
                    folderHistory.pop()
                changed = true
            }
        }
        if (changed) {
            // Reopening as a jump rebuilds the listing of the new top without popping it again.
            openFolder(currentFolder, true)
        }
        return changed
    }

    /**
     * returns, whether we are able to navigate up, or not.
     */
    fun canNavigateUp(): Boolean {
        // In the root any item allows navigating up. Elsewhere the first item is the parent row,
        // so more than one item is needed.
        return if (isRootFolder)
            !isDataEmpty()
        else
            itemCount > 1
    }

    /**
     * Adds the given [files] to this adapter.
     */
    fun addFiles(files: Collection<File_Room>) {
        // This replaces the current items instead of adding to them, so the parent row added by
        // navigateTo has to be part of the given files or it is lost.
        super.setItems(toModels(files))
    }

    /**
     * Determines whether the given folder is inside the history path of files, which the user has navigated to.
     */
    fun isInHistory(folder: FileUIListModel) = folderHistory.contains(folder)

    /**
     * Is the item in the given position currently selected?
     */
    fun isItemSelected(position: Int): Boolean {
        return getItem(position)?.let { isIdSelected(it.id) } ?: false
    }

    /**
     * Is this adapter currently in move-mode?
     */
    fun isMoveMode(): Boolean {
        return moveMode
    }

    /**
     * Is this the root-folder?
     */
    val isRootFolder: Boolean
        get() = folderHistory == null || currentFolder.id == 0L

    /**
     * Navigates up in this folder hierarchy.
     */
    fun navigateUp() {
        parentFolder?.let { openFolder(it) }
    }

    /**
     * The row layout of this adapter; -1 keeps the default row.
     */
    private var itemLayoutRes: Int = R.layout.row_files

    fun setItemLayoutRes(layoutRes: Int) {
        if (layoutRes != -1) itemLayoutRes = layoutRes
    }

    override fun getItemViewType(position: Int): Int {
        return itemLayoutRes
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): FileUIViewHolder {
        val inflater = LayoutInflater.from(createThemedContext(parent))
        val binding = DataBindingUtil.inflate<RowFilesBinding>(inflater, viewType, parent, false)
        binding.lifecycleOwner = lifecycleOwner
        return FileUIViewHolder(binding, lazyLoader, viewHolderClicks)
    }

    /**
     * Opens the given [folder] in this adapter.
     * @param folder The folder, which should be opened.
     * @param isJump Whether this is a jump to a specific folder, which may be a folder up in the hierarchy.
     */
    fun openFolder(folder: FileUIListModel, isJump: Boolean = false) {
        // A folder that is itself selected, for example one being moved, cannot be opened.
        if (isIdSelected(folder.id)) return
        navigateTo(folder, isJump)
        // On a rejected jump the listener still fires, with the unchanged current folder.
        clickListener?.onFolderChanged(currentFolder)
    }

    /**
     * Sets whether this adapter should hide the details of the file-room.
     */
    fun setHideDetails(hideDetails: Boolean) {
        // Only the parent row's enabled state follows immediately. Other rows pick up hideDetails
        // the next time they are mapped.
        setTopFolderEnabled(!hideDetails)
        this.hideDetails = hideDetails
    }

    fun setItemInProgress(position: Int, isInProgress: Boolean) {
        (getItem(position) as FileUIListModel?)?.isTransferActive = isInProgress
    }

    /**
     * Enables/Disables the [moveMode] for this adapter.
     */
    fun setMoveMode(moveMode: Boolean) {
        this.moveMode = moveMode
    }

    /**
     * Updates this adapter-files with the given [newItems], [updatedItems] and [removedItems].
     */
    fun updateFiles(
        newItems: Collection<File_Room>,
        updatedItems: Collection<File_Room>,
        removedItems: Collection<File_Room>
    ) {
        applyDiff(toModels(newItems), toModels(updatedItems), toModels(removedItems))
    }

    override fun getCharacterForElement(position: Int): Char {
        // This returns the first character of the file name at the position, for the alphabetic
        // scroll indicator. It returns a blank for positions out of range and for empty names.
        if (position >= 0 && position < sortedList.size()) {
            val file = sortedList[position]
            val name = file.fileRoom.name
            return if (name.isNotEmpty()) {
                name[0]
            } else ' '
        }
        return ' '
    }
}

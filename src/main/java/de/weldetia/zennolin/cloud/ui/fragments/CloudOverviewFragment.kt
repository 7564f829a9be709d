/*
 * Shows the writable cloud file pages in a pager and drives selection, file opening, uploads,
 * folder creation and transfer feedback for them. setupView builds one multi-select mode per page
 * and hooks each row's menu to an action sheet, and loadPage attaches the view model observers
 * once. Uploads start at the FAB menu, go through the camera or file picker callbacks into
 * MultiSelectActivity, and come back in onMultiSelectResult, which hands them to UploadService.
 * Transfer events from the event bus update the matching row on the UI thread and add or remove
 * tags in uploadTags and downloadTags. Those two lists decide which of the two shared snackbars is
 * visible and when a completion message replaces it.
 */
package de.weldetia.zennolin.cloud.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ActionMode
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.R
import de.weldetia.zennolin.actionmode.MultiSelectActionMode
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.api_manager.FileTransferManager
import de.weldetia.zennolin.cloud.actions.CloudFileActions
import de.weldetia.zennolin.cloud.model.FileUIListModel
import de.weldetia.zennolin.cloud.model.FileUIModelInterface
import de.weldetia.zennolin.cloud.model.StorageType
import de.weldetia.zennolin.cloud.ui.adapters.FileListAdapterRoom
import de.weldetia.zennolin.cloud.ui.bottom_sheets.FileStorageUploadOptionsMenu
import de.weldetia.zennolin.cloud.viewmodel.CloudFileViewModel
import de.weldetia.zennolin.cloud.viewmodel.CloudFilesViewModel
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.customs.bottom_sheet.SingleActionsItemBottomSheet
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.extensions.createSnackbarRes
import de.weldetia.zennolin.extensions.setSnackbarText
import de.weldetia.zennolin.extensions.showLongToastRes
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface
import de.weldetia.zennolin.model.enums.TransferType
import de.weldetia.zennolin.globals.ProgressManager
import de.weldetia.zennolin.model.file_transfer.ProgressManagerEvents
import de.weldetia.zennolin.other.extensions.isUnsetLong
import de.weldetia.zennolin.other.extensions.isOneOf
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.utils.ComponentUtils
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey
import de.weldetia.zennolin_api.model.enums.Type
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.chat.main.attachment.UploadService
import de.zennolin.messenger.core.ui.components.SCTextInputDialog
import de.zennolin.messenger.file_handling.FileTargetData
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import de.zennolin.messenger.media_handling.multi_select.MultiSelectActivity
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFileResult
import de.zennolin.messenger.media_handling.result_receiver.CameraResultReceiver
import de.zennolin.messenger.media_handling.result_receiver.FileResultReceiver
import de.zennolin.messenger.media_handling.result_receiver.launchCamera
import de.zennolin.messenger.media_handling.result_receiver.launchFilePicker
import de.zennolin.messenger.media_handling.result_receiver.registerForCameraResult
import de.zennolin.messenger.media_handling.result_receiver.registerForFileResult
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.delay
import org.apache.commons.lang3.StringUtils
import java.util.Collections

class CloudOverviewFragment : BaseCloudOverviewFragment(), FileResultReceiver, CameraResultReceiver,
    CloudFileActions.CloudFileActionsInterface,
    ComponentUtils.ComponentCallerListener {

    /**
     * The one snackbar shared by all uploads. Dismiss callbacks and cancelUpload set it to null,
     * so the next showUploadSnackBar builds a fresh one.
     */
    private var uploadSnackBar: Snackbar? = null
    /**
     * The one snackbar shared by all downloads. showSnackBar only changes its text while it
     * exists, so two downloads never stack two bars.
     */
    private var downloadSnackBar: Snackbar? = null

    /**
     * Holds the item sheet that is open, so onFilesLoaded and onLocalAvailabilityUpdated can
     * refresh its item. It is cleared when the sheet is dismissed.
     */
    private var actionSheet: SingleActionsItemBottomSheet<FileUIModelInterface>? = null

    override val itemLayoutRes: Int = R.layout.row_files

    override val isReadOnly: Boolean = false


    /**
     * The camera launcher is stored in intentLauncher. The file launcher, whose input is a String,
     * is stored in permissionLauncher. Go by these accessors, not by the field names.
     */
    override fun setCameraLauncher(launcher: ActivityResultLauncher<Intent>?) {
        intentLauncher = launcher
    }

    override fun getCameraLauncher(): ActivityResultLauncher<Intent>? {
        return intentLauncher
    }

    override fun setFileLauncher(launcher: ActivityResultLauncher<String>?) {
        permissionLauncher = launcher
    }

    override fun getFileLauncher(): ActivityResultLauncher<String>? {
        return permissionLauncher
    }

    /**
     * Only looks up actions that already exist and never creates any, unlike
     * getOrCreateCloudFileActions. A page that has not been set up yet gives null.
     */
    override fun findActions(pos: Int): CloudFileActions? = cloudFileActionsByPage[pos]

    private var permissionLauncher: ActivityResultLauncher<String>? = null
    private var intentLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Holds one CloudFileActions per pager position, created lazily. setupView does not clear this
     * map, although it does clear multiSelectModes.
     */
    private val cloudFileActionsByPage = mutableMapOf<Int, CloudFileActions>()
    /**
     * Tags of running uploads and downloads, in the order the transfers started. The last tag
     * picks which transfer a snackbar describes or cancels. downloadTags is a synchronized list
     * because bus threads and main-thread coroutines both touch it.
     */
    private var uploadTags: MutableList<Any> = mutableListOf()
    private var downloadTags: MutableList<Any> = Collections.synchronizedList(mutableListOf())

    /**
     * Only the snackbars are dismissed here; the tag lists stay. A later finish or cancel event
     * can therefore show a bar again for transfers that are still running.
     */
    override fun onPause() {
        super.onPause()
        downloadSnackBar?.dismiss()
        uploadSnackBar?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Restores a pending move only for the page that is current on resume.
        getCurrentCloudFileActions()?.restorePendingMove()
    }

    // Multi Select
    private fun getMultiSelectMode(): MultiSelectActionMode<FileUIListModel>? =
        getOrCreateMultiSelectMode(currentPagerPosition, getCurrentRoomAdapter())

    /**
     * A mode is built only when the activity supplies a toolbar, the page's actions exist and an
     * adapter is passed. If any of these is missing, it returns null and stores nothing, so a
     * later call with an adapter can still create the mode. A call without an adapter, as from
     * onFilesChanged, can only return a mode that already exists.
     */
    private fun getOrCreateMultiSelectMode(
        position: Int,
        adapter: FileListAdapterRoom? = null
    ): MultiSelectActionMode<FileUIListModel>? {
        if (!multiSelectModes.containsKey(position)) {
            val toolbar = (activity as? ActionBarInterface)?.toolbar
            val actions = getOrCreateCloudFileActions(position)
            val mode = if (toolbar != null && actions != null && adapter != null) {
                MultiSelectActionMode(
                    toolbar, adapter, actions.actionItems
                ).apply {
                    addActionModeListener { onMultiSelectStarted(adapter, it) }
                    addDismissListener { onMultiSelectFinished() }
                }
            } else {
                null
            }

            // The early return happens before storing, so the map never holds a null entry for a
            // position.
            multiSelectModes[position] = mode ?: return null
        }

        return multiSelectModes[position]
    }


    /**
     * The mode parameter is not read. Paging is turned off so the user cannot switch pages while
     * the current adapter's selection is active.
     */
    private fun onMultiSelectStarted(adapter: FileListAdapterRoom?, mode: ActionMode) {
        getCurrentRoomAdapter()?.isMultiSelectActive = true
        enablePaging(false)

        // The selection is split into folders and files because their permissions load
        // separately; items without a server id are skipped.
        adapter?.getSelectedItems()?.let { selected ->
            val folderSelected = mutableListOf<Long>()
            val fileSelected = mutableListOf<Long>()

            for (m in selected) {
                m.file.zennolinID?.let { id ->
                    if (m.file.isFolder) folderSelected.add(id) else fileSelected.add(id)
                }
            }

            // The folder ids and the file ids go out in two calls, folders first. For example, two
            // folders 4 and 5 plus a file 9 give selectFiles(true, 4, 5) and then
            // selectFiles(false, 9).
            if (folderSelected.isNotEmpty()) {
                filesViewModel?.selectFiles(true, *folderSelected.toLongArray())
            }

            if (fileSelected.isNotEmpty()) {
                filesViewModel?.selectFiles(false, *fileSelected.toLongArray())
            }
        }
    }

    private fun onMultiSelectFinished() {
        getCurrentRoomAdapter()?.isMultiSelectActive = false

        // The tabs are restored only while the view model is not in selection mode.
        if (!filesViewModel?.isMoveMode().isTrue()) {
            updateTabVisibility()
        }
    }

    /**
     * Registered in the property initializer, so the launcher exists before the fragment is
     * created, as the Activity Result API requires. It delivers the multi-select screen's result
     * to onMultiSelectResult.
     */
    private val multiSelectLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { onMultiSelectResult(it) }

    /**
     * Multi-select modes keyed by pager position. Each one is bound to the adapter it was built
     * with.
     */
    private val multiSelectModes = mutableMapOf<Int, MultiSelectActionMode<FileUIListModel>>()

    private fun getCurrentCloudFileActions(): CloudFileActions? {
        return getOrCreateCloudFileActions(currentPagerPosition)
    }


    /**
     * Sets up the multi select modes and the menu callbacks of the list items.
     */
    override fun setupView(view: View, context: Context) {
        // The modes hold the adapters of the previous view, which setupView replaces.
        multiSelectModes.clear()
        // roomAdapters is read after the super call returns, so the modes and menu callbacks below
        // use this view's adapters.
        super.setupView(view, context)

        // For each page index i, a mode is created at once, and the row menu opens the action
        // sheet anchored at the tapped view v.
        roomAdapters
            .forEachIndexed { i, adapter ->
                getOrCreateMultiSelectMode(i, adapter)
                adapter.menuClickCallback = { v, model ->
                    this.showItemActionSheet(
                        this@CloudOverviewFragment,
                        context,
                        view,
                        v,
                        model
                    )
                }
            }

        // The result receivers are tied to viewLifecycleOwner. If the fragment has no activity at
        // this point, they are not registered.
        activity?.let {
            registerForCameraResult(it, viewLifecycleOwner)
            registerForFileResult(it, viewLifecycleOwner)
        }
    }

    /**
     * Returns early for a page that is already loaded. The observers below are registered only on
     * the first load that finds none on the current folder data, so pagerPos captured in
     * onFilesChanged is the page of that first load.
     */
    override fun loadPage(pagerPos: Int) {
        if (!isPageNotLoaded(pagerPos)) return

        super.loadPage(pagerPos)

        // The hasObservers check keeps later page loads from adding a second set of observers to
        // the same LiveData.
        if (filesViewModel?.getCurrentFolderData()?.hasObservers().isTrue()) return
        filesViewModel?.let { viewModel ->
            viewModel.getCurrentFolderData().observe(viewLifecycleOwner) { room ->
                onRoomChanged(viewModel, this, room)
            }

            viewModel.getSelectedFiles().observe(viewLifecycleOwner) { files ->
                onFilesChanged(this, viewModel, pagerPos, files)
            }

            // The move mode value arrives as loading. True disables paging; false restores the
            // tabs.
            viewModel.getMoveMode().observe(viewLifecycleOwner) { loading ->
                onLoadingChanged(this, loading)
            }
        }
    }

    /**
     * Does nothing unless a file is selected and move mode is on. The move button is enabled only
     * when the folder on screen is not the first selected file's parent. For example, a file with
     * parentID 7 disables it while folder 7 is shown and enables it in folder 9.
     */
    private fun onRoomChanged(viewModel: CloudFilesViewModel, fragment: CloudOverviewFragment, room: File_Room) {
        val first = viewModel.getSelectedFiles().value?.firstOrNull() ?: return
        if (viewModel.isMoveMode()) {
            fragment.getCurrentCloudFileActions()?.setMoveButtonEnabled(first.file.parentID != room.zennolinID)
        }
    }

    /**
     * In move mode the rows of the selected ids are highlighted and multi-select selection is
     * switched off; outside move mode the highlight is cleared and selection is switched on. A
     * null list in move mode returns before the selection flag is touched.
     */
    private fun onFilesChanged(
        fragment: CloudOverviewFragment,
        viewModel: CloudFilesViewModel,
        position: Int,
        files: List<FileUIModelInterface>?
    ) {
        val adapter = fragment.getCurrentRoomAdapter() ?: return
        val selectionMode = viewModel.isMoveMode()
        if (selectionMode) {
            if (files == null) return
            adapter.selectIds(files.map { it.id })
        } else {
            adapter.clearSelection()
        }
        fragment.getOrCreateMultiSelectMode(position)?.setSelectionEnabled(!selectionMode)
    }

    /**
     * The action bar is attached again after every change, so its menu follows the new mode.
     */
    private fun onLoadingChanged(fragment: CloudOverviewFragment, loading: Boolean) {
        if (loading) {
            fragment.enablePaging(false)
        } else {
            fragment.updateTabVisibility()
        }
        (fragment.activity as? FragmentActivityInterface)?.let {
            fragment.onActionBarAttached(it)
        }
    }

    /**
     * Sets maxSelectable to the loaded row count. If an item sheet is open, its file is replaced
     * by the reloaded row with the same id; if that row is no longer in the data, the sheet keeps
     * its old file.
     */
    override fun onFilesLoaded(
        pagerPosition: Int,
        adapter: FileListAdapterRoom,
        files: Resource<ChangeableCollection<File_Room>>
    ) {
        super.onFilesLoaded(pagerPosition, adapter, files)
        getCurrentCloudFileActions()?.maxSelectable = adapter.itemCount
        getMultiSelectMode()?.updateMenuItemVisibility()

        val sheet = actionSheet ?: return
        val items = files.data?.allData ?: return
        items.firstOrNull { it.id == sheet.item.id }?.let { room ->
            sheet.item.file = room
        }
    }

    /**
     * Updates the open sheet only when its item's file id matches fileID; other updates leave the
     * sheet alone.
     */
    override fun onLocalAvailabilityUpdated(fileID: Long, isOfflineAvailable: Boolean) {
        super.onLocalAvailabilityUpdated(fileID, isOfflineAvailable)
        val sheet = actionSheet ?: return
        if (sheet.item.file.id != fileID) return
        sheet.item.setDownloadable(isOfflineAvailable)
    }


    /**
     * Returns null without caching when the page has no storage type, the activity is not a
     * BaseActivity or filesViewModel is null. The initial count comes from the current adapter, or
     * 1 without one, even when building for another page; onFilesLoaded later overwrites it
     * through maxSelectable.
     */
    private fun getOrCreateCloudFileActions(pagerPos: Int): CloudFileActions? {
        if (!cloudFileActionsByPage.containsKey(pagerPos)) {
            val storageType = getStorageType(pagerPos) ?: return null
            val baseActivity = activity as? BaseActivity ?: return null
            cloudFileActionsByPage[pagerPos] =
                CloudFileActions(
                    getBottomContainer(),
                    baseActivity,
                    fileViewModel,
                    filesViewModel ?: return null,
                    storageType,
                    getCurrentRoomAdapter()?.itemCount ?: 1,
                    pagerPos
                )
        }

        return cloudFileActionsByPage[pagerPos]

    }


    fun getMenuResId() = -1

    fun isOfflineModeSupported() = true

    fun isSearchable() = true

    fun isFabEnabled() = true

    /**
     * Plain clicks are ignored while multi-select is active and on disabled rows. Otherwise the
     * row is marked selected in the adapter.
     */
    override fun onItemClick(model: FileUIListModel, position: Int) {
        if (getCurrentRoomAdapter()?.isMultiSelectActive.isTrue()) return
        if (!model.isEnabled) return
        getCurrentRoomAdapter()?.setItemSelected(model)
    }

    /**
     * Returns true when the press is used. In multi-select it toggles the row, a row already in
     * progress swallows it, and a file is opened. Folders fall through to false.
     */
    override fun onItemLongClick(model: FileUIListModel, position: Int): Boolean {
        val adapter = getCurrentRoomAdapter()
        if (adapter?.isMultiSelectActive.isTrue()) {
            if (!model.isEnabled) return true
            getCurrentRoomAdapter()?.setItemSelected(model)
            return true
        }

        if (model.isInProgress) return true

        FileSource(model.file).let {
            if (!it.properties.isFolder) {
                // A null key list and an empty key list both count as having no key, and lead to
                // the cannot-decrypt dialog instead of opening the file.
                if (it.properties.isEncrypted && (it.properties.fileEncryptionData?.encryptionKeys
                        ?.isEmpty() == true || it.properties.fileEncryptionData?.encryptionKeys == null)
                ) {
                    // Returns false only when no activity is attached, because then the dialog
                    // cannot be shown.
                    return activity?.let { FileUtils.showCannotDecryptDialog(it, model.file); true } ?: false
                }
                // The row shows progress while the file is prepared. Both listener callbacks clear
                // it through runOnUiThread, and they use the position captured at the press.
                adapter?.setItemInProgress(
                    position,
                    true
                )
                FileUtils.openFile(
                    activity,
                    it,
                    true,
                    object : FileUtils.OpenFileStateListener {
                        override fun onFileReady() {
                            GUIUtils.runOnUiThread(
                                activity
                            ) {
                                adapter?.setItemInProgress(
                                    position,
                                    false
                                )
                            }
                        }

                        override fun onOpenFailure(error: Error?) {
                            GUIUtils.runOnUiThread(
                                activity
                            ) { adapter?.setItemInProgress(position, false) }
                        }

                    }
                )
                return true
            }
        }
        return false

    }

    /**
     * Acts only on RESULT_OK with data. The current folder must have a zennolinID and its storage
     * type must map to a Type; otherwise it returns without uploading anything. All selections go
     * to UploadService in one foreground intent.
     */
    private fun onMultiSelectResult(result: ActivityResult) {
        val data: Intent? = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            val selectedFiles = IntentCompat.getParcelableArrayListExtra(
                data,
                "MULTI_SELECT_RESULT_KEY",
                MultiSelectFileResult::class.java
            ) ?: return

            filesViewModel?.getCurrentFolder()?.let { currentFolder ->
                currentFolder.zennolinID?.let { id ->
                    val storageType = getCurrentStorageType() ?: return
                    val type = storageType.toType() ?: return
                    // The key is non-null only for channel and conversation storage, and every
                    // file in this batch gets the same key.
                    val encryptionKey = getUploadEncryptionKey()

                    // The application context is used, so the started service does not depend on
                    // this fragment's lifetime.
                    ContextCompat.startForegroundService(
                        App.context,
                        UploadService.createMultiFilesIntent(
                            App.context,
                            selectedFiles.map {
                                // Each picked file becomes one upload record carrying the same
                                // type, storage id, target folder id and key, plus its own
                                // provider, name and message text.
                                UploadService.FileUploadData(
                                    it.fileProvider,
                                    type,
                                    storageType.storageID,
                                    id,
                                    it.fileName,
                                    it.messageText,
                                    encryptionKey
                                )
                            },
                            null
                        )
                    )
                }
            }
        }
    }


    /**
     * The Boolean is true in any of three cases: move mode is on, the storage is a chats folder,
     * or uploads are not both allowed and permitted in the current folder. toGoneVisibility turns
     * it into a visibility value.
     */
    fun getFabVisibility() = (filesViewModel?.isMoveMode().isTrue()
            || getCurrentStorageType()?.folderType == StorageType.FolderType.CHATS
            || !(canUploadData && hasUploadPermission()))
        .toGoneVisibility()

    /**
     * False when there is no current folder or it carries no permission.
     */
    private fun hasUploadPermission(): Boolean {
        return filesViewModel?.getCurrentFolder()?.permission?.canUpload.isTrue()
    }


    /**
     * Needs an attached activity and a known storage type, and otherwise does nothing. The action
     * bar is collapsed before the upload options open as a bottom sheet anchored at the FAB.
     */
    override fun configureFab(v: View) {

        val activity = this.activity ?: return
        getCurrentStorageType()?.let { storageType ->
            collapseActionBar()

            val actionListener = object : FileStorageUploadOptionsMenu.ActionListener {
                override fun onCamera() {
                    // The camera target is found from the storage type's Type, so the captured
                    // file is tied to the matching cloud target.
                    this@CloudOverviewFragment.launchCamera(
                        activity,
                        FileTargetData(ComponentUtils.FileTarget.findBy(storageType.toType()))
                    )
                }

                override fun onUpload() {
                    this@CloudOverviewFragment.launchFilePicker()
                }

                override fun onFolder() {
                    // With dismissOnButtonClicked off, the dialog stays open while the folder is
                    // created, so errors can be shown inside it.
                    val dialog = SCTextInputDialog.Builder(
                        title = getString(R.string.title_create_folder),
                        inputHint = getString(R.string.hint_create_folder),
                        positiveText = getString(R.string.bn_create_folder),
                        negativeText = getString(R.string.cancel),
                        dismissOnButtonClicked = false,
                        focusOnShow = true
                    ).build()
                    // Not cancelable, so the user cannot dismiss it while a request is running.
                    dialog.isCancelable = false
                    dialog.positiveListener = SCTextInputDialog.ClickListener { dialog, _ ->
                        val folderType = storageType.toType()
                        // A folder is created only when the storage identifier is set and a chat
                        // type exists; otherwise the dialog shows an unknown-error message.
                        if (!storageType.storageID.isUnsetLong() && folderType != null) {
                            dialog.setProgress(true)
                            // The result is observed with the dialog as lifecycle owner, so
                            // updates stop when the dialog goes away. An error shows its message
                            // and ends the progress; success closes the dialog.
                            filesViewModel?.createFolder(
                                dialog.getText(),
                                folderType,
                                storageType.storageID
                            )?.observe(dialog) { resource ->
                                when {
                                    resource.isError -> {
                                        dialog.setError(
                                            resource.resolveMessage(activity)
                                        )
                                        dialog.setProgress(false)
                                    }
                                    resource.isSuccess -> {
                                        dialog.dismiss()
                                    }
                                    else -> {}
                                }
                            }
                        } else {
                            dialog.setError(getString(R.string.server_short_unknown_error))
                        }
                    }
                    dialog.show(
                        activity.supportFragmentManager,
                        "text-input-dialog"
                    )
                }
            }

            // Whether file import is offered comes from the company setting.
            FileStorageUploadOptionsMenu(
                actionListener = actionListener,
                fileImportEnabled = Settings.getInstance().companySettings.isFileImportEnforced
            ).show(
                context = activity,
                asBottomSheet = true,
                anchor = v
            )
        }
    }

    @Subscribe
    @Synchronized
    fun transactionStart(event: ProgressManagerEvents.ProgressStartedEvent) {
        // Without an adapter the event is dropped before any tag is recorded.
        val adapter = getCurrentRoomAdapter() ?: return
        if (event.progress.transferType == TransferType.UPLOAD) {
            uploadTags.add(event.tag)
            launchMainShortcut {
                val fragment = this@CloudOverviewFragment
                getBottomContainer().postDelayed({
                    if (fragment.uploadTags.contains(event.tag)) {
                        fragment.showUploadSnackBar(event.tag)
                    }
                }, 500L)
            }
            return
        }

        // Only cloud file downloads continue past this point; other downloads are ignored.
        val source = getCloudFileSource(event) ?: return
        downloadTags.add(event.tag)
        launchMainShortcut {
            val fragment = this@CloudOverviewFragment
            val transferManager = FileTransferManager.getInstance()
            // After 500 ms the download bar is shown only if the tag is still tracked and the
            // manager still reports the source as downloading.
            getBottomContainer().postDelayed({
                if (fragment.downloadTags.contains(event.tag)
                    && transferManager.isDownloading(source)
                ) {
                    fragment.showDownloadSnackBar(event.tag, source.properties.name).show()
                }
            }, 500L)


            adapter.findItemById(source.fileID)?.let { model ->
                // The bus delivers on several threads, so a start may arrive after its transfer
                // finished; once the transfer is no longer tracked, the start is stale.
                if ((model.progress?.bytesLoaded ?: 0L) > event.progress.bytesLoaded
                    || ProgressManager.getInstance().getProgress(event.tag) == null) return@launchMainShortcut
                model.isInProgress = !event.progress.isFinished
                model.progress = event.progress
            }
        }
    }

    /**
     * Unwraps a TransferTag to its inner object. A source comes back only for downloads of cloud
     * files, so uploads and every other transfer give null.
     */
    private fun getCloudFileSource(event: ProgressManagerEvents.ProgressEvent): FileSource? {
        val transferObject = (event.tag as? FileTransferManager.TransferTag)?.tag ?: event.tag
        if (transferObject is FileSource
            && event.progress.transferType == TransferType.DOWNLOAD
            && transferObject.fileType == FileType.CLOUD
        ) {
            return transferObject
        }
        return null
    }

    private fun getUploadTransferObject(event: ProgressManagerEvents.ProgressEvent): Any? {
        val transferObject = (event.tag as? FileTransferManager.TransferTag)?.tag ?: event.tag
        return if (event.progress.transferType == TransferType.UPLOAD) transferObject else null
    }

    /**
     * Ignores everything except cloud file downloads and moves the row update to the UI thread.
     */
    @Subscribe
    @Synchronized
    fun transactionProgress(event: ProgressManagerEvents.ProgressChangedEvent) {
        val adapter = getCurrentRoomAdapter() ?: return
        val transferFile = getCloudFileSource(event) ?: return
        GUIUtils.runOnUiThread(
            activity
        ) { onTransactionProgressUi(adapter, transferFile, event) }
    }

    /**
     * Skips a row that is not on the current page. For example, a row already at 600 bytes ignores
     * an event reporting 400 bytes.
     */
    private fun onTransactionProgressUi(
        adapter: FileListAdapterRoom,
        transferFile: FileSource,
        event: ProgressManagerEvents.ProgressChangedEvent
    ) {
        val model = adapter.findItemById(transferFile.fileID)
        if (model != null) {
            // As with a start, a progress that arrives after its transfer finished is stale.
            if ((model.progress?.bytesLoaded ?: 0L) > event.progress.bytesLoaded
                || ProgressManager.getInstance().getProgress(event.tag) == null) return

            model.isInProgress = !event.progress.isFinished
            model.progress = event.progress
        }
    }

    /**
     * An upload tracked in uploadTags only updates the upload bar. Every other event removes its
     * tag from downloadTags, even if it was never added, and resets the row for cloud downloads.
     */
    @Subscribe
    @Synchronized
    fun transactionFinished(event: ProgressManagerEvents.ProgressFinishedEvent) {
        if (event.progress.transferType == TransferType.UPLOAD && uploadTags.contains(event.tag)) {
            val uploadTag = event.tag
            removeAndUpdateUploadSnackBar(uploadTag)
            return
        }

        removeAndUpdateDownloadSnackBar(event.tag)

        val adapter = getCurrentRoomAdapter() ?: return

        val transferFile = getCloudFileSource(event) ?: return
        GUIUtils.runOnUiThread(activity) { onTransactionFinishedUi(adapter, transferFile, event, this) }
    }

    /**
     * The row's progress is cleared unless it is already ahead of the event. For example, a row at
     * 900 bytes ignores a finish reporting 800 bytes.
     */
    private fun onTransactionFinishedUi(
        adapter: FileListAdapterRoom,
        transferFile: FileSource,
        event: ProgressManagerEvents.ProgressFinishedEvent,
        fragment: CloudOverviewFragment
    ) {
        val model = adapter.findItemById(transferFile.fileID)
        if (model != null) {
            val finishedProgress = event.progress.bytesLoaded
            if ((model.progress?.bytesLoaded ?: 0L) > event.progress.bytesLoaded) return
            model.progress = null
            model.isInProgress = false
            fragment.logDebug("transactionProgress ${model.id}, ${model.file.name}: $finishedProgress progress FINISHED")
        }
    }


    /**
     * Each snackbar is dismissed before its list is updated with abort set. For cloud downloads,
     * cancelTransfers is called again with the tag before the row is reset.
     */
    @Subscribe
    @Synchronized
    fun transactionCanceled(event: ProgressManagerEvents.ProgressCanceledEvent) {
        if (event.progress.transferType == TransferType.UPLOAD && uploadTags.contains(event.tag)) {
            uploadSnackBar?.dismiss()
            removeAndUpdateUploadSnackBar(event.tag, true)
            return
        }

        downloadSnackBar?.dismiss()
        removeAndUpdateDownloadSnackBar(event.tag, true)

        val adapter = getCurrentRoomAdapter() ?: return

        val transferFile = getCloudFileSource(event) ?: return
        FileTransferManager.getInstance().cancelTransfers(event.tag)
        GUIUtils.runOnUiThread(activity) { onTransactionCanceledUi(adapter, transferFile, this, event) }
    }

    /**
     * updateFiles runs before the stale check, so the file is refreshed even when the check then
     * returns early.
     */
    private fun onTransactionCanceledUi(
        adapter: FileListAdapterRoom,
        transferFile: FileSource,
        fragment: CloudOverviewFragment,
        event: ProgressManagerEvents.ProgressCanceledEvent
    ) {
        val model = adapter.findItemById(transferFile.fileID)
        if (model != null) {
            fragment.fileViewModel.updateFiles(listOf(model.file))
            val canceledProgress = event.progress.bytesLoaded
            if ((model.progress?.bytesLoaded ?: 0L) > event.progress.bytesLoaded) return

            model.progress = event.progress
            // Sets the loaded bytes back to zero and keeps the total, so the row no longer looks
            // partly downloaded.
            model.progress?.update(0L, model.progress?.totalBytes ?: 0L, true)
            model.setDownloadable(false)
            model.isInProgress = false

            fragment.logDebug("transactionProgress ${model.id}, ${model.file.name}: $canceledProgress progress CANCELED")
        }
    }

    /**
     * The tag is removed at once on the calling thread. If downloads remain, the latest one is
     * shown. If none remain and the call is an abort or the bar is hidden, pending uploads get
     * their bar instead. Otherwise, after 800 ms the bar becomes a short completion message, which
     * hands over to uploads when it is dismissed.
     */
    private fun removeAndUpdateDownloadSnackBar(toRemoveTag: Any, abort: Boolean = false) {
        downloadTags.remove(toRemoveTag)

        launchMainShortcut {
            if (downloadTags.isEmpty()) {
                // When downloadSnackBar is null, this test is false, so the code waits 800 ms. The
                // null-safe calls below then do nothing and no completion message appears.
                if (abort || downloadSnackBar?.isShown() == false) {
                    if (uploadTags.isNotEmpty()) {
                        showUploadSnackBar(uploadTags.last())
                    }
                    return@launchMainShortcut
                }
                delay(800)
            } else {
                showLastDownloadSnackBar()
                return@launchMainShortcut
            }

            // Checked again after the delay, because a new download or a dismissal may have
            // happened during the 800 ms.
            if (downloadTags.isNotEmpty() || downloadSnackBar?.isShown() == false) {
                return@launchMainShortcut
            }

            downloadSnackBar?.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                    downloadSnackBar = null
                    if (uploadTags.isNotEmpty()) {
                        showUploadSnackBar(uploadTags.last())
                    }
                }
            })
            downloadSnackBar?.setAction(R.string.hide) { }
                ?.setSnackbarText(R.string.download_complete)?.setDuration(BaseTransientBottomBar.LENGTH_SHORT)?.show()
        }
    }

    /**
     * Unlike the download path, the tag is removed inside the coroutine on the main thread. The
     * flow is the same: remaining uploads keep the bar, an abort or a hidden bar ends the flag and
     * hands over to downloads, and otherwise a completion message follows after 800 ms.
     */
    private fun removeAndUpdateUploadSnackBar(tag: Any, abort: Boolean = false) {
        launchMainShortcut {
            uploadTags.remove(tag)

            if (uploadTags.isEmpty()) {
                if (abort || uploadSnackBar?.isShown() == false) {
                    App.setUploadRunning(false)
                    if (downloadTags.isNotEmpty()) {
                        showLastDownloadSnackBar()
                    }
                    return@launchMainShortcut
                }
                delay(800)
            } else {
                showUploadSnackBar(uploadTags.last())
                return@launchMainShortcut
            }

            // Checked again after the delay, because another upload may have started during the
            // 800 ms.
            if (uploadTags.isNotEmpty()) {
                return@launchMainShortcut
            }

            // The upload flag is cleared once no upload tag remains, even if no completion message
            // follows.
            App.setUploadRunning(false)

            if (uploadSnackBar?.isShown() == false) {
                return@launchMainShortcut
            }

            uploadSnackBar?.addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(transientBottomBar: Snackbar, event: Int) {
                    uploadSnackBar = null
                    if (downloadTags.isNotEmpty()) {
                        showLastDownloadSnackBar()
                    }
                }
            })

            uploadSnackBar?.setAction(R.string.hide) { }
                ?.setSnackbarText(R.string.upload_complete)?.setDuration(BaseTransientBottomBar.LENGTH_SHORT)?.show()
        }
    }


    /**
     * Only the action items whose canBeShown accepts this model are offered. The sheet is stored
     * in actionSheet so later loads can refresh it, and it is anchored at the tapped view.
     */
    private fun showItemActionSheet(
        fragment: CloudOverviewFragment,
        context: Context,
        view: View,
        caller: View,
        model: FileUIListModel
    ) {
        fragment.getCurrentCloudFileActions()?.let { actions ->
            val actionMenu = actions.actionItems
                .filter { it.canBeShown(model) }
                .toTypedArray()

            fragment.actionSheet = SingleActionsItemBottomSheet<FileUIModelInterface>(
                model,
                context,
                actions = *actionMenu
            ).apply {
                title = model.file.name
                addDismissListener { fragment.onActionSheetDismissed() }
                show(
                    view.context,
                    false,
                    caller
                )
            }

            // Opening the sheet also selects the file in the view model, with the flag saying
            // whether it is a folder.
            model.file.zennolinID?.let { fileId ->
                fragment.filesViewModel?.selectFiles(model.file.isFolder, fileId)
            }
        }
    }

    private fun onActionSheetDismissed() {
        actionSheet = null
    }

    /**
     * A long name is cut to 15 characters including the ellipsis; for example,
     * quarterly-report-final.pdf becomes quarterly-repo…. Cancel stops only this tag, forgets it
     * and drops the bar reference. The bar stays until it is changed.
     */
    private fun showDownloadSnackBar(transferTag: Any, fileName: String? = null): Snackbar {
        val snackBar =
            if (fileName == null) {
                showSnackBar(R.string.progress_downloading)
            } else {
                showSnackBar(
                    R.string.progress_named_downloading,
                    StringUtils.abbreviate(fileName, "…", 15)
                )
            }

        snackBar.setAction(R.string.cancel) {
            FileTransferManager.getInstance().cancelTransfers(transferTag)
            downloadTags.remove(transferTag)
            downloadSnackBar = null
        }.duration = BaseTransientBottomBar.LENGTH_INDEFINITE

        return snackBar
    }

    /**
     * Does nothing when downloadTags is empty.
     */
    private fun showLastDownloadSnackBar() {
        // isEmpty and get are two separate calls, so the lock on the synchronized list makes
        // reading the last tag atomic against removals from bus threads.
        val tag = synchronized(downloadTags) { downloadTags.lastOrNull() } ?: return
        // The name shown is that of the wrapped FileSource. Any other tag gets the unnamed
        // downloading text.
        val transferObject = (tag as? FileTransferManager.TransferTag)?.tag ?: tag
        val fileName = (transferObject as? FileSource)?.properties?.name
        showDownloadSnackBar(tag, fileName).show()
    }


    /**
     * Reuses the existing download bar by changing its text. A new bar is created, stored and
     * shown only when none exists.
     */
    private fun showSnackBar(@StringRes resID: Int, vararg formatArgs: Any): Snackbar {
        return downloadSnackBar?.setSnackbarText(resID, *formatArgs)
            ?: createSnackbarRes(getBottomContainer(), resID, *formatArgs).also {
                downloadSnackBar = it
                it.show()
            }
    }

    /**
     * The upload flag is set at once on the calling thread. The text is plural when more than one
     * upload is tracked; for example, two tags give the plural text. Cancel is bound to the tag
     * passed here only.
     */
    private fun showUploadSnackBar(tag: Any) {
        App.setUploadRunning(true)

        launchMainShortcut {
            val fragment = this@CloudOverviewFragment

            val text: Int = if (uploadTags.size > 1)
                R.string.progress_uploading_plural
            else
                R.string.progress_uploading

            (uploadSnackBar
                ?: createSnackbarRes(
                    getBottomContainer(),
                    R.string.progress_uploading
                ).also { uploadSnackBar = it }).setText(text)
                .setAction(R.string.cancel) { view ->
                    cancelUpload(tag, fragment, view)
                }.setDuration(BaseTransientBottomBar.LENGTH_INDEFINITE)
                .also { snackBar ->
                    snackBar.show()
                }
        }
    }

    /**
     * Cancels one transfer, forgets its tag and drops the bar reference. The bar's own action
     * closes the bar itself.
     */
    private fun cancelUpload(
        tag: Any,
        fragment: CloudOverviewFragment,
        view: View,
    ) {
        FileTransferManager.getInstance().cancelTransfers(tag)
        fragment.uploadTags.remove(tag)
        fragment.uploadSnackBar = null
    }

    /**
     * Only channel and conversation storage use a key, looked up by chat type and storage id;
     * every other folder type gets null.
     */
    private fun getEncryptionKeyFor(cloudType: StorageType, folderType: Type): AESEncryptionKey? {
        return if (cloudType.folderType.isOneOf(
                StorageType.FolderType.CHANNEL,
                StorageType.FolderType.CONVERSATION
            )
        ) {
            ChatDataManager.INSTANCE.getEncryptionKey(
                folderType,
                cloudType.storageID
            )
        } else {
            null
        }
    }

    /**
     * Null when there is no current storage type or it has no Type.
     */
    fun getUploadEncryptionKey(): AESEncryptionKey? {
        getCurrentStorageType()?.let {
            it.toType()?.let { type ->
                return getEncryptionKeyFor(it, type)
            }
        }
        return null
    }

    /**
     * A camera capture goes through the same multi-select screen as picked files before it is
     * uploaded.
     */
    override fun onCameraFileReceived(fileProvider: FileProvider<*>) {
        launchMultiSelect(fileProvider)
    }

    /**
     * A null provider only logs, so nothing is opened.
     */
    private fun launchMultiSelect(
        provider: FileProvider<*>?
    ) {
        if (provider == null) {
            logDebug("Selected uri was null")
            return
        }

        multiSelectLauncher.launch(
            MultiSelectActivity.createIntent(
                App.context, listOf(provider)
            )
        )
    }

    /**
     * One file goes through launchMultiSelect. Several files are all passed on after a toast when
     * the limit was exceeded. An empty collection fails the size check and starts the screen with
     * no providers.
     */
    override fun onFilesReceived(providers: Collection<FileProvider<*>>, fileLimitExceeded: Boolean) {
        if (providers.size == 1) {
            return launchMultiSelect(providers.first())
        }

        if (fileLimitExceeded) {
            showLongToastRes(this, R.string.multi_select_exceed_waring, 30)
        }
        multiSelectLauncher.launch(
            MultiSelectActivity.createIntent(App.context, providers)
        )
    }

}

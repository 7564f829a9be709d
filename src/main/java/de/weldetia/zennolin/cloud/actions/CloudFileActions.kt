/*
 * Builds the actions offered for selected cloud files and folders, and carries each one out
 * through dialogs, the two view models and the file utilities. Each action pairs a visibility
 * predicate with a handler. The host gets them sorted by priority, and they are grouped under
 * delete, share and save categories. Before acting, handlers check decryption keys, permissions
 * and connectivity, then call the file view model to rename, create share links, delete, move or
 * keep files offline. A single-file move is parked in the companion's pendingFiles while the
 * activity finishes, and restorePendingMove later starts it. Sharing to chats goes through a
 * full-screen dialog whose result listener finds this instance again by its pos.
 */
package de.weldetia.zennolin.cloud.actions

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.weldetia.zennolin.R
import de.weldetia.zennolin.actionmode.ActionModeAction
import de.weldetia.zennolin.actionmode.ActionModeAction.ItemActionCategory
import de.weldetia.zennolin.actionmode.ActionModeAction.MultipleItemAction
import de.weldetia.zennolin.actionmode.ActionModeAction.SingleItemAction
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.api_manager.FileTransferManager
import de.weldetia.zennolin.cloud.model.FileUIListModel
import de.weldetia.zennolin.cloud.model.FileUIModel
import de.weldetia.zennolin.cloud.model.FileUIModelInterface
import de.weldetia.zennolin.cloud.model.StorageType
import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.cloud.ui.dialogs.ShareLinkGenerationDialog
import de.weldetia.zennolin.cloud.ui.fragments.BottomActionFragment
import de.weldetia.zennolin.cloud.ui.fragments.CloudFileInfoFragment
import de.weldetia.zennolin.cloud.viewmodel.CloudFileViewModel
import de.weldetia.zennolin.cloud.viewmodel.CloudFilesViewModel
import de.weldetia.zennolin.controller.ShareResultHandler
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.dataholder.ChatDataManager
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface
import de.weldetia.zennolin.extensions.createLongSnackbarRes
import de.weldetia.zennolin.extensions.createMaterialAlertDialogCentered
import de.weldetia.zennolin.extensions.logApiError
import de.weldetia.zennolin.extensions.setQuantityMessageRes
import de.weldetia.zennolin.extensions.setQuantityTitleRes
import de.weldetia.zennolin.extensions.showLongToast
import de.weldetia.zennolin.extensions.showShortToast
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.globals.ThreadPoolManager
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface
import de.weldetia.zennolin.interfaces.activity.BottomBarInterface
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.model.sharing.sharing_objects.CloudFilesShareObject
import de.weldetia.zennolin.model.sharing.sources.UnknownShareSource
import de.weldetia.zennolin.other.Connectivity
import de.weldetia.zennolin.other.extensions.isFalse
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.observeUntilFinished
import de.weldetia.zennolin.other.extensions.observeUntilLoadingResult
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.picker.model.SelectionItem
import de.weldetia.zennolin.picker.share.ShareFragment
import de.weldetia.zennolin.utils.CompanyPermissionUtils
import de.weldetia.zennolin.utils.ComponentUtils
import de.weldetia.zennolin.utils.FeatureUtils
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin.utils.InputValidationUtils
import de.weldetia.zennolin.utils.SystemUtils
import de.weldetia.zennolin.utils.ui.NavigationUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.ChatType
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logError
import de.zennolin.messenger.core.ui.components.SCSelectionBottomSheet
import de.zennolin.messenger.core.ui.components.SCTextInputDialog
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.ChoiceItem
import de.zennolin.messenger.core.ui.components.selection.selection_recycler.OneLineChoiceItem
import de.zennolin.messenger.file_handling.file_provider.CloudFileProvider
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.utils.LocalFileSystemUtils
import java.io.File
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * maxSelectable and pos can change after construction. canMoveSelection reads maxSelectable each
 * time it runs. pos is written into the share dialog's return bundle so the result listener can
 * look this instance up again.
 */
class CloudFileActions(
    private val parentView: View,
    val activity: BaseActivity,
    private val fileViewModel: CloudFileViewModel,
    private val filesViewModel: CloudFilesViewModel,
    private val storageType: StorageType? = null,
    var maxSelectable: Int = 1,
    var pos: Int = 0,
) {
    /**
     * Set only by startMoveMode. Until then setMoveButtonEnabled does nothing, because both
     * branches use a null-checked call.
     */
    private var bottomActionFragment: BottomActionFragment? = null

    /**
     * Each category gets its own first value. The delete, share and save actions below attach to
     * these instances, so actions with the same category share a group.
     */
    private val deleteCategory = ItemActionCategory(0, R.string.delete, R.drawable.ic_bin, 10)
    private val shareCategory = ItemActionCategory(1, R.string.share, R.drawable.ic_share, 9)
    private val saveCategory = ItemActionCategory(2, R.string.save, R.drawable.ic_download, 8)

    /**
     * Offered only for list rows. renameFile still checks the edit permission itself and shows the
     * permission dialog instead of the input dialog.
     */
    val renameAction: ActionModeAction<FileUIModelInterface> = SingleItemAction(
            titleRes = R.string.rename,
            iconRes = R.drawable.ic_edit,
            colorRes = R.color.file_action_rename,
            priority = 70,
            action = { fileModel -> renameFile(fileModel) },
            canBeShown = { it is FileUIListModel }
    )

    /**
     * Offered only for FileUIModel items that are not folders. While a file is opening,
     * onPreviewClicked disables this very action, so a second tap cannot start a second open.
     */
    val previewAction: ActionModeAction<FileUIModelInterface> = SingleItemAction(
            titleRes = R.string.preview,
            iconRes = R.drawable.ic_visibility,
            colorRes = R.color.file_action_preview,
            priority = 200,
            action = ::onPreviewClicked,
            canBeShown = { !it.fileRoom.isFolder && it is FileUIModel },
    )

    /**
     * Needs three things: the company flag isFileExportEnforced is true, the item is not a folder,
     * and the FILE_PICKER_DOWNLOAD feature is on. exportFile then asks the user where to save.
     */
    val saveLocallyAction: ActionModeAction<FileUIModelInterface> = SingleItemAction(
            titleRes = R.string.save_locally,
            iconRes = R.drawable.ic_download,
            colorRes = R.color.file_action_preview,
            priority = 10,
            category = saveCategory,
            action = ::exportFile,
            canBeShown = {
                Settings.getInstance().companySettings.isFileExportEnforced && !it.fileRoom.isFolder &&
                        FeatureUtils.isFeatureEnabled("FILE_PICKER_DOWNLOAD")
            },
    )

    /**
     * Uses the same company flag as saveLocallyAction but has no feature check. exportSingleFile
     * downloads the file and hands it to a system share.
     */
    val exportAction: ActionModeAction<FileUIModelInterface> = SingleItemAction(
            titleRes = R.string.export,
            iconRes = R.drawable.ic_share,
            colorRes = R.color.file_action_export,
            priority = 150,
            category = shareCategory,
            action = { exportSingleFile(it) },
            canBeShown = { Settings.getInstance().companySettings.isFileExportEnforced && !it.fileRoom.isFolder },
    )

    /**
     * Visibility depends on canCreateShareLink, which combines the link-sharing setting,
     * encryption state and the folder type of storageType.
     */
    val linkShareAction: ActionModeAction<FileUIModelInterface> = SingleItemAction(
            titleRes = R.string.frm_link_share,
            iconRes = R.drawable.ic_link,
            priority = 50,
            category = shareCategory,
            action = { createShareLink(it) },
            canBeShown = { canCreateShareLink(it) },
    )

    /**
     * Receives the whole selection at once. It is shown only if every item is a file that is
     * neither downloading nor already available offline.
     */
    val makeOfflineAction: ActionModeAction<FileUIModelInterface> = MultipleItemAction(
            titleRes = R.string.make_available_offline,
            iconRes = R.drawable.ic_offline_available,
            colorRes = R.color.file_action_download,
            priority = 45,
            category = saveCategory,
            multiAction = ::downloadWithWifiCheck,
            canBeShown = { canMakeOffline(it) },
    )

    /**
     * Mirror of makeOfflineAction. Every item must already be offline, and the action sits in the
     * delete category.
     */
    val removeOfflineAction: ActionModeAction<FileUIModelInterface> = MultipleItemAction(
            titleRes = R.string.remove_offline_available,
            iconRes = R.drawable.ic_offline_available,
            colorRes = R.color.file_action_download,
            priority = 45,
            category = deleteCategory,
            multiAction = { removeOfflineFiles(it) },
            canBeShown = { canRemoveOffline(it) },
    )

    /**
     * The complete list given to the action mode. The details entry passes colorRes -1 and no
     * priority, and the delete entry passes no canBeShown, so both rely on the action classes'
     * parameter defaults.
     */
    val actionItems: List<ActionModeAction<FileUIModelInterface>> = listOf(
            SingleItemAction(
                    titleRes = R.string.details,
                    iconRes = R.drawable.ic_info_circle,
                    colorRes = -1,
                    canBeShown = { it is FileUIListModel },
                    action = { openFileDetailsFor(it) },
            ),
            renameAction,
            MultipleItemAction(
                    titleRes = R.string.move,
                    iconRes = R.drawable.ic_move,
                    colorRes = R.color.file_action_move,
                    priority = 60,
                    multiAction = { startMoveFor(it) },
                    canBeShown = { canMoveSelection(it) },
            ),
            MultipleItemAction(
                    titleRes = R.string.share_in_chat,
                    iconRes = R.drawable.ic_forward,
                    colorRes = R.color.file_action_send,
                    priority = 100,
                    category = shareCategory,
                    multiAction = ::shareInChat,
                    canBeShown = { canShareInChat(it) },
            ),
            saveLocallyAction,
            exportAction,
            linkShareAction,
            makeOfflineAction,
            removeOfflineAction,
            MultipleItemAction(
                    titleRes = R.string.delete,
                    iconRes = R.drawable.ic_bin,
                    colorRes = R.color.file_action_delete,
                    priority = 40,
                    category = deleteCategory,
                    multiAction = ::deleteFiles,
            ),
    )

    /**
     * sortedByDescending is stable, so entries with equal priority keep their list order. For
     * example, makeOfflineAction and removeOfflineAction both have 45 and stay in that order.
     */
    fun getActionItemsByPriority(): List<ActionModeAction<FileUIModelInterface>> {
        return actionItems.sortedByDescending { it.getPriority() }
    }

    /**
     * Only the CHATS folder type blocks moving. A null storageType counts as movable, because null
     * is not equal to CHATS.
     */
    fun canMoveFiles(): Boolean {
        return storageType?.folderType != StorageType.FolderType.CHATS
    }

    fun setMoveButtonEnabled(enabled: Boolean) {
        if (enabled) {
            bottomActionFragment?.enablePositive()
        } else {
            bottomActionFragment?.disablePositive()
        }
    }

    /**
     * Works only when the activity implements FragmentActivityInterface. Otherwise the as? cast
     * yields null and the tap does nothing.
     */
    private fun openFileDetailsFor(fileModel: FileUIModelInterface) {
        (activity as? FragmentActivityInterface)?.showFragment(CloudFileInfoFragment.newInstance(fileModel.fileRoom, storageType), true)
    }

    private fun renameFile(fileModel: FileUIModelInterface) {
        // The edit permission is checked before any dialog is built, so a user without edit rights
        // sees only the permission error.
        if (!fileModel.fileRoom.permission.canEdit()) {
            showPermissionNotAllowed()
            return
        }
        val manager = activity.supportFragmentManager
        val file = fileModel.fileRoom
        val title = activity.getString(if (file.isFolder) R.string.rename_folder else R.string.rename_file)
        // The input is prefilled with the name without its extension. The text the user confirms
        // is passed to renameFile unchanged.
        val fileName = file.nameWithoutExt
        val hint = activity.getString(if (file.isFolder) R.string.rename_folder_hint else R.string.rename_file_hint)
        val negativeText = activity.getString(R.string.cancel)
        val positiveText = activity.getString(R.string.rename)
        val inputDialog = SCTextInputDialog.Builder(
                title = title,
                dismissOnButtonClicked = false,
                focusOnShow = true,
                positiveText = positiveText,
                negativeText = negativeText,
                inputHint = hint,
                inputText = fileName,
        ).build()
        // The dialog cannot be cancelled and does not dismiss on button clicks. It therefore stays
        // open through validation and server errors, and the listener below closes it once a
        // rename succeeds.
        inputDialog.isCancelable = false
        inputDialog.positiveListener = SCTextInputDialog.ClickListener { dialog, _ ->
            if (!InputValidationUtils.validateFileName(dialog.inputLayout, dialog.getText())) {
                return@ClickListener
            }
            dialog.setProgress(true)
            // Progress stays on until a result arrives. An error shows the resolved message and
            // re-enables input. A success with true dismisses the dialog, while a success with
            // false shows the generic server error.
            fileViewModel.renameFile(file, dialog.getText()).observeUntilLoadingResult(dialog) { res ->
                if (res.isError) {
                    dialog.setError(res.resolveMessage(activity))
                    dialog.setProgress(false)
                } else if (res.isSuccess) {
                    val renamed = res.data
                    if (renamed.isTrue()) {
                        dialog.dismiss()
                    }
                    if (renamed.isFalse()) {
                        dialog.setError(activity.getString(R.string.server_short_unknown_error))
                        dialog.setProgress(false)
                    }
                }
            }
        }
        inputDialog.show(manager, "text-input-dialog")
    }

    private fun exportSingleFile(fileModel: FileUIModelInterface) {
        // Without a decryption key only the error dialog appears and nothing is downloaded. With a
        // key, the file is downloaded and shared with the progress bar allowed.
        if (!FileUtils.hasEncryptionKey(fileModel.fileRoom)) {
            FileUtils.showDecryptionErrorDialog(activity, fileModel.fileRoom)
        } else {
            downloadAndExportFile(fileModel, true)
        }
    }

    private fun createShareLink(fileModel: FileUIModelInterface) {
        // Items without a zennolinID return here, so no link is requested for them.
        val fileID = fileModel.fileRoom.zennolinID ?: return
        fileViewModel.getShareLink(fileModel.fileRoom.id, fileID, fileModel.fileRoom.isFolder)
                .observeUntilLoadingResult(activity) { linkRes ->
                    if (linkRes.isLoading) {
                        return@observeUntilLoadingResult
                    }
                    val shareLink = linkRes.data
                    if (shareLink != null && !shareLink.url.isNullOrBlank()) {
                        ComponentUtils.shareUrl(activity, shareLink.url, R.string.share_link_intent_title)
                    } else {
                        ShareLinkGenerationDialog(fileModel.fileRoom.id, fileID, fileModel.fileRoom.isFolder)
                                .show(activity.supportFragmentManager, "ShareLinkGenerationDialog")
                    }
                }
    }

    private fun startMoveFor(files: Collection<FileUIModelInterface>) {
        // a single file is moved after the current activity has been closed, see restorePendingMove
        if (files.size == 1 && files.first() is FileUIModel) {
            // The selection is stored in the companion rather than on this instance, so a
            // different CloudFileActions can pick it up in restorePendingMove.
            pendingFiles = files
            activity.finish()
        } else {
            startMoveMode(files)
        }
    }

    /**
     * Every item must be a list row, and the current folder type must allow moves. With
     * maxSelectable 1 any count passes. Otherwise the action hides only when exactly maxSelectable
     * items are selected: with maxSelectable 5, it hides at 5 items and shows at 4.
     */
    private fun canMoveSelection(files: Collection<FileUIModelInterface>): Boolean {
        if (!files.all { it is FileUIListModel }) {
            return false
        }
        return canMoveFiles() && (maxSelectable == 1 || files.size != maxSelectable)
    }

    private fun canShareInChat(files: Collection<FileUIModelInterface>): Boolean {
        // Folders cannot be sent to chats. An empty selection passes, because none is true on an
        // empty collection.
        return files.none { it.fileRoom.isFolder }
    }

    private fun canMakeOffline(files: Collection<FileUIModelInterface>): Boolean {
        // Every item must be a file that is neither downloading nor offline already. Like
        // canRemoveOffline, this is true for an empty collection.
        return files.all { !it.fileRoom.isFolder && !it.isDownloading && !it.isAvailableOffline }
    }

    private fun canRemoveOffline(files: Collection<FileUIModelInterface>): Boolean {
        return files.all { !it.fileRoom.isFolder && !it.isDownloading && it.isAvailableOffline }
    }

    private fun removeOfflineFiles(files: Collection<FileUIModelInterface>) {
        // Removal starts without waiting for a result. The toast's plural form follows files.size,
        // so three selected files give the form for three.
        fileViewModel.removeLocalFiles(files.map { it.fileRoom })
        val message = activity.resources.getQuantityText(R.plurals.delete_offline_success, files.size)
        activity.showShortToast(message)
    }

    private fun downloadAndExportFile(fileModel: FileUIModelInterface, canShowProgressBar: Boolean) {
        // Forces a download of the file. On success the local file is shared with its MIME type,
        // or an empty string when metadata is missing. A null file or a failure only leads to
        // logging.
        FileUtils.loadFileAsyncForced(
            activity,
            FileSource(fileModel.fileRoom),
            object : FileUtils.GetFileListener {
                override fun onFile(file: File?) {
                    file?.let {
                        ComponentUtils.shareFile(activity, file, fileModel.fileRoom.metaData?.mime ?: "")
                    }
                }

                override fun onFailure(error: Error?) {
                    error?.let { it.logApiError() }
                }
            },
            canShowProgressBar,
            true,
            true
        )
    }

    /**
     * Shared base for the mobile-data download prompt: a title and a No button that only closes
     * the dialog. Callers add the message and the Yes action.
     */
    private fun createDownloadDialog(): MaterialAlertDialogBuilder {
        return activity.createMaterialAlertDialogCentered(false)
            .setTitle(activity.getText(R.string.title_download))
            .setNegativeButton(R.string.no, null)
    }

    private fun canCreateShareLink(fileModel: FileUIModelInterface): Boolean {
        // A link is possible only when the company link-sharing flag is set. Beyond that, it is
        // refused only outside personal storage when the surrounding container counts as encrypted
        // and encryption applies.
        val shareLinksEnabled = Settings.getInstance().companySettings.isLinkSharingEnforced
        val encryptionEnabled = CompanyPermissionUtils.isFileEncryptionEnabled()
        val isEncrypted = fileModel.fileRoom.isEncrypted
        val isPersonal = storageType?.folderType == StorageType.FolderType.PERSONAL
        val isFolder = fileModel.fileRoom.isFolder
        // CHANNEL and CONVERSATION storage use the chat's encryption flag, with false when the
        // chat is not found. CHATS uses the file's own flag. Any other type, or a null
        // storageType, gives false.
        val containedIsEncrypted = when (storageType?.folderType) {
            StorageType.FolderType.CHANNEL, StorageType.FolderType.CONVERSATION -> {
                val chat = ChatDataManager.INSTANCE.getChat(
                        storageType!!.storageID, if (storageType.folderType == StorageType.FolderType.CHANNEL)
                    ChatType.CHANNEL
                else
                    ChatType.CONVERSATION
                )
                chat?.isEncrypted ?: false
            }
            StorageType.FolderType.CHATS -> {
                isEncrypted
            }
            else -> {
                false
            }
        }
        return if (isFolder) {
            // For folders only company-wide encryption counts. Example: encryption on, folder in a
            // CONVERSATION whose chat is encrypted, links enabled gives true && !(true && true &&
            // true), which is false, so no link.
            shareLinksEnabled && !(encryptionEnabled && !isPersonal && containedIsEncrypted)
        } else {
            // For files, the file's own encryption counts as well. Example: company encryption
            // off, an encrypted file in a CHATS folder, links enabled gives !((false || true) &&
            // true && true), which is false.
            shareLinksEnabled && !((encryptionEnabled || isEncrypted) && !isPersonal && containedIsEncrypted)
        }
    }

    private fun downloadWithWifiCheck(files: Collection<FileUIModelInterface>) {
        // Only when every selected file lacks a key does the flow stop with an error dialog,
        // worded for one file or for many. Example: three files, two without keys gives 2 ≠ 3, so
        // the download continues and doDownloadFiles tries all three.
        val encryptedWithoutKey = FileUtils.findEncryptedFilesWithoutKey(files.map { it.fileRoom })
        if (encryptedWithoutKey.size == files.size) {
            if (encryptedWithoutKey.size == 1) {
                FileUtils.showDecryptionErrorDialog(activity, encryptedWithoutKey.single())
            } else {
                FileUtils.showCannotDecryptFilesDialog(activity, encryptedWithoutKey)
            }
        } else if (!Connectivity.hasInternetAccess(activity)) {
            SystemUtils.showNoInternetDialog(activity)
        } else if (!ComponentUtils.isWifiConnected(activity)) {
            // The logged value is always true here, because the branch above already ruled out
            // missing internet access.
            logDebug(
                "is connected to non wifi internet: %b",
                Connectivity.hasInternetAccess(activity)
            )
            createDownloadDialog()
                .setMessage(R.string.intro_download)
                .setPositiveButton(R.string.yes) { _, _ -> doDownloadFiles(files) }
                .show()
        } else {
            logDebug(
                "is connected to wifi: %b",
                Connectivity.hasInternetAccess(activity)
            )
            doDownloadFiles(files)
        }
    }

    private fun onPreviewClicked(model: FileUIModelInterface) {
        if (!FileUtils.hasEncryptionKey(model.fileRoom)) {
            FileUtils.showDecryptionErrorDialog(activity, model.fileRoom)
            return
        }
        // While the file opens, the action is disabled and the item marked selected. Both
        // callbacks undo both changes; if neither callback ran, the preview would stay disabled.
        previewAction.setEnabled(false)
        model.setSelected(true)
        FileUtils.openFileAsync(
            activity, FileSource(model.fileRoom),
            true,
            object : FileUtils.OpenFileStateListener {
                override fun onFileReady() {
                    previewAction.setEnabled(true)
                    model.setSelected(false)
                }

                override fun onOpenFailure(error: Error?) {
                    previewAction.setEnabled(true)
                    model.setSelected(false)
                    error?.logApiError()
                }
            }
        )
    }

    private fun exportFile(model: FileUIModelInterface) {
        if (!FileUtils.hasEncryptionKey(model.fileRoom)) {
            FileUtils.showDecryptionErrorDialog(activity, model.fileRoom)
            return
        }
        // Opens the system save picker after the key check. CloudFileProvider is constructed from
        // the file's room entry.
        LocalFileSystemUtils.openPickerForSave(activity, CloudFileProvider(model.fileRoom))
    }

    /**
     * fullDeletable items may be deleted on the server, and localDeletable items have an offline
     * copy on the device. An item can be in both lists.
     */
    private fun showDeleteDialog(
        selectedItemCount: Int,
        fullDeletable: Collection<FileUIModelInterface>,
        localDeletable: Collection<FileUIModelInterface>,
        containsFolder: Boolean,
        hasMissingPermissions: Boolean = false,
    ) {
        // With nothing to remove locally, the server is required, so missing internet ends the
        // flow here. Deletes that involve local copies still proceed offline.
        if (localDeletable.isEmpty() && !Connectivity.hasInternetAccess(activity)) {
            SystemUtils.showNoInternetDialog(activity)
            return
        }

        // Server delete. Exceptions from the flow show a generic toast. Only success results also
        // clear the local copies of the same items. Collection runs in the activity's lifecycle
        // scope.
        val deleteFullListener = {
            fileViewModel.deleteFiles(fullDeletable.map { it.fileRoom })
                    .catch { activity.showShortToast(activity.getText(R.string.server_short_unknown_error)) }
                    .onEach { res ->
                        if (res.isSuccess) {
                            fileViewModel.removeLocalFiles(fullDeletable.map { it.fileRoom })
                        }
                    }
                    .launchIn(activity.lifecycleScope)
        }
        val deleteLocalListener = { fileViewModel.removeLocalFiles(localDeletable.map { it.fileRoom }) }
        val res = activity.resources
        // When folders are part of the selection, confirming always runs the server delete of
        // fullDeletable, and localDeletable is not used in this branch.
        if (containsFolder) {
            val message = res.getQuantityString(
                    R.plurals.title_delete_file,
                    selectedItemCount
            )
            val folderDeleteMessage = res.getString(
                    R.string.intro_delete_files_folders)
            activity.createMaterialAlertDialogCentered(false)
                    .setTitle(message)
                    .setMessage(folderDeleteMessage)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.delete) { _, _ ->
                        deleteFullListener.invoke()
                    }
                    .show()
            return
        }

        val message = res.getQuantityString(
            R.plurals.title_delete_file,
            selectedItemCount
        )

        // The missing-permission text takes precedence over the count. For a single item the name
        // comes from fullDeletable first, then localDeletable, and falls back to an empty string.
        val deleteMessage = when {
            hasMissingPermissions -> res.getString(
                    R.string.intro_delete_files_missing_permissions)
            selectedItemCount == 1 -> {
                val fileName = (fullDeletable.firstOrNull() ?: localDeletable.firstOrNull())
                        ?.fileRoom?.nameWithoutExt ?: ""
                res.getQuantityString(
                    R.plurals.intro_delete_file,
                    selectedItemCount, fileName
                )
            }
            else -> res.getQuantityString(
                R.plurals.intro_delete_file,
                selectedItemCount
            )
        }
        // When both lists hold items, the user picks the delete type in a bottom sheet. Otherwise
        // a plain dialog runs whichever list is non-empty, preferring the server delete.
        if (!localDeletable.isEmpty() && !fullDeletable.isEmpty()) {
            showDeleteTypeSheet(message, deleteMessage) { fullDelete ->
                if (fullDelete) {
                    deleteFullListener.invoke()
                } else {
                    deleteLocalListener.invoke()
                }
            }
        } else {
            activity.createMaterialAlertDialogCentered(false)
                    .setTitle(message)
                    .setMessage(deleteMessage)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.delete) { _, _ ->
                        if (fullDeletable.isNotEmpty()) {
                            deleteFullListener.invoke()
                        } else {
                            deleteLocalListener.invoke()
                        }
                    }
                    .show()
        }
    }

    private fun showDeleteTypeSheet(
        title: CharSequence,
        description: CharSequence? = null,
        onDeleteListener: (fullDelete: Boolean) -> Unit,
    ) {
        val res = activity.resources
        SCSelectionBottomSheet
                .Builder()
                .withTitle(title)
                .withDescription(description)
                .singleSelection()
                .apply {
                    // Each option's id is its array index, and index 0 is preselected.
                    // onDeleteTypeChosen compares the chosen id with 1.
                    val deleteOptions = (res.getStringArray(R.array.file_delete_types).mapIndexed { i, s ->
                        OneLineChoiceItem(i, s, i == 0)
                    })
                    withChoiceItems(deleteOptions)
                }
                .withPositiveButtonText(res.getString(R.string.delete))
                .withOnSelectedItemsAppliedListener {
                    onDeleteTypeChosen(onDeleteListener, it)
                }
                .show(activity.supportFragmentManager)
    }

    private fun onDeleteTypeChosen(
            onDeleteListener: (fullDelete: Boolean) -> Unit,
            choiceItems: Collection<ChoiceItem>?,
    ) {
        // A null or empty choice, or an item with a null id, ends here without deleting anything.
        // Every id other than 1, including 0, means a local-only delete.
        val item = choiceItems?.firstOrNull() ?: return
        val id = item.id?.toInt() ?: return
        // the second delete type removes the files from the server as well
        val isFullDelete = id == 1
        onDeleteListener(isFullDelete)
    }

    private fun showDeleteFoldersDialog(
        selectedItemCount: Int,
        deletable: Collection<FileUIModelInterface>
    ) {
        // Confirming deletes the given folders on the server, and error results are shown as
        // toasts. The message depends on the counts.
        activity.createMaterialAlertDialogCentered(false)
            .setQuantityTitleRes(R.plurals.title_delete_folder, selectedItemCount)
            .setPositiveButton(R.string.delete) { _, _ ->
                fileViewModel.deleteFiles(deletable.map { it.fileRoom })
                    .onEach { res ->
                        if (res.isError) {
                            activity.showShortToast(res.resolveMessage(activity))
                        }
                    }
                    .launchIn(activity.lifecycleScope)
            }
            .setNegativeButton(R.string.cancel, null)
            .run {
                when {
                    // Fewer deletable folders than selected items gives the missing-permission
                    // text. Example: 4 selected and 3 deletable. With exactly one deletable
                    // folder, that folder's full name is used. Otherwise the plural form for the
                    // selected count is used.
                    selectedItemCount != deletable.size -> setMessage(
                        R.string.intro_delete_folders_missing_permissions
                    )
                    deletable.size == 1 -> setMessage(context.resources.getQuantityString(
                        R.plurals.intro_delete_folder, selectedItemCount,
                        deletable.single().fileRoom.name
                    ))
                    else -> setQuantityMessageRes(R.plurals.intro_delete_folder, selectedItemCount)
                }
            }
            .show()
    }


    /*************************
     * PERMISSION ERROR DIALOG *
     *************************/

    private fun showPermissionNotAllowed() {
        // Used whenever an edit or delete is not permitted. The OK button only closes the dialog.
        activity.createMaterialAlertDialogCentered(false)
            .setTitle(R.string.permission_not_allowed_title)
            .setMessage(R.string.permission_not_allowed)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    private fun deleteFiles(files: Collection<FileUIModelInterface>) {
        // Single items are handled on the calling thread; larger selections are classified on a
        // background executor. Both paths return to the main thread before showing dialogs.
        if (files.size == 1) {
            val model = files.first()
            if (model.fileRoom.isFolder) {
                // A single folder can only be deleted on the server, so internet access and the
                // delete permission are checked before the folder dialog.
                if (!Connectivity.hasInternetAccess(activity)) {
                    SystemUtils.showNoInternetDialog(activity)
                    return
                }
                if (!model.fileRoom.permission.canDelete()) {
                    showPermissionNotAllowed()
                    return
                }
                showDeleteFoldersDialog(1, listOf(model))
                return
            }
            val canDelete = model.fileRoom.permission.canDelete()
            // The asynchronous existence check decides local deletability: a non-null type means a
            // local copy exists. launchMainShortcut moves the result back onto the main thread for
            // the dialogs.
            FileUtils.checkFileExistsAsync(FileSource(model.fileRoom)) { type, _ ->
                launchMainShortcut {
                    val fullDeletable = if (canDelete) listOf(model) else emptyList()
                    val localDeletable = if (type != null) listOf(model) else emptyList()
                    // With neither a server permission nor a local copy there is nothing to
                    // delete, so only the permission error appears.
                    if (fullDeletable.isEmpty() && localDeletable.isEmpty()) {
                        showPermissionNotAllowed()
                    } else {
                        showDeleteDialog(files.size, fullDeletable, localDeletable, false)
                    }
                }
            }
            return
        }
        // Each item counts as deletable if it is offline or the user may delete it, and it is
        // added to the full list, the local list or both. Folders and files are counted separately
        // to choose the dialog.
        ThreadPoolManager.getForegroundExecutor().submit {
            var containsFiles = false
            var containsFolder = false
            val deletable = ArrayList<FileUIModelInterface>()
            val fullDeletable = ArrayList<FileUIModelInterface>()
            val localDeletable = ArrayList<FileUIModelInterface>()
            for (model in files) {
                val isOffline = model.isAvailableOffline
                val canDelete = model.fileRoom.permission.canDelete()
                if (isOffline || canDelete) {
                    deletable.add(model)
                    if (canDelete) {
                        fullDeletable.add(model)
                    }
                    if (isOffline) {
                        localDeletable.add(model)
                    }
                }
                // This check runs for every item, whether deletable or not. containsFolder and
                // containsFiles therefore describe the whole selection, not just the deletable
                // part.
                if (model.fileRoom.isFolder) {
                    containsFolder = true
                    continue
                }
                containsFiles = true
            }
            launchMainShortcut {
                when {
                    deletable.isEmpty() -> showPermissionNotAllowed()
                    // A selection of only folders goes to the folder dialog, using the count of
                    // all selected items and the permitted folders. Otherwise the general dialog
                    // is used. Example: 3 items, one neither offline nor permitted, gives 2 ≠ 3,
                    // so hasMissingPermissions is true.
                    containsFolder && !containsFiles -> showDeleteFoldersDialog(files.size, fullDeletable)
                    else -> showDeleteDialog(
                        files.size,
                        fullDeletable,
                        localDeletable,
                        containsFolder,
                        deletable.size != files.size
                    )
                }
            }
        }
    }

    private fun doDownloadFiles(models: Collection<FileUIModelInterface>) {
        // Runs off the main thread. Items already available offline are skipped. Each remaining
        // item is marked selected while it loads, and the mark is cleared in either callback.
        ThreadPoolManager.getForegroundExecutor().submit {
            for (model in models) {
                val source = FileSource(model.fileRoom)
                if (model.isAvailableOffline) {
                    continue
                }
                model.setSelected(true)
                FileUtils.loadFileWithDownloadFlag(
                    activity,
                    source,
                    object : FileUtils.GetFileListener {
                        override fun onFile(file: File?) {
                            model.setSelected(false)
                        }

                        override fun onFailure(error: Error?) {
                            model.setSelected(false)
                            error?.logApiError()
                        }
                    },
                    true,
                    false,
                    false
                )
            }
        }
    }

    private fun startMoveMode(files: Collection<FileUIModelInterface>) {
        // Move mode needs an activity that can host the bottom action bar. Without one it logs and
        // returns before the view model enters move mode.
        val bottomBarInterface = activity as? BottomBarInterface
        if (bottomBarInterface == null) {
            logError("Activity does not support bottom action container which is needed for move mode.")
            return
        }
        // The view model enters move mode before the bar appears. Only after that is
        // bottomActionFragment set, which makes setMoveButtonEnabled work.
        filesViewModel.startMove(files.toList())
        val baseActivity = activity as? BaseActivity ?: return
        val fragment = BottomActionFragment.newInstance(R.string.move, R.string.cancel, false)
        // The target is the folder currently open in filesViewModel. Nothing happens if there is
        // none or it lacks a zennolinID, and the bar stays open.
        fragment.setPositiveListener { _ ->
            val targetFolder = filesViewModel.getCurrentFolder() ?: return@setPositiveListener
            val folderID = targetFolder.zennolinID ?: return@setPositiveListener
            fileViewModel.moveFiles(files.map { it.fileRoom }, folderID)
                .observeUntilLoadingResult(activity) { res ->
                    if (res.isLoading) {
                        return@observeUntilLoadingResult
                    }
                    // On a final result, move mode ends whether the move succeeded or not, and a
                    // plural toast reports the outcome. On success, the source folder (the parent
                    // of the first file) and the target folder are both reloaded.
                    filesViewModel.cancelMoveAndOpenQuota(bottomBarInterface)
                    val message = baseActivity.resources.getQuantityString(
                        if (res.isSuccess) R.plurals.file_moved else R.plurals.file_moved_error,
                        files.size
                    )
                    baseActivity.showLongToast(message)
                    if (res.isSuccess) {
                        files.firstOrNull()?.let {
                            fileViewModel.loadFolder(it.fileRoom.parentID, true, DataHolder.CallSource.USER)
                                .observeUntilFinished(activity) {}
                        }
                        fileViewModel.loadFolder(folderID, true, DataHolder.CallSource.USER)
                            .observeUntilFinished(activity) {}
                    }
                }
        }
        fragment.setNegativeListener { _ ->
            filesViewModel.cancelMoveAndOpenQuota(bottomBarInterface)
        }
        bottomBarInterface.showBottomBarFragment(fragment, true)
        bottomActionFragment = fragment
    }

    private fun shareInChat(files: Collection<FileUIModelInterface>) {
        // Same key rule as downloads: only a selection where every file lacks a key is stopped,
        // and a partly decryptable selection proceeds.
        val encryptedWithoutKey = FileUtils.findEncryptedFilesWithoutKey(files.map { it.fileRoom })
        if (encryptedWithoutKey.size == files.size) {
            if (encryptedWithoutKey.size == 1) {
                FileUtils.showDecryptionErrorDialog(activity, encryptedWithoutKey.first())
            } else {
                FileUtils.showCannotDecryptFilesDialog(activity, encryptedWithoutKey)
            }
            return
        }
        val baseActivity = activity as? BaseActivity ?: return
        val shareObject = CloudFilesShareObject(files.map { it.apiFile })
        val keyFileIDs = "fileIDs"
        val keyPos = "pos"
        // The result listener reads only its arguments. The position and file ids travel in the
        // return bundle, and the listener uses them to find the matching CloudFileActions and
        // files again.
        val extras = Bundle()
        extras.putInt(keyPos, pos)
        // Files whose room id is null are left out of the id array.
        extras.putLongArray(keyFileIDs, files.mapNotNull { it.fileRoom.id }.toLongArray())
        FullscreenTopbarDialog.Builder(baseActivity, 5000)
            .setFragmentBundle(
                ShareFragment.Companion.Builder()
                    .withShareObject(shareObject)
                    .withShareSource(UnknownShareSource())
                    .build()
            )
            .setReturnBundle(extras)
            .setAnyResultListener(
                FullScreenDialogInterface.OnDialogResultListener<CloudFileActionsInterface> { callerObject, intent, bundle ->
                    val chatIDs = intent?.getLongArrayExtra(SelectionItem.CHANNEL.key)?.toMutableSet()
                        ?: LinkedHashSet()
                    intent?.getLongArrayExtra(SelectionItem.CONVERSATION.key)?.let { chatIDs.addAll(it.toList()) }
                    // A missing bundle gives an empty id array and the unsetInt position. If
                    // findActions returns null for that position, the listener stops before doing
                    // anything.
                    val fileIDs = bundle?.getLongArray(keyFileIDs) ?: LongArray(0)
                    val cloudFileActions = callerObject.findActions(bundle?.getInt(keyPos) ?: unsetInt())
                        ?: return@OnDialogResultListener
                    // The shared files are reloaded into the caller's view model before the result
                    // is examined.
                    callerObject.attachFiles(cloudFileActions.activity, fileIDs)
                    if (intent != null) {
                        // When ShareResultHandler reports the intent as handled, no snackbar
                        // appears. Otherwise, a snackbar confirms the share and offers a button
                        // that opens the main activity.
                        val handled = (cloudFileActions.activity as? BaseActivityInterface)
                            ?.let { ShareResultHandler.handleResult(it, intent) }
                        if (handled.isTrue()) {
                            return@OnDialogResultListener
                        }
                    }
                    cloudFileActions.parentView.createLongSnackbarRes(R.string.shared_content_successfully)
                        .setAction(R.string.show_chats) { NavigationUtils.run { cloudFileActions.activity.openMainActivity() } }
                        .show()
                }
            )
            .show(CloudFileActionsInterface::class.java)
    }

    /**
     * Starts move mode for files parked by startMoveFor, then clears them, and does nothing when
     * none are pending. If this activity cannot host the bottom bar, startMoveMode only logs and
     * the parked files are still cleared.
     */
    fun restorePendingMove() {
        pendingFiles?.let { startMoveMode(it) }
        pendingFiles = null
    }

    /**
     * Implemented by the object receiving the share dialog result. attachFiles by default loads
     * the file rooms for the given ids on an IO coroutine and passes them to
     * fileViewModel.updateFiles, while findActions maps a stored position back to its
     * CloudFileActions.
     */
    interface CloudFileActionsInterface {
        fun attachFiles(lifecycleOwner: LifecycleOwner, fileIDs: LongArray) {
            launchIo {
                fileViewModel.updateFiles(CloudRepository.getFileRoomsByIds(*fileIDs))
            }
        }

        fun findActions(pos: Int): CloudFileActions?

        val fileViewModel: CloudFileViewModel
    }

    companion object {
        /**
         * Shared by every instance because it lives in the companion. startMoveFor sets it, and
         * restorePendingMove consumes and clears it.
         */
        var pendingFiles: Collection<FileUIModelInterface>? = null
    }
}

/*
 * Holds the state of a cloud file browser: the current folder, a move mode with its selected
 * files, and one cached file listing per storage type, all built from CloudRepository results
 * adapted with asLiveData. loadStorageData caches a listing per StorageType, and for storage other
 * than chats it issues a new folder query whenever currentFolder changes, through a
 * MediatorLiveData and switchMap. fetchStorageFiles runs a single query for the current folder and
 * passes in the last cached listing, but it does not store its own result. startMove and
 * cancelMoveAndOpenQuota switch moveMode and the selection together, on the main thread.
 */
package de.weldetia.zennolin.cloud.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import de.weldetia.zennolin.R
import de.weldetia.zennolin.cloud.model.FileUIModelInterface
import de.weldetia.zennolin.cloud.model.StorageType
import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.cloud.ui.fragments.QuotaFragment
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.file_management.LocalFileRepository
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.interfaces.activity.BottomBarInterface
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.liveDataOf
import de.weldetia.zennolin.other.extensions.mutableLiveDataOf
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.model.cloud.Permission
import de.weldetia.zennolin_api.model.cloud.Quota
import de.weldetia.zennolin_api.model.enums.Type
import de.weldetia.zennolin_api.params.cloud.CloudType
import de.weldetia.zennolin_api.params.cloud.GetCloudData
import de.weldetia.zennolin_api.params.cloud.GetUploadedFilesData
import de.jalvirio.zennolin.stashlog.logDebug

class CloudFilesViewModel : BaseViewModel() {

    /**
     * Built on the first getQuota call and then shared by later calls; refreshQuota starts a new,
     * uncached repository call each time.
     */
    private val quotaSource by lazy { CloudRepository.getQuota().asLiveData() }
    private val moveMode = mutableLiveDataOf(false)
    private val selectedFiles = MutableLiveData<List<FileUIModelInterface>>()
    /**
     * Starts at the root placeholder, so isRootFolder is true and folder requests use id 0 before
     * any folder is set.
     */
    val currentFolder: MutableLiveData<File_Room> = mutableLiveDataOf(createRootFolder())
    /**
     * Read-only view of the same object, so setCurrentFolder updates what observers of this see.
     */
    private val currentFolderData = currentFolder as LiveData<File_Room>

    /**
     * Filled only by loadStorageData; fetchStorageFiles reads the last value stored here but never
     * writes to it.
     */
    private val cachedStorageData = mutableMapOf<StorageType, LiveData<Resource<ChangeableCollection<File_Room>>>>()

    fun isMoveMode(): Boolean {
        // An unset value counts as not moving.
        return moveMode.value ?: false
    }

    fun isRootFolder(): Boolean {
        // The root folder has zennolinId 0; a missing folder or a missing id maps to -1, so it
        // never counts as root.
        return (currentFolder.value?.zennolinID ?: -1L) == 0L
    }

    fun getLocalFileStatus(vararg files: FileSource): LiveData<Pair<FileSource, Boolean>> {
        if (files.isEmpty()) {
            logDebug("No local file check needed, files list empty.")
            // A MutableLiveData with no value never emits, so observers of an empty check receive
            // nothing.
            return MutableLiveData()
        }
        return LocalFileRepository.areLocalFilesAvailable(*files).asLiveData()
    }

    fun createFolder(name: String, type: Type, storageID: Long): LiveData<Resource<File_Room>> {
        // Null when there is no current folder or it lacks a zennolinId; then an error resource is
        // returned with no repository call, whereas createPersonalFolder falls back to root id 0.
        val parentID = currentFolder.value?.zennolinID
        return if (parentID != null) {
            CloudRepository.createFolder(parentID, name, type, storageID).asLiveData()
        } else {
            liveDataOf(
                    Resource.errorWithMessage(
                            App.context.getString(R.string.error_create_folder_failed)
                    )
            )
        }
    }

    fun setCurrentFolder(currentFolder: File_Room) {
        this.currentFolder.value = currentFolder
    }

    /**
     * Writes LiveData through value, so callers must be on the main thread.
     */
    @MainThread
    fun cancelMoveAndOpenQuota(bottomInterface: BottomBarInterface) {
        // Both writes dispatch at once, so moveMode observers already see false while the old
        // selection is still set, until the next line clears it.
        moveMode.value = false
        postSelectedFiles(null)
        bottomInterface.showBottomBarFragment(QuotaFragment(), true)
    }

    fun getCurrentFolder(): File_Room? = currentFolder.value

    fun getCurrentFolderData(): LiveData<File_Room> {
        return currentFolderData
    }

    fun getFilesByIds(vararg fileIDs: Long): LiveData<List<File_Room>> {
        return CloudRepository.observeRoomsByIds(*fileIDs).asLiveData()
    }

    fun getSelectedFiles(): LiveData<List<FileUIModelInterface>> {
        return selectedFiles
    }

    fun getMoveMode(): MutableLiveData<Boolean> {
        return moveMode
    }

    @MainThread
    fun startMove(filesToMove: List<FileUIModelInterface>) {
        // moveMode observers run before the selection is posted, so at that moment they still see
        // the previous selectedFiles value.
        moveMode.value = true
        postSelectedFiles(filesToMove)
    }

    /**
     * Loads the permissions of the selected ids, so the actions offered for them are known.
     */
    fun selectFiles(areFolders: Boolean, vararg scFileIDs: Long) {
        CloudRepository.loadPermissions(areFolders, *scFileIDs)
    }

    @JvmOverloads
    fun createPersonalFolder(name: String): LiveData<Resource<File_Room>> {
        // A missing folder or id falls back to the root id 0, so this never fails the way
        // createFolder can.
        val parentID = currentFolder.value?.zennolinID ?: 0L
        return createPersonalFolderIn(name, parentID)
    }

    @JvmOverloads
    fun createPersonalFolderIn(name: String, parentFolderID: Long = currentFolder.value?.zennolinID ?: 0): LiveData<Resource<File_Room>> {
        return (
                CloudRepository.getFolderOrCreate(
                        parentFolderID,
                        Type.Personal,
                        currentUserId,
                        name
                )
        ).asLiveData()
    }

    fun getQuota(): LiveData<Resource<Quota>> {
        return quotaSource
    }

    fun refreshQuota(): LiveData<Resource<Quota>> {
        return CloudRepository.getUserQuota().asLiveData()
    }

    fun fetchStorageFiles(
            storageType: StorageType,
            dataChanged: ((old: File_Room, new: File_Room) -> Boolean)? = null
    ): LiveData<Resource<ChangeableCollection<File_Room>>> {
        // The last listing emitted for this storage type, or null if loadStorageData never ran for
        // it or has not emitted yet; it goes to the repository together with dataChanged.
        val previousData = cachedStorageData[storageType]?.value?.data?.allData

        // Chat storage ignores the current folder and always asks for uploaded chat files.
        return if (storageType.folderType == StorageType.FolderType.CHATS) {
            (
                    CloudRepository.getUploadedFiles(
                            GetUploadedFilesData(
                                    CloudType.CHATS
                            ), previousData, DataHolder.CallSource.USER, dataChanged
                    )
            ).asLiveData()
        } else {
            // A storage type with no cloud type gets an immediate generic error resource, and no
            // request is made.
            val cloudType = storageType.toType()
                    ?: return liveDataOf(Resource.errorWithMessage(App.context.getString(R.string.server_short_unknown_error)))

            val request = GetCloudData(
                    currentFolder.value?.zennolinID ?: 0,
                    cloudType,
                    storageType.storageID,
                    false
            )
            // Passes CallSource.USER explicitly, while loadStorageData leaves the call source to
            // the repository default.
            CloudRepository.getFilesInFolder(request, previousData, DataHolder.CallSource.USER, dataChanged).asLiveData()
        }
    }

    fun loadStorageData(
            storageType: StorageType,
            dataChanged: ((old: File_Room, new: File_Room) -> Boolean)? = null
    ): LiveData<Resource<ChangeableCollection<File_Room>>> {
        // Only the first call per storage type builds and stores the LiveData; later calls return
        // that same object and their dataChanged argument is never used.
        return cachedStorageData.getOrPut(storageType) {
            // While this lambda runs the map entry is still absent, so the chat request gets null
            // as previous data.
            if (storageType.folderType == StorageType.FolderType.CHATS) {
                (
                        CloudRepository.getUploadedFiles(
                                GetUploadedFilesData(
                                        CloudType.CHATS
                                ), cachedStorageData[storageType]?.value?.data?.allData, dataChanged = dataChanged
                        )
                ).asLiveData()
            } else {
                val cloudData = observeCurrentFolderData(storageType)
                // Each new request replaces the previous repository source. This lambda runs after
                // getOrPut has stored the result, so it passes the listing last emitted for this
                // type as previous data.
                cloudData.switchMap { data ->
                    (
                            CloudRepository.getFilesInFolder(
                                    data,
                                    cachedStorageData[storageType]?.value?.data?.allData,
                                    dataChanged = dataChanged
                            )
                    ).asLiveData()
                }
            }
        }
    }

    /**
     * Emits a new request each time the current folder changes; a folder with no zennolinId is
     * treated as the root with id 0.
     */
    private fun observeCurrentFolderData(storageType: StorageType): LiveData<GetCloudData> {
        val data = MediatorLiveData<GetCloudData>()
        data.addSource(currentFolder) {
            // If the storage type has no cloud type, the mediator never emits, so the switchMap
            // never queries and the listing stays empty.
            val cloudType = storageType.toType() ?: return@addSource
            val cloudData = GetCloudData(
                    it.zennolinID ?: 0,
                    cloudType,
                    storageType.storageID,
                    false
            )
            // Emits once per currentFolder change, including the root placeholder set at
            // construction, which triggers the first query.
            data.value = cloudData
        }
        return data
    }

    private fun postSelectedFiles(files: List<FileUIModelInterface>?) {
        // Assigned through value, so this is main-thread only; null clears the selection.
        selectedFiles.value = files
    }

    companion object {
        /**
         * Builds a local placeholder for the root with zennolinId 0, the value isRootFolder checks
         * for.
         */
        fun createRootFolder(): File_Room {
            return File_Room(
                    name = App.context.getString(R.string.item_root),
                    isFolder = true,
                    zennolinID = 0,
                    permission = Permission("rwd")
            )
        }

    }
}

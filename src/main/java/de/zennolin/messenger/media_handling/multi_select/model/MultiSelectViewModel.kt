package de.zennolin.messenger.media_handling.multi_select.model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.weldetia.zennolin.globals.Config
import de.weldetia.zennolin.other.extensions.mutableLiveDataOf
import de.weldetia.zennolin.utils.FileTypeUtils
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.min

/**
 * The general [MultiSelectViewModel] used to share data and state between independent fragments
 * and caches the state of the selected files.
 *
 * While the [selectedFiles] are only changed by modifying the internal list,
 * the [selectedIndex] can be used to traverse the list if required.
 */
class MultiSelectViewModel : BaseViewModel() {

    /**
     * The current position in the set of [selectedFiles]
     */
    var selectedIndex: Int? = null

    var autoSelect: Boolean = false

    var selectedFiles = ArrayList<MultiSelectFile>(MAX_SELECTED_ITEMS)
        private set

    private val selectedFilesMutableLiveData: MutableLiveData<Collection<MultiSelectFile>> =
        mutableLiveDataOf(selectedFiles)

    /**
     * The live data container for the currently selected files as a collection of [MultiSelectFile]s.
     */
    val selectedFilesLiveData: LiveData<Collection<MultiSelectFile>>
        get() = selectedFilesMutableLiveData

    var imagesAllowed = true
    var videosAllowed = true
    var filesSelectable = true

    private var currentProviderLiveData = MutableLiveData<FileProvider<*>?>(null)

    /**
     * The currently set [FileProvider], null if none is set.
     */
    val currentProvider: LiveData<FileProvider<*>?>
        get() = currentProviderLiveData

    /**
     * Add new files to the current pool of files.
     *
     * This also adjusts the global state stored in [selectedFilesLiveData]
     *
     * @param context any context
     * @param providers the list of files to add
     *
     * @return true if [providers] exceeded the [MAX_SELECTED_ITEMS]
     */
    fun addFiles(context: Context, providers: Collection<FileProvider<*>>): Boolean {
        val mapped = providers.map { MultiSelectFile(it) }

        // Files already in the pool are dropped before counting against the limit, so re-adding a
        // selected file uses no free slot. Duplicates inside providers itself are not removed
        // here.
        val toAdd = mapped.filterNot { selectedFiles.contains(it) }

        // Returns false without posting, so observers get no update when every file was already
        // selected.
        if (toAdd.isEmpty()) return false

        val remaining = MAX_SELECTED_ITEMS - selectedFiles.size
        // The end is capped by both the free slots and the number of new files. Without the cap,
        // slice would throw when toAdd is shorter than the free slots.
        val chunkToAdd = toAdd.slice(0 until min(remaining, toAdd.size))

        selectedFiles.addAll(chunkToAdd)
        // postValue is used, so observers see the change later on the main thread. The same list
        // instance is posted each time.
        selectedFilesMutableLiveData.postValue(selectedFiles)
        // Only the files actually added are checked, not the ones dropped past the limit.
        updateGifFlags(context, chunkToAdd)
        // Reports true when some new files were dropped. With 28 already selected and 5 new, 2 are
        // added, 3 are dropped, and this returns true.
        return toAdd.size > remaining
    }

    fun canAddMoreFiles(): Boolean {
        return selectedFiles.size < MAX_SELECTED_ITEMS
    }

    /**
     * Returns immediately, there is nothing to wait for.
     */
    suspend fun waitForIdle() = Unit

    /**
     * @return whether there is only a single selected file
     */
    fun hasSingleFile(): Boolean {
        return selectedFiles.size == 1
    }

    /**
     * Delete all tmp files with this prefix name, that do not have the [fileNameToKeep]
     *
     * @param prefix the name-prefix of the tmp file that should be deleted or kept
     * @param fileNameToKeep the tmp file-name that should be kept
     */
    fun deleteTmpFileExcept(prefix: String, fileNameToKeep: String) =
        deleteTmpFilesExcept(prefix, listOf(fileNameToKeep))

    /**
     * Delete all tmp files with this prefix name, that do not have the [fileNamesToKeep]
     *
     * @param prefix the name-prefix of the tmp files that should be deleted or kept
     * @param fileNamesToKeep all tmp file-names that should be kept
     */
    fun deleteTmpFilesExcept(prefix: String, fileNamesToKeep: List<String>) {
        // The deletion runs in the background and is cancelled along with the view model, so it
        // may not have finished when this returns.
        viewModelScope.launch(Dispatchers.IO) {
            // listFiles returns null if the tmp directory is missing or unreadable, and then
            // nothing is deleted.
            Config.getTmpDir().listFiles()?.filter {
                // A file is kept only on an exact name match. Any other file whose name starts
                // with prefix is deleted.
                it.name.startsWith(prefix) && !fileNamesToKeep.contains(it.name)
            }?.forEach {
                this@MultiSelectViewModel.logDebug("deleting tmp file: ${it.name}")
                FileUtils.deleteFile(it)
            }
        }
    }

    /**
     * Returns null when no index is set or when the index is past the end of the list. For
     * example, the index can be left too high after files are removed.
     */
    fun getSelectedFile(): MultiSelectFile? = selectedIndex?.let { getFileAt(it) }

    fun getFileAt(index: Int): MultiSelectFile? = selectedFiles.getOrNull(index)

    fun indexOfFile(file: MultiSelectFile): Int = selectedFiles.indexOf(file)

    fun getAllFiles(): Collection<MultiSelectFile> = selectedFiles

    /**
     * Create a list of results for all selected files.
     *
     * @return the list of all selected files
     */
    fun getSelectedFileResults(): List<MultiSelectFileResult> = selectedFiles.map {
        MultiSelectFileResult(
            it.fileProvider,
            it.name,
            it.fileName
        )
    }

    /**
     * Filter all selected files by their selected flag.
     *
     * @return the list of all flagged files
     */
    fun getReadyFiles(): List<MultiSelectFile> = selectedFiles.filter { it.selected }

    /**
     * Peek at the file types of [files] and filter for GIFs.
     *
     * All files of [FileTypeUtils.FileTypes.GIF] get [MultiSelectFile.hasAnimatedImage] set to true.
     *
     * All other images are checked in the background whether they are animated.
     */
    fun updateGifFlags(context: Context, files: Collection<MultiSelectFile>) {
        // GIFs are flagged at once on the calling thread, so hasAnimatedImage is already true for
        // them when this returns.
        files.filter { it.resolveFileType(context) == FileTypeUtils.FileTypes.GIF }
            .forEach { it.hasAnimatedImage = true }

        viewModelScope.launch(Dispatchers.IO) {
            // Other images are checked on the IO dispatcher, each in its own child coroutine.
            // hasAnimatedImage is set later, once each check finishes.
            files.filter {
                it.resolveFileType(context) == FileTypeUtils.FileTypes.IMAGE && it.resolveFileType(context) != FileTypeUtils.FileTypes.GIF
            }.forEach { file ->
                launch {
                    file.hasAnimatedImage =
                        FileTypeUtils.isAnimatedImage(file.fileProvider, context)
                }
            }
        }
    }

    /**
     * Remove a file from the current pool of files.
     *
     * This also adjusts the global state stored in [selectedFilesLiveData]
     *
     * @param files the list of files to remove
     */
    fun removeFiles(files: Collection<MultiSelectFile>) {
        // Converting to a set makes the contains check in removeAll fast for large inputs.
        selectedFiles.removeAll(files.toSet())
        selectedFilesMutableLiveData.postValue(selectedFiles)
    }

    fun setCurrentProvider(fileProvider: FileProvider<*>?) {
        // value is set synchronously, so this must be called on the main thread.
        currentProviderLiveData.value = fileProvider
    }

    /**
     * Set the files in the multi-select view model
     *
     * This also adjusts the global state stored in [selectedFilesLiveData]
     *
     * @param providers the list of files to set
     */
    fun setFiles(providers: Collection<FileProvider<*>>) {
        val mapped = providers.map { MultiSelectFile(it) }
        // The pool is replaced with a new list that is not limited to MAX_SELECTED_ITEMS, and the
        // files are not checked for duplicates. The GIF and animation flags are not updated here,
        // unlike in addFiles.
        selectedFiles = ArrayList(mapped)
        selectedFilesMutableLiveData.postValue(selectedFiles)
    }

    /**
     * The list is changed in place and nothing is posted, so observers are not notified.
     */
    fun deselectAll() = selectedFiles.forEach { it.selected = false }

    /**
     * Clear files from the current pool of files.
     *
     * This also adjusts the global state stored in [selectedFilesLiveData]
     */
    fun clearSelection() {
        selectedFiles.clear()
        selectedFilesMutableLiveData.postValue(selectedFiles)
    }

    companion object {
        const val MAX_SELECTED_ITEMS = 30
    }
}

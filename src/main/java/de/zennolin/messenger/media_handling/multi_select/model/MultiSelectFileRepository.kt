/*
 * A process-wide singleton holding the ordered list of files the user has selected, with a
 * LiveData that republishes the list after each change. Each mutator edits selectedFiles in place,
 * or swaps it in replaceFiles, and then calls postValue. Observers therefore see the change later,
 * on the main thread, not at the moment of the call. Observers read through getFilesLiveData,
 * which renumbers the files on each emission.
 */
package de.zennolin.messenger.media_handling.multi_select.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import de.weldetia.zennolin.other.extensions.mutableLiveDataOf
import de.zennolin.messenger.file_handling.file_provider.FileProvider

object MultiSelectFileRepository {

    /**
     * The capacity of 20 only preallocates space. The list grows beyond it as needed.
     */
    private var selectedFiles = ArrayList<MultiSelectFile>(20)
    private val filesLiveData: MutableLiveData<Collection<MultiSelectFile>> = mutableLiveDataOf(selectedFiles)

    /**
     * An out-of-range index throws, and indexOfFile gives -1 for a file that is not in the list.
     */
    fun getFile(index: Int): MultiSelectFile = selectedFiles[index]
    fun indexOfFile(file: MultiSelectFile): Int = selectedFiles.indexOf(file)

    /**
     * Returns the live list itself, so callers see later in-place changes but not a list swapped
     * in by replaceFiles.
     */
    fun getSelectedFiles(): Collection<MultiSelectFile> = selectedFiles

    // Keeps each file's index in sync with its position in the list
    fun getFilesLiveData(): LiveData<Collection<MultiSelectFile>> {
        // Each call builds a new mapped LiveData, and indexes are only updated while something
        // observes it.
        return filesLiveData.map {
            it.forEachIndexed { index, file ->
                file.setIndex(index)
            }
            it
        }
    }

    fun updateFiles() {
        TODO()
    }

    fun addFiles(providers: Collection<FileProvider<*>>) {
        // Files already in the list are skipped by equality. Duplicates within providers
        // themselves are all added.
        val newFiles = providers.map { MultiSelectFile(it) }.filter { !selectedFiles.contains(it) }
        selectedFiles.addAll(newFiles)
        filesLiveData.postValue(selectedFiles)
    }

    fun removeFiles(files: Collection<MultiSelectFile>) {
        // A set is made first so that each membership check during removal is fast.
        selectedFiles.removeAll(files.toSet())
        filesLiveData.postValue(selectedFiles)
    }

    fun clearFiles() {
        selectedFiles.clear()
        filesLiveData.postValue(selectedFiles)
    }

    fun replaceFiles(providers: Collection<FileProvider<*>>) {
        // Unlike addFiles, this keeps duplicates and replaces the list object instead of mutating
        // it.
        selectedFiles = providers.mapTo(ArrayList(providers.size)) { MultiSelectFile(it) }
        filesLiveData.postValue(selectedFiles)
    }
}

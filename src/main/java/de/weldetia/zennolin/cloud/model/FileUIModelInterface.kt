package de.weldetia.zennolin.cloud.model

import android.view.View
import de.weldetia.zennolin.customs.views.UIModelImageView
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.model.file_transfer.Progress
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.enums.FileStatus

interface FileUIModelInterface : UIModelImageView.UIImageModel {
    override fun getId(): Long = file.id

    var file: File_Room

    /** The name the list row binding and the adapter read the file under. */
    var fileRoom: File_Room
        get() = file
        set(value) {
            file = value
        }

    var isInProgress: Boolean
    var existsLocal: Boolean
    var progress: Progress?

    /** Marks the item as busy with a user action; models without a selection state ignore it. */
    fun setSelected(selected: Boolean) {}

    val isDownloading: Boolean
        get() = isInProgress

    val isAvailableOffline: Boolean
        get() = existsLocal

    fun setDownloadable(isDownloadable: Boolean) {
        existsLocal = isDownloadable
    }

    fun getProgressVisibility(): Int {
        val progress = progress
        // Shown only while a non-pending transfer is running and has reported more than 0 percent.
        // A null progress counts as 0 and stays hidden.
        return ((progress?.percent ?: 0) > 0 && !isPending && isTransferActive).toVisibleVisibility()
    }

    fun getStatusVisibility(): Int {
        // Folders never show the pending status. An active transfer keeps the space with INVISIBLE
        // so the row layout does not shift.
        return if (!fileRoom.isFolder && isPending) View.VISIBLE else if (isTransferActive) View.INVISIBLE else View.GONE
    }

    fun getPendingVisibility(): Int {
        // This is the complement of the progress bar during a non-pending active transfer. It
        // shows at 0 percent or with null progress, until the first positive percent arrives.
        return (!isPending && isTransferActive && (progress?.percent ?: 0) <= 0)
                .toVisibleVisibility()
    }

    /** The offline mark: shown for a locally stored file that is not being transferred. */
    fun getDownloadVisibility(): Int = (existsLocal && !isInProgress).toVisibleVisibility()

    fun getProgressPercent(): Double = progress?.percent?.toDouble() ?: 0.0

    fun getProgressValue(): Int = progress?.percent ?: 0

    /** A file the server has created but whose content has not arrived yet. */
    val isPending: Boolean
        get() = file.status == FileStatus.CREATED

    var isTransferActive: Boolean
        get() = isInProgress
        set(value) {
            isInProgress = value
        }

    val apiFile: File
        get() = fileRoom.toFile()
}

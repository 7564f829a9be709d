package de.weldetia.zennolin.cloud.model

import android.view.View
import de.weldetia.zennolin.customs.views.UIModelImageView
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.model.file_transfer.Progress
import de.weldetia.zennolin.room.encrypted.entities.File_Room
import de.weldetia.zennolin_api.model.cloud.File

interface FileUIModelInterface : UIModelImageView.UIImageModel {
    override val id: Long
        get() = fileRoom.id
    var fileRoom: File_Room

    fun setSelected2(selected: Boolean)
    fun setDownloadable(isDownloadable: Boolean)

    fun getProgress(): Progress?
    fun setProgress(progress: Progress?)

    fun getProgressVisibility(): Int {
        val progress = getProgress()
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
        return (!isPending && isTransferActive && (getProgress()?.percent ?: 0) <= 0)
                .toVisibleVisibility()
    }

    val fileType2: Int
    val isPending: Boolean
    val isTransferActive: Boolean
    val ratio: Double
    val file2: File
        get() = fileRoom.toFile()
}

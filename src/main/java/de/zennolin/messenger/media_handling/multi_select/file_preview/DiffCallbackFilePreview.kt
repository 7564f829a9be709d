/*
 * Decides for the preview ListAdapter whether two selected files count as the same item.
 */
package de.zennolin.messenger.media_handling.multi_select.file_preview

import androidx.recyclerview.widget.DiffUtil
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFile

class DiffCallbackFilePreview : DiffUtil.ItemCallback<MultiSelectFile>() {

    /**
     * Content equality uses the same identifier test, so a diff never rebinds two files whose
     * identifiers match.
     */
    override fun areContentsTheSame(oldItem: MultiSelectFile, newItem: MultiSelectFile) =
        oldItem.fileProvider.getIdentifier() == newItem.fileProvider.getIdentifier()

    override fun areItemsTheSame(oldItem: MultiSelectFile, newItem: MultiSelectFile) =
        oldItem.fileProvider.getIdentifier() == newItem.fileProvider.getIdentifier()

}

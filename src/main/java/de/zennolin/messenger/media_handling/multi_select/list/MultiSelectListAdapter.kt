/*
 * RecyclerView adapter over a sorted list of MultiSelectFile. It creates a FileItemViewHolder for
 * every row, all sharing one FileItemCallback, and it detaches each holder when the holder is
 * recycled.
 */
package de.zennolin.messenger.media_handling.multi_select.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseAdapter
import de.weldetia.zennolin.databinding.FileItemBinding
import de.weldetia.zennolin.other.extensions.setupBatchedSortedList
import de.weldetia.zennolin.utils.FileTypeUtils
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFile
import java.lang.ref.WeakReference

class MultiSelectListAdapter(
    private val callback: FileItemCallback,
    context: Context,
) : SortedListBaseAdapter<String, MultiSelectFile, BaseViewHolder<MultiSelectFile>>() {

    /**
     * Held weakly so the adapter doesn't keep the context alive; toSearchableString handles the
     * case where it has been collected.
     */
    private val contextRef = WeakReference(context)

    init {
        setupBatchedSortedList(MultiSelectFile::class.java)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileItemViewHolder {
        val binding = FileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // viewType is ignored, so every row uses the same layout and holder type.
        return FileItemViewHolder(binding, callback)
    }

    override fun onViewRecycled(holder: BaseViewHolder<MultiSelectFile>) {
        super.onViewRecycled(holder)
        // unbind drops the item's property listener and Glide request before the holder is reused.
        holder.unbind()
    }

    override fun toSearchableString(model: MultiSelectFile): String {
        // If the context is gone, every item falls back to FileTypeUtils.FileTypes.FILE, so search
        // then sees one type for all items.
        val type = contextRef.get()?.let { model.resolveFileType(it) } ?: FileTypeUtils.FileTypes.FILE
        return type.name
    }
}

package de.zennolin.messenger.media_handling.multi_select.list

import android.view.View
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.zennolin.coroutines.launchMain
import de.weldetia.zennolin.databinding.ExternalFileItemBinding
import de.weldetia.zennolin.databinding.ExternalFilePlaceholderItemBinding
import de.weldetia.zennolin.extensions.booleanToVisibility
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFile
import de.zennolin.messenger.media_handling.multi_select.model.loadThumbnail

/**
 * Base holder that wires click and long-click to the bound file and leaves view filling to
 * subclasses.
 */
sealed class MultiSelectListViewHolder(
    view: View,
    private val clickListener: OnFileItemClick
) :
    BaseViewHolder<MultiSelectFile>(view) {

    interface OnFileItemClick {
        fun onItemClick(view: View?, file: MultiSelectFile)
        fun onItemLongClick(view: View?, file: MultiSelectFile)
    }

    abstract fun bindFile(file: MultiSelectFile)

    /**
     * A null model leaves the previous listeners and views in place.
     */
    override fun bind(model: MultiSelectFile?, isSelected: Boolean) {
        if (model == null) return
        // Returning true consumes the long press so a plain click does not also fire.
        itemView.setOnLongClickListener { clickListener.onItemLongClick(it, model); return@setOnLongClickListener true }
        itemView.setOnClickListener { clickListener.onItemClick(it, model) }
        bindFile(model)
    }

    /**
     * Holder for files shown with a thumbnail image and an optional duration.
     */
    class ThumbnailViewHolder(private val binding: ExternalFileItemBinding, clickListener: OnFileItemClick) : MultiSelectListViewHolder(binding.root, clickListener) {

        private fun updateViews(file: MultiSelectFile) {
            val context = itemView.context
            binding.file = file
            binding.durationView.visibility = file.hasDuration(context).booleanToVisibility()
            binding.durationView.text = file.getDurationText(context)
            file.loadThumbnail(binding.root.context, binding.thumbnail)
        }

        override fun bindFile(file: MultiSelectFile) {
            // View updates run in a coroutine; a recycled holder can receive a newer file before
            // an older update has run.
            launchMain {
                updateViews(file)
            }
        }
    }

    /**
     * Holder for files without a thumbnail, showing the display name and duration as text.
     */
    class PlaceHolderViewHolder(private val binding: ExternalFilePlaceholderItemBinding, clickListener: OnFileItemClick) : MultiSelectListViewHolder(binding.root, clickListener) {

        override fun bindFile(file: MultiSelectFile) {
            val context = itemView.context
            binding.file = file
            binding.fileNameText.text = file.getDisplayName(context)
            binding.durationText.visibility = file.hasDuration(context).booleanToVisibility()
            binding.durationText.text = file.getDurationText(context)
        }
    }

}

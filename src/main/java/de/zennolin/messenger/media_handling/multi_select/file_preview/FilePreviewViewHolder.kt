/*
 * Base for the preview holders the adapter creates, keeping the inflated binding and the shared
 * preview click listener; the adapter calls bind when a position is shown and unbind when the
 * holder is recycled.
 */
package de.zennolin.messenger.media_handling.multi_select.file_preview

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFile

/**
 * A [RecyclerView.ViewHolder] for displaying the preview of a single file.
 */
sealed class FilePreviewViewHolder(binding: ViewDataBinding, clickListener: View.OnClickListener) :
    RecyclerView.ViewHolder(binding.root) {

    private val binding: ViewDataBinding
    protected val clickListener: View.OnClickListener
    abstract fun bind(item: MultiSelectFile)
    abstract fun unbind()
    /**
     * Open so a subclass can return its own binding type.
     */
    open fun getBinding(): ViewDataBinding {
        return binding
    }

    init {
        this.binding = binding
        this.clickListener = clickListener
    }
}

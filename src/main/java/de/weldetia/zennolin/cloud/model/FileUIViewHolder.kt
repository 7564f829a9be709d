/*
 * Binds one file row of a list: bind passes the selection state to the model, attaches the model
 * to the data-binding layout, registers its Room file with the lazy loader and flushes the binding
 * at once. When a listener is given, the constructor wires tap, long press and trailing-button
 * presses on the row icon to private companion helpers. Each helper drops the event while the
 * layout has no model and otherwise forwards the view and the holder's adapter position to a
 * ViewHolderClicks callback.
 */
package de.weldetia.zennolin.cloud.model

import android.view.View
import de.weldetia.zennolin.adapter.MainListAdapter.ViewHolderClicks
import de.weldetia.zennolin.adapter.view_holder.BaseBindingViewHolder
import de.weldetia.zennolin.databinding.RowFilesBinding
import de.weldetia.zennolin.other.extensions.unsetInt
import de.weldetia.zennolin.repository.loading.lazy.FileLazyLoader

class FileUIViewHolder(binding: RowFilesBinding, private val lazyLoader: FileLazyLoader, listener: ViewHolderClicks?) :
    BaseBindingViewHolder<FileUIListModel, RowFilesBinding>(binding) {

    override fun bind(item: FileUIListModel, selected: Boolean) {
        val uiModel: FileUIListModel = item
        // Set before the model reaches the binding, so any state it changes is already in place
        // when the layout evaluates.
        uiModel.setSelected(selected)
        binding.fileModel = uiModel
        // Called on every bind, including repeated binds of the same item.
        lazyLoader.addModel(uiModel.fileRoom)
        // Evaluates the binding now instead of on the next frame, so a recycled row does not
        // briefly show the previous file's data.
        binding.executePendingBindings()
    }

    companion object {
        private fun onItemClick(
            binding: RowFilesBinding,
            clicks: ViewHolderClicks,
            holder: FileUIViewHolder,
            view: View
        ) {
            // A tap that arrives before the first bind finds no model and is ignored.
            if (binding.fileModel == null) return

            // The position is passed as unsetInt(); listeners must rely on holder.getAdapterPosition() instead.
            clicks.onItemLongClickAt(view, unsetInt(), holder.getAdapterPosition())
        }

        private fun onItemLongClick(
            binding: RowFilesBinding,
            clicks: ViewHolderClicks,
            holder: FileUIViewHolder,
            view: View
        ): Boolean {
            // Returning false leaves the long press unhandled, so the view falls back to its
            // default handling.
            if (binding.fileModel == null) return false

            clicks.onItemDoubleClickAt(view, unsetInt(), holder.getAdapterPosition())
            // Returning true consumes the long press, so the view does not also fire its click
            // listener afterwards.
            return true
        }

        private fun onTrailingButtonClick(
            binding: RowFilesBinding,
            clicks: ViewHolderClicks,
            holder: FileUIViewHolder,
            view: View
        ) {
            if (binding.fileModel == null) return

            // The trailing button reaches the listener through onItemClickAt, with the same
            // position arguments as the other two helpers.
            clicks.onItemClickAt(view, unsetInt(), holder.getAdapterPosition())
        }
    }

    init {
        // Without a listener no handlers are installed here, and the row icon's events are not
        // forwarded anywhere.
        if (listener != null) {
            // Each lambda passes the holder itself, so the adapter position is read when the event
            // happens, not when the listener is installed.
            binding.rowIcon.setOnClickListener(View.OnClickListener {
                onItemClick(
                    binding,
                    listener,
                    this,
                    it
                )
            })
            binding.rowIcon.setOnLongClickListener(View.OnLongClickListener {
                onItemLongClick(
                    binding,
                    listener,
                    this,
                    it
                )
            })
            binding.rowIcon.setOnTrailingButtonClickListener(View.OnClickListener {
                onTrailingButtonClick(
                    binding,
                    listener,
                    this,
                    it
                )
            })
        }
    }
}

/*
 * Binds one MultiSelectFile to a file row: click and long-click go to FileItemCallback, selection
 * drives the container state and check icon, and the picture is either a Glide thumbnail or a
 * file-type placeholder with the file name. ListFileUIModel holds the thumbnail flag and duration
 * text that the layout observes. A property listener is attached in bind and removed in unbind,
 * and it reacts to later changes of the file's selected and hasAnimatedImage values. currentFile
 * is the shared state that the listener and loadThumbnail both read, so bind must set it before
 * either of them runs.
 */
package de.zennolin.messenger.media_handling.multi_select.list

import android.graphics.drawable.Drawable
import androidx.databinding.Observable
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import de.weldetia.sortedlistbaseadapter.base.BaseViewHolder
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.FileItemBinding
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.other.extensions.isTrue
import de.zennolin.messenger.media_handling.images.withAllDiskCache
import de.zennolin.messenger.media_handling.images.withResourceDiskCache
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFile

class FileItemViewHolder(
    private val binding: FileItemBinding,
    private val callback: FileItemCallback,
) : BaseViewHolder<MultiSelectFile>(binding.root) {

    /**
     * Item from the last bind; unbind reads it to detach the listener but does not reset it.
     */
    private var currentFile: MultiSelectFile? = null
    /**
     * One model per holder, reused across binds; it starts in thumbnail mode with no duration
     * text.
     */
    private val uiModel = ListFileUIModel(true, "")

    init {
        binding.model = uiModel
    }

    /**
     * The adapter calls this on recycling; clearing the Glide target cancels a pending load so its
     * result cannot land on the next item's row.
     */
    override fun unbind() {
        currentFile?.removeOnPropertyChangedCallback(propertyListener)
        binding.placeholder.setImageDrawable(null)
        Glide.with(itemView).clear(binding.thumbnail)
    }

    override fun bind(item: MultiSelectFile?, isSelected: Boolean) {
        if (item == null) return
        // Must be set before loadThumbnail runs, because loadThumbnail reads currentFile rather
        // than item.
        currentFile = item
        item.addOnPropertyChangedCallback(propertyListener)
        binding.root.setOnLongClickListener {
            callback.onItemLongClick(it, item)
            // Returning true consumes the long press, so no click follows it.
            return@setOnLongClickListener true
        }
        binding.root.setOnClickListener {
            callback.onItemClick(it, item)
        }
        uiModel.durationText = item.getFormattedDuration(binding.root.context)
        // Selection is read from the item itself; the isSelected argument is not consulted.
        updateSelection(item.selected)
        // Files that can't be previewed skip Glide entirely and show the type icon and file name
        // instead.
        if (!item.isPreviewable(binding.root.context)) {
            showPlaceholder(item)
            return
        }
        loadThumbnail(item.hasAnimatedImage.isTrue())
    }

    private fun showPlaceholder(item: MultiSelectFile) {
        uiModel.isThumbnail = false
        binding.placeholder.setImageResource(item.fileTypeCode)
        binding.fileNameTv.text = item.resolveName(binding.root.context)
    }

    private fun loadThumbnail(isAnimated: Boolean) {
        // Without a bound file there is nothing to load.
        val file = currentFile ?: return
        uiModel.isThumbnail = true
        val builder = Glide.with(binding.root.context)
            .load(file.fileProvider)
            .run { if (isAnimated) withResourceDiskCache() else withAllDiskCache() }

        val spinner = CircularProgressDrawable(binding.root.context).apply {
            setStyle(0)
            start()
        }

        // The spinner shows until the load finishes, and the cross-fade then blends it into the
        // loaded image.
        builder.placeholder(spinner)
            .transition(
                DrawableTransitionOptions.withCrossFade(
                    DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                )
            )
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide put the drawable into the thumbnail view itself.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed load switches the row to placeholder mode for the file captured
                    // when this load started.
                    showPlaceholder(file)
                    return false
                }
            })
            .into(binding.thumbnail)
    }

    /**
     * Only hasAnimatedImage turning true and changes to selected are handled, and other property
     * ids are ignored. Reads go through currentFile, so they follow the latest bind.
     */
    private val propertyListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            when (propertyId) {
                BR.hasAnimatedImage -> {
                    if (currentFile?.hasAnimatedImage.isTrue()) {
                        launchMainShortcut {
                            // Reloads in animated mode, then tells the callback that a thumbnail
                            // was requested.
                            loadThumbnail(true)
                            callback.onThumbnailRequested()
                        }
                    }
                }

                BR.selected -> {
                    currentFile?.selected?.let { updateSelection(it) }
                }
            }
        }
    }

    /**
     * Both bind and the selected listener use this, so the container state and check icon stay in
     * step.
     */
    private fun updateSelection(isSelected: Boolean) {
        binding.squareContainer.isSelected = isSelected
        binding.checkIcon.visibility = isSelected.toVisibleVisibility()
    }
}

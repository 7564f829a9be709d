/*
 * Shows the selected files as previews in a RecyclerView list, using a playable holder for video
 * and audio and a static holder for every other type. getItemViewType resolves each file's type
 * through the held context. onCreateViewHolder maps that code to a holder wired to the shared
 * preview model and click listener, and onBindViewHolder and onViewRecycled drive the holder's
 * bind and unbind.
 */
package de.zennolin.messenger.media_handling.multi_select.file_preview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import de.weldetia.zennolin.databinding.MultiSelectPlayablePreviewBinding
import de.weldetia.zennolin.databinding.MultiSelectStaticPreviewBinding
import de.weldetia.zennolin.utils.FileTypeUtils
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFile
import java.lang.ref.WeakReference

class MultiSelectPreviewAdapter(
    context: Context, private val previewModel: MultiSelectPreviewModel,
    private val onPreviewClickListener: View.OnClickListener
) : ListAdapter<MultiSelectFile, FilePreviewViewHolder>(DiffCallbackFilePreview()) {
    /**
     * Held weakly so the adapter does not keep the context alive; once it is cleared, every file
     * falls back to the static view type.
     */
    private val contextRef: WeakReference<Context>
    /**
     * Returns null instead of throwing when the index lies outside the current list, e.g. index 3
     * of a two-item list.
     */
    fun getFileAt(index: Int): MultiSelectFile? {
        return currentList.getOrNull(index)
    }

    override fun onBindViewHolder(holder: FilePreviewViewHolder, position: Int) {
        val file = getItem(position)
        if (file != null) {
            holder.bind(file)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilePreviewViewHolder {
        val holder: FilePreviewViewHolder
        // Video (200) and audio (300) share one playable holder; only these two codes leave the
        // static layout.
        if (viewType == viewTypeVideo || viewType == viewTypeAudio) {
            val binding: MultiSelectPlayablePreviewBinding = MultiSelectPlayablePreviewBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            holder = PlayablePreviewViewHolder(binding, previewModel, onPreviewClickListener)
        } else {
            val binding: MultiSelectStaticPreviewBinding = MultiSelectStaticPreviewBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            holder = StaticPreviewViewHolder(binding, onPreviewClickListener)
        }
        return holder
    }

    override fun onViewRecycled(holder: FilePreviewViewHolder) {
        holder.unbind()
    }

    override fun getItemViewType(position: Int): Int {
        val file = getItem(position) ?: return viewTypeStatic
        var viewType = viewTypeStatic
        val context = contextRef.get()
        if (context != null) {
            when (file.resolveFileType(context)) {
                FileTypeUtils.FileTypes.VIDEO -> viewType = viewTypeVideo
                FileTypeUtils.FileTypes.AUDIO -> viewType = viewTypeAudio
                else -> {}
            }
        }
        return viewType
    }

    companion object {
        private const val viewTypeStatic = 100
        const val viewTypeVideo = 200
        const val viewTypeAudio = 300
    }

    init {
        contextRef = WeakReference(context)
    }
}

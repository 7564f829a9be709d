/*
 * Shows a preview of one selected file in a multi-select list as a zoomable subsampled image, a
 * Glide-loaded animated image, or a placeholder icon with the file size. bind stores the current
 * file, registers a property callback so that a later change of hasAnimatedImage switches the
 * holder to animated mode, and starts the load that matches the chosen mode. The Exif rotation and
 * file size are read on an IO coroutine and applied on the main thread only if the holder still
 * shows the same file. unbind removes the callback and releases the image view and both Glide
 * targets, so it should run before the holder is bound to another file.
 */
package de.zennolin.messenger.media_handling.multi_select.file_preview

import android.graphics.PointF
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.utils.ComponentUtils
import android.graphics.drawable.Drawable
import android.view.View
import androidx.databinding.Observable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import de.weldetia.zennolin.coroutines.launchIo
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.MultiSelectStaticPreviewBinding
import de.weldetia.zennolin.extensions.rotationFromDegrees
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.formatByteSizeValue
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.utils.BitmapUtils
import de.weldetia.zennolin.utils.FileTypeUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.zennolin.messenger.media_handling.images.FileProviderInputProvider
import de.zennolin.messenger.media_handling.images.withResourceDiskCache
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFile

class StaticPreviewViewHolder(
    binding: MultiSelectStaticPreviewBinding,
    onPreviewClickListener: View.OnClickListener,
) : FilePreviewViewHolder(binding, onPreviewClickListener) {

    private val binding: MultiSelectStaticPreviewBinding = binding

    override fun getBinding(): MultiSelectStaticPreviewBinding = binding
    private var currentFile: MultiSelectFile? = null

    /**
     * Starts in NONE and is attached to the layout in init; bind and showPlaceholder then change
     * its fileMode.
     */
    private val uiModel = StaticPreviewUIModel(StaticFileMode.NONE, onPreviewClickListener)

    init {
        binding.staticPreview = uiModel
    }

    private val animatedListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            if (propertyId == BR.hasAnimatedImage) {
                // Checks the bound file rather than the sender, and ignores the change unless the
                // flag is now true; it never switches the holder back out of animated mode.
                if (currentFile?.hasAnimatedImage?.isTrue() == true) {
                    launchMainShortcut {
                        uiModel.fileMode = StaticFileMode.ANIMATED
                        loadAnimatedPreview()
                    }
                }
            }
        }
    }

    override fun bind(item: MultiSelectFile) {
        currentFile = item
        // The callback is added on every bind and removed in unbind, so a bind without an unbind
        // leaves it registered on the earlier file.
        item.addOnPropertyChangedCallback(animatedListener)
        val context = itemView.context
        val fileType = item.resolveFileType(context)
        // Precedence is animated flag, then a supported image type, then placeholder. A null name
        // is checked as an empty string, which leaves the extension test to ComponentUtils.
        uiModel.fileMode = if (item.hasAnimatedImage == true) {
            StaticFileMode.ANIMATED
        } else if (fileType == FileTypeUtils.FileTypes.IMAGE && ComponentUtils.isSupportedFileType(fileType, FileTypeUtils.getExtension(item.name.orEmpty()))) {
            StaticFileMode.IMAGE
        } else {
            StaticFileMode.PLACEHOLDER
        }
        when (uiModel.fileMode) {
            StaticFileMode.IMAGE -> {
                launchIo {
                    // The Exif rotation is read off the main thread and set before setImage, so
                    // the first render is already rotated.
                    val rotation = BitmapUtils.getExifRotationFromFile(item.fileProvider, binding.root.context).rotationFromDegrees()
                    launchMainShortcut {
                        // Drops the result if the holder was rebound to another file while the
                        // rotation was being read.
                        if (currentFile === item) {
                            this@StaticPreviewViewHolder.logDebug("ImageRotation: $rotation")
                            binding.imagePreview.setImageRotation(rotation)
                            loadSubsampledImage(item)
                        }
                    }
                }
            }
            StaticFileMode.ANIMATED -> loadAnimatedPreview()
            else -> showPlaceholder(item)
        }
    }

    override fun unbind() {
        try {
            currentFile?.removeOnPropertyChangedCallback(animatedListener)
            // Frees the subsampled image's bitmaps; the view must receive a new setImage before it
            // shows anything again.
            binding.imagePreview.recycle()
            Glide.with(App.context).clear(binding.placeholderImage)
            Glide.with(App.context).clear(binding.animatedImage)
        } catch (e: Exception) {
            logErrorWithException("Error while releasing resources", e)
        }
    }

    private fun loadAnimatedPreview() {
        val file = currentFile ?: return
        val requestListener = object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable?>,
                isFirstResource: Boolean
            ): Boolean {
                // Falls back to the placeholder and file size. Returning false lets Glide still
                // run its own failure handling on the target.
                showPlaceholder(file)
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable?>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false lets Glide put the drawable into animatedImage as usual.
                return false
            }
        }

        Glide.with(binding.root.context)
            .load(file.fileProvider)
            .withResourceDiskCache()
            .listener(requestListener)
            .into(binding.animatedImage)
    }

    private fun showPlaceholder(item: MultiSelectFile) {

        // Goes through binding.staticPreview, which is the same uiModel that init assigned.
        binding.staticPreview?.fileMode = StaticFileMode.PLACEHOLDER
        // fileTypeCode is used directly as a drawable resource id for the icon.
        binding.placeholderImage.setImageResource(item.fileTypeCode)

        launchIo {
            val fileSize = item.fileProvider.getSizeSuspend(binding.root.context)
            launchMainShortcut {
                if (currentFile === item) binding.fileSizeText.text = fileSize.formatByteSizeValue()
            }
        }
    }

    private fun loadSubsampledImage(item: MultiSelectFile) {
        val subsampledImageView = binding.imagePreview
        // Each scale or center change calls the shared click listener with the image view,
        // whatever its origin, so zooming or panning also counts as a click.
        subsampledImageView.setOnStateChangedListener(object : SubsamplingScaleImageView.OnStateChangedListener {
            override fun onScaleChanged(newScale: Float, origin: Int) {
                clickListener.onClick(subsampledImageView)
            }

            override fun onCenterChanged(newCenter: PointF?, origin: Int) {
                clickListener.onClick(subsampledImageView)
            }
        })
        // The view opens the file itself through the provider wrapper, instead of being given a
        // bitmap decoded here.
        val source = ImageSource.provider(FileProviderInputProvider(item.fileProvider, binding.root.context))
        subsampledImageView.setImage(source)
    }
}

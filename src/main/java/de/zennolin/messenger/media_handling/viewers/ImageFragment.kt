/*
 * Displays one image from a FileProvider, using one of two views: animated content goes to a
 * Glide-backed gif view with a half-size thumbnail preview, and still images go to a
 * SubsamplingScaleImageView with their EXIF rotation applied. setupView registers load callbacks
 * on the scaling view. onPostViewCreated then works out the file type on a background coroutine
 * and switches to the UI thread for view changes. When either view finishes or fails to load, the
 * progress indicator from createProgressIndicator is hidden. The companion builds the arguments
 * that tell the base class which viewer to open.
 */
package de.zennolin.messenger.media_handling.viewers

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.davemorrissey.labs.subscaleview.ImageRotation
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.material.progressindicator.BaseProgressIndicator
import de.weldetia.konapp.R
import de.weldetia.zennolin.coroutines.launchInViewLifecycleDefault
import de.weldetia.zennolin.coroutines.launchInViewLifecycleUi
import de.weldetia.zennolin.databinding.FragmentImageBinding
import de.weldetia.zennolin.extensions.rotationFromDegrees
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.utils.BitmapUtils
import de.weldetia.zennolin.utils.FileTypeUtils
import de.weldetia.zennolin.utils.FileTypeUtils.FileTypes
import de.jalvirio.zennolin.stashlog.logError
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.media_handling.images.FileProviderInputProvider
import de.zennolin.messenger.media_handling.images.setForceDownloadBoolean
import de.zennolin.messenger.utils.ImageViewUtil
import kotlinx.coroutines.launch

class ImageFragment : BaseViewerFragment<FragmentImageBinding>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentImageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupView(view: View, context: Context) {
        super.setupView(view, context)
        // Ready, loaded and image-error callbacks all hide the progress indicator. Tile errors are
        // only logged and leave the indicator as it is.
        binding.mainImageView.setOnImageEventListener(object : SubsamplingScaleImageView.OnImageEventListener {
            override fun onReady() {
                hideProgress()
            }

            override fun onImageLoaded() {
                hideProgress()
            }

            override fun onImageLoadError(e: Exception) {
                logErrorWithException("Image Load Error: ", e)
                hideProgress()
            }

            override fun onTileLoadError(e: Exception) {
                logErrorWithException("Tile Load Error: ", e)
            }

        })
    }

    /**
     * Hands the layout's own indicator to the base class rather than creating a new one.
     */
    override fun createProgressIndicator(): BaseProgressIndicator<*> {
        return binding.progressIndicator
    }

    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)
        launchInViewLifecycleDefault {
            val context = binding.mainImageView.context ?: return@launchInViewLifecycleDefault
            // The first guess comes from the file name alone. Content is inspected only when the
            // name says IMAGE.
            var type = FileTypeUtils.getFileTypeOfName(fileProvider.getName(context))
            // Files named like images may still be GIFs, which are shown with Glide instead
            if (type == FileTypes.IMAGE && FileTypeUtils.isAnimatedImage(fileProvider, context)) {
                type = FileTypes.GIF
            }

            if (type == FileTypes.GIF) {
                // lifecycleScope runs on the main dispatcher, so switching visibility and starting
                // Glide happen on the UI thread even though detection ran in the background.
                lifecycleScope.launch {
                    binding.mainImageView.visibility = View.GONE
                    binding.gifImageView.visibility = View.VISIBLE
                    // This half-size request is not loaded by itself. It becomes the thumbnail of
                    // the full-size load below, so a smaller preview can appear first. The
                    // completion listener hides progress whether success is true or false.
                    Glide.with(context)
                        .asDrawable()
                        .sizeMultiplier(0.5f)
                        .let { previewRequest ->
                            ImageViewUtil.addDrawableListener(
                                Glide.with(this@ImageFragment)
                                    .load(fileProvider),
                                object : ImageViewUtil.CompletionListener {
                                    override fun onCompletion(success: Boolean) {
                                        hideProgress()
                                    }

                                }
                            )
                                .thumbnail(previewRequest)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .setForceDownloadBoolean(true)
                                .placeholder(
                                    AppCompatResources.getDrawable(context, FileTypeUtils.getFileTypeIcon(FileTypes.IMAGE))?.apply {
                                        // The tint is applied only while the fragment is still
                                        // attached. Otherwise the placeholder icon keeps its
                                        // default color.
                                        this@ImageFragment.context?.let {
                                            setTint(
                                                resolveColor(
                                                    it,
                                                    R.attr.rowImageTint
                                                )
                                            )
                                        }
                                    }
                                )
                                .into(binding.gifImageView)
                        }
                }
            } else if (type == FileTypes.IMAGE) {
                // If the fragment has already detached, the coroutine returns without touching the
                // views or hiding progress.
                val ctx = this@ImageFragment.context ?: return@launchInViewLifecycleDefault
                // This stream is read only for its EXIF orientation. The pixels are read
                // separately through FileProviderInputProvider when the image is set.
                val stream = fileProvider.getInputStreamSuspend(ctx, forceLoad = 1)
                // A missing or unmapped EXIF angle falls back to ROTATION_0, so the image is shown
                // as stored.
                val rotation = BitmapUtils.getExifRotationFromStream(stream).rotationFromDegrees() ?: ImageRotation.ROTATION_0

                // Rotation must be set before setImage so the first render already uses the
                // correct orientation.
                launchInViewLifecycleUi {
                    binding.mainImageView.apply {
                        setImageRotation(rotation)
                        // Allows zooming up to 8 times the image's native size.
                        maxScale = 8f
                        setImage(ImageSource.provider(FileProviderInputProvider(fileProvider, ctx)))
                    }
                }
            } else {
                // Unsupported types are only logged. No view is shown and progress is not hidden
                // here.
                logError("trying to open unsupported file in ImageViewer")
            }
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun createArgumentsWithTitle(fileProvider: FileProvider<*>, title: String = ""): Bundle {
            // Passing ImageFragment's class lets the shared createArguments record which viewer to
            // build. With JvmOverloads, Java callers also get a one-argument form that uses an
            // empty title.
            return BaseViewerFragment.createArguments(fileProvider, ImageFragment::class.java, title)
        }

    }
}

/*
 * Loads a file's thumbnail into an ImageView with Glide. A file that cannot give a thumbnail gets
 * its static placeholder resource. Otherwise the image is loaded from originalProvider with a
 * loading drawable, a cross-fade, and a broken-image drawable if loading fails.
 */
@file:JvmName("MultiSelectFileKt")

package de.zennolin.messenger.media_handling.multi_select.model

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import de.weldetia.konapp.R
import de.weldetia.zennolin.utils.FileTypeUtils
import de.zennolin.messenger.media_handling.images.GlideApp

fun MultiSelectFile.loadThumbnail(context: Context, imageView: ImageView, centerCrop: Boolean = true) {
    if (!canLoadThumbnail(context)) {
        imageView.setImageResource(placeholderRes)
    } else {
        var request = GlideApp.with(context).load(originalProvider)
        if (centerCrop)
            request = request.centerCrop()
        // This is requested after centerCrop, so for GIFs the fit replaces the crop and the whole
        // frame is shown.
        if (resolveFileType(context) == FileTypeUtils.FileTypes.GIF) request = request.fitCenter()

        request.placeholder(R.drawable.loading_progress)
            .transition(
                DrawableTransitionOptions.withCrossFade(
                    DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                )
            )
            .error(R.drawable.ic_broken_image_white_24px)
            .into(imageView)
    }
}

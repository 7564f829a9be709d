/*
 * Opens files supplied by a FileProvider in MediaActivity. Each public entry point builds an
 * argument Bundle through the matching viewer fragment (audio/video, image, PDF or text) and hands
 * it to startMediaActivity. startMediaActivity copies the Bundle into an explicit Intent as extras
 * and starts the activity from the given Context. Each type has a plain variant that forwards an
 * empty title to its WithTitle variant. Both audio/video pairs, openAudioVideo and
 * openAudioVideoViewer, end in the same startAudioVideoActivity call, so they behave identically.
 */
package de.zennolin.messenger.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle

import de.weldetia.zennolin.activities.MediaActivity
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.media_handling.viewers.AudioVideoFragment
import de.zennolin.messenger.media_handling.viewers.ImageFragment
import de.zennolin.messenger.media_handling.viewers.PdfViewerFragment
import de.zennolin.messenger.media_handling.viewers.TextFragment

object MediaUtils {

    @JvmStatic
    fun openAudioVideo(fileProvider: FileProvider<*>, context: Context) {
        openAudioVideoWithTitle(fileProvider, context, "")
    }

    @JvmStatic
    fun openAudioVideoWithTitle(fileProvider: FileProvider<*>, context: Context, title: String) {
        startAudioVideoActivity(fileProvider, context, title)
    }

    @JvmStatic
    private fun startAudioVideoActivity(fileProvider: FileProvider<*>, context: Context, title: String) {
        val args = AudioVideoFragment.createArguments(fileProvider, title)
        startMediaActivity(context, args)
    }

    @JvmStatic
    fun openAudioVideoViewer(fileProvider: FileProvider<*>, context: Context) {
        openAudioVideoViewerWithTitle(fileProvider, context, "")
    }

    @JvmStatic
    fun openAudioVideoViewerWithTitle(fileProvider: FileProvider<*>, context: Context, title: String) {
        startAudioVideoActivity(fileProvider, context, title)
    }

    @JvmStatic
    fun openImage(fileProvider: FileProvider<*>, context: Context) {
        openImageWithTitle(fileProvider, context, "")
    }

    @JvmStatic
    fun openImageWithTitle(fileProvider: FileProvider<*>, context: Context, title: String) {
        val args = ImageFragment.createArgumentsWithTitle(fileProvider, title)
        startMediaActivity(context, args)
    }

    @JvmStatic
    fun openPdf(fileProvider: FileProvider<*>, context: Context) {
        openPdfWithTitle(fileProvider, context, "")
    }

    @JvmStatic
    fun openPdfWithTitle(fileProvider: FileProvider<*>, context: Context, title: String) {
        val args = PdfViewerFragment.createArgumentsWithTitle(fileProvider, title)
        startMediaActivity(context, args)
    }

    @JvmStatic
    fun openText(fileProvider: FileProvider<*>, context: Context) {
        openTextWithTitle(fileProvider, context, "")
    }

    @JvmStatic
    fun openTextWithTitle(fileProvider: FileProvider<*>, context: Context, title: String) {
        val args = TextFragment.createBundle(fileProvider, title)
        startMediaActivity(context, args)
    }

    /**
     * Every public method ends here: the bundle's entries become the Intent's extras, which are
     * the only data MediaActivity receives from these helpers, and the activity is started from
     * the caller's Context.
     */
    private fun startMediaActivity(context: Context, bundle: Bundle) {
        val intent = Intent(context, MediaActivity::class.java)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }
}

/*
 * Drives the preview action of CloudFileActions on a cloud file against a running cloud server and
 * checks the media viewer it starts. The action holder is built from a host activity, fresh view
 * models and the default storage type, and then the preview is applied to a FileUIModel of the
 * file. The test takes the started activity's single ImageFragment and waits until its loading
 * finishes. It then reads the file back through FileSourceProvider and compares it byte for byte
 * with the stub image on disk.
 */
package de.weldetia.zennolin.cloud.actions

import android.view.View
import de.weldetia.zennolin.activities.MediaActivity
import de.weldetia.zennolin.cloud.annaOnTheMainScreen
import de.weldetia.zennolin.cloud.cloudServer
import de.weldetia.zennolin.cloud.annasFile
import de.weldetia.zennolin.cloud.answerYesIfAsked
import de.weldetia.zennolin.cloud.model.FileUIModel
import de.weldetia.zennolin.cloud.model.StorageType
import de.weldetia.zennolin.cloud.startedActivity
import de.weldetia.zennolin.cloud.viewmodel.CloudFileViewModel
import de.weldetia.zennolin.cloud.viewmodel.CloudFilesViewModel
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.file_management.FileSource
import de.zennolin.messenger.file_handling.file_provider.FileSourceProvider
import de.zennolin.messenger.media_handling.viewers.ImageFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files
import java.nio.file.Paths

/** A cloud image opened from its preview action: downloaded from the server and shown in the media viewer. */
@RunWith(RobolectricTestRunner::class)
class CloudViewerTest {

    @Test
    fun anImageOfTheCloudIsDownloadedAndShownInTheViewer() {
        // Started first and stopped in the finally block, so a failing assertion still shuts it
        // down.
        val server = cloudServer()
        try {
            val host = annaOnTheMainScreen()
            val file = annasFile("Pictures", "lake.png")
            val actions = CloudFileActions(View(host), host, CloudFileViewModel(), CloudFilesViewModel(), StorageType.defaultInstance())

            actions.previewAction.applyToView(View(host), FileUIModel(file))
            answerYesIfAsked()

            val viewer = startedActivity()
            assertEquals(MediaActivity::class.java, viewer.javaClass)
            val image = (viewer as MediaActivity).supportFragmentManager.fragments.filterIsInstance<ImageFragment>().single()
            // Until the fragment's view and its progress bar exist, the chain yields null rather
            // than false, so the wait goes on.
            waitFor { image.view?.findViewById<View>(de.weldetia.zennolin.R.id.progressBar)?.isShown == false }
            // Reads through a fresh FileSourceProvider over the same file, with the viewer as
            // context. The !! fails the test if no stream comes back, and use closes the stream
            // after reading.
            val shown = runBlocking { FileSourceProvider(FileSource(file), true).getInputStreamSuspend(viewer) }!!.use { it.readBytes() }
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/de/weldetia/stubserver/cloud/lake.png")), shown)
        } finally {
            server.stop()
        }
    }
}

package de.zennolin.messenger.media_handling.viewers

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.activities.MediaActivity
import de.weldetia.zennolin.cloud.actions.CloudFileActions
import de.weldetia.zennolin.cloud.annaOnTheMainScreen
import de.weldetia.zennolin.cloud.annasFile
import de.weldetia.zennolin.cloud.answerYesIfAsked
import de.weldetia.zennolin.cloud.cloudServer
import de.weldetia.zennolin.cloud.model.FileUIModel
import de.weldetia.zennolin.cloud.model.StorageType
import de.weldetia.zennolin.cloud.startedActivity
import de.weldetia.zennolin.cloud.viewmodel.CloudFileViewModel
import de.weldetia.zennolin.cloud.viewmodel.CloudFilesViewModel
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.core.ui.components.SCTextInputDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import androidx.media3.ui.PlayerView
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Anna previews her cloud files: a video and a sound play in the player, a text file shows its
 * text, a PDF shows its page, and a password-protected PDF asks for its password, refuses a wrong
 * one and opens with the right one.
 * (Native graphics, as the README's start runs: the text viewer's precomputed text needs the real
 * text measurement.)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CloudFileKindsViewerTest {

    /**
     * Previews one file from the host screen and returns the MediaActivity it started.
     * answerYesIfAsked runs before the started activity is read, because a question can come up
     * first.
     */
    private fun BaseActivity.preview(folder: String, name: String): MediaActivity {
        val actions = CloudFileActions(View(this), this, CloudFileViewModel(), CloudFilesViewModel(), StorageType.defaultInstance())
        actions.previewAction.applyToView(View(this), FileUIModel(annasFile(folder, name)))
        answerYesIfAsked()
        return startedActivity() as MediaActivity
    }

    /**
     * single fails unless exactly one fragment of type T is attached, so each call also checks
     * that the preview chose exactly one viewer.
     */
    private inline fun <reified T> Activity.viewer(): T =
        (this as MediaActivity).supportFragmentManager.fragments.filterIsInstance<T>().single()

    /**
     * False when there is no progress bar at all, so a missing bar never counts as loading
     * finished.
     */
    private fun Activity.progressHidden() = findViewById<View>(R.id.progressBar)?.isShown == false

    @Test
    fun aVideoASoundAndATextFileOpenInTheirViewers() {
        val server = cloudServer()
        try {
            val host = annaOnTheMainScreen()
            // The video and the sound go through the same loop, since both are expected in
            // AudioVideoFragment and its player view.
            for (name in listOf("Pictures" to "clip.mp4", "Audio" to "greeting.wav")) {
                val player = host.preview(name.first, name.second)
                player.viewer<AudioVideoFragment>()
                // The player's clock is the phone's: it goes on while the test waits.
                waitFor { player.progressHidden().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } }
                assertTrue(name.second, player.progressHidden())
                assertTrue(player.findViewById<View>(R.id.vv_mainVideo).isShown)
                // Each player is finished before the next preview, so the next file gets its own
                // activity.
                player.finish()
            }
            val text = host.preview("Documents", "notes.txt")
            text.viewer<TextFragment>()
            // Polls until the text view shows the file's first words, so the check does not depend
            // on how long loading takes.
            waitFor { text.findViewById<TextView>(R.id.tvFileView).text.startsWith("Meeting notes") }
            assertTrue(text.findViewById<TextView>(R.id.tvFileView).text.contains("order new laptops"))
            assertTrue(text.progressHidden())
        } finally {
            server.stop()
        }
    }

    @Test
    fun aVideoPlaysOnceLoadedAndPlaysOnWhenAnnaComesBackToIt() {
        val server = cloudServer()
        try {
            val host = annaOnTheMainScreen()
            CloudFileActions(View(host), host, CloudFileViewModel(), CloudFilesViewModel(), StorageType.defaultInstance())
                .previewAction.applyToView(View(host), FileUIModel(annasFile("Pictures", "clip.mp4")))
            answerYesIfAsked()
            var intent: Intent? = null
            // Takes the first started activity and keeps its intent, so the MediaActivity can be
            // built with a controller whose lifecycle the test drives.
            waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { intent = it } != null }
            val video = Robolectric.buildActivity(MediaActivity::class.java, intent).setup()
            // Playing means the player view has a player whose playWhenReady is true.
            val playing = { video.get().findViewById<PlayerView>(R.id.vv_mainVideo).player?.playWhenReady == true }
            waitFor { playing().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } }
            assertTrue(playing())
            // She leaves the app while the video plays and comes back to it.
            video.pause().stop().restart().start().resume()
            assertFalse(playing())
            waitFor { playing().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) } }
            assertTrue(playing())
        } finally {
            server.stop()
        }
    }

    @Test
    fun aTextFileTheServerCannotDeliverSaysSoAndStopsLoading() {
        val server = cloudServer()
        val host: BaseActivity
        // The file model is built while the server is still running, and the server is stopped in
        // finally before the preview starts. The preview then has to fail.
        val file = try {
            host = annaOnTheMainScreen()
            FileUIModel(annasFile("Documents", "notes.txt"))
        } finally {
            // The server is out of reach by the time she opens the file.
            server.stop()
        }
        CloudFileActions(View(host), host, CloudFileViewModel(), CloudFilesViewModel(), StorageType.defaultInstance())
            .previewAction.applyToView(View(host), file)
        answerYesIfAsked()
        val text = startedActivity()
        text.viewer<TextFragment>()
        waitFor { text.progressHidden() }
        // The failed load shows the error_file_not_readable string in place of file text, and the
        // progress bar is hidden as well.
        assertEquals(text.getString(R.string.error_file_not_readable), text.findViewById<TextView>(R.id.tvFileView).text.toString())
        assertTrue(text.progressHidden())
    }

    @Test
    fun aPdfShowsItsPageAndALockedOneOpensWithItsPasswordOnly() {
        val server = cloudServer()
        try {
            val host = annaOnTheMainScreen()
            val guide = host.preview("Documents", "guide.pdf")
            val open = guide.viewer<PdfViewerFragment>()
            // The unlocked PDF counts as shown once the view reports one page and the progress bar
            // is gone.
            waitFor { open.getPdfView().pageCount == 1 && guide.progressHidden() }
            assertTrue(guide.progressHidden())
            guide.finish()

            val locked = host.preview("Documents", "minutes.pdf")
            val viewer = locked.viewer<PdfViewerFragment>()
            var dialog: SCTextInputDialog? = null
            // Polls the attached fragments until the password dialog is there and showing, and
            // keeps it in dialog.
            waitFor { locked.supportFragmentManager.fragments.filterIsInstance<SCTextInputDialog>().firstOrNull()?.also { dialog = it }?.isDialogShowing == true }
            // A wrong password comes first; the dialog has to show the password_incorrect error,
            // and the PDF view stays at zero pages.
            dialog!!.editText.setText("minutes-2025")
            dialog!!.alertDialogButton().performClick()
            waitFor { dialog!!.getError() != null }
            assertEquals(locked.getString(R.string.password_incorrect), dialog!!.getError())
            assertEquals(0, viewer.getPdfView().pageCount)

            // With the right password the PDF loads its one page, the dialog closes and the
            // progress bar is hidden.
            dialog!!.editText.setText("minutes-2026")
            dialog!!.alertDialogButton().performClick()
            waitFor { viewer.getPdfView().pageCount == 1 && locked.progressHidden() }
            assertEquals(1, viewer.getPdfView().pageCount)
            assertFalse(dialog!!.isDialogShowing)
            assertTrue(locked.progressHidden())
        } finally {
            server.stop()
        }
    }

    /**
     * The positive button of the dialog's AlertDialog; the cast fails if the dialog is not an
     * AppCompat AlertDialog.
     */
    private fun SCTextInputDialog.alertDialogButton() =
        (dialog as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE)
}

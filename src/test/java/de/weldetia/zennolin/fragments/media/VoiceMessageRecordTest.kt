/*
 * Drives AudioRecordFragment inside TopBarActivity with microphone permission granted. The first
 * test records, stops, plays back and sends. The second deletes a running recording through a back
 * press. Once recording starts, each test writes 2048 bytes into the fragment's private
 * recordFile, read by reflection. It also registers a 2000 ms duration for that path with
 * ShadowMediaPlayer so playback can be prepared. Time moves only through idle, which advances the
 * main looper clock.
 */
package de.weldetia.zennolin.fragments.media

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import de.weldetia.zennolin.R
import de.weldetia.zennolin.testing.awaitAppStarted
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.ui_helpers.AppInitHelper
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/**
 * The voice message screen: a tap on the record area records from the microphone, a second one
 * stops, the play button plays the recording back, and send hands the file and the typed text back
 * to the chat that opened the screen.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceMessageRecordTest {

    /** The start-up flags outlive the app; the next test's app clears the temp folder again, so its test waits for that. */
    @After
    fun forgetTheFinishedStart() {
        AppInitHelper.setBgInitDone(false)
        AppInitHelper.setUiInitDone(false)
    }

    @Test
    fun aRecordingIsPlayedBackAndSentWithItsText() {
        awaitAppStarted()
        val context = RuntimeEnvironment.getApplication()
        // Granted beforehand, so the first tap on rlRec finds the permission already held.
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val screen = Robolectric.buildActivity(TopBarActivity::class.java,
            AudioRecordFragment.newInstanceBundle().createIntent(context, null, null)).setup().get()
        // Half a second of looper time runs the screen's pending setup before the fragment is
        // looked up.
        idle(Duration.ofMillis(500))
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<AudioRecordFragment>().single()

        screen.findViewById<View>(R.id.rlRec).performClick()
        // The first tap on rlRec starts recording.
        assertTrue(fragment.binding.recordUIModel!!.isRecording())
        // What the microphone records lands in the recorder's output file.
        val recorded = AudioRecordFragment::class.java.getDeclaredField("recordFile").apply { isAccessible = true }.get(fragment) as File
        // 2048 bytes counting up from 0 and wrapping as toByte() does. Only the file's presence
        // and size matter here.
        recorded.writeBytes(ByteArray(2048) { it.toByte() })
        // MediaInfo(2000, 0) registers the recording's path as 2000 ms long with no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded.absolutePath), ShadowMediaPlayer.MediaInfo(2000, 0))
        idle(Duration.ofSeconds(2))
        // The second tap stops recording, which leaves the model in its was-recording state.
        screen.findViewById<View>(R.id.rlRec).performClick()
        assertTrue(fragment.binding.recordUIModel!!.isWasRecording())

        // Plays the 2000 ms recording; after 500 ms of looper time the model must report playing.
        screen.findViewById<View>(R.id.btnPlayControl).performClick()
        idle(Duration.ofMillis(500))
        assertTrue(fragment.binding.recordUIModel!!.isPlaying())

        screen.findViewById<EditText>(R.id.etMessage).setText("On my way")
        // Send must finish the screen with RESULT_OK, the typed text under key_message and the
        // file under key_file_provider.
        screen.findViewById<View>(R.id.fab).performClick()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent
        assertEquals("On my way", result.getStringExtra("key_message"))
        val file = result.getParcelableExtra("key_file_provider", FileProvider::class.java)!!
        // The returned file is the recording itself, compared by name.
        assertEquals(recorded.name, file.getName(context))
    }

    @Test
    fun deletingARunningRecordingOnBackStopsTheRecorder() {
        awaitAppStarted()
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val screen = Robolectric.buildActivity(TopBarActivity::class.java,
            AudioRecordFragment.newInstanceBundle().createIntent(context, null, null)).setup().get()
        idle(Duration.ofMillis(500))
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<AudioRecordFragment>().single()

        screen.findViewById<View>(R.id.rlRec).performClick()
        val recorded = AudioRecordFragment::class.java.getDeclaredField("recordFile").apply { isAccessible = true }.get(fragment) as File
        recorded.writeBytes(ByteArray(2048) { it.toByte() })
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded.absolutePath), ShadowMediaPlayer.MediaInfo(2000, 0))
        idle(Duration.ofSeconds(2))
        assertTrue(fragment.binding.recordUIModel!!.isRecording())

        // Back while recording asks to delete the recording; the user confirms.
        fragment.onBackPressHandled()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(Duration.ofMillis(500))

        assertFalse(fragment.binding.recordUIModel!!.isRecording())
        // The private recorder field is read by reflection, and null shows the fragment no longer
        // holds a recorder.
        assertNull(AudioRecordFragment::class.java.getDeclaredField("recorder").apply { isAccessible = true }.get(fragment))
    }

    /**
     * Advances the main looper's clock by duration, running each task that falls due within it.
     */
    private fun idle(duration: Duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration)
    }
}

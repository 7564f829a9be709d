package de.zennolin.messenger.media_handling.result_receiver

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import de.zennolin.messenger.file_handling.file_provider.FileProvider

/**
 * Receives a recorded audio file plus optional message; the launcher is stored by the registering
 * extension and read back when recording starts, so it stays null until registration runs.
 */
interface AudioResultReceiver {
    fun onAudioReceived(audioFile: FileProvider<*>, message: String?)
    fun setAudioLauncher(launcher: ActivityResultLauncher<Intent>?)
    fun getAudioLauncher(): ActivityResultLauncher<Intent>?

    abstract class AudioResultReceiverImpl : AudioResultReceiver {
        // Null until registerForAudioResult stores a launcher; launching before that does nothing.
        private var audioLauncher: ActivityResultLauncher<Intent>? = null
        override fun setAudioLauncher(launcher: ActivityResultLauncher<Intent>?) {
            audioLauncher = launcher
        }

        override fun getAudioLauncher(): ActivityResultLauncher<Intent>? {
            return audioLauncher
        }
    }
}

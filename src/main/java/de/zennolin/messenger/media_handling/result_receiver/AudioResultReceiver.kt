/*
 * Lets a screen start the audio recorder and get back the recorded file and an optional message
 * through the activity result API. registerForAudioResult must run first: it registers a callback
 * under a unique key and stores the returned launcher through setAudioLauncher, which
 * AudioResultReceiverImpl keeps in a private field. launchAudioRecorder then reads that launcher
 * and does nothing while none is stored. On an OK result the callback unpacks the file provider
 * and message extras and hands them to onAudioReceived.
 */
package de.zennolin.messenger.media_handling.result_receiver

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import android.app.Activity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import de.weldetia.zennolin.fragments.media.AudioRecordFragment
import de.jalvirio.zennolin.stashlog.logError
import java.util.UUID

interface AudioResultReceiver {
    fun onAudioReceived(audioFile: FileProvider<*>, message: String?)
    fun setAudioLauncher(launcher: ActivityResultLauncher<Intent>?)
    fun getAudioLauncher(): ActivityResultLauncher<Intent>?

    abstract class AudioResultReceiverImpl : AudioResultReceiver {
        // Stays null until registerForAudioResult stores a launcher, and a null value makes
        // launchAudioRecorder a no-op.
        private var audioLauncher: ActivityResultLauncher<Intent>? = null
        override fun setAudioLauncher(launcher: ActivityResultLauncher<Intent>?) {
            audioLauncher = launcher
        }

        override fun getAudioLauncher(): ActivityResultLauncher<Intent>? {
            return audioLauncher
        }
    }
}

fun AudioResultReceiver.launchAudioRecorder(activity: Activity) {
    val audioLauncher = getAudioLauncher()
    if (audioLauncher != null) {
        val intent = AudioRecordFragment.newInstanceBundle().createIntent(activity, null, null)
        audioLauncher.launch(intent)
    }
}

fun AudioResultReceiver.registerForAudioResult(activity: FragmentActivity, lifecycleOwner: LifecycleOwner) {
    // The random UUID makes the key unique for each registration, so two receivers of the same
    // class on one activity get separate registry entries.
    val audioResultTag = "${javaClass.simpleName}-CameraTag${UUID.randomUUID()}"
    // Because a lifecycle owner is passed, the registry removes this entry when that owner is
    // destroyed, and registering after the owner has reached STARTED throws.
    val launcher = activity.activityResultRegistry.register(audioResultTag, lifecycleOwner, ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // A result with no data intent is dropped without logging; only a missing file
            // provider is logged.
            val intent = activityResult.data ?: return@register
            val fileProvider = IntentCompat.getParcelableExtra(intent, "key_file_provider", FileProvider::class.java)
            // The message may be null and is passed on unchanged.
            val message = intent.getStringExtra("key_message")
            if (fileProvider == null) {
                logError("audio result file provider was null")
                return@register
            }
            onAudioReceived(fileProvider, message)
        }
    }

    setAudioLauncher(launcher)
}

/*
 * Records a voice message from the microphone into a temporary MPEG-4 file, lets the user play it
 * back and seek through it, and hands the file and an optional text back to the calling activity.
 * The inner ActionHandler owns the click and slider listeners and drives a MediaRecorder, then a
 * MediaPlayer built from the same file once recording stops; all visible state goes through the
 * data-bound RecordUIModel. One Handler reposts one of two Runnables about every 33 ms (30 ticks
 * per second) to advance the record or play counter, and each loop stops by not reposting once its
 * model flag is false. The toolbar delete item and the back press both ask for confirmation before
 * the recording is discarded.
 */
package de.weldetia.zennolin.fragments.media

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import com.google.android.material.slider.Slider
import de.weldetia.zennolin.BR
import de.weldetia.zennolin.R
import de.weldetia.zennolin.chat.ui_models.MessageInputUIModel
import de.weldetia.zennolin.databinding.FragmentAudioRecordBinding
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.globals.Config
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.utils.FileUtils
import de.jalvirio.zennolin.stashlog.logDebug
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logVerbose
import de.jalvirio.zennolin.stashlog.logWarningWithException
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.file_handling.file_provider.LocalFileProvider
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel
import java.io.File
import java.io.IOException
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.seconds

/**
 * A simple [Fragment] subclass.
 * Use the [AudioRecordFragment.newInstanceBundle] factory method to
 * create an instance of this fragment.
 */
class AudioRecordFragment : TopBarBaseFragment() {

    /**
     * Set in onCreateView, so nothing may touch it before the view exists.
     */
    lateinit var binding: FragmentAudioRecordBinding

    private var player: MediaPlayer? = null   // Media Player
    /**
     * The no-argument Handler binds to the Looper of the thread that first reads this lazy
     * property; every post and removeCallbacks in this class must go through this one instance so
     * that removals find the posted Runnables.
     */
    private val handler by lazy { Handler() } //handler
    /**
     * The model counts record and play time in ticks of this rate, which is why every timer step
     * below is one tick and not one second.
     */
    private val recordModel by lazy { RecordUIModel(REFRESH_RATE_IN_HZ = TICKS_PER_SECOND) }

    private val actionHandler by lazy { ActionHandler() }

    private var recorder: MediaRecorder? = null   // Media Recorder
    private var deleteItem: MenuItem? = null
    /**
     * Tracks whether the MediaRecorder really started; unlike the model's recording flag, it only
     * turns true after start() succeeds, and stopRecording relies on it to skip recorders that
     * never started.
     */
    private var isRecording: Boolean = false
    /**
     * Created in setupView and reused for recording, playback, deletion and the returned result.
     */
    private var recordFile: File? = null
    /**
     * Assigned in onViewCreated; the click listener and the delete dialog write to it, so they
     * must not fire earlier.
     */
    private lateinit var messageInputUIModel: MessageInputUIModel


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentAudioRecordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.voice_message)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionHandler = actionHandler
        binding.recordUIModel = recordModel
        // Sending stays disabled until a finished recording exists; the click listener and the
        // delete action switch it afterwards.
        messageInputUIModel = MessageInputUIModel(_hintText = R.string.message_optional, _sendEnabled = false)
        binding.messageInputUIModel = messageInputUIModel
    }


    override fun setupView(view: View, context: Context) {
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        // The millisecond timestamp gives each fragment instance its own file name in the temp
        // directory.
        recordFile = File(Config.getTmpDir(), "VoiceMessage${System.currentTimeMillis()}.m4a")

        // onConfigurationChanged only runs on later changes, so calling it here applies the
        // orientation the fragment starts in.
        activity?.resources?.configuration?.let { onConfigurationChanged(it) }
        recordModel.skTimerEnabled = false
        recordModel.seekBarProgress = 0
        // Before any recording the slider spans the full 300-second limit; stopRecording later
        // shrinks it to the recorded length.
        recordModel.setSeekBarMax(MAX_DURATION_SECONDS)
        // Forces bound views that read the playing property to refresh with the initial state.
        recordModel.notifyPropertyChanged(BR.playing)
    }

    override fun onMenuHostAttached(menuHost: MenuHost) {
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.menu_delete, menu)
                deleteItem = menu.findItem(R.id.action_delete_item)
                // Hidden until there is a recording to delete; stopRecording, pausePlayback and
                // playback completion show it again.
                deleteItem?.isVisible = false
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Returning true marks the delete item as handled; any other item is left to other
                // menu providers.
                return if (menuItem.itemId == R.id.action_delete_item) {
                    context?.createMaterialAlertDialog()?.apply {
                        setTitle(R.string.warning)
                        setMessage(R.string.dialog_voice_message_delete_recoding)
                        setNegativeButton(R.string.cancel, null)
                        setPositiveButton(R.string.delete) { _, _ ->
                            actionHandler.discard()
                            // After discarding there is no recording, so sending is turned off to
                            // match.
                            messageInputUIModel.sendEnabled = false
                        }
                        show()
                    }
                    true
                } else {
                    false
                }
            }
        })
    }

    //region Building ClickListener  ============================================================
    //button on click action
    inner class ActionHandler {

        /**
         * One button serves both modes: while no finished recording exists a tap starts or stops
         * recording, afterwards it starts or pauses playback.
         */
        var clickListener = View.OnClickListener { view ->
            when {
                !recordModel.isWasRecording() -> {
                    toggleRecording()
                }
                else -> togglePlayback()
            }

            // Sending is allowed only with a finished recording that is not still running.
            messageInputUIModel.sendEnabled = recordModel.isWasRecording() && !recordModel.isRecording()
        }

        /**
         * The player being non-null is the guard: releasePlayer nulls it, which turns slider moves
         * into no-ops after discard.
         */
        var sliderListener = Slider.OnChangeListener { _, value, fromUser ->
            if (player != null && fromUser) {
                val progress = value.toInt()
                recordModel.seekBarProgress = progress
                recordModel.playTime = progress
                // Converts a slider value in ticks to milliseconds; for example value 60 gives 60
                // × (1/30) × 1000 = 2000 ms.
                player?.seekTo((value * secondsPerTick * 1000).toInt())
            }
        }

        val cancelListener = View.OnClickListener {
            activity?.let {
                // Stopping first lets MediaRecorder finish writing the file before saveResult
                // hands it over.
                stopRecording()
                saveResult()
                it.finish()
                releasePlayer()
            }
        }


        //endregion

        private fun startPlayback() {
            recordModel.setPlaying(true)
            // Listeners are set again on every start; each set replaces the previous listener on
            // the same player.
            player?.start()
            // Returning false lets MediaPlayer go on to call the completion listener, which resets
            // the playback state.
            player?.setOnErrorListener { mp, what, extra ->
                false
            }
            player?.setOnCompletionListener {
                recordModel.setPlaying(false)
                recordModel.playTime = 0
                recordModel.seekBarProgress = 0
                deleteItem?.isVisible = true
                // Ends the play-time loop since the track is over; the counters above reset so the
                // next start plays from the beginning.
                handler.removeCallbacks(updatePlayTime)
            }
            // Starts the play-time loop right away; it keeps itself going until playing turns
            // false.
            handler.post(updatePlayTime)
        }

        private fun pausePlayback() {
            // pause keeps the player's position, so the next startPlayback resumes where it
            // stopped.
            player?.pause()
            recordModel.setPlaying(false)
            handler.removeCallbacks(updatePlayTime)
            deleteItem?.isVisible = true
        }

        private fun toggleRecording() {
            if (!recordModel.isRecording()) {
                recordModel.isRecordButtonEnabled = false
                // Both buttons stay disabled while recording starts; updateRecordTime enables play
                // control after one second and stopRecording enables both.
                recordModel.isPlayControlButtonEnabled = false
                startRecording()
            } else if (recordModel.getRecordDuration() >= 1.seconds) {
                // recordings shorter than one second can't be stopped
                stopRecording()
            }
        }

        private fun startRecording() {
            // From Android 12 (API 31) the recorder is built with a context; if the fragment has
            // no context, recording is not started at all.
            recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                context?.let { MediaRecorder(it) } ?: kotlin.run {
                    return
                }
            } else MediaRecorder()
            deleteItem?.isVisible = false
            recorder?.apply {
                // MediaRecorder needs this order: source before output format, and format before
                // output file and encoder, or the setters throw IllegalStateException.
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setOutputFile(recordFile.toString())
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                // Mono AAC at 44.1 kHz and 96 kbit/s.
                setAudioChannels(1)
                setAudioSamplingRate(44100)
                setAudioEncodingBitRate(96000)
                // MAX_DURATION_SECONDS in ms (300000 ms). When it is reached, the info listener
                // below stops the recording.
                setMaxDuration(MAX_DURATION_SECONDS * 1000)
                setOnInfoListener { mr, what, extra ->
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        logVerbose(BaseFragment.TAG, "Maximum Duration Reached - Recording stopped")
                        // Runs the same stop path as a tap, so a full five-minute recording
                        // becomes playable like any other.
                        stopRecording()
                    }
                }
            }

            try {
                recorder?.prepare()
                logDebug("prepare() success")
            } catch (e: IOException) {
                logErrorWithException("prepare() failed", e)
                // Undoes the start attempt so the record button works again; the prepare-failed
                // recorder is released and dropped.
                recordModel.setRecording(false)
                recorder?.release()
                recorder = null
                recordModel.isRecordButtonEnabled = true
                return
            }

            try {
                recorder?.start()
                isRecording = true
                recordModel.setRecording(true)
                (activity as? TopBarActivity)?.lockSlidr()

                // Starts the record-time loop; it stops itself once the model is no longer
                // recording.
                handler.post(updateRecordTime)

            } catch (e: Exception) {
                logErrorWithException("start recording failed", e)
                recorder?.release()
                recorder = null
                recordModel.isRecordButtonEnabled = true
            }
        }

        private fun stopRecording() {
            // Skips recorders that never started, as after a failed start or on cancel without any
            // recording.
            if (!isRecording) {
                return
            }


            try {
                recorder?.stop()
                recorder?.release()
                isRecording = false
                recorder = null
            } catch (e: Exception) {
                logWarningWithException("Couldn't stop media recorder", e)
                // On failure it returns before any UI change and leaves isRecording set, so the
                // screen stays in recording mode and a later call tries again.
                return
            }

            recordModel.setRecording(false)
            recordModel.setWasRecording(true)
            // Slider max becomes the length in whole seconds, at least 1; for example 150 ticks
            // gives 150 / 30 = 5, and 10 ticks gives 0.33, rounded to 0 and raised to 1.
            recordModel.setSeekBarMax(max(1, (recordModel.recordTime / TICKS_PER_SECOND).roundToInt()))
            recordModel.seekBarProgress = 0
            recordModel.skTimerEnabled = true
            deleteItem?.isVisible = true
            recordModel.isRecordButtonEnabled = true
            recordModel.isPlayControlButtonEnabled = true

            handler.removeCallbacks(updateRecordTime)


            // Each successful stop builds a fresh player on the finished file.
            preparePlayer()

        }

        private var updatePlayTime: Runnable = object : Runnable {
            override fun run() {
                if (!recordModel.isPlaying()) {
                    return
                }

                // Adds one tick but never passes the slider max, so the thumb stays at the end
                // until the completion listener resets it.
                recordModel.playTime = (recordModel.playTime + 1).coerceAtMost(recordModel.getSeekBarMax())
                recordModel.seekBarProgress = recordModel.playTime
                // (1000 × 1/30).toLong() is 33 ms, so about 30 steps per second.
                handler.postDelayed(this, (1000 * secondsPerTick).toLong())
            }
        }

        private var updateRecordTime: Runnable = object : Runnable {
            override fun run() {
                if (!recordModel.isRecording()) {
                    return
                }
                recordModel.apply {
                    if (getRecordDuration() >= 1.seconds) {
                        // Playback controls only become usable once at least one second has been
                        // recorded.
                        isPlayControlButtonEnabled = true
                    }

                    recordTime = recordTime.inc()
                    seekBarProgress = recordTime
                }
                handler.postDelayed(this, (1000 * secondsPerTick).toLong())
            }
        }

        private fun togglePlayback() {
            when {
                !recordModel.isPlaying() -> {
                    startPlayback()
                }
                else -> {
                    pausePlayback()
                }
            }
        }

        private fun saveResult() {
            val result = Bundle()
            // Without a file the method returns and no result is set; the true flag goes to
            // LocalFileProvider as given.
            result.putParcelable("key_file_provider", LocalFileProvider(recordFile ?: return, true))
            result.putString("key_message", messageInputUIModel.messageText.toString())
            // The activity receives the file provider and the message text under these two keys
            // with RESULT_OK.
            activity?.setResult(Activity.RESULT_OK, Intent().putExtras(result))
        }

        /**
         * Deletes the current recording and resets the recording state.
         */
        fun discard() {
            // Stops any running recording first so the file is closed before it is deleted.
            stopRecording()
            if (recordFile != null && !recordFile!!.exists()) {
                // If the file was never written there is nothing to delete and the state is left
                // as it is.
                return
            }
            pausePlayback()
            FileUtils.deleteFile(recordFile ?: return)
            recordModel.apply {
                setWasRecording(false)
                // Puts the slider back to the full 300-second range used before recording.
                setSeekBarMax(MAX_DURATION_SECONDS)
                seekBarProgress = 0
                recordTime = 0
                playTime = 0
                skTimerEnabled = false
                setPlaying(false)
                isPlayControlButtonEnabled = false
            }
            deleteItem?.isVisible = false
            (activity as? TopBarActivity)?.unlockSlidr()
            // Nulling the player also stops slider seeks and disables the slider through
            // skTimerEnabled.
            releasePlayer()
            handler.removeCallbacks(updatePlayTime)
        }
    }

    private fun onDeleteConfirmed(di: DialogInterface, i: Int) {
        // Discards first so the file is gone before leaving the screen.
        actionHandler.discard()
        navigateBack()
    }

    override fun onBackPressHandled(): Boolean {
        // With no file on disk there is nothing to lose, so the base class handles the back press.
        if (recordFile?.exists() != true) return super.onBackPressHandled()
        context?.createMaterialAlertDialog()?.apply {
            setTitle(R.string.warning)
            setMessage(R.string.dialog_voice_message_delete_recoding)
            setNegativeButton(R.string.cancel, null)
            setPositiveButton(R.string.delete, ::onDeleteConfirmed)
            show()
        }
        // false keeps the screen open while the dialog waits for an answer.
        return false
    }


    //region player
    private fun preparePlayer() {
        // prepare() is synchronous, so the player is ready as soon as this method returns without
        // error.
        player = MediaPlayer()
        try {
            player?.setDataSource(recordFile?.absolutePath)
            player?.prepare()
        } catch (e: IOException) {
            logErrorWithException("prepare() failed", e)
            // The failed player is kept in the field; only the playing flag is cleared.
            recordModel.setPlaying(false)
        }
    }

    private fun releasePlayer() {
        player?.release()
        player = null
        // Disables the slider, since seeking needs a player.
        recordModel.skTimerEnabled = false
    }
    //endregion

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only landscape sets the flag; any other orientation clears it.
        recordModel.landscapeEnabled =
            newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
    }


    companion object {

        /**
         * Five minutes, used both as the recorder limit and as the slider range before recording.
         */
        private const val MAX_DURATION_SECONDS = 60 * 5

        private const val TICKS_PER_SECOND = 30f
        /**
         * 30 to the power -1, about 0.0333 seconds per tick; timers multiply it by 1000 for their
         * delay in milliseconds.
         */
        private val secondsPerTick = (TICKS_PER_SECOND).pow(-1)

        @JvmStatic
        fun newInstanceBundle(): FragmentCreationBundle {
            // Names this fragment and TopBarActivity as its host, and adds TopBarActivity again as
            // a dependency.
            return FragmentCreationBundle.Builder(
                AudioRecordFragment::class.java,
                TopBarActivity::class.java
            )
                .addDependency(
                    TopBarActivity::class.java
                )
                .build()
        }
    }


}

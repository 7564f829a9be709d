package de.weldetia.zennolin.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.chat.fragments.BaseChatFragment
import de.weldetia.zennolin.chat.sticker.model.OnStickerSelectedListener
import de.weldetia.zennolin.chat.sticker.model.StickerGroup
import de.weldetia.zennolin.chat.sticker.ui.view.StickerGalleryFragment
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.utils.ComponentUtils
import de.weldetia.zennolin.utils.SystemPermissionUtils
import de.zennolin.messenger.file_handling.FileTargetData
import de.zennolin.messenger.media_handling.result_receiver.AudioResultReceiver
import de.zennolin.messenger.media_handling.result_receiver.CameraResultReceiver
import de.zennolin.messenger.media_handling.result_receiver.FileResultReceiver
import de.zennolin.messenger.media_handling.result_receiver.launchAudioRecorder
import de.zennolin.messenger.media_handling.result_receiver.launchCamera
import de.zennolin.messenger.media_handling.result_receiver.launchFilePicker
import java.lang.ref.WeakReference

/**
 * MenuActionHandler - Manages menu actions and OnClickListeners
 *
 * @property activity - The activity initiating the menu actions
 * @property onStickerSelectedListener - event listener for when a sticker was selected
 * @property fileEncryptionCallback - Callback interface when the chat is encrypted or not
 * @property cameraResultReceiver - activity launcher for camera actions
 * @property fileResultReceiver - activity launcher for file actions
 * @property audioResultReceiver - activity launcher for audio actions
 *
 */
class MenuActionHandler(
    activity: Activity,
    private var targetData: FileTargetData,
    private val onStickerSelectedListener: OnStickerSelectedListener?,
    private val fileEncryptionCallback: FileEncryptionCallback,
    fileResultReceiver: FileResultReceiver,
    cameraResultReceiver: CameraResultReceiver,
    audioResultReceiver: AudioResultReceiver
) {
    /**
     * Weak references keep this handler from holding the activity and receivers alive; once they
     * are collected the actions silently do nothing.
     */
    private var activityRef: WeakReference<Activity> = WeakReference(activity)
    private var fileReceiverRef = WeakReference(fileResultReceiver)
    private var cameraReceiverRef = WeakReference(cameraResultReceiver)
    private var audioReceiverRef = WeakReference(audioResultReceiver)

    var audioClickListener = View.OnClickListener {
        recordAudio()
    }

    var cameraClickListener = View.OnClickListener {
        takePhoto()
    }

    var fileClickListener = View.OnClickListener {
        pickFile()
    }

    var openClickListener = View.OnClickListener {
        openActivity()
    }

    var componentClickListener = View.OnClickListener {
        openComponent()
    }

    var emojiClickListener = View.OnClickListener {
        showStickerGallery(StickerGroup.THW_EMOJI)
    }

    var tacticsClickListener = View.OnClickListener {
        showStickerGallery(StickerGroup.THW_TACTICS)
    }

    /**
     * Interface event that transmits whether the chat is encrypted or not
     */
    interface FileEncryptionCallback {
        fun isEncrypted() : Boolean
    }

    /**
     * Handles file picking if [FileEncryptionCallback.isEncrypted] returns true
     */
    private fun pickFile() {
        // The picker only opens when the callback reports the chat as encrypted; otherwise the
        // click is ignored.
        if (!fileEncryptionCallback.isEncrypted()) return
        fileReceiverRef.get()?.launchFilePicker()
    }

    /**
     * Shares to the cloud if [FileEncryptionCallback.isEncrypted] returns true
     */
    private fun openActivity() {
        if (!fileEncryptionCallback.isEncrypted()) return
        (activityRef.get() as? BaseActivity)?.let { ComponentUtils.shareToCloud(it) }
    }

    /**
     * Displays a sticker gallery for the provided [StickerGroup]. See callback
     * handling at [OnStickerSelectedListener]
     * @param group - The StickerGroup for the gallery
     */
    private fun showStickerGallery(group: StickerGroup) {
        // The gallery dialog needs a BaseActivity; without one nothing is shown.
        val baseActivity = activityRef.get() as? BaseActivity ?: return

        FullscreenTopbarDialog.Builder (baseActivity, 5000)
            .setFragmentBundle(StickerGalleryFragment.newInstance(group))
            .setPositiveResultListener { callerObject: Any, intent: Intent?, bundle: Bundle? ->
                onStickerSelected(callerObject, intent, bundle)
            }
            .show(BaseChatFragment::class.java)
    }

    /**
     * Positive callback of [showStickerGallery]; forwards the selected sticker to the
     * listener of the calling chat fragment's handler
     */
    private fun onStickerSelected(callerObject: Any, intent: Intent?, bundle: Bundle?) {
        if (intent == null) return

        // The cast throws ClassCastException if the caller is anything other than a
        // BaseChatFragment.
        val self = callerObject as BaseChatFragment
        // The listener is taken from the calling fragment's handler, not from this instance's own
        // onStickerSelectedListener field.
        val handler = self.getMenuActionHandler()
        // The filename may be null when the extra is absent; it is forwarded unchanged.
        val filename = intent.getStringExtra("key_selected_sticker")
        handler.onStickerSelectedListener?.onStickerSelected(filename)
    }

    /**
     * Handles audio recording if [FileEncryptionCallback.isEncrypted] returns true
     */
    private fun recordAudio() {
        if (!fileEncryptionCallback.isEncrypted()) return
        val activity = activityRef.get() ?: return

        // Without the permission only the request is made; the recorder does not start, so the
        // user has to tap again after granting it.
        if (!SystemPermissionUtils.hasRecordAudioPermission(activity)) {
            SystemPermissionUtils.requestRecordAudioPermissionsDefault(activity)
        } else {
            audioReceiverRef.get()?.launchAudioRecorder(activity)
        }
    }

    /**
     * Handles taking a photo with the camera if [FileEncryptionCallback.isEncrypted] returns true
     */
    private fun takePhoto() {
        if (!fileEncryptionCallback.isEncrypted()) return
        val activity = activityRef.get() ?: return

        // targetData is passed on so the captured photo reaches the current target.
        cameraReceiverRef.get()?.launchCamera(activity, targetData, true)
    }

    /**
     * Handles building the component launcher
     */
    fun openComponent() {
        // The activity reference may already be cleared, in which case null is passed on.
        ComponentUtils.startLocationSend(activityRef.get())
    }
}

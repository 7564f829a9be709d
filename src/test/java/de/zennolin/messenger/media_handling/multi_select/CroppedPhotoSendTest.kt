/*
 * Runs two Robolectric scenarios for editing pictures before they are sent. The first takes a
 * photo through CameraActivity on a shadowed back camera and returns it to the chat. It then opens
 * the multi-select preview, crops the picture to a 100×100 rectangle, confirms and sends it, and
 * drives UploadService and SendService by hand until no messages are pending. Finally it reads the
 * conversation from the server and checks that the sent file keeps the photo's name but has a
 * different MD5. The second hands a generated JPEG straight to the chat's file receiver, draws one
 * stroke in paint mode, and checks that the crop editor loads an image. Both share the confirm and
 * pager helpers.
 */
package de.zennolin.messenger.media_handling.multi_select

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import de.weldetia.zennolin.StartApp.Companion.followFrom
import de.weldetia.zennolin.chat.MenuActionHandler
import de.weldetia.zennolin.start.StartActivity
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.weldetia.zennolin_api.model.enums.ChatType
import org.junit.Test
import android.graphics.Bitmap
import de.zennolin.messenger.media_handling.result_receiver.FileResultReceiver
import ja.burhanrashid52.photoeditor.DrawingView
import org.junit.Assert.assertNotNull
import android.Manifest
import android.hardware.Camera
import android.media.CamcorderProfile
import android.os.SystemClock
import android.view.MotionEvent
import android.view.SurfaceView
import androidx.core.content.IntentCompat
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Preview
import de.weldetia.zennolin.testing.ShadowPhoneCamera
import de.zennolin.messenger.camera.ui.view.CameraActivity
import de.zennolin.messenger.file_handling.file_provider.LocalFileProvider
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowSurfaceView
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File
import android.app.job.JobScheduler
import android.content.DialogInterface
import android.graphics.Rect
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import androidx.appcompat.app.AlertDialog
import com.canhub.cropper.CropImageView
import de.weldetia.konapp.R
import de.weldetia.zennolin.database.MessageDatabaseUtils
import de.weldetia.zennolin.other.SendService
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.params.messages.ContentData
import de.zennolin.messenger.chat.main.attachment.UploadService
import de.zennolin.messenger.media_handling.multi_select.edit.MultiSelectImageCropFragment
import de.zennolin.messenger.media_handling.multi_select.edit.MultiSelectImageEditFragment
import de.zennolin.messenger.media_handling.multi_select.file_preview.MultiSelectPreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import java.security.MessageDigest
import java.util.HexFormat
import org.robolectric.shadows.ShadowDialog
import de.weldetia.zennolin.testing.pendingMessages
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.openedConversation
import de.weldetia.zennolin.testing.shownFragments

/**
 * Anna's photo in her chat with ben: she takes it with the shutter of the app's camera (on the
 * phone's camera, [ShadowPhoneCamera]), which hands it back to the chat; the multi-select preview
 * shows it, she opens "edit image", crops it in the crop editor, applies and sends it; the
 * stand-in server holds the message with the cropped picture.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPhoneCamera::class])
class CroppedPhotoSendTest {

    @Test
    fun aCroppedPhotoIsSentIntoTheChat() = withAnnaOnStandInServer {
        signInAs("anna@example.org", "anna-demo-2026", 101)
        val context = RuntimeEnvironment.getApplication()
        val main = followFrom(StartActivity::class.java)
        idle(1000)
        val (chat, fragment) = openedConversation(main, 2001)

        // The attach menu's camera entry opens the camera (the phone's back camera, with the camera and microphone permissions it asks for); anna takes a picture with its shutter.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // Registers camera 0 as a back-facing camera with orientation 90, so the camera library
        // finds a camera to open under Robolectric.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        // Registers a 480p camcorder profile for camera 0 next to the camera info above.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(30, 4, 2, 2, 2000000, 30, 720, 480, 3, 128000, 2, 48000))
        // The private menuActionHandler field is read by reflection, and its camera listener is
        // called with a null view, just as the attach menu's camera entry would call it.
        ReflectionHelpers.getField<MenuActionHandler>(fragment, "menuActionHandler").cameraClickListener.onClick(null)
        val camera = shadowOf(chat).nextStartedActivityForResult
        // The camera activity is only created here, so the preview type can be switched before
        // start and resume run.
        val screen = Robolectric.buildActivity(CameraActivity::class.java, camera.intent).create()
        // Robolectric has no EGL for the GL preview (its GLSurfaceView never gets a surface), so the preview is CameraView's SurfaceView one, whose surface the window hands over.
        val cameraView = screen.get().findViewById<CameraView>(R.id.camera).apply { preview = Preview.SURFACE }
        screen.start().postCreate(null).resume().visible()
        waitFor { idle(100); firstIn<SurfaceView>(cameraView) != null }
        // Robolectric's fake surface holder does not report a surface by itself. Emitting
        // surfaceChanged with the view's own size is what lets CameraView open the camera.
        firstIn<SurfaceView>(cameraView)!!.let { (Shadow.extract(it) as ShadowSurfaceView).fakeSurfaceHolder.emitSurfaceChanged(0, it.width, it.height) }
        waitFor { idle(100); cameraView.isOpened }
        val shutter = screen.get().findViewById<View>(R.id.buttonCapture)
        // The shutter gets a real down/up touch pair 50 ms apart, so its touch handling runs as on
        // a device.
        val now = SystemClock.uptimeMillis()
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        waitFor { idle(100); screen.get().isFinishing }
        // The file provider in the result intent leads to the raw file as it was taken.
        val photo = IntentCompat.getParcelableExtra(shadowOf(screen.get()).resultIntent, "key_result_file_provider", LocalFileProvider::class.java)!!.getRawFile()
        // The taken photo's MD5 is kept as a hex string so the sent file can later be shown to
        // differ from it.
        val taken = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(photo.readBytes()))
        shadowOf(chat).receiveResult(camera.intent, shadowOf(screen.get()).resultCode, shadowOf(screen.get()).resultIntent)

        // The chat shows the picture in the multi-select preview; anna opens "edit image" and the crop editor.
        val select = shadowOf(chat).nextStartedActivityForResult
        // The chat reacts to the camera result by starting the multi-select screen for a result,
        // and that request is built here by hand.
        val preview = Robolectric.buildActivity(MultiSelectActivity::class.java, select.intent).setup().get()
        // Waits until the preview fragment has its view and the pager has been laid out with a
        // nonzero height, so the edit menu item acts on a shown picture.
        waitFor { idle(100); shownFragments(preview).any { it is MultiSelectPreviewFragment && it.view != null } && pager(preview).height > 0 }
        shadowOf(preview).clickMenuItem(R.id.action_edit_image)
        waitFor { idle(100); shownFragments(preview).any { it is MultiSelectImageEditFragment && it.view != null } }
        shownFragments(preview).first { it is MultiSelectImageEditFragment }.requireView().findViewById<View>(R.id.crop_mode).performClick()
        waitFor { idle(100); shownFragments(preview).any { it is MultiSelectImageCropFragment && it.view != null } }
        val crop = shownFragments(preview).first { it is MultiSelectImageCropFragment }
        val cropView = crop.requireView().findViewById<CropImageView>(R.id.cropImageView)
        // wholeImageRect stays null until the image has loaded into the crop view, so setting the
        // crop rectangle earlier would have no picture to act on.
        waitFor { idle(100); cropView.wholeImageRect != null }
        // Sets the crop to the 100×100 square at the top-left corner of the image.
        cropView.cropRect = Rect(0, 0, 100, 100)
        crop.requireView().findViewById<View>(R.id.btn_apply).performClick()
        confirm()
        // The crop fragment leaves the back stack once the apply has been confirmed, which returns
        // the flow to the image editor.
        waitFor { idle(100); !crop.isAdded }
        // Back in the editor, she applies the crop, and sends the picture from the preview.
        firstIn<FloatingActionButton>(shownFragments(preview).first { it is MultiSelectImageEditFragment }.requireView())!!.performClick()
        confirm()
        // With the message bar shown, its own send button sends; the separate send button stays hidden.
        waitFor { idle(100); preview.findViewById<View>(R.id.messageInput)?.findViewById<View>(R.id.fab)?.isShown == true && preview.findViewById<View>(R.id.fab_send)?.isShown == false }
        assertFalse(preview.findViewById<View>(R.id.fab_send).isShown)
        // Clicking the send button inside the message bar finishes the preview with a result that
        // carries the picture.
        preview.findViewById<View>(R.id.messageInput).findViewById<View>(R.id.fab).performClick()
        waitFor { idle(100); preview.isFinishing }
        // Passing the preview's result into the chat against the same request is what starts the
        // upload.
        shadowOf(chat).receiveResult(select.intent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)

        var upload: Intent? = null
        // Recorded service intents are drained until the UploadService one appears; that intent
        // then starts a Robolectric-built service.
        waitFor { generateSequence { shadowOf(context).nextStartedService }.firstOrNull { it.component?.className == UploadService::class.java.name }?.also { upload = it } != null }
        // Calls onStartCommand with flags 0 and start id 1 on the built service.
        val service = Robolectric.buildService(UploadService::class.java, upload).create().startCommand(0, 1)
        // The upload schedules SendService as a job, and the test waits until a job with its id is
        // pending.
        waitFor { context.getSystemService(JobScheduler::class.java).allPendingJobs.any { it.id == SendService.JOB_ID } }
        val sender = Robolectric.buildService(SendService::class.java).create()
        // Robolectric does not run scheduled jobs, so the job is started directly with null
        // parameters.
        sender.get().onStartJob(null)
        // The database of pending messages must be empty before the server is queried, otherwise
        // the message may not have arrived yet.
        waitFor { MessageDatabaseUtils(context).use { it.pendingMessages }.isEmpty() }
        service.destroy()
        sender.destroy()

        // On the stand-in server the chat holds anna's message with the cropped picture.
        var sent: Message? = null
        // getContent answers through a callback, so idle(200) gives the callback time to set sent
        // before the poll checks it. The filter keeps only a message from sender 101 that has a
        // .jpg file.
        waitFor {
            ConnectionUtils.getConnection().getMessageConn().getContent(ContentData(ChatType.CONVERSATION, 2001), { messages, _ ->
                sent = messages.firstOrNull { it.senderId == 101L && it.files.any { f -> f.name.endsWith(".jpg") } }
            }, {})
            idle(200)
            sent != null
        }
        // The file keeps the picture's name and holds the crop, not the photo as taken.
        assertEquals(photo.name, sent!!.files.single().name)
        // A hex MD5 has 32 characters, so this checks that the server reports a complete hash.
        assertEquals(32, sent!!.files.single().md5.length)
        // The cropped file differs from the taken photo, so its hash must not equal the one
        // recorded after capture.
        assertNotEquals(taken, sent!!.files.single().md5)
    }

    /** She draws a line on a picture from her phone, then opens the crop editor: it shows the drawn picture to crop. */
    @Test
    fun aPictureDrawnOnOpensInTheCropEditor() = withAnnaOnStandInServer {
        signInAs("anna@example.org", "anna-demo-2026", 101)
        val main = followFrom(StartActivity::class.java)
        idle(1000)
        val (chat, fragment) = openedConversation(main, 2001)
        // The picture is written to the app's files directory as a 400×300 blank JPEG at quality
        // 90.
        val picture = File(RuntimeEnvironment.getApplication().filesDir, "garden.jpg")
        picture.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The private fileReceiver field is reached by reflection, and the file is passed to it
        // directly; the second argument is false.
        ReflectionHelpers.getField<FileResultReceiver>(fragment, "fileReceiver").onFilesReceived(listOf(LocalFileProvider(picture)), false)
        val preview = Robolectric.buildActivity(MultiSelectActivity::class.java, shadowOf(chat).nextStartedActivityForResult.intent).setup().get()
        waitFor { idle(100); shownFragments(preview).any { it is MultiSelectPreviewFragment && it.view != null } && pager(preview).height > 0 }
        shadowOf(preview).clickMenuItem(R.id.action_edit_image)
        waitFor { idle(100); shownFragments(preview).any { it is MultiSelectImageEditFragment && it.view != null } }
        val editor = shownFragments(preview).first { it is MultiSelectImageEditFragment }.requireView()
        editor.findViewById<View>(R.id.paint_mode).performClick()
        idle(300)
        val canvas = firstIn<DrawingView>(editor)!!
        val now = SystemClock.uptimeMillis()
        // Down at (10, 10), a move to (120, 90) and up there, 50 ms apart, make one stroke on the
        // drawing view.
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 120f, 90f, 0))
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 120f, 90f, 0))
        // Crop mode is opened after the stroke, so the crop editor has to load the drawn picture.
        editor.findViewById<View>(R.id.crop_mode).performClick()
        waitFor { idle(100); shownFragments(preview).any { it is MultiSelectImageCropFragment && it.view != null } }
        val cropView = shownFragments(preview).first { it is MultiSelectImageCropFragment }.requireView().findViewById<CropImageView>(R.id.cropImageView)
        waitFor { idle(100); cropView.wholeImageRect != null }
        // A non-null wholeImageRect shows that the crop view loaded an image at all.
        assertNotNull(cropView.wholeImageRect)
    }

    /**
     * Waits until the latest dialog is showing, then presses its positive button; the cast fails
     * if that dialog is not an AppCompat AlertDialog.
     */
    private fun confirm() {
        waitFor { idle(100); ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * The file pager of the multi-select screen, whose height shows whether it has been laid out.
     */
    private fun pager(screen: Activity) = screen.findViewById<View>(R.id.file_view_pager)
}

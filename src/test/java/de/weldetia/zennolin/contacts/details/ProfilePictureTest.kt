/*
 * Writes a red 600×400 PNG, then drives the app from the main screen to the profile screen,
 * through the upload choice, the picker result and the crop screen. Each started activity's result
 * is handed back by hand through Robolectric shadows. The test then waits until user 101's stored
 * image points at a profile-101 address. It downloads that image with the app's HTTP client and
 * checks that it came back square and red. idle and View.all serve every step that needs queued
 * main-thread work run or a dialog's views searched.
 */
package de.weldetia.zennolin.contacts.details

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import com.canhub.cropper.CropImageView
import de.weldetia.konapp.R
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.databinding.FragmentMainPreferenceBinding
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.fragments.settings.MainPreferencesFragment
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin_api.APIConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Anna's profile picture from her profile (settings' header): she picks a picture, crops it, and the server stores and serves it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProfilePictureTest {

    /**
     * Runs every task queued on the main looper, so work posted by a click has taken effect before
     * the next lookup.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Lists a view and all its descendants depth first, the view itself first, so a dialog's whole
     * tree can be searched for one clickable entry.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() }?.toList() ?: emptyList())

    @Test
    fun aPickedAndCroppedPictureIsStoredAndServed() = withAnnaOnStandInServer {
        // The picture lives in the app's cache dir so a file Uri to it can be given as the
        // picker's result below.
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "holiday.png")
        // Native graphics mode lets the bitmap really hold its red pixels, so the PNG carries
        // colour the last check can measure.
        picture.outputStream().use { Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The settings page stops a method trace; Robolectric's Debug throws when none runs.
        android.os.Debug.startMethodTracing()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.drawer.setSelection(92L, true)
        idle()
        // Selecting drawer item 92 and idling must leave exactly one MainPreferencesFragment, or
        // single() fails.
        val settings = main.supportFragmentManager.fragments.filterIsInstance<MainPreferencesFragment>().single()
        // The header click starts another activity. Robolectric records it rather than launching
        // it, so it is read back and built by hand next.
        DataBindingUtil.getBinding<FragmentMainPreferenceBinding>(settings.requireView())!!.containerHeader.performClick()
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The class is taken from the recorded intent, and building it with that same intent gives
        // the profile screen the extras it was opened with.
        val profile = Robolectric.buildActivity(Class.forName(opened.component!!.className).asSubclass(Activity::class.java), opened).setup().get()
        // waitFor polls because fbProfile need not be shown right after setup.
        waitFor { profile.findViewById<View>(R.id.fbProfile)?.isShown == true }

        profile.findViewById<View>(R.id.fbProfile).performClick()
        idle()
        val upload = RuntimeEnvironment.getApplication().getString(R.string.nav_item_upload)
        // The upload entry is found by its visible text rather than an id: the first clickable
        // view whose texts contain the upload label.
        ShadowDialog.getLatestDialog().window!!.decorView.all().first { it.isClickable && upload in visibleTexts(it) }.performClick()
        val picker = shadowOf(profile).nextStartedActivityForResult
        // Answers the picker as if the user chose the red PNG. The profile then starts the crop
        // screen for a result.
        shadowOf(profile).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        idle()
        val crop = shadowOf(profile).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(FullscreenTopbarDialog::class.java, crop.intent).setup().get()
        // Applying is left until the crop view holds an image Uri.
        waitFor { editor.findViewById<CropImageView>(R.id.cropImageView).imageUri != null }
        shadowOf(editor).clickMenuItem(R.id.action_apply)
        waitFor { editor.isFinishing }
        // The editor's result code and intent are passed back as the crop request's result, which
        // closes the loop the profile screen opened.
        shadowOf(profile).receiveResult(crop.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        var image: String? = null
        // Each poll reads the current row for user 101 and keeps its image in image. The wait ends
        // once that value contains profile-101.
        waitFor { runBlocking { UserRepository.observeUserRoom(101).first() }?.image?.also { image = it }?.contains("profile-101") == true }

        val served = APIConfig.defaultHttpClient.newCall(Request.Builder().url(image!!).build()).execute().use { it.body!!.bytes() }
        val stored = BitmapFactory.decodeByteArray(served, 0, served.size)
        // The source is 600×400, so equal sides show that the crop produced a square.
        assertEquals(stored.width, stored.height)
        val middle = stored.getPixel(stored.width / 2, stored.height / 2)
        // Thresholds instead of exact red allow small colour shifts from cropping and encoding.
        // The centre pixel must have red above 200, with green and blue together below 40.
        assertEquals(listOf(true, true), listOf(Color.red(middle) > 200, Color.green(middle) + Color.blue(middle) < 40))
    }
}

package de.zennolin.messenger.chat.main.attachment.send_location.view

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.activities.ChatActivity
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.testing.awaitResult
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin_api.model.enums.ChatType
import de.zennolin.messenger.activities.MapActivity
import de.zennolin.messenger.messages.view_model.MessageViewModel
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import de.weldetia.zennolin.customs.views.MediaDimensionsImageView
import de.weldetia.zennolin.testing.shownFragments
import de.weldetia.zennolin.testing.sendPendingMessages
import de.zennolin.messenger.chat.info.view_map_locations.view.LocationViewFragmentMapbox
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Anna sends her current location from her chat with Ben (attach menu → location → send), and its map opens from the message (native graphics, as a phone draws); Ben reads it with its coordinates. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LocationMessageSendTest {

    @Test
    fun annasLocationReachesBenWithItsCoordinates() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        // The server is stopped in finally on every path, including a failed assertion or a
        // waitFor that times out.
        val server = startStandInServer()
        try {
            signInAs("anna@example.org", "anna-demo-2026", 101)
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            val gps = shadowOf(app.getSystemService(LocationManager::class.java))
            gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            // The first fix supplies the coordinates that are asserted at the end, 52.52 and
            // 13.405.
            gps.simulateLocation(position(52.52, 13.405))
            // Anna allows sending her location (privacy settings), which puts it in the attach menu.
            Settings.getInstance().privacySettings.sendingLocation = true

            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Ben's chat is the row titled with his name alone (the team chat's preview line begins with it too).
            waitFor { textView(main.window.decorView, "Ben Kraus") != null }
            // If the row is not found, the AssertionError carries every visible text on the
            // screen, which shows what the list was displaying instead.
            click(textView(main.window.decorView, "Ben Kraus") ?: throw AssertionError(visibleTexts(main.window.decorView).toString()))
            // Robolectric only records the started activity, so the chat is built from the intent
            // the row click left on the shadow application.
            val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            waitFor { chat.findViewById<View>(R.id.ib_attach)?.isShown == true }
            chat.findViewById<View>(R.id.ib_attach).performClick()
            click(textView(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.nav_item_use_location))!!)

            // The request's intent is kept so the map's result can be passed back into the chat
            // against the same request.
            val request = shadowOf(chat).nextStartedActivityForResult
            val map = Robolectric.buildActivity(MapActivity::class.java, request.intent).setup().get()
            // Send is pressed once the phone's position is found.
            waitFor { map.findViewById<View>(R.id.fab).performClick().let { map.isFinishing } }
            // The map must finish with RESULT_OK; otherwise the chat would get a cancelled result
            // and send nothing.
            assertEquals(Activity.RESULT_OK, shadowOf(map).resultCode)
            // She walks on before the message goes out: the picked place is sent, not where she is now.
            gps.simulateLocation(position(48.137, 11.575))
            // Hands the map's result code and data to the chat as if the map had returned on its
            // own; the message is then queued and sent by sendPendingMessages.
            shadowOf(chat).receiveResult(request.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
            sendPendingMessages()
            // A tap on her message's map opens the location's map page.
            waitFor { firstIn<MediaDimensionsImageView>(chat.window.decorView) { it.isShown } != null }
            // The touch goes to the image's parent, which is the view that handles the tap on the
            // map preview.
            tap(firstIn<MediaDimensionsImageView>(chat.window.decorView) { it.isShown }!!.parent as View)
            // Each poll advances the main looper by 400 ms so the fragment transaction and its
            // animations can finish.
            waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); shownFragments(chat).any { it is LocationViewFragmentMapbox } }
            assertTrue(shownFragments(chat).toString(), shownFragments(chat).any { it is LocationViewFragmentMapbox })

            signInAs("ben@example.org", "ben-demo-2026", 102)
            var messages = listOf<UIMessage>()
            // After switching to account 102, conversation 2001 is reloaded until it contains a
            // location message.
            waitFor { messages = MessageViewModel().getChatMessages(ChatType.CONVERSATION, 2001).awaitResult().data!!; messages.any { it.isLocationContent } }
            val location = messages.single { it.isLocationContent }.location!!
            // Comparing the latitude and longitude as a pair checks both exactly, so a message
            // that carried the second fix would fail here.
            assertEquals(52.52 to 13.405, location.latitude to location.longitude)
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }

    /**
     * Builds a GPS fix with 5 m accuracy and the current time, so it looks fresh rather than
     * stale.
     */
    private fun position(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).also {
        it.latitude = latitude; it.longitude = longitude; it.accuracy = 5f; it.time = System.currentTimeMillis()
    }

    /**
     * Sends a real down/up touch pair 50 ms apart at (1, 1) inside the view. This runs the view's
     * touch handling, which performClick would skip.
     */
    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    /**
     * Goes up from the view to the nearest clickable ancestor and clicks it. The cast throws at
     * the root if nothing on the way is clickable.
     */
    private fun click(view: View) {
        var row = view
        while (!row.isClickable) row = row.parent as View
        row.performClick()
    }

    private fun textView(view: View, text: String) = firstIn<TextView>(view) { it.isShown && it.text.toString() == text }
}

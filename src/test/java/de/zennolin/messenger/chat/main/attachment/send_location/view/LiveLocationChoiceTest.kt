package de.zennolin.messenger.chat.main.attachment.send_location.view

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentActivity
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.shownFragments
import de.zennolin.messenger.chat.info.view_map_locations.view.LocationViewFragmentMapbox
import android.widget.TextView
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.activities.ChatActivity
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.model.ui_models.UIMessage
import de.weldetia.zennolin.testing.awaitResult
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.sendPendingMessages
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.user.location.LiveLocation
import de.zennolin.messenger.activities.MapActivity
import de.zennolin.messenger.chat.main.attachment.live_location.LiveLocationService
import de.zennolin.messenger.messages.view_model.MessageViewModel
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Anna picks "15 minutes" on the location screen of her chat with Ben: a live location goes out, the sharing service starts, and the chat info page's map shows the members' locations. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LiveLocationChoiceTest {

    @Test
    fun the15MinuteChipSendsALiveLocation() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        // Everything after the server starts runs inside try, so the server is stopped even when
        // an assertion or a waitFor fails.
        val server = startStandInServer()
        try {
            signInAs("anna@example.org", "anna-demo-2026", 101)
            val app = RuntimeEnvironment.getApplication()
            // Granting both permissions on the shadow application lets the app's permission checks
            // pass without a dialog. The GPS provider is enabled and given one fix with 5 m
            // accuracy, stamped with the current time.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            val gps = shadowOf(app.getSystemService(LocationManager::class.java))
            gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).also { it.latitude = 52.52; it.longitude = 13.405; it.accuracy = 5f; it.time = System.currentTimeMillis() })
            Settings.getInstance().privacySettings.sendingLocation = true

            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // The contact row appears only once the chat list has loaded, so waitFor polls for it
            // before the click.
            waitFor { textView(main.window.decorView, "Ben Kraus") != null }
            click(textView(main.window.decorView, "Ben Kraus")!!)
            // The click only records an Intent on the shadow application; the test builds
            // ChatActivity from that intent itself, because Robolectric does not launch started
            // activities on its own.
            val chat = Robolectric.buildActivity(ChatActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            waitFor { chat.findViewById<View>(R.id.ib_attach)?.isShown == true }
            chat.findViewById<View>(R.id.ib_attach).performClick()
            // The attach button opens a dialog, and the location entry is looked up by its string
            // resource inside that dialog's window.
            click(textView(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.nav_item_use_location))!!)

            // The chat started MapActivity for a result. The same request intent is later handed
            // to receiveResult so the chat can match the result to its request.
            val request = shadowOf(chat).nextStartedActivityForResult
            val map = Robolectric.buildActivity(MapActivity::class.java, request.intent).setup().get()
            val chip = map.findViewById<TextView>(R.id.chip_15)
            assertEquals("15 minutes", chip.text.toString())
            chip.performClick()
            // Send is clicked again on every poll until the map activity finishes, so the click
            // that counts is one made after the screen is ready.
            waitFor { map.findViewById<View>(R.id.fab).performClick().let { map.isFinishing } }
            shadowOf(chat).receiveResult(request.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
            sendPendingMessages()

            var start: android.content.Intent? = null
            // Each call to nextStartedService pops one recorded intent, and the sequence ends at
            // null. The queue is drained until the LiveLocationService intent turns up, and that
            // intent is captured in start.
            waitFor { generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == LiveLocationService::class.java.name }?.also { start = it } != null }
            assertEquals(LiveLocationService.ACTION_START, start?.action)

            // The chat's info page now offers the members' map, which opens with their live locations.
            chat.findViewById<View>(R.id.clickArea).performClick()
            // Gives the main looper time to run the click's work before the started-activity queue
            // is read.
            idle(1000)
            // The queue can still hold the MapActivity intent, so the first intent for any other
            // activity is taken as the info page. If there is none, the chat activity itself
            // serves as host.
            val shown = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className != MapActivity::class.java.name }
            val info = shown?.let { Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup().get() as FragmentActivity } ?: chat
            waitFor { idle(100); info.findViewById<View>(R.id.rowMap)?.isShown == true }
            info.findViewById<View>(R.id.rowMap).performClick()
            waitFor { idle(100); shownFragments(info).any { it is LocationViewFragmentMapbox && it.view != null } }
            assertTrue(shownFragments(info).toString(), shownFragments(info).any { it is LocationViewFragmentMapbox })

            // Signing in as account 102 switches the reading side. The poll repeats until
            // conversation 2001 loads with a location message, and single then fails unless there
            // is exactly one.
            signInAs("ben@example.org", "ben-demo-2026", 102)
            var messages = listOf<UIMessage>()
            waitFor { messages = MessageViewModel().getChatMessages(ChatType.CONVERSATION, 2001).awaitResult().data!!; messages.any { it.isLocationContent } }
            assertTrue(messages.single { it.isLocationContent }.location is LiveLocation)
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }

    /**
     * Climbs from the view through its parents to the first clickable ancestor, such as a list row
     * around a label. The cast throws at the root if nothing on the way is clickable.
     */
    private fun click(view: View) {
        var row = view
        while (!row.isClickable) row = row.parent as View
        row.performClick()
    }

    /**
     * Returns the first shown TextView whose whole text equals the given text, so a longer line
     * that merely starts with it does not match.
     */
    private fun textView(view: View, text: String) = firstIn<TextView>(view) { it.isShown && it.text.toString() == text }
}

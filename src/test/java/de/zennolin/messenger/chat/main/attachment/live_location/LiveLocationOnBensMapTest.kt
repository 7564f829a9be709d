/*
 * Follows a live location from sending to the other user's map. User 101 sends a 15-minute live
 * location to conversation 2001. The send starts LiveLocationService, a simulated GPS fix is fed
 * to that service, and the new position is read back through the chat's map view model. After
 * signing in as 102, exactly that one location is expected. Settings is reset and the server
 * stopped in finally.
 */
package de.zennolin.messenger.chat.main.attachment.live_location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.actions.MessageSendData
import de.weldetia.zennolin.actions.MessageSendRepository
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.sendPendingMessages
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.user.location.factory.DefaultLocationFactory
import de.zennolin.messenger.chat.info.view_map_locations.data.model.UserMapLocation
import de.zennolin.messenger.chat.info.view_map_locations.data.viewmodel.UserLocationsViewModel
import de.zennolin.messenger.chat.main.attachment.send_location.view.model.LocationShareOptions
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Anna shares her live location in her chat with Ben; the sharing service sends where she walks to, and Ben's map of the chat shows her there. */
@RunWith(RobolectricTestRunner::class)
class LiveLocationOnBensMapTest {

    @Test
    fun annasLiveLocationIsOnBensMap() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = startStandInServer()
        try {
            signInAs("anna@example.org", "anna-demo-2026", 101)
            val app = RuntimeEnvironment.getApplication()
            // Location permissions and an enabled GPS provider are set up front, so the service
            // can get positions from the shadowed LocationManager.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            val gps = shadowOf(app.getSystemService(LocationManager::class.java))
            gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            // The send-location screen's 15-minute choice: a live location of where she is.
            val live = DefaultLocationFactory().createTimedLocation(52.52, 13.405, LocationShareOptions.OPTION_15_MINUTES.time, 101)
            // The message text is empty and the location is the payload. Sending only queues the
            // message; sendPendingMessages pushes it to the server.
            MessageSendRepository.send(MessageSendData.Builder(2001, ChatType.CONVERSATION).setLocationMessage("", live).build())
            sendPendingMessages()

            // The sent live location starts the sharing service, which sends her new position.
            var start: android.content.Intent? = null
            // nextStartedService removes the intent it returns, so the first non-null one is kept
            // for building the service.
            waitFor { shadowOf(app).nextStartedService?.also { start = it } != null }
            assertEquals(LiveLocationService.ACTION_START, start?.action)
            // The fix is simulated before the service runs, so its first command already sees
            // 52.53/13.41 rather than the 52.52/13.405 that was sent.
            gps.simulateLocation(position(52.53, 13.41))
            Robolectric.buildService(LiveLocationService::class.java, start).create().startCommand(0, 1)
            // Waits on the new latitude, because the first sent position would already satisfy a
            // check for any location.
            waitFor { locations().any { it.location?.latitude == 52.53 } }

            signInAs("ben@example.org", "ben-demo-2026", 102)
            // single() also asserts that the second user sees only this one sharer in the chat.
            val anna = locations().single()
            assertEquals(listOf(101L, 52.53, 13.41), listOf(anna.userId, anna.location!!.latitude, anna.location!!.longitude))
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }

    /** The chat's map screen's locations (as its view model loads them). */
    private fun locations(): List<UserMapLocation> {
        // Builds a new view model on every call, so each call loads afresh from the server.
        val live = UserLocationsViewModel(2001, ChatType.CONVERSATION, -1).mapLocations
        var last: Resource<*>? = null
        live.observeForever { last = it }
        repeat(100) {
            // Returns once loading ends. A failed or non-list result gives an empty list, as does
            // running out the 100 rounds, so callers inside waitFor simply try again.
            if (last != null && last?.status != Resource.Status.LOADING) return (last?.data as? List<*>).orEmpty().filterIsInstance<UserMapLocation>()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return emptyList()
    }

    /**
     * Accuracy and the current time are set so the fix carries a plausible accuracy and a fresh
     * timestamp.
     */
    private fun position(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).also {
        it.latitude = latitude; it.longitude = longitude; it.accuracy = 5f; it.time = System.currentTimeMillis()
    }
}

/*
 * Checks LiveLocationRepository against a LoopbackServer for a share of message 77 in conversation
 * 3 that ends one minute from now. The first test answers both endpoints with success and checks
 * the results and the forms that were sent. The second answers only the cancel endpoint, with
 * "success":false, and expects both calls to report failure.
 */
package de.zennolin.messenger.chat.main.attachment.live_location

import android.location.Location
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.user.location.LiveLocation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sharing a live location: the service's position updates reach the server, and the chat bubble's stop ends the share. */
@RunWith(RobolectricTestRunner::class)
class LiveLocationShareTest {

    /**
     * The 77 given here is what the update form sends as message_id. The end one minute ahead
     * means the share has not ended when the update goes out.
     */
    private val share = LiveLocationShare(
        LiveLocation(0.0, 0.0, 77, 7, APIDate(), APIDate(System.currentTimeMillis() + 60_000), null),
        3,
        ChatType.CONVERSATION
    )

    private fun position(latitude: Double, longitude: Double) = Location("gps").apply {
        this.latitude = latitude
        this.longitude = longitude
    }

    @Test
    fun positionUpdatesAreSentAndTheStopCancelsTheShare() {
        LoopbackServer().use { server ->
            server.answer("/message/update_live_location") { """{"success":true}""" }
            server.answer("/message/cancel_live_location") { """{"success":true}""" }

            val sent = runBlocking { LiveLocationRepository.sendLocationUpdate(position(52.5, 13.4), share) }
            val stopped = runBlocking { LiveLocationRepository.stopLiveLocation(77) }

            // A successful update is reported as LocationUpdateResult(true, false).
            assertEquals(LiveLocationRepository.LocationUpdateResult(true, false), sent)
            val form = server.formsTo("/message/update_live_location").single()
            // The coordinates are sent as their decimal strings, next to the share's message id.
            assertEquals(listOf("52.5", "13.4", "77"), listOf(form["latitude"], form["longitude"], form["message_id"]))
            assertEquals(true, stopped)
            assertEquals("77", server.formsTo("/message/cancel_live_location").single()["message_id"])
        }
    }

    @Test
    fun refusedUpdatesAndStopsAreReportedAsFailures() {
        LoopbackServer().use { server ->
            server.answer("/message/cancel_live_location") { """{"success":false}""" }

            // The update endpoint has no answer here, and the call still returns a result rather
            // than throwing.
            val sent = runBlocking { LiveLocationRepository.sendLocationUpdate(position(52.5, 13.4), share) }
            val stopped = runBlocking { LiveLocationRepository.stopLiveLocation(77) }

            assertEquals(LiveLocationRepository.LocationUpdateResult(false, false), sent)
            assertEquals(false, stopped)
        }
    }
}

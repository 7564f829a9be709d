package de.weldetia.zennolin_api.model.user.location

import de.weldetia.zennolin_api.model.enums.ContentType
import de.weldetia.zennolin_api.model.user.location.factory.DefaultLocationFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocationFactoryTest {

    /** A one-time location is sent as a plain location; a timed one is live until now + duration, with no message yet. */
    @Test
    fun sendingChoosesStaticOrLive() {
        val once = DefaultLocationFactory().createTimedLocation(52.5, 13.4, Duration.INFINITE, 7L)
        assertTrue(once is StaticLocation)
        assertEquals(ContentType.LOCATION, once.contentType)

        val before = System.currentTimeMillis()
        val live = DefaultLocationFactory().createTimedLocation(52.5, 13.4, 15.minutes, 7L) as LiveLocation
        assertEquals(ContentType.LIVE_LOCATION, live.contentType)
        assertEquals(7L, live.userID)
        assertEquals(-1L, live.messageID)
        assertTrue(live.end!!.time >= before + 15 * 60_000L)
        assertTrue(live.isActive)
    }

    /** Stopping a share sets its end to now, after which it no longer counts as active. */
    @Test
    fun endedShareIsNotActive() {
        val live = DefaultLocationFactory().createTimedLocation(52.5, 13.4, 60.minutes, 7L) as LiveLocation
        live.end = de.weldetia.zennolin_api.customs.APIDate(System.currentTimeMillis() - 1)
        assertFalse(live.isActive)
    }
}

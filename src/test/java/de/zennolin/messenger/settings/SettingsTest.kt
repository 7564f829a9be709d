/*
 * Robolectric tests of Settings instances built by createSettings over the test application. The
 * first test writes two values through one instance and reads them back through a second. Values
 * it never wrote are expected to equal those from SettingsDefaultValues. The second test registers
 * a subscriber with Settings and counts CompanyChangedEvent deliveries while the company ID is set
 * twice to the same value. The subscriber is unregistered in finally so it does not stay
 * subscribed after the test.
 */
package de.zennolin.messenger.settings

import android.os.Looper
import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.model.enums.DisplayOrder
import de.weldetia.zennolin.model.enums.SortBy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/** The settings containers as the app builds them, over the preferences of the running App. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * runBlocking waits for the suspending factory, so each call returns a ready, separate
     * instance over the same application.
     */
    private fun freshSettings(): Settings =
        runBlocking { Settings.createSettings(Settings(), RuntimeEnvironment.getApplication()) }

    @Test
    fun writtenValuesSurviveAFreshSettingsAndUnsetOnesComeFromTheDefaults() {
        val first = freshSettings()
        first.companySettings.clientCount = 12
        first.accountSettings.displayOrder = DisplayOrder.LAST_NAME_FIRST_NAME

        val fresh = freshSettings()

        assertEquals(12, fresh.companySettings.clientCount)
        assertEquals(DisplayOrder.LAST_NAME_FIRST_NAME, fresh.accountSettings.displayOrder)
        assertEquals(SortBy.fromTypeId(SettingsDefaultValues.sortByFirstNameId), fresh.accountSettings.sortBy)
        assertEquals(SettingsDefaultValues.defaultMaxPinDelay, fresh.companySettings.maxPinDelay)
    }

    @Test
    fun aCompanySwitchRaisesCompanyChangedEventOnceAndTheSameCompanyNone() {
        val settings = freshSettings()
        val events = AtomicInteger()
        val first = CountDownLatch(1)
        val subscriber = object {
            @Subscribe
            fun onCompanyChanged(event: Settings.CompanyChangedEvent) {
                events.incrementAndGet()
                first.countDown()
            }
        }
        Settings.register(subscriber)
        try {
            settings.companyProperties.companyID = 7L
            // Idling the main looper runs anything posted to it, so an event handed to the main
            // thread is delivered before the latch waits up to two seconds.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(first.await(2, TimeUnit.SECONDS))

            // The same company again is no switch: nothing is saved, nothing raised.
            settings.companyProperties.companyID = 7L
            shadowOf(Looper.getMainLooper()).idle()
            // The absence of a second event cannot be awaited, so the test idles the looper and
            // then sleeps 200 ms before checking that the count is still 1.
            Thread.sleep(200)
            assertEquals(1, events.get())
        } finally {
            Settings.unregister(subscriber)
        }
    }
}

package de.zennolin.messenger.preferences.account.devices.list

import de.weldetia.zennolin.settings.AccountRepository
import de.weldetia.zennolin.testing.awaitResult
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.weldetia.zennolin_api.APIConfig
import de.zennolin.messenger.settings.AccountSettingsViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Anna's logged-in devices on the stand-in server: this phone and her two others; one removed is no longer listed. */
@RunWith(RobolectricTestRunner::class)
class DeviceRemovalTest {

    /** The listed devices once they are [wanted]: the shared list keeps its last value (also an earlier test's) until a reload lands. */
    private fun devicesOnce(wanted: (Set<String>) -> Boolean) = runBlocking {
        withTimeout(5000) {
            AccountRepository.refreshDevices().first { !it.isLoading && wanted(it.value.orEmpty().map { d -> d.deviceID }.toSet()) }
        }
    }.value!!.map { it.deviceID }.toSet()

    @Test
    fun aRemovedDeviceIsNoLongerListed() = withAnnaOnStandInServer {
        val before = devicesOnce { "anna-laptop-19ab" in it }
        val removed = AccountSettingsViewModel().removeDevice("anna-tablet-7f3c").awaitResult()
        val after = devicesOnce { "anna-laptop-19ab" in it && it != before }

        assertEquals(setOf(APIConfig.deviceId, "anna-tablet-7f3c", "anna-laptop-19ab"), before)
        assertTrue(removed.isSuccess && removed.value == true)
        assertEquals(setOf(APIConfig.deviceId, "anna-laptop-19ab"), after)
    }
}

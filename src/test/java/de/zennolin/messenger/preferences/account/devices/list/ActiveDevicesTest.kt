/*
 * Loads the active-devices list through AccountRepository.refreshDevices, turns it into adapter
 * models with DeviceUIModel.createAdapterModels, and removes one device through
 * AccountSettingsViewModel.removeDevice. The stub lists one device whose device_id equals
 * APIConfig.deviceId and one other device. The models must therefore mark only the first as
 * current and include both section headers.
 */
package de.zennolin.messenger.preferences.account.devices.list

import de.weldetia.zennolin.settings.AccountRepository
import de.weldetia.zennolin.testing.withStartedAppServer
import de.weldetia.zennolin.testing.awaitResult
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

/** The logged-in devices list: loaded, split into this device and the others, one removed. */
@RunWith(RobolectricTestRunner::class)
class ActiveDevicesTest {

    @Test
    fun devicesAreListedUnderThisAndOtherDevicesAndOneIsRemoved() {
        withStartedAppServer { server ->
            server.answer("/account/list_active_devices") {
                """{"devices":[{"id":1,"device_id":"${APIConfig.deviceId}","app_name":"this"},
                               {"id":2,"device_id":"other-device","app_name":"other"}]}"""
            }
            server.answer("/account/deactivate_device") { """{"success":true}""" }

            // what the view model's getActiveDevices() hands DevicesFragment
            val devices = runBlocking {
                // The flow may emit empty or null values first, so first{} waits for a non-empty
                // list; withTimeout fails the test after 5000 ms instead of letting it hang.
                withTimeout(5000) { AccountRepository.refreshDevices().first { !it.value.isNullOrEmpty() } }
            }.value!!
            val models = DeviceUIModel.createAdapterModels(devices)
            // The removed id is sent as device_to_remove, which is checked below.
            val removed = AccountSettingsViewModel().removeDevice("other-device").awaitResult()

            // Only DeviceUIModel rows are compared, in adapter order: the device that matches
            // APIConfig.deviceId comes first, with isCurrentDevice true.
            assertEquals(listOf(true, false), models.filterIsInstance<DeviceUIModel>().map { it.isCurrentDevice })
            // The headers are compared as a set, so their order and any repeated header do not
            // affect this check.
            assertEquals(
                setOf(DevicesSection.CURRENT_DEVICE, DevicesSection.OTHER_DEVICES),
                models.filterIsInstance<DevicesAdapterHeaderModel>().map { it.section }.toSet()
            )
            assertEquals("other-device", server.formsTo("/account/deactivate_device").single()["device_to_remove"])
            assertTrue(removed.isSuccess && removed.value == true)
        }
    }
}

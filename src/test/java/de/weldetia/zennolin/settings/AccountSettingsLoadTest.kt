/*
 * Runs AccountRepository.updateSettings against a started app server and checks the local account
 * settings afterwards. In the first test the server answers /account/settings, and each field of
 * the answer overwrites the stored value, with the sorting and display strings mapped to SortBy
 * and DisplayOrder. In the second test no answer is registered for that path, so the flow's last
 * value is an error and the stored flag keeps its earlier value.
 */
package de.weldetia.zennolin.settings

import de.weldetia.zennolin.model.enums.DisplayOrder
import de.weldetia.zennolin.model.enums.SortBy
import de.weldetia.zennolin.testing.withStartedAppServer
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Loading the account settings from the server into the local settings (account settings page). */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsLoadTest {

    @Test
    fun theServersAccountSettingsReplaceTheStoredOnes() {
        withStartedAppServer { server ->
            server.answer("/account/settings") {
                """{"settings":{"email":"a@example.org","notifications":false,"device_notifications":true,
                   "read_status":false,"online_status":true,"user_sorting":"lastfirst","user_display":"lastfirst"}}"""
            }
            val account = Settings.getInstance().accountSettings
            // Both flags are set opposite to the server's false values, so the asserts can only
            // pass if the load overwrote them.
            account.emailNotificationEnabled = true
            account.showReadStatus = true

            // toList collects every emitted state, and only the last one is checked, as the final
            // result of the load.
            val last = runBlocking { AccountRepository.updateSettings().toList().last() }

            assertTrue(last.isSuccess)
            assertFalse(account.emailNotificationEnabled)
            assertTrue(account.emailNotificationNewDevicesEnabled)
            assertFalse(account.showReadStatus)
            assertTrue(account.showOnlineStatus)
            assertEquals(SortBy.LAST_NAME, account.sortBy)
            assertEquals(DisplayOrder.LAST_NAME_FIRST_NAME, account.displayOrder)
        }
    }

    @Test
    fun aFailedLoadKeepsTheStoredSettingsAndReportsTheError() {
        withStartedAppServer {
            val account = Settings.getInstance().accountSettings
            account.showReadStatus = true

            val last = runBlocking { AccountRepository.updateSettings().toList().last() }

            assertTrue(last.isError)
            assertTrue(account.showReadStatus)
        }
    }
}

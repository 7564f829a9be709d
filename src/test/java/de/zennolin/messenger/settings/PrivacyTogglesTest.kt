package de.zennolin.messenger.settings

import de.weldetia.zennolin.settings.AccountRepository
import de.weldetia.zennolin.testing.withStartedAppServer
import de.weldetia.zennolin.testing.awaitResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The privacy screen's switches (read receipts, last seen, VoIP calls) as PrivacySettingsFragment
 * hands them on: each reaches its own server call and, once the server agrees, its own setting.
 */
@RunWith(RobolectricTestRunner::class)
class PrivacyTogglesTest {

    @Test
    fun eachSwitchReachesItsOwnServerCallAndStoresItsOwnSetting() {
        withStartedAppServer { server ->
            listOf("/account/toggle_read_status", "/account/toggle_online_status", "/account/toggle_allows_voip_calls")
                .forEach { path -> server.answer(path) { """{"success":true}""" } }
            val settings = Settings.getInstance()
            settings.accountSettings.showReadStatus = true
            settings.accountSettings.showOnlineStatus = true
            settings.userInformation.allowsVoipCalls = true
            val viewModel = AccountSettingsViewModel()

            // The fragment passes each switch's current value; the view model turns it over.
            viewModel.toggleReadStatus(settings.accountSettings.showReadStatus).awaitResult()
            viewModel.toggleOnlineStatus(settings.accountSettings.showOnlineStatus).awaitResult()
            AccountRepository.toggleAllowsVoipCalls(false).asLiveData().awaitResult()

            assertEquals("0", server.formsTo("/account/toggle_read_status").single()["status"])
            assertEquals("0", server.formsTo("/account/toggle_online_status").single()["status"])
            assertEquals("0", server.formsTo("/account/toggle_allows_voip_calls").single()["status"])
            assertFalse(settings.accountSettings.showReadStatus)
            assertFalse(settings.accountSettings.showOnlineStatus)
            assertFalse(settings.userInformation.allowsVoipCalls)
        }
    }
}

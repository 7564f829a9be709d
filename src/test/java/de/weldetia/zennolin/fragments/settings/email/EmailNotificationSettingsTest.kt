package de.weldetia.zennolin.fragments.settings.email

import de.weldetia.zennolin.testing.withStartedAppServer
import de.weldetia.zennolin.testing.awaitResult
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The e-mail notification screen's two switches (all e-mails, e-mails about new devices), as
 * EmailSettingsFragment hands them to the view model: each reaches its own server call and setting.
 */
@RunWith(RobolectricTestRunner::class)
class EmailNotificationSettingsTest {

    @Test
    fun eachSwitchReachesItsOwnServerCallAndSetting() {
        withStartedAppServer { server ->
            server.answer("/account/toggle_notifications") { """{"success":true}""" }
            server.answer("/account/toggle_device_notifications") { """{"success":true}""" }
            val account = Settings.getInstance().accountSettings
            account.emailNotificationEnabled = true
            account.emailNotificationNewDevicesEnabled = false
            val viewModel = AccountSettingsViewModel()

            viewModel.updateReadStatusVisibility(false).awaitResult()     // the general switch
            viewModel.updateOnlineStatusVisibility(true).awaitResult()    // the new-devices switch

            assertEquals("0", server.formsTo("/account/toggle_notifications").single()["status"])
            assertEquals("1", server.formsTo("/account/toggle_device_notifications").single()["status"])
            assertFalse(account.emailNotificationEnabled)
            assertTrue(account.emailNotificationNewDevicesEnabled)
        }
    }
}

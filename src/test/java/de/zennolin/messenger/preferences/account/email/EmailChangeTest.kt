package de.zennolin.messenger.preferences.account.email

import de.weldetia.zennolin.repository.DataSource
import de.weldetia.zennolin.testing.withStartedAppServer
import de.weldetia.zennolin.testing.awaitResult
import de.zennolin.messenger.settings.AccountSettingsViewModel
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Changing the e-mail address, as EmailChangeEditorFragment's save button does it. */
@RunWith(RobolectricTestRunner::class)
class EmailChangeTest {

    @Test
    fun theNewAddressGoesToTheServerAndIsStoredFromItsAnswer() {
        withStartedAppServer { server ->
            server.answer("/account/change_email") { form -> """{"success":"${form["email"]}"}""" }
            Settings.getInstance().userInformation.email = "old@example.org"

            val result = AccountSettingsViewModel().resendVerificationEmail("new@example.org").awaitResult()

            assertEquals("new@example.org", server.formsTo("/account/change_email").single()["email"])
            assertEquals(DataSource.API, result.dataSource)
            assertEquals("new@example.org", result.value)
            assertEquals("new@example.org", Settings.getInstance().userInformation.email)
        }
    }
}

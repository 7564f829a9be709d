/*
 * Runs the account deletion flow against a started app server. checkAuthentication posts the
 * e-mail and password to /register/auth, and the later logoutAllDevices call is expected to reach
 * /account/delete exactly once. Each call is awaited before the next one starts, so the password
 * check finishes before the deletion request goes out.
 */
package de.zennolin.messenger.preferences.account

import de.weldetia.zennolin.testing.withStartedAppServer
import de.weldetia.zennolin.testing.awaitResult
import de.zennolin.messenger.settings.AccountSettingsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Deleting the account as DeleteAccountFragment does it: the password is checked with the server,
 * then (after the confirmation dialog) the account is deleted.
 */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {

    @Test
    fun thePasswordIsCheckedThenTheAccountIsDeleted() {
        withStartedAppServer { server ->
            server.answer("/register/auth") { """{"user":{"userinfo":{"id":5,"email":"me@example.org"}}}""" }
            server.answer("/account/delete") { """{"success":true}""" }
            val viewModel = AccountSettingsViewModel()

            val check = viewModel.checkAuthentication("me@example.org", "secret").awaitResult()
            val deleted = viewModel.logoutAllDevices().awaitResult()

            // The password must reach the server unchanged, in the password form field.
            assertEquals("secret", server.formsTo("/register/auth").single()["password"])
            assertTrue(check.value?.success == true)
            assertEquals(1, server.formsTo("/account/delete").size)
            // Both conditions are required: a successful call whose value is false does not count
            // as deleted.
            assertTrue(deleted.isSuccess && deleted.value == true)
        }
    }
}

/*
 * Runs AccountSettingsViewModel's registration-link calls in turn against the server set up by
 * withAnnaOnStandInServer: create a link, list, list the users of a stored link, delete the new
 * link, and list again. Each awaitResult waits until its call has settled, so every step sees the
 * effect of the one before.
 */
package de.zennolin.messenger.settings

import de.weldetia.zennolin.testing.awaitResult
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** Anna's registration links on the stand-in server: the stored ones with their users, a new one made and deleted again. */
@RunWith(RobolectricTestRunner::class)
class RegistrationLinksStandInTest {

    @Test
    fun aMadeLinkIsListedAndGoneOnceDeleted() = withAnnaOnStandInServer {
        val model = AccountSettingsViewModel()

        // Company 1, role 2, an expiry Date and a count of 5; the value returned is the new link's
        // key.
        val made = model.createCompanyToken(1, 2, Date(1_830_000_000_000), 5).awaitResult().value!!
        val listed = model.getRegistrationTokens(1).awaitResult().value!!
        val users = model.getUsersByToken(31, "welcome-sales-2026").awaitResult().value!!
        // Deletion takes the link's id, so the new link is found by its key in the listing; single
        // throws unless exactly one link has that key.
        val deleted = model.unlinkUser(listed.single { it.key == made }.id).awaitResult()
        val after = model.getRegistrationTokens(1).awaitResult().value!!

        assertEquals(setOf("welcome-sales-2026", "guest-pass-winter", made), listed.map { it.key }.toSet())
        assertEquals(listOf("Dirk"), users.map { it.firstName })
        assertTrue(deleted.isSuccess && deleted.value == true)
        assertEquals(setOf("welcome-sales-2026", "guest-pass-winter"), after.map { it.key }.toSet())
    }
}

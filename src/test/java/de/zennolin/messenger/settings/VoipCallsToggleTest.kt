/*
 * Inside withAnnaOnStandInServer, this test checks three results of turning VoIP calls off through
 * AccountRepository: the call succeeds, userInformation in Settings has its flag cleared, and the
 * user loaded afterwards by UserViewModel has id 101 and VoIP calls off.
 */
package de.zennolin.messenger.settings

import de.weldetia.zennolin.settings.AccountRepository
import de.weldetia.zennolin.testing.awaitResult
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.weldetia.zennolin.users.data.UserViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The privacy screen's VoIP switch: the stand-in server keeps the choice, and anna's reloaded user carries it. */
@RunWith(RobolectricTestRunner::class)
class VoipCallsToggleTest {

    @Test
    fun blockedCallsAreKeptByTheServer() = withAnnaOnStandInServer {
        val information = Settings.getInstance().userInformation
        // The flag is set to true first, so a false value afterwards can only come from the
        // toggle.
        information.allowsVoipCalls = true

        val result = AccountRepository.toggleAllowsVoipCalls(false).asLiveData().awaitResult()
        val me = UserViewModel().getUserInfo().awaitResult().value!!

        assertTrue(result.isSuccess)
        assertFalse(information.allowsVoipCalls)
        assertEquals(listOf(101L, false), listOf(me.id, me.isAllowsVoipCalls()))
    }
}

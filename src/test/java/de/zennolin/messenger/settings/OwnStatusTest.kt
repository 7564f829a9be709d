package de.zennolin.messenger.settings

import androidx.lifecycle.LiveData
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Setting one's own status text, as the status screen does: the server takes it and the own user is reloaded with it. */
@RunWith(RobolectricTestRunner::class)
class OwnStatusTest {

    @Test
    fun newStatusIsSentAndTheReloadedOwnUserCarriesIt() {
        LoopbackServer().use { server ->
            var status = ""
            server.answer("/account/change_status") { form -> status = form["status"]!!; "{\"success\":true}" }
            server.answer("/users/me") { "{\"user\":{\"id\":9,\"first_name\":\"Ida\",\"user_status\":{\"id\":4,\"name\":\"$status\"}}}" }
            Settings.getInstance().userInformation.userID = 9

            val result = AccountSettingsViewModel().setOnlineState("In a meeting")
            result.observeForever { }
            waitFor { result.value?.isLoading == false }

            assertEquals(true, result.value!!.value)
            assertEquals("In a meeting", status)
            assertEquals("In a meeting", Settings.getInstance().userInformation.getUserStatusName())
        }
    }
}

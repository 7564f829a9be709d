/*
 * Runs getUserInfo twice against "/users/me". The first answer's id is 9, the same as the stored
 * userID, so its names and e-mail must reach the settings. The second answer's id is 10, and the
 * stored names must still read Ida Vogt afterwards.
 */
package de.weldetia.zennolin.users.data

import androidx.lifecycle.LiveData
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Loading the signed-in user's own data into the settings; an answer about another user is not taken as one's own. */
@RunWith(RobolectricTestRunner::class)
class CurrentUserInfoTest {

    @Test
    fun ownAnswerIsStoredAndAnotherUsersIsNot() {
        LoopbackServer().use { server ->
            var answer = "{\"user\":{\"id\":9,\"first_name\":\"Ida\",\"last_name\":\"Vogt\",\"email\":\"ida@example.org\"}}"
            server.answer("/users/me") { answer }
            val own = Settings.getInstance().userInformation
            own.userID = 9

            await(UserViewModel().getUserInfo())
            assertEquals(listOf("Ida", "Vogt", "ida@example.org"), listOf(own.firstName, own.lastName, own.email))

            answer = "{\"user\":{\"id\":10,\"first_name\":\"Max\",\"last_name\":\"Roth\"}}"
            await(UserViewModel().getUserInfo())
            // Two recorded forms prove the second request reached the server. So the unchanged
            // names come from the app passing over id 10, not from a call that never went out.
            assertEquals(2, server.formsTo("/users/me").size)
            assertEquals(listOf("Ida", "Vogt"), listOf(own.firstName, own.lastName))
        }
    }

    /**
     * The observer is never removed, which keeps the LiveData active for the rest of the test.
     * waitFor gives up silently after fifteen seconds, so a value that never settles comes back
     * still loading, or fails here on null.
     */
    private fun <T> await(data: LiveData<Resource<T>>): Resource<T> {
        data.observeForever { }
        waitFor { data.value?.isLoading == false }
        return data.value!!
    }
}

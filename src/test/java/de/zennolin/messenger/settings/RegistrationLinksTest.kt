/*
 * Exercises AccountSettingsViewModel's four registration-link calls against a LoopbackServer with
 * a canned answer for each path. It then checks both what each call returned and the form fields
 * each request sent. await turns each LiveData into its settled Resource, so the calls run
 * strictly one after another.
 */
package de.zennolin.messenger.settings

import androidx.lifecycle.LiveData
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.testing.waitFor
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An admin's registration links: list them, make one, see who registered with it, revoke it. */
@RunWith(RobolectricTestRunner::class)
class RegistrationLinksTest {

    @Test
    fun linksAreListedMadeFollowedAndRevoked() {
        LoopbackServer().use { server ->
            server.answer("/users/list_register_link") { "{\"links\":[{\"id\":11,\"company_id\":3,\"key\":\"k11\",\"count\":5,\"usage\":1}]}" }
            server.answer("/users/create_register_link") { "{\"link\":{\"id\":12,\"key\":\"k12\"}}" }
            server.answer("/users/list_register_link_users") { "{\"users\":[{\"id\":7,\"first_name\":\"Bo\"}]}" }
            server.answer("/users/delete_register_link") { "{\"success\":true}" }
            // getUsersByToken gets no company argument, yet its request must send company_id 3, so
            // the company is set here.
            Settings.getInstance().companyProperties.companyID = 3
            val model = AccountSettingsViewModel()
            val expiry = Date(1_800_000_000_000)

            val links = await(model.getRegistrationTokens(3))
            val made = await(model.createCompanyToken(3, 2, expiry, 5))
            val users = await(model.getUsersByToken(11, "k11"))
            val revoked = await(model.unlinkUser(11))

            assertEquals(listOf("k11"), links.value!!.map { it.key })
            assertEquals("k12", made.value)
            val create = server.formsTo("/users/create_register_link").single()
            // The expiry is sent in seconds: Date(1_800_000_000_000) ms becomes 1800000000.
            assertEquals(listOf("3", "2", "1800000000", "5"), listOf(create["company_id"], create["role_id"], create["expiry"], create["count"]))
            assertEquals(listOf("Bo"), users.value!!.map { it.firstName })
            val listUsers = server.formsTo("/users/list_register_link_users").single()
            // The link id 11 and key k11 passed to getUsersByToken go out as invite_link_id and
            // invite_link_token, next to the company id from settings.
            assertEquals(listOf("3", "11", "k11"), listOf(listUsers["company_id"], listUsers["invite_link_id"], listUsers["invite_link_token"]))
            assertEquals(true, revoked.value)
            assertEquals("11", server.formsTo("/users/delete_register_link").single()["link_id"])
        }
    }

    /**
     * Subscribes with an empty observer so the LiveData runs, waits until it has left loading, and
     * returns the settled Resource; the !! fails if the value is still null.
     */
    private fun <T> await(data: LiveData<Resource<T>>): Resource<T> {
        data.observeForever { }
        waitFor { data.value?.isLoading == false }
        return data.value!!
    }
}

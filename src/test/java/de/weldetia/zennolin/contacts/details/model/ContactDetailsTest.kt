/*
 * Loads user 7 and his attribute list through UserViewModel and ContactViewModel against a
 * LoopbackServer. It then shortens what the server lists and loads the attributes again. The
 * attribute reply is built from the mutable attributes list at each request, so the second load
 * sees the shorter list. await turns each LiveData of Resource into its finished value.
 */
package de.weldetia.zennolin.contacts.details.model

import androidx.lifecycle.LiveData
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.users.data.UserViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A contact's profile: the user's data and the visible attributes, which follow the server's list on each refresh. */
@RunWith(RobolectricTestRunner::class)
class ContactDetailsTest {

    /**
     * Builds one attribute for user 7 in company 3, where only id, name and visibility vary.
     */
    private fun attribute(id: Int, name: String, visible: Boolean) =
        "{\"company_id\":3,\"company_user_attribute_id\":$id,\"user_id\":7,\"name\":\"$name\",\"value\":\"x\",\"is_visible\":$visible}"

    @Test
    fun profileShowsTheUserAndOnlyVisibleAttributesStillListed() {
        LoopbackServer().use { server ->
            server.answer("/users/info") { "{\"user\":{\"id\":7,\"first_name\":\"Bo\",\"last_name\":\"Lind\"}}" }
            var attributes = listOf(attribute(1, "Room", true), attribute(2, "Salary", false), attribute(3, "Phone", true))
            // The lambda reads attributes when a request arrives, not when it is registered.
            server.answer("/users/list_user_attributes") { "{\"user_attributes\":[${attributes.joinToString(",")}]}" }

            val user = await(UserViewModel().getUser(7))
            // With Salary hidden, this load is expected to return Room and Phone.
            val first = await(ContactViewModel().loadUserAttributes(7, DataHolder.CallSource.USER))
            // Keeps only Room, so Phone leaves the server's list.
            attributes = attributes.take(1)
            val second = await(ContactViewModel().loadUserAttributes(7, DataHolder.CallSource.USER))

            assertEquals("7", server.formsTo("/users/info").single()["user_id"])
            assertEquals("Bo", user.value!!.firstName)
            // first() because the attributes route is hit twice, once for each load.
            assertEquals("7", server.formsTo("/users/list_user_attributes").first()["user_id"])
            // Sorted, since only the names are checked here and not their order.
            assertEquals(listOf("Phone", "Room"), first.value!!.map { it.name }.sorted())
            assertEquals(listOf("Room"), second.value!!.map { it.name })
        }
    }

    /**
     * Attaches an observer that is never removed, which keeps the LiveData active. It then polls
     * until the value exists and is no longer loading, and returns it. The !! holds because the
     * wait condition already required a non-null value.
     */
    private fun <T> await(data: LiveData<Resource<T>>): Resource<T> {
        data.observeForever { }
        waitFor { data.value?.isLoading == false }
        return data.value!!
    }
}

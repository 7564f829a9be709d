/*
 * Builds a users listing loader for group 4 with pages of two. Through a
 * PagedLoadingStatusListener it records the first names of each page the loader delivers. The
 * loopback server answers every /users/listing request with two users numbered after the requested
 * offset. The test asks for a page, asks for the next one, then sets a search text and asks again
 * before that second page has come in. It checks both the requests sent and the pages delivered.
 */
package de.weldetia.zennolin.repository.loading.page

import de.weldetia.zennolin.repository.loading.page.builder.UsersListingLoaderBuilder
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.users.adapter.UserAdapterModel
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.user.IUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The company contact list, loaded page by page for the chosen groups as the contacts screen builds its loader. */
@RunWith(RobolectricTestRunner::class)
class ContactsListTest {

    private val pages = mutableListOf<List<String>>()
    private val listener = object : PagedLoadingStatusListener<IUser> {
        override fun onLoadingStarted() {}
        // A null page is recorded as an empty list.
        override fun onLoaded(models: Collection<IUser>?) { pages.add(models.orEmpty().map { it.firstName }) }
        override fun onError(error: Error) {}
    }

    private fun user(id: Int) = "{\"id\":$id,\"first_name\":\"U$id\"}"

    @Test
    fun pagesFollowOnAndASearchTypedMeanwhileRestartsTheList() {
        LoopbackServer().use { server ->
            server.answer("/users/listing") { form ->
                val offset = form["offset"]!!.toInt()
                "{\"users\":[${listOf(offset + 1, offset + 2).joinToString(",") { user(it) }}]}"
            }
            val loader = UsersListingLoaderBuilder<UserAdapterModel>(3) { users -> users.map { UserAdapterModel(it) } }
                .withGroupIds(listOf(4L))
                .withLiteOutput(true)
                .withLimit(2)
                .withStatusListener(listener)
                .build()

            loader.loadNextPage()
            waitFor { pages.size == 1 }
            loader.loadNextPage()
            loader.searchText = "U"
            loader.loadNextPage()
            waitFor { pages.size == 2 }

            val forms = server.formsTo("/users/listing")
            // The second request still goes out at offset 2, but setting searchText restarts
            // paging at offset 0 for the third.
            assertEquals(listOf("0", "2", "0"), forms.map { it["offset"] })
            assertEquals(listOf(null, null, "U"), forms.map { it["search"] })
            assertEquals("[4]", forms.first()["group_ids"])
            // Both delivered pages are U1 and U2: the offset-2 answer (U3, U4) is not among them,
            // and the restarted search delivered the first page again.
            assertEquals(listOf(listOf("U1", "U2"), listOf("U1", "U2")), pages)
        }
    }
}

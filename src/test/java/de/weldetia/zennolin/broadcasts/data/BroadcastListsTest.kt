/*
 * Drives BroadcastsViewModel against a LoopbackServer. Each test registers canned JSON per path,
 * runs a view-model call and waits for its LiveData with awaitResult. It then checks both the form
 * the server received and the row in the encrypted database's broadcast list DAO. The DAO is read
 * with runBlocking on the first emission of observeById, so each check sees the stored state as it
 * is at that moment. A null row means the list is gone.
 */
package de.weldetia.zennolin.broadcasts.data

import android.os.Looper
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.testing.LoopbackServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Broadcast lists: listing, creating and managing them as the broadcast screens do. */
@RunWith(RobolectricTestRunner::class)
class BroadcastListsTest {

    /**
     * A getter, so each use calls createEncryptedDatabase again, and each check reads what the
     * view model has written by then.
     */
    private val dao get() = BaseRepository.createEncryptedDatabase().broadcastListDao()

    @Test
    fun listsFromTheServerAreStoredAndShown() {
        LoopbackServer().use { server ->
            server.answer("/broadcast/list") { """{"lists":[{"id":7,"name":"Team","member_count":3,"user_id":2}]}""" }

            val result = BroadcastsViewModel().loadBroadcastLists().awaitResult()

            assertEquals(result.apiError?.message, Resource.Status.SUCCESS, result.status)
            // The result carries the server's lists, and the JSON's member_count of 3 is stored as
            // memberCount 3L, as the next line checks.
            assertEquals(listOf(7L to "Team"), result.data!!.map { it.id to it.name })
            assertEquals(3L, runBlocking { dao.observeById(7).first() }!!.memberCount)
            // Exactly one request shows that loading the lists asked the server once.
            assertEquals(1, server.formsTo("/broadcast/list").size)
        }
    }

    @Test
    fun createdListIsSentWithItsMembersAndStored() {
        LoopbackServer().use { server ->
            server.answer("/broadcast/create") { """{"list":{"id":9,"name":"Family","member_count":2}}""" }
            val viewModel = BroadcastsViewModel()
            // The creation's name and members must be set before createBroadcastFromCreation,
            // which reads them from this object. The members list 5, 6 is sent as the JSON array
            // "[5,6]".
            viewModel.getOrCreateCreation()!!.apply { postName("Family"); setMembers(listOf(5L, 6L)) }

            val result = viewModel.createBroadcastFromCreation().awaitResult()

            val form = server.formsTo("/broadcast/create").single()
            assertEquals("Family", form["name"])
            assertEquals("[5,6]", form["members"])
            assertEquals(result.apiError?.message, Resource.Status.SUCCESS, result.status)
            assertEquals(9L, result.data!!.id)
            assertEquals("Family", runBlocking { dao.observeById(9).first() }!!.name)
        }
    }

    @Test
    fun creationFailsLocallyWithoutNameAndClearsOnServerError() {
        LoopbackServer().use { server ->
            val viewModel = BroadcastsViewModel()
            viewModel.getOrCreateCreation()!!.postName("  ")
            // A name of spaces counts as blank: the result is an error and no request is sent, as
            // the count of 0 shows.
            assertTrue(viewModel.createBroadcastFromCreation().awaitResult().isError)
            assertEquals(0, server.formsTo("/broadcast/create").size)

            viewModel.getOrCreateCreation()!!.postName("Family")
            // No answer is registered for /broadcast/create here, so the request reaches the
            // server (count 1) but the result is still an error.
            assertTrue(viewModel.createBroadcastFromCreation().awaitResult().isError)
            assertEquals(1, server.formsTo("/broadcast/create").size)
            // After the failed server call, the creation's name has been cleared.
            assertEquals("", viewModel.getOrCreateCreation()!!.name.value)
        }
    }

    @Test
    fun listIsRenamedExtendedShrunkAndDeleted() {
        LoopbackServer().use { server ->
            server.answer("/broadcast/list") { """{"lists":[{"id":4,"name":"Old","member_count":1}]}""" }
            server.answer("/broadcast/rename") { """{"list":{"id":4,"name":"New","member_count":1}}""" }
            server.answer("/broadcast/add") { """{"list":{"id":4,"name":"New","member_count":3}}""" }
            server.answer("/broadcast/remove") { """{"success":true}""" }
            server.answer("/broadcast/delete") { """{"success":true}""" }
            val viewModel = BroadcastsViewModel()
            // Loading first puts list 4 into the DAO, so the rename, add and remove that follow
            // have a row to update.
            viewModel.loadBroadcastLists().awaitResult()

            viewModel.renameBroadcast(4, "New").awaitResult()
            assertEquals("New", runBlocking { dao.observeById(4).first() }!!.name)
            // Only list_id and name are compared, so any other fields in the form do not matter.
            assertEquals(mapOf("list_id" to "4", "name" to "New"), server.formsTo("/broadcast/rename").single().filterKeys { it == "list_id" || it == "name" })

            viewModel.updateMembers(4, listOf(11L, 12L)).awaitResult()
            assertEquals("[11,12]", server.formsTo("/broadcast/add").single()["members"])
            // The stored count of 3 comes from the server's reply, not from the two members sent.
            assertEquals(3L, runBlocking { dao.observeById(4).first() }!!.memberCount)

            val list = runBlocking { dao.observeById(4).first() }!!.toBroadcastList()
            viewModel.removeMember(list, 11).awaitResult()
            assertEquals("[11]", server.formsTo("/broadcast/remove").single()["members"])
            // The remove reply holds only success, yet the stored count drops from 3 to 2: the one
            // removed member is taken off the local row.
            assertEquals(2L, runBlocking { dao.observeById(4).first() }!!.memberCount)

            // Delete resolves to true. The row is then gone, so observeById emits null.
            assertEquals(true, viewModel.deleteBroadcast(4).awaitResult().data)
            assertEquals("4", server.formsTo("/broadcast/delete").single()["list_id"])
            assertNull(runBlocking { dao.observeById(4).first() })
        }
    }

    /** Observes until the first result that is no longer loading. */
    private fun <T> LiveData<Resource<T>>.awaitResult(): Resource<T> {
        var result: Resource<T>? = null
        // Skips null values and LOADING states and keeps the latest finished Resource, which
        // awaitResult returns at its next poll.
        val observer = androidx.lifecycle.Observer<Resource<T>> { if (it != null && it.status != Resource.Status.LOADING) result = it }
        observeForever(observer)
        // Up to 200 rounds of idling the main looper and sleeping 25 ms, about five seconds.
        repeat(200) {
            if (result != null) return result!!.also { removeObserver(observer) }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        // Removes the forever-observer before failing, so it does not stay attached to the
        // LiveData.
        removeObserver(observer)
        throw AssertionError("no result")
    }
}

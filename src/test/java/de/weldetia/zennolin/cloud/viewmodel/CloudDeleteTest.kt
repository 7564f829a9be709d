/*
 * Calls CloudFileViewModel.deleteFiles on items stored in the local database by storedCloudItem
 * and collects every status the returned flow emits. With a success answer on /file/delete, both
 * ids go out in one request and the rows disappear. When no answer is set up for the path, the
 * single status is an error and the row stays.
 */
package de.weldetia.zennolin.cloud.viewmodel

import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.cloud.storedCloudItem
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Deleting cloud files from the delete dialog (CloudFileActions.showDeleteDialog). */
@RunWith(RobolectricTestRunner::class)
class CloudDeleteTest {

    @Test
    fun deletedFilesLeaveTheServerAndTheDatabase() {
        LoopbackServer().use { server ->
            server.answer("/file/delete") { """{"success":true}""" }
            val files = listOf(storedCloudItem(309, "a.txt"), storedCloudItem(310, "b.txt"))

            val results = runBlocking { CloudFileViewModel().deleteFiles(files).toList() }

            assertEquals(listOf(Resource.Status.SUCCESS), results.map { it.status })
            // The ids travel comma-joined in one form field. Comparing them as a set leaves their
            // order open, so "310,309" passes too.
            assertEquals(setOf("309", "310"), server.formsTo("/file/delete").single()["file_ids"]!!.split(",").toSet())
            // Waited for rather than read once, since the removal may land after the flow has
            // finished.
            waitFor { runBlocking { CloudRepository.getRoomsByFileIDs(309, 310) }.isEmpty() }
            assertEquals(0, runBlocking { CloudRepository.getRoomsByFileIDs(309, 310) }.size)
        }
    }

    @Test
    fun aRefusedDeleteKeepsTheFiles() {
        LoopbackServer().use { server ->
            val file = storedCloudItem(319, "a.txt")

            val results = runBlocking { CloudFileViewModel().deleteFiles(listOf(file)).toList() }

            assertEquals(listOf(Resource.Status.ERROR), results.map { it.status })
            assertEquals(1, runBlocking { CloudRepository.getRoomsByFileIDs(319) }.size)
        }
    }
}

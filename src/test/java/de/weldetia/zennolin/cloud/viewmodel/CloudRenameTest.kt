/*
 * Drives CloudFileViewModel.renameFile against a LoopbackServer and checks three things: which
 * route receives the request, which form fields it posts, and which name CloudRepository holds
 * afterwards. Items are created with storedCloudItem, each call's result is awaited with
 * awaitResult, and formsTo reads back the forms the server recorded for a path.
 */
package de.weldetia.zennolin.cloud.viewmodel

import de.weldetia.zennolin.cloud.awaitResult
import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.cloud.storedCloudItem
import de.weldetia.zennolin.testing.LoopbackServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Renaming a cloud file or folder from its action menu (CloudFileActions.renameFile). */
@RunWith(RobolectricTestRunner::class)
class CloudRenameTest {

    @Test
    fun renameGoesToTheFileOrFolderRouteAndIsStored() {
        LoopbackServer().use { server ->
            server.answer("/file/rename") { """{"success":true}""" }
            // Both routes answer success, so only the path that receives each request tells the
            // file case from the folder case.
            server.answer("/folder/rename") { """{"success":true}""" }
            val file = storedCloudItem(109, "a.txt")
            val folder = storedCloudItem(105, "Docs", isFolder = true)

            assertEquals(true, awaitResult(CloudFileViewModel().renameFile(file, "b.txt")).data)
            assertEquals(true, awaitResult(CloudFileViewModel().renameFile(folder, "Papers")).data)

            // single() requires exactly one form per route. Files send their id as file_ids, while
            // folders send it as folder_id.
            assertEquals(listOf("109", "b.txt"), server.formsTo("/file/rename").single().let { listOf(it["file_ids"], it["name"]) })
            assertEquals(listOf("105", "Papers"), server.formsTo("/folder/rename").single().let { listOf(it["folder_id"], it["name"]) })
            // Sorting by zennolinID descending puts 109 before 105, so the names line up as b.txt
            // then Papers whatever order the repository returns them in.
            assertEquals(listOf("b.txt", "Papers"), runBlocking { CloudRepository.getRoomsByFileIDs(109, 105) }.sortedByDescending { it.zennolinID }.map { it.name })
        }
    }

    @Test
    fun renameTheServerRefusesKeepsTheOldNameAndIsReportedAsFalse() {
        LoopbackServer().use { server ->
            server.answer("/file/rename") { """{"success":false}""" }
            val file = storedCloudItem(119, "a.txt")

            // A false success flag comes back as data false, and the stored row keeps a.txt.
            assertEquals(false, awaitResult(CloudFileViewModel().renameFile(file, "b.txt")).data)
            assertEquals("a.txt", runBlocking { CloudRepository.getRoomsByFileIDs(119) }.single().name)
        }
    }
}

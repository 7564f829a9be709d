/*
 * Fetches the root of personal storage type 71 through CloudFilesViewModel, against a stubbed
 * /folder/get answer with one folder and one file. Once the LiveData reports success, the test
 * checks the form that was sent: folder_id 0 for the root, plus the type and type id. It also
 * checks the order of the stored listing.
 */
package de.weldetia.zennolin.cloud.viewmodel

import de.weldetia.zennolin.cloud.awaitResult
import de.weldetia.zennolin.cloud.model.StorageType
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Browsing a personal cloud folder: the listing is fetched, stored and shown, folders first. */
@RunWith(RobolectricTestRunner::class)
class CloudBrowseTest {

    @Test
    fun personalRootListsFoldersThenFilesFromTheServer() {
        LoopbackServer().use { server ->
            server.answer("/folder/get") {
                """{"content":{"folder":[{"id":605,"name":"Docs","type":"personal","type_id":71,"parent_id":0}],
                   "files":[{"id":601,"name":"a.txt","folder_type":"personal","type_id":71,"virtual_folder":0,"size_byte":12}]}}"""
            }

            val listing = CloudFilesViewModel().fetchStorageFiles(StorageType(StorageType.FolderType.PERSONAL, 71))
            assertEquals(Resource.Status.SUCCESS, awaitResult(listing).status)

            val form = server.formsTo("/folder/get").single()
            assertEquals(listOf("0", "personal", "71"), listOf(form["folder_id"], form["type"], form["type_id"]))
            val shown = listing.value!!.data!!.allData
            // The pairs fix both order and folder flag: Docs first as a folder, a.txt second as a
            // file.
            assertEquals(listOf("Docs" to true, "a.txt" to false), shown.map { it.name to it.isFolder })
        }
    }
}

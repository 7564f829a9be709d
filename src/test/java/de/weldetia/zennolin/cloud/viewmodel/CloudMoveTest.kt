/*
 * Moves a mixed selection with CloudFileViewModel.moveFiles and checks the forms sent. A file goes
 * to /file/move with file_ids, and a folder goes to /folder/move with folder_id, both with
 * parent_id 20. With no answers set up, the move reports ERROR. The last test needs no server and
 * shows how MultiActionLiveData combines its sources. One source succeeds with false, which
 * acceptsResult rejects, so the combined status stays ERROR even after the other source succeeds
 * with true.
 */
package de.weldetia.zennolin.cloud.viewmodel

import androidx.lifecycle.MutableLiveData
import de.weldetia.zennolin.cloud.awaitResult
import de.weldetia.zennolin.cloud.storedCloudItem
import de.weldetia.zennolin.repository.MultiActionLiveData
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Moving a selection of files and folders into another folder (move mode's bottom action). */
@RunWith(RobolectricTestRunner::class)
class CloudMoveTest {

    @Test
    fun filesAndFoldersAreMovedThroughTheirOwnRoutes() {
        LoopbackServer().use { server ->
            server.answer("/file/move") { """{"success":true}""" }
            server.answer("/folder/move") { """{"success":true}""" }
            val selection = listOf(storedCloudItem(209, "a.txt"), storedCloudItem(205, "Docs", isFolder = true))

            assertEquals(Resource.Status.SUCCESS, awaitResult(CloudFileViewModel().moveFiles(selection, 20)).status)

            assertEquals(listOf("209", "20"), server.formsTo("/file/move").single().let { listOf(it["file_ids"], it["parent_id"]) })
            assertEquals(listOf("205", "20"), server.formsTo("/folder/move").single().let { listOf(it["folder_id"], it["parent_id"]) })
        }
    }

    @Test
    fun aFailedMoveIsReportedAsAnError() {
        LoopbackServer().use { server ->
            val selection = listOf(storedCloudItem(219, "a.txt"))

            assertEquals(Resource.Status.ERROR, awaitResult(CloudFileViewModel().moveFiles(selection, 20)).status)
        }
    }

    @Test
    fun aFailedMoveFollowedByASuccessfulOneIsReportedAsAnError() {
        val failed = MutableLiveData<Resource<Boolean>>()
        val moved = MutableLiveData<Resource<Boolean>>()
        val move = object : MultiActionLiveData<Boolean, MutableLiveData<Resource<Boolean>>>(listOf(failed, moved)) {
            override fun loadSource(param: MutableLiveData<Resource<Boolean>>) = param
            override fun acceptsResult(result: Boolean?) = result == true
        }
        // Observed forever so the combined value follows the sources set below.
        move.observeForever {}

        // The rejected result is set first and the accepted one after it, so the later success
        // must not hide the earlier failure.
        failed.value = Resource.success(false)
        moved.value = Resource.success(true)

        assertEquals(Resource.Status.ERROR, move.value?.status)
    }
}

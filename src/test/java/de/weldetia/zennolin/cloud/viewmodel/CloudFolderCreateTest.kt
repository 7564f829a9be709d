/*
 * Creates the folder Plans at the root of personal storage type 7 through CloudFilesViewModel and
 * checks both the reply and the request. The stub echoes the sent folder_name back, so the
 * returned name shows the form field arrived. The id 12 shows the result was built from the
 * answer.
 */
package de.weldetia.zennolin.cloud.viewmodel

import de.weldetia.zennolin.cloud.awaitResult
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.model.enums.Type
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Creating a folder from the cloud overview's dialog, in the folder shown (the root). */
@RunWith(RobolectricTestRunner::class)
class CloudFolderCreateTest {

    @Test
    fun newFolderIsCreatedInTheCurrentFolderAndStored() {
        LoopbackServer().use { server ->
            server.answer("/folder/create") { form ->
                """{"folder":{"id":12,"name":"${form["folder_name"]}","type":"personal","type_id":7,"parent_id":0}}"""
            }

            val created = awaitResult(CloudFilesViewModel().createFolder("Plans", Type.Personal, 7))

            assertEquals(Resource.Status.SUCCESS, created.status)
            assertEquals("Plans" to 12L, created.data!!.name to created.data!!.zennolinID)
            val form = server.formsTo("/folder/create").single()
            // parent_id 0 is the root, and Type.Personal goes out as "personal".
            assertEquals(listOf("0", "Plans", "personal", "7"), listOf(form["parent_id"], form["folder_name"], form["type"], form["type_id"]))
        }
    }
}

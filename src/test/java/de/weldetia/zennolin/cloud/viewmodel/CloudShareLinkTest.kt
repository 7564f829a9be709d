/*
 * Takes one public link for file 409 through createShareLink, revokeShareLink and deleteShareLink
 * on one CloudFileViewModel, in that order. Each call goes to its own LoopbackServer route. After
 * each step the form posted to that route is checked. At the end the share link stored for the
 * file in the encrypted database must be gone.
 */
package de.weldetia.zennolin.cloud.viewmodel

import de.weldetia.zennolin.cloud.awaitResult
import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.cloud.storedCloudItem
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A public link for a cloud file: created from the generation dialog, switched off and deleted on the link's screen. */
@RunWith(RobolectricTestRunner::class)
class CloudShareLinkTest {

    /**
     * Builds the server's share object for file 409 with only the status varying, so the create
     * and revoke replies differ in that field alone.
     */
    private fun share(status: String) =
        """{"share":{"id":4,"file_id":409,"status":"$status","key":"k4","url":"https://files.example/k4","protected":true}}"""

    @Test
    fun linkIsCreatedWithItsPasswordSwitchedOffAndDeleted() {
        LoopbackServer().use { server ->
            server.answer("/share/create") { share("active") }
            server.answer("/share/revoke") { share("revoked") }
            server.answer("/share/delete") { """{"share":false}""" }
            val file = storedCloudItem(409, "a.txt")
            val viewModel = CloudFileViewModel()
            // Kept as a lambda so the DAO is read when it is called, after the delete, not now.
            // first() takes the flow's current value, which the last assertion expects to be null
            // once the link is removed.
            val storedLink = { runBlocking { CloudRepository.getEncryptedDatabaseOrDefault().shareLinkDao().observeByFileId(file.id).first() } }

            val created = awaitResult(viewModel.createShareLink(file.id, 409, false, "secret"))
            // The returned link carries the url from the create reply.
            assertEquals("https://files.example/k4", created.data!!.url)
            assertEquals(listOf("409", "secret"), server.formsTo("/share/create").single().let { listOf(it["file_ids"], it["password"]) })

            // Revoking is checked only for a successful status and for the file id it posts.
            assertEquals(Resource.Status.SUCCESS, awaitResult(viewModel.revokeShareLink(file.id, 409, false)).status)
            assertEquals("409", server.formsTo("/share/revoke").single()["file_ids"])

            assertEquals(true, awaitResult(viewModel.deleteShareLink(file.id, 409, false)).data)
            assertEquals("409", server.formsTo("/share/delete").single()["file_ids"])
            assertNull(storedLink())
        }
    }
}

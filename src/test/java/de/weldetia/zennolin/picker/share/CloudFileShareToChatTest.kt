/*
 * Drives ShareAction directly, without UI, and checks that sharing a stored cloud file into a
 * conversation ends as one /message/send request carrying the file. The file is written to
 * CloudRepository, the chat is added to the action, and share reports its result through a
 * callback. The queued message is then sent by running SendService's job once by hand against the
 * LoopbackServer.
 */
package de.weldetia.zennolin.picker.share

import de.weldetia.zennolin.cloud.repository.CloudRepository
import de.weldetia.zennolin.model.sharing.sharing_objects.CloudFilesShareObject
import de.weldetia.zennolin.model.sharing.sources.UnknownShareSource
import de.weldetia.zennolin.other.SendService
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.messages.Conversation
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import de.weldetia.zennolin.testing.pendingMessages

/** Sharing a cloud file into a chat from the cloud's action menu (CloudFileActions.shareInChat → ShareFragment → ShareAction). */
@RunWith(RobolectricTestRunner::class)
class CloudFileShareToChatTest {

    @Test
    fun theFileIsSentAsAMessageIntoTheChosenChat() {
        LoopbackServer().use { server ->
            server.answer("/message/send") { """{"message":{"id":950,"conversation_id":33,"text":"","time":1700000000,"kind":"message"}}""" }
            val file = File(ServerJsonObject("""{"id":701,"name":"plan.pdf","folder_type":"personal","type_id":7,"virtual_folder":0}"""))
            // The file is stored in the cloud repository before the action is built around it.
            runBlocking { CloudRepository.insertOrUpdateCloudFiles(file) }
            val action = ShareAction(CloudFilesShareObject(listOf(file)), UnknownShareSource())
            action.addChats(listOf(Conversation(ServerJsonObject("""{"id":33,"name":"Team","encrypted":0}"""))))
            var result: ShareAction.ShareActionResult? = null

            action.share { result = it }
            // Waits for both the share callback and the queued message.
            waitFor { result != null && pendingMessages().isNotEmpty() }
            // Robolectric schedules no job here, so the send is started directly.
            Robolectric.setupService(SendService::class.java).onStartJob(null)
            waitFor { server.formsTo("/message/send").isNotEmpty() }

            // ShareActionResult is compared as a whole, through equals, against these four values.
            assertEquals(ShareAction.ShareActionResult(1, 0, false, false), result)
            val form = server.formsTo("/message/send").single()
            assertEquals("33", form["conversation_id"])
            // The files field is a single form value and must contain file id 701.
            assertTrue(form["files"].orEmpty(), form["files"].orEmpty().contains("701"))
        }
    }
}

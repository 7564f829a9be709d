/*
 * Runs ChatCreator.createChat against a LoopbackServer under Robolectric and checks that both
 * outcomes reach the listener. The first test answers /message/createConversation with
 * conversation 40. It waits until the listener has received that conversation and the encrypted
 * database has stored it. The second test registers no answer and expects an error whose short
 * message is not_found. In both tests, each listener turns the callbacks it does not expect into
 * an AssertionError.
 */
package de.weldetia.zennolin.other

import android.os.Looper
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.messages.Conversation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starting a new conversation, as the contact page's chat button does it (no own key pair yet). */
@RunWith(RobolectricTestRunner::class)
class ConversationCreateTest {

    @Test
    fun newConversationIsCreatedOnTheServerAndStored() {
        LoopbackServer().use { server ->
            server.answer("/message/createConversation") { """{"conversation":{"id":40,"name":"","members":[1,4,7]}}""" }
            var created: Conversation? = null

            ChatCreator.createChat(setOf(4L, 7L), object : ChatCreator.ChatCreationListener {
                override fun onSuccess(conversation: Conversation) { created = conversation }
                override fun onSigningKeysError(error: ChatCreator.SigningKeysError) { throw AssertionError(error) }
                override fun onError(error: Error) { throw AssertionError(error.message) }
            })
            // Waits for both the callback and the stored row, so neither order of the two is
            // assumed.
            waitFor { created != null && stored(40) }

            assertEquals(40L, created!!.id)
            // single fails if the request was sent more than once. members arrives as one form
            // value and is checked by substring.
            val members = server.formsTo("/message/createConversation").single()["members"]!!
            assertTrue(members, members.contains("4") && members.contains("7"))
        }
    }

    @Test
    fun refusedCreationReachesTheListenerAsError() {
        // No answer is registered here, and the assertion below expects that to surface as error
        // not_found.
        LoopbackServer().use {
            var failed: Error? = null

            ChatCreator.createChat(setOf(4L), object : ChatCreator.ChatCreationListener {
                override fun onSuccess(conversation: Conversation) { throw AssertionError("created") }
                override fun onSigningKeysError(error: ChatCreator.SigningKeysError) { throw AssertionError(error) }
                override fun onError(error: Error) { failed = error }
            })
            waitFor { failed != null }

            assertEquals("not_found", failed!!.shortMessage)
        }
    }

    /**
     * Opens the encrypted database and takes the first emission of the conversation's flow. Null
     * means the conversation is not stored.
     */
    private fun stored(id: Long) = runBlocking { BaseRepository.createEncryptedDatabase().conversationDao().observeById(id).first() } != null

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s), and drains the main looper each round. After
     * the last round it checks once more and fails with timed out.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        assertTrue("timed out", done())
    }
}

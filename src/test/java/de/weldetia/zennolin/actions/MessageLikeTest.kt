/*
 * Liking and unliking are fired back to back against a LoopbackServer, and the test checks that
 * each message id reaches its own endpoint and that neither call touches /message/delete.
 */
package de.weldetia.zennolin.actions

import de.weldetia.zennolin.dataholder.MessageDataManager
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Liking and unliking a message, as the chat's double tap and action mode do it. */
@RunWith(RobolectricTestRunner::class)
class MessageLikeTest {

    @Test
    fun likeAndUnlikeReachTheirOwnServerCalls() {
        LoopbackServer().use { server ->
            server.answer("/message/like") { "true" }
            server.answer("/message/unlike") { "true" }

            MessageDataManager.INSTANCE.doLikeMessage(41)
            MessageDataManager.INSTANCE.doDelikeMessage(42)
            // Both calls run asynchronously, so the test polls until both endpoints have recorded
            // a request.
            waitFor { server.formsTo("/message/like").isNotEmpty() && server.formsTo("/message/unlike").isNotEmpty() }

            assertEquals("41", server.formsTo("/message/like").single()["message_id"])
            assertEquals("42", server.formsTo("/message/unlike").single()["message_id"])
            // An unlike must not be sent as a deletion.
            assertEquals(emptyList<Map<String, String>>(), server.formsTo("/message/delete"))
        }
    }
}

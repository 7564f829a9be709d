/*
 * Calls SearchRepository.searchMessages against a LoopbackServer that answers with one message,
 * and takes the first emission that is not loading. It checks the returned id and the form fields
 * sent, then polls the local database, idling the main looper, until the found message has been
 * stored.
 */
package de.zennolin.messenger.search.common

import android.os.Looper
import de.weldetia.zennolin.dataholder.MessageDataManager
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.model.enums.ChatType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** Searching a chat's messages in a time range, as the chat's search page does it. */
@RunWith(RobolectricTestRunner::class)
class MessageSearchTest {

    @Test
    fun foundMessagesAreReturnedAndStored() {
        LoopbackServer().use { server ->
            server.answer("/search/messages") {
                """{"results":{"messages":[{"id":91,"conversation_id":3,"text":"found","time":1700000000,"kind":"message"}]}}"""
            }

            val result = runBlocking {
                // Times are sent in whole seconds: 1_600_000_000_000 ms becomes start_time
                // 1600000000 and 1_700_000_500_000 ms becomes end_time 1700000500, so the answered
                // message time 1700000000 lies inside the range.
                SearchRepository.searchMessages(Date(1_600_000_000_000), Date(1_700_000_500_000), ChatType.CONVERSATION, 3)
                    .first { it.status != Resource.Status.LOADING }
            }

            assertEquals(listOf(91L), result.data!!.map { it.getIDPrimitive() })
            val form = server.formsTo("/search/messages").single()
            assertEquals(listOf("3", "1600000000", "1700000500"), listOf(form["conversation_id"], form["start_time"], form["end_time"]))
            // Up to 200 passes of 25 ms, about five seconds; return@repeat ends only the current
            // pass, so the passes after a hit do nothing.
            repeat(200) {
                if (MessageDataManager.INSTANCE.getMessageFromDB(91) != null) return@repeat
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(25)
            }
            assertTrue(MessageDataManager.INSTANCE.getMessageFromDB(91) != null)
        }
    }
}

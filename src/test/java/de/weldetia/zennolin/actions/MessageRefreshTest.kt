/*
 * One message is refreshed by its hash: the LoopbackServer returns an edited message for
 * /message/hash. The test checks the callback, the hash sent and the stored text.
 */
package de.weldetia.zennolin.actions

import android.os.Looper
import de.weldetia.zennolin.dataholder.MessageDataManager
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.model.messages.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Refreshing one message by its hash, as the message info page and the push worker do it. */
@RunWith(RobolectricTestRunner::class)
class MessageRefreshTest {

    @Test
    fun messageFetchedByHashIsStoredAndHandedOn() {
        LoopbackServer().use { server ->
            server.answer("/message/hash") {
                """{"message":{"id":95,"conversation_id":3,"text":"edited","time":1700000000,"kind":"message","hash":"h95"}}"""
            }
            var refreshed: Message? = null

            // The callback's second argument is not used. Only the message handed on is kept.
            MessageActions.refreshMessageByHash("h95", { message, _ -> refreshed = message })
            repeat(200) {
                // return@repeat only skips the rest of that iteration. Once the message has
                // arrived, the remaining iterations of the 200 return at once, without idling or
                // sleeping.
                if (refreshed != null) return@repeat
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(25)
            }

            assertTrue("not refreshed", refreshed != null)
            // The request's form carries the hash under the key "hash".
            assertEquals("h95", server.formsTo("/message/hash").single()["hash"])
            // The edited text in the database shows that the fetched message replaced or created
            // row 95.
            assertEquals("edited", MessageDataManager.INSTANCE.getMessageFromDB(95)!!.text)
        }
    }
}

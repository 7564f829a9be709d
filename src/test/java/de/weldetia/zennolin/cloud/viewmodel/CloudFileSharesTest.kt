/*
 * Asks CloudFileViewModel.getFileShares for file 509 with the user call source, against a stubbed
 * /file/shares answer. The test checks that the request carries the id in the form field file_id.
 * It also checks that channel 21 and conversation 3 come back as entries typed CHANNEL and
 * CONVERSATION.
 */
package de.weldetia.zennolin.cloud.viewmodel

import de.weldetia.zennolin.cloud.awaitResult
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin_api.model.enums.ChatType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A file's details: the chats it is shared in, channels and conversations, as stored for the details screen. */
@RunWith(RobolectricTestRunner::class)
class CloudFileSharesTest {

    @Test
    fun chatsTheFileIsSharedInAreFetchedAndStored() {
        LoopbackServer().use { server ->
            server.answer("/file/shares") {
                """{"shares":{"channels":[{"id":21,"name":"News","type":"public","shared_at":1700000000,"user_count":40}],
                   "conversations":[{"id":3,"name":"Ann","shared_at":1700000100,"user_count":2}]}}"""
            }

            val shares = awaitResult(CloudFileViewModel().getFileShares(509, DataHolder.CallSource.USER))

            assertEquals("509", server.formsTo("/file/shares").single()["file_id"])
            // Compared as sets, so the order of channels and conversations in the result does not
            // matter.
            assertEquals(
                setOf(Triple(21L, "News", ChatType.CHANNEL), Triple(3L, "Ann", ChatType.CONVERSATION)),
                shares.data!!.map { Triple(it.chatID, it.name, it.chatType) }.toSet()
            )
        }
    }
}

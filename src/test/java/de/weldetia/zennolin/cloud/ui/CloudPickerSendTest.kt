/*
 * Sends a cloud file into a conversation through the chat's attach menu, from the tap on the
 * attach button to the stored message. The chat starts the picker for a result. Robolectric only
 * records that start, so the test builds a ChatActivity from the recorded intent. In it the test
 * opens Documents, selects guide and applies, then hands the picker's result code and intent back
 * to the chat. sendPendingMessages then flushes the outgoing message. The conversation's content
 * is polled on the server connection until a message from sender 101 carrying guide.pdf appears.
 */
package de.weldetia.zennolin.cloud.ui

import android.view.View
import android.widget.TextView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.activities.ChatActivity
import de.weldetia.zennolin.cloud.annaOnTheMainScreen
import de.weldetia.zennolin.cloud.cloudServer
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.openedConversation
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.sendPendingMessages
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.params.messages.ContentData
import de.zennolin.messenger.core.ui.row.SCRowIcon
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The chat's attach menu → File storage: anna opens Documents in the cloud picker, picks guide.pdf and sends it to Ben. */
@RunWith(RobolectricTestRunner::class)
class CloudPickerSendTest {

    @Test
    fun aFilePickedFromASubFolderIsSentIntoTheChat() {
        val server = cloudServer()
        try {
            // Conversation 2001 is the one polled below; the second value of the pair is not
            // needed.
            val (chat, _) = openedConversation(annaOnTheMainScreen(), 2001)
            waitFor { chat.findViewById<View>(R.id.ib_attach)?.isShown == true }
            chat.findViewById<View>(R.id.ib_attach).performClick()
            // The entry's text view may not be clickable itself, so click climbs to its first
            // clickable ancestor.
            click(firstIn<TextView>(ShadowDialog.getLatestDialog().window!!.decorView) { it.isShown && it.text == chat.getString(R.string.file_storage) }!!)

            val request = shadowOf(chat).nextStartedActivityForResult
            val picker = Robolectric.buildActivity(ChatActivity::class.java, request.intent).setup().get()
            waitFor { idle(100); row(picker.window.decorView, "Documents") != null }
            row(picker.window.decorView, "Documents")!!.performClick()
            waitFor { idle(100); row(picker.window.decorView, "guide") != null }
            row(picker.window.decorView, "guide")!!.performClick()
            waitFor { idle(100); picker.findViewById<View>(R.id.action_apply)?.isShown == true }
            picker.findViewById<View>(R.id.action_apply).performClick()
            waitFor { idle(100); picker.isFinishing }
            // Delivers the picker's result to the chat as the system would once the picker
            // finishes; without it the chat never gets the chosen file.
            shadowOf(chat).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
            sendPendingMessages()

            var sent: Message? = null
            // Each pass sends a fresh content request and idles so its callback can fill sent. The
            // error callback does nothing, so a failed request just leads to another pass.
            waitFor {
                ConnectionUtils.getConnection().getMessageConn().getContent(ContentData(ChatType.CONVERSATION, 2001), { messages, _ ->
                    sent = messages.firstOrNull { it.senderId == 101L && it.files.any { f -> f.name == "guide.pdf" } }
                }, {})
                idle(200)
                sent != null
            }
            assertNotNull(visibleTexts(picker.window.decorView).toString(), sent)
        } finally {
            server.stop()
        }
    }

    private fun row(view: View, name: String) = firstIn<SCRowIcon>(view) { it.isShown && visibleTexts(it).contains(name) }

    private fun click(view: View) {
        var row = view
        while (!row.isClickable) row = row.parent as View
        row.performClick()
    }
}

/*
 * Walks the cloud's share-in-chat flow through the UI under Robolectric. The steps are: open the
 * cloud section, enter the Pictures folder, pick Share in chat from the lake file's menu, choose
 * the chat in the picker and send. The picker activity is built by hand from the intent the main
 * activity recorded, and its result must name conversation 2001. The queued message is sent
 * through sendPendingMessages. The conversation's content is then fetched repeatedly until a
 * message with lake.png from sender 101 appears. The cloud server is stopped in finally.
 */
package de.weldetia.zennolin.picker.share

import android.view.View
import android.widget.TextView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.cloud.annaOnTheMainScreen
import de.weldetia.zennolin.cloud.cloudServer
import de.weldetia.zennolin.cloud.tapMenuEntryOfRow
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.shownFragments
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.sendPendingMessages
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.params.messages.ContentData
import de.zennolin.messenger.core.ui.row.SCRowIcon
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotNull
import de.weldetia.zennolin.picker.model.SelectionItem
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A cloud file's menu → "Share in chat" offers the chat with Ben; picked and sent, the chat holds the file. */
@RunWith(RobolectricTestRunner::class)
class CloudFileShareInChatTest {

    @Test
    fun aCloudFileIsSharedIntoTheChatWithBen() {
        val server = cloudServer()
        try {
            val main = annaOnTheMainScreen() as MainActivity
            // Selects drawer entry 3 and fires its listener.
            main.drawer.setSelection(3L, true)
            waitFor { row(main.window.decorView, "Pictures") != null }
            row(main.window.decorView, "Pictures")!!.performClick()
            // Folder contents load asynchronously, so each check drains the main looper first.
            waitFor { idle(100); row(main.window.decorView, "lake") != null }
            tapMenuEntryOfRow(main.window.decorView, "lake", main.getString(R.string.share_in_chat))

            val picker = shadowOf(main).nextStartedActivityForResult
            // Built from the recorded component class and intent, since Robolectric does not
            // launch activities started for a result.
            val dialog = Robolectric.buildActivity(Class.forName(picker.intent.component!!.className).asSubclass(android.app.Activity::class.java), picker.intent).setup().get() as androidx.fragment.app.FragmentActivity
            waitFor { idle(100); name(dialog.window.decorView, "Ben Kraus") != null }
            // The matched view is the name's TextView, and click climbs from it to the clickable
            // row. If the name is missing, the visible texts go into the failure message.
            click(name(dialog.window.decorView, "Ben Kraus") ?: throw AssertionError(visibleTexts(dialog.window.decorView).toString()))
            shownFragments(dialog).filterIsInstance<ShareFragment>().single().fab.performClick()
            // The picked row is the conversation itself, not Ben as a contact.
            waitFor { idle(100); dialog.isFinishing }
            // The result carries conversation ids under the CONVERSATION key.
            assertArrayEquals(longArrayOf(2001), shadowOf(dialog).resultIntent.getLongArrayExtra(SelectionItem.CONVERSATION.key))
            // Sends what the share queued. Without this step the server never receives the
            // message.
            sendPendingMessages()

            var sent: Message? = null
            waitFor {
                // getContent answers through a callback that sets sent. The value is read only
                // after idle(200) has let that callback run.
                ConnectionUtils.getConnection().getMessageConn().getContent(ContentData(ChatType.CONVERSATION, 2001), { messages, _ ->
                    sent = messages.firstOrNull { it.senderId == 101L && it.files.any { f -> f.name == "lake.png" } }
                }, {})
                idle(200)
                sent != null
            }
            assertNotNull(sent)
        } finally {
            server.stop()
        }
    }

    /**
     * Returns the first shown SCRowIcon whose visible texts include name, or null.
     */
    private fun row(view: View, name: String) = firstIn<SCRowIcon>(view) { it.isShown && visibleTexts(it).contains(name) }

    /**
     * Requires an exact match on the whole text, unlike row, which accepts any contained text.
     */
    private fun name(view: View, text: String) = firstIn<TextView>(view) { it.isShown && it.text.toString() == text }

    private fun click(view: View) {
        var row = view
        // Climbs parents until it finds a clickable view. If no ancestor is clickable, the cast
        // throws.
        while (!row.isClickable) row = row.parent as View
        row.performClick()
    }
}

/*
 * Stores one unread incoming message for conversation 41 in the local database and sends
 * ActionMarkMessageReadReceiver a mark-read Intent for that chat. It then checks both sides: the
 * id list posted to /message/markRead and the local unread count. The androidx startup provider is
 * set up first, so the app's initializers have run before the database is opened.
 */
package de.weldetia.zennolin.push_notifications.actions

import android.content.Intent
import androidx.startup.InitializationProvider
import de.weldetia.zennolin.database.MessageDatabaseUtils
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.messages.Message
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** "Mark as read" on a message notification marks the chat's unread messages read on the server and on the phone. */
@RunWith(RobolectricTestRunner::class)
class MarkReadFromNotificationTest {

    @Test
    fun markReadSendsTheUnreadMessagesOfTheChat() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.setupContentProvider(InitializationProvider::class.java, "de.weldetia.konapp.androidx-startup")
        LoopbackServer().use { server ->
            server.answer("/message/markRead") { """{"success":true}""" }
            Settings.getInstance().userInformation.userID = 101L
            MessageDatabaseUtils(app).use {
                // The sender 102 differs from the current user 101, so the stored message counts
                // as an unread message from someone else.
                it.saveMessage(Message(ServerJsonObject("""{"id":611,"conversation_id":41,"text":"Lunch?","time":1700000000,"unread":1,"sender":{"id":102}}""")), false)
            }

            ActionMarkMessageReadReceiver().onReceive(app, Intent(app, ActionMarkMessageReadReceiver::class.java)
                .putExtra("action", "de.zennolin.messenger.ACTION_MARK_READ")
                .putExtra("chat_type", ChatType.CONVERSATION)
                .putExtra("chat_id", 41L))
            // The request is sent asynchronously, so both assertions only hold once the server has
            // recorded it.
            waitFor { server.formsTo("/message/markRead").isNotEmpty() }

            // The ids travel as one bracketed list string, here holding the single stored id 611.
            assertEquals("[611]", server.formsTo("/message/markRead").single()["message_ids"])
            // After the receiver has run, the local query for the chat's unread messages must come
            // back empty too, not only the server call.
            assertEquals(0, MessageDatabaseUtils(app).use { it.getUnreadMessages(41L, ChatType.CONVERSATION, 0, true, true) }.size)
        }
    }
}

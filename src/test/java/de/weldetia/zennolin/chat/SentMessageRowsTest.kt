package de.weldetia.zennolin.chat

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.chat.adapter.ChatAdapter
import de.weldetia.zennolin.dataholder.MessageDataManager
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.openedConversation
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.sendInChat
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.enums.SendState
import de.weldetia.zennolin_api.model.messages.Message
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenu

/** Anna sends two messages in her chat with ben: once sent, each takes its queued row's place and shows once. */
@RunWith(RobolectricTestRunner::class)
class SentMessageRowsTest {

    @Test
    fun eachSentMessageShowsOnce() {
        val server = startStandInServer()
        try {
            val (chat, _) = openedConversation(logInOnTheLoginScreen("anna@example.org", "anna-demo-2026"), 2001)
            val words = listOf("I will wait at the exit", "text me if late")
            for (text in words) {
                sendInChat(chat, text)
            }
            val adapter = chat.findViewById<RecyclerView>(R.id.messages).adapter as ChatAdapter
            fun rows() = (0 until adapter.itemCount).mapNotNull { adapter.getItem(it) }.filter { it.messageText.toString().trim() in words }
            // The sent copies have come back to the chat once no row of the two waits to be sent.
            waitFor { rows().size >= 2 && rows().none { it.sendState == SendState.SENDING } }
            // The chat's list holds each message once (its rows, shown or scrolled away).
            assertEquals(listOf(1, 1), words.map { text -> rows().count { it.messageText.toString().trim() == text } })
        } finally {
            server.stop()
        }
    }

    /** New messages of her chat with ben and of the project team arrive together: only the first shows in the chat with ben. */
    @Test
    fun aBatchShowsOnlyTheOpenChatsMessages() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = startStandInServer()
        try {
            val (chat, _) = openedConversation(logInOnTheLoginScreen("anna@example.org", "anna-demo-2026"), 2001)
            fun message(id: Long, chatId: Long, text: String) =
                Message(ServerJsonObject("""{"id":$id,"conversation_id":$chatId,"text":"$text","time":1764500000,"kind":"message"}"""))
            MessageDataManager.INSTANCE.processMessages(listOf(message(9101, 2001, "for ben"), message(9102, 2002, "for the team")))
            val adapter = chat.findViewById<RecyclerView>(R.id.messages).adapter as ChatAdapter
            fun texts() = (0 until adapter.itemCount).mapNotNull { adapter.getItem(it)?.messageText?.toString()?.trim() }
            waitFor { "for ben" in texts() }
            assertFalse(texts().toString(), "for the team" in texts())
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }

    /** A mention of a user the app does not know, whose name holds a dollar sign, shows with that name. */
    @Test
    fun aMentionedNameWithADollarSignShows() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = startStandInServer()
        try {
            val (chat, _) = openedConversation(logInOnTheLoginScreen("anna@example.org", "anna-demo-2026"), 2001)
            sendInChat(chat, "[@424242:Jo\$1] pays")
            val adapter = chat.findViewById<RecyclerView>(R.id.messages).adapter as ChatAdapter
            fun texts() = (0 until adapter.itemCount).mapNotNull { adapter.getItem(it)?.messageText?.toString()?.trim() }
            waitFor { "@Jo\$1 pays" in texts() }
            assertTrue(texts().toString(), "@Jo\$1 pays" in texts())
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }

    /** In the message field she selects " soon " (the word and the spaces round it) and taps "bold" in the selection menu: the marks go round the word once. */
    @Test
    fun aWordSelectedWithItsSpacesIsMarkedBoldOnce() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = startStandInServer()
        try {
            val (chat, _) = openedConversation(logInOnTheLoginScreen("anna@example.org", "anna-demo-2026"), 2001)
            val input = chat.findViewById<EditText>(R.id.messageInput)
            waitFor { input.isShown }
            input.setText("see you soon ok")
            input.setSelection(7, 13)
            val menu = RoboMenu(chat)
            input.customSelectionActionModeCallback.onCreateActionMode(null, menu)
            val bold = (0 until menu.size()).map { menu.getItem(it) }.first { it.title.toString() == chat.getString(R.string.text_selection_menu_item_bold) }
            input.customSelectionActionModeCallback.onActionItemClicked(null, bold)
            waitFor { input.text.toString() != "see you soon ok" }
            assertEquals("see you **soon** ok", input.text.toString())
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }
}

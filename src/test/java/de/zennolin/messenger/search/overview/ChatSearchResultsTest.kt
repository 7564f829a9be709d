/*
 * Drives the full path through the UI against the server started by startStandInServer: log in,
 * open conversation 2001, send a message, open search from the toolbar menu, search twice and open
 * the hit. Loading, sending and searching run asynchronously, so each step waits with waitFor or
 * idle. The server is stopped in finally, so a failing assertion does not leave it running.
 */
package de.zennolin.messenger.search.overview

import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.openedConversation
import de.weldetia.zennolin.testing.shownFragments
import de.weldetia.zennolin.testing.startedScreen
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.sendInChat
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Anna sends a message in her chat with ben, opens the chat's search from its menu, searches a word
 * no message holds (no result), then a word of her message, and a tap on the result opens the chat at
 * that message, the word marked.
 */
@RunWith(RobolectricTestRunner::class)
class ChatSearchResultsTest {

    @Test
    fun annaFindsHerMessageInTheChatsSearchAndOpensItsChat() {
        val server = startStandInServer()
        try {
            val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026")
            val (chat, _) = openedConversation(main, 2001)
            sendInChat(chat, "The boat leaves at noon.")

            val menu = (chat as ActionBarInterface).toolbar.menu
            // The search item is found by its title string, and performIdentifierAction triggers
            // it as a tap would; first throws if no item has that title.
            menu.performIdentifierAction((0 until menu.size()).map { menu.getItem(it) }.first { it.title == chat.getString(R.string.search) }.itemId, 0)
            val search = startedScreen()
            waitFor { shownFragments(search).any { it is SearchOverviewFragment && it.view != null } }
            val page = shownFragments(search).first { it is SearchOverviewFragment }.view!!
            // A lambda, so the RecyclerView is looked up again on each call.
            val results = { firstIn<RecyclerView>(page.findViewById(R.id.container_search_results)) }
            // Waits for the page's first results before typing, so the empty check below cannot
            // pass on a list that had not loaded yet.
            waitFor { (results()?.adapter?.itemCount ?: 0) > 0 }

            page.findViewById<EditText>(R.id.et_search).setText("umbrella")
            // A fixed wait: an empty result gives no change to wait for.
            idle(1000)
            assertEquals(0, results()!!.childCount)

            page.findViewById<EditText>(R.id.et_search).setText("boat")
            var found: TextView? = null
            // The text is compared trimmed, and only on shown views; the lambda stores the hit in
            // found so that it can be tapped next.
            waitFor { found = firstIn<TextView>(results()!!) { it.isShown && it.text.toString().trim() == "The boat leaves at noon." }; found != null }
            found!!.performClick()
            val opened = startedScreen()
            // The chat opens at the found message, its searched word marked.
            waitFor { found = firstIn<TextView>(opened.window.decorView) { it.isShown && it.text.toString().trim() == "The boat leaves at noon." }; found != null }
            // Any StyleSpan in the text counts as the mark; which range it covers is not checked.
            assertTrue((found!!.text as Spanned).getSpans(0, found!!.text.length, StyleSpan::class.java).isNotEmpty())
        } finally {
            server.stop()
        }
    }
}

/*
 * Runs a logged-in user through a chat's message selection, toolbar menu and info page on the
 * server from startStandInServer. Messages are flagged through the chat fragment's selection
 * action mode, which is reached by reflection on its actionModeHandler field after a real long
 * press. Taps on the menu and on rows are then checked against the menu titles, the info page's
 * texts, the flagged-messages page and the server's blocked list. longPress and tapRow are the
 * shared gestures: longPress dispatches touch events through the window, and tapRow climbs from a
 * matching text up to its clickable row.
 */
package de.weldetia.zennolin.chat

import android.content.DialogInterface
import android.os.Looper
import android.os.SystemClock
import android.view.ActionMode
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.chat.actions.ActionModeHandlerChat
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.openedConversation
import de.weldetia.zennolin.testing.shownFragments
import de.weldetia.zennolin.testing.startedScreen
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin_api.params.user.ListBlockedUsersData
import androidx.lifecycle.asLiveData
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.chat.info.flagged_messages.view.fragment.FlaggedMessagesFragment
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * Anna's chat with ben, after her login: she flags two messages, marks the chat favourite and mutes
 * it (the chat's menu then says so), opens its info page (which shows the flagged count, lists both
 * flagged messages, and no longer carries the chat's menu) and blocks ben from there.
 */
@RunWith(RobolectricTestRunner::class)
class ChatMenuAndInfoPageTest {

    @Test
    fun flagsFavouriteMuteAndBlockFromTheChatAndItsInfoPage() {
        val server = startStandInServer()
        try {
            val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026")
            val (chat, fragment) = openedConversation(main, 2001)
            val root = chat.window.decorView
            // The fragment keeps its selection handler in a private field, read by reflection.
            // That handler's actionMode field holds the menu opened by a long press.
            val handler = ReflectionHelpers.getField<ActionModeHandlerChat>(fragment, "actionModeHandler")
            for (words in listOf("Yes, I will be there at ten.", "Great, see you then.")) {
                var bubble: TextView? = null
                // waitFor re-runs the search until a shown TextView's trimmed text equals the
                // message. The lambda stores the match in bubble and returns whether one was
                // found.
                waitFor { bubble = firstIn<TextView>(root) { it.isShown && it.text.toString().trim() == words }; bubble != null }
                longPress(root, bubble!!)
                ReflectionHelpers.getField<ActionMode>(handler, "actionMode").menu.performIdentifierAction(R.id.action_flag, 0)
                // Gives the flag action a second to finish before the next message is selected.
                idle(1000)
            }

            val menu = (chat as ActionBarInterface).toolbar.menu
            // Reads the toolbar menu afresh on each call, so rebuilt menus show their current
            // titles.
            fun titles() = (0 until menu.size()).map { menu.getItem(it).title.toString() }
            // Taps the first menu item whose title matches exactly; first() throws if the title is
            // not in the menu.
            fun tap(title: String) = menu.performIdentifierAction((0 until menu.size()).map { menu.getItem(it) }.first { it.title == title }.itemId, 0)
            tap(chat.getString(R.string.nav_item_set_favorite))
            // The mute entry reads "off" while the chat is not muted; tapping it opens a dialog
            // with the mute durations, and the 8-hour row is chosen.
            tap(chat.getString(R.string.nav_item_mute_off))
            idle(500)
            tapRow(ShadowDialog.getLatestDialog().window!!.decorView, chat.getString(R.string.mute_8h))
            // Waits until the favourite entry offers removal and the mute entry reads "on", which
            // shows that both changes took effect.
            waitFor { titles().containsAll(listOf(chat.getString(R.string.nav_item_remove_set_favorite), chat.getString(R.string.nav_item_mute_on))) }
            assertTrue(titles().toString(), titles().containsAll(listOf(chat.getString(R.string.nav_item_remove_set_favorite), chat.getString(R.string.nav_item_mute_on))))

            root.findViewById<View>(R.id.clickArea).performClick()
            idle(2000)
            // Once the info page is shown, the toolbar must offer no block entry, the one the
            // contact screen offers below.
            assertEquals(emptyList<String>(), titles().filter { it == chat.getString(R.string.block_user) })
            val info = shownFragments(chat).last().view!!
            // Waits until a "2" appears among the info page's visible texts, matching the two
            // flagged messages.
            waitFor { "2" in visibleTexts(info) }
            assertTrue(visibleTexts(info).toString(), "2" in visibleTexts(info))
            tapRow(info, chat.getString(R.string.flagged_messages))
            var flagged: View? = null
            // Waits until the flagged-messages page exists and its recycler holds exactly two
            // rows, then checks that both flagged texts are on it.
            waitFor { flagged = shownFragments(chat).filterIsInstance<FlaggedMessagesFragment>().firstOrNull()?.view; flagged?.findViewById<RecyclerView>(R.id.recycler)?.childCount == 2 }
            assertTrue(visibleTexts(flagged!!).map { it.trim() }.containsAll(listOf("Yes, I will be there at ten.", "Great, see you then.")))
            // Back returns from the flagged-messages page to the info page, where the contact row
            // is tapped.
            chat.onBackPressed()
            idle(1000)

            tapRow(shownFragments(chat).last().view!!, "Contact")
            val contactMenu = (startedScreen() as ActionBarInterface).toolbar.menu
            idle(1000)
            // On the contact screen, startedScreen's toolbar offers block_user; tapping it opens a
            // confirmation dialog, and its positive button is then pressed.
            contactMenu.performIdentifierAction((0 until contactMenu.size()).map { contactMenu.getItem(it) }.first { it.title == chat.getString(R.string.block_user) }.itemId, 0)
            idle(500)
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            var blocked: List<Long>? = null
            waitFor {
                // Each round builds a fresh blocked-users query for the first 20 entries, observes
                // it and idles 300 ms before reading the ids. Blocking counts as done once id 102
                // is among them.
                val list = UserRepository.getBlockedUsers(ListBlockedUsersData().withLimit(20).withOffset(0)).asLiveData()
                list.observeForever { }
                idle(300)
                blocked = list.value?.value?.map { it.getIDPrimitive() }
                blocked?.contains(102L) == true
            }
            assertTrue(blocked.toString(), blocked!!.contains(102L))
        } finally {
            server.stop()
        }
    }

    /** A long press on a message of the flagged-messages page selects it; the selection's unflag takes it off the page. */
    @Test
    fun aLongPressOnAFlaggedMessageSelectsItForUnflagging() {
        // Installs the keystore provider and resets settings before starting the server, as the
        // second test needs a fresh account state.
        de.weldetia.keystore.AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = startStandInServer()
        try {
            val (chat, fragment) = openedConversation(logInOnTheLoginScreen("anna@example.org", "anna-demo-2026"), 2001)
            val root = chat.window.decorView
            val words = "Hi Ben, are you coming to the meeting?"
            fun bubble(v: View) = firstIn<TextView>(v) { it.isShown && it.text.toString().trim() == words }
            waitFor { bubble(root) != null }
            longPress(root, bubble(root)!!)
            // Flags the message through the chat's selection menu, reached by the same two
            // reflected fields as in the test above.
            ReflectionHelpers.getField<ActionMode>(ReflectionHelpers.getField<ActionModeHandlerChat>(fragment, "actionModeHandler"), "actionMode").menu.performIdentifierAction(R.id.action_flag, 0)
            idle(1000)
            root.findViewById<View>(R.id.clickArea).performClick()
            idle(2000)
            // The info page is opened through clickArea and waited on for two seconds; the
            // flagged-messages row is then tapped.
            tapRow(shownFragments(chat).last().view!!, chat.getString(R.string.flagged_messages))
            var page: FlaggedMessagesFragment? = null
            // Waits until the flagged page exists and its view shows the flagged message,
            // remembering the page for the steps below.
            waitFor { page = shownFragments(chat).filterIsInstance<FlaggedMessagesFragment>().firstOrNull(); page?.view?.let { bubble(it) } != null }
            // This long press goes straight to the view through performLongClick, not through
            // touch events.
            bubble(page!!.requireView())!!.performLongClick()
            // The page's actionMode field holds an object with its own actionMode field; a null
            // there means the long press started no selection.
            val mode = ReflectionHelpers.getField<ActionMode?>(ReflectionHelpers.getField<Any>(page, "actionMode"), "actionMode")
            assertTrue("the long press started no selection", mode != null)
            mode!!.menu.performIdentifierAction(R.id.action_unflag, 0)
            // Unflagging should remove the message from the page, so the search is repeated until
            // it finds nothing.
            waitFor { bubble(page!!.requireView()) == null }
            assertEquals(null, bubble(page!!.requireView()))
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }

    /**
     * Matches the exact text, untrimmed. A TextView is often not clickable itself, so the loop
     * climbs parents until it reaches a clickable row. A missing text fails with all visible texts
     * listed.
     */
    private fun tapRow(view: View, text: String) {
        var row: View = firstIn<TextView>(view) { it.isShown && it.text.toString() == text } ?: throw AssertionError("$text not in " + visibleTexts(view))
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        idle(1000)
    }

    /** A finger held on [view] (its centre, through the window as the phone delivers it) past the long-press time. */
    private fun longPress(root: View, view: View) {
        // The view's centre is taken in window coordinates because the events go to the root view,
        // which dispatches them down by position.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Idling the main looper 100 ms past the long-press timeout lets the pending long-press
        // callback fire before the finger is lifted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        // The up event reuses the down time, so the view sees both events as one gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    }
}

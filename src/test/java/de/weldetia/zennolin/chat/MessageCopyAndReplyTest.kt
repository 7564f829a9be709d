/*
 * Checks the copy and answer actions on a message in a chat. The test signs in through signInAs,
 * follows StartActivity into the main screen and opens conversation 2001. tapInMessageMenu repeats
 * one sequence for each action: find the message, long-press it, read the chat fragment's current
 * selection mode by reflection and trigger one of its items. The copied text is then read back
 * from the system clipboard and pasted into the message field, and the answer action's quote is
 * read from the input area.
 */
package de.weldetia.zennolin.chat

import android.content.ClipboardManager
import android.view.ActionMode
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.EditText
import android.widget.TextView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.followFrom
import de.weldetia.zennolin.chat.actions.ActionModeHandlerChat
import de.weldetia.zennolin.start.StartActivity
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.openedConversation
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * Anna's chat with ben: a long press on ben's message and "copy" put his words on the clipboard,
 * which she pastes into the message field; "answer" shows his words as the quote above it.
 */
@RunWith(RobolectricTestRunner::class)
class MessageCopyAndReplyTest {

    private val words = "Yes, I will be there at ten."

    @Test
    fun bensMessageIsCopiedAndQuotedWithItsText() = withAnnaOnStandInServer {
        // Signs in with user id 101 before StartActivity is followed, so the main screen opens
        // already logged in.
        signInAs("anna@example.org", "anna-demo-2026", 101)
        val main = followFrom(StartActivity::class.java)
        idle(1000)
        val (chat, fragment) = openedConversation(main, 2001)
        val root = chat.window.decorView
        val handler = ReflectionHelpers.getField<ActionModeHandlerChat>(fragment, "actionModeHandler")
        // Each call finds the message afresh and long-presses it. It reads the handler's
        // actionMode after the press, because every long press opens a new selection mode. It then
        // asserts the item is visible before triggering it.
        fun tapInMessageMenu(item: Int) {
            var bubble: View? = null
            waitFor { bubble = firstIn<TextView>(root) { it.isShown && it.text.toString().trim() == words }; bubble != null }
            longPress(root, bubble!!)
            val mode = ReflectionHelpers.getField<ActionMode>(handler, "actionMode")
            assertEquals(true, mode.menu.findItem(item).isVisible)
            mode.menu.performIdentifierAction(item, 0)
            idle(300)
        }

        tapInMessageMenu(R.id.action_copy)
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        // The clipboard's first clip item must hold exactly the message text.
        assertEquals(words, clipboard.primaryClip!!.getItemAt(0).text.toString())
        // The EditText is searched inside the messageInput view, and focus is requested before
        // pasting into it.
        val input = firstIn<EditText>(root.findViewById(R.id.messageInput))!!
        input.requestFocus()
        // Uses the platform's paste menu action, so the text comes from the clipboard, not from
        // setText.
        input.onTextContextMenuItem(android.R.id.paste)
        assertEquals(words, input.text.toString())

        tapInMessageMenu(R.id.action_answer)
        // The quote above the message field (the input area's, not a message's).
        val quote = root.findViewById<View>(R.id.input_area).findViewById<TextView>(R.id.answerText)
        // Waits until the quote is shown and holds the message text, since it appears only after
        // the answer action runs.
        waitFor { quote.isShown && quote.text.toString() == words }
        assertEquals(words, quote.text.toString())
    }

    /** A finger held on [view] (its centre, through the window as the phone delivers it) past the long-press time. */
    private fun longPress(root: View, view: View) {
        // Uses the view's centre in window coordinates, since the events are dispatched from the
        // root view.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Idles the main looper 100 ms past the long-press timeout so the long-press callback
        // fires before the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    }
}

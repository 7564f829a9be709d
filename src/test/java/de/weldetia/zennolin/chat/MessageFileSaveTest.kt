package de.weldetia.zennolin.chat

import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.view.ActionMode
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.followFrom
import de.weldetia.zennolin.chat.actions.ActionModeHandlerChat
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.model.sharing.bases.ShareSource
import de.weldetia.zennolin.picker.share.ShareFragment
import de.weldetia.zennolin.start.StartActivity
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.openedConversation
import de.weldetia.zennolin.testing.shownFragments
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.enums.ChatType
import de.weldetia.zennolin_api.model.enums.ContentType
import de.weldetia.zennolin_api.params.messages.SendData
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.nio.file.Paths
import java.time.Duration

/** Ben sends anna plan.txt (his file in their chat's cloud); anna long-presses it, "Save file", picks Downloads and saves it there. */
@RunWith(RobolectricTestRunner::class)
class MessageFileSaveTest {

    /**
     * The saved bytes are compared with the server's own copy of the file, so the test fails if
     * the download is cut short or altered, not only if it is missing.
     */
    @Test
    fun bensFileIsSavedIntoThePhonesDownloads() = withAnnaOnStandInServer {
        signInAs("ben@example.org", "ben-demo-2026", 102)
        // sendMessage answers through callbacks: success sets sent, and the empty failure callback
        // means a failed send only shows up as sent staying false in the wait below.
        var sent = false
        // The timestamp is in seconds (milliseconds divided by 1000), and the attachment is only a
        // JSON object holding the file's id, so nothing is uploaded here.
        ConnectionUtils.getConnection().getMessageConn().sendMessage(
            SendData(ChatType.CONVERSATION, 2001, "The plan", ContentType.TEXT, System.currentTimeMillis() / 1000, null,
                listOf(File(ServerJsonObject("{\"id\": 7106}")))), { sent = true }, {})
        // idle(100) runs the main looper between checks, so callbacks posted to it can run before
        // sent is read again.
        waitFor { idle(100); sent }

        signInAs("anna@example.org", "anna-demo-2026", 101)
        val main = followFrom(StartActivity::class.java)
        idle(1000)
        // Besides the chat activity, the chat fragment is kept because the action mode can only be
        // reached through it.
        val (chat, fragment) = openedConversation(main, 2001)
        val root = chat.window.decorView
        var bubble: View? = null
        // The match ignores hidden views and surrounding whitespace, and the assignment happens
        // inside the lambda so that the found view outlives the wait.
        waitFor { bubble = firstIn<TextView>(root) { it.isShown && it.text.toString().trim() == "The plan" }; bubble != null }
        longPress(root, bubble!!)
        // The action mode is read by reflection from the fields actionModeHandler and actionMode,
        // so renaming either field breaks this test at run time, not at compile time.
        val mode = ReflectionHelpers.getField<ActionMode>(ReflectionHelpers.getField<ActionModeHandlerChat>(fragment, "actionModeHandler"), "actionMode")
        mode.menu.performIdentifierAction(R.id.action_save_file, 0)

        var request: android.content.Intent? = null
        // nextStartedActivityForResult takes the recorded start off the queue; the same intent is
        // used to build the picker and later to key its result.
        waitFor { idle(100); request = shadowOf(chat).nextStartedActivityForResult?.intent; request != null }
        val picker = Robolectric.buildActivity(FullscreenTopbarDialog::class.java, request).setup().get()
        var downloads: View? = null
        waitFor { idle(100); downloads = firstIn<TextView>(picker.window.decorView) { it.isShown && it.text == picker.getString(R.string.downloads) }; downloads != null }
        // The label itself may not be clickable, so its parents are walked up to the first
        // clickable one; first throws if there is none, and a null label gives an empty sequence.
        generateSequence(downloads) { it.parent as? View }.first { it.isClickable }.performClick()
        // The wait for the fab means the Downloads choice has been taken before the fab is
        // pressed.
        waitFor { idle(100); picker.findViewById<View>(R.id.fab).isShown }
        picker.findViewById<View>(R.id.fab).performClick()
        // The picker's result code and data go back to the chat under the original request, as
        // they would after the picker finished.
        shadowOf(chat).receiveResult(request, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)

        val saved = java.io.File(Environment.getExternalStorageDirectory(), "Download/plan.txt")
        // The file may be written asynchronously, so the test waits until it exists and is
        // non-empty before comparing bytes.
        waitFor { idle(100); saved.exists() && saved.length() > 0 }
        assertArrayEquals(Paths.get(StubServer.DEFAULT_DATA).resolveSibling("cloud/plan.txt").toFile().readBytes(), saved.readBytes())
    }

    /** A tap on ben's file message opens the share dialog; the phone brings that dialog back from its saved intent after it ended the app. */
    @Test
    fun theShareDialogOfBensFileComesBackAfterThePhoneEndedTheApp() = withAnnaOnStandInServer {
        signInAs("ben@example.org", "ben-demo-2026", 102)
        var sent = false
        ConnectionUtils.getConnection().getMessageConn().sendMessage(
            SendData(ChatType.CONVERSATION, 2001, "The plan", ContentType.TEXT, System.currentTimeMillis() / 1000, null,
                listOf(File(ServerJsonObject("{\"id\": 7106}")))), { sent = true }, {})
        waitFor { idle(100); sent }

        signInAs("anna@example.org", "anna-demo-2026", 101)
        val main = followFrom(StartActivity::class.java)
        idle(1000)
        val (chat, _) = openedConversation(main, 2001)
        var bubble: View? = null
        waitFor { bubble = firstIn<TextView>(chat.window.decorView) { it.isShown && it.text.toString().trim() == "The plan" }; bubble != null }
        // A plain click, unlike the long press above, starts the share dialog for result.
        bubble!!.performClick()
        var request: Intent? = null
        waitFor { idle(100); request = shadowOf(chat).nextStartedActivityForResult?.intent; request != null }

        // The phone hands the intent over as a parcel, and reads the same parcel again in the new process.
        val parcel = Parcel.obtain().apply { request!!.writeToParcel(this, 0) }
        // Each call rewinds to position 0 before reading, so both reads decode the same bytes;
        // without the rewind the second read would start after the first intent's data.
        fun delivered() = parcel.run { setDataPosition(0); Intent.CREATOR.createFromParcel(this) }
        // This first dialog, built and then dropped, plays the app before it was ended; the
        // second, built from a fresh read, plays the restored one.
        Robolectric.buildActivity(FullscreenTopbarDialog::class.java, delivered()).setup()
        val restored = Robolectric.buildActivity(FullscreenTopbarDialog::class.java, delivered()).setup().get()
        // single() fails if no ShareFragment or more than one is shown.
        val share = shownFragments(restored).filterIsInstance<ShareFragment>().single()
        // The description must still be the message text, which shows that the share source came
        // through the parceled intent.
        assertEquals("The plan", ReflectionHelpers.getField<ShareSource>(share, "shareSource").description)
    }

    /** A finger held on [view] (its centre, through the window as the phone delivers it) past the long-press time. */
    private fun longPress(root: View, view: View) {
        // The centre is in window coordinates because the events are dispatched from the root: a
        // view at (40, 300) sized 200 by 60 is pressed at (140, 330).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        // Both events carry the same down time, so they form one gesture.
        val down = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Advancing the main looper past the long-press timeout, with 100 ms to spare, lets the
        // pending long-press callback run before the finger is lifted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    }
}

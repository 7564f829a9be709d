package de.zennolin.messenger.activities

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.database.MessageDatabaseUtils
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.other.SendService
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Another app shares a text into this one (UploadActivity): the share picker lists anna's chats, the text goes to the picked chat with ben. */
@RunWith(RobolectricTestRunner::class)
class ShareIntoTheAppTest {

    @Test
    fun aSharedTextIsSentIntoThePickedChat() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = startStandInServer()
        try {
            signInAs("anna@example.org", "anna-demo-2026", 101)
            // The app has run before: its main screen has synced the chats.
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            waitFor { visibleTexts(main.window.decorView).contains("Project Team") }
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Notes from the browser")
                .setClass(RuntimeEnvironment.getApplication(), UploadActivity::class.java)
            Robolectric.buildActivity(UploadActivity::class.java, send).setup()

            var started: Intent? = null
            waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { started = it } != null }
            val picker = Robolectric.buildActivity(FullscreenTopbarDialog::class.java, started).setup().get()
            val root = picker.window.decorView
            // The chats follow the channels: the user scrolls down to them.
            val list = recycler(root)!!
            waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1).let { textView(root, "Ben") != null } }
            var row: View = textView(root, "Ben") ?: throw AssertionError(visibleTexts(root).toString())
            while (!row.isClickable) row = row.parent as View
            row.performClick()
            waitFor { fab(root)?.isEnabled == true }
            fab(root)!!.performClick()

            waitFor { pending().isNotEmpty() }
            val queued = pending().single()
            assertEquals(2001L, queued.chatId)
            assertEquals("Notes from the browser", queued.text?.trim())
            Robolectric.setupService(SendService::class.java).onStartJob(null)
            waitFor { pending().isEmpty() }
            assertEquals(listOf<Any>(), pending())
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }

    private fun textView(view: View, text: String): TextView? = when {
        view is TextView && view.isShown && view.text.toString().contains(text) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    private fun recycler(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { recycler(view.getChildAt(it)) }
        else -> null
    }

    private fun fab(view: View): FloatingActionButton? = when {
        view is FloatingActionButton && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { fab(view.getChildAt(it)) }
        else -> null
    }

    private fun pending() = MessageDatabaseUtils(RuntimeEnvironment.getApplication()).use { it.pendingMessages }
}

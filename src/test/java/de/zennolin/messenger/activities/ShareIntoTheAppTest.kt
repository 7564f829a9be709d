/*
 * Runs share flows end to end against the server returned by startStandInServer. In the first two
 * tests, a shared text and a shared file each pass from UploadActivity through the chat picker
 * into the send queue, and are then read back as user 102. In the third, a company ban on file
 * import ends in a toast and no picker opens. Each test installs the key store provider, resets
 * Settings and starts the server first. Its finally block stops the server and resets Settings
 * again, so the next test starts clean. The picker is built from the intent that UploadActivity
 * starts and is driven through its RecyclerView and floating action button.
 */
package de.zennolin.messenger.activities

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.other.SendService
import de.weldetia.zennolin.testing.awaitResult
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin_api.model.enums.ChatType
import de.zennolin.messenger.messages.view_model.MessageViewModel
import de.zennolin.messenger.settings.Settings
import de.weldetia.zennolin.chats.common.repository.ConversationRepository
import de.weldetia.zennolin.picker.SelectionAdapter
import de.weldetia.zennolin.picker.model.SelectionItem
import de.weldetia.zennolin.picker.model.SelectionUIModel
import de.weldetia.zennolin_api.customs.APIDate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNotificationManager
import java.io.File
import de.weldetia.zennolin.testing.pendingMessages

/** Another app shares a text or a file into this one (UploadActivity): the share picker lists anna's chats, the text (or the uploaded file) goes to the picked chat with ben, who gets it. */
@RunWith(RobolectricTestRunner::class)
class ShareIntoTheAppTest {

    @Test
    fun aSharedTextIsSentIntoThePickedChat() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = startStandInServer()
        try {
            // Signs in as user 101 before any screen is built, so the main screen below syncs that
            // user's chats.
            signInAs("anna@example.org", "anna-demo-2026", 101)
            // The app has run before: its main screen has synced the chats.
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Waiting for a chat title on the main screen makes sure the chats are stored before
            // the picker lists them.
            waitFor { visibleTexts(main.window.decorView).contains("Project Team") }
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Notes from the browser")
                .setClass(RuntimeEnvironment.getApplication(), UploadActivity::class.java)
            // UploadActivity does not show the picker itself. It starts it, and the started intent
            // is read back below.
            Robolectric.buildActivity(UploadActivity::class.java, send).setup()

            var started: Intent? = null
            // nextStartedActivity removes the intent it returns, so the first non-null one is kept
            // in started. A later call would not return it again.
            waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { started = it } != null }
            val picker = Robolectric.buildActivity(FullscreenTopbarDialog::class.java, started).setup().get()
            val root = picker.window.decorView
            // The chats follow the channels: the user scrolls down to them.
            val list = firstIn<RecyclerView>(root)!!
            // Scrolls to the last row on every try because the list may still be growing, and the
            // search only looks at shown views.
            waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1).let { textView(root, "Ben") != null } }
            // A message arriving meanwhile moves the chat in the store: the picker still lists it once.
            val moved = APIDate(System.currentTimeMillis())
            // Writes a fresh lastAction for conversation 2001 back to the store, as an incoming
            // message would. This reorders the chats while the picker is open.
            runBlocking {
                val conversations = ConversationRepository.getEncryptedDatabaseOrDefault().conversationDao()
                conversations.updateAll(listOf(conversations.observeById(2001).first()!!.also { it.lastAction = moved }))
            }
            val adapter = list.adapter as SelectionAdapter
            // Waits until the adapter holds the updated lastAction, so the count below checks the
            // list after the move and not before it.
            waitFor { adapter.getAllItems().any { it is SelectionUIModel.ChatSelection && (it.chat.lastAction?.time ?: 0) >= moved.time } }
            // transformID maps the conversation id into the picker's item ids. Exactly one match
            // means the move did not leave a duplicate row.
            assertEquals(1, adapter.getAllItems().count { it.id == SelectionItem.CONVERSATION.transformID(2001) })
            // The matching text view may not take clicks itself, so the loop walks up its parents
            // to the row that does. If the row is missing, the error lists every visible text.
            var row: View = textView(root, "Ben") ?: throw AssertionError(visibleTexts(root).toString())
            while (!row.isClickable) row = row.parent as View
            row.performClick()
            // Waits for the shown button to become enabled after the pick, so the click is not
            // lost on a disabled button.
            waitFor { firstIn<FloatingActionButton>(root) { it.isShown }?.isEnabled == true }
            firstIn<FloatingActionButton>(root) { it.isShown }!!.performClick()

            waitFor { pendingMessages().isNotEmpty() }
            // single() also fails if the share queued more than one message.
            val queued = pendingMessages().single()
            assertEquals(2001L, queued.chatId)
            assertEquals("Notes from the browser", queued.text?.trim())
            // Runs the send job directly instead of waiting for a scheduler. The queue emptying
            // shows the send has finished.
            Robolectric.setupService(SendService::class.java).onStartJob(null)
            waitFor { pendingMessages().isEmpty() }

            // On the stand-in server the text is a message of the chat: ben reads it there.
            signInAs("ben@example.org", "ben-demo-2026", 102)
            var texts = listOf<String?>()
            // Reloads the chat on each try until the text is there. texts keeps the last loaded
            // list for the assertion that follows.
            waitFor { texts = MessageViewModel().getChatMessages(ChatType.CONVERSATION, 2001).awaitResult().data!!.map { it.text?.trim() }; "Notes from the browser" in texts }
            assertEquals("Notes from the browser", texts.first())
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }

    /**
     * PostedTitles records every notification title posted during this test, which is how the
     * upload's transfer notification is seen.
     */
    @Test
    @Config(shadows = [PostedTitles::class])
    fun aSharedFileIsUploadedAndSentIntoThePickedChat() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = startStandInServer()
        try {
            signInAs("anna@example.org", "anna-demo-2026", 101)
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            waitFor { visibleTexts(main.window.decorView).contains("Project Team") }
            val app = RuntimeEnvironment.getApplication()
            // A real file in the cache dir gives Uri.fromFile readable content. EXTRA_STREAM
            // instead of EXTRA_TEXT turns this into a file share.
            val file = File(app.cacheDir, "agenda.txt").apply { writeText("Agenda: budget, rollout") }
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
                .setClass(app, UploadActivity::class.java)
            Robolectric.buildActivity(UploadActivity::class.java, send).setup()

            var started: Intent? = null
            waitFor { shadowOf(app).nextStartedActivity?.also { started = it } != null }
            val picker = Robolectric.buildActivity(FullscreenTopbarDialog::class.java, started).setup().get()
            val root = picker.window.decorView
            val list = firstIn<RecyclerView>(root)!!
            waitFor { list.scrollToPosition(list.adapter!!.itemCount - 1).let { textView(root, "Ben") != null } }
            var row: View = textView(root, "Ben")!!
            while (!row.isClickable) row = row.parent as View
            row.performClick()
            waitFor { firstIn<FloatingActionButton>(root) { it.isShown }?.isEnabled == true }
            firstIn<FloatingActionButton>(root) { it.isShown }!!.performClick()

            // The upload shows its transfer in the shade; the uploaded file's message is queued and sent.
            waitFor { pendingMessages().isNotEmpty() }
            // The file name among the posted titles shows that the upload announced its transfer.
            // The message prints all titles on failure.
            assertTrue(PostedTitles.titles.toString(), "agenda.txt" in PostedTitles.titles)
            Robolectric.setupService(SendService::class.java).onStartJob(null)
            waitFor { pendingMessages().isEmpty() }

            signInAs("ben@example.org", "ben-demo-2026", 102)
            var files = listOf<String?>()
            // Gathers the file names of all loaded messages; a message without files adds none.
            waitFor { files = MessageViewModel().getChatMessages(ChatType.CONVERSATION, 2001).awaitResult().data!!.flatMap { it.files?.map { f -> f.name } ?: emptyList() }; "agenda.txt" in files }
            assertTrue(files.toString(), "agenda.txt" in files)
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }

    /** The shade as it was: each notification's title as posted (the transfer's leaves when the upload ends). */
    @Implements(NotificationManager::class)
    class PostedTitles : ShadowNotificationManager() {
        @Implementation
        override fun notify(tag: String?, id: Int, notification: Notification) {
            // Records the title first, then hands the call to the base shadow so the notification
            // still reaches the shade as usual.
            titles += notification.extras.getString(Notification.EXTRA_TITLE)
            super.notify(tag, id, notification)
        }

        companion object {
            /**
             * CopyOnWriteArrayList lets the test read and print titles while notify adds to the
             * list, without a ConcurrentModificationException.
             */
            val titles: MutableList<String?> = java.util.concurrent.CopyOnWriteArrayList()
        }
    }

    /**
     * Returns the first shown text view that contains text, or null. Hidden copies are skipped so
     * they cannot match.
     */
    private fun textView(view: View, text: String) = firstIn<TextView>(view) { it.isShown && it.text.toString().contains(text) }

    @Test
    fun sharedFilesAreRefusedWhenTheCompanyForbidsImport() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = startStandInServer()
        try {
            signInAs("anna@example.org", "anna-demo-2026", 101)
            // The company lets no files in.
            Settings.getInstance().companySettings.run { updateFromModel(toModel().apply { fileImport = false }) }
            val app = RuntimeEnvironment.getApplication()
            val file = File(app.cacheDir, "agenda.txt").apply { writeText("Agenda: budget, rollout") }
            // ACTION_SEND_MULTIPLE with a list of stream URIs goes through the multi-file path.
            val send = Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/plain")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(Uri.fromFile(file)))
                .setClass(app, UploadActivity::class.java)
            Robolectric.buildActivity(UploadActivity::class.java, send).setup()

            var started: Intent? = null
            // Stops waiting on whichever comes first, a toast or a started activity. A wrongly
            // opened picker then fails the next assertion instead of timing out.
            waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null || shadowOf(app).nextStartedActivity?.also { started = it } != null }
            assertEquals(null, started)
            assertEquals(app.getString(de.weldetia.zennolin.R.string.upload_not_possible), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }
}

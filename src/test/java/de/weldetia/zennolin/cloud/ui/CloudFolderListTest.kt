package de.weldetia.zennolin.cloud.ui

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.cloud.annaOnTheMainScreen
import de.weldetia.zennolin.cloud.cloudServer
import androidx.fragment.app.FragmentActivity
import de.weldetia.zennolin.picker.share.ShareFragment
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.screenOf
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.shownFragments
import de.weldetia.zennolin.cloud.ui.fragments.CloudFileInfoFragment
import de.weldetia.zennolin.cloud.tapMenuEntryOfRow
import de.weldetia.zennolin.cloud.annasFile
import de.weldetia.zennolin.cloud.answerYesIfAsked
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.file_management.LocalFileRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.sendPendingMessages
import de.zennolin.messenger.chat.main.attachment.UploadService
import de.zennolin.messenger.core.ui.row.SCRowIcon
import de.zennolin.messenger.media_handling.multi_select.MultiSelectActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Anna's cloud list: a sub-folder tapped in the list shows its files, a file's details show it and the chat it is shared in, a file kept offline offers its removal, which takes its mark, and two device files uploaded into it show there; a second file's details, shared after the first page was seen, show its chat and who shared it. */
@RunWith(RobolectricTestRunner::class)
class CloudFolderListTest {

    @Test
    fun aSubFolderShowsItsFilesAndAnUploadShowsInTheList() {
        val server = cloudServer()
        try {
            val main = annaOnTheMainScreen() as MainActivity
            main.drawer.setSelection(3L, true)
            waitFor { row(main, "Documents") != null }
            row(main, "Documents")!!.performClick()
            val documents = listOf("guide", "notes", "minutes") // each row shows the name, and the type beside it
            waitFor { idle(100); shown(main).containsAll(documents) }
            assertTrue(shown(main).toString(), shown(main).containsAll(documents))
            // A file's menu → details: the page shows the file's name, type and size and the chat it is shared in.
            tapMenuEntryOfRow(main.window.decorView, "notes", main.getString(R.string.details))
            val details = { shownFragments(main).firstOrNull { it is CloudFileInfoFragment && it.view?.isShown == true }?.view?.let { visibleTexts(it) }.orEmpty() }
            waitFor { idle(100); details().containsAll(listOf("notes.txt", "TXT", "84 Bytes", "Ben Kraus")) }
            assertTrue(details().toString(), details().containsAll(listOf("notes.txt", "TXT", "84 Bytes", "Ben Kraus")))
            main.onBackPressedDispatcher.onBackPressed()
            // Kept offline, a file's menu offers its removal instead.
            tapMenuEntryOfRow(main.window.decorView, "notes", main.getString(R.string.make_available_offline))
            answerYesIfAsked()
            val notes = FileSource(annasFile("Documents", "notes.txt"))
            waitFor { idle(100); runBlocking { LocalFileRepository.isFileAvailable(notes).first() } }
            waitFor { idle(100); offlineMark(main, "notes") != null }
            assertTrue(offlineMark(main, "notes")?.isShown == true)
            tapMenuEntryOfRow(main.window.decorView, "notes", main.getString(R.string.remove_offline_available))
            waitFor { idle(100); offlineMark(main, "notes") == null }
            assertNull(offlineMark(main, "notes"))
            // A second file, shared into ben's chat after the first details page was seen: its page lists the chat too, who shared it, and both headings.
            tapMenuEntryOfRow(main.window.decorView, "guide", main.getString(R.string.share_in_chat))
            val picker = screenOf(shadowOf(main).nextStartedActivityForResult.intent) as FragmentActivity
            waitFor { idle(100); firstIn<TextView>(picker.window.decorView) { it.isShown && it.text.toString() == "Ben Kraus" }?.also { clickRow(it) } != null }
            shownFragments(picker).filterIsInstance<ShareFragment>().single().fab.performClick()
            sendPendingMessages()
            tapMenuEntryOfRow(main.window.decorView, "guide", main.getString(R.string.details))
            val guide = listOf("guide.pdf", "Ben Kraus", "Anna Berg", main.getString(R.string.file_shared_by), main.getString(R.string.file_shared_in))
            waitFor { idle(100); details().containsAll(guide) }
            assertTrue(details().toString(), details().containsAll(guide))
            main.onBackPressedDispatcher.onBackPressed()
            // The button's menu → upload → two files of the phone, sent from the preview.
            val app = RuntimeEnvironment.getApplication()
            val files = listOf("agenda.txt", "budget.txt").map { File(app.cacheDir, it).apply { writeText("for the cloud: $it") } }
            checkNotNull(main.fab).performClick()
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            firstIn<TextView>(ShadowDialog.getLatestDialog().window!!.decorView) { it.text == app.getString(R.string.nav_item_upload) }!!.let { clickRow(it) }
            val pick = shadowOf(main).nextStartedActivityForResult
            val picked = ClipData.newRawUri("", Uri.fromFile(files[0])).apply { addItem(ClipData.Item(Uri.fromFile(files[1]))) }
            shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().apply { clipData = picked })
            val select = shadowOf(main).nextStartedActivityForResult
            val preview = Robolectric.buildActivity(MultiSelectActivity::class.java, select.intent).setup().get()
            waitFor { idle(100); preview.findViewById<View>(R.id.send_fab)?.isShown == true }
            preview.findViewById<View>(R.id.send_fab).performClick()
            waitFor { idle(100); preview.isFinishing }
            shadowOf(main).receiveResult(select.intent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)
            var upload: Intent? = null
            waitFor { generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == UploadService::class.java.name }?.also { upload = it } != null }
            val service = Robolectric.buildService(UploadService::class.java, upload).create().startCommand(0, 1)

            waitFor { idle(100); shown(main).containsAll(files.map { it.nameWithoutExtension }) }
            service.destroy()
            assertTrue(shown(main).toString(), shown(main).containsAll(files.map { it.nameWithoutExtension }))
        } finally {
            server.stop()
        }
    }

    private fun shown(main: MainActivity) = visibleTexts(main.window.decorView)

    private fun row(main: MainActivity, name: String) = firstIn<SCRowIcon>(main.window.decorView) { it.isShown && visibleTexts(it).contains(name) }

    /** The row's offline mark, a plain image view that the row adds. */
    private fun offlineMark(main: MainActivity, name: String) = row(main, name)?.let { row -> firstIn<View>(row) { it.javaClass == ImageView::class.java && it.isShown } }

    private fun clickRow(view: View) {
        var row = view
        while (!row.isClickable) row = row.parent as View
        row.performClick()
    }
}

package de.weldetia.zennolin.cloud.ui

import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.cloud.annaOnTheMainScreen
import de.weldetia.zennolin.cloud.cloudServer
import de.weldetia.zennolin.testing.waitFor
import androidx.viewpager.widget.ViewPager
import de.weldetia.zennolin.R
import android.view.View
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import de.weldetia.zennolin.cloud.tapMenuEntryOfRow
import de.weldetia.zennolin.cloud.answerYesIfAsked
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.idle
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The files entry of the main screen's drawer opens the cloud, whose list shows anna's folders as rows; a folder deleted from its menu leaves the list, a chat's file deleted from its menu the chats' page. */
@RunWith(RobolectricTestRunner::class)
class CloudScreenTest {

    @Test
    fun theCloudScreenListsAnnasFolders() {
        val server = cloudServer()
        try {
            val main = annaOnTheMainScreen() as MainActivity
            main.drawer.setSelection(3L, true)
            val folders = listOf("Pictures", "Documents", "Audio")
            waitFor { visibleTexts(main.window.decorView).containsAll(folders) }
            assertTrue(visibleTexts(main.window.decorView).toString(), visibleTexts(main.window.decorView).containsAll(folders))
            // A folder deleted from its menu leaves the list.
            tapMenuEntryOfRow(main.window.decorView, "Audio", main.getString(R.string.delete))
            answerYesIfAsked()
            waitFor { idle(100); "Audio" !in visibleTexts(main.window.decorView) }
            assertFalse(visibleTexts(main.window.decorView).toString(), "Audio" in visibleTexts(main.window.decorView))
            // On the chats' page, a file deleted from its menu leaves the list.
            firstIn<ViewPager>(main.window.decorView)!!.currentItem = 1
            waitFor { idle(100); "notes" in visibleTexts(main.window.decorView) }
            tapMenuEntryOfRow(main.window.decorView, "notes", main.getString(R.string.delete))
            waitFor { idle(100); ShadowDialog.getLatestDialog()?.isShowing == true }
            val sheet = ShadowDialog.getLatestDialog().window!!.decorView
            click(firstIn<TextView>(sheet) { it.isShown && it.text == main.resources.getStringArray(R.array.file_delete_types)[1] }!!)
            click(firstIn<TextView>(sheet) { it.isShown && it.text == main.getString(R.string.delete) }!!)
            waitFor { idle(100); "notes" !in visibleTexts(main.window.decorView) }
            assertFalse(visibleTexts(main.window.decorView).toString(), "notes" in visibleTexts(main.window.decorView))
        } finally {
            server.stop()
        }
    }

    private fun click(view: View) {
        var row = view
        while (!row.isClickable) row = row.parent as View
        row.performClick()
    }
}

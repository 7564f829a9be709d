/*
 * Drives the companies pages end to end after a real login against the test server. The first test
 * opens the companies list from settings, waits for both companies, opens company 2's info from
 * its row, and confirms leaving; afterwards the stored company list must hold only company 1. The
 * second test opens the add page from the list's floating button and checks an unknown key. The
 * server's token_is_not_valid text must then appear as a toast, with the check button enabled
 * again. next() follows each click to the activity it started, or stays on the current one, so the
 * tests work whether a page opens as a new activity or in place.
 */
package de.zennolin.messenger.preferences.company

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.konapp.R
import de.weldetia.zennolin.StartApp
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.repository_room.service.CompanyService
import androidx.fragment.app.FragmentActivity
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.shownFragments
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** After her login on the login screen, anna opens settings → Organizations: both companies are listed, and from company 2's row she leaves it. */
@RunWith(RobolectricTestRunner::class)
class CompanyOverviewScreenTest {

    @Test
    fun bothCompaniesAreListedAndSheLeavesTheSecond() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = StartApp.startStandInServer()
        try {
            val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026") as MainActivity
            // companyID stays -1 until the login has stored a company, so settings are opened only
            // after that.
            waitFor { Settings.getInstance().companySettings.companyID != -1L }
            android.os.Debug.startMethodTracing() // the settings page stops one (Robolectric throws when none runs)
            main.drawer.setSelection(92L, true)
            waitFor { main.findViewById<View>(R.id.rowCompanies) != null }
            main.findViewById<View>(R.id.rowCompanies).performClick()
            // The click may start another activity; next() sets it up, or returns main when none
            // was started.
            val page = next(main)
            // This is a lambda rather than a value, because the fragment and its RecyclerView may
            // not exist yet and are looked up again on every call; the last
            // CompanyOverviewFragment shown is used.
            val list = { shownFragments(page as FragmentActivity).filterIsInstance<CompanyOverviewFragment>().lastOrNull()?.view?.let { firstIn<RecyclerView>(it) } }
            waitFor { list()?.adapter?.itemCount == 2 }
            // The count is captured now and asserted at the end, because leaving changes the list.
            val listed = list()?.adapter?.itemCount

            // Only attached child views are searched, so the target row must be laid out on
            // screen.
            val rows = list()!!.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
            // The row is found by its visible company name, not by its position.
            rows.first { "Nordlicht Studio" in visibleTexts(it) }.performClick()
            val info = next(page)
            val leave = { info.findViewById<View>(R.id.rowLeaveCompany) }
            // The leave row becomes enabled only once company 2's details have loaded.
            waitFor { leave()?.isEnabled == true }
            leave()!!.performClick()
            // Idling lets the confirmation dialog appear before its positive button is clicked.
            idle(200)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The leave is confirmed by polling the stored company list until it holds a single
            // entry.
            waitFor { runBlocking { CompanyService.listCompanies() }.data?.size == 1 }

            assertEquals(2, listed)
            assertEquals(listOf(1L), runBlocking { CompanyService.listCompanies() }.data!!.map { it.id })
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }

    /** On the add page (the list's add button) anna enters a key that the server doesn't know: the page shows the server's answer, and its button works again. */
    @Test
    fun anUnknownKeyOnTheAddPageIsRefusedWithTheServersAnswer() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = StartApp.startStandInServer()
        try {
            val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026") as MainActivity
            waitFor { Settings.getInstance().companySettings.companyID != -1L }
            android.os.Debug.startMethodTracing() // the settings page stops one (Robolectric throws when none runs)
            main.drawer.setSelection(92L, true)
            waitFor { main.findViewById<View>(R.id.rowCompanies) != null }
            main.findViewById<View>(R.id.rowCompanies).performClick()
            val page = next(main)
            // The add page is reached through the list page's fab, which is looked up only once it
            // exists.
            waitFor { page.findViewById<View>(R.id.fab) != null }
            page.findViewById<View>(R.id.fab).performClick()
            val add = next(page)
            waitFor { add.findViewById<View>(R.id.etKey) != null }
            add.findViewById<EditText>(R.id.etKey).setText("nokey12345")
            add.findViewById<View>(R.id.buttonCheck).performClick()
            val refused = add.getString(R.string.server_message_token_is_not_valid)
            // The toast must carry the server_message_token_is_not_valid string, which is the text
            // the app shows for the server's refusal.
            waitFor { ShadowToast.getTextOfLatestToast() == refused }

            assertEquals(refused, ShadowToast.getTextOfLatestToast())
            // After the refusal the check button must be enabled again, so another key can be
            // tried.
            assertTrue(add.findViewById<View>(R.id.buttonCheck).isEnabled)
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }

    /** The activity that [current] started, set up; or [current] when it started none. */
    private fun next(current: Activity): Activity {
        // Pending work, such as the click's startActivity, gets time to run before the started
        // intent is read.
        idle(1000)
        // nextStartedActivity removes the intent it returns, so each started activity is followed
        // only once; null means the click changed the page in place.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return current
        // The activity class comes from the intent's component name, so any activity the app
        // starts can be built and set up here.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    }
}

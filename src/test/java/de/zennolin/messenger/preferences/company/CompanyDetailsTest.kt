/*
 * Opens CompanyInfoFragment inside TopBarActivity for one of the test user's two companies and
 * checks what the server's details put on screen. The first test expects company 1's validity and
 * status texts and a disabled leave row. The second test opens company 2's roles, then opens the
 * company again to leave it, and expects only company 1 to remain in the company list. texts()
 * reads every visible text in the activity's window.
 */
package de.zennolin.messenger.preferences.company

import android.app.Activity
import android.os.Looper
import de.weldetia.konapp.R
import androidx.recyclerview.widget.RecyclerView
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.adapter.TitleAdapter
import de.weldetia.zennolin.repository_room.service.CompanyService
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.zennolin.messenger.activities.TopBarActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import kotlinx.coroutines.runBlocking

/** A company's screen (info, roles, leaving) with the details the stand-in server holds for anna's two companies. */
@RunWith(RobolectricTestRunner::class)
class CompanyDetailsTest {

    /** Each test opens another company: the details of one already loaded in this JVM count as fresh for a while. */
    private fun openCompany(id: Long, name: String): Activity {
        // The bundle becomes an intent, and the activity is built and taken through setup so that
        // the fragment is created and starts loading.
        val intent = CompanyInfoFragment.createBundle(id, name)
            .createIntent(RuntimeEnvironment.getApplication(), null, null)
        return Robolectric.buildActivity(TopBarActivity::class.java, intent).setup().get()
    }

    private fun Activity.texts() = visibleTexts(window.decorView)

    @Test
    fun theScreenShowsTheFetchedDetails() = withAnnaOnStandInServer {
        val screen = openCompany(1, "Example Works")
        val validity = screen.getString(R.string.unlimited)

        // The unlimited text is absent until the details have loaded, so its appearance marks the
        // end of loading.
        waitFor { screen.texts().contains(validity) }

        // The full list of visible texts serves as the failure message.
        assertTrue(screen.texts().toString(), screen.texts().contains(validity))
        assertTrue(screen.texts().contains(screen.getString(R.string.active)))
        assertTrue(!screen.findViewById<android.view.View>(R.id.rowLeaveCompany).isEnabled)
    }

    @Test
    fun theRolesAreListedAndLeavingEndsTheMembership() = withAnnaOnStandInServer {
        val screen = openCompany(2, "Nordlicht Studio")
        // An enabled leave row shows that company 2's details have loaded; only then is the role
        // row clicked.
        waitFor { screen.findViewById<android.view.View>(R.id.rowLeaveCompany).isEnabled }

        screen.findViewById<android.view.View>(R.id.rowRole).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The click may start a new activity or change the page in place; when no activity was
        // started, the roles list is searched for in the same screen.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val roles = if (started == null) screen else Robolectric.buildActivity(TopBarActivity::class.java, started).setup().get()
        val list = roles.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for both the single adapter item and its drawn text.
        waitFor { list.adapter?.itemCount == 1 && roles.texts().contains("Member") }
        assertEquals(listOf("Member"), (list.adapter as TitleAdapter).allItems.map { it.title })
        assertTrue(roles.texts().contains("Member"))

        // A fresh screen for company 2 is opened, because the first one may now show the roles
        // instead of the company info.
        val leaving = openCompany(2, "Nordlicht Studio")
        waitFor { leaving.findViewById<android.view.View>(R.id.rowLeaveCompany).isEnabled }
        leaving.findViewById<android.view.View>(R.id.rowLeaveCompany).performClick()
        // Idling lets the confirmation dialog show before its positive button is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The screen finishes once leaving has succeeded; only then is the local company list
        // read.
        waitFor { leaving.isFinishing }
        val companies = runBlocking { CompanyService.listCompanies() }.data!!

        assertTrue(leaving.isFinishing)
        assertEquals(listOf(1L), companies.map { it.id })
    }
}

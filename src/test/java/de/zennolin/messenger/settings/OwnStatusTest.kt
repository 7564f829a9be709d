/*
 * Tests own-status handling against a LoopbackServer. The first test runs setOnlineState's round
 * trip: change the status, reload the own user, read the stored status. The second checks that the
 * edit dialog stays open with an error when the change call fails. The third checks the status
 * screen's headers when no statuses are stored. statusScreen builds a TopBarActivity holding
 * StatusPreferenceFragment and waits for its edit button before a test touches the screen.
 */
package de.zennolin.messenger.settings

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import de.weldetia.zennolin.R
import de.weldetia.zennolin.contacts.details.StatusPreferenceFragment
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.testing.LoopbackServer
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.core.ui.components.SCTextInputDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Setting one's own status text, as the status screen does: the server takes it and the own user is reloaded with it. */
@RunWith(RobolectricTestRunner::class)
class OwnStatusTest {

    @Test
    fun newStatusIsSentAndTheReloadedOwnUserCarriesIt() {
        LoopbackServer().use { server ->
            var status = ""
            // Records the sent status; the /users/me handler reads that variable when it is
            // called, so the reloaded user carries whatever was sent.
            server.answer("/account/change_status") { form -> status = form["status"]!!; "{\"success\":true}" }
            server.answer("/users/me") { "{\"user\":{\"id\":9,\"first_name\":\"Ida\",\"user_status\":{\"id\":4,\"name\":\"$status\"}}}" }
            // Matches the user id 9 in the /users/me answer.
            Settings.getInstance().userInformation.userID = 9

            val result = AccountSettingsViewModel().setOnlineState("In a meeting")
            // An empty observer keeps the LiveData active; without an active observer it may not
            // run its work or update its value.
            result.observeForever { }
            // isLoading false means the Resource has settled, on success or on failure.
            waitFor { result.value?.isLoading == false }

            assertEquals(true, result.value!!.value)
            assertEquals("In a meeting", status)
            assertEquals("In a meeting", Settings.getInstance().userInformation.getUserStatusName())
        }
    }

    @Test
    fun aStatusTheServerRefusesKeepsTheDialogOpenWithTheError() {
        LoopbackServer().use {
            // /account/change_status is not answered: the server refuses the change.
            val screen = statusScreen()
            screen.findViewById<View>(R.id.fabEdit).performClick()
            val fragment = screen.supportFragmentManager.fragments.first { it is StatusPreferenceFragment }
            var dialog: SCTextInputDialog? = null
            // Finds the dialog by tag in the fragment's child manager and stores it through also;
            // the wait holds until the dialog exists and reports itself showing.
            waitFor { (fragment.childFragmentManager.findFragmentByTag("edit-status-dialog") as? SCTextInputDialog)?.also { dialog = it }?.isDialogShowing == true }
            dialog!!.editText.setText("In a meeting")
            (dialog!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

            // The error is set only after the failed call returns, so the test waits for it.
            waitFor { dialog!!.getError() != null }
            // The error text serves as the assertion message, so a failure shows what the dialog
            // reported.
            assertTrue(dialog!!.getError().toString(), dialog!!.getError() != null && dialog!!.isDialogShowing)
        }
    }

    @Test
    fun withNoStoredStatusesTheSelectHeaderAndItsDividerAreHiddenAndTheCurrentStatusHeaderStays() {
        LoopbackServer().use {
            val screen = statusScreen()
            assertEquals(View.GONE, screen.findViewById<View>(R.id.tvHeaderSelectStatus).visibility)
            assertEquals(View.GONE, screen.findViewById<View>(R.id.dividerRv).visibility)
            assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.tv_header_current_status).visibility)
        }
    }

    private fun statusScreen(): FragmentActivity {
        val intent = FragmentCreationBundle.Builder(StatusPreferenceFragment::class.java, TopBarActivity::class.java).build()
            .createIntent(RuntimeEnvironment.getApplication(), null, null)
        val screen: FragmentActivity = Robolectric.buildActivity(TopBarActivity::class.java, intent).setup().get()
        // The edit button showing marks the fragment as created and laid out.
        waitFor { screen.findViewById<View>(R.id.fabEdit)?.isShown == true }
        return screen
    }
}

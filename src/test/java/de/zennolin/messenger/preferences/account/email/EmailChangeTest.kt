/*
 * Drives the e-mail change end to end after a real login against the test server. The test goes
 * through settings and the account page to the e-mail page and submits three times. An address
 * without a domain must set the field error. A differing repeat must leave the save button
 * disabled. A matching pair must show the success toast, close the form, update the e-mail row,
 * and make the server accept the new address with the old password. The finally block stops the
 * server and resets Settings whatever the outcome.
 */
package de.zennolin.messenger.preferences.account.email

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.konapp.R
import de.weldetia.zennolin.StartApp
import de.weldetia.zennolin.activities.MainActivity
import de.zennolin.messenger.core.ui.row.SCRowIcon
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.checkRegisterAuth
import de.weldetia.zennolin_api.params.register.CheckAuthData
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** After her login on the login screen, anna changes her e-mail address on the account page (an invalid one refused and a differing repeat first) and stays in the app. */
@RunWith(RobolectricTestRunner::class)
class EmailChangeTest {

    @Test
    fun annaChangesHerAddressAndTheServerTakesIt() {
        AndroidKeyStoreProvider.install()
        // Settings are reset before the server starts, so state left by an earlier test does not
        // carry into this login.
        Settings.getInstance().reset(true)
        val server = StartApp.startStandInServer()
        try {
            val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026") as MainActivity
            // companyID stays -1 until the login has stored a company, so the drawer is used only
            // after that.
            waitFor { Settings.getInstance().companySettings.companyID != -1L }
            android.os.Debug.startMethodTracing() // the settings page stops one (Robolectric throws when none runs)
            main.drawer.setSelection(92L, true)
            // Each row or field is clicked only after it has appeared, because the pages and their
            // fragments are added asynchronously.
            waitFor { main.findViewById<View>(R.id.rowAccount) != null }
            main.findViewById<View>(R.id.rowAccount).performClick()
            waitFor { main.findViewById<View>(R.id.rowEmail) != null }
            main.findViewById<View>(R.id.rowEmail).performClick()
            waitFor { main.findViewById<View>(R.id.etEmail) != null }
            val save = main.findViewById<View>(R.id.btnEmailValidation)
            // Both fields hold the same value, but it has no domain, so it must pass the enable
            // check and be refused only after the click.
            main.findViewById<EditText>(R.id.etEmail).setText("anna.berg")
            main.findViewById<EditText>(R.id.etEmailRepeat).setText("anna.berg")
            waitFor { save.isEnabled }
            save.performClick()
            val refused = RuntimeEnvironment.getApplication().getString(R.string.toast_email_fail)
            val emailInput = main.findViewById<TextInputLayout>(R.id.textInputEmail)
            // The refusal shows as the e-mail input's error with the toast_email_fail text, not as
            // a toast.
            waitFor { emailInput.error == refused }
            assertEquals(refused, emailInput.error)
            main.findViewById<EditText>(R.id.etEmail).setText("anna.berg@example.org")
            main.findViewById<EditText>(R.id.etEmailRepeat).setText("anna.berg@example.com")
            // A fixed 200 ms idle is used instead of waitFor, because the expected state is the
            // button staying disabled, which waiting cannot prove; the state is captured here and
            // asserted later.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            val savableWhenDiffering = save.isEnabled
            main.findViewById<EditText>(R.id.etEmailRepeat).setText("anna.berg@example.org")
            waitFor { save.isEnabled }
            save.performClick()
            val done = RuntimeEnvironment.getApplication().getString(R.string.toast_email_success)
            // Success requires both the toast and the e-mail field being gone from the activity,
            // which shows that the form was closed.
            waitFor { ShadowToast.getTextOfLatestToast() == done && main.findViewById<View>(R.id.etEmail) == null }

            assertFalse(savableWhenDiffering)
            // Changing the address must not finish MainActivity.
            assertFalse(main.isFinishing)
            assertEquals("anna.berg@example.org", main.findViewById<SCRowIcon>(R.id.rowEmail).description.toString())
            // The server is asked directly with the new address and the unchanged password, which
            // proves that the change reached the server and not only the local row.
            assertTrue(runBlocking {
                ConnectionUtils.getConnection().registerConn.checkRegisterAuth(CheckAuthData("anna.berg@example.org", "anna-demo-2026"))
            }.data?.success == true)
        } finally {
            // This runs even when an assertion fails, so the server is not left running for the
            // next test.
            server.stop()
            Settings.getInstance().reset(true)
        }
    }
}

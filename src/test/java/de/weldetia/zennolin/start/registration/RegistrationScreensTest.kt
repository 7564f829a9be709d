package de.weldetia.zennolin.start.registration

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.followFrom
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.start.StartActivity
import de.weldetia.zennolin.start.crypto.LoginCryptoActivity
import de.weldetia.zennolin.start.login.password_reset.LoginPasswordResetFragment
import de.weldetia.zennolin.start.registration.check.email.RegistrationEmailCheckFragment
import de.weldetia.zennolin.start.registration.check.key.RegistrationKeyCheckFragment
import de.weldetia.zennolin.start.registration.check.password.RegistrationPasswordCheckFragment
import de.weldetia.zennolin.start.registration.companies.RegistrationCompaniesFragment
import de.weldetia.zennolin.start.registration.create_account.CreateAccountFragment
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.newestMail
import de.weldetia.zennolin.testing.shownFragments
import de.weldetia.zennolin.testing.startedScreen
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin_api.APIConfig
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout
import de.zennolin.messenger.settings.Settings
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The registration from the login screen's Register button, page by page, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class RegistrationScreensTest {

    /**
     * Assigned in startServer before each test and stopped in stopServer.
     */
    private lateinit var server: StubServer

    @Before
    fun startServer() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        server = startStandInServer()
    }

    @After
    fun stopServer() {
        // Disconnects the app's socket while the server it talks to is still up.
        Socket.disconnect()
        server.stop()
        Settings.getInstance().reset(true)
    }

    @Test
    fun aNewUserRegistersWithTheKeyConfirmsTheMailAndLogsIn() {
        val registration = emailPageAfterTheKey()
        val email = page<RegistrationEmailCheckFragment>(registration)
        enter(email, R.id.scTilEmail, "nora@example.org")
        // The repeat differs only in its domain, so tapping next must show the not-equal error.
        typeInto(email, R.id.scTilEmailRepeat, "nora@example.com")
        tap(email, R.id.btn_next)
        assertEquals(registration.getString(R.string.error_email_not_equal), error(email, R.id.scTilEmailRepeat))
        // Cleared first, because typeInto appends to whatever the field already holds.
        enter(email, R.id.scTilEmailRepeat, "")
        typeInto(email, R.id.scTilEmailRepeat, "nora@example.org")
        tap(email, R.id.btn_next)

        val account = page<CreateAccountFragment>(registration)
        enter(account, R.id.scTilFirstName, "Nora")
        enter(account, R.id.scTilLastName, "Stein")
        enter(account, R.id.fragment_login_create_account_v1, "nora")
        enter(account, R.id.fragment_login_create_account_v2, "nora")
        // With both password fields reading "nora", the create button stays disabled; the longer
        // matching pair enables it.
        assertFalse(account.requireView().findViewById<View>(R.id.btnCreateAccount).isEnabled)
        enter(account, R.id.fragment_login_create_account_v1, "nora-demo-2026")
        enter(account, R.id.fragment_login_create_account_v2, "nora-demo-2026")
        assertTrue(account.requireView().findViewById<View>(R.id.btnCreateAccount).isEnabled)
        tap(account, R.id.btnCreateAccount)
        waitFor { registration.isFinishing }
        // The registration screen finishes with RESULT_OK once the account is created.
        assertEquals(Activity.RESULT_OK, shadowOf(registration).resultCode)

        // Before the mail's link: the app's "not validated" page, whose button sends the mail again.
        val notValidated = logInOnTheLoginScreen("nora@example.org", "nora-demo-2026") as FragmentActivity
        // Logging in before the mail is confirmed leads to this page, whose button asks for the
        // mail again and shows a dialog.
        val resend = page<LoginPasswordResetFragment>(notValidated)
        tap(resend, R.id.btnRequestEmail)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        // The first https URL in the newest validation mail to nora is fetched directly, and the
        // server must answer "Confirmed.".
        val link = Regex("https://\\S+").find(newestMail("validation", "nora@example.org"))!!.value
        assertEquals("Confirmed.", APIConfig.apiClient.newCall(Request.Builder().url(link).build()).execute().use { it.body!!.string() })
        // Past the first sync the main screen opens the new account's first key pair over itself
        // (EncryptionKeysTest goes on from there).
        assertEquals(LoginCryptoActivity::class.java, logInOnTheLoginScreen("nora@example.org", "nora-demo-2026").javaClass)
        // After that login the settings are initialized and hold the new account's e-mail.
        assertTrue(Settings.getInstance().appStatus.initialized)
        assertEquals("nora@example.org", Settings.getInstance().userInformation.email)
    }

    @Test
    fun anAddressWithAnAccountGoesToItsPasswordAndTheCompanyChoice() {
        val registration = emailPageAfterTheKey()
        val email = page<RegistrationEmailCheckFragment>(registration)
        enter(email, R.id.scTilEmail, "ben@example.org")
        // A pasted repeat is refused (the app's message), a typed one taken.
        enter(email, R.id.scTilEmailRepeat, "ben@example.org")
        waitFor { field(email, R.id.scTilEmailRepeat).text.isEmpty() }
        assertEquals(registration.getString(R.string.error_email_pasted), error(email, R.id.scTilEmailRepeat))
        typeInto(email, R.id.scTilEmailRepeat, "ben@example.org")
        tap(email, R.id.btn_next)

        // For an address that already has an account, the e-mail page leads to a password check
        // instead of account creation.
        val password = page<RegistrationPasswordCheckFragment>(registration)
        enter(password, R.id.sc_til_password, "ben-demo-2026")
        tap(password, R.id.btnCheck)
        // The right password for that account moves on to the company choice.
        waitFor { shownFragments(registration).any { it is RegistrationCompaniesFragment } }
        assertTrue(shownFragments(registration).toString(), shownFragments(registration).any { it is RegistrationCompaniesFragment })
    }

    /** Register on the login screen, a wrong key (the app's message), then the demo token: the e-mail page. */
    private fun emailPageAfterTheKey(): FragmentActivity {
        // followFrom brings up the login screen; after the Register tap, startedScreen gives the
        // registration activity.
        followFrom(StartActivity::class.java).findViewById<View>(R.id.btnRegister).performClick()
        val registration = startedScreen()
        val key = page<RegistrationKeyCheckFragment>(registration)
        enter(key, R.id.scTilKey, "wrong-key")
        tap(key, R.id.btnCheck)
        // error returns null while the layout has no error, so this waits for the server's answer
        // to the wrong key.
        waitFor { error(key, R.id.scTilKey) != null }
        assertEquals(registration.getString(R.string.server_message_token_is_not_valid), error(key, R.id.scTilKey))
        // A valid token moves on to the e-mail page, where the function returns.
        enter(key, R.id.scTilKey, "join4works")
        tap(key, R.id.btnCheck)
        waitFor { shownFragments(registration).any { it is RegistrationEmailCheckFragment } }
        return registration
    }

    /**
     * Waits until a fragment of type T is shown with its view created, then takes the last match.
     */
    private inline fun <reified T : Fragment> page(screen: FragmentActivity): T {
        waitFor { shownFragments(screen).any { it is T && it.view != null } }
        return shownFragments(screen).filterIsInstance<T>().last()
    }

    /** The field [id] (or the field inside the input layout [id]) on [page]. */
    private fun field(page: Fragment, id: Int): EditText =
        page.requireView().findViewById<View>(id).let { it as? EditText ?: firstIn<EditText>(it)!! }

    /**
     * The 100 ms of looper time lets work posted by the field's listeners run before the next
     * step.
     */
    private fun enter(page: Fragment, id: Int, text: String) {
        field(page, id).setText(text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Types [text] key by key, as a user does (the repeat field refuses a paste). */
    private fun typeInto(page: Fragment, id: Int, text: String) = text.forEach { field(page, id).append(it.toString()) }

    /**
     * Idles the looper until nothing is left to run, so the page's response to the tap has run
     * before the caller checks it.
     */
    private fun tap(page: Fragment, id: Int) {
        page.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The input layout's current error as text, or null when it has none.
     */
    private fun error(page: Fragment, id: Int) = page.requireView().findViewById<SC2TextInputLayout>(id).error?.toString()
}

package de.zennolin.messenger.preferences.account

import android.os.Looper
import android.view.View
import android.widget.EditText
import de.weldetia.konapp.R
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.checkRegisterAuth
import de.weldetia.zennolin_api.params.register.CheckAuthData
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

/** Anna's account page, from the main settings: she changes her e-mail address, and her password after a wrong current one. */
@RunWith(RobolectricTestRunner::class)
class AccountChangesScreenTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The settings page stops a method trace; Robolectric's Debug throws when none runs (and when one runs already). */
    private fun traceForTheSettingsPage() {
        try {
            android.os.Debug.startMethodTracing()
        } catch (alreadyRunning: RuntimeException) {
        }
    }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** The account page in the main screen (drawer → settings → account). */
    private fun accountPage(): MainActivity {
        traceForTheSettingsPage()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.drawer.setSelection(92L, true)
        idle()
        main.findViewById<View>(R.id.rowAccount).performClick()
        idle()
        return main
    }

    /** Whether the server takes this address and password (its check before a change; a login would end the phone's session). */
    private fun serverTakes(email: String, password: String) =
        runBlocking { ConnectionUtils.getConnection().registerConn.checkRegisterAuth(CheckAuthData(email, password)) }.data?.success == true

    @Test
    fun theNewAddressIsSavedOnTheServer() = withAnnaOnStandInServer {
        try {
            // The company's settings as the start stores them (signInAs's way): the e-mail change needs the active company.
            Settings.getInstance().companySettings.companyID = 1
            val main = accountPage()
            main.findViewById<View>(R.id.rowEmail).performClick()
            waitFor { main.findViewById<View>(R.id.etEmail) != null }
            main.findViewById<EditText>(R.id.etEmail).setText("anna.berg@example.org")
            main.findViewById<EditText>(R.id.etEmailRepeat).setText("anna.berg@example.org")
            traceForTheSettingsPage() // shown again once the change is done
            main.findViewById<View>(R.id.btnEmailValidation).performClick()
            waitFor { ShadowToast.getTextOfLatestToast() == text(R.string.toast_email_success) }

            assertEquals("anna.berg@example.org", Settings.getInstance().userInformation.email)
            assertTrue(serverTakes("anna.berg@example.org", "anna-demo-2026"))
        } finally {
            Settings.getInstance().userInformation.email = "anna@example.org"
        }
    }

    @Test
    fun aWrongCurrentPasswordIsToldAndTheRightOneChangesIt() = withAnnaOnStandInServer {
        val main = accountPage()
        main.findViewById<View>(R.id.rowPassword).performClick()
        idle()
        fun submit(current: String) {
            main.findViewById<EditText>(R.id.etCurrentPassword).setText(current)
            main.findViewById<EditText>(R.id.editText).setText("Anna-new-2026!")
            main.findViewById<EditText>(R.id.etPasswordRepeat).setText("Anna-new-2026!")
            waitFor { main.findViewById<View>(R.id.buttonChangePassword).isEnabled }
            main.findViewById<View>(R.id.buttonChangePassword).performClick()
        }
        fun told() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { visibleTexts(it.window!!.decorView) }
        submit("anna-wrong-2026")
        waitFor { text(R.string.dialog_account_password_incorrect) in told() }
        val toldWrong = told()
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }

        traceForTheSettingsPage() // shown again once the change is done
        submit("anna-demo-2026")
        waitFor { ShadowToast.getTextOfLatestToast() == text(R.string.toast_account_password_change_success) }

        assertTrue(toldWrong.toString(), text(R.string.dialog_account_password_incorrect) in toldWrong)
        assertTrue(serverTakes("anna@example.org", "Anna-new-2026!"))
    }
}

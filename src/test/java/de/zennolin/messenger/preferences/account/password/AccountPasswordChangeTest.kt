/*
 * Drives a password change end to end after a real login against the test server. The test reaches
 * the password page through settings and the account row, then submits twice with the same new
 * password: first with a wrong current password, then with the right one. The wrong one must show
 * a dialog with the dialog_account_password_incorrect text. The right one must show the success
 * toast, keep MainActivity open, and make the server accept only the new password. The server and
 * Settings are reset in the finally block.
 */
package de.zennolin.messenger.preferences.account.password

import android.view.View
import android.widget.EditText
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.konapp.R
import de.weldetia.zennolin.StartApp
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.checkRegisterAuth
import de.weldetia.zennolin_api.params.register.CheckAuthData
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** After her login on the login screen, anna changes her password on the account page: a wrong current one is told, the right one changes it on the server. */
@RunWith(RobolectricTestRunner::class)
class AccountPasswordChangeTest {

    @Test
    fun aWrongCurrentPasswordIsToldAndTheRightOneChangesIt() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = StartApp.startStandInServer()
        try {
            val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026") as MainActivity
            // A stored company id shows that the login has completed; the drawer is used only
            // after that.
            waitFor { Settings.getInstance().companySettings.companyID != -1L }
            android.os.Debug.startMethodTracing() // the settings page stops one (Robolectric throws when none runs)
            main.drawer.setSelection(92L, true)
            waitFor { main.findViewById<View>(R.id.rowAccount) != null }
            main.findViewById<View>(R.id.rowAccount).performClick()
            waitFor { main.findViewById<View>(R.id.rowPassword) != null }
            main.findViewById<View>(R.id.rowPassword).performClick()
            waitFor { main.findViewById<View>(R.id.etCurrentPassword) != null }
            // The helper fills all three fields and clicks only once the button is enabled, so the
            // click never lands on a disabled button.
            fun submit(current: String) {
                main.findViewById<EditText>(R.id.etCurrentPassword).setText(current)
                main.findViewById<EditText>(R.id.editText).setText("Anna-new-2026!")
                main.findViewById<EditText>(R.id.etPasswordRepeat).setText("Anna-new-2026!")
                waitFor { main.findViewById<View>(R.id.buttonChangePassword).isEnabled }
                main.findViewById<View>(R.id.buttonChangePassword).performClick()
            }
            fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)
            // Texts are collected only from dialogs that are still showing, so a dismissed
            // dialog's text cannot satisfy the check.
            fun told() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { visibleTexts(it.window!!.decorView) }
            submit("anna-wrong-2026")
            waitFor { text(R.string.dialog_account_password_incorrect) in told() }
            // The texts are captured before dismissal, because told() is empty once the dialogs
            // are gone.
            val toldWrong = told()
            // Dismissing every dialog keeps the old dialog out of the later checks.
            ShadowDialog.getShownDialogs().forEach { it.dismiss() }
            submit("anna-demo-2026")
            waitFor { ShadowToast.getTextOfLatestToast() == text(R.string.toast_account_password_change_success) }

            assertTrue(toldWrong.toString(), text(R.string.dialog_account_password_incorrect) in toldWrong)
            assertFalse(main.isFinishing)
            // A fresh checkRegisterAuth call asks the server directly, and the result is true only
            // when the server accepts that password.
            fun serverTakes(password: String) = runBlocking {
                ConnectionUtils.getConnection().registerConn.checkRegisterAuth(CheckAuthData("anna@example.org", password))
            }.data?.success == true
            // Both directions are checked: the new password works and the old one no longer does,
            // so a request that left the password unchanged fails here.
            assertTrue(serverTakes("Anna-new-2026!"))
            assertFalse(serverTakes("anna-demo-2026"))
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }
}

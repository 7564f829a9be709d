/*
 * Starts the app against a server from startStandInServer and checks the dialogs, toasts and
 * follow-up screens that the start and main screens produce: an update offer, server notices until
 * they are confirmed, the server time offset, and the log export offered after a crash. Tests that
 * set values in the shared settings restore them in finally, so later tests start from known
 * values. The private helpers shown and messages read the AlertDialogs that are currently showing
 * and their message texts, which the notice test polls and compares.
 */
package de.weldetia.zennolin.start

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonObject
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.followFrom
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.start.common.repos.AuthRepository
import de.weldetia.zennolin.start.login.LoginActivity
import de.weldetia.zennolin.testing.awaitAppStarted
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.settings.Settings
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import de.zennolin.messenger.log.export.LogFileModel

/** What the start and the main screen tell the user: a newer version, the server's notices, its time, the log export after a crash. */
@RunWith(RobolectricTestRunner::class)
class AppStartPromptsTest {

    @Test
    fun aNewerVersionOnTheServerIsOfferedUntilTheUserSaysLater() {
        val server = startStandInServer()
        val status = Settings.getInstance().appStatus
        try {
            // The phone has not asked yet (another test's start may have); the stand-in publishes a newer release than 6.11.1.
            status.latestVersionString = ""
            // The server keeps its published app data in a private accounts field; reflection
            // reads that field and calls its app method to raise the published version, so the
            // start's check finds a newer release.
            val accounts = StubServer::class.java.getDeclaredField("accounts").apply { isAccessible = true }.get(server)
            (accounts.javaClass.getDeclaredMethod("app").apply { isAccessible = true }.invoke(accounts) as JsonObject).addProperty("version", "6.12.0")
            val start = followFrom(StartActivity::class.java)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(dialog.isShowing)
            assertEquals(start.getString(R.string.update_available_msg), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

            // The check also stores the version it read from the server.
            assertEquals("6.12.0", status.latestVersionString)

            // The negative button is the "later" choice in this dialog; once the looper has run,
            // the dialog must be closed.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(!dialog.isShowing)
        } finally {
            server.stop()
            // Clearing both fields keeps the stored update state from reaching later tests.
            status.isUpdateAvailable = false
            status.latestVersionString = ""
        }
    }

    @Test
    fun theMainScreenShowsTheServersNoticesUntilTheyAreConfirmed() {
        AndroidKeyStoreProvider.install()
        // reset(true) clears any login left by earlier tests before the sign-in as the account
        // with id 101.
        Settings.getInstance().reset(true)
        val server = startStandInServer()
        try {
            signInAs("anna@example.org", "anna-demo-2026", 101)
            Robolectric.buildActivity(MainActivity::class.java).setup()
            val notice = "Maintenance on Sunday from 02:00 to 04:00 UTC."
            // The notices arrive after MainActivity's setup, so the test waits for the first one
            // before it compares the full list in order.
            waitFor { messages().contains(notice) }
            assertEquals(listOf(notice, "Version 6.11 brings login by e-mail confirmation."), messages())

            // Confirming every shown dialog and then idling lets the dismissals and the stored
            // notice ids settle before the checks.
            shown().forEach { it.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            shadowOf(Looper.getMainLooper()).idle()
            // Confirmed notices are kept, and the check shows none of them again.
            assertEquals(emptyList<String>(), messages())
            assertEquals(setOf(1L, 2L), Settings.getInstance().appStatus.shownServerNotices.toSet())
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }

    @Test
    fun theServerTimeIsKeptAsTheOffsetToThePhonesClock() {
        awaitAppStarted()
        val server = startStandInServer()
        try {
            // first with !isLoading skips the loading states and takes the first final result,
            // success or error.
            val time = runBlocking { AuthRepository.getServerTime().first { !it.isLoading } }

            assertTrue(time.toString(), time.isSuccess)
            // The server runs on the same machine, so both the reported server time and the stored
            // offset must differ from the phone's clock by less than 60 seconds, a bound that
            // leaves room for request delay.
            assertTrue(time.toString(), Math.abs(time.data!!.time - System.currentTimeMillis()) < 60_000)
            assertTrue(Math.abs(AuthRepository.serverTimeOffset) < 60_000)
        } finally {
            server.stop()
        }
    }

    @Test
    fun afterACrashTheStartOffersTheLogExportAndThenGoesOn() {
        awaitAppStarted()
        // A phone that keeps no login of an earlier test.
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = startStandInServer()
        val status = Settings.getInstance().appStatus
        try {
            // As the app's crash handler leaves it before the restart.
            status.appCrashed = true
            val start = followFrom(StartActivity::class.java)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(start.getString(R.string.logs_export_title), dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())

            // The positive button exports the general log; waiting for appCrashed to turn false
            // marks the end of the export before the toast is read.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitFor { !status.appCrashed }
            assertEquals(start.getString(R.string.export_log_local_success, start.getString(LogFileModel.LogFileType.GENERAL.typeNameRes)),
                ShadowToast.getTextOfLatestToast())
            val application = shadowOf(RuntimeEnvironment.getApplication())
            var next: android.content.Intent? = null
            // nextStartedActivity hands out one started intent per call, so the loop keeps the
            // first one that is not null; with the settings reset and no login, the start goes on
            // to LoginActivity.
            waitFor { application.nextStartedActivity?.also { next = it } != null }
            assertEquals(LoginActivity::class.java.name, next!!.component!!.className)
        } finally {
            server.stop()
            status.appCrashed = false
        }
    }

    @Test
    fun afterACrashCancellingTheLogExportGoesOnOnce() {
        awaitAppStarted()
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = startStandInServer()
        val status = Settings.getInstance().appStatus
        try {
            status.appCrashed = true
            // After the start, the neutral button of the crash dialog cancels the export.
            followFrom(StartActivity::class.java)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
            val application = shadowOf(RuntimeEnvironment.getApplication())
            val started = mutableListOf<String>()
            waitFor { application.nextStartedActivity?.also { started += it.component!!.className } != null }
            // After the first intent, three more seconds let any late duplicate start be recorded;
            // generateSequence then takes every remaining intent until it gets null.
            idle(3000)
            generateSequence { application.nextStartedActivity }.forEach { started += it.component!!.className }
            // The start goes on once: one login screen, not one per notice of the dialog's end.
            assertEquals(listOf(LoginActivity::class.java.name), started)
        } finally {
            server.stop()
            status.appCrashed = false
        }
    }

    private fun shown(): List<AlertDialog> = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().filter { it.isShowing }

    private fun messages(): List<String> = shown().mapNotNull { it.findViewById<TextView>(android.R.id.message)?.text?.toString() }
}

/*
 * Opens the status screen from the main screen's settings page, taps the status row's edit button
 * and then the edit FAB, and types a status into the text input dialog. The test waits on what the
 * screen displays, then checks that Settings holds the same status name, so the display and the
 * stored user information must agree.
 */
package de.weldetia.zennolin.contacts.details

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import de.weldetia.konapp.R
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.zennolin.messenger.activities.TopBarActivity
import de.zennolin.messenger.core.ui.components.SCTextInputDialog
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Anna opens her status screen from settings (the profile header's status row) and types a new status: the server keeps it and the screen shows it as her current one. */
@RunWith(RobolectricTestRunner::class)
class StatusScreenTest {

    @Test
    fun theTypedStatusIsShownOnceTheServerTookIt() = withAnnaOnStandInServer {
        // settings → the profile header → the status row's edit button
        android.os.Debug.startMethodTracing() // the settings page stops one (Robolectric throws when none runs)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting drawer item 92 and idling the main looper must leave container_header on
        // screen to be clicked.
        main.drawer.setSelection(92L, true)
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.container_header).performClick()
        // The header's click only records the started activity, so the status screen is built here
        // from that intent, cast to TopBarActivity.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(Class.forName(opened.component!!.className).asSubclass(TopBarActivity::class.java), opened).setup().get()
        waitFor { screen.findViewById<View>(R.id.rowStatus)?.isShown == true }
        // btnTrailingIcon is looked up only inside rowStatus, so that row's own button is the one
        // clicked.
        screen.findViewById<View>(R.id.rowStatus).findViewById<View>(R.id.btnTrailingIcon).performClick()
        // fabEdit is polled for, as it may not exist yet right after the click.
        waitFor { screen.findViewById<View>(R.id.fabEdit) != null }
        screen.findViewById<View>(R.id.fabEdit).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The input dialog sits in a child fragment manager of one of the screen's fragments, so
        // the search goes one level down. single() requires exactly one dialog.
        val dialog = screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<SCTextInputDialog>().single()
        dialog.editText.setText("In a meeting")
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waiting on the displayed text gives the server's reply time to arrive before the
        // assertions run.
        waitFor { "In a meeting" in visibleTexts(screen.findViewById(R.id.tvActualState)) }

        assertEquals("In a meeting", Settings.getInstance().userInformation.getUserStatusName())
        assertTrue("In a meeting" in visibleTexts(screen.findViewById(R.id.tvActualState)))
    }
}

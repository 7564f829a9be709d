package de.weldetia.zennolin.calendar

import android.view.View
import android.widget.EditText
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.calendar.ui.fragments.month.CalendarMonthFragment
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.shownFragments
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.settings.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The calendar's create button, which company 1's roles show anna after her login on the login
 * screens: it opens the event editor (CalendarJobsTest creates an event there).
 */
@RunWith(RobolectricTestRunner::class)
class CalendarCreateButtonTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        server = startStandInServer()
    }

    @After
    fun stopServer() {
        server.stop()
        Settings.getInstance().reset(true)
    }

    @Test
    fun theCalendarsButtonOpensTheEventEditor() {
        val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026") as MainActivity
        main.drawer.setSelection(90L, true)
        waitFor { shownFragments(main).any { it is CalendarMonthFragment && it.view != null } }
        val fab = checkNotNull(main.fab)
        waitFor { fab.isShown }
        assertTrue(fab.isShown)
        fab.performClick()

        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(FullscreenTopbarDialog::class.java.name, request.intent.component?.className)
        val editor = Robolectric.buildActivity(FullscreenTopbarDialog::class.java, request.intent).create().start().postCreate(null).resume().get()
        waitFor { editor.findViewById<EditText>(R.id.nameInput) != null }
        assertTrue(editor.findViewById<View>(R.id.nameInput) != null)
    }
}

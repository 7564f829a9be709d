package de.weldetia.zennolin.calendar

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import android.widget.EditText
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.calendar.ui.fragments.month.CalendarMonthFragment
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.repository_room.service.EventService
import de.weldetia.zennolin.testing.firstIn
import de.weldetia.zennolin.testing.idle
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.shownFragments
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin_api.model.enums.RespondStatus
import de.weldetia.zennolin_api.params.events.EventsListData
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/**
 * The calendar's create button, which company 1's roles show anna after her login on the login
 * screens: it opens the event editor, where she saves without a title first, then names the event,
 * invites ben in the editor's picker and saves it.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarCreateButtonTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        // Installs the keystore provider first, before the settings reset and the server start.
        AndroidKeyStoreProvider.install()
        // Settings are reset before the server starts and again after it stops, so each test
        // begins and ends with reset settings.
        Settings.getInstance().reset(true)
        server = startStandInServer()
    }

    @After
    fun stopServer() {
        server.stop()
        Settings.getInstance().reset(true)
    }

    /**
     * Clicks the positive button of the most recent dialog. It throws if that dialog is not an
     * AlertDialog.
     */
    private fun answerYes() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun theCalendarsButtonOpensTheEditorWhereAnnaCreatesAnEventInvitingBenAfterOneWithoutATitle() {
        val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026") as MainActivity
        // Selects drawer item 90 with its listener fired, then waits until a CalendarMonthFragment
        // with a view is shown.
        main.drawer.setSelection(90L, true)
        waitFor { shownFragments(main).any { it is CalendarMonthFragment && it.view != null } }
        val fab = checkNotNull(main.fab)
        waitFor { fab.isShown }
        assertTrue(fab.isShown)
        fab.performClick()

        // The button's click only records a started-for-result intent. The test checks that it
        // targets FullscreenTopbarDialog, then runs that activity through create, start,
        // postCreate and resume.
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(FullscreenTopbarDialog::class.java.name, request.intent.component?.className)
        val editor = Robolectric.buildActivity(FullscreenTopbarDialog::class.java, request.intent).create().start().postCreate(null).resume().get()
        waitFor { editor.findViewById<EditText>(R.id.nameInput) != null }
        // This first save has an empty name. It asks for confirmation, and the yes answer leads to
        // the onCreateEventNoName message, which is then dismissed.
        editor.findViewById<View>(R.id.createButton).performClick()
        idle(200)
        answerYes()
        idle(200)
        assertEquals(editor.getString(R.string.onCreateEventNoName), shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).message.toString())
        answerYes()

        editor.findViewById<EditText>(R.id.nameInput).setText("Planning day")
        editor.findViewById<View>(R.id.inviteLayout).performClick()
        val pick = shadowOf(editor).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(FullscreenTopbarDialog::class.java, pick.intent).setup().get()
        waitFor { firstIn<TextView>(picker.window.decorView) { it.text.toString() == "Ben Kraus" } != null }
        // Climbs from the invitee's name text through its parents to the first view with a click
        // listener, which is the row that selects the invitee.
        generateSequence(firstIn<TextView>(picker.window.decorView) { it.text.toString() == "Ben Kraus" } as View) { it.parent as? View }
            .first { it.hasOnClickListeners() }.performClick()
        idle(500)
        // The picker's floating button confirms the choice. Its result code and intent are then
        // handed to the editor by hand, because Robolectric does not deliver them itself.
        firstIn<FloatingActionButton>(picker.window.decorView)!!.performClick()
        idle(1000)
        shadowOf(editor).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle(1000)
        editor.findViewById<View>(R.id.createButton).performClick()
        idle(200)
        answerYes()
        // When a demo event lies in this hour (calendar.json), the editor first asks about the conflict; anna saves anyway.
        idle(200)
        // Either the editor finishes or a conflict dialog is showing, and that dialog is answered
        // only when it shows.
        waitFor { editor.isFinishing || ShadowDialog.getLatestDialog().isShowing }
        if (ShadowDialog.getLatestDialog().isShowing) answerYes()
        idle(2000)
        // The editor's result goes back to the main activity, which handles the saved event.
        shadowOf(main).receiveResult(request.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        idle(3000)

        signInAs("ben@example.org", "ben-demo-2026", 102)
        val now = System.currentTimeMillis()
        // Lists from one day back (86,400,000 ms) to two days ahead, so the event created a moment
        // ago falls inside the window.
        val listed = runBlocking { EventService.listEvents(EventsListData(Date(now - 86_400_000), Date(now + 86_400_000 * 2))) }
        val event = listed.data!!.single { it.name == "Planning day" }
        // The invitee has not answered yet, so user 102's invitation must be OPEN.
        assertEquals(RespondStatus.OPEN, event.findUserInvitation(102)!!.respondStatus)
    }
}

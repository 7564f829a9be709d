package de.weldetia.zennolin.calendar

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.calendar.viewmodel.CalendarViewModel
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.followFrom
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.calendar.ui.fragments.CalendarDayFragment
import de.weldetia.zennolin.calendar.ui.fragments.create.CreateEventFragment
import de.weldetia.zennolin.calendar.ui.fragments.details.EventDetailsFragment
import de.weldetia.zennolin.calendar.ui.fragments.month.CalendarMonthFragment
import de.weldetia.zennolin.calendar.ui.fragments.year.CalendarYearFragment
import de.weldetia.zennolin.databinding.FragmentCreateEventBinding
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface
import de.weldetia.zennolin.repository_room.service.EventService
import de.weldetia.zennolin.start.StartActivity
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin_api.model.enums.RespondStatus
import de.weldetia.zennolin_api.params.events.EventsDetailsData
import de.weldetia.zennolin_api.params.events.EventsListData
import kotlinx.coroutines.runBlocking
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
import java.util.Calendar
import java.util.Date

/** The calendar's jobs against the stand-in server: browsing, creating an event, its details and the invitee's answer. */
@RunWith(RobolectricTestRunner::class)
class CalendarJobsTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = startStandInServer()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private fun idle(millis: Int) = repeat(millis / 50) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    private fun mainScreenOf(email: String, password: String, id: Long): FragmentActivity {
        signInAs(email, password, id)
        return followFrom(StartActivity::class.java) as FragmentActivity
    }

    /** The texts shown on the screen once the month, then the year, then the day is picked. */
    @Test
    fun annaBrowsesTheMonthTheYearAndTheDay() {
        val main = mainScreenOf("anna@example.org", "anna-demo-2026", 101)
        (main as FragmentActivityInterface).showFragment(CalendarMonthFragment(), false)
        idle(3000)
        ViewModelProvider(main).get(CalendarViewModel::class.java).setDateTime(10)
        idle(3000)
        val month = visibleTexts(main.window.decorView)
        main.showFragment(CalendarYearFragment(), false)
        idle(3000)
        val year = visibleTexts(main.window.decorView)
        main.showFragment(CalendarDayFragment(), false)
        idle(3000)
        val day = visibleTexts(main.window.decorView)
        assertTrue(month.toString(), month.contains("Team meeting"))
        assertTrue(year.toString(), year.contains(Calendar.getInstance().get(Calendar.YEAR).toString()))
        assertTrue(day.toString(), day.contains("Team meeting"))
    }

    @Test
    fun annaCreatesAnEventInvitingBenAfterOneWithoutATitle() {
        val main = mainScreenOf("anna@example.org", "anna-demo-2026", 101)
        val month = CalendarMonthFragment()
        (main as FragmentActivityInterface).showFragment(month, false)
        idle(1000)
        month.configureFab(null)
        val request = shadowOf(main).nextStartedActivityForResult
        val dialog = Robolectric.buildActivity(FullscreenTopbarDialog::class.java, request.intent).create().start().postCreate(null).resume().get()
        idle(1000)
        val binding = DataBindingUtil.findBinding<FragmentCreateEventBinding>(dialog.findViewById(R.id.nameInput))!!
        binding.eventsHandler!!.saveListener.onClick(null)
        idle(200)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(200)
        val noName = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(dialog.getString(R.string.onCreateEventNoName), shadowOf(noName).message.toString())
        noName.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        dialog.findViewById<EditText>(R.id.nameInput).setText("Planning day")
        binding.viewModel!!.invitedUserIDs = mutableSetOf(102L)
        binding.eventsHandler!!.saveListener.onClick(null)
        idle(200)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(2000)
        shadowOf(main).receiveResult(request.intent, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        idle(3000)

        signInAs("ben@example.org", "ben-demo-2026", 102)
        val now = System.currentTimeMillis()
        val listed = runBlocking { EventService.listEvents(EventsListData(Date(now - 86_400_000), Date(now + 86_400_000 * 2))) }
        val event = listed.data!!.single { it.name == "Planning day" }
        assertEquals(RespondStatus.OPEN, event.findUserInvitation(102)!!.respondStatus)
    }

    @Test
    fun benOpensAnnasEventAndAcceptsIt() {
        val main = mainScreenOf("ben@example.org", "ben-demo-2026", 102)
        val intent = EventDetailsFragment.buildArguments(3004).createIntent(main, null, null)
        val dialog = Robolectric.buildActivity(FullscreenTopbarDialog::class.java, intent).create().start().postCreate(null).resume().get()
        idle(3000)
        val fragment = dialog.supportFragmentManager.fragments.filterIsInstance<EventDetailsFragment>().single()
        fragment.eventDetailsHandler.participateListener.onClick(null)
        idle(200)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(2000)
        val event = runBlocking { EventService.getEventDetails(EventsDetailsData(longArrayOf(3004))) }
        assertEquals(RespondStatus.ACCEPTED, event.data!!.single().findUserInvitation(102)!!.respondStatus)
    }
}

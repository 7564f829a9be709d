package de.weldetia.zennolin.calendar

import android.app.AlertDialog
import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import de.weldetia.zennolin.testing.firstIn
import de.zennolin.messenger.settings.Settings
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import de.weldetia.calendar.ui.month.view.MonthView
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.calendar.ui.fragments.month.CalendarMonthTopViewFragment
import de.weldetia.zennolin.testing.waitFor
import android.content.DialogInterface
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.calendar.viewmodel.CalendarViewModel
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import de.weldetia.keystore.AndroidKeyStoreProvider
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
import de.weldetia.zennolin.databinding.RowEventsFilterBinding
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.interfaces.activity.FragmentActivityInterface
import de.weldetia.zennolin.repository_room.service.EventService
import de.weldetia.zennolin.start.StartActivity
import de.weldetia.zennolin.testing.logInOnTheLoginScreen
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.time_storage.TimeStorageRepository
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin_api.model.enums.EventType
import de.weldetia.zennolin_api.model.enums.RespondStatus
import de.weldetia.zennolin_api.params.events.EventsCreateData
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
        // The keystore provider is installed before settings are reset and the server starts.
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        server = startStandInServer()
    }

    @After
    fun stopServer() {
        // Only the server is stopped here; the settings are reset by the next test's startServer.
        server.stop()
    }

    /**
     * Runs millis / 50 rounds of idling the main looper and sleeping 50 ms. idle(3000) is 60
     * rounds, idle(120) is 2 rounds (100 ms), and anything under 50 does nothing.
     */
    private fun idle(millis: Int) = repeat(millis / 50) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(50)
    }

    /**
     * Signs in, then follows StartActivity to the screen it leads to and returns that screen as a
     * FragmentActivity.
     */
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
        // The CalendarViewModel is scoped to the activity, so setting day 10 here moves the shown
        // month page to that day.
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
        // The year view is only checked for the current year's number.
        assertTrue(year.toString(), year.contains(Calendar.getInstance().get(Calendar.YEAR).toString()))
        assertTrue(day.toString(), day.contains("Team meeting"))
    }

    @Test
    fun annaCreatesAnEventInvitingBenAfterOneWithoutATitle() {
        val main = mainScreenOf("anna@example.org", "anna-demo-2026", 101)
        val month = CalendarMonthFragment()
        (main as FragmentActivityInterface).showFragment(month, false)
        idle(1000)
        // configureFab is called directly rather than through a tap. The next line expects it to
        // have started the editor for result.
        month.configureFab(null)
        val request = shadowOf(main).nextStartedActivityForResult
        val dialog = Robolectric.buildActivity(FullscreenTopbarDialog::class.java, request.intent).create().start().postCreate(null).resume().get()
        idle(1000)
        // The editor's binding is found from its name input. Save is then run through the
        // handler's saveListener with a null view, with no button click.
        val binding = DataBindingUtil.findBinding<FragmentCreateEventBinding>(dialog.findViewById(R.id.nameInput))!!
        binding.eventsHandler!!.saveListener.onClick(null)
        idle(200)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(200)
        val noName = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(dialog.getString(R.string.onCreateEventNoName), shadowOf(noName).message.toString())
        noName.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        dialog.findViewById<EditText>(R.id.nameInput).setText("Planning day")
        // The invitee is set on the view model directly, skipping the picker.
        binding.viewModel!!.invitedUserIDs = mutableSetOf(102L)
        binding.eventsHandler!!.saveListener.onClick(null)
        idle(200)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // When a demo event lies in this hour (calendar.json), the editor first asks about the conflict; anna saves anyway.
        idle(200)
        waitFor { dialog.isFinishing || ShadowDialog.getLatestDialog().isShowing }
        (ShadowDialog.getLatestDialog() as AlertDialog).takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        idle(2000)
        shadowOf(main).receiveResult(request.intent, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        idle(3000)

        signInAs("ben@example.org", "ben-demo-2026", 102)
        val now = System.currentTimeMillis()
        val listed = runBlocking { EventService.listEvents(EventsListData(Date(now - 86_400_000), Date(now + 86_400_000 * 2))) }
        val event = listed.data!!.single { it.name == "Planning day" }
        assertEquals(RespondStatus.OPEN, event.findUserInvitation(102)!!.respondStatus)
    }

    /** Anna saves an event that the server never gets, as it went down meanwhile: the calendar tells her so, and not that it was created. */
    @Test
    fun annasEventThatTheServerNeverGotIsNotReportedAsCreated() {
        // The server is stopped only after the save is confirmed and before the result goes back
        // to the month page. The calendar must then show server_message_unknown_error as its
        // latest toast.
        val main = mainScreenOf("anna@example.org", "anna-demo-2026", 101)
        val month = CalendarMonthFragment()
        (main as FragmentActivityInterface).showFragment(month, false)
        idle(1000)
        month.configureFab(null)
        val (request, editor) = dialogOf(main)
        idle(1000)
        editor.get().findViewById<EditText>(R.id.nameInput).setText("Planning day")
        editor.get().findViewById<View>(R.id.createButton).performClick()
        idle(200)
        answerYes()
        idle(200)
        waitFor { editor.get().isFinishing || ShadowDialog.getLatestDialog().isShowing }
        if (ShadowDialog.getLatestDialog().isShowing) answerYes()
        server.stop()
        resultOf(main, request, editor.get())
        assertEquals(main.getString(R.string.server_message_unknown_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun benOpensAnnasEventAndAcceptsIt() {
        val main = mainScreenOf("ben@example.org", "ben-demo-2026", 102)
        // Builds the intent for event 3004's details. The resulting dialog is made visible, so the
        // isShown check on btPositive can pass.
        val intent = EventDetailsFragment.buildArguments(3004).createIntent(main, null, null)
        val dialog = Robolectric.buildActivity(FullscreenTopbarDialog::class.java, intent).create().start().postCreate(null).resume().visible().get()
        idle(3000)
        assertTrue(dialog.findViewById<View>(R.id.btPositive).isShown)
        dialog.findViewById<View>(R.id.btPositive).performClick()
        idle(200)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(2000)
        // The event is fetched again from the server after accepting, so the ACCEPTED status
        // checked is the server's, not the screen's.
        val event = runBlocking { EventService.getEventDetails(EventsDetailsData(longArrayOf(3004))) }
        assertEquals(RespondStatus.ACCEPTED, event.data!!.single().findUserInvitation(102)!!.respondStatus)
    }

    /** Taps the day [day] of [page]'s month of today where its number is drawn (past the week numbers' column), and draws it again, as the phone does after a tap. */
    private fun tapDay(page: CalendarMonthFragment, day: String) {
        // Looks up the laid-out page of the current month among the month page's children each
        // time it is called, because pager pages appear later. It yields null until one with a
        // nonzero width exists.
        val thisMonth = { page.childFragmentManager.fragments.filterIsInstance<CalendarMonthTopViewFragment>()
            .firstOrNull { it.month == Calendar.getInstance().get(Calendar.MONTH) && (it.view?.width ?: 0) > 0 }?.view as? MonthView }
        waitFor { thisMonth() != null }
        val month = thisMonth()!!
        val drawn = mutableListOf<Triple<String, Float, Float>>()
        // Draws the month into a throwaway bitmap canvas whose drawText override records each text
        // with its x and y instead of drawing it. Only that overload is captured.
        val frame = { month.draw(object : Canvas(Bitmap.createBitmap(month.width, month.height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, start: Int, end: Int, x: Float, y: Float, paint: Paint) { drawn += Triple(text, x, y) }
        }) }
        frame()
        // Week numbers sit at the far left. Any text right of the leftmost x plus a sixteenth of
        // the width counts as a day: for a width of 1080, that is 67.5 px past the leftmost text.
        val weekColumn = drawn.minOf { it.second } + month.width / 16f
        // Takes the first drawing of the day's number right of that column, and throws if there is
        // none.
        val (_, x, y) = drawn.first { it.first == day && it.second > weekColumn }
        // Sends a down and an up event at one pixel right of and above the text's drawn x and y,
        // since y is the text's baseline.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) month.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + 1, y - 1, 0))
        frame()
    }

    /** The full-screen dialog that [caller] started, set up as the phone would. */
    private fun dialogOf(caller: Activity): Pair<ShadowActivity.IntentForResult, ActivityController<FullscreenTopbarDialog>> {
        // setup() takes the dialog through create, start, postCreate, resume and visible.
        val request = shadowOf(caller).nextStartedActivityForResult
        return request to Robolectric.buildActivity(FullscreenTopbarDialog::class.java, request.intent).setup()
    }

    /** [dialog]'s result, handed back to [caller] once it closed. */
    private fun resultOf(caller: Activity, request: ShadowActivity.IntentForResult, dialog: Activity) {
        // Waits 1 s for the dialog to settle, hands its result code and intent to the caller, then
        // waits 2 s for the caller to react.
        idle(1000)
        shadowOf(caller).receiveResult(request.intent, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        idle(2000)
    }

    private fun answerYes() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** Anna's edit of her event from its details: [name] typed, saved and confirmed. */
    private fun editFromDetails(details: Activity, name: String?) {
        // The edit menu item of the details screen starts the edit dialog for result.
        shadowOf(details).clickMenuItem(R.id.item_edit)
        val (request, edit) = dialogOf(details)
        idle(2000)
        // Without a name, the edit dialog's cancel_button is clicked instead. Confirming that
        // removes the event, as the test's delete toast and null name show.
        if (name != null) {
            edit.get().findViewById<EditText>(R.id.nameInput).setText(name)
            edit.get().findViewById<View>(R.id.createButton).performClick()
        } else edit.get().findViewById<View>(R.id.cancel_button).performClick()
        idle(200)
        answerYes()
        resultOf(details, request, edit.get())
    }

    @Test
    fun annaFiltersTheMonthTapsADayAndOneOfItsEventsEditsAndDeletesIt() {
        val main = mainScreenOf("anna@example.org", "anna-demo-2026", 101) as MainActivity
        main.drawer.setSelection(90L, true)
        idle(1000)
        // Ticks the private box twice, once per round. The first round must leave showPrivate
        // false and the second true again; each round closes the filter with back, tears it down,
        // then hands its result back.
        for (shown in listOf(false, true)) {
            shadowOf(main).clickMenuItem(R.id.cal_filter)
            val (request, filter) = dialogOf(main)
            idle(2000)
            firstIn<CheckBox>(filter.get().window.decorView) { it.text == main.getString(R.string.private_string) }!!.performClick()
            assertEquals(shown, Settings.getInstance().calendarFilterSettings.showPrivate)
            filter.get().onBackPressed()
            filter.pause().stop().destroy()
            resultOf(main, request, filter.get())
        }

        val page = main.supportFragmentManager.findFragmentById(R.id.container) as CalendarMonthFragment
        tapDay(page, "10")
        // The tapped day's events appear in recyclerViewEvents, which is awaited before the row is
        // looked up.
        waitFor { "Team meeting" in visibleTexts(page.binding.recyclerViewEvents) }
        val title = firstIn<TextView>(page.binding.recyclerViewEvents) { it.text == "Team meeting" }!!
        // Climbs from the title to the view whose parent is the recycler view, which is the row,
        // and clicks it to open the details.
        generateSequence(title as View) { it.parent as? View }.first { it.parent == page.binding.recyclerViewEvents }.performClick()
        val (detailsRequest, details) = dialogOf(main)
        idle(3000)
        assertTrue(visibleTexts(details.get().window.decorView).containsAll(listOf("Team meeting", "Room 2")))

        // Reads event 3001's name from the server each time it is called, and is null once the
        // event no longer exists.
        val stored = { runBlocking { EventService.getEventDetails(EventsDetailsData(longArrayOf(3001))) }.data?.singleOrNull()?.name }
        // An empty name is refused with calendar_edit_error, and the stored name stays unchanged.
        editFromDetails(details.get(), "")
        assertEquals(main.getString(R.string.calendar_edit_error), ShadowToast.getTextOfLatestToast())
        assertEquals("Team meeting", stored())
        editFromDetails(details.get(), "Team meeting, moved")
        assertEquals("Team meeting, moved", stored())
        editFromDetails(details.get(), null)
        resultOf(main, detailsRequest, details.get())
        assertEquals(main.getString(R.string.calendar_delete_success), ShadowToast.getTextOfLatestToast())
        assertEquals(null, stored())
    }

    /** Private, then Example Works, unticked on the filter page: Dentist (the 21st) and Team meeting (the 10th) leave their days and the page reopens so; ticked again, both come back. */
    @Test
    fun annaHidesPrivateThenCompanyEventsByTheFilterAndShowsThemAgain() {
        val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026") as MainActivity
        main.drawer.setSelection(90L, true)
        idle(1000)
        val page = main.supportFragmentManager.findFragmentById(R.id.container) as CalendarMonthFragment
        // Taps the day if one is given, waits until the event's presence matches shown, then
        // asserts it with the event as the message.
        fun shows(day: String?, event: String, shown: Boolean) {
            day?.let { tapDay(page, it) }
            waitFor { (event in visibleTexts(page.binding.recyclerViewEvents)) == shown }
            assertEquals(event, shown, event in visibleTexts(page.binding.recyclerViewEvents))
        }
        // Opens the filter page, asserts that each named box is currently in the ticked state, and
        // clicks it. With ticked = false, the same visit ticks boxes back on.
        fun flip(vararg boxes: String, ticked: Boolean = true) {
            shadowOf(main).clickMenuItem(R.id.cal_filter)
            val (request, filter) = dialogOf(main)
            val box = { name: String -> firstIn<CheckBox>(filter.get().window.decorView) { it.text == name } }
            waitFor { boxes.all { box(it) != null } }
            boxes.forEach { assertEquals(it, ticked, box(it)!!.isChecked); box(it)!!.performClick() }
            filter.get().onBackPressed()
            filter.pause().stop().destroy()
            resultOf(main, request, filter.get())
        }
        val private = main.getString(R.string.private_string)
        shows("21", "Dentist", true)
        flip(private)
        shows(null, "Dentist", false)
        shows("10", "Team meeting", true)
        flip("Example Works")
        shows(null, "Team meeting", false)
        // Both boxes are ticked again in a single visit, and both events come back.
        flip(private, "Example Works", ticked = false)
        shows(null, "Team meeting", true)
        shows("21", "Dentist", true)
    }

    /** Lunch Club's and Design Team's events on the 12th: with Lunch Club unticked on the filter page, the Design Team's event stays on its day. */
    @Test
    fun annaHidesOneChannelAndTheOtherChannelsEventStays() {
        val main = logInOnTheLoginScreen("anna@example.org", "anna-demo-2026") as MainActivity
        // The 12th of the current month at 10 o'clock; minutes and seconds stay as they are now.
        val start = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 12); set(Calendar.HOUR_OF_DAY, 10) }.time
        for ((channel, name) in listOf(204L to "Lunch talk", 205L to "Design review")) runBlocking {
            // Creates one-hour CHANNEL events, each inviting one channel, 204 or 205.
            EventService.createEvent(EventsCreateData(name, EventType.CHANNEL, 1, start, Date(start.time + 3_600_000)).setInviteChannelIds(longArrayOf(channel)))
        }
        TimeStorageRepository.deleteType(TimeStorageType.EVENTS_FILTER) // the filter page asks the server again, as half an hour after an earlier test's visit
        main.drawer.setSelection(90L, true)
        idle(1000)
        shadowOf(main).clickMenuItem(R.id.cal_filter)
        val (request, filter) = dialogOf(main)
        // Finds channel 204's checkbox through its row binding's model channelID, not through its
        // label.
        val lunchClub = { firstIn<CheckBox>(filter.get().window.decorView) { (DataBindingUtil.findBinding<androidx.databinding.ViewDataBinding>(it) as? RowEventsFilterBinding)?.checkboxModel?.channelID == 204L } }
        waitFor { lunchClub() != null }
        lunchClub()!!.performClick()
        filter.get().onBackPressed()
        filter.pause().stop().destroy()
        resultOf(main, request, filter.get())
        val page = main.supportFragmentManager.findFragmentById(R.id.container) as CalendarMonthFragment
        tapDay(page, "12")
        waitFor { "Design review" in visibleTexts(page.binding.recyclerViewEvents) }
        // The filter keeps the list's order, so only the Design review event may remain shown.
        assertEquals(listOf("Design review"), listOf("Lunch talk", "Design review").filter { it in visibleTexts(page.binding.recyclerViewEvents) })
    }

    /** Opening the 31st of a month from the year view while a shorter month is shown. */
    @Test
    fun theThirtyFirstOpensFromAShorterMonth() {
        val calendar = CalendarViewModel()
        // The shown month is 10 February 2027, a month with fewer than 31 days.
        calendar.setCalendar(Calendar.getInstance().apply { set(2027, Calendar.FEBRUARY, 10) })
        calendar.setDateTime(31, Calendar.JANUARY, 2027, 9, 30)
        val shown = calendar.calendar
        // Year, month and day must be exactly 2027, January, 31. If day 31 were set while February
        // was still the month, a lenient Calendar would move the date into March.
        assertEquals(listOf(2027, Calendar.JANUARY, 31), listOf(shown[Calendar.YEAR], shown[Calendar.MONTH], shown[Calendar.DAY_OF_MONTH]))
    }
}

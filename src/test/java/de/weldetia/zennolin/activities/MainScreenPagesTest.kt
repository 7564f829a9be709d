/*
 * Robolectric tests that sign in, open the main screen from StartActivity, and check what the
 * drawer's pages actually render. NATIVE graphics mode gives views real sizes and real drawing,
 * which drawnDays relies on. The server is started before each test and stopped after it.
 * drawnDays draws a MonthView onto a recording Canvas and pairs each drawn text with the circles
 * drawn just before it, which shows which day numbers carry an event marker.
 */
package de.weldetia.zennolin.activities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import de.weldetia.calendar.ui.month.view.MonthView
import de.weldetia.stubserver.StubServer
import de.weldetia.zennolin.StartApp.Companion.followFrom
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.calendar.ui.fragments.month.CalendarMonthFragment
import de.weldetia.zennolin.calendar.ui.fragments.month.CalendarMonthTopViewFragment
import de.weldetia.zennolin.start.StartActivity
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.testing.waitFor
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.util.Calendar

/** The pages that the main screen's drawer opens show their content: the month's grid and the notifications. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenPagesTest {

    private lateinit var server: StubServer

    @Before
    fun startServer() {
        server = startStandInServer()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private fun annasMainScreen(): MainActivity {
        signInAs("anna@example.org", "anna-demo-2026", 101)
        // The cast requires that followFrom ends on a MainActivity once the user has signed in.
        return followFrom(StartActivity::class.java) as MainActivity
    }

    /** The day numbers that [month] draws in a visible colour, and those of them under an event's visible marker. */
    private fun drawnDays(month: MonthView): Pair<Set<String>, Set<String>> {
        val days = mutableSetOf<String>()
        val marked = mutableSetOf<String>()
        val circles = mutableListOf<Float>()
        val drawn = mutableListOf<Pair<String, List<Float>>>()
        // The bitmap uses the view's measured size, so the view must already be laid out. The page
        // lookup therefore requires a width above zero.
        month.draw(object : Canvas(Bitmap.createBitmap(month.width, month.height, Bitmap.Config.ARGB_8888)) {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                // Only visible circles are kept: a paint with an alpha of 0 draws nothing.
                if (paint.alpha > 0) circles += radius
            }

            override fun drawText(text: String, start: Int, end: Int, x: Float, y: Float, paint: Paint) {
                // Only this drawText overload, with start and end, is recorded. Each text takes
                // the circles collected since the previous text, and the list is then cleared.
                if (paint.alpha > 0) drawn += text to circles.toList()
                circles.clear()
            }
        })
        // The marker is the smallest circle; the selected day's circle is larger.
        val marker = drawn.flatMap { it.second }.minOrNull()
        drawn.forEach { (text, before) ->
            days += text
            // For example, if the circles before "10" had radii 20 and 4, and 4 is the smallest
            // radius anywhere, then "10" is marked. A day with only the 20 circle is not. With no
            // circles at all, nothing is marked.
            if (marker != null && marker in before) marked += text
        }
        return days to marked
    }

    @Test
    fun theCalendarsMonthShowsItsDaysAndMarksTheDayOfAnEvent() {
        val main = annasMainScreen()
        // 90L selects the calendar, which shows a CalendarMonthFragment.
        main.drawer.setSelection(90L, true)
        val now = Calendar.getInstance()
        // This looks for the month page, a child of the month fragment, whose month and year are
        // the current ones and which has already been laid out. It returns null until such a page
        // exists.
        val page = {
            main.supportFragmentManager.fragments.filterIsInstance<CalendarMonthFragment>().firstOrNull()?.childFragmentManager?.fragments
                ?.filterIsInstance<CalendarMonthTopViewFragment>()
                ?.firstOrNull { it.month == now.get(Calendar.MONTH) && it.year == now.get(Calendar.YEAR) && (it.view?.width ?: 0) > 0 }
        }
        // The test waits until the marker is drawn, not just until the page exists, because the
        // events reach the view later.
        waitFor { page()?.let { drawnDays(it.requireView() as MonthView).second.contains("10") } == true }
        val (days, marked) = drawnDays(page()!!.requireView() as MonthView)
        // Only days 1 to 28 are required, since every month has them.
        assertTrue(days.toString(), days.containsAll((1..28).map { it.toString() }))
        // Anna's "Team meeting" of the stand-in's calendar.json lies on the 10th of this month.
        assertTrue(marked.toString(), "10" in marked)
    }

    @Test
    fun theNotificationsListBensEventInvitation() {
        val main = annasMainScreen()
        // The drawer identifiers are the DrawerIdentifier ordinals plus one.
        main.drawer.setSelection(MainActivity.DrawerIdentifier.NOTIFICATIONS.ordinal + 1L, true)
        val shown = { visibleTexts(main.window.decorView) }
        waitFor { shown().any { "Project review" in it } }
        assertTrue(shown().toString(), shown().any { "Ben Kraus" in it && "Project review" in it })
    }
}

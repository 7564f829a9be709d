package de.weldetia.zennolin.activities

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import de.weldetia.zennolin.R
import de.weldetia.zennolin.calendar.ui.fragments.month.CalendarMonthFragment
import de.weldetia.zennolin.fragments.polls.PollsOverviewFragment
import de.weldetia.zennolin.fragments.settings.MainPreferencesFragment
import de.weldetia.zennolin.testing.shownFragments
import de.weldetia.zennolin.testing.startedScreen
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.zennolin.messenger.polls.participate.PollParticipateFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's drawer opens the screens that only the main screen opens; a tap on a poll's row opens the poll. */
@RunWith(RobolectricTestRunner::class)
class MainScreenDrawerTest {

    @Test
    fun theDrawerOpensTheCalendarThePollsAndTheSettings() = withAnnaOnStandInServer {
        // The settings page stops a method trace; on a phone that does nothing when none runs, while
        // Robolectric's Debug throws, so one runs here.
        android.os.Debug.startMethodTracing()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for ((index, type) in listOf(CalendarMonthFragment::class.java, PollsOverviewFragment::class.java,
            MainPreferencesFragment::class.java).withIndex()) {
            main.drawer.setSelection(90L + index, true)
            shadowOf(Looper.getMainLooper()).idle()
            val shown = main.supportFragmentManager.findFragmentById(R.id.container)
            assertTrue("$shown", type.isInstance(shown))
        }
        main.drawer.setSelection(91L, true)
        fun View.row(title: String): View? = if (this is TextView && text.toString() == title) generateSequence(this as View) { it.parent as? View }.first { it.id == R.id.rl_item }
            else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.row(title) }
        waitFor { main.window.decorView.row("Team lunch") != null }
        main.window.decorView.row("Team lunch")!!.performClick()
        assertTrue(shownFragments(startedScreen()).any { it is PollParticipateFragment })
    }
}

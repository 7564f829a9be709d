package de.weldetia.zennolin.activities

import android.os.Looper
import de.weldetia.zennolin.R
import de.weldetia.zennolin.calendar.ui.fragments.month.CalendarMonthFragment
import de.weldetia.zennolin.fragments.polls.PollsOverviewFragment
import de.weldetia.zennolin.fragments.settings.MainPreferencesFragment
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's drawer opens the screens that only the main screen opens. */
@RunWith(RobolectricTestRunner::class)
class MainScreenDrawerTest {

    @Test
    fun theDrawerOpensTheCalendarThePollsAndTheSettings() = withAnnaOnStandInServer {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for ((index, type) in listOf(CalendarMonthFragment::class.java, PollsOverviewFragment::class.java,
            MainPreferencesFragment::class.java).withIndex()) {
            main.drawer.setSelection(90L + index, true)
            shadowOf(Looper.getMainLooper()).idle()
            val shown = main.supportFragmentManager.findFragmentById(R.id.container)
            assertTrue("$shown", type.isInstance(shown))
        }
    }
}

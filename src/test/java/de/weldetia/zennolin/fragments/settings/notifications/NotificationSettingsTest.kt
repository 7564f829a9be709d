/*
 * Drives the app's UI under Robolectric from the main screen into the notification settings and
 * the do-not-disturb editor, then checks the stored do-not-disturb entries. After every click the
 * main looper is drained through idle, so posted fragment transactions and activity starts have
 * run before the next lookup. Robolectric does not launch the activities that clicks start.
 * startedOr and the picker step build them by hand from the recorded intents. The editor's result
 * is handed back with receiveResult.
 */
package de.weldetia.zennolin.fragments.settings.notifications

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.model.settings.DoNotDisturb
import de.weldetia.zennolin.settings.ui.notification.DoNotDisturbPreferenceFragment
import de.weldetia.zennolin.testing.waitFor
import de.weldetia.zennolin.testing.withAnnaOnStandInServer
import de.zennolin.messenger.settings.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The notification settings, from the main settings: a do-not-disturb time is added for Mondays. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsTest {

    @Test
    fun aDoNotDisturbTimeIsAddedFromTheNotificationSettings() = withAnnaOnStandInServer {
        // Fetched before the try, so the finally block can reset the same object even when a step
        // fails.
        val dnd = Settings.getInstance().dndSettings
        try {
            // The settings page stops a method trace; Robolectric's Debug throws when none runs.
            android.os.Debug.startMethodTracing()
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // Selects drawer entry 92, and the true argument fires its listener. The notifications
            // row must be on screen afterwards.
            main.drawer.setSelection(92L, true)
            idle()
            main.findViewById<View>(R.id.rowNotifications).performClick()
            idle()
            assertTrue(shown(main).toString(), shown(main).any { it is NotificationPreferencesFragment })

            main.findViewById<View>(R.id.rowDnd).performClick()
            // The do-not-disturb page may open in a new activity or as a fragment in the main one,
            // and startedOr covers both cases.
            val list = startedOr(main)
            assertTrue(shown(list).toString(), shown(list).any { it is DoNotDisturbPreferenceFragment })
            (list.javaClass.getMethod("getFab").invoke(list) as View).performClick()
            val pickerIntent = shadowOf(list).nextStartedActivityForResult
            // The editor is built from the recorded intent's component class, so it is whatever
            // activity the button asked for.
            val editor = Robolectric.buildActivity(Class.forName(pickerIntent.intent.component!!.className).asSubclass(Activity::class.java), pickerIntent.intent).setup().get()
            editor.findViewById<View>(R.id.checkMonday).performClick()
            editor.findViewById<View>(R.id.fabApply).performClick()
            idle()
            assertTrue(editor.isFinishing)
            // Delivers the editor's result code and data to the list activity as a real activity
            // result. Without this step no entry is stored.
            shadowOf(list).receiveResult(pickerIntent.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
            idle()

            // Expects exactly one entry, and its days must be Monday alone.
            assertEquals(listOf(setOf(DoNotDisturb.Day.MONDAY)), dnd.getSettings().map { it.days.toSet() })
        } finally {
            // Runs whether the test passed or failed, so no entry outlives it.
            dnd.reset(true)
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The activity the last click started, set up, or [current] when the screen opened in it. */
    private fun startedOr(current: Activity): Activity {
        idle()
        // Takes the next start that the application recorded. Null means the click opened no
        // activity, and the current activity is returned instead.
        val intent: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return current
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    }

    /**
     * Throws ClassCastException if the activity is not a FragmentActivity.
     */
    private fun shown(activity: Activity): List<Fragment> = (activity as FragmentActivity).supportFragmentManager.fragments
}

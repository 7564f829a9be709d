package de.weldetia.zennolin.fragments.settings.dev

import android.app.Activity
import android.os.Looper
import android.view.Menu
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.followFrom
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.activities.CalendarActivity
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.changelog.ui.ChangelogFragment
import de.weldetia.zennolin.dev_test.ProgressOneOfTwoFragment
import de.weldetia.zennolin.dev_test.ProgressTwoOfTwoFragment
import de.weldetia.zennolin.dev_test.VoipTestFragment
import de.weldetia.zennolin.fragments.dev.DevAreaLiteFragment
import de.weldetia.zennolin.start.StartActivity
import de.weldetia.zennolin.testing.installPlayServices
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.dev.MegolmTestFragment
import de.zennolin.messenger.settings.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The developer area: eight taps on the version in About make the user a developer; then the
 * login screen's menu opens the quick settings and the main settings' menu the developer area,
 * whose rows open their screens.
 */
@RunWith(RobolectricTestRunner::class)
class DeveloperAreaTest {

    private lateinit var server: de.weldetia.stubserver.StubServer

    @Before
    fun startServer() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        server = startStandInServer()
    }

    @After
    fun stopServer() {
        server.stop()
        Settings.getInstance().devSettings.setDevModeActivated(false)
        Settings.getInstance().reset(true)
    }

    @Test
    fun tapsOnTheVersionOpenTheQuickSettingsOnTheLoginScreen() {
        val login = followFrom(StartActivity::class.java)
        assertFalse(menuOf(login).findItem(R.id.action_dev_area).isVisible)
        shadowOf(login).clickMenuItem(R.id.action_about)
        val about = next()
        repeat(8) { about.findViewById<View>(R.id.titleView).performClick() }

        assertTrue(menuOf(login).findItem(R.id.action_dev_area).isVisible)
        shadowOf(login).clickMenuItem(R.id.action_dev_area)
        val quick = next()
        assertTrue(shown(quick).toString(), shown(quick).any { it is DevAreaLiteFragment })
        quick.findViewById<View>(R.id.logDevFeatures).performClick()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        ShadowDialog.getLatestDialog().dismiss()
        quick.findViewById<View>(R.id.uiComponents).performClick()
        idle()
        assertTrue(shown(quick).toString(), shown(quick).any { it is UIComponentsFragment })
    }

    @Test
    fun theDeveloperAreaOpensEachOfItsScreens() {
        signInAs("anna@example.org", "anna-demo-2026", 101)
        Settings.getInstance().devSettings.setDevModeActivated(true)
        // The settings page stops a method trace; Robolectric's Debug throws when none runs.
        android.os.Debug.startMethodTracing()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.drawer.setSelection(92L, true)
        idle()
        assertTrue(menuOf(main).findItem(R.id.action_dev_area).isVisible)
        shadowOf(main).clickMenuItem(R.id.action_dev_area)
        idle()
        assertTrue(shown(main).toString(), shown(main).any { it is DevAreaFragment })
        assertEquals("Log debug data", main.findViewById<de.zennolin.messenger.core.ui.row.SCRowIcon>(R.id.ll_log_debug_data).title.toString())

        for ((row, screen) in listOf(
            R.id.ll_libolm to MegolmTestFragment::class.java,
            R.id.voip_test to VoipTestFragment::class.java,
            R.id.ll_encrypt to DevCertPinningFragment::class.java,
            R.id.ll_show_zennolin_emojis to ZennolinEmojisShowcaseFragment::class.java,
            R.id.ll_show_changelog to ChangelogFragment::class.java,
        )) {
            main.findViewById<View>(row).performClick()
            // The screen opens in the main screen or in an activity of its own.
            var started: android.content.Intent? = null
            waitFor { shown(main).any { screen.isInstance(it) } || shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.also { started = it } != null }
            val opened = started?.let { Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup().get() }
            val host = opened ?: main
            waitFor { shown(host).any { screen.isInstance(it) } }
            assertTrue("$row: " + shown(host), shown(host).any { screen.isInstance(it) })
            // libolm: the accounts, then the Megolm session test, which runs to its end (it writes and reads its inbound session).
            if (row == R.id.ll_libolm) listOf(R.id.devCreateOlm, R.id.devMegolmSession).forEach { host.findViewById<View>(it).performClick() }
            if (opened != null) opened.finish() else main.supportFragmentManager.popBackStackImmediate()
            idle()
        }

        main.findViewById<View>(R.id.ll_calendar).performClick()
        assertEquals(CalendarActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)

        // Calendar API test: "create" makes the test event on the server, whose answer the screen names.
        main.findViewById<View>(R.id.ll_calendar_test).performClick()
        idle()
        ShadowToast.reset()
        main.findViewById<View>(R.id.button_create_event).performClick()
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("Created event Android personal event test 1", ShadowToast.getTextOfLatestToast())
        // "get" lists the events and stays disabled until the list is in.
        val get = main.findViewById<View>(R.id.button_get).apply { performClick() }
        assertFalse(get.isEnabled)
        waitFor { get.isEnabled }
        assertTrue(get.isEnabled)
        main.supportFragmentManager.popBackStackImmediate()

        // Two-step progress: continue leads from step one to step two, whose continue closes it.
        main.findViewById<View>(R.id.ll_progress_test).performClick()
        val progress = next()
        assertTrue(shown(progress).any { it is ProgressOneOfTwoFragment })
        progress.findViewById<View>(R.id.btn_progress_continue).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertTrue(shown(progress).toString(), shown(progress).any { it is ProgressTwoOfTwoFragment })
        progress.findViewById<View>(R.id.btn_progress_continue).performClick()
        assertTrue(progress.isFinishing)

        // Push status: the switch registers the Firebase token on the server and takes it back.
        installPlayServices()
        val push = Settings.getInstance().notificationSettings
        val status = { main.findViewById<TextView>(R.id.tv_push_status).text.toString() }
        main.findViewById<View>(R.id.switch_push_status).performClick()
        waitFor { push.pushRegistered && status() == main.getString(R.string.registered) }
        assertEquals(main.getString(R.string.registered), status())
        main.findViewById<View>(R.id.switch_push_status).performClick()
        waitFor { !push.pushRegistered && status() == main.getString(R.string.not_registered) }
        assertFalse(push.pushRegistered)

        // Copying the database needs the storage permission; without it the app says so.
        ShadowToast.reset()
        main.findViewById<View>(R.id.ll_clone_db).performClick()
        waitFor { ShadowToast.getLatestToast() != null }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("DB kann nicht"))

    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The activity started last, set up as the phone sets it up. */
    private fun next(): Activity {
        idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    }

    /** The options menu as the activity and its screens make and prepare it. */
    private fun menuOf(activity: Activity): Menu = RoboMenu(activity).also {
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, it)
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, it)
    }

    private fun shown(activity: Activity): List<Fragment> {
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return all((activity as FragmentActivity).supportFragmentManager.fragments)
    }
}

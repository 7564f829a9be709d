/*
 * Robolectric tests that open the About screen from the menu of the activity StartActivity leads
 * to, with a local server running from startStandInServer. Each test installs the
 * AndroidKeyStoreProvider and resets Settings before the server starts. The finally block stops
 * the server and resets Settings again, so one test's state does not reach the next. Robolectric
 * records a started activity instead of launching it, so started() takes the next recorded intent
 * and builds that activity by hand. Each started() call consumes one intent, so the calls must
 * match the launches one for one and in the same order. shown() reads the support fragment manager
 * so the tests can check which page is displayed.
 */
package de.weldetia.zennolin.about.main

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import de.weldetia.keystore.AndroidKeyStoreProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.followFrom
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.StartApp.Companion.visibleTexts
import de.weldetia.zennolin.about.licences.LicencesActivity
import de.weldetia.zennolin.customs.views.ServerURLCheckImageView
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.start.StartActivity
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.log.export.LogFileModel
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.settings.server_settings.ServerSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** About, from the login screen's menu: the version, the licences, the privacy policy, the log export and the server settings. */
@RunWith(RobolectricTestRunner::class)
class AboutScreenTest {

    @Test
    fun aboutShowsTheVersionAndOpensTheLicencesThePrivacyPolicyAndTheServerSettings() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = startStandInServer()
        try {
            val login = followFrom(StartActivity::class.java)
            // The About menu item is clicked through the shadow of the activity that followFrom
            // returns, which queues an intent for started() to pick up.
            shadowOf(login).clickMenuItem(R.id.action_about)
            val about = started()
            // The fragment list is put in the failure message, so a failed run shows which
            // fragments were there instead.
            assertTrue(shown(about).toString(), shown(about).any { it is AboutFragment })
            val version = about.findViewById<android.widget.TextView>(R.id.titleView).text.toString()
            // Only the prefix is checked: the title must begin with the app name, and the text
            // after it is free. The title text is also the failure message.
            assertTrue(version, version.startsWith(about.getString(R.string.app_name)))

            about.findViewById<View>(R.id.rowLicenses).performClick()
            // Only the class of the launched activity is checked. The licences intent must be
            // taken here so that the next started() gets the privacy policy intent.
            assertEquals(LicencesActivity::class.java, started().javaClass)
            about.findViewById<View>(R.id.rowPrivacyPolicy).performClick()
            val policy = started()
            // Every text that is visible anywhere in the policy activity's window is collected,
            // and one of them must equal the privacy_policy string.
            assertTrue(visibleTexts(policy.window.decorView).toString(), visibleTexts(policy.window.decorView).contains(about.getString(R.string.privacy_policy)))
            // Logged out, the log export runs at once.
            about.findViewById<View>(R.id.rowLogExport).performClick()
            // The toast does not appear during the click itself, so waitFor polls until any toast
            // exists. Its text must then equal the local success message, formatted with the
            // GENERAL log type's name.
            waitFor { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(about.getString(R.string.export_log_local_success, about.getString(LogFileModel.LogFileType.GENERAL.typeNameRes)),
                ShadowToast.getTextOfLatestToast())
            about.findViewById<View>(R.id.rowServerConfig).performClick()
            // Idling the main looper lets the fragment transaction that the click started commit
            // before the fragments are listed.
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(shown(about).toString(), shown(about).any { it is ServerSettingsFragment })
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }

    @Test
    fun aMalformedPushHostIsMarkedAsFailedInTheServerSettings() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = startStandInServer()
        try {
            shadowOf(followFrom(StartActivity::class.java)).clickMenuItem(R.id.action_about)
            val about = started()
            about.findViewById<View>(R.id.rowServerConfig).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The push host text contains a space, which the next line's check must reject.
            about.findViewById<android.widget.EditText>(R.id.etPush).setText("push host.example.org")
            about.findViewById<View>(R.id.ivPushCheck).performClick()
            // single() also asserts that exactly one ServerSettingsFragment is shown. The result
            // is read from the handler's UI model, not from the image view.
            val settings = shown(about).filterIsInstance<ServerSettingsFragment>().single()
            assertEquals(ServerURLCheckImageView.Status.ERROR, settings.handler.uiModel.advancedPushURLChecked)
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }

    @Test
    fun theBaseUrlCheckIsGreyWhileTheAdvancedUrlsAreOnAndShowsItsResultAgainAfter() {
        AndroidKeyStoreProvider.install()
        Settings.getInstance().reset(true)
        val server = startStandInServer()
        try {
            shadowOf(followFrom(StartActivity::class.java)).clickMenuItem(R.id.action_about)
            val about = started()
            about.findViewById<View>(R.id.rowServerConfig).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The start points the app at the stand-in through the advanced URLs: the first tap turns them off.
            val advanced = about.findViewById<View>(R.id.swAdvanced)
            // After this tap the advanced URLs are off, so the base URL field and its check are in
            // use.
            advanced.performClick()
            about.findViewById<android.widget.EditText>(R.id.etUrl).setText("base host.example.org")
            val check = about.findViewById<ServerURLCheckImageView>(R.id.ivUrlCheck)
            // This check of the malformed base URL leaves an error result for the check view to
            // show again later.
            check.performClick()
            advanced.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // With the advanced URLs on again, the base check is tinted with the disabled text
            // colour in SRC_ATOP mode. The filters are compared by equality, so both the colour
            // and the mode must match.
            assertEquals(PorterDuffColorFilter(about.resolveColor(R.attr.textColorDisabled), PorterDuff.Mode.SRC_ATOP), check.colorFilter)
            advanced.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Turning the advanced URLs off restores the tint of the earlier error result, which
            // is the error drawable's colour. The grey tint hides this result without discarding
            // it.
            assertEquals(PorterDuffColorFilter(check.getDrawableError().colorFilter, PorterDuff.Mode.SRC_ATOP), check.colorFilter)
        } finally {
            server.stop()
            Settings.getInstance().reset(true)
        }
    }

    /**
     * The intent must name an explicit component, because its class name is loaded with
     * Class.forName. setup() drives the activity through its start lifecycle before it is
     * returned.
     */
    private fun started(): Activity {
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    }

    /**
     * The cast requires every activity passed here to be a FragmentActivity.
     */
    private fun shown(activity: Activity): List<Fragment> = (activity as FragmentActivity).supportFragmentManager.fragments
}

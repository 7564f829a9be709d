package de.weldetia.zennolin.activities

import android.net.ConnectivityManager
import android.widget.TextView
import com.vorlonsoft.android.rate.R as RateR
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.globals.network.NetworkManager
import de.weldetia.zennolin.testing.signInAs
import de.weldetia.zennolin.testing.waitFor
import de.zennolin.messenger.ui_helpers.AppInitHelper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The rating prompt: on a phone that has had the app for eleven days and started it 25 times, a
 * start with a login sets up AppRate, and the main screen asks for a rating once the server
 * answered that it is up (/status/welcome).
 */
@RunWith(RobolectricTestRunner::class)
class RatingPromptTest {

    @Test
    fun theMainScreenAsksForARatingWhenTheServerIsUp() {
        val server = startStandInServer()
        try {
            signInAs("anna@example.org", "anna-demo-2026", 101)
            val app = RuntimeEnvironment.getApplication()
            app.getSharedPreferences("androidrate_pref_file", 0).edit()
                .putLong("androidrate_install_date", System.currentTimeMillis() - 11 * 86_400_000L)
                .putInt("androidrate_launch_times", 25).commit()
            Robolectric.buildActivity(MainActivity::class.java).setup()
            // The next start's setup, with a login and a screen shown.
            AppInitHelper.configureAppRate(app)
            // The phone's network comes back: the app asks the server how it is.
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            shadowOf(connectivity).networkCallbacks.forEach { it.onLost(connectivity.activeNetwork!!); it.onAvailable(connectivity.activeNetwork!!) }
            waitFor { NetworkManager.getInstance().isServerOk }

            Robolectric.buildActivity(MainActivity::class.java).setup()
            val rate = app.getString(RateR.string.rate_dialog_message)
            // The server's notices show in dialogs of their own.
            val shown = { ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.findViewById<TextView>(android.R.id.message)?.text.toString() } }
            waitFor { rate in shown() }
            assertTrue(shown().toString(), rate in shown())
        } finally {
            server.stop()
        }
    }
}

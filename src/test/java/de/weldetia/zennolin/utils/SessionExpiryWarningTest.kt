/*
 * Logs in through AuthRepository against a local test server from StartApp and then checks the
 * side effects in Robolectric's shadows. There must be exactly one alarm aimed at
 * SessionExpiryNotificationReceiver. Running that receiver by hand with the alarm's saved intent
 * must post exactly one notification with the expected title and text. The server stops in
 * finally, so a failed assertion leaves no server running.
 */
package de.weldetia.zennolin.utils

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import de.weldetia.zennolin.R
import de.weldetia.zennolin.StartApp.Companion.startStandInServer
import de.weldetia.zennolin.other.SessionExpiryNotificationReceiver
import de.weldetia.zennolin.start.common.repos.AuthRepository
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The session-expiry reminder: a login sets an alarm two days before the 30-day session ends; the alarm shows a notification with the reminder's title and text. */
@RunWith(RobolectricTestRunner::class)
class SessionExpiryWarningTest {

    @Test
    fun aLoginSetsTheAlarmThatShowsTheReminder() {
        val context = RuntimeEnvironment.getApplication()
        val server = startStandInServer()
        try {
            // Taken before the login, as the lower bound from which the alarm's delay is measured.
            val before = System.currentTimeMillis()
            val results = runBlocking { AuthRepository.login("anna@example.org", "anna-demo-2026").toList() }
            // The flow's last emission is the login's outcome, and the whole list serves as the
            // failure message.
            assertTrue(results.toString(), results.last().isSuccess)

            val alarm = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
                .single { shadowOf(it.operation).savedIntent.component?.className == SessionExpiryNotificationReceiver::class.java.name }
            // 28 days in milliseconds, plus 60_000 ms of slack for the time between before and the
            // alarm being set.
            assertTrue(alarm.triggerAtTime - before in TimeUnit.DAYS.toMillis(28)..TimeUnit.DAYS.toMillis(28) + 60_000)

            SessionExpiryNotificationReceiver().onReceive(context, shadowOf(alarm.operation).savedIntent)
            // Runs pending main-looper work so that a notification posted through it is there to
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            val shown = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
            assertEquals(listOf(context.getString(R.string.title_session_expired), context.getString(R.string.message_session_expired)),
                listOf(shadowOf(shown).contentTitle.toString(), shadowOf(shown).contentText.toString()))
        } finally {
            server.stop()
        }
    }
}

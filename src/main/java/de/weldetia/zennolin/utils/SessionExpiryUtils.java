package de.weldetia.zennolin.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.AlarmManagerCompat;

import de.weldetia.zennolin.other.SessionExpiryNotificationReceiver;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.settings.LoginInformation;
import de.zennolin.messenger.settings.Settings;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class SessionExpiryUtils {
    public static final String logTag = SessionExpiryUtils.class.getSimpleName();
    /** 30 days in milliseconds. */
    private static final long sessionLifetimeMillis = TimeUnit.DAYS.toMillis(30L);
    /** 2 days in milliseconds. */
    private static final long warningWindowMillis = TimeUnit.DAYS.toMillis(2L);

    /**
     * Cancels the session expiry warning alarm, if currently scheduled.
     *
     * @param context The context of the application.
     */
    public static void cancelExpiryWarning(@NonNull Context context) {
        int intentRequestFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? PendingIntent.FLAG_IMMUTABLE
            : 0;
        // Request code 3007, the receiver intent and these flags must match scheduleExpiryWarning
        // exactly, or this PendingIntent would not match the scheduled alarm and nothing would be
        // cancelled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
            3007,
            new Intent(context, SessionExpiryNotificationReceiver.class),
            intentRequestFlags);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            LogUtils.infoTag(logTag, "AlarmManager is null, return.");
            return;
        }

        // Removes the pending alarm first; cancelling the PendingIntent afterwards also
        // invalidates the token itself.
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
        LogUtils.infoTag(logTag, "Cleared session expiry warning alarm.");
    }

    /**
     * Cancels the currently scheduled session expiry warning notification alarm and sets a new one.
     *
     * @param context A context to use to perform intent/alarm operations.
     */
    private static void scheduleExpiryWarning(@NonNull Context context, boolean canOverwrite) {
        // Without an AlarmManager nothing is scheduled and no trigger time is stored, even when
        // overwriting.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            LogUtils.infoTag(logTag, "AlarmManager is null, return.");
            return;
        }

        // Create the intent requestCode and flags.
        // NOTE: It is very important that this requestCode stays exactly the same, otherwise a new alarm would be set.
        int intentRequestFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? PendingIntent.FLAG_IMMUTABLE
            : 0;

        // Create the alert-intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
            3007,
            new Intent(context, SessionExpiryNotificationReceiver.class),
            intentRequestFlags);

        // 1. Calculate the remaining time from being fully logged in
        // 2. Subtract the 2 days (warning window) from it.
        LoginInformation loginInformation = Settings.getInstance().getLoginInformation();
        long triggerAtMillis;
        // When true, a new trigger time is computed and persisted, so later calls with false reuse
        // it instead of restarting the 30-day count.
        if (canOverwrite) {
            // Set a fresh alarm.
            triggerAtMillis = System.currentTimeMillis() + (sessionLifetimeMillis - warningWindowMillis);
            loginInformation.setSessionExpiryWarningTime(triggerAtMillis);
        } else {
            // Load the reminder end-date and trigger the alarm at this point.
            triggerAtMillis = loginInformation.getSessionExpiryWarningTime();
        }

        // Set new alarm
        AlarmManagerCompat.setExactAndAllowWhileIdle(
            alarmManager,
            AlarmManager.RTC_WAKEUP,
            triggerAtMillis,
            pendingIntent
        );
        LogUtils.infoTag(logTag, "Scheduled session expiry warning alarm at %d -> %s", triggerAtMillis, new Date(triggerAtMillis).toString());
    }

    /**
     * Canceled/removes the existing expiry warning alarm and schedules a new (fresh) one.
     * The user must be logged in.
     *
     * @param context A context to use to perform intent/alarm operations.
     */
    public static void resetExpiryWarning(@NonNull Context context) {
        // Only a stored connection id counts as logged in; otherwise no alarm is set and no
        // trigger time is written.
        if (Settings.getInstance().getLoginInformation().hasConnectionId()) {
            scheduleExpiryWarning(context, true);
        } else {
            LogUtils.warningTag(logTag, "User is not logged in, do not schedule the session expiry warning.");
        }
    }

    /**
     * Schedules a session-expiry warning notification alarm if the user is logged in. If overwrite
     * is set, a fresh trigger time is stored, otherwise the stored trigger time is used.
     *
     * @param context A context to use to perform intent/alarm operations.
     */
    public static void scheduleExpiryWarningIfLoggedIn(@NonNull Context context, boolean overwrite) {
        // Same login check as resetExpiryWarning; overwrite decides between a fresh trigger time
        // and the stored one.
        if (Settings.getInstance().getLoginInformation().hasConnectionId()) {
            scheduleExpiryWarning(context, overwrite);
        } else {
            LogUtils.warningTag(logTag, "User is not logged in, do not schedule the session expiry warning.");
        }
    }
}

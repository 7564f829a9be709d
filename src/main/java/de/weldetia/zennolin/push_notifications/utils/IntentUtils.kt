/*
 * Builds PendingIntents for activities and broadcasts with the mutability flag set explicitly. The
 * public helpers fix the mutability and forward to a private builder. That builder asks
 * getPendingFlags for the combined flag value and passes it to PendingIntent.getActivity or
 * getBroadcast.
 */
package de.weldetia.zennolin.push_notifications.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

internal object IntentUtils {

    @JvmStatic
    fun mutableBroadcast(
        context: Context,
        requestCode: Int,
        intent: Intent,
        flag: Int = 0
    ): PendingIntent? {
        return pendingBroadcast(context, requestCode, intent, mutable = true, flag)
    }

    @JvmStatic
    fun getPendingFlags(mutable: Boolean, flags: Int = 0): Int {
        // The or applies to the whole if-expression, so the caller's extra flags are added to
        // whichever mutability flag is chosen. For example, mutable = false with
        // FLAG_UPDATE_CURRENT yields FLAG_IMMUTABLE or FLAG_UPDATE_CURRENT.
        return if (mutable) {
            PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_IMMUTABLE
        } or flags
    }

    @JvmStatic
    fun immutableActivity(
        context: Context,
        requestCode: Int,
        intent: Intent,
        flag: Int = 0
    ): PendingIntent? {
        return pendingActivity(context, requestCode, intent, mutable = false, flag)
    }

    private fun pendingActivity(
        context: Context,
        requestCode: Int,
        intent: Intent,
        mutable: Boolean,
        flag: Int = 0
    ): PendingIntent? {
        // The result is nullable because the platform returns null when FLAG_NO_CREATE is among
        // the flags and no matching PendingIntent exists.
        return PendingIntent.getActivity(
            context,
            requestCode,
            intent,
            getPendingFlags(mutable, flag)
        )
    }

    @JvmStatic
    fun immutableBroadcast(
        context: Context,
        requestCode: Int,
        intent: Intent,
        flag: Int = 0
    ): PendingIntent? {
        return pendingBroadcast(context, requestCode, intent, mutable = false, flag)
    }

    private fun pendingBroadcast(
        context: Context,
        requestCode: Int,
        intent: Intent,
        mutable: Boolean,
        flag: Int = 0
    ): PendingIntent? {
        return PendingIntent.getBroadcast(
            context,
            requestCode,
            intent,
            getPendingFlags(mutable, flag)
        )
    }

}

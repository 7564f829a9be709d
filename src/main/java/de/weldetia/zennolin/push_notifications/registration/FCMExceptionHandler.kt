package de.weldetia.zennolin.push_notifications.registration

import android.content.Context
import android.util.Log

import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.push_notifications.logging.PushLogger
import de.weldetia.zennolin.utils.DialogUtils
import de.jalvirio.zennolin.stashlog.LogLevel

import java.io.IOException

object FCMExceptionHandler {

	/**
	 * Log tag, for example "Push_FCMExceptionHandler".
	 */
	val tag = "Push_" + this::class.java.simpleName

	/**
	 * Handles Exceptions thrown while interacting with FCM and tries to find the reason
	 *
	 * @param exception the [Exception] thrown
	 * @param context the active [Context]
	 */
	fun handleException(context: Context, exception: Exception) {
		// Only IOExceptions whose message contains TOO_MANY_REGISTRATIONS reach the user; any
		// other IOException is dropped without logging.
		when (exception) {
			is IOException -> {
				when {
					"TOO_MANY_REGISTRATIONS" in exception.message.orEmpty() ->
						launchMainShortcut {
							DialogUtils.showTooManyRegistrationsError(context)
						}
				}
			}
			else -> PushLogger.writeLog(
				LogLevel.ERROR, tag, "handlePushActivationException(): " + "unhandled exception %s",
				Log.getStackTraceString(exception)
			)
		}
	}
}

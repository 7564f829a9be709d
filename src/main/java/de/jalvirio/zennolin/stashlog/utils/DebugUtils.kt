/*
 * Builds a text naming the class, method and line found four frames down the current thread's
 * stack. getCallerInfo returns that text, and logWithCaller writes the same text as a LogUtils
 * warning.
 */
package de.jalvirio.zennolin.stashlog.utils

import de.jalvirio.zennolin.stashlog.LogUtils

object DebugUtils {

    @JvmStatic
    fun getCallerInfo(message: String): String {
        // frame of the caller's caller
        val frame: StackTraceElement = Thread.currentThread().stackTrace[4]
        return String.format(
            "%s called by %s.%s:%d",
            message,
            frame.className,
            frame.methodName,
            frame.lineNumber
        )
    }

    @JvmStatic
    fun logWithCaller(tag: String?, message: String) {
        // frame of the caller's caller
        val frame: StackTraceElement = Thread.currentThread().stackTrace[4]
        // A null tag falls back to LogUtils.missingTag.
        LogUtils.warningTag(
            tag ?: LogUtils.missingTag,
            "%s called by %s.%s:%d",
            message,
            frame.className,
            frame.methodName,
            frame.lineNumber
        )
    }
}

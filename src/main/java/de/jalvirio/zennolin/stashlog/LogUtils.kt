package de.jalvirio.zennolin.stashlog

import android.os.Process
import android.util.Log
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * Utils Klasse, welche ergänzende Dienste für das Logging bereitstellt.
 */
object LogUtils {

    /**
     * Text, welcher angezeigt wird, wenn der Tag `null` ist.
     */
    const val missingTag = "Missing tag"

    /**
     * Zeigt an, ob das Logging verfügbar ist oder nicht.
     */
    @JvmStatic
    var enabled: Boolean = false

    /**
     * Log-Level (wie ausführlich der Log sein soll) des Loggings. Standardmäßig ist das Logging auf
     * das Maximum eingestellt. Der Standard Wert ist [LogLevel.VERBOSE].
     */
    @JvmStatic
    var currentLevel = LogLevel.VERBOSE.level

    /**
     * Ändert den Log-Level (wie ausführlich der Log sein soll) des Loggings.
     *
     * @param logLevel der neue Log-Level.
     */
    @JvmStatic
    fun setLogLevel(logLevel: LogLevel) {
        // Stored as the raw int; logAtLevelWithThrowable drops any entry whose level is above this
        // value.
        currentLevel = logLevel.level
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als Fehlerausgabe.
     *
     * @param tag          Classentag, welcher vorrangig benutzt wird.
     * @param message      Nachricht
     * @param ex           Exception
     * @param args         Formatierungsparameter
     */
    @JvmStatic
    fun logErrorWithThrowable(tag: Class<*>, message: String, ex: Exception, vararg args: Any?) {
        // Only the error helpers with the "log" prefix check enabled; every other helper filters
        // by currentLevel alone.
        logErrorTagWithThrowable(tag.simpleName, message, ex, *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als Fehlerausgabe.
     *
     * @param tag          Classentag, welcher vorrangig benutzt wird.
     * @param message      Nachricht der Meldung
     * @param args         Formatierungsparameter
     */
    @JvmStatic
    fun logError(tag: Class<*>, message: String, vararg args: Any?) {
        logErrorTag(tag.simpleName, message, *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als Fehlerausgabe.
     *
     * @param tag          Tag als String
     * @param message      Nachricht der Meldung
     * @param ex           Exception
     * @param args         Formatierungsparameter
     */
    @JvmStatic
    fun logErrorTagWithThrowable(tag: String?, message: String, ex: Exception, vararg args: Any?) {
        if (enabled) {
            // Logged whenever enabled is true, whatever currentLevel is set to.
            Log.e(tag ?: missingTag, formatMessage(message, *args), ex)
        }
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als Fehlerausgabe.
     *
     * @param tag          Tag als String
     * @param message      Nachricht der Meldung
     * @param args         Formatierungsparameter
     */
    @JvmStatic
    fun logErrorTag(tag: String?, message: String, vararg args: Any?) {
        if (enabled) {
            // Same gate as logErrorTagWithThrowable: enabled decides, currentLevel is not
            // consulted.
            Log.e(tag ?: missingTag, formatMessage(message, *args))
        }
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als ausführliche und wortreiche Meldung.
     *
     * @param tag          Classentag, welcher vorrangig benutzt wird.
     * @param message      Nachricht
     * @param ex           Exception
     * @param args         Formatierungsparameter
     */
    @JvmStatic
    fun verboseWithThrowable(tag: Class<*>, message: String, ex: Exception, vararg args: Any?) {
        logAtLevelClassWithThrowable(LogLevel.VERBOSE, tag, message, ex, *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als ausführliche und wortreiche Meldung.
     *
     * @param tag          Classentag, welcher vorrangig benutzt wird.
     * @param message      Nachricht der Meldung
     * @param args         Formatierungsparameter
     */
    @JvmStatic
    fun verbose(tag: Class<*>, message: String, vararg args: Any?) {
        logAtLevel(LogLevel.VERBOSE, tag, message, *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als ausführliche und wortreiche Meldung.
     *
     * @param tag          Tag als String
     * @param message      Nachricht der Meldung
     * @param ex           Exception
     * @param args         Formatierungsparameter
     */
    @JvmStatic
    fun verboseTagWithThrowable(tag: String?, message: String, ex: Exception, vararg args: Any?) {
        logAtLevelWithThrowable(LogLevel.VERBOSE, tag, message, ex, *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als ausführliche und wortreiche Meldung.
     *
     * @param tag          Tag als String
     * @param message      Nachricht der Meldung
     * @param args         Formatierungsparameter
     */
    @JvmStatic
    fun verboseTag(tag: String?, message: String, vararg args: Any?) {
        logAtLevelWithThrowable(LogLevel.VERBOSE, tag, message, args = *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als wichtige Warnungsmeldung.
     *
     * @param tag          Classentag, welcher vorrangig benutzt wird.
     * @param message      Nachricht
     * @param ex           Exception
     * @param args         Formatierungsparameter
     */
    @JvmStatic
    fun warningWithThrowable(tag: Class<*>, message: String, ex: Exception, vararg args: Any?) {
        logAtLevelClassWithThrowable(LogLevel.WARNING, tag, message, ex, *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als wichtige Warnungsmeldung.
     *
     * @param tag          Classentag, welcher vorrangig benutzt wird.
     * @param message      Nachricht der Meldung
     * @param args         Formatierungsparameter
     */
    @JvmStatic
    fun warning(tag: Class<*>, message: String, vararg args: Any?) {
        logAtLevel(LogLevel.WARNING, tag, message, *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als wichtige Warnungsmeldung.
     *
     * @param tag          Tag als String
     * @param message      Nachricht der Meldung
     * @param ex           Exception
     * @param args         Formatierungsparameter
     */
    @JvmStatic
    fun warningTagWithThrowable(tag: String?, message: String, ex: Exception, vararg args: Any?) {
        logAtLevelWithThrowable(LogLevel.WARNING, tag, message, ex, *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als wichtige Warnungsmeldung.
     *
     * @param tag          Tag als String
     * @param message      Nachricht der Meldung
     * @param args         Formatierungsparameter
     */
    @JvmStatic
    fun warningTag(tag: String?, message: String, vararg args: Any?) {
        logAtLevelWithThrowable(LogLevel.WARNING, tag, message, args = *args)
    }

    /**
     * Löscht alle vorhanden Log-Cat Daten auf dem Gerät
     */
    @JvmStatic
    @Throws(IOException::class)
    fun clearLogcat() {
        // Clears the device log buffer, not just this process's lines; IOException surfaces if the
        // command cannot be started.
        val process = Runtime.getRuntime().exec("logcat -c")
        try {
            process.outputStream.close()
            process.waitFor()
        } finally {
            process.inputStream.close()
            process.errorStream.close()
            process.destroy()
        }
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als Debugausgabe.
     *
     * @param tag          Classentag, welcher vorrangig benutzt wird.
     * @param message      Nachricht
     * @param ex           Exception
     * @param args         Formatierungsparameter
     */
    @JvmStatic
    fun debugWithThrowable(tag: Class<*>, message: String, ex: Exception, vararg args: Any?) {
        logAtLevelClassWithThrowable(LogLevel.DEBUG, tag, message, ex, *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als Debugausgabe.
     *
     * @param tag          Classentag, welcher vorrangig benutzt wird.
     * @param message      Nachricht der Meldung
     * @param args         Formatierungsparameter
     */
    @JvmStatic
    fun debug(tag: Class<*>, message: String, vararg args: Any?) {
        logAtLevel(LogLevel.DEBUG, tag, message, *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als Debugausgabe.
     *
     * @param tag          Tag als String
     * @param message      Nachricht der Meldung
     * @param ex           Exception
     * @param args         Formatierungsparameter
     */
    @JvmStatic
    fun debugTagWithThrowable(tag: String?, message: String, ex: Exception, vararg args: Any?) {
        logAtLevelWithThrowable(LogLevel.DEBUG, tag, message, ex, *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als Debugausgabe.
     *
     * @param tag          Tag als String
     * @param message      Nachricht der Meldung
     * @param args         Formatierungsparameter
     */
    @JvmStatic
    fun debugTag(tag: String?, message: String, vararg args: Any?) {
        logAtLevelWithThrowable(LogLevel.DEBUG, tag, message, args = *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als Fehlerausgabe.
     *
     * @param tag     Classentag, welcher vorrangig benutzt wird.
     * @param message Nachricht
     * @param ex      Exception
     * @param args    Formatierungsparameter
     */
    @JvmStatic
    fun errorWithThrowable(tag: Class<*>, message: String, ex: Exception, vararg args: Any?) {
        logAtLevelClassWithThrowable(LogLevel.ERROR, tag, message, ex, *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als Fehlerausgabe.
     *
     * @param tag     Classentag, welcher vorrangig benutzt wird.
     * @param message Nachricht der Meldung
     * @param args    Formatierungsparameter
     */
    @JvmStatic
    fun error(tag: Class<*>, message: String, vararg args: Any?) {
        logAtLevel(LogLevel.ERROR, tag, message, *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als Fehlerausgabe.
     *
     * @param tag     Tag als String
     * @param message Nachricht der Meldung
     * @param ex      Exception
     * @param args    Formatierungsparameter
     */
    @JvmStatic
    fun errorTagWithThrowable(tag: String?, message: String, ex: Exception, vararg args: Any?) {
        logAtLevelWithThrowable(LogLevel.ERROR, tag, message, ex, *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als Fehlerausgabe.
     *
     * @param tag     Tag als String
     * @param message Nachricht der Meldung
     * @param args    Formatierungsparameter
     */
    @JvmStatic
    fun errorTag(tag: String?, message: String, vararg args: Any?) {
        logAtLevelWithThrowable(LogLevel.ERROR, tag, message, args = *args)
    }

    /**
     * Gibt alle Log-Cat Einträge des eigenen Prozesses zurück.
     *
     * @param clearAfterRead Wenn `true` wird der Log-Cat nach dem Lesen gelöscht, ansonsten
     *                       bleiebn die Daten gespeichert.
     * @return Log Cat Daten
     * @throws IOException
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readLogcat(clearAfterRead: Boolean): String {
        // Collects the matching lines, each followed by a newline; an empty result means no line
        // matched.
        val logs = StringBuilder()
        // The pid is matched as text, so the filter below relies on threadtime lines carrying the
        // pid.
        val pid = Process.myPid()
        // -d dumps the current buffer and exits, so the reader below reaches end of stream instead
        // of blocking.
        val log = Runtime.getRuntime().exec("logcat -d -v threadtime *:*")
        val log_reader = BufferedReader(InputStreamReader(log.inputStream))

        // forEachLine closes the reader once all lines are read.
        try {
            log_reader.forEachLine { currentLine ->
                if (currentLine.contains(pid.toString())) {
                    // Any line containing the pid digits is kept, so a line that shows the same digits
                    // in another field is kept too.
                    logs.append(currentLine)
                    logs.append("\n")
                }
            }
        } finally {
            log.outputStream.close()
            log.errorStream.close()
            log.destroy()
        }

        // Clearing runs only after the dump has been read fully, so no line is lost between
        // reading and clearing.
        if (clearAfterRead) {
            clearLogcat()
        }

        return logs.toString()
    }

    /**
     * Formatiert alle variablen der Nachricht
     *
     * @param message nachricht, welche format variablen oder auch nicht enthält.
     * @param args    Formatierungsparameter
     * @return Formatierte Nachricht.
     */
    private fun formatMessage(message: String, vararg args: Any?): String {
        // With no args the message is returned as is, so a literal "%" is safe without arguments.
        var result = message
        if (args.isNotEmpty()) {
            // With args, a format mismatch such as "%d" with a String throws
            // IllegalFormatException out of the calling log method.
            result = String.format(message, *args)
        }
        return result
    }

    /**
     * Initialisiert die benötigten Daten und Resourcen.
     */
    @JvmStatic
    fun init() {
    }

    /**
     * Löscht alle benutzen Daten und Resourcen.
     */
    @JvmStatic
    fun release() {
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als Informationsausgabe.
     *
     * @param tag          Classentag, welcher vorrangig benutzt wird.
     * @param message      Nachricht
     * @param ex           Exception
     * @param args         Formatierungsparameter
     */
    @JvmStatic
    fun infoWithThrowable(tag: Class<*>, message: String, ex: Exception, vararg args: Any?) {
        logAtLevelClassWithThrowable(LogLevel.INFO, tag, message, ex, *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als Informationsausgabe.
     *
     * @param tag          Classentag, welcher vorrangig benutzt wird.
     * @param message      Nachricht der Meldung
     * @param args         Formatierungsparameter
     */
    @JvmStatic
    fun info(tag: Class<*>, message: String, vararg args: Any?) {
        logAtLevel(LogLevel.INFO, tag, message, *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als Informationsausgabe.
     *
     * @param tag          Tag als String
     * @param message      Nachricht der Meldung
     * @param ex           Exception
     * @param args         Formatierungsparameter
     */
    @JvmStatic
    fun infoTagWithThrowable(tag: String?, message: String, ex: Exception, vararg args: Any?) {
        logAtLevelWithThrowable(LogLevel.INFO, tag, message, ex, *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als Informationsausgabe.
     *
     * @param classTag     Tag als String
     * @param message      Nachricht der Meldung
     * @param args         Formatierungsparameter
     */
    @JvmStatic
    fun infoTag(classTag: String?, message: String, vararg args: Any?) {
        logAtLevelWithThrowable(LogLevel.INFO, classTag, message, args = *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als bestimmte Log-Ausgabe.
     *
     * @param logLevel Log-Level des Eintrages.
     * @param tag      Classentag, welcher vorrangig benutzt wird.
     * @param message  Nachricht der Meldung
     * @param args     Formatierungsparameter
     * @return Ausgabevalue des Systemes, `0` wenn das loggen nicht erlaubt ist.
     */
    fun logAtLevel(logLevel: LogLevel, tag: Class<*>, message: String, vararg args: Any?): Int {
        // Tag is the class's simple name; the return value is the Log call's result, or 0 when
        // filtered.
        return logAtLevelWithThrowable(logLevel, tag.simpleName, message, args = *args)
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als bestimmte Log-Ausgabe.
     *
     * @param logLevel Log-Level des Eintrages.
     * @param classTag Tag als String
     * @param message  Nachricht der Meldung
     * @param ex       Exception
     * @param args     Formatierungsparameter
     * @return Ausgabevalue des Systemes, `0` wenn das loggen nicht erlaubt ist.
     */
    fun logAtLevelWithThrowable(logLevel: LogLevel, classTag: String?, message: String, ex: Exception? = null, vararg args: Any?): Int {
        // Higher level means more detail: with currentLevel INFO(2), DEBUG(3) and VERBOSE(4)
        // return 0 here, while ERROR(0) passes. currentLevel NONE(-1) drops ERROR as well.
        if (currentLevel < logLevel.level) {
            return 0
        }
        // Formatting happens only after the level check, so filtered entries cost no formatting.
        val message = formatMessage(message, *args)
        // A null tag is replaced so that Log always gets a non-null tag.
        val tag = classTag ?: missingTag
        return when (logLevel) {
            // Each level maps to its own Log priority, and an exception, if any, is passed on so
            // its stack trace is printed.
            LogLevel.ERROR -> if (ex == null) Log.e(tag, message) else Log.e(tag, message, ex)
            LogLevel.WARNING -> if (ex == null) Log.w(tag, message) else Log.w(tag, message, ex)
            LogLevel.INFO -> if (ex == null) Log.i(tag, message) else Log.i(tag, message, ex)
            // The else branch below takes VERBOSE and any other level, so those entries are
            // written at verbose priority.
            LogLevel.DEBUG -> if (ex == null) Log.d(tag, message) else Log.d(tag, message, ex)
            else -> if (ex == null) Log.v(tag, message) else Log.v(tag, message, ex)
        }
    }

    /**
     * Erstellt einen Eintrag im Log-Cat als bestimmte Log-Ausgabe.
     *
     * @param logLevel Log-Level des Eintrages.
     * @param tag      Classentag, welcher vorrangig benutzt wird.
     * @param message  Nachricht der Meldung
     * @param ex       Exception
     * @param args     Formatierungsparameter
     */
    fun logAtLevelClassWithThrowable(logLevel: LogLevel, tag: Class<*>, message: String, ex: Exception, vararg args: Any?) {
        // ex is required here; entries without an exception go through logAtLevel.
        logAtLevelWithThrowable(logLevel, tag.simpleName, message, ex, *args)
    }
}

package de.jalvirio.zennolin.stashlog

/**
 * Logt wenn der Wert `null` ist.
 *
 * @param tag          Tag der Klasse, welche nach dem Wert überprüft.
 * @param variableName Name der Variablen, welche `null` ist.
 *
 * @return `true` wenn der Wert `null` ist, ansonsten `false`
 */
fun <T : Any> T?.logIfNull(tag: String = "Null check", variableName: String = ""): Boolean {
    // Returns the null check result, so callers can log and branch in one step, e.g. "if
    // (x.logIfNull(TAG, "x")) return".
    if (this == null) {
        // Logged as a warning under the given tag; with the default empty variableName the text
        // reads "Variable  is null".
        tag.logWarningTagged("Variable %s is null", variableName);
        return true
    }
    return false
}

/**
 * Erstellt einen Eintrag im Log-Cat als Debug-Log.
 *
 * @param message Nachricht
 * @param args    Parameter für die Nachricht
 */
fun Any.logDebug(message: String, vararg args: Any?) {
    // Tag is the receiver's runtime class simple name, not its declared type.
    LogUtils.debug(this.javaClass, message, *args)
}

/**
 * Erstellt einen Eintrag im Log-Cat als Debug-Log.
 *
 * @param message Nachricht
 * @param args    Parameter für die Nachricht
 */
fun String.logDebugTagged(message: String, vararg args: Any?) {
    LogUtils.debugTag(this, message, *args)
}

/**
 * Erstellt einen Eintrag im Log-Cat als Fehlerausgabe.
 *
 * @param tagClass Klasse
 * @param message  Nachricht des Fehlers
 * @param args     Parameter für die Nachricht
 */
fun Exception.logExceptionAsError(tagClass: Any, message: String = "", vararg args: Any?) {
    // The tag comes from tagClass's class, so passing a String gives the tag "String"; use
    // logExceptionAsErrorTagged for a text tag.
    tagClass.logErrorWithException(message, this, *args)
}

/**
 * Erstellt einen Eintrag im Log-Cat als Fehlerausgabe.
 *
 * @param tag     Tag als String
 * @param message Nachricht des Fehlers
 * @param args    Parameter für die Nachricht
 */
fun Exception.logExceptionAsErrorTagged(tag: String, message: String = "", vararg args: Any?) {
    // The receiver string is used as the tag itself.
    tag.logErrorTagWithException(message, this, *args)
}

/**
 * Erstellt einen Eintrag im Log-Cat als Fehlerausgabe.
 *
 * @param message   Nachricht des Fehlers
 * @param exception Fehler
 * @param args      Parameter für die Nachricht
 */
fun Any.logErrorWithException(message: String, exception: Exception, vararg args: Any?) {
    // Goes through the level filter, so it is dropped only when currentLevel is NONE.
    LogUtils.errorWithThrowable(this.javaClass, message, exception, *args)
}

/**
 * Erstellt einen Eintrag im Log-Cat als Fehlerausgabe.
 *
 * @param message Nachricht des Fehlers
 * @param args    Parameter für die Nachricht
 */
fun Any.logError(message: String, vararg args: Any?) {
    // Uses LogUtils.error, not logError, so it is filtered by currentLevel and does not depend on
    // enabled.
    LogUtils.error(this.javaClass, message, *args)
}

/**
 * Erstellt einen Eintrag im Log-Cat als Fehlerausgabe.
 *
 * @param message   Nachricht des Fehlers
 * @param args      Parameter für die Nachricht
 * @param exception Fehler
 */
fun String.logErrorTagWithException(message: String, exception: Exception, vararg args: Any?) {
    // The receiver string is the tag; the exception's stack trace is appended to the entry.
    LogUtils.errorTagWithThrowable(this, message, exception, *args)
}

/**
 * Erstellt einen Eintrag im Log-Cat als Fehlerausgabe.
 *
 * @param message Nachricht des Fehlers
 * @param args    Parameter für die Nachricht
 */
fun String.logErrorTag(message: String, vararg args: Any?) {
    // Filtered by currentLevel; enabled has no effect on this path.
    LogUtils.errorTag(this, message, *args)
}

/**
 * Erstellt einen Eintrag im Log-Cat als Informationsausgabe.
 *
 * @param message Nachricht
 * @param args    Parameter für die Nachricht
 */
fun Any.logInfo(message: String, vararg args: Any?) {
    // Dropped when currentLevel is below INFO(2).
    LogUtils.info(this.javaClass, message, *args)
}

/**
 * Erstellt einen Eintrag im Log-Cat als Informationsausgabe.
 *
 * @param message Nachricht
 * @param args    Parameter für die Nachricht
 */
fun String.logInfoTagged(message: String, vararg args: Any?) {
    // Dropped when currentLevel is below INFO(2); the receiver string is the tag.
    LogUtils.infoTag(this, message, *args)
}

/**
 * Erstellt einen Eintrag im Log-Cat als Verbose-Log.
 *
 * @param message Nachricht
 * @param args    Parameter für die Nachricht
 */
fun Any.logVerbose(message: String, vararg args: Any?) {
    // Written only when currentLevel is VERBOSE(4), which is the default.
    LogUtils.verbose(this.javaClass, message, *args)
}

/**
 * Erstellt einen Eintrag im Log-Cat als Verbose-Log.
 *
 * @param message Nachricht
 * @param args    Parameter für die Nachricht
 */
fun String.logVerboseTagged(message: String, vararg args: Any?) {
    // Written only when currentLevel is VERBOSE(4); the receiver string is the tag.
    LogUtils.verboseTag(this, message, *args)
}

/**
 * Erstellt eine Warnung in den Log-Cat.
 *
 * @param message   Nachricht der Warnung
 * @param exception Fehler
 * @param args      Parameter für die Nachricht
 */
fun Any.logWarningWithException(message: String, exception: Exception, vararg args: Any?) {
    // Dropped when currentLevel is below WARNING(1).
    LogUtils.warningWithThrowable(this.javaClass, message, exception, *args)
}

/**
 * Erstellt eine Warnung in den Log-Cat.
 *
 * @param message Nachricht der Warnung
 * @param args    Parameter für die Nachricht
 */
fun Any.logWarning(message: String, vararg args: Any?) {
    // Dropped when currentLevel is below WARNING(1).
    LogUtils.warning(this.javaClass, message, *args)
}

/**
 * Erstellt eine Warnung in den Log-Cat.
 *
 * @param message Nachricht der Warnung
 * @param args    Parameter für die Nachricht
 */
fun String.logWarningTagged(message: String, vararg args: Any?) {
    // logIfNull relies on this path, so its null warnings follow the same WARNING(1) threshold.
    LogUtils.warningTag(this, message, *args)
}

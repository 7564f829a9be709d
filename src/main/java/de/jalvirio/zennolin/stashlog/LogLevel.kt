package de.jalvirio.zennolin.stashlog

/**
 * Enum, welches die einzelnen Log-Levels auflistet.
 */
enum class LogLevel(
        /**
         * Der spezifische Log-Wert des Log-Levels.
         */
        val level: Int) {

    /**
     * Kein einziger Log Eintrag wird angezeigt.
     */
    NONE(-1),

    /**
     * Nur Fehler werden in den Log-Cat geschrieben.
     */
    ERROR(0),

    /**
     * Nur Warnungen und Fehler werden in den Log-Cat geschrieben.
     */
    WARNING(1),

    /**
     * Informationen, Warnungen und Fehler werden in den Log-Cat geschrieben.
     */
    INFO(2),

    /**
     * Debug-meldungen, Informationen, Warnungen und Fehler werden in den Log-Cat geschrieben.
     */
    DEBUG(3),

    /**
     * Verbose (ausführliche), Informationen, Debug-meldungen, Warnungen und Fehler werden in den
     * Log-Cat geschrieben.
     */
    VERBOSE(4);

    /**
     * Class overloads log under the class's simple name, so entries from one class share a tag.
     */
    fun log(tag: Class<*>, message: String, ex: Exception? = null, vararg args: Any?) {
        log(tag.simpleName, message, ex, *args)
    }

    /**
     * Separate overload without ex, so a first format argument is never taken as the exception.
     */
    fun log(tag: Class<*>, message: String, vararg args: Any?) {
        log(tag.simpleName, message, *args)
    }

    fun log(tag: String?, message: String, ex: Exception? = null, vararg args: Any?) {
        LogUtils.logAtLevelWithThrowable(this, tag, message, ex, *args)
    }

    fun log(tag: String?, message: String, vararg args: Any?) {
        // args is passed by name so ex stays null; positionally, the first format argument would
        // bind to ex.
        LogUtils.logAtLevelWithThrowable(this, tag, message, args = *args)
    }

    companion object {

        /**
         * Map der einzelnen Log-Level nach ihrem Log-Wert.
         */
        private val map = LogLevel.values().associateBy { it.level }

        /**
         * Sucht nach einem LogLevel anhand des Integer wertes.
         *
         * @return `null` Wenn der LogLevel nicht gefunden wurde oder der eigentliche
         * LogLevel.
         */
        @JvmStatic
        fun findByKey(logLevel: Int): LogLevel? {
            // Only the six defined levels map to an entry; any other int, e.g. 7 or -2, returns
            // null, while -1 returns NONE.
            return map[logLevel]
        }
    }
}

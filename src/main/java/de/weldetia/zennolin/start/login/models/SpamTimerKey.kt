/*
 * Identifies a spam timer by its type plus a string key, and as a data class, equal pairs share
 * one cache entry. The email factories lowercase the address, so addresses that differ only in
 * letter case share one timer.
 */
package de.weldetia.zennolin.start.login.models

data class SpamTimerKey(val type: TimerType, val key: String) {

    companion object {
        private const val PASSWORD_RESET_KEY_NAME = "PASSWORD_RESET_TIMER_KEY"

        @JvmStatic
        val PASSWORD_RESET_KEY = SpamTimerKey(TimerType.PASSWORD_RESET, PASSWORD_RESET_KEY_NAME)

        @JvmStatic
        fun forLoginEmail(emailAddress: String) = SpamTimerKey(TimerType.LOGIN_EMAIL, emailAddress.lowercase())

        @JvmStatic
        fun forLoginDevice(emailAddress: String) = SpamTimerKey(TimerType.LOGIN_DEVICE, emailAddress.lowercase())

        private const val UNDEFINED_KEY_NAME = "UNDEFINED_TIMER_KEY"

        @JvmStatic
        val UNDEFINED_KEY = SpamTimerKey(TimerType.UNDEFINED, UNDEFINED_KEY_NAME)
    }
}

/*
 * Kinds of spam timer; timers of UNDEFINED type are never started.
 */
package de.weldetia.zennolin.start.login.models

enum class TimerType {
    PASSWORD_RESET,
    LOGIN_EMAIL,
    LOGIN_DEVICE,
    UNDEFINED
}

/*
 * Names four auth request states: ready, waiting, blocked and undefined.
 */
package de.weldetia.zennolin.start.login.models

enum class AuthRequestState {
    READY, WAITING, BLOCKED, UNDEFINED
}

/*
 * Pairs a restriction key with a new email value, empty when omitted.
 */
package de.zennolin.messenger.appconfig.events

data class EmailRestrictionChangedEvent(override val restrictionKey: String, val email: String = "") : RestrictionChangedEvent(restrictionKey) {
}

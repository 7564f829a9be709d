/*
 * Pairs a restriction key with the new pin-lock on/off flag.
 */
package de.zennolin.messenger.appconfig.events

data class PinLockEnabledRestrictionChangedEvent(
    override val restrictionKey: String,
    val pinLockEnabled: Boolean
) : RestrictionChangedEvent(restrictionKey) {
}

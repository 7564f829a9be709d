/*
 * Pairs a restriction key with a new API URL, which may be null.
 */
package de.zennolin.messenger.appconfig.events

data class ApiURLRestrictionChangedEvent(
    override val restrictionKey: String,
    val apiURL: String?
) : RestrictionChangedEvent(restrictionKey)

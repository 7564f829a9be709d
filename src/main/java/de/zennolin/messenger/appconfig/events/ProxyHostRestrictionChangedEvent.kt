/*
 * Pairs a restriction key with a new proxy host, which may be null.
 */
package de.zennolin.messenger.appconfig.events

data class ProxyHostRestrictionChangedEvent(
    override val restrictionKey: String,
   val proxyHost: String?
) : RestrictionChangedEvent(restrictionKey) {
}

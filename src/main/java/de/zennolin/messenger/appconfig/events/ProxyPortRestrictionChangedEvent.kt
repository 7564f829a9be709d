/*
 * Pairs a restriction key with a new proxy port as a non-null Int.
 */
package de.zennolin.messenger.appconfig.events

data class ProxyPortRestrictionChangedEvent(override val restrictionKey: String, val proxyPort: Int) : RestrictionChangedEvent(restrictionKey) {
}

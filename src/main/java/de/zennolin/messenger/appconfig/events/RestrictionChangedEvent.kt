/*
 * Common base for restriction events; each subclass overrides the key as its own property.
 */
package de.zennolin.messenger.appconfig.events

abstract class RestrictionChangedEvent(open val restrictionKey: String) {

}

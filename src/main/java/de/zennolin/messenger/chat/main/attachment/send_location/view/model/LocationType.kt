/*
 * Enumerates the two location kinds, current and live, each with a string tag.
 */
package de.zennolin.messenger.chat.main.attachment.send_location.view.model

enum class LocationType(type: String) {
    CURRENT_LOCATION("current_location"),
    LIVE_LOCATION("live_location")
}

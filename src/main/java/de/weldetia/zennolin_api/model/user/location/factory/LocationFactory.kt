/*
 * Declares the ways of building a location: from a server JSON object, from JSON chosen by content
 * type, as a static point, or as a timed location tied to a user and a message for a duration.
 */
package de.weldetia.zennolin_api.model.user.location.factory

import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.enums.ContentType
import de.weldetia.zennolin_api.model.user.location.Location
import kotlin.time.Duration

/**
 * Builds the kind of [Location] that fits the data.
 */
interface LocationFactory {
    fun createLocation(jsonObject: ServerJsonObject): Location

    /**
     * messageID is -1 when the caller gives none.
     */
    fun createTimedLocation(latitude: Double, longitude: Double, duration: Duration, userID: Long, messageID: Long = -1): Location

    fun createStaticLocation(latitude: Double, longitude: Double): Location

    fun createLocationForContent(contentType: ContentType, jsonObject: ServerJsonObject): Location
}

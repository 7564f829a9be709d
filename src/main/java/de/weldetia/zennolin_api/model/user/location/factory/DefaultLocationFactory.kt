/*
 * Turns server JSON, raw coordinates or a content type into either a LiveLocation or a
 * StaticLocation. It never returns any other Location type.
 */
package de.weldetia.zennolin_api.model.user.location.factory

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.enums.ContentType
import de.weldetia.zennolin_api.model.user.location.LiveLocation
import de.weldetia.zennolin_api.model.user.location.Location
import de.weldetia.zennolin_api.model.user.location.StaticLocation

import kotlin.time.Duration

class DefaultLocationFactory : LocationFactory {
    /**
     * Data counts as live when either a "live_until" or an "end" date can be read. Otherwise it is
     * treated as static.
     */
    override fun createLocation(jsonObject: ServerJsonObject): Location =
        if (jsonObject.optAPIDate("live_until") != null || jsonObject.optAPIDate("end") != null) {
            LiveLocation(jsonObject)
        } else {
            StaticLocation(jsonObject)
        }

    override fun createTimedLocation(
        latitude: Double,
        longitude: Double,
        duration: Duration,
        userID: Long,
        messageID: Long
    ): Location
        = if (duration.isFinite()) {
            // The clock is read once, so start and end share one base. For example, 15 minutes at
            // current 1_000_000 ms gives an end of 1_900_000 ms. An infinite duration instead
            // yields a static location and drops userID and messageID.
            val current = System.currentTimeMillis()
            LiveLocation(
                latitude,
                longitude,
                messageID,
                userID,
                APIDate(current),
                APIDate(current + duration.inWholeMilliseconds),
                null
            )
        } else {
            createStaticLocation(latitude, longitude)
        }

    override fun createStaticLocation(latitude: Double, longitude: Double): Location
        = StaticLocation(latitude, longitude)

    override fun createLocationForContent(
        contentType: ContentType,
        jsonObject: ServerJsonObject
    ): Location {
        // Only LIVE_LOCATION content gives a live location, whatever the JSON holds. Every other
        // content type is parsed as static.
        return when (contentType) {
            ContentType.LIVE_LOCATION -> LiveLocation(jsonObject)
            else -> StaticLocation(jsonObject)
        }
    }
}

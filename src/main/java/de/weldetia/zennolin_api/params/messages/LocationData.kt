/*
 * Builds parameters attaching a location to a message: latitude, longitude, then message ID,
 * chained onto the inherited base parameters.
 */
package de.weldetia.zennolin_api.params.messages

import de.weldetia.zennolin_api.model.user.location.Location
import de.weldetia.zennolin_api.params.ParamsMapBuilder
import de.weldetia.zennolin_api.params.base.ConnectionData

data class LocationData(private val location: Location, private val messageID: Long) : ConnectionData() {

    override fun buildParams(): ParamsMapBuilder = super.buildParams()
        .putLatitude()
        .putLongitude()
        .putLong("message_id", messageID)

    /**
     * Encrypted locations send the encrypted latitude string unchanged; if it is null, building
     * fails with IllegalStateException rather than sending plain coordinates.
     */
    private fun ParamsMapBuilder.putLatitude() = apply {
        putString(
            "latitude",
            if( location.isEncrypted )
                location.encryptedLatitude ?: throw IllegalStateException("Encrypted Location, but encrypted field was null")
            else location.latitude.toString()
        )
    }

    /**
     * Same rule as latitude, applied to the longitude fields.
     */
    private fun ParamsMapBuilder.putLongitude() = apply {
        putString(
            "longitude",
            if( location.isEncrypted )
                location.encryptedLongitude ?: throw IllegalStateException("Encrypted Location, but encrypted field was null")
            else location.longitude.toString()
        )
    }
}

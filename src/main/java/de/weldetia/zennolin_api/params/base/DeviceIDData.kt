package de.weldetia.zennolin_api.params.base

import com.squareup.moshi.JsonClass

/**
 * represents very basic params data object, contains only device id and no client key
 */
@JsonClass(generateAdapter = true)
class DeviceIDData: ConnectionData() {

    /**
     * No client key is sent, whatever was set.
     */
    override fun isClientKeyEnabled(): Boolean = false

    /**
     * Needed because the inherited default would follow isClientKeyEnabled and drop the device id
     * as well.
     */
    override fun isDeviceIdEnabled(): Boolean = true

}

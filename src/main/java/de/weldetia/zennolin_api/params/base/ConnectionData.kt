package de.weldetia.zennolin_api.params.base

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.weldetia.zennolin_api.APIConfig
import de.weldetia.zennolin_api.params.ParamsMapBuilder

/**
 * represents most basic params data object, contains client key and device id
 *
 * not all requests need a client key but all should pass device id (APIConfig.deviceId)
 * isClientKeyEnabled (default) should return true only, if a request requires a users available client key
 */
@JsonClass(generateAdapter = true)
open class ConnectionData {


    /**
     * Defaults to the client key flag, so a subclass that disables the client key drops the device
     * id too unless it overrides this.
     */
    open fun isDeviceIdEnabled(): Boolean {
        return isClientKeyEnabled()
    }

    /**
     * Overridden by subclasses to send params without a client key.
     */
    open fun isClientKeyEnabled(): Boolean = true

    /**
     * Initialised from APIConfig when the object is built, so later changes to APIConfig do not
     * reach existing instances.
     */
    @Json(name = CLIENT_KEY)
    private var clientKey: String? = APIConfig.clientId

    /**
     * clientKey will be included in the params object, if isClientKeyEnabled returns true otherwise null
     */
    fun getClientKey(): String? = if (isClientKeyEnabled()) clientKey else null

    /**
     * sets the connections clientKey
     *
     * @param value the client key to set
     */
    fun setClientKey(value: String?) {
        // Stored even while disabled; getClientKey still returns null until isClientKeyEnabled is
        // true.
        clientKey = value
    }

    /**
     * Shares the key constant with buildParams, so the JSON name and the params map key stay the
     * same.
     */
    @Json(name = DEVICE_ID)
    private var deviceID: String? = APIConfig.deviceId

    /**
     * deviceID will be included in the params object, if isDeviceIdEnabled returns true otherwise null
     */
    fun getDeviceId(): String? = if (isDeviceIdEnabled()) deviceID else null

    /**
     * sets the connections deviceID
     *
     * @param value the deviceID value to set
     */
    fun setDeviceId(value: String?) {
        deviceID = value
    }

    /**
     * Both values go through putOptional, so a disabled or null key or id is left out of the map.
     */
    open fun toParamsMap(): Map<String, String> = buildParams().params

    /**
     * chain other builder methods using the returned builders
     */
    protected open fun buildParams(): ParamsMapBuilder {
        // Subclasses call super first and chain their own entries onto the returned builder.
        return ParamsMapBuilder()
                .putOptional(CLIENT_KEY, getClientKey())
                .putOptional(DEVICE_ID, getDeviceId())
    }

    companion object {
        const val CLIENT_KEY = "client_key"
        const val DEVICE_ID = "device_id"
    }
}

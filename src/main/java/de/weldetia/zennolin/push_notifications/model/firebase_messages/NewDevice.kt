/*
 * Parses a new-device push payload into app name, IP address, device id and an optional last-login
 * date, identified by its "notification_id" value.
 */
package de.weldetia.zennolin.push_notifications.model.firebase_messages

import de.weldetia.zennolin.other.extensions.unsetLong
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.interfaces.Identifiable
import org.json.JSONException

class NewDevice(jsonObject: ServerJsonObject) : Identifiable {
    private val notificationId = jsonObject.optLong("notification_id", unsetLong())
    val appName = jsonObject.optString("app_name")
    val ipAddress = jsonObject.optString("ip_address")
    val deviceId = jsonObject.optString("device_id")
    /**
     * The default passed here is null, so callers must handle a missing last-login date.
     */
    val lastLogin: APIDate? = jsonObject.optAPIDate("last_login", null)

    @Throws(JSONException::class)
    constructor(jsonString: String) : this(ServerJsonObject(jsonString))

    override val id: Long get() {
        return notificationId
    }
}

package de.weldetia.zennolin_api.model.account

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject

import java.io.Serializable

interface IStatus : Serializable {
    val id: Long
    var name: String
    var unreadCount: Long
    var isActive: Boolean
    var lastActivity: APIDate?

    val statusText: String
        get()  {
            if (isActive) return Localization.String.common_status_active
            if (lastActivity == null) return Localization.String.common_status_inactive

            // Status text falls back to the time since last activity only for inactive entries
            // that have one.
            return lastActivity!!.getDifferenceToNowString(false)
        }

    /**
     * lastActivity is put even when null.
     */
    fun toJson(): ServerJsonObject? {
        return ServerJsonObject().put("name", name)
            .put("id", id)
            .put("is_active", isActive)
            .put("unread_count", unreadCount)
            .put("last_activity", lastActivity)
    }

    companion object {
        private const val serialVersionUID = -4568215008712359108L
    }
}

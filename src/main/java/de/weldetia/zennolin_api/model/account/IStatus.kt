package de.weldetia.zennolin_api.model.account

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject

import java.io.Serializable

interface IStatus : Serializable {
    val id: Long
    var name: String
    var companyID: Long
    var created: APIDate?
    var notifications: Boolean

    /**
     * A status that turns notifications off shows the notifications-off icon.
     */
    fun hasIcon(): Boolean = !notifications

    /**
     * Written in the form the APIStatus(String) constructor reads back; created is put even when null.
     */
    fun toJson(): ServerJsonObject? {
        val json = ServerJsonObject()
        json.put("id", id)
        json.put("name", name)
        json.put("company_id", companyID)
        json.putAPIDate("created", created)
        json.put("notifications", notifications)
        return json
    }

    companion object {
        private const val serialVersionUID = -4568215008712359108L
    }
}

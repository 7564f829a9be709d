/*
 * Value key that names one device of one user, compared by both fields.
 */
package de.weldetia.zennolin.repository_room.data_provider

import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier

data class MemberDeviceKey(val userID: MxUserIdentifier, val deviceID: String)

/*
 * Room entity for one chat member, keyed by user ID, plus a mapping from an API user that carries
 * only identity and manager status.
 */
package de.weldetia.zennolin.chats.common.model

import de.weldetia.zennolin.room.encrypted.entities.RoomEntity
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import de.weldetia.zennolin_api.model.user.IUser

data class ChatMember(
    private val userID: Long,
    private val mxUserId: MxUserIdentifier?,
    private val manager: Boolean?,
    private val mayWrite: Boolean?,
    private val membershipRequested: Boolean?,
    private val membershipPending: Boolean?,
) : RoomEntity<Long> {

    fun isManager() = manager
    fun getUserIDValue() = userID
    fun isMayWrite() = mayWrite
    fun isMembershipPending() = membershipPending
    fun isMembershipRequested() = membershipRequested
    override val primaryKey get() = userID
    fun getMxUserIdentifier() = mxUserId
}

/**
 * The conversion leaves write permission and both membership flags null; id is converted with
 * toLong for the Long primary key.
 */
fun IUser.toChatMember() = ChatMember(
    userID = id.toLong(),
    mxUserId = this.mxUserId,
    manager = this.isManager(),
    mayWrite = null,
    membershipRequested = null,
    membershipPending = null
)

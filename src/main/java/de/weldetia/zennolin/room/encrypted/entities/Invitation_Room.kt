/*
 * Maps an API Invitation, whether a user or a channel invitation, into one row of the INVITATIONS
 * table, with the invitee and channel stored as embedded columns under the invitee_ and channel_
 * prefixes. The row is keyed by the invitation's own id, and eventID links it to its event.
 */
package de.weldetia.zennolin.room.encrypted.entities

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import de.weldetia.zennolin.room.encrypted.lite.BaseUserLite
import de.weldetia.zennolin.room.encrypted.lite.ChatLite
import de.weldetia.zennolin.room.encrypted.lite.UserWithName
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.model.enums.RespondStatus
import de.weldetia.zennolin_api.model.events.ChannelInvitation
import de.weldetia.zennolin_api.model.events.Invitation
import de.weldetia.zennolin_api.model.events.UserInvitation
import java.util.Date

@Entity(
    tableName = "INVITATIONS"
)
data class Invitation_Room(
    @PrimaryKey
    val id: Long,
    val eventID: Long?,
    val created: Date?,
    val inviter: Long?,
    @Embedded(prefix = "invitee_")
    val invitee: UserWithName? = null,
    val responded: Date? = null,
    val respondStatus: RespondStatus,
    @Embedded(prefix = "channel_")
    val channel: ChatLite? = null
) : RoomEntity<Long> {

    companion object {
        // A ChatLite is always built; without a channel it holds -1, empty name and image and 0
        @JvmStatic
        fun Invitation.fromInvitation(eventID: Long): Invitation_Room {
            // Each safe cast yields null for the other kind, so a channel invitation leaves
            // invitee and responded null and respondStatus UNSET.
            val userInvitation: UserInvitation? = this as? UserInvitation
            val channelInvitation: ChannelInvitation? = this as? ChannelInvitation
            val channel: Channel? = channelInvitation?.channel
            return Invitation_Room(
                getIDPrimitive(),
                eventID,
                created,
                inviter?.getIDPrimitive(),
                userInvitation?.user?.let { with(BaseUserLite) { it.toUserWithName() } },
                userInvitation?.respondedDate,
                userInvitation?.respondStatus ?: RespondStatus.UNSET,
                ChatLite(
                    channel?.getIDPrimitive() ?: -1,
                    channel?.name ?: "",
                    channel?.image ?: "",
                    channel?.membership?.mayManage ?: 0
                )
            )
        }
    }

    /**
     * Exposes id as the key through the RoomEntity interface, so code that only knows that
     * interface can address the row.
     */
    override val primaryKey: Long
        get() {
            return id
        }

    fun hasChannel(): Boolean = channel != null

    /**
     * From fromInvitation this is true only when the invitation was a UserInvitation carrying a
     * user.
     */
    fun hasInvitee(): Boolean = invitee != null
}

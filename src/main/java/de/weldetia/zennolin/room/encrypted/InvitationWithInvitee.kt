/*
 * Room query result that pairs an invitation row with the user row whose user_id matches the
 * invitation's invitee column.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.Embedded
import androidx.room.Relation
import de.weldetia.zennolin.room.encrypted.entities.Invitation_Room
import de.weldetia.zennolin.users.db.User_Room

/**
 * Room fills invitee with a second lookup after it has read the embedded invitation columns.
 */
data class InvitationWithInvitee(

    @Embedded
    val invitations: Invitation_Room,

    @Relation(
        parentColumn = "invitee",
        entityColumn = "user_id"
    )
    val invitee: User_Room
)

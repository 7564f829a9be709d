/*
 * Room query result that pairs an invitation row with the user row whose user_id matches the
 * invitation's inviter column.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.Embedded
import androidx.room.Relation
import de.weldetia.zennolin.room.encrypted.entities.Invitation_Room
import de.weldetia.zennolin.users.db.User_Room

/**
 * Room fills inviter with a second lookup after it has read the embedded invitation columns.
 */
data class InvitationWithInviter(

    @Embedded
    val invitations: Invitation_Room,


    @Relation(
        parentColumn = "inviter",
        entityColumn = "user_id"
    )
    val inviter: User_Room
)

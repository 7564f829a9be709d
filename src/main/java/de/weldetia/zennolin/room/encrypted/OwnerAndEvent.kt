/*
 * Room query result that starts from a user row and attaches the event whose user_userID column
 * matches that user's userID.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.Embedded
import androidx.room.Relation
import de.weldetia.zennolin.room.encrypted.entities.Event_Room
import de.weldetia.zennolin.users.db.User_Room

/**
 * Room reads the embedded user columns first, then looks up the event row by that user's userID.
 */
data class OwnerAndEvent(
    @Embedded
    val owner: User_Room,
    @Relation(
        parentColumn = "userID",
        entityColumn = "user_userID"
    )
    val event: Event_Room
)

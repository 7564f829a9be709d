/*
 * Room query result that starts from a user row and attaches the event whose modified_by_id
 * matches that user's user_id.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.Embedded
import androidx.room.Relation
import de.weldetia.zennolin.room.encrypted.entities.Event_Room
import de.weldetia.zennolin.users.db.User_Room

/**
 * The event field holds one event, not a list, so this shape gives one event per modifier.
 */
data class ModifierAndEvent(
    @Embedded
    val modifier: User_Room,
    @Relation(
        parentColumn = "user_id",
        entityColumn = "modified_by_id"
    )
    val event: Event_Room
)

/*
 * Room relation pairing one embedded Event_Room with every Invitation_Room whose eventID equals
 * the event's id.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.Embedded
import androidx.room.Relation
import de.weldetia.zennolin.room.encrypted.entities.Event_Room
import de.weldetia.zennolin.room.encrypted.entities.Invitation_Room

data class EventAndInvitations(@Embedded val event: Event_Room, @Relation(parentColumn = "id",
    entityColumn = "eventID") val invitations: List<Invitation_Room>)

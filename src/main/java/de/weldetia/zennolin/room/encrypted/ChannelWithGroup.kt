/*
 * Room query result that pairs an embedded channel row with the group whose id matches the
 * channel's groupID.
 */
package de.weldetia.zennolin.room.encrypted

import androidx.room.Embedded
import androidx.room.Relation
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.users.db.Group_Room

internal data class ChannelWithGroup(
    @Embedded
    val channel: Channel_Room,

    @Relation(
        parentColumn = "groupID",
        entityColumn = "id",
    )
    val group: Group_Room,
)

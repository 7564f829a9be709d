/*
 * Converts a Group into a Room row of the GROUPS table, keyed by its id.
 */
package de.weldetia.zennolin.users.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import de.weldetia.zennolin.room.encrypted.entities.RoomEntity
import de.weldetia.zennolin_api.model.user.Group
import java.util.Date

@Entity(tableName = "GROUPS")
data class Group_Room(
    @field:PrimaryKey val id: Long,
    val name: String,
    val description: String,
    val memberCount: Int,
    val latestMemberUpdate: Date?,
    val members: List<Long>?
) : RoomEntity<Long> {
    /**
     * Returns id, so the entity key always equals the Room primary key.
     */
    override val primaryKey: Long
        get() {
            return id
        }

    companion object {
        @JvmStatic
        fun Group.fromGroup(): Group_Room {
            // Arguments are positional: count fills memberCount and date fills latestMemberUpdate.
            return Group_Room(getIDPrimitive(), name, description, count, date, members)
        }
    }
}

/*
 * Room queries for the GROUPS table: observable reads of all groups or one group, and deletion by
 * ID.
 */
package de.weldetia.zennolin.users.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query

import de.weldetia.zennolin.room.encrypted.daos.BaseDao
import de.weldetia.zennolin.users.db.Group_Room

@Dao
interface GroupDao : BaseDao<Group_Room> {
    @Query("SELECT * FROM GROUPS")
    fun getAllGroups(): LiveData<List<Group_Room>>

    /**
     * Emits null while no row has that ID.
     */
    @Query("SELECT * FROM GROUPS WHERE ID = :groupID")
    fun getGroup(groupID: Long): LiveData<Group_Room?>

    /**
     * Deleting an ID that does not exist affects no rows and raises no error.
     */
    @Query("DELETE FROM GROUPS WHERE ID = :groupID")
    fun deleteGroup(groupID: Long)
}

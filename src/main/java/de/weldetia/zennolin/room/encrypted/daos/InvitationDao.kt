/*
 * Reads and deletes INVITATIONS rows by ID or EVENTID. The observing queries return LiveData, so
 * observers are notified again when the table changes, while the others return plain lists or run
 * as suspend calls.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import de.weldetia.zennolin.room.encrypted.entities.Invitation_Room

@Dao
interface InvitationDao : BaseDao<Invitation_Room> {
    @Query("SELECT * FROM INVITATIONS WHERE ID = :id")
    fun observeById(id: Long): LiveData<Invitation_Room?>

    /**
     * observeAllByIds and observeByIds run the same SQL; the vararg ids expand to one placeholder
     * each.
     */
    @Query("SELECT * FROM INVITATIONS WHERE ID IN (:ids)")
    fun observeAllByIds(vararg ids: Long): LiveData<List<Invitation_Room>>

    @Query("SELECT * FROM INVITATIONS WHERE ID IN (:ids)")
    fun observeByIds(vararg ids: Long): LiveData<List<Invitation_Room>>

    @Query("SELECT * FROM INVITATIONS WHERE EVENTID = :id")
    fun observeByEventId(id: Long): LiveData<List<Invitation_Room>>

    @Query("SELECT ID FROM INVITATIONS WHERE EVENTID = :id")
    fun getIdsByEventId(id: Long): List<Long>

    /**
     * Parameters bind by name, so inviteeID goes to invitee_userID and id goes to EVENTID whatever
     * the argument order.
     */
    @Query("SELECT * FROM INVITATIONS WHERE EVENTID = :id AND invitee_userID = :inviteeID")
    fun observeByEventAndInvitee(inviteeID: Long, id: Long): LiveData<Invitation_Room?>

    @Query("SELECT * FROM INVITATIONS")
    fun observeAll(): LiveData<List<Invitation_Room>>

    @Query("DELETE FROM INVITATIONS WHERE ID in (:ids)")
    suspend fun deleteByIds(vararg ids: Long)

    @Query("DELETE FROM INVITATIONS WHERE EVENTID = :id")
    fun deleteByEventId(id: Long)
}

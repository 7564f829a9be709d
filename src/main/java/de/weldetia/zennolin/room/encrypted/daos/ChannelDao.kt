/*
 * Declares Room queries over the Channels table on top of BaseDao; Room generates the
 * implementation. The Flow-returning reads emit again whenever the table changes. Deletes and the
 * rename run as plain blocking calls, while deleteAll suspends. The one concrete method picks
 * between the subscribed-channel query and a LIKE search based on the search text.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.room.Dao
import androidx.room.Query

import de.weldetia.zennolin.other.extensions.companyId
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.room.encrypted.lite.ChatLite

import kotlinx.coroutines.flow.Flow

@Dao
interface ChannelDao : BaseDao<Channel_Room> {
    @Query("SELECT * FROM Channels")
    fun getAll(): Flow<List<Channel_Room>>

    @Query("DELETE FROM Channels")
    suspend fun deleteAll()

    @Query("SELECT * FROM Channels WHERE channelID IN (:channelID)")
    fun getChannelListByIds(vararg channelID: Long): Flow<List<Channel_Room>>

    @Query("SELECT * FROM Channels WHERE channelID = :channelID")
    fun getChannelById(channelID: Long): Flow<Channel_Room?>

    @Query("SELECT channelID, name, image, mayManage FROM Channels WHERE channelID IN (:channelID)")
    fun getChatLites(vararg channelID: Long): Flow<List<ChatLite>>

    @Query("SELECT channelID, name, image, mayManage FROM Channels WHERE channelID = :channelID")
    fun getChatLite(channelID: Long): Flow<ChatLite?>

    @Query("SELECT * FROM Channels WHERE channelID = :channelID")
    fun getChannel(channelID: Long): Flow<Channel_Room?>

    /**
     * OR IGNORE makes a constraint conflict skip the row instead of raising an error. An unknown
     * channelID simply updates nothing.
     */
    @Query("UPDATE OR IGNORE Channels SET name = :name WHERE channelID = :channelID")
    fun updateName(channelID: Long, name: String)

    /**
     * The filter compares channelID with the argument, not the companyID column.
     */
    @Query("SELECT * FROM Channels WHERE channelID = :companyID")
    fun getCompanyChannels(companyID: Long): Flow<List<Channel_Room?>?>

    @Query("SELECT * FROM Channels WHERE channelID IN (:channelID)")
    fun getChannelsByIds(vararg channelID: Long): Flow<List<Channel_Room?>?>

    @Query("DELETE FROM Channels WHERE channelID in (:channelIDs)")
    fun deleteByIds(vararg channelIDs: Long)

    /**
     * Keeps the row whose channelID equals companyID plus the listed ones. With an empty list
     * every other channel is deleted, since NOT IN () is true.
     */
    @Query("DELETE FROM Channels WHERE NOT channelID = :companyID AND NOT channelID IN (:channelIDs)")
    fun deleteExceptCompany(companyID: Long, channelIDs: List<Long>)

    @Query("DELETE FROM Channels WHERE NOT channelID IN (:channelIDs)")
    fun deleteChannelsNotIn(channelIDs: List<Long>)

    /**
     * companyID defaults to the companyId extension value and ISMEMBER = 1 keeps only rows with
     * that flag set; the empty default set excludes nothing.
     */
    @Query("SELECT * FROM Channels WHERE ISMEMBER = 1 AND companyID = :companyID AND NOT channelID IN (:excludedIDs)")
    fun getSubscriptedChannels(
        companyID: Long = companyId,
        excludedIDs: Set<Long> = emptySet()
    ): Flow<List<Channel_Room>>

    @Query("DELETE FROM Channels WHERE channelID = :channelID")
    fun deleteById(channelID: Long)

    @Query("SELECT * FROM Channels WHERE ISMEMBER = 1 AND companyID = :companyID AND name LIKE :search AND NOT channelID IN (:excludedIDs)")
    fun searchChannels(
        search: String,
        companyID: Long = companyId,
        excludedIDs: Set<Long> = emptySet()
    ): Flow<List<Channel_Room>>

    // A blank search falls back to all subscribed channels
    fun getSubscriptedChannels(
        search: String?,
        companyID: Long = companyId,
        excludedIDs: Set<Long> = emptySet()
    ): Flow<List<Channel_Room>> {
        return if (search.isNullOrBlank()) {
            getSubscriptedChannels(companyID, excludedIDs)
        } else {
            // The text is wrapped in % so LIKE matches it anywhere in the name; for example, "dev"
            // becomes "%dev%" and matches "Mobile devs".
            searchChannels("%$search%", companyID, excludedIDs)
        }
    }
}

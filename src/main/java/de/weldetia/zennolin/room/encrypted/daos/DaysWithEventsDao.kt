/*
 * Room queries over DAYS_WITH_EVENTS: two observe stored days and one prunes a day range, on top
 * of the BaseDao operations.
 */
package de.weldetia.zennolin.room.encrypted.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import de.weldetia.zennolin.room.encrypted.entities.DaysWithEvents_Room
import kotlinx.coroutines.flow.Flow

@Dao
interface DaysWithEventsDao : BaseDao<DaysWithEvents_Room> {

    @Query("SELECT * FROM DAYS_WITH_EVENTS WHERE day BETWEEN :start AND :end ")
    fun observeDaysBetween(start: Long, end: Long): Flow<List<DaysWithEvents_Room>>

    @Query("SELECT * FROM DAYS_WITH_EVENTS")
    fun observeAllDays(): LiveData<List<DaysWithEvents_Room>>

    /**
     * BETWEEN is inclusive: with start 1, end 5 and days 2 and 4, this deletes days 1, 3 and 5.
     */
    @Query("DELETE FROM DAYS_WITH_EVENTS WHERE (day BETWEEN :start AND :end) AND day NOT IN (:days)")
    fun deleteDaysBetweenExcept(start: Long, end: Long, vararg days: Long)
}

package de.weldetia.zennolin.room.encrypted.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import de.weldetia.zennolin.room.encrypted.entities.EventFilter_Room
import kotlinx.coroutines.flow.Flow

/**
 * Dao zur Interaktion mit den in der Datenbank abgespeicherten Filtern
 */
@Dao
interface EventFilterDao : BaseDao<EventFilter_Room> {

    /**
     * Listet alle in der Datenbank persistierten Filter auf
     *
     * @return Liste alle Filter, die aktuell vorliegen
     */
    @Query("SELECT * FROM EventFilter")
    fun getAllFilters(): Flow<List<EventFilter_Room>>

    /**
     * Erzeugt ein LiveData Objekt mit dem gewünschten Filter
     *
     * @return Das mit [filterID] korrespondierende Filter Objekt
     */
    @Query("SELECT * FROM EventFilter WHERE eventFilterID = :filterID")
    fun getFilterLiveData(filterID: Long): LiveData<EventFilter_Room?>

    /**
     * Löscht den Filter mit der angegebenen ID
     *
     * @param filterID Die ID, über welche sich der Filter identifizieren lässt
     */
    @Query("DELETE FROM EventFilter WHERE eventFilterID = :filterID")
    fun deleteFilterById(filterID: Long)
}

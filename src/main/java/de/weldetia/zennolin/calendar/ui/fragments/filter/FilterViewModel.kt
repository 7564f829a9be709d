/*
 * Gives the filter screen the overview of event filters from EventRepository as LiveData wrapped
 * in a Resource.
 */
package de.weldetia.zennolin.calendar.ui.fragments.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.EventRepository
import de.weldetia.zennolin.room.encrypted.entities.EventFilter_Room
import de.weldetia.zennolin.viewmodel.BaseViewModel

class FilterViewModel : BaseViewModel() {

    /**
     * Built lazily on first access, and that one LiveData is then reused for the lifetime of the
     * ViewModel.
     */
    val eventFilters: LiveData<Resource<List<EventFilter_Room>>> by lazy {
        EventRepository.getFilterOverview().asLiveData()
    }
}

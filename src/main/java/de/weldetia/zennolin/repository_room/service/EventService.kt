/*
 * Wraps the callback-based event connection so that callers can wait for each request. Each
 * suspend function starts one request and suspends until the success or error callback resumes it
 * with an ApiResponse. Deletion works differently: it returns LiveData, which the callbacks fill
 * in later. Every request goes through the one connection passed to BaseService, which is obtained
 * when the object is first initialized.
 */
package de.weldetia.zennolin.repository_room.service

import androidx.lifecycle.LiveData
import de.weldetia.zennolin.other.extensions.emptyApiLiveData
import de.weldetia.zennolin.repository.BaseService
import de.weldetia.zennolin.utils.ConnectionUtils
import de.weldetia.zennolin_api.connection.EventConn
import de.weldetia.zennolin_api.model.events.Event
import de.weldetia.zennolin_api.model.events.FilterOverview
import de.weldetia.zennolin_api.params.base.ConnectionData
import de.weldetia.zennolin_api.params.events.EventsCreateData
import de.weldetia.zennolin_api.params.events.EventsDeleteData
import de.weldetia.zennolin_api.params.events.EventsDetailsData
import de.weldetia.zennolin_api.params.events.EventsEditData
import de.weldetia.zennolin_api.params.events.EventsInviteData
import de.weldetia.zennolin_api.params.events.EventsListData
import de.weldetia.zennolin_api.params.events.EventsRespondData
import de.weldetia.zennolin_api.params.events.ListDaysWithEventsData
import de.weldetia.zennolin_api.response.ApiResponse
import kotlin.coroutines.suspendCoroutine

object EventService : BaseService<EventConn>(ConnectionUtils.getConnection().getEventConn()) {

    /**
     * The call runs inside suspendCoroutine, so the caller stays suspended until a callback
     * resumes the continuation. The success lambda resumes it through resumeWithData, and the
     * listener from continuationErrorListener handles failures. The type argument fixes the
     * payload as Event.
     */
    suspend fun editEvent(data: EventsEditData) = suspendCoroutine<ApiResponse<Event>> {
        connection.editEvent(data,
            { event -> it.resumeWithData(event) },
            it.continuationErrorListener())
    }

    /**
     * This request takes no caller input, so a new, empty ConnectionData is built for it.
     */
    suspend fun getFilterOverview() = suspendCoroutine<ApiResponse<FilterOverview>> {
        connection.getFilterOverview(
            ConnectionData(),
            { filterOverview -> it.resumeWithData(filterOverview) },
            it.continuationErrorListener())
    }

    suspend fun inviteToEvent(data: EventsInviteData) = suspendCoroutine<ApiResponse<Event>> {
        connection.inviteEvent(data,
            { event -> it.resumeWithData(event) },
            it.continuationErrorListener())
    }

    suspend fun listEvents(data: EventsListData) = suspendCoroutine<ApiResponse<List<Event>>> {
        connection.listEvents(data,
            { events -> it.resumeWithData(events) },
            it.continuationErrorListener())
    }

    suspend fun listDaysWithEvents(data: ListDaysWithEventsData) =
        suspendCoroutine<ApiResponse<List<@JvmSuppressWildcards Long>>> {
            connection.listDaysWithEvents(
                data,
                { days -> it.resumeWithData(days) },
                it.continuationErrorListener())
        }

    suspend fun respondToEvent(data: EventsRespondData) = suspendCoroutine<ApiResponse<Event>> {
        connection.respondEvent(data,
            { event -> it.resumeWithData(event) },
            it.continuationErrorListener())
    }


    suspend fun createEvent(data: EventsCreateData) = suspendCoroutine<ApiResponse<Event>> {
        connection.createEvent(data,
            { event -> it.resumeWithData(event) },
            it.continuationErrorListener())
    }


    /**
     * This call does not suspend. The LiveData is returned at once, before the request finishes.
     * It later holds ApiResponse.of(success) or ApiResponse.errorOf(error), and postValue lets
     * either callback set it from any thread.
     */
    fun deleteEvent(data: EventsDeleteData): LiveData<ApiResponse<Boolean>?> = emptyApiLiveData<Boolean>().apply {
        connection.deleteEvents(
            data,
            { success ->
                postValue(ApiResponse.of(success))
            },
            { error ->
                postValue(ApiResponse.errorOf(error!!))
            })
    }

    /**
     * Unlike the single-event calls above, this one resumes with a list of events.
     */
    suspend fun getEventDetails(data: EventsDetailsData) =
        suspendCoroutine<ApiResponse<List<Event>>> {
            connection.getEventsDetails(
                data,
                { events -> it.resumeWithData(events) },
                it.continuationErrorListener())
        }
}

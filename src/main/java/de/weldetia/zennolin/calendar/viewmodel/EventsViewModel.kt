/*
 * Backs the calendar screens with LiveData. A date range set through the filter methods drives the
 * events list. An event id set through setEventID drives the loaded event, its owner, its last
 * modifier and its invitations, chained with switchMap and a MediatorLiveData. Form state is kept
 * in eventModel, and createEvent and saveEvent turn it into request data for the repository. The
 * other methods wrap repository Flows as LiveData for one-off lookups and actions.
 */
package de.weldetia.zennolin.calendar.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import de.weldetia.zennolin.chats.common.repository.ChannelRepository
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.dataholder.DataHolder.CallSource
import de.weldetia.zennolin.other.extensions.liveDataOf
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.repository_room.ChangeableCollection
import de.weldetia.zennolin.repository_room.ChangeableCollection.Companion.diffWithCurrent
import de.weldetia.zennolin.repository_room.EventRepository
import de.weldetia.zennolin.room.encrypted.EncryptedRoomDatabase
import de.weldetia.zennolin.room.encrypted.EventAndInvitations
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.room.encrypted.entities.Event_Room
import de.weldetia.zennolin.room.encrypted.entities.Invitation_Room
import de.weldetia.zennolin.room.encrypted.lite.ChatLite
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.utils.DateUtils
import de.weldetia.zennolin.viewmodel.BaseViewModel
import de.weldetia.zennolin_api.model.enums.EventType
import de.weldetia.zennolin_api.model.enums.RespondStatus
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.params.events.EventsCreateData
import de.weldetia.zennolin_api.params.events.EventsEditData
import de.weldetia.zennolin_api.params.events.EventsRespondData
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.flow.Flow
import java.util.Calendar
import java.util.Date

class EventsViewModel : BaseViewModel() {

    /** EventUIModel containing all selected data regarding the event being edited or created */
    var eventModel = EventUIModel()

    /**
     * Only applyFilter and refreshFilter write this value. Each write makes events start a new
     * repository query.
     */
    private val dateRange = MutableLiveData<Pair<Date, Date>>()

    /**
     * Starts as null, so eventAndInvitations emits a loading resource with no data until
     * setEventID is called.
     */
    private val eventIdTrigger = MutableLiveData<Long?>(null)
    val eventAndInvitations: LiveData<Resource<EventAndInvitations>> = eventIdTrigger.switchMap { eventID ->
        if (eventID != null) {
            loadEvent(eventID, DataHolder.CallSource.BACKGROUND)
        } else {
            MutableLiveData(Resource.loadingWithData(null))
        }
    }

    /**
     * If the event resource carries no data, its status and error are passed on with null data.
     * Otherwise the owner is looked up by the event's user id.
     */
    val owner: LiveData<Resource<UserLite>> = eventAndInvitations.switchMap {
        val value = it.value ?: return@switchMap MutableLiveData(it.withData(null))
        UserRepository.getUserLiteInfoById(value.event.user.id).asLiveData()
    }

    /**
     * Follows the event's modifiedByID. A null id passes the event resource's status on with null
     * data instead of querying.
     */
    val personUser: LiveData<Resource<UserLite>> = eventAndInvitations.switchMap { event ->
        val userID = event.value?.event?.modifiedByID
        if (userID == null) MutableLiveData(event.withData(null))
        else UserRepository.getUserLiteInfoById(userID).asLiveData()
    }


    /**
     * Holds the Room source currently attached to the invitations mediator, so it can be detached
     * before the next one is attached.
     */
    private var invitationsSource: LiveData<List<Invitation_Room>>? = null
    val invitations: LiveData<Resource<ChangeableCollection<Invitation_Room>>> = run {
        val mediator = MediatorLiveData<Resource<ChangeableCollection<Invitation_Room>>>()

        mediator.addSource(eventAndInvitations) { invitations ->
            val eventID = invitations.value?.event
            if (eventID == null) {
                // Without event data, the status, data source and error are copied and the
                // previous invitations are dropped.
                mediator.value = Resource(invitations.status, null, invitations.dataSource, invitations.apiError)
            } else {
                // only the invitations of the latest event are observed
                invitationsSource?.let { mediator.removeSource(it) }
                // Keeps the previous collection while marking the state as loading. A later list
                // is then diffed against it instead of starting over. The DAO source is replaced
                // on every emission that carries an event, including repeats for the same event.
                mediator.value = Resource.loadingWithData(mediator.value?.value)
                BaseRepository.createEncryptedDatabase().invitationDao().observeByEventId(eventID.id)
                    .also { liveData ->
                        mediator.addSource(liveData) { list ->
                            val currentCollection = mediator.value?.value
                            // With an existing collection, the new list is diffed against it. On
                            // the first emission a collection is built from the list alone. A null
                            // list from the DAO would throw here.
                            val internList = currentCollection?.let { old ->
                                old.diffWithCurrent(list!!)
                            } ?: ChangeableCollection.fromLists(newData = list!!)
                            mediator.value = Resource.success(internList)
                        }
                        invitationsSource = liveData
                    }
            }
        }
        mediator
    }

    /**
     * events.value here is this property's own last result. Its allData, or null before any
     * result, is handed to the repository together with the range.
     */
    val events: LiveData<Resource<ChangeableCollection<Event_Room>>> = dateRange.switchMap { range ->
        val begin = range.first
        val end = range.second
        EventRepository.getEventsBetween(begin, end, DataHolder.CallSource.BACKGROUND, events.value?.value?.allData)
            .asLiveData()
    }

    fun filterByDay(selectedCalendar: Calendar) {
        // The selected day is turned into its first and last timestamps by DateUtils before the
        // same filter path is used.
        val boundaries = DateUtils.getFirstAndLastTimestampOfDay(selectedCalendar)
        applyFilter(boundaries)
    }

    fun filterByRange(begin: Long, end: Long) {
        applyFilter(Pair(Date(begin), Date(end)))
    }

    fun applyFilter(beginEnd: Pair<Date, Date>) {
        logDebug("Filter events from %s to %s", beginEnd.first.toString(), beginEnd.second.toString())
        dateRange.value = beginEnd
    }

    fun refreshFilter() {
        // Assigning the same range again still makes switchMap rerun the query. If no range has
        // been set yet, nothing happens.
        dateRange.value = dateRange.value ?: return
    }

    fun setEventID(eventID: Long) {
        eventIdTrigger.value = eventID
    }

    /**
     * This and the other lookup wrappers default to the USER call source. The derived streams
     * above use BACKGROUND.
     */
    fun getChannel(
        id: Long,
        callSource: CallSource = CallSource.USER
    ): LiveData<Resource<Channel_Room>> = ChannelRepository.getChannel(callSource, id).asLiveData()

    fun getChat(
        id: Long,
        callSource: CallSource = CallSource.USER
    ): LiveData<Resource<ChatLite>> = ChannelRepository.getChannelLite(callSource, id).asLiveData()

    fun loadEvent(
        eventID: Long,
        callSource: CallSource = CallSource.USER
    ): LiveData<Resource<EventAndInvitations>> = EventRepository.getEventByID(callSource, eventID).asLiveData()

    fun observeEventsByIds(
        IDs: LongArray,
        callSource: CallSource = CallSource.USER
    ): Flow<Resource<List<Event_Room>>> = EventRepository.getEventsByID(callSource, IDs)

    fun getRespondStatus(event: Event_Room, userID: Long): LiveData<Resource<RespondStatus>> {
        val type = event.type
        // Only a personal event owned by someone other than userID needs the invitation. For
        // example, a channel event, or a personal event whose owner is userID, resolves at once to
        // UNSET.
        if (type == EventType.PERSONAL && event.user.id != userID) {
            return EventRepository.getInvitation(event, userID).map {
                val invitation = it.value
                if (invitation != null) {
                    Resource.success(invitation.respondStatus)
                } else {
                    // While no invitation is present, UNKNOWN is reported with the lookup's own
                    // status, such as loading or error.
                    it.withData(RespondStatus.UNKNOWN)
                }
            }
        }
        return liveDataOf(Resource.success(RespondStatus.UNSET))
    }

    fun loadUser(
        id: Long,
        callSource: CallSource = CallSource.USER
    ): LiveData<Resource<IUser?>> = UserRepository.getUserInfoById(id, callSource).asLiveData()

    fun loadUsers(
        ids: Set<Long>,
        callSource: CallSource = CallSource.USER
    ): LiveData<Resource<List<UserLite>>> = UserRepository.getUserLiteInfoByIDs(callSource, ids).asLiveData()

    fun respondToEvent(
        eventId: Long,
        userId: Long,
        status: RespondStatus
    ): LiveData<Resource<Event_Room>> {
        // The event and user ids are passed both as arguments and inside the respond request data.
        return EventRepository.respondToEvent(eventId, userId, EventsRespondData(eventId, status, userId))
            .asLiveData()
    }
    fun deleteEvent(eventID: Long): LiveData<Resource<Boolean?>> = EventRepository.deleteEvent(eventID)

    fun checkEventExists(eventID: Long): LiveData<Resource<Boolean>> =
        EventRepository.getEventByID(CallSource.BACKGROUND, eventID).asLiveData().map { it.withData(it.value != null) }

    /**
     * Creates the event from the information in [eventModel]
     */
    fun createEvent(): LiveData<Resource<Event_Room>> {
        // Missing start, end or until dates are sent as null. The company id comes from Settings,
        // and notifications are turned off when isNotifyMembers is false.
        val eventData = eventModel.run {
            EventsCreateData(
                name,
                eventType,
                Settings.getInstance().companySettings.companyID,
                start?.time,
                end?.time
            ).setDescription(note)
                .setLocation(location)
                .setRepeat(eventRepeat)
                .setRepeatEnd(until?.time)
                .setAllDay(isAllDay)
                .setNoNotification(!isNotifyMembers)
                .setInviteUserIds(invitedUserIDs.toLongArray())
                .setInviteChannelIds(invitedChannelIDs.toLongArray())
        }
        return EventRepository.createEvent(eventData!!).asLiveData()
    }

    /**
     * Saves the information from [eventModel] to the existing event
     */
    fun saveEvent(): LiveData<Resource<EventAndInvitations>> {
        val eventData = eventModel.run {
            // Unlike createEvent, a missing start or end is replaced with the current time.
            val editData = EventsEditData(
                name,
                eventID,
                start?.time ?: Calendar.getInstance().time,
                end?.time ?: Calendar.getInstance().time
            ).setDescription(note)
                .setRepeat(eventRepeat)
                .setRepeatEnd(until?.time)
                .setAllDay(isAllDay)
                .setLocation(location)
            // At most one invitation list is sent: channel ids for channel events, user ids for
            // personal events, and neither for other types.
            if(isChannel) {
                editData.setInviteChannelIds(invitedChannelIDs.toLongArray())
            } else if(isPersonal) {
                editData.setInviteUserIds(invitedUserIDs.toLongArray())
            }
            editData
        }
        // The currently loaded EventAndInvitations is handed along, or null if no event has loaded
        // yet.
        return EventRepository.editEvent(eventModel.eventID, eventData, eventAndInvitations.value?.value).asLiveData()

    }

}

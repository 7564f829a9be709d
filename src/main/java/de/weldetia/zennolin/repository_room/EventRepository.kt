/*
 * Keeps the encrypted Room tables for calendar events, days with events, filters and invitations
 * in step with the server and with socket pushes. Each public method builds an anonymous
 * bound-resource object whose overrides say when to fetch, how to call EventService, how to store
 * the answer and which DAO query to observe. The result is handed out through asFlow, getUIChanges
 * or asLiveData. saveEvents stores the invitations, users and channels nested in API events;
 * callers write the event rows themselves. The one shared state is calendarEventChanged: the
 * socket handler sets it, and the days-with-events resource reads it and clears it.
 */
package de.weldetia.zennolin.repository_room

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.google.common.eventbus.Subscribe
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.extensions.toMillis
import de.weldetia.zennolin.other.extensions.currentUserId
import de.weldetia.zennolin.other.extensions.liveDataOf
import de.weldetia.zennolin.repository.AppExecutors
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundListResource_Room
import de.weldetia.zennolin.repository_room.bound_resource.NetworkAndDBBoundResource_Room
import de.weldetia.zennolin.repository_room.bound_resource.NewNetworkBoundResource
import de.weldetia.zennolin.repository_room.service.EventService
import de.weldetia.zennolin.room.encrypted.EventAndInvitations
import de.weldetia.zennolin.room.encrypted.entities.Channel_Room
import de.weldetia.zennolin.room.encrypted.entities.DaysWithEvents_Room
import de.weldetia.zennolin.room.encrypted.entities.EventFilter_Room
import de.weldetia.zennolin.room.encrypted.entities.EventFilter_Room.Companion.toEventFilters
import de.weldetia.zennolin.room.encrypted.entities.Event_Room
import de.weldetia.zennolin.room.encrypted.entities.Invitation_Room
import de.weldetia.zennolin.socket.Socket
import de.weldetia.zennolin.time_storage.TimeStorageType
import de.weldetia.zennolin.users.data.UserRepository
import de.weldetia.zennolin.users.db.User_Room
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.model.enums.EventRepeat
import de.weldetia.zennolin_api.model.enums.EventType
import de.weldetia.zennolin_api.model.enums.RespondStatus
import de.weldetia.zennolin_api.model.events.Event
import de.weldetia.zennolin_api.model.events.FilterOverview
import de.weldetia.zennolin_api.model.socket.object_changed.CalendarEventChanged
import de.weldetia.zennolin_api.params.events.EventsCreateData
import de.weldetia.zennolin_api.params.events.EventsDeleteData
import de.weldetia.zennolin_api.params.events.EventsDetailsData
import de.weldetia.zennolin_api.params.events.EventsEditData
import de.weldetia.zennolin_api.params.events.EventsInviteData
import de.weldetia.zennolin_api.params.events.EventsListData
import de.weldetia.zennolin_api.params.events.EventsRespondData
import de.weldetia.zennolin_api.params.events.ListDaysWithEventsData
import de.weldetia.zennolin_api.response.ApiResponse
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.settings.CalendarFilterSettings
import de.zennolin.messenger.settings.Settings
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Repository for interaction with [Event_Room] data
 */
object EventRepository : BaseRepository() {

    /**
     * Reads the ids of the invitations stored for each event; an event without any yields none.
     */
    private fun invitationIds(vararg events: Event_Room): MutableList<Long> = events.flatMapTo(mutableListOf()) { event ->
        createEncryptedDatabase().invitationDao().getIdsByEventId(event.id)
    }

    init {
        Socket.eventBus.register(this)
    }

    /**
     * Set to true by onObjectChanged for every valid push and reset to false for unhandled push
     * types. getDaysWithEvents reads it to force a refetch and clears it after saving. It is
     * shared by all resources built here.
     */
    private var calendarEventChanged = false

    /**
     * Turns the user and channel invitations of each event into Invitation_Room rows keyed by that
     * event's id. It gathers the referenced users and channels into sets, so entries that compare
     * equal are written once. Channels and users are written before the invitations that refer to
     * them. Event rows are not written here.
     */
    private suspend fun saveEvents(vararg events: Event) {
        val invitations = mutableListOf<Invitation_Room>()
        val channels = mutableSetOf<Channel_Room>()
        val users = mutableSetOf<User_Room>()

        events.forEach { event ->
            // save Invitations
            invitations += event.userInvitations.map {
                // Both the invited user and the inviter are stored when present; the map's value
                // is still the invitation row built on the last line.
                it.user?.let { users.add(with(User_Room) { it.fromUser() }) }
                it.inviter?.let { users.add(with(User_Room) { it.fromUser() }) }
                with(Invitation_Room) { it.fromInvitation(event.getIDPrimitive()) }
            }

            // save ChannelInvitations
            invitations += event.channelInvitations.map {
                it.channel?.let { channels.add(with(Channel_Room) { it.fromChannel() }) }
                with(Invitation_Room) { it.fromInvitation(event.getIDPrimitive()) }
            }
        }

        // initialize dependency entries
        if (channels.isNotEmpty()) createEncryptedDatabase().channelDao().upsertAll(channels)
        // Users go through UserRepository instead of a DAO, and only when at least one was found.
        if (users.isNotEmpty()) UserRepository.saveUsers(users)

        // Runs even for an empty list.
        createEncryptedDatabase().invitationDao().upsertAll(invitations)
    }

    //region Filter

    fun getFilterOverview(callSource: DataHolder.CallSource = DataHolder.CallSource.UI) =
        object : NetworkAndDBBoundResource_Room<List<EventFilter_Room>, FilterOverview>(
            callSource,
            TimeStorageType.EVENTS_FILTER
        ) {

            override suspend fun fetchFromApi() = EventService.getFilterOverview()

            // Only upserts, so filters missing from a newer overview stay in the table.
            override suspend fun saveRequestResult(requestResult: FilterOverview) {
                createEncryptedDatabase().eventFilterDao()
                    .upsertAll(requestResult.toEventFilters())
            }

            override suspend fun loadFromDB() =
                createEncryptedDatabase().eventFilterDao().getAllFilters()

        }.asFlow()

    //endregion Filter

    //region List days

    fun getDaysWithEvents(
        data: ListDaysWithEventsData,
        settings: CalendarFilterSettings? = null,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ) = object : NetworkAndDBBoundResource_Room<List<DaysWithEvents_Room>, List<Long>>(
        callSource,
        TimeStorageType.DAYS_WITH_EVENTS,
        data
    ) {
        // A socket push forces a server request even when the base rule would serve the cache.
        override suspend fun shouldFetch(data: List<DaysWithEvents_Room>?): Boolean =
            super.shouldFetch(data) || calendarEventChanged

        // Mutates the data object passed in, which is also given to the base constructor.
        // clientOffset is always zeroed. The ignore fields are overwritten only when settings are
        // given; otherwise they keep whatever the caller set.
        override suspend fun fetchFromApi() =
            with(data) {
                clientOffset = 0
                settings?.let {
                    // Hiding private events means asking the server to ignore personal ones.
                    ignorePersonalEvents = !it.showPrivate
                    ignoreChannelIds = it.hiddenChannelIds.toLongArray()
                    ignoreCompanyIds = it.hiddenCompanyIds.toLongArray()
                }

                EventService.listDaysWithEvents(this)
            }

        // Observes the stored days between the start and end of the request, in milliseconds.
        override suspend fun loadFromDB() =
            createEncryptedDatabase().daysWithEventsDao()
                .observeDaysBetween(data.start.time, data.end.time)

        // An empty server answer removes the cached days of this range; with no cache, the method
        // returns after the super call.
        override suspend fun onEmptyResponse(cachedData: List<DaysWithEvents_Room>?) {
            super.onEmptyResponse(cachedData)
            createEncryptedDatabase().daysWithEventsDao()
                .deleteAll(cachedData ?: return)
        }

        // Replaces the stored days of the range with the server's answer. Example: if days A, B
        // and C are stored and the response converts to B and D, then A and C are deleted as not
        // in the answer, and B and D are inserted.
        override suspend fun saveRequestResult(requestResult: List<Long>) {
            // Cleared before writing, so the next shouldFetch falls back to the base rule for
            // every days resource.
            calendarEventChanged = false
            val daysWithEvents = requestResult.map { DaysWithEvents_Room(it.toMillis()) }
            createEncryptedDatabase().daysWithEventsDao().also { dao ->
                dao.deleteDaysBetweenExcept(
                    data.start.time,
                    data.end.time,
                    *requestResult.map { it.toMillis() }.toLongArray()
                )

                // Each returned value is converted with toMillis, the same conversion used for the
                // keep-list above.
                dao.insert(*daysWithEvents.toTypedArray())
            }
        }
    }.asFlow()

    fun getDaysWithEventsBetween(
        start: Date,
        end: Date,
        settings: CalendarFilterSettings? = null,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ) = getDaysWithEvents(ListDaysWithEventsData(start, end), settings, callSource)

    //endregion List days

    //region List events

    fun getEvents(
        data: EventsListData,
        callSource: DataHolder.CallSource,
        oldData: Collection<Event_Room>? = null
    ) = object : NetworkAndDBBoundListResource_Room<Event_Room,
            Event>(oldData, callSource, TimeStorageType.EVENTS, data) {

        // Each fetched API event becomes one Event_Room.
        override fun toEntity(requestResult: Event) = Event_Room.fromEvent(requestResult)

        // Decides whether a fetched entity replaces the cached one. Equal entities never do. When
        // either lastModified is missing, the new one always does. Example: both lastModified 100
        // and repeat not UNSET/UNKNOWN/NONE, old start 2000 and new start 1000 gives true, so it
        // is replaced; old start 1000 and new start 2000 gives false, so the cached one is kept.
        override fun dataChanged(old: Event_Room, new: Event_Room): Boolean {
            return if (old == new) false
            // no old time available --> replace "old" data
            else old.lastModified?.time?.let { oldTime: Long ->
                // no new time available --> replace "old" data
                new.lastModified?.time?.let { newTime: Long ->
                    // A repeated event whose stored version is not older is only replaced
                    // if its start date lies after the new one.
                    if (oldTime >= newTime && old.repeat != EventRepeat.UNSET
                        && old.repeat != EventRepeat.UNKNOWN && old.repeat != EventRepeat.NONE) {
                        // A missing old start date means replace. A missing new start date counts
                        // as Long.MAX_VALUE, so the comparison is false and the cached entity
                        // stays.
                        old.startDate?.time?.let { oldStarDate ->
                            oldStarDate > (new.startDate?.time ?: Long.MAX_VALUE)
                        } ?: true
                    } else {
                        // Non-repeating events, or a strictly newer server version, are always
                        // replaced.
                        true
                    }
                } ?: true
            } ?: true
        }

        // An empty answer removes the cached events of the range; with no cache, nothing is
        // deleted.
        override suspend fun onEmptyResponse(cachedData: List<Event_Room>?) {
            super.onEmptyResponse(cachedData)
            createEncryptedDatabase().eventDao().deleteAll(cachedData ?: return)
        }

        override suspend fun saveRequestResult(requestResult: List<Event>) {
            // Nothing is saved, not even the fetched events, when the current resource value is
            // null.
            val changeableEvents = currentResource.value as ChangeableCollection<Event_Room>?
                ?: return
            val db = createEncryptedDatabase()
            // Stale entities are deleted first. Their invitation ids are then looked up in the
            // invitation table by event id, which still works after the event rows are gone.
            db.eventDao().deleteAll(changeableEvents.copyOldData())
            // Invitation ids are read from the stored invitation rows of the stale events.
            db.invitationDao().deleteByIds(*invitationIds(*changeableEvents.copyOldData().toTypedArray()).toLongArray())
            // Changed entities are upserted, then the invitations, users and channels of every
            // fetched event are stored.
            db.eventDao().upsertAll(changeableEvents.allChangedData)
            saveEvents(*requestResult.toTypedArray())
        }

        override suspend fun fetchFromApi() = EventService.listEvents(data)

        // The filter settings are read once, when this is called; a later settings change affects
        // only resources built afterwards.
        override suspend fun loadFromDB(): Any {
            val settings = Settings.getInstance().calendarFilterSettings
            return createEncryptedDatabase().eventDao().observeEventsInRange(
                data.start.time,
                data.end.time,
                settings.showPrivate,
                settings.hiddenCompanyIds,
                settings.hiddenChannelIds
            )
        }
    }.getUIChanges()

    fun getEventsBetween(
        start: Date,
        end: Date,
        callSource: DataHolder.CallSource,
        oldData: Collection<Event_Room>? = null
    ) = getEvents(EventsListData(start, end), callSource, oldData)

    //endregion List events

    //region Event by Id

    fun getEventByID(callSource: DataHolder.CallSource, id: Long) =
        object : NetworkAndDBBoundResource_Room<EventAndInvitations, List<Event>>(
            callSource,
            TimeStorageType.EVENT,
            id
        ) {

            // An empty detail list is taken to mean the event no longer exists, so its local row
            // is removed. Otherwise the event row is written before its invitations.
            override suspend fun saveRequestResult(requestResult: List<Event>) {
                val event = requestResult.firstOrNull()
                    ?: return createEncryptedDatabase().eventDao().deleteEventById(id)

                createEncryptedDatabase().eventDao().insert(Event_Room.fromEvent(event))
                saveEvents(event)
            }

            // The row is deleted by id only when no cached value was loaded.
            override suspend fun onEmptyResponse(cachedData: EventAndInvitations?) {
                super.onEmptyResponse(cachedData)
                if (cachedData != null) return

                createEncryptedDatabase().eventDao().deleteEventById(id)
            }

            // Same rule as onEmptyResponse: deletion runs only when nothing was cached.
            override suspend fun onRequestError(
                cachedData: EventAndInvitations?,
                error: Error
            ) {
                super.onRequestError(cachedData, error)
                if (cachedData != null) return

                createEncryptedDatabase().eventDao().deleteEventById(id)
            }

            override suspend fun fetchFromApi() = EventService.getEventDetails(EventsDetailsData(longArrayOf(id)))

            override suspend fun loadFromDB() =
                createEncryptedDatabase().eventDao().observeEventWithInvitations(id)

        }.asFlow()

    /**
     * Fetches details for several ids and observes exactly those rows.
     */
    fun getEventsByID(callSource: DataHolder.CallSource, ids: LongArray) =
        object : NetworkAndDBBoundResource_Room<List<Event_Room>, List<Event>>(
            callSource,
            TimeStorageType.EVENT,
            ids
        ) {

            override suspend fun saveRequestResult(requestResult: List<Event>) {
                // Ids the server did not return are deleted locally. Example: ids 1, 2 and 3 with
                // events 1 and 3 returned deletes 2. This check runs only when the counts differ.
                if (requestResult.size != ids.size) {
                    createEncryptedDatabase().eventDao().deleteEventsByIds(*mutableListOf(*ids.toTypedArray()).apply {
                        removeAll(requestResult.map { it.getIDPrimitive() })
                    }.toLongArray())
                }

                // Invitations, users and channels are stored before the event rows are upserted.
                saveEvents(*requestResult.toTypedArray())
                createEncryptedDatabase().eventDao()
                    .upsertAll(requestResult.map { Event_Room.fromEvent(it) })
            }

            override suspend fun fetchFromApi() = EventService.getEventDetails(EventsDetailsData(ids))

            override suspend fun loadFromDB() =
                createEncryptedDatabase().eventDao().observeEventsByIds(*ids)

        }.asFlow()

    //endregion Event by Id

    //region Create event

    fun createEvent(createData: EventsCreateData) =
        object : NetworkAndDBBoundResource_Room<Event_Room, Event>() {

            // Holds -1 until saveRequestResult stores the created event's id. loadFromDB reads it
            // when called, so it observes the new event only if called after saving.
            var eventId: Long = -1

            // Creating always goes to the server, whatever is cached.
            override suspend fun shouldFetch(data: Event_Room?) = true

            override suspend fun fetchFromApi() = EventService.createEvent(createData)

            override suspend fun saveRequestResult(requestResult: Event) {
                this.eventId = requestResult.getIDPrimitive()
                // Only the event row is stored; nested invitations are not written here.
                createEncryptedDatabase().eventDao().insert(Event_Room.fromEvent(requestResult))
            }

            override suspend fun loadFromDB() =
                createEncryptedDatabase().eventDao().observeEventById(eventId)
        }.asFlow()

    //endregion Create event

    //region Delete event

    fun deleteEvent(id: Long) = object : NewNetworkBoundResource<Boolean>() {

        // The single id is wrapped in a LongArray, as the delete API takes a list of ids.
        override fun createCall(): LiveData<ApiResponse<Boolean>?> =
            EventService.deleteEvent(EventsDeleteData(arrayOf(id).toLongArray()))

        // The database write runs in a coroutine on the repository scope. The local row is removed
        // only when the server reports true.
        override fun saveCallResult(item: Boolean) {
            EventRepository.launch {
                if (item) createEncryptedDatabase().eventDao().deleteEventById(id)
            }
        }

    }.asLiveData()

    //endregion Delete event

    //region Edit event

    fun editEvent(
        eventId: Long,
        edit: EventsEditData,
        oldEventAndInvitations: EventAndInvitations?
    ) = object : NetworkAndDBBoundResource_Room<EventAndInvitations, Event>() {

        // Editing always goes to the server.
        override suspend fun shouldFetch(data: EventAndInvitations?) = true

        override suspend fun fetchFromApi() = EventService.editEvent(edit)

        override suspend fun loadFromDB() = createEncryptedDatabase().eventDao()
            .observeEventWithInvitations(eventId)

        override suspend fun saveRequestResult(requestResult: Event) {
            // Only the event row is updated; stored invitations are left as they were.
            createEncryptedDatabase().eventDao().update(Event_Room.fromEvent(requestResult))
        }

    }.asFlow()

    //endregion Edit event

    //region Invite user to event

    fun inviteUser(eventId: Long, inviteData: EventsInviteData) =
        object : NetworkAndDBBoundResource_Room<Event_Room, Event>() {
            // Inviting always goes to the server.
            override suspend fun shouldFetch(data: Event_Room?) = true

            override suspend fun fetchFromApi() = EventService.inviteToEvent(inviteData)

            override suspend fun loadFromDB() = createEncryptedDatabase().eventDao()
                .observeEventById(eventId)

            override suspend fun saveRequestResult(requestResult: Event) {
                // Stores the invitations, users and channels of the returned event; the event row
                // is not rewritten.
                saveEvents(requestResult)
            }
        }.asFlow()

    //endregion Invite user to event

    //region Respond to event

    fun respondToEvent(eventID: Long, userID: Long, data: EventsRespondData) =
        object : NetworkAndDBBoundResource_Room<Event_Room, Event>() {
            // Responding always goes to the server.
            override suspend fun shouldFetch(data: Event_Room?): Boolean = true

            override suspend fun fetchFromApi() = EventService.respondToEvent(data)

            override suspend fun loadFromDB() = createEncryptedDatabase().eventDao()
                .observeEventById(eventID)

            override suspend fun saveRequestResult(requestResult: Event) {
                // Any status but DECLINED updates the event row and, if the returned event has an
                // invitation for userID, that invitation row. A decline removes the event and its
                // stored invitations locally.
                if (data.status != RespondStatus.DECLINED) {
                    createEncryptedDatabase().eventDao().update(Event_Room.fromEvent(requestResult))
                    with(Event_Room) { requestResult.findInvitation(userID) }?.let { invitation ->
                        createEncryptedDatabase().invitationDao()
                            .update(with(Invitation_Room) { invitation.fromInvitation(eventID) })
                    }
                } else {
                    createEncryptedDatabase().eventDao().deleteEventById(eventID)
                    // Invitation ids are read from the invitation table by event id, so the lookup
                    // still finds them after the event row is deleted.
                    createEncryptedDatabase().invitationDao()
                        .deleteByIds(*invitationIds(Event_Room.fromEvent(requestResult)).toLongArray())
                }
            }
        }.asFlow()

    //endregion Respond to event

    //region Invitations

    private fun toResource(room: Invitation_Room?): Resource<Invitation_Room?> {
        // Also wraps null as success, so "no invitation" is not an error.
        return Resource.success(room)
    }

    fun getInvitation(event: Event_Room, invitee: Long): LiveData<Resource<Invitation_Room?>> {
        // Only personal events have a looked-up invitation; any other type gets a single error
        // value.
        if (event.type != EventType.PERSONAL) return liveDataOf(Resource.errorWithMessage("No personal event"))

        // Arguments are passed invitee first, then event id.
        return createEncryptedDatabase().invitationDao()
            .observeByEventAndInvitee(invitee, event.id)
            .map {
                toResource(it)
            }

    }

    //endregion Invitations

    //region On Socket CalendarEventChanged

    @Subscribe
    fun onObjectChanged(eventChanged: CalendarEventChanged) {
        // Runs on the main-thread executor. Pushes with an unknown event type or no model return
        // before the flag is touched. Database writes then run in a coroutine.
        AppExecutors.getInstance().mainThread().execute {
            val event = eventChanged.event as? CalendarEventChanged.Event ?: return@execute
            val changedEvent = eventChanged.model ?: return@execute
            // The user id is taken once, before the coroutine starts, so every branch checks
            // against the same user.
            val currentUserId = currentUserId
            this@EventRepository.logDebug("SOCKET CALENDAR EVENT: $event: $changedEvent")
            // Set before the type is checked; the else branch resets it for types not handled
            // here.
            calendarEventChanged = true
            launch {
                when (event) {
                    //region CREATED
                    CalendarEventChanged.Event.CREATED -> {
                        // A created event stores only its row, without invitations.
                        createEncryptedDatabase().eventDao().insert(Event_Room.fromEvent(changedEvent))
                    }
                    //endregion

                    //region EVENT_EDITED
                    CalendarEventChanged.Event.EVENT_EDITED -> {
                        // Edits to events the current user cannot access are ignored rather than
                        // stored.
                        if (!with(Event_Room) { changedEvent.isAccessibleBy(currentUserId) }) return@launch
                        else
                            createEncryptedDatabase().eventDao().updateEventSuspend(Event_Room.fromEvent(changedEvent))
                    }
                    //endregion

                    //region DELETED
                    CalendarEventChanged.Event.DELETED -> {
                        // Removes the event row, then its invitation rows, found by event id in
                        // the invitation table.
                        createEncryptedDatabase().eventDao().deleteEventById(changedEvent.getIDPrimitive())
                        createEncryptedDatabase().invitationDao()
                            .deleteByIds(*invitationIds(Event_Room.fromEvent(changedEvent)).toLongArray())
                    }
                    //endregion

                    //region INVITE_CREATED
                    CalendarEventChanged.Event.INVITE_CREATED -> {
                        // Invitations, users and channels are stored before the event row.
                        saveEvents(changedEvent)
                        createEncryptedDatabase().eventDao().insert(Event_Room.fromEvent(changedEvent))
                    }
                    //endregion

                    //region RESPOND_TO_EVENT
                    CalendarEventChanged.Event.RESPOND_TO_EVENT -> {
                        // Responses to events the current user cannot access are not stored.
                        if (with(Event_Room) { changedEvent.isAccessibleBy(currentUserId) }) {
                            saveEvents(changedEvent)
                            createEncryptedDatabase().eventDao().insert(Event_Room.fromEvent(changedEvent))
                        }
                    }
                    //endregion

                    //region INVITE_DELETED
                    CalendarEventChanged.Event.INVITE_DELETED -> {
                        // The stored event is read before anything changes, so its invitation ids
                        // can be compared with the pushed ones.
                        val oldEvent = createEncryptedDatabase().eventDao().getEventById(changedEvent.getIDPrimitive())
                        // When the user lost access, only the event row is deleted; the invitation
                        // rows stay.
                        if (!with(Event_Room) { changedEvent.isAccessibleBy(currentUserId) }) {
                            createEncryptedDatabase().eventDao().deleteEventById(changedEvent.getIDPrimitive())
                        } else {
                            // Stale ids are the stored invitation ids absent from the pushed
                            // event. Example: stored 5, 6 and 7 with pushed 5 and 7 deletes 6.
                            // With no stored event, nothing is deleted.
                            val newEventRoom = Event_Room.fromEvent(changedEvent)
                            val invitationIdsToDelete = oldEvent?.let { event ->
                                val ids = invitationIds(event)
                                // User and channel invitation ids are matched together as one
                                // list.
                                ids.removeAll((changedEvent.userInvitations + changedEvent.channelInvitations).map { it.getIDPrimitive() })
                                ids.toLongArray()
                            }
                            // The event row is written before the stale invitations are deleted;
                            // the pushed invitations themselves are not stored here.
                            createEncryptedDatabase().eventDao()
                                .insert(newEventRoom)
                            invitationIdsToDelete?.let { ids ->
                                createEncryptedDatabase().invitationDao().deleteByIds(*ids)
                            }
                        }
                    }
                    //endregion

                    else -> calendarEventChanged = false
                }
            }
        }
    }

    //endregion On Socket CalendarEventChanged

}

/*
 * Keeps an in-memory cache of polls keyed by ID, plus an index from poll type to IDs, and
 * announces changes on two asynchronous event buses. Cache changes other than clear run as tasks
 * on one single-thread data executor, so inserts, updates, removals, socket-driven changes and
 * list merges apply one after another. Reads through getMap and getList go straight to the
 * concurrent maps. A full update asks the server for three lists (created, invited, archived), and
 * processUpdate merges each reply and demotes cached polls missing from it. The per-poll bus
 * carries single-poll events; the list bus carries change sets (typed per poll type where known)
 * and start, end and clear signals.
 */
package de.weldetia.zennolin.dataholder;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Lists;
import com.google.common.eventbus.Subscribe;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus;
import de.weldetia.zennolin.other.extensions.SettingsExtensionsKt;
import de.weldetia.zennolin.socket.Socket;
import de.weldetia.zennolin.utils.ComponentUtils;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin_api.connection.PollConn;
import de.weldetia.zennolin_api.model.connection.Error;
import de.weldetia.zennolin_api.model.enums.PollConstraint;
import de.weldetia.zennolin_api.model.poll.Poll;
import de.weldetia.zennolin_api.model.poll.PollType;
import de.weldetia.zennolin_api.model.socket.object_changed.PollChanged;
import de.weldetia.zennolin_api.params.poll.ListPollsData;
import de.weldetia.zennolin_api.params.poll.PollDetailsData;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.settings.Settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

/**
 * <p>Data- &amp; event-holder for polls.</p>
 */
public enum PollDataManager {
    /**
     * The single instance; building it subscribes it to the socket bus, so socket poll events are
     * handled only once INSTANCE has been touched.
     */
    INSTANCE;
    /** Event emitter class for {@link Poll} events */
    public static AsyncLifecycleEventBus eventBus;
    /** Event emitter class for events when updating the list. */
    public static AsyncLifecycleEventBus listEventBus;
    private static final String TAG = PollDataManager.class.getSimpleName();
    /** Last update time for the polls. */
    Date latestUpdate;
    /** Thread executor service for managing the poll updates.  */
    private ExecutorService dataExecutor;
    /** Define if the polls are currently updated. */
    boolean isUpdating = false;
    /** Local caches of the loaded {@link Poll} data. */
    @SuppressLint("UseSparseArrays")
    private Map<Long, Poll> pollsMap = new ConcurrentHashMap<>();
    /**
     * Index from type to the IDs of cached polls that report that type; a poll appears in one list
     * per type it reports. The lists are CopyOnWriteArrayList, so getList can read them while the
     * data executor writes.
     */
    private Map<PollType, List<Long>> pollTypeMap = new ConcurrentHashMap<>();

    PollDataManager() {
        // onPollUpdated is the subscriber method this registration makes reachable.
        Socket.eventBus.register(this);
    }

    /**
     * Lazily creates the per-poll bus on a single-thread executor, so its events reach listeners
     * in posting order; synchronized so concurrent first calls build only one bus.
     */
    public static synchronized AsyncLifecycleEventBus getEventBus() {
        if (eventBus == null)
            eventBus = new AsyncLifecycleEventBus(Executors.newSingleThreadExecutor(
                    new ThreadFactoryBuilder().setNameFormat(TAG + "-event-thread-%d").build()));
        return eventBus;
    }

    /**
     * Same lazy pattern for the list bus, which runs on its own thread and carries change sets and
     * the update start, end and clear signals.
     */
    public static synchronized AsyncLifecycleEventBus getListEventBus() {
        if (listEventBus == null) {
            listEventBus = new AsyncLifecycleEventBus(Executors.newSingleThreadExecutor(
                    new ThreadFactoryBuilder().setNameFormat(TAG + "-event-thread-%d").build()));
        }
        return listEventBus;
    }

    /**
     * Picks the change-event class for a type: YOURS, ACTIVE and ARCHIVED each get their own
     * subclass, so listeners can tell which list changed; any other type yields the plain
     * PollsUpdatedEventChanges. The collections are passed through by reference.
     */
    @NonNull
    private PollsUpdatedEventChanges getUpdateListEvent(
            PollType type, Collection<Poll> newPolls, Collection<Poll> updatedPolls,
            Collection<Poll> deletedPolls, boolean success
    ) {
        PollsUpdatedEventChanges eventChanges;
        switch (type) {
            case YOURS:
                eventChanges = new OwnPollsUpdatedChangesEvent(
                        newPolls, updatedPolls, deletedPolls, success);
                break;
            case ACTIVE:
                eventChanges = new ActivePollsUpdatedChangesEvent(
                        newPolls, updatedPolls, deletedPolls, success);
                break;

            case ARCHIVED:
                eventChanges = new ArchivedPollsUpdatedChangesEvent(
                        newPolls, updatedPolls, deletedPolls, success);
                break;
            default:
                eventChanges = new PollsUpdatedEventChanges(
                        newPolls, updatedPolls, deletedPolls, success);
        }
        return eventChanges;
    }

    /**
     * Only logs; an answer-stored event changes neither the cache nor any bus.
     */
    private void handlePollAnswerStoredEvent(@NonNull Poll poll) {
        LogUtils.debugTag(TAG, "poll-answer-stored-event for ID: %d", poll.getId());
    }

    /**
     * Flags are derived locally before caching: owned when the creator matches the current user,
     * never archived, and active exactly when the poll is votable. The insert then runs on the
     * data executor and posts the inserted events.
     */
    private void handlePollCreatedEvent(@NonNull Poll poll) {
        LogUtils.debugTag(TAG, "poll-created-event for ID: %d", poll.getId());
        poll.setOwned(poll.getCreatorId() == SettingsExtensionsKt.getCurrentUserId());
        poll.setArchived(false);
        poll.setActive(poll.isVotable());
        insert(poll);
    }

    private void handlePollDeleted(long pollID) {
        LogUtils.debugTag(TAG, "poll-deleted-event for ID: %d", pollID);
        // The lookup runs inside the task, so it sees polls added by inserts queued before it; an
        // unknown ID only logs a warning and posts nothing.
        getDataExecutor().execute(() -> {
            Poll poll = pollsMap.get(pollID);
            if (poll == null) {
                LogUtils.warningTag(TAG, "No poll found in cache for ID: %d", pollID);
                return;
            }
            remove(poll);
        });
    }

    /**
     * Only logs; edits arriving over the socket leave the cached poll as it is.
     */
    private void handlePollEditedEvent(@NonNull Poll poll) {
        LogUtils.debugTag(TAG, "poll-edited-event for ID: %d", poll.getId());
    }

    private void handlePollUnwatchedEvent(long pollID) {
        LogUtils.debugTag(TAG, "poll-unwatched-event for ID: %d, watched: %b", pollID, false);
        handlePollWatchEvent(pollID, false);
    }

    /**
     * Runs when one of the three list requests fails. It posts a failed end event for that type,
     * then an empty change set also flagged unsuccessful, and clears isUpdating even if the other
     * requests are still pending.
     */
    private void handlePollUpdateError(Error error, PollType pollType) {
        ComponentUtils.handleError(error);
        signalisePollsUpdateEnded(pollType, false);
        ArrayList<Poll> emptyList = new ArrayList<>(0);
        // trigger the empty list event to make sure the list receives an update
        signalisePollsUpdatedChanged(emptyList, emptyList, emptyList, pollType, false);
        isUpdating = false;
    }

    /**
     * Applies the watched state of a poll received from the {@link Socket socket} to the cache
     *
     * @param pollID  The ID of the poll.
     * @param watched The watched state of the poll.
     */
    private void handlePollWatchEvent(long pollID, boolean watched) {
        // The cached instance is changed in place, so anyone holding it sees the new flag; only
        // the per-poll bus is told, and the list bus gets nothing.
        getDataExecutor().execute(() -> {
            Poll poll = pollsMap.get(pollID);
            if (poll == null) {
                LogUtils.warningTag(TAG, "No poll found in cache for ID: %d", pollID);
                return;
            }
            poll.setWatched(watched);
            signalisePollWatchChanged(poll);
        });
    }

    private void handlePollWatchedEvent(long pollID) {
        LogUtils.debugTag(TAG, "poll-watched-event for ID: %d, watched: %b", pollID, true);
        handlePollWatchEvent(pollID, true);
    }

    /**
     * Called from getDataExecutor and from clear; it is synchronized on the instance, as
     * getDataExecutor is, so the two don't interleave.
     */
    private synchronized void initDataExecutor() {
        dataExecutor = Executors.newSingleThreadExecutor(
                new ThreadFactoryBuilder().setNameFormat(TAG + "-data-thread-%d").build());
    }

    /**
     * Merges one server list for pollType into the cache on the data executor. Each received poll
     * takes missing fields from its cached version and is re-indexed, and cached polls of this
     * type that are absent from the reply lose the type. Then one change event for pollType and a
     * successful end event are posted.
     */
    private void processUpdate(Collection<Poll> pollCollection, PollType pollType) {
        getDataExecutor().execute(() -> {
            List<Poll> newOwnPolls = new ArrayList<>();
            List<Poll> newActivePolls = new ArrayList<>();
            List<Poll> newArchivedPolls = new ArrayList<>();
            List<Poll> updatedOwnPolls = new ArrayList<>();
            List<Poll> updatedActivePolls = new ArrayList<>();
            List<Poll> updatedArchivedPolls = new ArrayList<>();

            // This is the live index list, read before the loop below re-indexes anything; it is
            // copied before being iterated further down.
            List<Long> pollsOfCurrentType = pollTypeMap.get(pollType);
            // IDs seen in this reply; any poll of this type not listed here is treated as gone
            // from the server's list.
            List<Long> receivedPollsIds = new ArrayList<>(pollCollection.size());

            // insert/update polls in local data
            for (Poll poll : pollCollection) {
                Poll old = pollsMap.get(poll.getId());
                List<PollType> oldPollTypes = null;
                if (old != null) {
                    // Old index entries are removed before the new poll is indexed, so a poll
                    // whose types changed does not stay listed under a type it lost.
                    poll.mergeMissingFromOld(old);
                    oldPollTypes = removeFromTypeMap(old);
                }
                pollsMap.put(poll.getId(), poll);
                List<PollType> newPollTypes = putInTypeMap(poll);
                receivedPollsIds.add(poll.getId());

                // These buckets group received polls by the flags they now carry; only the bucket
                // matching pollType is posted at the end.
                if (poll.isOwned()) {
                    newOwnPolls.add(poll);
                }
                if (poll.isActive()) {
                    newActivePolls.add(poll);
                }
                if (poll.isArchived()) {
                    newArchivedPolls.add(poll);
                }

                // What remains after removeAll are the types the poll had before and lost with
                // this reply: old [YOURS, ACTIVE] and new [ACTIVE] leaves [YOURS], so the poll
                // goes into updatedOwnPolls.
                if (oldPollTypes != null) {
                    oldPollTypes.removeAll(newPollTypes);
                    for (PollType oldPollType : oldPollTypes) {
                        switch (oldPollType) {
                            case YOURS:
                                updatedOwnPolls.add(poll);
                                break;
                            case ACTIVE:
                                updatedActivePolls.add(poll);
                                break;
                            case ARCHIVED:
                                updatedArchivedPolls.add(poll);
                                break;
                        }
                    }
                }
            }

            // update polls in local data that were not received
            if (pollsOfCurrentType != null) {
                // Iterates a snapshot because removeFromTypeMap and putInTypeMap below change this
                // same list while the loop runs.
                for (Long pollId :
                        new ArrayList<>(pollsOfCurrentType)) {

                    if (!receivedPollsIds.contains(pollId)) {
                        Poll oldDoc = pollsMap.get(pollId);
                        if (oldDoc != null) {
                            // The flag is cleared on a copy, while the cached instance is what
                            // goes into the event list and is un-indexed by its old types.
                            Poll copy = oldDoc.copy();
                            switch (pollType) {
                                case YOURS:
                                    copy.setOwned((byte) 0);
                                    updatedOwnPolls.add(oldDoc);
                                    break;
                                case ACTIVE:
                                    copy.setActive((byte) 0);
                                    updatedActivePolls.add(oldDoc);
                                    break;
                                case ARCHIVED:
                                    copy.setArchived((byte) 0);
                                    updatedArchivedPolls.add(oldDoc);
                                    break;
                            }

                            removeFromTypeMap(oldDoc);
                            // Example: a poll cached as YOURS and ACTIVE that is missing from a
                            // YOURS reply has owned cleared on the copy. If the copy still reports
                            // a type, it replaces the cached poll and is indexed there; if no type
                            // is left, the poll leaves the cache entirely.
                            if(copy.getPollTypes().size()==0){
                                pollsMap.remove(pollId);
                            } else {
                                pollsMap.put(pollId, copy);
                                putInTypeMap(copy);
                            }

                        }
                    }
                }
            } else {
                // Reached when nothing has been indexed under this type yet, so there are no
                // cached polls to demote.
                LogUtils.infoTag(TAG, "oldlist null !!!!");
            }



            // trigger update event
            switch (pollType) {
                case YOURS:
                    signalisePollsUpdatedChanged(new ArrayList<>(0),
                            newOwnPolls, updatedOwnPolls, PollType.YOURS, true);

                    break;
                case ACTIVE:
                    signalisePollsUpdatedChanged(new ArrayList<>(0),
                            newActivePolls, updatedActivePolls, PollType.ACTIVE, true);

                    break;
                case ARCHIVED:
                    signalisePollsUpdatedChanged(new ArrayList<>(0),
                            newArchivedPolls, updatedArchivedPolls, PollType.ARCHIVED, true);

                    break;
            }

            // Posted after the change event on the same single-thread list bus, so listeners get
            // the data before the end signal.
            signalisePollsUpdateEnded(pollType, true);
        });
    }

    /**
     * Appends the ID once per reported type and creates the list on first use. There is no
     * presence check, so indexing a poll again without removing it first lists the ID twice.
     * Returns the types so callers can compare them.
     */
    private List<PollType> putInTypeMap(Poll poll) {
        List<PollType> pollTypes = poll.getPollTypes();
        for (PollType type : pollTypes) {
            List<Long> typeMapList = pollTypeMap.get(type);
            if (typeMapList == null) {
                typeMapList = new CopyOnWriteArrayList<>();
                pollTypeMap.put(type, typeMapList);
            }
            typeMapList.add(poll.getId());
        }
        return pollTypes;
    }

    /**
     * Removes one occurrence of the ID from each type list the poll reports and skips types that
     * have no list. Returns the poll's types for the caller's comparison.
     */
    private List<PollType> removeFromTypeMap(Poll poll) {
        List<PollType> pollTypes = poll.getPollTypes();
        for (PollType type : pollTypes) {
            List<Long> typeMapList = pollTypeMap.get(type);
            if (typeMapList != null) {
                typeMapList.remove(poll.getId());
            }
        }
        return pollTypes;
    }

    /**
     * <p>Clear the database of the poll data.</p>
     *
     * @param shutdown if the current executor should be replaced and the old one shut down
     * @param timeout  the timeout to wait for the executor to finish
     */
    @SuppressLint("UseSparseArrays")
    public void clear(boolean shutdown, long timeout) {
        // A fresh executor is installed before the old one is shut down, so tasks submitted from
        // now on go to the new thread while the old one gets up to timeout to finish. When no
        // executor exists yet, none is created here.
        if (shutdown) {
            ExecutorService old = dataExecutor;
            if (old != null) {
                initDataExecutor();
                ExecutorUtils.shutdown(old, timeout);
            }
            isUpdating = false;
        }
        latestUpdate = null;
        // The maps are replaced rather than emptied, so a map obtained earlier through getMap
        // keeps its old contents.
        pollsMap = new ConcurrentHashMap<>();
        pollTypeMap = new ConcurrentHashMap<>();
        signalisePollsCleared();
    }

    /**
     * @param callSource call source of the update: Background or initiated from user action
     */
    public void doFullUpdate(DataHolder.CallSource callSource) {
        // Only user-initiated refreshes reach the server.
        if (callSource == DataHolder.CallSource.BACKGROUND) { // updates triggered in the background are skipped
            return;
        }
        // Set before the requests go out; whichever callback runs first, success or error, resets
        // it, so it can be false while other lists are still loading.
        isUpdating = true;
        signalisePollsUpdateStarted();

        long userID = Settings.getInstance().getUserInformation().getUserID();
        long companyID = Settings.getInstance().getCompanySettings().getCompanyID();


        // Three independent requests follow, for created, invited and archived polls. Their
        // replies can arrive in any order, and each feeds processUpdate with its own type, so one
        // start event can be followed by up to three end events.
        ListPollsData ownPollsData = new ListPollsData(companyID, PollConstraint.CREATED_BY);
        PollConn pollConn = ConnectionUtils.getConnection().getPollConn();
        pollConn.listPolls(ownPollsData, userID,
                pollCollection -> {
                    // processUpdate only queues the merge, so isUpdating may turn false before the
                    // data is in the cache.
                    processUpdate(pollCollection, PollType.YOURS);
                    isUpdating = false;
                },
                error -> handlePollUpdateError(error, PollType.YOURS));

        ListPollsData activePollsData = new ListPollsData(companyID, PollConstraint.INVITED);
        ConnectionUtils.getConnection().getPollConn()
                .listPolls(activePollsData, userID,
                        pollsFeed -> {
                            processUpdate(pollsFeed, PollType.ACTIVE);
                            isUpdating = false;
                        },
                        error -> handlePollUpdateError(error, PollType.ACTIVE));

        ListPollsData archivedPollsData = new ListPollsData(companyID, PollConstraint.ARCHIVED);
        ConnectionUtils.getConnection().getPollConn()
                .listPolls(archivedPollsData, userID,
                        pollsFeed -> {
                            processUpdate(pollsFeed, PollType.ARCHIVED);
                            isUpdating = false;
                        },
                        error -> handlePollUpdateError(error, PollType.ARCHIVED));

    }

    /**
     * Lazily creates the executor on first use; every cache task goes through this one thread,
     * which keeps tasks in submission order.
     */
    public synchronized ExecutorService getDataExecutor() {
        if (dataExecutor == null) {
            initDataExecutor();
        }
        return dataExecutor;
    }

    /**
     * Returns the live map, not a copy; clear swaps in a new map, so callers must fetch it again
     * afterwards.
     */
    public Map<Long, Poll> getMap() {
        return pollsMap;
    }

    /**
     * A snapshot of the values at call time; later cache changes don't show in it.
     */
    public ArrayList<Poll> getList() {
        return new ArrayList<>(pollsMap.values());
    }
    /**
     * Copies the whole cache, keeps only the IDs listed for the type, and returns the values in
     * the copied map's iteration order, not the index order. A missing or empty list gives an
     * empty result.
     */
    public ArrayList<Poll> getList(PollType pollType) {
        List<Long> typeList  = pollTypeMap.get(pollType);
        if(typeList!=null&&typeList.size()>0){
            Map<Long, Poll> newMap = new HashMap<>(pollsMap);
            newMap.keySet().retainAll(typeList);
            return new ArrayList<>(newMap.values());
        }
        return new ArrayList<>(0);
    }

    /**
     * Fetches one poll from the server without touching the cache; either listener may be null, in
     * which case that outcome is dropped.
     */
    public void getPollDetails(long pollID, long companyID, @Nullable PollConn.PollListener pollListener, @Nullable OnErrorListener errorListener) {
        PollDetailsData data = new PollDetailsData(pollID,companyID);
        ConnectionUtils.getConnection().getPollConn().getPollDetails(data,
                poll -> {
                    if (pollListener != null) {
                        pollListener.onPoll(poll);
                    }
                },
                error -> {
                    if (errorListener != null) {
                        errorListener.onError(error);
                    }
                });
    }



    /**
     * Fields missing on the incoming poll are filled from the cached one before it replaces it.
     * The old entry's type IDs are removed before the new poll is indexed.
     */
    public void insert(Poll poll) {
        getDataExecutor().execute(() -> {
            // merge instance data with the previous one
            Poll old = pollsMap.get(poll.getId());
            if (old != null) {
                poll.mergeMissingFromOld(old);
                removeFromTypeMap(old);
            }
            pollsMap.put(poll.getId(), poll);
            putInTypeMap(poll);
            // Posted from the data thread after the cache write, so a listener looking the poll up
            // finds it.
            signalisePollInserted(poll);
        });
    }

    /**
     * The inserted event is posted after the loop runs, so the cache holds these polls when a
     * listener sees it.
     */
    public void insert(Collection<Poll> polls) {
        getDataExecutor().execute(() -> {
            for (Poll poll : polls) {
                // merge instance data with the previous one
                Poll old = pollsMap.get(poll.getId());
                if (old != null) {
                    // Only missing fields are merged here. The list bus receives the whole
                    // collection as new polls, with no split per type and no per-poll events.
                    poll.mergeMissingFromOld(old);
                }
                pollsMap.put(poll.getId(), poll);
                putInTypeMap(poll);
            }
            signalisePollsInserted(polls);
        });
    }

    public void remove(long pollID) {
        // The lookup runs on the calling thread, not in a queued task, so only a poll already
        // cached at call time is removed.
        Poll poll = getMap().get(pollID);
        if (poll != null) {
            remove(poll);
        }
    }

    /**
     * Removes by the given poll's ID and un-indexes it by the types that instance reports, then
     * posts to both buses.
     */
    public void remove(Poll poll) {
        getDataExecutor().execute(() -> {
            pollsMap.remove(poll.getId());
            removeFromTypeMap(poll);
            signalisePollRemoved(poll);
        });
    }

    /**
     * Posts one list-bus event for the whole batch after every removal, and no per-poll events.
     */
    public void remove(Collection<Poll> pollCollection) {
        getDataExecutor().execute(() -> {
            for (Poll poll : pollCollection) {
                pollsMap.remove(poll.getId());
                removeFromTypeMap(poll);
            }
            signalisePollsRemoved(pollCollection);
        });
    }

    /**
     * The cached poll is captured before being replaced, so signalisePollUpdated can compare its
     * types with the new ones; with no cached poll, old is null and every type is reported as new.
     */
    public void update(@NonNull Poll poll) {
        getDataExecutor().execute(() -> {
            // merge instance data with the previous one
            Poll old = pollsMap.get(poll.getId());
            if (old != null) {
                poll.mergeMissingFromOld(old);
                removeFromTypeMap(old);
            }
            pollsMap.put(poll.getId(), poll);
            putInTypeMap(poll);
            signalisePollUpdated(old, poll);
        });
    }

    /**
     * Batch form: only the list bus is told, once, with all polls in the updated slot and no split
     * per type.
     */
    public void update(Collection<Poll> polls) {
        getDataExecutor().execute(() -> {
            for (Poll poll : polls) {
                // merge instance data with the previous one
                Poll old = pollsMap.get(poll.getId());
                if (old != null) {
                    poll.mergeMissingFromOld(old);
                    removeFromTypeMap(old);
                }
                pollsMap.put(poll.getId(), poll);
                putInTypeMap(poll);
            }
            signalisePollsUpdated(polls);
        });
    }

    /**
     * Called by the socket bus; the handlers that touch the cache queue their work on the data
     * executor.
     */
    @Subscribe
    public void onPollUpdated(PollChanged event) {
        Poll poll = event.getModel();
        // The event kind arrives as a generic value and is cast to the poll-specific enum; kinds
        // not listed below are ignored.
        PollChanged.Event eventType = (PollChanged.Event) event.getEvent();
        switch (eventType) {
            case CREATED:
                handlePollCreatedEvent(poll);
                break;
            case EDITED:
                handlePollEditedEvent(poll);
                break;
            case ANSWER_STORED:
                handlePollAnswerStoredEvent(poll);
                break;
            case WATCHED:
                handlePollWatchedEvent(poll.getId());
                break;
            case UNWATCHED:
                handlePollUnwatchedEvent(poll.getId());
                break;
            case DELETED:
                handlePollDeleted(poll.getId());
                break;
        }
    }

    /**
     * <p>Emit event when the latter method is called</p>
     *
     * @param poll the inserted poll object
     * @see #insert(Poll) <code>insert(poll)</code>
     */
    void signalisePollInserted(Poll poll) {
        // The per-poll event comes first, then a single untyped change set with the poll in the
        // new slot.
        PollDataManager.getEventBus().post(new PollInsertedEvent(poll));
        PollDataManager.getListEventBus().post(new PollsUpdatedEventChanges(Lists.newArrayList(poll),
                Collections.emptyList(), Collections.emptyList(), true));
    }

    /**
     * <p>Emit event when the latter method is called.</p>
     *
     * @param poll the removed poll object
     * @see #remove(Poll) <code>remove(poll)</code>
     */
    void signalisePollRemoved(Poll poll) {
        // The per-poll event comes first, then an untyped change set with the poll in the deleted
        // slot.
        PollDataManager.getEventBus().post(new PollRemovedEvent(poll));
        PollDataManager.getListEventBus().post(
                new PollsUpdatedEventChanges(Collections.emptyList(), Collections.emptyList(),
                        Lists.newArrayList(poll), true));
    }

    /**
     * <p>Emit event when the latter method is called.</p>
     *
     * @param oldPoll     the older stored poll
     * @param updatedPoll the updated poll object
     * @see #update(Poll) <code>update(poll)</code>
     */
    void signalisePollUpdated(@Nullable Poll oldPoll, Poll updatedPoll) {
        // The per-poll event is always posted first; the typed list events that follow depend on
        // how the types changed.
        PollDataManager.getEventBus().post(new PollUpdatedEvent(updatedPoll));
        // With no previous version, every reported type receives a typed event with the poll as
        // new.
        if (oldPoll == null) {
            for (PollType pollType : updatedPoll.getPollTypes()) {
                PollDataManager.getListEventBus().post(
                        getUpdateListEvent(pollType, Lists.newArrayList(updatedPoll),
                                Collections.emptyList(), Collections.emptyList(), true));
            }
            return;
        }
        // Each type is classified once. A type only in the old list means the poll left that group
        // and is posted as deleted; only in the new list, as new; in both, as updated. Example:
        // old [YOURS, ACTIVE] and new [YOURS, ARCHIVED] posts ACTIVE as deleted, ARCHIVED as new
        // and YOURS as updated.
        List<PollType> oldPollTypes = oldPoll.getPollTypes();
        List<PollType> newPollTypes = updatedPoll.getPollTypes();

        // slices
        Stream<PollType> oldPollTypeStream = oldPollTypes.stream();
        Stream<PollType> newPollTypeStream = newPollTypes.stream();
        // Streams are single-use; each of these three is consumed by exactly one forEach below.
        Stream<PollType> updatedPollTypeStream =
                oldPollTypes.stream().filter(newPollTypes::contains);

        // poll is no longer in that group so we emit the event as deleted
        oldPollTypeStream
                .filter(pollType -> !newPollTypes.contains(pollType))
                .forEach(pollType -> {
                    PollDataManager.getListEventBus().post(
                            getUpdateListEvent(pollType, Collections.emptyList(),
                                    Collections.emptyList(), Lists.newArrayList(updatedPoll), true));
                });

        // poll is new in that group so we emit the event as new
        newPollTypeStream
                .filter(pollType -> !oldPollTypes.contains(pollType))
                .forEach(pollType -> {
                    PollDataManager.getListEventBus().post(
                            getUpdateListEvent(pollType, Lists.newArrayList(updatedPoll),
                                    Collections.emptyList(), Collections.emptyList(), true));
                });

        // poll is updated in that group, so we emit the event as updated
        updatedPollTypeStream.forEach(pollType -> {
            PollDataManager.getListEventBus().post(
                    getUpdateListEvent(pollType, Collections.emptyList(), Lists.newArrayList(updatedPoll),
                            Collections.emptyList(), true));
        });

    }

    /**
     * <p>Emit event when the latter method is called.</p>
     *
     * @param updatedPoll the changed poll object
     * @see #handlePollWatchEvent(long, boolean) <code>handlePollWatchEvent(pollID, watched)</code>
     */
    void signalisePollWatchChanged(@NonNull Poll updatedPoll) {
        // Only the per-poll bus is told; list listeners get no event for watch changes.
        PollDataManager.getEventBus().post(new PollWatchChangedEvent(updatedPoll));
    }

    /**
     * <p>Emit event when the latter method is called.</p>
     *
     * @see #clear(boolean, long) <code>clear(shutdown, timeout)</code>
     */
    void signalisePollsCleared() {
        // Both buses get the same event class, so either kind of listener can reset itself.
        PollDataManager.getEventBus().post(new PollsClearedEvent());
        PollDataManager.getListEventBus().post(new PollsClearedEvent());
    }

    /**
     * <p>Emit event when the latter method is called.</p>
     *
     * @param polls the inserted polls
     * @see #insert(Collection) <code>insert(polls)</code>
     */
    void signalisePollsInserted(Collection<Poll> polls) {
        // Inserted polls go in the new slot of an untyped change set.
        PollDataManager.getListEventBus().post(
                new PollsUpdatedEventChanges(polls, Collections.emptyList(),
                        Collections.emptyList(), true));
    }

    /**
     * <p>Emit event when the latter method is called.</p>
     *
     * @param polls the removed polls
     * @see #remove(Collection) <code>remove(polls)</code>
     */
    void signalisePollsRemoved(Collection<Poll> polls) {
        PollDataManager.getListEventBus().post(
                new PollsUpdatedEventChanges(Collections.emptyList(), Collections.emptyList(), polls,
                        true));
    }

    /**
     * <p>Emit event when it is determined, that the polls update is finished.</p>
     *
     * @see #processUpdate(Collection, PollType)
     */
    void signalisePollsUpdateEnded(PollType pollType, boolean successful) {
        // Carries the type so listeners can match it to one of the three requests started by
        // doFullUpdate.
        PollDataManager.getListEventBus().post(new PollsUpdateEndedEvent(pollType, successful));
    }

    /**
     * <p>Emit event when the latter method is called.</p>
     *
     * @see PollDataManager#doFullUpdate(DataHolder.CallSource) <code>doFullUpdate()</code>
     */
    void signalisePollsUpdateStarted() {
        // Posted once per full update, before any request is sent.
        PollDataManager.getListEventBus().post(new PollsUpdateStartedEvent());
    }

    /**
     * <p>Emit event when the latter method is called.</p>
     *
     * @param updatedPolls the updated polls
     * @see #update(Collection) <code>update(polls)</code>
     */
    void signalisePollsUpdated(Collection<Poll> updatedPolls) {
        PollDataManager.getListEventBus().post(
                new PollsUpdatedEventChanges(Collections.emptyList(), updatedPolls,
                        Collections.emptyList(), true));
    }

    /**
     * <p>Emit event when the latter method is called.</p>
     *
     * @param newPolls     the new polls
     * @param updatedPolls the updated polls
     * @param deletedPolls the deleted polls
     * @see #processUpdate(Collection, PollType) 
     */
    void signalisePollsUpdatedChanged(
            Collection<Poll> newPolls, Collection<Poll> updatedPolls,
            Collection<Poll> deletedPolls, PollType pollType, boolean successful
    ) {
        // Wrapped through getUpdateListEvent, so the event class tells listeners which type list
        // the change set belongs to.
        PollsUpdatedEventChanges event = getUpdateListEvent(pollType, newPolls, updatedPolls,
                deletedPolls, successful);
        PollDataManager.getListEventBus().post(event);
    }

    /**
     * Holder for single-poll events; the constructors are private, so only the manager creates
     * these events.
     */
    public static class PollBaseEvent {

        Poll poll;

        private PollBaseEvent(Poll poll) {
            this.poll = poll;
        }

        public Poll getPoll() {
            return poll;
        }
    }

    public static class PollRemovedEvent extends PollBaseEvent {

        private PollRemovedEvent(Poll poll) {
            super(poll);
        }
    }

    public static class PollUpdatedEvent extends PollBaseEvent {

        private PollUpdatedEvent(Poll poll) {
            super(poll);
        }
    }

    public static class PollInsertedEvent extends PollBaseEvent {

        private PollInsertedEvent(Poll poll) {
            super(poll);
        }
    }

    public static class PollWatchChangedEvent extends PollBaseEvent {

        private PollWatchChangedEvent(@NonNull Poll updatedPoll) {
            super(updatedPoll);
        }

    }

    /**
     * Holder for multi-poll events, with the same private construction as the single-poll events.
     */
    public static class PollsBaseEvent {

        Collection<Poll> polls;

        private PollsBaseEvent(Collection<Poll> polls) {
            this.polls = polls;
        }

        public Collection<Poll> getPolls() {
            return polls;
        }
    }

    /**
     * Carries no data; clear posts it on both buses.
     */
    public static class PollsClearedEvent { }

    public static class PollsInsertedEvent extends PollsBaseEvent {

        private PollsInsertedEvent(Collection<Poll> polls) {
            super(polls);
        }
    }

    public static class PollsRemovedEvent extends PollsBaseEvent {

        private PollsRemovedEvent(Collection<Poll> polls) {
            super(polls);
        }
    }

    public static class PollsUpdatedEvent extends PollsBaseEvent {

        private PollsUpdatedEvent(Collection<Poll> polls) {
            super(polls);
        }
    }

    /**
     * A change set with new, updated and deleted polls. The collections are stored by reference,
     * so a slot may be an immutable Collections.emptyList supplied by the sender.
     */
    public static class PollsUpdatedEventChanges {

        Collection<Poll> newPolls;
        Collection<Poll> updatedPolls;
        Collection<Poll> deletedPolls;
        /**
         * False only on change sets posted from handlePollUpdateError.
         */
        boolean successful;

        private PollsUpdatedEventChanges(Collection<Poll> newPolls, Collection<Poll> updatedPolls, Collection<Poll> deletedPolls, boolean successful) {
            this.newPolls = newPolls;
            this.updatedPolls = updatedPolls;
            this.deletedPolls = deletedPolls;
            this.successful = successful;
        }

        public Collection<Poll> getDeletedPolls() {
            return deletedPolls;
        }

        public Collection<Poll> getNewPolls() {
            return newPolls;
        }

        public Collection<Poll> getUpdatedPolls() {
            return updatedPolls;
        }

        public boolean isSuccessful() {
            return successful;
        }
    }

    /**
     * Carries no data; doFullUpdate posts it on the list bus before its requests.
     */
    public static class PollsUpdateStartedEvent { }

    /**
     * Signals that one type's list request finished, successfully or not.
     */
    public static class PollsUpdateEndedEvent {

        private final PollType pollType;
        boolean actionSuccessful;

        private PollsUpdateEndedEvent(@NonNull PollType pollType, boolean successful) {
            this.pollType = pollType;
            actionSuccessful = successful;
        }

        public PollType getPollType() {
            return pollType;
        }

        public boolean isActionSuccessful() {
            return actionSuccessful;
        }
    }
    /**
     * The typed subclasses here and below are chosen by getUpdateListEvent for YOURS, ACTIVE and
     * ARCHIVED respectively.
     */
    public static class OwnPollsUpdatedChangesEvent extends PollsUpdatedEventChanges {

        private OwnPollsUpdatedChangesEvent(Collection<Poll> newPolls, Collection<Poll> updatedPolls, Collection<Poll> deletedPolls, boolean successful) {
            super(newPolls, updatedPolls, deletedPolls, successful);
        }
    }

    public static class ActivePollsUpdatedChangesEvent extends PollsUpdatedEventChanges {

        private ActivePollsUpdatedChangesEvent(Collection<Poll> newPolls, Collection<Poll> updatedPolls, Collection<Poll> deletedPolls, boolean successful) {
            super(newPolls, updatedPolls, deletedPolls, successful);
        }
    }

    public static class ArchivedPollsUpdatedChangesEvent extends PollsUpdatedEventChanges {

        private ArchivedPollsUpdatedChangesEvent(Collection<Poll> newPolls, Collection<Poll> updatedPolls, Collection<Poll> deletedPolls, boolean successful) {
            super(newPolls, updatedPolls, deletedPolls, successful);
        }
    }
}

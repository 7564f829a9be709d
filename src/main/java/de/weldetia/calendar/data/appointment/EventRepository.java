/*
 * Wraps the callback-based CalendarDataProvider in RxJava Singles: each public method creates a
 * Single whose subscribe body runs a private helper. Most helpers set the shared LockManager to
 * counter 0 and limit 1, hand the provider a callback from this package, call awaitUnlock and then
 * reset. The callback emits the result and either raises the counter or stops the manager,
 * reaching the cache and manager through the static getCache and getLockManager accessors. Cache
 * hits in fetchEvents and fetchUser, and all of fetchUserId, emit directly without touching the
 * manager.
 */
package de.weldetia.calendar.data.appointment;

import androidx.annotation.Nullable;

import de.weldetia.calendar.CalendarDataProvider;
import de.weldetia.calendar.ResultCallback;
import de.weldetia.calendar.data.Cache;
import de.weldetia.calendar.data.utils.LockManager;
import de.weldetia.calendar.domain.IEventRepository;
import de.weldetia.calendar.entity.SCEvent;
import de.weldetia.calendar.entity.SCOrganisation;
import de.weldetia.calendar.entity.SCRespondStatus;
import de.weldetia.calendar.entity.SCUser;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads and changes events through the {@link CalendarDataProvider} and caches them.
 */
public class EventRepository implements IEventRepository {

    /**
     * Set by initialize; getInstance returns null until initialize has run.
     */
    private static EventRepository instance;
    private String className = this.getClass().getName();
    private CalendarDataProvider provider;
    private Cache cache;
    /**
     * One lock manager serves every request of this repository, and each helper resets it when it
     * finishes.
     */
    private LockManager lockManager;

    public EventRepository(CalendarDataProvider provider) {
        this(provider, new Cache());
    }

    private EventRepository(CalendarDataProvider provider, Cache cache) {
        this(provider, cache, new LockManager(new AtomicInteger()));
    }

    /**
     * Package-private, so code in this package can supply its own cache and lock manager instead
     * of the defaults.
     */
    EventRepository(CalendarDataProvider provider, Cache cache, LockManager lockManager) {
        this.provider = provider;
        this.cache = cache;
        this.lockManager = lockManager;
    }

    @Nullable
    public static EventRepository getInstance() {
        return instance;
    }

    /**
     * A second initialize keeps the existing instance with its cache, user and lock manager and
     * only swaps the provider.
     */
    public static EventRepository initialize(CalendarDataProvider provider) {
        if (null == instance) {
            instance = new EventRepository(provider);
        } else {
            instance.setProvider(provider);
        }
        return instance;
    }

    /**
     * Generic adapter from a provider callback to an emitter that tracks progress in the given
     * counter: an error sets it to -1, and any success call adds one.
     */
    private <T> ResultCallback wrapCallback(SingleEmitter<T> emitter, AtomicInteger counter) {
        return new ResultCallback<T>() {
            @Override
            public void onError(String resultText) {
                emitter.onError(new Throwable(resultText));
                counter.set(-1);
            }

            @Override
            public void onSuccess(T result) {
                if (result != null) {
                    emitter.onSuccess(result);
                } else {
                    emitter.onError(null);
                }
                counter.getAndIncrement();
            }
        };
    }

    @Override
    public Single<ArrayList<SCEvent>> getEventsBetween(long startDate, long endDate) {
        return Single.create(emitter -> fetchEvents(startDate, endDate, emitter));
    }

    private void fetchEvents(long startDate, long endDate, SingleEmitter emitter) throws Exception {
        // The cache answers only when it is fresh (marked less than 180000 ms ago and holding
        // events) and has loaded startDate's year. isFresh clears a stale cache as a side effect.
        // Only startDate's year is checked, and the whole cached list is emitted for any range.
        if (cache != null && cache.isFresh() && cache.isCached(startDate)) {
            emitter.onSuccess((ArrayList) cache.getEvents());
            return;
        }

        // Limit 1 matches the single onSuccess call that raises the counter.
        lockManager.setCounterAndLimit(0, 1);
        ArrayList<SCEvent> serverEvents = new ArrayList<>();
        provider.getEventsBetween(startDate, endDate, new EventListCallback(this, emitter, serverEvents));
        // awaitUnlock is called before serverEvents is read, so the list the callback filled is
        // the one that is cached and emitted.
        lockManager.awaitUnlock();
        // A stopped manager means EventListCallback has already sent the error, so nothing is
        // cached or emitted.
        if (!lockManager.isStopped()) {
            // add new events to cache
            cache.addEvents(new ArrayList<>(serverEvents));
            emitter.onSuccess(serverEvents);
        }
        // reset runs after the wait on both branches, leaving the manager ready for the next
        // request.
        lockManager.reset();
    }

    @Override
    public Single<SCEvent> updateEvent(SCEvent event) {
        return Single.create(emitter -> updateEvent(event, emitter));
    }

    private void updateEvent(SCEvent event, SingleEmitter emitter) throws Exception {
        lockManager.setCounterAndLimit(0, 1);
        provider.updateEvent(event, new UpdateEventCallback(this, emitter));
        lockManager.awaitUnlock();
        lockManager.reset();
    }

    @Override
    public Single<Boolean> deleteEvent(long eventId) {
        return Single.create(emitter -> sendDeleteEvent(eventId, emitter));
    }

    @Override
    public Single<List<SCOrganisation>> getOrganisations() {
        return Single.create(emitter -> fetchOrganisations(emitter));
    }

    @Override
    public Single<SCUser> getCurrentUser() {
        return Single.create(emitter -> fetchUser(emitter));
    }

    @Override
    public Single<Long> getUserId() {
        return Single.create(emitter -> fetchUserId(emitter));
    }

    @Override
    public Single<Long> getDefaultOrganisationId() {
        return Single.create(emitter -> fetchDefaultOrganisationId(emitter));
    }

    @Override
    public Single<SCEvent> saveEvent(SCEvent createEvent) {
        return Single.create(emitter -> sendCreateEvent(createEvent, emitter));
    }

    @Override
    public Single<SCEvent> respondToEvent(long id, SCRespondStatus status) {
        return Single.create(emitter -> sendResponse(id, status, emitter));
    }

    private void sendDeleteEvent(long eventId, SingleEmitter emitter) throws Exception {
        lockManager.setCounterAndLimit(0, 1);
        long[] eventIds = {eventId};
        // The provider takes an array of ids, so the single id is wrapped. SyncResultCallback
        // clears the cache when the provider reports true.
        provider.deleteAppointments(eventIds, new SyncResultCallback(this, emitter));
        lockManager.awaitUnlock();
        lockManager.reset();
    }

    private void fetchUser(SingleEmitter emitter) throws Exception {
        // A cached user skips the provider call entirely. The user is set by CurrentUserCallback
        // and is not reset by Cache.clear.
        if (cache.getUser() != null) {
            emitter.onSuccess(cache.getUser());
            return;
        }
        lockManager.setCounterAndLimit(0, 1);
        provider.getCurrentUser(new CurrentUserCallback(this, emitter));
        lockManager.awaitUnlock();
        lockManager.reset();
    }

    private void fetchUserId(SingleEmitter emitter) throws Exception {
        // Uses the cached user's id if present and otherwise calls the provider's getCurrentUserId
        // directly, without the lock manager.
        long currentUserId = cache.getUser() != null ? cache.getUser().getId() : provider.getCurrentUserId();
        emitter.onSuccess(currentUserId);
    }

    private void fetchDefaultOrganisationId(SingleEmitter emitter) throws Exception {
        lockManager.setCounterAndLimit(0, 1);
        provider.fetchCurrentCompanyId(new OrganisationIdCallback(this, emitter));
        lockManager.awaitUnlock();
        lockManager.reset();
    }

    private void fetchOrganisations(SingleEmitter emitter) throws Exception {
        lockManager.setCounterAndLimit(0, 1);
        ArrayList<SCOrganisation> organisationList = new ArrayList<>();
        // OrganisationListCallback fills organisationList, stores a copy in the cache and emits
        // it, so this helper only waits and resets.
        provider.getOrganisations(new OrganisationListCallback(this, emitter, organisationList));
        lockManager.awaitUnlock();
        lockManager.reset();
    }

    private void sendResponse(long id, SCRespondStatus status, SingleEmitter emitter) throws Exception {
        // The user callback is awaited first, then the response callback.
        lockManager.setCounterAndLimit(0, 1);
        // Mutable holder that UserIdCallback fills with the current user's id; its id starts at
        // -1.
        final SCUser currentUser = new SCUser(-1, "");
        provider.getCurrentUser(new UserIdCallback(this, emitter, currentUser));
        lockManager.awaitUnlock();
        // currentUser.getId() is read only after the user callback has completed.
        if (!lockManager.isStopped()) {
            // The manager is reset and set up again between the two provider calls, so the second
            // wait starts from counter 0.
            lockManager.reset();
            lockManager.setCounterAndLimit(0, 1);
            // SaveEventCallback clears the cache on success and reports an error if the returned
            // event equals one already cached.
            provider.respondToEvent(id, currentUser.getId(), status, new SaveEventCallback(this, emitter));
            lockManager.awaitUnlock();
        }
        lockManager.reset();
    }

    private void sendCreateEvent(SCEvent createEvent, SingleEmitter emitter) throws Exception {
        lockManager.setCounterAndLimit(0, 1);
        provider.createEvent(createEvent, new CreateEventCallback(this, emitter));
        lockManager.awaitUnlock();
        lockManager.reset();
    }

    @Override
    public void clearCache() {
        cache.clear();
    }

    private void setProvider(CalendarDataProvider provider) {
        this.provider = provider;
    }

    @Override
    public void close() {
        // Drops the provider and empties the cache but keeps the singleton and the cached user; a
        // later initialize supplies a new provider.
        provider = null;
        cache.clear();
    }

    /**
     * Static accessors give the package-private callbacks this repository's cache and lock
     * manager.
     */
    static Cache getCache(EventRepository repository) {
        return repository.cache;
    }

    static LockManager getLockManager(EventRepository repository) {
        return repository.lockManager;
    }

    /**
     * With a null cache, the callbacks that check for it emit "Cache is non-existent" and stop the
     * lock manager.
     */
    void setCache(Cache cache) {
        this.cache = cache;
    }
}

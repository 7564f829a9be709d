package de.weldetia.calendar.data;

import de.weldetia.calendar.data.utils.TimeProvider;
import de.weldetia.calendar.entity.SCEvent;
import de.weldetia.calendar.entity.SCOrganisation;
import de.weldetia.calendar.entity.SCUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * {@link de.weldetia.calendar.entity.SCEvent}s and
 * {@link de.weldetia.calendar.entity.SCOrganisation}s are cached in lists to limit
 * requests. The cached data expires 180000 ms after the last update, which is tracked by the
 * {@link #timeProvider}. Events are grouped by the year they start in; only the years that were
 * loaded are saved in {@link #loadedSlots}.
 */
public class Cache {
    private final String tag = "Cache";

    private List<SCOrganisation> organisations;

    private List<SCEvent> events;

    private TimeProvider timeProvider;

    private List<Integer> loadedSlots;

    private SCUser user;

    public Cache() {
        this(new ArrayList<>(), new ArrayList<>());
    }

    private Cache(List<SCOrganisation> organisations, List<SCEvent> events) {
        this(organisations, events, new TimeProvider(), new ArrayList<>());
    }

    private Cache(List<SCOrganisation> organisations, List<SCEvent> events,
                  TimeProvider timeProvider, List<Integer> slots) {
        this.organisations = organisations;
        this.events = events;
        this.timeProvider = timeProvider;
        this.loadedSlots = slots;
    }

    /**
     * Returns 0 for an empty list. Callers must check for that case first, since 0 would otherwise
     * be read as a real start time.
     */
    private long earliestEventTime(List<SCEvent> newEvents) {
        long earliest = 0;
        for (int i = 0; i < newEvents.size(); i++) {
            SCEvent event = newEvents.get(i);
            // The first event sets the start value, so 0 is never compared as a start time. With
            // starts 500, 300 and 900 the result is 300.
            if (i == 0 || event.getStart() < earliest) {
                earliest = event.getStart();
            }
        }
        return earliest;
    }

    /**
     * Gets the year that the earliest event in {@code newEvents} starts in.
     * If that year is already loaded, all events in {@link #events} that start in that year are removed.
     * Then updates {@link #loadedSlots} to include the year of the earliest event time.
     *
     * @param newEvents a list of all {@link SCEvent}s in one slot
     */
    public void addEvents(List<SCEvent> newEvents) {
        // An empty slot is ignored. Its year is unknown, so no slot is marked as loaded and the
        // expiry time is not renewed.
        if (newEvents.size() == 0) return;
        long earliestTime = earliestEventTime(newEvents);

        // The whole batch is filed under the year of its earliest start. Events from a later year
        // in the same batch are added, but that later year is not marked as loaded.
        int yearOfEvent = timeProvider.getYear(earliestTime);
        if (loadedSlots.contains(yearOfEvent)) {
            // Reloading a year replaces its events instead of adding duplicates. The old events go
            // first, then the slot is added again below.
            removeEventsInSlot(yearOfEvent);
            loadedSlots.remove(loadedSlots.indexOf(yearOfEvent));
        }

        loadedSlots.add(yearOfEvent);
        events.addAll(newEvents);
        // Every successful load restarts the 180000 ms expiry window.
        timeProvider.markNow();
    }

    private void removeEventsInSlot(int yearOfEvent) {
        for (Iterator<SCEvent> it = events.iterator(); it.hasNext(); ) {
            SCEvent event = it.next();
            if (timeProvider.getYear(event.getStart()) == yearOfEvent) {
                it.remove();
            }
        }
    }

    /**
     * Adds an event to {@link #events}.
     *
     * @param event the event that should be added
     */
    public void addEvent(SCEvent event) {
        // Uses equals(), so an event already in the cache is not added twice. This does not renew
        // the expiry time.
        if (events.contains(event)) return;

        events.add(event);
    }

    public void setOrganisations(List<SCOrganisation> organisations) {
        this.organisations.clear();
        this.organisations.addAll(organisations);
        timeProvider.markNow();
    }

    public SCUser getUser() {
        return user;
    }

    public void setUser(SCUser user) {
        this.user = user;
    }

    public List<SCEvent> getEvents() {
        return events;
    }

    public List<SCOrganisation> getOrganisations() {
        return organisations;
    }

    /**
     * Only the year of the given time is checked. A range that runs into an unloaded year still
     * counts as cached.
     */
    public boolean isCached(long time) {
        return loadedSlots.contains(timeProvider.getYear(time));
    }

    /**
     * Clears the cache if it has expired or holds no events.
     *
     * @return true if the cache was updated less than 180000 ms ago and holds events
     */
    public boolean isFresh() {
        // The check has a side effect. An expired or empty cache is wiped here, so isCached()
        // returns false after this returns false.
        if (timeProvider.currentTimeMillis() - timeProvider.getMarkedTime() >= 180000L || events.isEmpty()) {
            clear();
            return false;
        }
        return true;
    }

    public void clear() {
        events.clear();
        organisations.clear();
        // Marking the time here means an empty cache is not counted as expired again until the
        // next 180000 ms pass.
        timeProvider.markNow();
        events.clear();
        loadedSlots.clear();
    }
}

/*
 * Tests the calendar's domain rules under Robolectric: the mapping of repeat data between
 * Appointment and SCEvent, the conflict check of CreateAppointmentCommand, EventValidator's range
 * checks and AppointmentTimeHelper's day and year helpers. FakeRepository stands behind the
 * command: it answers every range query with its fixed events and records every saved or updated
 * event, so tests can count queries and stores. Timestamps come from at, in the default time zone,
 * and appointment gives each one the same title and zero ids, so only start and end vary between
 * them.
 */
package de.weldetia.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.weldetia.calendar.domain.IEventRepository;
import de.weldetia.calendar.domain.command.CreateAppointmentCommand;
import de.weldetia.calendar.domain.command.exception.OnTimeConflictException;
import de.weldetia.calendar.domain.utils.AppointmentTimeHelper;
import de.weldetia.calendar.domain.utils.EventValidator;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.entity.SCEvent;
import de.weldetia.calendar.entity.SCEventRepeat;
import de.weldetia.calendar.entity.SCEventType;
import de.weldetia.calendar.entity.SCOrganisation;
import de.weldetia.calendar.entity.SCRespondStatus;
import de.weldetia.calendar.entity.SCUser;
import de.weldetia.calendar.entity.mapper.AppointmentMapper;
import de.weldetia.calendar.entity.mapper.SCEventMapper;
import de.weldetia.calendar.util.DateUtils;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

/**
 * The rules the calendar rests on: repeating events, time conflicts and the date helpers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalendarRulesTest {

    /**
     * Builds the epoch milliseconds of a local date and hour; clear() removes the current time's
     * minutes, seconds and milliseconds so equal arguments give equal values.
     */
    private static long at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day, hour, 0);
        return c.getTimeInMillis();
    }

    private static Appointment appointment(long start, long end) {
        return new Appointment(start, end, 0L, "", "Meeting", 0L);
    }

    /** A repository holding fixed events; it records what gets saved. */
    private static class FakeRepository implements IEventRepository {
        /**
         * getEventsBetween returns this list whatever since and until are, so every range query
         * sees all events.
         */
        final ArrayList<SCEvent> events = new ArrayList<>();
        final List<SCEvent> updated = new ArrayList<>();
        /**
         * Counts getEventsBetween calls, which shows whether the command ran its conflict query.
         */
        int rangeQueries;

        /**
         * Saving and updating both add to updated, so a test counts stores whichever of the two
         * the command calls.
         */
        @Override public Single<SCEvent> saveEvent(SCEvent e) { updated.add(e); return Single.just(e); }
        @Override public Single<SCEvent> updateEvent(SCEvent e) { updated.add(e); return Single.just(e); }
        @Override public Single<ArrayList<SCEvent>> getEventsBetween(long since, long until) { rangeQueries++; return Single.just(events); }
        @Override public Single<Long> getUserId() { return Single.just(1L); }
        @Override public Single<SCUser> getCurrentUser() { return Single.just(new SCUser(1L, "Ann", "Lee", "")); }
        @Override public Single<List<SCOrganisation>> getOrganisations() { return Single.just(Collections.emptyList()); }
        @Override public Single<Long> getDefaultOrganisationId() { return Single.just(1L); }
        /**
         * Answers with an error, so any call to respondToEvent would surface as a failure in the
         * observed stream.
         */
        @Override public Single<SCEvent> respondToEvent(long id, SCRespondStatus status) { return Single.error(new UnsupportedOperationException()); }
        @Override public void close() { }
        @Override public void clearCache() { }
        @Override public Single<Boolean> deleteEvent(long id) { return Single.just(true); }
    }

    /**
     * Each call builds a fresh command with new mappers and a new validator; only the repository
     * is shared between calls.
     */
    private static CreateAppointmentCommand createCommand(FakeRepository repository) {
        return new CreateAppointmentCommand(repository, new AppointmentMapper(), new EventValidator(), new SCEventMapper());
    }

    @Test
    public void repeatingEventKeepsItsEndThroughTheMappersAndANonRepeatingOneDropsIt() {
        Appointment weekly = appointment(at(2030, Calendar.MAY, 6, 9), at(2030, Calendar.MAY, 6, 10));
        weekly.setType(SCEventType.PRIVATE);
        weekly.setRepeat(SCEventRepeat.WEEKLY);
        // The sequence holds the repeat end; the mapper is expected to carry it into the event's
        // repeatEnd and back.
        weekly.setSequence(at(2030, Calendar.JULY, 1, 0)); // the repeat end
        SCEvent event = new SCEventMapper().toSCEvent(weekly);
        assertEquals(at(2030, Calendar.JULY, 1, 0), event.getRepeatEnd());
        Appointment back = new AppointmentMapper().toAppointment(event);
        assertEquals(SCEventRepeat.WEEKLY, back.getRepeat());
        assertEquals(at(2030, Calendar.JULY, 1, 0), back.getSequence());
        assertTrue(back.isRepeating());

        // The same appointment with repeat NONE: the mapper is expected to write 0 as the repeat
        // end even though the sequence is still set.
        weekly.setRepeat(SCEventRepeat.NONE);
        SCEvent once = new SCEventMapper().toSCEvent(weekly);
        assertEquals(0L, once.getRepeatEnd());
        assertFalse(new AppointmentMapper().toAppointment(once).isRepeating());
    }

    @Test
    public void overlappingAppointmentFailsWithTheConflictThePresentersLookFor() {
        FakeRepository repository = new FakeRepository();
        // The stored event runs from 9 to 11 and the new one from 10 to 12, so they share the hour
        // from 10 to 11.
        repository.events.add(new SCEventMapper().toSCEvent(appointment(at(2030, Calendar.MAY, 6, 9), at(2030, Calendar.MAY, 6, 11))));
        Appointment overlapping = appointment(at(2030, Calendar.MAY, 6, 10), at(2030, Calendar.MAY, 6, 12));

        // With false as the second argument the conflict check runs; test() subscribes and
        // collects the outcome.
        TestObserver<Appointment> observer = createCommand(repository).create(overlapping, false).test();
        observer.assertError(OnTimeConflictException.class);
        // The error is matched by its message as well as by its type, against the shared
        // StaticValues constant.
        assertEquals(StaticValues.TIME_CONFLICT_MESSAGE, observer.errors().get(0).getMessage());
        // A conflict must store nothing.
        assertTrue(repository.updated.isEmpty());

        // Forcing the save skips the check and stores it all the same.
        createCommand(repository).create(overlapping, true).test().assertValueCount(1);
        // After two create calls there was one range query, so the forced call does not query the
        // range.
        assertEquals(1, repository.rangeQueries);
        assertEquals(1, repository.updated.size());
    }

    @Test
    public void appointmentNextToAnotherIsSavedAndOnlyRealOverlapsConflict() {
        FakeRepository repository = new FakeRepository();
        // The stored event ends at 10 and the new one starts at 11, an hour apart.
        repository.events.add(new SCEventMapper().toSCEvent(appointment(at(2030, Calendar.MAY, 6, 9), at(2030, Calendar.MAY, 6, 10))));
        createCommand(repository).create(appointment(at(2030, Calendar.MAY, 6, 11), at(2030, Calendar.MAY, 6, 12)), false)
                .test().assertValue(a -> a.getStart() == at(2030, Calendar.MAY, 6, 11));
        assertEquals(1, repository.updated.size());

        EventValidator validator = new EventValidator();
        // Bounds are inclusive: an event ending exactly when the new one starts counts as overlap.
        assertTrue(validator.hasEventsInRange(at(2030, Calendar.MAY, 6, 10), at(2030, Calendar.MAY, 6, 11), repository.events));
        // The appointment being edited does not conflict with itself.
        Appointment edited = appointment(at(2030, Calendar.MAY, 6, 9), at(2030, Calendar.MAY, 6, 10));
        edited.setAppointmentId(7);
        // The same id 7 on the stored event and the edited appointment is what lets the validator
        // skip that event.
        repository.events.get(0).setId(7);
        assertFalse(validator.hasConflictingEvent(edited.getStart(), edited.getEnd(), repository.events, edited));
    }

    @Test
    public void dateHelpers() {
        // A leap year's bounds lie 365 days apart, at the start's time of day.
        long[] bounds = AppointmentTimeHelper.getYearBounds(appointment(at(2024, Calendar.JUNE, 1, 8), at(2024, Calendar.JUNE, 1, 9)));
        // The bounds come back as a two-element array, start of the year at index 0 and end at
        // index 1, both at 8 o'clock like the appointment's start.
        assertEquals(at(2024, Calendar.JANUARY, 1, 8), bounds[0]);
        assertEquals(at(2024, Calendar.DECEMBER, 31, 8), bounds[1]);

        // A three-day appointment lies on each of its days and no other.
        Appointment trip = appointment(at(2030, Calendar.MAY, 6, 9), at(2030, Calendar.MAY, 8, 18));
        assertTrue(AppointmentTimeHelper.isOnDate(trip, 6, Calendar.MAY, 2030));
        assertTrue(AppointmentTimeHelper.isOnDate(trip, 8, Calendar.MAY, 2030));
        assertFalse(AppointmentTimeHelper.isOnDate(trip, 9, Calendar.MAY, 2030));
        // Only 2 days and 9 hours pass between start and end, yet the expected count is 3, the
        // number of calendar days the trip touches.
        assertEquals(3, DateUtils.daysBetween(trip.getStart(), trip.getEnd()));

        // On its middle day the trip fills the day; the short meeting stays a timed entry. Each
        // appointment goes into exactly one of the two lists.
        int middle = dayOfYear(at(2030, Calendar.MAY, 7, 12));
        Appointment meeting = appointment(at(2030, Calendar.MAY, 7, 9), at(2030, Calendar.MAY, 7, 10));
        List<Appointment> both = Arrays.asList(trip, meeting);
        assertEquals(Collections.singletonList(trip), AppointmentTimeHelper.filterAllDayOrVisible(both, middle));
        assertEquals(Collections.singletonList(meeting), AppointmentTimeHelper.filterTimedNotVisible(both, middle));
    }

    /**
     * Uses the default time zone, as at does, so both agree on the day.
     */
    private static int dayOfYear(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.DAY_OF_YEAR);
    }

    @Test
    public void appointmentFromEveningToMorningIsOnItsLastDay() {
        // The appointment ends at 7 in the morning of May 8, yet it is expected to count as lying
        // on the 8th, though not on the 9th.
        Appointment overnight = appointment(at(2030, Calendar.MAY, 6, 20), at(2030, Calendar.MAY, 8, 7));
        assertTrue(AppointmentTimeHelper.isOnDate(overnight, 8, Calendar.MAY, 2030));
        assertFalse(AppointmentTimeHelper.isOnDate(overnight, 9, Calendar.MAY, 2030));
    }

    @Test
    public void tripOverNewYearFillsItsMiddleDay() {
        Appointment trip = appointment(at(2029, Calendar.DECEMBER, 31, 9), at(2030, Calendar.JANUARY, 2, 18));
        // New Year's Day is day 1 while the trip starts on day 365 of the year before, so the
        // middle day has to be found across the change of year.
        int newYearsDay = dayOfYear(at(2030, Calendar.JANUARY, 1, 12));
        assertEquals(Collections.singletonList(trip),
                AppointmentTimeHelper.filterAllDayOrVisible(Collections.singletonList(trip), newYearsDay));
    }
}

/*
 * Loads the repository events in a time window, keeps those EventFilter accepts and maps them to
 * Appointments. When device sync is enabled in CalendarSettings, the unfiltered event list is also
 * handed to the external calendar source during that mapping step.
 */
package de.weldetia.calendar.domain.command;

import de.weldetia.calendar.CalendarSettings;
import de.weldetia.calendar.domain.IEventRepository;
import de.weldetia.calendar.domain.IExternalCalendarSource;
import de.weldetia.calendar.domain.utils.EventFilter;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.entity.SCEvent;
import de.weldetia.calendar.entity.mapper.AppointmentMapper;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;

/**
 * UC: Abrufen einer Appointment Liste
 */
public class GetAppointmentListCommand extends EventRepositoryCommand {
    
    private String logTag;
    private EventFilter eventFilter;
    private AppointmentMapper appointmentMapper;
    private IExternalCalendarSource externalSource;
    private CalendarSettings settings;
    
    public GetAppointmentListCommand(AppointmentMapper mapper, IEventRepository repository, EventFilter eventFilter,
                                     IExternalCalendarSource externalSource, CalendarSettings settings) {
        super(repository);
        this.logTag = this.getClass().getName();
        this.eventFilter = eventFilter;
        this.appointmentMapper = mapper;
        this.externalSource = externalSource;
        this.settings = settings;
    }
    
    /**
     * Nothing is fetched, filtered or synchronised until the returned Single is subscribed.
     */
    public Single<ArrayList<Appointment>> getAppointments(long since, long until) {
        return repository.getEventsBetween(since, until)
                .flatMap(this::mapFiltered);
    }
    
    /**
     * Runs once per emitted list, and an empty list yields an empty result; with sync on, every
     * subscription pushes the list to the external source again.
     */
    private SingleSource mapFiltered(ArrayList<SCEvent> scEvents) throws Exception {
        ArrayList<Appointment> appointments = new ArrayList<>();
        for (SCEvent e : scEvents) {
            if (eventFilter.matchesEvent(e)) {
                appointments.add(appointmentMapper.toAppointment(e));
            }
        }
        // Passes the full scEvents rather than the filtered appointments, so the external calendar
        // also receives events the filter drops.
        if (settings.isSyncWithDevice()) {
            externalSource.updateEvents(scEvents);
        }
        return Single.just(appointments);
    }
    
}

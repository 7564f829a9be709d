/*
 * Creates an appointment as a reactive Single. Unless conflicts are ignored, it loads the
 * repository events between the two bounds from AppointmentTimeHelper.getYearBounds, asks
 * EventValidator whether any of them lies in the appointment's start to end range, and either
 * fails with OnTimeConflictException or persists. Persisting maps the appointment to an SCEvent,
 * sends it through repository.updateEvent and maps the returned event back to an Appointment.
 * Nothing runs until the caller subscribes.
 */
package de.weldetia.calendar.domain.command;

import android.annotation.SuppressLint;

import de.weldetia.calendar.domain.IEventRepository;
import de.weldetia.calendar.domain.command.exception.OnTimeConflictException;
import de.weldetia.calendar.domain.utils.AppointmentTimeHelper;
import de.weldetia.calendar.domain.utils.EventValidator;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.entity.SCEvent;
import de.weldetia.calendar.entity.mapper.AppointmentMapper;
import de.weldetia.calendar.entity.mapper.SCEventMapper;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;

/**
 * UC: Erstellen einen neuen Termin
 */
public class CreateAppointmentCommand extends EventRepositoryCommand {
    
    private String logTag;
    private AppointmentMapper appointmentMapper;
    private EventValidator eventValidator;
    private SCEventMapper eventMapper;
    
    /**
     * Wraps the validator's boolean in a Single so it can be chained with flatMap; the raw
     * SingleSource type is why the next step casts the value to Boolean.
     */
    private SingleSource checkConflicts(Appointment appointment, ArrayList<SCEvent> events) throws Exception {
        return Single.just(
                eventValidator.hasEventsInRange(appointment.getStart(), appointment.getEnd(), events));
    }
    
    /**
     * Throwing inside flatMap becomes an onError signal, so a conflict reaches the subscriber as
     * OnTimeConflictException and nothing is stored.
     */
    private SingleSource handleConflictCheck(Appointment appointment, Boolean conflict) throws Exception {
        if (conflict) {
            throw new OnTimeConflictException();
        }
        else {
            return persistAppointment(appointment);
        }
    }
    
    /**
     * The result is the appointment mapped from the event the repository returns, not the object
     * that was passed in.
     */
    private Single<Appointment> persistAppointment(Appointment appointment) {
        return repository.updateEvent(eventMapper.toSCEvent(appointment))
                .map(this::toAppointment);
    }
    
    private Appointment toAppointment(SCEvent scEvent) throws Exception {
        return appointmentMapper.toAppointment(scEvent);
    }
    
    /**
     * Erstellt einen neuen Termin im System
     *
     * @param appointment   der Termin, der erstellt werden soll
     * @param ignoreConflicts alle Konflikte ignorieren
     * @return die erstellte Appointment wenn keine Konflikte aufgetreten sind
     */
    @SuppressLint("CheckResult")
    public Single<Appointment> create(Appointment appointment, boolean ignoreConflicts) {
        // Skips loading events, so a true flag costs one repository call instead of two.
        if (ignoreConflicts) {
            return persistAppointment(appointment);
        }
        else {
            // year[0] and year[1] are used as the since and until timestamps; only events in that
            // window are checked for overlap.
            long[] year = AppointmentTimeHelper.getYearBounds(appointment);
            return repository.getEventsBetween(year[0], year[1])
                    .flatMap(tempAppointments -> checkConflicts(appointment, tempAppointments))
                    .flatMap(pass -> handleConflictCheck(appointment, (Boolean) pass));
            
        }
    }
    
    public CreateAppointmentCommand(IEventRepository repository, AppointmentMapper appointmentMapper, EventValidator eventValidator,
                                    SCEventMapper eventMapper) {
        super(repository);
        this.logTag = this.getClass().getName();
        this.appointmentMapper = appointmentMapper;
        this.eventValidator = eventValidator;
        this.eventMapper = eventMapper;
    }
}

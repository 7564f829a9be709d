/*
 * Edits appointments and answers invitations. update() can first check the edited appointment
 * against the events loaded for its time bounds and fail with OnTimeConflictException on a
 * conflict; otherwise it fetches the current user, sets that user as invited user on every
 * invitation, saves the mapped SCEvent with saveEvent and maps the result back.
 * respondToInvitation() sends a response status for the appointment's id and pairs the returned
 * appointment with the invitation type derived for the current user.
 */
package de.weldetia.calendar.domain.command;

import androidx.core.util.Pair;

import de.weldetia.calendar.domain.IEventRepository;
import de.weldetia.calendar.domain.command.exception.OnTimeConflictException;
import de.weldetia.calendar.domain.utils.AppointmentTimeHelper;
import de.weldetia.calendar.domain.utils.EventValidator;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.entity.SCEvent;
import de.weldetia.calendar.entity.SCInvitation;
import de.weldetia.calendar.entity.SCRespondStatus;
import de.weldetia.calendar.entity.SCUser;
import de.weldetia.calendar.entity.mapper.AppointmentMapper;
import de.weldetia.calendar.entity.mapper.SCEventMapper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;

/**
 * UC: Termin bearbeiten
 */
public class EditAppointmentCommand extends EventRepositoryCommand {
    
    private String logTag;
    private SCEventMapper eventMapper;
    private AppointmentMapper appointmentMapper;
    private EventValidator eventValidator;
    
    public EditAppointmentCommand(IEventRepository repository, SCEventMapper eventMapper, AppointmentMapper appointmentMapper,
                                  EventValidator eventValidator) {
        super(repository);
        this.logTag = this.getClass().getName();
        this.eventMapper = eventMapper;
        this.appointmentMapper = appointmentMapper;
        this.eventValidator = eventValidator;
    }
    
    /**
     * Unlike the create path, the validator also gets the appointment being edited, along with its
     * start, end and the loaded events.
     */
    private SingleSource checkConflicts(Appointment appointment, ArrayList<SCEvent> events) throws Exception {
        return Single.just(
                eventValidator.hasConflictingEvent(appointment.getStart(), appointment.getEnd(), events,
                                                   appointment));
    }
    
    /**
     * A conflict becomes an onError signal carrying OnTimeConflictException, so nothing is saved.
     */
    private SingleSource handleConflictCheck(Appointment appointment, Boolean conflict) throws Exception {
        if (conflict) {
            throw new OnTimeConflictException();
        }
        else {
            return prepareEdit(appointment);
        }
    }
    
    /**
     * The current user must be known before saving because attachUserAndUpdate writes it into the
     * invitations; a failing user lookup fails the whole update.
     */
    private Single<Appointment> prepareEdit(Appointment appointment) {
        return repository.getCurrentUser()
                .flatMap(currentUser -> attachUserAndUpdate(appointment, currentUser))
                .map(this::toAppointment);
    }
    
    /**
     * macht alle User zum gleichen user
     */
    private SingleSource<SCEvent> attachUserAndUpdate(Appointment appointment, SCUser currentUser) throws Exception {
        // A null invitation list is skipped and the event is saved as is; otherwise every
        // invitation gets the same current user object, which changes the caller's appointment in
        // place.
        if (appointment.getInvitations() != null) {
            for(SCInvitation invitation:appointment.getInvitations()){
                invitation.setInvitedUser(currentUser);
            }
        }
        // Editing persists through saveEvent, whereas CreateAppointmentCommand uses updateEvent.
        return repository.saveEvent(eventMapper.toSCEvent(appointment));
    }
    
    private Appointment toAppointment(SCEvent event) throws Exception {
        return appointmentMapper.toAppointment(event);
    }
    
    private Appointment toAppointmentAfterRespond(SCEvent scEvent) throws Exception {
        return appointmentMapper.toAppointment(scEvent);
    }
    
    /**
     * @return pair of a (responded) appointment and the invitation type of the current user
     */
    private static Pair<Appointment, SCInvitation.SCInvitationType> pairWithInvitationType(
            Appointment appointment, SCUser currentUser) throws Exception {
        // Starts at PENDING and lets each matching invitation overwrite it, so the last match in
        // list order decides. For example, with current user 5, an invitation whose invited user
        // is 5 yields CREATOR, unless a later one has inviter 5, whose own type then wins.
        SCInvitation.SCInvitationType type = SCInvitation.SCInvitationType.PENDING;
        if (appointment.getInvitations() != null) {
            for (SCInvitation invitation : appointment.getInvitations()) {
                if (invitation.getInvitedUser().getId() == currentUser.getId()) {
                    type = SCInvitation.SCInvitationType.CREATOR;
                }
                else if (invitation.getInviter().getId() == currentUser.getId()) {
                    type = invitation.getType();
                }
            }
        }
        
        return Pair.create(appointment, type);
    }
    
    public Single<Appointment> update(Appointment appointment, boolean ignoreConflicts) {
        if (ignoreConflicts) {
            return prepareEdit(appointment);
        }
        else {
            long[] year = AppointmentTimeHelper.getYearBounds(appointment);
            return repository.getEventsBetween(year[0], year[1])
                    .flatMap(events -> checkConflicts(appointment, events))
                    .flatMap(pass -> handleConflictCheck(appointment, (Boolean) pass));
            
        }
    }
    
    public Observable<Pair<Appointment, SCInvitation.SCInvitationType>> respondToInvitation(
            Appointment appointment, SCRespondStatus status) {
        // The response goes to the repository first; the event it returns, not the passed
        // appointment, is mapped and paired.
        Single<Appointment> respond = repository.respondToEvent(appointment.getAppointmentId(), status)
                .map(this::toAppointmentAfterRespond);
        Single<SCUser> currentUser = repository.getCurrentUser();
        // Each Single emits once, so combineLatest emits a single pair after both succeed and
        // fails if either fails.
        return Observable
                .combineLatest(respond.toObservable(), currentUser.toObservable(), EditAppointmentCommand::pairWithInvitationType);
        
    }
}

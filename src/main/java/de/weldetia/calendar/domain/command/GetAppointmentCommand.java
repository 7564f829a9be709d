/*
 * Determines the current user's invitation type for an appointment: the user id is fetched from
 * the repository and the type is resolved from the appointment once that id arrives.
 */
package de.weldetia.calendar.domain.command;

import de.weldetia.calendar.domain.IEventRepository;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.entity.SCInvitation;
import de.weldetia.calendar.entity.mapper.AppointmentMapper;

import io.reactivex.Single;

/**
 * UC: Einladungstyp eines Termins abrufen
 */
public class GetAppointmentCommand extends EventRepositoryCommand {
    private AppointmentMapper appointmentMapper;
    
    public GetAppointmentCommand(AppointmentMapper mapper, IEventRepository repository) {
        super(repository);
        this.appointmentMapper = mapper;
    }
    
    /**
     * A creator match wins outright; otherwise the last invitation whose inviter id equals the
     * user id supplies the type, and with no match or no invitations the result stays PENDING. For
     * example, user 7 with invitations from inviters 3 and 7 gets the second invitation's type.
     */
    private static SCInvitation.SCInvitationType resolveInvitationType(Appointment appointment, Long user) throws Exception {
        SCInvitation.SCInvitationType type = SCInvitation.SCInvitationType.PENDING;
        if (appointment.getCreator().getId() == user.longValue()) {
            type = SCInvitation.SCInvitationType.CREATOR;
        }
        else if (appointment.getInvitations() != null) {
            for (SCInvitation invitation : appointment.getInvitations()) {
                if (invitation.getInviter().getId() == user.longValue()) {
                    type = invitation.getType();
                }
            }
        }
        return type;
    }
    
    public Single<SCInvitation.SCInvitationType> getInvitationType(Appointment appointment) {
        return repository.getUserId()
                .map(user -> resolveInvitationType(appointment, user));
    }
    
}

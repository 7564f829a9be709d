/*
 * Builds an Appointment from an SCEvent. Start, end, creation time, description, name and id go
 * through the Appointment constructor, and every other property is copied through its own setter.
 * The mapper holds no state, so one instance can serve any number of calls. SCEventMapper performs
 * the opposite conversion.
 */
package de.weldetia.calendar.entity.mapper;

import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.entity.SCEvent;

public class AppointmentMapper {

    /**
     * Returns a new Appointment and leaves the event untouched. A null event throws
     * NullPointerException at the first getter.
     */
    public Appointment toAppointment(SCEvent event){

        //create a new appointment
        Appointment appointment = new Appointment(
                event.getStart(),
                event.getEnd(),
                event.getCreated(),
                event.getDescription(),
                event.getName(),
                event.getId());

        //set rest of the properties
        appointment.setLocation(event.getLocation());
        appointment.setAllDay(event.isAllDay());
        appointment.setType(event.getType());
        appointment.setRepeating(event.isLocked());
        appointment.setCreator(event.getCreator());
        appointment.setChannels(event.getChannels());
        appointment.setHidden(event.isExternal());
        appointment.setRepeat(event.getRepeat());
        appointment.setSequence(event.getRepeatEnd());
        appointment.setInvitations(event.getInvitations());
        appointment.setLastModified(event.getLastModified());
        appointment.setModifier(event.getModifier());
        appointment.setNoNotification(event.isNoNotification());

        return appointment;
    }

}

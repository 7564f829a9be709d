/*
 * Builds an SCEvent from an Appointment. Every constructor argument is read from the appointment
 * except the fixed 0L third argument. The repeat setting decides two derived values: the sequence
 * passed to the constructor and the locked flag set afterwards. Channels are copied last, and only
 * when present.
 */
package de.weldetia.calendar.entity.mapper;

import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.entity.SCEvent;
import de.weldetia.calendar.entity.SCEventRepeat;

public class SCEventMapper {

    /**
     * The fourth constructor argument is the appointment's sequence only when the appointment
     * repeats. With repeat NONE it is 0L whatever sequence is stored, so sequence 5 with repeat
     * NONE passes 0L.
     */
    public SCEvent toSCEvent(Appointment appointment){

        //create new SCEvent
        SCEvent event =
                new SCEvent(appointment.getCreator(),
                        appointment.getAppointmentId(),
                        0L,
                        appointment.getRepeat() != SCEventRepeat.NONE ? appointment.getSequence() : 0L,

                        appointment.getStart(),
                        appointment.getEnd(),
                        appointment.getCreated(),
                        appointment.getTitle(),
                        appointment.getDescription(),
                        appointment.getLocation(),
                        appointment.isDeleted(),
                        appointment.isAllDay(),
                        appointment.isRepeating(),
                        appointment.getType(),
                        appointment.getInvitations(),
                        appointment.getRepeat(),
                        appointment.getLastModified(),
                        appointment.getModifier(),
                        appointment.isNoNotification());

        // Uses the same repeat test as the sequence argument, so locked is true exactly when the
        // appointment's repeat is not NONE.
        event.setLocked(appointment.getRepeat() != SCEventRepeat.NONE);

        //set the channels
        if (appointment.getChannels() != null) {
            // With null channels the setter is skipped, and the event keeps whatever channels its
            // constructor set up.
            event.setChannels(appointment.getChannels());
        }

        return event;
    }
}

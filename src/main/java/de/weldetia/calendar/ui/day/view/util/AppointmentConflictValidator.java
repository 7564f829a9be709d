package de.weldetia.calendar.ui.day.view.util;

import de.weldetia.calendar.entity.Appointment;

import java.util.List;

/**
 * Validates Appointments against others in the sorted (ordered) list of appointments
 */
public class AppointmentConflictValidator {

    /**
     * Counts the appointments of the list (all-day ones excluded) that overlap the given one
     *
     * @param appointment  appointment to search overlaps for
     * @param appointments list of appointments to match
     * @return int                number of overlapping appointments
     */
    public int countOverlaps(Appointment appointment, List<Appointment> appointments) {
        int count = 0;

        for (Appointment myAppointment : appointments) {
            if (myAppointment.isAllDay())
                continue;
            // The appointment never counts as overlapping itself; ids are compared, not
            // references.
            if (appointment.getAppointmentId() != myAppointment.getAppointmentId())
                if (overlaps(appointment, myAppointment))
                    count++;
        }

        return count;
    }

    public int countEarlierOverlaps(Appointment appointment, List<Appointment> appointments) {
        int count = 0;
        for (Appointment myAppointment : appointments) {
            if (myAppointment.isAllDay())
                continue;
            // indexOf uses equals and returns the first match, so duplicates in the list share one
            // position; the loop stops at the appointment's own position, as later entries are no
            // longer earlier.
            if (appointments.indexOf(myAppointment) < appointments.indexOf(appointment)) {
                if (appointment.getAppointmentId() != myAppointment.getAppointmentId())
                    if (overlaps(appointment, myAppointment))
                        count++;
            } else break;
        }
        return count;
    }

    /**
     * Counts the overlaps of the given appointment that are not preceded by it in the list.
     *
     * @param myAppointment Appointment to search overlaps from
     * @param appointments  List of appointments to match for overlaps
     * @return int                Overlaps, 0 for the last appointment of the list
     */
    public int getOverlapBalance(Appointment myAppointment, List<Appointment> appointments) {
        // Returns 0 for the last entry; an appointment missing from the list gives an index of -1
        // and is still counted.
        if (appointments.indexOf(myAppointment) == appointments.size() - 1)
            return 0;
        // Overlaps with later entries: all overlaps minus those with earlier entries.
        int count = countOverlaps(myAppointment, appointments) - countEarlierOverlaps(myAppointment, appointments);
        return count;
    }

    /**
     * True if the time ranges of both appointments intersect.
     */
    public boolean overlaps(Appointment a1, Appointment a2) {
        // Bounds are inclusive, so an appointment ending exactly when the other starts counts as
        // overlapping.
        return (a1.getStart() >= a2.getStart() && a1.getEnd() <= a2.getEnd())
                || (a1.getEnd() >= a2.getStart() && a1.getEnd() <= a2.getEnd())
                || (a1.getStart() <= a2.getStart() && a1.getEnd() >= a2.getEnd())
                || (a1.getStart() >= a2.getStart() && a1.getStart() <= a2.getEnd());
    }

}

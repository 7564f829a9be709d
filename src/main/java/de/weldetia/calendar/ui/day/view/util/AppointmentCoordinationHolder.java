/*
 * Records the screen rectangles where appointments are drawn and maps a touch point back to its
 * appointment. Callers add one rectangle per drawn appointment with addBounds, then call
 * findAppointmentAt with the touch coordinates.
 */
package de.weldetia.calendar.ui.day.view.util;

import de.weldetia.calendar.entity.Appointment;

import java.util.ArrayList;
import java.util.List;

public class AppointmentCoordinationHolder {
    private List<AppointmentBounds> rects;

    public AppointmentCoordinationHolder() {
        this.rects = new ArrayList<>();
    }

    public void addBounds(float left, float right, float top, float bottom, Appointment appointment) {
        AppointmentBounds bounds = new AppointmentBounds(left, right, top, bottom, appointment);
        if (!this.rects.contains(bounds))
            this.rects.add(bounds);
    }

    /**
     * Scans the rectangles in insertion order and returns the first one containing the point,
     * edges included, so earlier-added bounds win where rectangles overlap; returns null when no
     * rectangle contains the point.
     */
    public Appointment findAppointmentAt(float x, float y) {

        for (AppointmentBounds bounds : rects) {
            if (x >= bounds.getLeft() && x <= bounds.getRight())
                if (y >= bounds.getTop() && y <= bounds.getBottom())
                    return bounds.getAppointment();
        }

        return null;
    }

    /**
     * A rectangle paired with the appointment drawn in it; its fields are set only in the
     * constructor.
     */
    private class AppointmentBounds {
        private float left, right, top, bottom;
        private Appointment appointment;

        private AppointmentBounds(float left, float right, float top, float bottom, Appointment appointment) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
            this.appointment = appointment;
        }

        public Appointment getAppointment() {
            return appointment;
        }

        public float getRight() {
            return right;
        }

        public float getBottom() {
            return bottom;
        }

        public float getLeft() {
            return left;
        }

        public float getTop() {
            return top;
        }
    }
}

/*
 * Screen side of the appointment detail presenter: it receives the appointment, its all-day flag,
 * the invitation type, error text and one of three type-specific layouts.
 */
package de.weldetia.calendar.domain.presenter.appointment.detail;

import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.entity.SCInvitation;

public interface AppointmentDetailView {

    void showProgress();

    void showInvitationType(SCInvitation.SCInvitationType invitationType);

    void showAppointment(Appointment appointment);

    void showAllDay(boolean isAllDay);

    void showError(String s);

    void showCompanyLayout();

    void showPrivateLayout();

    void showChannelLayout();
}

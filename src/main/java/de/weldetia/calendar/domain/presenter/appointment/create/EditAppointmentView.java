/*
 * Screen contract for editing an appointment: the edit presenter shows the loaded appointment with
 * its invited users, picks the mode by type, and reports saves, deletions, errors and overlaps.
 */
package de.weldetia.calendar.domain.presenter.appointment.create;

import de.weldetia.calendar.domain.presenter.BaseView;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.entity.SCUser;

import java.util.List;

public interface EditAppointmentView extends BaseView {
	
	void showAppointmentWithUsers(Appointment appointment, List<SCUser> users);
	
	void onAppointmentUpdated(Appointment savedAppointment);
	
	void showError(String msg);
	
	void showOverlapError();
	
	void onAppointmentDeleted();
	
	void setEditable(boolean editable);
	
	void showCompanyMode();
	
	void showPrivateMode();
	
	void showChannelMode();
}

/*
 * Screen contract for creating an appointment: the create presenter fills it with appointment
 * fields, switches it between channel, company and private modes, and reports errors, time
 * overlaps and successful creation.
 */
package de.weldetia.calendar.domain.presenter.appointment.create;

import de.weldetia.calendar.domain.presenter.BaseView;
import de.weldetia.calendar.entity.SCEventRepeat;
import de.weldetia.calendar.entity.SCEventType;
import de.weldetia.calendar.entity.SCInvitation;

import java.util.List;

public interface CreateAppointmentView extends BaseView {
	
	void showChannelMode();
	
	void showPrivateMode();
	
	void showCompanyMode();
	
	void showAppointmentDetails(String appointmentTitle,
	                            String location,
	                            boolean allDay,
	                            long startDate,
	                            long endDate,
	                            SCEventType type,
	                            SCEventRepeat repeat,
	                            List<SCInvitation> inviter,
	                            String description,
	                            long sequence);
	
	void setEditable(boolean editable);
	
	void showError(String msg);
	
	void showOverlapError();
	
	/**
	 * Called after a successful save, once the presenter has already reset its state.
	 */
	void onAppointmentCreated();
}

/*
 * Holds the state of an appointment being created and turns it into a create request. The screen
 * pushes form values through applyFields and picks channels and users through the setters. save
 * validates the appointment, rebuilds its invitations, normalises all-day times and runs the
 * command off the main thread, reporting loading, errors and success back to the attached view.
 * One shared instance lives on across screens via getInstance, with attachView and detachView
 * switching the view it talks to. After a successful save, reset empties the state and makes the
 * next applyFields call a no-op.
 */
package de.weldetia.calendar.domain.presenter.appointment.create;

import de.weldetia.calendar.CommandFactory;
import de.weldetia.calendar.R;
import de.weldetia.calendar.domain.command.CreateAppointmentCommand;
import de.weldetia.calendar.domain.utils.EventValidator;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.entity.CloseableItemData;
import de.weldetia.calendar.entity.SCChannel;
import de.weldetia.calendar.entity.SCEventRepeat;
import de.weldetia.calendar.entity.SCEventType;
import de.weldetia.calendar.entity.SCInvitation;
import de.weldetia.calendar.entity.SCUser;
import de.weldetia.calendar.ui.appointment.create.CreateAppointmentFragment;

import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CreateAppointmentPresenter {
	
	private final String logTag = "CreatePresenter";
	private CreateAppointmentCommand command;
	private Scheduler ioScheduler;
	private Appointment appointment = new Appointment();
	private List<SCChannel> channels = new ArrayList<>();
	private List<SCUser> users = new ArrayList<>();
	private CreateAppointmentView view;
	
	private CommandFactory commandFactory;
	private EventValidator validator;
	/**
	 * One-shot flag: while true, the next applyFields call only clears it and changes nothing.
	 */
	private boolean skipUpdate = false;
	
	private static CreateAppointmentPresenter instance;
	
	private CreateAppointmentPresenter(CreateAppointmentView view, CommandFactory commandFactory) {
		this(view, commandFactory.getCreateAppointmentCommand(), new EventValidator());
		this.commandFactory = commandFactory;
	}
	
	/**
	 * The first call builds the instance; later calls only swap in the new view, and their
	 * commandFactory argument is ignored.
	 */
	public static CreateAppointmentPresenter getInstance(CreateAppointmentView view, CommandFactory commandFactory) {
		if (instance == null) {
			instance = new CreateAppointmentPresenter(view, commandFactory);
		}
		else {
			instance.attachView(view);
		}
		return instance;
	}
	
	/**
	 * This constructor leaves commandFactory null, so save cannot fetch a replacement command; the
	 * command passed here must not be null.
	 */
	public CreateAppointmentPresenter(CreateAppointmentView view, CreateAppointmentCommand command, EventValidator validator) {
		this.view = view;
		this.command = command;
		this.validator = validator;
	}
	
	/**
	 * Stores the given list itself, so reset's clear() also empties the caller's list.
	 */
	public void setChannels(List<SCChannel> channels) {
		this.channels = channels;
	}
	
	public void setUsers(List<SCUser> users) {
		this.users = users;
	}
	
	/**
	 * Runs through doOnSubscribe when the create request is subscribed, turning the loading
	 * indicator on if a view is attached.
	 */
	private void beginLoading(Disposable disposable) throws Exception {
		if (view != null) {
			view.showLoading(true);
		}
	}
	
	public void save(Scheduler schedulerOnMainThread, boolean ignoreConflicts) {
		// End must come after start unless the event is all-day, and channel events need at least
		// one channel; either failure shows an error and sends nothing. The message is read
		// through the view, so the view must be a CreateAppointmentFragment.
		if (!validator.isBefore(appointment.getStart(), appointment.getEnd()) && !appointment.isAllDay()) {
			view.showError(((CreateAppointmentFragment) view).getString(R.string.scCal_error_start_after_end));
		}
		else if (appointment.getType() == SCEventType.CHANNEL && channels.isEmpty()) {
			view.showError(((CreateAppointmentFragment) view).getString(R.string.scCal_error_no_channel_selected));
		}
		else {
			
			if (command == null) {
				command = commandFactory.getCreateAppointmentCommand();
			}
			
			if (appointment.getRepeat() == SCEventRepeat.NONE) {
				appointment.setSequence(-1);
			}
			
			// Invitations are rebuilt from users on every save, each one PENDING, so repeated
			// saves do not stack duplicates.
			if (appointment.getInvitations() == null) {
				appointment.setInvitations(new ArrayList<>());
			}
			else {
				appointment.getInvitations().clear();
			}
			for (int i = 0; i < users.size(); i++) {
				appointment.getInvitations().add(new SCInvitation(null, users.get(i), SCInvitation.SCInvitationType.PENDING));
			}
			// All-day events run from 00:00 on the start day to 23:59 on the end day
			if (appointment.isAllDay()) {
				// Uses the default time zone. Example: a start of 14:30 on the 3rd becomes 00:00
				// on the 3rd, and an end of 09:15 on the 5th becomes 23:59 on the 5th.
				Calendar cal = Calendar.getInstance();
				cal.setTime(new Date(appointment.getStart()));
				cal.set(Calendar.HOUR_OF_DAY, 0);
				cal.set(Calendar.MINUTE, 0);
				
				appointment.setStart(cal.getTimeInMillis());
				cal.setTime(new Date(appointment.getEnd()));
				cal.set(Calendar.HOUR_OF_DAY, 23);
				cal.set(Calendar.MINUTE, 59);
				
				appointment.setEnd(cal.getTimeInMillis());
			}
			
			// Work runs on the injected ioScheduler, or on Schedulers.io() if none is set; results
			// arrive on schedulerOnMainThread, where the view is touched.
			command.create(appointment, ignoreConflicts)
			.subscribeOn(ioScheduler == null ? Schedulers.io() : ioScheduler)
			.observeOn(schedulerOnMainThread)
			.doOnSubscribe(disposable -> beginLoading(disposable))
			.subscribe(new SingleObserver<Appointment>() {
				// The Disposable is not kept here; loading is switched on in doOnSubscribe
				// instead.
				@Override
				public void onSubscribe(Disposable d) {
				
				}
				
				@Override
				public void onSuccess(Appointment value) {
					// reset runs even when no view is attached, so the state is cleared for the
					// next create.
					reset();
					if (view != null) {
						view.showLoading(false);
						view.onAppointmentCreated();
					}
				}
				
				@Override
				public void onError(Throwable error) {
					if (view != null) {
						view.showLoading(false);
						// A fixed message for a time clash gets the dedicated overlap dialog; any
						// other message, null included, is shown as it is.
						if ("Im gewa\u0308hlten Zeitraum wurde bereits ein anderer Termin eingestellt".equals(error.getMessage())) {
							view.showOverlapError();
						}
						else {
							view.showError(error.getMessage());
						}
					}
				}
			});
		}
	}
	
	public Appointment getAppointment() {
		return appointment;
	}
	
	public List<SCChannel> getChannels() {
		return channels;
	}
	
	public List<Long> getChannelIds() {
		return toIdList(getChannels());
	}
	
	/**
	 * Maps each item to its id in the same order; an empty list gives an empty list.
	 */
	private List<Long> toIdList(List<? extends CloseableItemData> data) {
		List<Long> ids = new ArrayList<>();
		for (CloseableItemData d : data) {
			ids.add(d.getId());
		}
		return ids;
	}
	
	public List<Long> getUserIds() {
		return toIdList(getUsers());
	}
	
	public List<SCUser> getUsers() {
		return users;
	}
	
	public CreateAppointmentView getView() {
		return view;
	}
	
	public boolean isSkipUpdate() {
		return skipUpdate;
	}
	
	public void detachView() {
		view = null;
	}
	
	/**
	 * Needs an attached view. A type other than CHANNEL, COMPANY or PRIVATE selects no mode.
	 */
	public void showEvent() {
		view.showAppointmentDetails(appointment.getTitle(), appointment.getLocation(),
		                            appointment.isAllDay(), appointment.getStart(), appointment.getEnd(),
		                            appointment.getType(), appointment.getRepeat(),
		                            appointment.getInvitations(), appointment.getDescription(),
		                            appointment.getSequence());
		
		if (appointment.getType() == SCEventType.CHANNEL) {
			view.showChannelMode();
		}
		else if (appointment.getType() == SCEventType.COMPANY) {
			view.showCompanyMode();
		}
		else if (appointment.getType() == SCEventType.PRIVATE) {
			view.showPrivateMode();
		}
	}
	
	/**
	 * Copies the form values into the appointment unless skipUpdate is set. Channels are attached
	 * only for a CHANNEL type with a non-empty list; otherwise the appointment's channels stay as
	 * they were.
	 */
	public void applyFields(String title, String location, boolean allDay, long start, long end, SCEventType type, SCEventRepeat repeat, String description, long sequence, boolean noNotification) {
		if (skipUpdate) {
			skipUpdate = false;
			return;
		}
		appointment.setSequence(sequence);
		appointment.setTitle(title);
		appointment.setLocation(location);
		appointment.setAllDay(allDay);
		appointment.setStart(start);
		appointment.setEnd(end);
		appointment.setType(type);
		appointment.setDescription(description);
		appointment.setRepeat(repeat);
		if (channels != null && !channels.isEmpty() && type == SCEventType.CHANNEL) {
			appointment.setChannels(channels);
		}
		appointment.setNoNotification(noNotification);
	}
	
	/**
	 * Clears the channel and user lists in place, starts a blank appointment and sets skipUpdate
	 * so the next applyFields is ignored.
	 */
	public void reset() {
		channels.clear();
		users.clear();
		appointment = new Appointment();
		skipUpdate = true;
	}
	
	public void setAppointment(Appointment appointment) {
		this.appointment = appointment;
	}
	
	public void setIoScheduler(Scheduler ioScheduler) {
		this.ioScheduler = ioScheduler;
	}
	
	public void attachView(CreateAppointmentView view) {
		this.view = view;
	}
}

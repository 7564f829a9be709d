/*
 * Holds an existing appointment while it is edited, and sends update or delete requests for it.
 * loadAppointment seeds the appointment, channels and invited users; applyFields, setChannels and
 * setUsers take in the screen's changes. save validates, rebuilds the invitations, normalises
 * all-day times and calls the update command, while delete removes the appointment by id. Both
 * requests run on Schedulers.io(), report on the given scheduler and keep their Disposables so
 * that release can cancel them. A single instance is shared, and getInstance resets it for each
 * new screen.
 */
package de.weldetia.calendar.domain.presenter.appointment.create;

import android.util.Log;

import androidx.fragment.app.Fragment;

import de.weldetia.calendar.CommandFactory;
import de.weldetia.calendar.R;
import de.weldetia.calendar.domain.command.DeleteAppointmentCommand;
import de.weldetia.calendar.domain.command.EditAppointmentCommand;
import de.weldetia.calendar.domain.utils.EventValidator;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.entity.CloseableItemData;
import de.weldetia.calendar.entity.SCChannel;
import de.weldetia.calendar.entity.SCEventRepeat;
import de.weldetia.calendar.entity.SCEventType;
import de.weldetia.calendar.entity.SCInvitation;
import de.weldetia.calendar.entity.SCUser;
import de.weldetia.calendar.ui.appointment.create.EditAppointmentFragment;

import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EditAppointmentPresenter {
	
	private static final String logTag = "EditView";
	private Appointment appointment = new Appointment();
	private List<SCChannel> channels = new ArrayList<>();
	private List<SCUser> users = new ArrayList<>();
	/**
	 * One-shot flag set by prepareNew; the next applyFields call clears it and changes nothing.
	 */
	private boolean skipUpdate;
	private EditAppointmentView view;
	private EditAppointmentCommand command;
	private DeleteAppointmentCommand deleteCommand;
	private Disposable disposable;
	private Disposable deleteDisposable;
	/**
	 * Time of construction or of the last reset; it is only written to the log in onResume.
	 */
	private long openedAt = 0;
	
	private CommandFactory commandFactory;
	private EventValidator validator;
	
	private static EditAppointmentPresenter instance;
	
	private EditAppointmentPresenter(EditAppointmentView view, CommandFactory commandFactory) {
		this(view, commandFactory.getEditAppointmentCommand(), commandFactory.getDeleteAppointmentCommand(), new EventValidator());
		this.commandFactory = commandFactory;
	}
	
	/**
	 * Later calls run reset, which takes fresh commands and a new validator from the given factory
	 * and starts a blank appointment, and then attach the new view.
	 */
	public static EditAppointmentPresenter getInstance(EditAppointmentView view, CommandFactory commandFactory) {
		if (instance == null) {
			instance = new EditAppointmentPresenter(view, commandFactory);
		}
		else {
			instance.reset(commandFactory);
			instance.view = view;
		}
		return instance;
	}
	
	private EditAppointmentPresenter(EditAppointmentView view, EditAppointmentCommand command, DeleteAppointmentCommand deleteCommand, EventValidator validator) {
		this.view = view;
		this.command = command;
		this.deleteCommand = deleteCommand;
		this.validator = validator;
		openedAt = System.currentTimeMillis();
	}
	
	/**
	 * Needs an attached view, since none of the callbacks check it for null. A false result means
	 * nothing was deleted and shows a generic failure string, read through the view as a Fragment.
	 */
	public void delete(Scheduler scheduler) {
		view.showLoading(true);
		deleteCommand.delete(appointment.getAppointmentId()).subscribeOn(Schedulers.io()).observeOn(scheduler).subscribe(new SingleObserver<Boolean>() {
			@Override
			public void onSubscribe(Disposable d) {
				EditAppointmentPresenter.this.deleteDisposable = d;
			}
			
			@Override
			public void onSuccess(Boolean deleted) {
				view.showLoading(false);
				if (deleted) {
					view.onAppointmentDeleted();
				}
				else {
					view.showError(((Fragment) view).getString(R.string.scCal_onDeleteFailed));
				}
			}
			
			@Override
			public void onError(Throwable error) {
				view.showLoading(false);
				view.showError(error.getMessage());
			}
		});
	}
	
	public void save(Scheduler schedulerOnMainThread, boolean ignoreConflicts) {
		// Unlike creation, start must come before end even for all-day events.
		if (!validator.isBefore(appointment.getStart(), appointment.getEnd())) {
			view.showError(((EditAppointmentFragment) view).getString(R.string.scCal_error_start_after_end));
		}
		else if (appointment.getType() == SCEventType.CHANNEL && channels.isEmpty()) {
			view.showError(((EditAppointmentFragment) view).getString(R.string.scCal_error_no_channel_selected));
		}
		else {
			if (command == null) {
				command = commandFactory.getEditAppointmentCommand();
			}
			
			// Empties the current invitation list in place, then replaces it with a new list
			// holding one PENDING invitation per user; getInvitations must not return null here.
			appointment.getInvitations().clear();
			appointment.setInvitations(new ArrayList<>());
			for (int i = 0; i < users.size(); i++) {
				appointment.getInvitations().add(new SCInvitation(null, users.get(i), SCInvitation.SCInvitationType.PENDING));
			}
			// All-day events run from 00:00 on the start day to 23:59 on the end day
			if (appointment.isAllDay()) {
				// Example: a start of 10:00 and an end of 11:00, both on the 3rd, become 00:00 and
				// 23:59 on the 3rd in the default time zone.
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
			command.update(appointment, ignoreConflicts).subscribeOn(Schedulers.io()).observeOn(schedulerOnMainThread).subscribe(new SingleObserver<Appointment>() {
				@Override
				public void onSubscribe(Disposable d) {
					// Kept so that release can cancel the update; loading turns on as soon as the
					// request is subscribed.
					EditAppointmentPresenter.this.disposable = d;
					view.showLoading(true);
				}
				
				@Override
				public void onSuccess(Appointment value) {
					view.showLoading(false);
					// The view gets the appointment returned by the command, not the local copy.
					view.onAppointmentUpdated(value);
				}
				
				@Override
				public void onError(Throwable error) {
					view.showLoading(false);
					if ("Im gewa\u0308hlten Zeitraum wurde bereits ein anderer Termin eingestellt".equals(error.getMessage())) {
						view.showOverlapError();
					}
					else {
						view.showError(error.getMessage());
					}
				}
			});
		}
	}
	
	public List<Long> getChannelIds() {
		return toIdList(getChannels());
	}
	
	private List<Long> toIdList(List<? extends CloseableItemData> data) {
		List<Long> ids = new ArrayList<>();
		for (CloseableItemData d : data) {
			ids.add(d.getId());
		}
		return ids;
	}
	
	public List<SCChannel> getChannels() {
		return channels;
	}
	
	public List<Long> getUserIds() {
		return toIdList(getUsers());
	}
	
	public List<SCUser> getUsers() {
		return users;
	}
	
	public EditAppointmentView getView() {
		return view;
	}
	
	/**
	 * Drops the view, cancels a pending update or delete, and nulls commandFactory, both commands
	 * and the validator. save and delete therefore need getInstance, whose reset restores the
	 * commands and validator, before they are used again.
	 */
	public void release() {
		view = null;
		if (disposable != null && !disposable.isDisposed()) {
			disposable.dispose();
		}
		if (deleteDisposable != null && !deleteDisposable.isDisposed()) {
			deleteDisposable.dispose();
		}
		commandFactory = null;
		command = null;
		deleteCommand = null;
		validator = null;
	}
	
	/**
	 * Needs an attached view. A type other than CHANNEL or COMPANY, null included, shows private
	 * mode.
	 */
	public void onResume() {
		Log.d(logTag, "onResume: " + users.size() + " / " + openedAt);
		view.showAppointmentWithUsers(appointment, users);
		if (appointment.getType() == SCEventType.CHANNEL) {
			view.showChannelMode();
		}
		else if (appointment.getType() == SCEventType.COMPANY) {
			view.showCompanyMode();
		}
		else {
			view.showPrivateMode();
		}
	}
	
	/**
	 * Returns without changes while skipUpdate is set. The type is not taken from the form, and
	 * channels are attached only if the appointment is already of CHANNEL type and the list is
	 * non-empty.
	 */
	public void applyFields(String title, String location, boolean allDay, long start, long end, SCEventRepeat repeat, long sequence, String description) {
		if (skipUpdate) {
			skipUpdate = false;
			return;
		}
		appointment.setTitle(title);
		appointment.setLocation(location);
		appointment.setAllDay(allDay);
		// A start or end of 0 keeps the current value
		appointment.setStart(start == 0 ? appointment.getStart() : start);
		appointment.setEnd(end == 0 ? appointment.getEnd() : end);
		appointment.setDescription(description);
		appointment.setRepeat(repeat);
		appointment.setSequence(sequence);
		if (channels != null && !channels.isEmpty() && appointment.getType() == SCEventType.CHANNEL) {
			appointment.setChannels(channels);
		}
	}
	
	/**
	 * Channels and skipUpdate are left as they were, and the given commandFactory is not stored.
	 */
	public void reset(CommandFactory commandFactory) {
		view = null;
		users.clear();
		appointment = new Appointment();
		command = commandFactory.getEditAppointmentCommand();
		deleteCommand = commandFactory.getDeleteAppointmentCommand();
		validator = new EventValidator();
		openedAt = System.currentTimeMillis();
	}
	
	/**
	 * Starts a blank appointment and sets skipUpdate, so the first applyFields call afterwards is
	 * ignored.
	 */
	public void prepareNew() {
		users.clear();
		appointment = new Appointment();
		skipUpdate = true;
	}
	
	/**
	 * Keeps the given object rather than a copy, and takes channels from it only for the CHANNEL
	 * type. Each inviter is added to users unless already present, and users is not cleared first:
	 * invitations from A, B, A on an empty list give [A, B].
	 */
	public void loadAppointment(Appointment appointment) {
		this.appointment = appointment;
		if (appointment.getType() == SCEventType.CHANNEL) {
			channels = appointment.getChannels();
		}
		for (SCInvitation invitation : appointment.getInvitations()) {
			if (!users.contains(invitation.getInviter())) {
				users.add(invitation.getInviter());
			}
		}
	}
	
	public void setChannels(List<SCChannel> channels) {
		this.channels = channels;
	}
	
	/**
	 * Copies the entries into the presenter's own list, so later changes to the argument do not
	 * show through; setChannels, by contrast, keeps the given list.
	 */
	public void setUsers(List<SCUser> users) {
		this.users.clear();
		this.users.addAll(users);
	}
	
	public void attachView(EditAppointmentView view) {
		this.view = view;
	}
}

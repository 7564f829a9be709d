/*
 * Drives a detail screen for one appointment: the caller sets the appointment, attaches a view and
 * then asks for the details, the invitation type or a response. Commands run on the io scheduler
 * and their results come back on the Android main thread. There they update the stored appointment
 * and invitation type and, if a view is still attached, the screen. detach clears the appointment
 * and the view, so results that arrive later skip the view.
 */
package de.weldetia.calendar.domain.presenter.appointment.detail;

import androidx.core.util.Pair;

import de.weldetia.calendar.domain.command.EditAppointmentCommand;
import de.weldetia.calendar.domain.command.GetAppointmentCommand;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.entity.SCEventType;
import de.weldetia.calendar.entity.SCInvitation;
import de.weldetia.calendar.entity.SCRespondStatus;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for all kind of appointment and event.
 * He has 3 jobs.
 * 1. show appointment details
 * 2. get invitation details
 * 3. change invitation status
 */
public class AppointmentDetailPresenter {
    /**
     * Read by the load, respond and show methods, so setAppointment must be called before them; a
     * null value makes showAppointmentDetails show the load error instead.
     */
    private Appointment appointment;
    private AppointmentDetailView view;
    private EditAppointmentCommand editCommand;
    private GetAppointmentCommand getCommand;
    /**
     * Last type delivered by loadInvitationType or respond; null until one of them succeeds.
     */
    private SCInvitation.SCInvitationType invitationType;
    private static AppointmentDetailPresenter instance;
    private final String className = this.getClass().getName();

    private void showLoadError() {
        view.showError("Beim Laden des Termins ist leider ein Fehler aufgetreten.");
    }

    public void loadInvitationType() {

        // Errors are not passed on, so on failure invitationType keeps its previous value and the
        // view is not told.
        getCommand.getInvitationType(appointment).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            new SingleObserver<SCInvitation.SCInvitationType>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onSuccess(SCInvitation.SCInvitationType invitationType) {
                    AppointmentDetailPresenter.this.invitationType = invitationType;
                    if (view != null) {
                        view.showInvitationType(invitationType);
                    }
                }

                @Override
                public void onError(Throwable e) {
                }
            });

    }

    public SCInvitation.SCInvitationType getInvitationType() {
        return invitationType;
    }

    public void detach() {
        this.appointment = null;
        this.view = null;
    }

    public void respond(SCRespondStatus tried_tentative) {

        // The emitted pair carries the appointment and type after the response; both replace the
        // stored ones before the view is updated.
        editCommand.respondToInvitation(appointment, tried_tentative).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe(
            new Observer<Pair<Appointment, SCInvitation.SCInvitationType>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Pair<Appointment, SCInvitation.SCInvitationType> appointmentSCInvitationTypePair) {
                    Appointment appointment = appointmentSCInvitationTypePair.first;
                    SCInvitation.SCInvitationType type = appointmentSCInvitationTypePair.second;
                    invitationType = type;
                    setAppointment(appointment);
                    if(view != null){
                        view.showInvitationType(type);

                        // After a REJECTED response only the type is shown; any other type redraws
                        // the full details from the appointment that was just stored.
                        if (invitationType != SCInvitation.SCInvitationType.REJECTED) {
                            showAppointmentDetails();
                        }

                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (view != null) {
                        view.showError("Beim Senden der Antwort ist leider ein Fehler aufgetreten.");
                    }
                }

                @Override
                public void onComplete() {

                }
            }
        );
    }

    public void setAppointment(Appointment appointment) {
        this.appointment = appointment;
    }

    public void attachView(AppointmentDetailView view) {
        this.view = view;
    }

    /**
     * Expects an attached view whenever an appointment is set, since view is not checked for null
     * here.
     */
    public void showAppointmentDetails() {
        if (appointment != null) {
            view.showAppointment(appointment);
            view.showAllDay(appointment.isAllDay());
            // A type other than PRIVATE, CHANNEL or COMPANY gets no type-specific layout, only the
            // common details and the all-day flag.
            if (appointment.getType() == SCEventType.PRIVATE) {
                view.showPrivateLayout();
            } else if (appointment.getType() == SCEventType.CHANNEL) {
                view.showChannelLayout();
            } else if (appointment.getType() == SCEventType.COMPANY) {
                view.showCompanyLayout();
            }
        } else {
            showLoadError();
        }
    }

    /**
     * The appointment is not passed here; call setAppointment before any method that reads it.
     */
    public AppointmentDetailPresenter(AppointmentDetailView view, EditAppointmentCommand editCommand,
        GetAppointmentCommand getCommand) {
        this.view = view;
        this.editCommand = editCommand;
        this.getCommand = getCommand;
    }

}

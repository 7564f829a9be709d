/*
 * Builds and caches the calendar's appointment and organisation commands, giving each the event
 * repository plus the mappers, validator, filter, external calendar provider and settings it
 * needs. Each getter creates its command on the first call and returns that same instance
 * afterwards, so all callers share it. A command keeps the repository that was set when it was
 * built. A repository changed with setEventRepository only reaches commands built after
 * clearCommands has dropped the cached ones.
 */
package de.weldetia.calendar;

import android.content.Context;

import androidx.annotation.Nullable;

import de.weldetia.calendar.domain.IEventRepository;
import de.weldetia.calendar.domain.command.CreateAppointmentCommand;
import de.weldetia.calendar.domain.command.DeleteAppointmentCommand;
import de.weldetia.calendar.domain.command.EditAppointmentCommand;
import de.weldetia.calendar.domain.command.GetAppointmentCommand;
import de.weldetia.calendar.domain.command.GetAppointmentListCommand;
import de.weldetia.calendar.domain.command.GetOrganisationsCommand;
import de.weldetia.calendar.domain.utils.EventValidator;
import de.weldetia.calendar.entity.mapper.AppointmentMapper;
import de.weldetia.calendar.entity.mapper.SCEventMapper;
import de.weldetia.calendar.ui.extern_calendar.GoogleCalendarProvider;
import de.weldetia.calendar.ui.util.EventFilterImpl;

public class CommandFactory {


    /**
     * Settings and googleCalendarProvider are used only by the appointment list command, and
     * context only to build that command's event filter.
     */
    private CalendarSettings settings;
    private Context context;
    private GoogleCalendarProvider googleCalendarProvider;
    private String TAG = CommandFactory.class.getName();

    /**
     * Cached command instances are null until their getter first runs, and clearCommands sets them
     * back to null.
     */
    @Nullable
    private GetAppointmentCommand getAppointmentCommandInstance;

    @Nullable
    private GetAppointmentListCommand appointmentListCommandInstance;

    @Nullable
    private CreateAppointmentCommand createAppointmentCmd;

    @Nullable
    private DeleteAppointmentCommand deleteAppointmentCommandInstance;

    @Nullable
    private EditAppointmentCommand editAppointmentCommandInstance;
    @Nullable

    private GetOrganisationsCommand organisationsCommandInstance;


    /**
     * May be null, and is passed as is into every command built while it holds that value.
     */
    @Nullable
    private IEventRepository eventRepository;


    /**
     * Command to create an Appointment via the Backend's Repository
     **/
    public CreateAppointmentCommand getCreateAppointmentCommand() {
        // The mappers and validator are created once per cached command, not on every call.
        if (createAppointmentCmd == null) {
            createAppointmentCmd = new CreateAppointmentCommand(this.eventRepository, new AppointmentMapper(), new EventValidator(), new SCEventMapper());
        }
        return createAppointmentCmd;
    }

    /**
     * Command to delete an Appointment via the Backend's Repository
     **/
    public DeleteAppointmentCommand getDeleteAppointmentCommand() {
        if (deleteAppointmentCommandInstance == null) {

            deleteAppointmentCommandInstance = new DeleteAppointmentCommand(this.eventRepository);
        }
        return deleteAppointmentCommandInstance;
    }

    /**
     * Command to edit an Appointment via the Backend's Repository
     **/
    public EditAppointmentCommand getEditAppointmentCommand() {
        if (editAppointmentCommandInstance == null) {
            editAppointmentCommandInstance = new EditAppointmentCommand(this.eventRepository, new SCEventMapper(), new AppointmentMapper(), new EventValidator());
        }
        return editAppointmentCommandInstance;
    }

    /**
     * Command to get an Appointment via the Backend's Repository
     **/
    public GetAppointmentCommand getAppointmentCommand() {
        if (getAppointmentCommandInstance == null) {
            getAppointmentCommandInstance = new GetAppointmentCommand(new AppointmentMapper(), this.eventRepository);
        }
        return getAppointmentCommandInstance;
    }

    /**
     * Command to get an List of Appointment's via the Backend's Repository
     **/
    public GetAppointmentListCommand getAppointmentListCommand() {
        if (appointmentListCommandInstance == null) {
            // This is the only command that receives the context-based EventFilterImpl, the Google
            // calendar provider and the calendar settings.
            appointmentListCommandInstance = new GetAppointmentListCommand(new AppointmentMapper(), this.eventRepository, new EventFilterImpl(this.context), googleCalendarProvider, settings);
        }
        return appointmentListCommandInstance;
    }

    /**
     * Command to get an List of Organisations via the Backend's Repository
     **/
    public GetOrganisationsCommand getOrganisationsCommand() {
        if (organisationsCommandInstance == null) {
            organisationsCommandInstance = new GetOrganisationsCommand(this.eventRepository);
        }
        return organisationsCommandInstance;
    }

    /**
     * Drops every cached command so that the next getter call rebuilds it with the current
     * repository. Call this after setEventRepository, or the cached commands keep the previous
     * repository.
     */
    public void clearCommands() {
        appointmentListCommandInstance = null;
        getAppointmentCommandInstance = null;
        createAppointmentCmd = null ;
        deleteAppointmentCommandInstance=null;
        editAppointmentCommandInstance=null;
        organisationsCommandInstance=null;
    }


    /**
     * Affects only commands built after this call; commands already cached keep the earlier
     * repository until clearCommands runs.
     */
    public void setEventRepository(@Nullable IEventRepository eventRepository) {
        this.eventRepository = eventRepository;
    }


    /**
     * Package-private, so instances are created from within this package, and no command is built
     * here.
     */
    CommandFactory(GoogleCalendarProvider googleCalendarProvider, Context context, CalendarSettings calendarSettings, @Nullable IEventRepository eventRepository) {
        this.googleCalendarProvider = googleCalendarProvider;
        this.context= context;
        this.settings = calendarSettings;
        this.eventRepository = eventRepository;
    }


}

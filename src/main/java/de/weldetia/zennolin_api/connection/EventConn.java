package de.weldetia.zennolin_api.connection;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.events.Event;
import de.weldetia.zennolin_api.model.events.FilterOverview;
import de.weldetia.zennolin_api.params.base.ConnectionData;
import de.weldetia.zennolin_api.params.events.EventsCreateData;
import de.weldetia.zennolin_api.params.events.EventsDeleteData;
import de.weldetia.zennolin_api.params.events.EventsDetailsData;
import de.weldetia.zennolin_api.params.events.EventsEditData;
import de.weldetia.zennolin_api.params.events.EventsInviteData;
import de.weldetia.zennolin_api.params.events.EventsListData;
import de.weldetia.zennolin_api.params.events.EventsRespondData;
import de.weldetia.zennolin_api.params.events.ListDaysWithEventsData;
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * This class handles all event stuff.
 */

public class EventConn extends BaseConn {

	private static final String logTag = "EventConn";

	private static final String listPath = "/events/list";
	private static final String createPath = "/events/create";
	private static final String deletePath = "/events/delete";
	private static final String editPath = "/events/edit";
	private static final String invitePath = "/events/invite";
	private static final String respondPath = "/events/respond";
	private static final String detailsPath = "/events/details";
	private static final String listDaysPath = "/events/list_days_having_events";
	/**
	 * Public, unlike the other paths, so code outside this class can refer to the filter overview
	 * endpoint.
	 */
	public static final String filterOverviewPath = "/events/get_filter_overview";

	EventConn(ConnectionManager connectionManager) {
		super(connectionManager);
	}

	private void handleCreateEvent(@Nonnull final CreateEventListener createListener, @Nonnull final OnErrorListener errorListener, ServerJsonObject data) {
		// Create, edit, invite and respond all expect the resulting event under the key "event";
		// if it is absent or unparsable, the error listener is called instead, so each listener
		// only ever gets a non-null event.
		Event event = data.optObject("event", Event.class);
		if (event != null) {
			createListener.onEventCreated(event);
		} else {
			errorListener.onError(createJsonError(createPath));
		}
	}

	/**
	 * Static and takes no error listener, because this handler never reports an error of its own;
	 * transport failures still reach the error listener given to the ListenerModel in
	 * deleteEvents.
	 */
	private static void handleDeleteEvents(@Nonnull final DeleteEventsListener deleteListener, ServerJsonObject data) {
		// No error path here: whatever the "success" field yields is passed to the listener as is,
		// so a false result arrives through onEventsDeleted rather than through an error listener.
		deleteListener.onEventsDeleted(data.optBoolean("success"));
	}

	private void handleEventsDetails(@Nonnull final EventsDetailsListener detailsListener, @Nonnull final OnErrorListener errorListener, ServerJsonObject data) {
		// A null list means the "events" key could not be read; an empty list is still delivered
		// to the listener as success.
		List<Event> events = data.optArrayList("events", Event.class);
		if (events != null) {
			detailsListener.onEventsDetailsLoaded(events);
		} else {
			errorListener.onError(createJsonError(detailsPath));
		}
	}

	private void handleEditEvent(@Nonnull final EditEventListener editListener, @Nonnull final OnErrorListener errorListener, ServerJsonObject data) {
		Event event = data.optObject("event", Event.class);
		if (event != null) {
			editListener.onEventEdited(event);
		} else {
			errorListener.onError(createJsonError(editPath));
		}
	}

	private void handleFilterOverview(@Nonnull final GetFilterOverviewListener filterOverviewListener, @Nonnull final OnErrorListener errorListener, ServerJsonObject data) {
		// The overview is read from "filter_overview"; if it is missing, an error built from this
		// request's path is reported.
		FilterOverview filterOverview = data.optObject("filter_overview", FilterOverview.class);
		if (filterOverview != null) {
			filterOverviewListener.onFilterOverviewLoaded(filterOverview);
		} else {
			errorListener.onError(createJsonError(filterOverviewPath));
		}
	}

	private void handleInviteEvent(@Nonnull final EventInviteListener inviteListener, @Nonnull final OnErrorListener errorListener, ServerJsonObject data) {
		Event event = data.optObject("event", Event.class);
		if (event != null) {
			inviteListener.onEventInvited(event);
		} else {
			errorListener.onError(createJsonError(invitePath));
		}
	}

	/**
	 * Static because it uses only the static log tag and no instance helper such as createError.
	 */
	private static void handleListEvents(@Nonnull final ListEventsListener listListener, @Nonnull final OnErrorListener errorListener, ServerJsonObject data) {
		List<Event> events = data.optArrayList("events", Event.class);
		if (events != null) {
			listListener.onEventsListed(events);
		} else {
			// Unlike the other handlers, a missing list is reported as a null-pointer error tagged
			// with this class's log tag and "event", not through createError with the request
			// path.
			errorListener.onError(de.weldetia.zennolin_api.model.connection.Error.ofNullPointer(logTag, "event"));
		}
	}

	private void handleListDaysWithEvents(@Nonnull final ListDaysWithEventsListener listListener, @Nonnull final OnErrorListener errorListener, ServerJsonObject data) {
		// The server sends days under "days_with_events" as a list of Long values; the listener
		// receives them unchanged and in server order.
		List<Long> events = data.optArrayList("days_with_events", Long.class);
		if (events != null) {
			listListener.onDaysWithEventsListed(events);
		} else {
			errorListener.onError(createJsonError(listDaysPath));
		}
	}

	private void handleRespondEvent(@Nonnull final EventRespondListener respondListener, @Nonnull final OnErrorListener errorListener, ServerJsonObject data) {
		Event event = data.optObject("event", Event.class);
		if (event != null) {
			respondListener.onEventResponded(event);
		} else {
			errorListener.onError(createJsonError(respondPath));
		}
	}

	/**
	 * Every public request follows one pattern: send to a fixed path and wrap the handler in a
	 * ListenerModel, so the same errorListener gets both transport errors and missing-field errors
	 * from the handler.
	 */
	public void createEvent(@Nonnull final EventsCreateData data, @Nonnull final CreateEventListener createListener, @Nonnull final OnErrorListener errorListener) {
		sendRequest(createPath, data, new ConnectionTaskManaged.ListenerModel(json -> handleCreateEvent(createListener, errorListener, json), errorListener));
	}

	public void deleteEvents(@Nonnull final EventsDeleteData data, @Nonnull final DeleteEventsListener deleteListener, @Nonnull final OnErrorListener errorListener) {
		sendRequest(deletePath, data, new ConnectionTaskManaged.ListenerModel(json -> handleDeleteEvents(deleteListener, json), errorListener));
	}

	public void getEventsDetails(@Nonnull final EventsDetailsData data, @Nonnull final EventsDetailsListener detailsListener, @Nonnull final OnErrorListener errorListener) {
		sendRequest(detailsPath, data, new ConnectionTaskManaged.ListenerModel(json -> handleEventsDetails(detailsListener, errorListener, json), errorListener));
	}

	public void editEvent(@Nonnull final EventsEditData data, @Nonnull final EditEventListener editListener, @Nonnull final OnErrorListener errorListener) {
		sendRequest(editPath, data, new ConnectionTaskManaged.ListenerModel(json -> handleEditEvent(editListener, errorListener, json), errorListener));
	}

	/**
	 * Takes plain ConnectionData, since this request carries no event-specific parameters.
	 */
	public void getFilterOverview(@Nonnull final ConnectionData data, @Nonnull final GetFilterOverviewListener filterOverviewListener, @Nonnull final OnErrorListener errorListener) {
		sendRequest(filterOverviewPath, data, new ConnectionTaskManaged.ListenerModel(json -> handleFilterOverview(filterOverviewListener, errorListener, json), errorListener));
	}

	public void inviteEvent(@Nonnull final EventsInviteData data, @Nonnull final EventInviteListener inviteListener, @Nonnull final OnErrorListener errorListener) {
		sendRequest(invitePath, data, new ConnectionTaskManaged.ListenerModel(json -> handleInviteEvent(inviteListener, errorListener, json), errorListener));
	}

	public void listEvents(@Nonnull final EventsListData data, @Nonnull final ListEventsListener listListener, @Nonnull final OnErrorListener errorListener) {
		// The handler runs only after a response arrives; a request that fails in transport skips
		// handleListEvents and goes straight to errorListener.
		sendRequest(listPath, data, new ConnectionTaskManaged.ListenerModel(json -> handleListEvents(listListener, errorListener, json), errorListener));
	}

	public void listDaysWithEvents(@Nonnull final ListDaysWithEventsData data, @Nonnull final ListDaysWithEventsListener listListener, @Nonnull final OnErrorListener errorListener) {
		sendRequest(listDaysPath, data, new ConnectionTaskManaged.ListenerModel(json -> handleListDaysWithEvents(listListener, errorListener, json), errorListener));
	}

	public void respondEvent(@Nonnull final EventsRespondData data, @Nonnull final EventRespondListener respondListener, @Nonnull final OnErrorListener errorListener) {
		sendRequest(respondPath, data, new ConnectionTaskManaged.ListenerModel(json -> handleRespondEvent(respondListener, errorListener, json), errorListener));
	}

	/* ---------------------------------------------
	 *
	 *    Listeners for requests
	 *
	   ---------------------------------------------*/
	/**
	 * This listener should be used with {@link EventConn#respondEvent(EventsRespondData, EventRespondListener, OnErrorListener)}.
	 */
	public interface EventRespondListener {
		/**
		 * Called when an event was successfully responded.
		 *
		 * @param event The responded event.
		 */
		void onEventResponded(@Nonnull Event event);
	}

	/**
	 * This listener should be used with {@link EventConn#listEvents(EventsListData, ListEventsListener, OnErrorListener)}.
	 */
	public interface ListEventsListener {
		/**
		 * Called when the events were loaded successfully.
		 *
		 * @param events The loaded events.
		 */
		void onEventsListed(@Nonnull List<Event> events);
	}

	/**
	 * This listener should be used with {@link EventConn#getEventsDetails(EventsDetailsData, EventsDetailsListener, OnErrorListener)}.
	 */
	public interface EventsDetailsListener {
		/**
		 * Called when the event details were loaded successfully.
		 *
		 * @param events The loaded events.
		 */
		void onEventsDetailsLoaded(@Nonnull List<Event> events);
	}

	/**
	 * This listener should be used with {@link EventConn#createEvent(EventsCreateData, CreateEventListener, OnErrorListener)}.
	 */
	public interface CreateEventListener {
		/**
		 * Called when an event was created successfully.
		 *
		 * @param event The created event.
		 */
		void onEventCreated(@Nonnull Event event);
	}

	/**
	 * This listener should be used with {@link EventConn#editEvent(EventsEditData, EditEventListener, OnErrorListener)}.
	 */
	public interface EditEventListener {
		/**
		 * Called when an event was edited successfully.
		 *
		 * @param event The edited event.
		 */
		void onEventEdited(@Nonnull Event event);
	}

	/**
	 * This listener should be used with {@link EventConn#getFilterOverview(ConnectionData, GetFilterOverviewListener, OnErrorListener)}.
	 */
	public interface GetFilterOverviewListener {
		/**
		 * Called when a filter overview was loaded successfully.
		 *
		 * @param filterOverview The loaded filterOverview.
		 */
		void onFilterOverviewLoaded(@Nonnull FilterOverview filterOverview);
	}

	/**
	 * This listener should be used with {@link EventConn#deleteEvents(EventsDeleteData, DeleteEventsListener, OnErrorListener)}.
	 */
	public interface DeleteEventsListener {
		/**
		 * Called when events have been deleted.
		 *
		 * @param success The "success" value of the server response.
		 */
		void onEventsDeleted(boolean success);
	}

	/**
	 * This listener should be used with {@link EventConn#inviteEvent(EventsInviteData, EventInviteListener, OnErrorListener)}.
	 */
	public interface EventInviteListener {
		/**
		 * Called when the invite request succeeded.
		 *
		 * @param event The invited event.
		 */
		void onEventInvited(@Nonnull Event event);
	}

	/**
	 * This listener should be used with {@link EventConn#listDaysWithEvents(ListDaysWithEventsData, ListDaysWithEventsListener, OnErrorListener)}.
	 */
	public interface ListDaysWithEventsListener {
		/**
		 * Called when the days with events were loaded successfully.
		 *
		 * @param events The loaded days with events.
		 */
		void onDaysWithEventsListed(@Nonnull List<Long> events);
	}

}

/*
 * Serves as the calendar's data provider: calendar screen requests for organisations, events,
 * users and channels are answered from app-wide managers, the event server connection and picker
 * dialogs, and the results are converted through a shared static entity mapper. Server calls
 * return through static deliver helpers, which map the returned model and pass it to the calendar
 * callback, or pass an error message. Picker results come back through static handlers that read
 * the serialized callback from the dialog's return bundle. The activity also listens on the
 * network event bus between start and stop to show an offline banner and turns it green briefly
 * when the connection returns.
 */
package de.weldetia.zennolin.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.Lists;
import com.google.common.eventbus.Subscribe;

import de.weldetia.calendar.CalendarDataProvider;
import de.weldetia.calendar.ResultCallback;
import de.weldetia.calendar.SCCalendarActivity;
import de.weldetia.calendar.SerializableResultCallback;
import de.weldetia.calendar.entity.SCChannel;
import de.weldetia.calendar.entity.SCEvent;
import de.weldetia.calendar.entity.SCOrganisation;
import de.weldetia.calendar.entity.SCRespondStatus;
import de.weldetia.calendar.entity.SCUser;
import de.weldetia.calendar.permissions.Permission;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.StatusBarMessage;
import de.weldetia.zennolin.customs.StatusBarMessageView;
import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.dataholder.CompanyDataManager;
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog;
import de.weldetia.zennolin.globals.constants.RequestCodes;
import de.weldetia.zennolin.globals.network.NetworkManager;
import de.weldetia.zennolin.interfaces.ActivityLifecycleHandler;
import de.weldetia.zennolin.interfaces.activity.BaseActivityInterface;
import de.weldetia.zennolin.interfaces.fragment.BaseActivityResultListenerInterface;
import de.weldetia.zennolin.model.calendar.EntityMapper;
import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;
import de.weldetia.zennolin.other.extensions.LiveDataExtensionsKt;
import de.weldetia.zennolin.other.extensions.SettingsExtensionsKt;
import de.weldetia.zennolin.picker.SCPickerFragment;
import de.weldetia.zennolin.picker.UserSelectionType;
import de.weldetia.zennolin.picker.model.SelectionItem;
import de.weldetia.zennolin.repository.Resource;
import de.weldetia.zennolin.users.data.UserViewModel;
import de.weldetia.zennolin.utils.BitmapUtils;
import de.weldetia.zennolin.utils.CompanyPermissionUtils;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.utils.ServerErrorUtils;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.company.Company;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.enums.EventRepeat;
import de.weldetia.zennolin_api.model.enums.EventType;
import de.weldetia.zennolin_api.model.enums.RespondStatus;
import de.weldetia.zennolin_api.model.events.Event;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.params.events.EventsCreateData;
import de.weldetia.zennolin_api.params.events.EventsDeleteData;
import de.weldetia.zennolin_api.params.events.EventsEditData;
import de.weldetia.zennolin_api.params.events.EventsListData;
import de.weldetia.zennolin_api.params.events.EventsRespondData;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.settings.Settings;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import kotlin.Unit;

public class CalendarActivity extends SCCalendarActivity
        implements CalendarDataProvider, BaseActivityInterface, BaseActivityResultListenerInterface {
    /**
     * Used as the log tag prefix; getEventsBetween appends its own suffix so its list logging can
     * be told apart.
     */
    private static final String logTag = CalendarActivity.class.getSimpleName();
    /**
     * Minus one marks that no theme has been set through setThemeResource; getCurrentThemeRes then
     * falls back to the default theme style.
     */
    @StyleRes
    private int themeResId = -1;
    /**
     * Shared by every instance and every static helper, so any conversion uses whichever mapper
     * the most recently created activity installed.
     */
    private static EntityMapper entityMapper;
    private UserViewModel userViewModel;
    /**
     * Only released in onPause, where it is disposed and cleared if still active.
     */
    private Disposable pendingSubscription;
    /**
     * Holds the offline banner from its creation until it is dismissed after the connection
     * returns; null means no banner is currently tracked.
     */
    @Nullable
    private StatusBarMessageView statusBarMessageView;

    /**
     * Zum verwalten der verschiedenen Listener/Callbacks. Die Funktion der HashSet ist hier das ein
     * Element nicht mehrfach enthalten sein kann
     */
    LinkedHashSet<ResultCallbackModel> resultListeners = new LinkedHashSet<>();

    /**
     * Returned by isNightMode, and while true dispatchTouchEvent swallows every touch.
     */
    boolean transactionInProgress = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mapper is static so that the static result handlers and deliver helpers can reach it
        // without an instance. Each new activity instance replaces it, and it is kept after
        // destroy.
        entityMapper = new EntityMapper();
        // The provider is scoped to this activity, so the same view model survives configuration
        // changes and is used by loadUser.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // The listener set is written into outState before the superclass saves its own state.
        saveListeners(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initCalendar(Bundle savedInstanceState) {
        // Theme is applied before listeners are restored; both read the same saved bundle, which
        // is null on a first start.
        applyInitialTheme(savedInstanceState);
        restoreSavedListeners(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The shared static mapper is kept when this instance is destroyed. Every static deliver
        // and convert helper below reads it, so a network or picker result arriving after this
        // point still finds it.
        super.onDestroy();
    }

    @Override
    protected CalendarDataProvider createDataProvider() {
        return this;
    }

    @Override
    public int getCurrentThemeRes() {
        // With -1 as the unset marker, a theme passed to setThemeResource wins until it is
        // replaced.
        if (themeResId != -1) {
            return themeResId;
        } else {
            return getThemeResId();
        }
    }

    protected void showConnectionStatus(boolean connected) {
        // Both the text and the colour follow the flag; the colour is resolved from the current
        // theme's success or error attribute.
        int messageStringResId = connected ? R.string.online : R.string.offline;
        int textColor = GUIExtensionsKt.resolveColor(this, connected ? R.attr.successColor : R.attr.errorColor);
        if (!connected) {
            // Each offline call builds a new banner and puts it in the field, along with its own
            // pause observer below.
            statusBarMessageView = new StatusBarMessage.Builder(this).setTextResId(messageStringResId)
                                                                     .setTextColor(textColor)
                                                                     .show();

            AppCompatActivity activity = this;
            LifecycleObserver observer = new LifecycleObserver() {

                // On pause the banner slides out and the observer unregisters itself, so it runs
                // at most once; the field is not cleared here, so a later online status still
                // finds and recolours the view.
                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                void destroy() {
                    if (statusBarMessageView != null) {
                        statusBarMessageView.animateOut(activity);
                    }
                    activity.getLifecycle().removeObserver(this);
                }
            };

            getLifecycle().addObserver(observer);
        } else if (statusBarMessageView != null) {
            // Coming back online reuses the existing banner rather than showing a new one,
            // switching it to the success colour and online text before the delayed dismiss; when
            // no banner is tracked, an online status shows nothing.
            statusBarMessageView.setMessageBackgroundColor(GUIExtensionsKt.resolveColor(this, R.attr.successColor));
            statusBarMessageView.setText(R.string.online);

            // The delayed dismiss reads statusBarMessageView when it runs, not when it is posted.
            // If the field has been cleared in between, nothing is dismissed; if replaced, it acts
            // on the current value.
            Handler handler = new Handler();
            // Posting delays the dismiss by 1200 ms so the online text is visible briefly before
            // the banner animates out.
            handler.postDelayed(() -> {
                if (statusBarMessageView != null) {
                    dismissStatusBarMessage();
                }
            }, 1200);
        }
    }

    /**
     * Expects a non-null banner; the only caller checks the field first. Clearing the field
     * afterwards lets the next offline status start fresh.
     */
    private void dismissStatusBarMessage() {
        statusBarMessageView.animateOut(this);
        statusBarMessageView = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A result the listener handling consumes (true) does not reach the superclass; unhandled
        // results fall through to it.
        if (!handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks the event as consumed without dispatching it, which blocks all
        // touch input while the flag is set.
        if (isNightMode()) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setThemeResource(@StyleRes int theme) {
        // Only stored here; getCurrentThemeRes returns it from now on instead of the default.
        themeResId = theme;
    }

    @Override
    public void getOrganisations(ResultCallback<List<SCOrganisation>> callback) {
        // Filled synchronously and handed to the callback before returning; the callback is called
        // without a null check.
        List<SCOrganisation> organisations = new ArrayList<>();

        for (Company company : CompanyDataManager.INSTANCE.getApiCompaniesArray()) {
            SCOrganisation org = entityMapper.toSCOrganisation(company);
            // Companies the mapper cannot convert come back as null and are left out, so the list
            // can be shorter than the company array.
            if (org != null) {organisations.add(org);}
        }
        callback.onSuccess(organisations);
    }

    @Override
    public void getEventsBetween(long start, long end, ResultCallback<List<SCEvent>> callback) {
        // The suffixed tag is captured by the success lambda so the per-event log lines share it.
        final String tag = logTag + "-loadEvents()";
        LogUtils.debugTag(
                tag, "Getting events between %s and %s", DateUtils.formatDate(
                        this,
                        new Date(start)
                ), DateUtils.formatDate(this, new Date(end)));
        // start and end are epoch milliseconds and are sent as Date bounds of the listing request.
        EventsListData eventsListData = new EventsListData(new Date(start), new Date(end));
        // The request is asynchronous; the result reaches the callback through deliverEventList or
        // deliverListError.
        ConnectionUtils.getConnection()
                       .getEventConn()
                       .listEvents(
                               eventsListData, events -> deliverEventList(
                                       tag,
                                       callback,
                                       events
                               ), error -> deliverListError(callback, error)
                       );
    }

    private void deliverEventList(
            @NonNull final String tag,
            ResultCallback<List<SCEvent>> callback,
            List<Event> events
    ) {
        // Sized to the server list as an upper bound, since events the mapper rejects are skipped.
        List<SCEvent> scEvents = new ArrayList<>(events.size());
        // Counts every server event, including skipped ones, so a logged index is the position in
        // the server list: if the second event fails to map, the log shows indices 0 and 2.
        int i = 0;
        for (Event event : events) {
            SCEvent scEvent = entityMapper.toSCEvent(event);
            if (scEvent != null) {
                scEvents.add(scEvent);
                // Missing start, end or repeat end dates are logged as -1 and "null" so the format
                // arguments stay aligned.
                LogUtils.debugTag(
                        tag, "Event %5d: " + "name-> %40s | start-> %16d (%8s) | end-> %16d " +
                             "(%8s) " + "| repeat-> %8s | repeat_end-> %16d (%8s) | allday-> %5b",
                        i, event.getName(),
                        (event.getStart() != null) ? event.getStart().getTime() : -1L,
                        (event.getStart() != null) ? DateUtils.formatDate(
                                CalendarActivity.this,
                                event.getStart()
                        ) : "null",
                        (event.getEnd() != null) ? event.getEnd().getTime() : -1L,
                        (event.getEnd() != null) ? DateUtils.formatDate(
                                CalendarActivity.this,
                                event.getEnd()
                        ) : "null", event.getRepeat().getText(),
                        (event.getRepeatEnd() != null) ? event.getRepeatEnd().getTime() : -1L,
                        (event.getRepeatEnd() != null) ? DateUtils.formatDate(
                                CalendarActivity.this,
                                event.getRepeatEnd()
                        ) : "null", event.isAllDay()
                );
            }
            ++i;
        }
        LogUtils.debugTag(tag, "Returning list of %d events", scEvents.size());
        // The callback is checked here because this runs later on the connection's result path.
        if (callback != null) {callback.onSuccess(scEvents);}
    }

    private static void deliverListError(
            ResultCallback callback,
            de.weldetia.zennolin_api.model.connection.Error error
    ) {
        // The server error is turned into a display message before it reaches the calendar.
        if (callback != null) {callback.onError(ServerErrorUtils.getErrorMessage(error));}
    }

    /**
     * Bus events can arrive off the UI thread, so handling is moved onto the activity before any
     * view is touched.
     */
    @Subscribe
    public void onConnectionStatusChanged(NetworkManager.OnlineStatusChangedEvent status) {
        GUIUtils.runOnActivity(this, () -> handleOnlineStatusChanged(status));
    }

    private void handleOnlineStatusChanged(NetworkManager.OnlineStatusChangedEvent status) {
        boolean connected = status.isOnline();
        showConnectionStatus(connected);
    }

    private void checkConnectionStatus() {
        // Reads the current status once, so the banner matches the connection even if no change
        // event arrives.
        showConnectionStatus(NetworkManager.getInstance().getConnectionStatus().isConnected());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so status events are only received while the
        // activity is started.
        NetworkManager.getEventBus().register(this);
        // Posted to the main looper so the check runs after onStart has returned.
        new Handler(Looper.getMainLooper()).post(this::checkConnectionStatus);
    }

    @Override
    protected void onStop() {
        super.onStop();
        NetworkManager.getEventBus().unregister(this);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Any touch or key interaction reschedules the lock timer.
        ActivityLifecycleHandler.scheduleLock();
    }

    @Override
    protected void onResume() {
        // The theme is applied before the superclass resume runs.
        applyTheme();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (pendingSubscription != null && !pendingSubscription.isDisposed()) {
            pendingSubscription.dispose();
            pendingSubscription = null;
        }
        super.onPause();
    }

    @Override
    public int getThemeResId() {
        // Used by getCurrentThemeRes when no theme has been set explicitly.
        return getDefaultTheme().getNoActionBarStyleAlt();
    }

    @Override
    public LinkedHashSet<ResultCallbackModel> getListeners() {
        // Returns the live set rather than a copy, so callers modify the same listeners this
        // activity saves.
        return resultListeners;
    }

    @Override
    public void setListeners(LinkedHashSet<ResultCallbackModel> resultCallbackModelHashSet) {
        // Replaces the whole set, which is how saved listeners are put back.
        resultListeners = resultCallbackModelHashSet;
    }

    @Override
    public boolean isNightMode() {
        return transactionInProgress;
    }

    @Override
    public void setTransactionInProgress(boolean transactionInProgress) {
        this.transactionInProgress = transactionInProgress;
    }

    @Override
    public <T> void fetchChannels(
            List<Long> preSelection,
            @NonNull Class<T> type,
            @Nullable String targetFragmentTag,
            SerializableResultCallback<List<SCChannel>, T> callback
    ) {
        Bundle bundle = new Bundle();
        // The callback is serialized into the return bundle under KEY_CALLBACK; the static result
        // handlers read it back from there, so they need no reference to this activity instance.
        bundle.putSerializable("KEY_CALLBACK", callback);

        // The picker starts with the given channel ids preselected; confirm and cancel are routed
        // to the static channel handlers.
        new FullscreenTopbarDialog.Builder(this, RequestCodes.GENERIC_REQUEST_CODE)
                .setReturnBundle(bundle)
                .setFragmentBundle(new SCPickerFragment.Builder(CalendarActivity.class).withChannels()
                                                                                       .withSelection(
                                                                                               SelectionItem.CHANNEL,
                                                                                               preSelection
                                                                                       )
                                                                                       .withShowButton()
                                                                                       .build())
                .setPositiveResultListener(CalendarActivity::handleChannelSelectionResult)
                .setNegativeResultListener(CalendarActivity::handleChannelSelectionCancel)
                .show(type);
    }

    @Override
    public <T> void fetchUsers(
            List<Long> preSelection,
            @NonNull Class<T> type,
            @Nullable String targetFragmentTag,
            SerializableResultCallback<List<SCUser>, T> callback
    ) {
        Bundle bundle = new Bundle();
        // Stored under the same key the user selection handlers read.
        bundle.putSerializable("KEY_CALLBACK", callback);

        // Opens the picker in calendar user selection mode with the given user ids preselected.
        new FullscreenTopbarDialog.Builder(this, RequestCodes.GENERIC_REQUEST_CODE)
                .setFragmentBundle(new SCPickerFragment.Builder(CalendarActivity.class).withUserSelectionType(
                        UserSelectionType.CALENDAR).withSelection(SelectionItem.USER, preSelection).withShowButton().build())
                .setReturnBundle(bundle)
                .setPositiveResultListener(CalendarActivity::handleUserSelectionResult)
                .setNegativeResultListener(CalendarActivity::handleUserSelectionCancel)
                .show(type);
    }

    @Override
    public long getCurrentUserId() {
        return SettingsExtensionsKt.getCurrentUserId();
    }

    @Override
    public void fetchCurrentCompanyId(ResultCallback<Long> callback) {
        // Looked up first so that a missing current company is reported as an error instead of
        // returning an id.
        Company company = CompanyDataManager.INSTANCE.getCurrentCompany();

        if (callback != null) {
            if (company != null) {
                // The success value is the company id from the settings. The current company is
                // only checked for presence.
                callback.onSuccess(Settings.getInstance().getCompanySettings().getCompanyID());
            } else {
                callback.onError(getString(R.string.company_not_found));
            }
        }
    }

    @Override
    public void createEvent(SCEvent event, ResultCallback<SCEvent> callback) {
        String name = event.getName();
        EventType eventType = entityMapper.toEventType(event.getType());
        // The company always comes from the current settings, not from the event.
        long companyId = Settings.getInstance().getCompanySettings().getCompanyID();
        String description = event.getDescription();
        String location = event.getLocation();
        EventRepeat repeat = entityMapper.toEventRepeat(event.getRepeat());
        long repeatEnd = event.getRepeatEnd();
        boolean allDay = event.isAllDay();
        long start = event.getStart();
        long end = event.getEnd();
        boolean noNotification = event.isNoNotification();
        //create the arrays
        final long[] inviteUserIds;
        // A null invitation list becomes an empty array so the request always carries an array.
        if (event.getInvitations() == null) {
            inviteUserIds = new long[0];
        } else {
            inviteUserIds = new long[event.getInvitations().size()];
            for (int j = 0; j < inviteUserIds.length; ++j) {
                // Each invitation contributes the id returned by its getInviter.
                inviteUserIds[j] = event.getInvitations().get(j).getInviter().getId();
            }
        }
        //create the arrays
        final long[] inviteChannelIds;
        // A null channel list likewise becomes an empty array.
        if (event.getChannels() == null) {
            inviteChannelIds = new long[0];
        } else {
            inviteChannelIds = new long[event.getChannels().size()];
            for (int j = 0; j < inviteChannelIds.length; ++j) {
                inviteChannelIds[j] = event.getChannels().get(j).getId();
            }
        }

        //Build the request data
        EventsCreateData data = new EventsCreateData(name, eventType, companyId,
                                                     new Date(start), new Date(end)
        );

        data.setDescription(description);
        data.setLocation(location);
        data.setRepeat(repeat);
        // Records whether the default time zone is in daylight saving time at the moment of the
        // request, not at the event start.
        data.setCreatedDst(TimeZone.getDefault().inDaylightTime(new Date()));
        // A repeat end of zero or less is treated as absent and not sent.
        if (repeatEnd > 0) {data.setRepeatEnd(new Date(repeatEnd));}
        data.setAllDay(allDay);
        data.setInviteUserIds(inviteUserIds);
        data.setInviteChannelIds(inviteChannelIds);
        data.setNoNotification(noNotification);

        //Init the request
        ConnectionUtils.getConnection()
                       .getEventConn()
                       .createEvent(
                               data, event1 -> deliverCreatedEvent(
                                       callback,
                                       event1
                               ), error -> deliverCreateError(callback, error)
                       );
    }

    /**
     * Static, so it uses the shared mapper; the mapped event can be null if the mapper rejects the
     * server result.
     */
    private static void deliverCreatedEvent(ResultCallback<SCEvent> callback, Event event) {
        if (callback != null) {callback.onSuccess(entityMapper.toSCEvent(event));}
    }

    private static void deliverCreateError(
            ResultCallback callback,
            de.weldetia.zennolin_api.model.connection.Error error
    ) {
        if (callback != null) {callback.onError(ServerErrorUtils.getErrorMessage(error));}
    }

    @Override
    public void updateEvent(SCEvent appointment, ResultCallback<SCEvent> callback) {
        // The id selects the event to edit; type, company and the notification flag are not part
        // of the edit request.
        long appointmentId = appointment.getId();
        String name = appointment.getName();
        String description = appointment.getDescription();
        String location = appointment.getLocation();
        EventRepeat repeat = entityMapper.toEventRepeat(appointment.getRepeat());
        long repeatEnd = appointment.getRepeatEnd();
        boolean allDay = appointment.isAllDay();
        long start = appointment.getStart();
        long end = appointment.getEnd();
        //create the arrays
        final long[] inviteUserIds;
        // Same id collection as in createEvent: invitation inviter ids, with null lists becoming
        // empty arrays.
        if (appointment.getInvitations() == null) {
            inviteUserIds = new long[0];
        } else {
            inviteUserIds = new long[appointment.getInvitations().size()];
            for (int j = 0; j < inviteUserIds.length; ++j) {
                inviteUserIds[j] = appointment.getInvitations().get(j).getInviter().getId();
            }
        }
        //create the arrays
        final long[] inviteChannelIds;
        if (appointment.getChannels() == null) {
            inviteChannelIds = new long[0];
        } else {
            inviteChannelIds = new long[appointment.getChannels().size()];
            for (int j = 0; j < inviteChannelIds.length; ++j) {
                inviteChannelIds[j] = appointment.getChannels().get(j).getId();
            }
        }

        EventsEditData data = new EventsEditData(
                name,
                appointmentId,
                new Date(start),
                new Date(end)
        );
        data.setDescription(description);
        data.setLocation(location);
        data.setRepeat(repeat);
        // Unlike createEvent, the repeat end is always set, so a zero value is sent as the epoch
        // date.
        data.setRepeatEnd(new Date(repeatEnd));
        data.setAllDay(allDay);
        data.setInviteUserIds(inviteUserIds);
        data.setInviteChannelIds(inviteChannelIds);

        // The edited event comes back through deliverEditedEvent, failures through
        // deliverEditError.
        ConnectionUtils.getConnection()
                       .getEventConn()
                       .editEvent(
                               data, event -> deliverEditedEvent(
                                       callback,
                                       event
                               ), error -> deliverEditError(callback, error)
                       );
    }

    private static void deliverEditedEvent(ResultCallback callback, Event event) {
        if (callback != null) {callback.onSuccess(entityMapper.toSCEvent(event));}
    }

    private static void deliverEditError(
            ResultCallback callback,
            de.weldetia.zennolin_api.model.connection.Error error
    ) {
        if (callback != null) {callback.onError(ServerErrorUtils.getErrorMessage(error));}
    }

    @Override
    public void getCurrentUser(ResultCallback<SCUser> callback) {
        // A null callback is rejected here because deliverLoadedUser calls it without checking.
        if (callback == null) {
            return;
        }
        long currentUserId = Settings.getInstance().getUserInformation().getUserID();
        // LiveData observation with a lifecycle owner must start on the main thread, so the load
        // is moved there.
        GUIUtils.runOnMainThread(() -> loadUser(currentUserId, callback));
    }

    private void loadUser(long currentUserId, ResultCallback<SCUser> callback) {
        // The observation is tied to this activity and ends once the resource finishes; each
        // emission goes to deliverLoadedUser.
        LiveDataExtensionsKt.observeUntilFinished(userViewModel.getUser(currentUserId), this,
                                                  userResource -> deliverLoadedUser(
                                                          callback,
                                                          userResource
                                                  ));
    }

    private static @Nullable Unit deliverLoadedUser(
            ResultCallback<SCUser> callback,
            Resource<IUser> userResource
    ) {
        // Only a successful, non-null result reaches the callback; a failed load calls neither
        // onSuccess nor onError.
        if (userResource.isSuccess() && userResource.getValue() != null) {
            callback.onSuccess(entityMapper.toSCUser(userResource.getValue()));
            // Null stands in for the Kotlin Unit result the observer lambda must return.
            return null;
        }
        return null;
    }

    @Override
    public void deleteAppointments(long[] longs, ResultCallback<Boolean> callback) {
        // The ids array is passed as given; the server's result flag goes to the callback
        // unchanged.
        EventsDeleteData data = new EventsDeleteData(longs);
        ConnectionUtils.getConnection()
                       .getEventConn()
                       .deleteEvents(
                               data, success -> deliverDeleteSuccess(callback, success),
                               error -> deliverDeleteError(callback, error)
                       );
    }

    private static void deliverDeleteError(
            ResultCallback callback,
            de.weldetia.zennolin_api.model.connection.Error error
    ) {
        if (callback != null) {callback.onError(ServerErrorUtils.getErrorMessage(error));}
    }

    private static void deliverDeleteSuccess(ResultCallback<Boolean> callback, boolean deleted) {
        if (callback != null) {callback.onSuccess(deleted);}
    }

    @Override
    public void respondToEvent(
            long id,
            long ownerId,
            SCRespondStatus responseStatus,
            ResultCallback<SCEvent> callback
    ) {
        // The calendar status is mapped to the server's respond status before the request is
        // built.
        RespondStatus status = entityMapper.toRespondStatus(responseStatus);

        EventsRespondData data = new EventsRespondData(id, status, ownerId);
        // The updated event is mapped and delivered by deliverRespondedEvent.
        ConnectionUtils.getConnection()
                       .getEventConn()
                       .respondEvent(
                               data, event -> deliverRespondedEvent(
                                       callback,
                                       event
                               ), error -> deliverRespondError(callback, error)
                       );
    }

    private static void deliverRespondedEvent(ResultCallback<SCEvent> callback, Event event) {
        if (callback != null) {callback.onSuccess(entityMapper.toSCEvent(event));}
    }

    private static void deliverRespondError(
            ResultCallback callback,
            de.weldetia.zennolin_api.model.connection.Error error
    ) {
        // Unlike the other error helpers, the raw error message is logged and passed on without
        // the server error lookup.
        LogUtils.errorTag(logTag, error.getMessage());
        if (callback != null) {callback.onError(error.getMessage());}
    }

    @Override
    public Drawable getCalendarIcon() {
        return BitmapUtils.createCalendarIcon(this);
    }

    @Override
    public boolean hasPermission(Permission permission) {
        // Only the three event creation permissions are resolved; every other permission yields
        // false.
        switch (permission) {
            case CREATE_PERSONAL_EVENTS:
                return CompanyPermissionUtils.canCreatePersonalEvents();
            case CREATE_CHANNEL_EVENTS:
                return CompanyPermissionUtils.canCreateChannelEvents();
            case CREATE_COMPANY_EVENTS:
                return CompanyPermissionUtils.canCreateCompanyEvents();
            default:
                return false;
        }
    }

    private static void handleChannelSelectionResult(Object target, Intent intent, Bundle returnBundle) {
        // The callback is the one fetchChannels put into the bundle under the same key.
        SerializableResultCallback callback = (SerializableResultCallback) returnBundle.getSerializable(
                "KEY_CALLBACK");

        // The target may be a Context or a Fragment; anything else yields null.
        Context context = target instanceof Context
                          ? (Context) target
                          : target instanceof Fragment ? ((Fragment) target).getContext() : null;
        // Each early return leaves the callback without any result, unlike the cancel path.
        if (context == null) {return;}
        if (intent == null) {return;}

        long[] selectedChannelIds = intent.getLongArrayExtra(SelectionItem.CHANNEL.getKey());
        if (selectedChannelIds == null) {return;}

        List<Long> channelIds = new ArrayList<>();
        for (long channelId : selectedChannelIds) {
            channelIds.add(channelId);
        }

        // Only chats of channel type are requested, which is what the cast in toSCChannel relies
        // on.
        List<BaseChat> selectedChannels = ChatDataManager.INSTANCE.getChats(channelIds, ChatType.CHANNEL);
        // Guava's transform returns a lazy view, so each channel is converted through the shared
        // mapper when the list is read, not here.
        List<SCChannel> channels = Lists.transform(
                selectedChannels,
                CalendarActivity::toSCChannel
        );
        callback.onResult(channels, target);
    }

    private static SCChannel toSCChannel(BaseChat element) {
        return entityMapper.toSCChannel((Channel) element);
    }

    private static void handleChannelSelectionCancel(Object target, Intent intent, Bundle returnBundle) {
        SerializableResultCallback callback = (SerializableResultCallback) returnBundle.getSerializable(
                "KEY_CALLBACK");

        // Cancel still reports an empty list so the caller always hears back.
        callback.onResult(new ArrayList<>(), target);
    }

    private static void handleUserSelectionResult(Object target, Intent intent, Bundle returnBundle) {
        Fragment fragment = null;
        // Only a Fragment target is supported, since the view model and view lifecycle owner come
        // from it; other targets get no result.
        if (target instanceof Fragment) {
            fragment = (Fragment) target;
        }
        if (fragment == null) {return;}

        SerializableResultCallback callback = (SerializableResultCallback) returnBundle.getSerializable(
                "KEY_CALLBACK");

        if (intent == null) {return;}

        long[] selectedUserIds = intent.getLongArrayExtra(SelectionItem.USER.getKey());
        if (selectedUserIds == null) {return;}

        // Collecting into a HashSet drops duplicate ids and their order: ids 5, 5, 7 become the
        // set {5, 7}.
        Set<Long> userIds = new HashSet<>();
        for (long userId : selectedUserIds) {
            userIds.add(userId);
        }
        // The view model is scoped to the target fragment, and the observation ends with the
        // fragment's view lifecycle.
        UserViewModel vm = new ViewModelProvider(fragment).get(UserViewModel.class);
        LiveDataExtensionsKt.observeUntilFinished(vm.getUsersByIds(userIds), fragment.getViewLifecycleOwner(),
                                                  userResource -> deliverSelectedUsers(
                                                          callback,
                                                          target,
                                                          userResource
                                                  ));
    }

    @Nullable
    private static Unit deliverSelectedUsers(SerializableResultCallback callback, Object target, Resource<List<IUser>> userResource) {
        List<IUser> users = userResource.getValue();

        // Only successful loads with a value reach the callback; failures leave it without a
        // result.
        if (userResource.isSuccess() && users != null) {
            // Lazy view again: each user is mapped through the shared mapper when the list is
            // read.
            List<SCUser> scUsers = Lists.transform(users, CalendarActivity::toSCUser);

            callback.onResult(scUsers, target);
        }
        return null;
    }

    private static SCUser toSCUser(IUser element) {
        return entityMapper.toSCUser(element);
    }

    private static void handleUserSelectionCancel(Object target, Intent intent, Bundle returnBundle) {
        SerializableResultCallback callback = (SerializableResultCallback) returnBundle.getSerializable(
                "KEY_CALLBACK");
        // An empty list reports a cancelled user selection to the callback.
        callback.onResult(new ArrayList<>(), target);
    }
}

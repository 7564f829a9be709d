/*
 * A developer screen that exercises the event connection directly. A start and end date chosen
 * through date pickers bound the list request, and the list result is only logged. Other buttons
 * create, edit, delete or respond to events using fixed values. The pickers and the get button
 * share one two-element time-range array captured in setupView. During a list request the progress
 * indicator is shown and the get button disabled until the result or error is handled on the UI
 * thread.
 */
package de.weldetia.zennolin.fragments.settings.dev;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.progressindicator.BaseProgressIndicator;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin_api.model.connection.Error;
import de.weldetia.zennolin_api.model.enums.EventType;
import de.weldetia.zennolin_api.model.enums.RespondStatus;
import de.weldetia.zennolin_api.model.events.Event;
import de.weldetia.zennolin_api.params.events.EventsCreateData;
import de.weldetia.zennolin_api.params.events.EventsDeleteData;
import de.weldetia.zennolin_api.params.events.EventsEditData;
import de.weldetia.zennolin_api.params.events.EventsListData;
import de.weldetia.zennolin_api.params.events.EventsRespondData;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.fragments.base.TopBarBaseFragment;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.ui_models.AppBarModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarTestFragment extends TopBarBaseFragment {

    /**
     * Tag passed to LogUtils.errorTag when listing loaded events.
     */
    private final static String TAG = "CalendarTestFragment";
    /**
     * Kept as a field because loadEvents disables it and the hide methods re-enable it.
     */
    private Button getButton;
    /**
     * Visible only while a list request is outstanding.
     */
    private BaseProgressIndicator<?> progressIndicator;
    private Button createButton;
    private Button deleteButton;
    private Button editButton;
    private Button respondButton;
    private Button inviteButton;

    public static CalendarTestFragment newInstance() {
        return new CalendarTestFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar_test, container, false);
    }

    @Override
    protected void handleArguments(@NonNull Bundle arguments) {

    }

    @Override
    protected void setupView(@NonNull View preCreatedView, @NonNull Context context) {

        // A final array lets the picker lambdas change the range after setup. Index 0 is the
        // start, initially 0 ms or the epoch, and index 1 is the end, initially the current time.
        final long[] TIME_RANGE = new long[]{0, System.currentTimeMillis()};
        // Captured once at setup. Both pickers always open on this date, not on the currently
        // selected range.
        final Calendar c = Calendar.getInstance();

        TextView tvTimeStart = preCreatedView.findViewById(R.id.tv_time_start);
        tvTimeStart.setText(DateUtils.formatDate(context, new Date(TIME_RANGE[0])));

        TextView tvTimeEnd = preCreatedView.findViewById(R.id.tv_time_end);
        tvTimeEnd.setText(DateUtils.formatDate(context, new Date(TIME_RANGE[1])));

        getButton = preCreatedView.findViewById(R.id.button_get);
        // The array is passed rather than copied, so a click reads whatever dates the pickers last
        // stored.
        getButton.setOnClickListener((view) -> onGetClick(TIME_RANGE, view));

        progressIndicator = preCreatedView.findViewById(R.id.pb_list_events);

        ImageButton ibTimeStart = preCreatedView.findViewById(R.id.ib_time_start);
        ImageButton ibTimeEnd = preCreatedView.findViewById(R.id.ib_time_end);

        ibTimeStart.setOnClickListener((view) -> showStartDatePicker(context, TIME_RANGE, tvTimeStart, c, view));
        ibTimeEnd.setOnClickListener((view) -> showEndDatePicker(context, TIME_RANGE, tvTimeEnd, c, view));

        createButton = preCreatedView.findViewById(R.id.button_create_event);
        createButton.setOnClickListener(this::onCreateClick);

        deleteButton = preCreatedView.findViewById(R.id.button_delete_event);
        deleteButton.setOnClickListener(this::onDeleteClick);


        editButton = preCreatedView.findViewById(R.id.button_edit_event);
        editButton.setOnClickListener(this::onEditClick);


        respondButton = preCreatedView.findViewById(R.id.button_event_respond);
        respondButton.setOnClickListener(this::onRespondClick);

        inviteButton = preCreatedView.findViewById(R.id.button_event_invite);
        inviteButton.setOnClickListener(this::onInviteClick);
    }

    private void respondToEvent() {
        // Sends an ACCEPTED response for a fixed event id on behalf of the currently signed-in
        // user.
        EventsRespondData getData = new EventsRespondData(374, RespondStatus.ACCEPTED, Settings.getInstance().getUserInformation().getUserID());
        ConnectionUtils.getConnection().getEventConn().respondEvent(getData, CalendarTestFragment::onRespondResult, CalendarTestFragment::onRespondError);
    }

    private void invite() {

    }

    private static void onRespondResult(Event event) {

    }

    private static void onRespondError(Error error) {
    }

    private void onInviteClick(View view) {
        invite();
    }

    private void onRespondClick(View view) {
        respondToEvent();
    }

    private void onGetClick(long[] TIME_RANGE, View view) {
        // Reads both entries at click time. After picking, for example, a start of the 5th and an
        // end of the 7th, the request spans the 5th at 00:00 to the 7th at 23:59.
        loadEvents(TIME_RANGE[0], TIME_RANGE[1]);
    }

    private void onCreateClick(View view) {
        createTestEvent();
    }


    private void onDeleteClick(View view) {
        deleteTestEvent();
    }


    private void onEditClick(View view) {
        editTestEvent();
    }


    private void loadEvents(long startTime, long endTime) {
        // The indicator is shown and the button disabled before the request, so only one list
        // request runs until a hide method re-enables the button.
        progressIndicator.setVisibility(View.VISIBLE);
        getButton.setEnabled(false);
        EventsListData data = new EventsListData(new Date(startTime), new Date(endTime));
        ConnectionUtils.getConnection().getEventConn().listEvents(data, this::onEventsLoaded, this::onListError);
    }

    private void onEventsLoaded(List<Event> events) {
        // Events without a created date are skipped. The others are logged at error level with
        // their name and creation date.
        for (Event event : events) {
            if (event.getCreated() != null) {
                LogUtils.errorTag(TAG, "Got event %s created on %s.", event.getName(), event.getCreated().toString());
            }
        }
        // The list callback may arrive off the UI thread, so view changes are posted to it.
        GUIUtils.runOnUiThread(getActivity(), this::hideLoading);
    }

    private void onListError(Error error) {
        // An error only restores the button and hides the indicator. The error itself is not
        // shown.
        GUIUtils.runOnUiThread(getActivity(), this::hideLoadingAfterError);
    }

    private void hideLoadingAfterError() {
        progressIndicator.setVisibility(View.INVISIBLE);
        getButton.setEnabled(true);
    }

    private void hideLoading() {
        progressIndicator.setVisibility(View.INVISIBLE);
        getButton.setEnabled(true);
    }


    private static void onEditError(Error error) {

    }

    private static void onDeleteError(Error error) {
    }

    private void createTestEvent() {
        // Creates a personal event for the current user with a fixed name and fixed start and end
        // values, given as millisecond Date values.
        EventsCreateData eventsCreateData = new EventsCreateData(
                "Android personal event test 1",
                EventType.PERSONAL,
                Settings.getInstance().getUserInformation().getUserID(),
                new Date(1544961600),
                new Date(1544976000)
        );
        // On success a toast shows the created event's name.
        ConnectionUtils.getConnection().getEventConn().createEvent(eventsCreateData, event -> showCreatedMessage(event), CalendarTestFragment::onCreateError);

    }

    private void editTestEvent() {
        // Edits a fixed event id with a new name and fixed start and end values.
        EventsEditData eventsEditData = new EventsEditData(
                "Termin 1 Termin 1 Termin 1 Termin 1 Termin 1",
                1877,
                new Date(1544976000),
                new Date(1544997600)
        );
        ConnectionUtils.getConnection().getEventConn().editEvent(eventsEditData, CalendarTestFragment::onEditResult, CalendarTestFragment::onEditError);

    }

    private static void onEditResult(Event event) {
    }


    private void deleteTestEvent() {
        // The delete parameters take an array of ids, so several events could be removed in one
        // request.
        EventsDeleteData eventsDeleteData = new EventsDeleteData(
                new long[]{1877}
        );
        ConnectionUtils.getConnection().getEventConn().deleteEvents(eventsDeleteData, CalendarTestFragment::onDeleteResult, CalendarTestFragment::onDeleteError);

    }

    private static void onDeleteResult(boolean result) {
    }

    private void showCreatedMessage(Event event) {
        // getActivity returns null once the fragment is detached, and the toast is then skipped.
        FragmentActivity act = getActivity();
        if (act != null) {
            GUIUtils.showToast(act, "Created event " + event.getName(), Toast.LENGTH_LONG);
        }
    }

    private static void onCreateError(Error error) {
    }

    private static void showStartDatePicker(Context context, long[] TIME_RANGE, TextView tvTimeStart, Calendar c, View view) {
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // The listener forwards the chosen year, zero-based month and day to onStartDateSet
        // together with the shared range array and its label.
        new DatePickerDialog(context, (datePicker, mYear, month1, day1) -> onStartDateSet(TIME_RANGE, tvTimeStart, context, datePicker, mYear, month1, day1), year, month, day).show();
    }

    private static void onStartDateSet(long[] TIME_RANGE, TextView tvTimeStart, Context context, DatePicker datePicker, int mYear, int month1, int day1) {
        // Starts from the current time and overrides only the date, hour and minute, so seconds
        // and milliseconds of "now" remain. Picking the 5th stores the 5th at 00:00 plus those
        // seconds.
        Calendar cmp = Calendar.getInstance();
        cmp.set(Calendar.YEAR, mYear);
        // DatePickerDialog reports months zero-based, the same as Calendar.MONTH, so no conversion
        // is needed.
        cmp.set(Calendar.MONTH, month1);
        cmp.set(Calendar.DAY_OF_MONTH, day1);
        cmp.set(Calendar.HOUR_OF_DAY, 0);
        cmp.set(Calendar.MINUTE, 0);
        TIME_RANGE[0] = cmp.getTimeInMillis();

        tvTimeStart.setText(DateUtils.formatDate(context, new Date(TIME_RANGE[0])));
    }

    private static void showEndDatePicker(Context context, long[] TIME_RANGE, TextView tvTimeEnd, Calendar c, View view) {
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(context, (datePicker, mYear, month1, day1) -> onEndDateSet(TIME_RANGE, tvTimeEnd, context, datePicker, mYear, month1, day1), year, month, day).show();
    }

    private static void onEndDateSet(long[] TIME_RANGE, TextView tvTimeEnd, Context context, DatePicker datePicker, int mYear, int month1, int day1) {
        // The end is set to 23:59 on the chosen day with the current seconds kept, so a range
        // ending the 7th covers nearly the whole of that day.
        Calendar cmp = Calendar.getInstance();
        cmp.set(Calendar.YEAR, mYear);
        cmp.set(Calendar.MONTH, month1);
        cmp.set(Calendar.DAY_OF_MONTH, day1);
        cmp.set(Calendar.HOUR_OF_DAY, 23);
        cmp.set(Calendar.MINUTE, 59);
        TIME_RANGE[1] = cmp.getTimeInMillis();

        tvTimeEnd.setText(DateUtils.formatDate(context, new Date(TIME_RANGE[1])));
    }

    @Override
    public void initAppBar(@NonNull AppBarModel appBar, @NonNull Context context) {
        // Shows a back arrow in the app bar and enables it as the navigation icon.
        appBar.setNavIconRes(R.drawable.ic_arrow_back_white_24px);
        appBar.setNavIconEnabled(true);
        appBar.setTitle("Calendar Test");
    }

}

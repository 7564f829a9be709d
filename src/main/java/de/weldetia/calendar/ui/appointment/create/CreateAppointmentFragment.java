/*
 * Drives a form for creating a calendar appointment: it fills in default begin and end times, lets
 * the user pick dates, times, a repeat mode, an event type and invitees, and hands the form to a
 * CreateAppointmentPresenter for saving. beginCalendar and endCalendar are shared, mutable state
 * that the date and time pickers edit in place. syncEndDateTime keeps begin before end by moving
 * the untouched side by the previous duration. The presenter and stack helper are assigned in
 * onResume and cleared in onDetach, so onCreateView sets up views before either exists. Each event
 * type switches the form into its own mode, and submitAppointment pushes the form values to the
 * presenter on pause and on confirm.
 */
package de.weldetia.calendar.ui.appointment.create;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.timepicker.MaterialTimePicker;

import de.weldetia.calendar.CalendarDataProvider;
import de.weldetia.calendar.R;
import de.weldetia.calendar.SCCalendarActivity;
import de.weldetia.calendar.StaticValues;
import de.weldetia.calendar.domain.presenter.appointment.create.CreateAppointmentPresenter;
import de.weldetia.calendar.domain.presenter.appointment.create.CreateAppointmentView;
import de.weldetia.calendar.entity.CloseableItemData;
import de.weldetia.calendar.entity.SCChannel;
import de.weldetia.calendar.entity.SCEventRepeat;
import de.weldetia.calendar.entity.SCEventType;
import de.weldetia.calendar.entity.SCInvitation;
import de.weldetia.calendar.entity.SCUser;
import de.weldetia.calendar.permissions.Permission;
import de.weldetia.calendar.ui.appointment.create.repeat.RepeatDialogHelper;
import de.weldetia.calendar.ui.appointment.create.type.TypeDialogHelper;
import de.weldetia.calendar.ui.appointment.util.DateStringConverter;
import de.weldetia.calendar.ui.base.BaseFragment;
import de.weldetia.calendar.util.DateUtils;
import de.weldetia.calendar.util.FragmentStackHelper;
import de.weldetia.calendar.util.UIUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The show* methods from CreateAppointmentView are also called by the fragment itself, for example
 * from onResume and from the type dialog.
 */
public class CreateAppointmentFragment
        extends BaseFragment implements CreateAppointmentView
{

    public static final  String CALENDAR_MANAGER_KEY = "calendarManager";
    /**
     * Fallback duration used by syncEndDateTime when the span before a change is zero or negative.
     */
    private static final int    ONE_HOUR_MILLIS      = 60 * 60 * 1000;
    private static final int    REQUEST_CODE_DATE    = 1;

    private final String className = getClass().getName();

    /**
     * Selectors passed from the click handlers through showDatePicker to onDatePicked: firstOption
     * edits the begin date, secondOption the end date and thirdOption the repeat-until date.
     */
    private final int firstOption = 0;
    private final int secondOption = 1;
    private final int thirdOption = 2;

    private TextView                typeActionButton;
    private Group                   inviteGroup;
    private TextView                inviteActionButton;
    private TextView                cancelButton;
    private TextView                createButton;
    private TextView                repeatActionButton;
    private TextView                endTimeView;
    private TextView                endDateView;
    private TextView                beginTimeButton;
    private TextView                beginDateButton;
    private TextView                repeatUntilButton;
    private TextInputEditText       titleEditText;
    private TextInputEditText       locationEditText;
    private TextInputEditText       noteEditText;
    private SwitchCompat            companyNotificationSwitch;
    private SwitchCompat            channelNotificationSwitch;
    private SwitchCompat            allDaySwitch;
    private BaseProgressIndicator<?> progressIndicator;
    private ConstraintLayout inviteView;
    private ConstraintLayout typeView;
    private ConstraintLayout repeatView;

    private SelectDataFragment   channelSelectFragment;
    private SelectDataFragment   userSelectFragment;
    private DatePickerDialog datePickerDialog;

    /**
     * Event types the activity permits, in the fixed order PRIVATE, CHANNEL, COMPANY; the type
     * dialog shows them in this order and maps its position back by index.
     */
    private SCEventType[] availableTypes;
    private SCEventType   eventType;
    /**
     * The pickers mutate begin and end in place; both are created in initDefaultDates and replaced
     * only when that runs again from onCreateView.
     */
    private Calendar      beginCalendar;
    private Calendar      endCalendar;
    /**
     * Stays null until a repeat-until date is picked or loaded through showAppointmentDetails.
     */
    private Calendar      repeatUntilCalendar;

    /**
     * Starts at NONE and is changed by the repeat dialog or by showAppointmentDetails.
     */
    private SCEventRepeat   repeat        = SCEventRepeat.NONE;
    /**
     * The repeat dialog builds its labels from this array; the chosen position is mapped back
     * through RepeatDialogHelper.getRepeat.
     */
    private SCEventRepeat[] repeatOptions = SCEventRepeat.UNKNOWN.getRepeatOptionsArray();

    private CreateAppointmentPresenter presenter;
    private FragmentStackHelper        stackHelper;

    public CreateAppointmentFragment() {}

    @SuppressWarnings("ConstantConditions")
    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Fresh selection fragments for each created view; onUserSelectionDone and
        // onChannelSelectionDone read their selected items.
        userSelectFragment = new SelectDataFragment();
        channelSelectFragment = new SelectDataFragment();

        View view = inflater.inflate(R.layout.appointment_create_fragment, container, false);

        inviteActionButton = view.findViewById(R.id.scCal_inviteActionButton);
        inviteView = view.findViewById(R.id.scCal_inviteView);
        repeatUntilButton = view.findViewById(R.id.scCal_repeatUntilButton);
        repeatView = view.findViewById(R.id.scCal_repeatView);
        typeView = view.findViewById(R.id.scCal_typeView);
        beginDateButton = view.findViewById(R.id.scCal_beginDateButton);
        endDateView = view.findViewById(R.id.scCal_tvEndDate);
        beginTimeButton = view.findViewById(R.id.scCal_beginTimeButton);
        endTimeView = view.findViewById(R.id.scCal_tvEndTime);
        repeatActionButton = view.findViewById(R.id.scCal_repeatActionButton);
        typeActionButton = view.findViewById(R.id.scCal_typeActionButton);
        titleEditText = view.findViewById(R.id.scCal_titleEditText);
        locationEditText = view.findViewById(R.id.scCal_locationEditText);
        noteEditText = view.findViewById(R.id.scCal_noteEditText);
        allDaySwitch = view.findViewById(R.id.scCal_alldaySwitch);
        channelNotificationSwitch = view.findViewById(R.id.scCal_notificationChannelSwitch);
        companyNotificationSwitch = view.findViewById(R.id.scCal_notificationCompanySwitch);
        createButton = view.findViewById(R.id.scCal_createButton);
        cancelButton = view.findViewById(R.id.scCal_cancelButton);
        inviteGroup = view.findViewById(R.id.scCal_groupInvite);
        progressIndicator = view.findViewById(R.id.scCal_create_spinner);
        // The color lookup needs a Context, so the tint is skipped while the fragment has none.
        if (getContext() != null) {
            progressIndicator.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.scCal_ColorAccent)));
        }
        // Both run before the presenter exists; they only fill fields and labels and read the
        // activity.
        initDefaultDates();
        initEventTypes();
        // Click and switch listeners are attached only when the fragment was given arguments;
        // without them none of these controls react.
        if (getArguments() != null) {
            allDaySwitch.setOnCheckedChangeListener(this::onAllDayChanged);
            beginDateButton.setOnClickListener(this::onBeginDateClick);
            endDateView.setOnClickListener(this::onEndDateClick);
            repeatUntilButton.setOnClickListener(this::onRepeatUntilClick);
            beginTimeButton.setOnClickListener(this::onBeginTimeClick);
            endTimeView.setOnClickListener(this::onEndTimeClick);
            typeView.setOnClickListener(this::onTypeViewClick);
            repeatView.setOnClickListener(this::onRepeatViewClick);
            createButton.setOnClickListener(this::onCreateClick);
            cancelButton.setOnClickListener(this::onCancelClick);
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            UIUtils.hideSoftKeyboard(activity);
        }
        return view;
    }

    /**
     * Checking the switch hides the time labels through setEditable.
     */
    private void onAllDayChanged(CompoundButton buttonView, boolean isChecked) {
        setEditable(isChecked);
    }

    private void onBeginDateClick(View view) {
        showDatePicker(firstOption);
    }

    private void onEndDateClick(View view) {
        showDatePicker(secondOption);
    }

    private void onRepeatUntilClick(View view) {
        showDatePicker(thirdOption);
    }

    /**
     * true makes showTimePicker edit beginCalendar, false endCalendar.
     */
    private void onBeginTimeClick(View view) {
        showTimePicker(true);
    }

    private void onEndTimeClick(View view) {
        showTimePicker(false);
    }

    private void onTypeViewClick(View view) {
        showEventTypeDialog();
    }

    private void onRepeatViewClick(View view) {
        showRepeatDialog();
    }

    private void onCreateClick(View view) {
        showCreateConfirmDialog();
    }

    private void onCancelClick(View view) {
        cancelCreation();
    }

    /**
     * ========================================================================
     * ===================== HELPER METHODS ===================================
     * ========================================================================
     */

    private void openChannelSelection(CalendarDataProvider calendarDataProvider, final View view) {
        // Nothing happens when the provider captured in showChannelMode was null; the presenter's
        // current channel ids are passed along with the callback.
        if (calendarDataProvider != null) {
            calendarDataProvider.fetchChannels(presenter.getChannelIds(), CreateAppointmentFragment.class, null, CreateAppointmentFragment::applyChannelSelection);
        }
    }

    /**
     * Static callback for fetchChannels: it receives the fragment as an argument instead of
     * capturing this, and stores the channels through setChannels, which also clears the user
     * list.
     */
    private static void applyChannelSelection(List<SCChannel> channels, CreateAppointmentFragment fragment) {
        fragment.setChannels(channels);
    }

    /**
     * Same path as openChannelSelection, but for users; the result reaches setUsers through
     * applyUserSelection.
     */
    private void openUserSelection(CalendarDataProvider calendarDataProvider, final View view) {
        if (calendarDataProvider != null) {
            calendarDataProvider.fetchUsers(presenter.getUserIds(), CreateAppointmentFragment.class, null, CreateAppointmentFragment::applyUserSelection);
        }
    }

    private static void applyUserSelection(List<SCUser> users, CreateAppointmentFragment fragment) {
        fragment.setUsers(users);
    }

    /**
     * The duration is measured before DateUtils.setPickedDay runs, because calendar may be
     * beginCalendar or endCalendar itself; year, month and day are then read back from calendar.
     */
    private void onDatePicked(Calendar calendar, int which, Long selection) {
        long durationOfEvent = endCalendar.getTimeInMillis() - beginCalendar.getTimeInMillis();

        DateUtils.setPickedDay(calendar, selection);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Only a new begin date can move the end: syncEndDateTime shifts it by the old duration if
        // begin is no longer before end. A new end date is kept as picked, and updateEndColors
        // marks it red if it lands on or before begin.
        if (which == firstOption) {
            // user changed begin date
            updateBeginDateText(month, day, year);
            syncEndDateTime(true, durationOfEvent);
        } else if (which == thirdOption) {
            // user changed repeat until date
            repeatUntilCalendar = Calendar.getInstance();
            updateRepeatUntilText(month, day, year);
            // A fresh Calendar replaces repeatUntilCalendar and takes the end's hour, minute and
            // second, for example 16:00 on the picked day when the event ends at 16:00.
            repeatUntilCalendar.set(year, month, day, endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE), endCalendar.get(Calendar.SECOND));
        } else if (which == secondOption) {
            // user changed end date
            updateEndDateText(month, day, year);
        }
        // Runs for every option, so the end labels turn red or back to normal after any date
        // change.
        updateEndColors();
    }

    /**
     * The picker opens on the day of the calendar it edits; when no repeat-until date is set yet,
     * it opens on today.
     */
    private void showDatePicker(final int which) {
        Calendar calendar;

        if (which == firstOption) {
            calendar = beginCalendar;
        } else if (which == thirdOption) {
            calendar = repeatUntilCalendar != null ? repeatUntilCalendar : Calendar.getInstance();
        } else {
            calendar = endCalendar;
        }

        MaterialDatePicker datePickerDialog = MaterialDatePicker.Builder.datePicker()
                                                                        .setSelection(calendar.getTimeInMillis())
                                                                        .setPositiveButtonText(R.string.scCal_ok)
                                                                        .setNegativeButtonText(R.string.scCal_cancel)
                                                                        .build();
        // The listener passes the calendar chosen above, the selector and the picker's selected
        // value to onDatePicked.
        datePickerDialog.addOnPositiveButtonClickListener((MaterialPickerOnPositiveButtonClickListener<Long>) selection -> onDatePicked(calendar, which, selection));
        datePickerDialog.show(getParentFragmentManager(), "DATE");
    }

    /**
     * calendar is beginCalendar or endCalendar, as chosen in showTimePicker, and is changed in
     * place. Example: begin 10:00, end 11:00, begin set to 11:30; the old duration is one hour,
     * begin is no longer before end, so syncEndDateTime moves the end to 12:30.
     */
    private void onTimePicked(com.google.android.material.timepicker.MaterialTimePicker datePickerDialog, Calendar calendar, final boolean isFirstTimePicker, View view) {
        int hour = datePickerDialog.getHour();
        int minute = datePickerDialog.getMinute();
        // Read before the new hour and minute are set so it holds the span before the edit.
        long durationOfEvent = endCalendar.getTimeInMillis() - beginCalendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        if (isFirstTimePicker) {
            updateBeginTimeText(hour, minute);
        } else {
            updateEndTimeText(hour, minute);
        }
        // Unlike onDatePicked, both begin and end time changes go through syncEndDateTime.
        syncEndDateTime(isFirstTimePicker, durationOfEvent);
        updateEndColors();
    }

    /**
     * Synchronizes the end date and time of the DateTimePickers, depending if the begin or end DateTimePicker
     * has been changed and taken into account, that the end DateTime may not be ahead of the beginDateTime
     *
     * @param isFirstTimePicker Flag, if the differential change of the DateTime has been in the begin DateTimePicker
     * @param durationOfEvent   Duration in milliseconds of the event before the change
     */
    private void syncEndDateTime(final boolean isFirstTimePicker, long durationOfEvent) {
        // The side the user did not touch is edited: a begin change moves the end, an end change
        // moves the begin.
        Calendar calendarToEdit = isFirstTimePicker ? endCalendar : beginCalendar;
        Calendar calendarToKeep = isFirstTimePicker ? beginCalendar : endCalendar;
        // A non-positive span, as when begin was already on or after end, would keep the two
        // inverted, so one hour is used instead.
        if (durationOfEvent <= 0) {
            durationOfEvent = ONE_HOUR_MILLIS;
        }
        // Nothing changes while begin is still before end. After a begin change the end is moved
        // to begin plus the duration; after an end change the begin is moved to end minus the
        // duration only when DateUtils.daysBetween gives 1.
        if (beginCalendar.getTimeInMillis() >= endCalendar.getTimeInMillis()) {
            if (DateUtils.daysBetween(beginCalendar.getTimeInMillis(), endCalendar.getTimeInMillis()) == 1 || isFirstTimePicker) {
                long timeInMillis = calendarToKeep.getTimeInMillis();
                if (isFirstTimePicker) {
                    calendarToEdit.setTimeInMillis(timeInMillis + durationOfEvent);
                } else {
                    calendarToEdit.setTimeInMillis(timeInMillis - durationOfEvent);
                }
                // The edited side's date label is refreshed too, since adding or subtracting the
                // duration can cross midnight.
                if (isFirstTimePicker) {
                    updateEndTimeText(calendarToEdit.get(Calendar.HOUR_OF_DAY), calendarToEdit.get(Calendar.MINUTE));
                    updateEndDateText(calendarToEdit.get(Calendar.MONTH), calendarToEdit.get(Calendar.DAY_OF_MONTH), calendarToEdit.get(Calendar.YEAR));
                } else {
                    updateBeginTimeText(calendarToEdit.get(Calendar.HOUR_OF_DAY), calendarToEdit.get(Calendar.MINUTE));
                    updateBeginDateText(calendarToEdit.get(Calendar.MONTH), calendarToEdit.get(Calendar.DAY_OF_MONTH), calendarToEdit.get(Calendar.YEAR));
                }
            }
        }
    }

    private void showTimePicker(final boolean isFirstTimePicker) {
        // The picker starts at the stored hour and minute of the calendar it will edit.
        Calendar calendar = isFirstTimePicker ? beginCalendar : endCalendar;
        com.google.android.material.timepicker.MaterialTimePicker datePickerDialog = new com.google.android.material.timepicker.MaterialTimePicker.Builder()
                .setHour(calendar.get(Calendar.HOUR_OF_DAY))
                .setMinute(calendar.get(Calendar.MINUTE))
                .setTimeFormat(1)
                .build();

        // The lambda parameter is the clicked view; the hour and minute are read from the picker
        // itself in onTimePicked.
        datePickerDialog.addOnPositiveButtonClickListener(view -> onTimePicked(datePickerDialog, calendar, isFirstTimePicker, view));
        datePickerDialog.show(getParentFragmentManager(), "TIME_PICKER");
    }

    //show the dialog to select a repeat mode
    private void showRepeatDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The current repeat value picks the preselected row.
        int which = RepeatDialogHelper.getPosition(repeat);
        builder.setSingleChoiceItems(RepeatDialogHelper.getLabels(builder.getContext(), repeatOptions), which, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Any mode but NONE shows the repeat-until button. Hiding it leaves
                // repeatUntilCalendar in place, but submitAppointment sends 0 as the until date
                // while repeat is NONE.
                repeat = RepeatDialogHelper.getRepeat(which);

                if (repeat != SCEventRepeat.NONE) {
                    repeatUntilButton.setVisibility(View.VISIBLE);
                } else {
                    repeatUntilButton.setVisibility(View.GONE);
                }
                repeatActionButton.setText(getRepeatText(repeat));


                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void showEventTypeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Index 0 is preselected unless the current type is found; the entries of availableTypes
        // are distinct, so at most one index matches.
        int selected = 0;
        for (int index = 0; index < availableTypes.length; index++) {
            if (this.eventType == availableTypes[index]) {
                selected = index;
            }
        }
        builder.setSingleChoiceItems(TypeDialogHelper.getLabels(builder.getContext(), availableTypes),
                selected,
                this::onEventTypeSelected
        );
        builder.show();
    }

    private void onEventTypeSelected(DialogInterface dialogInterface, int which) {
        // The dialog position indexes availableTypes directly, since the labels were built from
        // that same array. Types without a case below leave the form as it is.
        eventType = availableTypes[which];
        switch (eventType) {
            case PRIVATE:
                showPrivateMode();
                break;
            case CHANNEL:
                showChannelMode();
                break;
            case COMPANY:
                showCompanyMode();
        }
        dialogInterface.dismiss();
    }

    /**
     * Hands every form value to the presenter without saving.
     */
    private void submitAppointment() {
        // Null calendars fall back to now; the until date is 0 unless a repeat is set and a date
        // was picked. The last argument is the negated company switch for COMPANY and the negated
        // channel switch for every other type, including PRIVATE, where that switch is hidden.
        presenter.applyFields(
                titleEditText.getText().toString(),
                locationEditText.getText().toString(),
                allDaySwitch.isChecked(),
                beginCalendar == null ? Calendar.getInstance().getTimeInMillis() : beginCalendar.getTimeInMillis(),
                endCalendar == null ? Calendar.getInstance().getTimeInMillis() : endCalendar.getTimeInMillis(),
                eventType,
                repeat,
                noteEditText.getText().toString(),
                repeat != SCEventRepeat.NONE && repeatUntilCalendar != null ? repeatUntilCalendar.getTimeInMillis() : 0,
                eventType == SCEventType.COMPANY ? !companyNotificationSwitch.isChecked() : !channelNotificationSwitch.isChecked()
        );
    }

    /**
     * month is Calendar's zero-based month and goes to DateStringConverter as is; the other date
     * label methods take the same argument order.
     */
    private void updateBeginDateText(int month, int day, int year) {
        beginDateButton.setText(DateStringConverter.formatDate(month, day, year));
    }

    private void updateBeginTimeText(int hour, int minute) {
        beginTimeButton.setText(formatTime(hour, minute));
    }

    private void updateEndDateText(int month, int day, int year) {
        endDateView.setText(DateStringConverter.formatDate(month, day, year));
    }

    private void updateEndTimeText(int hour, int minute) {
        endTimeView.setText(formatTime(hour, minute));
    }

    private void updateRepeatUntilText(int month, int day, int year) {
        // The formatted date is inserted into the scCal_repeat_until string resource.
        repeatUntilButton.setText(repeatUntilButton.getContext().getString(R.string.scCal_repeat_until, DateStringConverter.formatDate(month, day, year)));
    }

    private void updateEndColors() {
        // Equal begin and end also turn the end labels red; otherwise they take the theme's text
        // color.
        if (beginCalendar.getTimeInMillis() >= endCalendar.getTimeInMillis()) {
            endDateView.setTextColor(getResources().getColor(R.color.scCal_Red));
            endTimeView.setTextColor(getResources().getColor(R.color.scCal_Red));
        } else {
            endDateView.setTextColor(UIUtils.getColorFromAttr(R.attr.scCalTextColor, getContext()));
            endTimeView.setTextColor(UIUtils.getColorFromAttr(R.attr.scCalTextColor, getContext()));
        }
    }

    private void showCreateConfirmDialog() {
        Context context = getContext();
        // Without a Context no dialog is shown; saving starts only from the OK button, through
        // onCreateConfirmed.
        if (context == null) {
            return;
        }
        //hide keyboard
        UIUtils.hideKeyboard(context, titleEditText);
        new AlertDialog.Builder(context)
                .setMessage(R.string.scCal_onCreateConfirmDialogMessage)
                .setPositiveButton(R.string.scCal_ok, this::onCreateConfirmed)
                .setNegativeButton(R.string.scCal_cancel, CreateAppointmentFragment::dismissCreateConfirm)
                .show();
    }

    private List<CloseableItemData> channelsToItems(List<SCChannel> channels) {
        return new ArrayList<>(channels);
    }

    /**
     * Each item is cast, so any item in the list that is not an SCChannel throws
     * ClassCastException; itemsToUsers casts to SCUser the same way.
     */
    private List<SCChannel> itemsToChannels(List<CloseableItemData> items) {
        List<SCChannel> channels = new ArrayList<>();
        for (CloseableItemData item : items) {
            channels.add((SCChannel) item);
        }
        return channels;
    }

    private List<SCUser> itemsToUsers(List<CloseableItemData> items) {
        List<SCUser> users = new ArrayList<>();
        for (CloseableItemData item : items) {
            users.add((SCUser) item);
        }
        return users;
    }

    private String getRepeatText(SCEventRepeat repeat) {

        // The never label covers null and every value not handled below, such as NONE.
        int resID = R.string.scCal_never;

        if (repeat != null) {
            switch (repeat) {
                case DAILY:
                    resID = R.string.scCal_daily;
                    break;
                case WEEKLY:
                    resID = R.string.scCal_weekly;
                    break;
                case MONTHLY:
                    resID = R.string.scCal_monthly;
                    break;
                case YEARLY:
                    resID = R.string.scCal_yearly;
                    break;
            }
        }

        return getString(resID);
    }

    /**
     * Pads single digits with a leading zero: hour 9 and minute 5 give 09:05, while 14 and 30 give
     * 14:30.
     */
    private String formatTime(final int hour, final int minute) {
        String newHour;
        if (hour < 10) {
            newHour = "0" + hour;
        } else {
            newHour = String.valueOf(hour);
        }
        return newHour + ":" + (minute < 10 ? "0" + minute : minute);
    }

    private List<CloseableItemData> usersToItems(List<SCUser> users) {
        return new ArrayList<>(users);
    }

    @Override
    public void showPrivateMode() {
        // The cast activity is captured by the click listener below; if it is null,
        // openUserSelection does nothing.
        CalendarDataProvider calendarDataProvider = (CalendarDataProvider) getActivity();
        typeActionButton.setText(eventType.getTextResource());
        inviteGroup.setVisibility(View.VISIBLE);
        int numberSelectedMembers = presenter.getUsers().size();
        String membersText;
        // Zero uses a fixed string; any other count uses the plural resource with the count as its
        // argument.
        if (numberSelectedMembers == 0) {
            membersText = getString(R.string.scCal_noMembersSelected);
        } else {
            membersText = getResources().getQuantityString(R.plurals.scCal_someMembersSelected, numberSelectedMembers, numberSelectedMembers);
        }
        inviteActionButton.setText(membersText);
        // Each mode replaces the inviteView click listener, so only the current mode's selection
        // path is active.
        inviteView.setOnClickListener(v -> openUserSelection(calendarDataProvider, v));
        // Both notification switches are hidden in this mode.
        channelNotificationSwitch.setVisibility(View.GONE);
        companyNotificationSwitch.setVisibility(View.GONE);
    }

    /**
     * Sets begin and end to one and two hours after the current full hour, on the visible date if there is one
     */
    private void initDefaultDates() {
        FragmentActivity activity = getActivity();
        Calendar visibleDate = null;
        if (activity instanceof SCCalendarActivity) {
            visibleDate = ((SCCalendarActivity) activity).getViewModel().getCalendar();
        }
        beginCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        repeatUntilCalendar = null;

        // Example: at 14:37 both are set to 14:00 here, then shifted to 15:00 and 16:00 below.
        beginCalendar.set(Calendar.MINUTE, 0);
        endCalendar.set(Calendar.MINUTE, 0);

        //if the visible date has a value, apply it to beginCalendar & endCalendar
        if (visibleDate != null) {
            final int visibleYear = visibleDate.get(Calendar.YEAR);
            final int visibleMonth = visibleDate.get(Calendar.MONTH);
            final int visibleDay = visibleDate.get(Calendar.DAY_OF_MONTH);
            // Only the date comes from the visible calendar; the hour still comes from the current
            // time.
            beginCalendar.set(visibleYear, visibleMonth, visibleDay);
            endCalendar.set(visibleYear, visibleMonth, visibleDay);
        }
        // The hours are added after the visible date is applied, so they roll over from that date
        // when needed.
        beginCalendar.add(Calendar.HOUR_OF_DAY, 1);
        endCalendar.add(Calendar.HOUR_OF_DAY, 2);

        updateBeginDateText(beginCalendar.get(Calendar.MONTH), beginCalendar.get(Calendar.DAY_OF_MONTH), beginCalendar.get(Calendar.YEAR));
        // The end date label is filled from endCalendar, so it shows the day the end falls on
        // even when adding two hours crosses midnight.
        updateEndDateText(endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH), endCalendar.get(Calendar.YEAR));
        // Minutes are passed as 0 since both calendars were set to the full hour.
        updateBeginTimeText(beginCalendar.get(Calendar.HOUR_OF_DAY), 0);
        updateEndTimeText(endCalendar.get(Calendar.HOUR_OF_DAY), 0);
    }

    private void initEventTypes() {
        // This local list shadows the field of the same name; the field gets an array copy of it
        // below.
        List<SCEventType> availableTypes = new ArrayList<>();
        // A null activity leaves the list empty.
        CalendarDataProvider calendarDataProvider = (CalendarDataProvider) getActivity();
        if (calendarDataProvider != null) {
            if (calendarDataProvider.hasPermission(Permission.CREATE_PERSONAL_EVENTS)) {
                availableTypes.add(SCEventType.PRIVATE);
            }
            if (calendarDataProvider.hasPermission(Permission.CREATE_CHANNEL_EVENTS)) {
                availableTypes.add(SCEventType.CHANNEL);
            }
            if (calendarDataProvider.hasPermission(Permission.CREATE_COMPANY_EVENTS)) {
                availableTypes.add(SCEventType.COMPANY);
            }
        }
        this.availableTypes = new SCEventType[availableTypes.size()];
        for (int i = 0; i < availableTypes.size(); i++) {
            this.availableTypes[i] = availableTypes.get(i);
        }
        // The first permitted type is the default. With no permission at all, availableTypes is
        // empty and eventType stays null, and onResume then switches on that null value.
        if (availableTypes.contains(SCEventType.PRIVATE)) {
            eventType = SCEventType.PRIVATE;
        } else if (availableTypes.contains(SCEventType.CHANNEL)) {
            eventType = SCEventType.CHANNEL;
        } else if (availableTypes.contains(SCEventType.COMPANY)) {
            eventType = SCEventType.COMPANY;
        } else {
            return;
        }
    }

    //create the appointment when `ok` has been clicked
    private void onCreateConfirmed(DialogInterface dialogInterface, int id) {
        // submitAppointment runs first so the presenter saves the current form values. save gets
        // false here and true in onConflictForce.
        submitAppointment();
        presenter.save(AndroidSchedulers.mainThread(), false);
    }

    /**
     * Static, so it serves as a method reference without capturing the fragment.
     */
    private static void dismissCreateConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // Public Methods
    public void onUserSelectionDone() {
        // Stores the selection through setUsers, then pops one back stack entry.
        setUsers(itemsToUsers(userSelectFragment.getSelectedItems()));
        stackHelper.popBackStackOnce();
    }

    public void setUsers(List<SCUser> users) {
        // Clears the list returned by presenter.getChannels before storing the users; setChannels
        // clears getUsers the same way. The invite label is then rebuilt from the new count.
        presenter.getChannels().clear();
        presenter.setUsers(users);
        int numberOfSelectedMembers = users.size();
        String membersText;
        if (numberOfSelectedMembers == 0) {
            membersText = getString(R.string.scCal_noMembersSelected);
        } else {
            membersText = getResources().getQuantityString(R.plurals.scCal_someMembersSelected,
                    numberOfSelectedMembers, numberOfSelectedMembers);
        }

        inviteActionButton.setText(membersText);
    }

    public void onChannelSelectionDone() {
        // Stores the selection through setChannels, then pops one back stack entry.
        setChannels(itemsToChannels(channelSelectFragment.getSelectedItems()));
        stackHelper.popBackStackOnce();
    }

    public void setChannels(List<SCChannel> channels) {
        // Unlike setUsers, no label is updated here; the channel count text and the channel switch
        // are refreshed when showChannelMode next runs.
        presenter.getUsers().clear();
        presenter.setChannels(channels);
    }

    //create the appointment when `yes` has been clicked
    private void onConflictForce(DialogInterface dialogInterface, int id) {
        // Called by the overlap dialog's yes button and repeats the save with true.
        presenter.save(AndroidSchedulers.mainThread(), true);
    }

    /**
     * No-op button handlers: the dialog closes itself after any button click.
     */
    private static void ignoreErrorClick(DialogInterface dialogInterface, int id) {
    }

    private static void ignoreConflictClick(DialogInterface dialogInterface, int id) {
    }

    @Override
    public void showOverlapError() {
        // Yes leads to onConflictForce; cancel only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.scCal_onCreateConflictDialogTitle)
                .setMessage(R.string.scCal_onCreateConflictDialogMessage)
                .setPositiveButton(R.string.scCal_yes, this::onConflictForce)
                .setNegativeButton(R.string.scCal_cancel, CreateAppointmentFragment::ignoreConflictClick)
                .show();
    }

    @Override
    public void showLoading(boolean visible) {
        // Create and cancel are disabled while the indicator is shown, so neither reacts during
        // that time.
        if (visible) {
            createButton.setEnabled(false);
            cancelButton.setEnabled(false);
            progressIndicator.setVisibility(View.VISIBLE);
        } else {
            createButton.setEnabled(true);
            cancelButton.setEnabled(true);
            progressIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String message) {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.scCal_error)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(R.string.scCal_ok, CreateAppointmentFragment::ignoreErrorClick)
                .show();
    }

    @Override
    public void onPause() {
        // Hands the current form values to the presenter on every pause, before the superclass
        // call.
        submitAppointment();
        super.onPause();
    }

    @Override
    public void onDetach() {
        // The presenter and helpers are released here and rebuilt in onResume, so any use of them
        // between these two calls would hit null.
        presenter.detachView();
        presenter = null;
        datePickerDialog = null;
        stackHelper = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The activity is cast to SCCalendarActivity, which throws ClassCastException for any
        // other host.
        stackHelper = ((SCCalendarActivity) getActivity()).getFragmentStackHelper();
        // The presenter must exist before the mode switch below, since showPrivateMode and
        // showChannelMode read its user and channel lists.
        presenter = CreateAppointmentPresenter.getInstance(this, ((SCCalendarActivity) getActivity()).getCommandFactory());
        presenter.showEvent();
        ((SCCalendarActivity) getActivity()).setCurrentFragmentId(StaticValues.CREATE_APPOINTMENT_ID);
        StaticValues.previousFragmentId = StaticValues.CREATE_APPOINTMENT_ID;

        //re-init views based on mode
        switch (eventType) {
            case PRIVATE:
                showPrivateMode();
                break;
            case CHANNEL:
                showChannelMode();
                break;
            case COMPANY:
                showCompanyMode();
        }
    }

    @Override
    public void showChannelMode() {
        CalendarDataProvider calendarDataProvider = (CalendarDataProvider) getActivity();
        typeActionButton.setText(eventType.getTextResource());
        inviteGroup.setVisibility(View.VISIBLE);
        // Counted when this method runs, so the label and the switch reflect the selection at that
        // moment.
        int numberSelectedChannels = presenter.getChannels().size();
        String channelsText;
        if (numberSelectedChannels == 0) {
            channelsText = getString(R.string.scCal_noChannelSelected);
        } else {
            channelsText = getResources().getQuantityString(R.plurals.scCal_someChannelsSelected, numberSelectedChannels, numberSelectedChannels);
        }
        inviteActionButton.setText(channelsText);
        inviteView.setOnClickListener(v -> openChannelSelection(calendarDataProvider, v));
        companyNotificationSwitch.setVisibility(View.GONE);
        // The channel notification switch appears only when at least one channel is selected.
        channelNotificationSwitch.setVisibility(numberSelectedChannels == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCompanyMode() {
        typeActionButton.setText(eventType.getTextResource());
        // Company events have no invite row; the company switch is shown instead.
        inviteGroup.setVisibility(View.GONE);
        companyNotificationSwitch.setVisibility(View.VISIBLE);
    }

    @Override
    public void setEditable(boolean allDay) {
        // allDay true hides both time labels; the stored hours and minutes stay unchanged.
        beginTimeButton.setVisibility(allDay ? View.GONE : View.VISIBLE);
        endTimeView.setVisibility(allDay ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showAppointmentDetails(String title, String location, boolean allDay,
                                       long beginMillis, long endMillis, SCEventType type, SCEventRepeat repeat,
                                       List<SCInvitation> participants, String note, long repeatUntilMillis)
    {
        titleEditText.setText(title);
        locationEditText.setText(location);
        // setChecked fires onAllDayChanged when the state changes and a listener is attached,
        // hiding or showing the times.
        allDaySwitch.setChecked(allDay);

        // An UNKNOWN or null type keeps the current eventType, while the type label shows the
        // unknown text.
        eventType = type == SCEventType.UNKNOWN || type == null ? eventType : type;
        this.repeat = repeat;
        typeActionButton.setText(type == SCEventType.UNKNOWN || type == null ? R.string.scCal_unknown : type.getTextResource());
        repeatActionButton.setText(getRepeatText(repeat));

        noteEditText.setText(note);
        // Zero or negative millis keep the current calendar and its labels.
        if (beginMillis > 0) {
            beginCalendar.setTimeInMillis(beginMillis);
            updateBeginDateText(beginCalendar.get(Calendar.MONTH), beginCalendar.get(Calendar.DAY_OF_MONTH), beginCalendar.get(Calendar.YEAR));
            updateBeginTimeText(beginCalendar.get(Calendar.HOUR_OF_DAY), beginCalendar.get(Calendar.MINUTE));
        }
        if (endMillis > 0) {
            endCalendar.setTimeInMillis(endMillis);
            updateEndTimeText(endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE));
            updateEndDateText(endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH), endCalendar.get(Calendar.YEAR));
        }
        // The until date is applied only for a positive value and a real repeat mode; otherwise
        // the repeat-until button keeps its current state. The calendar is created on first use
        // and reused afterwards.
        if (repeatUntilMillis > 0 && repeat != SCEventRepeat.NONE && repeat != SCEventRepeat.UNKNOWN) {
            if (repeatUntilCalendar == null) {
                repeatUntilCalendar = Calendar.getInstance();
            }
            repeatUntilCalendar.setTimeInMillis(repeatUntilMillis);
            repeatUntilButton.setAlpha(1f);
            repeatUntilButton.setEnabled(true);
            repeatUntilButton.setVisibility(View.VISIBLE);
            updateRepeatUntilText(repeatUntilCalendar.get(Calendar.MONTH), repeatUntilCalendar.get(Calendar.DAY_OF_MONTH), repeatUntilCalendar.get(Calendar.YEAR));
        }
    }

    @Override
    public void onAppointmentCreated() {
        // Pops one back stack entry once the presenter reports the appointment as created.
        stackHelper.popBackStackOnce();
    }

    @Override
    public int getHomeAsUpIndicatorResId() {
        return R.drawable.sc_back_arrow;
    }

    @Override
    public int getMenuResId() {
        return 0;
    }

    @Override
    public int getHomeDescriptionResId() {
        return R.string.scCal_createEvent;
    }

    @Override
    public boolean isMenuEnabled() {
        return false;
    }

    public void cancelCreation() {
        // Resets the presenter, then pops one back stack entry.
        presenter.reset();
        stackHelper.popBackStackOnce();
    }

}

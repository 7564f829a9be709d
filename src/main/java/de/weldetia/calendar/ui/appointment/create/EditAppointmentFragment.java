/*
 * Edits an existing appointment. onCreateView binds the form and passes the serialized appointment
 * from the arguments to an EditAppointmentPresenter, which fills and switches the form through the
 * EditAppointmentView callbacks such as showAppointmentWithUsers, showPrivateMode,
 * showChannelMode, showCompanyMode, showLoading, showError and showOverlapError. Begin, end and
 * repeat-until are held in three Calendar fields. The date and time pickers change these in place,
 * and syncDateTimes keeps begin before end. collectInput copies the form into the presenter on
 * pause and before an edit is saved, and presenter results pop the fragment stack through
 * stackHelper. onDetach releases the presenter, and onResume builds a new one from the arguments.
 */
package de.weldetia.calendar.ui.appointment.create;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.progressindicator.BaseProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import de.weldetia.calendar.CalendarDataProvider;
import de.weldetia.calendar.R;
import de.weldetia.calendar.SCCalendarActivity;
import de.weldetia.calendar.StaticValues;
import de.weldetia.calendar.data.appointment.EventRepository;
import de.weldetia.calendar.domain.presenter.appointment.create.EditAppointmentPresenter;
import de.weldetia.calendar.domain.presenter.appointment.create.EditAppointmentView;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.entity.CloseableItemData;
import de.weldetia.calendar.entity.SCChannel;
import de.weldetia.calendar.entity.SCEventRepeat;
import de.weldetia.calendar.entity.SCEventType;
import de.weldetia.calendar.entity.SCUser;
import de.weldetia.calendar.ui.appointment.create.repeat.RepeatDialogHelper;
import de.weldetia.calendar.ui.appointment.util.DateStringConverter;
import de.weldetia.calendar.ui.base.BaseFragment;
import de.weldetia.calendar.util.DateUtils;
import de.weldetia.calendar.util.FragmentStackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Fragment for editing already existing appointments
 */

public class EditAppointmentFragment extends BaseFragment implements EditAppointmentView, SectionedSelectDataFragment.OnCloseableItemDataSelectedListener {
    /**
     * Bundle key under which the appointment is stored as a Serializable. Both onCreateView and
     * onResume read it back from the arguments.
     */
    public static final  String   APPOINTMENT_ARG        = "appointment";
    private final        String   TAG                    = this.getClass().getName();
    /**
     * Selector codes passed from showDatePicker to onDatePicked to choose which Calendar and label
     * a picked day goes to. Only DATE_REPEAT_UNTIL returns before syncDateTimes.
     */
    private final        int      DATE_BEGIN             = 0;
    private final        int      DATE_END               = 1;
    private final        int      DATE_REPEAT_UNTIL      = 2;
    /**
     * onCreateView creates this calendar and endCalendar at the current moment.
     * showAppointmentWithUsers overwrites each only when the appointment has a positive start or
     * end.
     */
    private              Calendar beginCalendar;
    private              Calendar endCalendar;
    /**
     * Stays null until the appointment has a repeat-until value or the user picks one. While it is
     * null, collectInput sends 0 and showDatePicker opens at today.
     */
    private              Calendar repeatUntilCalendar;
    private              TextView inviteActionButton;
    private              TextView inviteLabel;
    private              TextView repeatButton;
    private              TextView repeatUntilButton;
    private              TextView typeButton;
    private              TextView beginDateText;
    private              TextView endDateText;
    private              TextView beginTimeText;
    private              TextView endTimeText;
    private              Button   deleteButton;
    private              EditAppointmentPresenter        presenter;
    private              SelectDataFragment               selectDataFragment;
    private              ViewGroup                         inviteView;
    private              ViewGroup                         repeatView;
    private              TextInputEditText                 titleInput;
    private              TextInputEditText                 locationInput;
    private              TextInputEditText                 noteInput;
    private              SwitchCompat                      allDaySwitch;
    private              BaseProgressIndicator<?>                      progressIndicator;
    private              FragmentStackHelper               stackHelper;
    private              Group                             inviteGroup;
    /**
     * Invited users as delivered by the presenter. showPrivateMode counts them for the invite
     * label; setMembers does not update this list.
     */
    private              List<SCUser>                       selectedUsers  = new ArrayList<>();
    /**
     * Current repeat choice, set by the loaded appointment or by the repeat dialog. A null value
     * gets the same "never" label as NONE in getRepeatLabel.
     */
    private              SCEventRepeat                     repeat;
    /**
     * Options listed in the repeat dialog, taken from SCEventRepeat.NONE.
     */
    private              SCEventRepeat[]                   repeatOptions  = SCEventRepeat.NONE.getRepeatOptionsArray();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle bundle) {
        // A new selection fragment is made for each view. confirmChannelSelection and
        // confirmMemberSelection read the items checked in it.
        selectDataFragment = new SelectDataFragment();
        View root = inflater.inflate(R.layout.appointment_edit_fragment, group, false);
        inviteActionButton = root.findViewById(R.id.scCal_inviteActionButton);
        inviteLabel = root.findViewById(R.id.scCal_inviteLabel);
        inviteView = root.findViewById(R.id.scCal_inviteView);
        inviteGroup = root.findViewById(R.id.scCal_groupInvite);
        repeatView = root.findViewById(R.id.scCal_repeatView);
        beginDateText = root.findViewById(R.id.scCal_beginDateButton);
        endDateText = root.findViewById(R.id.scCal_tvEndDate);
        beginTimeText = root.findViewById(R.id.scCal_beginTimeButton);
        endTimeText = root.findViewById(R.id.scCal_tvEndTime);
        repeatButton = root.findViewById(R.id.scCal_repeatActionButton);
        titleInput = root.findViewById(R.id.scCal_titleEditText);
        locationInput = root.findViewById(R.id.scCal_locationEditText);
        noteInput = root.findViewById(R.id.scCal_noteEditText);
        allDaySwitch = root.findViewById(R.id.scCal_alldaySwitch);
        deleteButton = root.findViewById(R.id.scCal_deleteButton);
        repeatUntilButton = root.findViewById(R.id.scCal_repeatUntilButton);
        typeButton = root.findViewById(R.id.scCal_typeActionButton);
        progressIndicator = root.findViewById(R.id.scCal_create_spinner);
        // Unlike the other click handlers, this one is attached whether or not arguments exist.
        repeatUntilButton.setOnClickListener(v -> this.onRepeatUntilClicked(v));
        // Each new view starts with no repeat-until date and with begin and end at the current
        // time. These values remain until the presenter supplies the appointment's own values.
        repeatUntilCalendar = null;
        beginCalendar = Calendar.getInstance();
        endCalendar = Calendar.getInstance();
        // Click handlers are attached and onSaveInstanceState is called only when arguments
        // exist; without them the fragment pops itself further down.
        if (getArguments() != null) {
            allDaySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> this.onAllDayChanged(buttonView, isChecked));
            beginDateText.setOnClickListener(v -> this.onBeginDateClicked(v));
            endDateText.setOnClickListener(v -> this.onEndDateClicked(v));
            beginTimeText.setOnClickListener(v -> this.onBeginTimeClicked(v));
            endTimeText.setOnClickListener(v -> this.onEndTimeClicked(v));
            repeatView.setOnClickListener(v -> this.onRepeatClicked(v));
            this.onSaveInstanceState(getArguments());
        }
        if (getContext() != null) {
            // Tints the indeterminate spinner with the accent colour. This is skipped when no
            // context is attached.
            progressIndicator.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(),R.color.scCal_ColorAccent)));
        }
        //show keyboard for the note input
        ((InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(noteInput, 0);
        if (getArguments() != null) {
            // Both casts require the host activity to be an SCCalendarActivity, which supplies the
            // command factory the presenter is built with.
            presenter = EditAppointmentPresenter.getInstance(this, ((SCCalendarActivity) this.getActivity()).getCommandFactory());
            Appointment appointment = (Appointment) this.getArguments().getSerializable(APPOINTMENT_ARG);
            // Also applies any users left in StaticValues.closeableItems; see loadAppointment.
            loadAppointment(appointment);
        } else {
            // Relies on stackHelper, which is only set in onResume.
            stackHelper.popBackStackOnce();
        }

        // The delete listener is attached in both branches above.
        deleteButton.setOnClickListener(v -> this.onDeleteClicked(v));
        return root;
    }

    /**
     * Drops the presenter and view references so they do not outlive the view. onResume builds a new
     * presenter when it finds null.
     */
    @Override
    public void onDetach() {
        presenter.release();
        presenter = null;
        inviteActionButton = null;
        inviteView = null;
        repeatView = null;
        beginDateText = null;
        endDateText = null;
        beginTimeText = null;
        endTimeText = null;
        repeatButton = null;
        titleInput = null;
        locationInput = null;
        noteInput = null;
        allDaySwitch = null;
        deleteButton = null;
        beginCalendar = null;
        endCalendar = null;
        stackHelper = null;
        selectDataFragment = null;
        super.onDetach();
    }

    private void onEndTimeClicked(View v) {
        // false makes setTimeFor edit endCalendar instead of beginCalendar.
        setTimeFor(false);
    }

    private void onRepeatClicked(View v) {
        showRepeatDialog();
    }

    @Override
    public void onItemSelected(CloseableItemData item) {
        // Wraps the single picked item as a one-element list. toChannels casts it to SCChannel, so
        // the item must be a channel. The selection screen is then popped.
        List<CloseableItemData> list = new ArrayList<>();
        list.add(item);
        presenter.setChannels(toChannels(list));
        stackHelper.popBackStackOnce();
    }

    private void onDeleteClicked(View v) {
        showDeleteConfirmDialog();
    }

    @Override
    public void onAppointmentUpdated(Appointment appointment) {
        // After the presenter reports a successful update, the editor is left by popping one stack
        // entry.
        stackHelper.popBackStackOnce();
    }

    @Override
    public void showAppointmentWithUsers(Appointment appointment, List<SCUser> user) {
        // Fills the form from the appointment. A start or end of 0 or less leaves the matching
        // calendar at the current time set in onCreateView, so only valid timestamps reach the
        // date and time labels.
        selectedUsers = user;
        titleInput.setText(appointment.getTitle());
        locationInput.setText(appointment.getLocation());
        allDaySwitch.setChecked(appointment.isAllDay());
        repeat = appointment.getRepeat();
        repeatButton.setText(getRepeatLabel(appointment.getRepeat()));
        noteInput.setText(appointment.getDescription());

        if (appointment.getStart() > 0) {
            beginCalendar.setTimeInMillis(appointment.getStart());
            setBeginDateText(beginCalendar.get(Calendar.MONTH), beginCalendar.get(Calendar.DAY_OF_MONTH), beginCalendar.get(Calendar.YEAR));
            setBeginTimeText(beginCalendar.get(Calendar.HOUR_OF_DAY), beginCalendar.get(Calendar.MINUTE));
        }
        if (appointment.getEnd() > 0) {
            endCalendar.setTimeInMillis(appointment.getEnd());
            setEndTimeText(endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE));
            setEndDateText(endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DAY_OF_MONTH), endCalendar.get(Calendar.YEAR));
        }
        // The appointment's sequence value is read as the repeat-until time in epoch millis. It is
        // used only when positive and when the repeat is neither NONE nor UNKNOWN, and the until
        // button is shown only in that case.
        if (appointment.getSequence() > 0 && appointment.getRepeat() != SCEventRepeat.NONE && appointment.getRepeat() != SCEventRepeat.UNKNOWN) {
            if (repeatUntilCalendar == null) {
                repeatUntilCalendar = Calendar.getInstance();
            }
            repeatUntilCalendar.setTimeInMillis(appointment.getSequence());
            setRepeatUntilText(repeatUntilCalendar.get(Calendar.MONTH), repeatUntilCalendar.get(Calendar.DAY_OF_MONTH), repeatUntilCalendar.get(Calendar.YEAR));
            repeatUntilButton.setVisibility(View.VISIBLE);
        }

        // if current user is not owner then invitations can not be edited
        if (appointment.getType() == SCEventType.CHANNEL) {
            // blockingGet waits on the calling thread until the repository yields the user id.
            EventRepository repository = EventRepository.getInstance();
            // Ownership is decided by comparing the appointment's creator id with the repository user
            // id; with no repository the row stays editable.
            if (repository != null && appointment.getCreator().getId() != repository.getUserId().blockingGet().longValue()) {
                // Disables the invite row and greys its label with the theme's scCalSubTextColor.
                // If the fragment is detached, the method returns early: the row stays disabled
                // but the label keeps its colour.
                inviteView.setEnabled(false);
                if (getContext() == null)
                    return;
                TypedValue tv = new TypedValue();
                getContext().getTheme().resolveAttribute(R.attr.scCalSubTextColor, tv, true);
                inviteLabel.setTextColor(tv.data);
            }
        }
    }

    @Override
    public void onAppointmentDeleted() {
        // Pops two stack entries instead of one, so the screen below the editor is closed as well.
        stackHelper.popCount(2);
    }

    @Override
    public void onPause() {
        // Pushes the current form values into the presenter whenever the fragment leaves the
        // foreground, for example when a selection screen is pushed over it. This keeps them
        // across the presenter rebuild in onResume.
        collectInput();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Records this screen as the previous fragment id before super.onResume runs. The host is
        // told the current id only after the presenter has resumed.
        StaticValues.previousFragmentId = StaticValues.EDIT_APPOINTMENT_ID;
        super.onResume();
        // Fetched again on every resume from the host activity. Every callback that pops the stack
        // depends on it.
        stackHelper = ((SCCalendarActivity) this.getActivity()).getFragmentStackHelper();
        // Set again after onDetach nulled the presenter, reloading the appointment from the arguments.
        if (presenter == null) {
            Appointment appointment = (Appointment) getArguments().getSerializable(APPOINTMENT_ARG);
            presenter = EditAppointmentPresenter.getInstance(this, ((SCCalendarActivity) this.getActivity()).getCommandFactory());
            presenter.loadAppointment(appointment);
        }
        presenter.onResume();
        ((SCCalendarActivity) this.getActivity()).setCurrentFragmentId(StaticValues.EDIT_APPOINTMENT_ID);
    }

    @Override
    public void showLoading(boolean shouldShow) {
        // The done item is disabled while loading and enabled again afterwards. Both null checks
        // cover a menu or item that is not inflated yet. The delete button and the spinner swap
        // visibility.
        Menu menu = getOptionsMenu();
        if (menu != null) {
            MenuItem menuItem = menu.findItem(R.id.scCal_action_done);
            if (menuItem != null) {
                menuItem.setEnabled(!shouldShow);
            }
        }
        // turn on/off
        if (shouldShow) {
            deleteButton.setVisibility(View.GONE);
            progressIndicator.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            progressIndicator.setVisibility(View.GONE);
        }
    }

    //--------------------------------------------SAVE---------------------------------------------
    public void save() {
        // Asks the presenter to prepareNew and then pops the editor; nothing happens once the
        // presenter is released. The form values reach the presenter separately, through
        // collectInput in onPause.
        if (presenter != null) {
            presenter.prepareNew();
            stackHelper.popBackStackOnce();
        }
    }

    @Override
    public void showError(String errorResId) {
        // The string is shown as the dialog message. The OK handler adds nothing to the dismissal
        // that AlertDialog buttons already perform.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.scCal_error)
                .setMessage(errorResId)
                .setCancelable(true)
                .setPositiveButton(R.string.scCal_ok, (dialog, which) -> onErrorDismissed(dialog, which)).show();
    }

    public void confirmChannelSelection() {
        // Casts every checked item to SCChannel, hands the list to the presenter and closes the
        // selection screen.
        List<SCChannel> chanList = toChannels(selectDataFragment.getSelectedItems());
        setChannels(chanList);
        stackHelper.popBackStackOnce();
    }

    //setup UI -------------------------------------------------------------------------------------
    @Override
    public void showCompanyMode() {
        // Company appointments take no invitations, so the whole invite group is hidden.
        typeButton.setText(SCEventType.COMPANY.getTextResource());
        inviteGroup.setVisibility(View.GONE);
    }

    public void setChannels(List<SCChannel> list) {
        presenter.setChannels(list);
    }

    @Override
    public void showPrivateMode() {
        // The host is cast to CalendarDataProvider; a null result is handled later in
        // openMemberSelection.
        CalendarDataProvider dataProvider = (CalendarDataProvider) getActivity();
        typeButton.setText(SCEventType.PRIVATE.getTextResource());
        inviteGroup.setVisibility(View.VISIBLE);
        // With 0 users the label reads "no members selected". With 3 users the plural resource is
        // resolved with quantity 3 and 3 as its format argument.
        int noInvited = selectedUsers.size();
        String inviteText;
        if (noInvited == 0) {
            inviteText = getString(R.string.scCal_noMembersSelected);
        } else {
            inviteText = getResources().getQuantityString(R.plurals.scCal_someMembersSelected, noInvited, noInvited);
        }
        inviteActionButton.setText(inviteText);
        inviteView.setOnClickListener(v -> this.openMemberSelection(dataProvider, v));
    }

    public void confirmMemberSelection() {
        List<SCUser> contactList = toUsers(selectDataFragment.getSelectedItems());
        setMembers(contactList);
        stackHelper.popBackStackOnce();
    }

    @Override
    public void showChannelMode() {
        CalendarDataProvider dataProvider = (CalendarDataProvider) getActivity();
        typeButton.setText(SCEventType.CHANNEL.getTextResource());
        inviteGroup.setVisibility(View.VISIBLE);
        // The channel count comes from the presenter, not from a field of this fragment.
        int noInvited = presenter.getChannels().size();
        String inviteText;
        if (noInvited == 0) {
            inviteText = getString(R.string.scCal_noChannelSelected);
        } else {
            inviteText = getResources().getQuantityString(R.plurals.scCal_someChannelsSelected, noInvited, noInvited);
        }
        inviteActionButton.setText(inviteText);
        inviteView.setOnClickListener(v -> this.openChannelSelection(dataProvider, v));
    }

    public void setMembers(List<SCUser> list) {
        // Updates the presenter and the label only; selectedUsers keeps its old value.
        presenter.setUsers(list);
        String inviteText;
        int memCount = list.size();
        if (memCount == 0) {
            inviteText = getString(R.string.scCal_noMembersSelected);
        } else {
            inviteText = getResources().getQuantityString(R.plurals.scCal_someMembersSelected, memCount, memCount);
        }
        inviteActionButton.setText(inviteText);
    }

    public void showEditConfirmDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.scCal_onEditConfirmDialogMessage)
                .setPositiveButton(R.string.scCal_ok, (dialog, which) -> onEditConfirmed(dialog, which))
                .setNegativeButton(R.string.scCal_cancel, (dialog, which) -> onEditCancelled(dialog, which)).show();
    }

    @Override
    public void setEditable(boolean allDay) {
        //hide begin-time and end-time
        beginTimeText.setVisibility(allDay ? View.GONE : View.VISIBLE);
        endTimeText.setVisibility(allDay ? View.GONE : View.VISIBLE);
    }

    private void openChannelSelection(CalendarDataProvider dataProvider, View v) {
        // Passes the current channel ids so the selection can start from them. The result comes
        // back through a callback that receives the list and the fragment instance.
        if (dataProvider != null)
            dataProvider.fetchChannels(presenter.getChannelIds(), EditAppointmentFragment.class, null, (list, fragment) -> forwardChannelsResult(list, fragment));
    }

    /**
     * Static, so it acts on the fragment instance handed back by the data provider instead of
     * capturing this one. The raw list goes unchecked into setChannels.
     */
    private static void forwardChannelsResult(List list, EditAppointmentFragment fragment) {
        //noinspection unchecked
        fragment.setChannels(list);
    }

    private void openMemberSelection(CalendarDataProvider dataProvider, View v) {
        // Same flow as openChannelSelection, but with user ids and setMembers.
        if (dataProvider != null)
            dataProvider.fetchUsers(presenter.getUserIds(), EditAppointmentFragment.class, null, (list, fragment) -> forwardMembersResult(list, fragment));
    }

    /**
     * Static for the same reason as forwardChannelsResult; the raw list must hold SCUser items.
     */
    private static void forwardMembersResult(List list, EditAppointmentFragment fragment) {
        //noinspection unchecked
        fragment.setMembers(list);
    }

    //----------------------------------------------UI Input---------------------------------------
    private void onDatePicked(Calendar c, int dateType, Long timeInMillis) {
        // Duration before the change, used by syncDateTimes. For example, begin day 3 at 10:00,
        // end day 3 at 11:00, begin moved to day 5: begin is now at or after end, so end becomes
        // day 5 at 11:00.
        long diff = endCalendar.getTimeInMillis() - beginCalendar.getTimeInMillis();

        // Only year, month and day are taken from the picker's value, a UTC midnight; the chosen
        // calendar keeps its hour and minute.
        DateUtils.setPickedDay(c, timeInMillis);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        switch (dateType) {
            case DATE_BEGIN:
                setBeginDateText(month, day, year);
                break;
            case DATE_END:
                setEndDateText(month, day, year);
                break;
            case DATE_REPEAT_UNTIL:
                // A new Calendar set to the picked day and to endCalendar's hour, minute and
                // second. It then returns, because repeat-until does not take part in the
                // begin/end ordering.
                repeatUntilCalendar = Calendar.getInstance();
                setRepeatUntilText(month, day, year);
                repeatUntilCalendar.set(year, month, day,
                        endCalendar.get(Calendar.HOUR_OF_DAY),
                        endCalendar.get(Calendar.MINUTE),
                        endCalendar.get(Calendar.SECOND));
                return;
        }

        syncDateTimes(dateType == DATE_BEGIN, diff);
    }

    private void onTimePicked(MaterialTimePicker timePicker, Calendar c, boolean beginClickedFirst, View v) {
        int hour = timePicker.getHour();
        int minute = timePicker.getMinute();
        // c is beginCalendar or endCalendar, as chosen in setTimeFor. The old duration is taken
        // before c changes, so syncDateTimes can shift the other side by it.
        long diff = endCalendar.getTimeInMillis() - beginCalendar.getTimeInMillis();

        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);

        if (beginClickedFirst) {
            setBeginTimeText(hour, minute);
        } else {
            setEndTimeText(hour, minute);
        }
        syncDateTimes(beginClickedFirst, diff);

    }

    private void collectInput() {
        // Null editable text is sent as an empty string.
        String title = titleInput.getText() != null ? titleInput.getText().toString() : "";
        String location = locationInput.getText() != null ? locationInput.getText().toString() : "";
        String text = noteInput.getText() != null ? noteInput.getText().toString() : "";
        // Calendars nulled by onDetach are sent as 0. Repeat-until is sent as 0 when no date is
        // set or the repeat is NONE or UNKNOWN.
        presenter.applyFields(title, location, allDaySwitch.isChecked(), beginCalendar == null ? 0L : beginCalendar.getTimeInMillis(), endCalendar == null ? 0L : endCalendar.getTimeInMillis(), repeat, (repeatUntilCalendar == null || repeat == SCEventRepeat.UNKNOWN || repeat == SCEventRepeat.NONE) ? 0L : repeatUntilCalendar.getTimeInMillis(), text);
    }

    private void setBeginDateText(int month, int day, int year) {
        // month is zero-based, as callers pass Calendar.MONTH.
        String displayDate = DateStringConverter.formatDate(month, day, year);
        beginDateText.setText(displayDate);
    }

    private void setBeginTimeText(int hour, int minute) {
        // Zero-pads both parts: hour 9 and minute 5 give "09:05", while 14 and 30 give "14:30".
        String displayTime = ((hour < 10) ? "0" + hour : hour) + ":" + ((minute < 10) ? "0" + minute : minute);
        beginTimeText.setText(displayTime);
    }

    private void setEndDateText(int month, int day, int year) {
        String displayDate = DateStringConverter.formatDate(month, day, year);
        endDateText.setText(displayDate);
    }

    private void setEndTimeText(int hour, int minute) {
        String displayTime = ((hour < 10) ? "0" + hour : hour) + ":" + ((minute < 10) ? "0" + minute : minute);
        endTimeText.setText(displayTime);
    }

    private void loadAppointment(Appointment appointment) {
        // Nothing is loaded without a presenter.
        if (presenter == null) return;
        presenter.loadAppointment(appointment);
        //apply users that have been selected before, if any
        if (StaticValues.closeableItems != null) {
            presenter.setUsers(toUsers(StaticValues.closeableItems));
            StaticValues.closeableItems = null;
        }
    }

    private void setRepeatUntilText(int month, int day, int year) {
        String displayDate = DateStringConverter.formatDate(month, day, year);
        // The date is inserted into the scCal_repeat_until format string.
        repeatUntilButton.setText(repeatUntilButton.getContext().getString(R.string.scCal_repeat_until, displayDate));
    }

    private String getRepeatLabel(SCEventRepeat repeat) {
        // For example, WEEKLY gives the weekly label. null, NONE, UNKNOWN and every value not
        // listed fall back to "never".
        int repeatResId;
        if (repeat == null) {
            repeatResId = R.string.scCal_never;
        } else {
            switch (repeat) {
                case MONTHLY:
                    repeatResId = R.string.scCal_monthly;
                    break;
                case YEARLY:
                    repeatResId = R.string.scCal_yearly;
                    break;
                case DAILY:
                    repeatResId = R.string.scCal_daily;
                    break;
                case WEEKLY:
                    repeatResId = R.string.scCal_weekly;
                    break;
                default:
                    repeatResId = R.string.scCal_never;
                    break;
            }
        }
        return getString(repeatResId);
    }

    private List<CloseableItemData> toCloseableChannels(List<SCChannel> channels) {
        // Copies the channels into a new list typed by their shared CloseableItemData supertype.
        return new ArrayList<>(channels);
    }

    private List<SCChannel> toChannels(List<CloseableItemData> closeableItems) {
        List<SCChannel> channels = new ArrayList<>();
        for (CloseableItemData item : closeableItems) {
            // Throws ClassCastException if any item is not an SCChannel.
            channels.add((SCChannel) item);
        }
        return channels;
    }

    private List<CloseableItemData> toCloseableUsers(List<SCUser> users) {
        return new ArrayList<>(users);
    }

    private List<SCUser> toUsers(List<CloseableItemData> closeableItems) {
        List<SCUser> users = new ArrayList<>();
        for (CloseableItemData item : closeableItems) {
            // Throws ClassCastException if any item is not an SCUser.
            users.add((SCUser) item);
        }
        return users;
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        // Hands the presenter the Android main-thread scheduler for the delete.
        presenter.delete(AndroidSchedulers.mainThread());
    }

    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void onErrorDismissed(DialogInterface dialog, int which) {
    }

    private void onEditConfirmed(DialogInterface dialog, int which) {
        // Collects the latest form values first. The overlap flag starts as false and is set to
        // true only in onConflictEditConfirmed.
        collectInput();
        presenter.save(AndroidSchedulers.mainThread(), false);
    }

    private static void onEditCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onConflictEditConfirmed(DialogInterface dialog, int which) {
        // Reached only after the user accepts the overlap warning from showOverlapError, so the
        // save is repeated with the overlap flag set to true. The form values were already
        // collected by the first attempt.
        presenter.save(AndroidSchedulers.mainThread(), true);
    }

    private static void onConflictEditCancelled(DialogInterface dialog, int which) {

    }

    private void showDatePicker(int dateType) {
        Calendar c;
        switch (dateType) {
            case DATE_BEGIN:
                c = beginCalendar;
                break;
            case DATE_REPEAT_UNTIL:
                // With no repeat-until date yet, the picker opens at today on a temporary
                // Calendar. onDatePicked then replaces repeatUntilCalendar.
                c = repeatUntilCalendar != null ? repeatUntilCalendar : Calendar.getInstance();
                break;
            default:
            case DATE_END:
                c = endCalendar;
                break;
        }

        // The picker is preselected with the chosen calendar's millis.
        MaterialDatePicker<Long> picker = MaterialDatePicker.Builder.datePicker()
                                                                    .setSelection(c.getTimeInMillis())
                                                                    .setPositiveButtonText(R.string.scCal_ok)
                                                                    .setNegativeButtonText(R.string.scCal_cancel)
                                                                    .build();
        // c is assigned inside a switch, so it is not effectively final; this copy lets the lambda
        // capture it.
        Calendar finalC = c;
        picker.addOnPositiveButtonClickListener(l -> onDatePicked(finalC, dateType, l));

        picker.show(getParentFragmentManager(), "DATE");
    }

    private void onBeginDateClicked(View v) {
        // true selects DATE_BEGIN in showDatePicker.
        showStartOrEndDatePicker(true);
    }

    private void onEndDateClicked(View V) {
        showStartOrEndDatePicker(false);
    }

    private void onBeginTimeClicked(View v) {
        setTimeFor(true);
    }

    private void onRepeatUntilClicked(View v) {
        showDatePicker(DATE_REPEAT_UNTIL);
    }

    private void onAllDayChanged(CompoundButton buttonView, boolean isChecked) {
        // Only toggles the visibility of the time fields. The switch's state is read later in
        // collectInput.
        setEditable(isChecked);
    }

    private void showStartOrEndDatePicker(boolean beginClicked) {
        showDatePicker(beginClicked ? DATE_BEGIN : DATE_END);
    }

    //---------------------------------------Event Handler-----------------------------------------
    private void showRepeatDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The dialog opens with the item that matches the current repeat checked.
        int checkedItem = RepeatDialogHelper.getPosition(repeat);
        builder.setSingleChoiceItems(RepeatDialogHelper.getLabels(builder.getContext(), repeatOptions), checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only NONE hides the until button; every other choice, UNKNOWN included, shows
                // it.
                repeat = RepeatDialogHelper.getRepeat(which);
                if (repeat != SCEventRepeat.NONE) {
                    repeatUntilButton.setVisibility(View.VISIBLE);
                } else {
                    repeatUntilButton.setVisibility(View.GONE);
                }
                repeatButton.setText(getRepeatLabel(repeat));
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void setTimeFor(boolean beginClicked) {
        Calendar c = beginClicked ? beginCalendar : endCalendar;
        // Opens a 24-hour picker preset to the selected calendar's hour and minute.
        MaterialTimePicker picker = new MaterialTimePicker.Builder()
                                                .setHour(c.get(Calendar.HOUR_OF_DAY))
                                                .setMinute(c.get(Calendar.MINUTE))
                                                .setTimeFormat(TimeFormat.CLOCK_24H)
                                                .build();
        Calendar finalC = c;
        picker.addOnPositiveButtonClickListener(v -> onTimePicked(picker, finalC, beginClicked, v));
        picker.show(getParentFragmentManager(), "TIME_PICKER");
    }

    private void syncDateTimes(boolean bigChanged, long durationInMillis) {
        // bigChanged true means begin was edited, so end is moved; false means end was edited, so
        // begin is moved. This happens only when begin is at or after end.
        Calendar bigTime = bigChanged ? endCalendar : beginCalendar;
        Calendar smallTime = bigChanged ? beginCalendar : endCalendar;

        if (beginCalendar.getTimeInMillis() >= endCalendar.getTimeInMillis()) {
            long smallTimestamp = smallTime.getTimeInMillis();
            //calculate the resulting timestamp through the duration and the changed timestamp
            bigTime.setTimeInMillis(bigChanged ? smallTimestamp + durationInMillis : smallTimestamp - durationInMillis);
            //update UI elements
            if (bigChanged) {
                setEndTimeText(bigTime.get(Calendar.HOUR_OF_DAY), bigTime.get(Calendar.MINUTE));
                setEndDateText(bigTime.get(Calendar.MONTH), bigTime.get(Calendar.DAY_OF_MONTH), bigTime.get(Calendar.YEAR));
            } else {
                setBeginTimeText(bigTime.get(Calendar.HOUR_OF_DAY), bigTime.get(Calendar.MINUTE));
                setBeginDateText(bigTime.get(Calendar.MONTH), bigTime.get(Calendar.DAY_OF_MONTH), bigTime.get(Calendar.YEAR));
            }
        }
    }

    @Override
    public void showOverlapError() {
        // Yes saves again with the overlap flag set to true; Cancel does nothing beyond the
        // default dismissal.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.scCal_onCreateConflictDialogTitle)
                .setMessage(R.string.scCal_onEditConflictDialogMessage)
                .setPositiveButton(R.string.scCal_yes, (dialog, which) -> onConflictEditConfirmed(dialog, which))
                .setNegativeButton(R.string.scCal_cancel, (dialog, which) -> onConflictEditCancelled(dialog, which)).show();
    }

    private void showDeleteConfirmDialog() {
        // The presenter deletes the appointment only after the user confirms.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.scCal_onDeleteConfirmDialogMessage)
                .setPositiveButton(R.string.scCal_ok, (dialog, which) -> onDeleteConfirmed(dialog, which))
                .setNegativeButton(R.string.scCal_cancel, (dialog, which) -> onDeleteCancelled(dialog, which)).show();
    }

    @Override
    public int getHomeAsUpIndicatorResId() {
        // Back-arrow icon that BaseFragment uses for the home-as-up button.
        return R.drawable.sc_back_arrow;
    }

    @Override
    public int getMenuResId() {
        // This menu holds the done item that showLoading enables and disables.
        return R.menu.menu_edit;
    }

    @Override
    public int getHomeDescriptionResId() {
        return R.string.scCal_editEvent;
    }

    @Override
    public boolean isMenuEnabled() {
        // The options menu is always enabled for this screen.
        return true;
    }
}

/*
 * Shows the appointments of one selected day in a DayView and keeps the action bar title in step
 * with the date held by the view model. A DayFragmentPresenter, built with the hosting activity's
 * command factory, loads a whole year of appointments on the main-thread scheduler. It hands the
 * result back through showMonthAppointments, which installs the list and listeners on the DayView.
 * Date changes, resume and reload each load the year of getYear(), retitle with the month and
 * re-date the DayView. Day taps write back into the view model, and appointment taps open the
 * detail screen through the activity.
 */
package de.weldetia.calendar.ui.day;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.calendar.CalendarAdapter;
import de.weldetia.calendar.R;
import de.weldetia.calendar.SCCalendarActivity;
import de.weldetia.calendar.StaticValues;
import de.weldetia.calendar.domain.presenter.calendar.CalendarView;
import de.weldetia.calendar.domain.presenter.calendar.DayFragmentPresenter;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.ui.base.BaseCalendarViewFragment;
import de.weldetia.calendar.ui.calendar.CalendarManager;
import de.weldetia.calendar.ui.day.view.DayView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class CalendarDayFragment extends BaseCalendarViewFragment implements CalendarView, DayView.OnDaySelectListener, DayView.OnAppointmentClickedListener {

    private final String tag = "DayFragment";
    /**
     * Set by reloadEvents so that the next appointment result fully resets the DayView instead of
     * only refreshing it; cleared once that reset has run.
     */
    private boolean init = false;

    private DayFragmentPresenter presenter;
    private CalendarAdapter calendarAdapter;
    private DayView dayView;

    /**
     * The title is the short month name, a space, then the view model's year.
     */
    private void updateTitle(int month) {
        setActionBarTitle(CalendarManager.getShortMonthName(month) + " " + getYear());
    }

    private void loadAppointments(int year) {
        presenter.loadYear(AndroidSchedulers.mainThread(), year);
    }

    /**
     * Requests the year's appointments, then retitles and re-dates the DayView from the current
     * view-model values without waiting for the result.
     */
    private void refreshView() {
        loadAppointments(getYear());
        updateTitle(getMonth());
        updateDayView();
    }

    private void updateDayView() {
        dayView.setDate(getDay(), getMonth(), getYear());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        updateTodayMenuIcon(menu);
        checkViewMenuItem(menu, StaticValues.CalendarView.DAY);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.day_view, container, false);

        dayView = view.findViewById(R.id.scCal_dayView);

        SCCalendarActivity activity = getCalendarActivity();
        if (activity != null) {
            // Presenter and adapter are set only when getCalendarActivity() returns an activity
            // here; otherwise onResume fills the adapter from getActivity().
            presenter = new DayFragmentPresenter(this, activity.getCommandFactory());
            calendarAdapter = activity;
        }

        return view;
    }

    @Override
    public void onDateChanged(int year, int month, int day) {
        refreshView();
    }

    @Override
    public void reloadEvents() {
        // Moves the view model back to today before loading. init is raised before the load is
        // requested, so the result that arrives in showMonthAppointments triggers reset rather
        // than refresh.
        viewModel.resetToToday();
        updateDayView();
        init = true;
        loadAppointments(getYear());
        updateTitle(getMonth());
    }

    @Override
    public void onDestroyView() {
        // The DayView's listener and list are cleared before the references are dropped, so the
        // view keeps no callback into this fragment once it is destroyed.
        presenter.detach();
        presenter = null;
        dayView.setOnDaySelectListener(null);
        dayView.setAppointmentList(null);
        dayView = null;
        calendarAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void showDayAppointments(List<Appointment> appointments) {
        // Day results are handled exactly like month results: the whole list goes to the DayView,
        // which is re-dated from the view model.
        showMonthAppointments(appointments);
    }

    @Override
    public void showMonthAppointments(List<Appointment> appointments) {
        // Listeners are attached on each result, not in onCreateView, so the DayView calls back
        // only once it has data.
        dayView.setAppointmentList(appointments);
        updateDayView();
        dayView.setOnDaySelectListener(this);
        dayView.setOnAppointmentClickedListener(this);

        if (init) {
            dayView.reset();
            init = false;
        } else {
            dayView.refresh();
        }

    }

    @Override
    public void showLoading(boolean loading) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Covers the case where onCreateView had no calendar activity; getActivity() is cast to
        // CalendarAdapter.
        if (calendarAdapter == null) {
            calendarAdapter = (CalendarAdapter) getActivity();
        }

        refreshView();

        SCCalendarActivity activity = getCalendarActivity();
        if (calendarAdapter != null && activity != null)
            activity.setCurrentFragmentId(StaticValues.DAY_VIEW_ID);
    }

    @Override
    public void onDaySelected(int year, int monthOfYear, List<Appointment> appointments) {
        // The month given to the view model and the title comes from CalendarManager, using the
        // selected year, monthOfYear and the view model's year. The title changes only while an
        // adapter is attached.
        int month = CalendarManager.getInstance().getMonthOfWeek(year, monthOfYear, getYear());
        viewModel.setMonthAndDay(monthOfYear, month);
        if (calendarAdapter != null) {
            updateTitle(month);
        }

    }

    @Override
    public int getHomeAsUpIndicatorResId() {
        return R.drawable.sc_back_arrow;
    }

    @Override
    public void onAppointmentClicked(Appointment appointment) {
        SCCalendarActivity activity = getCalendarActivity();
        if (activity != null) {
            activity.showAppointmentDetail(appointment);
        }
    }

    @Override
    public int getMenuResId() {
        return R.menu.toolbar_menu;
    }

    @Override
    public int getHomeDescriptionResId() {
        return R.string.scCal_day;
    }

    @Override
    public boolean isMenuEnabled() {
        return true;
    }

}

/*
 * Shows a pager of month pages with a list of one day's appointments below it.
 * MonthFragmentPresenter loads a year's appointments and calls back showMonthAppointments and
 * showDayAppointments. The pager adapter starts empty in onCreateView and receives data later, and
 * the first delivery jumps to getMonth() in getYear(). Page indexes count months from the first
 * year of CalendarManager's range, so page = year offset * 12 + month. The static
 * StaticValues.selectedMonthPage remembers the last page so reloads keep the position, and
 * onResume installs the page listener that keeps the view model's month and year in step with
 * swipes.
 */
package de.weldetia.calendar.ui.month;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import de.weldetia.calendar.CalendarAdapter;
import de.weldetia.calendar.R;
import de.weldetia.calendar.SCCalendarActivity;
import de.weldetia.calendar.StaticValues;
import de.weldetia.calendar.domain.presenter.calendar.CalendarView;
import de.weldetia.calendar.domain.presenter.calendar.MonthFragmentPresenter;
import de.weldetia.calendar.entity.Appointment;
import de.weldetia.calendar.ui.base.BaseCalendarViewFragment;
import de.weldetia.calendar.ui.calendar.CalendarManager;
import de.weldetia.calendar.ui.month.view.MonthView;
import de.weldetia.calendar.ui.month.view.adapter.AppointmentListAdapter;
import de.weldetia.calendar.ui.month.view.adapter.CalendarMonthVPAdapter;
import de.weldetia.calendar.ui.month.view.util.YearPageResolver;
import de.weldetia.calendar.ui.util.SCViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class CalendarMonthFragment extends BaseCalendarViewFragment implements CalendarMonthVPAdapter.OnDaySelectedListener, CalendarView,
                                                                               AppointmentListAdapter.OnAppointmentSelectedListener
{


    private SCViewPager viewPager;
    private MonthFragmentPresenter presenter;

    private RecyclerView appointmentList;

    /**
     * Created with an empty list in onCreateView and cleared in onDestroyView;
     * showMonthAppointments rebuilds it when it is null.
     */
    @Nullable
    private CalendarMonthVPAdapter monthAdapter;
    private AppointmentListAdapter appointmentAdapter;
    private CalendarAdapter calendarAdapter;

    /**
     * False until the first showMonthAppointments call. It is reset in onDestroyView, so a new
     * view jumps to the displayed month again.
     */
    private boolean initialPositionSet;
    /**
     * Kept so onResume can remove the previous listener before adding a new one; otherwise each
     * resume would stack another listener.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    private final String logTag = "MonthFragment";
    /**
     * Page selected before the current one, or -1 before any selection. When another page is
     * selected, this page's month view is told to markToday.
     */
    private int markedMonthIndex = -1;

    @NonNull
    private CalendarMonthVPAdapter createMonthAdapter(List<Appointment> appointments)
    {
        return new CalendarMonthVPAdapter(this, appointments, getContext());
    }

    private void scrollToMonth(final int index, boolean expandingList)
    {
        if (viewPager == null)
        {
            return;
        }
        // Runs after 100 ms on the UI thread. selectPage checks monthAdapter, which onDestroyView
        // clears along with viewPager.
        viewPager.postDelayed(() -> selectPage(index, expandingList), 100);
    }

    private static int currentMonthPosition()
    {
        // Pager offset of CalendarManager's current year plus its month index.
        return YearPageResolver.getCurrentYearOffset() + CalendarManager.getInstance().getMonth();
    }

    private int getCurrentMonthOffset()
    {
        return computeMonthOffset(getYear());
    }

    private static int computeMonthOffset(int year)
    {
        CalendarManager calendarManager = CalendarManager.getInstance();
        // The pager spans getMonthDayCounts().size() years centred on the current year Y, starting
        // at Y - size / 2. Example: size 5 starts at Y - 2, so year Y - 2 gives offset 0 and year
        // Y gives 24.
        return (year - (calendarManager.getCurrentYear() - calendarManager.getMonthDayCounts().size() / 2)) * 12;
    }

    private void selectPage(int position, boolean markDay)
    {
        if (monthAdapter != null)
        {
            // The marked day is zero-based: CalendarManager's current day minus one when marking,
            // otherwise the first day.
            monthAdapter.setMarkedDay(position, markDay ? CalendarManager.getInstance().getCurrentDay() - 1 : 0);
            viewPager.setCurrentItem(position);
        }
    }


    private void loadMonthData(int year)
    {
        presenter.loadAppointments(AndroidSchedulers.mainThread(), year);
    }

    private void refreshTitle(boolean reloadData)
    {
        // The title shows the month name and year; reloading asks the presenter for the whole
        // year.
        setActionBarTitle(CalendarManager.getMonthName(getMonth()) + " " + getYear());
        if (reloadData)
        {
            loadMonthData(getYear());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        updateTodayMenuIcon(menu);
        checkViewMenuItem(menu, StaticValues.CalendarView.MONTH);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.calendar_month_fragment, container, false);

        viewPager = view.findViewById(R.id.scCal_viewpager_month);
        appointmentList = view.findViewById(R.id.scCal_rv_appointment_entries);

        // Rebuilt on every view creation and detached in onDestroyView. The cast requires the host
        // activity to be an SCCalendarActivity.
        presenter = new MonthFragmentPresenter(this, ((SCCalendarActivity) getActivity())
                .getCommandFactory());
        if (viewPager != null)
        {
            if (StaticValues.configurationChanging)
            {
                StaticValues.configurationChanging = false;
            }

            // create an adapter and feed it an empty list of appointments,
            // because we don't have data to present, yet.
            monthAdapter = createMonthAdapter(new ArrayList<>());
            viewPager.setAdapter(monthAdapter);
            // Keeps one page on each side of the current one alive.
            viewPager.setOffscreenPageLimit(1);

            LinearLayoutManager llm = new LinearLayoutManager(getContext(),
                                                              RecyclerView.VERTICAL, false);
            appointmentList.setLayoutManager(llm);
            // Starts with no appointments; showDayAppointments fills it once a day's list arrives.
            appointmentAdapter = new AppointmentListAdapter(this, null);
            appointmentList.setAdapter(appointmentAdapter);
            if (getContext() != null)
            {
                DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(),
                                                                                 llm.getOrientation());
                appointmentList.addItemDecoration(itemDecoration);
            }
        }
        return view;
    }

    @Override
    public void onDateChanged(int thisMonth, int selectedMonth, int selectedYear)
    {
        // A thisMonth of -1 updates the title without reloading the year.
        refreshTitle(thisMonth != -1);
    }

    @Override
    public void reloadEvents()
    {
        // Scrolls to currentMonthPosition() and marks CalendarManager's current day.
        scrollToMonth(currentMonthPosition(), true);
    }

    @Override
    public void onDestroyView()
    {
        presenter.detach();
        presenter = null;
        viewPager.clearOnPageChangeListeners();
        pageChangeListener = null;
        viewPager = null;

        appointmentAdapter.clearData();
        appointmentAdapter = null;
        calendarAdapter = null;
        monthAdapter = null;
        initialPositionSet = false;
        // Reset to -1 along with initialPositionSet, so the next data delivery computes its page
        // afresh.
        StaticValues.selectedMonthPage = -1;
        super.onDestroyView();
    }

    @Override
    public void onDayClicked(int month)
    {
        // Stores the value as the view model's day of month, switches the activity to the day
        // view, then refreshes through calendarAdapter, which onResume sets.
        viewModel.setDayOfMonth(month);
        SCCalendarActivity activity = getCalendarActivity();
        if (activity != null)
        {
            activity.showDayView();
        }
        calendarAdapter.onRefresh();
    }

    @Override
    public void showLoading(boolean isLoading)
    {
    }

    @Override
    public void showDayAppointments(List<Appointment> dayAppointments)
    {
        // A null list is ignored and the previous list stays shown.
        if (dayAppointments == null)
        {
            return;
        }
        appointmentAdapter.setAppointments(dayAppointments);
        appointmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMonthAppointments(List<Appointment> monthAppointments)
    {
        if (monthAdapter == null)
        {
            // this is the first time appointments are loaded and the adapter was created without knowing appointments
            monthAdapter = createMonthAdapter(monthAppointments);
            viewPager.setAdapter(monthAdapter);
        }
        else
        {
            monthAdapter.setAppointments(monthAppointments);
        }

        // selectedMonthPage holds the last selected page, so reloading appointments does not move the
        // pager.
        int position = StaticValues.selectedMonthPage;
        if (!initialPositionSet)
        {
            // this is the first time month events are supplied and
            // the view pager needs to be set to current position
            initialPositionSet = true;
            // Example: month 3 of a year with offset 24 lands on page 27.
            position = getMonth() + getCurrentMonthOffset();
            StaticValues.selectedMonthPage = position;
        }
        // Passing false jumps to the page without the scroll animation.
        viewPager.setCurrentItem(position, false);
    }


    @Override
    public void onDayEventsShown(int day, int month, List<Appointment> dayAppointments)
    {
        // Only a day of the displayed month updates the list. day is zero-based, so the view model
        // gets day + 1.
        if (getMonth() == month && dayAppointments != null)
        {
            viewModel.setMonthAndDay(day + 1, month);
            Log.d(logTag, "Showing " + dayAppointments.size() + " appointments for day " + day + " of month " + month);
            showDayAppointments(dayAppointments);
        }
        else if (day == -2 && viewPager.getCurrentItem() > 0)
        {
            scrollToMonth(viewPager.getCurrentItem() - 1, false);
        }
        else if (day == -3 &&
                viewPager.getCurrentItem() < CalendarManager.getInstance().getMonthDayCounts().size() * 12 - 1)
        {
            scrollToMonth(viewPager.getCurrentItem() + 1, false);
        }
    }

    @Override
    public void onAppointmentSelected(Appointment appointment)
    {
        SCCalendarActivity activity = getCalendarActivity();
        if (activity != null)
        {
            activity.showAppointmentDetail(appointment);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The activity is cast to CalendarAdapter on each resume; onDayClicked relies on this
        // field being set.
        calendarAdapter = (CalendarAdapter) getActivity();
        if (viewPager != null)
        {
            if (pageChangeListener != null)
            {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = new ViewPager.OnPageChangeListener()
            {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                {
                }

                @Override
                public void onPageSelected(int position)
                {
                    StaticValues.selectedMonthPage = position;
                    // Example: page 27 gives month 27 % 12 = 3, with its year taken from
                    // YearPageResolver.
                    viewModel.setYearAndMonth(position % 12, YearPageResolver.getYearForPage(position));

                    MonthView monthView = viewPager.findViewWithTag(position);
                    if (monthView != null)
                    {
                        // Month views are found by their page index used as tag, so a view that is
                        // not yet created is skipped.
                        monthView.selectDay(0);
                    }
                    if (markedMonthIndex > -1)
                    {
                        // The previously selected page's view, if still present, is reset with
                        // markToday before markedMonthIndex moves to this page.
                        monthView = viewPager.findViewWithTag(markedMonthIndex);
                        if (monthView != null)
                        {
                            monthView.markToday();
                            Log.d(logTag, "Resetting marked day for monthIndex " + monthView.getPositionInPager() % 12);
                        }
                    }
                    markedMonthIndex = position;
                }

                @Override
                public void onPageScrollStateChanged(int state)
                {
                }
            };
            viewPager.addOnPageChangeListener(pageChangeListener);
        }

        if (calendarAdapter != null)
        {
            ((SCCalendarActivity) calendarAdapter).setCurrentFragmentId(StaticValues.MONTH_VIEW_ID);
        }

        if (monthAdapter != null && getDay() > 0)
        {
            // Converts to the zero-based day the adapter takes, as selectPage does; a day of 0 or
            // less marks nothing.
            monthAdapter.setMarkedDay(getMonth() + getCurrentMonthOffset(), getDay() - 1);
        }
        // Each resume reloads the displayed year's appointments.
        refreshTitle(true);
    }

    @Override
    public int getHomeAsUpIndicatorResId()
    {
        return R.drawable.sc_back_arrow;
    }

    @Override
    public int getMenuResId()
    {
        return R.menu.toolbar_menu;
    }

    @Override
    public int getHomeDescriptionResId()
    {
        return R.string.scCal_month;
    }

    @Override
    public boolean isMenuEnabled()
    {
        return true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }
}

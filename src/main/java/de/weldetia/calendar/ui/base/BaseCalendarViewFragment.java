package de.weldetia.calendar.ui.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import de.weldetia.calendar.CalendarDataProvider;
import de.weldetia.calendar.R;
import de.weldetia.calendar.SCCalendarActivity;
import de.weldetia.calendar.StaticValues;
import de.weldetia.calendar.interfaces.fragment.FloatingActionButtonInterface;
import de.weldetia.calendar.permissions.Permission;
import de.weldetia.calendar.ui.calendar.CalendarManager;
import de.weldetia.calendar.viewmodel.CalendarViewModel;

import java.util.Calendar;

/**
 * Base class for all calendar views. This class provides some common functionality to
 * child views without needing to copy it.
 */
public abstract class BaseCalendarViewFragment
        extends BaseFragment
        implements FloatingActionButtonInterface, Observer<Calendar> {


    /* class vars */
    private final String logTag = getClass().getSimpleName();

    /**
     * Currently selected year
     */
    private int year = -1;

    /**
     * Currently selected month
     */
    private int month = -1;

    /**
     * Currently selected day
     */
    private int day = -1;

    protected CalendarViewModel viewModel;

    /**
     * Retrieves the current {@link SCCalendarActivity} instance.
     *
     * @return the current calendar activity, or null if this wasn't successful. For example if the
     * current activity isn't a subclass or equel of {@link SCCalendarActivity}.
     */
    @Nullable
    protected SCCalendarActivity getCalendarActivity() {
        // Returns null rather than casting when the fragment is detached or hosted by another
        // activity.
        if (getActivity() instanceof SCCalendarActivity) {
            return (SCCalendarActivity) getActivity();
        }
        return null;
    }

    /**
     * Returns the current month.
     *
     * @return the currently selected month
     */
    protected int getMonth() {
        return this.month;
    }

    /**
     * Returns the current year.
     *
     * @return the currently selected year
     */
    protected int getYear() {
        return this.year;
    }

    /**
     * Returns the current day.
     *
     * @return the currently selected day
     */
    protected int getDay() {
        return this.day;
    }

    @Override
    public void onChanged(Calendar calendar) {
        // Each value stays -1 unless that field differs from the stored one, so onDateChanged
        // receives only the parts that changed. The fields start at -1, so the first update
        // reports year, month and day together.
        int newYear = -1;
        int newMonth = -1;
        int newDay = -1;

        // load finally new data
        if (this.year != calendar.get(Calendar.YEAR)) {
            newYear = calendar.get(Calendar.YEAR);
            this.year = newYear;
        }
        if (this.month != calendar.get(Calendar.MONTH)) {
            newMonth = calendar.get(Calendar.MONTH);
            this.month = newMonth;
        }
        if (this.day != calendar.get(Calendar.DAY_OF_MONTH)) {
            newDay = calendar.get(Calendar.DAY_OF_MONTH);
            this.day = newDay;
        }
        // Skipped when the new calendar matches the stored year, month and day, so re-posting the
        // same date never triggers a reload.
        if (newYear != -1 || newMonth != -1 || newDay != -1) onDateChanged(newYear, newMonth, newDay);
    }

    /**
     * Called, when the current date has been changed.
     *
     * @param year  is the new selected year, or -1 if unchanged
     * @param month is the new selected month, or -1 if unchanged
     * @param day   is the new selected day, or -1 if unchanged
     */
    public abstract void onDateChanged(int year, int month, int day);

    @Override
    public int getIconRes() {
        return R.drawable.ic_add_white_24px;
    }

    @Override
    public int getTooltipRes() {
        return R.string.scCal_fabTooltipTextCreateEvent;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // register this as observer to be called when the date changes
        SCCalendarActivity activity = getCalendarActivity();
        // The view model is taken from the hosting activity, so all calendar fragments of that
        // activity share the same date data.
        if (activity != null) viewModel = activity.getViewModel();
        if (viewModel != null) {
            // Observing with this fragment's lifecycle owner ties the subscription to it, so
            // updates stop once it is destroyed.
            viewModel.getCalendarLiveData().observe(getViewLifecycleOwner(), this);
        } else {
            Log.w(logTag, "Couldn't get calendar view model. Can't observe and load current selected date.");
        }

    }

    /**
     * Sets the icon of the today menu item to the calendar icon provided by the activity, or to
     * the default calendar icon if the activity provides none.
     *
     * @param menu is the inflated menu
     */
    protected void updateTodayMenuIcon(Menu menu) {
        // this will adjust the calendar icon
        MenuItem todayItem = menu.findItem(R.id.scCal_action_today);
        if (todayItem == null) return;

        // The cast to CalendarDataProvider below throws ClassCastException if the host activity
        // does not implement it; only a null activity is guarded.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) return;
        Drawable drawable = ((CalendarDataProvider) activity).getCalendarIcon();

        if (drawable == null) {
            drawable = ContextCompat.getDrawable(activity, R.drawable.ic_baseline_calendar_today_24px);
        }
        todayItem.setIcon(drawable);
    }

    /**
     * Method which can be overridden to respond and notify the child fragment when a month/year/day
     * was selected. By default these methods does nothing.
     */
    protected void onYearSelected() {
    }

    protected void onDaySelected() {
    }

    protected void onMonthSelected() {
    }

    /**
     * Checks the menu item of the current calendar view mode at the overflow menu. If the given menu is null,
     * this breaks without any further actions.
     *
     * @param menu is the options menu
     * @param view is the current selected calendar view mode.
     */
    protected void checkViewMenuItem(Menu menu, StaticValues.CalendarView view) {
        if (menu == null) return;
        int menuItemViewRes;
        switch (view) {
            case DAY:
                menuItemViewRes = R.id.scCal_action_day;
                break;
            case MONTH:
                menuItemViewRes = R.id.scCal_action_month;
                break;
            // Every value other than DAY and MONTH checks the year item.
            default:
                menuItemViewRes = R.id.scCal_action_year;
                break;
        }
        (menu.findItem(menuItemViewRes)).setChecked(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle all calendar vars
        int itemId = item.getItemId();
        if (itemId == R.id.scCal_action_year || itemId == R.id.scCal_action_month || itemId == R.id.scCal_action_day) {
            SCCalendarActivity activity = ((SCCalendarActivity) getActivity());
            // The result is discarded; the call only makes sure the singleton exists and its year
            // window is filled before the view switches.
            CalendarManager.getInstance();

            if (activity != null) {
                // The fragment hook runs before the activity switches views, so a subclass can
                // store state first.
                if (itemId == R.id.scCal_action_year) {
                    onYearSelected();
                    activity.showYearView();
                } else if (itemId == R.id.scCal_action_month) {
                    onMonthSelected();
                    activity.showMonthView();
                } else if (itemId == R.id.scCal_action_day) {
                    onDaySelected();
                    activity.showDayView();
                }
            }
        }
        // The super call runs for every item, including the three view items handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reloads all events for the current view. For example reload all values in the current year.
     */
    public abstract void reloadEvents();

    @Override
    public int getVisibility() {
        CalendarDataProvider activity = (CalendarDataProvider) getActivity();

        // The button is hidden only when none of the three create permissions is granted; any
        // single one keeps it visible. With no activity it stays visible.
        if (activity != null &&
                !activity.hasPermission(Permission.CREATE_PERSONAL_EVENTS) &&
                !activity.hasPermission(Permission.CREATE_CHANNEL_EVENTS) &&
                !activity.hasPermission(Permission.CREATE_COMPANY_EVENTS)
        )
            return View.GONE;
        return View.VISIBLE;
    }

    @Override
    public void onFabClick(View view) {
        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        if (activity != null) {
            ((SCCalendarActivity) activity).showCreateAppointment(getArguments() == null ? new Bundle() : getArguments());
        }
    }
}

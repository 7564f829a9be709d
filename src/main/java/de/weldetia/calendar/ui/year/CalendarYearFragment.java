/*
 * Shows years as pages of a ViewPager and turns page swipes and month taps into changes on the
 * shared calendar view model. onCreateView builds the pager and adapter. onActivityCreated then
 * attaches the page listener and records the base page. onResume marks the activity's current
 * view, sets the year title and scrolls to the page for the model's year. A swipe becomes a year
 * offset from the base page added to CalendarManager's current year, and a tapped month is set on
 * the view model before the activity switches to the month view.
 */
package de.weldetia.calendar.ui.year;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import de.weldetia.calendar.CalendarAdapter;
import de.weldetia.calendar.R;
import de.weldetia.calendar.SCCalendarActivity;
import de.weldetia.calendar.StaticValues;
import de.weldetia.calendar.ui.base.BaseCalendarViewFragment;
import de.weldetia.calendar.ui.calendar.CalendarManager;
import de.weldetia.calendar.ui.util.SCViewPager;
import de.weldetia.calendar.ui.year.view.adapter.CalendarYearVPAdapter;

import java.util.Calendar;

@Deprecated
public class CalendarYearFragment extends BaseCalendarViewFragment {

	private String tag = getClass().getName();
	private SCViewPager viewPager;
	private CalendarYearVPAdapter yearAdapter;
	private CalendarYearVPAdapter.OnMonthSelectedListener monthSelectedListener;

	/** The base position in the viewpager */
	private int initialPosition;
	private long startTimeMillis;
	private CalendarAdapter adapter;

	@Override public int getMenuResId() {
		return R.menu.toolbar_menu;
	}

	@Override public boolean isMenuEnabled() {
		return true;
	}

	@Override public int getHomeDescriptionResId() {
		return R.string.scCal_year;
	}

	@Override public int getHomeAsUpIndicatorResId() {
		return R.drawable.close;
	}

	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		updateTodayMenuIcon(menu);
		checkViewMenuItem(menu, StaticValues.CalendarView.YEAR);
	}

	@Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Zero means unset, so the time is taken only on the first view creation and is kept when
		// the view is rebuilt for the same fragment instance.
		if (startTimeMillis == 0) {
			startTimeMillis = Calendar.getInstance().getTimeInMillis();
		}

		View view = inflater.inflate(R.layout.calendar_year_fragment, container, false);

		viewPager = view.findViewById(R.id.scCal_rv_month);

		// Held in a field so onDestroyView can drop the reference along with the adapter.
		monthSelectedListener = month -> onMonthSelected(month);

		yearAdapter = new CalendarYearVPAdapter(monthSelectedListener, getContext());
		viewPager.setAdapter(yearAdapter);

		return view;
	}

	@Override public void onDateChanged(int year, int month, int day) {
		// A year of -1 carries no year change, so the title is left as it is.
		if (year != -1) {
			updateYearTitle(year);
		}
	}

	@Override public void reloadEvents() {
		// Returns the pager to the base page recorded in onActivityCreated.
		scrollToMonth(initialPosition);
	}

	@Override public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Releases the pager and adapter before super.onDestroyView so the destroyed view holds no
	 * listeners or adapter state.
	 */
	@Override public void onDestroyView() {
		viewPager.clearOnPageChangeListeners();
		viewPager = null;
		yearAdapter.release();
		yearAdapter = null;
		adapter = null;
		monthSelectedListener = null;
		super.onDestroyView();
	}

	@Override public void onDetach() {
		super.onDetach();
	}

	private void scrollToMonth(int position) {
		viewPager.setCurrentItem(position, true);
	}

	/**
	 * Only the current month opens on today's day; any other month opens on day 1. The year must
	 * be the current one as well.
	 */
	private void onMonthSelected(int item) {
		CalendarManager calenderManager = CalendarManager.getInstance();

		int dayOfMonth = 1;

		if (item == calenderManager.getMonth() && calenderManager.getCurrentYear() == getYear()) {
			dayOfMonth = calenderManager.getCurrentDay();
		}

		viewModel.setMonthAndDay(dayOfMonth, item);
		SCCalendarActivity calendarActivity = getCalendarActivity();
		if (calendarActivity != null) { calendarActivity.showMonthView(); }
	}

	@Override public void onResume() {
		// The activity reference is refreshed on every resume; while it is null, updateYearTitle
		// does nothing.
		adapter = (CalendarAdapter) getActivity();
		if (adapter != null) {
			((SCCalendarActivity) adapter).setCurrentFragmentId(StaticValues.YEAR_VIEW_ID);
		}
		updateYearTitle(getYear());
		// Relies on yearAdapter from onCreateView, which runs before onResume.
		scrollToMonth(yearAdapter.getPositionFor(getYear()));
		super.onResume();
	}

	private void updateYearTitle(int year) {
		if (adapter != null) {
			setActionBarTitle(String.valueOf(year));
			adapter.onLoadFinished();
		}
	}

	@Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		CalendarManager calendarManager = CalendarManager.getInstance();
		ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override public void onPageSelected(int position) {
				// Example: with a base page of 5, selecting page 7 gives an offset of 2 and asks
				// for the current year plus two, while page 3 gives the current year minus two.
				int differenceToCurrentPage = position - CalendarYearFragment.this.initialPosition;

				// Skipping an unchanged year avoids a redundant setYear, such as when onResume
				// scrolls to the page that already matches the model's year.
				if (calendarManager.getCurrentYear() + differenceToCurrentPage != getYear()) {
					viewModel.setYear(calendarManager.getCurrentYear() + differenceToCurrentPage);
				}
			}

			@Override public void onPageScrollStateChanged(int state) {

			}
			@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
		};

		viewPager.addOnPageChangeListener(onPageChangeListener);
		// Read after the listener is attached; the offset math in onPageSelected relies on this
		// base.
		initialPosition = yearAdapter.getCurrentPosition();
	}

	protected void onSelectToday() {
		selectCurrentMonth();
	}

	@Override protected void onYearSelected() {
		selectCurrentMonth();
	}

	private void selectCurrentMonth() {
		CalendarManager calendarManager = CalendarManager.getInstance();
		// Outside the current year the selection falls back to month 0, day 1; within it, today's
		// month and day are used.
		int month = 0;
		int day   = 1;

		if (calendarManager.getCurrentYear() == getYear()) {
			day = calendarManager.getCurrentDay();
			month = calendarManager.getMonth();
		}

		viewModel.setMonthAndDay(day, month);
	}
}

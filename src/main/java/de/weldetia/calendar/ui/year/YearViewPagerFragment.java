/*
 * Pages through years with a ViewPager2 and routes page changes and month selections to the
 * activity's CalendarViewModel. onCreate fetches the view model. onCreateView builds the adapter
 * from a run of year values centered on the model's default year, registers the page callback and
 * records the base position. onResume then sets the title and jumps to the page for the model's
 * year. A page change becomes an offset from the base position added to the default year, and
 * selectMonth, which a child year page calls, sets the month and day and switches the activity to
 * the month view.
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
import androidx.viewpager2.widget.ViewPager2;

import de.weldetia.calendar.CalendarAdapter;
import de.weldetia.calendar.R;
import de.weldetia.calendar.SCCalendarActivity;
import de.weldetia.calendar.StaticValues;
import de.weldetia.calendar.ui.base.BaseCalendarViewFragment;
import de.weldetia.calendar.ui.calendar.CalendarManager;
import de.weldetia.calendar.ui.year.view.adapter.YearFragmentPagerAdapter;
import de.weldetia.calendar.viewmodel.CalendarViewModel;

import java.util.ArrayList;
import java.util.List;

public class YearViewPagerFragment extends BaseCalendarViewFragment {
	private static final String TAG = "YearViewPagerFragment";

	private ViewPager2 pager;
	private YearFragmentPagerAdapter pagerAdapter;
	private CalendarAdapter adapter;
	/** The base position in the viewpager */
	private int basePosition;
	private CalendarViewModel viewModel2;

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Enables this fragment's options menu so onCreateOptionsMenu is called.
		setHasOptionsMenu(true);

		if (getActivity() != null) {
			// The view model must be set here, before onCreateView calls setupPager, which reads it.
			viewModel2 = getCalendarActivity().getViewModel();
		}
	}

	@Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_years, container, false);
		pager = view.findViewById(R.id.fragment_years_viewpager);

		setupPager();

		return view;
	}

	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		updateTodayMenuIcon(menu);
		checkViewMenuItem(menu, StaticValues.CalendarView.YEAR);
	}


	private void setPage(int position) {
		// Jumps straight to the page without a scroll animation.
		pager.setCurrentItem(position, false);
	}

	private void setupPager() {

		pagerAdapter = new YearFragmentPagerAdapter(this, buildPositions(viewModel2.getDefaultYear()));
		pager.setAdapter(pagerAdapter);

		ViewPager2.OnPageChangeCallback futureChild = new ViewPager2.OnPageChangeCallback() {

			@Override public void onPageSelected(int position) {
				int differenceToCurrentPage = position - YearViewPagerFragment.this.basePosition;
				// Example: with a base position of 5, selecting page 8 gives the default year plus
				// three. When that already equals getYear, no update is sent.
				if (viewModel2.getDefaultYear() + differenceToCurrentPage != getYear()) {
					viewModel2.setYear(viewModel2.getDefaultYear() + differenceToCurrentPage);
				}
			}
		};

		pager.registerOnPageChangeCallback(futureChild);
		// Read after the callback is registered; onPageSelected measures every offset from this
		// value.
		basePosition = pagerAdapter.getCurrentPosition();
	}

	private List<Integer> buildPositions(int centerIndex) {
		// Starts half a page count below the center and stops one short of center plus half, so
		// pageSize 10 and center 50 give 45 to 54. An odd pageSize of 11 also gives ten values,
		// because half rounds down.
		int pageSize = CalendarManager.getInstance().getPageSize();
		List<Integer> positions = new ArrayList<>(pageSize);
		int half = pageSize / 2;
		for (int i = centerIndex - half; i < centerIndex + half; i++) {
			positions.add(i);
		}
		return positions;
	}

	@Override public void onDateChanged(int year, int month, int day) {
		if (year != -1) {
			updateYearTitle(year);
		}
	}

	@Override public void reloadEvents() {
		// Animates to the view model's center index rather than to the page for getYear.
		pager.setCurrentItem(viewModel2.getCenterIndex(), true);
	}

	@Override public void onDestroyView() {

		// Drops view-bound references so the fragment no longer holds the destroyed pager or its
		// adapter.
		pager = null;
		pagerAdapter = null;

		adapter = null;
		super.onDestroyView();
	}

	protected void onSelectToday() {
		selectCurrentMonth();
	}

	@Override protected void onYearSelected() {
		selectCurrentMonth();
	}

	private void selectCurrentMonth() {
		CalendarManager calendarManager = CalendarManager.getInstance();
		// Outside the current year this falls back to month 0, day 1.
		int month = 0;
		int day   = 1;

		if (calendarManager.getCurrentYear() == getYear()) {
			day = calendarManager.getCurrentDay();
			month = calendarManager.getMonth();
		}

		viewModel2.setMonthAndDay(day, month);
	}

	@Override public void onResume() {
		adapter = (CalendarAdapter) getActivity();
		if (adapter != null) {
			((SCCalendarActivity) adapter).setCurrentFragmentId(StaticValues.YEAR_VIEW_ID);
		}
		updateYearTitle(getYear());
		// pagerAdapter must exist here; onCreateView creates it before the fragment resumes.
		setPage(pagerAdapter.getPositionFor(getYear()));
		super.onResume();
	}

	private void updateYearTitle(int year) {
		if (adapter != null) {
			setActionBarTitle(String.valueOf(year));
			adapter.onLoadFinished();
		}
	}


	public void selectMonth(int month) {
		CalendarManager calenderManager = CalendarManager.getInstance();

		int dayOfMonth = 1;
		// only use currentDay if you select the current month
		if (month == calenderManager.getMonth() && getYear() == calenderManager.getCurrentYear()) {
			dayOfMonth = calenderManager.getCurrentDay();
		}

		viewModel2.setMonthAndDay(dayOfMonth, month);
		SCCalendarActivity calendarActivity = getCalendarActivity();
		if (calendarActivity != null) { calendarActivity.showMonthView(); }
	}


	@Override public int getHomeAsUpIndicatorResId() {
		return R.drawable.close;
	}

	@Override public int getMenuResId() {
		return R.menu.toolbar_menu;
	}
	@Override public int getHomeDescriptionResId() {
		return R.string.scCal_year;
	}

	@Override public boolean isMenuEnabled() {
		return true;
	}


}

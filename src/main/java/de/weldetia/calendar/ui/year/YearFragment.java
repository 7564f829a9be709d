/*
 * Shows the months of one year as a grid and forwards a tapped month to the enclosing
 * YearViewPagerFragment. The year travels through the fragment arguments: newInstance stores it,
 * onCreate reads it into selectedYear, and onViewCreated hands that value to the grid adapter.
 * Landscape switches the grid from three to six columns.
 */
package de.weldetia.calendar.ui.year;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.calendar.CalendarAdapter;
import de.weldetia.calendar.R;
import de.weldetia.calendar.SCCalendarActivity;
import de.weldetia.calendar.StaticValues;
import de.weldetia.calendar.ui.year.view.adapter.CalendarGridLayoutManager;
import de.weldetia.calendar.ui.year.view.adapter.YearMonthsRecyclerviewAdapter;

public class YearFragment extends Fragment implements YearMonthsRecyclerviewAdapter.OnMonthSelectedListener {
	private static final String TAG = "YearFragment";

	private CalendarAdapter adapter;

	private RecyclerView monthsRecyclerView;
	/**
	 * -1 until onCreate reads the year argument or setYear is called.
	 */
	private int selectedYear = -1;



	public static YearFragment newInstance(int year) {
		YearFragment yearFragment = new YearFragment();
		Bundle args = new Bundle();
		args.putInt("year", year);
		yearFragment.setArguments(args);
		return yearFragment;
	}

	@Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_year_withgrid, container, false);

	}

	@Override public void onResume() {
		// Casts the host activity to CalendarAdapter and then to SCCalendarActivity, so the host
		// must implement both.
		adapter = (CalendarAdapter) getActivity();

		((SCCalendarActivity) adapter).setCurrentFragmentId(StaticValues.YEAR_VIEW_ID);
		super.onResume();
	}

	@Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		monthsRecyclerView = view.findViewById(R.id.fragment_year_monthRV);

		int columns = 3;
		// Orientation alone decides this flag, and the flag is passed to the layout manager along
		// with the column count.
		boolean isTablet = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
		if (isTablet) columns = 6;

		CalendarGridLayoutManager calendarGridLayoutManager = new CalendarGridLayoutManager(getActivity(), columns, isTablet);
		// Uses selectedYear as read in onCreate, which runs before the view is created.
		YearMonthsRecyclerviewAdapter yearMonthsRecyclerviewAdapter = new YearMonthsRecyclerviewAdapter(selectedYear, this);

		monthsRecyclerView.setLayoutManager(calendarGridLayoutManager);
		monthsRecyclerView.setAdapter(yearMonthsRecyclerviewAdapter);
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the arguments set by newInstance; a year passed to setYear before this point is
		// overwritten here.
		selectedYear = getArguments().getInt("year");
	}

	@Override public void onMonthSelected(int month) {
		// Any other parent, or none, leaves the tap unhandled.
		Fragment fragment = getParentFragment();
		if (fragment instanceof YearViewPagerFragment) {
			((YearViewPagerFragment) fragment).selectMonth(month);
		}
	}

	/**
	 * The grid adapter receives the year only in onViewCreated, so a change here shows only on a
	 * view created afterwards.
	 */
	public void setYear(int year){
		selectedYear = year;
	}
}

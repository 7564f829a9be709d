/*
 * Feeds a ViewPager2 with YearFragments, each built from the months list entry at its position,
 * and maps years to page positions around the middle of that list.
 */
package de.weldetia.calendar.ui.year.view.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import de.weldetia.calendar.ui.calendar.CalendarManager;
import de.weldetia.calendar.ui.year.YearFragment;

import java.util.List;

/**
 * ViewPager2Adapter to handle displaying different {@link YearFragment}s to the user.
 */
public class YearFragmentPagerAdapter extends FragmentStateAdapter {
    private static final String TAG = "YearFragmentPagerAdapter";
    private List<Integer> months;
    private SparseArray<YearFragment> fragments = new SparseArray<>();

    public YearFragmentPagerAdapter(@NonNull Fragment fragment, List<Integer> months) {
        super(fragment);
        this.months = months;
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The position indexes months directly, so it must stay below months.size().
        YearFragment yearFragment = YearFragment.newInstance(months.get(position));
        fragments.put(position, yearFragment);
        return yearFragment;
    }

    @Override
    public int getItemCount() {
        // The page count comes from CalendarManager, not from the size of months.
        return CalendarManager.getInstance().getPageSize();
    }

    public int getCurrentPosition() {
        int thisyear = CalendarManager.getInstance().getCurrentYear();
        return getPositionFor(thisyear);
    }

    public int getPositionFor(int year) {
        int thisyear = CalendarManager.getInstance().getCurrentYear();
        // The current year sits at months.size() / 2. With 100 entries, the year two ahead maps to
        // 52.
        return (months.size() / 2) + (year - thisyear);
    }
}

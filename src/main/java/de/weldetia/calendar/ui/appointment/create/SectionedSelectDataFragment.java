/*
 * Lets the user pick items from a list split into sections, with a search bar that narrows that
 * list. The host first calls setSections, which drops empty sections, and may also call
 * setListener and setPendingItems. onCreateView then builds the section adapter and a
 * SectionedSearchHelper over a copy of the sections. Each query change goes to the helper, which
 * calls onSearchStarted to show the progress bar and onResults to hand back filtered sections,
 * which are then applied on the UI thread. A row tap goes straight to the listener, and when no
 * section has items an empty text replaces the search bar and the list.
 */
package de.weldetia.calendar.ui.appointment.create;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.BaseProgressIndicator;

import de.weldetia.calendar.R;
import de.weldetia.calendar.SCCalendarActivity;
import de.weldetia.calendar.StaticValues;
import de.weldetia.calendar.entity.CloseableItemData;
import de.weldetia.calendar.entity.SectionedCloseableItemData;
import de.weldetia.calendar.ui.appointment.adapter.CloseableItemDataRvAdapter;
import de.weldetia.calendar.ui.appointment.adapter.SectionedCloseableItemDataListRvAdapter;
import de.weldetia.calendar.ui.appointment.util.SectionedSearchHelper;
import de.weldetia.calendar.ui.base.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class SectionedSelectDataFragment extends BaseFragment implements SectionedSearchHelper.OnSearchCallback {

    private final String TAG = this.getClass().getName();
    private BaseProgressIndicator<?> progressBar;
    private SearchView searchView;
    private TextView emptyView;

    private SectionedSearchHelper searchHelper;

    /**
     * Only sections with at least one item, as filtered by setSections. onCreateView and
     * updateEmptyView read it, so it must be set before the view is created.
     */
    private List<SectionedCloseableItemData> sections;

    private RecyclerView listView;
    private CloseableItemDataRvAdapter selectedAdapter;
    private SectionedCloseableItemDataListRvAdapter sectionsAdapter;
    private OnCloseableItemDataSelectedListener listener;
    /**
     * Items handed in by setPendingItems and added to selectedAdapter on every onResume. While it
     * is null, that step is skipped.
     */
    private List<CloseableItemData> pendingItems;

    /**
     * When no section survived the filter in setSections, the search bar and list are hidden and
     * the empty text is shown. Otherwise only the empty text is hidden, and setLoading decides
     * whether the list is visible.
     */
    private void updateEmptyView() {
        if (sections.size() == 0) {
            searchView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void removeSelectedItem(CloseableItemData item) {
        selectedAdapter.removeItem(item);
    }

    private void notifySelected(CloseableItemData item) {
        if (listener != null) {
            listener.onItemSelected(item);
        }
    }

    /**
     * Reached on the UI thread through onResults. It hides the progress bar and replaces the
     * adapter's sections with the filtered ones.
     */
    private void showResults(List<SectionedCloseableItemData> result) {
        setLoading(false);
        sectionsAdapter.setSections(result);
    }

    /**
     * The progress bar and the list are shown in turn, never both at once.
     */
    private void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        listView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResults(List<SectionedCloseableItemData> result) {
        // A detached fragment has no activity to post to, so late results are dropped.
        if (getActivity() == null) {
            return;
        }
        // The view update is posted through runOnUiThread so that the adapter and views are only
        // touched on the UI thread.
        getActivity().runOnUiThread(() -> showResults(result));
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pendingItems != null) {
            for (CloseableItemData item : pendingItems) {
                selectedAdapter.addItems(item);
            }
        }

        ((SCCalendarActivity) getActivity()).setCurrentFragmentId(StaticValues.SELECT_CHANNELS_ID);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sectioned_data_list_fragment, container, false);

        listView = view.findViewById(R.id.scCal_rvSelectedListItems);
        progressBar = view.findViewById(R.id.scCal_progressBar);
        searchView = view.findViewById(R.id.scCal_searchBar);
        emptyView = view.findViewById(R.id.scCal_invite_list_empty_text);


        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setItemViewCacheSize(0);

        // Adapter for chosen items, where the close action of an item removes it again. onResume
        // fills it from pendingItems.
        selectedAdapter = new CloseableItemDataRvAdapter(new ArrayList<>(), data -> removeSelectedItem(data), ((SCCalendarActivity) getActivity()).getBitmapHolder());

        // Without sections no list adapter is built and the list has nothing to show.
        if (getSections() != null) {
            sectionsAdapter = new SectionedCloseableItemDataListRvAdapter(sections, this::notifySelected, ((SCCalendarActivity) getActivity()).getBitmapHolder());
            listView.setAdapter(sectionsAdapter);
            updateEmptyView();
        }

        // The helper gets its own list object, so it keeps searching the starting set while the
        // adapter's sections are replaced by results.
        List<SectionedCloseableItemData> sectionsCopy = new ArrayList<>(sections);
        searchHelper = new SectionedSearchHelper(AndroidSchedulers.from(Looper.getMainLooper()), sectionsCopy);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.isEmpty()) {
                    // An empty query is sent as a marker value
                    searchHelper.search("_EMPTY_SEARCH", SectionedSelectDataFragment.this);
                    return true;
                }
                searchHelper.search(newText, SectionedSelectDataFragment.this);
                return true;
            }
        });

        setLoading(false);
        // This call must come after setLoading(false), which makes the list visible again. It
        // hides the list once more when there are no sections.
        updateEmptyView();

        return view;
    }

    public List<SectionedCloseableItemData> getSections() {
        return sections;
    }

    public List<CloseableItemData> getSelectedItems() {
        return selectedAdapter.getItems();
    }

    @Override
    public void onSearchStarted() {
        setLoading(true);
    }

    /**
     * Copies the sections whose item list is non-empty into a new list, keeping their order.
     * Example: sections A (3 items), B (0 items) and C (1 item) become A and C. If no section has
     * items, the result is empty, and updateEmptyView then shows the empty text.
     */
    public void setSections(List<SectionedCloseableItemData> sections) {
        List<SectionedCloseableItemData> devoidOf = new ArrayList<>();
        for (SectionedCloseableItemData s : sections) {
            List<? extends CloseableItemData> otherSubset = s.getItems();
            int length = otherSubset.size();
            if (length > 0) {
                devoidOf.add(s);
            }
        }
        this.sections = devoidOf;
    }

    public void setListener(OnCloseableItemDataSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMenuResId() {
        return 0;
    }

    @Override
    public boolean isMenuEnabled() {
        return false;
    }

    @Override
    public int getHomeDescriptionResId() {
        return R.string.scCal_inviteChannel;
    }

    @Override
    public int getHomeAsUpIndicatorResId() {
        return R.drawable.sc_back_arrow;
    }

    public void setPendingItems(List<CloseableItemData> items) {
        this.pendingItems = items;
    }

    public interface OnCloseableItemDataSelectedListener {
        void onItemSelected(CloseableItemData item);
    }
}

/*
 * Lets the user pick several items from one flat, searchable list and shows the picked items as a
 * horizontal row of chips. The host calls setItems, which drops the user matching the conversation
 * id, and can supply earlier picks through setPreselected or the SELECTION_KEY argument.
 * onCreateView builds the list and chip adapters and hands the list adapter a SelectionContainer
 * so its rows can show their picked state. A row tap toggles the item through selectItems or
 * deselectItem, which keep selectedItems, the chips and the container in step, and a chip tap
 * deselects it. Search runs through a SearchHelper, whose onSearchStarted and onResults calls
 * switch between the progress bar and the result list.
 */
package de.weldetia.calendar.ui.appointment.create;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.BaseProgressIndicator;

import de.weldetia.calendar.R;
import de.weldetia.calendar.SCCalendarActivity;
import de.weldetia.calendar.StaticValues;
import de.weldetia.calendar.entity.CloseableItemData;
import de.weldetia.calendar.entity.SCUser;
import de.weldetia.calendar.ui.appointment.adapter.CloseableItemDataListRvAdapter;
import de.weldetia.calendar.ui.appointment.adapter.CloseableItemDataRvAdapter;
import de.weldetia.calendar.ui.appointment.adapter.SelectionContainer;
import de.weldetia.calendar.ui.appointment.util.SearchHelper;
import de.weldetia.calendar.ui.appointment.view.BitmapHolder;
import de.weldetia.calendar.ui.base.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectDataFragment extends BaseFragment implements SearchHelper.OnSearchCallback {
    /**
     * Bundle key of a parcelable list of items already chosen, which onCreateView reads into
     * selectedItems.
     */
    public static final String SELECTION_KEY = "selection";
    private final String TAG = this.getClass().getName();
    private BaseProgressIndicator<?> progressBar;
    private Group selectionGroup;
    private SearchView searchView;
    private SearchHelper searchHelper;
    private CloseableItemDataListRvAdapter listAdapter;
    private CloseableItemDataRvAdapter chipsAdapter;
    private RecyclerView listView;
    private RecyclerView chipsView;
    private List<CloseableItemData> items;
    /**
     * Chosen items without duplicates. The list comes from setPreselected or the arguments, and
     * onResume replays it into the chips.
     */
    private List<CloseableItemData> selectedItems;
    /**
     * Tracks the chosen ids for the list adapter. It is created in onCreateView and set to null in
     * onDetach.
     */
    private SelectionContainer selectionContainer;
    private BitmapHolder bitmapHolder;


    /**
     * On the first pick this shows the chips row and the selection group. It then adds all given
     * items as chips, marks each id as selected in the container, and appends each item to
     * selectedItems when it is not there yet.
     */
    private void selectItems(CloseableItemData... item) {

        if (!chipsView.isShown()) {
            chipsView.setVisibility(View.VISIBLE);
            selectionGroup.setVisibility(View.VISIBLE);
        }

        chipsAdapter.addItems(item);
        for (CloseableItemData i : item) {
            if (selectionContainer != null) {
                // A null selection container means the view was destroyed (see onDetach). The list marks
                // are skipped then.
                selectionContainer.notifySelection(i.getId(), true);
            }
            // Because of this check, onResume can pass items taken from selectedItems itself
            // without adding them twice or changing the list while it is being looped over.
            if (!selectedItems.contains(i)) {
                selectedItems.add(i);
            }
        }
    }

    /**
     * Called for list row taps: an item already in selectedItems is removed and any other item is
     * added. The check uses contains, so the item type's equals method decides what counts as a
     * match.
     */
    private void toggleItem(CloseableItemData item) {
        if (selectedItems.contains(item)) {
            deselectItem(item);
        } else {
            selectItems(item);
        }
    }

    /**
     * This uses selectionContainer with no null check. It can only run while the view exists,
     * because onDetach clears the container.
     */
    private void deselectItem(CloseableItemData item) {
        selectedItems.remove(item);
        chipsAdapter.removeItem(item);
        selectionContainer.notifySelection(item.getId(), false);
        // Hides the selection group once the last chip is gone. selectItems shows it again on the
        // next pick.
        if (chipsAdapter.getItems().size() == 0) {
            selectionGroup.setVisibility(View.GONE);
        }

    }

    private void showSearchResults(List<CloseableItemData> result) {
        setLoading(false);
        listAdapter.setItems(result);
    }

    private void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        listView.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResults(List<CloseableItemData> result) {
        // Without an activity the fragment is detached, and the results are dropped.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity
                .runOnUiThread(
                        () -> showSearchResults(result)
                );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays each chosen item so that its chip appears and its row is marked. selectedItems
        // is null when neither setPreselected nor the arguments supplied a list.
        if (selectedItems != null) {
            for (CloseableItemData s : selectedItems) {
                selectItems(s);
            }
        }
        SCCalendarActivity activity = (SCCalendarActivity) getActivity();

        if (activity == null) {
            return;
        }

        // The fragment id comes from the "id" argument and is -1 when that key is absent. Without
        // any arguments the id is left unchanged.
        if (getArguments() != null) {
            activity.setCurrentFragmentId(getArguments().getInt("id", -1));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.data_list_fragment,
                container,
                false
        );

        selectionGroup = v.findViewById(R.id.group_selection);
        // A new container is made on every view creation because onDetach drops the old one.
        selectionContainer = new SelectionContainer();
        listView = v.findViewById(R.id.scCal_rvSelectedListItems);
        progressBar = v.findViewById(R.id.scCal_progressBar);
        chipsView = v.findViewById(R.id.scCal_rvSelectedChips);
        searchView = v.findViewById(R.id.scCal_searchBar);

        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setItemViewCacheSize(0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        chipsView.setLayoutManager(layoutManager);

        bitmapHolder = ((SCCalendarActivity) getActivity()).getBitmapHolder();
        chipsAdapter = new CloseableItemDataRvAdapter(new ArrayList<>(), data -> deselectItem(data), false, bitmapHolder);
        chipsView.setAdapter(chipsAdapter);

        // When arguments exist they override any list set by setPreselected. selectedItems then
        // becomes the SELECTION_KEY list, which is null if that key is missing.
        if (getArguments() != null) {
            SCCalendarActivity activity = (SCCalendarActivity) getActivity();
            selectedItems = getArguments().getParcelableArrayList(SELECTION_KEY);
            activity.setCurrentFragmentId(getArguments().getInt("id", -1));
        }

        if (getItems() != null) {
            // The shared container lets row marks follow the changes made in selectItems and
            // deselectItem.
            listAdapter = new CloseableItemDataListRvAdapter(items, data -> toggleItem(data), selectionContainer, bitmapHolder);
            listView.setAdapter(listAdapter);
        }

        // Search works on a separate list object. Because this line reads items, setItems must be
        // called before the view is created.
        List<CloseableItemData> itemsCopy = new ArrayList<>(items);
        searchHelper = new SearchHelper(AndroidSchedulers.from(Looper.getMainLooper()), itemsCopy);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.isEmpty()) {
                    // An empty query is sent as a marker value
                    searchHelper.search("_EMPTY_SEARCH", SelectDataFragment.this);
                    return true;
                }
                searchHelper.search(newText, SelectDataFragment.this);
                return true;
            }
        });

        setLoading(false);

        // The chips row starts hidden. onResume or the first pick in selectItems shows it.
        chipsView.setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onDetach() {
        // Cleared before super so that selectItems skips container updates once the fragment is
        // detached.
        selectionContainer = null;
        super.onDetach();
    }

    public List<CloseableItemData> getItems() {
        return items;
    }

    /**
     * Returns the chip adapter's items, which is what the screen shows as chosen, not the
     * selectedItems field.
     */
    List<CloseableItemData> getSelectedItems() {
        return chipsAdapter.getItems();
    }

    void setPreselected(List<CloseableItemData> preselected) {
        selectedItems = preselected;
    }

    @Override
    public void onSearchStarted() {
        setLoading(true);
    }

    /**
     * Copies items into a new list and leaves out each SCUser whose id equals conversationId,
     * while items of other types with that id stay. Example: with conversationId 7, a user with id
     * 7 is dropped and a non-SCUser item with id 7 is kept.
     */
    public void setItems(List<CloseableItemData> items, long conversationId) {
        List<CloseableItemData> devoid = new ArrayList<>();
        for (CloseableItemData it : items) {
            if (it instanceof SCUser && it.getId() == conversationId) {
                continue;
            }
            devoid.add(it);
        }
        this.items = devoid;
    }

    @Override
    public int getHomeAsUpIndicatorResId() {
        return R.drawable.sc_back_arrow;
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_edit;
    }

    @Override
    public boolean isMenuEnabled() {
        return true;
    }

    @Override
    public int getHomeDescriptionResId() {
        // Returns -1 while detached, because the current fragment id is read from the activity.
        if (getActivity() == null) {
            return -1;
        }
        // The label depends on the screen id the activity last recorded: the channels id gives the
        // channels label and any other id gives the users label.
        if (((SCCalendarActivity) getActivity()).getCurrentFragmentId() == StaticValues.SELECT_CHANNELS_ID) {
            return R.string.scCal_inviteChannels;
        }
        return R.string.scCal_inviteUsers;
    }
}

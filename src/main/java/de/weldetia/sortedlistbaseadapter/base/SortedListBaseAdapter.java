package de.weldetia.sortedlistbaseadapter.base;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.google.common.collect.Sets;
import com.google.errorprone.annotations.ForOverride;

import de.jalvirio.zennolin.stashlog.LogUtils;
import de.jalvirio.zennolin.stashlog.utils.DebugUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * This is a base class for sorted list based {@link RecyclerView} adapters.
 *
 * @param <Identifier> The type of the identifier of the items
 * @param <Model>      Data model class
 * @param <ViewHolder> The ViewHolder for the representation of the items
 */
@SuppressLint("UseSparseArrays")
public abstract class SortedListBaseAdapter<Identifier, Model extends SortedListBaseElement<? super Model, Identifier>, ViewHolder extends BaseViewHolder<? super Model>>
        extends RecyclerView.Adapter<ViewHolder> {

    /** Simple TAG for the Adapter */
    public String tag = this.getClass().getSimpleName();
    /** The SortedList used for the backend */
    protected SortedList<Model> sortedList;
    /**
     * Lookup from id to the instance currently held in sortedList; findExisting relies on it, so
     * every add and remove on sortedList must be matched by putIntoMap or removeFromMap.
     */
    private Map<Identifier, Model> itemsById = new HashMap<>();
    /**
     * Insertion order is kept so that the first element is the oldest selection; selectId drops
     * that one when maxSelection is exceeded.
     */
    private LinkedHashSet<Identifier> selectedIds = new LinkedHashSet<>();
    /**
     * -1 means no limit; any other value caps how many ids can be selected at once.
     */
    private int maxSelection = -1;
    @Nullable
    private RecyclerView recyclerView = null;
    private boolean filterActive = false;
    @Nullable
    private String[] searchTerms = null;
    /**
     * While filtering, this holds the full unfiltered data and sortedList holds only the matches;
     * it is null when no filter is active.
     */
    private List<Model> filteredItems = null;
    private SortedListBaseAdapter.OnItemUpdatedListener itemUpdatedListener = null;
    private Collection<SortedListBaseAdapter.OnItemSelectedListener<Identifier>>
            itemSelectedListeners = Sets.newConcurrentHashSet();
    private Collection<SortedListBaseAdapter.OnItemUnselectedListener<Identifier>>
            itemUnselectedListeners = Sets.newConcurrentHashSet();
    private Collection<SortedListBaseAdapter.OnItemSelectionChangedListener<Identifier>>
            itemSelectionChangedListeners = Sets.newConcurrentHashSet();
    private Collection<SortedListBaseAdapter.OnItemSelectionStartedListener>
            selectionStartedListeners = Sets.newConcurrentHashSet();
    private Collection<SortedListBaseAdapter.OnItemSelectionClearedListener>
            selectionClearedListeners = Sets.newConcurrentHashSet();
    private Collection<SortedListBaseAdapter.OnBindViewHolderListener<Identifier>>
            bindViewHolderListeners = Sets.newConcurrentHashSet();

    public final boolean isFiltering() {
        return filterActive;
    }

    /**
     * Adds a listener to handle binding of ViewHolder.
     *
     * @param listener OnBindViewHolderListener
     */
    public void addBindViewHolderListener(@NonNull OnBindViewHolderListener<Identifier> listener) {
        bindViewHolderListeners.add(listener);
    }

    /**
     * Adds a listener for getting notified when an Item is selected.
     *
     * @param listener ignored if null
     */
    @AnyThread
    public void addItemSelectedListener(
            SortedListBaseAdapter.OnItemSelectedListener<Identifier> listener) {
        if (listener != null) {
            itemSelectedListeners.add(listener);
        }
    }

    /**
     * Removes a listener which handles binding view holder.
     *
     * @param listener not null
     */
    public void removeBindViewHolderListener(
            @NonNull SortedListBaseAdapter.OnBindViewHolderListener<Identifier> listener) {
        bindViewHolderListeners.remove(listener);
    }

    /**
     * Adds a listener for getting notified when an Item changes it's selection state.
     *
     * @param listener ignored if null
     */
    @AnyThread
    public void addItemSelectionChangedListener(
            SortedListBaseAdapter.OnItemSelectionChangedListener<Identifier> listener) {
        if (listener != null) {
            itemSelectionChangedListeners.add(listener);
        }
    }

    /**
     * Removes a listener for getting notified when an Item is selected.
     *
     * @param listener ignored if null
     */
    @AnyThread
    public void removeItemSelectedListener(
            SortedListBaseAdapter.OnItemSelectedListener<Identifier> listener) {
        if (listener != null) {
            itemSelectedListeners.remove(listener);
        }
    }

    /**
     * Adds a listener for getting notified when selection is cleared.
     *
     * @param listener ignored if null
     */
    @AnyThread
    public void addSelectionClearedListener(
            SortedListBaseAdapter.OnItemSelectionClearedListener listener) {
        if (listener != null) {
            selectionClearedListeners.add(listener);
        }
    }

    /**
     * Removes a listener for getting notified when an Item changes it's selection state.
     *
     * @param listener ignored if null
     */
    @AnyThread
    public void removeItemSelectionChangedListener(
            SortedListBaseAdapter.OnItemSelectionChangedListener<Identifier> listener) {
        if (listener != null) {
            itemSelectionChangedListeners.remove(listener);
        }
    }

    /**
     * Adds a listener for getting notified when selection starts.
     *
     * @param listener ignored if null
     */
    @AnyThread
    public void addSelectionStartedListener(
            SortedListBaseAdapter.OnItemSelectionStartedListener listener) {
        if (listener != null) {
            selectionStartedListeners.add(listener);
        }
    }

    /**
     * Removes a listener for getting notified when selection is cleared.
     *
     * @param listener ignored if null
     */
    @AnyThread
    public void removeSelectionClearedListener(
            SortedListBaseAdapter.OnItemSelectionClearedListener listener) {
        if (listener != null) {
            selectionClearedListeners.remove(listener);
        }
    }

    /**
     * Adds a listener for getting notified when an Item is unselected.
     *
     * @param listener ignored if null
     */
    @AnyThread
    public void addItemUnselectedListener(
            SortedListBaseAdapter.OnItemUnselectedListener<Identifier> listener) {
        if (listener != null) {
            itemUnselectedListeners.add(listener);
        }
    }

    /**
     * Removes a listener for getting notified when selection started.
     *
     * @param listener ignored if null
     */
    @AnyThread
    public void removeSelectionStartedListener(
            SortedListBaseAdapter.OnItemSelectionStartedListener listener) {
        if (listener != null) {
            selectionStartedListeners.remove(listener);
        }
    }

    /**
     * Removes a listener for getting notified when an Item is unselected.
     *
     * @param listener ignored if null
     */
    @AnyThread
    public void removeItemUnselectedListener(
            SortedListBaseAdapter.OnItemUnselectedListener<Identifier> listener) {
        if (listener != null) {
            itemUnselectedListeners.remove(listener);
        }
    }

    /**
     * Updates the filtered data set.
     *
     * @param filter not null
     *
     * @return true if filter is active, false otherwise.
     */
    public boolean filterBy(@Nonnull String filter) {
        // A blank or whitespace-only filter counts as no filter, so it ends filtering instead of
        // matching everything.
        String filterTrimmed = filter.trim();
        if (filterTrimmed.isEmpty() && isFiltering()) {
            filterActive = false;
            searchTerms = null;
            // The full list is put back through setData while filterActive is already false, so it
            // replaces the sorted list instead of being stored as filter data.
            setData(filteredItems);
            filteredItems = null;
        } else if (!filterTrimmed.isEmpty()) {
            if (!isFiltering()) {
                // The full data is captured only on the first non-empty filter; later filters
                // narrow the same saved list and not the already filtered view.
                filteredItems = getAllItems();
                filterActive = true;
            }
            parseSearchTerms(filterTrimmed);
            List<Model> newData = filterItems(filteredItems);

            // fromFilter is true so that replaceData writes the matches into sortedList instead of
            // overwriting the saved full list.
            replaceData(newData, true);
        }

        return filterActive;
    }

    /**
     * Parses search terms from filter
     *
     * @param filter not null
     */
    private void parseSearchTerms(@Nonnull String filter) {
        // Splitting on single whitespace characters can produce empty terms between repeated
        // spaces; an empty term is contained in every string, so it matches anything.
        searchTerms = filter.trim().toLowerCase().split("\\s");
    }

    /**
     * Transforms a model object to a string to use in the search.
     *
     * @param item not null
     *
     * @return the transformed string
     */
    @Nonnull
    protected abstract String toSearchableString(@Nonnull Model item);

    /**
     * Finds items that match the current filter.
     *
     * @param items to filter
     */
    @Nonnull
    private ArrayList<Model> filterItems(Collection<Model> items) {
        ArrayList<Model> newFilterData = new ArrayList<>();

        // With no search terms nothing is returned, while matchesFilter treats null terms as
        // matching everything.
        if (searchTerms == null) {
            return newFilterData;
        }

        for (Model item : items) {
            if (matchesFilter(item)) {
                newFilterData.add(item);
            }
        }

        return newFilterData;
    }

    /**
     * Checks if model matches filter.
     *
     * @param item not null
     *
     * @return true if it matches, false otherwise
     */
    private boolean matchesFilter(@Nonnull Model item) {
        if (searchTerms == null) {
            return true;
        }

        String searchable = toSearchableString(item).toLowerCase();

        // Every term must appear, in any order, as a substring; for example "ann sm" matches "anna
        // smith".
        for (String term : searchTerms) {
            if (!searchable.contains(term)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets a listener for getting notified when an Item is updated.
     *
     * @param listener not null
     */
    @AnyThread
    public void setItemUpdatedListener(SortedListBaseAdapter.OnItemUpdatedListener listener) {
        itemUpdatedListener = listener;
    }

    /**
     * Two different ids with the same hashCode give the same stable id, because only the hash of
     * the id is returned.
     */
    @Override
    public long getItemId(int position) {
        return this.sortedList.get(position)
                              .getId()
                              .hashCode();
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        if (recyclerView != null) {
            return recyclerView.getLayoutManager();
        }
        return null;
    }

    @ForOverride
    protected void onDataUpdating(Collection<Model> updatedItems) {}

    /** Initializes the sorted list */
    public void initSortedList(Class<Model> modelClass, SortedList.Callback<Model> callback) {
        // Base items are added at once, so a fresh adapter already shows the entries that
        // getBaseItems says must always be there.
        sortedList = new SortedList<>(modelClass, callback);

        setItems(getBaseItems());
    }

    /**
     * Returns all items that should always be displayed (e.g. "Create new" Option).
     *
     * @return the basic items
     */
    public Collection<Model> getBaseItems() {
        return new ArrayList<>();
    }

    @Override
    @AnyThread
    public int getItemCount() {
        return this.sortedList.size();
    }

    /**
     * Adds a set of items to the sorted list.
     *
     * @param items may be null
     */
    @UiThread
    private void addItems(Collection<Model> items) {
        if (items == null) {
            return;
        }

        // The map is filled alongside sortedList so that findExisting can later find these
        // instances by id.
        for (Model item : items) {
            this.sortedList.add(item);
            putIntoMap(item);
        }
    }

    /**
     * Removes a set of items from the sorted list.
     *
     * @param items not null
     */
    @UiThread
    public void removeItems(Collection<Model> items) {
        LogUtils.debugTag(this.tag, "removeItems");
        Collection<Model> testedItems = filterAllowed(items);

        // While filtering, removal touches only the saved full list; matching rows still shown in
        // sortedList stay until the filter changes.
        if (filterActive) {
            filteredItems.removeAll(testedItems);
        } else {
            this.sortedList.beginBatchedUpdates();
            try {
                removeItemsFromSorted(testedItems);
            } finally {
                this.sortedList.endBatchedUpdates();
            }
        }
        postUpdateNotification();
    }

    private void removeItemsFromSorted(Collection<Model> items) {
        for (Model testedItem : items) {
            sortedList.remove(testedItem);
            removeFromMap(testedItem);
        }
    }

    /**
     * Updates the list data.
     *
     * @param updatedItems -
     */
    @UiThread
    public void replaceData(Collection<Model> updatedItems, boolean fromFilter) {

        LogUtils.debugTag(this.tag, "updateData");

        Collection<Model> testedItems = filterAllowed(updatedItems);

        // A data change made during filtering replaces only the saved full list, together with the
        // base items; the visible matches are not filtered again here.
        if (filterActive && !fromFilter) {
            filteredItems = new ArrayList<>(testedItems);
            filteredItems.addAll(getBaseItems());
        } else {
            // Clearing sortedList and the id map together keeps them in step; the base items go in
            // before the new data inside one batch.
            sortedList.clear();
            this.itemsById.clear();
            onDataUpdating(testedItems);
            sortedList.beginBatchedUpdates();
            addItems(getBaseItems());
            try {
                addItems(testedItems);
            } finally {
                sortedList.endBatchedUpdates();
            }
        }

        postUpdateNotification();
    }

    private Collection<Model> filterAllowed(Collection<Model> items) {
        // When filtering is switched off, the same collection instance is returned, not a copy, so
        // callers that change the result change the caller's collection.
        if (!isFilterable()) {
            return items;
        }

        ArrayList<Model> testedItems = new ArrayList<>(items.size());
        for (Model updatedItem : items) {
            if (isItemAccepted(updatedItem)) {
                testedItems.add(updatedItem);
            }
        }
        return testedItems;
    }

    /**
     * Updates the list data.
     *
     * @param updatedItems -
     */
    @UiThread
    public void updateDataDiff(Collection<Model> updatedItems) {
        LogUtils.debugTag(this.tag, "updateData");

        // Copied, since filterAllowed can return the caller's own collection when isFilterable is
        // false, and the base items must not be added to that.
        Collection<Model> newItems = new ArrayList<>(filterAllowed(updatedItems));
        newItems.addAll(getBaseItems());

        Collection<Model> oldItems = new HashSet<>(getAllItems());
        Set<Model> addedItems = new HashSet<>(newItems);
        Set<Model> itemsInBoth = new HashSet<>(addedItems);
        List<Model> oldList = new ArrayList<>(oldItems);
        Collection<Model> updated = new ArrayList<>();

        // Set operations use the model's equals and hashCode; after these steps addedItems holds
        // new-only items, oldItems holds removed-only items and oldList holds the old instances
        // that are still present.
        itemsInBoth.retainAll(oldItems);
        addedItems.removeAll(itemsInBoth);
        oldItems.removeAll(newItems);
        oldItems.removeAll(itemsInBoth);
        oldList.removeAll(oldItems);

        for (Model newItem : itemsInBoth) {
            // indexOf relies on equals to find the old instance that matches the new one, so
            // hasContentChanged compares new against previous content.
            int oldIndex = oldList.indexOf(newItem);
            Model old = oldIndex != -1 ? oldList.get(oldIndex) : null;
            if (newItem != null && newItem.hasContentChanged(old)) {
                updated.add(newItem);
            }
        }

        applyDiff(addedItems, updated, oldItems);
    }

    /**
     * Updates the given data in the list data.
     *
     * @param addedItems   -
     * @param updatedItems -
     * @param removedItems -
     */
    @UiThread
    public void applyDiff(Collection<Model> addedItems,
                          Collection<Model> updatedItems,
                          Collection<Model> removedItems) {

        Collection<Model> testedAddedItems = filterAllowed(addedItems);
        Collection<Model> testedUpdatedItems = filterAllowed(updatedItems);
        Collection<Model> testedRemodeItems = filterAllowed(removedItems);

        // While filtering, the saved full list is brought up to date first; then only additions
        // and updates that match the current search reach sortedList.
        if (filterActive) {
            replaceFilteredItems(testedAddedItems);
            replaceFilteredItems(testedUpdatedItems);
            filteredItems.removeAll(testedRemodeItems);
            testedUpdatedItems = filterItems(testedUpdatedItems);
            testedAddedItems = filterItems(testedAddedItems);
        }

        sortedList.beginBatchedUpdates();

        try {
            // Removals go first, so a removed item cannot interfere with the add-or-replace of an
            // equal item in the same batch.
            removeItemsFromSorted(testedRemodeItems);
            addOrReplaceItems(testedUpdatedItems);
            addItems(testedAddedItems);
        } finally {
            sortedList.endBatchedUpdates();
        }
        postUpdateNotification();
    }

    /**
     * Updates the item
     *
     * @param item not null
     */
    @UiThread
    public void updateItem(Model item) {
        LogUtils.debugTag(this.tag, "updateItems");

        // A rejected item is dropped before the filter data is touched, so it never enters either
        // list.
        if (isFilterable() && !isItemAccepted(item)) {
            return;
        }

        if (filterActive) {
            updateFilteredItem(item);
            // An item that does not match the current search is kept only in the saved full list,
            // but listeners are still told of the change.
            if (!matchesFilter(item)) {
                postUpdateNotification();
                return;
            }
        }

        boolean unchanged = false;
        sortedList.beginBatchedUpdates();
        try {
            Model existing = findExisting(item);

            if (existing != null) {
                // When isSameContent reports identical content, the row is not rewritten, the map
                // keeps the old instance and no update notification is posted.
                boolean abortUpdate = isSameContent(item, existing);
                if (!abortUpdate) {
                    int existingUpdateIndex = this.sortedList.indexOf(existing);
                    // updateItemAt is used when the old instance is still present; if it is not
                    // found there, the item is removed and added again.
                    if (existingUpdateIndex != -1) {
                        this.sortedList.updateItemAt(existingUpdateIndex, item);
                    } else {
                        this.sortedList.remove(existing);
                        this.sortedList.add(item);
                    }
                } else {
                    unchanged = true;
                }
            } else {
                this.sortedList.add(item);
            }
            if (!unchanged) {
                putIntoMap(item);
            }
        } finally {
            this.sortedList.endBatchedUpdates();
        }
        if (!unchanged) {
            postUpdateNotification();
        }
    }

    /**
     * Notifies the RecyclerView that the given item has changed.
     *
     * @param item not null
     */
    @UiThread
    public void refreshItem(Model item) {
        // indexOf uses the sort order of the SortedList callback, so an item whose sort key has
        // changed may not be found here.
        int index = this.sortedList.indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index);
            postUpdateNotification();
        }
    }

    /**
     * Updates the given items.
     *
     * @param items not null
     */
    @UiThread
    public void updateItems(Collection<Model> items) {
        LogUtils.debugTag(this.tag, "updateItems");

        Collection<Model> testedItems = filterAllowed(items);

        if (filterActive) {
            replaceFilteredItems(testedItems);
            testedItems = filterItems(testedItems);
        }

        this.sortedList.beginBatchedUpdates();
        try {
            addOrReplaceItems(testedItems);
        } finally {
            this.sortedList.endBatchedUpdates();
        }
        postUpdateNotification();
    }

    /**
     * Removes the specified item.
     *
     * @param item not null
     */
    @UiThread
    public void removeItem(Model item) {
        LogUtils.debugTag(this.tag, "removeItem");

        // While filtering, only the saved full list is changed; the visible row stays.
        if (filterActive) {
            filteredItems.remove(item);
        } else {
            this.sortedList.beginBatchedUpdates();
            try {
                // The stored instance is removed when there is one, since the SortedList callback
                // may not treat the passed copy as the same element.
                Model itemToRemove = findExisting(item);
                if (itemToRemove != null) {
                    this.sortedList.remove(itemToRemove);
                    removeFromMap(itemToRemove);
                } else {
                    this.sortedList.remove(item);
                }
            } finally {
                this.sortedList.endBatchedUpdates();
            }
        }

        postUpdateNotification();
    }

    /**
     * Removes all items from sorted list and sets the provided list as new data.
     *
     * @param newData not null
     */
    @UiThread
    public void setData(Collection<Model> newData) {
        replaceData(newData, false);
    }

    /**
     * Sets a list of items into the sorted list.
     *
     * @param items not null
     */
    @UiThread
    public void setItems(Collection<Model> items) {

        Collection<Model> testedItems = filterAllowed(items);

        if (filterActive) {
            replaceFilteredItems(testedItems);
            testedItems = filterItems(testedItems);
        }

        this.sortedList.beginBatchedUpdates();
        try {
            addItems(testedItems);
        } finally {
            this.sortedList.endBatchedUpdates();
        }
        postUpdateNotification();
    }

    /**
     * Adds an item to the sorted list.
     *
     * @param item not null
     */
    @UiThread
    public void addItem(Model item) {

        if (isFilterable() && !isItemAccepted(item)) {
            return;
        }

        if (filterActive) {
            updateFilteredItem(item);
            if (!matchesFilter(item)) {
                postUpdateNotification();
                return;
            }
        }

        this.sortedList.beginBatchedUpdates();
        this.sortedList.add(item);
        putIntoMap(item);
        this.sortedList.endBatchedUpdates();

        postUpdateNotification();
    }

    /**
     * While filtering, adds an item that matches the filter if it's not already in the sorted list.
     *
     * @param item not null
     */
    public void addIfMissing(@Nonnull Model item) {
        if (!filterActive) {
            return;
        }

        if (matchesFilter(item)) {
            // Only items whose id is not yet shown are added, which avoids a duplicate row for an
            // id that is already present.
            if (indexOfId(item.getId()) == -1) {
                updateItem(item);
            }
        }
    }

    /**
     * Removes all items from the sorted list and adds the base items again.
     */
    @UiThread
    public void clearAll() {
        // The base items are put back in the same batch, so the list is never left without them.
        this.sortedList.beginBatchedUpdates();
        this.sortedList.clear();
        itemsById.clear();
        if (filteredItems != null) {
            filteredItems.clear();
        }

        addItems(getBaseItems());
        this.sortedList.endBatchedUpdates();
    }

    /** Sets the items currently in the sorted list as the new data. */
    @UiThread
    public void resetData() {
        setData(getAllItems());
    }

    /** Clears all connected listeners. */
    public void clearBindViewHolderListeners() {
        bindViewHolderListeners.clear();
    }

    /** Removes all selected items. */
    @UiThread
    public void clearSelection() {
        if (this.selectedIds.size() <= 0) {
            return;
        }

        // The set is swapped out before notifying, so any rebind during notifyItemChanged already
        // sees the item as unselected.
        LinkedHashSet<Identifier> toDeselect = this.selectedIds;
        this.selectedIds = new LinkedHashSet<>();

        Collection<Integer> positions = findPositions(toDeselect);

        for (Integer position : positions) {
            notifyItemChanged(position);
        }

        notifySelectionCleared();
    }

    public boolean hasSelection() {
        return !getSelectedIds().isEmpty();
    }

    /**
     * Notifies all listeners about the removed selection.
     */
    protected final void notifySelectionCleared() {
        for (SortedListBaseAdapter.OnItemSelectionClearedListener listener :
                selectionClearedListeners) {
            listener.onSelectionCleared();
        }
    }

    /**
     * Sets the list of items used while filtering.
     *
     * @param items the items
     */
    protected final void setFilteredItems(List<Model> items) {
        filteredItems = items;
    }

    /**
     * @return the list of items used while filtering
     */
    protected final List<Model> getFilteredItems() {
        return filteredItems;
    }

    /**
     * Sets {@link SortedListBaseAdapter#filterActive} flag.
     */
    protected final void setFilterActive(boolean isActive) {
        filterActive = isActive;
    }

    /**
     * Checks if Items is supposed to be acted on.
     *
     * @param item not null
     */
    @ForOverride
    protected boolean isItemAccepted(Model item) {
        return item != null;
    }

    /**
     * Replace Item in filteredList.
     *
     * @param item that will be replaced
     */
    private void updateFilteredItem(Model item) {
        int index = filteredItems.indexOf(item);
        if (index != -1) {
            boolean abortUpdate = isSameContent(filteredItems.get(index), item);
            if (abortUpdate) {
                return;
            }
            filteredItems.remove(index);
        }
        filteredItems.add(item);
    }

    /**
     * Replace Items in filteredList.
     *
     * @param items that will be replaced
     */
    private void replaceFilteredItems(Collection<Model> items) {
        filteredItems.removeAll(items);
        filteredItems.addAll(items);
    }

    /**
     * @return true if filterable
     */
    @ForOverride
    protected boolean isFilterable() {
        return false;
    }

    private void addOrReplaceItems(Collection<Model> items) {
        for (Model model : items) {
            Model existing = findExisting(model);
            boolean abortUpdate = false;
            if (existing != null) {
                abortUpdate = isSameContent(model, existing);
                if (!abortUpdate) {
                    int existingUpdateIndex = this.sortedList.indexOf(existing);
                    if (existingUpdateIndex != -1) {
                        this.sortedList.updateItemAt(existingUpdateIndex, model);
                    } else {
                        this.sortedList.remove(existing);
                        this.sortedList.add(model);
                    }
                }
            } else {
                this.sortedList.add(model);
            }
            if (!abortUpdate) {
                putIntoMap(model);
            }
        }
    }

    /**
     * Checks if Items have changed.
     *
     * @param item      new Item
     * @param existing  old Intem
     *
     * @return true if same content
     */
    @ForOverride
    public boolean isSameContent(@NonNull Model item, @NonNull Model existing) {
        return false;
    }

    private void notifyItemUpdated() {
        OnItemUpdatedListener listener = itemUpdatedListener;
        if (listener != null) {
            listener.onUpdated();
        }
    }

    /**
     * Listeners are always told on the main thread, and after the current call returns, even when
     * this runs on the main thread.
     */
    private void postUpdateNotification() {
        new Handler(Looper.getMainLooper()).post(() -> notifyItemUpdated());
    }

    protected final void notifySelectionStarted() {
        for (SortedListBaseAdapter.OnItemSelectionStartedListener listener :
                selectionStartedListeners) {
            listener.onSelectionStarted();
        }
    }

    /**
     * Returns true if the given {@link SortedListBaseElement} is currently selected.
     *
     * @param item not null
     *
     * @return selected state
     */
    public boolean isSelected(Model item) {
        return selectedIds.contains(item.getId());
    }

    /**
     * Returns true if the {@link SortedListBaseElement} referenced by given id is currently
     * selected.
     *
     * @param item not null
     *
     * @return selected state
     */
    public boolean isIdSelected(Identifier item) {
        return selectedIds.contains(item);
    }

    /**
     * @return set of selected ids
     */
    public Set<Identifier> getSelectedIds() {
        return selectedIds;
    }

    /**
     * @return list of all items
     */
    public List<Model> getAllItems() {
        List<Model> allItems = new ArrayList<>(this.sortedList.size());
        for (int i = 0; i < this.sortedList.size(); i++) {
            allItems.add(this.sortedList.get(i));
        }
        return allItems;
    }

    /**
     * Returns a list containing all items referenced by ids in given set.
     *
     * @param ids not null
     *
     * @return list of found item
     */
    @Nullable
    public List<Model> findItemsById(Collection<Identifier> ids) {
        ArrayList<Model> items = new ArrayList<>(ids.size());
        if (filterActive && filteredItems != null) {
            // Copies are iterated so that changes to the source list during the loop do not break
            // it.
            for (Model filteredItem : new ArrayList<>(filteredItems)) {
                // The scan stops once every requested id is found; an id present in both the saved
                // full list and sortedList can be added twice.
                if (items.size() == ids.size()) {
                    break;
                } else if (ids.contains(filteredItem.getId())) {
                    items.add(filteredItem);
                }
            }
        }

        if (this.sortedList.size() > 0) {
            SortedList<Model> holder = this.sortedList;
            for (int i = 0; i < holder.size() && items.size() != ids.size(); i++) {
                Model item = this.sortedList.get(i);
                if (ids.contains(item.getId())) {
                    items.add(item);
                }
            }
        }

        return items;
    }

    /**
     * @return list of selected items
     */
    public List<Model> getSelectedItems() {
        return findItemsById(selectedIds);
    }

    /**
     * @param index the position
     *
     * @return item at given index or null if out of range
     */
    @Nullable
    public Model getItem(int index) {
        Model item;
        if (this.sortedList.size() > index && index >= 0) {
            item = this.sortedList.get(index);
        } else {
            item = null;
        }
        return item;
    }

    /**
     * Selects the {@link SortedListBaseElement} with given id in the set of selected items.
     * Depending on other settings this may also remove an item from the selection. (e.g. Only one
     * file selectable). If the {@link SortedListBaseElement} referenced by given id is available in
     * the list of items, the change is immediately reflected on RecyclerView
     *
     * @param id not null
     */
    @UiThread
    public void selectId(Identifier id) {
        if (selectedIds.add(id)) {
            // When over the limit, the oldest selection is dropped; with maxSelection 1, selecting
            // B while A is selected leaves only B.
            if (maxSelection != -1 && selectedIds.size() > maxSelection && !selectedIds.isEmpty()) {
                Identifier last = selectedIds.iterator()
                                             .next();

                deselectId(last);
            }
            // Listeners are notified only when the id was newly added; selecting an id that is
            // already selected does nothing.
            setIdSelected(id, true);
        }
    }

    /**
     * Removes the {@link SortedListBaseElement} with given id from the set of selected items. If
     * the {@link SortedListBaseElement} referenced by given id is available in the list of items,
     * the change is immediately reflected on RecyclerView
     *
     * @param id not null
     */
    @UiThread
    public void deselectId(Identifier id) {
        if (selectedIds.remove(id)) {
            setIdSelected(id, false);
        }
    }

    /**
     * Activates selection state of item in RecyclerView if item referenced by given id is
     * available.
     *
     * @param id       not null
     * @param selected
     */
    private void setIdSelected(Identifier id, boolean selected) {
        int index = indexOfId(id);
        applySelection(id, selected, index);
    }

    /**
     * Synchronizes selection state of item in RecyclerView if sortedList exist.
     *
     * @param item     not null
     * @param selected
     */
    private void setElementSelected(Model item, boolean selected) {
        int index = indexOfItem(item);
        applySelection(item.getId(), selected, index);
    }

    /**
     * Synchronizes selection of item in RecyclerView if sortedList exist.
     *
     * @param item     not null
     * @param index
     * @param selected
     */
    private void applySelection(Identifier item, boolean selected, int index) {
        // A negative index means the id is not shown; row and item listeners are then skipped, but
        // start and clear events still fire.
        if (index >= 0) {
            notifyItemChanged(index);
            notifySelectionChanged(item, index, selected);

            if (selected) {
                notifyItemSelected(item, index);
            } else {
                notifyItemUnselected(item, index);
            }
        }

        checkSelectionState(selected);
    }

    private void checkSelectionState(boolean selected) {
        int selectedCount = selectedIds.size();

        // Start and clear events fire only when the count passes between 0 and 1, for example on
        // the first selection or the last deselection.
        if (!selected && selectedCount == 0) {
            notifySelectionCleared();
        } else if (selected && selectedCount == 1) {
            notifySelectionStarted();
        }
    }

    /**
     * Selects the given {@link SortedListBaseElement} in the set of selected items. Depending on
     * other settings this may also remove an item from the selection. (e.g. Only one file
     * selectable). If the {@link SortedListBaseElement} is part of the list of items, the change is
     * immediately reflected on RecyclerView
     *
     * @param item not null
     */
    @UiThread
    public void setItemSelected(Model item) {
        if (item == null) {
            DebugUtils.logWithCaller(this.tag, "setItemIdSelected called with null object");
            return;
        }

        selectId(item.getId());
    }

    /**
     * Calls {@link SortedListBaseAdapter#selectId(Object)} for every item in the collection of
     * entities.
     *
     * @param items not null
     */
    public void selectItems(Collection<Model> items) {
        // Whatever was selected before is replaced, not added to.
        clearSelection();

        for (Model item : items) {
            selectId(item.getId());
        }
    }

    /**
     * Calls {@link SortedListBaseAdapter#selectId(Object)} for every item in the collection of ids.
     *
     * @param ids not null
     */
    public void selectIds(Collection<Identifier> ids) {
        clearSelection();

        for (Identifier id : ids) {
            selectId(id);
        }
    }

    /**
     * Removes the given {@link SortedListBaseElement} from the set of selected items. If the {@link
     * SortedListBaseElement} is part of the list of items, the change is immediately reflected on
     * RecyclerView
     *
     * @param item not null
     */
    @UiThread
    public void deselectItem(Model item) {
        if (item == null) {
            DebugUtils.logWithCaller(this.tag, "setItemIdUnselected called with null object");
            return;
        }

        if (selectedIds.remove(item.getId())) {
            setElementSelected(item, false);
        }
    }

    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }

    /**
     * @param item not null
     *
     * @return index of the item in the sorted list
     */
    public int indexOfItem(Model item) {
        return this.sortedList.indexOf(item);
    }

    /**
     * @return index of the item with the given id in the sorted list, -1 if not found
     */
    public int indexOfId(Identifier id) {
        // This is a linear scan by id equality, so it also finds items that the sort callback
        // would not locate.
        int index;
        for (index = 0; index < this.sortedList.size(); index++) {
            if (this.sortedList.get(index)
                               .getId()
                               .equals(id)) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Toggles selection state of given {@link SortedListBaseElement} if it's currently selected it
     * will become unselected and other way round.
     *
     * @param item not null item
     *
     * @return the new selection state
     */
    @UiThread
    public boolean toggleItem(Model item) {
        return toggleId(item.getId());
    }

    /**
     * Toggles selection state of given {@link SortedListBaseElement} referenced by id. id if the it
     * currently is selected it will become unselected and other way round.
     *
     * @param id
     *
     * @return the new selection state
     */
    @UiThread
    public boolean toggleId(Identifier id) {

        if (isIdSelected(id)) {
            deselectId(id);
            return false;
        } else {
            selectId(id);
            return true;
        }
    }

    /**
     * @param data         not null
     * @param changedHints -
     */
    protected final void notifyBindViewHolder(Identifier data, int position, boolean changedHints) {
        for (SortedListBaseAdapter.OnBindViewHolderListener<Identifier> listener :
                bindViewHolderListeners) {
            listener.onBind(data, position, changedHints);
        }
    }

    /**
     * Notifies all listeners about the change in selection.
     *
     * @param identifier id not null
     * @param position   the index
     * @param selected   the new selection state
     */
    private void notifySelectionChanged(Identifier identifier, int position, boolean selected) {
        for (SortedListBaseAdapter.OnItemSelectionChangedListener<Identifier> itemSelectionChangedListener : itemSelectionChangedListeners) {
            itemSelectionChangedListener.onSelectionChanged(identifier, position, selected);
        }
    }

    private void notifyItemUnselected(Identifier identifier, int position) {
        for (SortedListBaseAdapter.OnItemUnselectedListener<Identifier>
                itemUnselectedListener : itemUnselectedListeners) {
            itemUnselectedListener.onItemUnselected(identifier, position);
        }
    }

    private void notifyItemSelected(Identifier data, int position) {
        for (SortedListBaseAdapter.OnItemSelectedListener<Identifier> itemSelectedListener : itemSelectedListeners) {
            itemSelectedListener.onItemSelected(data, position);
        }
    }

    @Nullable
    protected Model findExisting(Model model) {
        return itemsById.get(getIdOf(model));
    }

    @Nullable
    public Model findItemById(Identifier id) {
        if (filterActive && filteredItems != null) {
            for (Model item : new ArrayList<>(filteredItems)) {
                if (item.getId()
                        .equals(id)) {
                    return item;
                }
            }
        }

        if (this.sortedList.size() > 0) {
            SortedList<Model> holder = this.sortedList;
            for (int i = 0; i < holder.size(); i++) {
                Model item = this.sortedList.get(i);
                if (item.getId()
                        .equals(id)) {
                    return item;
                }
            }
        }

        return null;
    }


    protected Identifier getIdOf(Model item) {
        return item.getId();
    }

    /**
     * Sets a listener for getting notified when an Item is selected.
     *
     * @param listener ignored if null
     */
    @AnyThread
    public void setItemSelectedListener(
            SortedListBaseAdapter.OnItemSelectedListener<Identifier> listener) {
        // This replaces every listener that was registered before with this single one.
        itemSelectedListeners = Sets.newConcurrentHashSet();

        if (listener != null) {
            itemSelectedListeners.add(listener);
        }
    }

    /**
     * Sets a listener for getting notified when an Item changes it's selection state.
     *
     * @param listener ignored if null
     */
    @AnyThread
    public void setItemSelectionChangedListener(
            SortedListBaseAdapter.OnItemSelectionChangedListener<Identifier> listener) {
        itemSelectionChangedListeners = Sets.newConcurrentHashSet();

        if (listener != null) {
            itemSelectionChangedListeners.add(listener);
        }
    }

    /**
     * Sets a listener for getting notified when selection is cleared.
     *
     * @param listener ignored if null
     */
    @AnyThread
    public void setSelectionClearedListener(
            SortedListBaseAdapter.OnItemSelectionClearedListener listener) {
        selectionClearedListeners = Sets.newConcurrentHashSet();

        if (listener != null) {
            selectionClearedListeners.add(listener);
        }
    }

    /**
     * Sets a listener for getting notified when selection starts.
     *
     * @param listener ignored if null
     */
    @AnyThread
    public void setSelectionStartedListener(
            SortedListBaseAdapter.OnItemSelectionStartedListener listener) {
        selectionStartedListeners = Sets.newConcurrentHashSet();

        if (listener != null) {
            selectionStartedListeners.add(listener);
        }
    }

    /**
     * Sets a listener for getting notified when an Item is unselected.
     *
     * @param listener ignored if null
     */
    @AnyThread
    public void setItemUnselectedListener(
            SortedListBaseAdapter.OnItemUnselectedListener<Identifier> listener) {
        itemUnselectedListeners = Sets.newConcurrentHashSet();

        if (listener != null) {
            itemUnselectedListeners.add(listener);
        }
    }

    public interface OnItemUpdatedListener {

        void onUpdated();
    }

    /**
     * Interface to post updates to UI implementing classes not related to the list selection when
     * binding the ViewHolder
     *
     * @param <Identifier> id not null
     */
    public interface OnBindViewHolderListener<Identifier> {

        void onBind(Identifier data, int position, boolean isSelected);
    }

    /** Listener called when an Item is selected */
    public interface OnItemSelectedListener<Identifier> {

        /**
         * Called when an Item is selected.
         *
         * @param data     not null this is the item which is selected.
         * @param position the current position of the element in the list
         */
        void onItemSelected(Identifier data, int position);
    }

    public interface OnItemUnselectedListener<Identifier> {

        void onItemUnselected(Identifier id, int position);

    }

    /** Listener called when an Item's selection state was changed */
    public interface OnItemSelectionChangedListener<Identifier> {

        /**
         * Called when an Item's selection state was changed
         *
         * @param data     not null this is the item which is selected or unselected.
         * @param position the current position of the element in the list
         * @param selected the new selection state
         */
        void onSelectionChanged(Identifier data, int position, boolean selected);
    }

    public interface OnItemSelectionStartedListener {

        /** Called when the first item is selected. */
        void onSelectionStarted();
    }

    public interface OnItemSelectionClearedListener {

        /** Called when the last selected item is deselected. */
        void onSelectionCleared();
    }

    public SortedList<Model> getSortedList() {
        return sortedList;
    }

    @AnyThread
    public boolean isDataEmpty() {
        // While filtering, emptiness is judged from the saved full list, not from what is shown.
        if (!filterActive) {
            if (sortedList == null || sortedList.size() == 0) {
                return true;
            }
        }
        return filterActive && filteredItems.isEmpty();
    }

    protected void removeFromMap(Model testedItem) {
        itemsById.remove(getIdOf(testedItem));
    }

    @AnyThread
    public int getVisibleCount() {
        if (filterActive) {
            return filteredItems.size();
        } else {
            return this.sortedList.size();
        }
    }


    /**
     * Stable ids are switched on here, so getItemId must give the same value for an item across
     * updates; it is taken from the hash of the item's id.
     */
    public SortedListBaseAdapter() {
        super();
        setHasStableIds(true);
    }

    protected void putIntoMap(Model updatedItem) {
        itemsById.put(getIdOf(updatedItem), updatedItem);
    }

    @UiThread
    public Identifier removeLastSelected() {
        Identifier last = null;
        // Insertion order makes the last element the most recent selection.
        for (Identifier selectedId : selectedIds) {
            last = selectedId;
        }
        if (last != null) {
            deselectId(last);
        }
        return last;
    }

    /** Called when the Adapter is attached to a RecyclerView. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Unbinds the {@link RecyclerView.ViewHolder} when it is recycled.
     *
     * @param holder the holder to be recycled
     */
    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.unbind();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The selection state is read from selectedIds on every bind, which keeps rows right after
        // recycling.
        Model element = sortedList.get(position);
        holder.bind(element, isIdSelected(element.getId()));
        notifyBindViewHolder(element.getId(), position, isIdSelected(element.getId()));
    }

    protected Collection<Integer> findPositions(Collection<Identifier> items) {
        HashSet<Integer> positions = new HashSet<>();

        for (int i = 0; i < this.sortedList.size(); i++) {
            Model item = this.sortedList.get(i);
            if (items.contains(item.getId())) {
                positions.add(i);
            }
            // The scan stops early once every id has a position; ids that are not shown make it
            // scan to the end.
            if (positions.size() == items.size()) {
                break;
            }
        }
        return positions;
    }
}

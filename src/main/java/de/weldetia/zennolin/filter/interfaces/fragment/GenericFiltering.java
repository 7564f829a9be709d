/*
 * Declares what a filtering screen must supply and adds the shared logic for the filter menu
 * badge. addFilterMenuItem adds an always-shown menu item whose action view is the badge layout.
 * updateBadge finds that item by filterMenuId, wires its click to showFilterDialog and binds a
 * BadgeModel that counts the filtered ids. onModelsUpdated and onFilterUpdated refresh the badge
 * first, then filter the incoming models or refresh the filter views.
 */
package de.weldetia.zennolin.filter.interfaces.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseAdapter;
import de.weldetia.zennolin.BR;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.databinding.ActionItemBadgeBinding;
import de.weldetia.zennolin.filter.model.Filter;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.Collection;
import java.util.List;

/**
 *
 * Interface für Use Cases, bei denen nur ausgewählte Nutzergruppen angezeigt werden
 * sollten
 */
public interface GenericFiltering<ListModel, FilterModel extends ChangeableBaseModel<?>, FilterType> {


    /**
     * Interface fields are implicitly static and final, so this tag is computed once and shared by
     * every implementer.
     */
    final String logTag = getLogTag();

    static String getLogTag() {
        return "GenericFiltering";
    }

    /**
     * addFilterMenuItem adds the menu item under this id, and updateBadge finds it again by the
     * same id.
     */
    final int filterMenuId = 8900;
    FilterType getFilterType();

    @NonNull
    List<Filter<FilterModel>> getFilters();

    void filterUsers(Collection<ListModel> incoming);

    void showFilterDialog();

    // ------------- Einzufügende Variablen und Methoden
    // ------------------------------------------------------------------------------------------------


    String getFilterQuery();

    @Nullable
    Menu getMenu();

    @Nullable SortedListBaseAdapter<?, ?, ?> getFilterAdapter();

    @NonNull
    Collection<Long> getFilteredIds();

    /**
     * addFilterMenuItem passes the new binding here, and updateBadge reads it back through
     * getActionItemBinding, so an implementer must keep it.
     */
    void bindBadge(ActionItemBadgeBinding badge);

    ActionItemBadgeBinding getActionItemBinding();


// --------------------------------------------------------- Code --------------------------------


    default void reapplyFilter() {
        SortedListBaseAdapter<?, ?, ?> adapter = getFilterAdapter();
        // Re-filters with the current query only while the adapter is already filtering.
        if (adapter != null && adapter.isFiltering()) {
            adapter.filterBy(getFilterQuery());
        }
    }

    private void onFilterClicked(View view) {
        showFilterDialog();
    }

    @SuppressLint("DefaultLocale")
    default void updateBadge() {
        // Each missing piece ends the update with a debug log, so calling this before the menu
        // exists does nothing else.
        if (getMenu() == null) {
            LogUtils.debugTag(logTag, "Menu is null");
            return;
        }
        MenuItem filterMenuItem = getMenu().findItem(filterMenuId);
        if (filterMenuItem == null) {
            LogUtils.debugTag(logTag, "FilterMenuItem is null, return");
            return;
        }
        View view = filterMenuItem.getActionView();
        if (view == null) {
            LogUtils.debugTag(logTag, "ActionView is null, return");
            return;
        }
        // The listener is set before the binding check, so a click opens the filter dialog even
        // when no binding is stored.
        view.setOnClickListener(this::onFilterClicked);

        if (getActionItemBinding() == null) {
            LogUtils.debugTag(logTag, "actionItemBinding counter is null");
            return;
        }

        // A new BadgeModel is bound each time, so three filtered ids give a count of 3.
        int count = getFilteredIds().size();
        // binding variable id of the badge model
        getActionItemBinding().setVariable(16, new BadgeModel(count));
    }

    @MainThread
    default void onModelsUpdated(Collection<ListModel> incoming) {
        updateBadge();
        // With no active filter ids, incoming is left unfiltered.
        if (!getFilteredIds().isEmpty()) {
            filterUsers(incoming);
        }
    }

    @MainThread
    default void onFilterUpdated() {
        updateBadge();
        refreshFilterViews();
    }

    void refreshFilterViews();

    /**
     * bindBadge must get the binding before updateBadge runs, because updateBadge needs both the
     * menu item and the binding.
     */
    default void addFilterMenuItem(Context context) {
        if (getMenu() == null) {
            LogUtils.debugTag(logTag, "Menu is null");
            return;
        }
        // Inflated with no parent because the root becomes the menu item's action view.
        final ActionItemBadgeBinding actionItemBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.action_item_badge,
                null,
                false);

        MenuItem filter_group = getMenu().add(Menu.NONE, filterMenuId, Menu.NONE, R.string.filter);
        filter_group.setActionView(actionItemBinding.getRoot()).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        bindBadge(actionItemBinding);

        updateBadge();
    }


    class BadgeModel extends BaseObservable {
        private int count;

        public void setCount(int count) {
            this.count = count;
            // Notifies the count property so bound views refresh, while the constructor sets the
            // value without notifying.
            notifyPropertyChanged(BR.count);
        }

        @Bindable
        public int getCount() {
            return count;
        }


        public BadgeModel(int count) {
            this.count = count;
        }
    }
}

/*
 * Builds ViewPager pages that each hold a RecyclerView inside a SwipeRefreshLayout, one page per
 * PagerAdapterItem in the list given at construction. instantiateItem inflates the layout chosen
 * by the ViewPagerActionInterface, attaches the item's adapter, a layout manager and the optional
 * shared decoration, and records the page's views in a ViewHolder keyed by page position. The
 * public per-position methods (refresh state, placeholder, progress, view lookups) read that map,
 * so they act only on positions that have been instantiated and otherwise do nothing or return
 * null. A pull-to-refresh gesture is forwarded to the action interface with the page's position
 * and adapter.
 */
package de.weldetia.zennolin.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.progressindicator.BaseProgressIndicator;

import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.base.fragments.interfaces.PlaceholderInterface;
import de.weldetia.zennolin.customs.CustomLinearLayoutManager;
import de.weldetia.zennolin.utils.ResourceUtils;

import java.util.List;

public class RecyclerViewPagerAdapter extends PagerAdapter {

    /**
     * One decoration instance, added to the RecyclerView of every page when non-null; null means
     * pages get no extra decoration.
     */
    @Nullable
    private final RecyclerView.ItemDecoration itemDecoration;
    /**
     * Page sources in page order: the list index is the page position, and getCount and
     * getPageTitle read it directly.
     */
    private final List<PagerAdapterItem> adapters;
    private final ViewPagerActionInterface actionInterface;
    /**
     * When false, each page's SwipeRefreshLayout is disabled and no refresh listener or colours
     * are set on it.
     */
    private final boolean enableSwipeRefresh;

    /**
     * Page views by position, filled in instantiateItem; an entry is replaced whenever that
     * position is instantiated again.
     */
    private final SparseArray<ViewHolder> viewHolders = new SparseArray<>();
    /**
     * Padding flag of the page instantiated most recently.
     */
    private boolean lastAddPadding = false;

    /**
     * Defaults to swipe refresh enabled and no item decoration.
     */
    public RecyclerViewPagerAdapter(List<PagerAdapterItem> adapters, ViewPagerActionInterface viewPagerActionInterface) {
        this(adapters, true, viewPagerActionInterface);
    }

    public RecyclerViewPagerAdapter(final List<PagerAdapterItem> adapters, final boolean enableSwipeRefresh, final ViewPagerActionInterface viewPagerActionInterface) {
        this(adapters, null, enableSwipeRefresh, viewPagerActionInterface);
    }

    public RecyclerViewPagerAdapter(final List<PagerAdapterItem> adapters, @Nullable final RecyclerView.ItemDecoration itemDecoration, final boolean enableSwipeRefresh, final ViewPagerActionInterface viewPagerActionInterface) {
        this.adapters = adapters;
        this.itemDecoration = itemDecoration;
        this.enableSwipeRefresh = enableSwipeRefresh;
        this.actionInterface = viewPagerActionInterface;
    }

    /**
     * Called from a page's refresh listener; the adapter is captured when the page is built, so
     * the callback receives the adapter bound to that page.
     */
    private void refreshPage(int position, LongIdentifierBaseAdapter adapter) {
        actionInterface.onRefreshRequested(position, adapter);
    }

    /**
     * Does nothing when the page at this position has not been instantiated.
     */
    public void setRefreshing(int position, boolean refreshing) {
        SwipeRefreshLayout swipeRefreshLayout = getSwipeRefreshLayout(position);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * -1 means no explicit text, so showPlaceholder falls back to the page's own string or the
     * generic no-results text.
     */
    public void showDefaultPlaceholder(int position) {
        showPlaceholder(position, -1);
    }

    /**
     * The text is chosen in this order: the given resource, then the page's placeholderStringRes,
     * then R.string.no_results. For example, showPlaceholder(0, -1) on a page built with
     * placeholderStringRes -1 shows R.string.no_results. A page whose item had placeholderImageRes
     * -1 has no placeholder, so nothing happens.
     */
    public void showPlaceholder(int position, @StringRes int placeholderString) {
        ViewHolder viewHolder = viewHolders.get(position);
        if (viewHolder != null && viewHolder.placeholder != null) {
            viewHolder.placeholder.setPlaceholderText(placeholderString == -1 ? (viewHolder.placeholderStringRes != -1 ? viewHolder.placeholderStringRes : R.string.no_results) : placeholderString);
        }
    }

    /**
     * Shows a literal message instead of a string resource; like showPlaceholder, it does nothing
     * for pages without a placeholder.
     */
    public void showPlaceholderMessage(int position, @NonNull String placeholderMessage) {
        ViewHolder viewHolder = viewHolders.get(position);
        if (viewHolder != null && viewHolder.placeholder != null) {
            viewHolder.placeholder.setPlaceholderText(placeholderMessage);
        }
    }

    public void hidePlaceholder(int position) {
        ViewHolder viewHolder = viewHolders.get(position);
        if (viewHolder != null && viewHolder.placeholder != null) {
            viewHolder.placeholder.hidePlaceholder();
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden indicator takes no layout space.
     */
    public void setProgressVisible(int position, boolean visible) {
        View progress = getProgressIndicator(position);
        if (progress == null) {
            return;
        }
        progress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Gives each recorded page's RecyclerView a new layout manager from the action interface, so a
     * different createLayoutManager result reaches pages that already exist.
     */
    public void updateLayoutManagers() {
        for (int i = 0; i < viewHolders.size(); i++) {
            // Walks the SparseArray through keyAt, because recorded positions need not be
            // contiguous.
            RecyclerView recyclerView = viewHolders.get(viewHolders.keyAt(i)).recyclerView;
            recyclerView.setLayoutManager(actionInterface.createLayoutManager(recyclerView.getContext()));
        }
    }

    /**
     * Clearing the adapter first unregisters the RecyclerView from the page's adapter before the
     * view is removed; the page layout must contain R.id.recyclerView for this lookup.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        RecyclerView recyclerView = ((View) object).findViewById(R.id.recyclerView);
        recyclerView.setAdapter(null);
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return adapters.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The title comes straight from the item and may be null.
        return adapters.get(position).title;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        final PagerAdapterItem item = adapters.get(position);
        // Keeps only the latest page's flag; it is overwritten on every instantiation.
        lastAddPadding = item.addPaddingForFab;
        // Inflated without attaching, so the page can be configured before the addView at the end.
        ViewGroup layout = (ViewGroup) layoutInflater.inflate(actionInterface.getLayoutRes(item.addPaddingForFab), container, false);

        // These ids must exist in the layout from getLayoutRes; the refresh layout and the
        // recycler view are used below without null checks.
        RecyclerView recyclerView = layout.findViewById(R.id.recyclerView);
        ImageView ivPlaceholder = layout.findViewById(R.id.iv_no_results);
        TextView tvPlaceholder = layout.findViewById(R.id.tv_no_results);
        BaseProgressIndicator progressBar = layout.findViewById(R.id.progressBar);

        SwipeRefreshLayout refreshLayout = layout.findViewById(R.id.swipe_refresh);

        final LongIdentifierBaseAdapter adapter = item.adapter;

        // The enabled state is always set, so with swipe refresh turned off the pull gesture stays
        // disabled whatever the layout declares.
        refreshLayout.setEnabled(enableSwipeRefresh);
        if (enableSwipeRefresh) {

            // position and adapter are captured per page, so each page's refresh reports that
            // page.
            refreshLayout.setOnRefreshListener(() -> refreshPage(position, adapter));
            refreshLayout.setProgressBackgroundColorSchemeColor(ResourceUtils.getThemeColor(container.getContext(), R.attr.swipeRefreshProgressbarBackground));
            refreshLayout.setColorSchemeColors(ResourceUtils.getThemeColor(container.getContext(), R.attr.swipeRefreshProgressbarTint));
        }
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(actionInterface.createLayoutManager(recyclerView.getContext()));

        // The same decoration object is shared by all pages.
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        // A placeholder image of -1 means the page gets no placeholder, and the placeholder
        // methods do nothing for it.
        if (item.placeholderImageRes == -1) {
            // The stored RecyclerView is the one returned by prepareRecyclerView, which may
            // replace the inflated one; getRecyclerView and updateLayoutManagers work on the
            // stored one.
            viewHolders.put(position, new ViewHolder(refreshLayout, actionInterface.prepareRecyclerView(recyclerView, position), progressBar));
        } else {
            // The anonymous PlaceholderInterface exposes this page's placeholder views and image;
            // the item's string resource is stored for showPlaceholder's fallback.
            viewHolders.put(position, new ViewHolder(refreshLayout, actionInterface.prepareRecyclerView(recyclerView, position), progressBar, new PlaceholderInterface() {
                @Override
                public ImageView getPlaceholderImageView() {
                    return ivPlaceholder;
                }

                @Override
                public TextView getPlaceholderTextView() {
                    return tvPlaceholder;
                }

                @Override
                public int getPlaceholderIconRes() {
                    return item.placeholderImageRes;
                }


            }, item.placeholderStringRes));
        }

        // The page root itself is the key object that destroyItem later casts back to a View.
        container.addView(layout);
        return layout;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A RecyclerView matches when its adapter is the key object; any other view matches only
        // by identity.
        if (view instanceof RecyclerView) {
            return ((RecyclerView) view).getAdapter() == object;
        }
        return view == object;
    }

    @Nullable
    public BaseProgressIndicator<?> getProgressIndicator(int position) {
        // Returns null when the position was never instantiated.
        ViewHolder viewHolder = viewHolders.get(position);
        if (viewHolder == null) {
            return null;
        }
        return viewHolder.progressIndicator;
    }

    @Nullable
    public RecyclerView getRecyclerView(int position) {
        ViewHolder viewHolder = viewHolders.get(position);
        if (viewHolder != null) {
            return viewHolder.recyclerView;
        }
        return null;
    }

    @Nullable
    public SwipeRefreshLayout getSwipeRefreshLayout(int position) {
        ViewHolder viewHolder = viewHolders.get(position);
        if (viewHolder != null) {
            return viewHolder.swipeRefreshLayout;
        }
        return null;
    }

    /**
     * Hooks the adapter calls while building pages; every method except onRefreshRequested has a
     * default.
     */
    public interface ViewPagerActionInterface {
        /**
         * Use this method to prepare the RecyclerView or replace it with an own implementation
         *
         * @param recyclerView the RecyclerView to modify
         * @param position     the position where the recyclerView is placed in the adapter
         * @return return a RecyclerView or an implementation of it
         */
        default RecyclerView prepareRecyclerView(RecyclerView recyclerView, int position) {
            return recyclerView;
        }

        /**
         * Use this method to get the layout for the ViewPagerPage, normally it should contain a
         * RecyclerView with the id {@code R.id.recyclerView}. See the base layout
         * {@code res/layout/pager_recycler.xml} for a base layout.
         *
         * @param paddingForFab indicates if a fab on top of the ViewPager has to be considered.
         * @return the layout resource of the page
         */
        @LayoutRes
        default int getLayoutRes(boolean paddingForFab) {
            return paddingForFab ? R.layout.pager_recycler_fab_padding : R.layout.pager_recycler;
        }

        /**
         * Called when each page is built and again for every page by updateLayoutManagers, so it
         * has to return a new instance each time: a LayoutManager can be attached to only one
         * RecyclerView.
         */
        default RecyclerView.LayoutManager createLayoutManager(Context context) {
            return new CustomLinearLayoutManager(context);
        }

        /**
         * Receives the pull-to-refresh gesture; the SwipeRefreshLayout keeps its spinner until
         * setRefreshing(position, false) is called.
         */
        void onRefreshRequested(int position, LongIdentifierBaseAdapter<?, ?> adapter);
    }

    /**
     * Views of one instantiated page; placeholder is null and placeholderStringRes is -1 when the
     * page's item had no placeholder image.
     */
    protected static class ViewHolder {
        RecyclerView recyclerView;
        BaseProgressIndicator<?> progressIndicator;
        SwipeRefreshLayout swipeRefreshLayout;
        @Nullable PlaceholderInterface placeholder;
        /**
         * -1 means no page-specific text, so showPlaceholder falls back to R.string.no_results.
         */
        @StringRes int placeholderStringRes = -1;

        ViewHolder(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, BaseProgressIndicator<?> progressBar) {
            this(swipeRefreshLayout, recyclerView, progressBar, null, -1);
        }

        ViewHolder(SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, BaseProgressIndicator<?> progressBar, @Nullable PlaceholderInterface placeholder, @StringRes int placeholderStringRes) {
            this.swipeRefreshLayout = swipeRefreshLayout;
            this.recyclerView = recyclerView;
            this.progressIndicator = progressBar;
            this.placeholder = placeholder;
            this.placeholderStringRes = placeholderStringRes;
        }
    }

    /**
     * Describes one page. A placeholderImageRes of -1 means no placeholder; a placeholderStringRes
     * of -1 means the generic no-results text is used.
     */
    public static class PagerAdapterItem {
        LongIdentifierBaseAdapter<?, ?> adapter;
        String title;
        boolean addPaddingForFab;
        @DrawableRes int placeholderImageRes;
        @StringRes int placeholderStringRes;

        /**
         * No FAB padding and no placeholder.
         */
        public PagerAdapterItem(LongIdentifierBaseAdapter<?, ?> adapter, String title) {
            this(adapter, title, false);
        }

        public PagerAdapterItem(LongIdentifierBaseAdapter<?, ?> adapter, String title, boolean addPaddingForFab) {
            this(adapter, title, addPaddingForFab, -1, -1);
        }

        public PagerAdapterItem(LongIdentifierBaseAdapter<?, ?> adapter, String title, boolean addPaddingForFab, @DrawableRes int placeholderImageRes, @StringRes int placeholderStringRes) {
            this.adapter = adapter;
            this.title = title;
            this.addPaddingForFab = addPaddingForFab;
            this.placeholderImageRes = placeholderImageRes;
            this.placeholderStringRes = placeholderStringRes;
        }
    }
}

/*
 * Full-screen dialog page that lets the user pick one sticker from a sticker group. The group name
 * arrives in the arguments and is posted to an activity-scoped StickerViewModel. The categories it
 * emits become one ViewPager page and one tab each, and every page has its own
 * StickerGalleryAdapter. A page's stickers are observed only when that page is shown, and the
 * result is pushed into that page's adapter on the UI thread. Tapping a sticker finishes the
 * hosting activity with the sticker's name in the result intent.
 */
package de.weldetia.zennolin.chat.sticker.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.RecyclerViewPagerAdapter;
import de.weldetia.zennolin.chat.sticker.model.StickerCategory;
import de.weldetia.zennolin.chat.sticker.model.StickerGroup;
import de.weldetia.zennolin.chat.sticker.ui.adapter.StickerGalleryAdapter;
import de.weldetia.zennolin.chat.sticker.ui.model.StickerUIModel;
import de.weldetia.zennolin.chat.sticker.util.StickerUtils;
import de.weldetia.zennolin.chat.sticker.viewmodel.StickerViewModel;
import de.weldetia.zennolin.databinding.FragmentStickerGalleryBinding;
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog;
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin.room.encrypted.entities.Sticker_Room;
import de.weldetia.zennolin.utils.GUIUtils;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.fragments.base.TopBarBaseFragment;
import de.zennolin.messenger.ui_models.AppBarModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class StickerGalleryFragment extends TopBarBaseFragment {

    /**
     * Tag used for the warnings logged by this fragment.
     */
    public static final String TAG = StickerGalleryFragment.class.getSimpleName();

    /**
     * The result key to retrieve the selected sticker from the resulting intent.
     */
    public static final String KEY_SELECTED_STICKER = "key_selected_sticker";

    /**
     * Grid column counts read by getSpanCount: 4 columns in portrait, 7 in every other
     * orientation.
     */
    public static final int SPAN_COUNT_PORTRAIT = 4;
    public static final int SPAN_COUNT_LANDSCAPE = 7;

    /**
     * Argument key under which newInstance stores the group name and handleArguments reads it
     * back.
     */
    public static String KEY_STICKER_GROUP = "sticker_group";

    public static FragmentCreationBundle newInstance(StickerGroup group) {
        // The fragment is hosted by FullscreenTopbarDialog and declares FullScreenDialogInterface
        // as a dependency, which returnSelectedSticker relies on when it casts the activity.
        return new FragmentCreationBundle.Builder(StickerGalleryFragment.class, FullscreenTopbarDialog.class)
                .addDependency(FullScreenDialogInterface.class).withString(KEY_STICKER_GROUP, group.getGroupName()).build();
    }

    //region Members
    private FragmentStickerGalleryBinding binding;
    /**
     * Stays null when the fragment has no activity in onCreate. Every method that uses it then
     * turns into a no-op.
     */
    @Nullable
    private StickerViewModel viewModel;

    /**
     * Rebuilt on every category emission; onConfigurationChanged checks it for null because no
     * emission may have arrived yet.
     */
    private RecyclerViewPagerAdapter pagerAdapter;
    /**
     * Maps pager position to that page's adapter. loadStickersForPage treats it as valid only
     * while its size equals the number of categories.
     */
    private final Map<Integer, StickerGalleryAdapter> adaptersByPosition = new HashMap<>();
    private List<StickerCategory> categories = new ArrayList<>();
    /**
     * Starts as NONE so that getTitleRes has a group even before handleArguments runs.
     */
    private StickerGroup group = StickerGroup.NONE;
    //endregion

    //region LifeCycle
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the binding because the helpers below reach the pager, tabs and empty text through
        // it.
        binding = DataBindingUtil.inflate(inflater, getLayoutRes(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // Scoped to the activity, so the view model and its live data are shared with anything
            // else in that activity that asks for StickerViewModel.
            viewModel = new ViewModelProvider(getActivity()).get(StickerViewModel.class);
        }
    }

    @Override
    public void initAppBar(@NonNull AppBarModel appBarModel, @NonNull Context context) {
        appBarModel.setTitleRes(context, getTitleRes());
    }

    @Override
    protected void handleArguments(@NonNull @NotNull Bundle args) {
        super.handleArguments(args);
        String groupName = args.getString(KEY_STICKER_GROUP, null);
        // A missing argument passes null to the lookup; getTitleRes falls back to a generic title
        // if the result is null.
        group = StickerGroup.getStickerGroup(groupName);
    }

    @Override
    public boolean isSlidrEnabled() {
        // Turns off the base fragment's slide gesture for this screen, so it does not compete with
        // horizontal paging.
        return false;
    }

    @Override
    protected void setupView(@NonNull View view, @NonNull Context context) {
        List<RecyclerViewPagerAdapter.PagerAdapterItem> pagerAdapterItems = new ArrayList<>();

        if (viewModel != null) {
            // postValue applies asynchronously, so the categories for this group arrive later
            // through the observer below.
            viewModel.getGroupLiveData().postValue(group);
            // The same item list is refilled on every emission; onCategoriesLoaded clears it
            // first.
            viewModel.getCategoriesLiveData().observe(getViewLifecycleOwner(), categories -> onCategoriesLoaded(pagerAdapterItems, categories));
        }

        // Stickers are loaded lazily: each time a page is selected, its category is observed.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel) {

            }


            @Override
            public void onPageSelected(int position) {
                loadStickersForPage(position);
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (pagerAdapter != null) {
            // Recreates the pages' grid layout managers so that the column count follows the new
            // orientation through getSpanCount.
            pagerAdapter.updateLayoutManagers();
        }
    }
    //endregion

    //region Helper
    private void onCategoriesLoaded(List<RecyclerViewPagerAdapter.PagerAdapterItem> pagerAdapterItems, List<StickerCategory> categories) {
        // Stored so that loadStickersForPage can map a pager position to a category.
        this.categories = categories;
        pagerAdapterItems.clear();
        adaptersByPosition.clear();
        // The category tabs are shown only when there is more than one category. With one category
        // the page is shown without tabs.
        binding.setShowCategories(categories.size() > 1);
        for (int i = 0; i < categories.size(); i++) {
            StickerCategory category = categories.get(i);

            // createPageAdapter also registers the adapter under position i, which keeps
            // adaptersByPosition in step with categories.
            StickerGalleryAdapter galleryAdapter = createPageAdapter(i);
            String name = getString(category.getStringRes());
            pagerAdapterItems.add(new RecyclerViewPagerAdapter.PagerAdapterItem(galleryAdapter, name));

            binding.tabCategories.addTab(binding.tabCategories.newTab().setText(category.getStringRes()));
        }
        // The page actions supply each page's grid layout manager and ignore refresh requests.
        pagerAdapter = new RecyclerViewPagerAdapter(pagerAdapterItems, false, new StickerGalleryPagerActions(this));
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabCategories.setupWithViewPager(binding.viewPager);

        // The pager does not report selection of its first page, so the current page is loaded
        // directly here.
        loadStickersForPage(binding.viewPager.getCurrentItem());

        for (int i = 0; i < pagerAdapterItems.size(); i++) {
            TabLayout.Tab tab = binding.tabCategories.getTabAt(i);
            if (tab != null) {
                // Runs after setupWithViewPager, which rebuilds the tabs from the pager, so the
                // custom tab layout is applied to the final tabs.
                tab.setCustomView(R.layout.layout_tab_button);
            }
        }
    }

    private void onStickersLoaded(StickerGalleryAdapter stickerGalleryAdapter, List<Sticker_Room> stickers) {
        // An empty result only shows the no-results text; the adapter keeps whatever it held
        // before.
        if (stickers.isEmpty()) {
            GUIUtils.runOnUiThread(this::showEmptyView);
        } else {
            // The entities are wrapped off the UI thread; only the view and adapter updates are
            // posted.
            List<StickerUIModel> uiModels = new ArrayList<>();
            for (Sticker_Room sticker : stickers) {
                uiModels.add(new StickerUIModel(sticker));
            }
            GUIUtils.runOnUiThread(() -> {
                // Hides any no-results text left by an earlier empty emission before the new list
                // is shown.
                binding.tvNoResults.setVisibility(View.GONE);
                submitStickers(stickerGalleryAdapter, uiModels);
            });
        }
    }

    /**
     * The stickerId is ignored; the sticker is looked up by adapter position instead.
     */
    private void onStickerClicked(StickerGalleryAdapter stickerGalleryAdapter, Long stickerId, int position) {
        StickerUIModel uiModel = stickerGalleryAdapter.getItem(position);
        if (uiModel == null) {
            LogUtils.warningTag(TAG, "uiModel is null, no valid sticker selected");
            return;
        }
        String stickerName = uiModel.getName();
        returnSelectedSticker(stickerName);
    }

    private void returnSelectedSticker(String stickerName) {
        // May be null once the fragment is detached, in which case the tap has no effect. The cast
        // assumes the host implements FullScreenDialogInterface.
        FullScreenDialogInterface dialogInterface = (FullScreenDialogInterface) getActivity();
        if (dialogInterface != null) {
            Intent result = new Intent();
            result.putExtra(KEY_SELECTED_STICKER, stickerName);
            // Closes the dialog and hands the name under KEY_SELECTED_STICKER to the caller.
            dialogInterface.finishWithPositiveResult(result);
        }
    }

    @LayoutRes
    private int getLayoutRes() {
        return R.layout.fragment_sticker_gallery;
    }

    private void showEmptyView() {
        binding.tvNoResults.setVisibility(View.VISIBLE);
    }

    private static void submitStickers(StickerGalleryAdapter adapter, List<StickerUIModel> uiModels) {
        // setData replaces the page's items, and the batched sorted-list callback turns this into
        // grouped notifications.
        adapter.setData(uiModels);
    }

    private void loadStickersForPage(int position) {
        if (viewModel == null) {
            return;
        }
        // Loads only when an adapter exists for every category and the position is in range. For
        // example, with 3 categories and 3 adapters, positions 0 to 2 load.
        if (adaptersByPosition.size() == categories.size() && position < adaptersByPosition.size()) {
            StickerGalleryAdapter stickerGalleryAdapter = adaptersByPosition.get(position);
            // Each call adds a new observer tied to the view lifecycle, and every emission rebinds
            // that page's adapter.
            viewModel.getStickersForCategory(categories.get(position)).observe(getViewLifecycleOwner(), stickers -> onStickersLoaded(stickerGalleryAdapter, stickers));
        } else {
            Context context = getContext();
            if (context == null) {
                return;
            }
            LogUtils.warningTag(TAG, "Sticker categories has not expected size. Try to load sticker mapping again.");
            // When the adapter map and the categories disagree, this is logged as a warning and
            // reported through StickerUtils instead of loading.
            StickerUtils.logStickersDisabled(context);
        }
    }

    private StickerGalleryAdapter createPageAdapter(int pagerPosition) {
        StickerGalleryAdapter galleryAdapter = new StickerGalleryAdapter();
        // The listener captures its own adapter, so taps are resolved against the page they came
        // from.
        galleryAdapter.addItemSelectedListener((stickerId, adapterPosition) -> onStickerClicked(galleryAdapter, stickerId, adapterPosition));

        adaptersByPosition.put(pagerPosition, galleryAdapter);
        return galleryAdapter;
    }

    int getSpanCount() {
        // Read when each layout manager is created, so a rotation only takes effect after
        // updateLayoutManagers.
        int orientation = getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return SPAN_COUNT_PORTRAIT;
            default:
                return SPAN_COUNT_LANDSCAPE;
        }
    }

    private int getTitleRes() {
        // A null group falls back to the generic sticker title.
        return group != null ? group.getStringRes() : R.string.sticker;
    }
    //endregion
}

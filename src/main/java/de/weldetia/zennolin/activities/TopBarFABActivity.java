/*
 * Hosts fragments in R.id.container under a data-bound toolbar, with a persistent bottom bar that
 * carries the FAB and a coordinator layout. The bottom bar container, the coordinator layout and
 * the FAB are all read from the included bottom-bar binding. The bottom bar fragment is only
 * stored and returned for callers of BottomBarInterface. onCreate calls initFabListeners after
 * super.onCreate has finished.
 */
package de.weldetia.zennolin.activities;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.databinding.ActivityFabBinding;
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment;
import de.weldetia.zennolin.interfaces.activity.BottomBarInterface;
import de.weldetia.zennolin.interfaces.activity.DrawerHandlingInterface;
import de.zennolin.messenger.activities.TopBarActivityBase;
import de.zennolin.messenger.ui_models.AppBarModel;

/**
 * Activity für eine einfache permanente "Bottom"-Bar mit optionalem FAB und optionalen weiteren
 * Elementen
 */
public class TopBarFABActivity extends TopBarActivityBase<ActivityFabBinding> implements BottomBarInterface, DrawerHandlingInterface {

    /**
     * Only stored here; nothing in this class attaches or shows it.
     */
    @Nullable
    BaseFragment bottomBarFragment = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fab;
    }

    @Override
    public int getThemeResId() {
        return getDefaultTheme().getSliderStyleTertiary();
    }

    @Override
    public void setBottomBarFragment(@Nullable BaseFragment bottomBarFragment) {
        this.bottomBarFragment = bottomBarFragment;
    }

    @Override
    @Nullable
    public BaseFragment getBottomBarFragment() {
        return bottomBarFragment;
    }

    @Override
    public ViewGroup getBottomBar() {
        return binding.bottomBar.bottomBarContainer;
    }

    /**
     * Unlike in ChatActivity, the model is bound unconditionally, even if it has a custom view.
     */
    @Override
    public void setAppBarModel(@NonNull AppBarModel appBarModel) {
        binding.setAppBarModel(appBarModel);
    }

    @NonNull
    @Override
    public Toolbar getToolbar() {
        return binding.toolBar;
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return binding.bottomBar.coordinatorLayout;
    }

    @Override
    public int getContainerId() {
        return R.id.container;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFabListeners();
    }


    /**
     * Returns the button included in the bottom bar rather than looking it up by id.
     */
    @Override
    @Nullable
    public FloatingActionButton getFab() {
        return binding.bottomBar.floatingActionButton;
    }
}

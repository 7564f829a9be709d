/*
 * Hosts the full-screen dialog for creating a broadcast: an activity with a toolbar and a floating
 * action button. Most of its interface methods pass their work to ActivityIntentHelper or
 * ActivityFragmentHelper, handing over the activity itself. onCreate obtains an activity-scoped
 * BroadcastsViewModel that fragments can reach through getViewModel, looks up the button and then
 * initialises the views. The nested Builder opens the dialog and, when a destination is set,
 * supplies a picker fragment for choosing broadcast recipients that requires the host to offer the
 * floating button.
 */
package de.weldetia.zennolin.broadcasts.ui.create;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.broadcasts.data.BroadcastsViewModel;
import de.weldetia.zennolin.databinding.ActivityBroadcastCreateBinding;
import de.weldetia.zennolin.interfaces.activity.FloatingActionButtonInterface;
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface;
import de.weldetia.zennolin.interfaces.activity.ActivityFragmentHelper;
import de.weldetia.zennolin.interfaces.activity.ActivityIntentHelper;
import de.weldetia.zennolin.model.FragmentCreationBundle;
import de.weldetia.zennolin.picker.SCPickerFragment;
import de.weldetia.zennolin.picker.UserSelectionType;
import de.zennolin.messenger.activities.TopBarActivityBase;
import de.zennolin.messenger.interfaces.activities.ActionBarInterface;
import de.zennolin.messenger.ui_models.AppBarModel;

public class CreateBroadcastDialog extends TopBarActivityBase<ActivityBroadcastCreateBinding> implements ActionBarInterface, FloatingActionButtonInterface, FullScreenDialogInterface<CreateBroadcastDialog> {

    /**
     * Assigned by id lookup in onCreate, so getFloatingButton returns null if it is called before
     * that.
     */
    private FloatingActionButton floatingActionButton;
    private BroadcastsViewModel viewModel;

    @Override
    public void handleIntent(Intent intent) {
        ActivityIntentHelper.handleIntent(this, intent);
    }

    @Override
    public void closeDialog() {
        ActivityFragmentHelper.closeDialog(this);
    }

    @Override
    public boolean canReplaceFragment(Fragment fragment) {
        return ActivityFragmentHelper.canReplaceFragment(this, fragment);
    }

    public BroadcastsViewModel getViewModel() {
        return viewModel;
    }

    @Override
    @NonNull
    public Toolbar getToolbar() {
        // Depends on the binding field inherited from TopBarActivityBase having been assigned.
        return binding.toolbar;
    }

    @Override
    public int getContainerId() {
        return R.id.container;
    }

    @Override
    public void onAttachContainer() {
        ActivityFragmentHelper.onAttachContainer(this);
    }

    @Override
    public void setAppBarModel(@NonNull AppBarModel model) {
        // Stores the model in the layout binding as its app bar variable.
        binding.setAppBarModel(model);
    }

    @Override
    public String getActionBarTitle() {
        return ActivityIntentHelper.getActionBarTitle(this);
    }

    @Override
    public void setTitleResId(int titleResId) {
        ActivityFragmentHelper.setTitleResId(this, titleResId);
    }

    @Override
    public Bundle getFragmentArguments() {
        return ActivityIntentHelper.getFragmentArguments(this);
    }

    @Override
    public void initViews() {
        ActivityFragmentHelper.initViews(this);
    }

    @Override
    public int getMenuResId() {
        return ActivityIntentHelper.getMenuResId(this);
    }

    @Override
    public void addFragment(Fragment fragment) {
        ActivityFragmentHelper.addFragment(this, fragment);
    }

    @Override
    public void setHomeButtonVisible(boolean homeButtonVisible) {
        ActivityFragmentHelper.setHomeButtonVisible(this, homeButtonVisible);
    }

    @Override
    public void hideKeyboard() {
        ActivityFragmentHelper.hideKeyboard(this);
    }

    @Override
    public void setSubtitle(String subtitle) {
        ActivityFragmentHelper.setSubtitle(this, subtitle);
    }

    @Override
    public void onActivityIntent(Intent intent) {
        ActivityIntentHelper.onActivityIntent(this, intent);
    }

    /**
     * This dialog never offers a navigation drawer.
     */
    @Override
    public boolean hasDrawer() {
        return false;
    }

    @Override
    public void showProgress() {
        ActivityFragmentHelper.showProgress(this);
    }

    @Override
    public void refreshContent() {
        ActivityFragmentHelper.refreshContent(this);
    }

    @Override
    public void replaceFragment(Fragment fragment) {
        ActivityFragmentHelper.replaceFragment(this, fragment);
    }

    @Override
    public FloatingActionButton getFloatingButton() {
        return floatingActionButton;
    }

    @Override
    public void clearBackStack() {
        ActivityFragmentHelper.clearBackStack(this);
    }

    @Override
    public void removeFragment(Fragment fragment) {
        ActivityFragmentHelper.removeFragment(this, fragment);
    }

    @Override
    public void popBackStack() {
        ActivityFragmentHelper.popBackStack(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A ViewModelProvider scoped to this activity returns the same BroadcastsViewModel across
        // configuration changes, so fragments that read it through getViewModel share its state.
        this.viewModel = new ViewModelProvider(this).get(BroadcastsViewModel.class);

        // The button is looked up before initViews, so getFloatingButton already returns it while
        // the views are being initialised.
        floatingActionButton = findViewById(R.id.floatingButton);
        initViews();
    }

    @Override
    public void onStartIntent(Intent intent) {
        ActivityIntentHelper.onStartIntent(this, intent);
    }

    @Override
    public void setNavigationIcon(Drawable icon) {
        ActivityFragmentHelper.setNavigationIcon(this, icon);
    }

    @Override
    public void setLogo(Drawable icon) {
        ActivityFragmentHelper.setLogo(this, icon);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_broadcast_create;
    }

    @Override
    public void showFragment(Fragment fragment) {
        ActivityFragmentHelper.showFragment(this, fragment);
    }

    @Override
    public void hideFragment(Fragment fragment) {
        ActivityFragmentHelper.hideFragment(this, fragment);
    }

    /**
     * Passes the activity and request code to the generic full-screen dialog builder;
     * getTargetClass tells that builder which activity to open.
     */
    public static class Builder extends FullScreenDialogInterface.Builder<CreateBroadcastDialog, CreateBroadcastDialog.Builder> {

        public Builder(@NonNull BaseActivity activity, int requestCode) {
            super(activity, requestCode);
        }

        @Override
        protected Class<CreateBroadcastDialog> getTargetClass() {
            return CreateBroadcastDialog.class;
        }

        @Override
        public void setDestination(@NonNull Class<?> destination, @Nullable String targetName) {
            // Any creation bundle set earlier is replaced with the picker bundle before the
            // destination is passed on, so every setDestination call carries the broadcast picker.
            setCreationBundle(buildCreationBundle());
            super.setDestination(destination, targetName);
        }

        public FragmentCreationBundle buildCreationBundle() {
            // The picker hosts BroadcastUserSelectionFragment in BROADCAST_CREATE mode and
            // requires the host activity to implement FloatingActionButtonInterface, which this
            // dialog does.
            return (new SCPickerFragment.Builder(getTargetClass(), BroadcastUserSelectionFragment.class)).setSelectionType(UserSelectionType.BROADCAST_CREATE)
                    .requireActivityInterface(FloatingActionButtonInterface.class)
                    .build();
        }
    }
}

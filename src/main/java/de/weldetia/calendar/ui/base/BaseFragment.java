package de.weldetia.calendar.ui.base;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import de.weldetia.calendar.SCCalendarActivity;

public abstract class BaseFragment extends Fragment {


    /**
     * Saves the current options menu for further usages.
     */
    private Menu optionsMenu;

    @Override
    public void onCreateOptionsMenu(@Nullable final Menu menu, @Nullable final MenuInflater inflater) {

        // With a null menu or inflater nothing happens and optionsMenu keeps the previous menu.
        if (menu == null || inflater == null) return;
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing first removes items added by the activity or earlier fragments, so only this
        // fragment's items remain, or none when the menu is disabled.
        menu.clear();

        if (isMenuEnabled()) {
            // clean the menu and inflate it
            inflater.inflate(getMenuResId(), menu);


            // call a post method for further processing
            onMenuInflated(menu);
        }

        // Stored even when the menu is disabled, so getOptionsMenu can return an empty menu.
        optionsMenu = menu;
    }
    /**
     * -------------------------------------------------------------------
     * Specialized methods:
     * -------------------------------------------------------------------
     */

    protected void setActionBarTitle(@NonNull String title) {
        final ActionBar actionBar;
        final AppCompatActivity activity = ((AppCompatActivity) getActivity());
        // The title is changed only when the host is an SCCalendarActivity; otherwise the call
        // does nothing.
        if (!(activity instanceof SCCalendarActivity)) return;
        actionBar = activity.getSupportActionBar();

        if (actionBar == null) return;
        actionBar.setTitle(title);
    }

    /**
     * This method will be called after the menu is inflated.
     *
     * @param menu is the menu which was inflated.
     */
    protected void onMenuInflated(final Menu menu) {
    }

    /**
     * Enables or disables access to the options menu.
     *
     * @return true, if this fragment shall set an menu, otherwise false
     */
    public abstract boolean isMenuEnabled();

    /**
     * Returns the options menu, which has been lastly inflated, or null if the {@link #onCreateOptionsMenu(Menu, MenuInflater)}
     * was not called.
     *
     * @return the last instance of the key {@link Menu}
     */
    @Nullable
    protected Menu getOptionsMenu() {
        return optionsMenu;
    }

    /**
     * Returns the resource identifier of the defined menu layout-xml. This layout will be inflated
     * for handling toolbar/actionbar items.
     *
     * @return the resource id of the key menu
     */
    public abstract int getMenuResId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment has an options menu; without it the menu creation callback
        // above is not called.
        this.setHasOptionsMenu(true);
    }

    protected void setupActionBar(@NonNull AppCompatActivity activity) {
        // Repeated here so that a direct call from outside onViewCreated also enables the options
        // menu.
        this.setHasOptionsMenu(true);

        final ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar == null) return;

        actionBar.setHomeAsUpIndicator(getHomeAsUpIndicatorResId());
        // Shows the home button as up navigation and enables the home button.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setHomeActionContentDescription(getHomeDescriptionResId());


    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        // The action bar is set up only inside SCCalendarActivity, so the fragment can be hosted
        // elsewhere without touching a foreign toolbar.
        if (activity instanceof SCCalendarActivity)
            setupActionBar(activity);
    }

    /**
     * -------------------------------------------------------------------
     * Abstract methods
     * <p>
     * These methods has to be implemented by the subclass processing the wanted tasks;
     * -------------------------------------------------------------------
     */

    /**
     * Returns the drawable resource identifier of the home-as-up indicator. The return value of
     * this method will be set in the action bar using {@link ActionBar#setHomeAsUpIndicator(int)}.
     *
     * @return the drawable resource identifier of this fragment's home-as-up indicator
     */
    public abstract int getHomeAsUpIndicatorResId();

    /**
     * Returns the resource identifier of the descriptor which will be set in the toolbar as descriptor
     * for tooltips and as content description. This method will be called in
     * {@link #setupActionBar(AppCompatActivity)} and the return value will be set using:
     * <p>
     * {@link ActionBar#setHomeActionContentDescription(int)}
     *
     * @return the content description resource id
     */
    public abstract int getHomeDescriptionResId();
}

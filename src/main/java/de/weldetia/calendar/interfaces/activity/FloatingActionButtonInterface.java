/*
 * Lets an activity drive one floating action button from whichever fragment is current, with the
 * activity supplying getFab and getCurrentFragment. registerFragmentCallbacks wires it up: resumes
 * and back-stack changes run updateFab, and pausing the current fragment hides the button.
 * updateFab sets the icon, tooltip and visibility from a fragment that implements the
 * fragment-side FloatingActionButtonInterface, and clicks are routed to that fragment's
 * onFabClick. Other fragments get the button hidden. Dialogs leave visibility unchanged, and
 * Glide's request-manager fragments are skipped entirely.
 */
package de.weldetia.calendar.interfaces.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public interface FloatingActionButtonInterface extends FragmentActivityInterface {

    default void registerFragmentCallbacks(FragmentManager fm) {
        // The false argument limits the callbacks to fragments of this manager, not those of
        // nested child managers.
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
                super.onFragmentPaused(fm, fragment);
                // Pausing a fragment other than the current one leaves the button alone.
                if (fragment == getCurrentFragment()) {
                    hideFab();
                }
            }

            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment fragment) {
                super.onFragmentResumed(fm, fragment);
                // Every resumed fragment refreshes the button, even one that getCurrentFragment
                // would not return.
                updateFab(fragment);
            }
        }, false);
        // Back-stack changes recompute the button from getCurrentFragment rather than from a
        // fragment passed with the event.
        fm.addOnBackStackChangedListener(this::refreshFab);
        // The click listener is attached once here, so getFab must already return the button when
        // this runs.
        attachClickListener();
    }

    default void onFragmentChanged(Fragment f) {
    }

    /**
     * Visibility codes other than VISIBLE, INVISIBLE and GONE are ignored. INVISIBLE and GONE both
     * hide the button.
     */
    default void onFabVisibilityChanged(int visibility) {
        switch (visibility) {
            case View.VISIBLE:
                showFab();
                break;
            case View.INVISIBLE:
            case View.GONE:
                hideFab();
                break;
        }
    }

    default void applyFragmentVisibility(Fragment fragment) {
        // Dialogs and Glide's request-manager fragments return early, so opening a dialog keeps
        // the button as the underlying fragment left it.
        if (fragment instanceof DialogFragment || isRequestManagerFragment(fragment)) {
            return;
        }
        // The fragment's getVisibility defaults to VISIBLE unless the fragment overrides it.
        if (isFabFragment(fragment)) {
            onFabVisibilityChanged(
                    ((de.weldetia.calendar.interfaces.fragment.FloatingActionButtonInterface) fragment)
                            .getVisibility());
        } else {
            hideFab();
        }
    }

    default void refreshFabIcon() {
        setIconFromFragment(getCurrentFragment());
    }

    default void setTooltip(String tooltip) {
        // View tooltip text exists only from API 26 (Oreo), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getFab().setTooltipText(tooltip);
        }
    }

    FloatingActionButton getFab();

    default void attachClickListener() {
        getFab().setOnClickListener(this::dispatchFabClick);
    }

    /**
     * Clicks are dropped when there is no current fragment, or when it does not implement the
     * fragment-side interface.
     */
    private void dispatchFabClick(View view) {
        Fragment f = getCurrentFragment();
        if (f == null) {
            return;
        }
        if (isFabFragment(f)) {
            ((de.weldetia.calendar.interfaces.fragment.FloatingActionButtonInterface) f).onFabClick(view);
        }
    }

    default void showFab() {
        FloatingActionButton fab = getFab();
        if (fab == null) {
            return;
        }
        // show is called only when the button is hidden or hiding, so repeated calls do nothing.
        if (fab.isOrWillBeHidden()) {
            getFab().show();
        }
    }

    default void hideFab() {
        FloatingActionButton fab = getFab();
        if (fab == null) {
            return;
        }
        // hide is called only when the button is shown or showing, so repeated calls do nothing.
        if (fab.isOrWillBeShown()) {
            getFab().hide();
        }
    }

    default void setIconFromFragment(Fragment f) {
        if (isFabFragment(f)) {
            FloatingActionButton fab = getFab();
            // The button is hidden while its image changes and shown again only if it was visible
            // before. The new icon therefore appears with the show, while a hidden button stays
            // hidden. Non-interface fragments change nothing.
            final boolean isShown = fab.isOrWillBeShown();
            if (isShown) {
                fab.hide();
            }
            fab.setImageResource(
                    ((de.weldetia.calendar.interfaces.fragment.FloatingActionButtonInterface) f).getIconRes());
            if (isShown) {
                fab.show();
            }
        }
    }

    default void setIconDrawable(Drawable d) {
        FloatingActionButton fab = getFab();
        // Same hide, swap, re-show sequence as setIconFromFragment, but for an explicit drawable.
        final boolean isShown = fab.isOrWillBeShown();
        if (isShown) {
            fab.hide();
        }
        fab.setImageDrawable(d);
        if (isShown) {
            fab.show();
        }
    }

    private void refreshFab() {
        updateFab(getCurrentFragment());
    }

    /**
     * Sets the icon, then the tooltip, then the visibility, so the button appears with the new
     * icon already in place. Glide request-manager fragments skip all three steps.
     */
    default void updateFab(Fragment f) {
        if (isRequestManagerFragment(f)) return;
        setIconFromFragment(f);
        updateTooltip(f);
        applyFragmentVisibility(f);
    }

    default boolean isFabFragment(Fragment f) {
        return f instanceof de.weldetia.calendar.interfaces.fragment.FloatingActionButtonInterface;
    }

    default void updateTooltip(Fragment f) {
        // A null fragment, or one without a context, leaves the tooltip unchanged.
        final Context context = f == null ? null : f.getContext();
        if (isFabFragment(f) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context != null) {
            final de.weldetia.calendar.interfaces.fragment.FloatingActionButtonInterface iconFragment =
                    (de.weldetia.calendar.interfaces.fragment.FloatingActionButtonInterface) f;
            final int tooltipRes = iconFragment.getTooltipRes();
            // A tooltip resource of 0 or less clears the tooltip to an empty string instead of
            // resolving a string.
            if (tooltipRes > 0) {
                getFab().setTooltipText(context.getString(tooltipRes));
            } else {
                getFab().setTooltipText("");
            }
        }
    }

    /**
     * Re-applies visibility for the current fragment without touching the icon or tooltip.
     */
    default void applyCurrentVisibility() {
        applyFragmentVisibility(getCurrentFragment());
    }
}

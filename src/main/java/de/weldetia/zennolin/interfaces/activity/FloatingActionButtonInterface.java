/*
 * Keeps the activity's floating action button in step with the fragment shown in its container,
 * using getCurrentFragment and getSupportFragmentManager from FragmentActivityInterface.
 * initFabListeners wires the fragment manager so that resume, back-stack and attach events refresh
 * the button, and pausing the current fragment hides it. A fragment that implements the
 * fragment-side FloatingActionButtonInterface supplies the icon, tooltip, visibility and click
 * handling. Any other fragment gets a hidden button. The button itself comes from getFab, which
 * the activity supplies.
 */
package de.weldetia.zennolin.interfaces.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public interface FloatingActionButtonInterface extends FragmentActivityInterface {
    /**
     * Aktualisiert die Sichtbarkeit des FAB, wenn ein Fragment angehängt wird.
     */
    private void onFragmentAttached(FragmentManager fm, Fragment fragment) {
        updateFabVisibilityForCurrent();
    }

    /**
     * Registered as the click listener by setFabClickListener. The click is forwarded to the
     * current fragment only if it handles the button, and is ignored otherwise.
     */
    private void onFabClicked(View view) {
        Fragment fragment = getCurrentFragment();
        if (isFabFragment(fragment)) {
            ((de.weldetia.zennolin.interfaces.fragment.FloatingActionButtonInterface) fragment).configureFab(view);
        }
    }

    /**
     * After a pop or push, the top fragment may differ, so its icon, tooltip, visibility and
     * enabled state are all reapplied.
     */
    private void onBackStackChanged() {
        updateFabForFragment(getCurrentFragment());
    }

    /**
     * Test ob ein Fragment den FAB behandelt
     *
     * @param fragment Fragment, das überprüft werden soll
     * @return True, wenn es eine {@link de.weldetia.zennolin.interfaces.fragment.FloatingActionButtonInterface} ist
     */
    default boolean isFabFragment(Fragment fragment) {
        return fragment instanceof de.weldetia.zennolin.interfaces.fragment.FloatingActionButtonInterface;
    }

    /**
     * Setzt Sichtbarkeit des FAB
     *
     * @param visibility Die View-Sichtbarkeit, die gesetzt werden soll
     */
    default void setFabVisibility(int visibility) {
        // getFabPosition values arrive here. For example, View.VISIBLE shows the button, and
        // View.GONE hides it. Any other value leaves the button unchanged.
        switch (visibility) {
            case View.VISIBLE:
                showFab();
                break;
            case View.INVISIBLE:
            case View.GONE:
                hideFab();
                break;
            default:
                break;
        }
    }

    /**
     * Aktualisiert die Sichtbarkeit des FAB für das übergebene Fragment
     *
     * @param fragment Das Fragment was überprüft wird
     */
    default void updateFabVisibility(Fragment fragment) {
        // Dialogs and Glide's request manager fragments do not replace the content, so the button
        // keeps the state of the fragment underneath.
        if (fragment instanceof DialogFragment || isRequestManagerFragment(fragment)) {
            return;
        }

        // An empty container yields null, which is not a FAB fragment, so the button hides.
        if (!isFabFragment(fragment)) {
            hideFab();
        } else {
            setFabVisibility(((de.weldetia.zennolin.interfaces.fragment.FloatingActionButtonInterface) fragment).getFabPosition());
        }
    }

    default void refreshFabIcon() {
        setFabIconFor(getCurrentFragment());
    }

    /**
     * Setzt Tooltip des FAB für API 26+
     *
     * @param message Die Nachricht, die gesetzt werden soll
     */
    default void setFabTooltip(String message) {
        // setTooltipText exists only from API 26. On older devices, no tooltip is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getFab().setTooltipText(message);
        }
    }

    default void setFabClickListener() {
        getFab().setOnClickListener(this::onFabClicked);
    }

    default void initFabListeners() {
        FragmentManager fm = getSupportFragmentManager();
        // The false argument limits these callbacks to this manager's own fragments; child
        // fragments do not trigger them.
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentPaused(fm, f);
                // Only the shown fragment pausing hides the button. Other fragments pausing leave
                // it alone.
                if (f == getCurrentFragment()) {
                    hideFab();
                }
            }

            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentResumed(fm, f);
                updateFabForFragment(f);
            }
        }, false);

        fm.addOnBackStackChangedListener(this::onBackStackChanged);
        fm.addFragmentOnAttachListener(this::onFragmentAttached);
        setFabClickListener();
    }

    default void showFab() {
        final FloatingActionButton fab = getFab();
        // isOrWillBeHidden also counts a pending hide animation. Repeated calls therefore do not
        // restart the show, and a null button is skipped.
        if (fab != null && fab.isOrWillBeHidden()) {
            getFab().show();
        }
    }

    default void hideFab() {
        final FloatingActionButton fab = getFab();
        if (fab != null && fab.isOrWillBeShown()) {
            getFab().hide();
        }
    }

    default void updateFabForFragment(Fragment fragment) {
        // Request manager fragments are skipped before any step, so they never disable or restyle
        // the button.
        if (isRequestManagerFragment(fragment)) {
            return;
        }
        setFabIconFor(fragment);
        updateFabTooltip(fragment);
        updateFabVisibility(fragment);
        // Each refresh re-enables the button, undoing any earlier setFabEnabled(false).
        setFabEnabled(true);
    }

    default void updateFabVisibilityForCurrent() {
        updateFabVisibility(getCurrentFragment());
    }

    default void setFabIcon(Drawable icon) {
        FloatingActionButton fab = getFab();
        // A visible button is hidden, given the new drawable, then shown again, so the icon swap
        // runs through the hide and show animation. A hidden button just gets the drawable.
        boolean visible = fab.isOrWillBeShown();
        if (visible) {
            fab.hide();
        }
        fab.setImageDrawable(icon);
        if (visible) {
            fab.show();
        }
    }

    default void setFabEnabled(boolean enabled) {
        if (getFab() != null) {
            getFab().setEnabled(enabled);
        }
    }

    FloatingActionButton getFab();

    default void updateFabTooltipForCurrent() {
        updateFabTooltip(getCurrentFragment());
    }

    default void updateFabTooltip(Fragment fragment) {
        // the container may be empty, so the current fragment can be null
        Context context = fragment != null ? fragment.getContext() : null;
        ImageButton button = getFab();
        if (isFabFragment(fragment) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context != null && button != null) {
            int titleRes = ((de.weldetia.zennolin.interfaces.fragment.FloatingActionButtonInterface) fragment).getFabTitleRes();
            // A title resource of 0 or below clears the tooltip to an empty string instead of
            // resolving a string.
            button.setTooltipText(titleRes > 0 ? context.getString(titleRes) : "");
        }
    }

    default void setFabIconFor(Fragment fragment) {
        // A fragment that does not handle the button leaves the current icon in place.
        if (isFabFragment(fragment)) {
            final FloatingActionButton fab = getFab();
            if (fab != null) {
                boolean visible = fab.isOrWillBeShown();

                if (visible) {
                    fab.hide();
                }

                fab.setImageResource(((de.weldetia.zennolin.interfaces.fragment.FloatingActionButtonInterface) fragment).getFabIconRes());

                if (visible) {
                    fab.show();
                }
            }
        }
    }
}

/*
 * Locks or unlocks the swipe and drawer gestures of an activity and its current fragment together.
 * Each step runs only when the activity or fragment implements the matching interface, so any
 * activity can be passed safely. Locking also hides the floating action button, and unlocking
 * restores it.
 */
package de.weldetia.zennolin.interfaces.activity;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import de.weldetia.zennolin.interfaces.fragment.SlidrFragmentInterface;

public interface DrawerHandlingInterface {

    default void lockDrawer(Activity activity) {
        if (activity instanceof SlidrActivityInterface) {
            ((SlidrActivityInterface) activity).lockSlidr();
        }
        if (activity instanceof FloatingActionButtonInterface) {
            ((FloatingActionButtonInterface) activity).hideFab();
        }

        if (activity instanceof FragmentActivityInterface) {
            Fragment currentFragment = ((FragmentActivityInterface) activity).getCurrentFragment();
            if (currentFragment instanceof SlidrFragmentInterface) {
                ((SlidrFragmentInterface) currentFragment).lockSlidr();
            }
        }
    }

    default void unlockDrawer(Activity activity) {
        if (activity instanceof SlidrActivityInterface) {
            ((SlidrActivityInterface) activity).unlockSlidr();
        }

        // Unlocking does not simply show the button. It asks for the visibility the current
        // fragment wants, so a fragment without a button keeps it hidden.
        if (activity instanceof FloatingActionButtonInterface) {
            ((FloatingActionButtonInterface) activity).updateFabVisibilityForCurrent();
        }

        if (activity instanceof FragmentActivityInterface) {
            Fragment currentFragment = ((FragmentActivityInterface) activity).getCurrentFragment();
            if (currentFragment instanceof SlidrFragmentInterface) {
                ((SlidrFragmentInterface) currentFragment).unlockSlidr();
            }
        }
    }
}

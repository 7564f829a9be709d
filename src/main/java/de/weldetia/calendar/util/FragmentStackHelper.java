/*
 * Wraps a FragmentManager to show fragments in one container and to pop them off the back stack by
 * count or by id. showFragment uses the fragment's "id" argument, as a string, for both the tag
 * and the back stack name, and popBackStackTo later looks for that name. release pops everything
 * and drops the manager, so setFragmentManager must be called before any further use.
 */
package de.weldetia.calendar.util;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import de.weldetia.calendar.StaticValues;

public class FragmentStackHelper {
    private final String tag = "FragmentStackHelper";

    private FragmentManager fragmentManager;

    private int containerId;
    private int stackDepth;

    public FragmentStackHelper(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    /**
     * remove current page and navigate to the previous
     */
    public boolean popBackStackOnce() {
        boolean success = fragmentManager.popBackStackImmediate();
        // A failed pop means the stack is empty, so the depth is reset to 0 instead of going
        // negative.
        stackDepth = success ? stackDepth - 1 : 0;
        return success;
    }


    public void popCount(int count) {
        for (int i = 0; i < count; i++) {
            popBackStackOnce();
        }
    }

    /**
     * pop the back stack up to and including the page with the specified id.
     */
    public void popBackStackTo(int id) {
        try {
            // Unlike the immediate pop, this call is queued and runs later. The inclusive flag
            // also removes the named entry itself.
            fragmentManager.popBackStack(String.valueOf(id), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
            Log.e("FragmentStackHelper", "Could not navigate to " + id, e);
        }
    }

    public void release() {
        try {
            while (fragmentManager.popBackStackImmediate()) {}
        } catch (Exception ignore) {
        }
        fragmentManager = null;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void showFragment(Fragment fragment) {

        // This requires arguments holding an Integer under "id"; without that value the call fails
        // here.
        int id = (int) fragment.getArguments().get("id");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment, String.valueOf(id));
        // The year view is not added to the back stack, so popBackStackTo(YEAR_VIEW_ID) cannot
        // find it.
        if (id != StaticValues.YEAR_VIEW_ID) {
            transaction.addToBackStack(String.valueOf(id));
        }
        transaction.commit();
    }

}

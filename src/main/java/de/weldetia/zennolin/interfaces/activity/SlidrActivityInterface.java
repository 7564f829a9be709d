package de.weldetia.zennolin.interfaces.activity;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.r0adkll.slidr.SlidrKt;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;

import de.weldetia.zennolin.interfaces.fragment.SlidrFragmentInterface;
import de.weldetia.zennolin.utils.GUIUtils;

/**
 * Interface to control behaviour of Swipe to go back
 */
public interface SlidrActivityInterface {
    /**
     * Setup Swipe to go back
     */
    @Nullable
    default SlidrInterface setupSlidr() {
        // Any implementer must be an AppCompatActivity or this cast throws ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) this;
        if (isSlidrEnabled()) {
            SlidrInterface slidrInterface = createSlidrInterface(activity);

            // The lock state is recomputed on every back stack change, not right after creation.
            activity.getSupportFragmentManager().addOnBackStackChangedListener(() -> updateSlidrLock(activity));
            return slidrInterface;
        }
        // Null when disabled; the lock methods then do nothing because getSlidrInterface is
        // expected to return null.
        return null;
    }

    /**
     * @return {@code true} when the slidr should be implemented, {@code false} if swipe to go back has to be disabled
     */
    default boolean isSlidrEnabled() {
        return true;
    }

    /**
     * Enable slidr
     */
    default void unlockSlidr() {
        SlidrInterface slidrInterface = getSlidrInterface();
        // canUnlock lets implementers keep swipe-back locked even when the back stack is empty.
        if (slidrInterface != null && canUnlock()) {
            slidrInterface.unlock();
        }
    }

    /**
     * Disable slidr
     */
    default void lockSlidr() {
        SlidrInterface slidrInterface = getSlidrInterface();
        if (slidrInterface != null) {
            slidrInterface.lock();
        }
    }

    /**
     * Update lockstate depending on the current fragment or fragment stack size
     *
     * @param backStackCount the amount of fragments on the fragment stack
     * @param activity       the current activity in which context the slidr-unlockstate should be updated
     */
    default void updateLockState(int backStackCount, Activity activity) {
        // Swipe-back closes the whole activity, so it stays locked while fragments can still be
        // popped.
        if (backStackCount > 0) {
            lockSlidr();
        } else {
            if (activity instanceof FragmentActivityInterface) {
                Fragment current = ((FragmentActivityInterface) activity).getCurrentFragment();
                // The current fragment's own slidr is locked while the activity's is unlocked, so
                // only one swipe handler is active.
                if (current instanceof SlidrFragmentInterface) {
                    ((SlidrFragmentInterface) current).lockSlidr();
                }
            }
            unlockSlidr();
        }
    }

    /**
     * @return true if slidr should be unlocked
     */
    default boolean canUnlock() {
        return true;
    }

    /**
     * @return the slidr itself
     */
    @Nullable
    SlidrInterface getSlidrInterface();

    private void updateSlidrLock(AppCompatActivity activity) {
        updateLockState(activity.getSupportFragmentManager().getBackStackEntryCount(), activity);
    }

    /**
     * generate a new slidrInterface
     *
     * @return the new SlidrInterface
     */
    default SlidrInterface createSlidrInterface(Activity context) {
        // Attaches swipe-to-go-back to the given activity with the config below.
        return SlidrKt.attachSlidr(context, createSlidrConfig());
    }

    /**
     * Create the slidrConfig
     *
     * @return generated slidr config
     */
    default SlidrConfig createSlidrConfig() {
        // Shared app-wide config; override for a per-activity variant.
        return GUIUtils.getSlidrConfig();
    }
}

package de.weldetia.zennolin.interfaces.fragment;

import androidx.annotation.Nullable;

import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;

import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;

/**
 * Handles setting the lock state of the slidr library for fragments and dialogs.
 */
public interface SlidrFragmentInterface {

    /**
     * set the state of the lockable slidr feature
     *
     * @param newState the new state, where true is lock and false is unlock
     */
    default void setSlidrLocked(boolean newState) {
        if (newState) {
            lockSlidr();
        } else {
            unlockSlidr();
        }
    }

    /**
     * unlocks only if is unlockable
     */
    default void unlockSlidr() {
        SlidrInterface si = getSlidrInterface();
        // Without a slidr interface nothing happens, and a non-unlockable slidr stays locked.
        if (si != null && isUnlockable()) {
            si.unlock();
        }
    }

    /**
     * Gets the interface of slidr
     *
     * @return {@link SlidrInterface} or null
     */
    @Nullable
    SlidrInterface getSlidrInterface();

    /**
     * Fetches if the slidr feature is enabled.
     *
     * @return true is enable, false if disabled
     */
    default boolean isSlidrEnabled() {
        // Disabled unless an implementation opts in.
        return false;
    }

    /**
     * locks the slidr feature, if available
     */
    default void lockSlidr() {
        SlidrInterface si = getSlidrInterface();
        // Locking is never refused by isUnlockable; only a missing slidr interface skips it.
        if (si != null) {
            si.lock();
        }
    }

    /**
     * Whether this slidr can unlocked programmatically or not.
     *
     * @return true per default
     */
    default boolean isUnlockable() {
        return true;
    }

    /**
     * Gets the default {@link SlidrConfig}.
     *
     * @return The generated {@link SlidrConfig}
     */
    default SlidrConfig getSlidrConfig() {
        return GUIExtensionsKt.createLeftSlidrConfig();
    }
}

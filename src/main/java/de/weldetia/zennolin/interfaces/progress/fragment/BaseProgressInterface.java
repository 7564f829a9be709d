package de.weldetia.zennolin.interfaces.progress.fragment;

import android.app.Activity;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.interfaces.progress.activity.ProgressActivity;

/**
 * Contract for fragments hosted in a ProgressActivity; the extra helpers do nothing outside such a
 * host.
 */
public interface BaseProgressInterface {

    Activity getHostActivity();

    /**
     * Retrieves a parcelable from the current fireIntent of the containing {@link ProgressActivity}
     *
     * @param key The key of the parcelable to retrieve.
     * @return The parcelable or null if no such parcelable exists under the given key.
     */
    default <T extends Parcelable> T getParcelableExtra(String key) {
        Activity activity = getHostActivity();
        if (activity instanceof ProgressActivity) {
            return ((ProgressActivity) activity).getParcelableExtra(key);
        }
        // Also returns null when the host is not a ProgressActivity, not only when the key is
        // missing.
        return null;
    }

    /**
     * Removes an extra from the current fireIntent of the containing {@link ProgressActivity}
     *
     * @param key The key of the parcelable to retrieve.
     * @return true if fireIntent was updated.
     */
    default boolean removeExtra(String key) {
        Activity activity = getHostActivity();
        if (activity instanceof ProgressActivity) {
            ((ProgressActivity) activity).removeExtra(key);
            // True only means the host was a ProgressActivity, not that the key existed.
            return true;
        }
        return false;
    }

    /**
     * Add a parcelable to the current fireIntent of the containing {@link ProgressActivity}
     *
     * @param key        The key of the parcelable to save.
     * @param parcelable The parcelable, that should get saved.
     * @return true if fireIntent was updated.
     */
    default boolean putParcelable(String key, Parcelable parcelable) {
        Activity activity = getHostActivity();
        if (activity instanceof ProgressActivity) {
            ((ProgressActivity) activity).putParcelable(key, parcelable);
            return true;
        }
        return false;
    }

    /**
     * Should handle a close call.
     *
     * @param listener The listener provided by the host activity.
     */
    default void handleClose(ProgressActivity.OnCloseHandled listener) {
        // Closes at once by default; override to ask the user first and pick onReset or onDismiss.
        listener.onClose();
    }

    default boolean hasProgress() {
        // A maximum of 0 means this step shows no progress bar.
        return getProgressMax() != 0;
    }

    default @StringRes
    int getBackTextRes() {
        return R.string.back;
    }

    /**
     * Should handle a back call.
     *
     * @param listener The listener provided by the host activity.
     */
    default void handleBack(ProgressActivity.OnBackHandled listener) {
        // Goes back at once by default; override to ask the user and call onCancel instead.
        listener.onBack();
    }

    int getProgress();

    int getProgressMax();

    default @StringRes
    int getContinueTextRes() {
        return R.string.string_continue;
    }

    default void setContinueEnabled(boolean enabled) {
        // Silently does nothing when hosted outside a ProgressActivity.
        if (getHostActivity() instanceof ProgressActivity) {
            ((ProgressActivity) getHostActivity()).setContinueEnabled(enabled);
        }
    }
}

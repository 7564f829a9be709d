package de.weldetia.zennolin.interfaces.progress.fragment;

import de.weldetia.zennolin.interfaces.progress.activity.ProgressActivity;

/**
 * Continue requests from a fragment of this type move to the fragment described by the bundle
 * passed to onContinue.
 */
public interface ProgressContinueWithBundleInterface extends BaseProgressInterface {

    /**
     * Should handle a continue call.
     *
     * @param listener The listener provided by the host activity.
     */
    void handleContinueWithBundle(ProgressActivity.OnContinueWithBundleHandled listener);
}

/*
 * Lets a progress fragment run its own continue step, with the host activity only locking and
 * restoring input.
 */
package de.weldetia.zennolin.interfaces.progress.fragment;

import de.weldetia.zennolin.interfaces.progress.activity.ProgressActivity;

public interface ProgressContinueWithManualHandling extends BaseProgressInterface {
    /**
     * Input stays disabled until the fragment calls onCancel or onContinue; both only re-enable
     * input, without changing fragments.
     */
    void handleContinueManually(ProgressActivity.OnContinueManuallyHandled listener);
}

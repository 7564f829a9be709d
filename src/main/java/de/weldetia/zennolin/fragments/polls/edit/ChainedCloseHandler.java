/*
 * Wraps a close callback so that closing first saves the poll's pending changes. Reset and dismiss
 * pass straight through. Close is held back until ChainedAppliedCallback sees no changes left.
 */
package de.weldetia.zennolin.fragments.polls.edit;

import de.weldetia.zennolin.interfaces.progress.activity.ProgressActivity;

/**
 * Close handler which applies the pending changes of the poll working model before closing.
 */
class ChainedCloseHandler implements ProgressActivity.OnCloseHandled {

    final PollsEditBaseFragment fragment;
    final ProgressActivity.OnCloseHandled callback;

    ChainedCloseHandler(final PollsEditBaseFragment fragment,
                        final ProgressActivity.OnCloseHandled callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onReset() {
        callback.onReset();
    }

    @Override
    public void onClose() {
        // The wrapped callback's onClose is not called here.
        fragment.applyChanges(new ChainedAppliedCallback(this));
    }

    @Override
    public void onDismiss() {
        callback.onDismiss();
    }
}

/*
 * Saves pending poll edits in rounds. Each stage that finishes calls applyChanges again with this
 * same callback, which reads the stored poll and runs its next pending stage. When no changes are
 * left, the wrapped close callback is finally notified.
 */
package de.weldetia.zennolin.fragments.polls.edit;

import de.weldetia.zennolin.utils.GUIUtils;

/**
 * Callback implementation to invoke recursive/future states of the current state of the poll working model.
 */
class ChainedAppliedCallback implements PollsEditBaseFragment.OnAppliedCallback {

    final ChainedCloseHandler closeHandler;

    ChainedAppliedCallback(final ChainedCloseHandler handler) {
        closeHandler = handler;
    }

    @Override
    public void onApplied(PollsEditBaseFragment.WorkingPoll model, PollsEditBaseFragment.STAGE workingStage) {
        if (workingStage == PollsEditBaseFragment.STAGE.NO_CHANGES) {
            // Only the NO_CHANGES result ends the loop, so onClose runs just once.
            GUIUtils.runOnUiThread(closeHandler.fragment.getHostActivity(), closeHandler.callback::onClose);
            closeHandler.fragment.finishEditing();
        } else {
            closeHandler.fragment.applyChanges(this); //another round
        }
    }

    @Override
    public void onFailed(PollsEditBaseFragment.STAGE errorStage) {
        // Any failed stage resets the close request, whatever the stage.
        GUIUtils.runOnUiThread(closeHandler.fragment.getHostActivity(), closeHandler.callback::onReset);
    }
}

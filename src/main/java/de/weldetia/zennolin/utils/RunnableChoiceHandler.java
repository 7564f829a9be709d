/*
 * Adapts a pair of Runnables to DownloadChoiceListener. Accepting runs the positive one, while
 * declining and cancelling both run the failure one, on the thread that delivers the choice.
 */
package de.weldetia.zennolin.utils;

class RunnableChoiceHandler implements FileUtils.DownloadChoiceListener {
    final Runnable positiveRunnable;
    final Runnable failedRunnable;


    RunnableChoiceHandler(final Runnable positiveRunnable,
                          final Runnable failedRunnable) {
        this.positiveRunnable = positiveRunnable;
        this.failedRunnable = failedRunnable;
    }


    @Override public void onDecline() {
        // Download is declined --> return
        failedRunnable.run();
    }

    @Override public void onAccept() {
        positiveRunnable.run();
    }

    @Override public void onCancel() {
        // Download is canceled --> return
        failedRunnable.run();
    }
}

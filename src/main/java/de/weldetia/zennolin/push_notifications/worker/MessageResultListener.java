/*
 * Routes the outcome of processMessage to the worker's private finish method through its
 * package-level finishWorker helper.
 */
package de.weldetia.zennolin.push_notifications.worker;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.push_notifications.logging.PushLogger;
import de.jalvirio.zennolin.stashlog.LogLevel;

class MessageResultListener implements AsyncMessageHashWorker.OnSetResultListener {

    final AsyncMessageHashWorker worker;

    @Override
    public void onSuccess() {
        // Success finishes the worker with a success result and asks for the notification.
        AsyncMessageHashWorker.finishWorker(worker, true, true);
    }

    @Override
    public void onFailure(@NonNull String reason) {
        PushLogger.INSTANCE.writeLog(LogLevel.ERROR, AsyncMessageHashWorker.getLogTag(), String.
                format("processMessage() failed with reason: %s. Finish worker %s with FAILURE", reason, worker.getId()));
        // Failure logs the reason, yet still sets the show-notification flag to true.
        AsyncMessageHashWorker.finishWorker(worker, false, true);
    }

    MessageResultListener(final AsyncMessageHashWorker worker) {this.worker = worker;}
}

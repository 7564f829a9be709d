/*
 * Base for share destinations. It keeps the listener that a share operation reports to; the
 * listener gets the result and counts of succeeded and failed items on a worker thread.
 */
package de.weldetia.zennolin.model.sharing.bases;

import androidx.annotation.WorkerThread;

public class ShareTarget<TargetResultType,
        ListenerType extends ShareTarget.ShareTargetListener<TargetResultType>> {

    protected ListenerType listener;

    public ListenerType getListener() {
        return listener;
    }

    protected ShareTarget(ListenerType listener) {

        this.listener = listener;
    }

    public interface ShareTargetListener<TargetResultType> {
        @WorkerThread
        void onResult(TargetResultType results, int success, int failed);
    }

}

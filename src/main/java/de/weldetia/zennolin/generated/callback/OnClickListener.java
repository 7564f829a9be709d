/*
 * Adapts a single Android view click into a call on a shared Listener, passing along the fixed
 * sourceId so one listener can tell apart which bound view was clicked.
 */
package de.weldetia.zennolin.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    final OnClickListener.Listener listener;
    final int sourceId;

    public OnClickListener(OnClickListener.Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(android.view.View callbackArg_0) {
        this.listener.onSourceClick(this.sourceId, callbackArg_0);
    }

    public interface Listener {
        void onSourceClick(int sourceId, android.view.View v);
    }
}

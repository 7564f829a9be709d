/*
 * Adapts View.OnClickListener to a Listener that also receives a fixed view id, so one Listener
 * can serve several views and tell them apart.
 */
package de.weldetia.calendar.generated.callback;

import android.view.View;

public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mViewId;

    public OnClickListener(Listener listener, int viewId) {
        mListener = listener;
        mViewId = viewId;
    }

    @Override
    public void onClick(android.view.View v) {
        // Passes the id captured at construction, not v.getId().
        mListener.onViewClick(mViewId, v);
    }

    public interface Listener {
        void onViewClick(int viewId, android.view.View v);
    }
}

/*
 * Lets code on any thread ask a RecyclerView adapter to refresh its rows. Each wrapper packs one
 * RecyclerView.Adapter notify call and a debug log line into a Runnable. It hands that Runnable to
 * GUIUtils.runOnUiThread so the notify call runs on the UI thread. Subclasses still supply the
 * data and view holders, and must keep their item list consistent with the positions they pass,
 * because the wrappers only forward them. The log tag is the only state the wrappers share.
 */
package de.weldetia.zennolin.customs;

import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.zennolin.utils.GUIUtils;
import de.jalvirio.zennolin.stashlog.LogUtils;

/**
 * Implementiert Methoden, die dafür sorgen, dass mehrere
 * Threads ihre Daten in einem RecyclerView darstellen können.
 */
@Deprecated
public abstract class ThreadsafeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Resolved at runtime from the object's class, so log lines carry the concrete subclass's name
     * rather than this base class's.
     */
    private String logTag = getClass().getSimpleName();

    // Wrapper Methoden, für die Threading mit NotifyDataSetChanged() Methoden
    protected void notifyDataSetChangedOnUiThread() {
        // The coarsest wrapper: it tells the RecyclerView that any item may have changed, so all
        // visible rows are rebound and no per-item animation is possible.
        GUIUtils.runOnUiThread(null, new Runnable() {
            @Override
            public void run() {
                LogUtils.debugTag(ThreadsafeRecyclerViewAdapter.this.logTag, "notifyDataSetChangedUIThread");
                ThreadsafeRecyclerViewAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Public, like notifyItemRangeChangedOnUiThread, while the other wrappers are protected. The
     * position is captured in the final parameter when this is called; if the Runnable runs later,
     * it notifies that value even if the item has since moved.
     */
    public void notifyItemChangedOnUiThread(final int position) {
        GUIUtils.runOnUiThread(null, new Runnable() {
            @Override
            public void run() {
                LogUtils.debugTag(ThreadsafeRecyclerViewAdapter.this.logTag, "notifyItemChangedUIThread");
                ThreadsafeRecyclerViewAdapter.this.notifyItemChanged(position);
            }
        });
    }

    /**
     * The item must already be in the subclass's data at this position by the time the Runnable
     * runs, or the RecyclerView's item count will not match.
     */
    protected void notifyItemInsertedOnUiThread(final int position) {
        GUIUtils.runOnUiThread(null, new Runnable() {
            @Override
            public void run() {
                LogUtils.debugTag(ThreadsafeRecyclerViewAdapter.this.logTag, "notifyItemInsertedUIThread");
                ThreadsafeRecyclerViewAdapter.this.notifyItemInserted(position);
            }
        });
    }

    /**
     * Both positions are forwarded unchanged; the subclass must already have moved the item in its
     * data for the move to match what is displayed.
     */
    protected void notifyItemMovedOnUiThread(final int fromPosition, final int toPosition) {
        GUIUtils.runOnUiThread(null, new Runnable() {
            @Override
            public void run() {
                LogUtils.debugTag(ThreadsafeRecyclerViewAdapter.this.logTag, "notifyItemMovedUIThread");
                ThreadsafeRecyclerViewAdapter.this.notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    /**
     * Marks itemCount rows starting at positionStart as changed; for example, (3, 2) refreshes
     * positions 3 and 4.
     */
    public void notifyItemRangeChangedOnUiThread(final int positionStart, final int itemCount) {
        GUIUtils.runOnUiThread(null, new Runnable() {
            @Override
            public void run() {
                LogUtils.debugTag(ThreadsafeRecyclerViewAdapter.this.logTag, "notifyItemRangeChangedUIThread");
                ThreadsafeRecyclerViewAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
            }
        });
    }

    /**
     * Makes the same notify call and logs the same message as notifyItemRangeChangedOnUiThread. It
     * is protected and final, so subclasses can call it but cannot override it.
     */
    protected final void notifyItemRangeUpdatedOnUiThread(final int positionStart, final int itemCount) {
        GUIUtils.runOnUiThread(null, new Runnable() {
            @Override
            public void run() {
                LogUtils.debugTag(ThreadsafeRecyclerViewAdapter.this.logTag, "notifyItemRangeChangedUIThread");
                ThreadsafeRecyclerViewAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
            }
        });
    }

    /**
     * Only reports the removal; the item must be gone from the subclass's data by the time the
     * Runnable runs.
     */
    protected void notifyItemRemovedOnUiThread(final int position) {
        GUIUtils.runOnUiThread(null, new Runnable() {
            @Override
            public void run() {

                LogUtils.debugTag(ThreadsafeRecyclerViewAdapter.this.logTag, "notifyItemRemovedUIThread");
                ThreadsafeRecyclerViewAdapter.this.notifyItemRemoved(position);
            }
        });
    }
}

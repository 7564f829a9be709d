package de.weldetia.zennolin.adapter.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Adapter tracking the positions at which item sections start.
 */
public abstract class MultiListAdapter extends RecyclerView.Adapter {


    protected ArrayList<Integer> itemPositions = new ArrayList<>();


    /**
     * Returns whether the position following the given one is one of the stored item positions.
     */
    public boolean isSectionStart(int position) {
        // True when position is the last row before a stored start, so position + 1 is in the
        // list.
        return itemPositions.contains(position + 1);
    }
}

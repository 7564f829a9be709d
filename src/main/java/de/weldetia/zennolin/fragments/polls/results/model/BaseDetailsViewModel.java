/*
 * Base for the rows of a sorted list of poll result details. It holds an item id, which defaults
 * to -1, exposes it as the list id, and writes it first into a Parcel, so subclasses read it back
 * first. Subclasses supply the row Identifier and refine the ordering.
 */
package de.weldetia.zennolin.fragments.polls.results.model;

import android.os.Parcel;

import androidx.annotation.NonNull;

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement;
import de.zennolin.messenger.other.MaterialItemDecorationListItem;

public abstract class BaseDetailsViewModel implements SortedListBaseElement<BaseDetailsViewModel, Long>, MaterialItemDecorationListItem {


    long itemId = -1L;

    BaseDetailsViewModel() {
    }

    BaseDetailsViewModel(long itemId) {
        this.itemId = itemId;
    }

    BaseDetailsViewModel(Parcel in) {
        this.itemId = in.readLong();
    }

    BaseDetailsViewModel(BaseDetailsViewModel copy) {
        this(copy.itemId);
    }

    /**
     * Returning 0 makes every pair compare as equal unless a subclass overrides this.
     */
    @Override
    public int compareTo(@NonNull BaseDetailsViewModel o) {
        //derived Classes will compare their member
        //if it's of the same type
        return 0;
    }

    @Override
    public Long getId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    @NonNull
    public abstract Identifier getIdentifier();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(itemId);
    }
}

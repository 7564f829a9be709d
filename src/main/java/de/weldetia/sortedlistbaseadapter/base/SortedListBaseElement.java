package de.weldetia.sortedlistbaseadapter.base;

import android.os.Parcelable;

/**
 * Base interface for the elements of a {@link SortedListBaseAdapter}.
 *
 * @param <Model>
 * @param <Identifier>
 */
public interface SortedListBaseElement<Model extends SortedListBaseElement<? super Model,
        Identifier>, Identifier> extends Parcelable, Comparable<Model> {

    /**
     * Should always return the primary key of the model
     *
     * @return the Identifier
     */
    Identifier getId();

    /**
     * @param other the previous version of this element, may be null
     *
     * @return true if the content differs from the given element
     */
    boolean hasContentChanged(Model other);

    /**
     * No special parcel contents are reported by default.
     */
    @Override
    default int describeContents() {
        return 0;
    }

    /**
     * Copy model
     *
     * @return copied model
     */
    Model copy();
}

/*
 * Holds items in an ArrayList and exposes position-based insert, append, lookup and count for a
 * list shown by a recycler view.
 */
package de.weldetia.zennolin.customs;

import java.util.ArrayList;
import java.util.List;

public class GenericRecyclerItemList<E>
{
    private List<E> items = new ArrayList<>();

    /**
     * Shifts later items up by one; a position outside 0..size throws IndexOutOfBoundsException.
     */
    public void insertItem(int position, E item)
    {
        items.add(position, item);
    }

    public void addItem(E item)
    {
        items.add(item);
    }

    public void insertItems(int index, List<E> itemsToAdd)
    {
        this.items.addAll(index, itemsToAdd);
    }

    public void addItems(List<E> itemsToAdd)
    {
        this.items.addAll(itemsToAdd);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1.
     */
    public E getItem(int position)
    {
        return items.get(position);
    }

    public int getItemCount()
    {
        return items.size();
    }
}

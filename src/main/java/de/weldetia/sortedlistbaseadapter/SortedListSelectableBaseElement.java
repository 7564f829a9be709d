package de.weldetia.sortedlistbaseadapter;

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement;

/**
 * Interface which shall be implemented from every Model class of the SortedList.
 * It defines functions required for the SortedList and other features provided by the library.
 *
 * @param <Model>      the Model type
 * @param <Identifier> the Identifier type
 */
public interface SortedListSelectableBaseElement<Model extends SortedListSelectableBaseElement<Model, Identifier>, Identifier> extends SortedListBaseElement<Model, Identifier>
{
    /**
     * Selection state is kept on the model itself, so it follows the item through sorting.
     */
    void setSelected(boolean selected);

    boolean isSelected();
}

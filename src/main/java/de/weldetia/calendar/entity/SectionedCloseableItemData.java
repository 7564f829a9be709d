/*
 * Groups closeable items under a section id and name, together with an index. The items list is
 * held by reference, and the index stays zero until setIndex is called. It implements Serializable
 * but not Parcelable, unlike its items.
 */
package de.weldetia.calendar.entity;

import java.io.Serializable;
import java.util.List;

public class SectionedCloseableItemData implements Serializable {
    private int index;
    private long id;
    private String name;
    private List<CloseableItemData> items;

    public int getIndex() {
        return index;
    }

    public List<CloseableItemData> getItems() {
        return items;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItems(List<CloseableItemData> items) {
        this.items = items;
    }

    public SectionedCloseableItemData(long id, String name, List<CloseableItemData> items) {
        this.id = id;
        this.name = name;
        this.items = items;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

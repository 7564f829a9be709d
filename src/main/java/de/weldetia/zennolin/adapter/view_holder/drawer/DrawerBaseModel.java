/*
 * Base for every row model in the drawer detail list, giving each an item type, a sort order and a
 * numeric item id used for identity and ordering. The enum maps type ids to types for view types
 * and parcels.
 */
package de.weldetia.zennolin.adapter.view_holder.drawer;

import android.os.Parcel;

import androidx.annotation.NonNull;

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement;

import java.util.HashMap;
import java.util.Map;

public abstract class DrawerBaseModel implements SortedListBaseElement<DrawerBaseModel, Long> {

    long itemId = -1;
    ItemType itemType;
    long sortOrder;

    DrawerBaseModel(ItemType itemType, int hash) {
        // Without an explicit order a row gets Long.MAX_VALUE, placing it after ordered rows of
        // the same type.
        this(itemType, hash, Long.MAX_VALUE);
    }

    DrawerBaseModel(ItemType itemType, int hash, long sortOrder) {
        // For example hash 7 with CHANNEL_HEADER (2) gives 72; the multiplication runs in int
        // arithmetic, so large hashes wrap before widening to long.
        this.itemId = hash * 10 + itemType.getTypeID();
        this.itemType = itemType;
        this.sortOrder = sortOrder;
    }

    /**
     * Example: a STRING_PAIR (1) sorts before a CHANNEL_HEADER (2), and two headers of one type
     * with orders 3 and 5 sort 3 first; equal orders return 0 for subclasses to break the tie.
     */
    @Override
    public int compareTo(@NonNull DrawerBaseModel o) {
        if (!DrawerBaseModel.class.isAssignableFrom(o.getClass())) {
            return 0;
        }
        if (o.getItemType() == getItemType()) { //same Itemtypes, compare sortOrder
            if (this.sortOrder == o.sortOrder) {
                return 0;
            }
            return this.sortOrder < o.sortOrder ? -1 : 1;
        }
        // different item types are ordered by their type id
        return o.getItemType().getTypeID() >= getItemType().getTypeID() ? -1 : 1;
    }

    @Override
    public int describeContents() {
        return SortedListBaseElement.super.describeContents();
    }

    public ItemType getItemType() {
        return itemType;
    }

    @Override
    public Long getId() {
        return itemId;
    }

    @Override
    public int hashCode() {
        // Casting keeps the low 32 bits of itemId; the adapter treats equal values as the same
        // item.
        return (int) itemId;
    }

    DrawerBaseModel(Parcel in) {
        // Reads itemId, type id and sortOrder in the order writeToParcel writes them; subclasses
        // read their own fields afterwards.
        itemId = in.readLong();
        itemType = ItemType.findByKey(in.readInt());
        sortOrder = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(itemId);
        dest.writeInt(itemType.typeID);
        dest.writeLong(sortOrder);
    }

    public enum ItemType {
        STRING_PAIR(1),
        CHANNEL_HEADER(2),
        CHANNEL_ELEMENT(3),
        CONVERSATION_HEADER(4),
        CONVERSATION_ELEMENT(5);

        private static final Map<Integer, ItemType> map = new HashMap<>();

        static {
            for (ItemType legEnum : ItemType.values()) {
                map.put(legEnum.getTypeID(), legEnum);
            }
        }

        private final int typeID;

        ItemType(int typeID) {
            this.typeID = typeID;
        }


        public static ItemType findByKey(int go) {
            // Returns null for an id with no item type.
            return map.get(go);
        }

        public int getTypeID() {
            return typeID;
        }

    }
}

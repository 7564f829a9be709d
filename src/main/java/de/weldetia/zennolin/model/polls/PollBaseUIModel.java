/*
 * Abstract base for rows of the poll list, pairing an ItemType with a long id held in the base
 * model. Rows sort by id unless a subclass overrides compareTo, hash by id, and report content
 * changes through the subclass's isChanged. Parceling writes the parent fields first and then the
 * type id, and the Parcel constructor reads them back in that order.
 */
package de.weldetia.zennolin.model.polls;

import android.os.Parcel;

import androidx.annotation.NonNull;

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;
import de.zennolin.messenger.other.MaterialItemDecorationListItem;

import java.util.HashMap;
import java.util.Map;

public abstract class PollBaseUIModel extends ChangeableBaseModel<PollBaseUIModel> implements SortedListBaseElement<PollBaseUIModel, Long>, MaterialItemDecorationListItem {

    private final ItemType itemType;

    PollBaseUIModel(ItemType itemType, long id) {
        this.itemType = itemType;
        setId(id);
    }

    PollBaseUIModel(Parcel in) {
        super(in);
        itemType = ItemType.findByKey(in.readInt());
    }

    @Override
    public int compareTo(@NonNull PollBaseUIModel uiModel) {
        return Long.compare(getId(), uiModel.getId());
    }

    @Override
    public boolean hasContentChanged(PollBaseUIModel pollBaseUIModel) {
        return isChanged(pollBaseUIModel);
    }

    public ItemType getItemType() {
        return itemType;
    }

    @Override
    public int hashCode() {
        // Narrows the long id to an int, so ids that differ only above the low 32 bits get the
        // same hash.
        return getId().intValue();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Stored as the numeric type id and mapped back to the constant by findByKey.
        dest.writeInt(ItemType.toTypeId(this.itemType));
    }

    public enum ItemType {
        QUESTION(0), ANSWER_TEXT(1), ANSWER_DATE(2);

        /**
         * Filled once when the class loads, from every constant, keyed by typeId.
         */
        private static final Map<Integer, ItemType> map = new HashMap<>();

        static {
            for (ItemType type : ItemType.values()) {
                map.put(type.getTypeId(), type);
            }
        }

        private int typeId;

        ItemType(int typeId) {
            this.typeId = typeId;
        }

        static int toTypeId(ItemType type) {
            return type.typeId;
        }

        public static ItemType findByKey(int typeID) {
            // Returns null for an id that no constant has, such as 7.
            return map.get(typeID);
        }

        public int getTypeId() {
            return typeId;
        }
    }
}

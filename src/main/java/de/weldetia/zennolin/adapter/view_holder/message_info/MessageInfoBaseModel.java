/*
 * Common base for message-info list rows. Each row holds an item type, a numeric id and a
 * priority, and these drive identity, hashing and ordering in the sorted list. Ordering compares
 * the item type id first and then priority, ascending; subclasses add their own tie-breakers after
 * that. Parcel reading and writing share one field order: id, item type, priority.
 */
package de.weldetia.zennolin.adapter.view_holder.message_info;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement;
import de.weldetia.zennolin.interfaces.UIModel;
import de.weldetia.zennolin.model.ui_models.UIMessage;
import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.zennolin.messenger.other.MaterialItemDecorationListItem;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageInfoBaseModel extends BaseObservable implements SortedListBaseElement<MessageInfoBaseModel, Long>, UIModel<UIMessage>, MaterialItemDecorationListItem {

    public enum ItemType {
        MESSAGE_INCOMING(0),
        MESSAGE_OUTGOING(1),
        LOCATION_ROW(2),
        HEADER_ENCRYPTION(3),
        ENCRYPTION_ROW(4),
        MESSAGE_SEND_ROW(5),
        HEADER_SEEN(8),
        USER_SEEN(9),
        ;

        /**
         * A lookup from type id to constant, filled once when the enum class is initialised.
         */
        private static final Map<Integer, ItemType> map = new HashMap<>();

        static {
            for (ItemType itemType : ItemType.values()) {
                map.put(itemType.getTypeId(), itemType);
            }
        }

        private final int itemTypeId;

        ItemType(int itemTypeId) {
            this.itemTypeId = itemTypeId;
        }

        public int getTypeId() {
            return itemTypeId;
        }
    }

    long id;
    long priority;
    protected ItemType itemType;

    public ItemType getItemType() {
        return itemType;
    }

    public void setId(long id) { this.id = id; }

    /**
     * The default ignores the update; rows whose content follows the message override it.
     */
    @Override
    public void update(@NonNull UIMessage model) {}

    MessageInfoBaseModel(ItemType itemType, int id) {
        // Without a given priority the row gets Long.MAX_VALUE, so it sorts after every row of the
        // same type that has a lower priority.
        this(itemType, id, Long.MAX_VALUE);
    }

    MessageInfoBaseModel(ItemType itemType, int id, long priority) {
        this.itemType = itemType;
        // The cast to long comes before the multiply, so the int id can't overflow. The last
        // decimal digit holds the type id, since every type id is below ten, so one source id
        // yields a different row id per type; for example, 42 as ENCRYPTION_ROW gives 424.
        // Negative ids mix differently: -3 as HEADER_SEEN gives -22.
        this.id = (long) id * 10 + itemType.getTypeId();
        this.priority = priority;
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits of the id, so distinct ids can share a hash; equals in the
        // subclasses compares the full id.
        return (int) id;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public int compareTo(@NonNull MessageInfoBaseModel model) {
        if (model.getItemType() != getItemType()) {
            // The types differ here and every type id is distinct, so the row with the lower type
            // id sorts first.
            return model.getItemType().getTypeId() >= getItemType().getTypeId() ? -1 : 1;
        }

        if (model.priority == priority) {
            return 0;
        }
        // For the same type, the lower priority sorts first; for example, priority 0 comes before
        // 10.
        return model.priority > priority ? -1 : 1;
    }

    //region SAVE_INSTANCE
    MessageInfoBaseModel(Parcel in) {
        id = in.readLong();
        this.itemType = ParcelUtils.readEnum(ItemType.values(), in);
        priority = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        ParcelUtils.writeEnum(this.itemType, dest);
        dest.writeLong(this.priority);
    }
    //endregion
}

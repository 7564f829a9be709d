/*
 * Abstract base for rows in the join-channel list. Each row holds a title and an ItemViewType that
 * marks it as a header or a channel row in the recommended or visible section. Subclasses supply
 * getId and their own payload, and must read and write the parcel in the same order as this class.
 * By default rows sort by title ignoring case. Equality needs the id, title and view type all to
 * match.
 */
package de.weldetia.zennolin.chats.channels.join;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseChannelRowViewModel extends BaseObservable implements SortedListBaseElement<BaseChannelRowViewModel, Long> {

    private String title;
    private ItemViewType viewType;

    /**
     * Fields are read as the title followed by a serialized view type, in the same order that
     * writeToParcel below writes them.
     */
    BaseChannelRowViewModel(Parcel in) {
        this.title = in.readString();
        this.viewType = (ItemViewType) in.readSerializable();
    }

    public String getTitle() {
        return this.title;
    }

    public ItemViewType getViewType() {
        return this.viewType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewType(ItemViewType viewType) {
        this.viewType = viewType;
    }

    @Override
    public int compareTo(@NonNull BaseChannelRowViewModel baseChannelRowViewModel) {
        // Both titles are lower-cased with the default locale before comparing. Example: "beta"
        // against "Alpha" compares "beta" with "alpha" and returns a positive value, so Alpha
        // sorts first. A null title on either side throws.
        return this.getTitle().toLowerCase().compareTo(baseChannelRowViewModel.getTitle().toLowerCase());
    }

    /**
     * Copies the field references. Both are immutable values (a String and an enum constant), so
     * the copy cannot be changed through the original.
     */
    BaseChannelRowViewModel(BaseChannelRowViewModel baseChannelRowViewModel) {
        this.title = baseChannelRowViewModel.title;
        this.viewType = baseChannelRowViewModel.viewType;
    }

    BaseChannelRowViewModel(String title, ItemViewType viewType) {
        this.title = title;
        this.viewType = viewType;

    }

    @Override
    public boolean equals(@Nullable Object obj) {
        boolean superEquals = false;
        if (obj instanceof BaseChannelRowViewModel) {
            BaseChannelRowViewModel vm = (BaseChannelRowViewModel) obj;
            // getId comes from the subclass, so rows of different subclasses with the same id,
            // title and type count as equal.
            superEquals = this.getId().equals(vm.getId()) &&
                    this.title.equals(vm.title) &&
                    this.viewType.equals(vm.viewType);
        }
        return superEquals;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the Parcel constructor: title first, then view type.
        parcel.writeString(title);
        parcel.writeSerializable(viewType);
    }

    /**
     * Ids 0 to 3 map back to constants through findByKey. An unknown id returns null. The map is
     * filled in the static block, which runs after all constants exist.
     */
    public enum ItemViewType {
        HEADER_RECOMMENDED(0),
        ROW_RECOMMENDED(1),
        HEADER_VISIBLE(2),
        ROW_VISIBLE(3);

        private int id;
        private static final Map<Integer, ItemViewType> map = new HashMap<>();

        static {
            for (ItemViewType value : ItemViewType.values()) {
                map.put(value.getId(), value);
            }
        }

        private ItemViewType(int id) {
            this.id = id;
        }

        public static ItemViewType findByKey(Integer id) {
            return map.get(id);
        }

        public int getId() {
            return id;
        }
    }
}

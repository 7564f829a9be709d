/*
 * Header row model for the drawer list, identified by the hash of its text combined with the item
 * type given by the caller. It carries an optional color resource, 0 meaning none, and always
 * reports its content as changed, so the adapter rebinds it on every update.
 */
package de.weldetia.zennolin.adapter.view_holder.drawer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class TextHeaderModel extends DrawerBaseModel {


    private int color = 0;
    private final String text;

    public TextHeaderModel(@NonNull String text, long sortOrder, ItemType itemType) {
        // Equal text under the same item type yields the same itemId, so the sorted list treats
        // such headers as one item.
        super(itemType, text.hashCode(), sortOrder);
        this.text = text;
    }

    public TextHeaderModel(@NonNull String text, long sortOrder, ItemType itemType, int color) {
        this(text, sortOrder, itemType);
        this.color = color;
    }

    protected TextHeaderModel(Parcel in) {
        super(in);
        text = in.readString();
    }

    @Override
    public int compareTo(@NonNull DrawerBaseModel o) {
        int result = super.compareTo(o);
        if (result != 0) {
            return result;
        }
        TextHeaderModel t = (TextHeaderModel) o;
        // Headers with equal type and sortOrder are ordered by their text.
        return this.text.compareTo(t.text);
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null &&
          TextHeaderModel.class.isAssignableFrom(obj.getClass()) &&
          itemId == ((TextHeaderModel) obj).getId();
    }

    @Override
    public Long getId() {
        return itemId;
    }

    @Override
    public boolean hasContentChanged(DrawerBaseModel item) {
        // Both branches return true, so comparing against any model counts as a change.
        if (!TextHeaderModel.class.isAssignableFrom(item.getClass())) {
            return true;
        }
        return true;
    }

    @Override
    public TextHeaderModel copy() {
        return new TextHeaderModel(text, sortOrder, itemType, color);
    }

    public int getColor() {
        return color;
    }

    public String getText() {
        return text;
    }

    public static final Parcelable.Creator<TextHeaderModel> CREATOR = new Parcelable.Creator<TextHeaderModel>() {
        @Override
        public TextHeaderModel createFromParcel(Parcel in) {
            return new TextHeaderModel(in);
        }

        @Override
        public TextHeaderModel[] newArray(int size) {
            return new TextHeaderModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes the text after the base fields, matching the order the parcel constructor reads.
        dest.writeString(text);
    }
}

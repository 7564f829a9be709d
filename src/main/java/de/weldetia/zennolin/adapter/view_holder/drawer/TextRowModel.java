/*
 * Key-value row model for the drawer list, always of type STRING_PAIR. Its identity comes from the
 * title's hash, so a row with the same title but a new value is the same item with changed
 * content, which the adapter rebinds in place. Constructors add an optional sortOrder and color
 * resource, 0 meaning none.
 */
package de.weldetia.zennolin.adapter.view_holder.drawer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class TextRowModel extends DrawerBaseModel {


    private int color = 0;
    private final String title;
    private final String value;

    public TextRowModel(@NonNull String title, @NonNull String value) {
        // Without sortOrder the row falls back to Long.MAX_VALUE and sorts after rows given an
        // explicit order.
        super(ItemType.STRING_PAIR, title.hashCode());
        this.title = title;
        this.value = value;
    }

    public TextRowModel(@NonNull String title, @NonNull String value, int color) {
        this(title, value);
        this.color = color;
    }

    public TextRowModel(@NonNull String title, @NonNull String value, long sortOrder) {
        super(ItemType.STRING_PAIR, title.hashCode(), sortOrder);
        this.title = title;
        this.value = value;
    }

    public TextRowModel(@NonNull String title, @NonNull String value, long sortOrder, int color) {
        this(title, value, sortOrder);
        this.color = color;
    }

    protected TextRowModel(Parcel in) {
        super(in);
        title = in.readString();
        value = in.readString();
    }

    @Override
    public int compareTo(@NonNull DrawerBaseModel o) {
        int result = super.compareTo(o);
        if (result != 0) {
            return result;
        }
        TextRowModel t = (TextRowModel) o;
        // Rows with equal sortOrder are ordered by title, e.g. "Email" before "Phone".
        return this.title.compareTo(t.title);
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null &&
          TextRowModel.class.isAssignableFrom(obj.getClass()) &&
          itemId == ((TextRowModel) obj).getId();
    }

    @Override
    public boolean hasContentChanged(DrawerBaseModel item) {
        if (!TextRowModel.class.isAssignableFrom(item.getClass())) {
            return true;
        }
        TextRowModel tOther = (TextRowModel) item;

        // Only the value is compared; a different title would normally already mean a different
        // itemId.
        return !this.value.equals(tOther.value);
    }

    @Override
    public TextRowModel copy() {
        // The copy keeps title, value, sortOrder and color, so it gets the same itemId.
        return new TextRowModel(title, value, sortOrder, color);
    }

    public int getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public static final Parcelable.Creator<TextRowModel> CREATOR = new Parcelable.Creator<TextRowModel>() {
        @Override
        public TextRowModel createFromParcel(Parcel in) {
            return new TextRowModel(in);
        }

        @Override
        public TextRowModel[] newArray(int size) {
            return new TextRowModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Title then value follow the base fields, matching the parcel constructor's read order.
        dest.writeString(title);
        dest.writeString(value);
    }
}

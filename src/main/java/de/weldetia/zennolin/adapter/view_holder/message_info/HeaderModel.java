/*
 * A section header row in the message-info list, identified by its title string resource. Its id
 * comes from the base constructor, so two headers with the same title and item type get the same
 * id and are equal. Headers of the same type sort by priority. It is parcelable: the title is
 * written after the base fields and read back in the same order.
 */
package de.weldetia.zennolin.adapter.view_holder.message_info;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class HeaderModel extends MessageInfoBaseModel {
    private final int title;

    public HeaderModel(@StringRes int title, long priority, ItemType itemType) {
        // Integer.valueOf(title).hashCode() is just title, so the base id becomes title*10 plus
        // the type id; for example, title 7 with HEADER_SEEN gives 78.
        super(itemType, Integer.valueOf(title).hashCode(), priority);
        this.title = title;
    }

    @Override
    public boolean hasSectionHeader() { return true; }

    @Override
    public boolean hasDivider() { return false; }

    @Override
    public boolean hasContentChanged(MessageInfoBaseModel model) {
        // A model of another class always counts as changed; between two headers, only the title
        // is compared.
        if (!HeaderModel.class.isAssignableFrom(model.getClass())) {
            return true;
        }
        HeaderModel header = (HeaderModel) model;
        return title != header.title;
    }

    @Override
    public MessageInfoBaseModel copy() {
        // The copy reuses title, priority and type, so it gets the same id as this header.
        return new HeaderModel(title, priority, itemType);
    }

    @Override
    public boolean isDecorationEnabled() { return false; }

    @Override
    public int compareTo(@NonNull MessageInfoBaseModel model) {
        int result = super.compareTo(model);
        if (result != 0) {
            return result;
        }
        // This is reached only when super.compareTo returned 0, which requires the same item type.
        HeaderModel other = (HeaderModel) model;
        return Long.compare(priority, other.priority);
    }

    @StringRes
    public int getTitle() { return title; }

    //region SAVE_INSTANCE
    protected HeaderModel(Parcel in) {
        super(in);
        // Read after the base fields, matching the order in writeToParcel.
        title = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && HeaderModel.class.isAssignableFrom(o.getClass())) {
            HeaderModel other = (HeaderModel) o;
            // Equality uses only the id, which is consistent with the base hashCode, itself
            // derived from the id.
            return this.id == other.getId();
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.title);
    }

    public static final Parcelable.Creator<HeaderModel> CREATOR = new Parcelable.Creator<HeaderModel>() {
        @Override
        public HeaderModel createFromParcel(Parcel source) { return new HeaderModel(source); }

        @Override
        public HeaderModel[] newArray(int size) { return new HeaderModel[size]; }
    };
//endregion
}

/*
 * Adapter-facing wrapper around one Sticker_Room entity. It gives the sorted-list base adapter
 * what it needs: ordering, an id, change detection and copying. All of these are delegated to the
 * wrapped entity. It is Parcelable by writing and reading that single entity.
 */
package de.weldetia.zennolin.chat.sticker.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement;
import de.weldetia.zennolin.room.encrypted.entities.Sticker_Room;

import org.jetbrains.annotations.NotNull;

public class StickerUIModel implements SortedListBaseElement<StickerUIModel, Long> {

    private final Sticker_Room sticker;

    public StickerUIModel(@NonNull Sticker_Room sticker) {
        this.sticker = sticker;
    }

    public StickerUIModel(@NonNull StickerUIModel uiModel) {
        // The copy shares the same Sticker_Room instance instead of duplicating the entity.
        this.sticker = uiModel.sticker;
    }

    @Override
    public int compareTo(@NotNull StickerUIModel other) {
        return sticker.compareTo(other.sticker);
    }

    public String getName() {
        return sticker.getName();
    }

    public Sticker_Room getSticker() {
        return sticker;
    }

    @Override
    public Long getId() {
        // The id is the name's String.hashCode widened to long. For example, a name with hash -5
        // gives id -5L, so ids are in int range and only as unique as the hashes.
        return (long) getName().hashCode();
    }

    @Override
    public boolean hasContentChanged(StickerUIModel other) {
        // Reports a change whenever the two wrapped entities are not equal by Sticker_Room.equals.
        // The adapter negates this result for areContentsTheSame.
        return !sticker.equals(other.sticker);
    }

    @Override
    public StickerUIModel copy() {
        return new StickerUIModel(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sticker is the only field written; the Parcel constructor must read exactly this one
        // parcelable back.
        dest.writeParcelable(sticker, flags);
    }

    /**
     * Standard Parcelable factory that rebuilds models through the Parcel constructor.
     */
    public static final Parcelable.Creator<StickerUIModel> CREATOR = new Parcelable.Creator<StickerUIModel>() {
        public StickerUIModel createFromParcel(Parcel source) {
            return new StickerUIModel(source);
        }

        public StickerUIModel[] newArray(int size) {
            return new StickerUIModel[size];
        }
    };

    public StickerUIModel(Parcel in) {
        // Uses Sticker_Room's class loader so that the nested parcelable type can be resolved when
        // unparceling.
        sticker = in.readParcelable(Sticker_Room.class.getClassLoader());
    }
}

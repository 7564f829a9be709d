/*
 * An encryption-status row in the message-info list. It pairs a content kind (message, location,
 * file, files) with a status (encrypted, not encrypted, partially) and exposes them as title,
 * subtitle and icon resources for a full-row setting layout. The kind's priority serves as the id
 * source, so each kind maps to exactly one row id, and rows are ordered by that kind priority.
 * Parcelling writes the base fields first, then the kind, the status and the icon, and reads them
 * back in that order.
 */
package de.weldetia.zennolin.adapter.view_holder.message_info;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.interfaces.layout_models.FullRowSettingModel;
import de.weldetia.zennolin_api.APIUtils.ParcelUtils;

public class MessageInfoEncryptionInfo extends MessageInfoBaseModel implements FullRowSettingModel {

    public enum EncryptionInfoTypeValue {
        ENABLED(R.string.encrypted),
        DISABLED(R.string.not_encrypted),
        PARTIALLY(R.string.partially);

        final int valueRes;

        EncryptionInfoTypeValue(int titleRes) {
            this.valueRes = titleRes;
        }

        public int getValueRes() {
            return valueRes;
        }
    }

    public enum EncryptionInfoType {
        MESSAGE(0, R.string.message, R.drawable.ic_text),
        LOCATION(10, R.string.location, R.drawable.ic_location_pin),
        FILE(20, R.string.file, R.drawable.ic_file),
        FILES(21, R.string.files, R.drawable.ic_file);

        /**
         * This is both the sort key among encryption rows and the id source, so two constants with
         * the same value would produce rows that are equal.
         */
        final int priority;
        final int titleRes;
        final int iconRes;

        EncryptionInfoType(int priority, int titleRes, int iconRes) {
            this.priority = priority;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getPriority() {
            return priority;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }

    private final EncryptionInfoType encryptionType;
    private final EncryptionInfoTypeValue encryptionValue;

    private final int iconRes;

    public MessageInfoEncryptionInfo(@NonNull EncryptionInfoType type, @NonNull EncryptionInfoTypeValue value) {
        // The icon defaults to the kind's icon; the three-argument constructor lets a caller pick
        // another.
        this(type, value, type.getIconRes());
    }

    public MessageInfoEncryptionInfo(@NonNull EncryptionInfoType type, boolean value) {
        // A boolean can only map to ENABLED or DISABLED; PARTIALLY needs the enum form.
        this(type, value ? EncryptionInfoTypeValue.ENABLED : EncryptionInfoTypeValue.DISABLED);
    }

    public MessageInfoEncryptionInfo(@NonNull EncryptionInfoType type, @NonNull EncryptionInfoTypeValue value, int iconRes) {
        // The kind priority is passed as the id argument, so every row of a kind gets the same id
        // (FILE: 20*10+4 = 204). The base priority stays Long.MAX_VALUE, so the ordering between
        // these rows comes from compareTo below.
        super(ItemType.ENCRYPTION_ROW, type.getPriority());
        this.encryptionType = type;
        this.encryptionValue = value;
        this.iconRes = iconRes;
    }

    @Override
    public boolean hasContentChanged(MessageInfoBaseModel model) {
        // Unlike HeaderModel, a model of another class reports no change here.
        if (!MessageInfoEncryptionInfo.class.isAssignableFrom(model.getClass())) {
            return false;
        }
        MessageInfoEncryptionInfo encryptionInfo = (MessageInfoEncryptionInfo) model;
        // Only the status is compared; a change of kind or icon alone doesn't count as a content
        // change.
        return !encryptionValue.equals(encryptionInfo.encryptionValue);
    }

    @Override
    public MessageInfoBaseModel copy() {
        return new MessageInfoEncryptionInfo(encryptionType, encryptionValue);
    }

    public EncryptionInfoType getEncryptionType() {
        return encryptionType;
    }

    @Override
    @StringRes
    public int getTitle() {
        return encryptionType.getTitleRes();
    }

    @Override
    public int getSubtitleRes() {
        return encryptionValue.getValueRes();
    }

    @Override
    public int getIconRes2() { return iconRes; }

    //region SAVE_INSTANCE
    @Override
    public int compareTo(@NonNull MessageInfoBaseModel model) {
        int result = super.compareTo(model);
        if (result != 0) { return result; }
        // This is reached only for the same item type, because a different type makes
        // super.compareTo non-zero.
        MessageInfoEncryptionInfo other = (MessageInfoEncryptionInfo) model;

        // Kind priority breaks the tie left by the shared base priority; for example, MESSAGE (0)
        // sorts before FILE (20).
        return Integer.compare(this.encryptionType.priority, other.encryptionType.priority);
    }

    private MessageInfoEncryptionInfo(Parcel in) {
        super(in);
        // Fields are read in the same order writeToParcel writes them: base fields, kind, status,
        // icon.
        this.encryptionType = ParcelUtils.readEnum(EncryptionInfoType.values(), in);
        this.encryptionValue = ParcelUtils.readEnum(EncryptionInfoTypeValue.values(), in);
        this.iconRes = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (o != null && MessageInfoEncryptionInfo.class.isAssignableFrom(o.getClass())) {
            MessageInfoEncryptionInfo other = (MessageInfoEncryptionInfo) o;
            // Because equality is by id, two rows of the same kind are equal whatever their
            // status.
            return this.id == other.id;
        }
        return false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        ParcelUtils.writeEnum(this.encryptionType, dest);
        ParcelUtils.writeEnum(this.encryptionValue, dest);
        dest.writeInt(this.iconRes);
    }

    public static final Parcelable.Creator<MessageInfoEncryptionInfo> CREATOR = new Parcelable.Creator<MessageInfoEncryptionInfo>() {
        @Override
        public MessageInfoEncryptionInfo createFromParcel(Parcel source) {
            return new MessageInfoEncryptionInfo(source);
        }

        @Override
        public MessageInfoEncryptionInfo[] newArray(int size) {
            return new MessageInfoEncryptionInfo[size];
        }
    };
    //endregion
}

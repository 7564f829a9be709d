/*
 * Reads and writes values on an Android Parcel. Each reader must consume exactly what its matching
 * writer produced, in the same order. Nullable values carry an explicit marker: -1 in place of a
 * length or ordinal, a 1 or 0 int before a list, a null Class before a Parcelable, or a null
 * string for Kotlin-serialized objects. Enums travel as ordinals, so both sides need the same
 * constant order.
 */
package de.weldetia.zennolin_api.APIUtils;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import de.weldetia.zennolin_api.customs.Serializers;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import kotlinx.serialization.KSerializer;

import org.jetbrains.annotations.Contract;

public class ParcelUtils {

    public static <Y, T extends ArrayList<Y>> T readArrayList(ClassLoader loader, Parcel in) {
        // This is an unchecked cast. It pairs with writeList, which writes no null flag.
        return (T) in.readArrayList(loader);
    }

    public static boolean readBoolean(@Nonnull Parcel in) {
        // Any int other than 1 reads as false, including the 0 that writeBoolean writes.
        return in.readInt() == 1;
    }

    @Nullable
    public static byte[] readByteArray(Parcel in) {
        int len = in.readInt();
        byte[] bytes = null;
        if (len != -1) {
            bytes = new byte[len];
            // bytes already has the written length, and the read follows the prefix that
            // writeByteArray wrote before Parcel's own data.
            in.readByteArray(bytes);
        }
        return bytes;
    }

    @Nullable
    public static <T extends Enum<T>> T readEnum(T[] enumConstants, @Nonnull Parcel in) {
        return readEnumWithDefault(enumConstants, in, null);
    }

    @Nullable
    @Contract("_, _, !null -> !null")
    public static <T extends Enum<T>> T readEnumWithDefault(T[] enumConstants, @Nonnull Parcel in, T defaultValue) {
        int e = in.readInt();
        // e indexes enumConstants directly. With constants [A, B], a written 1 reads back as B and
        // -1 reads back as defaultValue.
        return e != -1 ? (enumConstants)[e] : defaultValue;
    }

    @Nullable
    public static <T extends Enum<T>> List<T> readEnumList(T[] enumConstants, @Nonnull Parcel in) {
        return readEnumListWithDefault(enumConstants, in, null);
    }

    @Nullable
    @Contract("_, _, !null -> !null")
    public static <T extends Enum<T>> List<T> readEnumListWithDefault(T[] enumConstants,
                                                                      @Nonnull Parcel in,
                                                                      List<T> defaultValue) {
        int len = in.readInt();
        if (len == -1) {
            return defaultValue;
        } else {
            List<T> list = new ArrayList<>(len);
            for (int i = 0; i < len; i++) {
                // Each element goes through readEnum, so an element written as null returns as
                // null. For example, [A, null] is written as 2, 0, -1 when A is the first
                // constant.
                list.add(ParcelUtils.<T>readEnum(enumConstants, in));
            }
            return list;
        }
    }

    public static <Y, T extends List<Y>> T readList(T list, ClassLoader loader, @Nonnull Parcel in) {
        // Expects the flag written by writeNullableList. The caller's list is filled and returned,
        // or null comes back when the flag is 0.
        if (readBoolean(in)) {
            in.readList(list, loader);
            return list;
        } else {
            return null;
        }
    }

    @Nonnull
    public static String readNonNullString(Parcel in) {
        String str = in.readString();
        // A null written by writeString reads back as the empty string, so null and empty end up
        // the same.
        return str != null ? str : "";
    }

    public static <T> T readParcelable(Parcel in) {
        // writeParcelable stores the Class via writeSerializable. Its class loader then reads the
        // Parcelable, using the type-checked overload from Android 13 (TIRAMISU) on.
        Class<T> clazz = (Class<T>) in.readSerializable();

        if (clazz == null) {
            return null;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return in.readParcelable(clazz.getClassLoader(), clazz);
            } else {
                return in.readParcelable(clazz.getClassLoader());
            }
        }
    }

    @Nullable
    public static <T> T readKotlinSerializable(KSerializer<T> serializer, @Nonnull Parcel in) {
        return readKotlinSerializableWithDefault(serializer, in, null);
    }

    @Nullable
    @Contract("_, _, !null -> !null")
    public static <T> T readKotlinSerializableWithDefault(KSerializer<T> serializer, @Nonnull Parcel in, T defaultValue) {
        String serialized = in.readString();

        if (serialized == null)
            return defaultValue;

        // Decodes with the same lenient Json that writeKotlinSerializable uses to encode.
        return Serializers.getLenientJson().decodeFromString(serializer, serialized);
    }

    public static <T> void writeList(List<T> list, Parcel dest) {
        dest.writeList(list);
    }

    public static void writeBoolean(boolean bool, @Nonnull Parcel dest) {
        dest.writeInt(bool ? 1 : 0);
    }

    public static void writeByteArray(@Nullable byte[] bytes, Parcel dest) {
        int len = bytes != null ? bytes.length : -1;
        dest.writeInt(len);

        if (len != -1) {
            dest.writeByteArray(bytes);
        }
    }

    public static void writeEnum(Enum<?> enumValue, @Nonnull Parcel dest) {
        dest.writeInt(enumValue != null ? enumValue.ordinal() : -1);
    }

    public static <T extends Enum<T>> void writeEnumList(List<T> list,
                                                         @Nonnull Parcel dest) {
        int len = list != null ? list.size() : -1;
        dest.writeInt(len);

        if (len != -1) {
            for (Enum<T> item : list) {
                writeEnum(item, dest);
            }
        }
    }

    public static <T> void writeNullableList(List<T> list, @Nonnull Parcel dest) {
        boolean notNull = list != null;
        writeBoolean(notNull, dest);
        if (notNull) {
            dest.writeList(list);
        }
    }

    public static void writeParcelable(@Nullable Parcelable parcelable, int flags, Parcel dest) {
        if (parcelable == null) {
            // A null Class is the marker that makes readParcelable return null without reading
            // further.
            dest.writeSerializable(null);
        } else {
            dest.writeSerializable(parcelable.getClass());
            dest.writeParcelable(parcelable, flags);
        }
    }

    public static <T> void writeKotlinSerializable(T serializable,
                                                   KSerializer<T> serializer,
                                                   Parcel dest) {
        // A null object becomes a null string, which readKotlinSerializableWithDefault turns into
        // its default.
        String serialized = serializable != null ? Serializers.getLenientJson().encodeToString(serializer, serializable) : null;
        dest.writeString(serialized);
    }
}

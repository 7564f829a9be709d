/*
 * Describes which fragment to open, in which activity, and with what arguments, and carries all of
 * this inside an Intent as a Parcelable. Callers fill a Builder with typed extras, dependency
 * classes and a fallback activity, and then call build. The extras map holds mixed value types, so
 * writeExtras tags each value with its class, and readExtras uses that tag to choose the matching
 * read call. toBundle turns the same extras into a Bundle, storing enums as their ordinal, which
 * getEnumExtra turns back into a constant.
 */
package de.weldetia.zennolin.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin_api.APIUtils.ParcelUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentCreationBundle implements Parcelable {
    private final Class<? extends Fragment> fragmentClass;
    /**
     * Values are Strings, boxed numbers, Booleans, enums, Parcelables, Serializables or the
     * List/Map wrappers below. A null value is allowed and is kept as a key with no value.
     */
    private final HashMap<String, Object> extras;
    private final Class<? extends Activity> activityClass;
    private final boolean forceFallback;
    private final ArrayList<Class<?>> dependencies;

    /**
     * The reads must follow exactly the order used in writeToParcel: fragment class, extras,
     * activity class, dependencies, then one byte for forceFallback.
     */
    private FragmentCreationBundle(Parcel in) {
        fragmentClass = (Class<? extends Fragment>) in.readSerializable();
        extras = new HashMap<>();
        readExtras(in);
        activityClass = (Class<? extends Activity>) in.readSerializable();
        dependencies = (ArrayList<Class<?>>) in.readSerializable();
        forceFallback = in.readByte() == 1;
    }

    /**
     * Reverses the ordinal encoding in toBundle. For example, a stored 2 with three constants
     * returns enumValues[2], and 3 or -1 return null. A missing key reads as 0 through getInt,
     * which gives the first constant.
     */
    @Nullable
    public static <T extends Enum<T>> T getEnumExtra(Bundle extras, String key, T[] enumValues) {
        int queryValue = extras.getInt(key);
        if (queryValue < 0 || queryValue >= enumValues.length) {
            return null;
        }

        return enumValues[queryValue];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each entry is written as its key, then its class as a Serializable, then the value in a form
     * chosen by that class. readExtras has to check the same classes in the same order to stay in
     * step.
     */
    private void writeExtras(Parcel dest, int flags) {
        dest.writeInt(extras.size());
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            String key = entry.getKey();
            Object valueObj = entry.getValue();
            Class<?> type = null;
            if (valueObj != null) {
                type = valueObj.getClass();
            }
            dest.writeString(key);
            // A null value writes a null class and no payload, so the reader stores the key with
            // null.
            dest.writeSerializable(type);

            if (type == null) {
                continue;
            }

            // Parcelable is checked first, so an enum or Serializable that also implements
            // Parcelable is parcelled. Boolean matches none of the number checks and is written
            // through the Serializable branch.
            if (Parcelable.class.isAssignableFrom(type)) {
                dest.writeParcelable((Parcelable) valueObj, flags);
            } else if (String.class.isAssignableFrom(type)) {
                dest.writeString((String)valueObj);
            } else if (Long.class.isAssignableFrom(type)) {
                dest.writeLong((Long)valueObj);
            } else if (Integer.class.isAssignableFrom(type)) {
                dest.writeInt((Integer)valueObj);
            } else if (Double.class.isAssignableFrom(type)) {
                dest.writeDouble((Double)valueObj);
            } else if (Float.class.isAssignableFrom(type)) {
                dest.writeFloat((Float)valueObj);
            } else if (Enum.class.isAssignableFrom(type)) {
                // readExtras reads back a single int and uses it as an index into the enum's
                // constants, treating a negative value as "no value".
                ParcelUtils.writeEnum((Enum<?>)valueObj, dest);
            } else if (Serializable.class.isAssignableFrom(type)) {
                dest.writeSerializable((Serializable)valueObj);
            }
        }
    }

    /**
     * Rebuilds the extras from the entry count written first and the class tag in front of each
     * value. The class tag's class loader is passed to readParcelable so that the concrete
     * Parcelable class can be resolved.
     */
    private void readExtras(Parcel in) {
        int size = in.readInt();
        for (int i = 0; i < size; ++i) {
            String key = in.readString();
            Class<?> type = (Class<?>) in.readSerializable();
            Object value = null;
            if (type != null) {
                if (Parcelable.class.isAssignableFrom(type)) {
                    value = in.readParcelable(type.getClassLoader());
                } else if (String.class.isAssignableFrom(type)) {
                    value =  in.readString();
                } else if (Long.class.isAssignableFrom(type)) {
                    value = in.readLong();
                } else if (Integer.class.isAssignableFrom(type)) {
                    value = in.readInt();
                } else if (Double.class.isAssignableFrom(type)) {
                    value = in.readDouble();
                } else if (Float.class.isAssignableFrom(type)) {
                    value = in.readFloat();
                } else if (Enum.class.isAssignableFrom(type)) {
                    // Same ordinal index as written. For example, 1 on an enum with constants A, B
                    // gives B, while a negative number leaves the value null.
                    int intValue = in.readInt();
                    if (intValue >= 0) {
                        value = type.getEnumConstants()[intValue];
                    }
                } else if (Serializable.class.isAssignableFrom(type)) {
                    value = in.readSerializable();
                }
                // An entry whose class was known but whose read gave null is dropped here. Only
                // entries written with a null class reach put with null.
                if (value == null) {
                    continue;
                }
            }

            // A key that repeats in the parcel replaces the earlier value, as HashMap.put does.
            extras.put(key, value);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(fragmentClass);
        writeExtras(dest, flags);
        dest.writeSerializable(activityClass);
        dest.writeSerializable(dependencies);
        dest.writeByte((byte) (forceFallback ? 1 : 0));
    }

    @SuppressWarnings("SameParameterValue")
    public Intent createIntent(@NonNull Context context, @Nullable Class<? extends BaseActivity> overwriteActivityClass, @Nullable Integer flags) {
        // A non-null overwriteActivityClass wins over the stored activity class. The bundle itself
        // travels under the "targetBundle" extra.
        Intent intent = new Intent(context, overwriteActivityClass == null ? getActivityClass() : overwriteActivityClass);
        intent.putExtra("targetBundle", this);
        if (flags != null) {
            intent.addFlags(flags);
        }
        return intent;
    }


    public List<Class<?>> getDependencies() {
        return dependencies;
    }

    public Class<? extends Activity> getActivityClass() {
        return activityClass;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }

    /**
     * Null values are skipped, so their keys are missing from the Bundle. Enums become int
     * ordinals, to be read back with getEnumExtra. Wrappers go in as Parcelables.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();

        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            String key = entry.getKey();
            Object valueObj = entry.getValue();

            if (valueObj == null) {
                continue;
            }

            Class<?> clazz = valueObj.getClass();

            if (Parcelable.class.isAssignableFrom(clazz)) {
                bundle.putParcelable(key, (Parcelable) valueObj);
            } else if (String.class.isAssignableFrom(clazz)) {
                bundle.putString(key, (String)valueObj);
            } else if (Long.class.isAssignableFrom(clazz)) {
                bundle.putLong(key, (Long)valueObj);
            } else if (Integer.class.isAssignableFrom(clazz)) {
                bundle.putInt(key, (Integer) valueObj);
            } else if (Double.class.isAssignableFrom(clazz)) {
                bundle.putDouble(key, (Double) valueObj);
            } else if (Float.class.isAssignableFrom(clazz)) {
                bundle.putFloat(key, (Float) valueObj);
            } else if (Enum.class.isAssignableFrom(clazz)) {
                bundle.putInt(key, ((Enum<?>)valueObj).ordinal());
            } else if (Serializable.class.isAssignableFrom(clazz)) {
                bundle.putSerializable(key, (Serializable) valueObj);
            }
        }

        return bundle;
    }

    /**
     * True as soon as any key exists, even one that maps to null.
     */
    public boolean hasExtras() {
        return extras.size() > 0;
    }

    public boolean isForceFallback() {
        return forceFallback;
    }

    /**
     * The map and list are taken over from the builder without copying. Further with/addDependency
     * calls on the same builder therefore also change bundles that it already built.
     */
    private FragmentCreationBundle(Builder builder) {
        fragmentClass = builder.fragmentClass;
        extras = builder.extras;
        activityClass = builder.fallbackActivity;
        dependencies = builder.dependencies;
        forceFallback = builder.forceFallback;
    }

    public static final Creator<FragmentCreationBundle> CREATOR = new Creator<FragmentCreationBundle>() {
        @Override
        public FragmentCreationBundle createFromParcel(Parcel in) {
            return new FragmentCreationBundle(in);
        }

        @Override
        public FragmentCreationBundle[] newArray(int size) {
            return new FragmentCreationBundle[size];
        }
    };


    /**
     * Collects the constructor arguments, the extras and the dependencies. Each with call stores
     * under its key and replaces an earlier value with the same key, and every setter returns the
     * builder so calls can be chained.
     */
    public static class Builder {
        Class<? extends Fragment> fragmentClass;
        HashMap<String, Object> extras;
        Class<? extends Activity> fallbackActivity;
        ArrayList<Class<?>> dependencies;
        boolean forceFallback = false;

        public Builder addDependency(Class<?> dependencie) {
            dependencies.add(dependencie);
            return this;
        }

        /**
         * The boxed Boolean has no branch of its own and is parcelled and bundled as a
         * Serializable.
         */
        public Builder withBoolean(String key, boolean parameter) {
            extras.put(key, parameter);
            return this;
        }

        public Builder withDouble(String key, double parameter) {
            extras.put(key, parameter);
            return this;
        }

        public Builder withEnum(String key, Enum<?> parameter) {
            extras.put(key, parameter);
            return this;
        }

        public Builder withInt(String key, int parameter) {
            extras.put(key, parameter);
            return this;
        }

        /**
         * Lists are wrapped together with their element class, because reading them back needs
         * that class's loader.
         */
        public Builder withList(String key, List<?> parameterList, Class<?> clazz) {
            extras.put(key, new ListWrapper(parameterList, clazz));
            return this;
        }

        public Builder withLong(String key, long parameter) {
            extras.put(key, parameter);
            return this;
        }

        public Builder withMap(String key, Map<?, ?> parameterList, Class<?> clazz) {
            extras.put(key, new MapWrapper(parameterList, clazz));
            return this;
        }

        public Builder withParcelable(String key, Parcelable parameter) {
            extras.put(key, parameter);
            return this;
        }

        public Builder withSerializable(String key, Serializable parameter) {
            extras.put(key, parameter);
            return this;
        }

        public Builder withString(String key, String parameter) {
            extras.put(key, parameter);
            return this;
        }

        @NonNull
        public FragmentCreationBundle build() {
            return new FragmentCreationBundle(this);
        }

        public Builder setForceFallback(boolean forceFallback) {
            this.forceFallback = forceFallback;
            return this;
        }

        public Builder(Class<? extends Fragment> fragmentClass, Class<? extends Activity> fallbackActivity) {
            this.fragmentClass = fragmentClass;
            this.fallbackActivity = fallbackActivity;
            extras = new HashMap<>();
            dependencies = new ArrayList<>();
        }
    }

    /**
     * Parcels a list by first writing its element class, then the list itself. On the way in, that
     * class's loader is given to readList.
     */
    public static class ListWrapper implements Parcelable {
        private final List<?> list;
        private final Class<?> elementClass;

        private ListWrapper(Parcel in) {
            elementClass = (Class<?>) in.readSerializable();
            list = new ArrayList<>();
            // elementClass must be read first, because its class loader is needed before the list
            // items can be read.
            in.readList(list, elementClass.getClassLoader());
        }

        public Class<?> getElementClass() {
            return elementClass;
        }

        public List<?> getList() {
            return list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(elementClass);
            dest.writeList(list);
        }

        public ListWrapper(List<?> list, Class<?> elementClass) {
            this.list = list;
            this.elementClass = elementClass;
        }

        public static final Creator<ListWrapper> CREATOR = new Creator<ListWrapper>() {
            @Override
            public ListWrapper createFromParcel(Parcel in) {
                return new ListWrapper(in);
            }

            @Override
            public ListWrapper[] newArray(int size) {
                return new ListWrapper[size];
            }
        };
    }

    /**
     * The map counterpart of ListWrapper: the element class is written first, and its loader is
     * used for readMap.
     */
    public static class MapWrapper implements Parcelable {
        private final Map<?,?> map;
        private final Class<?> elementClass;

        private MapWrapper(Parcel in) {
            elementClass = (Class<?>) in.readSerializable();
            map = new HashMap<>();
            in.readMap(map, elementClass.getClassLoader());
        }

        public Class<?> getElementClass() {
            return elementClass;
        }

        public Map<?,?> getMap() {
            return map;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeSerializable(elementClass);
            dest.writeMap(map);
        }

        /**
         * Protected, unlike ListWrapper's public constructor, so Builder.withMap is the usual way
         * to create one from outside.
         */
        protected MapWrapper(Map<?,?> list, Class<?> elementClass) {
            this.map = list;
            this.elementClass = elementClass;
        }

        public static final Creator<MapWrapper> CREATOR = new Creator<MapWrapper>() {
            @Override
            public MapWrapper createFromParcel(Parcel in) {
                return new MapWrapper(in);
            }

            @Override
            public MapWrapper[] newArray(int size) {
                return new MapWrapper[size];
            }
        };
    }
}

package de.weldetia.zennolin_api.params;

import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.customs.Serializers;
import de.weldetia.zennolin_api.customs.ServerJsonArray;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;

import org.json.JSONObject;

/**
 * Helper class to build the connection parameter
 */
public class ParamsMapBuilder {

    /**
     * Every value is stored as a string; a later put for the same key replaces the earlier value,
     * so the last call wins.
     */
    @Nonnull
    protected final Map<String, String> params = new HashMap<>();

    /**
     * Puts the specified value as json array, if not zero-size
     *
     * @param key   the key to put
     * @param value the collection to put as json array
     * @return this (kotlin-like applying is possible)
     */
    @Nonnull
    public ParamsMapBuilder putLongArrayIfNotEmpty(@Nonnull String key, @CanBeUnset long[] value) {
        // A null or zero-length array adds nothing, so the key is left out rather than sent as an
        // empty array.
        if (value != null && value.length > 0) {
            return putLongArray(key, value);
        }
        return this;
    }

    /**
     * Puts the serialized value to the map if the given value is not null
     *
     * @param serializer the serializer for the datatype
     * @param key        the key to put
     * @param value      the value to put
     * @param <T>        Datatype
     * @return this
     */
    @Nonnull
    public <T> ParamsMapBuilder putSerializedIfNotNull(KSerializer<T> serializer, @Nonnull String key, @Nullable T value) {
        if (value != null) {
            // Uses the lenient json from Serializers, not the encoding json that putSerialized
            // uses.
            putSerializedWithDefault(serializer, key, value);
        }
        return this;
    }

    /**
     * Puts the specified value as string except -1
     *
     * @param key   the key to put
     * @param value the byte value to put
     * @return this (kotlin-like applying is possible)
     */
    @Nonnull
    public ParamsMapBuilder putByteIfSet(@Nonnull String key, @CanBeUnset byte value) {
        // -1 means unset and is skipped; 1 gives "1", and every other value, including 0 and 2,
        // gives "0".
        if (value != -1) {
            params.put(key, value == 1 ? "1" : "0");
        }
        return this;
    }

    /**
     * Puts the specified value as string if the given flag is true and the value is not empty
     *
     * @param flag  the flag to put the value or not
     * @param key   the key to put
     * @param value the value to put
     * @return this (kotlin-like applying is possible)
     */
    @Nonnull
    public ParamsMapBuilder putStringIfFlagged(boolean flag, @Nonnull String key, @CanBeUnset String value) {
        if (flag) {
            // Both conditions must hold: a false flag, a null value or an empty string each leave
            // the key out.
            putStringIfNotEmpty(key, value);
        }
        return this;
    }

    /**
     * Puts the specified value as string if the given value is not null
     *
     * @param key   the key to put
     * @param value the value to put
     * @return this
     */
    @Nonnull
    public ParamsMapBuilder putStringIfNotNull(@Nonnull String key, @CanBeUnset String value) {
        if (value != null) {
            putString(key, value);
        }
        return this;
    }

    /**
     * Puts the specified value as json array if not null
     *
     * @param key   the key to put
     * @param value the long[] to put
     * @return this (kotlin-like applying is possible)
     */
    @Nonnull
    public ParamsMapBuilder putLongArrayIfNotNull(@Nonnull String key, @CanBeUnset long[] value) {
        if (value != null) {
            return putLongArray(key, value);
        }
        return this;
    }

    /**
     * @return the map to send to the server
     */
    @Nonnull
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Puts the specified value as string
     *
     * @param key   the key to put
     * @param value the long value to put
     * @return this (kotlin-like applying is possible)
     */
    @Nonnull
    public ParamsMapBuilder putLong(@Nonnull String key, long value) {
        // Decimal text, for example 1500 becomes "1500".
        params.put(key, Long.toString(value));
        return this;
    }

    /**
     * Puts the specified value as json array
     *
     * @param key   the key to put
     * @param value the jsonarray to put
     * @return this (kotlin-like applying is possible)
     */
    @Nonnull
    public ParamsMapBuilder putJsonArray(@Nonnull String key, @Nonnull ServerJsonArray value) {
        // Every newline is removed, so a pretty-printed array is sent on a single line.
        params.put(key, value.toString().replaceAll("\n", "")); // line breaks are stripped from the serialized array
        return this;
    }

    /**
     * Puts the specified value as string
     *
     * @param key   the key to put
     * @param value the string value to put
     * @return this (kotlin-like applying is possible)
     */
    @Nonnull
    public ParamsMapBuilder putString(@Nonnull String key, @Nonnull String value) {
        params.put(key, value);
        return this;
    }

    /**
     * Puts the specified value as json array
     *
     * @param key        the key to put
     * @param collection the collection to put as json array
     * @return this (kotlin-like applying is possible)
     */
    @Nonnull
    public ParamsMapBuilder putCollection(@Nonnull String key, @Nonnull Collection<?> collection) {
        return putJsonArray(key, new ServerJsonArray(collection));
    }

    /**
     * Puts the specified value as Long
     *
     * @param key  the key to put
     * @param date the date to put (in seconds since 1970)
     * @return this
     */
    @Nonnull
    public ParamsMapBuilder putDateSeconds(@Nonnull String key, @CanBeUnset Date date) {
        // Whole seconds, with the remainder dropped: 1700000000999 ms gives 1700000000. A null
        // date stores the text "null", unlike putDateMillis, which stores nothing.
        return date != null ? putLong(key, date.getTime() / 1000) : putNull(key);
    }

    /**
     * Puts the specified data serialized to the map
     *
     * @param <T>       the type of the data to serialize
     * @param key       the key to put
     * @param serializer the serializer for the datatype
     * @param data      the data to put
     * @return this
     */
    @Nonnull
    public <T> ParamsMapBuilder putSerialized(@Nonnull String key, KSerializer<T> serializer, @Nonnull T data) {
        return putSerializedWithJson(key, defaultJson(), serializer, data);
    }

    /**
     * Puts the specified list serialized to the map
     *
     * @param <T>       the type of the data to serialize
     * @param <L>       the list type to serialize
     * @param key       the key to put
     * @param serializer the serializer for the datatype
     * @param data      the list to put
     * @return this
     */
    @Nonnull
    public <T, L extends List<T>> ParamsMapBuilder putSerializedList(@Nonnull String key, KSerializer<T> serializer, @Nonnull L data) {
        // Wraps the element serializer in a list serializer, so the list is encoded as one JSON
        // array.
        return putSerialized(key, BuiltinSerializersKt.ListSerializer(serializer), data);
    }

    /**
     * Puts the specified data serialized to the map using the given json format
     *
     * @param <T>           the type of the data to serialize
     * @param key           the key to put
     * @param json         the json converter to use
     * @param serializer    the serializer for the datatype
     * @param data          the data to put
     * @return this
     */
    @Nonnull
    public <T> ParamsMapBuilder putSerializedWithJson(@Nonnull String key, Json json, KSerializer<T> serializer, @Nonnull T data) {
        // An existing entry for the key is overwritten.
        params.put(key, json.encodeToString(serializer, data));
        return this;
    }

    /**
     * Puts the specified list serialized to the map using the given json format
     *
     * @param <T>       the type of the data to serialize
     * @param <L>       the list type to serialize
     * @param key       the key to put
     * @param json     the json converter to use
     * @param serializer the serializer for the datatype
     * @param data      the list to put
     * @return this
     */
    @Nonnull
    public <T, L extends List<T>> ParamsMapBuilder putSerializedListWithJson(@Nonnull String key, Json json, KSerializer<T> serializer, @Nonnull L data) {
        return putSerializedWithJson(key, json, BuiltinSerializersKt.ListSerializer(serializer), data);
    }

    /**
     * Puts the specified value as string
     *
     * @param key        the key to put
     * @param jsonObject the jsonobject to put
     * @return this (kotlin-like applying is possible)
     */
    @Nonnull
    public ParamsMapBuilder putJsonObject(@Nonnull String key, @Nonnull JSONObject jsonObject) {
        params.put(key, jsonObject.toString());
        return this;
    }

    /**
     * Puts the specified value as string ("1" or "0")
     *
     * @param key   the key to put
     * @param value the boolean value to put
     * @return this (kotlin-like applying is possible)
     */
    @Nonnull
    public ParamsMapBuilder putBoolean(@Nonnull String key, boolean value) {
        params.put(key, value ? "1" : "0");
        return this;
    }

    /**
     * Puts the specified value as json array
     *
     * @param key   the key to put
     * @param value the long[] to put
     * @return this (kotlin-like applying is possible)
     */
    @Nonnull
    public ParamsMapBuilder putLongArray(@Nonnull String key, @CanBeUnset long[] value) {
        ServerJsonArray jsonArray = new ServerJsonArray();
        // A null array throws a NullPointerException here; callers that may hold null should use
        // the IfNotNull or IfNotEmpty variants.
        for (long v : value) {
            jsonArray.put(v);
        }
        return putJsonArray(key, jsonArray);
    }

    /**
     * Puts the specified object serialized to the map
     *
     * @param serializer the serializer for the datatype
     * @param key        the key to put
     * @param data       the data to put
     * @return this
     */
    @Nonnull
    public <T> ParamsMapBuilder putSerializedWithDefault(KSerializer<T> serializer, @Nonnull String key, @Nonnull T data) {
        // Goes through putString, so the stored value is the plain encoded JSON text.
        putString(key, Serializers.getLenientJson().encodeToString(serializer, data));
        return this;
    }

    /**
     * Puts the specified value as string if the given flag is true
     *
     * @param flag  the flag to put the value or not
     * @param key   the key to put
     * @param value the value to put
     * @return this (kotlin-like applying is possible)
     */
    @Nonnull
    public ParamsMapBuilder putStringIfTrue(boolean flag, @Nonnull String key, @Nonnull String value) {
        if (flag) {
            putString(key, value);
        }
        return this;
    }

    /**
     * Puts the specified value as Long
     *
     * @param key  the key to put
     * @param date the date to put (in milliseconds since 1970)
     * @return this
     */
    @Nonnull
    public ParamsMapBuilder putDateMillis(@Nonnull String key, @CanBeUnset Date date) {
        // A null date is skipped here, whereas putDateSeconds stores "null" for it.
        if (date != null) {
            putLong(key, date.getTime());
        }
        return this;
    }

    /**
     * Puts null for the given key
     *
     * @param key the key to put null to
     * @return this (kotlin-like applying is possible)
     */
    @Nonnull
    public ParamsMapBuilder putNull(@Nonnull String key) {
        // Stores the four-letter text "null", not a Java null, so the key is still sent.
        params.put(key, "null");
        return this;
    }

    /**
     * Puts the specified object serialized to the map if the object is not null
     *
     * @param key        the key to put
     * @param data       the data to put
     * @param serializer the serializer for the datatype
     * @param <T>        Datatype
     * @return this
     */
    @Nonnull
    public <T> ParamsMapBuilder putSerializedIfPresent(@Nonnull String key, @Nullable T data, KSerializer<T> serializer) {
        return putSerializedIfPresentWithJson(key, defaultJson(), data, serializer);
    }

    /**
     * Puts the specified object serialized to the map using the given {@link Json} if the object is not null
     *
     * @param key        the key to put
     * @param json       the {@link Json} to use for serialization
     * @param data       the data to put
     * @param serializer the serializer for the datatype
     * @param <T>        Datatype
     * @return this
     */
    @Nonnull
    public <T> ParamsMapBuilder putSerializedIfPresentWithJson(@Nonnull String key, @Nonnull Json json, @Nullable T data, KSerializer<T> serializer) {
        // A null value adds nothing; there is no "null" placeholder as with putNull.
        if (data != null) {
            return putString(key, json.encodeToString(serializer, data));
        }
        return this;
    }

    /**
     * Puts the specified value as string except -1
     *
     * @param key   the key to put
     * @param value the int value to put
     * @return this (kotlin-like applying is possible)
     */
    @Nonnull
    public ParamsMapBuilder putIntIfSet(@Nonnull String key, @CanBeUnset int value) {
        // Only -1 counts as unset; other negative values such as -2 are sent.
        if (value != -1) {
            putLong(key, value);
        }
        return this;
    }

    /**
     * Puts the given value if != -1
     *
     * @param key   the key to put
     * @param value the value to put if != -1
     * @return this (kotlin-like applying is possible)
     */
    @Nonnull
    public ParamsMapBuilder putLongIfSet(@Nonnull String key, @CanBeUnset long value) {
        // Only -1 counts as unset; 0 and other negative values are sent.
        if (value != -1) {
            putLong(key, value);
        }
        return this;
    }

    /**
     * Puts the specified value json array if not null
     *
     * @param key   the key to put
     * @param value the jsonarray to put
     * @return this (kotlin-like applying is possible)
     */
    @Nonnull
    public ParamsMapBuilder putJsonArrayIfNotNull(@Nonnull String key, @CanBeUnset ServerJsonArray value) {
        if (value != null) {
            putJsonArray(key, value);
        }
        return this;
    }

    /**
     * Puts the specified value as string if not empty
     *
     * @param key   the key to put
     * @param value the string to put
     * @return this (kotlin-like applying is possible)
     */
    @Nonnull
    public ParamsMapBuilder putStringIfNotEmpty(@Nonnull String key, @CanBeUnset String value) {
        // An empty string is treated like null and leaves the key out.
        if (value != null && !value.isEmpty()) {
            putString(key, value);
        }
        return this;
    }

    /**
     * Puts the specified value as json array if collection not null
     *
     * @param key        the key to put
     * @param collection the collection to put as json array if not null
     * @return this (kotlin-like applying is possible)
     */
    @Nonnull
    public ParamsMapBuilder putCollectionIfNotNull(@Nonnull String key, @CanBeUnset Collection<?> collection) {
        if (collection != null) {
            putJsonArray(key, new ServerJsonArray(collection));
        }
        return this;
    }

    /**
     * Puts the specified value as Long if not null
     *
     * @param key  the key to put
     * @param date the date to put if not null (in seconds since 1970)
     * @return this
     */
    @Nonnull
    public ParamsMapBuilder putDateIfNotNull(@Nonnull String key, @CanBeUnset Date date) {
        if (date != null) {
            // The null check runs before putDateSeconds, so a null date is skipped rather than
            // stored as "null".
            putDateSeconds(key, date);
        }
        return this;
    }

    /*
     * The typed put calls of the Kotlin parameter classes, each handed to the member for that type.
     * putOptional leaves the key out when the value is null.
     */

    @Nonnull
    public ParamsMapBuilder put(@Nonnull String key, long value) {
        return putLong(key, value);
    }

    @Nonnull
    public ParamsMapBuilder put(@Nonnull String key, @Nonnull String value) {
        return putString(key, value);
    }

    @Nonnull
    public ParamsMapBuilder put(@Nonnull String key, @Nonnull Collection<?> value) {
        return putCollection(key, value);
    }

    @Nonnull
    public <T> ParamsMapBuilder put(@Nonnull String key, KSerializer<T> serializer, @Nonnull T value) {
        return putSerialized(key, serializer, value);
    }

    @Nonnull
    public <T> ParamsMapBuilder put(@Nonnull String key, Json json, KSerializer<T> serializer, @Nonnull List<T> value) {
        return putSerializedListWithJson(key, json, serializer, value);
    }

    @Nonnull
    public ParamsMapBuilder putOptional(@Nonnull String key, @Nullable String value) {
        return putStringIfNotNull(key, value);
    }

    @Nonnull
    public ParamsMapBuilder putOptional(@Nonnull String key, @Nullable Long value) {
        return value != null ? putLong(key, value) : this;
    }

    @Nonnull
    public ParamsMapBuilder putOptional(@Nonnull String key, @Nullable Collection<?> value) {
        return putCollectionIfNotNull(key, value);
    }

    @Nonnull
    public ParamsMapBuilder putOptional(@Nonnull String key, @Nullable long[] value) {
        return putLongArrayIfNotNull(key, value);
    }

    @Nonnull
    public <T> ParamsMapBuilder putOptional(KSerializer<T> serializer, @Nonnull String key, @Nullable T value) {
        return putSerializedIfNotNull(serializer, key, value);
    }

    /**
     * Leaves the key out for the unset id -1.
     */
    @Nonnull
    public ParamsMapBuilder putIfValid(@Nonnull String key, long value) {
        return putLongIfSet(key, value);
    }

    /**
     * @return the default {@link Json} to use for {@link #putSerialized(String, KSerializer, Object)} and {@link #putSerializedIfPresent(String, Object, KSerializer)}
     */
    private static Json defaultJson() {
        // The encoding json is used here, whereas putSerializedWithDefault uses the lenient json.
        return Serializers.getEncodingJson();
    }
}

package de.weldetia.zennolin_api.interfaces;

import de.weldetia.zennolin_api.customs.ServerJsonArray;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jetbrains.annotations.Contract;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple Implementation that allows you to extend Object to also provide JsonParsing as well some helpful Interfaces / behavior
 * that makes it easier to handle JsonObjects / Arrays or HashMap Items that are also are bases on that functionality.
 */
public interface ServerJsonHelper {
    /**
     * @param <T>        The Type of the Array
     * @param jsonArray, the JSONArray
     * @param cls        the Class of the Data that needs to be cast to T
     * @return a List of T
     * @throws JSONException an Exception
     */
    default <T> List<T> parseArray(JSONArray jsonArray, @Nonnull Class<T> cls) throws JSONException {
        // Nested arrays and objects are converted recursively before the cast. The cast only
        // succeeds when cls is a supertype of List or Map, such as Object; otherwise a
        // ClassCastException is thrown.
        List<T> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object val = jsonArray.get(i);
            if (val instanceof JSONArray) {
                val = parseArray((JSONArray) val, cls);
            } else if (val instanceof JSONObject) {
                val = parseMap((JSONObject) val, cls);
            }
            // Primitive elements are cast as they are, so a mismatch with cls throws
            // ClassCastException rather than being skipped.
            list.add(cls.cast(val));
        }
        return list;
    }


    /* ---------------------------------------------- List Management ---------------------------------------------- */

    /**
     * Simple Interface to give you feedback when each item of a List is handled
     *
     * @param <T> The Type of the List
     */
    interface OnObjectIntercepter<T> {
        /**
         * called each time a new Object gets added from {@link #fillCollection(ServerJsonArray, Collection, Collection, Class, OnObjectIntercepter, Object...)}
         *
         * @param jsonObject the content of the Object created
         * @param listObject the object that will be added to the List
         */
        void onObject(ServerJsonObject jsonObject, T listObject);
    }


    /**
     * the most helpful function for creating Lists of Json (Server) Items. this function is a bit more complicated than
     * {@link #fillCollectionSimple(ServerJsonArray, Collection, Collection, Class, OnObjectIntercepter)} but it is
     * also able to handle Objects with additional Parameters that need to get created from JsonArray Elements
     * for Example if we need to handle each Entry with CompanyId and UserId but the Server only gives the CompanyId in it we need to parse with additional Parameters:
     * <p>
     * <pre>
     *         <code>
     *         ServerJsonArray jsonArray = ...;
     *         CustomID customID = new CustomID(company, user) -> CustomID custom = new CustomID(CustomID company, User user, ServerJsonObject json)
     *         List<CustomID> customs = new ArrayList<>()
     *
     *         User user = getLoggedInUser();
     *         return fillCollection(jsonArray, customs, null,CustomID.class, null, user);
     *         </code>
     * </pre>
     *
     * @param serverJsonArray    The {@link ServerJsonArray} that contains all Data given by the Server
     * @param returnCollection   The Collection that gets returned (either if created or passed as Argument) so we have a quick return
     * @param fallbackCollection If creation of list fails return this one
     * @param classToCreate      The Class of the List Items we expect
     * @param interceptor        get more information about the current Object in the List (e.g. if parameters are used to create)
     * @param parameters         If we need to pass additional Parameters to create each Object we pass them here
     * @param <T>                The type of the List items
     * @param <CollectionType>   A Collection or one of it's specific Classes like {@link ArrayList}
     * @return the Collection specified or the fallback collection if that failed.
     */
    @Nullable
    @Contract("_,_, !null,_,_,_ -> !null")
    default <T, CollectionType extends Collection<T>> CollectionType fillCollection(ServerJsonArray serverJsonArray, CollectionType returnCollection, CollectionType fallbackCollection, Class<T> classToCreate, @Nullable OnObjectIntercepter<T> interceptor, Object... parameters) {
        // Long elements take a separate path because Long has no constructor taking a
        // ServerJsonObject. Each element may be an object carrying an "id" or a bare number.
        if (Long.class.isAssignableFrom(classToCreate)) {
            for (int i = 0; i < serverJsonArray.length(); i++) {
                ServerJsonObject item = serverJsonArray.optJSONObject(i);
                Long itemContent;
                if (item != null) {
                    // An object without an "id" yields -1 rather than being skipped, so the output
                    // keeps one entry per array element.
                    itemContent = item.optLong("id", -1);
                } else {
                    // A non-numeric primitive element also becomes -1, so callers must treat -1 as
                    // "no id".
                    itemContent = serverJsonArray.optLong(i, -1);
                }
                if (interceptor != null) {
                    // For bare numbers the interceptor receives a null json object, unlike the
                    // constructor path where it is always non-null.
                    interceptor.onObject(item, (T) itemContent);
                }
                returnCollection.add((T) itemContent);
            }

        } else {
            try {
                Constructor<T> constructor;
                // fillCollectionSimple passes a null array, not an empty one, so the one-argument
                // constructor is chosen. An empty varargs call still requires the
                // (ServerJsonObject, Object[]) constructor.
                if (parameters != null) {
                    // The constructor is looked up once, before the loop. If the class lacks it,
                    // nothing is added and the fallback is returned.
                    constructor = classToCreate.getConstructor(ServerJsonObject.class, Object[].class);
                } else {
                    constructor = classToCreate.getConstructor(ServerJsonObject.class);
                }
                for (int i = 0; i < serverJsonArray.length(); i++) {
                    ServerJsonObject serverJsonObject = serverJsonArray.optJSONObject(i);
                    // Non-object elements are skipped silently, so the result can be shorter than
                    // the array.
                    if (serverJsonObject != null) {
                        T toAdd;
                        if (parameters != null) {
                            // The whole parameters array is handed to each instance as a single
                            // Object[] argument.
                            toAdd = constructor.newInstance(serverJsonObject, parameters);
                        } else {
                            toAdd = constructor.newInstance(serverJsonObject);
                        }
                        if (interceptor != null)
                            interceptor.onObject(serverJsonObject, toAdd);
                        returnCollection.add(toAdd);
                    }
                }
            } catch (Exception e) {
                //its bad, we could not parse each one, so we return the fallback collection
                LogUtils.warningTagWithThrowable(getClass().getSimpleName(), "Failed to Create List", e);
                // Items added before the failure remain in returnCollection, which may be the
                // caller's own collection, but the fallback is what gets returned.
                return fallbackCollection;
            }

        }
        return returnCollection;
    }

    /**
     * A helper to parse Lists wit {@link #fillCollection(ServerJsonArray, Collection, Collection, Class, OnObjectIntercepter, Object...)} without
     * additional parameters for the constructor of the Items that are contained in the {@link ServerJsonArray}
     *
     * @param serverJsonArray    The {@link ServerJsonArray} that contains all Data given by the Server
     * @param returnCollection   The Collection that gets returned (either if created or passed as Argument) so we have a quick return
     * @param fallbackCollection If creation of list fails return this one
     * @param classToCreate      The Class of the List Items we expect
     * @param interceptor        get more information about the current Object in the List
     * @param <T>                The type of the List items
     * @param <CollectionType>   A Collection or one of it's specific Classes like {@link ArrayList}
     * @return the Collection specified or the fallback collection if that failed.
     */
    @Nullable
    @Contract("_,_, !null,_,_ -> !null")
    default <T, CollectionType extends Collection<T>> CollectionType fillCollectionSimple(ServerJsonArray serverJsonArray, CollectionType returnCollection, CollectionType fallbackCollection, Class<T> classToCreate, @Nullable OnObjectIntercepter<T> interceptor) {
        // The cast to Object[] makes parameters itself null instead of wrapping null in a
        // one-element array, which selects the single-argument constructor.
        return fillCollection(serverJsonArray, returnCollection, fallbackCollection, classToCreate, interceptor, (Object[]) null);
    }


    /**
     * @param <T>     The Type of the Array
     * @param jsonMap, the JSONObject
     * @param cls     the Class of the Data that needs to be cast to T
     * @return a HashMap of T wuth keys we can resolve later
     * @throws JSONException An Exception
     */
    default <T> Map<String, T> parseMap(JSONObject jsonMap, @Nonnull Class<T> cls) throws JSONException {
        // Keys keep the JSON names unchanged. Iteration order is not preserved because HashMap is
        // used.
        Map<String, T> map = new HashMap<>();
        Iterator<String> iterator = jsonMap.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object val = jsonMap.get(key);
            if (val instanceof JSONArray) {
                val = parseArray((JSONArray) val, cls);
            } else if (val instanceof JSONObject) {
                val = parseMap((JSONObject) val, cls);
            }
            // As in parseArray, nested values become List or Map, so cls must accept those types
            // for nested content.
            map.put(key, cls.cast(val));
        }
        return map;
    }
}

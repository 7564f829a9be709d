package de.weldetia.zennolin_api.customs;

import android.os.Build;

import de.weldetia.zennolin_api.interfaces.ServerJsonHelper;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.jetbrains.annotations.Contract;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * A JSONArray that accepts 1/0 for booleans, treats null as empty or fallback, and builds typed
 * objects from nested ServerJsonObjects.
 */
public class ServerJsonArray extends JSONArray implements ServerJsonHelper
{
   public ServerJsonArray()
   {
   }


   /**
    * Creates a new JSONArray with values from the given JSON string.
    *
    * @param json A string formatted as a JSON array.
    * @throws JSONException If the parse fails.
    */
   public ServerJsonArray(String json) throws JSONException
   {
      this(new ServerJsonTokener(json));
   }

   /**
    * Creates a new JSONArray with values from the given JSON tokener.
    *
    * @param readFrom A tokener of a JSON string formatted as a JSON array.
    * @throws JSONException If the parse fails.
    */
   public ServerJsonArray(JSONTokener readFrom) throws JSONException
   {
      super(readFrom);
   }

   /**
    * Creates a new JSONArray with values from the given array.
    *
    * @param array The array to populate this instance with.
    */
   public ServerJsonArray(Object array) throws JSONException
   {
      super(array);
   }


   /**
    * Creates a new JSONArray with values from the given collection.
    *
    * @param copyFrom A collection containing elements to add to this instance.
    */
   public ServerJsonArray(Collection<?> copyFrom)
   {
      super(copyFrom);
   }

   /**
    * gets {@code true} if the json at {@code index} was '1' or 1 or true, {@code false} if the value at {@code index} was '0' or 0 or false
    * <br>
    *
    * @return boolean-value at {@code index}
    */
   public boolean getBoolean(int index) throws JSONException
   {
      try
      {
         return super.getBoolean(index);
      }
      catch (Exception e)
      {
         // Falls back only for the exact strings "1" and "0"; anything else rethrows the original
         // exception.
         String val = optString(index, "");
         switch (val)
         {
            case "1":
               return true;
            case "0":
               return false;
            default:
               throw e;
         }
      }
   }

   @Override
   public String getString(int index) throws JSONException
   {
    // Missing indexes and JSON null both return "", never an exception.
    if(isNull(index)){
      return "";
    }
    return super.getString(index);
   }



   @Override
   public ServerJsonArray getJSONArray(int index) throws JSONException
   {
      Object object = get(index);
      // Only nested ServerJsonArray instances are accepted; a plain JSONArray at this index is
      // reported as a type mismatch.
      if (object instanceof ServerJsonArray)
      {
         return (ServerJsonArray) object;
      }
      throw JSON.typeMismatch(index, object, "JSONArray");
   }


   public ServerJsonObject getJSONObject(int index) throws JSONException
   {
      Object object = this.get(index);
      // Only ServerJsonObject instances pass; a plain JSONObject is a type mismatch.
      if (object instanceof ServerJsonObject)
      {
         return (ServerJsonObject) object;
      }
      throw JSON.typeMismatch(index, object, "JSONObject");
   }

   @Nonnull
   public <T> T getNonNullObject(int index, @Nonnull Class<T> clazz) throws JSONException
   {
      T instance;
      try
      {
         instance = getObject(index, null, clazz);
      }
      catch (Throwable cause)
      {
         // The JSONException constructor that takes a cause exists only from API 27; older
         // versions attach the cause with initCause.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
         {
            throw new JSONException("Invalid json object.", cause);
         }
         JSONException e = new JSONException("Failed to Create Object");
         e.initCause(cause);
         throw e;
      }
      // getObject returns null for a missing value, a value that is not an object, or a failed
      // constructor; all of these become a type mismatch here.
      if (instance == null)
      {
         throw JSON.typeMismatch(index, opt(index), clazz.getSimpleName());
      }
      return instance;
   }

   /**
    * gets this array as list of {@code clazz}
    */
   @Nullable
   public <T> ArrayList<T> toArrayList(@Nonnull Class<T> clazz)
   {
      return toArrayList(null, clazz, null);
   }

   @Nullable
   @Contract("!null,_ -> !null")
   public <T> ArrayList<T> toArrayList(@Nullable ArrayList<T> failure, @Nonnull Class<T> clazz)
   {
      return toArrayList(failure, clazz, null);
   }

   @Nullable
   @Contract("!null,_,_ -> !null")
   public <T> ArrayList<T> toArrayList(@Nullable ArrayList<T> failure, @Nonnull Class<T> clazz, @Nullable OnObjectIntercepter<T> onIntercept)
   {
      return fillCollectionSimple(this, new ArrayList<>(length()), failure, clazz, onIntercept);
   }

   /**
    * gets the json at {@code index} as new Instance of Class {@code clazz}
    * <p>
    * Class {@code clazz} needs a constructor, which is only passing a {@link ServerJsonObject} as Parameter
    *
    * @param clazz of return-object type
    */
   @Nullable
   public <T> T getObject(int index, @Nonnull Class<T> clazz)
   {
      return getObject(index, null, clazz);
   }


   /**
    * @param index   get the {@link ServerJsonObject} at {@code index} from json
    * @param failure default return value if sth went wrong
    * @param clazz   class of the new instance
    * @return new Instance of object
    */
   @Contract("_, !null,_ -> !null")
   @Nullable
   public <T> T getObject(int index, @Nullable T failure, @Nonnull Class<T> clazz)
   {
      ServerJsonObject innerJson = optJSONObject(index);
      if (innerJson != null)
      {
         try
         {
            // getConstructor finds only public constructors, so the class needs a public
            // constructor that takes one ServerJsonObject.
            return clazz.getConstructor(ServerJsonObject.class).newInstance(innerJson);
         }
         catch (Exception e)
         {
            // Construction errors are logged and swallowed, and the caller gets failure.
            LogUtils.errorTagWithThrowable(ServerJsonObject.class.getSimpleName(), "Failed to Create Object", e);
         }
      }
      return failure;
   }

   @Nullable
   @Override
   public ServerJsonArray optJSONArray(int index)
   {
      Object object = opt(index);
      return object instanceof ServerJsonArray ? (ServerJsonArray) object : null;
   }

   @Nullable
   @Override
   public ServerJsonObject optJSONObject(int index)
   {
      Object object = opt(index);
      return object instanceof ServerJsonObject ? (ServerJsonObject) object : null;
   }


   /**
    * gets the array at {@code index} as list of {@code clazz}
    *
    * @param clazz of the list's values
    * @return new list, or {@code null} if there is no array at {@code index}
    */
   @Nullable
   public <T> List<T> getList(int index, @Nonnull Class<T> clazz)
   {
      return getList(index, null, clazz, null);
   }

   @Contract("_, !null,_ -> !null")
   @Nullable
   public <T> List<T> getList(int index, @Nullable List<T> failure, @Nonnull Class<T> clazz)
   {
      return getList(index, failure, clazz, null);
   }

   @Contract("_, !null,_,_ -> !null")
   @Nullable
   public <T> List<T> getList(int index, @Nullable List<T> failure, @Nonnull Class<T> clazz, @Nullable OnObjectIntercepter<T> onIntercept)
   {
      ServerJsonArray array = optJSONArray(index);
      if (array != null)
      {
         // The list is presized to the inner array length. failure is returned only when there is
         // no array at index.
         return fillCollectionSimple(array, new ArrayList<>(array.length()), failure, clazz, onIntercept);
      }
      return failure;
   }

   public byte getByte(int index)
   {
      boolean result;
      try
      {
         result = getBoolean(index);
      }
      catch (Exception e)
      {
         // Gives three states: 1 for true, 0 for false, and -1 when the value is missing or not a
         // boolean.
         return -1;
      }
      return (byte) (result ? 1 : 0);
   }

   public boolean optBoolean(int index)
   {
      return optBoolean(index, false);
   }

   public boolean optBoolean(int index, boolean fallback)
   {
      try
      {
         return getBoolean(index);
      }
      catch (Exception e)
      {
         // Any error, including a missing index or a value that is not a boolean, yields fallback.
         return fallback;
      }
   }

   @Nonnull
   public String optString(int index)
   {
      return optString(index, "");
   }

   @Nullable
   @Contract("_, !null -> !null")
   @Override
   public String optString(int index, @Nullable String fallback)
   {
      // JSON null and missing entries return fallback rather than going through the base
      // conversion.
      if( isNull(index)){
         return fallback;
      }
      return super.optString(index,fallback);
   }

   @Nullable
   public APIDate getDate(int index)
   {
      return getDate(index, null);
   }

   @Nullable
   @Contract("_, !null -> !null")
   public APIDate getDate(int index, @Nullable APIDate failure)
   {
      // -1 marks a missing or non-numeric value, so a stored timestamp of -1 also counts as
      // absent.
      long timestamp = optLong(index, -1);
      if (timestamp != -1)
      {
         // The server sends seconds and APIDate takes milliseconds, e.g. 90 becomes 90000.
         return new APIDate(timestamp * 1000);
      }
      return failure;
   }

   @Nullable
   public <T> HashSet<T> getHashSet(int index, @Nonnull Class<T> clazz)
   {
      return getHashSet(index, null, clazz, null);
   }

   @Nullable
   public <T> HashSet<T> getHashSet(int index, @Nonnull Class<T> clazz, @Nullable OnObjectIntercepter<T> onIntercept)
   {
      return getHashSet(index, null, clazz, onIntercept);
   }

   /**
    * gets the array at {@code index} as set of {@code clazz}
    *
    * @param index   of json to get
    * @param failure returned if there is no array at {@code index}
    * @param clazz   of the set's values
    * @return new set, or {@code failure}
    */
   @Nullable
   @Contract("_, !null,_ -> !null")
   public <T> HashSet<T> getHashSet(int index, @Nullable HashSet<T> failure, @Nonnull Class<T> clazz)
   {
      return getHashSet(index, failure, clazz, null);
   }

   /**
    * Gets the array at {@code jsonIndex} as set of {@code type}
    *
    * @param jsonIndex   of child json, where {@code this} is parent
    * @param failure     returned if there is no array at {@code jsonIndex}
    * @param type        of set's values
    * @param onIntercept passed on when the values are created
    * @return resulting set
    */
   @Nullable
   @Contract("_, !null,_,_ -> !null")
   public <T> HashSet<T> getHashSet(int jsonIndex, @Nullable HashSet<T> failure, @Nonnull Class<T> type, @Nullable OnObjectIntercepter<T> onIntercept)
   {
      ServerJsonArray array = optJSONArray(jsonIndex);
      if (array != null)
      {
         // Duplicate values collapse according to the equals and hashCode of the element type, so
         // the set can be smaller than the array.
         return fillCollectionSimple(array, new HashSet<>(array.length()), failure, type, onIntercept);
      }
      return failure;
   }

}

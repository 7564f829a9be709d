package de.weldetia.zennolin_api.customs;

import android.os.Build;

import de.weldetia.zennolin_api.interfaces.ServerJsonHelper;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import kotlinx.serialization.DeserializationStrategy;

import org.jetbrains.annotations.Contract;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A JSONObject that accepts 1/0 for booleans, treats null as empty or fallback, reads dates in
 * seconds and builds typed objects from nested ServerJsonObjects.
 */
public class ServerJsonObject extends JSONObject implements ServerJsonHelper
{
   public ServerJsonObject()
   {
   }

   /**
    * Creates a new JSONObject with name/value mappings from the JSON string.
    *
    * @param json a JSON-encoded string containing an object.
    * @throws JSONException if the parse fails.
    */
   public ServerJsonObject(String json) throws JSONException
   {
      this(new ServerJsonTokener(json));
   }

   public ServerJsonObject(JSONTokener readFrom) throws JSONException
   {
      super(readFrom);
   }

   public ServerJsonObject(Map<?, ?> copyFrom)
   {
      super(copyFrom);
   }

   /**
    * Creates a new JSONObject holding only the given names of {@code copyFrom}.
    */
   public ServerJsonObject(JSONObject copyFrom, String[] names) throws JSONException
   {
      super(copyFrom, names);
   }

   /**
    * gets {@code true} if the json at {@code name} was '1' or 1 or true, {@code false} if it was '0' or 0 or false
    */
   @Override
   public boolean getBoolean(String name) throws JSONException
   {
      try
      {
         return super.getBoolean(name);
      }
      catch (Exception e)
      {
         String val = optString(name, "");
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
   public boolean optBoolean(String name)
   {
      return optBoolean(name, false);
   }

   @Override
   public boolean optBoolean(String name, boolean fallback)
   {
      try
      {
         return getBoolean(name);
      }
      catch (Exception e)
      {
         return fallback;
      }
   }

   /**
    * @return 1 for true, 0 for false, -1 when the value is missing or no boolean
    */
   public byte optByte(String name)
   {
      boolean result;
      try
      {
         result = getBoolean(name);
      }
      catch (Exception e)
      {
         return -1;
      }
      return (byte) (result ? 1 : 0);
   }

   @Override
   public String getString(String name) throws JSONException
   {
      // JSON null returns "", never an exception
      if (has(name) && isNull(name))
      {
         return "";
      }
      return super.getString(name);
   }

   @Nonnull
   @Override
   public String optString(String name)
   {
      return optString(name, "");
   }

   @Nullable
   @Contract("_, !null -> !null")
   @Override
   public String optString(String name, @Nullable String fallback)
   {
      if (isNull(name))
      {
         return fallback;
      }
      return super.optString(name, fallback);
   }

   @Override
   public ServerJsonArray getJSONArray(String name) throws JSONException
   {
      Object object = get(name);
      if (object instanceof ServerJsonArray)
      {
         return (ServerJsonArray) object;
      }
      throw JSON.typeMismatch(name, object, "JSONArray");
   }

   @Override
   public ServerJsonObject getJSONObject(String name) throws JSONException
   {
      Object object = get(name);
      if (object instanceof ServerJsonObject)
      {
         return (ServerJsonObject) object;
      }
      throw JSON.typeMismatch(name, object, "JSONObject");
   }

   @Nullable
   @Override
   public ServerJsonArray optJSONArray(String name)
   {
      Object object = opt(name);
      return object instanceof ServerJsonArray ? (ServerJsonArray) object : null;
   }

   @Nullable
   @Override
   public ServerJsonObject optJSONObject(String name)
   {
      Object object = opt(name);
      return object instanceof ServerJsonObject ? (ServerJsonObject) object : null;
   }

   /**
    * @return the object at {@code name}, {@code fallback} if the key is missing, or {@code null} if its value is no object
    */
   @Nullable
   public ServerJsonObject optJSONObject(String name, @Nullable ServerJsonObject fallback)
   {
      return has(name) ? optJSONObject(name) : fallback;
   }

   @Override
   public ServerJsonObject put(String name, Object value) throws JSONException
   {
      super.put(name, value);
      return this;
   }

   /**
    * puts {@code date} as seconds since 1970, or nothing if {@code date} is null
    */
   public ServerJsonObject putAPIDate(String name, @Nullable Date date) throws JSONException
   {
      if (date != null)
      {
         put(name, date.getTime() / 1000);
      }
      return this;
   }

   @Nullable
   public APIDate optAPIDate(String name)
   {
      return optAPIDate(name, null);
   }

   /**
    * The server sends seconds and APIDate takes milliseconds, e.g. 90 becomes 90000.
    */
   @Nullable
   @Contract("_, !null -> !null")
   public APIDate optAPIDate(String name, @Nullable APIDate failure)
   {
      long timestamp = optLong(name, -1);
      if (timestamp != -1)
      {
         return new APIDate(timestamp * 1000);
      }
      return failure;
   }

   /**
    * like {@link #optAPIDate(String)}, but throws if there is no date at {@code name}
    */
   @Nonnull
   public APIDate getDate(String name) throws JSONException
   {
      APIDate date = optAPIDate(name);
      if (date == null)
      {
         throw JSON.typeMismatch(name, opt(name), "APIDate");
      }
      return date;
   }

   /**
    * gets the value at {@code name} as the constant of {@code clazz} with that name (case ignored)
    */
   @Nullable
   @Contract("_, _, !null -> !null")
   public <E extends Enum<E>> E optEnum(String name, @Nonnull Class<E> clazz, @Nullable E fallback)
   {
      String value = optString(name, "");
      for (E constant : clazz.getEnumConstants())
      {
         if (constant.name().equalsIgnoreCase(value))
         {
            return constant;
         }
      }
      return fallback;
   }

   /**
    * gets the json at {@code name} as new Instance of Class {@code clazz}, which needs a public
    * constructor taking only a {@link ServerJsonObject}
    *
    * @return the new instance or {@code null} if there is no object at {@code name} or it could not be created
    */
   @Nullable
   public <T> T optObject(String name, @Nonnull Class<T> clazz)
   {
      return optObject(name, null, clazz, null);
   }

   @Nullable
   public <T> T optObject(String name, @Nonnull Class<T> clazz, @Nullable OnObjectIntercepter<T> onIntercept)
   {
      return optObject(name, null, clazz, onIntercept);
   }

   @Nullable
   @Contract("_, !null, _, _ -> !null")
   public <T> T optObject(String name, @Nullable T failure, @Nonnull Class<T> clazz, @Nullable OnObjectIntercepter<T> onIntercept)
   {
      ServerJsonObject innerJson = optJSONObject(name);
      if (innerJson != null)
      {
         try
         {
            T instance = clazz.getConstructor(ServerJsonObject.class).newInstance(innerJson);
            if (onIntercept != null)
            {
               onIntercept.onObject(innerJson, instance);
            }
            return instance;
         }
         catch (Exception e)
         {
            LogUtils.logErrorTagWithThrowable(ServerJsonObject.class.getSimpleName(), "Failed to Create Object", e);
         }
      }
      return failure;
   }

   /**
    * creates an instance of {@code clazz} from this json through its public {@code (ServerJsonObject)} constructor
    *
    * @return the new instance or {@code null} if it could not be created
    */
   @Nullable
   public <T> T toObject(@Nonnull Class<T> clazz)
   {
      try
      {
         return clazz.getConstructor(ServerJsonObject.class).newInstance(this);
      }
      catch (Exception e)
      {
         LogUtils.logErrorTagWithThrowable(ServerJsonObject.class.getSimpleName(), "Failed to Create Object", e);
         return null;
      }
   }

   /**
    * decodes this json with a kotlinx serializer, leniently
    */
   public <T> T decodeWith(@Nonnull DeserializationStrategy<T> deserializer)
   {
      return Serializers.getLenientJson().decodeFromString(deserializer, toString());
   }

   /**
    * like {@link #optObject(String, Class)}, but throws if there is no object at {@code name} or it could not be created
    */
   @Nonnull
   public <T> T getObject(String name, @Nonnull Class<T> clazz) throws JSONException
   {
      T instance;
      try
      {
         instance = optObject(name, clazz);
      }
      catch (Throwable cause)
      {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
         {
            throw new JSONException("Invalid json object.", cause);
         }
         JSONException e = new JSONException("Failed to Create Object");
         e.initCause(cause);
         throw e;
      }
      if (instance == null)
      {
         throw JSON.typeMismatch(name, opt(name), clazz.getSimpleName());
      }
      return instance;
   }

   /**
    * gets the array at {@code name} as list of {@code clazz}
    *
    * @return new list, or {@code null} if there is no array at {@code name}
    */
   @Nullable
   public <T> ArrayList<T> optArrayList(String name, @Nonnull Class<T> clazz)
   {
      return optArrayList(name, null, clazz, null);
   }

   @Nullable
   @Contract("_, !null, _ -> !null")
   public <T, E extends T> ArrayList<T> optArrayList(String name, @Nullable ArrayList<T> failure, @Nonnull Class<E> clazz)
   {
      // The items are built as clazz and handed out as a list of their supertype T.
      ArrayList<E> items = optArrayList(name, null, clazz, null);
      return items != null ? new ArrayList<T>(items) : failure;
   }

   @Nullable
   public <T> ArrayList<T> optArrayList(String name, @Nonnull Class<T> clazz, @Nullable OnObjectIntercepter<T> onIntercept)
   {
      return optArrayList(name, null, clazz, onIntercept);
   }

   /**
    * @param parameters passed to each item's constructor {@code (ServerJsonObject, Object[])} after its json; none for the {@code (ServerJsonObject)} constructor
    */
   @Nullable
   @Contract("_, !null, _, _, _ -> !null")
   public <T> ArrayList<T> optArrayList(String name, @Nullable ArrayList<T> failure, @Nonnull Class<T> clazz, @Nullable OnObjectIntercepter<T> onIntercept, Object... parameters)
   {
      ServerJsonArray array = optJSONArray(name);
      if (array != null)
      {
         return fillCollection(array, new ArrayList<>(array.length()), failure, clazz, onIntercept,
               parameters == null || parameters.length == 0 ? null : parameters);
      }
      return failure;
   }
}

/*
 * Parses JSON like the base tokener, but each value nextValue returns goes through toServerJson.
 * That method rebuilds plain JSONObject and JSONArray values, at every nesting level, as
 * ServerJsonObject and ServerJsonArray.
 */
package de.weldetia.zennolin_api.customs;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A JSONTokener that reads nested objects and arrays as {@link ServerJsonObject} and {@link ServerJsonArray}.
 */
public class ServerJsonTokener extends JSONTokener
{
   public ServerJsonTokener(String in)
   {
      super(in);
   }

   @Override
   public Object nextValue() throws JSONException
   {
      return toServerJson(super.nextValue());
   }

   private static Object toServerJson(Object value) throws JSONException
   {
      // A value that is already a ServerJsonObject is returned as it is. Otherwise each member is
      // converted before it is put, so {"a":{"b":1}} gives a ServerJsonObject whose "a" is also
      // one.
      if (value instanceof JSONObject && !(value instanceof ServerJsonObject))
      {
         JSONObject object = (JSONObject) value;
         ServerJsonObject result = new ServerJsonObject();
         Iterator<String> keys = object.keys();
         while (keys.hasNext())
         {
            String key = keys.next();
            result.put(key, toServerJson(object.get(key)));
         }
         return result;
      }
      if (value instanceof JSONArray && !(value instanceof ServerJsonArray))
      {
         JSONArray array = (JSONArray) value;
         ServerJsonArray result = new ServerJsonArray();
         for (int i = 0; i < array.length(); i++)
         {
            result.put(toServerJson(array.get(i)));
         }
         return result;
      }
      // Strings, numbers, booleans and JSONObject.NULL pass through unchanged.
      return value;
   }
}

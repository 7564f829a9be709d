package de.weldetia.zennolin_api.customs;

import org.json.JSONException;

/**
 * Builds the errors of {@link ServerJsonObject} and {@link ServerJsonArray} for a value of the wrong type.
 */
class JSON
{
   static JSONException typeMismatch(Object indexOrName, Object actual, String requiredType) throws JSONException
   {
      if (actual == null)
      {
         throw new JSONException("Value at " + indexOrName + " is null.");
      }
      throw new JSONException("Value " + actual + " at " + indexOrName + " of type " + actual.getClass().getName()
            + " cannot be converted to " + requiredType);
   }
}

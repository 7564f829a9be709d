/*
 * Shows the preference screen and, while resumed, forwards changes of the device-sync preference
 * to the host activity. That activity must be an SCCalendarActivity, since it is cast without a
 * check. onResume also reports the settings id to that activity.
 */
package de.weldetia.calendar.ui.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.preference.PreferenceFragmentCompat;

import de.weldetia.calendar.R;
import de.weldetia.calendar.SCCalendarActivity;
import de.weldetia.calendar.StaticValues;

public class SettingsFragment extends PreferenceFragmentCompat
{
   private final String logTag = getClass().getName();

   private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

   /**
    * Ignores every key except sync_with_device; a missing value reads as false.
    */
   private void onSyncPreferenceChanged(SharedPreferences sharedPreferences, String key)
   {
      if (key.equals("sync_with_device"))
      {
         boolean enabled = sharedPreferences.getBoolean(key, false);
         ((SCCalendarActivity) getActivity()).setSyncEnabled(enabled);
      }
   }

   @Override
   public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
   {
      setPreferencesFromResource(R.xml.settingprefs, rootKey);
      // Kept in a field so onPause unregisters the same instance that onResume registered; a fresh
      // method reference would be a different object.
      preferenceListener = this::onSyncPreferenceChanged;
   }

   @Override
   public void onPause()
   {
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
      sp.unregisterOnSharedPreferenceChangeListener(preferenceListener);
      super.onPause();
   }

   @Override
   public void onResume()
   {
      SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
      sp.registerOnSharedPreferenceChangeListener(preferenceListener);
      super.onResume();
      ((SCCalendarActivity) getActivity()).setCurrentFragmentId(StaticValues.SETTINGS_ID);
   }
}

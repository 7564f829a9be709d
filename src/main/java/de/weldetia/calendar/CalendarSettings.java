package de.weldetia.calendar;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description: This Class is for saving the settings of the calendar in a preference
 */
public class CalendarSettings {

    private final String TAG = CalendarSettings.class.getName();
    public static final String SYNC_WITH_DEVICE_KEY = "sync_with_device";

    private SharedPreferences preferences;




    /**
     * Sets the sync with device setting.
     *
     * @param syncWithDevice A boolean indicating whether to sync with the device.
     */
    public void setSyncWithDevice(boolean syncWithDevice) {
        // apply() writes asynchronously, so an immediate read in the same process already sees the
        // new value but the disk write may still be pending.
        preferences.edit().putBoolean(SYNC_WITH_DEVICE_KEY, syncWithDevice).apply();
    }

    /**
     * Checks if syncing with the device is enabled.
     *
     * @return True if syncing with the device is enabled, false otherwise.
     */
    public boolean isSyncWithDevice() {
        // Defaults to false, so syncing stays off until set explicitly.
        return preferences.getBoolean(SYNC_WITH_DEVICE_KEY, false);
    }



    public CalendarSettings(Context context) {
        // All instances share the "CalendarPrefs" file, so settings written by one are visible to
        // every other.
        preferences = context.getSharedPreferences("CalendarPrefs", Context.MODE_PRIVATE);
    }




}

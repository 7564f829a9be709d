package de.weldetia.zennolin.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Notification settings kept in their own private SharedPreferences file. All flags default to
 * true, and sounds default to -1.
 */
public class SettingNotification {

    public static final String PREFS_NAME = "SettingsNotification";

    // -- KEYS --
    public static final String KEY_NOTI_SYNC = "setting_noti_sync";                // Sync
    public static final String KEY_NOTI_IN_APP = "setting_noti_in_app";            // In App
    public static final String KEY_NOTI_CHATS = "setting_noti_chats";              // --> Chats
    public static final String KEY_NOTI_GROUPCHATS = "setting_noti_groupchats";    // --> Group Chats
    public static final String KEY_NOTI_CHANNELS = "setting_noti_channels";        // --> Channels

    public static final String KEY_SOUND_CHATS = "setting_sound_chats";            // --> Sound Chats
    public static final String KEY_SOUND_GROUPCHATS = "setting_sound_groupchats";  // --> Sound Group Chats
    public static final String KEY_SOUND_CHANNELS = "setting_sound_channels";      // --> Sound Channels

    public static final String KEY_VIBRATE_CHATS = "setting_vibrate_chats";            // --> Vibration Chats
    public static final String KEY_VIBRATE_GROUPCHATS = "setting_vibrate_groupchats";  // --> Vibration Group Chats
    public static final String KEY_VIBRATE_CHANNELS = "setting_vibrate_channels";      // --> Vibration Channels

    // -- SYNC NOTI --

    /**
     * Get Sync Notification setting
     *
     * @return true if sync notifications are enabled
     */
    public Boolean getNotiSync() {
        // The key is absent until set, so sync notifications start enabled.
        return preferences.getBoolean(KEY_NOTI_SYNC, true);
    }

    /**
     * Set Sync Notification
     *
     * @param enabled true to enable noti
     */
    public void setNotiSync(boolean enabled) {
        // commit writes synchronously and blocks the calling thread. A single editor is reused for
        // the instance's whole lifetime.
        editor.putBoolean(KEY_NOTI_SYNC, enabled);
        editor.commit();
    }

    // -- IN APP NOTI --

    /**
     * Check if in app notifications are enabled
     *
     * @return true if notifications are enabled
     */
    public boolean isNotiInApp() {
        return preferences.getBoolean(KEY_NOTI_IN_APP, true);
    }

    /**
     * Enable/Disable In App Notifications
     *
     * @param enable true for enabling
     */
    public void setNotiInApp(boolean enable) {
        editor.putBoolean(KEY_NOTI_IN_APP, enable);
        editor.commit();
    }

    /**
     * @return <b>true</b> if chat notifications are enabled | <b>false</b> if disabled
     */
    public boolean isNotiChats() {
        return preferences.getBoolean(KEY_NOTI_CHATS, true);
    }

    /**
     * Enable/Disable Chat Notifications
     *
     * @param enable true for enabling | false for disabling
     */
    public void setNotiChats(boolean enable) {
        editor.putBoolean(KEY_NOTI_CHATS, enable);
        editor.commit();
    }

    /**
     * @return <b>true</b> if group chat notifications are enabled | <b>false</b> if disabled
     */
    public boolean isNotiGroupChats() {
        return preferences.getBoolean(KEY_NOTI_GROUPCHATS, true);
    }

    /**
     * Enable/Disable Group Chat Notifications
     *
     * @param enable true for enabling | false for disabling
     */
    public void setNotiGroupChats(boolean enable) {
        editor.putBoolean(KEY_NOTI_GROUPCHATS, enable);
        editor.commit();
    }

    /**
     * @return <b>true</b> if channel notifications are enabled | <b>false</b> if disabled
     */
    public boolean isNotiChannels() {
        return preferences.getBoolean(KEY_NOTI_CHANNELS, true);
    }

    /**
     * Edit Settings: Enable/Disable Channel Notifications
     *
     * @param enable true for enabling | false for disabling
     */
    public void setNotiChannels(boolean enable) {
        editor.putBoolean(KEY_NOTI_CHANNELS, enable);
        editor.commit();
    }

    // --- VIBRATION ---

    /**
     * Check if vibration is allowed via notifications for private chats
     *
     * @return true if allowed - else false
     */
    public boolean isVibrateChats() {
        return preferences.getBoolean(KEY_VIBRATE_CHATS, true);
    }

    /**
     * Set vibration flag for notification pushes in private chats
     *
     * @param vibrate true if vibration is allowed
     */
    public void setVibrateChats(boolean vibrate) {
        editor.putBoolean(KEY_VIBRATE_CHATS, vibrate);
        editor.commit();
    }


    /**
     * Check if vibration is allowed via notifications for group chats
     *
     * @return true if allowed - else false
     */
    public boolean isVibrateGroupChats() {
        return preferences.getBoolean(KEY_VIBRATE_GROUPCHATS, true);
    }

    /**
     * Set vibration flag for notification pushes in group chats
     *
     * @param vibrate true if vibration is allowed
     */
    public void setVibrateGroupChats(boolean vibrate) {
        editor.putBoolean(KEY_VIBRATE_GROUPCHATS, vibrate);
        editor.commit();
    }


    /**
     * Check if vibration is allowed via notifications for channels
     *
     * @return true if allowed - else false
     */
    public boolean isVibrateChannels() {
        return preferences.getBoolean(KEY_VIBRATE_CHANNELS, true);
    }

    /**
     * Set vibration flag for notification pushes in channels
     *
     * @param vibrate true if vibration is allowed
     */
    public void setVibrateChannels(boolean vibrate) {
        editor.putBoolean(KEY_VIBRATE_CHANNELS, vibrate);
        editor.commit();
    }

    // --- SOUND ---

    /**
     * Get the stored sound id for private chat notification pushes
     *
     * @return sound id, -1 if none is set
     */
    public int getSoundChats() {
        // -1 means that no sound has been chosen. Callers must handle that before using the value
        // as a position.
        return preferences.getInt(KEY_SOUND_CHATS, -1);
    }

    /**
     * Set sound for private chat notification pushes
     *
     * @param soundPos sound id
     */
    public void setSoundChats(int soundPos) {
        // Any int is stored unchecked, and the value is not checked against the available sounds.
        editor.putInt(KEY_SOUND_CHATS, soundPos);
        editor.commit();
    }


    /**
     * Get the stored sound id for group chat notification pushes
     *
     * @return sound id, -1 if none is set
     */
    public int getSoundGroupChats() {
        return preferences.getInt(KEY_SOUND_GROUPCHATS, -1);
    }

    /**
     * Set sound for group chat notification pushes
     *
     * @param soundPos sound id
     */
    public void setSoundGroupChats(int soundPos) {
        editor.putInt(KEY_SOUND_GROUPCHATS, soundPos);
        editor.commit();
    }


    /**
     * Get the stored sound id for channel notification pushes
     *
     * @return sound id, -1 if none is set
     */
    public int getSoundChannels() {
        return preferences.getInt(KEY_SOUND_CHANNELS, -1);
    }

    /**
     * Set sound for channel notification pushes
     *
     * @param soundPos sound id
     */
    public void setSoundChannels(int soundPos) {
        editor.putInt(KEY_SOUND_CHANNELS, soundPos);
        editor.commit();
    }

    // -- Other Vars --
    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Never read or written by the shown code.
     */
    private int pendingFlags = 0;

    /**
     * The preferences and editor are created once and reused by every getter and setter.
     */
    public SettingNotification(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }
}

package de.weldetia.zennolin_api.connection;

import de.weldetia.zennolin_api.APIConfig;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.account.APIActiveDevice;
import de.weldetia.zennolin_api.model.account.AccountSettings;
import de.weldetia.zennolin_api.model.account.IActiveDevice;
import de.weldetia.zennolin_api.model.auth.UserInfo;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.params.account.DeactivateDeviceData;
import de.weldetia.zennolin_api.params.account.NewEmailData;
import de.weldetia.zennolin_api.params.account.NewPasswordData;
import de.weldetia.zennolin_api.params.account.NewStateData;
import de.weldetia.zennolin_api.params.account.ProfileUploadData;
import de.weldetia.zennolin_api.params.account.ToggleData;
import de.weldetia.zennolin_api.params.account.UserDisplayData;
import de.weldetia.zennolin_api.params.account.UserFilterData;
import de.weldetia.zennolin_api.params.account.UserSortingData;
import de.weldetia.zennolin_api.params.base.ConnectionData;
import de.weldetia.zennolin_api.tasks.ConnectionTaskManaged;
import de.weldetia.zennolin_api.tasks.ProfileUploadTaskOkHttp;
import de.weldetia.zennolin_api.tasks.network_listeners.OnErrorListener;
import de.weldetia.zennolin_api.tasks.network_listeners.OnStatusListener;

import java.util.ArrayList;

import javax.annotation.Nonnull;

/**
 * Account endpoints; every request is relative to the API URL and reports either through the given
 * result listener or through the error listener.
 */
public class AccountConn extends BaseConn {

    public interface SettingsListener {
        void onSettings(AccountSettings result);
    }

    public interface EmailListener {
        void onEmailChanged(String newEmail);
    }

    public interface ActiveDevicesListener {
        void onActiveDevices(ArrayList<IActiveDevice> result);
    }

    /**
     * The success flag is always true when called from this class, because a failed upload goes to
     * the error listener instead.
     */
    public interface ProfileImageResultListener {

        void onProfileImageResult(boolean success, IUser result);
    }

    private static final String STORE_PROFILE_IMAGE_PATH = "/account/store_profile_image";

    /**
     * Package-visible rather than private, so other classes in this package can refer to the same
     * password path.
     */
    static final String CHANGE_PASSWORD_PATH = "/account/change_password";

    private static final String RESET_PROFILE_IMAGE_PATH = "/account/reset_profile_image";
    private static final String TOGGLE_NOTIFICATIONS_PATH = "/account/toggle_notifications";
    private static final String TOGGLE_DEVICE_NOTIFICATIONS_PATH = "/account/toggle_device_notifications";
    private static final String TOGGLE_READ_STATUS_PATH = "/account/toggle_read_status";
    private static final String TOGGLE_ONLINE_STATUS_PATH = "/account/toggle_online_status";

    private static final String CHANGE_EMAIL_PATH = "/account/change_email";

    private static final String CHANGE_STATUS_PATH = "/account/change_status";
    private static final String SETTINGS_PATH = "/account/settings";
    private static final String LIST_ACTIVE_DEVICES_PATH = "/account/list_active_devices";
    private static final String DEACTIVATE_DEVICE_PATH = "/account/deactivate_device";
    private static final String DELETE_ACCOUNT_PATH = "/account/delete";
    private static final String TOGGLE_VOIP_CALLS_PATH = "/account/toggle_allows_voip_calls";

    private static final String SET_USER_SORTING_PATH = "/account/set_user_sorting";
    private static final String SET_USER_DISPLAY_PATH = "/account/set_user_display";
    private static final String SET_SEARCH_FILTER_PATH = "/account/set_search_filter";

    protected AccountConn(ConnectionManager connectionManager) {
        super(connectionManager);
    }

    /**
     * Deactivates a device of the connected account
     *
     * @param parameterData
     *         the Parameters for deactivating the device
     * @param callback
     *         Gets called on success
     * @param errorListener
     *         In case of error
     */
    public void deactivateDevice(DeactivateDeviceData parameterData, BaseConn.SuccessListener callback, OnErrorListener errorListener) {
        // Only success or failure reaches the caller; the response body is not passed on.
        connectForSuccessListeners(DEACTIVATE_DEVICE_PATH, parameterData, callback, errorListener);
    }

    /**
     * Deletes the connected account
     *
     * @param parameterData
     *         the connection data
     * @param callback
     *         Gets called on success
     * @param errorListener
     *         In case of error
     */
    public void deleteAccount(ConnectionData parameterData, BaseConn.SuccessListener callback, OnErrorListener errorListener) {
        connectForSuccessListeners(DELETE_ACCOUNT_PATH, parameterData, callback, errorListener);
    }

    /**
     * Retrieves a list of all active devices connected to the connected account
     *
     * @param callback
     *         Callback to get the active devices
     * @param errorListener
     *         In case of error
     */
    public void getActiveDevices(ActiveDevicesListener callback, OnErrorListener errorListener) {

        // Sends an empty ConnectionData because listing devices needs no parameters beyond what
        // the base request adds.
        sendRequest(LIST_ACTIVE_DEVICES_PATH, new ConnectionData(), new ConnectionTaskManaged.ListenerModel((onSuccess) -> {
            notifyActiveDevices(callback, onSuccess);
        }, errorListener));
    }

    /**
     * Gets called whenever the server returns the active devices
     *
     * @param callback
     *         Callback to get the active devices
     * @param firstEntry
     *         The server's JSON response
     */
    private static void notifyActiveDevices(ActiveDevicesListener callback, ServerJsonObject firstEntry) {
        // A missing "devices" array yields an empty list rather than null, so the listener never
        // has to check for null here.
        callback.onActiveDevices(firstEntry.optArrayList("devices", new ArrayList<>(0), APIActiveDevice.class));
    }

    /**
     * Returns your account settings
     *
     * @param parameters
     *         the connection data
     * @param callback
     *         Callback to get the settings
     * @param errorListener
     *         In case of error
     */
    public void getSettings(ConnectionData parameters, SettingsListener callback, OnErrorListener errorListener) {
        // Unlike the device listing, the caller supplies the connection data for this request.
        sendRequest(SETTINGS_PATH, parameters, new ConnectionTaskManaged.ListenerModel((onSuccess) -> {
            notifySettings(callback, onSuccess);
        }, errorListener));
    }

    /**
     * Gets called whenever the server returns the user settings
     *
     * @param callback
     *         Callback to get the Settings
     * @param firstEntry
     *         The server's JSON response
     */
    private static void notifySettings(SettingsListener callback, ServerJsonObject firstEntry) {
        // No null check: if "settings" is absent, whatever optObject returns for a missing key is
        // handed straight to the listener.
        callback.onSettings(firstEntry.optObject("settings", AccountSettings.class));
    }

    /**
     * Resets the profile image of the connected account.
     *
     * @param callback
     *         Gets called on success
     * @param errorListener
     *         Callback to get information when an error occurs
     */
    public void resetProfileImage(BaseConn.SuccessListener callback, OnErrorListener errorListener) {
        // No body parameters are needed, so an empty ConnectionData is sent.
        connectForSuccessListeners(RESET_PROFILE_IMAGE_PATH, new ConnectionData(), callback, errorListener);
    }

    /**
     * Updates the user's account e-mail address.
     *
     * @param parameterData
     *         The parameter data
     * @param callback
     *         Callback to get the server's result
     * @param errorListener
     *         Callback to get information when an error occurs
     */
    public void changeEmail(NewEmailData parameterData, EmailListener callback, OnErrorListener errorListener) {
        // The listener receives the text of the response's "success" field, not a boolean.
        sendRequest(CHANGE_EMAIL_PATH, parameterData, new ConnectionTaskManaged.ListenerModel((onSuccess) -> {
            notifyEmailChanged(callback, onSuccess);
        }, errorListener));
    }

    /**
     * Passes the "success" value of the server's response to the callback
     *
     * @param callback
     *         Callback to get the result as String
     * @param firstEntry
     *         The server's JSON response
     */
    private static void notifyEmailChanged(EmailListener callback, ServerJsonObject firstEntry) {
        // Reads "success" as a string; a missing key gives optString's default rather than an
        // error.
        callback.onEmailChanged(firstEntry.optString("success"));
    }

    /**
     * Changes the user's password.
     *
     * @param parameterData
     *         The connection data containing the new password
     * @param callback
     *         Gets called on success
     * @param errorListener
     *         Callback to get information when an error occurs
     */
    public void changePassword(NewPasswordData parameterData, BaseConn.SuccessListener callback, OnErrorListener errorListener) {
        connectForSuccessListeners(CHANGE_PASSWORD_PATH, parameterData, callback, errorListener);
    }

    /**
     * Changes the state of the connected account.
     *
     * @param parameterData
     *         The connection data containing the new state
     * @param callback
     *         Gets called on success
     * @param errorListener
     *         Callback to get information when an error occurs
     */
    public void changeStatus(NewStateData parameterData, BaseConn.SuccessListener callback, OnErrorListener errorListener) {
        connectForSuccessListeners(CHANGE_STATUS_PATH, parameterData, callback, errorListener);
    }

    /**
     * Uploads a profile image for the connected account.
     *
     * @param data
     *         The profile data containing the image
     * @param callback
     *         Callback for receiving the user with an updated profile image
     * @param errorListener
     *         Callback to get information when an error occurs
     * @param statusListener
     *         Callback for the upload states
     */
    public void uploadProfileImage(ProfileUploadData data, ProfileImageResultListener callback, OnErrorListener errorListener, OnStatusListener statusListener) {
        // The upload bypasses sendRequest and uses its own OkHttp task with the full URL, since it
        // reports upload progress through statusListener.
        ProfileUploadTaskOkHttp t = new ProfileUploadTaskOkHttp(APIConfig.getApiUrl() + STORE_PROFILE_IMAGE_PATH, (response) -> {
            handleProfileImageStored(errorListener, callback, response);
        }, errorListener, statusListener);
        // Starts the upload; the result arrives later through the response lambda or the error
        // listener.
        t.execute(data);
    }

    /**
     * Gets called whenever the server has answered the profile image upload
     *
     * @param errorListener
     *         Called when the server did not report success
     * @param callback
     *         Callback for receiving the updated user
     * @param firstEntry
     *         The server's JSON response containing a success flag
     */
    private static void handleProfileImageStored(OnErrorListener errorListener, ProfileImageResultListener callback, ServerJsonObject firstEntry) {
        // A missing "success" key counts as false, so such a response ends up as an error instead
        // of a result.
        if (firstEntry.optBoolean("success")) {
            // The user object is not null-checked, so a success response without "user" still
            // calls the listener as a success.
            callback.onProfileImageResult(true, firstEntry.optObject("user", UserInfo.class));
        } else {
            // The error carries the store path so the caller can tell which request failed.
            errorListener.onError(new de.weldetia.zennolin_api.model.Error.UnknownError(STORE_PROFILE_IMAGE_PATH));
        }
    }

    /**
     * Sets the user search filter.
     *
     * @param parameterData
     *         The connection data containing the filter
     * @param callback
     *         Gets called on success
     * @param errorListener
     *         Callback to get information when an error occurs
     */
    public void setSearchFilter(@Nonnull UserFilterData parameterData, BaseConn.SuccessListener callback, OnErrorListener errorListener) {
        // The filter data must not be null, as the annotation requires.
        connectForSuccessListeners(SET_SEARCH_FILTER_PATH, parameterData, callback, errorListener);
    }

    /**
     * You can either allow or disallow voip call calls.
     *
     * @param parameterData
     *         The connection data containing the status
     * @param callback
     *         Gets called on success
     * @param errorListener
     *         Callback to get information when an error occurs
     */
    public void toggleVoipCalls(ToggleData parameterData, BaseConn.SuccessListener callback, OnErrorListener errorListener) {
        // ToggleData carries the desired on or off state; the server applies it and only success
        // is reported back.
        connectForSuccessListeners(TOGGLE_VOIP_CALLS_PATH, parameterData, callback, errorListener);
    }

    /**
     * In case of an active device, you can either activate or deactivate notifications.
     *
     * @param parameterData
     *         The connection data containing the status
     * @param callback
     *         Gets called on success
     * @param errorListener
     *         Callback to get information when an error occurs
     */
    public void toggleDeviceNotifications(ToggleData parameterData, BaseConn.SuccessListener callback, OnErrorListener errorListener) {
        // Applies to a single device, unlike toggleNotifications, which uses the account-wide
        // path.
        connectForSuccessListeners(TOGGLE_DEVICE_NOTIFICATIONS_PATH, parameterData, callback, errorListener);
    }

    /**
     * You can either activate or deactivate notifications for the account.
     *
     * @param parameterData
     *         The connection data containing the status
     * @param callback
     *         Gets called on success
     * @param errorListener
     *         Callback to get information when an error occurs
     */

    public void toggleNotifications(ToggleData parameterData, BaseConn.SuccessListener callback, OnErrorListener errorListener) {
        // Account-wide notification switch; compare with the per-device path above.
        connectForSuccessListeners(TOGGLE_NOTIFICATIONS_PATH, parameterData, callback, errorListener);
    }

    /**
     * You can either enable or disable your online status.
     *
     * @param parameterData
     *         The connection data containing the status
     * @param callback
     *         Gets called on success
     * @param errorListener
     *         Callback to get information when an error occurs
     */
    public void toggleOnlineStatus(ToggleData parameterData, BaseConn.SuccessListener callback, OnErrorListener errorListener) {
        connectForSuccessListeners(TOGGLE_ONLINE_STATUS_PATH, parameterData, callback, errorListener);
    }

    /**
     * You can either activate or deactivate read states.
     *
     * @param parameterData
     *         The connection data containing the status
     * @param callback
     *         Gets called on success
     * @param errorListener
     *         Callback to get information when an error occurs
     */
    public void toggleReadStatus(ToggleData parameterData, BaseConn.SuccessListener callback, OnErrorListener errorListener) {
        connectForSuccessListeners(TOGGLE_READ_STATUS_PATH, parameterData, callback, errorListener);
    }

    /**
     * Sets the user display setting on the server side.
     *
     * @param parameterData
     *         The connection data containing the display value
     * @param callback
     *         Gets called on success
     * @param errorListener
     *         Callback to get information when an error occurs
     */

    public void setUserDisplay(@Nonnull UserDisplayData parameterData, BaseConn.SuccessListener callback, OnErrorListener errorListener) {
        // Only success is reported; the caller has to keep its own copy of the chosen display
        // value.
        connectForSuccessListeners(SET_USER_DISPLAY_PATH, parameterData, callback, errorListener);
    }

    /**
     * Sets the user sorting on the server side.
     *
     * @param parameterData
     *         The connection data containing the sorting value
     * @param callback
     *         Gets called on success
     * @param errorListener
     *         Callback to get information when an error occurs
     */
    public void setUserSorting(@Nonnull UserSortingData parameterData, BaseConn.SuccessListener callback, OnErrorListener errorListener) {
        // Only success is reported; the caller has to keep its own copy of the chosen sorting
        // value.
        connectForSuccessListeners(SET_USER_SORTING_PATH, parameterData, callback, errorListener);
    }

}

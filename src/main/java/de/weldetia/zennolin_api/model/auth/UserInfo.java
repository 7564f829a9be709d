/*
 * Extends the common User parsing with fields only the logged-in user has: notification setting,
 * language, email and its validation date, last login, roles, settings and push registration. The
 * constructor first lets User read the shared fields, then reads the extra ones from the same JSON
 * object. After that, each value can be replaced through the IUserInfo setters. Two deprecated
 * setters take java.util.Date and convert it to APIDate, so both date fields keep one type.
 */
package de.weldetia.zennolin_api.model.auth;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.user.IRole;
import de.weldetia.zennolin_api.model.user.IUserInfo;
import de.weldetia.zennolin_api.model.user.Language;
import de.weldetia.zennolin_api.model.user.Role;
import de.weldetia.zennolin_api.model.user.User;
import de.weldetia.zennolin_api.model.user.UserSettings;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A subclass of User that represents a logged in user and it's values that are only for the user and no regular server user data
 */

public class UserInfo extends User implements IUserInfo {
    /**
     * Tag passed to LogUtils when the settings object is missing.
     */
    private static final String TAG = "UserInfo";
    private byte notificationSetting;
    @Nonnull
    private Language language;
    @Nullable
    private String email;
    @Nullable
    private APIDate emailValidated;
    @Nullable
    private APIDate lastLogin;
    @Nullable
    private List<? extends IRole> roles;
    @Nullable
    private UserSettings settings;
    @Nullable
    private String pushService;
    @Nullable
    private String pushId;

    @Keep
    public UserInfo(@Nonnull ServerJsonObject serverJsonObj) {
        // The User fields are read first, from the same object, before the user-only keys below.
        super(serverJsonObj);

        // optInt defaults to 0, and the cast narrows to byte, so values outside -128..127 wrap,
        // e.g. 300 becomes 44.
        this.notificationSetting = (byte) serverJsonObj.optInt("notifications", 0);
        this.language = Language.findByKey(serverJsonObj.optString("language"));
        // null is passed as the default, matching the @Nullable field, and the same is done for
        // push_service and push_id.
        this.email = serverJsonObj.optString("email", null);
        this.emailValidated = serverJsonObj.optAPIDate("email_validated");
        this.lastLogin = serverJsonObj.optAPIDate("last_login");
        // Roles are built as Role instances but stored under the wider List<? extends IRole> type,
        // so setRoles can take any IRole list.
        this.roles = serverJsonObj.optArrayList("roles", Role.class);
        this.settings = serverJsonObj.optObject("settings", UserSettings.class);

        // A missing settings object is only logged and construction goes on with settings null, so
        // getUserSettings callers must check for null.
        if (settings == null) {
            LogUtils.errorTag(TAG, "UserInfo JSONObject does not contain any SETTINGS key.");
        }

        this.pushService = serverJsonObj.optString("push_service", null);
        this.pushId = serverJsonObj.optString("push_id", null);
    }

    /**
     * The FCM token accessors read and write pushId, the same value parsed from "push_id".
     */
    @Override
    public void setFcmToken(@Nullable String pushId) {
        this.pushId = pushId;
    }

    @Override
    public void setNotifications(byte notificationSetting) {
        this.notificationSetting = notificationSetting;
    }

    @Override
    public void setLanguage(@Nonnull Language language) {
        this.language = language;
    }

    @Nullable
    @Override
    public List<IRole> getRoles() {
        // Null roles stay null rather than becoming an empty list.
        if (roles == null)
            return null;
        // Collections.unmodifiableList gives a read-only view typed as List<IRole>. Writes through
        // it throw UnsupportedOperationException, while changes to the list given to setRoles
        // still show through.
        return Collections.unmodifiableList(roles);
    }

    @Override
    public void setUserSettings(@Nullable UserSettings settings) {
        this.settings = settings;
    }

    @Override
    public void setLastLogin(@Nullable APIDate lastLogin) {
        this.lastLogin = lastLogin;
    }

    @Override
    public void setEmailValidated(@Nullable APIDate emailValidated) {
        this.emailValidated = emailValidated;
    }

    @Override
    public byte getNotifications() {
        return notificationSetting;
    }

    @Override
    public void setPushService(@Nullable String pushService) {
        this.pushService = pushService;
    }

    @Nonnull
    @Override
    public Language getLanguage() {
        return language;
    }

    @Override
    public void setEmail(@Nullable String email) {
        this.email = email;
    }

    @Nullable
    @Override
    public String getFcmToken() {
        return pushId;
    }

    @Nullable
    @Override
    public String getEmail() {
        return email;
    }

    @Nullable
    @Override
    public APIDate getLastLogin() {
        return lastLogin;
    }

    @Deprecated
    public void setEmailValidated(@Nullable Date emailValidated) {
        // The Date is converted with APIDate.fromDateOrNull, so emailValidated stays an APIDate
        // like the value set by the APIDate overload.
        this.emailValidated = APIDate.fromDateOrNull(emailValidated);
    }

    @Override
    public void setRoles(@Nullable List<? extends IRole> roles) {
        this.roles = roles;
    }

    @Nullable
    @Override
    public String getPushService() {
        return pushService;
    }

    @Deprecated
    public void setLastLogin(@Nullable Date lastLogin) {
        // Converts the Date the same way as setEmailValidated(Date), so lastLogin keeps the
        // APIDate type used by getLastLogin.
        this.lastLogin = APIDate.fromDateOrNull(lastLogin);
    }

    @Nullable
    @Override
    public APIDate getEmailValidated() {
        return emailValidated;
    }

    @Nullable
    @Override
    public UserSettings getUserSettings() {
        return settings;
    }
}

/*
 * Holds the policy values a server sends for one company, filled either by the JSON constructor or
 * field by field through setters, and read back through getters. The three enum-valued settings
 * never become null through their setters, which substitute the same defaults the fields start
 * with. There are two comparisons: hasChanged checks the individual settings and stops at the
 * first difference, while equals also compares the status list without regard to order, and
 * hashCode stays consistent with it by hashing only the list size. The TTL date getters turn the
 * stored lifetimes in seconds into cutoff dates measured from the current clock on each call.
 */
package de.weldetia.zennolin_api.model.company;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.account.APIStatus;
import de.weldetia.zennolin_api.model.account.IStatus;
import de.weldetia.zennolin_api.model.enums.SettingValues;
import de.weldetia.zennolin_api.model.user.PasswordPolicy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * <b>Decription:</b> The CompanySettings Class provides information about a {@link Company}
 */

public class CompanySettings implements Serializable {

    /**
     * Fixed serialization id; changing it makes instances serialized with the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -2408215008712359108L;

    /**
     * Starts at -1 with the no-argument constructor; the JSON constructor replaces it with
     * whatever optLong yields for company_id, since no fallback is passed there.
     */
    private long companyId = -1; // the Id of the related company
    /**
     * Starts at -1 like companyId; the JSON constructor also reads client_count without an
     * explicit fallback.
     */
    private int clientCount = -1;
    private boolean encryption = true; // indicates if encryption is available
    private boolean fileExport = false; // indicates if the files can be exported
    private boolean fileImport = false; // indicates if files can be imported
    private boolean shareLinks = false;

    /**
     * OFF is the same value setDeviceGps stores for null, so a fresh object and one given null
     * agree.
     */
    private SettingValues deviceGps = SettingValues.OFF; // possible values see settingsvalues

    /**
     * DEFAULT_OFF matches the null fallback in setDevicePin.
     */
    private SettingValues devicePin = SettingValues.DEFAULT_OFF; // possible values see settingsvalues

    /**
     * DEFAULT_OFF matches the null fallback in setLockscreenContent.
     */
    private SettingValues lockscreenContent = SettingValues.DEFAULT_OFF; //possible values see settingsvalues

    private boolean mayChangePassword = false; // indicates if the user may change his/her password
    private boolean mayChangeEmail = false; // indicates if the user may change his/her email
    /**
     * Default 1; the JSON constructor overwrites it from device_pin_delay with no fallback.
     */
    private int devicePinDelay = 1; // indicates the minimal time a app must be closed before a new PIN is requested
    /**
     * Starts as an empty list; setStatus and the JSON constructor replace the reference. equals
     * and hashCode call size() on it, so it must never be set to null.
     */
    private List<IStatus> status = new ArrayList<>();
    /**
     * -1 is the unset marker checked by getTtlContentDate, which then returns null; the JSON
     * constructor keeps -1 when ttl_content is absent.
     */
    private long ttlContent = -1; // lifetime of content in seconds
    /**
     * Uses the same -1 marker rule, checked by getTtlMarkedContentDate.
     */
    private long ttlMarkedContent = -1; // lifetime of marked content in seconds

    /**
     * Null until set; hasChanged and equals both compare it with Objects.equals, so a null policy
     * on either side is handled.
     */
    private PasswordPolicy passwordPolicy;
    private boolean openChannels = false;
    private boolean selfDeletion = false;
    /**
     * Defaults to true, as canDeleteMessages and shareUnencryptedFilesIntoEncryptedChats do, and
     * the JSON constructor uses the same true fallback for each.
     */
    private boolean deviceLoginManagement = true;
    private boolean forceDeviceNotifications = false;
    private boolean canDeleteMessages = true;
    private boolean shareUnencryptedFilesIntoEncryptedChats = true;

    /**
     * Leaves every field at its initializer, so passwordPolicy stays null and both TTLs stay at
     * the -1 marker.
     */
    public CompanySettings() {
    }

    /**
     * Reads the same field as isFileImportEnabled.
     */
    public boolean getFileImport() {
        return fileImport;
    }

    public boolean getForceDeviceNotifications() {
        return forceDeviceNotifications;
    }

    public boolean getOpenChannels() {
        return openChannels;
    }

    public boolean getShareLinks() {
        return shareLinks;
    }

    /**
     * Compares every setting except status, so a change in only status returns false here while
     * equals also reports a difference. The argument must not be null.
     */
    public boolean hasChanged(CompanySettings old) {
        // The checks run in sequence and the first mismatch returns true, so the remaining fields
        // are not compared.
        if (this.companyId != old.companyId) {
            return true;
        }
        if (this.clientCount != old.clientCount) {
            return true;
        }
        if (this.encryption != old.encryption) {
            return true;
        }
        if (this.fileExport != old.fileExport) {
            return true;
        }
        if (this.fileImport != old.fileImport) {
            return true;
        }
        if (this.shareLinks != old.shareLinks) {
            return true;
        }
        // Enum settings are compared by identity, which is exact for enum constants.
        if (this.deviceGps != old.deviceGps) {
            return true;
        }
        if (this.devicePin != old.devicePin) {
            return true;
        }
        if (this.lockscreenContent != old.lockscreenContent) {
            return true;
        }
        if (this.mayChangePassword != old.mayChangePassword) {
            return true;
        }
        if (this.mayChangeEmail != old.mayChangeEmail) {
            return true;
        }
        if (this.devicePinDelay != old.devicePinDelay) {
            return true;
        }
        if (this.ttlContent != old.ttlContent) {
            return true;
        }
        if (this.ttlMarkedContent != old.ttlMarkedContent) {
            return true;
        }
        if (this.openChannels != old.openChannels) {
            return true;
        }
        if (this.selfDeletion != old.selfDeletion) {
            return true;
        }
        if (this.deviceLoginManagement != old.deviceLoginManagement) {
            return true;
        }
        if (this.forceDeviceNotifications != old.forceDeviceNotifications) {
            return true;
        }
        if (this.shareUnencryptedFilesIntoEncryptedChats != old.shareUnencryptedFilesIntoEncryptedChats) {
            return true;
        }
        // Objects.equals treats two null policies as equal and a null against a non-null policy as
        // changed.
        if (!Objects.equals(this.passwordPolicy, old.passwordPolicy)) {
            return true;
        }
        // canDeleteMessages is the last check, so when everything above matches, the result is
        // just this comparison.
        return this.canDeleteMessages != old.canDeleteMessages;
    }

    public void setSelfDeletion(boolean selfDeletion) {
        this.selfDeletion = selfDeletion;
    }

    public void setCanDeleteMessages(boolean canDeleteMessages) {
        this.canDeleteMessages = canDeleteMessages;
    }

    public void setShareUnencryptedFilesIntoEncryptedChats(boolean shareUnencryptedFilesIntoEncryptedChats) {
        this.shareUnencryptedFilesIntoEncryptedChats = shareUnencryptedFilesIntoEncryptedChats;
    }

    public void setMayChangeEmail(boolean mayChangeEmail) {
        this.mayChangeEmail = mayChangeEmail;
    }

    public void setMayChangePassword(boolean mayChangePassword) {
        this.mayChangePassword = mayChangePassword;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public void setDeviceLoginManagement(boolean deviceLoginManagement) {
        this.deviceLoginManagement = deviceLoginManagement;
    }

    /**
     * A null argument falls back to OFF, the field's initial value, so this setter never leaves
     * the field null.
     */
    public void setDeviceGps(@Nullable SettingValues deviceGps) {
        if (deviceGps == null) {
            this.deviceGps = SettingValues.OFF;
        } else {
            this.deviceGps = deviceGps;
        }
    }

    /**
     * Null falls back to DEFAULT_OFF, the same as the field initializer.
     */
    public void setDevicePin(@Nullable SettingValues devicePin) {
        if (devicePin == null) {
            this.devicePin = SettingValues.DEFAULT_OFF;
        } else {
            this.devicePin = devicePin;
        }
    }

    public void setDevicePinDelay(int devicePinDelay) {
        this.devicePinDelay = devicePinDelay;
    }

    public void setEncryption(boolean encryption) {
        this.encryption = encryption;
    }

    public void setFileExport(boolean fileExport) {
        this.fileExport = fileExport;
    }

    public void setFileImport(boolean fileImport) {
        this.fileImport = fileImport;
    }

    public void setForceDeviceNotifications(boolean forceDeviceNotifications) {
        this.forceDeviceNotifications = forceDeviceNotifications;
    }

    /**
     * Null falls back to DEFAULT_OFF, matching the initializer.
     */
    public void setLockscreenContent(@Nullable SettingValues lockscreenContent) {
        if (lockscreenContent == null) {
            this.lockscreenContent = SettingValues.DEFAULT_OFF;
        } else {
            this.lockscreenContent = lockscreenContent;
        }
    }

    public void setOpenChannels(boolean openChannels) {
        this.openChannels = openChannels;
    }

    public void setPasswordPolicy(PasswordPolicy passwordPolicy) {
        this.passwordPolicy = passwordPolicy;
    }

    public void setShareLinks(boolean shareLinks) {
        this.shareLinks = shareLinks;
    }

    public boolean getFileExport() {
        return fileExport;
    }

    /**
     * Stores the given list reference, so later changes by the caller show through getStatus,
     * equals and hashCode.
     */
    public void setStatus(List<IStatus> status) {
        this.status = status;
    }

    /**
     * Alias of getFileImport; both read fileImport.
     */
    public boolean isFileImportEnabled() {
        return fileImport;
    }

    public void setTtlContent(long ttlContent) {
        this.ttlContent = ttlContent;
    }

    /**
     * Gets if the share-links feature is enabled
     *
     * @return true if this account is allowed to share links
     */
    public boolean isShareLinksEnabled() {
        return shareLinks;
    }

    public void setTtlMarkedContent(long ttlMarkedContent) {
        this.ttlMarkedContent = ttlMarkedContent;
    }

    public boolean getSelfDeletion() {
        return selfDeletion;
    }

    public boolean getCanDeleteMessages() {
        return canDeleteMessages;
    }

    public boolean getShareUnencryptedFilesIntoEncryptedChats() {
        return shareUnencryptedFilesIntoEncryptedChats;
    }

    public int getClientCount() {
        return clientCount;
    }

    /**
     * Provides the CompanyId of the Company, a CompanySettings Object holds the Settings for
     *
     * @return the Id of the related Company
     */
    public long getCompanyId() {
        return companyId;
    }

    public SettingValues getDeviceGps() {
        return deviceGps;
    }

    public SettingValues getDevicePin() {
        return devicePin;
    }

    public int getDevicePinDelay() {
        return devicePinDelay;
    }

    public SettingValues getLockscreenContent() {
        return lockscreenContent;
    }

    public PasswordPolicy getPasswordPolicy() {
        return passwordPolicy;
    }

    /**
     * Returns the stored list itself, so changing it alters this object's equality and hash.
     */
    public List<IStatus> getStatus() {
        return status;
    }

    /**
     * @return the current time minus the content lifetime
     */
    @Nullable
    public Date getTtlContentDate() {
        // Converts seconds to milliseconds. For example, ttlContent 3600 gives a date one hour
        // before now. When unset (-1) there is no cutoff and null is returned.
        if (ttlContent == -1) {
            return null;
        }
        // The 1000L literal makes this long arithmetic; for example, 604800 seconds becomes
        // 604800000 ms, one week.
        long clearAfterMillis = ttlContent * 1000L;
        Date date = new Date(System.currentTimeMillis());
        return new Date(date.getTime() - clearAfterMillis);
    }

    /**
     * @return the current time minus the marked content lifetime
     */
    @Nullable
    public Date getTtlMarkedContentDate() {
        // Follows the same steps as getTtlContentDate: -1 yields null, otherwise the result is now
        // minus ttlMarkedContent seconds, so 0 gives the current time.
        if (ttlMarkedContent == -1) {
            return null;
        }
        long clearAfterMillis = ttlMarkedContent * 1000L;
        Date date = new Date(System.currentTimeMillis());
        return new Date(date.getTime() - clearAfterMillis);
    }


    public long getTtlContent() {
        return ttlContent;
    }

    public long getTtlMarkedContent() {
        return ttlMarkedContent;
    }

    public boolean getMayChangeEmail() {
        return mayChangeEmail;
    }

    public boolean getMayChangePassword() {
        return mayChangePassword;
    }

    public boolean getDeviceLoginManagement() {
        return deviceLoginManagement;
    }

    public boolean getEncryption() {
        return encryption;
    }

    /**
     * Alias of getFileExport; both read fileExport.
     */
    public boolean isFileExportEnabled() {
        return fileExport;
    }

    /**
     * Internal use only!
     *
     * @param json JSONObject of the company settings
     */
    @Keep()
    public CompanySettings(ServerJsonObject json) {
        // Keys read here without a fallback (company_id through device_pin_delay) take whatever
        // ServerJsonObject returns for a missing key, not the field initializers above, because
        // the assignment replaces them.
        companyId = json.optLong("company_id");
        clientCount = json.optInt("client_count");
        // The three SettingValues fields come from findByKey on the raw strings; unlike the
        // setters there is no null fallback here, so their values are whatever findByKey returns.
        deviceGps = SettingValues.findByKey(json.optString("device_gps"));
        devicePin = SettingValues.findByKey(json.optString("device_pin"));
        encryption = json.optBoolean("encryption");
        fileExport = json.optBoolean("file_export");
        fileImport = json.optBoolean("file_import");
        lockscreenContent = SettingValues.findByKey(json.optString("lockscreen_content"));
        shareLinks = json.optBoolean("share_links");
        devicePinDelay = json.optInt("device_pin_delay");
        // From here on, except for password_restrictions, each explicit fallback equals the field
        // initializer, so a missing key gives the same value as the no-argument constructor.
        mayChangePassword = json.optBoolean("may_change_password", false);
        mayChangeEmail = json.optBoolean("may_change_email", false);
        // Each element of the status array is built as an APIStatus; a missing array gives an
        // empty list with capacity 0.
        status = json.optArrayList("status", new ArrayList<>(0), APIStatus.class);
        // Passing -1 keeps the unset marker when the key is missing, so the TTL date getters
        // return null.
        ttlContent = json.optLong("ttl_content", -1);
        ttlMarkedContent = json.optLong("ttl_marked_content", -1);
        // The nested password_restrictions object, which may be absent, is passed to
        // PasswordPolicy.fromServerJson, and its return value decides whether passwordPolicy is
        // null.
        passwordPolicy = PasswordPolicy.fromServerJson(json.optJSONObject("password_restrictions"));
        openChannels = json.optBoolean("open_channels", false);
        selfDeletion = json.optBoolean("self_deletion", false);
        deviceLoginManagement = json.optBoolean("device_login_management", true);
        forceDeviceNotifications = json.optBoolean("force_device_notifications", false);
        canDeleteMessages = json.optBoolean("can_delete_messages", true);
        shareUnencryptedFilesIntoEncryptedChats = json.optBoolean("share_unencrypted_files_into_encrypted_chats", true);
    }

    /**
     * Compares every field, including status, which hasChanged skips; the getClass check means an
     * instance of a subclass never equals a plain CompanySettings.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CompanySettings that = (CompanySettings) o;
        // Status lists count as equal when they have the same size and this list contains every
        // element of the other, so [A, B] and [B, A] are equal; element equality is whatever the
        // IStatus implementations define.
        return companyId == that.companyId &&
                clientCount == that.clientCount &&
                encryption == that.encryption &&
                fileExport == that.fileExport &&
                fileImport == that.fileImport &&
                shareLinks == that.shareLinks &&
                mayChangePassword == that.mayChangePassword &&
                mayChangeEmail == that.mayChangeEmail &&
                devicePinDelay == that.devicePinDelay &&
                ttlContent == that.ttlContent &&
                ttlMarkedContent == that.ttlMarkedContent &&
                openChannels == that.openChannels &&
                selfDeletion == that.selfDeletion &&
                deviceLoginManagement == that.deviceLoginManagement &&
                forceDeviceNotifications == that.forceDeviceNotifications &&
                canDeleteMessages == that.canDeleteMessages &&
                shareUnencryptedFilesIntoEncryptedChats == that.shareUnencryptedFilesIntoEncryptedChats &&
                deviceGps == that.deviceGps &&
                devicePin == that.devicePin &&
                lockscreenContent == that.lockscreenContent &&
                status.size() == that.status.size() &&
                status.containsAll(that.status) &&
                Objects.equals(passwordPolicy, that.passwordPolicy);
    }

    /**
     * The hash uses only the size of the status list, since equals ignores order, so equal
     * objects with differently ordered status lists hash the same.
     */
    @Override
    public int hashCode() {
        return Objects.hash(companyId, clientCount, encryption, fileExport, fileImport, shareLinks, deviceGps, devicePin, lockscreenContent, mayChangePassword, mayChangeEmail, devicePinDelay, status.size(), ttlContent, ttlMarkedContent, passwordPolicy, openChannels, selfDeletion, deviceLoginManagement, forceDeviceNotifications, canDeleteMessages, shareUnencryptedFilesIntoEncryptedChats);
    }
}

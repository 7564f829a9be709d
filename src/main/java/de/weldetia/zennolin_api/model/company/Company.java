package de.weldetia.zennolin_api.model.company;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.customs.ServerJsonArray;
import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.interfaces.CompanyImageModel;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;
import de.weldetia.zennolin_api.model.company.maps.CustomMap;
import de.weldetia.zennolin_api.model.enums.CompanyFeature;
import de.weldetia.zennolin_api.model.enums.MarketplaceModule;
import de.weldetia.zennolin_api.model.user.Role;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>This class represents a Company object of the api.</p>
 */
public class Company extends ChangeableBaseModel<Company> implements CompanyImageModel {

    public static final Parcelable.Creator<Company> CREATOR = new Parcelable.Creator<Company>() {
        @Override
        public Company createFromParcel(Parcel source) {
            return new Company(source);
        }

        @Override
        public Company[] newArray(int size) {
            return new Company[size];
        }
    };
    private static final String TAG = Company.class.getSimpleName();
    private String name;
    private String logo;
    private String logoUrl;
    private String provider;
    private String domain;
    private List<String> domains;
    @Nullable
    private CompanyUserCount userCount;
    private int maxUsers;
    private long quota;

    @CanBeUnset
    private byte onlinePayment = -1;

    @CanBeUnset
    private byte freemium = -1;

    @CanBeUnset
    private byte protectionState = -1;

    private CompanySettings settings;

    private String maps;
    private List<CustomMap> customMaps;

    private String featuresJson;
    private HashSet<CompanyFeature> features;

    private String marketplaceModulesJson;
    private HashSet<MarketplaceModule> marketplaceModules;

    @Nullable
    private APIDate created;
    @Nullable
    private APIDate deleted;

    @Nullable
    private CompanyAddress address;

    private String permissionJson;
    private HashSet<String> permissions;

    @Nullable
    private APIDate timeJoined;
    @Nullable
    private APIDate membershipExpiry;
    @Nullable
    private APIDate deactivated;

    private String rolesJson;
    @Nullable
    private List<Role> roles;

    private int unreadMessages;

    public Company() {
    }

    /**
     * Fields absent from the server JSON keep a sentinel: -1 for maxUsers, quota and
     * unreadMessages, -1 for the three byte flags, empty string or null elsewhere.
     * mergeMissingFromOld relies on these sentinels to tell unset from a real value.
     */
    @Keep
    public Company(ServerJsonObject serverJsonObject) {
        super(serverJsonObject);
        setName(serverJsonObject.optString("name"));
        setLogo(serverJsonObject.optString("logo"));
        setLogoUrl(serverJsonObject.optString("logo_url"));
        setProvider(serverJsonObject.optString("provider"));
        setDomain(serverJsonObject.optString("domain"));
        // Reads the same "domain" key as the line above, this time as a list of strings.
        setDomains(serverJsonObject.optArrayList("domain", String.class));
        setUserCount(serverJsonObject.optObject("users", CompanyUserCount.class));
        setMaxUsers(serverJsonObject.optInt("max_users", -1));
        setQuota(serverJsonObject.optLong("quota", -1));
        setOnlinePayment(serverJsonObject.optByte("online_payment"));
        setFreemium(serverJsonObject.optByte("freemium"));
        setProtectionState(serverJsonObject.optByte("protected"));
        setSettings(serverJsonObject.optObject("settings", CompanySettings.class));
        setMaps(serverJsonObject.optString("maps"));
        featuresJson = serverJsonObject.optString("features");
        setFeatures(parseFeatures(featuresJson));
        marketplaceModulesJson = serverJsonObject.optString("marketplace_modules");
        setMarketplaceModules(parseMarketplaceModules(marketplaceModulesJson));
        setCreated(serverJsonObject.optAPIDate("created"));
        setDeleted(serverJsonObject.optAPIDate("deleted"));
        setAddress(serverJsonObject.optObject("address", CompanyAddress.class));
        setPermissionJson(serverJsonObject.optString("permission"));
        setTimeJoined(serverJsonObject.optAPIDate("time_joined"));
        setMembershipExpiry(serverJsonObject.optAPIDate("membership_expiry"));
        setDeactivated(serverJsonObject.optAPIDate("deactivated"));
        // Defaults to "[]" so rolesJson is never null after parsing from JSON.
        rolesJson = serverJsonObject.optString("roles", "[]");
        setRoles(serverJsonObject.optArrayList("roles", Role.class));
        setUnreadMessages(serverJsonObject.optInt("unread_messages", -1));
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Features and marketplace modules
     * are re-parsed from their JSON strings, and setMaps and setPermissionJson re-derive
     * customMaps and permissions, so those sets come back consistent with the raw strings.
     */
    protected Company(Parcel in) {
        super(in);
        setName(in.readString());
        setLogo(in.readString());
        setLogoUrl(in.readString());
        setProvider(in.readString());
        setDomain(in.readString());
        setDomains(ParcelUtils.readList(new ArrayList<>(), String.class.getClassLoader(), in));
        setUserCount((CompanyUserCount) in.readParcelable(CompanyUserCount.class.getClassLoader()));
        setMaxUsers(in.readInt());
        setQuota(in.readLong());
        setOnlinePayment(in.readByte());
        setFreemium(in.readByte());
        setProtectionState(in.readByte());
        setSettings((CompanySettings) in.readSerializable());
        setMaps(in.readString());
        featuresJson = in.readString();
        setFeatures(parseFeatures(featuresJson));
        marketplaceModulesJson = in.readString();
        setMarketplaceModules(parseMarketplaceModules(marketplaceModulesJson));
        setCreated((APIDate) in.readParcelable(APIDate.class.getClassLoader()));
        setDeleted((APIDate) in.readParcelable(APIDate.class.getClassLoader()));
        setAddress((CompanyAddress) in.readParcelable(CompanyAddress.class.getClassLoader()));
        setPermissionJson(in.readString());
        setTimeJoined((APIDate) in.readParcelable(APIDate.class.getClassLoader()));
        setMembershipExpiry((APIDate) in.readParcelable(APIDate.class.getClassLoader()));
        setDeactivated((APIDate) in.readParcelable(APIDate.class.getClassLoader()));
        rolesJson = in.readString();
        setRoles(ParcelUtils.readList(new ArrayList<>(), Role.class.getClassLoader(), in));
        setUnreadMessages(in.readInt());
    }

    /**
     * Copy constructor. Lists, sets and nested objects are shared with the source, not duplicated,
     * so mutating one through a getter affects the copy too.
     */
    protected Company(@NonNull Company changeableBaseModel) {
        super(changeableBaseModel);
        setName(changeableBaseModel.name);
        setLogo(changeableBaseModel.logo);
        setLogoUrl(changeableBaseModel.logoUrl);
        setProvider(changeableBaseModel.provider);
        setDomain(changeableBaseModel.domain);
        setDomains(changeableBaseModel.domains);
        setUserCount(changeableBaseModel.userCount);
        setMaxUsers(changeableBaseModel.maxUsers);
        setQuota(changeableBaseModel.quota);
        setOnlinePayment(changeableBaseModel.onlinePayment);
        setFreemium(changeableBaseModel.freemium);
        setProtectionState(changeableBaseModel.protectionState);
        setSettings(changeableBaseModel.settings);
        // Assigned directly rather than through setMaps so the copied customMaps list is kept
        // instead of being re-parsed from the string.
        maps = changeableBaseModel.maps;
        setCustomMaps(changeableBaseModel.customMaps);
        featuresJson = changeableBaseModel.featuresJson;
        setFeatures(changeableBaseModel.features);
        marketplaceModulesJson = changeableBaseModel.marketplaceModulesJson;
        setMarketplaceModules(changeableBaseModel.marketplaceModules);
        setCreated(changeableBaseModel.created);
        setDeleted(changeableBaseModel.deleted);
        setAddress(changeableBaseModel.address);
        // Assigned directly so the copied permission set is kept; setPermissionJson would re-parse
        // and replace it.
        permissionJson = changeableBaseModel.permissionJson;
        setPermissions(changeableBaseModel.permissions);
        setTimeJoined(changeableBaseModel.timeJoined);
        setMembershipExpiry(changeableBaseModel.membershipExpiry);
        setDeactivated(changeableBaseModel.deactivated);
        rolesJson = changeableBaseModel.rolesJson;
        setRoles(changeableBaseModel.roles);
        setUnreadMessages(changeableBaseModel.unreadMessages);
    }

    @Override
    public Company copy() {
        return new Company(this);
    }

    /**
     * Returns an empty set for null, empty or malformed input; on a parse error the entries added
     * before the failure remain. Each element's toString() is looked up via
     * CompanyFeature.findByKey, so duplicates collapse in the set.
     */
    private HashSet<CompanyFeature> parseFeatures(String rawFeatures) {
        HashSet<CompanyFeature> mResult = new HashSet<>();
        if (rawFeatures != null && rawFeatures.length() > 0) {
            try {
                JSONArray jsonArray = new JSONArray(rawFeatures);
                for (int i = 0; i < jsonArray.length(); i++) {
                    mResult.add(CompanyFeature.findByKey(jsonArray.get(i).toString()));
                }
            } catch (JSONException jsonException) {
                LogUtils.errorTagWithThrowable(TAG, "exception", jsonException);
            }
        }
        return mResult;
    }


    /**
     * Null input or a parse error gives an empty list; the result is never null. An empty string
     * fails to parse, so it also ends up empty.
     */
    private static List<CustomMap> parseMaps(String rawMaps) {

        if (rawMaps != null) {
            try {
                ServerJsonArray innerMaps = new ServerJsonArray(rawMaps);
                List<CustomMap> result = new ArrayList<>(innerMaps.length());
                for (int i = 0; i < innerMaps.length(); i++) {
                    ServerJsonObject serverJsonObject = innerMaps.getJSONObject(i);
                    result.add(new CustomMap(serverJsonObject));
                }
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return new ArrayList<>();
    }

    /**
     * Same contract as parseFeatures: empty set for null, empty or malformed input, with elements
     * added before any failure kept.
     */
    private HashSet<MarketplaceModule> parseMarketplaceModules(@Nullable String rawMarketplaceModules) {
        HashSet<MarketplaceModule> marketplaceModuleHashSet = new HashSet<>();
        if (rawMarketplaceModules != null && !rawMarketplaceModules.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray(rawMarketplaceModules);
                for (int i = 0; i < jsonArray.length(); i++) {
                    marketplaceModuleHashSet.add(MarketplaceModule.findByKey(jsonArray.get(i).toString()));
                }
            } catch (JSONException jsonException) {
                LogUtils.errorTagWithThrowable(TAG, "exception", jsonException);
            }
        }

        return marketplaceModuleHashSet;
    }

    /**
     * Collects the values, not the keys, of a JSON object; e.g. {"a":"x","b":"y"} gives {"x","y"}.
     * A non-string value or bad input leaves what was collected so far.
     */
    private static HashSet<String> parsePermissionsObject(String rawPermissions) {
        HashSet<String> mResult = new HashSet<>();
        try {
            JSONObject jsonObject = new JSONObject(rawPermissions);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                mResult.add(jsonObject.getString(iterator.next()));
            }
        } catch (JSONException jsonException) {
            LogUtils.errorTagWithThrowable(TAG, "exception", jsonException);
        }
        return mResult;
    }

    /**
     * Accepts either a JSON array of strings or, when array parsing fails, a JSON object whose
     * values are taken. Null or empty input gives an empty set.
     */
    private static HashSet<String> parsePermissions(String rawPermissions) {
        HashSet<String> mResult = new HashSet<>();
        if (rawPermissions != null && !rawPermissions.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray(rawPermissions);
                for (int i = 0; i < jsonArray.length(); i++) {
                    mResult.add(jsonArray.get(i).toString());
                }
            } catch (JSONException jsonException) {
                // not an array, so read it as an object instead
                mResult = parsePermissionsObject(rawPermissions);
            }
        }
        return mResult;
    }

    /**
     * Never returns null; a parse error yields an empty list.
     */
    @Nonnull
    private static ArrayList<Role> parseRoles(String rawRoles) {
        try {
            ServerJsonArray jsonArray = new ServerJsonArray(rawRoles);
            return jsonArray.toArrayList(new ArrayList<>(0), Role.class);
        } catch (JSONException jsonException) {
            LogUtils.errorTagWithThrowable(TAG, "exception", jsonException);
        }

        return new ArrayList<>(0);
    }

    /**
     * @return the company name
     */
    public String getName() {
        return name;
    }


    /**
     * sets the company name
     *
     * @param name the company name.
     */
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public long getCompanyId() {
        return getId();
    }

    /**
     * @return the company logo
     */
    public String getLogo() {
        return logo;
    }


    /**
     * sets the company logo
     *
     * @param logo the company logo
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * @return the company logo url
     */
    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * sets the company logo url
     *
     * @param logoUrl the company logo url
     */
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * gets the name of your company's provider.
     */
    public String getProvider() {
        return provider;
    }

    /**
     * sets the name of your company's provider.
     *
     * @param provider the provider name
     */
    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * gets the company Domain.
     */
    public String getDomain() {
        return domain;
    }

    /**
     * sets the company Domain.
     *
     * @param domain the company domain
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * @return company Domains
     */
    public List<String> getDomains() {
        return domains;
    }

    /**
     * sets the company Domains
     *
     * @param domains company domain list
     */
    public void setDomains(List<String> domains) {
        this.domains = domains;
    }

    /**
     * gets the user counts of the company.
     *
     * @see CompanyUserCount
     */
    @Nullable
    public CompanyUserCount getUserCount() {
        return userCount;
    }

    /**
     * sets the CompanyUserCount
     *
     * @see CompanyUserCount
     */
    public void setUserCount(@Nullable CompanyUserCount userCount) {
        this.userCount = userCount;
    }

    /**
     * gets the total active user count.
     *
     * @return active user count or -1 if unset
     */
    public long getActiveUserCount() {
        // Returns -1 when no user count object is present, matching the other unset markers of
        // this class.
        return userCount != null ? userCount.getActive() : -1L;
    }

    /**
     * sets the active user count.
     */
    public void setActiveUserCount(long userCount) {
        // Creates the count object on first use, filling the other count with -1 as its unset
        // marker.
        if (this.userCount != null) {
            this.userCount.setActive(userCount);
        } else {
            this.userCount = new CompanyUserCount(-1L, userCount);
        }
    }

    /**
     * get the total user count.
     *
     * @return total user count or -1 if unset
     */
    public long getTotalUserCount() {
        return userCount != null ? userCount.getCreated() : -1L;
    }

    /**
     * sets the total user count.
     */
    public void setTotalUserCount(long userCount) {
        if (this.userCount != null) {
            this.userCount.setCreated(userCount);
        } else {
            this.userCount = new CompanyUserCount(userCount, -1L);
        }
    }

    /**
     * The maximum number of users your license allows you. <br>
     * It returns -1 if unset.
     *
     * @return the maximum number of users your license allows you.
     */
    public int getMaxUsers() {
        return maxUsers;
    }

    /**
     * sets the max user count
     *
     * @param maxUsers the max user count.
     */
    public void setMaxUsers(int maxUsers) {
        this.maxUsers = maxUsers;
    }

    /**
     * The total quota in bytes for all company users. <br>
     * It returns -1 if unset.
     *
     * @return The total quota in bytes for all company users
     */
    public long getQuota() {
        return quota;
    }

    /**
     * sets the total quota (in bytes) which all user of your company are allowed to use.
     *
     * @param quota the total quota (in bytes)
     */
    public void setQuota(long quota) {
        this.quota = quota;
    }

    /**
     * @return 1 or 0, if online payment is enabled in the company settings; -1 if unset.
     */
    public byte getOnlinePayment() {
        return onlinePayment;
    }

    /**
     * sets the setting whether online payment is allowed or not.
     *
     * @param onlinePayment 1 for payment allowed, 0 if not.
     */
    public void setOnlinePayment(byte onlinePayment) {
        this.onlinePayment = onlinePayment;
    }

    /**
     * sets the setting whether online payment is allowed or not.
     *
     * @param onlinePayment true for payment allowed, false if not.
     */
    public void setOnlinePayment(boolean onlinePayment) {
        this.onlinePayment = (byte) (onlinePayment ? 1 : 0);
    }

    /**
     * @return whether online payment is allowed or not.
     */
    public boolean isOnlinePayment() {
        return onlinePayment == 1;
    }

    /**
     * @return 1 or 0; -1 if unset. If your company currently has the Freemium feature activated.
     */
    public byte getFreemium() {
        return freemium;
    }

    /**
     * sets whether freemium is active.
     *
     * @param freemium 1 for freemium active, 0 if not.
     */
    public void setFreemium(byte freemium) {
        this.freemium = freemium;
    }

    /**
     * @return whether freemium is active in your company.
     */
    public boolean isFreemium() {
        return freemium == 1;
    }

    /**
     * sets whether freemium is active.
     *
     * @param freemium true for freemium active, false if not.
     */
    public void setFreemium(boolean freemium) {
        this.freemium = (byte) (freemium ? 1 : 0);
    }

    /**
     * @return 1 or 0; -1 if unset; whether the protection feature is enabled.
     */
    public byte getProtectionState() {
        return protectionState;
    }

    /**
     * sets whether the protection feature is active or not.
     *
     * @param protectionState 1 for active, 0 if not.
     */
    public void setProtectionState(byte protectionState) {
        this.protectionState = protectionState;
    }

    /**
     * @return the company settings
     */
    public CompanySettings getSettings() {
        return settings;
    }

    /**
     * sets the company setting.
     */
    public void setSettings(CompanySettings settings) {
        this.settings = settings;
    }

    /**
     * sets the company maps.
     */
    public void setMaps(String maps) {
        // Keeps the raw string and the parsed list in step; setCustomMaps alone changes only the
        // list.
        this.maps = maps;
        this.customMaps = parseMaps(maps);
    }

    /**
     * Return maps
     */
    public String getMaps() {
        return maps;
    }

    @Nonnull
    public List<CustomMap> getCustomMaps() {
        // Never returns null, but the returned empty list is a new object, so adding to it does
        // not change this company.
        return customMaps == null ? new ArrayList<>() : customMaps;
    }

    public void setCustomMaps(@Nullable List<CustomMap> customMaps) {
        this.customMaps = customMaps;
    }

    public HashSet<CompanyFeature> getFeatures() {
        return features;
    }

    /**
     * sets the company features.
     */
    public void setFeatures(HashSet<CompanyFeature> features) {
        this.features = features;
    }

    public HashSet<MarketplaceModule> getMarketplaceModules() {
        return marketplaceModules;
    }

    /**
     * sets the company marketplace modules.
     */
    public void setMarketplaceModules(HashSet<MarketplaceModule> marketplaceModules) {
        this.marketplaceModules = marketplaceModules;
    }

    /**
     * @return when this company got created, or null if unset.
     */
    @Nullable
    public APIDate getCreated() {
        return created;
    }

    /**
     * sets when this company got created
     */
    public void setCreated(@Nullable APIDate created) {
        this.created = created;
    }

    /**
     * @return when this company got deleted, or null if not.
     */
    @Nullable
    public APIDate getDeleted() {
        return deleted;
    }

    /**
     * sets when this company got deleted
     */
    public void setDeleted(@Nullable APIDate deleted) {
        this.deleted = deleted;
    }

    /**
     * @return the company address.
     */
    @Nullable
    public CompanyAddress getAddress() {
        return address;
    }

    /**
     * sets the company address.
     */
    public void setAddress(CompanyAddress address) {
        this.address = address;
    }

    /**
     * @return the raw permission JSON.
     * Can be retrieved as HashSet with {@link #getPermissions()}
     */
    public String getPermissionJson() {
        return permissionJson;
    }

    @Nullable
    public HashSet<String> getPermissions() {
        return permissions;
    }

    public void setPermissions(HashSet<String> permissions) {
        this.permissions = permissions;
    }

    /**
     * sets the raw permission JSON and parses it into the permission set.
     */
    public void setPermissionJson(String permissionJson) {
        // Also replaces the permission set with one parsed from the new string, so the two always
        // agree after this call.
        this.permissionJson = permissionJson;
        this.permissions = parsePermissions(permissionJson);
    }

    /**
     * @return when this company got joined, or null if unset.
     */
    @Nullable
    public APIDate getTimeJoined() {
        return timeJoined;
    }

    /**
     * sets when this company got joined
     */
    public void setTimeJoined(Date timeJoined) {
        this.timeJoined = APIDate.fromDateOrNull(timeJoined);
    }

    /**
     * sets when this company got joined
     */
    public void setTimeJoined(APIDate timeJoined) {
        this.timeJoined = timeJoined;
    }

    /**
     * @return when the license will expire, or null if unset.
     */
    @Nullable
    public APIDate getMembershipExpiry() {
        return membershipExpiry;
    }

    /**
     * @deprecated use {@link #setMembershipExpiry(APIDate)}
     */
    @Deprecated
    public void setMembershipExpiry(@Nullable Date membershipExpiry) {
        this.membershipExpiry = APIDate.fromDateOrNull(membershipExpiry);
    }

    /**
     * sets when this the license will expire
     */
    public void setMembershipExpiry(@Nullable APIDate membershipExpiry) {
        this.membershipExpiry = membershipExpiry;
    }

    /**
     * @return when this company got deactivated, or null if unset.
     */
    @Nullable
    public APIDate getDeactivated() {
        return deactivated;
    }

    /**
     * @deprecated use {@link #setDeactivated(APIDate)}
     */
    @Deprecated
    public void setDeactivated(@Nullable Date deactivated) {
        this.deactivated = APIDate.fromDateOrNull(deactivated);
    }

    /**
     * sets when this company got deactivated
     */
    public void setDeactivated(@Nullable APIDate deactivated) {
        this.deactivated = deactivated;
    }

    /**
     * @return an JSONArray as {@link String} - that contains multiple roles, each also represented as JSONObject
     * The available roles can be retrieved via {@link #getRoles()}
     */
    public String getRolesJson() {
        return rolesJson;
    }

    /**
     * Sets all available roles of the company and its members as {@link String} - does not check if the array is actually correct!
     */
    public void setRolesJson(String rolesJson) {
        // Also replaces the role list with one parsed from the new string.
        this.rolesJson = rolesJson;
        this.roles = parseRoles(rolesJson);
    }

    @Nonnull
    public List<Role> getRoles() {
        // Never returns null; the empty fallback list is not stored.
        return roles == null ? new ArrayList<>() : roles;
    }

    public void setRoles(@Nullable List<Role> roles) {
        this.roles = roles;
    }

    /**
     * gets your amount of unread Messages from this company.
     *
     * @return number of unread messages. -1 if unset
     */
    public int getUnreadMessages() {
        return unreadMessages;
    }

    /**
     * sets the unread Messages from this company.
     *
     * @param unreadMessages the amount of unread messages.
     */
    public void setUnreadMessages(int unreadMessages) {
        this.unreadMessages = unreadMessages;
    }

    @Nullable
    @Override
    public String getImageUrl() {
        return getLogoUrl();
    }

    /**
     * Fills fields that are unset in this object from the older version. Strings count as unset
     * when null or empty, collections when null or empty, numbers and byte flags when -1, other
     * objects when null. Raw JSON strings and their parsed sets are merged separately, so one can
     * come from old and the other from this object.
     */
    @Override
    public void mergeMissingFromOld(@NonNull Company old) {
        if (name == null || name.isEmpty()) {
            setName(old.name);
        }

        if (logo == null || logo.isEmpty()) {
            setLogo(old.logo);
        }

        if (logoUrl == null || logoUrl.isEmpty()) {
            setLogoUrl(old.logoUrl);
        }

        if (provider == null || provider.isEmpty()) {
            setProvider(old.provider);
        }

        if (domain == null || domain.isEmpty()) {
            setDomain(old.domain);
        }

        if (domains == null) {
            setDomains(old.domains);
        }

        if (userCount == null) {
            setUserCount(old.userCount);
        }

        if (maxUsers == -1) {
            setMaxUsers(old.maxUsers);
        }

        if (quota == -1) {
            setQuota(old.quota);
        }

        if (onlinePayment == -1) {
            setOnlinePayment(old.onlinePayment);
        }

        if (freemium == -1) {
            setFreemium(old.freemium);
        }

        if (protectionState == -1) {
            setProtectionState(old.protectionState);
        }

        if (settings == null) {
            setSettings(old.settings);
        }

        if (maps == null || maps.isEmpty()) {
            maps = old.maps;
        }

        if (customMaps == null || customMaps.isEmpty()) {
            setCustomMaps(old.customMaps);
        }

        if (featuresJson == null || featuresJson.isEmpty()) {
            featuresJson = old.featuresJson;
        }

        if (features == null || features.isEmpty()) {
            setFeatures(old.features);
        }

        if (marketplaceModulesJson == null || marketplaceModulesJson.isEmpty()) {
            marketplaceModulesJson = old.marketplaceModulesJson;
        }

        if (marketplaceModules == null || marketplaceModules.isEmpty()) {
            setMarketplaceModules(old.marketplaceModules);
        }

        if (created == null) {
            setCreated(old.created);
        }

        if (deleted == null) {
            setDeleted(old.deleted);
        }

        if (address == null) {
            setAddress(old.address);
        }

        if (permissionJson == null || permissionJson.isEmpty()) {
            permissionJson = old.permissionJson;
        }

        if (permissions == null || permissions.isEmpty()) {
            setPermissions(old.permissions);
        }

        if (timeJoined == null) {
            setTimeJoined(old.timeJoined);
        }

        if (membershipExpiry == null) {
            setMembershipExpiry(old.membershipExpiry);
        }

        if (deactivated == null) {
            setDeactivated(old.deactivated);
        }

        if (rolesJson == null || rolesJson.isEmpty()) {
            rolesJson = old.rolesJson;
        }

        if (roles == null || roles.isEmpty()) {
            setRoles(old.roles);
        }

        if (unreadMessages == -1) {
            setUnreadMessages(old.unreadMessages);
        }
    }

    /**
     * Compares field by field and returns true on the first difference. Objects with different ids
     * always report false. Parsed sets are not compared directly; their raw JSON strings are
     * compared instead. Calls settings.hasChanged, so settings must be non-null on this object.
     */
    @Override
    public boolean isChanged(@NonNull Company old) {

        if (!getId().equals(old.getId())) {
            return false;
        }

        if (!Objects.equals(name, old.name)) {
            return true;
        }

        if (!Objects.equals(logo, old.logo)) {
            return true;
        }

        if (!Objects.equals(logoUrl, old.logoUrl)) {
            return true;
        }

        if (!Objects.equals(provider, old.provider)) {
            return true;
        }

        if (!Objects.equals(domain, old.domain)) {
            return true;
        }

        if (!Objects.equals(domains, old.domains)) {
            return true;
        }

        // A userCount that is set here but null in old does not count as a change; only the other
        // direction and unequal values do.
        if (userCount != null && old.userCount != null) {
            if (!userCount.equals(old.userCount)) {
                return true;
            }
        } else if (old.userCount != null) {
            return true;
        }

        if (maxUsers != old.maxUsers) {
            return true;
        }

        if (quota != old.quota) {
            return true;
        }

        if (onlinePayment != old.onlinePayment) {
            return true;
        }

        if (freemium != old.freemium) {
            return true;
        }

        if (protectionState != old.protectionState) {
            return true;
        }

        if (settings.hasChanged(old.settings)) {
            return true;
        }

        if (!Objects.equals(maps, old.maps)) {
            return true;
        }

        if (!Objects.equals(featuresJson, old.featuresJson)) {
            return true;
        }

        if (!Objects.equals(marketplaceModulesJson, old.marketplaceModulesJson)) {
            return true;
        }

        if (!Objects.equals(created, old.created)) {
            return true;
        }

        if (!Objects.equals(deleted, old.deleted)) {
            return true;
        }

        if (!Objects.equals(address, old.address)) {
            return true;
        }

        if (!Objects.equals(permissionJson, old.permissionJson)) {
            return true;
        }

        if (!Objects.equals(timeJoined, old.timeJoined)) {
            return true;
        }

        if (!Objects.equals(membershipExpiry, old.membershipExpiry)) {
            return true;
        }

        if (!Objects.equals(rolesJson, old.rolesJson)) {
            return true;
        }

        if (!Objects.equals(deactivated, old.deactivated)) {
            return true;
        }

        return false;
    }

    /**
     * Returns the file location where the preview will be stored on disk once downloaded
     *
     * @param context Context to check the file storage location
     * @return File location of the preview
     */
    public File getPreviewFile(Context context) {
        // The file name is the part of the logo URL after the last "/"; a URL without "/" is used
        // whole. getLogoUrl() must be non-null here.
        String fileName = getLogoUrl().substring(getLogoUrl().lastIndexOf("/") + 1);

        File previewsFolder = new File(context.getFilesDir(), "previews");

        return new File(previewsFolder, fileName);
    }

    /**
     * Field order here must match the Parcel constructor exactly, since Parcel reads are
     * positional; adding, removing or reordering one write shifts every later read. Derived sets
     * (features, marketplace modules, permissions, custom maps) are not written; the reader
     * rebuilds them from their raw JSON strings.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeString(logoUrl);
        dest.writeString(provider);
        dest.writeString(domain);
        ParcelUtils.writeNullableList(domains, dest);
        dest.writeParcelable(userCount, flags);
        dest.writeInt(maxUsers);
        dest.writeLong(quota);
        dest.writeByte(onlinePayment);
        dest.writeByte(freemium);
        dest.writeByte(protectionState);
        dest.writeSerializable(settings);
        dest.writeString(maps);
        dest.writeString(featuresJson);
        dest.writeString(marketplaceModulesJson);
        dest.writeParcelable(created, flags);
        dest.writeParcelable(deleted, flags);
        dest.writeParcelable(address, flags);
        dest.writeString(permissionJson);
        dest.writeParcelable(timeJoined, flags);
        dest.writeParcelable(membershipExpiry, flags);
        dest.writeParcelable(deactivated, flags);
        dest.writeString(rolesJson);
        dest.writeList(roles);
        dest.writeInt(unreadMessages);
    }

    /**
     * @param o the object to compare with (by id).
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!Company.class.isAssignableFrom(o.getClass())) {
            return false;
        }
        final Company other = (Company) o;
        return this.getId().equals(other.getId());
    }

    @Override
    public int hashCode() {
        // Consistent with equals because it depends only on the id; e.g. id 3 gives 500.
        return ((497) + getId().intValue());
    }
}

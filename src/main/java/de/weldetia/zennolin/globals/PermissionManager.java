/*
 * Holds the current company's permission strings, features and marketplace modules, plus the user
 * settings, and announces changes on a lazily built asynchronous event bus. On first use the
 * singleton seeds its sets from the current company, if there is one, and posts every entry as
 * added. Later, updateCompanyPermissions replaces each set with a new one built from the company
 * and posts only the differences. Features and modules travel in events as their enum names, so
 * subscribers test every event kind with the same containsPermission string lookup.
 * updateUserSettings forwards the setting names that applySettingsChanges reports as changed.
 */
package de.weldetia.zennolin.globals;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.collection.ArraySet;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus;
import de.weldetia.zennolin.dataholder.CompanyDataManager;
import de.weldetia.zennolin.room.encrypted.entities.FullCompany;
import de.weldetia.zennolin_api.model.company.Company;
import de.weldetia.zennolin_api.model.enums.CompanyFeature;
import de.weldetia.zennolin_api.model.enums.MarketplaceModule;
import de.weldetia.zennolin_api.model.user.IUserInfo;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.settings.UserSettings;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

public class PermissionManager {

    /**
     * Base change event holding three sets of names. Subclasses fill only the sets that apply and
     * pass fresh empty sets for the rest, so unused sets are empty rather than null.
     */
    public static class PermissionsChangedEvent {

        Set<String> addedPermissions;
        Set<String> updatedPermissions;
        Set<String> removedPermissions;

        PermissionsChangedEvent(Set<String> addedPermissions,
                                Set<String> updatedPermissions,
                                Set<String> removedPermissions) {

            this.addedPermissions   = addedPermissions;
            this.updatedPermissions = updatedPermissions;
            this.removedPermissions = removedPermissions;
        }

        /**
         * True if the name appears in any of the three sets. It does not say whether the name was
         * added, updated or removed.
         */
        public boolean containsPermission(String permission_string) {
            return addedPermissions.contains(permission_string) ||
                    updatedPermissions.contains(permission_string) ||
                    removedPermissions.contains(permission_string);
        }

        public Set<String> getAddedPermissions() {
            return addedPermissions;
        }

        public Set<String> getRemovedPermissions() {
            return removedPermissions;
        }

        public Set<String> getUpdatedPermissions() {
            return updatedPermissions;
        }
    }

    /**
     * Holds feature names as produced by CompanyFeature.name(). The updated set is always empty.
     */
    public static class CompanyFeaturesChangedEvent extends PermissionsChangedEvent {
        CompanyFeaturesChangedEvent(Set<String> addedPermissions, Set<String> removedPermissions) {
            super(addedPermissions, new ArraySet<>(), removedPermissions);
        }
    }

    public static class CompanyPermissionsChangedEvent extends PermissionsChangedEvent {
        CompanyPermissionsChangedEvent(Set<String> addedPermissions, Set<String> removedPermissions) {
            super(addedPermissions, new ArraySet<>(), removedPermissions);
        }
    }

    public static class EnabledMarketplaceModulesChangedEvent extends PermissionsChangedEvent {
        EnabledMarketplaceModulesChangedEvent(Set<String> addedPermissions, Set<String> removedPermissions) {
            super(addedPermissions, new ArraySet<>(), removedPermissions);
        }
    }

    /**
     * Carries changed setting names in the updated set. The added and removed sets stay empty.
     */
    public static class UserSettingsChangedEvent extends PermissionsChangedEvent {
        UserSettingsChangedEvent(Set<String> updatedSettings) {
            super(new ArraySet<>(), updatedSettings, new ArraySet<>());
        }
    }

    private static final String logTag = PermissionManager.class.getSimpleName();


    private static AsyncLifecycleEventBus eventBus;

    /**
     * Synchronized, so concurrent first calls still build only one bus and one pool. Event threads
     * are named PermissionManager-event-thread-N.
     */
    public static synchronized AsyncLifecycleEventBus getEventBus() {
        if (eventBus == null) {
            eventBus = new AsyncLifecycleEventBus(Executors.newCachedThreadPool(new ThreadFactoryBuilder().setNameFormat(logTag + "-event-thread-%d").build()));
        }
        return eventBus;
    }

    protected static PermissionManager instance;

    /**
     * The first call runs the constructor, which reads the current company and posts the initial
     * events.
     */
    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    private void postChangeEvent(PermissionsChangedEvent event) {
        LogUtils.debugTag(logTag, "postChangeEvent: " + event.getClass().getSimpleName());
        getEventBus().post(event);
    }

    /**
     * All permissions
     */
    @NonNull
    private HashSet<String> permissions;

    /**
     * All features
     */
    @NonNull
    private HashSet<CompanyFeature> features;

    /**
     * All modules
     */
    @NonNull
    private HashSet<MarketplaceModule> marketplaceModules;

    /**
     * Replaces the sets with new empty ones and posts no events. A later updateCompanyPermissions
     * then reports the company's full sets as added.
     */
    public synchronized void resetPermissions() {
        features = new HashSet<>();
        permissions = new HashSet<>();
        marketplaceModules = new HashSet<>();
    }

    /**
     * These getters return the live sets, not copies. updateCompanyPermissions assigns new sets
     * rather than changing these, so a caller holding an old reference will not see later changes.
     */
    @NonNull
    public HashSet<MarketplaceModule> getMarketplaceModules() {
        return marketplaceModules;
    }

    @NonNull
    public HashSet<CompanyFeature> getFeatures() {
        return features;
    }

    @NonNull
    public HashSet<String> getPermissions() {
        return permissions;
    }

    @VisibleForTesting
    public void addMarketplaceModules(@NonNull HashSet<MarketplaceModule> enabledMarketplaceModules) {
        // Unlike the setters, this adds into the current set instead of replacing it. No event is
        // posted.
        marketplaceModules.addAll(enabledMarketplaceModules);
    }

    @VisibleForTesting
    public void setFeatures(@NonNull HashSet<CompanyFeature> features) {
        this.features = features;
    }

    @VisibleForTesting
    public void setPermissions(@NonNull HashSet<String> permissions) {
        this.permissions = permissions;
    }

    /**
     * Update the company permission settings, permissions, features, etc for the current company
     *
     * @param company the new company
     */
    public void updateCompanyPermissions(@NonNull FullCompany company) {
        LogUtils.debugTag(logTag, "Update company permissions and features");

        // Keeps references to the current sets. The fields are reassigned below rather than
        // mutated, so these still hold the old state for the diff.
        HashSet<String> oldPermissions = permissions;
        HashSet<CompanyFeature> oldFeatures = features;
        HashSet<MarketplaceModule> oldEnabledMarketplaceModules = marketplaceModules;

        // Add all permissions strings
        List<String> permissionsList = company.getCompany().getPermission();
        List<CompanyFeature> featuresList = company.getCompany().getFeatures();
        List<MarketplaceModule> enabledMarketplaceModuleList = company.getCompany().getMarketplaceModules();

        HashSet<String> newPermissions;
        HashSet<CompanyFeature> newFeatures;
        HashSet<MarketplaceModule> newEnabledMarketplaceModules;

        // We have user permissions, lets add them to the new set
        if (permissionsList != null) {
            // A null list from the company counts as empty. So a company that loses its list
            // reports all old entries as removed.
            newPermissions = new HashSet<>(permissionsList);
        } else {
            // Otherwise create an empty set
            newPermissions = new HashSet<>();
        }

        // We have features, lets add them to the new set
        if (featuresList != null) {
            newFeatures = new HashSet<>(featuresList);
        } else {
            // Otherwise create an empty set
            newFeatures = new HashSet<>();
        }

        if (enabledMarketplaceModuleList != null) {
            newEnabledMarketplaceModules = new HashSet<>(enabledMarketplaceModuleList);
        } else {
            // Otherwise create an empty set
            newEnabledMarketplaceModules = new HashSet<>();
        }

        // Check if the permissions have changed at all
        if (!newPermissions.equals(oldPermissions)) {
            // Permissions have changed
            permissions = newPermissions;

            // Calculate added and removed permissions

            Set<String> addedPermissions = new HashSet<>(newPermissions);
            Set<String> removedPermissions = new HashSet<>(oldPermissions);

            // i is the intersection of the new and old sets; removing it from both leaves only the
            // entries gained and the entries lost. For example, old {A, B} and new {B, C} give i
            // {B}, added {C} and removed {A}.
            Set<String> i = new HashSet<>(addedPermissions);

            i.retainAll(removedPermissions);

            addedPermissions.removeAll(i);
            removedPermissions.removeAll(i);

            CompanyPermissionsChangedEvent event;

            event = new CompanyPermissionsChangedEvent(addedPermissions, removedPermissions);
            // Posted only when the sets differ, so an unchanged company produces no permission
            // event.
            postChangeEvent(event);
        }

        // Check if the features have changed at all
        if (!newFeatures.equals(oldFeatures)) {

            // Features have changed
            features = newFeatures;

            // Calculate added and removed features

            Set<CompanyFeature> addedFeatures = new HashSet<>(newFeatures);
            Set<CompanyFeature> removedFeatures = new HashSet<>(oldFeatures);

            Set<CompanyFeature> i = new HashSet<>(addedFeatures);

            i.retainAll(removedFeatures);

            addedFeatures.removeAll(i);
            removedFeatures.removeAll(i);

            // Transform our enum list to a string list
            Set<String> addedFeatureStrings = new HashSet<>();
            Set<String> removedFeatureStrings = new HashSet<>();

            for (CompanyFeature feature : addedFeatures) {
                // Converted to enum names to fit the string-based event type, so a feature can be
                // checked with containsPermission(feature.name()).
                addedFeatureStrings.add(feature.name());
            }

            for (CompanyFeature feature : removedFeatures) {
                removedFeatureStrings.add(feature.name());
            }

            CompanyFeaturesChangedEvent event = new CompanyFeaturesChangedEvent(addedFeatureStrings, removedFeatureStrings);
            postChangeEvent(event);

        }

        // Check if the marketplace modules have changed at all
        if (!newEnabledMarketplaceModules.equals(oldEnabledMarketplaceModules)) {
            // Same diff as for permissions and features. Each of the three events is posted
            // independently, so one update can emit zero to three events, in the order
            // permissions, features, modules.
            marketplaceModules = newEnabledMarketplaceModules;

            // Calculate added and removed marketplaceModules

            Set<MarketplaceModule> addedMarketplaceModules = new HashSet<>(newEnabledMarketplaceModules);
            Set<MarketplaceModule> removedMarketplaceModules = new HashSet<>(oldEnabledMarketplaceModules);

            Set<MarketplaceModule> i = new HashSet<>(addedMarketplaceModules);

            i.retainAll(removedMarketplaceModules);

            addedMarketplaceModules.removeAll(i);
            removedMarketplaceModules.removeAll(i);

            // Transform module list to a string list
            Set<String> addedMarketplaceModuleStrings = new HashSet<>();
            Set<String> removedMarketplaceModuleStrings = new HashSet<>();

            for (MarketplaceModule module : addedMarketplaceModules) {
                addedMarketplaceModuleStrings.add(module.name());
            }

            for (MarketplaceModule module : removedMarketplaceModules) {
                removedMarketplaceModuleStrings.add(module.name());
            }

            EnabledMarketplaceModulesChangedEvent event = new EnabledMarketplaceModulesChangedEvent(addedMarketplaceModuleStrings, removedMarketplaceModuleStrings);
            postChangeEvent(event);
        }
    }

    /**
     * User settings
     */
    private final UserSettings userSettings;

    public void updateUserSettings(IUserInfo user) {
        LogUtils.debugTag(logTag, "updateUserInfo");

        // A null user, or a user without settings, changes nothing and posts no event.
        if (user != null) {

            de.weldetia.zennolin_api.model.user.UserSettings apiSettings = user.getUserSettings();

            if (apiSettings == null) {
                return;
            }

            // Apply them to our settings to get a list of changed ones
            Set<String> changedSettings = userSettings.applySettingsChanges(apiSettings);

            // Posted whenever settings are present, even if applySettingsChanges reports no
            // changed names.
            postChangeEvent(new UserSettingsChangedEvent(changedSettings));
        }

    }

    /**
     * The sets must be filled before the name sets below are built from them, and userSettings
     * must be assigned here because it is final.
     */
    private PermissionManager() {

        // Register to company changes
        CompanyDataManager.getEventBus().register(this);

        Company currentCompany = CompanyDataManager.INSTANCE.getCurrentCompany();

        // Take the permissions of the current company, if there is one
        if (currentCompany == null) {

            // No current company, start with empty sets
            this.permissions = new HashSet<>();
            this.features = new HashSet<>();
            this.marketplaceModules = new HashSet<>();

        } else {
            HashSet<String> permStrings = currentCompany.getPermissions();

            // Takes the set returned by the company without copying it here. A null set becomes an
            // empty one.
            this.permissions = (permStrings == null) ? new HashSet<>() : permStrings;

            HashSet<CompanyFeature> companyFeatures = currentCompany.getFeatures();

            this.features = (companyFeatures == null) ? new HashSet<>() : companyFeatures;

            HashSet<MarketplaceModule> companyModules = currentCompany.getMarketplaceModules();

            this.marketplaceModules = (companyModules == null) ? new HashSet<>() : companyModules;
        }

        // Settings object into which updateUserSettings later applies the server's values.
        this.userSettings = Settings.getInstance().getUserSettings();

        // Build our feature strings list
        Set<String> featureStrings = new HashSet<>(features.size());

        for (CompanyFeature feature : features) {
            featureStrings.add(feature.name());
        }

        // Build our marketplace module list as string list
        Set<String> marketplaceModuleStrings = new HashSet<>(marketplaceModules.size());

        for (MarketplaceModule module : marketplaceModules) {
            marketplaceModuleStrings.add(module.name());
        }

        // Post our new permissions
        postChangeEvent(new CompanyPermissionsChangedEvent(permissions, new HashSet<>(0)));
        // The initial state is posted as all-added with empty removed sets, so subscribers that
        // react to additions handle startup the same way as a later change.
        postChangeEvent(new CompanyFeaturesChangedEvent(featureStrings, new HashSet<>(0)));
        postChangeEvent(new EnabledMarketplaceModulesChangedEvent(marketplaceModuleStrings, new HashSet<>(0)));
    }
}

package de.weldetia.zennolin.dataholder;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus;
import de.weldetia.zennolin.globals.PermissionManager;
import de.weldetia.zennolin.repository_room.cache.LRUCache;
import de.weldetia.zennolin.room.encrypted.entities.FullCompany;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin.utils.ImageFileUtils;
import de.weldetia.zennolin_api.model.company.Company;
import de.weldetia.zennolin_api.params.company.CompanyData;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.core.data.repository.CompanyRepository;
import de.zennolin.messenger.settings.Settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * DataManager to store, cache, update and process all user companies.
 * Contains an ExcecutorService for asynchronous processing and an eventbus for passing results and
 * signals.
 */
@SuppressLint("UseSparseArrays")
public enum CompanyDataManager implements CompanyRepository {
    /**
     * Single enum instance; the executor is created once, in the constructor, and replaced only by
     * clear.
     */
    INSTANCE;

    /**
     * Empty instantiated companies list
     */
    public final static List<FullCompany> emtpyList = new ArrayList<>(0);
    /**
     * Logging tag
     */
    private final static String TAG = CompanyDataManager.class.getSimpleName();
    /**
     * Eventbus instance
     */
    private static AsyncLifecycleEventBus eventBus = null;
    /**
     * Dataworking executor
     */
    private ExecutorService dataExecutor;
    /**
     * Update running flag
     */
    private boolean isUpdating = false;

    /**
     * Constructor for the CompanyDataManager singleton
     * Initiates the dataExecutor.
     */
    CompanyDataManager() {
        initDataExecutor();
    }

    /**
     * Caches a company into the memory.
     *
     * @param company Company to be cached.
     */
    private void putItem(FullCompany company) {
        getCache().put(company.getId(), company);
    }

    private void removeCompaniesFromDB(Collection<FullCompany> companies) {
        de.weldetia.zennolin.companies.CompanyRepository.removeCompanies(companies);
    }

    /**
     * Requests all companies from the server and processes the returned list.
     */
    public void updateCompanies(DataHolder.CallSource callSource) {
        // ignore if already running
        if (isUpdating) return;
        // The flag is a plain field shared with the executor thread and callbacks; it is not
        // volatile, so only one update at a time is a best effort. It is reset by processCompanies
        // or by the error callback.
        isUpdating = true;

        ConnectionUtils.getConnection().getCompanyConn()
                .getMembers(this::processCompanies, e -> {
                    // On failure processCompanies never runs, so the flag must be reset here or
                    // every later update would be ignored.
                    isUpdating = false;
                });
    }

    /**
     * Caches a company into the memory.
     *
     * @param company Company to be cached.
     */
    private void putItem(Company company) {
        getCache().put(company.getId(), FullCompany.fromCompany(company));
    }

    private void removeCompaniesFromDB(Set<Long> companies) {
        // The string array is filled but not used; deletion goes by the Long ids.
        String[] oldIDs = new String[companies.size()];
        int i = 0;
        for (Long cm : companies) oldIDs[i++] = Long.toString(cm);
        de.weldetia.zennolin.companies.CompanyRepository.removeCompanyIds(companies);
    }

    /**
     * Fills the local companylist and database with the newest companies from the companyController.
     *
     * @param companiesUpdatedCallback LambdaFunction interface with callback called when new
     *                                 companies are received.
     */
    public void updateCompanies(DataHolder.CallSource callSource,
                                OnCompaniesUpdatedCallback companiesUpdatedCallback) {
        // ignore if processing
        if (isUpdating) {
            // A concurrent call gets null, the same value as a failure, and does not wait for the
            // update already running.
            companiesUpdatedCallback.onCompaniesUpdated(null);
            return;
        }
        isUpdating = true;

        // get the companies from the server, then process them
        ConnectionUtils.getConnection().getCompanyConn()
                .getMembers(companies -> {
                    List<FullCompany> companiesList = new ArrayList<>(companies.size());
                    fillToRoom(companiesList, companies);
                    // The callback gets the converted server list before processCompanies has
                    // merged it into cache and database, so the cache may still hold the old
                    // state.
                    companiesUpdatedCallback.onCompaniesUpdated(companiesList);
                    processCompanies(companies);
                }, e -> {
                    companiesUpdatedCallback.onCompaniesUpdated(null);
                    isUpdating = false;
                });
    }

    /**
     * Converts apiCompanies to roomCompanies and fills a collection.
     *
     * @param target returning collection
     * @param source API collection
     */
    private void fillToRoom(Collection<FullCompany> target, Collection<Company> source) {
        for (Company company : source) target.add(FullCompany.fromCompany(company));
    }

    /**
     * Singleton of company cache
     *
     * @return cached companies
     */
    @NonNull
    private LRUCache<Long, FullCompany> getCache() {
        return de.weldetia.zennolin.companies.CompanyRepository.getCache();
    }

    /**
     * Method to get the current company
     *
     * @return Current selected companies if found else null
     */
    @Nullable
    @Override
    public Company getCurrentCompany() {
        FullCompany company = getCompany(Settings.getInstance().getCompanySettings().getCompanyID());
        return company != null ? company.toCompany() : null;
    }

    /**
     * Returns the singleton of AsyncLifecycleEventBus
     * - creates the Bus if no instance exists.
     *
     * @return AsyncLifecycleEventBus for eventpassing
     */
    public synchronized static AsyncLifecycleEventBus getEventBus() {
        // Created lazily under the class lock; events are delivered on a cached pool of named
        // threads.
        if (eventBus == null)
            eventBus = new AsyncLifecycleEventBus(
                    Executors.newCachedThreadPool(
                            new ThreadFactoryBuilder()
                                    .setNameFormat(TAG + "-event-thread-%d")
                                    .build()));
        return eventBus;
    }

    /**
     * Initializes the dataworking executor by reassigning the field variable.
     */
    private void initDataExecutor() {
        // A single thread keeps processCompanies and processCompany runs in order and never in
        // parallel.
        this.dataExecutor = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setNameFormat(TAG + "-data-thread-%d").build());
    }

    /**
     * Insert or replace companies to database.
     *
     * @param companies companies to be distributed
     */
    private void insertOrUpdateCompaniesToDB(Collection<FullCompany> companies) {
        de.weldetia.zennolin.companies.CompanyRepository.cacheAndSaveCompanies(companies);
    }

    /**
     * Updates the local company list.
     *
     * @param newCompanies The list of changed, new or stable companies.
     */
    private void putItems(Collection<FullCompany> newCompanies) {
        for (FullCompany company : newCompanies)
            putItem(company);
    }

    /**
     * Signalise the end of the loading process.
     */
    private void signaliseCompanyUpdateEnded() {
        getEventBus().post(new CompanyUpdateEnded());
    }

    /**
     * Clears all company caches and stops the dataexecutor.
     */
    public void clear(long time) {
        // A new executor is installed before the old one is shut down, so tasks submitted
        // meanwhile go to the new one.
        ExecutorService oldExecutor = dataExecutor;
        initDataExecutor();
        isUpdating = false;
        ExecutorUtils.shutdown(oldExecutor, time);
        // Only the memory cache is cleared; the database entries stay.
        getCache().clear();
    }

    /**
     * @return List of cached companies.
     */
    @NonNull
    public ArrayList<Company> getApiCompaniesArray() {
        ArrayList<Company> companies = new ArrayList<>();
        for (FullCompany company : getCache().values()) {
            companies.add(company.toCompany());
        }
        return companies;
    }

    /**
     * Finds the company where the id equals the companyID.
     *
     * @param companyID The associated ID to the requested company.
     * @return Returns the found company or NULL if not found.
     */
    @Nullable
    public Company getApiCompany(long companyID) {
        FullCompany company = getCache().get(companyID);
        return company != null ? company.toCompany() : null;
    }

    /**
     * @return List of cached companies.
     */
    @NonNull
    public ArrayList<FullCompany> getCompaniesArray() {
        return new ArrayList<>(getCache().values());
    }

    /**
     * Finds the company where the id equals the companyID.
     *
     * @param companyID The associated ID to the requested company.
     * @return Returns the found company or NULL if not found.
     */
    @Nullable
    public FullCompany getCompany(long companyID) {
        return getCache().get(companyID);
    }

    /**
     * Gets company with smallest id
     */
    public void getCompanyWithSmallestID(@NonNull OnCompanyReadyCallback companyReadyCallback) {
        if (!getCache().isEmpty()) {
            // The minimum is taken over the cache keys, so the company with the lowest id is
            // returned, e.g. 3 from keys {7, 3, 12}.
            companyReadyCallback.onCompanyReady(getCompany(Collections.min(getCache().keys())));
        } else {
            // With an empty cache the companies are fetched first. If an update is already
            // running, or the fetch fails, the callback gets null.
            updateCompanies(DataHolder.CallSource.BACKGROUND, companies -> {
                // A failed or empty result gives null.
                companyReadyCallback.onCompanyReady(companies == null || companies.isEmpty() ? null :
                        Collections.min(companies,
                                (o1, o2) -> Long.compare(o1.getId(), o2.getId())));
            });
        }
    }

    /**
     * Parses the received companies from the API and checks which companies have new content.
     * Downloads images if needed.
     *
     * @param newCompanies the signalised companies from the API.
     */
    public void processCompanies(final Collection<Company> newCompanies) {
        // Runs on the data thread; isUpdating is reset at the end of this task whether or not
        // anything changed.
        dataExecutor.execute(() -> {
            LogUtils.debugTag(TAG, getCache().toString());
            // get a set of loaded and new companies
            long currentCompanyID = Settings.getInstance().getCompanySettings().getCompanyID();
            // The set arithmetic uses FullCompany equality: a server company that differs in any
            // compared field counts as new, and its cached copy counts as removed.
            Set<FullCompany> dbCompanies = new HashSet<>(newCompanies.size());
            fillToRoom(dbCompanies, newCompanies);
            Set<FullCompany> oldCompanies = new HashSet<>(getCompaniesArray());

            // intersection is our companyUpdate set
            Set<FullCompany> stableCompanies = new HashSet<>(dbCompanies);
            // Example: cache {A, B}, server {B, C}. Stable = {B}, removed = {A}, new = {C}.
            stableCompanies.retainAll(oldCompanies);

            Set<FullCompany> removedCompanies = new HashSet<>(oldCompanies);
            removedCompanies.removeAll(stableCompanies); // old/removed/obsolet companies
            dbCompanies.removeAll(stableCompanies); // new companies
            List<FullCompany> updatedCompanies = new ArrayList<>(stableCompanies.size());

            for (FullCompany company : stableCompanies) {
                // Null entries and negative ids are skipped for the change check and the image
                // check.
                if (company == null || company.getId() < 0) continue;

                // add if there are changes
                FullCompany old = getCompany(company.getId());
                // A company missing from the cache by id, or with changes, is written to the
                // database and cache again.
                if (old == null || old.hasChanges(company)) {
                    updatedCompanies.add(company);
                    // Permissions are copied into settings only for the company currently selected
                    // by the user, and only when present.
                    if (company.getId() == currentCompanyID && company.getCompany().getPermission() != null) {
                        Settings.getInstance().getCompanySettings().setPermissions(company.getCompany().getPermission());
                        PermissionManager.getInstance().updateCompanyPermissions(company);
                    }
                }

                // check if we need a new company image
                if (old != null && !old.getCompany().getImageUrl().equalsIgnoreCase(company.getCompany().getImageUrl())) {
                    ImageFileUtils.cacheCloudImage(old.getCompany());
                }
            }

            for (FullCompany newCompany : dbCompanies) {
                if (newCompany.getId() == currentCompanyID) {
                    // Unlike the stable path, this copies permissions even when they are null.
                    Settings.getInstance().getCompanySettings().setPermissions(newCompany.getCompany().getPermission());
                    PermissionManager.getInstance().updateCompanyPermissions(newCompany);
                }
            }
            LogUtils.infoTag(TAG, "processed companies");
            // inform about the update
            if (dbCompanies.size() != 0 || updatedCompanies.size() != 0 || removedCompanies.size() != 0) {
                for (FullCompany removedCompany : removedCompanies) {
                    ImageFileUtils.cacheCloudImage(removedCompany.getCompany());
                    if (removedCompany.getId() == currentCompanyID) {
                        // Triggered when the current company is missing from the server list, or
                        // when its changed entry makes it fall outside the stable set.
                        de.weldetia.zennolin.companies.CompanyRepository.selectRemainingCompany();
                    }
                }

                // store the new DB entries for companies and replace the old cache
                if (dbCompanies.size() != 0 || updatedCompanies.size() != 0) {
                    List<FullCompany> modifiedCompanies = new ArrayList<>(dbCompanies.size() + updatedCompanies.size());
                    modifiedCompanies.addAll(dbCompanies);
                    modifiedCompanies.addAll(updatedCompanies);
                    insertOrUpdateCompaniesToDB(modifiedCompanies);
                    putItems(modifiedCompanies);
                }

                if (removedCompanies.size() > 0) {
                    // Removed companies are deleted from the database but not evicted from the
                    // memory cache here.
                    removeCompaniesFromDB(removedCompanies);
                }

                // Listeners are notified after the database and cache writes above.
                signaliseCompaniesUpdated(dbCompanies, updatedCompanies, removedCompanies);
            }

            signaliseCompanyUpdateEnded();
            this.isUpdating = false;
        });
    }

    /**
     * Parses the received company from the API.
     *
     * @param newCompany company data from the API.
     */
    public void processCompany(Company newCompany) {
        dataExecutor.execute(() -> {
            FullCompany room = FullCompany.fromCompany(newCompany);
            FullCompany loaded = getCompany(room.getId());
            boolean isNew = false;

            // The cache entry is replaced only when there is none or when the loaded entry is
            // equal; a differing entry is left in place and no update event follows.
            if (loaded == null || loaded.equals(room)) {
                putItem(room);
                isNew = true;
            }

            if (loaded != null && !loaded.getCompany().getImageUrl().equalsIgnoreCase(room.getCompany().getImageUrl())) {
                ImageFileUtils.cacheCloudImage(loaded.getCompany());
            }

            // The flag is reset and the end signal sent before the database write below, so a new
            // update can start while this one is still writing.
            this.isUpdating = false;
            signaliseCompanyUpdateEnded();
            if (!isNew) return;

            Set<FullCompany> updateCompanies = new HashSet<>(1);
            updateCompanies.add(room);
            // The empty shared list is passed for both added and removed companies; receivers must
            // not modify it.
            signaliseCompaniesUpdated(emtpyList, updateCompanies, emtpyList);
            insertOrUpdateCompaniesToDB(updateCompanies);
            if (Settings.getInstance().getCompanySettings().getCompanyID() == room.getId() && room.getCompany().getPermission() != null) {
                Settings.getInstance().getCompanySettings().setPermissions(room.getCompany().getPermission());
                PermissionManager.getInstance().updateCompanyPermissions(room);
            }
        });
    }


    /**
     * Removes a company from all caches.
     *
     * @param companyID The associated ID to the company.
     */
    public void removeCompanyLocal(long companyID) {
        Set<Long> removeCompanies = new HashSet<>();
        removeCompanies.add(companyID);
        // Deletes from the database only; the memory cache entry stays.
        removeCompaniesFromDB(removeCompanies);
    }

    /**
     * Posts the found new companies, changed companies and deleted companies on the eventbus.
     *
     * @param addedCompanies   set of new companies
     * @param updatedCompanies set of companies that changed in some way.
     * @param removedCompanies set of companies that are not present on the API anymore.
     */
    public void signaliseCompaniesUpdated(Collection<FullCompany> addedCompanies, Collection<FullCompany> updatedCompanies, Collection<FullCompany> removedCompanies) {
        // Delivered asynchronously on the event bus threads, and the same collections are handed
        // to listeners.
        getEventBus().post(new CompaniesUpdatedEvent(addedCompanies, updatedCompanies, removedCompanies));
    }

    /**
     * Starts the download of the company with the given id and processes the downloaded company
     */
    public void updateCompany(long companyId, DataHolder.CallSource callSource) {
        // ignore if already running
        if (isUpdating) return;
        isUpdating = true;

        ConnectionUtils.getConnection().getCompanyConn()
                .getDetails(new CompanyData(companyId), this::processCompany, e -> {
                    isUpdating = false;
                });
    }

    /**
     * LambdaFunction interface to get callbacks in update procedures.
     */
    public interface OnCompaniesUpdatedCallback {
        /**
         * Callback called when new companies are received.
         *
         * @param companies New companies, null if failed.
         */
        void onCompaniesUpdated(@Nullable List<FullCompany> companies);
    }

    /**
     * LambdaFunction interface to get callbacks in get procedures
     */
    public interface OnCompanyReadyCallback {
        /**
         * Callback called when companies are read.
         *
         * @param company received company, null if failed
         */
        void onCompanyReady(FullCompany company);
    }

    /**
     * Wrapper for eventbus event passing of new companies, modified companies and deleted companies.
     */
    public static class CompaniesUpdatedEvent {
        Collection<FullCompany> addedCompanies;
        Collection<FullCompany> updatedCompanies;
        Collection<FullCompany> removedCompanies;

        private CompaniesUpdatedEvent(Collection<FullCompany> addedCompanies, Collection<FullCompany> updatedCompanies, Collection<FullCompany> removedCompanies) {
            this.addedCompanies = addedCompanies;
            this.updatedCompanies = updatedCompanies;
            this.removedCompanies = removedCompanies;
        }

        public Collection<FullCompany> getAddedCompanies() {
            return addedCompanies;
        }

        public Collection<FullCompany> getRemovedCompanies() {
            return removedCompanies;
        }

        public Collection<FullCompany> getUpdatedCompanies() {
            return updatedCompanies;
        }
    }

    /**
     * Eventbus message for the end of the company load procedure.
     */
    public static class CompanyUpdateEnded {
        private CompanyUpdateEnded() {
        }
    }
}

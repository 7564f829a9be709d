/*
 * Keeps an in-memory map of the company's groups keyed by ID, fills it from the local database and
 * from the server, and announces changes on an asynchronous event bus. Public calls such as
 * refreshGroups, updateForCallSource and reloadGroups queue their work on one data thread. Cache
 * loading, server merging and database writes therefore run one at a time, in the order they were
 * submitted. An atomic flag lets only one server fetch be in flight, and throttled calls skip the
 * fetch when the last update is under five minutes old. A synthetic "All" group is stored under
 * the negated company ID and re-created whenever it is missing.
 */
package de.weldetia.zennolin.dataholder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus;
import de.weldetia.zennolin.database.UserDatabaseUtils;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.model.change_models.GroupChangeModel;
import de.weldetia.zennolin.other.Connectivity;
import de.weldetia.zennolin.utils.ConnectionUtils;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin_api.model.groups.GroupSorting;
import de.weldetia.zennolin_api.model.user.Group;
import de.weldetia.zennolin_api.params.groups.GetCompanyGroupsData;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.settings.TimeStorage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class GroupDataManager {
    /**
     * Five minutes; updateGroupsFromServer converts it to 300 seconds for
     * DateUtils.isDifferenceBeyond.
     */
    private static final long UPDATE_INTERVAL_MS = TimeUnit.MINUTES.toMillis(5);
    public static final String TAG = GroupDataManager.class.getSimpleName();
    /**
     * Concurrent because the data thread writes it while getGroups and getGroup read it from other
     * threads. destroy() replaces it with null.
     */
    private Map<Long, Group> groupsById = new ConcurrentHashMap<>();
    private final ExecutorService eventExecutor = Executors.newSingleThreadExecutor(
            new ThreadFactoryBuilder().setNameFormat("groups-events-thread-%d").build()
    );
    private AsyncLifecycleEventBus eventBus = new AsyncLifecycleEventBus(eventExecutor);
    /**
     * Created by the constructor and swapped out by clearCache. Cache loads, merges and database
     * writes all run on this single thread, so none of them overlap.
     */
    private ExecutorService dataExecutor;
    private static GroupDataManager INSTANCE;
    /**
     * Set when a server fetch starts. It is cleared on the skip path, after the groups are
     * applied, or on error.
     */
    private AtomicBoolean isUpdating;

    /**
     * Runs on the data thread and sorts the server list against the cache. A group is new if its
     * ID is unknown and changed if isChanged reports it. It is removed if it is cached but missing
     * from the list. Example: cache {1, 2, -7} and server [2, 3] give removed [1], new [3], and
     * changed [2] only if group 2 differs.
     */
    private void applyServerGroups(@NonNull List<Group> groups) {

        if (groups.isEmpty()) {
            LogUtils.debugTag(TAG, "No groups received from server.");
        }

        List<Group> newGroups = new ArrayList<>();
        List<Group> changedGroups = new ArrayList<>();
        ArrayList<GroupChangeModel> changes = new ArrayList<>();
        Group allMembersGroup = getAllMembersGroup();
        if (allMembersGroup != null) {
            // Appends the cached "All" group to the caller's list, which is modified in place, so
            // the group is never counted as removed.
            groups.add(allMembersGroup);
        }

        List<Group> removedGroups = new ArrayList<>(groupsById.values());
        // removeAll matches using Group's own equality.
        removedGroups.removeAll(groups);

        for (Group group : groups) {
            Group oldGroup = groupsById.get(group.getId());
            if (oldGroup != null) {
                group.mergeMissingFromOld(oldGroup);
            }
            // Unchanged groups get no change record or event, but putAllGroups below still stores
            // them.
            if (oldGroup != null && !oldGroup.isChanged(group)) continue;

            if (oldGroup == null) {
                newGroups.add(group);
            } else if (oldGroup.isChanged(group)) {
                changedGroups.add(group);
            }

            GroupChangeModel change = new GroupChangeModel(oldGroup, group);
            changes.add(change);
        }

        // Every incoming group replaces its cached entry, including unchanged ones.
        putAllGroups(groups, groupsById);

        if (!removedGroups.isEmpty()) {
            removeGroups(removedGroups, groupsById);
            // Despite the helper's name, this queues a deletion of the removed groups from the
            // database, behind the current task.
            saveGroupsAsync(removedGroups, Settings.getInstance().getCompanyProperties().getCompanyID());
        }

        // Re-creates the "All" group if it is still absent, for example when both the cache and
        // the server list were empty.
        ensureAllMembersGroup();

        // Posted even when all three lists are empty, so listeners always learn that the fetch was
        // applied.
        postGroupsFromServer(newGroups, changedGroups, removedGroups);

        if (!changes.isEmpty()) {
            long companyId = Settings.getInstance().getCompanyProperties().getCompanyID();
            saveChangesAsync(changes, companyId);
        }
    }

    /**
     * Deletes the given groups from the company's stored groups.
     */
    private static void saveGroupsToDb(List<Group> removedGroups, long companyId) {
        new UserDatabaseUtils(App.getContext()).deleteGroups(removedGroups, companyId);
    }

    private static void saveGroupChangesToDb(long companyId, List<GroupChangeModel> changes) {
        new UserDatabaseUtils(App.getContext()).saveGroups(companyId, changes);
    }

    private void processGroupAsync(@NonNull Group group) {
        dataExecutor.execute(() -> updateGroup(group));
    }

    private void processGroupsAsync(@NonNull List<Group> groups) {
        dataExecutor.execute(() -> applyServerGroups(groups));
    }

    /**
     * A null group is ignored rather than stored.
     */
    private void putGroup(@Nullable Group user, @NonNull Map<Long, Group> groups) {
        if (user != null) {
            groups.put(user.getId(), user);
        }
    }

    private void putAllGroups(@NonNull List<Group> groups, @NonNull Map<Long, Group> groupMap) {
        for (Group group : groups) {
            putGroup(group, groupMap);
        }
    }

    private void removeGroups(List<Group> groups, Map<Long, Group> groupMap) {
        for (Group g : groups) {
            groupMap.remove(g.getId());
        }
    }

    private void saveGroupsAsync(@NonNull List<Group> groups, long companyId) {
        dataExecutor.execute(() -> saveGroupsToDb(groups, companyId));
    }

    private void postGroupUpdated(@NonNull Group group) {
        getEventBus().post(new GroupUpdatedEvent(group));
    }

    private void postGroupsFromCache(@NonNull List<Group> groups) {
        getEventBus().post(new GroupsFromCacheLoadedEvent(groups));
    }

    private void postGroupsFromServer(@NonNull List<Group> newGroups, List<Group> changedGroups, List<Group> removedGroups) {
        getEventBus().post(new GroupsFromServerLoadedEvent(newGroups, changedGroups, removedGroups));
    }

    private void postUpdateFinished() {
        getEventBus().post(new GroupsUpdateFinishedEvent());
    }

    /**
     * Posts an event that carries no data; listeners re-read the groups through getGroups.
     */
    private void postGroupsUpdated(@NonNull Collection<Group> values) {
        getEventBus().post(new GroupsUpdatedEvent());
    }

    private void saveChangesAsync(List<GroupChangeModel> changes, long companyId) {
        dataExecutor.execute(() -> saveGroupChangesToDb(companyId, changes));
    }

    /**
     * Lazily created and synchronized. After destroy() clears INSTANCE, the next call builds a
     * fresh manager.
     */
    public static synchronized GroupDataManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GroupDataManager();
        }

        return INSTANCE;
    }

    private void createDataExecutor() {
        dataExecutor = Executors.newSingleThreadExecutor(new ThreadFactoryBuilder().setNameFormat(TAG + "groups-data-thread-%d").build());
    }

    /**
     * Runs on the data thread. It fills the map from the database, then posts the cache event and
     * a finished event. Next it either posts GroupsUpdatedEvent or creates the missing "All"
     * group, which posts the same event.
     */
    private void loadGroupsFromCache() {
        long companyId = Settings.getInstance().getCompanyProperties().getCompanyID();
        final UserDatabaseUtils db = new UserDatabaseUtils(App.getContext());
        ArrayList<Group> loadedGroups = db.loadGroups(companyId);

        putAllGroups(loadedGroups, groupsById);
        postGroupsFromCache(loadedGroups);
        postUpdateFinished();
        if (groupsById.containsKey(-companyId)) {
            postGroupsUpdated(groupsById.values());
        } else {
            ensureAllMembersGroup();
        }
    }

    private void onServerGroupsReceived(TimeStorage timeStorage, List<Group> groups) {
        // The groups are only queued here, and the timestamp is stored right away, before they are
        // applied.
        processGroupsAsync(groups);
        timeStorage.setLatestGroupsUpdate(new Date());
        // This is queued after applyServerGroups on the same single data thread. The flag is
        // cleared and "finished" is posted after the groups are applied, so listeners get
        // GroupsFromServerLoadedEvent ahead of GroupsUpdateFinishedEvent.
        dataExecutor.execute(() -> {
            isUpdating.set(false);
            postUpdateFinished();
        });
    }

    /**
     * Clears the flag and posts finished, so listeners waiting on the update are released.
     */
    private void onGroupsError(de.weldetia.zennolin_api.model.connection.Error error) {
        isUpdating.set(false);
        postUpdateFinished();
    }

    /**
     * Runs on the data thread, queued by updateGroupsAsync.
     */
    private void updateGroupsFromServer(boolean shouldThrottle) {
        if (isUpdating.get()) {
            LogUtils.debugTag(TAG, "The groups are already being updated, return.");
            // A duplicate request still gets a finished event, so its caller is not left waiting.
            postUpdateFinished();
            return;
        }

        isUpdating.set(true);

        Settings settings = Settings.getInstance();
        TimeStorage timeStorage = settings.getTimeStorage();
        // True when the last update is more than 300 seconds old.
        boolean shouldUpdate = DateUtils.isDifferenceBeyond(timeStorage.getLatestGroupsUpdate(), new Date(), TimeUnit.MILLISECONDS.toSeconds(UPDATE_INTERVAL_MS));

        Connectivity.isMeteredConnection(App.getContext());

        // The USER call source passes false, so it always fetches.
        if (shouldThrottle && !shouldUpdate) {
            LogUtils.debugTag(TAG, "No need to trigger update, return.");

            isUpdating.set(false);

            postUpdateFinished();
            return;
        }


        long companyID = settings.getCompanyProperties().getCompanyID();

        // Requests the company's groups sorted by name, ascending.
        GetCompanyGroupsData getCompanyGroupsData = new GetCompanyGroupsData(companyID, null, GroupSorting.NAME_ASC);
        ConnectionUtils.getConnection().getGroupsConn().getCompanyGroups(getCompanyGroupsData, connectionResult -> onServerGroupsReceived(timeStorage, connectionResult), error -> onGroupsError(error));
    }

    /**
     * Single-group version of the merge. A new or changed group posts GroupUpdatedEvent and queues
     * a change record. An unchanged group is still stored, but silently.
     */
    private void updateGroup(@Nullable Group newGroup) {
        ArrayList<GroupChangeModel> changes = new ArrayList<>();

        if (newGroup == null) {
            LogUtils.debugTag(TAG, "Group is null.");
            return;
        }

        Group oldGroup = groupsById.get(newGroup.getId());
        boolean isChanged = false;

        if (oldGroup != null) {
            newGroup.mergeMissingFromOld(oldGroup);
        }

        if (oldGroup == null || oldGroup.isChanged(newGroup)) {
            GroupChangeModel change = new GroupChangeModel(oldGroup, newGroup);
            changes.add(change);
            isChanged = true;
        }

        putGroup(newGroup, groupsById);

        if (isChanged) {
            postGroupUpdated(newGroup);
        }

        if (!changes.isEmpty()) {
            long companyId = Settings.getInstance().getCompanyProperties().getCompanyID();
            saveChangesAsync(changes, companyId);
        }
    }

    /**
     * Emptying the map makes refreshGroups reload from the database and then run a throttled
     * server update.
     */
    public void reloadGroups() {
        if (groupsById != null) {
            groupsById.clear();
        }

        refreshGroups(DataHolder.CallSource.BACKGROUND);
    }

    // The group containing all company members is kept under the negated company ID.
    public void addAllMembersGroup(long companyId, ArrayList<Long> ids, int groupSize, boolean isFirstUpdate) {
        // For company 42 the group ID is -42.
        Group group = new Group(-companyId, "All", ids);
        group.setCount(groupSize);

        // Only the first update writes the group to the database; otherwise it lives in memory
        // only.
        if (isFirstUpdate) {
            ArrayList<GroupChangeModel> changeModels = new ArrayList<>();
            Group oldGroup = groupsById.get(group.getId());

            changeModels.add(new GroupChangeModel(oldGroup, group));
            saveChangesAsync(changeModels, companyId);
        }

        putGroup(group, groupsById);
        postGroupsUpdated(groupsById.values());
    }

    /**
     * The new executor is in place before the old one is shut down, so work queued afterwards
     * lands on the new thread.
     */
    public void clearCache(boolean shouldDestroyExecutor, long timeout) {
        if (shouldDestroyExecutor) {
            ExecutorService oldExecutor = dataExecutor;
            createDataExecutor();
            ExecutorUtils.shutdown(oldExecutor, timeout);
        }
        groupsById.clear();
    }

    /**
     * Nulls the fields and clears the singleton. Resetting the last update time to the epoch makes
     * the next throttled update fetch at once.
     */
    public void destroy() {
        if (INSTANCE == null) {
            return;
        }

        groupsById.clear();
        groupsById = null;

        eventBus = null;
        eventExecutor.shutdown();

        // shutdownNow drops any tasks still queued on the data thread.
        dataExecutor.shutdownNow();
        dataExecutor = null;

        isUpdating = null;

        INSTANCE = null;

        Settings.getInstance().getTimeStorage().setLatestGroupsUpdate(new Date(0));
    }

    /**
     * An empty map queues a cache load; otherwise a copy of the cached groups is posted. Both run
     * before the server update that follows, because that update is queued on the same data
     * thread.
     */
    public void refreshGroups(DataHolder.CallSource callSource) {
        if (groupsById.isEmpty()) {
            loadGroupsAsync();
        } else {
            List<Group> cachedGroups = new ArrayList<>(groupsById.values());
            postGroupsFromCache(cachedGroups);
        }
        updateForCallSource(callSource);
    }

    /**
     * Adds the group with an empty member list and the active user count. It passes false, so the
     * group is not saved to the database.
     */
    public void ensureAllMembersGroup() {
        long companyId = Settings.getInstance().getCompanyProperties().getCompanyID();
        if (!groupsById.containsKey(-companyId)) {
            addAllMembersGroup(companyId, new ArrayList<>(0), (int) Settings.getInstance().getCompanyProperties().getActiveUserCount(), false);
        }
    }

    /**
     * Returns a live view of the concurrent map, not a copy.
     */
    public Collection<Group> getGroups() {
        return groupsById.values();
    }

    public AsyncLifecycleEventBus getEventBus() {
        return eventBus;
    }
    
    @Nullable
    public Group getGroup(long groupId) {
        return groupsById.get(groupId);
    }

    @Nullable
    public Group getAllMembersGroup() {
        return getGroup(-Settings.getInstance().getCompanyProperties().getCompanyID());
    }

    public void loadGroupsAsync() {
        dataExecutor.execute(this::loadGroupsFromCache);
    }

    /**
     * BACKGROUND and UI are throttled and USER is forced; any other source does nothing.
     */
    public void updateForCallSource(DataHolder.CallSource callSource) {

        switch (callSource) {
            case BACKGROUND:
            case UI: {
                updateGroupsAsync(true);
                break;
            }
            case USER:
                updateGroupsAsync(false);
                break;
            default:
                break;
        }

    }

    public void updateGroupsAsync(boolean shouldThrottle) {
        dataExecutor.execute(() -> updateGroupsFromServer(shouldThrottle));
    }

    private GroupDataManager() {
        createDataExecutor();
        isUpdating = new AtomicBoolean();
    }

    /**
     * Posted after a cache load, after server groups are applied, after a skipped or duplicate
     * fetch, and after an error.
     */
    public static final class GroupsUpdateFinishedEvent {}

    public static final class GroupsUpdatedEvent {}

    public static final class GroupUpdatedEvent {

        private Group group;

        public Group getGroup() {
            return group;
        }

        public GroupUpdatedEvent(Group group) {

            this.group = group;
        }
    }

    public static final class GroupsFromCacheLoadedEvent {

        private List<Group> groups;

        public List<Group> getGroups() {
            return groups;
        }

        public GroupsFromCacheLoadedEvent(List<Group> groups) {

            this.groups = groups;
        }
    }

    /**
     * The constructor copies each list, so later changes to the source lists do not reach
     * listeners.
     */
    public static final class GroupsFromServerLoadedEvent {

        private List<Group> newGroups;
        private List<Group> changedGroups;
        private List<Group> removedGroups;

        public List<Group> getChangedGroups() {
            return changedGroups;
        }

        public List<Group> getNewGroups() {
            return newGroups;
        }

        public List<Group> getRemovedGroups() {
            return removedGroups;
        }

        public GroupsFromServerLoadedEvent(@NonNull List<Group> newGroups, @NonNull List<Group> changedGroups, @NonNull List<Group> removedGroups) {

            this.newGroups = new ArrayList<>(newGroups);
            this.changedGroups = new ArrayList<>(changedGroups);
            this.removedGroups = new ArrayList<>(removedGroups);
        }

    }

}

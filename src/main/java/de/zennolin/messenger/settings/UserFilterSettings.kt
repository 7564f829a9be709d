/*
 * Keeps, for each filter type and each company ID, the set of user IDs chosen as active filters,
 * and stores each filter type under its own preference key as a JSON map. getActiveFilters reads
 * the maps. setActiveFilters and importAccountFilters pick the matching map, replace a company's
 * set only when its members differ, store the map again by reassigning its delegated property, and
 * post a type-specific change event only for the current company. The three filter methods are
 * synchronized on the instance, so one read-change-store of a map finishes before another of these
 * calls starts.
 */
package de.zennolin.messenger.settings

import android.content.Context
import androidx.core.content.edit
import com.google.common.collect.Sets
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.weldetia.zennolin.filter.model.UserFilterType
import de.weldetia.zennolin_api.model.account.AccountUserFilter
import java.lang.reflect.Type
import org.jetbrains.annotations.TestOnly

class UserFilterSettings @JvmOverloads constructor(
        context: Context,
        name: String = "settings_user_filter"
) : BaseSettings(context, name) {

    /**
     * Base of the change events. createChangedEvent maps each UserFilterType to exactly one
     * subclass, so listeners can subscribe to a single filter type.
     */
    abstract class UserFilterChangedEvent
    class ContactsUserFilterChangedEvent : UserFilterChangedEvent()
    class NewConversationUserFilterChangedEvent : UserFilterChangedEvent()
    class NewBroadcastUserFilterChangedEvent : UserFilterChangedEvent()
    class InviteUserFilterChangedEvent : UserFilterChangedEvent()
    class ShareUserFilterChangedEvent : UserFilterChangedEvent()
    class CalendarUserFilterChangedEvent : UserFilterChangedEvent()
    class PollsUserFilterChangedEvent : UserFilterChangedEvent()

    /**
     * Maps company ID to that company's user IDs. LinkedHashSet keeps the IDs in insertion order.
     * Reading goes through the JSON reader in createFilterSetting, and only assigning the property
     * writes it back.
     */
    private var activeFiltersContacts: MutableMap<Long, LinkedHashSet<Long>> by createFilterSetting("settings_user_filter_contacts")
    private var activeFiltersNewConversation: MutableMap<Long, LinkedHashSet<Long>> by createFilterSetting("settings_user_filter_new_conversation")
    private var activeFiltersNewBroadcast: MutableMap<Long, LinkedHashSet<Long>> by createFilterSetting("settings_user_filter_new_broadcast")
    private var activeFiltersInvite: MutableMap<Long, LinkedHashSet<Long>> by createFilterSetting("settings_user_filter_invite")
    private var activeFiltersShare: MutableMap<Long, LinkedHashSet<Long>> by createFilterSetting("settings_user_filter_share")
    private var activeFiltersCalendar: MutableMap<Long, LinkedHashSet<Long>> by createFilterSetting("settings_user_filter_calendar")
    private var activeFiltersPolls: MutableMap<Long, LinkedHashSet<Long>> by createFilterSetting("settings_user_filter_polls")

    /**
     * Assigns fresh empty maps, which the delegates store. No change events are posted here,
     * unlike in setActiveFilters.
     */
    override fun reset(fullReset: Boolean) {
        activeFiltersContacts = mutableMapOf()
        activeFiltersNewConversation = mutableMapOf()
        activeFiltersNewBroadcast = mutableMapOf()
        activeFiltersInvite = mutableMapOf()
        activeFiltersShare = mutableMapOf()
        activeFiltersCalendar = mutableMapOf()
        activeFiltersPolls = mutableMapOf()
    }

    @Synchronized
    fun getActiveFilters(companyID: Long, filterType: UserFilterType): Set<Long> {
        // A company without an entry gives an empty set rather than null. For example, companyID 7
        // with nothing saved returns setOf().
        return when (filterType) {
            UserFilterType.CONTACTS -> activeFiltersContacts[companyID]
            UserFilterType.NEW_CONVERSATION -> activeFiltersNewConversation[companyID]
            UserFilterType.NEW_BROADCAST -> activeFiltersNewBroadcast[companyID]
            UserFilterType.INVITE -> activeFiltersInvite[companyID]
            UserFilterType.SHARE -> activeFiltersShare[companyID]
            UserFilterType.CALENDAR -> activeFiltersCalendar[companyID]
            UserFilterType.POLLS -> activeFiltersPolls[companyID]
        } ?: setOf()
    }

    /**
     * Sets the new list of active filters.
     */
    @Synchronized
    fun setActiveFilters(companyID: Long, filterType: UserFilterType, activeFilters: Set<Long>) {
        val mapToUpdate = when (filterType) {
            UserFilterType.CONTACTS -> activeFiltersContacts
            UserFilterType.NEW_CONVERSATION -> activeFiltersNewConversation
            UserFilterType.NEW_BROADCAST -> activeFiltersNewBroadcast
            UserFilterType.INVITE -> activeFiltersInvite
            UserFilterType.SHARE -> activeFiltersShare
            UserFilterType.CALENDAR -> activeFiltersCalendar
            UserFilterType.POLLS -> activeFiltersPolls
        }

        mapToUpdate.updateFilters(companyID, activeFilters, filterType)
    }

    @Synchronized
    fun importAccountFilters(accountUserFilter: AccountUserFilter) {
        // Named filters whose name findByKey does not recognize are skipped without notice. Each
        // recognized one goes through setActiveFilters, so an import can post one event per
        // changed type. The nested call re-enters the same lock, which is allowed.
        accountUserFilter.companyFilterSets.forEach { set ->
            set.namedFilters.forEach { namedFilter ->
                UserFilterType.findByKey(namedFilter.name)?.let { userFilterType ->
                    setActiveFilters(set.companyId, userFilterType, LinkedHashSet(namedFilter.userIds))
                }
            }
        }
    }

    private fun MutableMap<Long, LinkedHashSet<Long>>.updateFilters(
        companyID: Long,
        newFilters: Set<Long>,
        filter: UserFilterType
    ) {
        // A missing company counts as an empty set. Setting an empty set for such a company is
        // therefore no change, so nothing is stored and no event is posted.
        val existing =  this[companyID] ?: mutableSetOf()
        if (hasFilterChanges(existing, newFilters)) {
            // Copies the caller's set, so later changes to that set do not reach the stored map.
            this[companyID] = LinkedHashSet(newFilters)
            // The map was changed in place, and the delegate only writes on assignment, so without
            // this step the change would stay in memory only.
            applyFilterType(filter)
            dispatchIfCurrentCompany(createChangedEvent(filter), companyID)
        }
    }

    // Reassigns the changed map so that its delegate stores it again
    private fun applyFilterType(filterType: UserFilterType) {
        when (filterType) {
            UserFilterType.CONTACTS -> activeFiltersContacts = activeFiltersContacts
            UserFilterType.NEW_CONVERSATION -> activeFiltersNewConversation = activeFiltersNewConversation
            UserFilterType.NEW_BROADCAST -> activeFiltersNewBroadcast = activeFiltersNewBroadcast
            UserFilterType.INVITE -> activeFiltersInvite = activeFiltersInvite
            UserFilterType.SHARE -> activeFiltersShare = activeFiltersShare
            UserFilterType.CALENDAR -> activeFiltersCalendar = activeFiltersCalendar
            UserFilterType.POLLS -> activeFiltersPolls = activeFiltersPolls
        }
    }

    /**
     * The size check short-circuits. The symmetric difference catches sets of equal size with
     * different members, for example {1,2} against {1,3} gives {2,3}. Order is ignored: {1,2} and
     * {2,1} compare as equal, so a reorder alone stores nothing.
     */
    private fun hasFilterChanges(oldFilters: Set<Long>, newFilters: Set<Long>) =
        oldFilters.size != newFilters.size || Sets.symmetricDifference(oldFilters, newFilters).isNotEmpty()

    private fun dispatchIfCurrentCompany(event: UserFilterChangedEvent, companyID: Long) {
        // Changes for other companies are still stored but post no event.
        if (Settings.getInstance().companyProperties.companyID == companyID) {
            Settings.eventBus.post(event)
        }
    }

    private fun createChangedEvent(filter: UserFilterType): UserFilterChangedEvent = when (filter) {
        UserFilterType.CONTACTS -> ContactsUserFilterChangedEvent()
        UserFilterType.NEW_CONVERSATION -> NewConversationUserFilterChangedEvent()
        UserFilterType.NEW_BROADCAST -> NewBroadcastUserFilterChangedEvent()
        UserFilterType.INVITE -> InviteUserFilterChangedEvent()
        UserFilterType.SHARE -> ShareUserFilterChangedEvent()
        UserFilterType.CALENDAR -> CalendarUserFilterChangedEvent()
        UserFilterType.POLLS -> PollsUserFilterChangedEvent()
    }

    companion object {

        /**
         * The TypeToken keeps the generic type, so Gson can rebuild Long keys and LinkedHashSet
         * values from the JSON, whose object keys are strings.
         */
        @TestOnly
        val storedMapType: Type = object : TypeToken<Map<Long, LinkedHashSet<Long>>>(){}.type

        private fun UserFilterSettings.createFilterSetting(
            key: String,
            commit: Boolean = false
        ): DelegatedSetting<MutableMap<Long, LinkedHashSet<Long>>> {
            // The reader returns a new empty map when the key is absent. The writer serializes the
            // whole map each time. With commit false, androidx edit applies the change
            // asynchronously instead of committing it synchronously.
            return noEqualCheckSetting(key, { prefs ->
                val saved = prefs.getString(key, null)
                saved?.let { Gson().fromJson<MutableMap<Long, LinkedHashSet<Long>>>(it, storedMapType) } ?: mutableMapOf()
            }, { value, prefs ->
                val serialized: String? = Gson().toJson(value)
                prefs.edit(commit) {
                    if (serialized == null) remove(settingKey) else putString(settingKey, serialized)
                }
            })
        }
    }
}

/*
 * Supplies the group-based filter lookups for user lists. Active filter ids are read from the user
 * filter settings, keyed by the current company id and the filter type, and resolved to groups
 * through GroupDataManager. filterUsers narrows the incoming users to the members of any filtered
 * group.
 */
package de.weldetia.zennolin.filter.interfaces.fragment;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.dataholder.GroupDataManager;
import de.weldetia.zennolin.filter.model.Filter;
import de.weldetia.zennolin.filter.model.UserFilterType;
import de.weldetia.zennolin_api.model.user.Group;
import de.weldetia.zennolin_api.model.user.IUser;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.settings.Settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Interface um Nutzergruppenabhängiges fitlern von Nutzern zu realisieren
 */

public interface UserGroupFiltering extends GenericFiltering<IUser, Group, UserFilterType> {

    @Override
    default @NonNull List<Filter<Group>> getFilters() {
        List<Filter<Group>> temp = new ArrayList<>();
        // Filters are stored per company and per filter type, so one type can hold different
        // groups for each company.
        long id = Settings.getInstance().getCompanyProperties().getCompanyID();

        for (Long groupid : Settings.getInstance().getUserFilterSettings().getActiveFilters(id, getFilterType())) {
            Group group = GroupDataManager.getInstance().getGroup(groupid);
            //filter groups that dont exist
            if(group == null) {
                LogUtils.infoTag(logTag, "Group is null, do not add filter.");
                continue;
            }
            temp.add(new Filter<>(group));
        }
        return temp;
    }



    @Override
    default void filterUsers(Collection<IUser> incoming) {
        // getFilters is called again here, and each group is then fetched a second time by id, so
        // a group that disappears between the two lookups is logged and ignored.
        List<Filter<Group>> filters = getFilters();
        LogUtils.debugTag(logTag, "Applying %d filters on a list of %d users", filters.size(), incoming.size());
        if (filters.isEmpty()) {
            return;
        }
        // Holds the union of member ids across all filtered groups. With groups {1,2} and {2,3} it
        // holds 1, 2 and 3, so users 1 and 4 reduce to user 1.
        Set<Long> groupFilters = new HashSet<>();

        for (Filter<Group> filter :
                filters) {
            Group group = GroupDataManager.getInstance().getGroup(filter.getItem().getId());
            if(group == null) {
                LogUtils.errorTag(logTag, "Group not found in manager, ignore it.");
                continue;
            }
            groupFilters.addAll(group.getMembers());
        }

        // Collects the users whose id is in the union. retainAll below then changes incoming in
        // place, so callers must pass a modifiable collection.
        Collection<IUser> toBeRemoved = new HashSet<>();
        for (IUser model :
                incoming) {
            if (groupFilters.contains(model.getId())) {
                toBeRemoved.add(model);
            }
        }
        // Keeps only users whose ids were in groupFilters. With no filters (none active, or none
        // whose group getFilters finds), the return above leaves the collection as it is.
        incoming.retainAll(toBeRemoved);
        LogUtils.debugTag(logTag, "Got %d users after filtering", incoming.size());
    }

    @NonNull
    @Override
    default Collection<Long> getFilteredIds() {
        long orgId = Settings.getInstance().getCompanyProperties().getCompanyID();
        // Returns the raw active ids, including ids of groups that getFilters would skip.
        return Settings.getInstance().getUserFilterSettings().getActiveFilters(orgId, getFilterType());
    }
}

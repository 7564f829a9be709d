package de.weldetia.zennolin.model.change_models;

import de.weldetia.zennolin_api.model.user.Group;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Struct to collect group changes
 */
public class GroupChangeModel extends BaseChangeModel
{
    final private Group group;
    final private Collection<Long> addedIds, removedIds;

    /**
     * Getter for new members
     *
     * @return Contains ids of all new members which have to be added to the group
     */
    public Collection<Long> getAddedIds()
    {
        return addedIds;
    }

    /**
     * Getter for modified group
     *
     * @return The modified group
     */
    public Group getGroup()
    {
        return group;
    }

    /**
     * Getter for removed members
     *
     * @return Contains ids of all removed members which have to be removed from the group
     */
    public Collection<Long> getRemovedIds()
    {
        return removedIds;
    }

    /**
     * newGroup must not be null. Without an old group, every member counts as added and nothing as
     * removed.
     */
    public GroupChangeModel(Group oldGroup, Group newGroup)
    {
        group = newGroup;

        if (oldGroup != null)
        {
            CollectionDiffResult result = diffCollections(oldGroup.getMembers(), newGroup.getMembers());
            addedIds = result.getNewElements();
            removedIds = result.getRemovedElements();
        }
        else
        {
            // This returns the group's own member collection, not a copy.
            addedIds = newGroup.getMembers();
            removedIds = new ArrayList<Long>();
        }
    }
}

package de.weldetia.zennolin.model.change_models;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Base for all change models
 */
public class BaseChangeModel
{
    /**
     * Diffs two collections and collects their differences in a struct
     *
     * @param oldCollection Old collection
     * @param newCollection New collection
     * @return Contains the new elements, the removed elements and the elements which are not changed
     */
    protected CollectionDiffResult diffCollections(Collection oldCollection, Collection newCollection)
    {
        // Builds set copies so the inputs stay untouched and duplicates collapse. Example: old
        // {1,2,3} and new {2,3,4} give new {4}, kept {2,3}, removed {1}.
        Set addedUserIds = new HashSet<>(newCollection);
        Set oldUserIds = new HashSet<>(oldCollection);

        Set keptUserIds = new HashSet<>(addedUserIds);
        // The kept set must be computed before both removals, because the removals subtract it
        // from the other two sets.
        keptUserIds.retainAll(oldUserIds);
        addedUserIds.removeAll(keptUserIds);
        oldUserIds.removeAll(keptUserIds);
        return new CollectionDiffResult(addedUserIds, keptUserIds, oldUserIds);
    }

    /**
     * Holds three disjoint sets. Their union equals the union of both inputs.
     */
    public static class CollectionDiffResult
    {
        final Collection newElements, keptElements, removedElements;

        /**
         * Getter for kept elements
         *
         * @return all elements which were in old and new
         */
        public Collection getKeptElements()
        {
            return keptElements;
        }

        /**
         * Getter for new elements
         *
         * @return The elements which are missing in the old collection
         */
        public Collection getNewElements()
        {
            return newElements;
        }

        /**
         * Getter for removed elements
         *
         * @return The elements which are only in the old collection
         */
        public Collection getRemovedElements()
        {
            return removedElements;
        }

        protected CollectionDiffResult(Collection newElements, Collection keptElements, Collection removedElements)
        {
            this.newElements = newElements;
            this.keptElements = keptElements;
            this.removedElements = removedElements;
        }
    }
}

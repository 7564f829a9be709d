/*
 * Holds the parameters for listing one company's groups and adds them to the parameters built by
 * the superclass: the company id under "company", and the search term and sorting under "search"
 * and "sorting".
 */
package de.weldetia.zennolin_api.params.groups;

import de.weldetia.zennolin_api.model.groups.GroupSorting;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import javax.annotation.Nullable;

public class GetCompanyGroupsData extends ConnectionData {
    /**
     * Company to get groups from
     */
    private long companyId;
    /**
     * Filters the results based on a search-term typed into the search field
     */
    @Nullable
    private String search;
    /**
     * Sorts the results
     */
    @Nullable
    private GroupSorting sorting;

    @Override
    protected ParamsMapBuilder buildParams() {
        // Sorting is sent as its text value, and a null sorting is passed on as null instead of
        // being dereferenced, so leaving it unset does not throw here.
        return super.buildParams()
                .putLong("company", companyId)
                .putStringIfNotEmpty("search", search)
                .putStringIfNotEmpty("sorting", sorting != null ? sorting.getTextValue() : null);
    }

    public GetCompanyGroupsData(long companyId, @Nullable String search, @Nullable GroupSorting sorting) {
        this.companyId = companyId;
        this.search = search;
        this.sorting = sorting;
    }
}

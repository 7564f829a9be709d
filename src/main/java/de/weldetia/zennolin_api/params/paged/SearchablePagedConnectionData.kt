package de.weldetia.zennolin_api.params.paged

import de.weldetia.zennolin_api.params.ParamsMapBuilder

/**
 * Class extending the [SortablePagedConnectionData] class with additional Search-Functionality.<br></br>
 * This serves the basis of Paged Connection Data with Search-Functionality.
 */
open class SearchablePagedConnectionData<Data : SearchablePagedConnectionData<Data>> : SortablePagedConnectionData<Data>() {

    /**
     * String by which the results should be filtered<br></br>
     *
     *
     * Optional!<br></br>
     *
     *
     */
    fun setSearch (search: String?): Data {
        // A null or empty value clears the filter; buildParams then leaves out "search".
        this.search = search
        return this as Data
    }

    var search: String? = null
        private set;

    /**
     * The search filter is added after paging and sorting, since super.buildParams runs first.
     */
    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .putStringIfNotEmpty("search", search)
    }
}

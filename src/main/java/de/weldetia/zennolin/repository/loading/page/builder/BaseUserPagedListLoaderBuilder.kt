package de.weldetia.zennolin.repository.loading.page.builder

import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.model.enums.SortBy
import de.weldetia.zennolin.model.enums.SortOrder
import de.weldetia.zennolin.repository.loading.page.BaseUserPagedListLoader
import de.weldetia.zennolin.repository.loading.page.PagedLoadingStatusListener
import de.weldetia.zennolin.utils.SortUtils
import de.weldetia.zennolin_api.model.user.IUser

/**
 * The parent's Builder parameter is fixed to this base type, so inherited with-methods would
 * return only the base type; asConcreteBuilder restores the concrete Builder.
 */
abstract class BaseUserPagedListLoaderBuilder<
        out Builder : BaseUserPagedListLoaderBuilder<Builder, Target, AdapterModel>,
        out Target : BaseUserPagedListLoader<*, AdapterModel>,
        AdapterModel : SortedListBaseElement<in AdapterModel, Long>
        >
    (val userId: Long) : BasePagedListLoaderBuilder<
        BaseUserPagedListLoaderBuilder<Builder, Target, AdapterModel>,
        Target,
        IUser,
        AdapterModel
        > {

    private var adapter: LongIdentifierBaseAdapter<AdapterModel, *>? = null
    // Defaults when nothing is set: 50 items per page from offset 0, an empty search, and no
    // sorting, group filter, adapter or listener.
    private var limit = 50
    private var offset: Long = 0
    private var search = ""
    private var statusListener: PagedLoadingStatusListener<IUser>? = null
    private var sorting: List<String>? = null
    private var groupIds: Collection<Long>? = null

    /**
     * Sets the sorting for the given column and order, followed by a secondary sorting if there is one.
     *
     * @param sortBy the column to sort by
     * @param sortOrder the order to sort by
     * @return this, to continue building
     */
    fun withSortBy(sortBy: SortBy, sortOrder: SortOrder): Builder {
        // The primary sort key comes first and its reverse, if SortUtils returns one, becomes the
        // secondary key, e.g. a one-column sort yields a two-entry list.
        val sorting = SortUtils.toUserSorting(sortBy, sortOrder)
        val backupSorting = SortUtils.reverseUserSorting(sorting)
        val sortKeys = mutableListOf(sorting.text)
        if (backupSorting != null) {
            sortKeys.add(backupSorting.text)
        }
        return withSorting(sortKeys)
    }

    // Null clears any earlier sorting, including one set by withSortBy.
    fun withSorting(sorting: List<String>?): Builder {
        this.sorting = sorting
        return asConcreteBuilder()
    }

    fun setSorting(sorting: List<String>?) {
        this.sorting = sorting
    }

    fun getSorting() = this.sorting

    /**
     * Sets a search filter.
     *
     * @param search the search string
     * @return this, to continue building
     */
    fun withSearch(search: String): Builder {
        this.search = search
        return asConcreteBuilder()
    }

    fun setSearch(search: String) {
        this.search = search
    }

    fun getSearch() = this.search

    /**
     * Sets a list of group ids
     * @return this, to continue building
     */
    fun withGroupIds(groupIDs: Collection<Long>?): Builder {
        // Stores the caller's collection itself, so later changes to it are seen at load time;
        // null removes the filter.
        this.groupIds = groupIDs
        return asConcreteBuilder()
    }

    fun setGroupIds(groupIds: Collection<Long>?) {
        this.groupIds = groupIds
    }

    fun getGroupIds() = groupIds

    /**
     * Sets a limit for the pages to be loaded.
     *
     * @param limit the limit
     * @return this, to continue building
     */
    override fun withLimit(limit: Int): Builder {
        // The concrete builder is taken before the super call because super.withLimit returns the
        // base-typed builder, which cannot be returned as Builder.
        val builder = asConcreteBuilder()
        super.withLimit(limit)
        return builder
    }

    override fun withAdapter(adapter: LongIdentifierBaseAdapter<AdapterModel, *>): Builder {
        val builder = asConcreteBuilder()
        super.withAdapter(adapter)
        return builder
    }

    override fun setAdapter(adapter: LongIdentifierBaseAdapter<AdapterModel, *>?) {
        this.adapter = adapter
    }

    override fun setLimit(limit: Int) {
        this.limit = limit
    }

    override fun setOffset(offset: Long) {
        this.offset = offset
    }

    override fun setStatusListener(statusListener: PagedLoadingStatusListener<IUser>?) {
        this.statusListener = statusListener
    }

    /**
     * Sets an offset for the loading
     *
     * @param offset the offset
     * @return this, to continue building
     */
    override fun withOffset(offset: Long): Builder {
        val builder = asConcreteBuilder()
        super.withOffset(offset)
        return builder
    }


    override fun withStatusListener(statusListener: PagedLoadingStatusListener<IUser>?): Builder {
        val builder = asConcreteBuilder()
        super.withStatusListener(statusListener)
        return builder
    }

    override fun getLimit() = limit

    override fun getOffset() = offset

    override fun getStatusListener() = statusListener

    // Must return this instance; every with-method returns its result, so returning another object
    // would lose the settings in a chain.
    abstract fun asConcreteBuilder(): Builder

    override fun getAdapter(): LongIdentifierBaseAdapter<AdapterModel, *>? = adapter

    abstract fun createLoader(): Target
}

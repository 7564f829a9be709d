package de.weldetia.zennolin.repository.loading.page.builder

import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement
import de.weldetia.zennolin.repository.loading.page.PagedListLoader
import de.weldetia.zennolin.repository.loading.page.PagedLoadingStatusListener

/**
 * A GENERIC BUILDER INTERFACE FOR PAGED LIST LOADERS
 */
interface BasePagedListLoaderBuilder<
        out Builder : BasePagedListLoaderBuilder<Builder, Target, Model, AdapterModel>,
        out Target : PagedListLoader<Model, AdapterModel>,
        Model,
        AdapterModel : SortedListBaseElement<in AdapterModel, Long>
        > {

    /**
     * Sets a limit for the pages to be loaded.
     *
     * @param limit the limit
     * @return this, to continue building
     */
    fun withLimit(limit: Int): Builder {
        // The default methods only call the abstract setters, so implementers keep the state and
        // every with-call behaves like the matching set-call.
        setLimit(limit)
        return asBuilder()
    }

    /**
     * Sets an offset for the loading
     *
     * @param offset the offset
     * @return this, to continue building
     */
    fun withOffset(offset: Long): Builder {
        setOffset(offset)
        return asBuilder()
    }

    /**
     * Sets the adapter for the loaded items
     *
     * @param adapter the adapter
     * @return this, to continue building
     */
    fun withAdapter(adapter: LongIdentifierBaseAdapter<AdapterModel, *>): Builder {
        setAdapter(adapter)
        return asBuilder()
    }

    /**
     * returns the current adapter
     */
    fun getAdapter(): LongIdentifierBaseAdapter<AdapterModel, *>?

    fun setAdapter(adapter: LongIdentifierBaseAdapter<AdapterModel, *>?)

    /**
     * No range check happens here; a zero or negative limit is passed on to the loader as given.
     */
    fun setLimit(limit: Int)

    fun getLimit(): Int

    fun setOffset(offset: Long)

    fun getOffset(): Long


    /**
     * Returns the current status listener. Nullable
     */
    fun getStatusListener(): PagedLoadingStatusListener<Model>?

    /**
     * Sets a listener for the current loading status
     *
     * @return this, to continue building
     */
    fun withStatusListener(statusListener: PagedLoadingStatusListener<Model>?): Builder {
        setStatusListener(statusListener)
        return asBuilder()
    }

    fun setStatusListener(statusListener: PagedLoadingStatusListener<Model>?)


    /**
     * Lets the default with-methods return the concrete builder type, so chained calls keep access
     * to subclass methods.
     */
    fun asBuilder(): Builder

    /**
     * Builds a new instance of the given Target
     *
     * @return the Target
     */
    fun build(): Target
}

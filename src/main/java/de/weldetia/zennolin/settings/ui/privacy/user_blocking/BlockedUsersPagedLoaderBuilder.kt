/*
 * Collects the settings for a BlockedUsersPagedListLoader: page size, start offset, target
 * adapter, status listener and the user-to-adapter-model conversion function. Each setter only
 * stores its value on this instance, and asBuilder returns the same instance. build() passes the
 * builder itself to the loader, which reads the conversion function from it, so the builder should
 * be fully configured before build() is called.
 */
package de.weldetia.zennolin.settings.ui.privacy.user_blocking

import de.weldetia.sortedlistbaseadapter.base.LongIdentifierBaseAdapter
import de.weldetia.zennolin.repository.loading.page.PagedLoadingStatusListener
import de.weldetia.zennolin.repository.loading.page.builder.BasePagedListLoaderBuilder
import de.weldetia.zennolin.users.adapter.UserAdapterModel
import de.weldetia.zennolin_api.model.user.IUser

/**
 * Builder for creating new instances of [BlockedUsersPagedListLoader]
 */
class BlockedUsersPagedLoaderBuilder(
    val getAdapterModels: (Collection<IUser>) -> Collection<UserAdapterModel>
) : BasePagedListLoaderBuilder<
        BlockedUsersPagedLoaderBuilder,
        BlockedUsersPagedListLoader,
        IUser,
        UserAdapterModel
        > {

    // Unless they are overridden, the defaults ask for the first page of 50 users starting at
    // offset 0.
    private var limit: Int = 50
    private var offset: Long = 0
    // The adapter and the listener stay null until they are set.
    private var adapter: LongIdentifierBaseAdapter<UserAdapterModel, *>? = null
    private var statusListener: PagedLoadingStatusListener<IUser>? = null

    override fun getLimit() = limit
    override fun setLimit(limit: Int) {
        this.limit = limit
    }

    override fun getOffset() = offset
    override fun setOffset(offset: Long) {
        this.offset = offset
    }

    override fun getAdapter() = adapter
    override fun setAdapter(adapter: LongIdentifierBaseAdapter<UserAdapterModel, *>?) {
        this.adapter = adapter
    }

    override fun getStatusListener() = statusListener
    override fun setStatusListener(statusListener: PagedLoadingStatusListener<IUser>?) {
        this.statusListener = statusListener
    }

    override fun asBuilder() = this
    // Every call creates a new loader from the builder's current state.
    override fun build(): BlockedUsersPagedListLoader = BlockedUsersPagedListLoader(this)
}
